/*
 * Reads and writes an XML element that holds at most one color child, stored as a ChildEntry that
 * pairs the child's element name with its color object. The reading constructor walks the children
 * and builds the color type that choiceNames maps each name to. writeElement looks the stored name
 * up in the same map to pick the cast, so the name given to each ChildEntry must map back to the
 * index it was created under. parseLong builds a default color when the element is built in code
 * and refuses a second one, and getColor returns whatever entry is held.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/**
 * Represents an element holding a single color choice child.
 */
public class ColorChoiceElement extends XmlElement {
    /**
     * The single color child; null until a child is read or parseLong is called, and a later
     * matching child in the reader replaces an earlier one.
     */
    private ChildEntry color;

    /**
     * Maps a color element name to an index from 0 to 5, which selects the color class in the
     * constructor, in writeElement and in parseLong alike.
     */
    private static final StringSwitchMap choiceNames = new StringSwitchMap("", "",
            "", "", "schemeClr", "");

    /**
     * Initializes new instance of ColorChoiceElement class from an XmlReader.
     *
     * @param reader Parser.
     */
    public ColorChoiceElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        // Each child element is offered to the handler, which builds the color from the reader
        // while it stands on that child.
        forEachChild(reader, new XmlElement.ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase childReader) {
                // Example: a child named schemeClr gives index 4, so a SchemeColor is read and
                // stored under the name schemeClr.
                switch (choiceNames.indexOf(reader.getLocalName())) {
                    case 0:
                        color = new ChildEntry("", new RgbColor(reader));
                        break;
                    case 1:
                        color = new ChildEntry("", new HslColor(reader));
                        break;
                    case 2:
                        color = new ChildEntry("", new PresetColor(reader));
                        break;
                    case 3:
                        color = new ChildEntry("", new SystemColor(reader));
                        break;
                    case 4:
                        color = new ChildEntry("schemeClr", new SchemeColor(reader));
                        break;
                    case 5:
                        color = new ChildEntry("", new ColorTransformElement(reader));
                        break;
                    default:
                        // Names outside the map return false, which reports the child as not
                        // handled by this element.
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Initializes new instance of ColorChoiceElement class.
     */
    public ColorChoiceElement() {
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
        // The wrapper element is written even when no color is set, so that case gives an empty
        // element.
        writer.startElement(prefix, elementName, null);

        if (color != null) {
            // The stored name picks the cast, so the value must be of the class created for that
            // index; a name missing from the map falls to default and writes nothing inside the
            // wrapper.
            switch (choiceNames.indexOf(color.getName())) {
                case 0:
                    ((RgbColor) color.getValue()).writeElement("", writer, color.getName());
                    break;
                case 1:
                    ((HslColor) color.getValue()).writeElement("", writer, color.getName());
                    break;
                case 2:
                    ((PresetColor) color.getValue()).writeElement("", writer, color.getName());
                    break;
                case 3:
                    ((SystemColor) color.getValue()).writeElement("", writer, color.getName());
                    break;
                case 4:
                    ((SchemeColor) color.getValue()).writeElement("", writer, color.getName());
                    break;
                case 5:
                    ((ColorTransformElement) color.getValue()).writeElement("", writer, color.getName());
                    break;
                default:
                    break;
            }
        }

        writer.endElement();
    }

    /**
     * Creates the color of the given kind.
     *
     * @param name Color element name.
     * @return Color.
     */
    public final ChildEntry parseLong(String name) {
        // Only one color may exist; a call after a read or after an earlier call throws instead of
        // replacing it.
        if (color != null) {
            throw new com.aspose.slides.exceptions.Exception("Color already is initialized.");
        }

        // Each color is built with its no-argument constructor, so it starts with default values
        // for the caller to fill in.
        switch (choiceNames.indexOf(name)) {
            case 0:
                color = new ChildEntry("", new RgbColor());
                break;
            case 1:
                color = new ChildEntry("", new HslColor());
                break;
            case 2:
                color = new ChildEntry("", new PresetColor());
                break;
            case 3:
                color = new ChildEntry("", new SystemColor());
                break;
            case 4:
                color = new ChildEntry("schemeClr", new SchemeColor());
                break;
            case 5:
                color = new ChildEntry("", new ColorTransformElement());
                break;
            default:
                // An unknown name throws, and color stays null.
                throw new com.aspose.slides.exceptions.Exception(Strings.concat(new String[]{}));
        }

        // The entry kept in the field is the one returned, so changes the caller makes to its
        // value are what writeElement later writes.
        return color;
    }

    /**
     * Gets the color.
     *
     * @return Color.
     */
    public final ChildEntry getColor() {
        // Null when no color child was read or created.
        return color;
    }

}
