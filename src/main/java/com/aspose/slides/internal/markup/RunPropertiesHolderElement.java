package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/**
 * Represents run properties holder.
 */
public class RunPropertiesHolderElement extends XmlElement {
    private RunProperties runProperties;

    private static final StringSwitchMap attributeNames = new StringSwitchMap("");

    /**
     * Initializes new instance of RunPropertiesHolderElement class from an XmlReader.
     *
     * @param reader Parser.
     */
    public RunPropertiesHolderElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        forEachChild(reader, new XmlElement.ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase childReader) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        RunPropertiesHolderElement.this.runProperties = new RunProperties(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes new instance of RunPropertiesHolderElement class.
     */
    public RunPropertiesHolderElement() {
    }

    /**
     * Writes this element to a writer.
     *
     * @param prefix Namespace prefix to ensure. An empty string means the default namespace.
     * @param writer Writer.
     * @param elementName An element name.
     */
    @Override
    public void writeElement(String prefix, SignatureStream writer, String elementName) {
        writer.startElement(prefix, elementName, null);

        if (runProperties != null) {
            runProperties.writeElement("", writer, "");
        }

        writer.endElement();
    }

    /**
     * Creates the run properties.
     *
     * @return Run properties.
     */
    public final RunProperties createRunProperties() {
        if (runProperties != null) {
            throw new com.aspose.slides.exceptions.Exception("Only one <rPr> element can be added.");
        }

        runProperties = new RunProperties();
        return runProperties;
    }

    /**
     * Gets the run properties.
     *
     * @return Run properties.
     */
    public final RunProperties getRunProperties() {
        return runProperties;
    }

}
