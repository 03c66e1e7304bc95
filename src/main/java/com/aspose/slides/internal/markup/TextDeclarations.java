/*
 * Reads and writes an element that carries a "style:display" flag, up to six single declaration
 * blocks, an ordered run of body content and three comment-region lists. The reading constructor
 * handles attributes first and then children, routing each child by its index in elementNames.
 * Declaration blocks and regions go into their own fields. Headings, paragraphs, lists, tables,
 * sections, indexes and change markers are appended to children together with their element name.
 * writeElement emits these groups in a fixed order: declarations, then body content in read order,
 * then the left, center and right regions, regardless of where they appeared in the input.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class TextDeclarations extends XmlElement {

    /**
     * Defaults to true and is written only when false, so an absent attribute and true mean the
     * same thing.
     */
    private boolean styleDisplay;
    /**
     * Each declaration field holds at most one block; if the input repeats a block, the later one
     * replaces the earlier.
     */
    private TrackedChangesDecl trackedChanges;
    private VariableDeclListElement variableDecls;
    private SequenceListElement sequenceDecls;
    private UserFieldDeclarations userFieldDecls;
    private DdeConnectionsElement ddeConnectionDecls;
    private AlphabeticalIndexAutoMarkElement alphabeticalIndexAutoMarkFile;
    /**
     * Body content in document order, where each entry pairs the element name with its parsed
     * object so that writeElement can choose the cast and the output name.
     */
    private List<ChildEntry> children;
    /**
     * The region lists are written last, under the "style" prefix, after all body content.
     */
    private CommentTextList regionLeft;
    private CommentTextList regionCenter;
    private CommentTextList regionRight;

    /**
     * One map serves both attributes and children. Index 0 is the only attribute name, 1 to 6 are
     * declaration blocks, 7 to 22 are body content and 23 to 25 are regions. The case numbers in
     * the constructor and in writeElement depend on this order, so inserting or moving a name
     * means renumbering both switches.
     */
    private static final StringSwitchMap elementNames = new StringSwitchMap(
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
            "region-right"
    );

    public TextDeclarations(final XmlReaderBase reader) {
        initialize();
        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                // Only index 0 is taken here; an attribute whose local name equals a child name in
                // the map still returns false.
                switch (elementNames.indexOf(localName)) {
                    case 0:
                        styleDisplay = XmlConvert.toBoolean(value);
                        return true;
                }
                return false;
            }
        });

        forEachChild(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase node) {
                // Matches on the shared reader's current local name; a child named "style:display"
                // (index 0) falls to default like any name not in the map.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 1:
                        // Single blocks are assigned rather than appended, which is why a repeated
                        // block overwrites the earlier one.
                        trackedChanges = new TrackedChangesDecl(reader);
                        break;
                    case 2:
                        variableDecls = new VariableDeclListElement(reader);
                        break;
                    case 3:
                        sequenceDecls = new SequenceListElement(reader);
                        break;
                    case 4:
                        userFieldDecls = new UserFieldDeclarations(reader);
                        break;
                    case 5:
                        ddeConnectionDecls = new DdeConnectionsElement(reader);
                        break;
                    case 6:
                        alphabeticalIndexAutoMarkFile = new AlphabeticalIndexAutoMarkElement(reader);
                        break;
                    // Each body case wraps its locals in braces so that it can declare its own
                    // child variable.
                    case 7: {
                        HeadingElement heading = new HeadingElement(reader);
                        // The stored name is the literal local name; writeElement looks it up
                        // again to choose the branch and passes it on as the element name.
                        children.addItem(new ChildEntry("h", heading));
                        break;
                    }
                    case 8: {
                        TextRun paragraph = new TextRun(reader);
                        children.addItem(new ChildEntry("p", paragraph));
                        break;
                    }
                    case 9: {
                        ListElement child = new ListElement(reader);
                        children.addItem(new ChildEntry("list", child));
                        break;
                    }
                    case 10: {
                        TableElement child = new TableElement(reader);
                        children.addItem(new ChildEntry("table", child));
                        break;
                    }
                    case 11: {
                        SectionElement child = new SectionElement(reader);
                        children.addItem(new ChildEntry("section", child));
                        break;
                    }
                    case 12: {
                        TableOfContent child = new TableOfContent(reader);
                        children.addItem(new ChildEntry("table-of-content", child));
                        break;
                    }
                    case 13: {
                        IllustrationIndex child = new IllustrationIndex(reader);
                        children.addItem(new ChildEntry("illustration-index", child));
                        break;
                    }
                    case 14: {
                        TableIndex child = new TableIndex(reader);
                        children.addItem(new ChildEntry("table-index", child));
                        break;
                    }
                    case 15: {
                        ObjectIndex child = new ObjectIndex(reader);
                        children.addItem(new ChildEntry("object-index", child));
                        break;
                    }
                    case 16: {
                        UserIndex child = new UserIndex(reader);
                        children.addItem(new ChildEntry("user-index", child));
                        break;
                    }
                    case 17: {
                        AlphabeticalIndex child = new AlphabeticalIndex(reader);
                        children.addItem(new ChildEntry("alphabetical-index", child));
                        break;
                    }
                    case 18: {
                        Bibliography child = new Bibliography(reader);
                        children.addItem(new ChildEntry("bibliography", child));
                        break;
                    }
                    case 19: {
                        IndexTitle child = new IndexTitle(reader);
                        children.addItem(new ChildEntry("index-title", child));
                        break;
                    }
                    case 20: {
                        TextChangeIdElement child = new TextChangeIdElement(reader);
                        children.addItem(new ChildEntry("change", child));
                        break;
                    }
                    // change, change-start and change-end all parse into TextChangeIdElement, so
                    // only the stored name tells them apart on output.
                    case 21: {
                        TextChangeIdElement child = new TextChangeIdElement(reader);
                        children.addItem(new ChildEntry("change-start", child));
                        break;
                    }
                    case 22: {
                        TextChangeIdElement child = new TextChangeIdElement(reader);
                        children.addItem(new ChildEntry("change-end", child));
                        break;
                    }
                    // Regions are kept in fields, not in children, so their position relative to
                    // body content is not preserved.
                    case 23:
                        regionLeft = new CommentTextList(reader);
                        break;
                    case 24:
                        regionCenter = new CommentTextList(reader);
                        break;
                    case 25:
                        regionRight = new CommentTextList(reader);
                        break;
                    // Returning false hands unlisted children back to forEachChild; every matched
                    // case reaches the return true after the switch.
                    default:
                        return false;
                }
                return true;

            }
        });
    }

    public TextDeclarations() {
        initialize();
    }

    private void initialize() {
        styleDisplay = true;
        // Both constructors run this, so children exists and styleDisplay has its default before
        // reading starts.
        children = new List<>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // styleDisplay is false inside this branch, so the ternary always yields "false" here.
        if (!this.styleDisplay)
            writer.writeAttributeString("style:display", styleDisplay ? "true" : "false");

        // Declaration blocks are written in the map's order, 1 to 6, each only when present and
        // always under the "text" prefix.
        if (this.trackedChanges != null)
            this.trackedChanges.writeElement("text", writer, "tracked-changes");

        if (this.variableDecls != null)
            this.variableDecls.writeElement("text", writer, "variable-decls");

        if (this.sequenceDecls != null)
            this.sequenceDecls.writeElement("text", writer, "sequence-decls");

        if (this.userFieldDecls != null)
            this.userFieldDecls.writeElement("text", writer, "user-field-decls");

        if (this.ddeConnectionDecls != null)
            this.ddeConnectionDecls.writeElement("text", writer, "dde-connection-decls");

        if (this.alphabeticalIndexAutoMarkFile != null)
            this.alphabeticalIndexAutoMarkFile.writeElement("text", writer, "alphabetical-index-auto-mark-file");

        // Entries come only from the reading constructor, so each name maps to an index from 7 to
        // 22; a name outside that range would match no case and would not be written.
        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                ChildEntry entry = (ChildEntry) iterator.next();
                // For example, an entry named "table" gives index 10, is cast to TableElement and
                // is written as "table:table".
                switch (elementNames.indexOf(entry.getName())) {
                    case 7: {
                        HeadingElement heading = (HeadingElement) entry.getElement();
                        heading.writeElement("text", writer, entry.getName());
                    }
                    break;
                    case 8: {
                        TextRun run = (TextRun) entry.getElement();
                        run.writeElement("text", writer, entry.getName());
                    }
                    break;
                    case 9: {
                        ListElement list = (ListElement) entry.getElement();
                        list.writeElement("text", writer, entry.getName());
                    }
                    break;
                    case 10: {
                        TableElement table = (TableElement) entry.getElement();
                        // Tables are the only body entries written with the "table" prefix; all
                        // others use "text".
                        table.writeElement("table", writer, entry.getName());
                    }
                    break;
                    case 11: {
                        SectionElement section = (SectionElement) entry.getElement();
                        section.writeElement("text", writer, entry.getName());
                    }
                    break;
                    case 12: {
                        TableOfContent toc = (TableOfContent) entry.getElement();
                        toc.writeElement("text", writer, entry.getName());
                    }
                    break;
                    case 13: {
                        IllustrationIndex ii = (IllustrationIndex) entry.getElement();
                        ii.writeElement("text", writer, entry.getName());
                    }
                    break;
                    case 14: {
                        TableIndex ti = (TableIndex) entry.getElement();
                        ti.writeElement("text", writer, entry.getName());
                    }
                    break;
                    case 15: {
                        ObjectIndex oi = (ObjectIndex) entry.getElement();
                        oi.writeElement("text", writer, entry.getName());
                    }
                    break;
                    case 16: {
                        UserIndex ui = (UserIndex) entry.getElement();
                        ui.writeElement("text", writer, entry.getName());
                    }
                    break;
                    case 17: {
                        AlphabeticalIndex ai = (AlphabeticalIndex) entry.getElement();
                        ai.writeElement("text", writer, entry.getName());
                    }
                    break;
                    case 18: {
                        Bibliography bib = (Bibliography) entry.getElement();
                        bib.writeElement("text", writer, entry.getName());
                    }
                    break;
                    case 19: {
                        IndexTitle it = (IndexTitle) entry.getElement();
                        it.writeElement("text", writer, entry.getName());
                    }
                    break;
                    case 20: {
                        TextChangeIdElement ch = (TextChangeIdElement) entry.getElement();
                        ch.writeElement("text", writer, entry.getName());
                    }
                    break;
                    case 21: {
                        TextChangeIdElement ch = (TextChangeIdElement) entry.getElement();
                        ch.writeElement("text", writer, entry.getName());
                    }
                    break;
                    case 22: {
                        TextChangeIdElement ch = (TextChangeIdElement) entry.getElement();
                        ch.writeElement("text", writer, entry.getName());
                    }
                    break;
                }
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and this sits in
            // finally so it also runs when a child's write throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        // The regions go out last, in the order left, center, right, under the "style" prefix.
        if (this.regionLeft != null)
            this.regionLeft.writeElement("style", writer, "region-left");
        if (this.regionCenter != null)
            this.regionCenter.writeElement("style", writer, "region-center");
        if (this.regionRight != null)
            this.regionRight.writeElement("style", writer, "region-right");

        writer.writeEndElement();
    }
}
