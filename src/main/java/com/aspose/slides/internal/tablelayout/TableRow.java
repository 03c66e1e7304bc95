/*
 * Represents a table-row element. It binds its style, index, layout and border values. While it is
 * being read, it takes over the enclosing section's column cursor and span state, so each added
 * TableCell is placed against them; deferred rows skip both that step and the placement. Children
 * are limited to leading markers and table cells, the builder is told when the row starts and
 * ends, and the borrowed state is dropped when content validation runs.
 */
package com.aspose.slides.internal.tablelayout;

import com.aspose.slides.internal.foproperties.BorderValue;
import com.aspose.slides.internal.foproperties.LayoutContext;
import com.aspose.slides.internal.foproperties.RowProperties;
import com.aspose.slides.internal.foproperties.StyleSet;
import com.aspose.slides.internal.fotree.FoNode;
import com.aspose.slides.internal.fotree.PropertyList;
import com.aspose.slides.internal.propertyvalues.CompoundValue;
import com.aspose.slides.internal.xmlinput.AttributeSet;
import com.aspose.slides.internal.xmlinput.SourceLocator;
import com.aspose.slides.ms.System.StringOps;

public class TableRow extends TablePart implements RowProperties {
   private StyleSet properties;
   private LayoutContext context;
   private int rowIndex;
   private int columnIndex;
   private CompoundValue layoutInfo;
   private BorderValue startBorder;
   private BorderValue endBorder;
   private BorderValue beforeBorder;

   public TableRow(FoNode parent) {
      super(parent);
   }

   @Override
   public void bindProperties(PropertyList propertyList) {
      // Own values are read first, and the superclass binds afterwards at the end of this method.
      this.properties = propertyList.getProperty(17).asStyleSet();
      this.context = propertyList.getContext();
      this.rowIndex = propertyList.getProperty(58).asEnum();
      this.columnIndex = propertyList.getProperty(59).asEnum();
      this.layoutInfo = propertyList.getProperty(115).asCompound();
      this.startBorder = propertyList.getProperty(131).asBorder();
      this.endBorder = propertyList.getProperty(132).asBorder();
      this.beforeBorder = propertyList.getProperty(133).asBorder();
      super.bindProperties(propertyList);
   }

   @Override
   public void processNode(String name, SourceLocator locator, AttributeSet attributes, PropertyList propertyList) {
      super.processNode(name, locator, attributes, propertyList);
      if (!this.isDeferred()) {
         // Continue the column bookkeeping of the enclosing section.
         ThemeEntry section = (ThemeEntry)this.parent;
         // These fields stay set until validateContent clears them, which covers every cell added
         // in between.
         this.columnCursor = section.columnCursor;
         this.spanState = section.spanState;
      }

   }

   @Override
   public void addChild(FoNode child) {
      if (!this.isDeferred() && child instanceof TableCell) {
         // Placement happens before a cell is attached, using the column state the section
         // holds for this row; deferred rows skip placement entirely.
         this.placeCell((TableCell)child, ((ThemeEntry)this.getParent()).columnStateFor(this));
      }

      // The child is attached after placement, and is attached whether or not placement ran.
      super.addChild(child);
   }

   @Override
   public void onStart() {
      super.onStart();
      this.getBuilder().startRow(this);
   }

   @Override
   public void onEnd() {
      super.onEnd();
      this.getBuilder().endRow(this);
   }

   @Override
   public void validateContent() {
      // A row with no child at all is reported as missing its table-cell+ content.
      if (this.firstChild == null) {
         this.reportMissingChildren("(table-cell+)");
      }

      // Releases the borrowed column state for non-deferred rows once the content checks are done.
      if (!this.isDeferred()) {
         this.columnCursor = null;
         this.spanState = null;
      }

   }

   @Override
   public void validateChildNode(SourceLocator locator, String namespace, String localName) {
      // Only XSL-FO children are checked; others pass. A marker is allowed only while no child has
      // been added, and any XSL-FO element other than table-cell is invalid.
      if (StringOps.areEqual("http://www.w3.org/1999/XSL/Format", namespace)) {
         if (StringOps.areEqual(localName, "marker")) {
            if (this.firstChild != null) {
               this.reportMisplacedChild(locator, "fo:marker", "(table-cell+)");
            }
         } else if (!StringOps.areEqual(localName, "table-cell")) {
            this.reportInvalidChild(locator, namespace, localName);
         }
      }

   }

   @Override
   public ThemeEntry getTheme() {
      // The parent must be a ThemeEntry, or the cast throws ClassCastException.
      return (ThemeEntry)this.parent;
   }

   @Override
   public final int getRowIndex() {
      return this.rowIndex;
   }

   @Override
   public final int getColumnIndex() {
      return this.columnIndex;
   }

   public final BorderValue getBeforeBorder() {
      return this.beforeBorder;
   }

   public final BorderValue getEndBorder() {
      return this.endBorder;
   }

   public final BorderValue getStartBorder() {
      return this.startBorder;
   }

   public final StyleSet getProperties() {
      return this.properties;
   }

   @Override
   public LayoutContext getContext() {
      return this.context;
   }

   @Override
   public String getElementName() {
      return "table-row";
   }

   @Override
   public int getNodeType() {
      // TableCell compares its parent's node type with this value to tell whether it sits inside a
      // row.
      return 79;
   }
}
