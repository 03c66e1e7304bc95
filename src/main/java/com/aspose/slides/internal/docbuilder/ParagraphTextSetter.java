/*
 * Writes text into a paragraph and, when splitting the text yields more than one part, spreads the
 * non-empty parts across portions with alternating bold values.
 */
package com.aspose.slides.internal.docbuilder;

import com.aspose.slides.IParagraph;
import com.aspose.slides.ms.System.StringHelper;

public class ParagraphTextSetter {
    public static void setParagraphText(IParagraph paragraph, String text) {
        paragraph.setText(text);
        String[] splitParts = StringHelper.split(text, new String[] {}, 0);
        if (splitParts.length > 1) {
            int partIndex = 0;
            byte fontBold = -1;

            for (String part : splitParts) {
                if (part.length() > 0) {
                    if (partIndex == paragraph.getPortions().getCount()) {
                        paragraph.getPortions().add(PortionFactory.create.invoke());
                    }
                    paragraph.getPortions().get_Item(partIndex).setText(part);
                    paragraph.getPortions().get_Item(partIndex).getPortionFormat().setFontBold(fontBold);
                    partIndex++;
                }

                // The toggle runs for empty parts too, so the value follows position in the split
                // array: parts "a", "", "b" give "a" -1 and "b" -1.
                fontBold = (fontBold == -1) ? (byte) 1 : (byte) -1;
            }
        }
    }
}
