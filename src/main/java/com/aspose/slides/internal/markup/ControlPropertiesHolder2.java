package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/**
 * Holds at most one "ctrlPr" child. When it is absent, the written element is empty.
 */
public class ControlPropertiesHolder2 extends XmlElement {
    
    private CtrlPr controlProperties;
    
    @Override
    public void writeElement(String prefix, SignatureStream writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // A null value writes no child, only the start and end of this element.
        if (controlProperties != null) {
            controlProperties.writeElement("m", writer, "ctrlPr");
        }
        writer.writeEndElement();
    }
    
    
    private static final StringSwitchMap tagLookup;
    static {
        tagLookup = new StringSwitchMap("ctrlPr");
    }
    
    /**
     *  Initializes a new {@code ControlPropertiesHolder2} instance.
     *
     *  @param reader Source for deserialization.
     */
    public ControlPropertiesHolder2(XmlReaderBase reader) {
        forEachChild(reader, (node) -> {
            switch (tagLookup.indexOf(reader.getLocalName())) {
                case 0:
                    // If the source has several "ctrlPr" children, each one replaces the previous
                    // one, so the last one read is kept.
                    controlProperties = new CtrlPr(reader);
                    return true;
                default:
                    return false;
            }
        });
    }
    
    /**
     *  Initializes a new {@code ControlPropertiesHolder2} instance with default values.
     */
    public ControlPropertiesHolder2() {
    }
    
    /**
     *  Creates a control properties element.
     *
     *  @return Control properties element.
     */
    public final CtrlPr createControlProperties() {
        // Throws once a value exists, including one loaded from the reader, so this can never
        // replace or duplicate it.
        if (controlProperties != null)
            throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
        controlProperties = new CtrlPr();
        return controlProperties;
    }
    
    /**
     *  Gets the control properties element.
     *
     *  @return Control properties element.
     */
    public final CtrlPr getControlProperties() {
        return controlProperties;
    }
}
