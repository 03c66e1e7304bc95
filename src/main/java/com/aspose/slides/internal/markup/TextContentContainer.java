/*
 * Holds the body of a text container. It has one optional declaration block of each kind, an
 * ordered run of content children (headings, paragraphs, lists, tables, sections, indexes and
 * change marks) and three optional regions. The reading constructor sorts each child by its local
 * name through keyLookup. Indexes 1 to 6 and 23 to 25 go into dedicated fields, and 7 to 22 go
 * into indexEntries, tagged with their name. writeElement then writes the declarations first, the
 * content entries in their recorded order, and the regions last, whatever their positions in the
 * input.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class TextContentContainer extends XmlElement {
    
    /**
     * Defaults to true through resetState; only a false value is ever written out.
     */
    private boolean display;
    private TrackedChangesDecl trackedChanges;
    private VariableDeclListElement variableDecls;
    private SequenceListElement sequenceDecls;
    private UserFieldDeclarations userFieldDecls;
    private DdeConnectionsElement ddeConnectionDecls;
    private AlphabeticalIndexAutoMarkElement alphabeticalIndexAutoMark;
    /**
     * Keeps content children in document order. Each ChildEntry pairs the element with the tag
     * name it was read under, and that name later chooses both the cast and the output tag.
     */
    private List<ChildEntry> indexEntries;
    /**
     * The three region fields are written after all content entries, as style:region-left,
     * style:region-center and style:region-right.
     */
    private CommentTextList regionLeft;
    private CommentTextList regionCenter;
    private CommentTextList regionRight;
    
    @Override
    public void writeElement(String prefix, SignatureStream writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The attribute is emitted only when display is false, so the written value is always
        // false and the default true leaves no attribute. Example: input style:display="true"
        // reads as true and writes nothing.
        if(!display)
            writer.writeAttribute("style:display", display ? "true" : "false");
        // Each declaration block is written only if present, in this fixed order, and before any
        // content entries.
        if (trackedChanges != null){
            trackedChanges.writeElement("text", writer, "tracked-changes");
        }
        if (variableDecls != null){
            variableDecls.writeElement("text", writer, "variable-decls");
        }
        if (sequenceDecls != null){
            sequenceDecls.writeElement("text", writer, "sequence-decls");
        }
        if (userFieldDecls != null){
            userFieldDecls.writeElement("text", writer, "user-field-decls");
        }
        if (ddeConnectionDecls != null){
            ddeConnectionDecls.writeElement("text", writer, "dde-connection-decls");
        }
        if (alphabeticalIndexAutoMark != null){
            alphabeticalIndexAutoMark.writeElement("text", writer, "alphabetical-index-auto-mark-file");
        }
        Iterator iterator = indexEntries.iterator();
        try {
            while (iterator.hasNext()) {
                ChildEntry entry = (ChildEntry) iterator.next();
                // The stored name is looked up again in keyLookup to choose the cast. Entries are
                // only created in the reader below, with names from this table, so the index lands
                // in 7 to 22. Example: an entry named table gives 10 and is written as a
                // TableElement.
                switch (keyLookup.indexOf(entry.getName())) {
                    case 7:
                        ((HeadingElement)entry.getElement()).writeElement("text", writer, entry.getName());
                        break;
                    case 8:
                        ((TextRun)entry.getElement()).writeElement("text", writer, entry.getName());
                        break;
                    case 9:
                        ((ListElement)entry.getElement()).writeElement("text", writer, entry.getName());
                        break;
                    case 10:
                        ((TableElement)entry.getElement()).writeElement("table", writer, entry.getName());
                        break;
                    case 11:
                        ((SectionElement)entry.getElement()).writeElement("text", writer, entry.getName());
                        break;
                    case 12:
                        ((TableOfContent)entry.getElement()).writeElement("text", writer, entry.getName());
                        break;
                    case 13:
                        ((IllustrationIndex)entry.getElement()).writeElement("text", writer, entry.getName());
                        break;
                    case 14:
                        ((TableIndex)entry.getElement()).writeElement("text", writer, entry.getName());
                        break;
                    case 15:
                        ((ObjectIndex)entry.getElement()).writeElement("text", writer, entry.getName());
                        break;
                    case 16:
                        ((UserIndex)entry.getElement()).writeElement("text", writer, entry.getName());
                        break;
                    case 17:
                        ((AlphabeticalIndex)entry.getElement()).writeElement("text", writer, entry.getName());
                        break;
                    case 18:
                        ((Bibliography)entry.getElement()).writeElement("text", writer, entry.getName());
                        break;
                    case 19:
                        ((IndexTitle)entry.getElement()).writeElement("text", writer, entry.getName());
                        break;
                    case 20:
                        ((TextChangeIdElement)entry.getElement()).writeElement("text", writer, entry.getName());
                        // Cases 20 to 22 share one type, so only the stored name (change,
                        // change-start or change-end) tells them apart on output.
                        break;
                    case 21:
                        ((TextChangeIdElement)entry.getElement()).writeElement("text", writer, entry.getName());
                        break;
                    case 22:
                        ((TextChangeIdElement)entry.getElement()).writeElement("text", writer, entry.getName());
                        break;
                }
            }
        } finally {
            // In finally, so the iterator is disposed even if a content element throws while
            // writing.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Regions come last, after every content entry.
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
    
    
    private final static StringSwitchMap keyLookup;
    static {
        // One table serves both attributes and children. Index 0 is the style:display attribute, 1
        // to 6 are single declarations, 7 to 22 are repeatable content kept in indexEntries, and
        // 23 to 25 are the regions. The case numbers in writeElement and in both reader lambdas
        // depend on this order, so inserting a name shifts all of them.
        keyLookup = new StringSwitchMap("style:display", "tracked-changes", "variable-decls", "sequence-decls", "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "h", "p", "list", "table", "section", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "index-title", "change", "change-start", "change-end", "region-left", "region-center", "region-right");
    }
    
    /**
     *  Initializes a new {@code TextContentContainer} instance.
     *
     *  @param reader Source for deserialization.
     */
    public TextContentContainer(XmlReaderBase reader) {
        // Must run before reading, so display starts as true and indexEntries exists before
        // children are appended.
        resetState();
        forEachAttribute(reader, (key, value) -> {
            // Attribute keys are matched by full qualified name, so only style:display is
            // recognised; other attributes return false.
            switch (keyLookup.indexOf(key)) {
                case 0:
                    // Parsed with XmlConvert.toBoolean, which accepts 1 and 0 as well as true and
                    // false.
                    display = XmlConvert.toBoolean(value);
                    return true;
                default:
                    return false;
            }
        });
        forEachChild(reader, (node) -> {
            // A single-valued child overwrites an earlier one of the same name, so the last
            // occurrence wins; repeatable content is appended in arrival order.
            switch (keyLookup.indexOf(reader.getLocalName())) {
                case 1:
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
                    alphabeticalIndexAutoMark = new AlphabeticalIndexAutoMarkElement(reader);
                    break;
                case 7:
                    HeadingElement headingElement = new HeadingElement(reader);
                    // This name literal must equal the keyLookup entry, because writeElement looks
                    // it up again to choose the cast and the output tag.
                    indexEntries.addItem(new ChildEntry("h", headingElement));
                    break;
                case 8:
                    TextRun textRun = new TextRun(reader);
                    indexEntries.addItem(new ChildEntry("p", textRun));
                    break;
                case 9:
                    ListElement listElement = new ListElement(reader);
                    indexEntries.addItem(new ChildEntry("list", listElement));
                    break;
                case 10:
                    TableElement tableElement = new TableElement(reader);
                    indexEntries.addItem(new ChildEntry("table", tableElement));
                    break;
                case 11:
                    SectionElement sectionElement = new SectionElement(reader);
                    indexEntries.addItem(new ChildEntry("section", sectionElement));
                    break;
                case 12:
                    TableOfContent tableOfContent = new TableOfContent(reader);
                    indexEntries.addItem(new ChildEntry("table-of-content", tableOfContent));
                    break;
                case 13:
                    IllustrationIndex illustrationIndex = new IllustrationIndex(reader);
                    indexEntries.addItem(new ChildEntry("illustration-index", illustrationIndex));
                    break;
                case 14:
                    TableIndex tableIndex = new TableIndex(reader);
                    indexEntries.addItem(new ChildEntry("table-index", tableIndex));
                    break;
                case 15:
                    ObjectIndex objectIndex = new ObjectIndex(reader);
                    indexEntries.addItem(new ChildEntry("object-index", objectIndex));
                    break;
                case 16:
                    UserIndex userIndex = new UserIndex(reader);
                    indexEntries.addItem(new ChildEntry("user-index", userIndex));
                    break;
                case 17:
                    AlphabeticalIndex alphabeticalIndex = new AlphabeticalIndex(reader);
                    indexEntries.addItem(new ChildEntry("alphabetical-index", alphabeticalIndex));
                    break;
                case 18:
                    Bibliography bibliography = new Bibliography(reader);
                    indexEntries.addItem(new ChildEntry("bibliography", bibliography));
                    break;
                case 19:
                    IndexTitle indexTitle = new IndexTitle(reader);
                    indexEntries.addItem(new ChildEntry("index-title", indexTitle));
                    break;
                case 20:
                    TextChangeIdElement change = new TextChangeIdElement(reader);
                    indexEntries.addItem(new ChildEntry("change", change));
                    break;
                case 21:
                    TextChangeIdElement changeStart = new TextChangeIdElement(reader);
                    indexEntries.addItem(new ChildEntry("change-start", changeStart));
                    break;
                case 22:
                    TextChangeIdElement changeEnd = new TextChangeIdElement(reader);
                    indexEntries.addItem(new ChildEntry("change-end", changeEnd));
                    break;
                case 23:
                    regionLeft = new CommentTextList(reader);
                    break;
                case 24:
                    regionCenter = new CommentTextList(reader);
                    break;
                case 25:
                    regionRight = new CommentTextList(reader);
                    break;
                // Unknown names return false, and so does index 0, which only occurs as an
                // attribute; every handled case breaks out to the return true below.
                default:
                    return false;
            }
            return true;
        });
    }
    
    /**
     *  Initializes a new {@code TextContentContainer} instance with default values.
     */
    public TextContentContainer() {
        resetState();
    }
    
    /**
     * Shared by both constructors; the declaration and region fields stay null until they are
     * read.
     */
    private void resetState() {
        display = true;
        indexEntries = new List<>();
    }
}
