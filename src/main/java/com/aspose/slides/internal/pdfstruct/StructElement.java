/*
 * Models one element of a PDF structure tree and writes it as a /StructElem dictionary followed by
 * all of its children. The add methods each create a new element with this one as parent and
 * append it to the children list. Every add method except addSlide passes on this element's page,
 * while addSlide uses its argument instead. write emits the type, the parent reference, an
 * optional page, an optional layout attribute dictionary, alt and actual text, the /K list of
 * child references and the language, then recurses into the children so that each subtree follows
 * its parent.
 */
package com.aspose.slides.internal.pdfstruct;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.pdf.PdfDocument;
import com.aspose.slides.internal.pdf.PdfElement;
import com.aspose.slides.internal.pdf.PdfObject;
import com.aspose.slides.internal.pdf.PdfWriter;
import com.aspose.slides.ms.System.StringUtils;

/// <summary>
/// a StructElem of the structure tree
/// </summary>
public class StructElement extends PdfObject {
    /**
     * Structure type name written as /S, for example /Figure or /Slide.
     */
    private final String structType;

    public final String getStructType() {
        return structType;
    }

    private String alt;

    public final String getAlt() {
        return alt;
    }

    public final void setAlt(String value) {
        alt = value;
    }

    private String actualText;

    public final String getActualText() {
        return actualText;
    }

    public final void setActualText(String value) {
        actualText = value;
    }

    private String lang;

    public final String getLang() {
        return lang;
    }

    public final void setLang(String value) {
        lang = value;
    }

    /// <summary>
    /// set empty bounds  if you don't want to add attribute
    /// </summary>
    private Bounds attributes = new Bounds();

    public final Bounds getAttributes() {
        return attributes.copy();
    }

    public final void setAttributes(Bounds value) {
        attributes = value.copy();
    }

    private String placement;

    public final String getPlacement() {
        return placement;
    }

    public final void setPlacement(String value) {
        placement = value;
    }

    /**
     * Reference written as /P: the first constructor takes it as given, and the second takes it
     * from the parent element.
     */
    private final String parentType;
    /**
     * Only the second constructor sets this, so elements built with the first, such as the tree's
     * root element, return null.
     */
    private StructElement parent;

    public final StructElement getParent() {
        return parent;
    }

    /**
     * Page reference written as /Pg when non-empty; children made by the add methods copy it,
     * except slides, which take the slide number argument instead.
     */
    private final String page;
    /**
     * Holds both structure elements and other PDF elements such as link annotations; each is
     * listed in /K and written after this element.
     */
    private final List<PdfElement> children;

    public StructElement(PdfDocument parent, String structType, String parentType, String page) {
        super(parent);
        this.structType = structType;
        this.parentType = parentType;
        this.page = page;
        children = new List<PdfElement>();
        // With empty bounds, write emits no /BBox until setAttributes stores non-empty bounds.
        setAttributes(Bounds.EMPTY.copy());

    }

    /**
     * paren must not be null, because its reference is read straight away.
     */
    public StructElement(PdfDocument parent, String structType, StructElement paren, String page) {
        super(parent);
        this.structType = structType;
        this.parentType = paren.getReference();
        this.parent = paren;
        this.page = page;
        children = new List<PdfElement>();
        setAttributes(Bounds.EMPTY.copy());
    }

    @Override
    public void write(PdfWriter manager) {
        manager.beginObject(this);
        manager.beginDictionary();
        manager.writeEntry("/Type", "/StructElem");
        manager.writeEntry("/S", structType);
        manager.writeEntry("/P", parentType);
        if (!StringUtils.isNullOrEmpty(page))
            manager.writeEntry("/Pg", page);

        // The /A dictionary is written when bounds are non-empty or a placement is set; inside it
        // /O is always /Layout, while /BBox and /Placement appear only when set.
        if (Bounds.notEquals(getAttributes(), Bounds.EMPTY) || !StringUtils.isNullOrEmpty(getPlacement())) {
            manager.write("/A");
            manager.beginDictionary();
            if (Bounds.notEquals(getAttributes(), Bounds.EMPTY))
                manager.writeRectangleEntry("/BBox", getAttributes().copy());

            manager.writeEntry("/O", "/Layout");
            if (!StringUtils.isNullOrEmpty(getPlacement()))
                manager.writeEntry("/Placement", getPlacement());

            manager.endDictionary();
        }

        // Alt and actual text are written whenever they are non-null, even if empty, while page
        // and language are also skipped when empty.
        if (getAlt() != null)
            manager.writeTextEntry("/Alt", getAlt());

        if (getActualText() != null)
            manager.writeTextEntry("/ActualText", getActualText());

        // /K lists child references in the order the children were added.
        manager.write("/K");
        manager.write("[");
        for (int i = 0; i < children.size(); i++) {
            manager.write(children.get_Item(i).getReference());
            manager.writeSpace();
        }
        manager.write("]");

        if (!StringUtils.isNullOrEmpty(getLang()))
            manager.writeTextEntry("/Lang", getLang());

        manager.endDictionary();
        manager.endObject();

        // Children are written after endObject, so the whole subtree is emitted depth-first,
        // parent before children.
        for (int i = 0; i < children.size(); i++) {
            children.get_Item(i).write(manager);
        }
    }

    /**
     * slideNumber becomes the new element's page, in place of this element's page.
     */
    public final StructElement addSlide(String slideNumber) {
        StructElement slideStruct = new StructElement(getDocument(), "/Slide", this, slideNumber);
        children.addItem(slideStruct);
        return slideStruct;
    }

    /**
     * The figure gets the alt text, the given bounds as /BBox and /Block placement.
     */
    public final StructElement addFigure(String alt, Bounds bounds) {
        StructElement figure = new StructElement(getDocument(), "/Figure", this, page);
        figure.setAlt(alt);
        figure.setAttributes(bounds.copy());
        figure.setPlacement("/Block");
        children.addItem(figure);
        return figure;
    }

    public final StructElement addChild(String structType) {
        StructElement child = new StructElement(getDocument(), structType, this, page);
        children.addItem(child);
        return child;
    }

    /**
     * The alt argument is stored as actual text, not as /Alt, and placement is /Block.
     */
    public final StructElement addChildWithPlacement(String structType, String alt) {
        StructElement child = new StructElement(getDocument(), structType, this, page);
        child.setActualText(alt);
        child.setPlacement("/Block");
        children.addItem(child);
        return child;
    }

    /**
     * The link element's only child is a LinkAnnotation for this element's page, so the annotation
     * is listed in the link's /K and written after it.
     */
    public final StructElement addLink(String url) {
        StructElement link = new StructElement(getDocument(), "/Link", this, page);
        link.children.addItem(new LinkAnnotation(getDocument(), url, page));
        link.setPlacement("/Block");
        children.addItem(link);
        return link;
    }
}
