/*
 * Walks a laid-out HTML box tree and collects an ordered list of slide items. Element boxes become
 * SlideItemRenderer items; text inside a table cell under a row feeds one ShapeTableBuilder per
 * row; runs resolved to a body element are buffered and emitted as one GroupShapeItem at the next
 * non-body node or an explicit flush; other runs outside rows join one PlaceholderTextFormatter
 * per candidate element. nodeFlags records which container kinds lie on the path below each marked
 * element. visitRoot must run first, since every item receives the RenderState it creates.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.nodemap.ElementHandle;
import com.aspose.slides.internal.binding.NodeResolver;
import com.aspose.slides.internal.collections.TypedDictionary;
import com.aspose.slides.internal.dom.DomElement;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.html.ListItem;
import com.aspose.slides.internal.html.HtmlElement;
import com.aspose.slides.internal.layout.ElementBox;
import com.aspose.slides.internal.text.LayoutBox;
import com.aspose.slides.internal.layout.LayoutVisitor;
import com.aspose.slides.internal.layout.RootBox;
import com.aspose.slides.internal.text.TextElement;
import com.aspose.slides.internal.text.TextRun;
import com.aspose.slides.internal.markup.TagElement;
import com.aspose.slides.internal.runtime.TypeOperators;
import com.aspose.slides.internal.units.Length;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class SlideRenderer extends LayoutVisitor {
    /**
     * One ShapeTableBuilder per table-row element, so every cell under the same row feeds the same
     * builder.
     */
    private final TypedDictionary<DomElement, ShapeTableBuilder> groupMap = new TypedDictionary(DomElement.class, ShapeTableBuilder.class);
    /**
     * One PlaceholderTextFormatter per candidate element found by findCandidateNode, reused by
     * later runs under that element.
     */
    private final TypedDictionary<DomElement, PlaceholderTextFormatter> pathMap = new TypedDictionary(DomElement.class, PlaceholderTextFormatter.class);
    /**
     * Bits per element, OR-merged by markNodeFlags: 4 for a table cell on the path, 1 for a
     * none-type element, 2 for an inline-like one.
     */
    private final TypedDictionary<DomElement, Integer> nodeFlags = new TypedDictionary(DomElement.class, Integer.class);
    /**
     * First body element seen by renderNode; every GroupShapeItem built later receives it, even
     * after other body elements appear.
     */
    private DomElement firstNode;
    /**
     * Body-level text runs in arrival order, waiting to be wrapped into one GroupShapeItem.
     */
    private final List<TextRun> pendingItems = new List();
    /**
     * Output items in creation order, which follows the order nodes are visited.
     */
    private final List<SlideItem> items = new List();
    private final RenderContext context;
    private final String label;
    private final NodeResolver nodeResolver;
    private final Presentation presentation;
    private final List<Slide> slides = new List();
    private LayoutSlide layoutSlide;
    private RenderState renderState;
    private Slide currentSlide;
    private int slideIndex;
    private RootBox rootContext;

    public SlideRenderer(Presentation presentation, RenderContext context, String label, NodeResolver nodeResolver) {
        this.presentation = presentation;
        this.context = context;
        this.label = label;
        this.nodeResolver = nodeResolver;
        // Only the first master is searched, and the first layout with layout type 11 is taken.
        Iterator iterator = this.presentation.getMasters().get_Item(0).getLayoutSlides().iterator();

        try {
            while (iterator.hasNext()) {
                LayoutSlide slide = (LayoutSlide)iterator.next();
                if (slide.getLayoutType() == 11) {
                    this.layoutSlide = slide;
                    break;
                }
            }
        } finally {
            // The iterator is disposed whether the loop ends by break, by running out, or by an
            // exception.
            if (TypeOperators.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

        // Without a type-11 layout the first layout of the first master is used, so that master
        // needs at least one layout.
        if (this.layoutSlide == null) {
            this.layoutSlide = (LayoutSlide)this.presentation.getMasters().get_Item(0).getLayoutSlides().get_Item(0);
        }

    }

    @Override
    public void visitTextRun(TextRun z) {
        // The base visit runs first; table placement is then tried, and only when it returns false
        // does the run go through renderNode.
        super.visitTextRun(z);
        if (!this.tryRenderNode(z, this)) {
            this.renderNode(z);
        }

    }

    @Override
    public void visitElementBox(ElementBox b) {
        ElementHandle handle = this.nodeResolver.resolve(b);
        // Elements whose display value is 2 get no renderer, but the base visit below still runs
        // for them.
        if (((HtmlElement)handle.getElement()).getStyle().getDisplay().getValue() != 2) {
            SlideItemRenderer itemRenderer = new SlideItemRenderer(b, this.renderState, (DomElement)handle.getElement());
            this.getItems().addItem(itemRenderer);
        }

        // Delegating after the add means this element's item precedes any item added while the
        // base visit runs.
        super.visitElementBox(b);
    }

    @Override
    public void leaveBox(LayoutBox e) {
        // Every box passes through renderNode before the base leave, which is also where buffered
        // body runs get flushed once a non-body box is left.
        this.renderNode(e);
        super.leaveBox(e);
    }

    @Override
    public void enterBox(LayoutBox e) {
        super.enterBox(e);
    }

    @Override
    public void visitRoot(RootBox u) {
        // The base root visit is not called; renderState stays null until this runs, and every
        // builder and renderer created later captures it.
        this.renderState = RenderState.create(this);
    }

    /**
     * Returns true only when the text is inside both a row match and a cell match. The node is
     * marked once a cell match is found, even if the method then returns false.
     */
    private boolean tryRenderNode(TextElement t, SlideRenderer renderer) {
        ElementHandle handle = this.nodeResolver.resolve(t);
        if (handle == null) {
            return false;
        } else {
            ElementHandle tableCell = this.findBackgroundAncestor(handle);
            if (tableCell == null) {
                return false;
            } else {
                this.markNode((DomElement)handle.getElement());
                // The row is searched from the cell upward, so only a row that is the cell itself
                // or one of its ancestors counts.
                ElementHandle tableRow = this.findLayoutAncestor(tableCell);
                if (tableRow == null) {
                    return false;
                } else {
                    DomElement table = (DomElement)tableRow.getElement();
                    // Although named table, the key is the row element; the first text in a row
                    // creates and lists its builder, later text reuses it.
                    if (!this.groupMap.containsKey(table)) {
                        ShapeTableBuilder builder = new ShapeTableBuilder(this.renderState, table);
                        this.getItems().addItem(builder);
                        this.groupMap.set_Item((DomElement)tableRow.getElement(), builder);
                    }

                    this.groupMap.get_Item((DomElement)tableRow.getElement()).addCell(tableCell, t, renderer);
                    return true;
                }
            }
        }
    }

    /**
     * Tests s itself first, then each parent, returning the first table-row handle or null at the
     * root; s must not be null because the loop reads it before any test.
     */
    private ElementHandle findLayoutAncestor(ElementHandle s) {
        do {
            if (HtmlTagChecker.isTableRow((DomElement)s.getElement())) {
                return s;
            }

            s = s.getParent();
        } while(s != null);

        return null;
    }

    /**
     * Same walk as findLayoutAncestor, but stopping at the first table-cell handle.
     */
    private ElementHandle findBackgroundAncestor(ElementHandle s) {
        do {
            if (HtmlTagChecker.isTableCell((DomElement)s.getElement())) {
                return s;
            }

            s = s.getParent();
        } while(s != null);

        return null;
    }

    /**
     * Builds a new Bounds from the four style values, so the result is a separate object from the
     * style's own bounds.
     */
    public static Bounds computeBounds(ElementHandle s) {
        Bounds bounds = s.getStyles().getBounds();
        return new Bounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    private void renderNode(TextElement t) {
        ElementHandle handle = this.nodeResolver.resolve(t);
        if (handle != null) {
            DomElement element = (DomElement)handle.getElement();
            // Every resolved node is marked before the body and non-body branches split.
            this.markNode(element);
            TextRun run = (TextRun)TypeOperators.asType(t, TextRun.class);
            if (HtmlTagChecker.isBodyElement(element)) {
                // Only the first body element is kept; later ones leave firstNode unchanged.
                if (this.firstNode == null) {
                    this.firstNode = element;
                }

                // Non-run boxes also mark the parent chain, while runs are buffered for a later
                // GroupShapeItem rather than placed now.
                if (run == null) {
                    this.markNode(element.getParentElement());
                } else {
                    this.pendingItems.addItem(run);
                }
            } else {
                // Buffered body runs are flushed first, so their group lands in items ahead of
                // anything this node adds.
                if (this.hasPendingItems()) {
                    this.flushPendingItems(this.renderState);
                }

                // Only runs outside every table row reach a formatter; a run with no candidate
                // element adds nothing.
                if (run != null && this.findLayoutAncestor(handle) == null) {
                    DomElement candidate = this.findCandidateNode(handle);
                    if (candidate != null) {
                        PlaceholderTextFormatter[] holder = new PlaceholderTextFormatter[]{null};
                        // A missing key means a new formatter is created, listed in items and
                        // cached so later runs under the same candidate join it.
                        boolean created = !this.pathMap.tryGetValue(candidate, holder);
                        PlaceholderTextFormatter renderer = holder[0];
                        if (created) {
                            renderer = new PlaceholderTextFormatter(this.renderState, candidate);
                            this.getItems().addItem(renderer);
                            this.pathMap.set_Item(candidate, renderer);
                        }

                        renderer.addEntry(t);
                    }
                }
            }

        }
    }

    public final void flushPendingItems(RenderState state) {
        // Buffered runs, in arrival order, become one GroupShapeItem tied to firstNode; the buffer
        // is then cleared so the next body run starts a new group, and renderNode calls this only
        // when hasPendingItems is true.
        GroupShapeItem group = new GroupShapeItem((TextRun[])this.pendingItems.toArray(new TextRun[0]), state, this.firstNode);
        this.getItems().addItem(group);
        this.pendingItems.clear();
    }

    /**
     * Climbs from s, returning the first element that is inline-like, not body, not a ListItem and
     * not a heading whose parent is a center element; the climb ends after testing a table row or
     * cell, or at the root. Example: a run in a span inside a td returns the span if it qualifies,
     * otherwise the td if that qualifies, never anything above the td.
     */
    private DomElement findCandidateNode(ElementHandle s) {
        DomElement a = null;
        ElementHandle s2 = s;

        DomElement a1;
        do {
            a1 = (DomElement)s2.getElement();
            s2 = s2.getParent();
            if (HtmlTagChecker.isInlineLike(a1) && !HtmlTagChecker.isBodyElement(a1) && (!HtmlTagChecker.isHeadingElement(a1) || !HtmlTagChecker.isCenterElement((DomElement)s2.getElement())) && !TypeOperators.isType(a1, ListItem.class)) {
                a = a1;
                break;
            }
        } while(s2 != null && !HtmlTagChecker.isTableRow(a1) && !HtmlTagChecker.isTableCell(a1));

        return a;
    }

    private void markNode(DomElement a) {
        this.markNodeFlags(a, 0);
    }

    // Walks up the ancestor chain and merges the accumulated flags into each node's entry.
    private void markNodeFlags(DomElement element, int flags) {
        // Flags grow on the way up, so each ancestor gets the bits of every element below it on
        // the path: text in an inline-like span inside a td gives the span 2, the td 6 and every
        // element above at least 6. The else-if order gives a cell only bit 4 even if it is also
        // inline-like.
        for(; element != null; element = TypeOperators.asType(element.getParentNode(), DomElement.class)) {
            if (HtmlTagChecker.isTableCell(element)) {
                flags |= 4;
            } else if (HtmlTagChecker.isNoneType(element)) {
                flags |= 1;
            } else if (HtmlTagChecker.isInlineLike(element)) {
                flags |= 2;
            }

            // Existing bits are OR-merged, so a later walk never clears a flag set by an earlier
            // one.
            Integer[] holder = new Integer[]{0};
            boolean created = !this.nodeFlags.tryGetValue(element, holder);
            int existing = holder[0];
            if (created) {
                this.nodeFlags.set_Item(element, flags);
            } else {
                this.nodeFlags.set_Item(element, flags | existing);
            }
        }

    }

    /**
     * A background attribute wins over the style attribute, and within the style a background
     * entry wins over background-color; with neither attribute nothing changes. currentSlide must
     * be set first, since its background is written.
     */
    private void applyBackground(TagElement element) {
        String colorValue;
        if (element.hasAttribute("background")) {
            colorValue = element.getAttribute("background").getValue();
        } else {
            if (!element.hasAttribute("style")) {
                return;
            }

            Dictionary style = StyleResolver.parseStyle(element.getAttribute("style").getValue());
            String[] holder = new String[]{null};
            if (!style.tryGetValue("background", holder)) {
                style.tryGetValue("background-color", holder);
            }
            colorValue = holder[0];
        }

        if (colorValue != null) {
            IBackground background = this.getCurrentSlide().getBackground();
            HtmlColorParser.parse(colorValue, background.getFillFormat().getSolidFillColor());
            // Fill and background types are switched only when the parser left a color type other
            // than -1.
            if (background.getFillFormat().getSolidFillColor().getColorType() != -1) {
                background.getFillFormat().setFillType((byte)1);
                background.setType((byte)1);
            }
        }

    }

    /**
     * The length's unit and value fill the first two slots, and this method's value, percentBase
     * and scale shift into the callee's percentBase, scale and extra slots.
     */
    public static float convertLength(Length z, float value, float percentBase, float scale) {
        return convertLengthByUnit(z.getUnit(), z.getValue(), value, percentBase, scale);
    }

    // Converts a length given in the specified unit kind to points.
    public static float convertLengthByUnit(int unit, float value, float percentBase, float scale, float extra) {
        // Examples: unit 0, 4 or 8 with 16 gives 12; unit 1 with 50 and percentBase 200 gives 100;
        // units 2 and 3 multiply by scale; unit 5 with 2.54, unit 6 with 25.4 and unit 7 with 1
        // each give 54; unit 9 with 1 gives 9; any other unit gives 0.
        switch(unit) {
        case 0:
        case 4:
        case 8:
            return value * 0.75F;
        case 1:
            return value * percentBase / 100.0F;
        case 2:
        case 3:
            return value * scale;
        case 5:
            return value * 0.75F / 2.54F * 72.0F;
        case 6:
            return value * 0.75F / 25.4F * 72.0F;
        case 7:
            return value * 0.75F * 72.0F;
        case 9:
            return value * 0.75F * 12.0F;
        default:
            return 0.0F;
        }
    }

    /**
     * Returns the live field, not a copy, so callers see items appended later in the traversal.
     */
    public final List<SlideItem> getItems() {
        return this.items;
    }

    public final TypedDictionary<DomElement, Integer> getNodeFlags() {
        return this.nodeFlags;
    }

    public final RenderContext getContext() {
        return this.context;
    }

    public final String getLabel() {
        return this.label;
    }

    public final NodeResolver getNodeResolver() {
        return this.nodeResolver;
    }

    public final Presentation getPresentation() {
        return this.presentation;
    }

    /**
     * Null until setCurrentSlide is called; applyBackground depends on it.
     */
    public final Slide getCurrentSlide() {
        return this.currentSlide;
    }

    public final void setCurrentSlide(Slide value) {
        this.currentSlide = value;
    }

    public final int getSlideIndex() {
        return this.slideIndex;
    }

    public final void setSlideIndex(int value) {
        this.slideIndex = value;
    }

    public final RootBox getRootContext() {
        return this.rootContext;
    }

    public final TypedDictionary<DomElement, ShapeTableBuilder> getGroupMap() {
        return this.groupMap;
    }

    public final TypedDictionary<DomElement, PlaceholderTextFormatter> getPathMap() {
        return this.pathMap;
    }

    /**
     * Runs still buffered when the traversal ends stay here until a caller calls
     * flushPendingItems.
     */
    public final boolean hasPendingItems() {
        return this.pendingItems.size() > 0;
    }
}
