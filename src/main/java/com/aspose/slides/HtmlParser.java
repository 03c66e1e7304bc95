/*
 * Turns HTML, given either as raw markup or as a built node tree, into calls on writer methods
 * that subclasses implement. For markup, parseFragment makes three passes over one char array.
 * tokenize cuts it into offset-based tokens, balanceTags rewrites the list so end tags pair with
 * earlier start tags, and emitTokens walks it with a stack of ParseState, decoding text through
 * decodeEntities. For trees, writeNode and writeElement recurse through writeChildNode and build
 * attribute maps in collectAttributes. The pendingSpace field carries whitespace collapsing from
 * one text run into the next, while static tables classify tags and map entity names to
 * characters.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.css.StyledElement;
import com.aspose.slides.internal.dom.Node2;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.html.Font2;
import com.aspose.slides.internal.markup.Element;
import com.aspose.slides.internal.nodes.AttributeNode;
import com.aspose.slides.internal.nodes.CDataNode;
import com.aspose.slides.internal.nodes.CharacterDataNode;
import com.aspose.slides.internal.nodes.CommentNode;
import com.aspose.slides.internal.nodes.Node;
import com.aspose.slides.internal.nodes.TextNode;
import com.aspose.slides.internal.strings.TextBuilder;
import com.aspose.slides.internal.text.TextConverter;
import com.aspose.slides.internal.util.StringSwitch;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.ArrayWrapper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringComparers;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Subclasses supply the abstract writers, and every parsing and walking method here ends in calls
 * to them, so the subclass decides the output format.
 */
abstract class HtmlParser
{
    /**
     * True once a collapsed space has been written and no visible character has followed it.
     * decodeEntities reads it to drop further whitespace, even across separate text tokens, and
     * emitTokens clears it when entering preformatted or skipped content. Example: the text "a ",
     * then a <b> tag, then " c" yields "a " and "c".
     */
    private boolean pendingSpace;

    /**
     * Elements that never have content (meta, img). balanceTags closes them right after their
     * start tag and drops any explicit end tag for them.
     */
    private static final Dictionary<String, Boolean> voidTags;
    /**
     * Inline formatting elements. balanceTags closes and reopens these around misnested tags and
     * removes them when they end up empty.
     */
    private static final Dictionary<String, Boolean> inlineTags;
    /**
     * Maps a named reference, without its '&' and ';', to one char. decodeEntities looks the name
     * up and writes the reference literally when the name is absent.
     */
    private static final Dictionary<String, Character> entityCodes = new Dictionary<>(StringComparers.keyComparer());
    /**
     * Elements whose content tokenize copies as one text token up to the matching end tag, without
     * looking for tags inside.
     */
    private static final Dictionary<String, Boolean> rawTextTags;
    private static final StringSwitch rawTags;

    /**
     * All tables are filled once at class load, and the rest of the class only reads them.
     */
    static
    {
        entityCodes.set_Item("quot", '"');
        entityCodes.set_Item("amp", '&');
        entityCodes.set_Item("apos", '\'');
        entityCodes.set_Item("lt", '<');
        entityCodes.set_Item("gt", '>');

        entityCodes.set_Item("nbsp", '\u00A0');
        entityCodes.set_Item("iexcl", '\u00A1');
        entityCodes.set_Item("cent", '\u00A2');
        entityCodes.set_Item("pound", '\u00A3');
        entityCodes.set_Item("curren", '\u00A4');
        entityCodes.set_Item("yen", '\u00A5');
        entityCodes.set_Item("brvbar", '\u00A6');
        entityCodes.set_Item("sect", '\u00A7');
        entityCodes.set_Item("uml", '\u00A8');
        entityCodes.set_Item("copy", '\u00A9');
        entityCodes.set_Item("ordf", '\u00AA');
        entityCodes.set_Item("laquo", '\u00AB');
        entityCodes.set_Item("not", '\u00AC');
        entityCodes.set_Item("shy", '\u00AD');
        entityCodes.set_Item("reg", '\u00AE');
        entityCodes.set_Item("macr", '\u00AF');

        entityCodes.set_Item("deg", '\u00B0');
        entityCodes.set_Item("plusmn", '\u00B1');
        entityCodes.set_Item("sup2", '\u00B2');
        entityCodes.set_Item("sup3", '\u00B3');
        entityCodes.set_Item("acute", '\u00B4');
        entityCodes.set_Item("micro", '\u00B5');
        entityCodes.set_Item("para", '\u00B6');
        entityCodes.set_Item("middot", '\u00B7');
        entityCodes.set_Item("cedil", '\u00B8');
        entityCodes.set_Item("sup1", '\u00B9');
        entityCodes.set_Item("ordm", '\u00BA');
        entityCodes.set_Item("raquo", '\u00BB');
        entityCodes.set_Item("frac14", '\u00BC');
        entityCodes.set_Item("frac12", '\u00BD');
        entityCodes.set_Item("frac34", '\u00BE');
        entityCodes.set_Item("iquest", '\u00BF');

        entityCodes.set_Item("Agrave", '\u00C0');
        entityCodes.set_Item("Aacute", '\u00C1');
        entityCodes.set_Item("Acirc", '\u00C2');
        entityCodes.set_Item("Atilde", '\u00C3');
        entityCodes.set_Item("Auml", '\u00C4');
        entityCodes.set_Item("Aring", '\u00C5');
        entityCodes.set_Item("AElig", '\u00C6');
        entityCodes.set_Item("Ccedil", '\u00C7');
        entityCodes.set_Item("Egrave", '\u00C8');
        entityCodes.set_Item("Eacute", '\u00C9');
        entityCodes.set_Item("Ecirc", '\u00CA');
        entityCodes.set_Item("Euml", '\u00CB');
        entityCodes.set_Item("Igrave", '\u00CC');
        entityCodes.set_Item("Iacute", '\u00CD');
        entityCodes.set_Item("Icirc", '\u00CE');
        entityCodes.set_Item("Iuml", '\u00CF');
        entityCodes.set_Item("ETH", '\u00D0');
        entityCodes.set_Item("Ntilde", '\u00D1');
        entityCodes.set_Item("Ograve", '\u00D2');
        entityCodes.set_Item("Oacute", '\u00D3');
        entityCodes.set_Item("Ocirc", '\u00D4');
        entityCodes.set_Item("Otilde", '\u00D5');
        entityCodes.set_Item("Ouml", '\u00D6');
        entityCodes.set_Item("times", '\u00D7');
        entityCodes.set_Item("Oslash", '\u00D8');
        entityCodes.set_Item("Ugrave", '\u00D9');
        entityCodes.set_Item("Uacute", '\u00DA');
        entityCodes.set_Item("Ucirc", '\u00DB');
        entityCodes.set_Item("Uuml", '\u00DC');
        entityCodes.set_Item("Yacute", '\u00DD');
        entityCodes.set_Item("THORN", '\u00DE');
        entityCodes.set_Item("szlig", '\u00DF');

        entityCodes.set_Item("agrave", '\u00E0');
        entityCodes.set_Item("aacute", '\u00E1');
        entityCodes.set_Item("acirc", '\u00E2');
        entityCodes.set_Item("atilde", '\u00E3');
        entityCodes.set_Item("auml", '\u00E4');
        entityCodes.set_Item("aring", '\u00E5');
        entityCodes.set_Item("aelig", '\u00E6');
        entityCodes.set_Item("ccedil", '\u00E7');
        entityCodes.set_Item("egrave", '\u00E8');
        entityCodes.set_Item("eacute", '\u00E9');
        entityCodes.set_Item("ecirc", '\u00EA');
        entityCodes.set_Item("euml", '\u00EB');
        entityCodes.set_Item("igrave", '\u00EC');
        entityCodes.set_Item("iacute", '\u00ED');
        entityCodes.set_Item("icirc", '\u00EE');
        entityCodes.set_Item("iuml", '\u00EF');
        entityCodes.set_Item("eth", '\u00F0');
        entityCodes.set_Item("ntilde", '\u00F1');
        entityCodes.set_Item("ograve", '\u00F2');
        entityCodes.set_Item("oacute", '\u00F3');
        entityCodes.set_Item("ocirc", '\u00F4');
        entityCodes.set_Item("otilde", '\u00F5');
        entityCodes.set_Item("ouml", '\u00F6');
        entityCodes.set_Item("divide", '\u00F7');
        entityCodes.set_Item("oslash", '\u00F8');
        entityCodes.set_Item("ugrave", '\u00F9');
        entityCodes.set_Item("uacute", '\u00FA');
        entityCodes.set_Item("ucirc", '\u00FB');
        entityCodes.set_Item("uuml", '\u00FC');
        entityCodes.set_Item("yacute", '\u00FD');
        entityCodes.set_Item("thorn", '\u00FE');
        entityCodes.set_Item("yuml", '\u00FF');

        entityCodes.set_Item("OElig", '\u0152');
        entityCodes.set_Item("oelig", '\u0153');
        entityCodes.set_Item("Scaron", '\u0160');
        entityCodes.set_Item("scaron", '\u0161');
        entityCodes.set_Item("Yuml", '\u0178');
        entityCodes.set_Item("fnof", '\u0192');

        entityCodes.set_Item("circ", '\u02C6');
        entityCodes.set_Item("tilde", '\u02DC');

        entityCodes.set_Item("Alpha", '\u0391');
        entityCodes.set_Item("Beta", '\u0392');
        entityCodes.set_Item("Gamma", '\u0393');
        entityCodes.set_Item("Delta", '\u0394');
        entityCodes.set_Item("Epsilon", '\u0395');
        entityCodes.set_Item("Zeta", '\u0396');
        entityCodes.set_Item("Eta", '\u0397');
        entityCodes.set_Item("Theta", '\u0398');
        entityCodes.set_Item("Iota", '\u0399');
        entityCodes.set_Item("Kappa", '\u039A');
        entityCodes.set_Item("Lambda", '\u039B');
        entityCodes.set_Item("Mu", '\u039C');
        entityCodes.set_Item("Nu", '\u039D');
        entityCodes.set_Item("Xi", '\u039E');
        entityCodes.set_Item("Omicron", '\u039F');
        entityCodes.set_Item("Pi", '\u03A0');
        entityCodes.set_Item("Rho", '\u03A1');
        entityCodes.set_Item("Sigma", '\u03A3');
        entityCodes.set_Item("Tau", '\u03A4');
        entityCodes.set_Item("Upsilon", '\u03A5');
        entityCodes.set_Item("Phi", '\u03A6');
        entityCodes.set_Item("Chi", '\u03A7');
        entityCodes.set_Item("Psi", '\u03A8');
        entityCodes.set_Item("Omega", '\u03A9');

        entityCodes.set_Item("alpha", '\u03B1');
        entityCodes.set_Item("beta", '\u03B2');
        entityCodes.set_Item("gamma", '\u03B3');
        entityCodes.set_Item("delta", '\u03B4');
        entityCodes.set_Item("epsilon", '\u03B5');
        entityCodes.set_Item("zeta", '\u03B6');
        entityCodes.set_Item("eta", '\u03B7');
        entityCodes.set_Item("theta", '\u03B8');
        entityCodes.set_Item("iota", '\u03B9');
        entityCodes.set_Item("kappa", '\u03BA');
        entityCodes.set_Item("lambda", '\u03BB');
        entityCodes.set_Item("mu", '\u03BC');
        entityCodes.set_Item("nu", '\u03BD');
        entityCodes.set_Item("xi", '\u03BE');
        entityCodes.set_Item("omicron", '\u03BF');
        entityCodes.set_Item("pi", '\u03C0');
        entityCodes.set_Item("rho", '\u03C1');
        entityCodes.set_Item("sigmaf", '\u03C2');
        entityCodes.set_Item("sigma", '\u03C3');
        entityCodes.set_Item("tau", '\u03C4');
        entityCodes.set_Item("upsilon", '\u03C5');
        entityCodes.set_Item("phi", '\u03C6');
        entityCodes.set_Item("chi", '\u03C7');
        entityCodes.set_Item("psi", '\u03C8');
        entityCodes.set_Item("omega", '\u03C9');
        entityCodes.set_Item("thetasym", '\u03D1');
        entityCodes.set_Item("upsih", '\u03D2');
        entityCodes.set_Item("piv", '\u03D6');

        entityCodes.set_Item("ensp", '\u2002');
        entityCodes.set_Item("emsp", '\u2003');
        entityCodes.set_Item("thinsp", '\u2009');
        entityCodes.set_Item("zwnj", '\u200C');
        entityCodes.set_Item("zwj", '\u200D');
        entityCodes.set_Item("lrm", '\u200E');
        entityCodes.set_Item("rlm", '\u200F');
        entityCodes.set_Item("ndash", '\u2013');
        entityCodes.set_Item("mdash", '\u2014');
        entityCodes.set_Item("lsquo", '\u2018');
        entityCodes.set_Item("rsquo", '\u2019');
        entityCodes.set_Item("sbquo", '\u201A');
        entityCodes.set_Item("ldquo", '\u201C');
        entityCodes.set_Item("rdquo", '\u201D');
        entityCodes.set_Item("bdquo", '\u201E');
        entityCodes.set_Item("dagger", '\u2020');
        entityCodes.set_Item("Dagger", '\u2021');
        entityCodes.set_Item("bull", '\u2022');
        entityCodes.set_Item("hellip", '\u2026');
        entityCodes.set_Item("permil", '\u2030');
        entityCodes.set_Item("prime", '\u2032');
        entityCodes.set_Item("Prime", '\u2033');
        entityCodes.set_Item("lsaquo", '\u2039');
        entityCodes.set_Item("rsaquo", '\u203A');
        entityCodes.set_Item("oline", '\u203E');
        entityCodes.set_Item("frasl", '\u2044');
        entityCodes.set_Item("euro", '\u20AC');
        entityCodes.set_Item("image", '\u2111');
        entityCodes.set_Item("weierp", '\u2118');
        entityCodes.set_Item("real", '\u211C');
        entityCodes.set_Item("trade", '\u2122');
        entityCodes.set_Item("alefsym", '\u2135');

        entityCodes.set_Item("larr", '\u2190');
        entityCodes.set_Item("uarr", '\u2191');
        entityCodes.set_Item("rarr", '\u2192');
        entityCodes.set_Item("darr", '\u2193');
        entityCodes.set_Item("harr", '\u2194');
        entityCodes.set_Item("crarr", '\u21B5');
        entityCodes.set_Item("lArr", '\u21D0');
        entityCodes.set_Item("uArr", '\u21D1');
        entityCodes.set_Item("rArr", '\u21D2');
        entityCodes.set_Item("dArr", '\u21D3');
        entityCodes.set_Item("hArr", '\u21D4');
        entityCodes.set_Item("forall", '\u2200');
        entityCodes.set_Item("part", '\u2202');
        entityCodes.set_Item("exist", '\u2203');
        entityCodes.set_Item("empty", '\u2205');
        entityCodes.set_Item("nabla", '\u2207');
        entityCodes.set_Item("isin", '\u2208');
        entityCodes.set_Item("notin", '\u2209');
        entityCodes.set_Item("ni", '\u220B');
        entityCodes.set_Item("prod", '\u220F');
        entityCodes.set_Item("sum", '\u2211');
        entityCodes.set_Item("minus", '\u2212');
        entityCodes.set_Item("lowast", '\u2217');
        entityCodes.set_Item("radic", '\u221A');
        entityCodes.set_Item("prop", '\u221D');
        entityCodes.set_Item("infin", '\u221E');
        entityCodes.set_Item("ang", '\u2220');
        entityCodes.set_Item("and", '\u2227');
        entityCodes.set_Item("or", '\u2228');
        entityCodes.set_Item("cap", '\u2229');
        entityCodes.set_Item("cup", '\u222A');
        entityCodes.set_Item("int", '\u222B');
        entityCodes.set_Item("there4", '\u2234');
        entityCodes.set_Item("sim", '\u223C');
        entityCodes.set_Item("cong", '\u2245');
        entityCodes.set_Item("asymp", '\u2248');
        entityCodes.set_Item("ne", '\u2260');
        entityCodes.set_Item("equiv", '\u2261');
        entityCodes.set_Item("le", '\u2264');
        entityCodes.set_Item("ge", '\u2265');
        entityCodes.set_Item("sub", '\u2282');
        entityCodes.set_Item("sup", '\u2283');
        entityCodes.set_Item("nsub", '\u2284');
        entityCodes.set_Item("sube", '\u2286');
        entityCodes.set_Item("supe", '\u2287');
        entityCodes.set_Item("oplus", '\u2295');
        entityCodes.set_Item("otimes", '\u2297');
        entityCodes.set_Item("perp", '\u22A5');
        entityCodes.set_Item("sdot", '\u22C5');
        entityCodes.set_Item("lceil", '\u2308');
        entityCodes.set_Item("rceil", '\u2309');
        entityCodes.set_Item("lfloor", '\u230A');
        entityCodes.set_Item("rfloor", '\u230B');
        entityCodes.set_Item("lang", '\u2329');
        entityCodes.set_Item("rang", '\u232A');
        entityCodes.set_Item("loz", '\u25CA');

        entityCodes.set_Item("spades", '\u2660');
        entityCodes.set_Item("clubs", '\u2663');
        entityCodes.set_Item("hearts", '\u2665');
        entityCodes.set_Item("diams", '\u2666');

        voidTags = new Dictionary<>(StringComparers.keyComparer());
        voidTags.set_Item("meta", true);
        voidTags.set_Item("img", true);

        inlineTags = new Dictionary<>(StringComparers.keyComparer());
        inlineTags.set_Item("i", true);
        inlineTags.set_Item("b", true);
        inlineTags.set_Item("em", true);
        inlineTags.set_Item("strong", true);
        inlineTags.set_Item("strike", true);

        inlineTags.set_Item("dfn", true);
        inlineTags.set_Item("code", true);
        inlineTags.set_Item("samp", true);
        inlineTags.set_Item("kbd", true);
        inlineTags.set_Item("var", true);
        inlineTags.set_Item("cite", true);
        inlineTags.set_Item("abbr", true);
        inlineTags.set_Item("acronym", true);
        inlineTags.set_Item("u", true);
        inlineTags.set_Item("s", true);
        inlineTags.set_Item("font", true);
        inlineTags.set_Item("sub", true);
        inlineTags.set_Item("sup", true);

        rawTextTags = new Dictionary<>(StringComparers.keyComparer());
        rawTextTags.set_Item("plaintext", true);
        rawTextTags.set_Item("script", true);
        // emitTokens switches on the position of a tag name in this list: pre is 0, script 1,
        // style 2, plaintext 3, img 4 and body 5. Reordering the names changes which ParseState
        // each tag gets.
        rawTags = new StringSwitch("pre", "script", "style", "plaintext", "img", "body");
    }

    /**
     * Receives decoded text in normal content. The text may be a single space produced by
     * whitespace collapsing.
     */
    abstract void writeText(String text);

    /**
     * Receives text while the current ParseState has emitText set: script and style content with
     * class "style", and text outside any body element with a null class. This version does
     * nothing, so such text is discarded unless a subclass overrides it.
     */
    void writeStyledText(String text, String className)
    {
    }

    /**
     * For parsed markup the name arrives lower-cased and the attribute values are already
     * entity-decoded. For node trees the attributes come from collectAttributes.
     */
    abstract void writeStartTag(String name, IGenericDictionary<String, String> attrs);

    /**
     * Calls nest with writeStartTag calls in both paths, with the innermost element closed first.
     */
    abstract void writeEndTag(String name);

    /**
     * In emitTokens this is called right after each start tag that has a style attribute, passing
     * the raw value. It is called even when the start tag itself was suppressed by skipContent.
     * The node-tree path never calls it.
     */
    abstract void writeStyle(String name, String value);

    /**
     * Gets a whole math element in place of its children; writeChildNode still brackets it with
     * start and end tags.
     */
    abstract void writeMath(Element math);

    /**
     * Entry point for markup text. When no body start tag is found, the input is wrapped as
     * "<body>" + content + "</body>" and tokenized again, so the second pass begins with that
     * added tag. Example: "Hi" becomes the 15-character "<body>Hi</body>".
     */
    final void parseFragment(String content)
    {
        char[] chars = StringHelper.toCharArray(content);
        String bodyStartTag = "<body>";
        String bodyEndTag = "</body>";
        do
        {
            boolean[] starTagFound = {false};
            List<Token> tokens = tokenize(chars, 0, chars.length, starTagFound);
            // Only a body start tag decides this branch. Text a fragment has outside its body is
            // kept and reaches writeStyledText in emitTokens.
            if (starTagFound[0])
            {
                // balanceTags must run first. emitTokens pops one ParseState per end tag and
                // relies on every end tag closing an earlier start tag.
                balanceTags(tokens, chars);
                emitTokens(tokens, chars);
                return;
            }
            // No <body> start tag: wrap the content into one and parse again
            char[] chars0 = new char[chars.length + bodyStartTag.length() + bodyEndTag.length()];
            StringHelper.copyTo(bodyStartTag, 0, chars0, 0, bodyStartTag.length());
            ArrayWrapper.wrap(chars)
                    .copyTo(ArrayWrapper.wrap(chars0), bodyStartTag.length());
            StringHelper.copyTo(
                    bodyEndTag, 0,
                    chars0, bodyStartTag.length() + chars.length,
                    bodyEndTag.length());
            // The loop then tokenizes the wrapped copy from scratch. The earlier tokens are
            // discarded because their offsets refer to the old array.
            chars = chars0;
        }
        while (true);
    }

    /**
     * Walks a node tree. Unless the node is itself named body, its output is wrapped in a
     * synthetic body start and end tag, with an empty attribute map.
     */
    final void writeNode(Node2 node)
    {
        boolean implicitBody = StringHelper.equals(node.getName(), "body", (short) 3);
        if (!implicitBody)
            writeStartTag("body", new Dictionary<>());
        writeChildNode(node);
        if (!implicitBody)
            writeEndTag("body");
    }

    /**
     * Like writeNode, but the element's own tag is written here and its children come from the
     * given list rather than from the element. When the element is itself body, its own tag serves
     * as the wrapper, so body is not written twice.
     */
    final void writeElement(Element element, IGenericList<Node> childNodes)
    {
        boolean implicitBody = StringHelper.equals(element.getName(), "body", (short) 3);
        if (!implicitBody)
            writeStartTag("body", new Dictionary<>());
        writeStartTag(element.getName(), collectAttributes(element));
        // Each list entry is cast to Node2, so every Node passed in must be a Node2.
        Iterator iterator = childNodes.iterator();
        try
        {
            while (iterator.hasNext())
                writeChildNode((Node2) iterator.next());
        }
        finally
        {
            // The iterator is disposed in finally when it implements IDisposable, so an exception
            // thrown by a writer still releases it.
            if (TypeHelper.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        writeEndTag(element.getName());
        if (!implicitBody)
            writeEndTag("body");
    }

    /**
     * Builds the attribute map for a tree element. Order matters because set_Item replaces earlier
     * values. Font color, face and size go in first, then the element's own attributes overwrite
     * any entries with the same name, and for styled elements the style's CSS text replaces any
     * style attribute last.
     */
    private IGenericDictionary<String, String> collectAttributes(Element element)
    {
        IGenericDictionary<String, String> attrs = new Dictionary<>();
        if (TypeHelper.isInstance(element, Font2.class))
            addFontAttributes((Font2) element, attrs);
        // Elements without an attribute collection still get any font and style entries.
        if (element.getAttributes() != null)
        {
            Iterator iterator = element.getAttributes().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    AttributeNode attribute = (AttributeNode) iterator.next();
                    // When a name repeats, its last value wins.
                    attrs.set_Item(attribute.getName(), attribute.getValue());
                }
            }
            finally
            {
                if (TypeHelper.is(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }
        StyledElement styledElement = TypeHelper.as(element, StyledElement.class);
        if (styledElement != null)
            attrs.set_Item("style", styledElement.getStyle().getCssText());
        return attrs;
    }

    private void addFontAttributes(Font2 font, IGenericDictionary<String, String> attrs)
    {
        attrs.set_Item("color", font.getColor());
        attrs.set_Item("face", font.getFace());
        attrs.set_Item("size", font.getSize());
    }

    /**
     * Recursive walk. An element writes its start tag, then either passes the whole math element
     * to writeMath or walks each child in turn, then writes its end tag. Text and CDATA become
     * writeText calls, comments produce nothing, and any other node passes its children through
     * without writing a tag of its own.
     */
    private void writeChildNode(Node2 node)
    {
        if (TypeHelper.isInstance(node, Element.class))
        {
            Element element = (Element) node;
            writeStartTag(element.getName(), collectAttributes(element));
            // The comparison is exact, so only an element named "math" in that case goes to
            // writeMath; any other spelling takes the generic child walk.
            if ("math".equals(element.getName()))
            {
                writeMath(element);
            }
            else
            {
                Iterator iterator = node.getChildNodes().iterator();
                try
                {
                    while (iterator.hasNext())
                        writeChildNode((Node2) iterator.next());
                }
                finally
                {
                    if (TypeHelper.is(iterator, IDisposable.class))
                        ((IDisposable) iterator).dispose();
                }
            }
            writeEndTag(element.getName());
        }
        else if (TypeHelper.isInstance(node, TextNode.class) || TypeHelper.isInstance(node, CDataNode.class))
        {
            // Character data inside <style> is not written as text
            if (node.getParentNode() == null || (node.getParentNode() != null
                && !StringHelper.areEqual("style", node.getParentNode().getName())))
            {
                // Character data goes through TextConverter rather than decodeEntities, so
                // pendingSpace is untouched on this path and whitespace is not collapsed here.
                writeText(TextConverter.convert(((CharacterDataNode) node).getData()));
            }
        }
        else if (!TypeHelper.isInstance(node, CommentNode.class))
        {
            // Nodes that are neither elements, character data nor comments contribute only their
            // children.
            Iterator iterator = node.getChildNodes().iterator();
            try
            {
                while (iterator.hasNext())
                    writeChildNode((Node2) iterator.next());
            }
            finally
            {
                if (TypeHelper.is(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Splits chars[offset, offset+len) into tokens that hold offsets back into chars; start tags
     * also carry decoded attribute maps. Text runs stop at each '<'. Bracketed "<![" sections,
     * "<!--" comments and processing instructions produce no token, so their content is dropped.
     * starTagFound[0] tells parseFragment whether a body start tag appeared.
     */
    private List<Token> tokenize(char[] chars, int offset, int len, boolean[] starTagFound)
    {
        List<Token> tokens = new List<>();
        char ch;
        starTagFound[0] = false;
        int end = offset + len;
        int pos = offset;
        do
        {
            int start;
            if (pos < end)
            {
                start = pos;
                while (pos < end && (chars[pos] != '<'))
                    pos++;
                if (start < pos)
                    tokens.addItem(new TextToken(start, pos));
            }
            else
            {
                break;
            }
            // This is reached only after a text run, so pos is either at a '<' or at the end. In
            // the second case the continue leaves through the pos >= end break at the loop top.
            if (pos >= end || chars[pos] != '<')
                continue;
            start = pos;
            pos++;
            // Input ending in a bare '<' keeps the '<' as text.
            if (pos >= end)
            {
                tokens.addItem(new TextToken(start, pos));
                break;
            }
            // ch is the character after '<' and pos now points past it. The default branch steps
            // back because that character starts the tag name.
            ch = chars[pos++];
            switch (ch)
            {
                // End tag: the name runs to whitespace or '>' and must be followed directly by
                // '>'. "</p>" gives EndTag "p", while "</p x>" leaves "</p" as text and tokenizing
                // resumes at the space.
                case '/':
                    int endTagNameStart = pos;
                    while (pos < end && chars[pos] > ' ' && chars[pos] != '>')
                        pos++;
                    int endTagNameEnd = pos;
                    if (pos < end && chars[pos] == '>')
                    {
                        pos++;
                        tokens.addItem(new EndTag(start, pos, chars, endTagNameStart, endTagNameEnd));
                    }
                    else
                    {
                        tokens.addItem(new TextToken(start, pos));
                    }
                    break;
                case '!':
                    char ch2 = chars[pos++];
                    // Bracketed sections are skipped by counting brackets, starting at depth 1 for
                    // the '[' already read. For "<![CDATA[x]]>" the depth goes to 2 at the second
                    // '[', then back to 1 and 0 at the two ']'. The '>' is then consumed and the x
                    // is lost.
                    if (ch2 == '[')
                    {
                        int cdataDepth = 1;
                        while (pos < end && cdataDepth > 0)
                        {
                            if (chars[pos] == '[') cdataDepth++;
                            else if (chars[pos] == ']') cdataDepth--;
                            pos++;
                        }
                        if (pos < end && chars[pos] == '>')
                            pos++;
                        break;
                    }
                    // A "<!--" comment is skipped up to the first "--" plus one more character,
                    // normally the '>'. prevChar starts as a space so that the opening dashes
                    // cannot end the comment.
                    if (ch2 == '-' && chars[pos] == '-')
                    {
                        char prevChar = ' ';
                        char curChar = chars[pos++];
                        while (pos < end
                            && (curChar != '-' || prevChar != '-'))
                        {
                            prevChar = curChar;
                            curChar = chars[pos++];
                        }
                        if (pos < end)
                            pos++;
                    }
                    break;
                // Processing instruction: characters are read until "?>" or "/>". Reaching the end
                // first throws PptxReadException, the one exception this method throws explicitly.
                case '?':
                    char prevChar = ' ';
                    char curChar = ch;
                    while ((curChar != '>' || prevChar != '?') && (curChar != '>' || prevChar != '/'))
                    {
                        prevChar = curChar;
                        if (pos < end)
                            curChar = chars[pos++];
                        else
                            throw new PptxReadException("EOF in processing directive.");
                    }
                    break;
                default:
                    // Start tag: the name runs to whitespace, '/' or '>', and the StartTag
                    // constructor lower-cases it.
                    pos--;
                    int startTagNameStart = pos;
                    while (pos < end && chars[pos] > ' '
                        && chars[pos] != '/' && chars[pos] != '>')
                    {
                        pos++;
                    }
                    int startTagNameEnd = pos;
                    // Set when '/' comes right before the closing '>', as in "<br/>".
                    boolean selsClosing = false;
                    while (pos < end && chars[pos] <= ' ')
                        pos++;
                    IGenericDictionary<String, String> attributes = new Dictionary<>();
                    // Attribute loop. Each name runs to whitespace, '=' or '>', and only
                    // name=value pairs are stored, so a bare attribute such as "checked" is
                    // skipped. Values go through decodeText, which keeps whitespace and decodes
                    // entities, and a repeated name keeps its last value.
                    while (pos < end && chars[pos] != '/' && chars[pos] != '>')
                    {
                        int attrNameStart = pos;
                        while (pos < end && chars[pos] > ' '
                            && chars[pos] != '=' && chars[pos] != '>')
                        {
                            pos++;
                        }
                        int attrNameEnd = pos;
                        while (pos < end && chars[pos] <= ' ')
                            pos++;
                        // A name followed by '>' or by the end of input ends the attribute list
                        // without storing that name.
                        if (pos >= end || chars[pos] == '>')
                            break;
                        if (chars[pos] == '=')
                        {
                            pos++;
                            while (pos < end && chars[pos] <= ' ')
                                pos++;
                            int attrValueStart;
                            int attrValueEnd;
                            // Quoted value. A matching quote closes it only when followed by CR,
                            // LF, space, '>' or '/', or when it is the last character of the
                            // input; a tab does not count. For title="a"b" followed by a space,
                            // the stored value is a"b, because the first inner quote is followed
                            // by b.
                            if (pos < end && (chars[pos] == '\'' || chars[pos] == '"'))
                            {
                                // A quote only closes the value when followed by a delimiter
                                char quot = chars[pos++];
                                attrValueStart = pos;
                                while (pos < end && (chars[pos] != quot
                                    || (chars[pos] == quot && (pos + 1) < end && (chars[pos + 1] != '\r'
                                    && chars[pos + 1] != '\n' && chars[pos + 1] != ' '
                                    && chars[pos + 1] != '>' && chars[pos + 1] != '/'))))
                                {
                                    pos++;
                                }
                                attrValueEnd = pos;
                                if (pos < end)
                                    pos++;
                            }
                            else
                            {
                                // Unquoted value: runs to whitespace or '>', so a '/' right before
                                // '>' becomes part of the value.
                                attrValueStart = pos;
                                while (pos < end && chars[pos] > ' ' && chars[pos] != '>')
                                    pos++;
                                attrValueEnd = pos;
                            }
                            attributes.set_Item(StringHelper.fromChars(
                                chars, attrNameStart, (attrNameEnd - attrNameStart)),
                                decodeText(chars, attrValueStart, (attrValueEnd - attrValueStart)));
                        }
                        while (pos < end && chars[pos] <= ' ')
                            pos++;
                    }
                    if (pos < end && chars[pos] == '/')
                    {
                        pos++;
                        selsClosing = true;
                    }
                    // Consumes the '>' that ends the tag. When the input ends inside the tag, the
                    // token simply ends at end.
                    if (pos < end)
                        pos++;
                    StartTag startTag = new StartTag(
                        start, pos, chars,
                        startTagNameStart, startTagNameEnd,
                        attributes, selsClosing);
                    tokens.addItem(startTag);

                    // Once a body start tag is seen, the flag stays set for the rest of the input.
                    if (!starTagFound[0])
                        starTagFound[0] = StringHelper.equals(startTag.name, "body", (short) 4);

                    // Raw text elements: everything up to the matching end tag is text
                    if (!startTag.selfClosing && rawTextTags.containsKey(startTag.name))
                    {
                        // For plaintext and script, text runs until "</" plus the tag name,
                        // optional whitespace and '>'. That span becomes one TextToken followed by
                        // a synthetic EndTag. So "<script>if(a<b)</script>" yields the text
                        // if(a<b) rather than a start tag named "b)".
                        int textStart = pos;
                        while (pos + 1 < end)
                        {
                            if (chars[pos] == '<' && chars[pos + 1] == '/'
                                && (pos + 2 + startTag.name.length()) < end
                                && StringHelper.compare(StringHelper.fromChars(
                                chars, (pos + 2), startTag.name.length()),
                                startTag.name, (short) 3) == 0)
                            {
                                int i = pos + 2 + startTag.name.length();
                                while (i < end && chars[i] <= ' ') i++;
                                // A candidate end tag not closed by '>' is ignored, and scanning
                                // resumes one character later.
                                if (chars[i] == '>')
                                {
                                    if (textStart < pos)
                                        tokens.addItem(new TextToken(textStart, pos));
                                    tokens.addItem(new EndTag(startTag.name));
                                    pos = i + 1;
                                    break;
                                }
                            }
                            pos++;
                        }
                    }
                    break;
            }
        }
        while (true);

        return tokens;
    }

    /**
     * Rewrites tokens in place so that start and end tags nest. Self-closing and void start tags
     * get an immediate end tag, and an end tag that matches the innermost open tag closes it. End
     * tags with no open tag of that name are dropped. Misnested end tags close the tags opened
     * inside them, reopening inline ones. Tags still open at the end are closed innermost first.
     */
    private static void balanceTags(List<Token> tokens, char[] chars)
    {
        // Stack of tags still open. Each entry holds its start tag's position in tokens_, so the
        // inline repair can insert tokens around it.
        List<OpenTag> openTags = new List<>();
        List<Token> tokens_ = new List<>();
        // Scratch list of inline start tags to reopen after a block end tag, kept in
        // outer-to-inner order.
        List<Token> reopenStartTags = new List<>();

        for (int i = 0; i < tokens.size(); i++)
        {

            if (TypeHelper.isInstance(tokens.get_Item(i), StartTag.class))
            {
                StartTag startTag = (StartTag) tokens.get_Item(i);
                tokens_.addItem(startTag);
                if (startTag.selfClosing || voidTags.containsKey(startTag.name))
                {
                    tokens_.addItem(new EndTag(startTag.name));
                }
                else
                {
                    // insertTokenAt keeps this recorded position current when tokens are later
                    // inserted before it.
                    openTags.addItem(new OpenTag(startTag, tokens_.size() - 1));
                }
            }
            else if (TypeHelper.isInstance(tokens.get_Item(i), EndTag.class))
            {
                EndTag endTag = (EndTag) tokens.get_Item(i);
                // Void tags already got an end tag when their start tag was seen, so an explicit
                // end tag would close them twice.
                if (voidTags.containsKey(endTag.name))
                {
                    // end tags of void elements are dropped
                }
                else if (openTags.size() > 0
                    && StringHelper.areEqual(openTags.get_Item(openTags.size() - 1).token.name, endTag.name))
                {
                    openTags.removeAt(openTags.size() - 1);
                    tokens_.addItem(endTag);
                }
                else
                {
                    // Misnested inline end tag, as in "<b><p>x</b></p>". Each tag opened after the
                    // matching b gets a "</b>" inserted before its start tag and the b start tag
                    // reopened right after it, giving "<b></b><p><b>x</b></p>". The empty pair is
                    // removed at the end, leaving "<p><b>x</b></p>". An inline end tag with no
                    // open match is dropped.
                    if (inlineTags.containsKey(endTag.name))
                    {
                        int ti;
                        for (ti = openTags.size() - 1; ti >= 0
                            && !StringHelper.areEqual(openTags.get_Item(ti).token.name, endTag.name); ti--)
                        {
                        }
                        if (ti >= 0)
                        {
                            // Close the inline element around every tag opened after it and reopen it inside
                            StartTag endedStartTag = openTags.get_Item(ti).token;
                            for (int ci = ti + 1; ci < openTags.size(); ci++)
                            {
                                int index = openTags.get_Item(ci).index;
                                // Inserting the end tag at index also shifts this entry's start
                                // tag to index + 1, so the reopened start tag goes at index + 2,
                                // just inside it. Entries after ci are shifted by both inserts.
                                insertTokenAt(tokens_, index, endTag, openTags, ci);

                                insertTokenAt(tokens_, index + 2, endedStartTag, openTags, ci + 1);
                            }
                            // Only the matched entry leaves the stack. The tags opened after it
                            // stay open around their reopened copies, and the innermost copy is
                            // closed by the end tag appended next.
                            openTags.removeAt(ti);
                            tokens_.addItem(endTag);
                        }
                    }
                    else
                    {
                        // Misnested block end tag, as in "<p><b>x</p>y". Each tag opened inside p
                        // gets an end tag, innermost first. Inline ones stay on the stack and are
                        // reopened after "</p>", giving "<p><b>x</b></p><b>y" and, after the final
                        // close, "<p><b>x</b></p><b>y</b>". A block end tag with no open match is
                        // dropped.
                        int ti;
                        for (ti = openTags.size() - 1; ti >= 0
                            && !StringHelper.areEqual(openTags.get_Item(ti).token.name, endTag.name);
                            ti--)
                        {
                        }
                        if (ti >= 0)
                        {
                            StartTag endedStartTag = openTags.get_Item(ti).token;
                            // Close the tags opened inside; inline ones are reopened afterwards
                            for (int ci = openTags.size() - 1; ci > ti; ci--)
                            {
                                OpenTag childTag = openTags.get_Item(ci);
                                // Inserting at 0 while walking from inner to outer keeps the
                                // reopened tags in outer-to-inner order.
                                if (inlineTags.containsKey(childTag.token.name))
                                    reopenStartTags.insertItem(0, childTag.token);
                                else
                                    openTags.removeAt(ci);
                                tokens_.addItem(new EndTag(childTag.token.name));
                            }
                            // ti is still valid here because only entries above it were removed.
                            openTags.removeAt(ti);
                            tokens_.addItem(endTag);
                            tokens_.addRange(reopenStartTags);
                            reopenStartTags.clear();
                        }
                    }
                }
            }
            else if (TypeHelper.isInstance(tokens.get_Item(i), TextToken.class))
            {
                tokens_.addItem(tokens.get_Item(i));
            }
        }
        // Everything still open, including inline tags kept for reopening, is closed innermost
        // first.
        for (int i = openTags.size() - 1; i >= 0; i--)
        {
            OpenTag openTag = openTags.get_Item(i);
            tokens_.addItem(new EndTag(openTag.token.name));
        }
        // Remove empty inline elements
        for (int i = 1; i < tokens_.size(); i++)
        {
            if (TypeHelper.isInstance(tokens_.get_Item(i), EndTag.class))
            {
                EndTag endTag = (EndTag) tokens_.get_Item(i);
                if (inlineTags.containsKey(endTag.name))
                {
                    if (TypeHelper.isInstance(tokens_.get_Item(i - 1), StartTag.class)
                        && StringHelper.areEqual(((StartTag) tokens_.get_Item(i - 1)).name, endTag.name))
                    {
                        tokens_.removeAt(i - 1);
                        tokens_.removeAt(i - 1);
                        // After a pair is removed, the index steps back so the tokens now adjacent
                        // are checked, which collapses nested empties: "<b><i></i></b>" loses
                        // "<i></i>" and then "<b></b>".
                        i -= 2;
                    }
                }
            }
        }

        // Copies the result back into the caller's list, because parseFragment goes on using that
        // same list object.
        tokens.clear();
        tokens.setCapacity(tokens_.size());
        tokens.addRange(tokens_);
    }

    /**
     * Inserts token at pos and increments the recorded index of each open tag from openIndex
     * onward whose start tag is at or after pos. Entries below openIndex are not adjusted.
     */
    private static void insertTokenAt(List<Token> tokens, int pos, Token token, List<OpenTag> openTags, int openIndex)
    {
        tokens.insertItem(pos, token);
        for (int i = openIndex; i < openTags.size(); i++)
        {
            OpenTag startTag = openTags.get_Item(i);
            if (startTag.index >= pos)
                startTag.index++;
        }
    }

    /**
     * Writes the balanced token list. A stack of ParseState mirrors the open tags: each start tag
     * pushes the current state and switches to a copy adjusted by tag name, and each end tag
     * restores the saved state. While skipContent is set nothing is written, except writeStyle
     * calls.
     */
    private void emitTokens(List<Token> tokens, char[] chars)
    {
        List<ParseState> states = new List<>();
        ParseState curState = new ParseState();
        Iterator iterator = tokens.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Token token = (Token) iterator.next();
                StartTag startTag = TypeHelper.as(token, StartTag.class);
                if (startTag != null)
                {
                    // This check uses the parent state, so the tag that turns skipContent on (img)
                    // is itself written; only its content and nested tags are suppressed.
                    if (!curState.skipContent)
                        writeStartTag(startTag.name, startTag.attributes);
                    states.addItem(curState);
                    curState = new ParseState(curState);
                    // Tag effects: pre keeps whitespace, and script and style keep whitespace and
                    // entities and send text to writeStyledText with class "style". plaintext
                    // keeps whitespace and entities but uses the inherited emitText, img
                    // suppresses its content, and body routes text to writeText.
                    switch (rawTags.indexOf(startTag.name))
                    {
                        case 0:
                            curState.formatted = true;
                            break;
                        case 1:
                        case 2:
                            curState.formatted = true;
                            curState.styleApplied = true;
                            curState.emitText = true;
                            curState.styleClass = "style";
                            break;
                        case 3:
                            curState.formatted = true;
                            curState.styleApplied = true;
                            break;
                        case 4:
                            curState.skipContent = true;
                            curState.emitText = true;
                            break;
                        case 5:
                            curState.emitText = false;
                            break;
                        default:
                            break;
                    }

                    String[] v = {null};
                    boolean b = startTag.attributes.tryGetValue("style", v);
                    String style = v[0];
                    // The raw attribute value is passed on without being parsed.
                    if (b)
                        writeStyle("style", style);

                    // Clearing the flag lets the next whitespace after this element produce a
                    // space again. For "a <img> b", the space before b is kept instead of being
                    // swallowed by the one written after a.
                    if (curState.skipContent || curState.formatted)
                        pendingSpace = false;
                    continue;
                }

                EndTag endTag = TypeHelper.as(token, EndTag.class);
                if (endTag != null)
                {
                    // Restores the parent state. Its skipContent matches the check made when the
                    // start tag was written, so start and end writes pair up.
                    curState = states.get_Item(states.size() - 1);
                    if (!curState.skipContent)
                        writeEndTag(endTag.name);
                    states.removeAt(states.size() - 1);
                    continue;
                }

                TextToken textToken = TypeHelper.as(token, TextToken.class);
                if (textToken != null)
                {
                    if (!curState.skipContent)
                    {
                        // formatted keeps whitespace and styleApplied leaves entities undecoded,
                        // so script text keeps "&amp;" exactly as written.
                        String text = decodeEntities(
                            chars, textToken.start, (textToken.end - textToken.start),
                            curState.formatted, curState.styleApplied);
                        // Empty results, such as whitespace swallowed because pendingSpace was
                        // already set, produce no call.
                        if (text.length() > 0)
                        {
                            if (curState.emitText)
                                writeStyledText(text, curState.styleClass);
                            else
                                writeText(text);
                        }
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    /**
     * Used for attribute values: whitespace is kept as is and entities are decoded. Non-space
     * characters still clear pendingSpace, which this shares with text decoding.
     */
    private String decodeText(char[] chars, int start, int len)
    {
        return decodeEntities(chars, start, len, true, false);
    }

    /**
     * Copies chars[start, start+len), decoding numeric and named references unless
     * preserveEntities is set. Each character at or below ' ' is either kept or folded into one
     * space per run, tracked by pendingSpace. Any reference that does not end in ';' inside the
     * range is written literally.
     */
    private String decodeEntities(
        char[] chars, int start, int len,
        boolean preserveSpaces, boolean preserveEntities)
    {
        TextBuilder sb = new TextBuilder(len);
        int pos = start;
        int end = pos + len;
        while (pos < end)
        {
            char ch = chars[pos++];
            // When decoding fails, pos returns to entityStart, just past the '&', so the '&' is
            // appended and the following characters are read again as plain text.
            if (!preserveEntities && ch == '&')
            {
                int entityStart = pos;
                // A '&' at the end of the region, or a reference cut off by it, is written
                // literally.
                if (pos < end && chars[pos] == '#')
                {
                    // Numeric reference: "&#65;" and "&#x41;" both give 'A'. The value is cast to
                    // char, so only its low 16 bits are kept.
                    int num = 0;
                    pos++;
                    if (pos < end && (chars[pos] == 'x' || chars[pos] == 'X'))
                    {
                        pos++;
                        while (pos < end)
                        {
                            // Hex digits are accepted in either case; the first other character
                            // ends the number.
                            if (chars[pos] >= '0' && chars[pos] <= '9')
                                num = num * 16 + (chars[pos] - '0');
                            else if (chars[pos] >= 'A' && chars[pos] <= 'F')
                                num = num * 16 + (chars[pos] - 'A' + 10);
                            else if (chars[pos] >= 'a' && chars[pos] <= 'f')
                                num = num * 16 + (chars[pos] - 'a' + 10);
                            else
                                break;
                            pos++;
                        }
                    }
                    else
                    {
                        while (pos < end
                            && chars[pos] >= '0' && chars[pos] <= '9')
                        {
                            num = num * 10 + (chars[pos] - '0');
                            pos++;
                        }
                    }
                    // Without a ';' the reference stays as text, so "&#65x" is written unchanged.
                    if (pos < end && chars[pos] == ';')
                    {
                        ch = (char) num;
                        pos++;
                    }
                    else
                    {
                        pos = entityStart;
                    }
                }
                else
                {
                    // A name runs to whitespace, '&' or ';'. Example: "&amp;" looks up "amp"
                    // (length pos - entityStart - 1 after skipping ';').
                    while (pos < end && (chars[pos] > ' ' && chars[pos] != '&'
                        && chars[pos] != ';'))
                    {
                        pos++;
                    }
                    if (pos < end && chars[pos] == ';')
                    {
                        pos++;
                        // A name missing from the table resets pos to entityStart, so "&foo;" with
                        // an unknown name stays "&foo;".
                        Character[] entityCode = {'\0'};
                        boolean b = entityCodes.tryGetValue(
                            StringHelper.fromChars(chars, entityStart, (pos - entityStart - 1)),
                            entityCode);
                        char code = entityCode[0];
                        if (b)
                            ch = code;
                        else
                            pos = entityStart;
                    }
                    else
                    {
                        pos = entityStart;
                    }
                }
            }
            // Decoded references take part in this test too: "&#32;" counts as whitespace, while
            // "&nbsp;" maps to a character above ' ' and is never collapsed.
            if (ch <= ' ')
            {
                // With preserveSpaces, tabs, newlines and other characters up to ' ' are written
                // unchanged and pendingSpace keeps its value.
                if (preserveSpaces)
                {
                    sb.append(ch);
                }
                else if (!pendingSpace)
                {
                    // collapse runs of whitespace into a single space
                    sb.append(' ');
                    pendingSpace = true;
                }
            }
            else
            {
                sb.append(ch);
                pendingSpace = false;
            }
        }
        return sb.toString();
    }

    /**
     * A token refers to its source text by offsets, with start inclusive and end exclusive. After
     * tokenizing, only TextToken offsets are read.
     */
    private abstract static class Token
    {
        public final int start;
        public final int end;

        protected Token(int start, int end)
        {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * A run of source text, decoded later in emitTokens with the state in effect at that point.
     */
    private static class TextToken extends Token
    {
        public TextToken(int start, int end)
        {
            super(start, end);
        }
    }

    private static class StartTag extends Token
    {
        /**
         * Lower-cased with the invariant culture, so tag table and rawTags lookups match whatever
         * case the input uses; attribute names keep their case.
         */
        public final String name;
        /**
         * Decoded attribute values, keyed by name as written in the tag.
         */
        public final IGenericDictionary<String, String> attributes;
        public final boolean selfClosing;

        public StartTag(
            int tagStart, int tagEnd, char[] chars,
            int nameStart, int nameEnd,
            IGenericDictionary<String, String> attributes,
            boolean selfClosing)
        {
            super(tagStart, tagEnd);
            this.name = StringHelper
                .toLower(StringHelper.fromChars(chars, nameStart, (nameEnd - nameStart)),
                    CultureInfo.getInvariantCulture());
            this.attributes = attributes;
            this.selfClosing = selfClosing;
        }
    }

    private static class EndTag extends Token
    {
        public final String name;

        public EndTag(int tagStart, int tagEnd, char[] chars, int nameStart, int nameEnd)
        {
            super(tagStart, tagEnd);
            this.name = StringHelper
                .toLower(StringHelper.fromChars(chars, nameStart, (nameEnd - nameStart)),
                    CultureInfo.getInvariantCulture());
        }

        /**
         * Synthetic end tag made by tokenize or balanceTags. Its offsets are -1 because it has no
         * source text, and the name is used as given.
         */
        public EndTag(String name)
        {
            super(-1, -1);
            this.name = name;
        }
    }

    private static class OpenTag
    {
        StartTag token;
        /**
         * Position of the start tag in balanceTags' working list, kept current by insertTokenAt.
         */
        int index;

        public OpenTag(StartTag token, int index)
        {
            this.token = token;
            this.index = index;
        }
    }

    /**
     * Emitting mode for one level of nesting, copied from the parent on each start tag so that
     * settings pass down to nested content.
     */
    private static class ParseState
    {
        /**
         * Keep whitespace instead of collapsing it; set under pre, script, style and plaintext.
         */
        boolean formatted;
        /**
         * Leave entity references undecoded; set under script, style and plaintext.
         */
        boolean styleApplied;
        /**
         * Send text to writeStyledText instead of writeText. It is true at the root, turned off by
         * body and on again by script and style.
         */
        boolean emitText;
        /**
         * Suppress nested tags and text; set by img and inherited by everything inside it.
         */
        boolean skipContent;
        /**
         * Class passed to writeStyledText: "style" under script or style, and null otherwise
         * unless inherited.
         */
        String styleClass;

        /**
         * Root state: only emitText is on, so text outside a body element goes to writeStyledText.
         */
        public ParseState()
        {
            emitText = true;
        }

        public ParseState(ParseState parseState)
        {
            formatted = parseState.formatted;
            emitText = parseState.emitText;
            skipContent = parseState.skipContent;
            styleApplied = parseState.styleApplied;
            styleClass = parseState.styleClass;
        }
    }
}
