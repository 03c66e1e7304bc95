/*
 * Holds a fixed set of document metadata values, ten strings and three dates, fills them from the
 * children of an XML element, and writes them back out as one element. The reading constructor
 * first runs the no-argument constructor, which sets every string to empty and every date to a
 * copy of DateTime.EMPTY. It then overwrites only the properties whose child elements appear.
 * writeXml emits a child only for strings that are not empty and dates that differ from
 * DateTime.EMPTY, so untouched properties are left out of the output. Between reading and writing,
 * other code changes values through the getters and setters.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/**
 Represents the subset of OOXML core properties part describing a subset of metadata.
*/
public final class CorePropertiesPart extends XmlElement {
    /**
     * Every string property starts as the empty string in the constructor, and writeXml treats an
     * empty string as not set and writes nothing for it.
     */
    private String category;
    private String contentStatus;
    private String contentType;

    // dcterms:created
    private DateTime created = new DateTime();

    private String creator;
    private String description;
    private String keywords;
    private String lastModifiedBy;

    /**
     * The three date fields are assigned only here. The constructor, the parser and the setters
     * all write into them through copyTo, so each field keeps the same object for the life of the
     * part.
     */
    private DateTime lastPrinted = new DateTime();

    // dcterms:modified
    private DateTime modified = new DateTime();

    private String revision;
    private String subject;
    private String title;

    /**
     * All three defaults are copies of DateTime.EMPTY. A new part's created, lastPrinted and
     * modified therefore equal DateTime.EMPTY, and writeXml omits them until a value is read or
     * set.
     */
    final static DateTime defaultDate	 = DateTime.EMPTY.copy();
    final static DateTime nullDate       = DateTime.EMPTY.copy();
    final static DateTime unsetDate	 = DateTime.EMPTY.copy();

    /**
     Initializes a new instance of the {@link com.aspose.slides.internal.markup.CorePropertiesPart} class.
     */
    public CorePropertiesPart() {
        // Every field is set here so that the reading constructor can call this() and then fill in
        // only the properties found in the XML.
        category = "";
        contentStatus = "";
        contentType = "";
        // The dates are filled with copyTo rather than assigned, so the field objects created at
        // declaration stay in place.
        defaultDate.copyTo(created);
        creator = "";
        description = "";
        keywords = "";
        lastModifiedBy = "";
        nullDate.copyTo(lastPrinted);
        unsetDate.copyTo(modified);
        revision = "";
        subject = "";
        title = "";
    }

    /**
     * Each name's position is its case number in the reading switch, so inserting or reordering
     * names shifts every case after it. identifier, language and version are at positions 6, 8 and
     * 15, and they are listed only so that they can be skipped.
     */
    private static final StringSwitchMap propertyNames = new StringSwitchMap(
            "category",
            "contentStatus",
            "contentType",
            "created",
            "creator",
            "description",
            "identifier",
            "keywords",
            "language",
            "lastModifiedBy",
            "lastPrinted",
            "modified",
            "revision",
            "subject",
            "title",
            "version");

    /**
     * Runs this() first so that any property missing from the XML keeps its empty default. Each
     * child element is then dispatched by its local name.
     */
    public CorePropertiesPart(final XmlReaderBase reader) {
        this();
        readChildren(
                reader,
        new XmlElement.ChildHandler() {
            @Override
            public boolean handleChild(XmlReaderBase current) {
                // Names not in propertyNames reach the default case and return false. The three
                // skipped names also return false, and every stored property returns true.
                switch (propertyNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        // readString gives the first piece of text. If the element is not empty,
                        // each loop pass advances the reader and appends what readString returns,
                        // until getNodeType reports 15. The stored value is the concatenation of
                        // every piece read. An empty element keeps exactly what the first
                        // readString returned.
                        category = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                category = StringHelper.concat(category, reader.readString());
                            }
                        }
                    }
                    return true;

                    case 1:
                    {
                        // Same read-and-append pattern as category, ending when getNodeType
                        // reports 15.
                        contentStatus = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                contentStatus = StringHelper.concat(contentStatus, reader.readString());
                            }
                        }
                    }
                    return true;

                    case 2:
                    {
                        contentType = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                contentType = StringHelper.concat(contentType, reader.readString());
                            }
                        }
                    }
                    return true;

                    case 3:
                    {
                        // A date moves the reader one node forward and parses that node's value
                        // with the invariant culture and style flags 16. The text is therefore
                        // read the same way whatever the default locale is. The parsed value is
                        // copied into the existing created object.
                        reader.read();
                        DateTime.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16)
                                .copyTo(created);
                    }
                    return true;

                    case 4:
                    {
                        creator = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                creator = StringHelper.concat(creator, reader.readString());
                            }
                        }
                    }
                    return true;

                    case 5:
                    {
                        description = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                description = StringHelper.concat(description, reader.readString());
                            }
                        }
                    }
                    return true;

                    case 6:
                        // identifier is skipped as a whole and reported as not handled. It is
                        // neither stored nor written back by writeXml.
                        reader.skip();
                        return false;

                    case 7:
                    {
                        keywords = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                keywords = StringHelper.concat(keywords, reader.readString());
                            }
                        }
                    }
                    return true;

                    case 8:
                        // language is skipped the same way as identifier and is lost on a
                        // read-then-write round trip.
                        reader.skip();
                        return false;

                    case 9:
                    {
                        lastModifiedBy = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                lastModifiedBy = StringHelper.concat(lastModifiedBy, reader.readString());
                            }
                        }
                    }
                    return true;

                    case 10:
                    {
                        // Same single-node date read as created, stored into lastPrinted.
                        reader.read();
                        DateTime.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16)
                                .copyTo(lastPrinted);
                    }
                    return true;

                    case 11:
                    {
                        // Same single-node date read as created, stored into modified.
                        reader.read();
                        DateTime.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16)
                                .copyTo(modified);
                    }
                    return true;

                    case 12:
                    {
                        revision = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                revision = StringHelper.concat(revision, reader.readString());
                            }
                        }
                    }
                    return true;

                    case 13:
                    {
                        subject = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                subject = StringHelper.concat(subject, reader.readString());
                            }
                        }
                    }
                    return true;

                    case 14:
                    {
                        title = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                title = StringHelper.concat(title, reader.readString());
                            }
                        }
                    }
                    return true;

                    case 15:
                        // version is skipped and not kept, like identifier and language.
                        reader.skip();
                        return false;
                    default:
                        // Returns false without moving the reader.
                        return false;
                }
            }});
    }

    /**
     * Writes one element named localName in the core-properties namespace and declares the dc,
     * dcterms, dcmitype and xsi namespace URIs on it. It then writes the set properties as
     * children in a fixed order: title, category, contentStatus, contentType, creator,
     * description, keywords, lastModifiedBy, revision, lastPrinted, created, modified, subject.
     * Moving a block below changes where that property appears in the output.
     */
    @Override
    public void writeXml(
            final String relationshipType,
            final MarkupWriter writer,
            final String localName) {
        final String packageCoreNamespace = "http://schemas.openxmlformats.org/package/2006/metadata/core-properties";
        final String dcNamespace = "http://purl.org/dc/elements/1.1/";
        final String dcTerms = "http://purl.org/dc/terms/";
        final String dcMiType = "http://purl.org/dc/dcmitype/";
        final String xsi = "http://www.w3.org/2001/XMLSchema-instance";

        // The root uses an empty prefix with the core-properties namespace URI, and the children
        // are nested inside it until the final writeEndElement.
        writer.writeStartElement("", localName, packageCoreNamespace);
        writer.writeAttributeString("", "", null, dcNamespace);
        writer.writeAttributeString("", "dcterms", null, dcTerms);
        writer.writeAttributeString("", "dcmitype", null, dcMiType);
        writer.writeAttributeString("", "", null, xsi);

        // A string property is written only when it is not the empty string, so setting a value
        // back to "" removes its element from the output.
        if (!"".equals(title))
            writer.writeElementString(StringHelper.concatAll(new String[]{}), title);
        if (!"".equals(category))
            writer.writeElementString(StringHelper.concatAll(new String[]{}), category);
        if (!"".equals(contentStatus))
            writer.writeElementString(StringHelper.concatAll(new String[]{}), contentStatus);
        if (!"".equals(contentType))
            writer.writeElementString(StringHelper.concatAll(new String[]{}), contentType);
        if (!"".equals(creator))
            writer.writeElementString(StringHelper.concatAll(new String[]{}), creator);
        if (!"".equals(description))
            writer.writeElementString(StringHelper.concatAll(new String[]{}), description);
        if (!"".equals(keywords))
            writer.writeElementString(StringHelper.concatAll(new String[]{}), keywords);
        if (!"".equals(lastModifiedBy))
            writer.writeElementString(StringHelper.concatAll(new String[]{}), lastModifiedBy);
        if (!"".equals(revision))
            writer.writeElementString(StringHelper.concatAll(new String[]{}), revision);

        // lastPrinted is written through writeElementString as text produced by
        // XmlConvert.formatDate from a copy of the field. It is written only when it differs from
        // DateTime.EMPTY.
        if (DateTime.notEquals(lastPrinted, DateTime.EMPTY))
            writer.writeElementString(StringHelper.concatAll(new String[]{}), XmlConvert.formatDate(lastPrinted.copy(), ""));

        // Unlike lastPrinted, created and modified are written as explicit start and end elements
        // with the dcterms prefix and a type attribute around the formatted date.
        if (DateTime.notEquals(created, DateTime.EMPTY)) {
            writer.writeStartElement("dcterms", "created", null);
            writer.writeAttributeString("", "type", null, "");
            writer.writeString(XmlConvert.formatDate(created.copy(), ""));
            writer.writeEndElement();
        }

        // Same shape as created. It is skipped while modified still equals DateTime.EMPTY.
        if (DateTime.notEquals(modified, DateTime.EMPTY)) {
            writer.writeStartElement("dcterms", "modified", null);
            writer.writeAttributeString("", "type", null, "");
            writer.writeString(XmlConvert.formatDate(modified.copy(), ""));
            writer.writeEndElement();
        }

        // subject is written last, after the dates, whatever order the properties were read in.
        if (!"".equals(subject))
            writer.writeElementString(StringHelper.concatAll(new String[]{}), subject);

        // Closes the root element opened by the first writeStartElement. Each child above is
        // already closed.
        writer.writeEndElement();
    }

    /**
     Gets the category.
     */
    public final String getCategory() {
        return category;
    }

    /**
     Sets the category.
     */
    public final void setCategory(final String propertyValue) {
        category = propertyValue;
    }

    /**
     Gets the content status.
     */
    public final String getContentStatus() {
        return contentStatus;
    }

    /**
     Sets the content status.
     */
    public final void setContentStatus(final String value) {
        contentStatus = value;
    }

    /**
     Gets the content type.
     */
    public final String getContentType() {
        return contentType;
    }

    /**
     Sets the content type.
     */
    public final void setContentType(final String value) {
        contentType = value;
    }

    /**
     Gets the time of creation.
     */
    public final DateTime getCreated() {
        // Returns the field's own object, not a copy, and setCreated writes into this same object
        // rather than replacing it.
        return created;
    }

    /**
     Sets the time of creation.
     */
    public final void setCreated(final DateTime value) {
        // copyTo is called on the argument, so a null value throws NullPointerException and leaves
        // created unchanged.
        value.copyTo(created);
    }

    /**
     Gets the creator of the document.
     */
    public final String getCreator() {
        return creator;
    }

    /**
     Sets the creator of the document.
     */
    public final void setCreator(final String value) {
        creator = value;
    }

    /**
     Gets a description of the document.
     */
    public final String getDescription() {
        return description;
    }

    /**
     Sets a description of the document.
     */
    public final void setDescription(final String value) {
        description = value;
    }

    /**
     Gets the keywords.
     */
    public final String getKeywords() {
        return keywords;
    }

    /**
     Sets the keywords.
     */
    public final void setKeywords(final String propertyValue) {
        keywords = propertyValue;
    }

    /**
     Gets the last modified by.
     */
    public final String getLastModifiedBy() {
        return lastModifiedBy;
    }

    /**
     Sets the last modified by.
     */
    public final void setLastModifiedBy(final String propertyValue) {
        lastModifiedBy = propertyValue;
    }

    /**
     Gets the last printed time.
     */
    public final DateTime getLastPrinted() {
        // Returns the field's own object, the one that setLastPrinted and the parser write into.
        return lastPrinted;
    }

    /**
     Sets the last printed time.
     */
    public final void setLastPrinted(final DateTime propertyValue) {
        // A null argument throws NullPointerException because copyTo is called on it. Setting
        // DateTime.EMPTY makes writeXml omit lastPrinted again.
        propertyValue.copyTo(lastPrinted);
    }

    /**
     Gets the modified time.
     */
    public final DateTime getModified() {
        // Returns the field's own object, not a copy.
        return modified;
    }

    /**
     Sets the modified time.
     */
    public final void setModified(final DateTime propertyValue) {
        // A null argument throws NullPointerException. Setting DateTime.EMPTY makes writeXml omit
        // modified.
        propertyValue.copyTo(modified);
    }

    /**
     Gets the revision.
     */
    public final String getRevision() {
        return revision;
    }

    /**
     Sets the revision.
     */
    public final void setRevision(final String propertyValue) {
        revision = propertyValue;
    }

    /**
     Gets the subject.
     */
    public final String getSubject() {
        return subject;
    }

    /**
     Sets the subject.
     */
    public final void setSubject(final String propertyValue) {
        subject = propertyValue;
    }

    /**
     Gets the title.
     */
    public final String getTitle() {
        return title;
    }

    /**
     Sets the title.
     */
    public final void setTitle(final String propertyValue) {
        // Assigns the reference directly; only the empty string makes writeXml leave title out.
        title = propertyValue;
    }
}
