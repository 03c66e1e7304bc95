/*
 * Groups a list of table layout parts into one layout entry that reports itself as a group. It
 * tracks the column where the block started, the column it has currently reached, and a small bit
 * set of flags. The parts list is stored by reference, and the first part's cell supplies the
 * owning row. toString prints bit 1 as F and bit 2 as L.
 */
package com.aspose.slides.internal.layout2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.layout3.SlideRenderOptions;
import com.aspose.slides.internal.layout3.ThemeEntry;
import com.aspose.slides.internal.tablelayout.CellRow;
import com.aspose.slides.internal.tablelayout.OwnerRow;
import com.aspose.slides.internal.text.CharBuffer;

public class LayoutBlock extends SlideRenderOptions {
  public List<TableLayoutPart> parts;
  
  private CellRow startColumn;
  
  protected int flags;
  
  private CellRow currentColumn;
  
  public LayoutBlock(ThemeEntry owner, List<TableLayoutPart> parts, CellRow startColumn) {
    super(owner);
    this.parts = parts;
    this.startColumn = startColumn;
    this.currentColumn = startColumn;
  }
  
  public final void setCurrentColumn(CellRow currentColumn) {
    this.currentColumn = currentColumn;
  }
  
  public final CellRow getCurrentColumn() {
    return this.currentColumn;
  }
  
  public final CellRow getStartColumn() {
    return this.startColumn;
  }
  
  /**
   * Reads part 0, so the parts list must be non-empty when this is called.
   */
  public final OwnerRow getFirstCell() {
    return (this.parts.get_Item(0)).row.getOwnerRow();
  }
  
  public final boolean isFlagSet(int bit) {
    return ((this.flags & 1 << bit) != 0);
  }
  
  public final void setFlag(int bit, boolean value) {
    if (value) {
      this.flags |= 1 << bit;
    } else {
      // Clearing ANDs the flags with the complement of the bit's mask; for example, clearing bit 2
      // (mask 4) turns flags 7 into 3.
      this.flags &= 1 << bit ^ 0xFFFFFFFF;
    } 
  }
  
  @Override
  public boolean isGroup() {
    return true;
  }
  
  @Override
  public String toString() {
    CharBuffer charBuffer = new CharBuffer("TableContentPosition:");
    charBuffer.appendNumber(getPosition());
    charBuffer.append("[");
    charBuffer.appendNumber(this.startColumn.getIndex()).append("/");
    charBuffer.append(isFlagSet(1) ? "F" : "-");
    charBuffer.append(isFlagSet(2) ? "L" : "-").append("]");
    charBuffer.append("(");
    charBuffer.append(this.parts);
    charBuffer.append(")");
    return charBuffer.toString();
  }
}
