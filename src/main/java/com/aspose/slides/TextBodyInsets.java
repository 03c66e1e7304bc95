/*
 * Reads text-body settings from an XML element's attributes into four inset fields and two
 * overflow values. Defaults are left 2, top 3, right 0 and bottom 0, and both overflows start at
 * 2. Each recognized attribute id overwrites its field, other ids are ignored, and a repeated id
 * keeps its last value.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xml.XmlAttribute;
import com.aspose.slides.internal.xml.XmlElement;

class TextBodyInsets extends InsetsBase {
    private int leftInset = 2;
    private int topInset = 3;
    private int rightInset = 0;
    private int bottomInset = 0;

    public final int getLeftInset() {
        return leftInset;
    }

    public final int getTopInset() {
        return topInset;
    }

    public final int getRightInset() {
        return rightInset;
    }

    public final int getBottomInset() {
        return bottomInset;
    }

    /**
     * Ids 22 and 40 go through parseInset, ids 8 and 39 through parseAnchor, and ids 21 and 54 set
     * horizontal and vertical overflow.
     */
    public TextBodyInsets(XmlElement bodyPr) {
        setVerticalOverflow(2);
        setHorizontalOverflow(2);

        for (XmlAttribute attribute : bodyPr.getAttributes()) {
            if (attribute.getId() == 22)
                leftInset = parseInset(attribute.getValue());
            else if (attribute.getId() == 8)
                topInset = parseAnchor(attribute.getValue());
            else if (attribute.getId() == 40)
                rightInset = parseInset(attribute.getValue());
            else if (attribute.getId() == 39)
                bottomInset = parseAnchor(attribute.getValue());
            else if (attribute.getId() == 21)
                setHorizontalOverflow(parseHorizontalOverflow(attribute.getValue()));
            else if (attribute.getId() == 54)
                setVerticalOverflow(parseVerticalOverflow(attribute.getValue()));
        }
    }

    /**
     * Maps a string by its index in sideNames: "t" to 1, "b" to 2, "r" to 4 and "l" to 3; any
     * other string gives 0.
     */
    private int parseAnchor(String anchor) {
        switch (sideNames.indexOf(anchor)) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * The order here fixes the indexes that parseAnchor switches on.
     */
    private static final StringSwitchMap sideNames = new StringSwitchMap("t", "b", "r", "l");
}
