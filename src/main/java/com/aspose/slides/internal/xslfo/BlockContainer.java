/*
 * Models an fo:block-container. bind copies property groups and many single values from the
 * property list into fields, and the getters later expose them for layout. While children are
 * parsed, checkChild enforces the content model of markers followed by one or more blocks,
 * recording block content in contentSeen. onEnd reports an error if no block arrived, and onStart
 * and onEnd notify the listener around the children. Writing-mode queries are answered from a
 * WritingModeTraits built once in bind.
 */
package com.aspose.slides.internal.xslfo;

import com.aspose.slides.internal.datatypes.ContextValue;
import com.aspose.slides.internal.datatypes.NumericValue;
import com.aspose.slides.internal.fotree.FoElement;
import com.aspose.slides.internal.fotree.FoNode;
import com.aspose.slides.internal.fotree.PropertyList;
import com.aspose.slides.internal.parser.SourceLocator;
import com.aspose.slides.internal.properties.ComputedValue;
import com.aspose.slides.internal.properties.ContextProperties;
import com.aspose.slides.internal.properties.FormatterProperties;
import com.aspose.slides.internal.properties.HandlerProperties;
import com.aspose.slides.internal.properties.LayoutStateProperties;
import com.aspose.slides.internal.properties.MetricsProperties;
import com.aspose.slides.internal.properties.SizeModeProvider;
import com.aspose.slides.internal.v1.ValueBounds;
import com.aspose.slides.internal.writingmode.Direction;
import com.aspose.slides.internal.writingmode.Orientation;
import com.aspose.slides.internal.writingmode.WritingMode;
import com.aspose.slides.internal.writingmode.WritingModeProvider;
import com.aspose.slides.internal.writingmode.WritingModeTraits;
import com.aspose.slides.ms.System.StringExtensions;

public class BlockContainer extends FoElement implements WritingModeProvider, SizeModeProvider {
    private HandlerProperties handler;
    private FormatterProperties formatter;
    private LayoutStateProperties layoutState;
    private MetricsProperties metrics;

    private ValueBounds marginBox;
    private int widthMode;
    private int heightMode;
    private int columnCount;
    private ValueBounds clipRegion;

    private ComputedValue background;
    private ComputedValue border;
    private ComputedValue padding;

    private int widthValue;
    private NumericValue indexValue;
    private int leftIndent;
    private int rightIndent;
    /**
     * Holds the writing mode and direction read in bind, and the orientation and direction getters
     * all delegate to it.
     */
    private WritingModeTraits dimensions;
    private NumericValue layoutContext;
    private int spaceBefore;
    private ContextProperties parentContext;
    private boolean keepTogether;
    private boolean noWrap;
    // Set once block content has been seen; a marker after it is out of order.
    private boolean contentSeen = false;

    public BlockContainer(FoNode parent) {
        super(parent);
    }

    @Override
    public void bind(PropertyList propertyList) {
        super.bind(propertyList);

        handler = propertyList.getHandlerProperties();
        formatter = propertyList.getFormatterProperties();
        layoutState = propertyList.getLayoutStateProperties();
        metrics = propertyList.getMetricsProperties();

        // Results are stored in fields, so the getters do no property lookups; getters called
        // before bind return null or zero.
        marginBox = propertyList.findValue(17).getBounds();
        widthMode = propertyList.findValue(58).getEnumValue();
        heightMode = propertyList.findValue(59).getEnumValue();
        parentContext = propertyList.getContextProperties();
        columnCount = propertyList.findValue(87).getEnumValue();

        clipRegion = propertyList.findValue(127).getBounds();
        background = propertyList.findValue(131).getComputed();
        border = propertyList.findValue(132).getComputed();
        padding = propertyList.findValue(133).getComputed();

        widthValue = propertyList.findValue(169).getEnumValue();
        indexValue = propertyList.findValue(197).getNumeric();
        leftIndent = propertyList.findValue(226).getEnumValue();
        // Writing mode and direction come from two separate properties and are combined once here
        // rather than on each query.
        dimensions = new WritingModeTraits(WritingMode.fromValue(propertyList.findValue(267).getEnumValue()),
                Direction.fromValue(propertyList.findValue(255).getEnumValue()));
        rightIndent = propertyList.findValue(273).getEnumValue();
        layoutContext = propertyList.getValue(269).getNumeric();
        spaceBefore = propertyList.getValue(257).getEnumValue();
        // Each of these flags is true only when the property's enum value is exactly 149, and any
        // other value gives false.
        keepTogether = propertyList.getValue(298).getEnumValue() == 149;
        noWrap = propertyList.getValue(301).getEnumValue() == 149;

    }

    @Override
    public void onStart() {
        super.onStart();

        getListener().nodeStarted(this);
    }

    @Override
    public void checkChild(SourceLocator locator, String uri, String localName) {
        // Children outside the XSL-FO namespace match no branch, so they are neither rejected nor
        // counted as block content.
        if (StringExtensions.areEqual("http://www.w3.org/1999/XSL/Format", uri)) {
            if (StringExtensions.areEqual(localName, "marker")) {
                // A marker is reported to the validator when the handler mode is 1 or 51. It is
                // also reported as an ordering error if block content came before it, so one
                // marker can raise both reports.
                if (handler.mode == 1 || handler.mode == 51) {
                    getValidator().report(this, sourceLocation);
                }
                if (contentSeen) {
                    reportOrderError(locator, "fo:marker", "(%block;)");
                }
            } else if (!isBlockItem("http://www.w3.org/1999/XSL/Format", localName)) {
                reportInvalidChild(locator, "http://www.w3.org/1999/XSL/Format", localName);
            } else {
                contentSeen = true;
            }
        }
    }

    @Override
    public void onEnd() {
        // A container holding only markers, or nothing at all, fails here, because only block
        // children set contentSeen.
        if (!contentSeen)
            reportMissingChildren("marker* (%block;)+");

        // The listener is notified after the check, so the end event follows any missing-children
        // report.
        getListener().nodeEnded(this);
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    public final HandlerProperties getHandler() {
        return handler;
    }

    public final MetricsProperties getMetrics() {
        return this.metrics;
    }

    public final FormatterProperties getFormatter() {
        return this.formatter;
    }

    public final LayoutStateProperties getLayoutState() {
        return this.layoutState;
    }

    public final ValueBounds getMarginBox() {
        return this.marginBox;
    }

    public final int getColumnCount() {
        return this.columnCount;
    }

    @Override
    public final int getWidthMode() {
        return this.widthMode;
    }

    @Override
    public final int getHeightMode() {
        return this.heightMode;
    }

    public final ComputedValue getBorder() {
        return this.border;
    }

    public final ComputedValue getPadding() {
        return this.padding;
    }

    public final ComputedValue getBackground() {
        return this.background;
    }

    public final ValueBounds getClipRegion() {
        return this.clipRegion;
    }

    public final int getWidthValue() {
        return widthValue;
    }

    public final int getIndexValue() {
        // Converts the cached numeric value to an int on each call, and that value is set only in
        // bind.
        return this.indexValue.intValue();
    }

    public final int getLeftIndent() {
        return this.leftIndent;
    }

    public final int getRightIndent() {
        return rightIndent;
    }

    @Override
    public final Orientation getInlineOrientation() {
        return this.dimensions.getInlineOrientation();
    }

    @Override
    public final Direction getDirection() {
        return this.dimensions.getDirection();
    }

    @Override
    public final Orientation getBlockOrientation() {
        return this.dimensions.getBlockOrientation();
    }

    /**
     * Returns the writing-mode part of the traits built in bind.
     */
    public final WritingMode getDimensions() {
        return this.dimensions.getWritingMode();
    }

    @Override
    public String getLocalName() {
        return "block-container";
    }

    @Override
    public int getKind() {
        return 4;
    }

    public final NumericValue getLayoutContext() {
        return this.layoutContext;
    }

    public final int getSpaceBefore() {
        return spaceBefore;
    }

    public final boolean isKeepTogether() {
        return keepTogether;
    }

    public final boolean isNoWrap() {
        return noWrap;
    }

    public final ContextValue getParentContext() {
        // Returns null both when no context properties were supplied and when they exist but are
        // unset. Only a set context yields a value.
        if (parentContext == null)
            return null;
        if (parentContext.isUnset())
            return null;
        return parentContext.getContext();
    }
}
