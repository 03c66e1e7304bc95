/*
 * Represents an HTML document tree: it finds HTML, HEAD, BODY, TITLE and FRAMESET by walking down
 * from the HTML element, and builds element collections from tag and attribute rules.
 * normalizeDocument reshapes any tree into HTML with HEAD and BODY, sorting head-type tags into
 * HEAD and other elements into BODY, then runs fixNode over BODY to repair misplaced table parts,
 * list items and nested BODY elements before the base normalization. Style and tag output go
 * through a Writer that setWriter must supply, and computed values can be stored by name in a
 * table.
 */
package com.aspose.p7cce53cf.p6a2feef8.html;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Hashtable;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.lang.ElementKindMap;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.p7cce53cf.p6a2feef8.HtmlElement;
import com.aspose.p7cce53cf.p6a2feef8.HtmlNodeVisitor;
import com.aspose.markup.dom.css.DocumentStyleSheets;
import com.aspose.markup.core.nodes.Container;
import com.aspose.markup.core.nodes.DomImplementation;
import com.aspose.markup.core.nodes.Element2;
import com.aspose.markup.core.nodes.Node2;
import com.aspose.markup.core.nodes.NodeList2;
import com.aspose.markup.util.ArgumentGuard;
import com.aspose.colors.HtmlDocumentBase;
import com.aspose.colors.StyleSheets;
import com.aspose.colors.Scripts;
import com.aspose.css.CssStyleDeclaration;
import com.aspose.css.StyledElement;
import com.aspose.css.ScriptCollection;
import com.aspose.pf4dd765c.styles.Writer;
import com.aspose.css.styles.StyleDeclarationFactory;
import com.aspose.css.styles.computed.ComputedValues;

public class HtmlDocument extends Container implements HtmlDocumentBase {
    /**
     * Holds ComputedValues under keys built by getNamedItem and setNamedItem; null and empty names
     * share defaultKey.
     */
    private Hashtable namedItems = new Hashtable();
    private String defaultKey = "DEFAULT_ELEMENT";
    private StyleDeclarationFactory nodeFactory = new StyleDeclarationFactory();
    private Writer writer;
    private String baseHref;
    private StyleSheets styleSheets;
    private Scripts scripts;
    /**
     * Tags that normalizeDocument sorts into HEAD; the index a tag gets from this map selects the
     * switch cases there.
     */
    private final static ElementKindMap HEAD_ELEMENTS = new ElementKindMap("BASE", "COMMAND", "LINK", "META", "STYLE",
            "TITLE");

    public HtmlDocument(DomImplementation factory) {
        super(factory);
    }

    public String getTitle() {
        HtmlElement title = findTitleElement();
        return title == null ? null : title.getText();
    }

    public void setTitle(String value) {
        HtmlElement title = findTitleElement();
        // With no TITLE under HTML > HEAD the value is dropped and no TITLE element is created.
        if (title == null) {
            return;
        }
        title.setText(value);
    }

    /**
     * Searches only the path HTML > HEAD > TITLE, so a TITLE placed directly under HTML or inside
     * BODY is not found.
     */
    private HtmlElement findTitleElement() {
        Element2 html = getElementByName("HTML");
        if (html == null) {
            return null;
        }
        Element2 head = html.getChildByName("HEAD");
        if (head == null) {
            return null;
        }
        return TypeHelper.tryCast(head.getChildByName("TITLE"), HtmlElement.class);
    }

    public String getManifest() {
        return null;
    }

    public String getVersion() {
        return null;
    }

    public String getProfile() {
        return null;
    }

    public BodyElement getBody() {
        Element2 html = getElementByName("HTML");
        if (html == null) {
            return null;
        }
        return TypeHelper.tryCast(html.getChildByName("BODY"), BodyElement.class);
    }

    public void setBody(BodyElement b) {
        // The cast below needs an HTML element of type HtmlRootElement, which normalizeDocument
        // creates when missing. An existing BODY is replaced in its place; otherwise the new one
        // goes last under HTML.
        ArgumentGuard.notNull(b, "value");
        HtmlRootElement html = (HtmlRootElement) getElementByName("HTML");
        BodyElement oldb = getBody();
        if (oldb != null) {
            html.replace(oldb, b);
        } else {
            html.appendChild(b);
        }
    }

    public FramesetElement getFrameset() {
        Element2 html = getElementByName("HTML");
        if (html == null) {
            return null;
        }
        return TypeHelper.tryCast(html.getChildByName("FRAMESET"), FramesetElement.class);
    }

    public HtmlCollection getImages() {
        return new NodeListCollection(getElementsByTagName("IMG"));
    }

    public HtmlCollection getApplets() {
        // Keys are tag names and values are lists of attribute/value pairs for getElementsByRules:
        // APPLET has no list, OBJECT carries two classid values and EMBED three type values.
        Dictionary dic = new Dictionary(2);
        dic.addItem("APPLET", null);
        List list = new List(2);
        list.addItem(new KeyValuePair("classid", "clsid:CAFEEFAC-00"));
        list.addItem(new KeyValuePair("classid", "clsid:8AD9C840-044E-11D1-B3E9-00805F499D93"));
        dic.addItem("OBJECT", list);
        list = new List(3);
        list.addItem(new KeyValuePair("type", "application/x-java-applet"));
        list.addItem(new KeyValuePair("type", "application/x-java-bean"));
        list.addItem(new KeyValuePair("type", "application/x-java-vm"));
        dic.addItem("EMBED", list);
        return new NodeListCollection(getElementsByRules(dic));
    }

    public HtmlCollection getLinks() {
        // A is listed with an href entry whose value is null and AREA with no list; getAnchors
        // builds the same shape with only A and a name entry.
        Dictionary dic = new Dictionary(2);
        List list = new List();
        list.add(new KeyValuePair("href", null));
        dic.addItem("A", list);
        dic.addItem("AREA", null);
        return new NodeListCollection(getElementsByAttributes(dic));
    }

    public HtmlCollection getForms() {
        return new NodeListCollection(getElementsByTagName("FORM"));
    }

    public HtmlCollection getAnchors() {
        Dictionary dic = new Dictionary(1);
        List list = new List();
        list.add(new KeyValuePair("name", null));
        dic.addItem("A", list);
        return new NodeListCollection(getElementsByAttributes(dic));
    }

    public String getBaseHref() {
        return baseHref;
    }

    public void setBaseHref(String value) {
        baseHref = value;
    }

    public void onStart() {
    }

    public void onEnd() {
    }

    public void setVersion(String value) {
    }

    public void setProfile(String value) {
    }

    public NodeList2 findElementsByTagName(String qualifiedName) {
        return getElementsByTagName(qualifiedName);
    }

    public void accept(HtmlNodeVisitor visitor) {
        // Traverses only when the document element is an HtmlElement; otherwise the visitor gets
        // no calls.
        HtmlElement root = TypeHelper.tryCast(getDocumentElement(), HtmlElement.class);

        if (root != null) {
            root.accept(visitor);
        }
    }

    // Brings the tree into HTML > HEAD, BODY shape and repairs misnested elements.
    @Override
    public void normalizeDocument() {
        HtmlRootElement html = null;

        // With no children there is nothing to search, and a new HTML element is built below.
        if (getFirstChild() != null) {
            html = TypeHelper.tryCast(getElementByName("HTML"), HtmlRootElement.class);
        }

        if (html == null) {
            html = (HtmlRootElement) createElement("HTML");
            // Moves every element and text child (DOM node types 1 and 3) into the new root,
            // NodeIterator resuming from the previous child after each move; other node types stay
            // at document level.
            NodeIterator it = new NodeIterator(this);

            while (it.hasNext()) {
                if (it.getCurrent().getNodeType() == 1 || it.getCurrent().getNodeType() == 3) {
                    html.appendChild(it.getCurrent());
                }
            }

            // Appended after the moves, so the new root follows any node left at document level.
            appendChild(html);
        }

        // After a move, n steps back to the previous sibling, or to null so that the loop restarts
        // at the first child, and continues from the node that followed it.
        for (Node2 n = getFirstChild(); n != null; n = n == null ? getFirstChild() : n.getNextSibling()) {
            if (n != html && (n.getNodeType() == 1 || n.getNodeType() == 3)) {
                Node2 previous = n.getPreviousSibling();
                html.appendChild(n);

                n = previous;
            }
        }

        // Unwrap HTML elements nested inside the root one.
        NodeList2 innerHtmlList = html.getDescendantsByTagName("HTML");
        // Takes item 0 until none are left, so the loop ends only because innerHtmlList reflects
        // each removal; a nested HTML's children are lifted in order in front of it before it is
        // removed.
        while (innerHtmlList.getLength() != 0) {
            Node2 h = innerHtmlList.item(0);
            while (h.getFirstChild() != null) {
                h.getParentNode().insertBefore(h.getFirstChild(), h);
            }

            h.getParentNode().removeChild(h);
        }

        BodyElement body = TypeHelper.tryCast(html.getChildByName("BODY"), BodyElement.class);
        FramesetElement frame = TypeHelper.tryCast(html.getChildByName("FRAMESET"), FramesetElement.class);

        // A FRAMESET stands in for a body, so none is created; body then stays null and the later
        // steps that fill or fix BODY are skipped.
        if (body == null && frame == null) {
            body = (BodyElement) createElement("BODY");
            // Every child of html except head-type elements, text included, moves into the new
            // BODY, which is then appended last under html.
            NodeIterator it = new NodeIterator(html);

            while (it.hasNext()) {
                if (it.getCurrent().getNodeType() == 1) {
                    Element2 el = (Element2) it.getCurrent();

                    switch (HEAD_ELEMENTS.indexOf(el.getTagName())) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            continue;
                        default:
                            break;
                    }
                }

                body.appendChild(it.getCurrent());
            }

            html.appendChild(body);
        }

        HeadElement head = TypeHelper.tryCast(html.getChildByName("HEAD"), HeadElement.class);

        if (head == null) {
            // A new HEAD goes first under html so that it precedes BODY.
            head = (HeadElement) createElement("HEAD");
            if (html.getFirstChild() != null) {
                html.insertBefore(head, html.getFirstChild());
            } else {
                html.appendChild(head);
            }
        }

        // Second sweep over html's children: head-type tags (cases 0 to 5) move into HEAD, and any
        // other element except HEAD and BODY goes to the front of BODY in document order. Example:
        // html [HEAD, P, BODY[X], DIV] gives BODY [P, DIV, X], since P is inserted first, lastNode
        // becomes P, and DIV is inserted after it.
        NodeIterator newBody = new NodeIterator(html);
        Element2 lastNode = null;

        while (newBody.hasNext()) {
            if (newBody.getCurrent().getNodeType() != 1) {
                continue;
            }

            Element2 el = TypeHelper.tryCast(newBody.getCurrent(), Element2.class);

            switch (HEAD_ELEMENTS.indexOf(el.getTagName())) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    head.appendChild(el);
                    break;
                default:
                    if (el != body && el != head && body != null) {
                        if (lastNode == null) {
                            body.insertBefore(el, body.getFirstChild());
                        } else {
                            body.insertAfter(el, lastNode);
                        }

                        lastNode = el;
                    }

                    break;
            }
        }

        if (body != null) {
            // Pulls whatever still follows BODY under html into BODY, one last child at a time,
            // until BODY is html's last child.
            while (html.getLastChild() != body) {
                body.appendChild(html.getLastChild());
            }

            // Each element directly in BODY is passed to fixNode with BODY as its parent.
            body = getBody();
            newBody = new NodeIterator(body);

            while (newBody.hasNext()) {
                if (newBody.getCurrent().getNodeType() == 1) {
                    fixNode((Element2) newBody.getCurrent(), body, body, head);
                }
            }
        }

        super.normalizeDocument();
    }

    // Moves or unwraps a node that cannot stay below its current parent, then recurses into its children.
    private void fixNode(Element2 node, Element2 fatherNode, Element2 body, Element2 head) {
        if (node.getTagName().equals("HTML")) {
            Node2 n = node.getFirstChild();

            while (n != null) {
                if (n.getFirstChild().getNodeType() == 1) {
                    Node2 parent = n.getParentNode();
                    fixNode((Element2) n, (Element2) parent, body, head);
                }

                n = n.getNextSibling();
            }
        }

        // A BODY below the real one is unwrapped: each child is lifted in front of it into
        // fatherNode, lifted elements are fixed against fatherNode, and the emptied BODY is
        // removed. The early return skips the child walk because the node is detached.
        if (StringHelper.areEqual(node.getTagName(), "BODY")) {
            while (node.getFirstChild() != null) {
                Element2 lastNode = null;

                if (node.getFirstChild().getNodeType() == 1) {
                    lastNode = (Element2) node.getFirstChild();
                }

                // lastNode is captured before the move because getFirstChild points at the next
                // child afterwards.
                fatherNode.insertBefore(node.getFirstChild(), node);

                if (lastNode != null) {
                    fixNode(lastNode, fatherNode, body, head);
                }
            }

            fatherNode.removeChild(node);

            return;
        }

        String nodeName = node.getTagName();
        String fatherNodeName = fatherNode.getTagName();

        // Pairs that cannot nest (LI in LI; TD in TD or TH; TH in TH; TR in TD, TH or TR; DD in DT
        // or DD; DT in DD) are resolved by appending node as the last child of its grandparent.
        // Example: UL > LI(a) > LI(b) becomes UL > LI(a), LI(b), with b after any later siblings
        // of a.
        if (StringHelper.areEqual(nodeName, "LI") && StringHelper.areEqual(fatherNodeName, "LI") || StringHelper.areEqual(nodeName, "TD")
                && StringHelper.areEqual(fatherNodeName, "TH") || StringHelper.areEqual(nodeName, "TD") && StringHelper.areEqual(fatherNodeName, "TD")
                || StringHelper.areEqual(nodeName, "TH") && StringHelper.areEqual(fatherNodeName, "TH") || StringHelper.areEqual(nodeName, "TR")
                && StringHelper.areEqual(fatherNodeName, "TD") || StringHelper.areEqual(nodeName, "TR") && StringHelper.areEqual(fatherNodeName, "TH")
                || StringHelper.areEqual(nodeName, "TR") && StringHelper.areEqual(fatherNodeName, "TR") || StringHelper.areEqual(nodeName, "DD")
                && StringHelper.areEqual(fatherNodeName, "DT") || StringHelper.areEqual(nodeName, "DD") && StringHelper.areEqual(fatherNodeName, "DD")
                || StringHelper.areEqual(nodeName, "DT") && StringHelper.areEqual(fatherNodeName, "DD")) {
            Node2 newNode = fatherNode.getParentNode().appendChild(node);

            // node and fatherNode are taken from the moved node so that the checks below test its
            // new parent.
            node = (Element2) newNode;
            fatherNode = (Element2) newNode.getParentNode();
        }

        // A TR directly in a TableElement moves into its table body, with a TBODY appended first
        // when getTableBody returns null; under any other non-section parent the row is unwrapped
        // into that parent and removed.
        if (node instanceof TableRowElement) {
            if (!(fatherNode instanceof TableSectionElement)) {
                if (fatherNode instanceof TableElement) {
                    TableElement table = TypeHelper.tryCast(fatherNode, TableElement.class);

                    if (table.getTableBody() == null) {
                        fatherNode.appendChild(createElement("TBODY"));
                    }

                    table.getTableBody().appendChild(node);
                } else {
                    while (node.getFirstChild() != null) {
                        Element2 lastNode = null;

                        if (node.getFirstChild().getNodeType() == 1) {
                            lastNode = (Element2) node.getFirstChild();
                        }

                        fatherNode.insertBefore(node.getFirstChild(), node);

                        if (lastNode != null) {
                            fixNode(lastNode, fatherNode, body, head);
                        }
                    }

                    fatherNode.removeChild(node);
                }
            }
        } else if (node instanceof TableCellElement && !(fatherNode instanceof TableRowElement)) {
            if (fatherNode instanceof TableSectionElement) {
                // A cell directly in a section gets a new TR at its position, and the loop gathers
                // it and the TD siblings right after it. Example: TBODY [TD a, TD b, TR c] becomes
                // TBODY [TR[TD a, TD b], TR c]; a TH or text node between cells stops the
                // gathering.
                Node2 tr = createElement("TR");

                fatherNode.insertBefore(tr, node);
                Node2 cell = node;

                // Move this cell and the TD cells following it into the new row.
                while (true) {
                    // The next sibling is read before appendChild moves cell, since after the move
                    // cell sits inside the new row.
                    Node2 del = cell.getNextSibling();
                    tr.appendChild(cell);

                    if (del == null || del.getNodeType() != 1 || !"TD".equals(((Element2) del).getTagName())) {
                        break;
                    }

                    cell = del;
                }
            } else if (fatherNode instanceof TableElement) {
                // A cell directly in a table moves into the table body, created as TBODY when
                // missing, without a row of its own.
                TableElement table = TypeHelper.tryCast(fatherNode, TableElement.class);

                if (table.getTableBody() == null) {
                    fatherNode.appendChild(createElement("TBODY"));
                }

                table.getTableBody().appendChild(node);
            } else {
                // A cell under any other parent is unwrapped into that parent and removed.
                while (node.getFirstChild() != null) {
                    Element2 lastNode = null;

                    if (node.getFirstChild().getNodeType() == 1) {
                        lastNode = (Element2) node.getFirstChild();
                    }

                    fatherNode.insertBefore(node.getFirstChild(), node);

                    if (lastNode != null) {
                        fixNode(lastNode, fatherNode, body, head);
                    }
                }

                fatherNode.removeChild(node);
            }
        }

        // Walks node's remaining children with node as their parent; after an unwrap node has no
        // children left, so this walk ends at once.
        NodeIterator n2 = new NodeIterator(node);

        while (n2.hasNext()) {
            if (n2.getCurrent().getNodeType() == 1) {
                fixNode((Element2) n2.getCurrent(), node, body, head);
            } else if (n2.getCurrent().getNodeType() == 3) {
                // Text directly inside a row is moved in front of its table.
                TableRowElement row = TypeHelper.tryCast(node, TableRowElement.class);

                if (row != null) {
                    TableElement table = row.findAncestor(TableElement.class);
                    if (table != null && table.getParentElement() != null) {
                        // With no table ancestor, or a table lacking a parent element, the text
                        // stays in the row.
                        table.getParentElement().insertBefore(n2.getCurrent(), table);
                    }
                }
            }
        }
    }

    @Override
    public StyleSheets getStyleSheets() {
        // Created on first call and cached, so later calls return the same DocumentStyleSheets.
        if (styleSheets == null) {
            styleSheets = new DocumentStyleSheets(this);
        }

        return styleSheets;
    }

    @Override
    public CssStyleDeclaration getOverrideStyle(Element2 element, String pseudoElt) {
        // element must be a StyledElement; its inline style is what gets returned.
        return ((StyledElement) element).getInlineStyle();
    }

    @Override
    public Writer getWriter() {
        return writer;
    }

    public void setWriter(Writer value) {
        writer = value;
    }

    @Override
    public ComputedValues getNamedItem(String name) {
        // Null and empty names both map to defaultKey, so they read and write the same entry;
        // other names go through StringHelper.normalize, and a key not in the table yields null.
        String key;
        if (StringHelper.isNullOrEmpty(name)) {
            key = defaultKey;
        } else {
            key = StringHelper.normalize(name);
        }

        if (namedItems.containsKey(key)) {
            return (ComputedValues) namedItems.get_Item(key);
        }

        return null;
    }

    @Override
    public void setNamedItem(String name, ComputedValues item) {
        String key;
        if (StringHelper.isNullOrEmpty(name)) {
            key = defaultKey;
        } else {
            key = StringHelper.normalize(name);
        }

        // An existing key is overwritten: setNamedItem("", a) then setNamedItem(null, b) leaves
        // only b under defaultKey.
        if (namedItems.containsKey(key)) {
            namedItems.set_Item(key, item);
        } else {
            namedItems.addItem(key, item);
        }
    }

    @Override
    public CssStyleDeclaration getStyle(Element2 element, String pseudo) {
        StyledElement el = (StyledElement) element;
        // Computed values are produced on demand: when the element has none for this pseudo, the
        // writer computes the element and the lookup is repeated, so a writer must have been set
        // through setWriter first.
        ComputedValues node = el.getComputedValues(pseudo);

        if (node == null) {
            getWriter().compute(el);
            node = el.getComputedValues(pseudo);
        }

        return nodeFactory.create(node, writer);
    }

    @Override
    public void writeStartTag(String tagName) {
        // Both tag calls forward to the writer, which setWriter must have supplied.
        writer.startTag(tagName);
    }

    @Override
    public void writeEndTag(String tagName) {
        writer.endTag(tagName);
    }

    public Scripts getScripts() {
        // Created on first call and cached.
        if (scripts == null) {
            scripts = new ScriptCollection(this);
        }

        return scripts;
    }
}
