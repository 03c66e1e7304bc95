/*
 * Wraps the fragments of a table header or footer as one group layout entry; isHeader only chooses
 * the word printed by toString, which also shows the position and the item list.
 */
package com.aspose.slides.internal.layout2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.fragments.LayoutFragment;
import com.aspose.slides.internal.layout3.SlideRenderOptions;
import com.aspose.slides.internal.layout3.ThemeEntry;
import com.aspose.slides.internal.text.CharBuffer;

public class LayoutSegment extends SlideRenderOptions {
  public boolean isHeader;
  
  public List<LayoutFragment> items;
  
  public LayoutSegment(ThemeEntry owner, boolean isHeader, List<LayoutFragment> items) {
    super(owner);
    this.isHeader = isHeader;
    this.items = items;
  }
  
  @Override
  public boolean isGroup() {
    return true;
  }
  
  @Override
  public String toString() {
    CharBuffer charBuffer = new CharBuffer("Table");
    // False prints Footer, so any segment that is not a header is labelled a footer.
    charBuffer.append(this.isHeader ? "Header" : "Footer");
    charBuffer.append("Position:").appendNumber(getPosition()).append("(");
    charBuffer.append(this.items);
    charBuffer.append(")");
    return charBuffer.toString();
  }
}
