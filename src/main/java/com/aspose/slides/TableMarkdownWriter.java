/*
 * Renders a table as a Markdown pipe table. toMarkdown writes the first row as the header,
 * followed by an alignment line built from each column's paragraph alignment. The remaining rows
 * follow, separated by the context's newline. Each row becomes a pipe-delimited line whose cells
 * hold their text frame as converted by TextFrameMarkdownConverter.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class TableMarkdownWriter {
    /**
     * Needs at least one row, since the header reads row 0. With a single row the result ends with
     * the newline written after the alignment line; with more rows it ends with the last row's
     * closing pipe and no newline.
     */
    public static String toMarkdown(ITable table, MarkdownContext context) {

        String separator = com.aspose.slides.ms.System.CharExtensions.asString('|');
        com.aspose.slides.internal.text.CharBuffer stringBuilder = new com.aspose.slides.internal.text.CharBuffer();
        stringBuilder.append(writeHeader(table, context, separator));
        for (int rowCount = 1; rowCount < table.getRows().size(); rowCount++) {
            stringBuilder.append(rowToText(table.getRows().get_Item(rowCount), context, separator));
            if (rowCount != table.getRows().size() - 1)
                    stringBuilder.append(context.getNewLine());
        }
        return stringBuilder.toString();
    }

    private static String frameToText(ITextFrame textFrame, MarkdownContext context) {
        return TextFrameMarkdownConverter.convertTextFrame(textFrame, context);
    }

    /**
     * Starts with a pipe and appends one marker per column, each ending in a pipe. Columns with
     * alignment 1, 2 and any other value give |:-:|-:|-|.
     */
    private static String columnsToMarkdown(IColumnCollection columns) {
        com.aspose.slides.internal.text.CharBuffer markdown = new com.aspose.slides.internal.text.CharBuffer();
        markdown.append(com.aspose.slides.ms.System.CharExtensions.asString('|'));
        Iterator<IColumn> enumerator_IColumn = columns.iterator();
        try {
            while (enumerator_IColumn.hasNext()) {
                IColumn column = enumerator_IColumn.next();
                markdown.append(alignmentMarker(column));
            }
        } finally {
            if (com.aspose.slides.internal.types.TypeHelper.canCast(enumerator_IColumn, IDisposable.class)) {
                ((IDisposable) enumerator_IColumn).dispose();
            }
        }
        return markdown.toString();
    }

    private static String writeHeader(ITable table, MarkdownContext context, String separator) {
        com.aspose.slides.internal.text.CharBuffer markdown = new com.aspose.slides.internal.text.CharBuffer();
        markdown.append(rowToText(table.getRows().get_Item(0), context, separator));
        String markdownColumns = columnsToMarkdown(table.getColumns());
        markdown.append(context.getNewLine());
        markdown.append(markdownColumns);
        markdown.append(context.getNewLine());
        return markdown.toString();
    }

    /**
     * The opening pipe is added only before the first cell, and a pipe follows every cell. Cells a
     * and b give |a|b|. A cell without a text frame leaves an empty slot, as in |a||, and a row
     * with no cells gives an empty string.
     */
    private static String rowToText(IRow row, MarkdownContext context, String separator) {
        com.aspose.slides.internal.text.CharBuffer text = new com.aspose.slides.internal.text.CharBuffer();
        for (int i = 0; i < row.size(); i++) {
            if (i == 0)
                text.append(separator);
            ICell cell = row.get_Item(i);
            if (cell.getTextFrame() != null) {
                String cellText = frameToText(row.get_Item(i).getTextFrame(), context);
                text.append(cellText);
            }
            text.append(separator);
        }
        return text.toString();
    }

    // Table columns alignment

    private static String alignmentMarker(IColumn column) {
        switch (columnAlignment(column)) {
            case 1:
                return ":-:" + "|";
            case 2:
                return "-:" + "|";
            default:
                return "-" + "|";
        }
    }

    // Returns 1 or 2 when every paragraph of the column has that alignment value, otherwise 0
    private static int columnAlignment(IColumn column) {
        if (column.size() == 0) {
            return 0;
        }
        // Index 0 records alignment value 1, index 1 records value 2 and index 2 records any other
        // value, across every paragraph of every cell that has a text frame.
        boolean[] alignFlags = new boolean[3];
        Iterator<ICell> enumerator_ICell = column.iterator();
        try {
            while (enumerator_ICell.hasNext()) {
                ICell cell = enumerator_ICell.next();
                if (cell.getTextFrame() == null)
                    continue;
                Iterator<IParagraph> enumerator_IParagraph = cell.getTextFrame().getParagraphs().iterator();
                try {
                    while (enumerator_IParagraph.hasNext()) {
                        IParagraph paragraph = enumerator_IParagraph.next();
                        switch (paragraph.getParagraphFormat().getAlignment()) {
                            case 1:
                                alignFlags[0] = true;
                                break;
                            case 2:
                                alignFlags[1] = true;
                                break;
                            default:
                                alignFlags[2] = true;
                                break;
                        }
                    }
                } finally {
                    if (com.aspose.slides.internal.types.TypeHelper.canCast(enumerator_IParagraph, IDisposable.class)) {
                        ((IDisposable) enumerator_IParagraph).dispose();
                    }
                }
            }
        } finally {
            if (com.aspose.slides.internal.types.TypeHelper.canCast(enumerator_ICell, IDisposable.class)) {
                ((IDisposable) enumerator_ICell).dispose();
            }
        }
        // Value 1 is returned when no other value was seen, so a column whose cells have no text
        // frames or no paragraphs also returns 1. Value 2 is returned when only value 2 was seen.
        if (!alignFlags[1] && !alignFlags[2])
            return 1;
        else if (!alignFlags[0] && !alignFlags[2])
            return 2;
        return 0;
    }
}
