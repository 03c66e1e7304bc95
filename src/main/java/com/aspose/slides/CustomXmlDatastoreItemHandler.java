/*
 * Loads and saves the datastoreItem XML of a custom XML part. loadDatastoreItems scans the stream
 * and copies each datastoreItem's item id and schema reference URIs onto the part.
 * saveDatastoreItems builds one datastoreItem from the part's id and namespace schemas and writes
 * it. Both wrap their stream work in the base class's begin and end calls, and both cast the
 * argument to CustomXmlPart, so it must be one.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

class CustomXmlDatastoreItemHandler extends ControlStreamBase
{
	final void loadDatastoreItems(ICustomXmlPart customXmlPart)
	{
		beginRead();
		while (getReader().read())
		{
			// If several datastoreItem elements appear, each overwrites the id and schemas set
			// before it, so the last one wins; if none appears, the part is left unchanged.
			if (getReader().getNodeType() == 1 && "datastoreItem".equals(getReader().getLocalName()))
			{
				List<String> namespaceSchemas = new List<String>();

				com.aspose.slides.internal.markup.DatastoreItem item = new com.aspose.slides.internal.markup.DatastoreItem(getReader());

				// A missing schemaRefs or reference array leaves the list empty, so the part gets
				// an empty schema array rather than null.
				if (item.getSchemaRefs() != null && item.getSchemaRefs().getReferences() != null)
				{
					com.aspose.slides.internal.markup.DataSourceReference[] references = item.getSchemaRefs().getReferences();

					for (com.aspose.slides.internal.markup.DataSourceReference r : references)
					{
						namespaceSchemas.addItem(r.getUri());
					}
				}

				((CustomXmlPart)customXmlPart).copyItemIdTo(item.getItemId().getValue());
				((CustomXmlPart)customXmlPart).setNamespaceSchemas(namespaceSchemas.toArray(new String[0]));
			}
		}

		endRead();
	}

	final void saveDatastoreItems(ICustomXmlPart customXmlPart)
	{
		beginWrite();

		com.aspose.slides.internal.markup.DatastoreItem item = new com.aspose.slides.internal.markup.DatastoreItem();

		item.setItemId(((CustomXmlPart)customXmlPart).getItemIdHolder().getValue());

		if (item.getSchemaRefs() == null)
		{
			item.createSchemaRefs();
		}

		for (String schemaRef : customXmlPart.getNamespaceSchemas())
		{
			item.getSchemaRefs().getReferenceList().addUri(schemaRef);
		}

		item.write(null, getWriter(), "datastoreItem");

		endWrite();
	}

	public CustomXmlDatastoreItemHandler(com.aspose.slides.internal.io.XmlPartStream stream,
			ShapeContext shContext)
	{
		super(stream, shContext);
	}

	public CustomXmlDatastoreItemHandler(com.aspose.slides.internal.io.XmlPartStream stream,
			ExportContext exportContext)
	{
		super(stream, exportContext);
	}
}
