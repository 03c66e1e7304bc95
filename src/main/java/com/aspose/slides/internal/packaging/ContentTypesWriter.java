/*
 * Saves the package by writing each part's stream as one entry of a zip archive built over the
 * target stream, then finishing the archive. Entry names are the part names passed through
 * trimPartName.
 */
package com.aspose.slides.internal.packaging;

import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.zip.ZipWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

public class ContentTypesWriter extends PackageWriter
{
    private static final StringSwitchMap defaultContentTypes;

    static {
        defaultContentTypes = new StringSwitchMap("Default", "Override", "Extension",
                "ContentType", "PartName");
    }

    @Override
    public void save(Stream stream)
    {
        ZipWriter zipStream = new ZipWriter(stream);
        Iterator iterator = getParts().iterator();
        try {
            while (iterator.hasNext()) {
                PackagePart part = (PackagePart) iterator.next();
                // Write the part with name given by its URI.
                // Rewind the part's data before copying it into the archive.
                part.getStream().setPosition(0);
                zipStream.addEntry(trimPartName(part.getName()), part.getStream());
            }
        } finally {
            // The parts iterator is disposed only when it implements IDisposable.
            if (TypeHelper.implementsInterface(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // finish runs after the loop and outside the finally, so it is skipped when adding an
        // entry throws.
        zipStream.finish();
    }

    private static String trimPartName(String partName)
    {
        return Strings.trimStart(partName, new char[]{});
    }
}
