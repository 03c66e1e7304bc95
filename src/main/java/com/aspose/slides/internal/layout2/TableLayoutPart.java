/*
 * Records one slice of a table cell's layout: the cell, the start and end index of the slice,
 * whether it is the last slice, and edge and spacing values fixed at construction. A slice counts
 * as first when its start index is 0, while last depends only on the constructor flag, so one
 * slice can be both.
 */
package com.aspose.slides.internal.layout2;

import com.aspose.slides.internal.tablelayout.TableCell2;
import com.aspose.slides.internal.text.CharBuffer;

public class TableLayoutPart {
    public TableCell2 row;
    public int index;
    public int endIndex;
    private int leftEdge;
    private int rightEdge;
    private int topEdge;
    private int bottomEdge;
    private int leftSpacing;
    private int rightSpacing;
    private int topSpacing;
    private boolean isLastPart;

    public TableLayoutPart(TableCell2 row, int index, int endIndex, boolean isLastPart, int leftEdge, int rightEdge, int topEdge, int bottomEdge, int leftSpacing, int rightSpacing, int topSpacing) {
        this.row = row;
        this.index = index;
        this.endIndex = endIndex;
        this.isLastPart = isLastPart;
        this.leftEdge = leftEdge;
        this.rightEdge = rightEdge;
        this.topEdge = topEdge;
        this.bottomEdge = bottomEdge;
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
        this.topSpacing = topSpacing;
    }

    public final boolean isFirst() {
        return this.index == 0;
    }

    public final boolean isLast() {
        return this.isLastPart;
    }

    /**
     * Returns leftSpacing for the leading side and the stored bottomEdge value otherwise.
     */
    public final int getSpacing(boolean leading) {
        return leading ? this.leftSpacing : this.bottomEdge;
    }

    /**
     * Returns topSpacing for the leading side and rightSpacing otherwise.
     */
    public final int getTrailingSpacing(boolean leading) {
        return leading ? this.topSpacing : this.rightSpacing;
    }

    public final int getLeftEdge() {
        return this.leftEdge;
    }

    public final int getRightEdge() {
        return this.rightEdge;
    }

    public final int getTopEdge() {
        return this.topEdge;
    }

    @Override
    public String toString() {
        // Prints, for example, "IPart: 0-3 [FL]" followed by the cell for a slice that is both
        // first and last.
        CharBuffer buffer = new CharBuffer("IPart: ");
        buffer.appendNumber(this.index).append("-").appendNumber(this.endIndex);
        buffer.append(" [").append(this.isFirst() ? "F" : "-").append(this.isLast() ? "L" : "-");
        buffer.append("] ").append(this.row);
        return buffer.toString();
    }
}
