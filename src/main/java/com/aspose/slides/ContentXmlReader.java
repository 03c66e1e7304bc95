/*
 * Scans an XML source for the document-content element and builds a DocumentContent from the
 * reader positioned there. beginRead and endRead bracket the scan.
 */
package com.aspose.slides;

class ContentXmlReader extends OdpShapeBase
{
    public ContentXmlReader(com.aspose.slides.internal.xml.XmlSource source, PackageArchive packageArchive) 
	{
		super(source, packageArchive);
	}

    final com.aspose.slides.internal.markup.DocumentContent readDocumentContent()
    {
		com.aspose.slides.internal.markup.DocumentContent nd = null;

		beginRead(new String[0]); 

		while (getReader().read())
		{
			// The whole stream is read. If several such elements occur the last one wins, and null
			// is returned when there are none.
			if (getReader().getNodeType() == 1 && "document-content".equals(getReader().getLocalName()))
				nd = new com.aspose.slides.internal.markup.DocumentContent(getReader());
		}
		endRead();

		return nd;
	}
}
