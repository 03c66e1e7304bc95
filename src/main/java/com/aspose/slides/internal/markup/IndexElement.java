/*
 * Models an index element with five attributes and two optional template children, which are read
 * through attribute and child callbacks. writeTo writes back only the values that differ from the
 * defaults in initDefaults. Reading restores those same defaults for any attribute that is
 * missing, so an omitted value survives a round trip. The defaults and the write conditions must
 * therefore be changed together.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReader;

public class IndexElement extends XmlElement {
    private int indexScope;

    private boolean relativeTabStop;

    private boolean useCaption;

    private String captionSequenceName;

    private int captionSequenceFormat;

    private TitleTemplate titleTemplate;

    private EntryTemplate entryTemplate;

    /**
     * The scope code for "document", computed once through ScopeCodec. It is the default scope and
     * the only scope that writeTo leaves out.
     */
    public static final int documentScope = ScopeCodec.parse("document");

    /**
     * Entries 0 to 4 are attribute names, including their text: prefix; entries 5 and 6 are child
     * local names without a prefix. The case numbers in both handlers follow this order.
     */
    private static final com.aspose.slides.internal.runtime.StringSwitchMap nameMatcher = new com.aspose.slides.internal.runtime.StringSwitchMap(
            "text:index-scope", "text:relative-tab-stop-position", "text:use-caption",
            "text:caption-sequence-name", "text:caption-sequence-format", "index-title-template",
            "table-index-entry-template");

    public IndexElement(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (IndexElement.nameMatcher.indexOf(name)) {
                    case 0:
                        // Whatever ScopeCodec.parse returns is stored, and writeTo later compares
                        // it with documentScope.
                        indexScope = ScopeCodec.parse(value);
                        return true;
                    case 1:
                        relativeTabStop = XmlConvert.toBoolean(value);
                        return true;
                    case 2:
                        useCaption = XmlConvert.toBoolean(value);
                        return true;
                    case 3:
                        // Kept as given; null means the attribute was absent and is not written.
                        captionSequenceName = value;
                        return true;
                    case 4:
                        captionSequenceFormat = CaptionFormatCodec.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReader node) {
                switch (IndexElement.nameMatcher.indexOf(reader.getLocalName())) {
                    case 5:
                        titleTemplate = new TitleTemplate(reader);
                        return true;
                    case 6:
                        entryTemplate = new EntryTemplate(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public IndexElement() {
        initDefaults();
    }

    private void initDefaults() {
        indexScope = documentScope;
        relativeTabStop = true;
        useCaption = true;
        // Both flags default to true, so their attributes appear only when false. Reading
        // text:use-caption="false" makes writeTo emit it, while reading "true" writes nothing.
        captionSequenceFormat = 0;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (indexScope != documentScope)
            writer.writeAttribute("text:index-scope", ScopeCodec.format(indexScope));
        if (!relativeTabStop)
            writer.writeAttribute("text:relative-tab-stop-position", relativeTabStop ? "true" : "false");
        if (!useCaption)
            writer.writeAttribute("text:use-caption", useCaption ? "true" : "false");
        if (captionSequenceName != null)
            writer.writeAttribute("text:caption-sequence-name", captionSequenceName);
        // Code 0 is the default and is omitted; any other code is turned back into text by
        // CaptionFormatCodec.format.
        if (captionSequenceFormat != 0)
            writer.writeAttribute("text:caption-sequence-format",
                    CaptionFormatCodec.format(captionSequenceFormat));
        if (titleTemplate != null)
            titleTemplate.writeTo("text", writer, "index-title-template");
        if (entryTemplate != null)
            entryTemplate.writeTo("text", writer, "table-index-entry-template");
        writer.writeEndElement();
    }
}
