/*
 * Lays out a block element as a breakable paragraph in two passes. loadSettings reads the font,
 * spacing metrics, paragraph format and per-type spacing, indent and alignment into fields. layout
 * walks the child items against a narrowed child context, merges non-breakable results into
 * LinePack entries, and frames the result with spacing entries built from border, padding and
 * space before and after. layoutLines then takes the chosen render entries, builds a container or
 * block node, lets each child lay out its lines, and moves pending space and break requests
 * between child and parent contexts. loadSettings must run before layout, which resolves the value
 * bounds it stores, and layout before layoutLines, which reads currentBox.
 */
package com.aspose.slides.internal.breaking;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.blocks.TextBlock;
import com.aspose.slides.internal.constraints.LayoutLimit;
import com.aspose.slides.internal.constraints.PendingBreak;
import com.aspose.slides.internal.elements.BlockElement;
import com.aspose.slides.internal.elements.FrameElement;
import com.aspose.slides.internal.elements.ListElement;
import com.aspose.slides.internal.elements.ParagraphElement;
import com.aspose.slides.internal.enumeration.ItemEnumerator;
import com.aspose.slides.internal.enumeration.ItemIterator;
import com.aspose.slides.internal.enumeration.LayoutBox;
import com.aspose.slides.internal.enumeration.ListEnumerator;
import com.aspose.slides.internal.fonts.FontFactory;
import com.aspose.slides.internal.fonts.FontInfo;
import com.aspose.slides.internal.layout3.BoxList;
import com.aspose.slides.internal.layout3.FlowLayout;
import com.aspose.slides.internal.layout3.FormatHelper;
import com.aspose.slides.internal.layout3.LayoutContext;
import com.aspose.slides.internal.layout3.LayoutEntry;
import com.aspose.slides.internal.breaking.LayoutItem;
import com.aspose.slides.internal.layout3.LayoutWalker;
import com.aspose.slides.internal.layout3.LinePack;
import com.aspose.slides.internal.layout3.MergeOptions;
import com.aspose.slides.internal.layout3.SlideRenderOptions;
import com.aspose.slides.internal.layout3.SpaceState;
import com.aspose.slides.internal.layout3.SpacerRenderOptions;
import com.aspose.slides.internal.linq.ListHelper;
import com.aspose.slides.internal.nodes.BlockNode;
import com.aspose.slides.internal.nodes.ContainerNode;
import com.aspose.slides.internal.nodes.LayoutNode;
import com.aspose.slides.internal.v1.ExtendedValueBounds;
import com.aspose.slides.internal.v1.FontDescriptor;
import com.aspose.slides.internal.properties.FontSpec;
import com.aspose.slides.internal.properties.ParagraphFormat;
import com.aspose.slides.internal.properties.SpacingMetrics;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.flow.Node2;
import com.aspose.slides.internal.values.NullableLength;

public class ParagraphLayout extends BreakerBase
{
    public ParagraphLayout(BlockElement p)
    {
        super(p);
    }

    /**
     * Read from the source element in loadSettings; either may be null, and the spacing and break
     * helpers below treat null as no spacing and no break.
     */
    private ParagraphFormat paragraphFormat = null;
    private SpacingMetrics spacingMetrics = null;

    /**
     * lineStarted stays false until the first layoutLines call completes and is cleared whenever
     * an entry starts a new line; previousItem is the last item laid out by layout and is compared
     * with the last walked item in layoutLines.
     */
    private boolean lineStarted = false;
    private LayoutItem previousItem = null;

    public final int getAlignment() {
        return alignment;
    }

    /**
     * Only paragraph and frame elements overwrite this default in loadSettings; list elements keep
     * it.
     */
    private int alignment = 161;

    @Override
    public void loadSettings()
    {
        BlockElement source = (BlockElement) element;

            int lineSpacing = 0;
            FontFactory factory = source.getDocument().getFontFactory();
            FontDescriptor fd = source.getFontDescriptor();
            // Only the first family name is used, with the size evaluated against this layout; an
            // empty name array would throw ArrayIndexOutOfBoundsException.
            FontInfo fontInfo = factory.getFont(fd.getFamilyNames(factory)[0], fd.size.evaluate(this), fd.getStyle());

            fontContext = fontInfo;

            layoutContext = source.getValueBounds();
            spacingMetrics = source.getSpacing();
            paragraphFormat = source.getParagraphFormat();

            // Element types other than these three keep the defaults: font size 12, null space
            // before and after, indent 0.
            if (TypeHelper.isType(source, ParagraphElement.class)) {
                spaceBefore = ((ParagraphElement) source).getSpaceBefore();
                fontSize = ((ParagraphElement) source).getFontSize();
                spaceAfter = ((ParagraphElement) source).getSpaceAfter();
                indentWidth = ((ParagraphElement) source).getIndentWidth();
                alignment = ((ParagraphElement) source).getAlignment();
            }
            else if (TypeHelper.isType(source, ListElement.class)) {
                spaceBefore = ((ListElement) source).getSpaceBefore();
                fontSize = ((ListElement) source).getFontSize();
                spaceAfter = ((ListElement) source).getSpaceAfter();
                indentWidth = ((ListElement) source).getIndentWidth();
            }
            else if (TypeHelper.isType(source, FrameElement.class)) {
                spaceBefore = ((FrameElement) source).getSpaceBefore();
                fontSize = ((FrameElement) source).getFontSize();
                spaceAfter = ((FrameElement) source).getSpaceAfter();
                indentWidth = ((FrameElement) source).getIndentWidth();
                alignment = ((FrameElement) source).getAlignment();
            }

        // emptyLayout is the sum of padding and border on sides 0 and 1, or 0 without spacing
        // metrics; padding 2 and border 1 on side 0 plus padding 3 on side 1 gives 6.
        if (spacingMetrics != null) {
            lineSpacing = spacingMetrics.getPadding(0, false, this) + spacingMetrics.getBorderWidth(0, false)
                    + spacingMetrics.getPadding(1, false, this) + spacingMetrics.getBorderWidth(1, false);
        }
        emptyLayout = LayoutLimit.fromValue(lineSpacing);
    }

    @Override
    protected boolean allowsSplit(boolean start)
    {
        return (spacingMetrics != null && (spacingMetrics.getPadding(2, start, this) > 0
                || spacingMetrics.getBorderWidth(2, start) > 0))
                || (paragraphFormat != null && paragraphFormat.spaceBefore.evaluate(this) > 0);
    }

    @Override
    protected boolean canBreakAfter(boolean eof)
    {
        return (spacingMetrics != null
                && (spacingMetrics.getPadding(3, eof, this) > 0
                    || spacingMetrics.getBorderWidth(3, eof) > 0))
                || (paragraphFormat != null && paragraphFormat.spaceAfter.evaluate(this) > 0);
    }

    @Override
    protected ExtendedValueBounds createBreakInfo()
    {
        return paragraphFormat != null ? paragraphFormat.breakBefore : null;
    }

    @Override
    protected ExtendedValueBounds createFallbackInfo()
    {
        return paragraphFormat != null ? paragraphFormat.breakAfter : null;
    }

    private FontInfo fontContext;

    /**
     * layoutLines passes true when no box came in or the last box's item is Breakable; true gives
     * an empty item carrying the paragraph's font, color, indents and text alignment, false gives
     * a plain BlockNode.
     */
    protected LayoutNode createLayoutItem(boolean empty)
    {
        LayoutNode result = null;

        if (empty)
        {
            result = createEmptyItem();
            result.setOffset(0);

            ParagraphElement property = TypeHelper.asType(element, ParagraphElement.class);
            if (property != null)
            {
                FontSpec font = property.getFont();
                FormatHelper.apply(result, font);
                // The font context resolved in loadSettings is applied over the element font
                // unless the font kind is 0x5f; a null font skips it.
                if (font != null && font.getKind() != 0x5f)
                {
                    FormatHelper.apply(result, fontContext);
                }
                FormatHelper.apply(result, property.getColor(this));
                FormatHelper.applyIndent(result, property.getIndent(this));
                FormatHelper.applyIndent(result, property.getHangingIndent());
                FormatHelper.applyAlignment(result, property.getTextAlignment());
            }
        }
        else
        {
            result = new BlockNode();
        }

        // Paragraph and frame elements both get the background, but only paragraph elements get
        // vertical alignment and line spacing.
        if (TypeHelper.isType(element, ParagraphElement.class) || TypeHelper.isType(element, FrameElement.class))
        {
            FormatHelper.apply(result, element.getBackground());

            ParagraphElement pf = TypeHelper.asType(element, ParagraphElement.class);
            if (pf != null)
            {
                FormatHelper.applyAlignment(result, pf.getVerticalAlignment());
                NullableLength lal = pf.getLineSpacing();
                if (lal.hasValue())
                {
                    // A set line spacing becomes the node size after conversion with
                    // TypeHelper.convert(..., 14); an unset one leaves the size alone.
                    result.setSize(TypeHelper.convert(lal.getValue(), 14));
                }
            }
        }

        return result;
    }

    /**
     * Returns null, not an unset NullableLength, for any element that is not a ParagraphElement,
     * frames included.
     */
    public final NullableLength getLineSpacing()
    {
        if (TypeHelper.isType(element, ParagraphElement.class)
                || TypeHelper.isType(element, FrameElement.class))
        {
            ParagraphElement pf = TypeHelper.asType(element, ParagraphElement.class);
            if (pf != null)
            {
                return pf.getLineSpacing();
            }
        }
        return null;
    }

    /**
     * Hook for the empty-item node; layoutLines gives it the break position's offset when it is a
     * ContainerNode.
     */
    protected ContainerNode createEmptyItem()
    {
        return new ContainerNode();
    }

    /**
     * Filled per element type in loadSettings and used by layout to build the BreakPosition for
     * elements that are not TextBlocks.
     */
    protected NullableLength spaceBefore;
    protected int fontSize = 12;
    protected NullableLength spaceAfter;
    protected int indentWidth;

    /**
     * Value bounds stored by loadSettings; layout resolves its line height, and its parameter of
     * the same name shadows this field, hence this.layoutContext there.
     */
    protected ExtendedValueBounds layoutContext;

    @Override
    protected void onBeforeLayout(boolean first, boolean last)
    {
        if (spacingMetrics != null)
        {
            FormatHelper.applyBorderSides(getOutput(), spacingMetrics, first, last, this);
            FormatHelper.applyBackground(getOutput(), spacingMetrics, this);
        }
        if (paragraphFormat != null)
        {
            int spaceBefore = 0;
            int spaceAfter = 0;
            if (!first)
            {
                spaceBefore = paragraphFormat.spaceBefore.evaluate(this);
            }
            if (!last)
            {
                spaceAfter = paragraphFormat.spaceAfter.evaluate(this);
            }
            FormatHelper.applySpacing(getOutput(), spacingMetrics, spaceBefore, spaceAfter, this);
        }
    }

    public final boolean hasTrailingBreak()
    {
        // Walks up the parent chain to the nearest FlowLayout or ParagraphLayout and asks it; a
        // ParagraphLayout ancestor repeats the walk from its own parent.
        return hasLineBreak(getParent());
    }

    private boolean hasLineBreak(LayoutItem parent)
    {
        if (TypeHelper.isType(parent, FlowLayout.class))
        {
            return ((FlowLayout) parent).endsWithBreak();
        }
        else if (TypeHelper.isType(parent, ParagraphLayout.class))
        {
            return ((ParagraphLayout) parent).hasTrailingBreak();
        }
        else
        {
            return hasLineBreak(parent.getParent());
        }
    }

    private FrameLayout findContainer(LayoutItem parent)
    {
        if (parent == null)
        {
            return null;
        }
        else if (TypeHelper.asType(parent, FrameLayout.class) != null)
        {
            return TypeHelper.asType(parent, FrameLayout.class);
        }
        return findContainer(parent.getParent());
    }

    @Override
    public List<LayoutBox> layout(LayoutContext layoutContext, int fallbackSize)
    {
        List<LayoutBox> boxes = new List<LayoutBox>();
        LayoutEntry lastEntry = null;

        if (TypeHelper.isType(element, TextBlock.class))
        {
            // TextBlock elements take their spacing from the context's block style; other elements
            // use the values stored by loadSettings.
            currentBox = new BreakPosition(fontContext, this.layoutContext.resolve(this).getLineHeight().evaluate(this),
                    layoutContext.getBlockStyle());
        }
        else
        {
            currentBox = new BreakPosition(fontContext, this.layoutContext.resolve(this).getLineHeight().evaluate(this),
                    spaceBefore, fontSize, spaceAfter, indentWidth, layoutContext.getLocale());
        }

        // Children lay out against a copy of the context, so indent, width and limit changes stay
        // local until copied back below.
        layoutPosition = new LayoutContext(layoutContext);
        layoutPosition.setBreakPosition(currentBox);
        // A break-before request is queued here only when this layout starts its block.
        if (layoutContext.isStartOfBlock() && createBreakInfo() != null)
        {
            layoutContext.getSpaceBefore().add(new PendingBreak(createBreakInfo(), this));
        }

        boolean firstPack = false;

        if (spacingMetrics != null)
        {
            // Indents grow by start and end padding plus border; a start indent of 10 with padding
            // 4 and border 1 becomes 15.
            layoutPosition.setStartIndent(layoutContext.getStartIndent() + spacingMetrics.getPaddingStart(true, this)
                    + spacingMetrics.getBorderStart(true));
            layoutPosition.setEndIndent(layoutContext.getEndIndent() + spacingMetrics.getPaddingEnd(true, this)
                    + spacingMetrics.getBorderEnd(true));
        }

        for (LayoutItem item = nextItem(); item != null; item = nextItem())
        {
            // For non-breakable items the available width shrinks for this item only and is
            // restored after it is laid out. This branch reads paragraphFormat without
            // a null check.
            int availableWidth = layoutPosition.getAvailableWidth();
            if (!(TypeHelper.isType(item, Breakable.class)))
            {
                if (spacingMetrics != null)
                {
                    // For example 200 wide with padding 5 and border 1 on each side, space before
                    // 6 and space after 4 leaves 178; the start side passes whether an item was
                    // already laid out, the end side whether another follows.
                    layoutPosition.setAvailableWidth(layoutPosition.getAvailableWidth()
                            - spacingMetrics.getPaddingStart(previousItem != null, this) - spacingMetrics.getBorderStart(previousItem != null)
                            - spacingMetrics.getPaddingEnd(hasNextItem(), this) - spacingMetrics.getBorderEnd(hasNextItem())
                            - paragraphFormat.spaceBefore.evaluate(this) - paragraphFormat.spaceAfter.evaluate(this));
                }
            }

                // A container inside a frame takes the frame's bounds and alignment when the next
                // item is positioned. A positioned next item is then skipped, so it never gets its
                // own layout pass.
                if(TypeHelper.asType(item, BreakerContainer.class) != null) {
                    BreakerContainer container = TypeHelper.asType(item, BreakerContainer.class);
                    FrameLayout parentContainer = findContainer(getParent());
                    if (parentContainer != null) {

                        if (hasNextItem()) {

                            PositionedLayout positionContext = TypeHelper.asType(peekNextItem(), PositionedLayout.class);
                            if (positionContext != null) {
                                skipNextItem();
                                container.setBounds(parentContainer.getBounds());
                                container.setPositioned(true);
                                container.setAlignment(parentContainer.getAlignment());
                            }
                        }
                    }
                }

            List<LayoutBox> fragments = null;

            // containers are laid out with the full width of the enclosing context
            if (TypeHelper.isType(item, BreakerContainer.class))
            {
                int w = layoutPosition.getAvailableWidth();
                layoutPosition.setAvailableWidth(layoutContext.getAvailableWidth());
                fragments = item.layout(layoutPosition, fallbackSize);
                layoutPosition.setAvailableWidth(w);
            }
            else
            {
                fragments = item.layout(layoutPosition, fallbackSize);
            }
            // Restores the width saved before the non-breakable shrink, so each item starts from
            // the same width.
            layoutPosition.setAvailableWidth(availableWidth);

            LayoutLimit newLimitation;
            LayoutLimit limitation = layoutContext.getLimit();
            if (limitation != null)
            {
                // The child's before and after limits are added onto the parent's limit; a parent
                // with no limit takes the child's.
                newLimitation = limitation.plusBefore(layoutPosition.getLimit().getBefore())
                        .plusAfter(layoutPosition.getLimit().getAfter());
            }
            else
            {
                newLimitation = layoutPosition.getLimit();
            }
            layoutContext.setLimit(newLimitation);

            // A break still pending before any box has been collected is dropped.
            if (boxes.size() == 0 && layoutPosition.isBreakPending())
            {
                layoutPosition.resetBreak();
            }

            // Items with no fragments still pass their limits up, since those were copied above.
            if (fragments == null || fragments.size() == 0)
            {
                continue;
            }

            if (TypeHelper.isType(item, Breakable.class))
            {
                // Breakable fragments are kept as they are, each owned by this layout, after the
                // parent context starts a new line.
                layoutContext.startNewLine();
                for (ItemIterator<LayoutBox> it = new ListEnumerator<LayoutBox>(fragments); it.moveNext();)
                {
                    it.getCurrent().getLine().setOwner(this);
                }
                // the first fragment is skipped when it continues the previous entry
                int start = 0;
                if (lastEntry != null && lastEntry.contains(fragments.get_Item(0).getLine()))
                {
                    start = 1;
                }
                // Leading spacing goes into the first fragment of the first item that produced
                // output, once per layout call.
                if (!firstPack && fragments.size() != 0)
                {
                    firstPack = true;
                    insertLeadingSpacing((List) fragments.get_Item(0));
                }
                for (ItemEnumerator<LayoutBox> it = new ListEnumerator<LayoutBox>(fragments, start); it.moveNext();)
                {
                    boxes.addItem(it.getCurrent());
                }
            }
            else
            {
                // Non-breakable fragments become one LinePack, merged into the previous entry when
                // it accepts them; otherwise the previous entry is closed and the pack is added as
                // a new entry.
                LinePack newPack = new LinePack(fragments);
                newPack.setOwner(this);
                boolean packed = false;

                if (lastEntry != null)
                {
                    if (lastEntry.canMerge(newPack))
                    {
                        MergeOptions options = new MergeOptions(new SlideRenderOptions(this), 0, layoutContext);

                        // The merge is told a break is forced when an ancestor ends with a break,
                        // the context forces one, or the child has one pending.
                        packed = lastEntry.merge(newPack, hasTrailingBreak() || layoutContext.isBreakForced() || layoutPosition.isBreakPending(), options);
                    }
                    else
                    {
                        lastEntry.close();
                    }
                }
                if (!packed)
                {
                    if (!firstPack)
                    {
                        firstPack = true;
                        insertLeadingSpacing(newPack);
                    }
                    boxes.addItem(newPack);
                }

                // Line state moves from the child to the parent, and the child line is reset for
                // the next item.
                layoutContext.setLineState(layoutPosition.getLineState());
                layoutPosition.resetLine();
            }
            // lastEntry is the last box so far, even after a merge, so the next item compares
            // against it.
            lastEntry = (LayoutEntry) ListHelper.last(boxes);
            previousItem = item;
        }

        if (lastEntry != null)
        {
            // Trailing spacing goes onto the last entry only.
            appendTrailingSpacing(lastEntry);
        }
        markCompleted(true);

        // emit an empty line when the element allows it
            if (boxes.size() == 0 && element.isEmptyAllowed())
            {
                // An empty element that allows it yields one pack holding a zero-width FontEntry,
                // which also stops the spacing-only pack below from being built.
                BoxList emptyPack = new BoxList();
                emptyPack.addItem(new FontEntry(0, currentBox, prepareOptions(createSpacer()), true));
                boxes.addItem(emptyPack);
            }

        if (boxes.size() == 0 && (spacingMetrics != null || paragraphFormat != null))
        {
            // Otherwise a pack of only leading and trailing spacing is returned, and only when
            // some spacing is positive.
            BoxList emptyPack = new BoxList();
            insertLeadingSpacing(emptyPack);
            appendTrailingSpacing(emptyPack);
            if (emptyPack.size() > 0)
            {
                boxes.addItem(emptyPack);
            }
        }

        // Callers get null rather than an empty list.
        return boxes.size() == 0 ? null : boxes;
   }

    @Override
    public void layoutLines(ItemEnumerator<SlideRenderOptions> entries, LayoutContext layoutContext)
    {
        // Second pass: collects the chosen boxes, builds the output node, lets each child lay out
        // its lines, and settles pending space and breaks with the parent context.
        resetLines();

        setLayoutPosition(new LayoutContext(layoutContext));
        List content = new List<>();
        LayoutItem lastItem = null;
        SlideRenderOptions lastRenderOpts = null;

        while (entries.moveNext())
        {
            SlideRenderOptions entry = entries.getCurrent();

            if (entry != null && entry.getBox() != null)
            {
                // An entry that starts a new line clears lineStarted, so this call counts as a
                // first line for spacing and borders.
                if (startsNewLine(entry))
                {
                    lineStarted = false;
                }

                content.addItem(entry.getBox());

                lastItem = entry.getBox().getItem();
                lastRenderOpts = entry;
            }
        }

        // When allowsSplit holds, the children start with fresh space before and flag 256 set;
        // otherwise flag 256 is cleared.
        if (allowsSplit(lineStarted))
        {
            getLayoutPosition().setSpaceBefore(new SpaceState(false));
            getLayoutPosition().setFlag(256, true);
        }
        else
        {
            getLayoutPosition().setFlag(256, false);
        }

        // Unlike layout, the break-before request is queued on every call.
        if (createBreakInfo() != null)
        {
            layoutContext.getSpaceBefore().add(new PendingBreak(createBreakInfo(), this));
        }

        updateBorders(true, !lineStarted, lastRenderOpts == null || isFinalEntry(lastRenderOpts));

        LayoutNode layoutNode = createLayoutItem(lastItem == null
                || TypeHelper.isType(lastItem, Breakable.class));
        layoutNode.setBaseline(currentBox.getBaseline());

        if (TypeHelper.isType(layoutNode, ContainerNode.class))
        {
            layoutNode.setOffset(currentBox.getOffset());
        }
        else if (TypeHelper.isType(layoutNode, BlockNode.class))
        {
            if (spacingMetrics != null)
            {
                // A block node is shifted by padding and border offset plus space before; without
                // spacing metrics it is not shifted.
                layoutNode.setOffset(spacingMetrics.getPaddingOffset(false, this) +
                        spacingMetrics.getBorderOffset(false) + paragraphFormat.spaceBefore.evaluate(this));
            }
        }

        addNode(layoutNode);

        LayoutItem lastMarker = null;
        LayoutWalker<LayoutItem> walker = new LayoutWalker<LayoutItem>(new ListEnumerator<LayoutItem>(content));
        for (LayoutItem next = walker.next(); next != null; next = walker.next())
        {
            // Flag 128 marks only the last collected item, and only when the parent context is at
            // its end.
            getLayoutPosition().setFlag(128, layoutContext.isEnd() && next == lastItem);
            next.layoutLines(walker, getLayoutPosition());
            // Each child's space after becomes the next child's space before, and flag 256 stays
            // on after the first child.
            getLayoutPosition().setSpaceBefore(getLayoutPosition().getSpaceAfter());

            getLayoutPosition().setFlag(256, true);

            lastMarker = next;
        }
        // endOfRange needs the child context at its end and the last walked item to be the last
        // item seen by layout.
        boolean endOfRange = getLayoutPosition().isEnd() && lastMarker == previousItem;
        if (canBreakAfter(endOfRange))
        {
            // Space after is spent as an output offset and the parent gets a fresh space state; in
            // the else branch the pending space passes up instead.
            applyOffset(getOutput(), getLayoutPosition().getSpaceAfter().getTotal(false), getLayoutPosition().getPlacement());
            layoutContext.setSpaceAfter(new SpaceState(false));
        }
        else
        {
            layoutContext.setSpaceAfter(getLayoutPosition().getSpaceAfter());
        }

        if (layoutContext.getSpaceAfter() != null && createFallbackInfo() != null)
        {
            layoutContext.getSpaceAfter().add(new PendingBreak(createFallbackInfo(), this));
        }
        // lineStarted is passed as first, so space before is applied only on the first call; with
        // render entries, space after is applied only for the final entry, and without entries it
        // is always applied.
        if (lastRenderOpts == null)
        {
            onBeforeLayout(lineStarted, false);
        }
        else
        {
            onBeforeLayout(lineStarted, !isFinalEntry(lastRenderOpts));
        }

        target.appendTo(getOutput());

        // Borders are updated again after the output is appended, mirroring the earlier call with
        // false as the first argument.
        updateBorders(false, !lineStarted, lastRenderOpts == null || isFinalEntry(lastRenderOpts));

        layoutContext.setFlag(128, endOfRange);

        // Later calls are continuations until an entry starts a new line.
        lineStarted = true;

        finishEntry(lastRenderOpts);
    }

    @Override
    public void appendTo(Node2 formatting) {
        Node2 output = getOutput();
        if (getLayoutPosition().hasPendingSpaceBefore())
        {
            applyOffset(output, getLayoutPosition().getSpaceBefore().getTotal(false), getLayoutPosition().getPlacement());
        }
        output.add(formatting);
    }

    @Override
    public List<LayoutBox> layoutAllDeep(List<LayoutBox> list, int w, int fallbackSize)
    {
        List<LayoutBox> result = new List<LayoutBox>();
        insertLeadingSpacing(result);

        result.addRange(super.layoutAllDeep(list, w, fallbackSize));

        appendTrailingSpacing(result);

        return result;
    }

    /**
     * Set at the start of each layout call; the spacing entries and layoutLines read its baseline
     * and offset, so it is null until layout has run.
     */
    private BreakPosition currentBox = null;

    /**
     * Does nothing for a LinePack; otherwise inserts one FontEntry at index 0 whose width is start
     * border plus padding plus space before, e.g. 1 + 4 + 6 = 11. A sum of 0 or less adds nothing.
     */
    protected final void insertLeadingSpacing(List<LayoutBox> result)
    {
        if (TypeHelper.isType(result, LinePack.class))
        {
            return;
        }

        int spacing = 0;

        if (spacingMetrics != null)
        {
            spacing += spacingMetrics.getBorderStart(false) + spacingMetrics.getPaddingStart(false, this);
        }

        if (paragraphFormat != null)
        {
            spacing += paragraphFormat.spaceBefore.evaluate(this);
        }

        if (spacing > 0)
        {
            result.insertItem(0,
                    new FontEntry(spacing, currentBox, createSpacer(), true));
        }
    }

    /**
     * Same rule at the end of the list, using end border and padding plus space after.
     */
    protected final void appendTrailingSpacing(List<LayoutBox> result)
    {
        if (TypeHelper.isType(result, LinePack.class))
        {
            return;
        }
        
        int spacing = 0;

        if (spacingMetrics != null)
        {
            spacing += spacingMetrics.getBorderEnd(false) + spacingMetrics.getPaddingEnd(false, this);
        }

        if (paragraphFormat != null)
        {
            spacing += paragraphFormat.spaceAfter.evaluate(this);
        }

        if (spacing > 0)
        {
            result.addItem(
                    new FontEntry(spacing, currentBox, createSpacer(), true));
        }
    }

    /**
     * Spacer render options owned by this layout, with a null second argument.
     */
    protected final SlideRenderOptions createSpacer()
    {
        return new SpacerRenderOptions(this, null);
    }
}
