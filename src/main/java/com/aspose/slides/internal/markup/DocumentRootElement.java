/*
 * Reads and writes an element that holds a display flag, up to six declaration blocks, an ordered
 * run of body children and three region lists. Both constructors call init, so display starts true
 * and the child list exists before any reading. elementKeys is the one name table used in both
 * directions. The constructor maps a local name to its index to choose a field, and writeElement
 * maps a stored child's name back to the same index to choose its cast and namespace. Output order
 * is fixed by writeElement, not by the order of the input.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.MarkupWriter;

import java.util.Iterator;

public class DocumentRootElement extends XmlElement {
    /**
     * Defaults to true in init; only a false value is ever written back, see writeElement.
     */
    private boolean display;
    /**
     * These six are single-valued declaration blocks. Each stays null unless its element is read,
     * and a repeated element replaces the earlier one because the handler simply reassigns the
     * field.
     */
    private TrackedChangesElement trackedChanges;
    private VariableDeclListElement variableDecls;
    private SequenceListElement sequenceDecls;
    private UserFieldDeclsElement userFieldDecls;
    private DdeConnectionsElement ddeConnections;
    private AlphabeticalIndexAutoMarkFileElement alphabeticalIndexAutoMark;
    /**
     * Body children in stored order, each tagged with the local name it was read under. The tag
     * later picks the cast and is reused as the output element name, which is how the three
     * TextChangeIdElement kinds stay distinct.
     */
    private List<ChildEntry> children;
    /**
     * These are written last, under the style namespace. Like the declaration fields, each stays
     * null unless read, and a repeat overwrites it.
     */
    private CommentTextList regionLeft;
    private CommentTextList regionCenter;
    private CommentTextList regionRight;


    /**
     * Reads attributes first, then child elements. init must run before readChildren because the
     * child handler appends to children.
     */
    public DocumentRootElement(final XmlReaderBase reader) {
        init();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only index 0 is an attribute here. Any other name, even one equal to a child
                // key, falls to default and is not claimed.
                switch(elementKeys.indexOf(name)) {
                    case 0:
                        display = XmlConvert.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handleChild(XmlReaderBase current) {
                // The elementKeys index chooses the target: 1 to 6 fill declaration fields, 7 to
                // 22 append to children, and 23 to 25 fill region fields. For example, a child
                // named "table" gives 10, so a TableElement is parsed and stored as
                // ChildEntry("table", ...).
                switch(elementKeys.indexOf(reader.getLocalName())) {
                    case 1:
                        trackedChanges = new TrackedChangesElement(reader);
                        return true;
                    case 2:
                        variableDecls = new VariableDeclListElement(reader);
                        return true;
                    case 3:
                        sequenceDecls = new SequenceListElement(reader);
                        return true;
                    case 4:
                        userFieldDecls = new UserFieldDeclsElement(reader);
                        return true;
                    case 5:
                        ddeConnections = new DdeConnectionsElement(reader);
                        return true;
                    case 6:
                        alphabeticalIndexAutoMark = new AlphabeticalIndexAutoMarkFileElement(reader);
                        return true;
                    case 7:
                        {
                            HeadingElement e = new HeadingElement(reader);
                            // The stored name must equal the matching elementKeys entry, or
                            // writeElement finds no case for it and silently skips the child.
                            children.addItem(new ChildEntry("h", e));
                            return true;
                        }
                    case 8:
                        {
                            TextRun e = new TextRun(reader);
                            children.addItem(new ChildEntry("p", e));
                            return true;
                        }
                    case 9:
                        {
                            ListElement e = new ListElement(reader);
                            children.addItem(new ChildEntry("list", e));
                            return true;
                        }
                    case 10:
                        {
                            TableElement e = new TableElement(reader);
                            children.addItem(new ChildEntry("table", e));
                            return true;
                        }
                    case 11:
                        {
                            SectionElement e = new SectionElement(reader);
                            children.addItem(new ChildEntry("section", e));
                            return true;
                        }
                    case 12:
                        {
                            TableOfContentElement e = new TableOfContentElement(reader);
                            children.addItem(new ChildEntry("table-of-content", e));
                            return true;
                        }
                    case 13:
                        {
                            IllustrationIndexElement e = new IllustrationIndexElement(reader);
                            children.addItem(new ChildEntry("illustration-index", e));
                            return true;
                        }
                    case 14:
                        {
                            TableIndexElement e = new TableIndexElement(reader);
                            children.addItem(new ChildEntry("table-index", e));
                            return true;
                        }
                    case 15:
                        {
                            ObjectIndexElement e = new ObjectIndexElement(reader);
                            children.addItem(new ChildEntry("object-index", e));
                            return true;
                        }
                    case 16:
                        {
                            UserIndexElement e = new UserIndexElement(reader);
                            children.addItem(new ChildEntry("user-index", e));
                            return true;
                        }
                    case 17:
                        {
                            AlphabeticalIndexElement e = new AlphabeticalIndexElement(reader);
                            children.addItem(new ChildEntry("alphabetical-index", e));
                            return true;
                        }
                    case 18:
                        {
                            BibliographyElement e = new BibliographyElement(reader);
                            children.addItem(new ChildEntry("bibliography", e));
                            return true;
                        }
                    case 19:
                        {
                            IndexTitleElement e = new IndexTitleElement(reader);
                            children.addItem(new ChildEntry("index-title", e));
                            return true;
                        }
                    case 20:
                        {
                            // Three names share TextChangeIdElement, and only the ChildEntry name
                            // tells change, change-start and change-end apart on output.
                            TextChangeIdElement e = new TextChangeIdElement(reader);
                            children.addItem(new ChildEntry("change", e));
                            return true;
                        }
                    case 21:
                        {
                            TextChangeIdElement e = new TextChangeIdElement(reader);
                            children.addItem(new ChildEntry("change-start", e));
                            return true;
                        }
                    case 22:
                        {
                            TextChangeIdElement e = new TextChangeIdElement(reader);
                            children.addItem(new ChildEntry("change-end", e));
                            return true;
                        }
                    case 23:
                        // Regions sit in fields, not in children, so their position among the body
                        // children is lost on write.
                        regionLeft = new CommentTextList(reader);
                        return true;
                    case 24:
                        regionCenter = new CommentTextList(reader);
                        return true;
                    case 25:
                        regionRight = new CommentTextList(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }


    /**
     * Builds an empty element: display true, no declarations, no children and no regions.
     */
    public DocumentRootElement() {
        init();
    }


    /**
     * Shared by both constructors. The reading constructor relies on children being non-null
     * before child parsing starts.
     */
    private void init() {
        display = true;
        children = new List<ChildEntry>();
    }


    @Override
    public void writeElement(String ns, MarkupWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // The attribute is emitted only when display is false, so the ternary always yields
        // "false" here. A true flag is shown by omitting the attribute, which matches the init
        // default.
        if (!display) {
            writer.writeAttributeString("style:display", display? "true": "false");
        }
        // The declaration names written here are fixed literals, and each block is written only
        // when non-null.
        if (trackedChanges != null) {
            trackedChanges.writeElement("text", writer, "tracked-changes");
        }
        if (variableDecls != null) {
            variableDecls.writeElement("text", writer, "variable-decls");
        }
        if (sequenceDecls != null) {
            sequenceDecls.writeElement("text", writer, "sequence-decls");
        }
        if (userFieldDecls != null) {
            userFieldDecls.writeElement("text", writer, "user-field-decls");
        }
        if (ddeConnections != null) {
            ddeConnections.writeElement("text", writer, "dde-connection-decls");
        }
        if (alphabeticalIndexAutoMark != null) {
            alphabeticalIndexAutoMark.writeElement("text", writer, "alphabetical-index-auto-mark-file");
        }
        // Iterates in insertion order, which is the reading order for a parsed element.
        Iterator<ChildEntry> iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                ChildEntry e = iterator.next();
                // Looks the stored name up again. A name outside 7 to 22 matches no case, and that
                // child is not written.
                switch(elementKeys.indexOf(e.getName())) {
                    case 7:
                        ((HeadingElement)e.getElement()).writeElement("text", writer, e.getName());
                        break;
                    case 8:
                        ((TextRun)e.getElement()).writeElement("text", writer, e.getName());
                        break;
                    case 9:
                        ((ListElement)e.getElement()).writeElement("text", writer, e.getName());
                        break;
                    case 10:
                        ((TableElement)e.getElement()).writeElement("table", writer, e.getName());
                        break;
                    case 11:
                        ((SectionElement)e.getElement()).writeElement("text", writer, e.getName());
                        break;
                    case 12:
                        ((TableOfContentElement)e.getElement()).writeElement("text", writer, e.getName());
                        break;
                    case 13:
                        ((IllustrationIndexElement)e.getElement()).writeElement("text", writer, e.getName());
                        break;
                    case 14:
                        ((TableIndexElement)e.getElement()).writeElement("text", writer, e.getName());
                        break;
                    case 15:
                        ((ObjectIndexElement)e.getElement()).writeElement("text", writer, e.getName());
                        break;
                    case 16:
                        ((UserIndexElement)e.getElement()).writeElement("text", writer, e.getName());
                        break;
                    case 17:
                        ((AlphabeticalIndexElement)e.getElement()).writeElement("text", writer, e.getName());
                        break;
                    case 18:
                        ((BibliographyElement)e.getElement()).writeElement("text", writer, e.getName());
                        break;
                    case 19:
                        ((IndexTitleElement)e.getElement()).writeElement("text", writer, e.getName());
                        break;
                    case 20:
                        ((TextChangeIdElement)e.getElement()).writeElement("text", writer, e.getName());
                        break;
                    case 21:
                        ((TextChangeIdElement)e.getElement()).writeElement("text", writer, e.getName());
                        break;
                    case 22:
                        ((TextChangeIdElement)e.getElement()).writeElement("text", writer, e.getName());
                        break;
                }
            }
        } finally {
            // The list's iterator may hold resources that need releasing.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Regions are written after all body children, under the style namespace.
        if (regionLeft != null) {
            regionLeft.writeElement("style", writer, "region-left");
        }
        if (regionCenter != null) {
            regionCenter.writeElement("style", writer, "region-center");
        }
        if (regionRight != null) {
            regionRight.writeElement("style", writer, "region-right");
        }
        writer.writeEndElement();
    }


    /**
     * Positional table shared by the attribute handler, the child handler and writeElement. The
     * case numbers in all three depend on this order, so inserting or reordering an entry shifts
     * every later index and must be matched in each switch.
     */
    private static final StringSwitchMap elementKeys = new StringSwitchMap(
        "style:display",
        "tracked-changes",
        "variable-decls",
        "sequence-decls",
        "user-field-decls",
        "dde-connection-decls",
        "alphabetical-index-auto-mark-file",
        "h",
        "p",
        "list",
        "table",
        "section",
        "table-of-content",
        "illustration-index",
        "table-index",
        "object-index",
        "user-index",
        "alphabetical-index",
        "bibliography",
        "index-title",
        "change",
        "change-start",
        "change-end",
        "region-left",
        "region-center",
        "region-right");
}
