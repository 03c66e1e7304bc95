/*
 * Defines LogFont equality and hashing on three things only: selection flags, face name and the
 * derived style flags, so keys differing in height, charset or other fields compare equal. The
 * object-typed overrides for the generic comparer interface convert or cast their arguments and
 * delegate to equalsKey and hashKey; the shared INSTANCE is what CjkFontFallback hashes its cache
 * keys with.
 */
package com.aspose.slides.internal.fontmatch;

import com.aspose.slides.Collections.Generic.IGenericEqualityComparer;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.ByteHelper;
import com.aspose.slides.ms.System.Int32Helper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

public class FontKeyComparer implements IGenericEqualityComparer
{
    public static final FontKeyComparer INSTANCE = new FontKeyComparer();

    /**
     * Two nulls are equal, and a null never equals a key.
     */
    public final boolean equalsKey(com.aspose.slides.internal.metafile.gdi.LogFont key1, com.aspose.slides.internal.metafile.gdi.LogFont key2) 
    {
        if (key1 == null && key2 == null)
            return true;
        
        if (key1 == null || key2 == null)
            return false;
        
        return matchKeys(key1, key2);
    }

    public final int hashKey(com.aspose.slides.internal.metafile.gdi.LogFont key) 
    {
        if (ObjectHelper.referenceEquals(key, null)) 
        {
            return 0;
        }
        
        // A null key hashes to 0; otherwise each part is multiplied by 397 before the next XOR, so
        // the same values in different fields give different hashes.
        return (ByteHelper.getHashCode(key.selectionFlags) * 397 ^ key.faceName.hashCode()) * 397 ^ Int32Helper
                .getHashCode(FontFactory.getFontStyleFlags(key));
    }

    private boolean matchKeys(com.aspose.slides.internal.metafile.gdi.LogFont key1, com.aspose.slides.internal.metafile.gdi.LogFont key2) 
    {
        return (key1.selectionFlags == key2.selectionFlags && StringHelper.areEqual(key1.faceName, key2.faceName) && FontFactory.getFontStyleFlags(key1) == FontFactory
                .getFontStyleFlags(key2));
    }

    public boolean equalsKeys(com.aspose.slides.internal.metafile.gdi.LogFont key1, com.aspose.slides.internal.metafile.gdi.LogFont key2)
    {
        return this.equalsKey(key1, key2);
    }

    public int hashKeys(com.aspose.slides.internal.metafile.gdi.LogFont key)
    {
        return this.hashKey(key);
    }

    @Override
    public boolean equals(java.lang.Object arg1, java.lang.Object arg2)
    {
        // These overrides convert with TypeHelper.toClass, while the T variants below use plain
        // casts that throw ClassCastException for a non-LogFont argument.
        return this.equalsKeys(TypeHelper.toClass(arg1, com.aspose.slides.internal.metafile.gdi.LogFont.class),
            TypeHelper.toClass(arg2, com.aspose.slides.internal.metafile.gdi.LogFont.class));
    }

    @Override
    public int hashCode(Object arg)
    {
        return this.hashKey(TypeHelper.toClass(arg, com.aspose.slides.internal.metafile.gdi.LogFont.class));
    }

	@Override
	public int hashCodeT(Object arg) {
		return this.hashKeys((com.aspose.slides.internal.metafile.gdi.LogFont)arg);
	}

	@Override
	public boolean equalsT(Object key1, Object key2) {

        return this.equalsKeys((com.aspose.slides.internal.metafile.gdi.LogFont)key1, (com.aspose.slides.internal.metafile.gdi.LogFont)key2);
    }

}
