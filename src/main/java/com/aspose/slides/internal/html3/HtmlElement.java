/*
 * Provides a DOM element that carries CSS styling and drives traversal by a visitor. accept and
 * visitChildren walk the subtree depth first, handing nested elements back to accept and character
 * data to the visitor. Display kinds from the cached computed Attributes decide whether a whole
 * subtree, or only its children, is skipped. Style state comes lazily from the document's
 * CssStyleFactory and is cached per element: the parsed style attribute, the style declaration and
 * its wrapper, and the style sheet. Named style entries live in a local dictionary keyed by
 * lowercased names.
 */
package com.aspose.slides.internal.html3;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.internal.attributes.Attributes;
import com.aspose.slides.internal.css.CssStyledElement;
import com.aspose.slides.internal.css.StyleProperties;
import com.aspose.slides.internal.css.StylePropertiesWrapper;
import com.aspose.slides.internal.css.StyleDeclaration;
import com.aspose.slides.internal.css.StyledDocument;
import com.aspose.slides.internal.css.StyleSheet;
import com.aspose.slides.internal.dom.Node2;
import com.aspose.slides.internal.dom.XmlAttributeNode;
import com.aspose.slides.internal.dom.XmlCharacterData;
import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.internal.domcore.XmlElementBase;
import com.aspose.slides.internal.domcore.XmlNodeBase;
import com.aspose.slides.internal.elementattrs.ElementAttributes;
import com.aspose.slides.internal.styledata.StyleEntry;
import com.aspose.slides.internal.styling.CssStyleFactory;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.StringHelper;

public class HtmlElement extends ElementAttributes implements CssStyledElement {
    public String localName = null;
    private CssStyleFactory styleFactory;
    private boolean isTopLevel;
    private StyleSheet styleSheet;
    private StyleDeclaration inlineStyle;
    private StyleDeclaration computedStyle;
    private Dictionary<String, StyleEntry> attributes = new Dictionary<String, StyleEntry>();
    /**
     * This key is used when a style entry name is null or empty. Other names are lowercased, so
     * this uppercase key never collides with a name such as default_style.
     */
    private String defaultAttributeName = "DEFAULT_STYLE";
    private StylePropertiesWrapper styleWrapper;
    /**
     * Filled on the first getComputedStyle call and never reset in this class.
     */
    private Attributes computedStyleSpec = null;

    /**
     * Elements built through this constructor are top-level, so accept gives them
     * visitTopLevelStart and visitTopLevelEnd.
     */
    public HtmlElement(XmlExternalId name, XmlDocument2 document) {
        this(name, document, true);
        isTopLevel = true;
    }

    public HtmlElement(XmlExternalId name, XmlDocument2 document, boolean isTopLevel) {
        super(name, document);
        this.isTopLevel = isTopLevel;
    }

    /**
     * A null computed style or display kind 21 skips this element and its entire subtree, with no
     * start or end callback. Otherwise the start and end callbacks bracket the children, and the
     * top-level pair is used when isTopLevel is set.
     */
    public void accept(HtmlVisitor visitor) {
        if (getComputedStyle() == null) {
            return;
        }

        if (getComputedStyle().getDisplay().getKind() == 21) {
            return;
        }

        if (isTopLevel) {
            visitor.visitTopLevelStart(this);
        } else {
            visitor.visitStart(this);
        }

        visitChildren(visitor);

        if (isTopLevel) {
            visitor.visitTopLevelEnd(this);
        } else {
            visitor.visitEnd(this);
        }
    }

    public final void visitChildren(HtmlVisitor visitor) {
        // Children are suppressed when this element's display kind is 6 or 7 and its parent's kind
        // is between 8 and 15. In that case the cast requires the parent to be an HtmlElement.
        if ((getComputedStyle().getDisplay().getKind() == 6 || getComputedStyle().getDisplay().getKind() == 7) &&
                (getParent() != null)) {
            switch (((HtmlElement) getParent()).getComputedStyle().getDisplay().getKind()) {
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    return;
                default:
                    break;
            }
        }

        // Siblings are visited in document order; a node that is neither an HtmlElement nor
        // XmlCharacterData gets no callback.
        for (Node2 child = getFirstChild(); child != null; child = child.getNextSibling()) {
            HtmlElement element = TypeHelper.as(child, HtmlElement.class);
            if (element != null)
                element.accept(visitor);
            else {
                XmlCharacterData node = TypeHelper.as(child, XmlCharacterData.class);
                if (node != null) {
                    visitor.visitCharacterData(node);
                }
            }
        }
    }

    public final Attributes getComputedStyle() {
        if (computedStyleSpec == null)
            return computedStyleSpec = Attributes.create(this);
        else
            return computedStyleSpec;
    }

    public final HtmlElement getParentElement() {
        return TypeHelper.as(getParentNode(), HtmlElement.class);
    }

    /**
     * Starts at the parent and climbs only while the parents are HtmlElements, returning the first
     * that is an instance of cls, or null. A parent that is not an HtmlElement ends the search.
     */
    public final <T> T findAncestor(Class<T> cls) {
        for (HtmlElement b = getParentElement(); b != null; b = b.getParentElement()) {
            T found = TypeHelper.as(b, cls);
            if (found != null) {
                return found;
            }
        }

        return null;
    }

    /**
     * Unlike findAncestor, this climbs through getParentDomNode, so nodes that are not
     * HtmlElements are tested too and do not end the walk.
     */
    public final <T> T findInTree(Class<T> cls) {
        for (XmlNodeBase c = getParent(); c != null; c = c.getParentDomNode()) {
            T found = TypeHelper.as((Object) c, cls);
            if (found != null) {
                return found;
            }

        }

        return null;
    }


    /**
     * Returns the zero-based position of this element in the sequence, compared with equals; for
     * [a, this] it returns 1. A null entry met before a match ends the search with -1, and so does
     * reaching the end.
     */
    protected final int indexOfNode(IGenericEnumerable<XmlElementBase> nodeList) {
        int i = -1;

        IGenericEnumerator<XmlElementBase> nodeEnum = nodeList.iterator();
        while (nodeEnum.hasNext()) {
            Object node = nodeEnum.next();
            if (node != null) {
                i++;

                if (((XmlElementBase) node).equals(this)) {
                    return i;
                }
            } else {
                return -1;
            }
        }

        return -1;
    }

    /**
     * Adds the named node only when flag is true and the name is absent, and removes it only when
     * flag is false and the name is present, so repeated calls with the same flag change nothing.
     */
    protected final void toggleAttribute(String name, boolean flag) {
        if (flag && !getAttributeNodes().contains(name)) {
            getAttributeNodes().add(TypeHelper.as
                    (getDocument().createProcessingInstruction(name), XmlAttributeNode.class));
        } else if (!flag && getAttributeNodes().contains(name)) {
            getAttributeNodes().remove(name);
        }
    }

    /**
     * Requires the owner document to be a StyledDocument; the factory is cached after the first
     * call.
     */
    public final CssStyleFactory getStyleFactory() {
        if (styleFactory == null)
            styleFactory = ((StyledDocument) getDocument()).getCssFactory();

        return styleFactory;
    }

    @Override
    public final StyleDeclaration getStyle2() {
        // The style is parsed once and cached, and this method does not re-read later edits to the
        // style attribute. An element with no style attribute, or whose value is null, is parsed
        // from the empty string.
        if (computedStyle == null) {
            if (!hasAttribute("style")) {
                computedStyle = getStyleFactory().parseStyle(com.aspose.slides.ms.System.StringHelper.EMPTY, this);

            } else {
                String styleAttr = getAttributeValue("style");

                if (styleAttr == null) {
                    styleAttr = com.aspose.slides.ms.System.StringHelper.EMPTY;
                }

                String normalized = styleAttr;

                //IF WE HAVE SYMBOL & - CHANGE IT TO "
                if (StringHelper.indexOf(normalized, '&') != -1) {
                    // Only the &quot; entity is decoded. For example,
                    // font-family:&quot;Arial&quot; becomes font-family:"Arial", while other
                    // entities pass through unchanged.
                    normalized = StringHelper.replace(normalized, "&quot;", "\"");
                }

                computedStyle = getStyleFactory().parseStyle(normalized, this);
            }
        }

        return computedStyle;
    }

    @Override
    public final StyleEntry getAttribute2(String name) {
        // Null or empty names map to defaultAttributeName, and other names are lowercased with the
        // invariant culture; a missing key returns null rather than throwing.
        String key = null;

        if (StringHelper.isNullOrEmpty(name)) {
            key = this.defaultAttributeName;
        } else {
            key = StringHelper.toLowerInvariant(name);
        }

        if (attributes.containsKey(key)) {
            return attributes.get_Item(key);
        }

        return null;
    }

    @Override
    public final void setAttribute(String name, StyleEntry value) {
        String key = null;

        if (StringHelper.isNullOrEmpty(name)) {
            key = this.defaultAttributeName;
        } else {
            key = StringHelper.toLowerInvariant(name);
        }

        if (attributes.containsKey(key)) {
            attributes.set_Item(key, value);
        } else {
            attributes.addItem(key, value);
        }
    }

    @Override
    public final StyleDeclaration getStyleDeclaration() {
        // Created once through the factory and shared with getStyleWrapper.
        if (inlineStyle == null) {
            inlineStyle = getStyleFactory().createStyle((CssStyledElement) this);
        }

        return inlineStyle;
    }

    public final StyleProperties getStyleWrapper() {
        // The wrapper is built around getStyleDeclaration, and both are cached, so the wrapper and
        // the declaration stay the same pair for this element.
        if (styleWrapper == null) {
            styleWrapper = new StylePropertiesWrapper(getStyleDeclaration());
        }

        return styleWrapper;
    }

    @Override
    public final StyleSheet getStyleSheet() {
        // Created lazily once per element and then reused.
        if (styleSheet == null) {
            styleSheet = getStyleFactory().createStyleSheet(this);
        }

        return styleSheet;
    }
}
