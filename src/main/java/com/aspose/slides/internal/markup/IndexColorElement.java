/*
 * Reads and writes an XML element that carries an idx attribute and at most one color child. One
 * StringSwitchMap serves both the attribute name and the child names. Position 0 is idx, and
 * positions 1 to 6 select the color class, so each color case is one higher than it would be in a
 * map without the attribute. The reading constructor reads the attributes first and then the
 * children. writeElement emits idx and then the stored color, choosing the cast by looking the
 * ChildEntry's name up in the same map. parseLong creates a default color only once, while
 * setColor replaces the entry without that check.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/**
 * Represents an element with an index attribute and a color choice child.
 */
public class IndexColorElement extends XmlElement {
    /**
     * Zero until an idx attribute is read or setIndex is called; writeElement writes it in every
     * case, so an unset index is still output.
     */
    private byte index;

    /**
     * The color child as a name and value pair; null until it is read, created or set.
     */
    private ChildEntry color;

    /**
     * Example: schemeClr gives 5, which selects SchemeColor in the constructor, in writeElement
     * and in parseLong.
     */
    private static final StringSwitchMap attributeNames = new StringSwitchMap("idx", "", "",
            "", "", "schemeClr", "");

    /**
     * Initializes new instance of IndexColorElement class from an XmlReader.
     *
     * @param reader Parser.
     */
    public IndexColorElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        // Attributes are handled before children, so the index is set before any color is read.
        forEachAttribute(reader, new XmlElement.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        IndexColorElement.this.index = ByteStringConverter.parse(value);
                        return true;
                    default:
                        // Any other attribute returns false and is reported as not handled.
                        return false;
                }
            }
        });

        // Each child element is passed to the handler; a later matching child replaces the color
        // set by an earlier one.
        forEachChild(reader, new XmlElement.ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase childReader) {
                // Index 0 is the attribute name and has no case here, so a child named idx falls
                // to default like any unknown name.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        IndexColorElement.this.color = new ChildEntry("", new RgbColor(reader));
                        break;
                    case 2:
                        IndexColorElement.this.color = new ChildEntry("", new HslColor(reader));
                        break;
                    case 3:
                        IndexColorElement.this.color = new ChildEntry("", new PresetColor(reader));
                        break;
                    case 4:
                        IndexColorElement.this.color = new ChildEntry("", new SystemColor(reader));
                        break;
                    case 5:
                        IndexColorElement.this.color = new ChildEntry("schemeClr", new SchemeColor(reader));
                        break;
                    case 6:
                        IndexColorElement.this.color = new ChildEntry("", new ColorTransformElement(reader));
                        break;
                    default:
                        // Unmatched children return false, so they are reported as not handled
                        // here.
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Initializes new instance of IndexColorElement class.
     */
    public IndexColorElement() {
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
        // When the prefix lookup for the DrawingML main namespace gives anything other than an
        // empty string, the element is started with that namespace URI; otherwise it is started
        // with null.
        if (!"".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
            writer.startElement(prefix, elementName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        else
            writer.startElement(prefix, elementName, null);
        // idx is written with no default check and before any child, because attributes must come
        // before child content.
        writer.writeAttribute("idx", ByteStringConverter.format(index));

        if (color != null) {
            // The cast is chosen from the stored name, so an entry passed to setColor must pair a
            // mapped name with the matching class; an unmapped name writes no child.
            switch (attributeNames.indexOf(color.getName())) {
                case 1:
                    ((RgbColor) color.getValue()).writeElement("", writer, color.getName());
                    break;
                case 2:
                    ((HslColor) color.getValue()).writeElement("", writer, color.getName());
                    break;
                case 3:
                    ((PresetColor) color.getValue()).writeElement("", writer, color.getName());
                    break;
                case 4:
                    ((SystemColor) color.getValue()).writeElement("", writer, color.getName());
                    break;
                case 5:
                    ((SchemeColor) color.getValue()).writeElement("", writer, color.getName());
                    break;
                case 6:
                    ((ColorTransformElement) color.getValue()).writeElement("", writer, color.getName());
                    break;
                default:
                    break;
            }
        }

        // Closes the element opened by whichever startElement branch ran above.
        writer.endElement();
    }

    /**
     * Creates the color of the given kind.
     *
     * @param name Color element name.
     * @return Color.
     */
    public final ChildEntry parseLong(String name) {
        // A second creation throws rather than dropping the existing color; setColor is the way to
        // replace it.
        if (color != null) {
            throw new com.aspose.slides.exceptions.Exception("Color already is initialized.");
        }

        switch (attributeNames.indexOf(name)) {
            case 1:
                color = new ChildEntry("", new RgbColor());
                break;
            case 2:
                color = new ChildEntry("", new HslColor());
                break;
            case 3:
                color = new ChildEntry("", new PresetColor());
                break;
            case 4:
                color = new ChildEntry("", new SystemColor());
                break;
            case 5:
                color = new ChildEntry("schemeClr", new SchemeColor());
                break;
            case 6:
                color = new ChildEntry("", new ColorTransformElement());
                break;
            default:
                // Unknown names, and idx itself at index 0, throw here and leave color null.
                throw new com.aspose.slides.exceptions.Exception(Strings.concat(new String[]{}));
        }

        // The returned entry is the stored one, so the caller fills in the color that will be
        // written.
        return color;
    }

    /**
     * Gets the index.
     *
     * @return Value.
     */
    public final byte getIndex() {
        return index;
    }

    /**
     * Sets the index.
     *
     * @param value Value.
     */
    public final void setIndex(byte value) {
        // No range check is made; any byte is kept and later written as given.
        index = value;
    }

    /**
     * Gets the color.
     *
     * @return Color.
     */
    public final ChildEntry getColor() {
        return color;
    }

    /**
     * Sets the color.
     *
     * @param value Color.
     */
    public final void setColor(ChildEntry value) {
        // Replaces the color directly, with no check for an existing color and no check of the
        // name; passing null removes the child from the output.
        color = value;
    }

}
