/*
 * Container of type 2022 describing one sound through a SoundAuxRecord and three NamedObjectAtom
 * strings found by type: 0 for the name, 1 for the extension and 2 for the code. The numeric code
 * is kept as text in the type-2 atom; getCodeValue parses it and setCodeValue formats it back.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.culture.CultureSettings;
import com.aspose.slides.internal.util.CommonHelper;
import com.aspose.slides.ms.System.Int32Util;

public class SoundRecord extends ContainerRecord
{
    private static final int[] ids = new int[] { };

    public SoundRecord()
    {
        getHeader().setType(2022);

        // The defaults are an empty name, the extension .WAV and the code "0".
        getChildren().addItem(new NamedObjectAtom("", (short)0));
        getChildren().addItem(new NamedObjectAtom(".WAV", (short)1));
        getChildren().addItem(new NamedObjectAtom("0", (short)2));
        getChildren().addItem(new SoundAuxRecord());
    }

    public SoundRecord(int placeholder)
    {
        getHeader().setType(2022);
    }

    public final NamedObjectAtom getNameString()
    {
        return findChildByType((short)0);
    }

    public final NamedObjectAtom getExtensionString()
    {
        return findChildByType((short)1);
    }

    public final NamedObjectAtom getCodeString()
    {
        return findChildByType((short)2);
    }

    public final SoundAuxRecord getAuxRecord()
    {
        return (SoundAuxRecord)findChildById(2023);
    }

    public final int getCodeValue()
    {
        NamedObjectAtom atom = getCodeString();

        if (atom != null)
        {
            try
            {
                // A parse failure is reported and the method returns 0, the same result as a
                // missing atom.
                return Int32Util.parse(atom.getValue());
            }
            catch (RuntimeException ex)
            {
                CommonHelper.handleException(ex);
            }
        }

        return 0;
    }

    public final void setCodeValue(int value)
    {
        NamedObjectAtom atom = getCodeString();

        if (atom != null)
        {
            // Formatted with the shared culture format provider; nothing is stored when the code
            // atom is absent.
            atom.setValue(Int32Util.format(value, CultureSettings.getFormatProvider()));
        }
    }

    @Override
    protected int[] getPropertyIds()
    {
        return ids;
    }
}
