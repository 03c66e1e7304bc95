/*
 * Models a comment entry with two Guid identifiers, a status code, a creation DateTime, an
 * optional text body and an optional extension list. The reading constructor resets the defaults,
 * parses the known attributes, then builds child objects from child elements. writeElement writes
 * attributes before children, with txBody ahead of the extension list. The Guid and DateTime
 * fields are created once and then updated through cloneTo with the field as target, so the
 * getters hand out the field objects themselves.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.exceptions.Exception;
import com.aspose.slides.internal.formatting.FormatProviders;
import com.aspose.slides.internal.lang.StringSwitchMap;
import com.aspose.slides.internal.writing.MarkupWriter;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.Guid;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

public class CommentElement extends XmlElement {

    private Guid commentGuid = new Guid();

    private Guid authorIdValue = new Guid();

    private int statusCode;

    private DateTime createdDate = new DateTime();

    private TxBodyElement txBody;

    private ExtensionList3 extensionList;

    /**
     * Status code for the name active; it is the default status and the one value writeElement
     * leaves out.
     */
    public static final int ACTIVE_STATUS = StatusMapper.toCode("active");

    /**
     * Indexes 0 to 3 are attribute names used by the attribute handler, and 4 and 5 are child
     * element names used by the child handler, so both handlers share this one map.
     */
    private static final StringSwitchMap attributeKeys = new StringSwitchMap("",
            "authorId",
            "status",
            "created",
            "txBody",
            "");

    public CommentElement(XmlReaderBase reader) {
        resetFields();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeKeys.indexOf(name)) {
                    case 0: {
                        commentGuid = new Guid(value);
                        return true;
                    }
                    case 1: {
                        authorIdValue = new Guid(value);
                        return true;
                    }
                    case 2: {
                        // StatusMapper turns the status text into an int code; writeElement maps
                        // it back with toName.
                        statusCode = StatusMapper.toCode(value);
                        return true;
                    }
                    case 3: {
                        // The parsed DateTime is passed to cloneTo with createdDate as target, so
                        // the field keeps its object.
                        DateTime.parse(value, FormatProviders.getProvider(), 16).cloneTo(createdDate);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handleChild(XmlReaderBase child) {
                switch (attributeKeys.indexOf(reader.getLocalName())) {
                    case 4: {
                        txBody = new TxBodyElement(reader);
                        break;
                    }
                    case 5: {
                        extensionList = new ExtensionList3(reader);
                        break;
                    }
                    default:
                        return false;
                }

                // Reached only by the two matched cases; returning true tells readChildren the
                // child was consumed.
                return true;
            }
        });
    }

    public CommentElement() {
        resetFields();
    }

    private void resetFields() {
        Guid.empty.cloneTo(commentGuid);
        Guid.empty.cloneTo(authorIdValue);
        // Defaults to active, which matches the check in writeElement, so a comment read without a
        // status attribute also writes none.
        statusCode = CommentElement.ACTIVE_STATUS;
        DateTime.defaultValue.cloneTo(createdDate);
    }

    @Override
    public void writeElement(String ns, MarkupWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);

        writer.writeAttribute("",
                Strings.concatAll(new String[]
                { }));

        writer.writeAttribute("authorId",
                Strings.concatAll(new String[]
                { }));

        // Leaving out the default status keeps the output short; when the file is read again,
        // resetFields restores active because the attribute is missing.
        if (statusCode != CommentElement.ACTIVE_STATUS) {
            writer.writeAttribute("status", StatusMapper.toName(statusCode));
        }

        writer.writeAttribute("created", XmlValueConverter.format(createdDate.toDateValue(), ""));

        if (txBody != null) {
            txBody.writeElement("", writer, "txBody");
        }

        if (extensionList != null) {
            extensionList.writeElement("", writer, "");
        }

        writer.writeEndElement();
    }

    /**
     * Throws if a body already exists, whether it came from parsing or from an earlier call.
     * Otherwise it stores a new empty body and returns it for the caller to fill.
     */
    public final TxBodyElement addTxBody() {
        if (txBody != null) {
            throw new Exception("Only one <txBody> element can be added.");
        }

        txBody = new TxBodyElement();
        return txBody;
    }

    public final void setCommentGuid(Guid value) {
        value.cloneTo(commentGuid);
    }

    /**
     * Returns the field object itself rather than a copy, so changes made to it show up in this
     * comment.
     */
    public final Guid getAuthorIdValue() {
        return authorIdValue;
    }

    public final void setAuthorIdValue(Guid value) {
        value.cloneTo(authorIdValue);
    }

    public final DateTime getCreatedDate() {
        return createdDate;
    }

    public final void setCreatedDate(DateTime value) {
        value.cloneTo(createdDate);
    }

    public final TxBodyElement getTxBody() {
        return txBody;
    }

}
