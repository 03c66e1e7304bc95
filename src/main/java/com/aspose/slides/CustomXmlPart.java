/*
 * Holds one custom XML item of a presentation: its bytes, stored as a part in the presentation's
 * XML data store, plus a GUID item id and the namespace schemas read from those bytes. New data is
 * parsed for schemas before the stored part is replaced. The part keeps a list of every collection
 * that holds it. The constructor adds it to the presentation's own collection, and remove()
 * detaches it from each tracked collection and clears the presentation link, so a second remove()
 * throws.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.XmlException;

import java.util.UUID;

public class CustomXmlPart implements ICustomXmlPart
{
    /**
     * Non-null while the part is attached; remove() sets it to null and uses that to detect a
     * repeated call.
     */
    private Presentation presentation;
    private com.aspose.slides.internal.xmldata.XmlDataPart xmlDocument;
    /**
     * setItemId copies the new value into this instance rather than replacing it, so the holder
     * returned by getItemIdHolder stays the same object.
     */
    private com.aspose.slides.ms.System.Guid itemId = new com.aspose.slides.ms.System.Guid();
    private String[] namespaceSchemas;
    private List<CustomXmlPartCollection> collections;

    @Override
    public final byte[] getXmlData()
    {
        return xmlDocument.getData();
    }
    
    @Override
    public final void setXmlData(byte[] value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("Xml data can't be null");
        }

        // Schemas are read first, so bytes that fail XML parsing raise ArgumentException and leave
        // both the old schemas and the old stored part unchanged.
        namespaceSchemas = readNamespaceSchemas(presentation, value);
        xmlDocument = presentation.getXmlDataStore().createPart(value);
    }
    
    @Override
    public final String getXmlAsString()
    {
        // Decodes with the same default text encoding that setXmlAsString uses to encode, so a
        // string that is set and then read back goes through matching byte conversions.
        return com.aspose.slides.internal.text.TextEncoding.getDefault().getString(xmlDocument.getData());
    }
    
    @Override
    public final void setXmlAsString(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("Xml string can't be null");
        }
        else if (com.aspose.slides.ms.System.StringHelper.areEqual(value, com.aspose.slides.ms.System.StringHelper.EMPTY))
        {
            throw new ArgumentException("Xml string can't be empty");
        }

        setXmlData(com.aspose.slides.internal.text.TextEncoding.getDefault().getBytes(value));
    }
    
    @Override
    public final UUID getItemId()
    {
        return com.aspose.slides.ms.System.Guid.toUuid(getItemIdHolder());
    }

    com.aspose.slides.ms.System.Guid getItemIdHolder()
    {
        return itemId;
    }
    
    @Override
    public final void setItemId(UUID value)
    {
        copyItemIdTo(com.aspose.slides.ms.System.Guid.fromUuid(value));
    }

    void copyItemIdTo(com.aspose.slides.ms.System.Guid f)
    {
        f.copyTo(itemId);
    }

    @Override
    public final String[] getNamespaceSchemas()
    {
        return namespaceSchemas;
    }

    final void setNamespaceSchemas(String[] schemas)
    {
        namespaceSchemas = schemas;
    }

    @Override
    public final void remove()
    {
        if (presentation == null)
        {
            throw new PptxEditException("Custom xml part is already removed from parent collection");
        }

        presentation = null;
        // Copied to an array because removeFromCollection changes the collections list while this
        // loop runs.
        CustomXmlPartCollection[] parents = collections.toArray(new CustomXmlPartCollection[0]);
        for(CustomXmlPartCollection parent : parents)
        {
            removeFromCollection(parent);
        }

    }

    CustomXmlPart(Presentation parentImmediate, byte data[])
    {
        // The default GUID is copied, so each new part gets its own id holder and does not share
        // the default instance.
        this(parentImmediate, data, com.aspose.slides.ms.System.Guid.getDefault().copy(), readNamespaceSchemas(parentImmediate, data));
    }

    CustomXmlPart(Presentation parentImmediate, byte data[], com.aspose.slides.ms.System.Guid itemId, String[] schemas)
    {
        presentation = parentImmediate;
        xmlDocument = presentation.getXmlDataStore().createPart(data);
        // Copies the value into this part's own holder, which the field initializer created.
        itemId.copyTo(this.itemId);

        namespaceSchemas = schemas;

        collections = new List<CustomXmlPartCollection>();
        addToCollection(parentImmediate.getCustomXmlPartCollection());
    }

    final void addToCollection(CustomXmlPartCollection collection)
    {
        collection.getPartList().addItem(this);
        collections.addItem(collection);
    }

    final boolean removeFromCollection(CustomXmlPartCollection collection)
    {
        collection.getPartList().removeItem(this);
        boolean removed = collections.removeItem(collection);
        // A part left only in the presentation's own collection is removed from it as well
        if (collections.size() == 1)
        {
            CustomXmlPartCollection collection1 =  collections.get_Item(0);
            if (com.aspose.slides.internal.types.TypeHelper.isOfType(collection1.getParent_Immediate(), Presentation.class))
            {
                collection1.getPartList().removeItem(this);
                collections.removeItem(collection1);
            }
        }

        // Reports only whether the given collection was tracked; the extra cleanup of the
        // presentation's collection does not change the result.
        return removed;
    }

    private static String[] readNamespaceSchemas(IPresentation presentation, byte[] data)
    {
        // Wraps the bytes in a temporary package part at a fixed item path so the reader can parse
        // them like a stored custom XML item; nothing is added to the presentation.
        com.aspose.slides.internal.packaging.PackagePart source =
            new com.aspose.slides.internal.packaging.PackagePartFactory().createPart("/customXml/item1.xml", null,
                new com.aspose.slides.internal.packaging.PartProperties(), data);

        CustomXmlPartReader reader = new CustomXmlPartReader(source, new ChartContext(presentation, InterruptionToken.getNone()));
        List<String> schemas = new List<String>();
        try
        {
            reader.readSchemas(schemas);
        }
        catch (XmlException e)
        {
            // The parser's XmlException is rethrown as ArgumentException, with the original as the
            // cause.
            throw new ArgumentException("Xml data is not valid", e);
        }

        return schemas.toArray(new String[0]);
    }
}
