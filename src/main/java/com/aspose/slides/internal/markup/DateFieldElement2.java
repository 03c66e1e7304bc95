package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.Decimal;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Xml.XmlConvert;

/**
 * Represents text field indicating the date of presentation.
 */
public class DateFieldElement2 extends XmlElement {
    /**
     * Identify whether the date is fixed.
     */
    private byte fixedFlag;

    /**
     * Specifies date data style.
     */
    private String dataStyleName;

    /**
     * Specifies date value.
     */
    private DateTime dateValue = new DateTime();

    /**
     * Specifies date adjust.
     */
    private Decimal dateAdjust = new Decimal();

    /**
     * Extra text.
     */
    private String extraText;

    /**
     * Specifies default date value.
     */
    public static final DateTime defaultDate = DateTime.defaultValue.copy();
    public static final Decimal defaultDateAdjust = Decimal.defaultValue.copy();

    /**
     * Attribute names.
     */
    private static final StringSwitchMap attributeNames =
            new StringSwitchMap("text:fixed", "style:data-style-name", "text:date-value", "text:date-adjust");

    /**
     * Initializes new instance of DateFieldElement2 class from an XmlReader.
     *
     * @param reader Parser.
     */
    public DateFieldElement2(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        initDefaults();

        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: {
                        DateFieldElement2.this.fixedFlag = parseBoolean(value);
                        return true;
                    }
                    case 1: {
                        DateFieldElement2.this.dataStyleName = value;
                        return true;
                    }
                    case 2: {
                        DateTime.parse(value, CultureInfo.getInvariantCulture(), 16).copyTo(DateFieldElement2.this.dateValue);
                        return true;
                    }
                    case 3: {
                        parseDecimalValue(value).copyTo(DateFieldElement2.this.dateAdjust);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });

        if (reader.isEmptyElement()) {
            return;
        }

        // Collect text content up to the matching end element, skipping child elements.
        String startName = reader.getLocalName();
        boolean readFlag = false;
        while (readFlag && !reader.isEof() || reader.read()) {
            readFlag = false;
            if (reader.getNodeType() == 15 &&
                    Strings.equals(reader.getLocalName(), startName)) {
                break;
            }

            switch (reader.getNodeType()) {
                case 1: {
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        default: {
                            reader.skip();
                            readFlag = true;
                            break;
                        }

                    }
                    break;
                }
                case 3:
                case 13:
                case 14: {
                    extraText = Strings.concat(extraText, reader.getValue());
                    break;
                }
            }
        }
    }

    /**
     * Initializes new instance of DateFieldElement2 class.
     */
    public DateFieldElement2() {
        initDefaults();
    }

    /**
     * Initializes the defaults.
     */
    private void initDefaults() {
        this.fixedFlag = (byte) 255;
        defaultDate.copyTo(this.dateValue);
        defaultDateAdjust.copyTo(this.dateAdjust);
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

        if (this.fixedFlag != -1) {
            writer.writeAttribute(
                    "text:fixed",
                    (this.fixedFlag == 1) ? "true" : "false");
        }
        if (this.dataStyleName != null) {
            writer.writeAttribute("style:data-style-name", this.dataStyleName);
        }
        if (DateTime.notEquals(this.dateValue, defaultDate)) {
            writer.writeAttribute("text:date-value", XmlConvert.formatDateTime(this.dateValue.copy(),
                    ""));
        }
        if (Decimal.notEquals(this.dateAdjust, defaultDateAdjust)) {
            writer.writeAttribute("text:date-adjust", formatDecimal(this.dateAdjust.copy()));
        }
        if (this.extraText != null) {
            writer.writeText(this.extraText);
        }

        writer.endElement();
    }

    /**
     * Gets the fixed flag.
     *
     * @return Flag.
     */
    public final byte getFixedFlag() {
        return this.fixedFlag;
    }

    /**
     * Gets the extra text.
     *
     * @return Text.
     */
    public final String getExtraText() {
        return this.extraText;
    }
}
