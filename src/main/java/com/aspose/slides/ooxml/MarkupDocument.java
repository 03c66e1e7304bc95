/*
 * Wraps one XML part of an Open XML package in a DOM document that knows its package, its own part
 * and the part its relationships belong to, and adds static passes over raw markup. Elements are
 * built through a factory each subclass supplies, and the lookup helpers walk the document's nodes
 * to pick out XmlPartElement instances by namespace and local name. Saving is split into three
 * passes, prepareSave, finishSave and save, each calling the matching hook on every part element;
 * save also makes sure a relationships part exists and is owned by this document's part.
 * normalizeComments and restoreComments rewrite comment and bracketed directive text between two
 * forms. parseMarkup scans markup once with an element stack and records edits that resolve
 * markup-compatibility Choice/Fallback branches, drop ignorable namespaces, swap an older
 * PowerPoint namespace URI and optionally add xml:space to the root.
 */
package com.aspose.slides.ooxml;

import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.markup.MarkupReader;
import com.aspose.slides.markup.ParsedMarkup;
import com.aspose.slides.pa5e0ff62.arrays.MarkupException;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.pa5e0ff62.arrays.TextUtil;
import com.aspose.slides.runtime.arrays.io.CharStream;
import com.aspose.slides.runtime.arrays.io.InputScanner;
import com.aspose.slides.runtime.arrays.io.MemoryStream;
import com.aspose.slides.runtime.arrays.io.OutputWriter;
import com.aspose.slides.runtime.arrays.text.TextBuilder;
import com.aspose.slides.runtime.arrays.text.TextEncoding;
import com.aspose.slides.runtime.arrays.text.XmlEscaper;
import com.aspose.slides.runtime.arrays.xml.XmlDocumentBase;
import com.aspose.slides.runtime.arrays.xml.XmlElementBase;
import com.aspose.slides.runtime.arrays.xml.XmlNode;
import com.aspose.slides.runtime.arrays.xml.XmlNodeList;
import com.aspose.slides.runtime.arrays.xml.XmlNamespaceContext;
import com.aspose.slides.runtime.util.ElementKindMap;

public abstract class MarkupDocument extends XmlDocumentBase
{
    /**
     * Package that save() searches for the relationships part and extends with a new one; while it
     * is null save() skips that step.
     */
    public OpcPackage ownerPackage;
    /**
     * Part whose name gives the relationships part name in save(); while it is null save() only
     * commits the elements.
     */
    public PackagePart relationshipPart;
    /**
     * Becomes the owner of the relationships part in save(); read and set through getPackagePart
     * and setPackagePart.
     */
    public PartOwner packagePart;
    public boolean loaded = false;
    public boolean modified = false;
    public boolean saved = false;

    XmlNamespaceContext namespaceContext;

    /**
     * Namespace URIs used by the prefix tables and the parser; NS_MARKUP_COMPAT drives
     * Choice/Fallback selection and the Ignorable and ProcessContent handling in parseMarkup.
     */
    public static final String NS_RELATIONSHIPS
            = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    public static final String NS_PRESENTATIONML = "http://schemas.openxmlformats.org/presentationml/2006/main";
    public static final String NS_DRAWINGML = "http://schemas.openxmlformats.org/drawingml/2006/main";
    public static final String NS_ACTIVEX = "http://schemas.microsoft.com/office/2006/activeX";

    public static final String NS_MARKUP_COMPAT = "http://schemas.openxmlformats.org/markup-compatibility/2006";
    public static final String NS_P14 = "http://schemas.microsoft.com/office/powerpoint/2010/main";
    public static final String NS_VML = "urn:schemas-microsoft-com:vml";

    /**
     * The first four namespace constants, relationships through ActiveX, in the same order.
     */
    static final String[] KNOWN_NAMESPACES = new String[] {
        "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
        "http://schemas.openxmlformats.org/presentationml/2006/main",
        "http://schemas.openxmlformats.org/drawingml/2006/main",
        "http://schemas.microsoft.com/office/2006/activeX"
    };

    static final String NS_XML = "http://www.w3.org/XML/1998/namespace";
    /**
     * Spliced in right after the root element's name when parseMarkup is asked to add xml:space;
     * the leading space separates it from the name, and it binds the xml prefix to its fixed
     * namespace as well as setting preserve.
     */
    static final char[] XML_SPACE_DECLARATION = StringHelper.toCharArray(
            StringHelper.format(" xmlns:xml=\"{0}\" xml:space=\"preserve\"", NS_XML));

    /**
     * An older PowerPoint namespace URI; parseMarkup swaps the value of any prefixed xmlns
     * declaration equal to it for P14_URI_CHARS.
     */
    private static final String NS_POWERPOINT_2007
            = "http://schemas.microsoft.com/office/powerpoint/2007/7/12/main";

    private static final String P14_URI = NS_P14;
    /**
     * Kept as chars so parseMarkup can insert it into the markup without converting it each time.
     */
    private static char[] P14_URI_CHARS = StringHelper.toCharArray(P14_URI);

    /**
     * Flat list of URI/prefix pairs: even indexes hold URIs and the following odd index holds that
     * URI's prefix; it must keep an even length or the static block reads past its end.
     */
    private static final String[] NAMESPACE_PREFIXES = new String[] {
        NS_RELATIONSHIPS, "r",
        NS_PRESENTATIONML, "p",
        NS_ACTIVEX, "ox",
        NS_DRAWINGML, "a",
        NS_P14, "p14",
        NS_VML, "v",
        NS_MARKUP_COMPAT, "mc",
    };

    /**
     * Filled from NAMESPACE_PREFIXES when the class loads; for example NS_DRAWINGML maps to "a"
     * here and "a" maps back to NS_DRAWINGML in PREFIX_TO_NAMESPACE.
     */
    public static final Dictionary<String, String> NAMESPACE_TO_PREFIX = new Dictionary<String, String>();
    public static final Dictionary<String, String> PREFIX_TO_NAMESPACE = new Dictionary<String, String>();
    static {
        // Steps by two so that i is a URI and i+1 its prefix; both maps are filled from the same
        // pair so each is the inverse of the other.
        for (int i = 0; i < NAMESPACE_PREFIXES.length; i += 2)
        {
            NAMESPACE_TO_PREFIX.set_Item(NAMESPACE_PREFIXES[i], NAMESPACE_PREFIXES[i+1]);
            PREFIX_TO_NAMESPACE.set_Item(NAMESPACE_PREFIXES[i+1], NAMESPACE_PREFIXES[i]);
        }
    }

    /**
     * parseMarkup switches on the kind this returns for an mc local name: case 0 is handled as
     * Choice and case 1 as Fallback, as their error messages show, and any other value changes
     * nothing.
     */
    private static final ElementKindMap MC_ELEMENT_KINDS
            = new ElementKindMap("Choice", "Fallback");

    /**
     * Only the package is set; packagePart and relationshipPart stay null until assigned, which
     * makes save() skip the relationships step.
     */
    public MarkupDocument(OpcPackage ownerPackage)
    {
        this.ownerPackage = ownerPackage;
    }

    public PartOwner getPackagePart()
    {
        return this.packagePart;
    }

    void setPackagePart(PartOwner value)
    {
        this.packagePart = value;
    }

    /**
     * Does nothing at this level; subclasses may override it.
     */
    public void afterLoad()
    {
    }

    /**
     * Called anew by every createElement call; a null element from the factory makes createElement
     * throw.
     */
    protected abstract ElementFactory createElementFactory();

    /**
     * Calls prepareSave on each node the document yields when iterated that is an XmlPartElement;
     * other nodes are passed over.
     */
    void prepareSave()
    {
        for (XmlNode node : ((Iterable<XmlNode>)this))
        {
            XmlPartElement e = (node instanceof XmlPartElement) ? (XmlPartElement)node : null;
            if (e != null)
                e.prepareSave();
        }
    }

    /**
     * Same walk as prepareSave, calling finishSave on each part element instead.
     */
    void finishSave()
    {
        for (XmlNode node : ((Iterable<XmlNode>)this))
        {
            XmlPartElement e = (node instanceof XmlPartElement) ? (XmlPartElement)node : null;
            if (e != null)
                e.finishSave();
        }
    }

    public void save()
    {
        // All three references are needed: the package to search and extend, the relationship part
        // for the name and packagePart as the new owner; if any is null only the element commits
        // below run.
        if (this.ownerPackage != null && this.packagePart != null && this.relationshipPart != null)
        {
            String rels = OpcPackage.getRelationshipPartName(this.relationshipPart.name);
            PackagePart relsPart = this.ownerPackage.findPart(rels);
            // Created only when absent, so repeated saves reuse one relationships part instead of
            // adding a second part with the same name.
            if (relsPart == null)
            {
                relsPart = new PackagePart(rels);
                relsPart.contentType = "application/vnd.openxmlformats-package.relationships+xml";
                this.ownerPackage.addPart(relsPart);
            }

            // Set on both found and newly made parts, so an existing relationships part is
            // reassigned to this document's part.
            relsPart.owner = this.packagePart;
        }

        // Each part element commits only after the relationships part is in place.
        for (XmlNode node : ((Iterable<XmlNode>)this))
        {
            XmlPartElement e = (node instanceof XmlPartElement) ? (XmlPartElement)node : null;
            if (e != null)
                e.commitSave();
        }
    }

    /**
     * Takes the first result of getElementsByTagName; returns null when there is no match, and
     * also when that first match is not an XmlPartElement, even if a later match is.
     */
    public XmlPartElement findFirstElement(String localName, String namespaceUri)
    {
        XmlNodeList list = getElementsByTagName(localName, namespaceUri);
        if (list.size() < 1)
            return null;

        XmlNode node = list.get(0);
        return (node instanceof XmlPartElement) ? (XmlPartElement)node : null;
    }

    /**
     * Collects, in iteration order, part elements whose namespace equals namespaceUri and whose
     * local name is any of localNames; no match yields an empty array, not null.
     */
    public XmlPartElement[] findElements(String[] localNames, String namespaceUri)
    {
        ArrayList elements = new ArrayList();

        for (XmlNode node : ((Iterable<XmlNode>)this))
        {
            XmlPartElement xe = (node instanceof XmlPartElement) ? (XmlPartElement)node : null;
            if (xe != null && StringHelper.stringEquals(xe.getNamespaceURI(), namespaceUri))
            {
                for (String localName : localNames)
                {
                    if (StringHelper.stringEquals(localName, xe.getLocalName()))
                    {
                        elements.addItem(xe);
                        // Stops at the first matching name, so an element is added once even when
                        // localNames repeats its name.
                        break;
                    }
                }
            }
        }

        // Copied into a typed array because the list holds untyped items.
        XmlPartElement[] array = new XmlPartElement[elements.size()];
        for (int i = 0; i < array.length; ++i)
            array[i] = (XmlPartElement)elements.get_Item(i);

        return array;
    }

    /**
     * Returns the first element in iteration order that findElements would collect, or null; the
     * order of localNames does not change which element wins.
     */
    public XmlPartElement findFirstElementOf(String[] localNames, String namespaceUri)
    {
        for (XmlNode node : ((Iterable<XmlNode>)this))
        {
            XmlPartElement xe = (node instanceof XmlPartElement) ? (XmlPartElement)node : null;
            if (xe != null && StringHelper.stringEquals(xe.getNamespaceURI(), namespaceUri))
                for (String localName : localNames)
                    if (StringHelper.stringEquals(localName, xe.getLocalName()))
                        return xe;
        }
        return null;
    }

    /**
     * Returns the first existing element with this name; otherwise builds one through the owner
     * document, using the prefix looked up for namespaceUri. The new element is returned without
     * being inserted by this method.
     */
    public XmlPartElement getOrCreateElement(String localName, String namespaceUri)
    {
        XmlPartElement e = findFirstElement(localName, namespaceUri);
        if (e == null)
        {
            e = (XmlPartElement)
                this.getOwnerDocument().createElement(this.getPrefixOfNamespace(namespaceUri),
                localName, namespaceUri);
        }

        return e;
    }

    /**
     * Casts the base document element, so a root of another XmlElementBase type throws
     * ClassCastException, while a missing root gives null.
     */
    public XmlPartElement getXmlDocumentElement()
    {
        return (XmlPartElement)super.getDocumentElement();
    }

    /**
     * Every element the document creates passes through the subclass factory, so the tree holds
     * the factory's element types; a null from the factory becomes a MarkupException.
     */
    @Override
    public XmlElementBase createElement(String prefix, String localName, String namespaceUri)
    {
        XmlElementBase e = this.createElementFactory().create(prefix, localName, namespaceUri, this);
        if (e != null)
            return e;

        throw new MarkupException();
    }

    /**
     * Copies the stream character by character and, after each '<!', rewrites comments and
     * bracketed directives as '<!-- text -->', where text is the collected characters passed
     * through the XML escaper and trimCommentText; CDATA is copied unchanged. Returns a new memory
     * stream in the input's encoding, rewound to its start.
     */
    static CharStream normalizeComments(CharStream bm)
    {
        InputScanner scanner = new InputScanner(bm);
        TextEncoding encoding = scanner.getEncoding();

        MemoryStream ms = new MemoryStream();
        OutputWriter wr = new OutputWriter(ms, encoding);
        for (;;)
        {
            int ci = scanner.read();
            if (ci < 0) break;
            char c = (char)ci;
            wr.write(c);

            // Only '<' can start a construct of interest; every other character has already been
            // copied.
            if (c != '<') continue;

            int test = scanner.read();
            // The character after '<' is copied straight away; only '!' leads on to the comment
            // handling.
            wr.write((char)test);

            if (test != '!') continue;

            int ci1 = scanner.read();
            if (ci1 < 0) break;
            char c1 = (char)ci1;

            // '<![' opens either CDATA, recognised by the letter 'C' after the bracket, or a
            // bracketed directive such as a conditional marker.
            if (c1 == '[')
            {
                int ci2 = scanner.read();
                if (ci2 < 0)
                {
                    wr.write(c1);
                    break;
                }
                char c2 = (char)ci2;
                if (c2 == 'C')
                {
                    wr.write(c1);
                    wr.write(c2);

                    // copy CDATA through to the first ']'
                    boolean semiTerminated = true;
                    // Stops at a ']' that follows another ']' or comes straight after the 'C';
                    // e.g. '<![CDATA[x]]>' is copied through the second ']', and the outer loop
                    // then copies the '>'.
                    for (;;)
                    {
                        ci2 = scanner.read();
                        if (ci2 < 0) break;
                        c2 = (char)ci2;
                        wr.write(c2);

                        if (c2 == ']')
                        {
                            if (semiTerminated) break;
                            semiTerminated = true;
                        }
                        else
                            semiTerminated = false;
                    }

                    continue;
                }
                else
                {
                    // The '[' and the letter after it are not written directly but start the
                    // comment text; e.g. '<![endif]>' collects '[endif]', and the outer loop later
                    // copies the '>', giving '<!-- ... -->'.
                    TextBuilder comment = new TextBuilder();
                    comment.append(c1);
                    comment.append(c2);

                    c2 = ' ';
                    while (c2 != ']')
                    {
                        ci2 = scanner.read();
                        if (ci2 < 0) break;

                        c2 = (char)ci2;
                        comment.append(c2);
                    }

                    // Absorbs any blanks, control characters and hyphens after the ']' into the
                    // comment, so they end up inside it rather than between ' --' and '>'.
                    for (;;)
                    {
                        int peek = scanner.peek();
                        if (peek < 0) break;
                        if (peek > ' ' && peek != '-') break;

                        scanner.read();
                        comment.append((char)peek);
                    }

                    // '-- ' after the '<!' already written forms the opener; ' --' plus the '>'
                    // copied next closes the comment.
                    wr.write("-- ");
                    wr.write(TextUtil.trimCommentText(XmlEscaper.instance().escape(
                        comment.toString())));
                    wr.write(" --");

                    continue;
                }
            }

            // Any other '<!' form, such as a DOCTYPE, is copied unchanged.
            if (c1 != '-')
            {
                wr.write(c1);
                continue;
            }

            {
                // Ordinary comment: the text starts with its own hyphens, so '<!-- a -->' collects
                // '-- a --', which is then wrapped again in '-- ' and ' --'.
                TextBuilder comment = new TextBuilder();
                comment.append(c1);

                int ci2 = scanner.read();
                if (ci2 < 0) break;
                char c2 = (char)ci2;
                comment.append(c2);

                // Keeps leading blanks in the text while skipping them, to learn whether the first
                // visible character is '['.
                for (;;)
                {
                    ci2 = scanner.read();
                    if (ci2 < 0) break;
                    c2 = (char)ci2;
                    comment.append(c2);

                    if (c2 > ' ') break;
                }

                // Content starting with '[', such as a conditional block opener, ends at the first
                // ']' or '-' and is rewritten without waiting for '-->'.
                if (ci2 == '[')
                {
                    c2 = ' ';
                    while (c2 != ']' && c2 != '-')
                    {
                        ci2 = scanner.read();
                        if (ci2 < 0) break;

                        c2 = (char)ci2;
                        comment.append(c2);
                    }

                    for (;;)
                    {
                        int peek = scanner.peek();
                        if (peek < 0) break;
                        if (peek > ' ' && peek != '-') break;

                        scanner.read();
                        comment.append((char)peek);
                    }

                    wr.write("-- ");
                    wr.write(TextUtil.trimCommentText(XmlEscaper.instance().escape(
                        comment.toString())));
                    wr.write(" --");

                    continue;
                }

                // Counts consecutive hyphens so the comment ends at the first '>' preceded by at
                // least two; that '>' stays out of the text and is written after the closing '
                // --'.
                int hyphens = 0;
                for (;;)
                {
                    ci2 = scanner.read();
                    if (ci2 < 0) break;
                    c2 = (char)ci2;

                    if (c2 == '>' && hyphens >= 2) break;

                    comment.append(c2);
                    if (c2 == '-')
                        ++hyphens;
                    else
                        hyphens = 0;
                }

                wr.write("-- ");
                wr.write(TextUtil.trimCommentText(XmlEscaper.instance().escape(
                    comment.toString())));
                wr.write(" --");

                // At end of input there is no '>' to copy, so the rewritten comment is left
                // without one.
                if (ci2 >= 0)
                    wr.write((char)ci2);
            }
        }

        wr.flush();
        // Rewound so the caller reads the result from its start.
        ms.seek(0L, 0);

        return ms;
    }

    /**
     * Copies bm into oms and, after each '!', rewrites a '-- text --' comment as '!text>': the
     * hyphens and surrounding blanks are dropped and the text goes through untrimCommentText and
     * the attribute escaper. CDATA after '![C' is copied the same way as in normalizeComments. The
     * writer is flushed but oms is not rewound.
     */
    public static void restoreComments(CharStream bm, CharStream oms)
    {
        InputScanner scanner = new InputScanner(bm);
        TextEncoding encoding = scanner.getEncoding();

        OutputWriter wr = new OutputWriter(oms, encoding);

        for (;;)
        {
            int ci = scanner.read();
            if (ci < 0) break;

            char c = (char)ci;
            wr.write(c);

            // Unlike normalizeComments, the trigger is '!' alone, with no check for a preceding
            // '<'.
            if (c != '!')
                continue;

            ci = scanner.read();
            if (ci < 0) break;
            c = (char)ci;

            if (c == '[')
            {
                ci = scanner.read();
                if (ci < 0)
                {
                    wr.write(c);
                    break;
                }
                char c2 = (char)ci;
                if (c2 == 'C')
                {
                    wr.write(c);
                    wr.write(c2);

                    boolean semiTerminated = true;
                    for (;;)
                    {
                        ci = scanner.read();
                        if (ci < 0) break;
                        c2 = (char)ci;
                        wr.write(c2);

                        if (c2 == ']')
                        {
                            if (semiTerminated) break;
                            semiTerminated = true;
                        }
                        else
                            semiTerminated = false;
                    }

                    continue;
                }
            }

            // Any character after '!' other than '-' is copied and scanning resumes.
            if (c != '-')
            {
                wr.write(c);
                continue;
            }

            TextBuilder buf = new TextBuilder();

            // skip the second '-' of the comment opener
            scanner.read();

            // Skips the blanks after the opener; the first visible character starts the text.
            for (;;)
            {
                ci = scanner.read();
                if (ci < 0) break;
                c = (char)ci;
                if (c > ' ')
                    break;
            }

            buf.append((char)ci);

            // The text runs until a control character, end of input or a '-', which is consumed
            // but not written; e.g. '-- [endif] --' yields '[endif] ' with its trailing space.
            for (;;)
            {
                ci = scanner.read();
                if (ci < 32 || ci == '-') break;
                buf.append((char)ci);
            }

            // untrimCommentText runs before escaping, so anything it adds is escaped too.
            String comment = TextUtil.untrimCommentText(buf.toString());
            comment = XmlEscaper.instance().escapeAttribute(comment);

            wr.write(comment);

            // Drops the rest of the comment up to, but not including, its '>', which the outer
            // loop then copies to close the '<!' form.
            for (;;)
            {
                int peek = scanner.peek();
                if (peek <= 0 || peek == '>')
                    break;

                scanner.read();
            }
        }

        wr.flush();
    }

    private static boolean isWhitespace(char c)
    {
        return c <= ' ';
    }

    /**
     * Parses with preserveRanges on; callers needing the other mode use parseMarkup directly.
     */
    static ParsedMarkup parse(CharStream bm, boolean addXmlSpace)
    {
        return parseMarkup(bm, addXmlSpace, true);
    }

    /**
     * Builds no tree: open elements live on an ElementStack and edits go into the returned
     * ParsedMarkup as ranges of original positions. Text between tags is skipped, the scan ends
     * normally only when input runs out while looking for the next '<', and a malformed tag raises
     * MarkupException.
     */
    static ParsedMarkup parseMarkup(CharStream bm, boolean addXmlSpace, boolean preserveRanges)
    {
        MarkupReader scanner = new MarkupReader(bm);
        ParsedMarkup markup = new ParsedMarkup();

        ElementStack stack = new ElementStack();
        // One list is reused for every start tag, so it holds only the current tag's attributes
        // during the checks that follow it.
        AttributeList attributes = new AttributeList();

        for (;;)
        {
            for (;;)
            {
                int ci = scanner.read();
                if (ci < 0) return markup;

                if (ci == '<') break;
            }

            // The reader's position is one past the last character read, so this is the '<' that
            // starts an element's range or, for a close tag, the close tag's range.
            int a = scanner.position() - 1;

            int ci = scanner.read();
            char c = (char)ci;

            String prefix = null;

            // Holds the previous character in the directive and comment scans, and the quote
            // character while an attribute value is read.
            char qu = '\0';

            switch (c)
            {
                // Processing instruction: skipped up to a '>' right after a '?'; nothing is
                // recorded.
                case '?':
                {
                    for (;;)
                    {
                        if (c == '>' && qu == '?')
                            break;

                        qu = c;

                        ci = scanner.read();
                        if (ci < 0)
                            throw new MarkupException("EOF in processing directive.");

                        c = (char)ci;
                    }
                }
                break;

                // Any '<!' form other than '<![' and '<!!' consumes only the character after '!'
                // here and leaves the rest to the search for the next '<'.
                case '!':
                {
                    ci = scanner.read();
                    char c2 = (char)ci;

                    // Skips to the next '[' and then to the first ']' after it; in '<![CDATA[a]]>'
                    // it stops at the first ']', and the search for the next '<' passes over the
                    // rest.
                    if (c2 == '[')
                    {
                        for (;;)
                        {
                            ci = scanner.read();
                            if (ci == '[' || ci <= 0) break;
                        }

                        while (c2 != ']' && qu != ']')
                        {
                            qu = c2;
                            ci = scanner.read();
                            if (ci < 0)
                                throw new MarkupException("EOF in comment.");

                            c2 = (char)ci;
                        }
                    }
                    else if (c2 == '!')
                    {
                        ci = scanner.read();
                        if (ci != '-') throw new MarkupException("Error in comment.");

                        ci = scanner.read();
                        if (ci != '-') throw new MarkupException("Error in comment.");

                        while (c2 != '-' && qu != '-')
                        {
                            qu = c2;
                            ci = scanner.read();
                            if (ci < 0)
                                throw new MarkupException("EOF in comment.");

                            c2 = (char)ci;
                        }

                        ci = scanner.read();
                        if (ci != '>') throw new MarkupException("Error in comment.");
                    }
                }
                break;

                // The close tag must spell the prefix, ':' and local name of the element on top of
                // the stack exactly, then optional blanks and '>'; any mismatch throws with the
                // expected name.
                case '/':
                {
                    ElementInfo element = stack.peek();
                    if (element.prefix != null)
                    {
                        for (int i = 0; i < element.prefix.length(); ++i)
                        {
                            ci = scanner.read();

                            if (ci != element.prefix.charAt(i))
                                throw new MarkupException(StringHelper.format(
                                    "Non matching element close tag: expected </{0}:{1}>",
                                    element.prefix, element.localName));
                        }

                        ci = scanner.read();
                        if (ci != ':')
                            throw new MarkupException(StringHelper.format(
                                "Non matching element close tag: expected </{0}:{1}>",
                                element.prefix, element.localName));
                    }

                    for (int i = 0; i < element.localName.length(); ++i)
                    {
                        ci = scanner.read();

                        if (ci != element.localName.charAt(i))
                            throw new MarkupException(StringHelper.format(
                                "Non matching element close tag: expected </{0}>",
                                element.localName));
                    }

                    do
                    {
                        ci = scanner.read();
                    }
                    while (ci >= 0 && ci <= ' ');

                    if (ci != '>')
                        throw new MarkupException(StringHelper.format(
                            "Non matching element close tag: expected </{0}>",
                            element.localName));

                    // One past the '>', so element.start up to b covers the whole element, close
                    // tag included.
                    int b = scanner.position();

                    // drop an unselected mc:Choice / mc:Fallback branch
                    if (element.prefix != null && NS_MARKUP_COMPAT.equals(
                        stack.resolveNamespace(element.prefix)) &&
                        ("Choice".equals(element.localName) ||
                        "Fallback".equals(element.localName)) &&
                        element.state == 0)
                    {
                        // State 0 marks a Choice or Fallback that was not selected, so its whole
                        // range is removed; e.g. start 40 and b 95 remove 55 characters.
                        markup.removeRange(element.start, b - element.start);
                    }

                    // An element in an ignorable namespace already lost its start tag when it
                    // opened; a known one keeps its content while both tags go, and an unknown one
                    // is removed whole.
                    if (element.ignored)
                    {
                        if (!stack.isKnownElement(element.prefix, element.localName))
                        {
                            // leave no trace of an element that is not a known one
                            markup.removeRange(element.start, b - element.start);
                        }
                        else
                        {
                            // remove the opening tag
                            markup.removeRange(element.start, element.end - element.start);
                            // remove the closing tag from a to b
                            markup.removeRange(a, b - a);
                        }
                    }

                    // Popped only after the checks above have read the element's data and scope.
                    stack.pop();
                }
                break;

                default:
                {
                    // The name runs until a blank, '/', '>' or ':'; a ':' turns what was read so
                    // far into the prefix.
                    TextBuilder sb = new TextBuilder();
                    while (c > ' ' && c != '/' && c != '>' && c != ':')
                    {
                        sb.append(c);
                        ci = scanner.read();
                        if (ci < 0)
                            throw new MarkupException("Error in element name.");
                        c = (char)ci;
                    }

                    String localName = sb.toString();

                    // check namespace prefix
                    if (c == ':') // namespace prefix
                    {
                        prefix = localName;
                        sb = new TextBuilder();
                        c = (char)scanner.read();
                        for (; ; )
                        {
                            if (c <= ' ' || c == '/' || c == '>')
                                break;

                            sb.append(c);
                            ci = scanner.read();
                            if (ci < 0)
                            {
                                // ending the element at EOF
                                throw new MarkupException("Error in element name.");
                            }
                            c = (char)ci;
                        }

                        localName = sb.toString();
                    }

                    // Only a top-level start tag gets the declaration, since the stack is still
                    // empty; it goes in just after the name, at the position of the character that
                    // ended it.
                    if (addXmlSpace && stack.depth() == 0)
                    {
                        markup.insert(XML_SPACE_DECLARATION, scanner.position() - 1);
                    }

                    // Skips blanks after the name; at end of input the cast -1 is not a blank, so
                    // the attribute loop below throws.
                    for (; ; )
                    {
                        if (!isWhitespace(c)) break;
                        ci = scanner.read();
                        c = (char)ci;
                    }

                    ElementInfo element = new ElementInfo(prefix, localName);
                    attributes.clear();

                    while (c != '/' && c != '>')
                    {
                        sb = new TextBuilder();
                        prefix = null;

                        // Start of this attribute's name, kept with aEnd so the whole attribute
                        // can be cut out later.
                        int nameStart = scanner.position() - 1;

                        while (c > ' ' && c != '=' && c != ':')
                        {
                            sb.append(c);

                            ci = scanner.read();
                            if (ci < 0)
                                throw new MarkupException("Error in attribute name.");

                            c = (char)ci;
                        }

                        localName = sb.toString();

                        if (c == ':')
                        {
                            prefix = localName;
                            sb = new TextBuilder();

                            ci = scanner.read();
                            if (ci < 0)
                                throw new MarkupException("Error in attribute name.");
                            c = (char)ci;

                            for (; ; )
                            {
                                if (c <= ' ' || c == '=')
                                    break;

                                sb.append(c);
                                ci = scanner.read();
                                if (ci < 0)
                                    throw new MarkupException("Error in attribute name.");
                                c = (char)ci;
                            }

                            localName = sb.toString();
                        }

                        for (; ; )
                        {
                            if (!isWhitespace(c)) break;
                            ci = scanner.read();
                            c = (char)ci;
                            if (ci < 0) break;
                        }

                        if (c != '=') throw new MarkupException("Error in attribute syntax.");

                        ci = scanner.read();
                        c = (char)ci;

                        for (; ; )
                        {
                            if (!isWhitespace(c)) break;
                            ci = scanner.read();
                            c = (char)ci;
                            if (ci < 0) break;
                        }

                        // The value must be quoted with ' or "; only the same quote closes it, so
                        // the other quote may appear inside.
                        if (c != '\'' && c != '"') throw new MarkupException("Error in attribute syntax.");
                        qu = c;
                        // attrStart is the first character of the value and attrEnd, below, the
                        // closing quote, so the value spans attrStart up to attrEnd.
                        int attrStart = scanner.position();

                        sb = new TextBuilder();

                        ci = scanner.read();
                        boolean okay = false;

                        while (ci >= 0)
                        {
                            if (ci == qu)
                            {
                                okay = true;
                                break;
                            }

                            sb.append((char)ci);

                            ci = scanner.read();
                        }

                        if (!okay)
                            throw new MarkupException("Unexpected EOF in attribute value.");

                        int attrEnd = scanner.position() - 1;
                        String value = sb.toString();

                        qu = '\0';

                        ci = scanner.read();
                        c = (char)ci;
                        for (; ; )
                        {
                            if (!isWhitespace(c)) break;
                            ci = scanner.read();
                            c = (char)ci;
                        }

                        // The first non-blank after the closing quote, so the attribute's range
                        // also takes in its trailing blanks; in '<a b="cd" >' with '<' at 0 the
                        // range is 3 to 10, covering 'b="cd" '.
                        int aEnd = scanner.position() - 1;

                        // Only prefixed declarations such as xmlns:p enter the element's scope; a
                        // default xmlns has no prefix and is kept as an ordinary attribute.
                        if ("xmlns".equals(prefix))
                        {
                            // Replaces just the URI between the quotes; the scope below still
                            // records the value as read.
                            if (NS_POWERPOINT_2007.equals(value))
                            {
                                markup.removeRange(attrStart, attrEnd - attrStart);
                                markup.insert(P14_URI_CHARS, attrStart);
                            }

                            element.addNamespace(localName, value);
                        }
                        else
                            attributes.add(prefix, localName, value, nameStart, aEnd, markup, preserveRanges);
                    }

                    // A '/' must be followed directly by '>' for an empty element.
                    boolean selfClose = false;
                    if (c == '/')
                    {
                        ci = scanner.read();

                        if (ci != '>') throw new MarkupException("Error in element.");
                        selfClose = true;
                    }

                    // The tag's range runs from its '<' to one past its '>'; the element is pushed
                    // before the checks below, which is why its parent is reached with peekAt(1).
                    int b = scanner.position();
                    element.start = a;
                    element.end = b;
                    stack.push(element);

                    // select between mc:Choice and mc:Fallback
                    if (element.prefix != null && NS_MARKUP_COMPAT.equals(stack.resolveNamespace(element.prefix)))
                    {
                        switch (MC_ELEMENT_KINDS.kindOf(element.localName))
                        {
                            case 0:
                                // Choice must sit directly in an element whose local name is
                                // AlternateContent; once the parent has a selected branch, later
                                // branches get state 0 and are removed at their close tag.
                                ElementInfo parent = stack.peekAt(1);
                                if (!"AlternateContent".equals(parent.localName))
                                    throw new MarkupException(
                                        "Choice element found not within AlternativeContent");
                                if (parent.state != 0)
                                {
                                    element.state = 0;
                                    break;
                                }

                                // Each blank-separated prefix in an unprefixed Requires attribute
                                // must be understood, and one that is not sets state 0 and ends
                                // the scan; e.g. Requires="p14 v" keeps state 1 only if both pass,
                                // which then marks the parent so a later Fallback is dropped.
                                for (int ic = 0; ic < attributes.count(); ++ic)
                                {
                                    AttributeInfo attr = attributes.get(ic);
                                    if (attr.prefix == null && "Requires".equals(attr.localName))
                                    {
                                        element.state = 1;

                                        for (int pos = 0; pos < attr.value.length(); )
                                        {
                                            while (pos < attr.value.length() && attr.value.charAt(pos) <= ' ')
                                                ++pos;

                                            int start = pos;
                                            while (pos < attr.value.length() && attr.value.charAt(pos) > ' ')
                                                ++pos;

                                            if (pos > start && !stack.isUnderstoodNamespace(StringHelper.substring(
                                                    attr.value, start, pos - start)))
                                            {
                                                element.state = 0;
                                                break;
                                            }
                                        }

                                        if (element.state != 0)
                                            parent.state = 1;
                                    }
                                }
                                break;

                            // A Fallback is selected only if no earlier branch of the same
                            // AlternateContent was, and it then closes the choice for any later
                            // branch.
                            case 1:
                                parent = stack.peekAt(1);
                                if (!"AlternateContent".equals(parent.localName))
                                    throw new MarkupException(
                                        "Fallback element found not within AlternativeContent");
                                if (parent.state != 0)
                                {
                                    element.state = 0;
                                    break;
                                }

                                element.state = 1;
                                parent.state = 1;
                                break;
                            default:
                                break;
                        }
                    }

                    // element in an ignorable namespace
                    if (element.prefix != null && stack.isIgnorablePrefix(element.prefix))
                    {
                        element.ignored = true;
                        // Only the start tag goes now; the close tag handling decides about the
                        // content.
                        markup.removeRange(element.start, element.end - element.start);
                    }


                    // Prefixed attributes in an ignorable namespace are cut out together with
                    // their trailing blanks; unprefixed attributes are skipped.
                    for (int ic = 0; ic < attributes.count(); ++ic)
                    {
                        AttributeInfo attr = attributes.get(ic);
                        if (attr.prefix == null)
                            continue;

                        if (stack.isIgnorablePrefix(attr.prefix))
                        {
                            markup.removeRange(attr.start, attr.end - attr.start);
                        }

                        // The compatibility namespace is matched here without regard to case,
                        // unlike the exact match used for element prefixes.
                        if (StringHelper.compareIgnoreCase(stack.resolveNamespace(attr.prefix),
                                NS_MARKUP_COMPAT, true) != 0) continue;

                        if ("Ignorable".equals(attr.localName))
                        {
                            // Each blank-separated prefix is resolved in the current scope and
                            // stored on this element as an ignorable namespace.
                            for (int pos = 0; pos < attr.value.length(); )
                            {
                                while (pos < attr.value.length() && attr.value.charAt(pos) <= ' ') ++pos;
                                int start = pos;
                                while (pos < attr.value.length() && attr.value.charAt(pos) > ' ') ++pos;

                                if (pos <= start)
                                    continue;

                                element.addIgnorable(stack.resolveNamespace(
                                    StringHelper.substring(attr.value, start, pos - start)));
                            }
                        }
                        else if ("ProcessContent".equals(attr.localName))
                        {
                            // Entries have the form prefix:local, split at the first ':'; an empty
                            // prefix or empty local name skips the entry, and '*' is stored as
                            // null. E.g. 'v:shape' yields v's namespace with 'shape', and 'v:*'
                            // the same namespace with null.
                            for (int pos = 0; pos < attr.value.length(); )
                            {
                                while (pos < attr.value.length() && attr.value.charAt(pos) <= ' ') ++pos;
                                int start = pos;
                                while (pos < attr.value.length() && attr.value.charAt(pos) > ' ' && attr.value.charAt(pos) != ':')
                                    ++pos;
                                int colon = pos++;
                                while (pos < attr.value.length() && attr.value.charAt(pos) > ' ') ++pos;

                                if (pos <= colon + 1 || colon <= start)
                                    continue;

                                String local = StringHelper.substring(attr.value, colon + 1, pos - colon - 1);
                                element.addProcessContent(stack.resolveNamespace(StringHelper.substring(attr.value, start,
                                        colon - start)), "*".equals(local) ? null : local);
                            }
                        }
                    }

                    // An empty element has no close tag, so it leaves the stack here and none of
                    // the close tag removals apply to it.
                    if (selfClose) stack.pop();
                }
                break;
            }
        }
    }

    /**
     * Delegates to getXmlDocumentElement, which reaches the base getDocumentElement through super,
     * so this override never calls itself.
     */
    @Override
    public XmlElementBase getDocumentElement()
    {
        return this.getXmlDocumentElement();
    }
}
