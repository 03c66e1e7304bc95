/*
 * Prepares, once per class load, the shared resources used for spreadsheet packages. The static
 * block reads every file in the embedded schemas.zip into a sorted map, then compiles validators
 * for the content-types and relationships schemas from that map. It then loads the emptySheet
 * bytes from templates.zip and builds the worksheet content-type lookup. Instances only carry
 * their own sheetParts map.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.internal.DOMResourcesUtils;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class SpreadsheetSchemaLoader
{
	static final byte[] emptySheet;
	private static final com.aspose.slides.internal.xmlschema.XmlSchemaSet unusedValidator1;
	private static final com.aspose.slides.internal.xmlschema.XmlSchemaSet unusedValidator2;
	private static final com.aspose.slides.internal.xmlschema.XmlSchemaSet unusedValidator3;
	private static final com.aspose.slides.internal.xmlschema.XmlSchemaSet unusedValidator4;
	private static final com.aspose.slides.internal.xmlschema.XmlSchemaSet unusedValidator5;
	private static final com.aspose.slides.internal.xmlschema.XmlSchemaSet contentTypesValidator;
	private static final com.aspose.slides.internal.xmlschema.XmlSchemaSet relationshipsValidator;
	/**
	 * This is the only instance state: a sorted map from string keys to sheet parts.
	 */
	SortedList<String, SheetPart> sheetParts;
	private static final com.aspose.slides.internal.runtime.StringSwitchMap worksheetContentTypes;
	
	static
	{
		// These five schema sets are assigned null and nothing in this class sets them again.
		unusedValidator1 = null;
		unusedValidator2 = null;
		unusedValidator3 = null;
		unusedValidator4 = null;
		unusedValidator5 = null;
		// Every schema is read into memory before any validator is compiled, because the resolver
		// and the lookup both work from this map.
		final com.aspose.slides.Collections.Generic.SortedList<String, byte[]> schemas =
			new com.aspose.slides.Collections.Generic.SortedList<String, byte[]>();
		final com.aspose.slides.internal.io.Stream zipStream =
			DOMResourcesUtils.getResourceStream("schemas.zip");
		try
		{
			final com.aspose.slides.internal.zip.ZipArchive zip = com.aspose.slides.internal.zip.ZipArchive.open(zipStream);
			try
			{
				final Iterator iterator = zip.iterator();
				try
				{
					while (iterator.hasNext())
					{
					    com.aspose.slides.internal.zip.ZipEntry entry = (com.aspose.slides.internal.zip.ZipEntry) iterator.next();
					    if (entry.isDirectory())
					    {
					        continue;
					    }
					    com.aspose.slides.internal.zip.ZipEntryStream zipEntryStream = entry.openStream();
					    try
					    {
					        byte[] data;
					        // The buffer size comes from the entry's length, cast to int.
					        data = new byte[(int)entry.getLength()];

					        int readBytes = 0;
					        // Reads repeat until the buffer is full; a read that returns 0 stops
					        // the loop early, and the bytes not yet read stay zero.
					        for (int i = 0; i < data.length; i += readBytes)
					        {
					            int toRead = data.length - i;
					            readBytes = zipEntryStream.read(data, i, toRead);
					            if (readBytes == 0)
					            {
					                break;
					            }
					        }
					        // Entry names that begin with "http" take their own branch when the
					        // key is built.
					        if (com.aspose.slides.ms.System.StringHelper.startsWith(entry.getFullName(),
								"http"))
					        {
					            schemas.addItem(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}), data);
					        }
					        else
					        {
					            schemas.addItem(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}), data);
					        }
					    }
					    finally
					    {
					        if (zipEntryStream != null)
					        {
					            zipEntryStream.dispose();
					        }
					    }
					}
				}
				finally
				{
					// The iterator is disposed only when it supports IDisposable; the finally
					// blocks release the iterator, then the archive, then the stream, innermost
					// first.
					if (com.aspose.slides.internal.runtime.TypeHelper.canCast(iterator, IDisposable.class))
					{
						((IDisposable) iterator).dispose();
					}
				}
			}
			finally
			{
				if (zip != null)
				{
					zip.dispose();
				}
			}
		}
		finally
		{
			if (zipStream != null)
			{
				zipStream.dispose();
			}
		}
		// Schema events are sent to onSchemaValidationEvent, which has an empty body, so
		// validation messages are ignored.
		final com.aspose.slides.internal.xmlschema.ValidationEventHandler schemaEventHandler =
			new com.aspose.slides.internal.xmlschema.ValidationEventHandler ()
		{
			@Override
			public String getDelegateId ()
			{
				return
					("Aspose.Slides.Xlsx.WorkbookML.XlsxFile.schemaEventHandler(System.Object,System.Xml.Schema.ValidationEventArgs)");
			}

			@Override
			public void handle (Object sender, com.aspose.slides.internal.xmlschema.ValidationEvent args)
			{
				onSchemaValidationEvent(sender, args);
			}
		};
		// The same map backs the resolver, so schemas referenced from inside another schema are
		// resolved from the embedded bytes.
		final SchemaResolver resolver = new SchemaResolver(schemas);
		contentTypesValidator = createSchemaValidator("opc-contentTypes.xsd", schemas, resolver, schemaEventHandler);
		relationshipsValidator = createSchemaValidator("opc-relationships.xsd", schemas, resolver, schemaEventHandler);
		final com.aspose.slides.internal.zip.ZipArchive zip2 = com.aspose.slides.internal.zip.ZipArchive.open(
			DOMResourcesUtils.getResourceStream("templates.zip"));
		try
		{
			// The template archive is disposed once the empty sheet has been loaded, even when
			// loading throws.
			emptySheet = SheetPart.load(zip2, zip2.getEntry("emptySheet.xml"));
		}
		finally
		{
			if (zip2 != null)
			{
				zip2.dispose();
			}
		}
		// The positions of these worksheet, shared-string, table and styles content types, 0 to 3,
		// are the indexes this lookup returns.
		worksheetContentTypes = new com.aspose.slides.internal.runtime.StringSwitchMap(
			("application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml"),
			("application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml"),
			("application/vnd.openxmlformats-officedocument.spreadsheetml.table+xml"),
			("application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml"));
	}

	
	/**
	 * Reads one embedded schema with text normalization on, adds it to a new schema set and
	 * compiles it. Any RuntimeException is passed to ExceptionHelper and null is returned, so each
	 * validator field can end up null.
	 */
	private static com.aspose.slides.internal.xmlschema.XmlSchemaSet createSchemaValidator(
		final String schemaId, final com.aspose.slides.Collections.Generic.SortedList<String, byte[]> locator,
		final com.aspose.slides.ms.System.Xml.XmlResolver resolver,
		final com.aspose.slides.internal.xmlschema.ValidationEventHandler schemaEventHandler)
	{
		final com.aspose.slides.internal.xmlschema.XmlSchemaSet r = new com.aspose.slides.internal.xmlschema.XmlSchemaSet();
		r.setXmlResolver(resolver);
		try
		{
			String schemaUri = schemaId;
			// An identifier without a ':' is not treated as a URI, so it is rebuilt before the
			// lookup.
			if (com.aspose.slides.ms.System.StringHelper.indexOf(schemaUri, ':') < 0)
			{
				schemaUri = com.aspose.slides.ms.System.StringHelper.concat(new String[]{});
			}
			final byte[] schemaBuf = locator.get_Item(schemaUri);
			final com.aspose.slides.ms.System.Xml.XmlTextReader xmlTextReader = new com.aspose.slides.ms.System.Xml.XmlTextReader(schemaUri,
				new com.aspose.slides.internal.io.MemoryStream(schemaBuf, false));
			try
			{
				xmlTextReader.setNormalization(true);
				r.add(com.aspose.slides.internal.xmlschema.XmlSchema.read(xmlTextReader,
					schemaEventHandler));
			}
			finally
			{
				if (xmlTextReader != null)
				{
					xmlTextReader.dispose();
				}
			}
			r.compile();
		}
		catch (RuntimeException ex)
		{
			com.aspose.slides.internal.errors.ExceptionHelper.handle(ex);
			return null;
		}
		return r;
	}

	
	/**
	 * Intentionally does nothing, so every schema warning and error raised through the handler is
	 * dropped.
	 */
	private static void onSchemaValidationEvent(Object sender, com.aspose.slides.internal.xmlschema.ValidationEvent e)
	{
	}

}
