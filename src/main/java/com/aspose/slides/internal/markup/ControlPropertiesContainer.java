/*
 * Wraps at most one CtrlPr child, which is either read from XML or created on demand, and writes
 * it back under the caller's prefix and name. The child is always written as ctrlPr with the m
 * prefix. When no child is set, only an empty wrapper element is written.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ControlPropertiesContainer extends XmlElement {
    
    /**
     * Stays null until a child is read or created; createControlProperties relies on this to
     * refuse a second instance.
     */
    private CtrlPr controlProperties;
    
    @Override
    public void writeElement(String prefix, SignatureStream writer, String name) {
        writer.writeStartElement(prefix, name, null);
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
     *  Initializes a new {@code ControlPropertiesContainer} instance.
     *
     *  @param reader Source for deserialization.
     */
    public ControlPropertiesContainer(XmlReaderBase reader) {
        forEachChild(reader, (node) -> {
            // A ctrlPr child replaces any earlier one, so when the input repeats it the last one
            // wins; any other child returns false.
            switch (tagLookup.indexOf(reader.getLocalName())) {
                case 0:
                    controlProperties = new CtrlPr(reader);
                    return true;
                default:
                    return false;
            }
        });
    }
    
    /**
     *  Initializes a new {@code ControlPropertiesContainer} instance with default values.
     */
    public ControlPropertiesContainer() {
    }
    
    /**
     *  Creates a control properties element.
     *
     *  @return Control properties.
     */
    public final CtrlPr createControlProperties() {
        // Throws instead of replacing, so an element that was already read from XML or created
        // earlier is never silently discarded.
        if (controlProperties != null)
            throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
        controlProperties = new CtrlPr();
        return controlProperties;
    }
    
    /**
     *  Gets the control properties element.
     *
     *  @return Control properties.
     */
    public final CtrlPr getControlProperties() {
        return controlProperties;
    }
}
