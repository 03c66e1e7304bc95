/*
 * Wraps a VbaProjectProperties together with the code page used to turn the PROJECT text to and
 * from bytes. One constructor starts fresh properties carrying only a project name. The other
 * decodes a stream's bytes with the code page and parses them through a StringReader. writeTo
 * serializes the properties to text, encodes it with the same code page and stores it in the given
 * stream.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.compoundfile.StorageStream;
import com.aspose.slides.internal.util2.CodePageEncodings;
import com.aspose.slides.internal.io.StringReader;
import com.aspose.slides.internal.io.StringWriter;

public class ProjectProperties {
    private final int codePage;

    final VbaProjectProperties getProperties() {
        return properties;
    }

    private VbaProjectProperties properties;

    ProjectProperties(int codePage, String projectName) {
        this.codePage = codePage;
        properties = new VbaProjectProperties();
        properties.setProjectName(projectName);
    }

    ProjectProperties(StorageStream stream, int codePage) {
        // A null stream fails here with ArgumentNullException; VbaProject relies on this when the
        // PROJECT entry is not a stream.
        if (stream == null) {
            throw new ArgumentNullException();
        }

        this.codePage = codePage;
        properties = new VbaProjectProperties();

        String data = StringDecoder.decode(stream.getData(), codePage);

        StringReader reader = new StringReader(data);

        try {
            properties.read(reader);
        }
        finally {
            if (reader != null) reader.dispose();
        }
    }

    final void writeTo(StorageStream stream) {
        StringWriter textWriter = new StringWriter();

        try {
            properties.write(textWriter);

            String data = textWriter.toString();
            // setData reports failure by returning false, which is turned into
            // ProjectWriteException. The text writer is disposed either way.
            if (!stream.setData(CodePageEncodings.fromCodePage(this.codePage).getBytes(data))) {
                throw new ProjectWriteException("Could not write project properties");
            }
        }
        finally {
            if (textWriter != null) textWriter.dispose();
        }
    }
}
