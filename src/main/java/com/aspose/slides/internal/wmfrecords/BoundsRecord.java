/*
 * Holds a rectangle parsed from four 16-bit values at the start of a record, stored at offsets 0
 * to 6 in the order top, right, bottom, left.
 */
package com.aspose.slides.internal.wmfrecords;

import com.aspose.slides.internal.binary.Bytes;
import com.aspose.slides.internal.parsing.ParseException;
import java.awt.Rectangle;
import java.io.IOException;

public abstract class BoundsRecord extends RecordBase {
    /**
     * Stays null until it is set by the public constructor or by parse.
     */
    protected java.awt.Rectangle bounds;

    protected BoundsRecord() {
    }

    public BoundsRecord(Rectangle rectangle) {
        this.bounds = rectangle;
    }

    @Override
    public void parse(byte[] image, int recStart, int recLength) throws ParseException, IOException {
        short left = Bytes.readInt16(image, recStart + 6);
        short bottom = Bytes.readInt16(image, recStart + 4);
        short right = Bytes.readInt16(image, recStart + 2);
        short top = Bytes.readInt16(image, recStart);
        // y takes the smaller of top and bottom, and height is their difference. So top 10, bottom
        // 50, left 5 and right 25 give (5, 10, 20, 40). Width is right minus left as read, so it
        // is negative when right is less than left.
        bounds = new Rectangle(left, bottom < top ? bottom : top, right - left,
                bottom < top ? top - bottom : bottom - top);
    }
}
