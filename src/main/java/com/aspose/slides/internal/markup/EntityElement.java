/*
 * Carries an entity reference made of an enumerated type, converted with EntityTypeConverter, and
 * a string id, both read from and written to attributes of the same names. The type starts at 0 in
 * both constructors, while the id stays null until an entityId attribute is read.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;

public class EntityElement extends XmlElement
{
    private int entityType;
    private String entityId;


    public EntityElement(final XmlReaderBase reader)
    {
        init();
        readAttributes(reader, new AttributeHandler()
        {

            @Override
            public boolean handle(String name, String value)
            {
                // Case 0 and case 1 follow the order of the names given to nameMatcher, so
                // reordering those names would swap which attribute each case handles.
                switch (nameMatcher.indexOf(name))
                {
                    case 0:
                        EntityElement.this.entityType = EntityTypeConverter.parse(value);
                        return true;

                    case 1:
                        EntityElement.this.entityId = value;
                        return true;

                    default:
                        return false;
                }
            }
        }
        );
        readContent(reader);
    }


    public EntityElement()
    {
        init();
    }


    private void init()
    {
        entityType = 0;
    }


    private static final StringSwitchMap nameMatcher = new StringSwitchMap("entityType", "entityId");


    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);
        // Both attributes are written on every call, including the type's 0 default and an
        // entityId that was never read.
        writer.writeAttribute("entityType", EntityTypeConverter.format(entityType));
        writer.writeAttribute("entityId", entityId);
        writer.writeEndElement();
    }
}
