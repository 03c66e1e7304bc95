/*
 * Builds table slides for a section: before any slide is built, the constructor computes one style
 * number per paragraph, and every TableContentBuilder created for a range then shares that array.
 */
package com.aspose.slides.internal.docbuilder;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.IPresentation;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Size;

import java.util.regex.Pattern;

public class TableSlideBuilder extends TableBuilderBase {
    private final int[] styles;

    public TableSlideBuilder(IPresentation presentation, SectionData section) {
        super(presentation, section);
        // computeStyles edits the section's paragraph list in place, so the section itself is
        // changed when this builder is constructed.
        this.styles = computeStyles(section.getParagraphs(), section.getType());
    }

    @Override
    protected Size getHeaderSize() {
        return TypeHelper.createSize(12, 9);
    }

    @Override
    protected Size getRowSize(SectionData section) {
        return TypeHelper.createSize(section.getParagraphs().size(), 9);
    }

    @Override
    protected RangeEntry createTable(IPresentation presentation, SectionData section, int startIndex, int count) {
        return new TableContentBuilder(presentation, section, this.styles, startIndex, count);
    }

    /**
     * Each paragraph is tested against the first pattern, then the second: a match gives style 2
     * or 1 and replaces the matched text in the list; no match gives 0.
     */
    private static int[] computeStyles(List<String> rows, long type) {
        String firstMarker = "";
        String secondMarker = "";

        // The array has exactly one entry per paragraph, in the same order.
        int[] styles = new int[rows.size()];

        boolean matchFound = false;
        for (int i = 0; i < rows.size(); i++) {
            if (Pattern.compile("").matcher(rows.get_Item(i)).find()) {
                matchFound = true;
                styles[i] = 2;
                rows.set_Item(i, rows.get_Item(i).replaceAll("", ""));
            } else if (Pattern.compile("").matcher(rows.get_Item(i)).find()) {
                matchFound = true;
                styles[i] = 1;
                rows.set_Item(i, rows.get_Item(i).replaceAll("", ""));
            } else {
                styles[i] = 0;
            }
        }
        // Without any marked row every row takes the section type
        if (!matchFound) {
            for (int i = 0; i < styles.length; i++) {
                styles[i] = (int) type;
            }
        }
        return styles;
    }
}
