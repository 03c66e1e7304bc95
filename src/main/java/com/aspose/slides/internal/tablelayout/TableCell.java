/*
 * Represents one table cell in the formatting-object tree. When properties are bound it captures
 * its span, border, width and style values. It checks that its children are optional markers
 * followed by at least one block, and tells the builder when the cell starts and ends. The
 * isRowHeader flag acts differently by parent: directly under a section it makes that section
 * start a new row, while under a TableRow (node type 79) it and the isHeaderCell flag only trigger
 * a warning.
 */
package com.aspose.slides.internal.tablelayout;

import com.aspose.slides.internal.foproperties.CellProperties;
import com.aspose.slides.internal.foproperties.CommonProperties;
import com.aspose.slides.internal.foproperties.LayoutContext;
import com.aspose.slides.internal.foproperties.StyleSet;
import com.aspose.slides.internal.fotree.FoNode;
import com.aspose.slides.internal.fotree.PropertyList;
import com.aspose.slides.internal.propertyvalues.CompoundValue;
import com.aspose.slides.internal.xmlinput.SourceLocator;
import com.aspose.slides.ms.System.MathOps;
import com.aspose.slides.ms.System.StringOps;

public class TableCell extends FlowElement implements CellProperties {
   private CommonProperties tableContext;
   private LayoutContext parentContext;
   private StyleSet styles;
   private int rowIndex;
   private int width;
   private int borderStyle;
   private int headerFlag;
   private int columnSpan;
   private int rowSpan;
   private int cellFlag;
   private CompoundValue borders;
   private int spanned;
   /**
    * Becomes true once a block-level child has been accepted. After that, a further fo:marker is
    * reported as misplaced, and validateContent reports missing content if it never turned true.
    */
   private boolean marked = false;

   public TableCell(FoNode parent) {
      super(parent);
   }

   @Override
   public void bindProperties(PropertyList propertyList) {
      super.bindProperties(propertyList);
      this.tableContext = CommonProperties.from(propertyList);
      this.parentContext = propertyList.getContext();
      this.styles = propertyList.getProperty(17).asStyleSet();
      this.width = propertyList.getProperty(87).asEnum();
      this.borderStyle = propertyList.getProperty(90).asEnum();
      // cellFlag must be read before the check below, because isRowHeader tests it.
      this.cellFlag = propertyList.getProperty(235).asEnum();
      // Only a cell sitting directly in a section (a parent that is not a TableRow, node type 79)
      // asks that parent to start a new row. The parent is cast to ThemeEntry, so any other kind
      // of non-row parent would fail the cast.
      if (this.isRowHeader() && this.getParent().getNodeType() != 79) {
         ((ThemeEntry)this.getParent()).startNewRow();
      }

      this.headerFlag = propertyList.getProperty(92).asEnum();
      this.rowIndex = propertyList.getProperty(76).getNumeric().toInt();
      this.columnSpan = propertyList.getProperty(165).getNumeric().toInt();
      this.rowSpan = propertyList.getProperty(166).getNumeric().toInt();
      this.borders = propertyList.getProperty(264).asCompound();
      this.spanned = propertyList.getProperty(257).asEnum();
   }

   @Override
   public void onStart() {
      super.onStart();
      // Builder events come after the superclass handling here, and after super.onEnd in onEnd.
      this.getBuilder().startCell(this);
   }

   @Override
   public void onEnd() {
      super.onEnd();
      this.getBuilder().endCell(this);
   }

   @Override
   public void validateContent() {
      if (!this.marked) {
         this.reportMissingContent("marker* (%block;)+", true);
      }

      // Under a TableRow, bindProperties does not start a new row, so either flag set here only
      // produces an ignored-row-break warning.
      if ((this.isRowHeader() || this.isHeaderCell()) && this.getParent().getNodeType() == 79) {
         TableWarnings.of(this.getDocument().getEventProducer()).reportIgnoredRowBreak(this, this.getLocator());
      }

   }

   @Override
   public void validateChildNode(SourceLocator locator, String namespace, String localName) {
      // Only XSL-FO children are checked. Elements from other namespaces pass without error and do
      // not set marked.
      if (StringOps.areEqual("http://www.w3.org/1999/XSL/Format", namespace)) {
         if (StringOps.areEqual(localName, "marker")) {
            // A marker is accepted only before the first block child, which keeps the content
            // model marker* (%block;)+.
            if (this.marked) {
               this.reportMisplacedChild(locator, "fo:marker", "(%block;)");
            }
         } else if (!this.isBlockElement(namespace, localName)) {
            this.reportInvalidChild(locator, namespace, localName);
         } else {
            this.marked = true;
         }
      }

   }

   @Override
   public boolean isBlockContainer() {
      return true;
   }

   @Override
   public final CommonProperties getTableContext() {
      return this.tableContext;
   }

   @Override
   public LayoutContext getContext() {
      return this.parentContext;
   }

   public final int getRowIndex() {
      return this.rowIndex;
   }

   public final boolean isMerged() {
      return this.borderStyle == 130;
   }

   public final int getColumnSpan() {
      // Clamps to at least 1, so an unset or zero span (for example 0) counts as one column.
      // setColumnSpan stores its argument unclamped, and only this getter applies the floor.
      return MathOps.max(this.columnSpan, 1);
   }

   public final void setColumnSpan(int columnSpan) {
      this.columnSpan = columnSpan;
   }

   public final int getRowSpan() {
      // Same floor as getColumnSpan: a stored row span of 0 or less is reported as 1.
      return MathOps.max(this.rowSpan, 1);
   }

   public final StyleSet getStyles() {
      return this.styles;
   }

   public final int getWidth() {
      return this.width;
   }

   public final CompoundValue getBorders() {
      return this.borders;
   }

   public final int getColumnIndex() {
      // This returns the value read from property 76.
      return this.rowIndex;
   }

   public final boolean isRowHeader() {
      return this.cellFlag == 149;
   }

   public final boolean isHeaderCell() {
      return this.headerFlag == 149;
   }

   @Override
   public String getElementName() {
      return "table-cell";
   }

   @Override
   public int getNodeType() {
      return 75;
   }
}
