/*
 * Builds OLE object frames on a shape collection from markup shapes, taking the embedded bytes
 * from inline base64 text or from parts of the source package archive. Both public methods place
 * the frame from the shape's box and derive a ProgID from a class id. They then fill the data
 * through applyEmbeddedData, loadEmbeddedByPath or buildPackageBytes, or store a link through
 * OleDataLoader. The OLE element path and the repacked object path then look up a child named
 * image, and applyImageSubstitute sets the substitute picture and, for metafile icons, the icon
 * text. Missing, invalid or corrupted data is reported to the archive context at level 1 instead
 * of stopping the build.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlDocument;

import java.util.Iterator;

/**
 * Builds {@link OleObjectFrame} shapes from OLE object and object markup elements, together with
 * the helpers that load the embedded data and the substitute picture.
 */
class OleObjectFrameBuilder
{
	/**
	 * Builds an {@link OleObjectFrame} from an OLE object markup element, either from inline binary
	 * data or from a link or package path.
	 */
	public static OleObjectFrame addOleFrameFromElement(ShapeCollection shapes, com.aspose.slides.internal.markup.MarkupShape shape, com.aspose.slides.internal.markup.OleObjectElement oleElement, PackageArchive context)
	{
		if (shapes == null)
			throw new ArgumentNullException("shapes");
		if (oleElement == null)
			throw new ArgumentNullException("oleObjectElement");

		// Both branches place the frame at this parsed box, so its position and size come from the
		// shape's left, top, width and height.
		com.aspose.slides.internal.drawing.Bounds bounds = StyleUtils.parseBox(shape.getLeft(), shape.getTop(), shape.getWidth(), shape.getHeight()).toBounds();

		OleObjectFrame frame = null;

		// Inline data is checked first, so when an element has both data and an href, the href is
		// ignored. With neither, no frame is created and null is returned.
		if (StyleUtils.hasText(oleElement.getData()))
		{
			// Embedded binary OLE data.
			frame = shapes.addEmptyOleObjectFrame();
			frame.setFrame(new ShapeFrame(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), (byte)0, (byte)0, 0));
			frame.setObjectLinked(false);

			com.aspose.slides.ms.System.Guid.Empty.cloneValue();
			// Without a class id, the ProgID keeps whatever value the new frame starts with.
			// applyEmbeddedData later uses this ProgID to look up known formats.
			if (oleElement.getClassId() != null)
			{
				frame.setObjectProgId(getProgIdForClass(new com.aspose.slides.ms.System.Guid(oleElement.getClassId()).cloneValue()));
			}

			try
			{
				// Invalid data is reported as a warning so that the rest of the slide still builds.
				applyEmbeddedData(com.aspose.slides.ms.System.Convert.fromBase64String(oleElement.getData()), frame, context);
			}
			catch (FormatException ex)
			{
				// The frame stays on the collection with its ProgID but no embedded bytes, because
				// decoding failed before applyEmbeddedData ran.
				context.report(
					com.aspose.slides.ms.System.StringExtensions.format(
						"Embedded OLE-object binary data is not valid.", new Object[] {}),
					1);
			}
		}
		else if (StyleUtils.hasText(oleElement.getHref()))
		{
			// Linked or package-stored OLE object.
			frame = shapes.addEmptyOleObjectFrame();
			frame.setFrame(new ShapeFrame(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), (byte)0, (byte)0, 0));

			com.aspose.slides.ms.System.Guid.Empty.cloneValue();
			if (oleElement.getClassId() != null)
			{
				frame.setObjectProgId(getProgIdForClass(new com.aspose.slides.ms.System.Guid(oleElement.getClassId()).cloneValue()));
			}

			// An href naming a part in this same package, such as Object 1 or ./Object 1, is
			// loaded as embedded data; any other href is stored as a link through OleDataLoader.
			if (com.aspose.slides.ms.System.StringExtensions.startsWith(oleElement.getHref(), "./Object")
				|| com.aspose.slides.ms.System.StringExtensions.startsWith(oleElement.getHref(), "Object"))
			{
				loadEmbeddedByPath(oleElement.getHref(), frame, context);
				frame.setObjectLinked(false);
			}
			else
			{
				OleDataLoader.applyLink(oleElement.getHref(), frame);
				frame.setObjectLinked(true);
			}

			// Draw aspect 0 clears the icon flag; any other value leaves the flag as the frame
			// already had it.
			if (oleElement.getDrawAspect() == 0)
				frame.iconAspect = false;
		}

		// Substitute picture.
		if (frame != null)
		{
			// A missing image child leaves the frame without a substitute picture; this lookup
			// runs for embedded and linked frames alike.
			com.aspose.slides.internal.markup.ImageElement imageElement = StyleUtils.<com.aspose.slides.internal.markup.ImageElement>findNamedObject(com.aspose.slides.internal.markup.ImageElement.class, "image", shape.getChildren());
			if (imageElement != null)
				applyImageSubstitute(frame, imageElement, context);
		}

		return frame;
	}

	/**
	 * Builds an {@link OleObjectFrame} from an object markup element. Package-stored objects are
	 * repacked into a standalone package; the frame is returned only when that package data was
	 * built, otherwise the result is null.
	 */
	public static OleObjectFrame addObjectFrameFromElement(ShapeCollection shapes, com.aspose.slides.internal.markup.MarkupShape shape, com.aspose.slides.internal.markup.ObjectElement objectElement, PackageArchive context)
	{
		if (shapes == null)
			throw new ArgumentNullException("shapes");
		if (objectElement == null)
			throw new ArgumentNullException("objectElement");

		com.aspose.slides.internal.drawing.Bounds bounds = StyleUtils.parseBox(shape.getLeft(), shape.getTop(), shape.getWidth(), shape.getHeight()).toBounds();

		if (StyleUtils.hasText(objectElement.getHref()))
		{
			// Only object type 1 whose href starts with Object, in any letter case, is repacked
			// into a package; every other href takes the link branch.
			if (objectElement.getObjectType() == 1 && com.aspose.slides.ms.System.StringExtensions.startsWithCI(objectElement.getHref(), "Object"))
			{
				// The one-element array lets buildPackageBytes hand back a second result, the
				// class id, which cloneTo then copies into classId.
				com.aspose.slides.ms.System.Guid classId = new com.aspose.slides.ms.System.Guid();
				com.aspose.slides.ms.System.Guid[] classIdRef = new com.aspose.slides.ms.System.Guid[] { classId };

				// Every ./ is dropped so the folder matches the part paths; for example, ./Object
				// 2 becomes Object 2.
				byte[] data = buildPackageBytes(
					com.aspose.slides.ms.System.StringExtensions.replace(objectElement.getHref(), "./", ""),
					shapes, context, classIdRef);
				classIdRef[0].cloneTo(classId);

				if (data != null)
				{
					OleObjectFrame frame;
					// When the content part named a recognised document kind, the frame gets a
					// ProgID from that id and a format detected from the bytes. A known-formats
					// entry for that ProgID then overrides the format and also sets the file
					// extension.
					if (com.aspose.slides.ms.System.Guid.opInequality(classId, com.aspose.slides.ms.System.Guid.Empty))
					{
						frame = shapes.addEmptyOleObjectFrame();
						frame.setFrame(new ShapeFrame(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), (byte)0, (byte)0, 0));
						frame.setObjectProgId(getProgIdForClass(classId.cloneValue()));
						frame.setEmbeddedFormat(OleFormatRegistry.detectFormat(data, frame.getObjectProgId(), classId.cloneValue()));

						OleFormatInfo[] formatInfoRef = new OleFormatInfo[] { null };
						boolean found = OleFormatRegistry.getKnownFormats().tryGetValue(frame.getObjectProgId(), formatInfoRef);
						OleFormatInfo formatInfo = formatInfoRef[0];
						if (found)
						{
							frame.setEmbeddedFormat(formatInfo.getFormat());
							frame.getEmbeddedData().setFileExtension(formatInfo.getFileExtension());
						}
					}
					else
					{
						// With no recognised kind, the repacked bytes are added under the generic
						// package type through the ordinary add method.
						OleEmbeddedDataInfo dataInfo = new OleEmbeddedDataInfo(data, "package");

						frame = (OleObjectFrame)shapes.addOleObjectFrame(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), dataInfo);
					}

					// Setting the bytes here covers the branch that only created an empty frame,
					// and marks both kinds of frame as embedded rather than linked.
					frame.getEmbeddedData().setBytes(data);
					frame.setObjectLinked(false);

					// Substitute picture.
					com.aspose.slides.internal.markup.ImageElement imageElement = StyleUtils.<com.aspose.slides.internal.markup.ImageElement>findNamedObject(com.aspose.slides.internal.markup.ImageElement.class, "image", shape.getChildren());
					if (imageElement != null)
						applyImageSubstitute(frame, imageElement, context);

					return frame;
				}
			}
			else
			{
				OleObjectFrame frame = shapes.addEmptyOleObjectFrame();
				frame.setFrame(new ShapeFrame(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), (byte)0, (byte)0, 0));

				OleDataLoader.applyLink(objectElement.getHref(), frame);
				frame.setObjectLinked(true);
			}
		}

		return null;
	}

	private static void loadEmbeddedByPath(String path, OleObjectFrame frame, PackageArchive context)
	{
		// Example: ./Object 1 becomes Object 1 and is searched as the part /Object 1. On a match,
		// the frame's embedded part name becomes /ppt/embeddings/oleObject1.bin.
		String relativePath = com.aspose.slides.ms.System.StringExtensions.replace(path, "./", "");

		String partName = com.aspose.slides.ms.System.StringExtensions.concat(new String[] { "/", relativePath });

		byte[] data = null;

		try
		{
			Iterator iterator = context.getParts().iterator();
			try
			{
				// The scan stops at the first part whose name matches exactly, and the iterator is
				// disposed in finally whether or not a match was found.
				while (iterator.hasNext())
				{
					com.aspose.slides.internal.packaging.PackagePart part = (com.aspose.slides.internal.packaging.PackagePart)iterator.next();
					if (com.aspose.slides.ms.System.StringExtensions.areEqual(part.getName(), partName))
					{
						data = part.getBytes();
						frame.setEmbeddedPartName(com.aspose.slides.ms.System.StringExtensions.concat(new String[] { "/ppt/embeddings", "/oleObject", com.aspose.slides.ms.System.StringExtensions.replace(partName, "/Object ", ""), ".bin" }));
						break;
					}
				}
			}
			finally
			{
				if (com.aspose.slides.internal.runtime.TypeHelper.implementsInterface(iterator, IDisposable.class))
					((IDisposable)iterator).dispose();
			}

			// A missing part is reported, and the method returns without calling
			// applyEmbeddedData, so no embedded bytes are set on the frame.
			if (data == null)
			{
				context.report(
					com.aspose.slides.ms.System.StringExtensions.format(
						"Embedded OLE-object data not found: {0}",
						new Object[] { partName }),
					1);
				return;
			}
		}
		catch (com.aspose.slides.internal.zip.ZipException ex)
		{
			// A zip error while reading the parts is reported and, unlike the not-found case, also
			// marks the frame's load state as corrupted.
			context.report(
				com.aspose.slides.ms.System.StringExtensions.format(
					"Embedded OLE-object is corrupted: {0}",
					new Object[] { partName }),
				1);
			frame.getLoadState().setCorrupted(true);
			return;
		}

		applyEmbeddedData(data, frame, context);
	}

	private static void applyEmbeddedData(byte[] data, OleObjectFrame frame, PackageArchive context)
	{
		// The bytes are stored before the empty check, so null or zero-length input is still
		// recorded on the frame and only the parsing is skipped.
		frame.setEmbeddedBytes(data);

		if (data == null || data.length == 0)
			return;

		com.aspose.slides.internal.io.MemoryStream stream = new com.aspose.slides.internal.io.MemoryStream(data);
		try
		{
			// If OleDataLoader cannot read the stream, the lowercased ProgID picks the format and
			// file extension from the known formats. If it can, the load options may ask for the
			// stored bytes to be replaced by an empty array.
			if (!OleDataLoader.tryLoad(stream, frame, context))
			{
				String progId = com.aspose.slides.ms.System.StringExtensions.toLowerInvariant(frame.getObjectProgId());
				OleFormatInfo[] formatInfoRef = new OleFormatInfo[] { null };
				boolean found = OleFormatRegistry.getKnownFormats().tryGetValue(progId, formatInfoRef);
				OleFormatInfo formatInfo = formatInfoRef[0];
				if (found)
				{
					frame.setEmbeddedFormat(formatInfo.getFormat());
					frame.getEmbeddedData().setFileExtension(formatInfo.getFileExtension());
				}
			}
			else if (context.getPresentation().getLoadOptionsInternal().getDeleteEmbeddedBinaryObjects())
				frame.setEmbeddedBytes(new byte[0]);
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	/**
	 * Repacks the parts under the given folder into a standalone package with its own manifest.
	 * Returns null when the folder's content part is missing or empty.
	 */
	private static byte[] buildPackageBytes(String folder, ShapeCollection shapes, PackageArchive context, com.aspose.slides.ms.System.Guid[] classId)
	{
		boolean hasContent = false;

		// The out id is reset first, so it stays empty unless a content part under the folder has
		// a recognised body element.
		com.aspose.slides.ms.System.Guid.Empty.cloneTo(classId[0]);

		com.aspose.slides.internal.packaging.ZipPackage zipPackage = new com.aspose.slides.internal.packaging.ZipPackage();
		IGenericList<com.aspose.slides.internal.markup.ManifestEntry> entries = new List<com.aspose.slides.internal.markup.ManifestEntry>();

		Iterator iterator = context.getParts().iterator();
		try
		{
			while (iterator.hasNext())
			{
				com.aspose.slides.internal.packaging.PackagePart mediaPart = (com.aspose.slides.internal.packaging.PackagePart)iterator.next();
				// isInFolder keeps the folder and everything below it. Each kept part is copied
				// with the folder text cut from its name and is listed in the manifest entries.
				// Every content.xml found overwrites hasContent and the id, so the last one
				// scanned decides.
				if (isInFolder(mediaPart.getPath(), folder))
				{
					// The content part tells which kind of document is embedded.
					if (com.aspose.slides.ms.System.StringExtensions.endsWith(mediaPart.getName(), "content.xml"))
						hasContent = detectPackageClass(mediaPart, classId);

					// Only the first occurrence of the folder text is removed from the part name,
					// which gives the part's path inside the new package.
					String name = com.aspose.slides.ms.System.StringExtensions.remove(
						mediaPart.getName(),
						com.aspose.slides.ms.System.StringExtensions.indexOf(mediaPart.getName(), folder),
						folder.length());

					zipPackage.addPart(name, mediaPart.getContentType(), mediaPart.getBytes());

					com.aspose.slides.internal.markup.ManifestEntry entry = new com.aspose.slides.internal.markup.ManifestEntry();
					entry.setFullPath(name);
					entry.setMediaType(mediaPart.getContentType());
					entries.addItem(entry);
				}
			}
		}
		finally
		{
			if (com.aspose.slides.internal.runtime.TypeHelper.implementsInterface(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		// hasContent stays false unless a content.xml with child nodes was found under the folder.
		if (!hasContent)
		{
			return null;
		}

		// The manifest part is added only after the scan, and OdpSerializer writes it from the
		// collected entries together with the presentation that owns the shapes.
		com.aspose.slides.internal.packaging.PackagePart mediaPart = zipPackage.createPart("/META-INF/manifest.xml", "text/xml");
		OdpSerializer serializer = new OdpSerializer(mediaPart, (OdpSerializationContext)null, entries);
		serializer.serialize((Presentation)shapes.getParentGroup().getPresentation(), false);

		// Saving goes through an in-memory stream rewound to zero before toArray; the zip file and
		// the stream are disposed in finally blocks even when saving throws.
		com.aspose.slides.internal.zip.ZipFile zipFile = new com.aspose.slides.internal.zip.ZipFile();
		byte[] bytes;
		try
		{
			zipPackage.writeTo(zipFile);
			com.aspose.slides.internal.io.MemoryStream stream = new com.aspose.slides.internal.io.MemoryStream();
			try
			{
				zipFile.save(stream);
				stream.setPosition(0);
				bytes = stream.toArray();
			}
			finally
			{
				if (stream != null)
					stream.dispose();
			}
		}
		finally
		{
			if (zipFile != null)
				zipFile.dispose();
		}

		return bytes;
	}

	private static boolean isInFolder(String path, String folder)
	{
		// Matches only at a path boundary. With folder Object 1, the paths Object 1 and Object
		// 1/content.xml match, but Object 10 does not, since its next character is 0 rather than a
		// slash.
		if (!com.aspose.slides.ms.System.StringExtensions.startsWith(path, folder))
			return false;
		return path.length() == folder.length() || folder.endsWith("/") || path.charAt(folder.length()) == '/';
	}

	private static boolean detectPackageClass(com.aspose.slides.internal.packaging.PackagePart part, com.aspose.slides.ms.System.Guid[] classId)
	{
		try
		{
			com.aspose.slides.internal.io.Stream stream = part.openStream();
			try
			{
				XmlDocument document = new XmlDocument();
				// With no resolver set, loading does not resolve external references named in the
				// document.
				document.setXmlResolver(null);
				document.load(stream);

				// The document body tag tells the document kind.
				if (document.getElementsByTagName("office:text").getCount() > 0)
					classId[0] = new com.aspose.slides.ms.System.Guid("1B261B22-AC6A-4E68-A870-AB5080E8687B"); // CLSID_ODT
				else if (document.getElementsByTagName("office:spreadsheet").getCount() > 0)
					classId[0] = new com.aspose.slides.ms.System.Guid("EABCECDB-CC1C-4A6F-B4E3-7F888A5ADFC8"); // CLSID_ODS
				else if (document.getElementsByTagName("office:presentation").getCount() > 0)
					classId[0] = new com.aspose.slides.ms.System.Guid("C282417B-2662-44B8-8A94-3BFF61C50900"); // CLSID_ODP
				else
					com.aspose.slides.ms.System.Guid.Empty.cloneTo(classId[0]);

				// The result depends only on whether the root element has children. Content with
				// an unrecognised body therefore still counts, with an empty id that
				// addObjectFrameFromElement handles as a generic package.
				return document.getDocumentElement().hasChildNodes();
			}
			finally
			{
				if (stream != null)
					stream.dispose();
			}
		}
		catch (RuntimeException ex)
		{
			// Any runtime failure while opening or parsing the part, such as malformed XML, is
			// logged and treated as no content with an empty id, so this content part does not
			// count.
			com.aspose.slides.internal.util.ExceptionLog.log(ex);

			com.aspose.slides.ms.System.Guid.Empty.cloneTo(classId[0]);
			return false;
		}
	}

	/**
	 * Resolves the substitute image, either from inline image bytes or from an image path, and
	 * assigns it to the OLE frame's substitute picture. A failure while decoding the inline bytes
	 * is logged and the path is tried instead.
	 */
	private static void applyImageSubstitute(OleObjectFrame frame, com.aspose.slides.internal.markup.ImageElement imageElement, PackageArchive context)
	{
		com.aspose.slides.IPPImage image = null;

		if (StyleUtils.hasText(imageElement.getData()))
		{
			try
			{
				byte[] bytes = com.aspose.slides.ms.System.Convert.fromBase64String(imageElement.getData());

				// A decode that yields no bytes adds nothing to the presentation and leaves image
				// null, so the href is tried next.
				if (bytes != null && bytes.length > 0)
				{
					image = context.getPresentation().getImages().addImage(bytes);
				}
			}
			catch (RuntimeException ex)
			{
				// A bad base64 string or an image the collection rejects is only logged, and the
				// href fallback below still runs.
				com.aspose.slides.internal.util.ExceptionLog.log(ex);
			}
		}

		if (image == null && StyleUtils.hasText(imageElement.getHref()))
		{
			// Every ./ becomes /, so ./Pictures/a.png is looked up as /Pictures/a.png.
			image = context.getImageByPath(com.aspose.slides.ms.System.StringExtensions.replace(imageElement.getHref(), "./", "/"));
		}

		if (image != null)
		{
			// The substitute picture is set for every resolved image; the icon fields below are
			// extra data kept only for icon frames.
			frame.getSubstitutePictureFormat().getPicture().setImage(image);

			PPImage ppImage = (PPImage)image;
			// Icon text is read only for icon frames whose image is a metafile, with the reader
			// chosen by content type. A metafile of any other type keeps the empty text but still
			// records its image info.
			if (frame.isObjectIcon() && ppImage != null && ppImage.isMetafile())
			{
				String iconText = "";
				if ("image/x-wmf".equals(ppImage.getContentType()))
				{
					String[] outPtr = new String[] { iconText };
					com.aspose.slides.internal.util.MetafileReader.readWmfText(ppImage.getBinaryData(), outPtr);
					iconText = outPtr[0];
				}
				else if ("image/x-emf".equals(ppImage.getContentType()))
				{
					String[] outPtr = new String[] { iconText };
					com.aspose.slides.internal.util.MetafileReader.readEmfText(ppImage.getBinaryData(), outPtr);
					iconText = outPtr[0];
				}

				frame.iconText = iconText;
				frame.iconImageInfo = ppImage.getImageInfo();
			}
		}
	}

	/** Maps an OLE class id to its ProgID; unknown class ids map to "package". */
	private static String getProgIdForClass(com.aspose.slides.ms.System.Guid classId)
	{
		// The empty id gives an empty ProgID, while any other id not listed below falls through to
		// package.
		if (com.aspose.slides.ms.System.Guid.opEquality(com.aspose.slides.ms.System.Guid.Empty, classId))
			return "";
		String progId = "package";

		if (com.aspose.slides.ms.System.Guid.opEquality(classId, new com.aspose.slides.ms.System.Guid("D3E34B21-9D75-101A-8c3d-00aa001a1652"))) progId = "paint.picture";
		else if (com.aspose.slides.ms.System.Guid.opEquality(classId, new com.aspose.slides.ms.System.Guid("00020820-0000-0000-C000-000000000046"))) progId = "excel.sheet.8";
		else if (com.aspose.slides.ms.System.Guid.opEquality(classId, new com.aspose.slides.ms.System.Guid("00020821-0000-0000-C000-000000000046"))) progId = "excel.chart.8";
		else if (com.aspose.slides.ms.System.Guid.opEquality(classId, new com.aspose.slides.ms.System.Guid("00020830-0000-0000-C000-000000000046"))) progId = "excel.sheet.12";
		else if (com.aspose.slides.ms.System.Guid.opEquality(classId, new com.aspose.slides.ms.System.Guid("00020832-0000-0000-C000-000000000046"))) progId = "excel.sheetmacroenabled.12";
		else if (com.aspose.slides.ms.System.Guid.opEquality(classId, new com.aspose.slides.ms.System.Guid("00020833-0000-0000-C000-000000000046"))) progId = "excel.sheetbinarymacroenabled.12";
		else if (com.aspose.slides.ms.System.Guid.opEquality(classId, new com.aspose.slides.ms.System.Guid("00020906-0000-0000-C000-000000000046"))) progId = "word.document.8";
		else if (com.aspose.slides.ms.System.Guid.opEquality(classId, new com.aspose.slides.ms.System.Guid("F4754C9B-64F5-4B40-8AF4-679732AC0607"))) progId = "word.document.12";
		else if (com.aspose.slides.ms.System.Guid.opEquality(classId, new com.aspose.slides.ms.System.Guid("CF4F55F4-8F87-4D47-80BB-5808164BB3F8"))) progId = "powerpoint.show.12";
		else if (com.aspose.slides.ms.System.Guid.opEquality(classId, new com.aspose.slides.ms.System.Guid("64818D10-4F9B-11CF-86EA-00AA00B929E8"))) progId = "powerpoint.show.8";
		else if (com.aspose.slides.ms.System.Guid.opEquality(classId, new com.aspose.slides.ms.System.Guid("048EB43E-2059-422F-95E0-557DA96038AF"))) progId = "powerpoint.slide.12";
		else if (com.aspose.slides.ms.System.Guid.opEquality(classId, new com.aspose.slides.ms.System.Guid("1B261B22-AC6A-4E68-A870-AB5080E8687B"))) progId = "word.opendocumenttext.12";
		else if (com.aspose.slides.ms.System.Guid.opEquality(classId, new com.aspose.slides.ms.System.Guid("EABCECDB-CC1C-4A6F-B4E3-7F888A5ADFC8"))) progId = "excel.opendocumentspreadsheet.12";
		else if (com.aspose.slides.ms.System.Guid.opEquality(classId, new com.aspose.slides.ms.System.Guid("C282417B-2662-44B8-8A94-3BFF61C50900"))) progId = "powerpoint.opendocumentpresentation.12";
		else if (com.aspose.slides.ms.System.Guid.opEquality(classId, new com.aspose.slides.ms.System.Guid("11943940-36DE-11CF-953E-00C0A84029E9"))) progId = "msphotoed.3";

		return progId;
	}
}
