/*
 * Models one custom document property: identifying attributes (format id, numeric property id,
 * optional name and link target) plus a single typed value held in a ChildEntry. The reading
 * constructor walks the attributes, then the children, where each child's local name is looked up
 * in typeNames to choose how its text is parsed and which type tag the ChildEntry gets.
 * writeElement reverses this, switching on the stored type tag to format the value. initValue sets
 * the value in code and may succeed only once per entry.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.exceptions.Exception;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.DictionaryInt;
import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.Int32;
import com.aspose.slides.ms.System.StringExtensions;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Date;

public final class DocumentPropertyEntry extends XmlElement {
    DocumentPropertyEntry(XmlReaderBase reader) {
        // The element's own namespace decides below whether an attribute is matched by its local
        // name or by its full qualified name.
        String ns = reader.getNamespaceUri();
        while (reader.moveToNextAttribute()) {
            // Attributes with no prefix are passed over, so only prefixed ones reach the lookup.
            if ("".equals(reader.getPrefix())) {
                continue;
            }

            // The value obtained from the prefix is compared with the element's namespace URI: on
            // a match the local name is looked up, otherwise the qualified name is.
            String xLink = reader.getAtomizedName(reader.getPrefix());
            String localName = reader.getLocalName();
            String attrName;
            if (StringExtensions.areEqual(xLink, ns)) {
                attrName = localName;
            } else {
                attrName = reader.getName();
            }
            // Indexes 0 to 3 are the four known attributes; any other name that reaches this
            // lookup throws, so one unexpected prefixed attribute stops reading the entry.
            switch (typeNames.indexOf(attrName)) {
                case 0: {
                    this.formatId = reader.getValue();
                    break;
                }
                case 1: {
                    // pid is parsed as a 32-bit integer, so non-numeric or out-of-range text
                    // throws during reading.
                    this.propertyId = XmlConvert.toInt32(reader.getValue());
                    break;
                }
                case 2: {
                    this.name = reader.getValue();
                    break;
                }
                case 3: {
                    this.linkTarget = reader.getValue();
                    break;
                }
                default: {
                    throw new Exception(StringExtensions.concat(new String[]{}));
                }
            }
        }

        reader.moveNext();
        forEachChild(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase r) {
                // Children use the same typeNames table as attributes; the index picks the parser
                // and the type tag stored with the value.
                switch (typeNames.indexOf(reader.getLocalName())) {
                    case 27: {
                        // read() steps from the element onto its text node so that getValue
                        // returns the content; the numeric and boolean cases below follow the same
                        // step.
                        reader.read();
                        // The filetime text is parsed as a date-time using the invariant culture,
                        // independent of the machine's locale.
                        value = new ChildEntry("filetime",
                                DateTime.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16).clone());
                        return true;
                    }
                    case 21: {
                        reader.read();
                        // The content is parsed as a double here and as a single-precision float
                        // in the next case.
                        value = new ChildEntry("", XmlConvert.toDouble(reader.getValue()));
                        return true;
                    }
                    case 20: {
                        reader.read();
                        value = new ChildEntry("", XmlConvert.toSingle(reader.getValue()));
                        return true;
                    }
                    case 28: {
                        reader.read();
                        // The "bool" tag is kept so that writeElement finds this case again at
                        // index 28.
                        value = new ChildEntry("bool", XmlConvert.toBoolean(reader.getValue()));
                        return true;
                    }
                    case 12: {
                        reader.read();
                        // Int32.parse throws on text outside the 32-bit range.
                        value = new ChildEntry("", Int32.parse(reader.getValue()));
                        return true;
                    }
                    case 24: {
                        // Text spread over several nodes is concatenated until the end-element
                        // node is reached; an empty element skips the loop and keeps what
                        // readString returned.
                        String text = reader.readString();
                        if (!reader.isEmptyElement()) {
                            // 15 is the end-element node type
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                text = StringExtensions.concat(text, reader.readString());
                            }

                        }
                        value = new ChildEntry("", text);
                        return true;
                    }
                    case 8:
                    case 9:
                    case 6:
                    case 7:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 10:
                    case 11:
                    case 22:
                    case 23:
                    case 25:
                    case 26:
                    case 36:
                    case 32:
                    case 35:
                    case 34:
                    case 31:
                    case 30:
                    case 29:
                    case 33:
                    case 37:
                    case 5:
                    // Kinds without a supported representation, among them vector, array, blob,
                    // empty, null, int, uint, decimal, date, error and the stream and storage
                    // kinds, are skipped, so value stays null and the entry is written back
                    // without a value child.
                    case 4: {
                        reader.skip();
                        return false;
                    }
                }

                // Names absent from the table also return false, without being skipped here.
                return false;
            }
        });
    }

    DocumentPropertyEntry() {
    }

    /**
     * One shared table for attribute and child names; every case index in both switches depends on
     * these positions, so inserting or reordering an entry shifts all of them.
     */
    private static final DictionaryInt typeNames = new DictionaryInt("fmtid", "pid", "name", "linkTarget", "vector",
            "array", "blob", "oblob", "empty", "null",
            "", "", "", "", "int",
            "", "", "", "", "uint",
            "", "", "decimal", "", "",
            "", "date", "filetime",
            "bool", "", "error", "stream",
            "ostream", "storage", "ostorage", "vstream",
            "clsid", "");

    private String formatId;
    private int propertyId;
    private String name;
    private String linkTarget;
    private ChildEntry value;

    @Override
    public void writeElement(String prefix, SignatureStream stream, String tagName) {
        stream.writeStartElement(prefix, tagName, null);
        // fmtid and pid are always written; pid is 0 when it was never read or set.
        stream.writeAttribute("fmtid", formatId);
        stream.writeAttribute("pid", XmlConvert.toString(propertyId));
        if (name != null) {
            stream.writeAttribute("name", name);
        }
        if (linkTarget != null) {
            stream.writeAttribute("linkTarget", linkTarget);
        }
        if (value != null) {
            // The stored type tag is mapped back to its index, mirroring the reader's cases; a tag
            // that matches none of them writes nothing inside the element.
            switch (typeNames.indexOf(value.getTypeName())) {
                case 28: {
                    stream.writeElementString(StringExtensions.concat(new String[]{}),
                            XmlConvert.toString(TypeHelper.castTo(value.getValue(),
                                    boolean.class).booleanValue()));
                    break;
                }
                case 21: {
                    stream.writeElementString(StringExtensions.concat(new String[]{}),
                            XmlConvert.toString(TypeHelper.castTo(value.getValue(),
                                    double.class).doubleValue()));
                    break;
                }
                case 20: {
                    stream.writeElementString(StringExtensions.concat(new String[]{}),
                            XmlConvert.toString(TypeHelper.castTo(value.getValue(),
                                    float.class).floatValue()));
                    break;
                }
                case 12: {
                    stream.writeElementString(StringExtensions.concat(new String[]{}),
                            XmlConvert.toString(TypeHelper.castTo(value.getValue(),
                                    int.class).intValue()));
                    break;
                }
                case 24: {
                    // The text case casts the stored object directly to String.
                    stream.writeElementString(StringExtensions.concat(new String[]{}), (String) value.getValue());

                    break;
                }
                case 27: {
                    stream.writeElementString(StringExtensions.concat(new String[]{}),
                            XmlConvert.toString(TypeHelper.castTo(value.getValue(),
                                    DateTime.class).clone(), ""));
                    break;
                }
            }
        }
        stream.writeEndElement();
    }

    /**
     * Accepts one value per entry; a second call throws instead of replacing the first.
     */
    public final ChildEntry initValue(Object value) {
        if (this.value != null) {
            throw new Exception("PropertyValue already is initialized.");
        }
        // The checks go from specific types to a fallback: a java.util.Date is converted to
        // DateTime first, and any type not listed is stored as its string form.
        if (TypeHelper.isInstance(value, DateTime.class)) {
            this.value = new ChildEntry("filetime", value);
        } else if (TypeHelper.isInstance(value, Date.class)) {
            this.value = new ChildEntry("filetime", DateTime.fromDate((Date) value));
        } else if (TypeHelper.isInstance(value, Boolean.class)) {
            this.value = new ChildEntry("bool", value);
        } else if (TypeHelper.isInstance(value, Integer.class)) {
            this.value = new ChildEntry("", value);
        } else if (TypeHelper.isInstance(value, Float.class)) {
            this.value = new ChildEntry("", value);
        } else if (TypeHelper.isInstance(value, Double.class)) {
            this.value = new ChildEntry("", value);
        } else {
            // For example, a Long of 5 matches none of the checks above and is stored as the text
            // "5".
            this.value = new ChildEntry("", value.toString());
        }
        return this.value;
    }

    public final void setFormatId(String formatId) {
        this.formatId = formatId;
    }

    public final void setPropertyId(int value) {
        propertyId = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final ChildEntry getValue() {
        return value;
    }
}
