/*
 * Prepares image bytes for output: data whose detected format code is 5 or 7 is returned as given,
 * and other data is decoded and saved again, keeping format 5 or 7 if the parser reports it and
 * otherwise converting with the caller's option. A RuntimeException while decoding or saving
 * yields ArrayHelper's default byte array instead of an exception.
 */
package com.aspose.slides.internal.swfwriter;

public class ImageConverter {
    // Converts the image data; formats 5 and 7 pass through unchanged.

    public static byte[] convertImage(byte[] data, int option) {

        // The format is checked on the raw bytes first, so data in these formats is never parsed.
        if (isPassthroughFormat(data))
            return data;
        else {
            try {
                com.aspose.slides.internal.imaging.ReferenceParser p
                        = new com.aspose.slides.internal.imaging.ReferenceParser(data);
                try {
                    return convertDecoded(p, option);
                } finally {
                    // Disposal runs before the catch below, so the parser is released even when
                    // conversion throws.
                    if (p != null) {
                        p.dispose();
                    }
                }
            } catch (RuntimeException ignored) {
                return com.aspose.slides.internal.common.ArrayHelper.getDefaultBytes();
            }
        }
    }

    private static byte[] convertDecoded(com.aspose.slides.internal.imaging.ReferenceParser p, int option) {
        com.aspose.slides.internal.io.MemoryStream output
                = new com.aspose.slides.internal.io.MemoryStream();

        // Here the format comes from the parser rather than from detectFormat; codes 5 and 7 are
        // saved as themselves, and every other code is converted with the option.
        switch (p.getFormat()) {
            // formats 5 and 7 are saved in their own format
            case 5:
            case 7:
                p.saveAs(output, p.getFormat());
                break;

            default:
                p.saveConverted(output, option);
                break;
        }

        // The whole content of the memory stream becomes the returned array.
        return com.aspose.slides.internal.util2.Utils.toByteArray(output);
    }

    private static boolean isPassthroughFormat(byte[] data) {
        switch (com.aspose.slides.internal.imageutil.ImageUtils.detectFormat(data)) {
            case 5:
            case 7:
                return true;

            default:
                return false;
        }
    }

}
