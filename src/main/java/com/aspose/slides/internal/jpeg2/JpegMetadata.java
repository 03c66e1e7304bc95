/*
 * Carries JpegOptions through the javax.imageio metadata API as a read-only holder. The
 * constructor builds a new options object of the same kind from the source, keeping an
 * ExtendedJpegOptions source as that subtype. getMetadata returns that stored object, and tree
 * access is not supported and returns null.
 */
package com.aspose.slides.internal.jpeg2;

import com.aspose.slides.internal.jpegsettings.ExtendedJpegOptions;
import com.aspose.slides.internal.jpegsettings.JpegOptions;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

public class JpegMetadata extends IIOMetadata {
    private final JpegOptions metadata;

    public JpegMetadata(JpegOptions source) {
        super();
        this.metadata = source instanceof ExtendedJpegOptions ? new ExtendedJpegOptions(source) : new JpegOptions(source);
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public Node getAsTree(String s) {
        return null;
    }

    @Override
    public void mergeTree(String s, Node node) throws IIOInvalidTreeException {

    }

    @Override
    public void reset() {
    }

    public JpegOptions getMetadata() {
        return metadata;
    }
}
