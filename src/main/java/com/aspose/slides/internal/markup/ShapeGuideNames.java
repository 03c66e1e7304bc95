/*
 * Maps shape guide names to integer indexes and back through a shared EnumNameTable. Each index is
 * the name's position in the array: "alignOff" is 0, "none" is 21, "userA" through "userZ" are 35
 * to 60, and "wOff" is 63, for 64 names in all. Adding or moving a name shifts the index of every
 * later name, so an index held elsewhere would then name a different guide.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.EnumNameTable;

public class ShapeGuideNames {

    private static final EnumNameTable guideNames = new EnumNameTable(new String[]{
            "alignOff",
            "b",
            "begMarg",
            "begPad",
            "bendDist",
            "bMarg",
            "bOff",
            "connDist",
            "ctrX",
            "ctrXOff",
            "ctrY",
            "ctrYOff",
            "diam",
            "endMarg",
            "endPad",
            "h",
            "hArH",
            "hOff",
            "l",
            "lMarg",
            "lOff",
            "none",
            "primFontSz",
            "pyraAcctRatio",
            "r",
            "rMarg",
            "rOff",
            "secFontSz",
            "secSibSp",
            "sibSp",
            "sp",
            "stemThick",
            "t",
            "tMarg",
            "tOff",
            "userA",
            "userB",
            "userC",
            "userD",
            "userE",
            "userF",
            "userG",
            "userH",
            "userI",
            "userJ",
            "userK",
            "userL",
            "userM",
            "userN",
            "userO",
            "userP",
            "userQ",
            "userR",
            "userS",
            "userT",
            "userU",
            "userV",
            "userW",
            "userX",
            "userY",
            "userZ",
            "w",
            "wArH",
            "wOff"
    });

    /**
     * Returns the given name's position in the table, as EnumNameTable resolves it.
     */
    public static int indexOf(String value) {
        return guideNames.indexOf(value);
    }

    /**
     * Returns the name at the given position, which is the reverse of indexOf.
     */
    public static String nameOf(int index) {
        return guideNames.nameOf(index);
    }

}
