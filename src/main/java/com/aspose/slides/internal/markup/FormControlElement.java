/*
 * Models a form control element: the reading constructor sets defaults, then parses known
 * attributes into typed fields and two optional child elements, and writeElement emits them back.
 * One key map serves both attributes and child names, with indexes 0 to 16 for attributes and 17
 * and 18 for the properties and event-listeners children. Writing always keeps the four date
 * attributes and form:id, but emits flags, numbers and optional strings only when they differ from
 * the values resetDefaults sets or are non-null, so a read-then-write round trip drops attributes
 * that held their default values.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.util.StringSwitchMap;

public class FormControlElement extends XmlElement {
    /**
     * The four dates are allocated here and filled through copyTo, both by resetDefaults and by
     * attribute parsing, so the fields themselves are never reassigned.
     */
    private DateTime value = new DateTime();
    private DateTime currentValue = new DateTime();
    private DateTime minValue = new DateTime();
    private DateTime maxValue = new DateTime();
    private String name;
    private String controlImplementation;
    private String controlId;
    private String bindExpression;
    private boolean disabled;
    /**
     * A long, so the default 4294967295 fits; writing masks to the low 32 bits before comparing,
     * and tabIndex is handled the same way.
     */
    private long maxLength;
    private boolean printable;
    private boolean readOnly;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private boolean convertEmptyToNull;
    private String dataField;
    private FormPropertiesElement propertiesElement;
    private EventListenersElement eventListenersElement;
    /**
     * Indexes follow array order; the last two are child element names, not attributes, and are
     * matched only in the child handler.
     */
    private static final StringSwitchMap ATTRIBUTE_KEYS = new StringSwitchMap(
            new String[]{"form:value", "form:current-value", "form:min-value", "form:max-value", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:max-length", "form:printable", "form:readonly", "form:tab-index", "form:tab-stop", "form:title", "form:convert-empty-to-null", "form:data-field", "properties", "event-listeners"});


    public FormControlElement(XmlReaderBase reader) {
        // Defaults must be set before parsing so attributes present in the markup overwrite them
        // and absent ones keep them.
        this.resetDefaults();
        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_KEYS.indexOf(name)) {
                    case 0:
                        // Each date is parsed with the invariant culture and copied into the
                        // existing field object.
                        DateTime.parse(value, CultureInfo.getInvariantCulture(), 16).copyTo(FormControlElement.this.value);
                        return true;
                    case 1:
                        DateTime.parse(value, CultureInfo.getInvariantCulture(), 16).copyTo(FormControlElement.this.currentValue);
                        return true;
                    case 2:
                        DateTime.parse(value, CultureInfo.getInvariantCulture(), 16).copyTo(FormControlElement.this.minValue);
                        return true;
                    case 3:
                        DateTime.parse(value, CultureInfo.getInvariantCulture(), 16).copyTo(FormControlElement.this.maxValue);
                        return true;
                    case 4:
                        FormControlElement.this.name = value;
                        return true;
                    case 5:
                        FormControlElement.this.controlImplementation = value;
                        return true;
                    case 6:
                        FormControlElement.this.controlId = value;
                        return true;
                    case 7:
                        FormControlElement.this.bindExpression = value;
                        return true;
                    case 8:
                        FormControlElement.this.disabled = XmlConvert.toBoolean(value);
                        return true;
                    case 9:
                        FormControlElement.this.maxLength = parseUnsignedInt(value);
                        return true;
                    case 10:
                        FormControlElement.this.printable = XmlConvert.toBoolean(value);
                        return true;
                    case 11:
                        FormControlElement.this.readOnly = XmlConvert.toBoolean(value);
                        return true;
                    case 12:
                        FormControlElement.this.tabIndex = parseUnsignedInt(value);
                        return true;
                    case 13:
                        FormControlElement.this.tabStop = XmlConvert.toBoolean(value);
                        return true;
                    case 14:
                        FormControlElement.this.title = value;
                        return true;
                    case 15:
                        FormControlElement.this.convertEmptyToNull = XmlConvert.toBoolean(value);
                        return true;
                    case 16:
                        FormControlElement.this.dataField = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are visited after all attributes; names other than properties and
        // event-listeners return false, and a repeated child replaces the earlier one.
        forEachChild(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase child) {
                switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName())) {
                    case 17:
                        FormControlElement.this.propertiesElement = new FormPropertiesElement(reader);
                        break;
                    case 18:
                        FormControlElement.this.eventListenersElement = new EventListenersElement(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public FormControlElement() {
        this.resetDefaults();
    }

    /**
     * Shared by both constructors; the strings and child elements are not reset and stay null
     * until parsed or set.
     */
    private void resetDefaults() {
        DateTime.MIN_VALUE.copyTo(this.value);
        DateTime.MIN_VALUE.copyTo(this.currentValue);
        DateTime.MIN_VALUE.copyTo(this.minValue);
        DateTime.MIN_VALUE.copyTo(this.maxValue);
        this.disabled = false;
        // 4294967295 marks an unset maximum length
        this.maxLength = 4294967295L;
        // printable and tabStop default to true, so writeElement emits them only when false.
        this.printable = true;
        this.readOnly = false;
        this.tabIndex = 0L;
        this.tabStop = true;
        this.convertEmptyToNull = false;
    }

    @Override
    public void writeElement(String prefix, SignatureStream stream, String localName) {
        stream.writeStartElement(prefix, localName, null);
        // Dates are written every time, even at their DateTime.MIN_VALUE default, in a pattern
        // with seven fractional-second digits.
        stream.writeAttribute("form:value", XmlConvert.formatDate(this.value.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        stream.writeAttribute("form:current-value", XmlConvert.formatDate(this.currentValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        stream.writeAttribute("form:min-value", XmlConvert.formatDate(this.minValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        stream.writeAttribute("form:max-value", XmlConvert.formatDate(this.maxValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        if (this.name != null) {
            stream.writeAttribute("form:name", this.name);
        }

        if (this.controlImplementation != null) {
            stream.writeAttribute("form:control-implementation", this.controlImplementation);
        }

        // form:id is written without a null check, unlike the other string attributes.
        stream.writeAttribute("form:id", this.controlId);
        if (this.bindExpression != null) {
            stream.writeAttribute("xforms:bind", this.bindExpression);
        }

        // Each boolean is written only when it differs from its default: disabled, readonly and
        // convert-empty-to-null when true, printable and tab-stop when false.
        if (this.disabled) {
            stream.writeAttribute("form:disabled", this.disabled ? "true" : "false");
        }

        // Masking with 4294967295 keeps the low 32 bits, so the unset default is left out; a
        // parsed 80 is written, while 4294967295 writes nothing.
        if ((this.maxLength & 4294967295L) != 4294967295L) {
            stream.writeAttribute("form:max-length", XmlConvert.formatUnsigned(this.maxLength));
        }

        if (!this.printable) {
            stream.writeAttribute("form:printable", this.printable ? "true" : "false");
        }

        if (this.readOnly) {
            stream.writeAttribute("form:readonly", this.readOnly ? "true" : "false");
        }

        // tabIndex is left out when its low 32 bits are 0, the default.
        if ((this.tabIndex & 4294967295L) != 0L) {
            stream.writeAttribute("form:tab-index", XmlConvert.formatUnsigned(this.tabIndex));
        }

        if (!this.tabStop) {
            stream.writeAttribute("form:tab-stop", this.tabStop ? "true" : "false");
        }

        if (this.title != null) {
            stream.writeAttribute("form:title", this.title);
        }

        if (this.convertEmptyToNull) {
            stream.writeAttribute("form:convert-empty-to-null", this.convertEmptyToNull ? "true" : "false");
        }

        if (this.dataField != null) {
            stream.writeAttribute("form:data-field", this.dataField);
        }

        // Children go after all attributes, properties under the form prefix and event listeners
        // under the office prefix, whatever prefix this element itself was written with.
        if (this.propertiesElement != null) {
            this.propertiesElement.writeElement("form", stream, "properties");
        }

        if (this.eventListenersElement != null) {
            this.eventListenersElement.writeElement("office", stream, "event-listeners");
        }

        stream.writeEndElement();
    }

}
