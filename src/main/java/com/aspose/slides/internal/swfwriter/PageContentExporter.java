/*
 * Visits a tree of text elements and turns it into page records in a memory buffer, then patches
 * header fields in that buffer and copies it to the output stream, encoding it when compression is
 * on. A stack of PageState objects decides where content goes: beginPage pushes two states,
 * beginGroup pushes one, and the matching end methods pop them into the current page entry held by
 * ExportContext. Pages are rendered first and writeDocument is called once afterwards, since the
 * header, resources and page records are only written there.
 */
package com.aspose.slides.internal.swfwriter;

import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.ms.System.StringUtils;

public class PageContentExporter extends com.aspose.slides.internal.text.ElementVisitor {
    private com.aspose.slides.internal.io.Stream outputStream;
    private ExportContext context;
    /**
     * Each begin method pushes and each end method pops, so page and group calls must be balanced;
     * the state on top receives the content of the element being visited.
     */
    private Stack<PageState> stateStack = new Stack<PageState>();
    /**
     * Scaled by 20 in the constructor and used for page-level shapes and the page's inner state.
     */
    private com.aspose.slides.internal.drawing.ArrangeResult transform
            = new com.aspose.slides.internal.drawing.ArrangeResult();
    private com.aspose.slides.internal.styling.StyleCache styleCache
            = new com.aspose.slides.internal.styling.StyleCache();
    private com.aspose.slides.internal.export.DocumentMetadata resources
            = new com.aspose.slides.internal.export.DocumentMetadata();
    /**
     * Offset of the short that writeDocument patches with the record count; replaced in
     * writeViewerToolbar once the sizer record is written.
     */
    private long contentOffset = 19;

    public PageContentExporter(com.aspose.slides.internal.io.Stream outputStream,
                               com.aspose.slides.internal.export.DocumentMetadata resources, ExportOptions options) {
        this.outputStream = outputStream;
        // The context writes into its own MemoryStream rather than outputStream, so writeDocument
        // can seek back and patch fields before copying.
        this.context = new ExportContext(new com.aspose.slides.internal.io.MemoryStream(), options);
        this.resources = resources;
        transform.scale(20, 20, 0);
    }

    // Renders the element.
    public final void renderPage(com.aspose.slides.internal.text.TextElement t
            , com.aspose.slides.internal.export.RenderOptions o) {

        visit(t);
    }

    // Writes the header, the resources and the metadata, and the viewer when it is included.
    private void writeViewerToolbar() {
        // The current entry is the most recently started page, so its width and height set the
        // size; with no pages at all a size of 20000 by 12000 is used.
        PageSizer sizer = new PageSizer(context);

        if (context.getCurrentEntry() != null)
            sizer.write(context.getOptions().isCompressed(),
                    context.getCurrentEntry().getWidth(), context.getCurrentEntry().getHeight());
        else
            sizer.write(context.getOptions().isCompressed(), 20000, 12000);

        // Records the position two bytes before the end of the sizer output; writeDocument writes
        // the short record count there.
        contentOffset = context.getStreamWriter().getOutput().getStream().getPosition() - 2;
        new ResourceWriter(context).write();
        new MetadataWriter(context).writeMetadata(resources);

        if (context.getOptions().isViewerIncluded()) {
            // viewer flags and toolbar labels
            context.getOptions().setViewerFlags(0xFFFF);
            // Each label dictionary is cleared and refilled, so labels set by the caller are
            // replaced.
            context.getOptions().getToolbarLabels().clear();
            context.getOptions().getToolbarLabels().addItem("actualSizeBtn", "Actual size");
            context.getOptions().getToolbarLabels().addItem("fitToHeighthBtn", "Fit to height");
            context.getOptions().getToolbarLabels().addItem("fitToWidthBtn", "Fit to width");
            context.getOptions().getToolbarLabels().addItem("zoomOutBtn", "Zoom out");
            context.getOptions().getToolbarLabels().addItem("zoomInBtn", "Zoom in");
            context.getOptions().getToolbarLabels().addItem("selectionModeSwitcher", "Text selection mode");
            context.getOptions().getToolbarLabels().addItem("dragModeSwitcher", "Page drag mode");
            context.getOptions().getToolbarLabels().addItem("singlePageContLayoutBtn", "Enable page scrolling");
            context.getOptions().getToolbarLabels().addItem("singlePageLayoutBtn", "Single page view");
            context.getOptions().getToolbarLabels().addItem("twoPageContLayoutBtn", "Two page scrolling");
            context.getOptions().getToolbarLabels().addItem("twoPageLayoutBtn", "Two page view");
            context.getOptions().getToolbarLabels().addItem("readModeBtn", "Enable read mode");
            context.getOptions().getToolbarLabels().addItem("fsBtn", "Switch full screen mode");
            context.getOptions().getToolbarLabels().addItem("decrementButton", "Previous page");
            context.getOptions().getToolbarLabels().addItem("textDisplay", "Enter value");
            context.getOptions().getToolbarLabels().addItem("incrementButton", "Next page");
            context.getOptions().getToolbarLabels().addItem("searchField", "Enter search term");
            context.getOptions().getToolbarLabels().addItem("searchBtn", "Search/Next entry");
            // read mode labels
            context.getOptions().getReadModeLabels().clear();
            context.getOptions().getReadModeLabels().addItem("closeBtn", "Exit read mode");
            // info pane labels
            context.getOptions().getInfoPaneLabels().clear();
            context.getOptions().getInfoPaneLabels().addItem("aboutBtn", "About this application");
            context.getOptions().getInfoPaneLabels().addItem("pagePreviewPane", "Page preview");
            context.getOptions().getInfoPaneLabels().addItem("collapsePanelBtn", "Collapse Panel");
            context.getOptions().getInfoPaneLabels().addItem("toc", "Document map");
            // write the viewer data
            context.getStreamWriter().writeBytes(SwfResources.getViewerSwf());

            // Must follow the label setup: initFonts adds the toolbar, info-pane and extra label
            // texts to the default font's data, so labels added later would not be included;
            // read-mode labels are not among those it adds.
            context.initFonts();
        }
    }

    // Finalizes the document write operation.
    public final void writeDocument() {
        // The sizer, resources, metadata and optional viewer are written ahead of the page records
        // that finish writes.
        writeViewerToolbar();
        context.finish(context.getOptions().isViewerIncluded());

        // set document header fields
        context.getStreamWriter().writeRecordHeader(0, 0);
        // After a header with code 0 and length 0 closes the data, the same buffered stream is
        // reused to patch fields in place.
        com.aspose.slides.internal.io.Stream stream
                = context.getStreamWriter().getOutput().getStream();
        stream.setPosition(4);
        // The total buffered length, including the first 8 bytes, is written as an int at offset
        // 4; a 5000-byte buffer stores 5000.
        context.getStreamWriter().writeInt((int) stream.getLength());
        stream.setPosition(contentOffset);
        // The count is the number of pages plus 2 when the viewer is included, so 3 pages with the
        // viewer give 5.
        context.getStreamWriter().
                writeShort((short) (context.getEntries().size()
                        + (context.getOptions().isViewerIncluded() ? 2 : 0)));
        // Rewinds so the copy or encoding starts at the first byte.
        stream.setPosition(0);

        if (context.getOptions().isCompressed()) {
            copyEncodedData(stream);
        } else {
            com.aspose.slides.internal.util2.Utils.copyStream(stream, outputStream);
        }
    }

    // Starts the page.
    @Override
    public void beginPage(com.aspose.slides.internal.text.ShapeContext u) {
        // The page id names both the entry and the first state; on a fresh context the counter
        // starts at 300, so the first page gets 301 and its second state 302.
        short id = context.allocateId();
        context.startEntry(id, u.getSize().copy());

        PageState first = new PageState(context, id);
        pushState(first);

        PageState second = new PageState(context, context.allocateId());
        // The second state is pushed last and so receives the page content; the first state places
        // it as a child at the end of this method.
        pushState(second);

        com.aspose.slides.internal.text.LayoutBox e
                = new com.aspose.slides.internal.text.LayoutBox();
        com.aspose.slides.internal.text.RectElement r
                = new com.aspose.slides.internal.text.RectElement();
        // A closed rectangle covering the whole page.
        r.setBounds(new com.aspose.slides.internal.geometry.Bounds(0, 0, u.getWidth(), u.getHeight()));
        r.setClosed(true);
        e.addChild(r);

        com.aspose.slides.internal.text.LayoutBox layout = e.copy();
        // The copy is placed as an ordinary object, and the original box is then placed again
        // through writeLayout with its true flag.
        first.placeObject(context.getCurrentEntry().registerShape(layout), transform, StringUtils.EMPTY, false);

        writeLayout(e, transform, first);
        first.place(second.getId(), transform, null);
    }

    // Ends the page.
    @Override
    public void endPage(com.aspose.slides.internal.text.ShapeContext u) {
        // Pops the inner state and adds it to the entry; the outer state popped next goes to
        // addEntry, which also appends the entry and advances the page counter used in bookmark
        // URIs.
        context.getCurrentEntry().addState(popState());

        PageState state = popState();

        // The border shape goes into the outer state after the inner content was placed.
        if (context.getOptions().isPageBorderDrawn()) {
            com.aspose.slides.internal.text.LayoutBox e
                    = new com.aspose.slides.internal.text.LayoutBox();
            com.aspose.slides.internal.text.RectElement r
                    = new com.aspose.slides.internal.text.RectElement();
            r.setBounds(new com.aspose.slides.internal.geometry.Bounds(0, 0, u.getWidth(), u.getHeight()));
            r.setClosed(true);
            e.addChild(r);
            e.setFill(new com.aspose.slides.internal.drawing.SolidBrush(
                    com.aspose.slides.internal.graphics.Color.BASE));
            e.setStroke(new com.aspose.slides.internal.drawing.Pen(new
                    com.aspose.slides.internal.drawing.SolidBrush(
                    com.aspose.slides.internal.graphics.Color.BORDER), 1));

            state.placeObject(context.getCurrentEntry().registerShape(e), transform, StringUtils.EMPTY, false);
        }

        context.addEntry(state);
    }

    // Starts the group.
    @Override
    public void beginGroup(com.aspose.slides.internal.text.GroupElement m) {
        // The group's clip is placed into the enclosing state, with the group's transform, before
        // the group's own state is placed.
        PageState u = peekState();
        PageState inner = new PageState(context, context.allocateId());

        if (m.getClip() != null) {
            writeLayout(m.getClip(), m.getTransform(), u);
        }

        String target = StringUtils.EMPTY;

        if (m.getHyperlink() != null) {
            // An id of 305 gives the name "hyperlink305"; the same id is recorded with the link on
            // the page entry.
            target = StringUtils.format("hyperlink{0}", new Object[]{inner.getId()});
            context.getCurrentEntry().addHyperlink(inner.getId(), m.getHyperlink());
        }

        u.place(inner.getId(), m.getTransform(), target);
        // Pushed last so the group's children go into the inner state until endGroup pops it.
        pushState(inner);
    }

    // Ends the group.
    @Override
    public void endGroup(com.aspose.slides.internal.text.GroupElement m) {
        // The group's state is added to the page entry only when the group closes.
        context.getCurrentEntry().addState(popState());
    }

    // Renders a text fragment.
    @Override
    public void renderTextFragment(com.aspose.slides.internal.text.TextFragment z) {
        PageState u = peekState();
        // registerText returns the id under which the fragment is placed at the end of this
        // method.
        short fontId = context.getCurrentEntry().registerText(z);

        // With a hyperlink, the rectangle, clip and text go into a new child state instead of the
        // current one.
        if (z.getHyperlink() != null)
            u = writeDecoration(z.getHyperlink(), u);

        com.aspose.slides.internal.drawing.ArrangeResult offset;
        if (z.getTransform() != null)
            offset = z.getTransform().copy();
        else
            offset = new com.aspose.slides.internal.drawing.ArrangeResult();

        // 0.05 is 1/20, the reciprocal of the factor applied to transform in the constructor.
        offset.scale(0.05f, 0.05f, 0);

        com.aspose.slides.internal.text.LayoutBox layoutBox
                = new com.aspose.slides.internal.text.LayoutBox();
        com.aspose.slides.internal.text.RectElement shape
                = new com.aspose.slides.internal.text.RectElement();
        // The top is the origin's y minus the font ascent, so an origin y of 100 with ascent 12
        // gives a top of 88; width and height are the fragment's size.
        shape.setBounds(new com.aspose.slides.internal.geometry.Bounds(z.getOrigin().getX(), z.getOrigin().getY() -
                z.getFont().getAscent(), z.getSize().getWidth(), z.getSize().getHeight()));
        shape.setClosed(true);

        layoutBox.addChild(shape);
        // Placed with an identity transform and without the flag writeLayout passes.
        u.placeObject(context.getCurrentEntry().registerShape(layoutBox), new com.aspose.slides.internal.drawing.ArrangeResult(), StringUtils.EMPTY, false);

        if (z.getClip() != null)
            writeLayout(z.getClip(), z.getTransform(), u);

        // The text is placed last, after its rectangle and clip.
        u.place(fontId, offset, StringUtils.EMPTY);

    }

    // Renders a layout box.
    @Override
    public void beginLayoutBox(com.aspose.slides.internal.text.LayoutBox e) {
        PageState u = peekState();

        // The clip is placed before the box itself, in the same state.
        if (e.getClip() != null)
            writeLayout(e.getClip(), e.getTransform(), u);

        // Layout boxes push no state, so their end needs no pop.
        u.place(context.getCurrentEntry().registerShape(e), e.getTransform(), StringUtils.EMPTY);
    }

    // Renders an image element.
    @Override
    public void renderImage(com.aspose.slides.internal.text.ImageElement b) {
        // prepare can return null, and then nothing is written.
        com.aspose.slides.internal.text.ImageElement b1 = b.prepare(this, styleCache, false, false);

        if (b1 != null)
            writeBlock(b1);

    }

    // Renders the link element.
    @Override
    public void renderLink(com.aspose.slides.internal.text.LinkElement h) {
        // The link URI uses the number of pages completed so far, so a link on the first page gets
        // page=0.
        context.addLink(h);
    }

    // Renders the bookmark element.
    @Override
    public void renderBookmark(com.aspose.slides.internal.text.BookmarkElement k) {
        context.addBookmark(k);
    }

    // Copies the buffered data into the output stream.
    private void copyEncodedData(com.aspose.slides.internal.io.Stream input) {
        // Writes straight to the final output, not to the buffer.
        BitWriter writer = new BitWriter(outputStream);
        // The 8-byte header is written as it is
        byte[] bytes = new byte[8];
        input.read(bytes, 0, bytes.length);
        writer.writeBytes(bytes);
        // The remainder is the buffer length minus the 8 header bytes.
        byte[] rest = new byte[(int) (input.getLength() - bytes.length)];
        input.read(rest, 0, rest.length);
        // The remaining bytes are encoded before they are written
        writer.writeBytes(com.aspose.slides.internal.imaging.ByteEncoder.encode(rest, 1));
    }

    // Writes the prepared image element.
    private void writeBlock(com.aspose.slides.internal.text.ImageElement b) {
        com.aspose.slides.internal.text.LayoutBox e
                = new com.aspose.slides.internal.text.LayoutBox();
        com.aspose.slides.internal.text.RectElement r
                = new com.aspose.slides.internal.text.RectElement();

        r.setBounds(new com.aspose.slides.internal.geometry.Bounds(0, 0, b.getSize().getWidth(), b.getSize().getHeight()));
        r.setClosed(true);
        e.addChild(r);
        // The rectangle is filled with the image through a texture brush.
        e.setFill(createBlockTransform(b));
        com.aspose.slides.internal.drawing.ArrangeResult e1
                = new com.aspose.slides.internal.drawing.ArrangeResult();
        // The shape is built at 0,0 and moved to the image position by this translation.
        e1.translate(b.getPosition().getX(), b.getPosition().getY(), 0);

        PageState u = peekState();

        if (b.getHyperlink() != null)
            u = writeDecoration(b.getHyperlink(), u);

        // With a hyperlink, the image shape goes into the hyperlink's child state.
        u.place(context.getCurrentEntry().registerShape(e), e1, StringUtils.EMPTY);
    }

    // Creates the texture brush that scales the image to the element size.
    private static com.aspose.slides.internal.drawing.TextureBrush createBlockTransform(com.aspose.slides.internal.text.ImageElement b) {
        com.aspose.slides.internal.drawing.TextureBrush x
                = new com.aspose.slides.internal.drawing.TextureBrush(b.getImage());
        x.setWrapMode(4);
        com.aspose.slides.internal.drawing.ArrangeResult scale = new com.aspose.slides.internal.drawing.ArrangeResult();
        com.aspose.slides.internal.imageutil.ImageSize w = com.aspose.slides.internal.imageutil.ImageUtils.getImageSize(b.getImage());
        // An element of 200 by 100 showing a 400 by 200 image gives a scale of 0.5 on both axes.
        scale.scale(b.getSize().getWidth() / w.getWidth(), b.getSize().getHeight() / w.getHeight(), 0);
        x.setTransform(scale);

        return x;
    }

    // Places a sprite for the hyperlink and returns its state.
    private PageState writeDecoration(com.aspose.slides.internal.text.Hyperlink t, PageState u) {
        // Unlike beginGroup, the new state is added to the page entry at once and not pushed, so
        // only what the caller places into the returned state goes inside it.
        PageState inner = new PageState(context, context.allocateId());
        u.place(inner.getId(), new com.aspose.slides.internal.drawing.ArrangeResult(),
                StringUtils.format("hyperlink{0}", new Object[]{inner.getId()}));
        context.getCurrentEntry().addHyperlink(inner.getId(), t);

        PageState result = inner;
        context.getCurrentEntry().addState(inner);

        return result;
    }

    // Places the layout box with the given transform.
    private void writeLayout(com.aspose.slides.internal.text.LayoutBox e, com.aspose.slides.internal.drawing.ArrangeResult e1, PageState u) {
        // The box is registered first so its id is known before the placement.
        short layoutId = context.getCurrentEntry().registerShape(e);

        com.aspose.slides.internal.drawing.ArrangeResult offset;
        if (e.getTransform() != null)
            offset = e.getTransform().copy();
        else
            offset = new com.aspose.slides.internal.drawing.ArrangeResult();

        if (e1 != null) {
            // When a transform is passed it is multiplied into the box's own transform with order
            // argument 0.
            offset.multiply(e1, 0);
        }

        // Every placement made through writeLayout passes true, unlike the other placeObject calls
        // in this class.
        u.placeObject(layoutId, offset, StringUtils.EMPTY, true);
    }

    // Pushes the state onto the stack.
    private void pushState(PageState u) {
        stateStack.push(u);
    }

    // Pops the state from the stack.
    private PageState popState() {
        return stateStack.pop();
    }

    // Gets the current state.
    private PageState peekState() {
        return stateStack.peek();
    }
}
