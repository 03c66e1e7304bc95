/*
 * Maps element names to concrete HTML node classes. createNode turns names that are not well
 * formed into fallback elements, uppercases the name's namespace URI and looks it up in
 * HTML_TAG_NAMES. The position found selects a class in one switch, and any unmatched name becomes
 * an HtmlFallbackElement. The base-typed overload only casts and delegates, and hasIdAttribute is
 * a separate name test.
 */
package com.aspose.slides.internal.html3;

import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.internal.domcore.XmlNodeBase;
import com.aspose.slides.internal.domcore.XmlDocumentBase;
import com.aspose.slides.internal.domcore.XmlExternalIdBase;
import com.aspose.slides.internal.html.HtmlMapElement;
import com.aspose.slides.internal.html.HtmlHorizontalRuleElement;
import com.aspose.slides.internal.html.HtmlHeadingElement;
import com.aspose.slides.internal.html.HtmlTableColElement;
import com.aspose.slides.internal.html.HtmlUListElement;
import com.aspose.slides.internal.html.HtmlTemplateElement;
import com.aspose.slides.internal.html.HtmlLabelElement;
import com.aspose.slides.internal.html.HtmlBodyElement;
import com.aspose.slides.internal.html.HtmlImageElement;
import com.aspose.slides.internal.html.HtmlObjectElement;
import com.aspose.slides.internal.html.HtmlFallbackElement;
import com.aspose.slides.internal.html.HtmlMenuElement;
import com.aspose.slides.internal.html.HtmlParagraphElement;
import com.aspose.slides.internal.html.FormElement;
import com.aspose.slides.internal.html.TableCell;
import com.aspose.slides.internal.html.Font2;
import com.aspose.slides.internal.html.StyleElement;
import com.aspose.slides.internal.html.HtmlRoot;
import com.aspose.slides.internal.html.HtmlModElement;
import com.aspose.slides.internal.html.ListItem;
import com.aspose.slides.internal.html.CompactList;
import com.aspose.slides.internal.html.InputElement;
import com.aspose.slides.internal.html.TableSection;
import com.aspose.slides.internal.html.OrderedList;
import com.aspose.slides.internal.html.HtmlTitleElement;
import com.aspose.slides.internal.html.HtmlQuoteElement;
import com.aspose.slides.internal.html.HtmlOptionElement;
import com.aspose.slides.internal.html.HtmlMetaElement;
import com.aspose.slides.internal.html.HtmlPreElement;
import com.aspose.slides.internal.html.HtmlInputElement;
import com.aspose.slides.internal.html.HtmlTextAreaElement;
import com.aspose.slides.internal.html.HtmlHeadElement;
import com.aspose.slides.internal.html.HtmlFrameSetElement;
import com.aspose.slides.internal.html.HtmlIFrameElement;
import com.aspose.slides.internal.html.HtmlIsIndexElement;
import com.aspose.slides.internal.html.HtmlTableElement;
import com.aspose.slides.internal.html.HtmlTableRowElement;
import com.aspose.slides.internal.html.HtmlParamElement;
import com.aspose.slides.internal.html.HtmlNoScriptElement;
import com.aspose.slides.internal.html.HtmlOptGroupElement;
import com.aspose.slides.internal.html.HtmlSelectElement;
import com.aspose.slides.internal.html.HtmlLegendElement;
import com.aspose.slides.internal.html.HtmlTableCaptionElement;
import com.aspose.slides.internal.html.HtmlDirectoryElement;
import com.aspose.slides.internal.html.HtmlLinkElement;
import com.aspose.slides.internal.html.HtmlScriptElement;
import com.aspose.slides.ms.System.StringHelper;

public class HtmlNodeFactory {

    /**
     * The case labels in createNode are zero-based positions in this list, so inserting or
     * removing a name shifts every later label. The 88 names cover positions 0 to 87, and each
     * position has a case. Entries are uppercase because the lookup key is uppercased.
     */
    private final static com.aspose.slides.internal.util.StringSwitchMap HTML_TAG_NAMES =
            new com.aspose.slides.internal.util.StringSwitchMap("A", "ADDRESS", "APPLET", "AREA", "BASE", "BASEFONT", "BODY",
                                                               "BR", "BUTTON", "DIR",
                                                               "DIV", "DL", "FIELDSET", "FONT", "FORM", "FRAME", "FRAMESET", "HEAD", "H1", "H2",
                                                               "H3", "H4", "H5", "H6",
                                                               "HR", "HTML", "IFRAME", "IMG", "INPUT", "ISINDEX", "LABEL", "LEGEND", "LI", "LINK",
                                                               "MAP", "MENU", "META", "INS", "DEL", "OBJECT", "OL",
                                                               "OPTGROUP", "OPTION", "P", "PARAM", "PRE", "Q", "SCRIPT", "NOSCRIPT",
                                                               "SELECT", "STYLE", "CAPTION", "TH", "TD", "COL",
                                                               "TABLE", "TR", "TBODY", "THEAD", "TFOOT", "TEXTAREA", "UL", "TIME", "AUDIO", "VIDEO", "SVG",
                                                               "EMBED", "TITLE", "TEMPLATE",
                                                               "EM", "STRONG", "DFN", "CODE", "SAMP", "KBD", "VAR", "CITE", "ABBR", "ACRONYM", "WBR", "DD", "DT",
                                                               "NOFRAMESET", "SPAN", "B", "I", "U", "BLOCKQUOTE");


    /**
     * The arguments must actually be an XmlExternalId and an XmlDocument2, or the casts throw
     * ClassCastException.
     */
    public final XmlNodeBase createNode(XmlExternalIdBase name, XmlDocumentBase document) {
        return createNode((XmlExternalId) name, (XmlDocument2) document);
    }

    public final XmlNodeBase createNode(XmlExternalId name, XmlDocument2 document) {
        // Malformed names skip the lookup entirely and become fallback elements.
        if (!name.isWellFormed())
            return new HtmlFallbackElement(name, document);
        // Uppercasing makes the lookup case-insensitive, so div and Div both reach position 10.
        String tagName = StringHelper.toUpperInvariant(name.getNamespaceUri());
        // The case labels are positions in HTML_TAG_NAMES
        switch (HTML_TAG_NAMES.getIndex(tagName)) {
            // Position 0 is A.
            case 0:
                return new com.aspose.slides.internal.html.HtmlAnchorElement(name, document);

            // Position 1 is ADDRESS.
            case 1:
                return new com.aspose.slides.internal.html.HtmlAddressElement(name, document);

            // Position 2 is APPLET.
            case 2:
                return new com.aspose.slides.internal.html.HtmlAppletElement(name, document);

            // Position 3 is AREA.
            case 3:
                return new com.aspose.slides.internal.html.HtmlAreaElement(name, document);

            // Position 4 is BASE.
            case 4:
                return new com.aspose.slides.internal.html.HtmlNode(name, document);

            // Position 5 is BASEFONT; FONT, at position 13, maps to Font2 instead.
            case 5:
                return new com.aspose.slides.internal.html.HtmlFontElement(name, document);

            // Position 6 is BODY.
            case 6:
                return new HtmlBodyElement(name, document);

            // Position 7 is BR.
            case 7:
                return new com.aspose.slides.internal.html.HtmlBreakElement(name, document);

            // Position 8 is BUTTON.
            case 8:
                return new InputElement(name, document);

            // Position 9 is DIR.
            case 9:
                return new HtmlDirectoryElement(name, document);

            // Position 10 is DIV.
            case 10:
                return new com.aspose.slides.internal.html.HtmlDivElement(name, document);

            // Position 11 is DL.
            case 11:
                return new CompactList(name, document);

            // Position 12 is FIELDSET.
            case 12:
                return new com.aspose.slides.internal.html.HtmlButtonElement(name, document);

            // Position 13 is FONT.
            case 13:
                return new Font2(name, document);

            // Position 14 is FORM.
            case 14:
                return new FormElement(name, document);

            // Position 15 is FRAME.
            case 15:
                return new com.aspose.slides.internal.html.HtmlFrameElement(name, document);

            // Position 16 is FRAMESET.
            case 16:
                return new HtmlFrameSetElement(name, document);

            // Position 17 is HEAD.
            case 17:
                return new HtmlHeadElement(name, document);

            // Positions 18 to 23 are H1 through H6, which share one class.
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                return new HtmlHeadingElement(name, document);

            // Position 24 is HR.
            case 24:
                return new HtmlHorizontalRuleElement(name, document);

            // Position 25 is HTML.
            case 25:
                return new HtmlRoot(name, document);

            // Position 26 is IFRAME.
            case 26:
                return new HtmlIFrameElement(name, document);

            // Position 27 is IMG.
            case 27:
                return new HtmlImageElement(name, document);

            // Position 28 is INPUT.
            case 28:
                return new HtmlInputElement(name, document);

            // Position 29 is ISINDEX.
            case 29:
                return new HtmlIsIndexElement(name, document);

            // Position 30 is LABEL.
            case 30:
                return new HtmlLabelElement(name, document);

            // Position 31 is LEGEND.
            case 31:
                return new HtmlLegendElement(name, document);

            // Position 32 is LI.
            case 32:
                return new ListItem(name, document);

            // Position 33 is LINK.
            case 33:
                return new HtmlLinkElement(name, document);

            // Position 34 is MAP.
            case 34:
                return new HtmlMapElement(name, document);

            // Position 35 is MENU.
            case 35:
                return new HtmlMenuElement(name, document);

            // Position 36 is META.
            case 36:
                return new HtmlMetaElement(name, document);

            // Positions 37 and 38 are INS and DEL.
            case 37:
            case 38:
                return new HtmlModElement(name, document);

            // Position 39 is OBJECT.
            case 39:
                return new HtmlObjectElement(name, document);

            // Position 40 is OL.
            case 40:
                return new OrderedList(name, document);

            // Position 41 is OPTGROUP.
            case 41:
                return new HtmlOptGroupElement(name, document);

            // Position 42 is OPTION.
            case 42:
                return new HtmlOptionElement(name, document);

            // Position 43 is P.
            case 43:
                return new com.aspose.slides.internal.html.HtmlParagraphElement(name, document);

            // Position 44 is PARAM.
            case 44:
                return new HtmlParamElement(name, document);

            // Position 45 is PRE.
            case 45:
                return new HtmlPreElement(name, document);

            // Position 46 is Q.
            case 46:
                return new HtmlQuoteElement(name, document);

            // Position 47 is SCRIPT.
            case 47:
                return new HtmlScriptElement(name, document);

            // Position 48 is NOSCRIPT.
            case 48:
                return new HtmlNoScriptElement(name, document);

            // Position 49 is SELECT.
            case 49:
                return new HtmlSelectElement(name, document);

            // Position 50 is STYLE.
            case 50:
                return new StyleElement(name, document);

            // Position 51 is CAPTION.
            case 51:
                return new HtmlTableCaptionElement(name, document);

            // Positions 52 and 53 are TH and TD.
            case 52:
            case 53:
                return new TableCell(name, document);

            // Position 54 is COL.
            case 54:
                return new HtmlTableColElement(name, document);

            // Position 55 is TABLE.
            case 55:
                return new HtmlTableElement(name, document);

            // Position 56 is TR.
            case 56:
                return new HtmlTableRowElement(name, document);

            // Positions 57 to 59 are TBODY, THEAD and TFOOT.
            case 57:
            case 58:
            case 59:
                return new TableSection(name, document);

            // Position 60 is TEXTAREA.
            case 60:
                return new HtmlTextAreaElement(name, document);

            // Position 61 is UL.
            case 61:
                return new HtmlUListElement(name, document);

            // Positions 62 to 66 (TIME, AUDIO, VIDEO, SVG and EMBED) map to classes from the
            // htmltime and htmlmedia packages.
            case 62:
                return new com.aspose.slides.internal.htmltime.HtmlTimeElement(name, document);

            case 63:
                return new com.aspose.slides.internal.htmlmedia.HtmlAudioElement(name, document);

            case 64:
                return new com.aspose.slides.internal.htmlmedia.HtmlVideoElement(name, document);

            case 65:
                return new com.aspose.slides.internal.htmlmedia.HtmlSvgElement(name, document);

            case 66:
                return new com.aspose.slides.internal.htmlmedia.HtmlEmbedElement(name, document);

            // Positions 67 and 68 are TITLE and TEMPLATE.
            case 67:
                return new HtmlTitleElement(name, document);

            case 68:
                return new HtmlTemplateElement(name, document);

            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
                return new HtmlElement(name, document);
        }

        // Reached only for names absent from HTML_TAG_NAMES, since every position from 0 to 87 has
        // a case.
        return new HtmlFallbackElement(name, document);
    }


    /**
     * Compares the name's namespace URI with "id" through StringHelper.matches, passing the short
     * argument through as given to choose the comparison mode.
     */
    public final boolean hasIdAttribute(XmlExternalIdBase name) {
        return StringHelper.matches(name.getNamespaceUri(), "id", (short) 5);
    }
}
