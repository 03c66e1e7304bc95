package com.aspose.slides;

import java.io.OutputStream;

/**
 * Represents an SVG image.
 */
public interface ISvgImage {
    /**
     * Returns SVG content.
     */
    String getSvgContent();

    /**
     * Returns SVG data.
     */
    byte[] getSvgData();

    /**
     * Returns the resolver of the image's external resources.
     */
    IExternalResourceResolver getExternalResourceResolver();

    /**
     * Returns the base URI of the image's external resources.
     */
    String getBaseUri();

    /**
     * Writes the image as an EMF picture into the stream.
     */
    void writeAsEmf(OutputStream stream);
}
