/*
 * Converts PowerPoint binary OLE records into OLE object frames and ActiveX controls, and writes
 * those shapes back as records. On load, fillOleObjectShape and fillOleControlShape check the
 * loader's container and storage, fill the shape, and hand linked or embedded objects to
 * readLinkedObject or readEmbeddedObject. On save, writeOleControl and writeOleObjectFrame append
 * a new container to the document's element list, register an OleStorage as a persist object, fill
 * the container's environment atom with the next id from the shared id seed, and return that id.
 * The static progIdTypes table maps class ids to ProgIDs in both directions, and getOleTypeCode
 * maps ProgID prefixes to numeric sub types.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.EndOfStreamException;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.casting.TypeCast;
import com.aspose.slides.internal.compoundfile.CompoundFileFormatException;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Path;
import com.aspose.slides.internal.metafile4.AntiMoniker;
import com.aspose.slides.internal.metafile4.ContainerMarker;
import com.aspose.slides.internal.metafile4.DocumentContainer;
import com.aspose.slides.internal.metafile4.EmbeddedOleContainer;
import com.aspose.slides.internal.metafile4.EscherComplexRecord;
import com.aspose.slides.internal.metafile4.EscherContainerRecord;
import com.aspose.slides.internal.metafile4.EscherNumericProperty;
import com.aspose.slides.internal.metafile4.FontCollectionRecord;
import com.aspose.slides.internal.metafile4.ItemMoniker;
import com.aspose.slides.internal.metafile4.LinkedOleContainer;
import com.aspose.slides.internal.metafile4.MonikerEntry;
import com.aspose.slides.internal.metafile4.OleEmbedAtom;
import com.aspose.slides.internal.metafile4.OleLinkAtom;
import com.aspose.slides.internal.metafile4.OleLinkStream;
import com.aspose.slides.internal.metafile4.OleObjectAtom;
import com.aspose.slides.internal.metafile4.OleStorage;
import com.aspose.slides.internal.metafile4.Record;
import com.aspose.slides.internal.metafile4.SlideElementList;
import com.aspose.slides.internal.platform.Platform;
import com.aspose.slides.internal.util.ExceptionLog;
import com.aspose.slides.internal.util.MetafileCaptionReader;
import com.aspose.slides.ms.System.Guid;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.StringExtensions;
import com.aspose.slides.ms.System.Uri;

import java.util.Iterator;

/**
 * Static helpers only; every method takes its loader, frame or control as an argument and keeps no
 * per-shape state, so the one shared state is the progIdTypes table.
 */
class OleShapeConverter extends ShapeBase2
{
	/**
	 * The inner loader must be an OleObjectLoader, or the cast throws ClassCastException. A
	 * missing container, missing storage or a shape that is not an OleObjectFrame throws before
	 * any property is set.
	 */
	static void fillOleObjectShape(ShapeLoader loader)
	{
		OleObjectLoader oleLoader = (OleObjectLoader)loader.getLoader();
		if (oleLoader.getExOleContainer() == null)
		{
			throw new InvalidDataException("No linked ExOleContainer for OleObject shape!");
		}

		if (oleLoader.getExStorage() == null)
		{
			throw new InvalidDataException("No ExStg data for OleObject shape!");
		}

		OleObjectFrame frame = TypeCast.as(oleLoader.getShape(), OleObjectFrame.class);
		if (frame == null)
		{
			throw new NullReferenceException("OleObjectFrame isn't created!");
		}

		// Base shape properties are loaded before the OLE-specific ones below.
		loadBaseProperties(loader);

		// Both linked and embedded containers are read through this common type here; the switch
		// below picks the concrete reader by record type.
		ContainerMarker container = (ContainerMarker)(oleLoader.getExOleContainer());
		// A new PictureFillFormat is assigned first so that readSubstitutePicture writes into it;
		// the icon caption step at the end reads its image.
		frame.substitutePictureFormat = new PictureFillFormat(frame);
		readSubstitutePicture(frame.substitutePictureFormat, oleLoader);
		readFrameProperty(frame, oleLoader);

		// A missing name record gives an empty string, never null.
		frame.setObjectProgId(((container.getSecondObject() != null) ? container.getSecondObject().getValue() : ""));
		frame.setObjectName(((container.getFirstObject() != null) ? container.getFirstObject().getValue() : ""));
		// Any draw aspect other than 1 marks the frame as an icon. The raw value is also kept in
		// settings, so writeOleObjectFrame writes the same aspect back when it is positive.
		frame.setObjectIcon((container.getEnvironmentAtom().getDrawAspect() != 1));
		frame.getSettings().setDrawAspect(container.getEnvironmentAtom().getDrawAspect());
		frame.getSettings().setText(((container.getThirdObject() != null) ? container.getThirdObject().getValue() : ""));
		FillFormatReader.readFill((FillFormat)frame.getFillFormat(), oleLoader);
		ShapeLineStyleUtil.applyLineStyle(frame.getLineFormat(), (byte)2, false, oleLoader);
		ShapeEffectsHelper.applyEffects(frame.getEffectFormat(), oleLoader);

		// Only the low 16 bits of the record type are compared: for example 69580 (65536 + 4044)
		// masks to 4044 and goes to the embedded reader. Any value other than 4046 or 4044 throws.
		switch ((int)(oleLoader.getExOleContainer().getRecordType()) & 65535)
		{
			case 4046:
				readLinkedObject(oleLoader);
				break;
			case 4044:
				readEmbeddedObject(oleLoader);
				break;
			default:
				throw new ArgumentOutOfRangeException("Unknown ExContainer for OleObjectFrame!");
		}

		// The caption is read only when the frame is shown as an icon and its substitute picture
		// is a metafile.
		PPImage image = (PPImage)frame.getSubstitutePictureFormat().getPicture().getImage();
		if (frame.isObjectIcon() && image != null && image.isMetafile())
		{
			// The icon caption is read from the substitute metafile
			String caption = "";
			if ("".equals(image.getContentType()))
			{
				// The one-element array is an out parameter; the reader's result is copied back
				// right after the call.
				String[] captionOut = {caption};
				MetafileCaptionReader.extractEmfText(image.getBinaryData(), captionOut);
				caption = captionOut[0];
			}
			else
			{
				if ("".equals(image.getContentType()))
				{
					String[] captionOut = {caption};
					MetafileCaptionReader.extractWmfText(image.getBinaryData(), captionOut);
					caption = captionOut[0];
				}
			}

			// The caption keeps whatever the reader wrote, or stays empty when no branch ran; the
			// icon size is taken from the same picture.
			frame.iconCaption = caption;
			frame.iconImageSize = image.getSize();
		}
	}

	/**
	 * Loads an ActiveX control with the same container and storage checks as the OLE frame path.
	 * It then reads geometry, binary data, class id, substitute picture, name and properties from
	 * the container.
	 */
	static void fillOleControlShape(ShapeLoader loader)
	{
		OleControlLoader controlLoader = (OleControlLoader)loader.getLoader();
		if (controlLoader.getExOleContainer() == null)
		{
			throw new InvalidDataException("No linked ExOleContainer for OleControl shape!");
		}

		if (controlLoader.getExStorage() == null)
		{
			throw new InvalidDataException("No ExStg data for OleControl shape!");
		}

		Control control = controlLoader.getControl();
		DocumentContainer container = (DocumentContainer)(controlLoader.getExOleContainer());
		ControlPptProperties properties = control.getPptProperties();
		EscherComplexRecord dataContainer = loader.getDataContainer();
		Coordinate position = new Coordinate();
		Coordinate extent = new Coordinate();
		Offset transform = new Offset();
		// readFrame returns its results through one-element arrays. copyTo puts them back into the
		// local objects used to build the ShapeFrame.
		Coordinate[] positionOut = {position};
		Coordinate[] extentOut = {extent};
		Offset[] transformOut = {transform};
		FrameGeometryReader.readFrame(dataContainer, positionOut, extentOut, transformOut);
		positionOut[0].copyTo(position);
		extentOut[0].copyTo(extent);
		transformOut[0].copyTo(transform);
		// Position gives the first two arguments and extent the next two. The two boolean
		// transform fields become bytes 1 or 0.
		control.setFrame(new ShapeFrame(position.x, position.y, extent.x, extent.y, ((transform.strike) ? (byte)1 : (byte)0), ((transform.underline) ? (byte)1 : (byte)0), transform.size));
		// With the delete-embedded-binary load option, the control gets an empty array instead of
		// the storage bytes.
		if (loader.getParent().getLoadContext().getDocument().getLoadOptions().getDeleteEmbeddedBinaryObjects())
		{
			control.setBinaryData(new byte[0]);
		}
		else
		{
			control.setBinaryData(controlLoader.getExStorage().getData());
		}
		// The class id comes from a case-insensitive prefix match of the ProgID in progIdTypes, or
		// Guid.EMPTY when no entry matches.
		control.setClassId(findProgIdKey(container.getSecondObject().getValue()).copy());
		readSubstitutePicture((PictureFillFormat)control.getSubstitutePictureFormat(), controlLoader);

		control.setName(((container.getFirstObject() != null) ? container.getFirstObject().getValue() : StringExtensions.EMPTY));

		// Properties read from the drawing container come first; the environment atom, ProgID,
		// class name and end record from the OLE container are set after them.
		loadControlProperties(properties, dataContainer);
		properties.setEnvironmentAtom(container.getEnvironmentAtom());
		properties.setProgId(container.getSecondObject().getValue());
		properties.setClassName(container.getThirdObject().getValue());
		properties.setEndOfDocument(container.getEndOfDocument());
	}

	/**
	 * Marks the frame as linked and parses the storage as a link stream. If parsing hits the end
	 * of the data, a warning is added, the stream stays null and all moniker handling is skipped.
	 * The update mode and format at the end are set in every case.
	 */
	private static void readLinkedObject(OleObjectLoader loader)
	{
		LinkedOleContainer container = (LinkedOleContainer)(loader.getExOleContainer());
		OleStorage storage = loader.getExStorage();
		OleObjectFrame frame = TypeCast.as(loader.getShape(), OleObjectFrame.class);
		frame.setObjectLink(true);

		OleLinkStream linkStream = null;
		try
		{
			linkStream = new OleLinkStream(storage.getData());
		}
		catch (EndOfStreamException ex)
		{
			String resourceName = "";
			ISlide slide = TypeCast.as(loader.getContext().getParentSlide(), ISlide.class);
			if (slide != null)
			{
				resourceName = StringExtensions.concat(new String[]{});
			}
			loader.getContext().getLoadContext().addWarning(StringExtensions.concat(new String[]{}), 1);
		}
		// Both the stream and its inner OLE stream must exist before any moniker is read.
		if ((linkStream != null) && (linkStream.getOleStream() != null))
		{
			// An item moniker gives its Unicode path, or its ANSI path when the Unicode one is
			// empty, and only this case sets the settings link path. A composite moniker sets just
			// linkPathLong, from its display name.
			MonikerEntry source = linkStream.getOleStream().getSourceMoniker();
			ItemMoniker itemMoniker = TypeCast.as(source.getMoniker(), ItemMoniker.class);
			if (itemMoniker != null)
			{
				frame.linkPathLong = itemMoniker.getUnicodePath();
				if (StringExtensions.isNullOrEmpty(frame.linkPathLong))
				{
					frame.linkPathLong = itemMoniker.getPath();
				}

				frame.getSettings().setLinkPath(frame.linkPathLong);
			}
			else
			{
				FontCollectionRecord composite = TypeCast.as(source.getMoniker(), FontCollectionRecord.class);
				if (composite != null)
				{
					frame.linkPathLong = composite.getDisplayName();
				}
			}

			// The class id is taken from any source moniker type, not only the two handled above.
			if (source.getMoniker() != null)
			{
				frame.setClassId(source.getMoniker().getClassId());
			}

			// Path of the linked source relative to the presentation
			try
			{
				// Errors here are contained. An ArgumentException clears linkPathLong. Any other
				// RuntimeException restores it from the settings link path when one was stored.
				MonikerEntry relative = linkStream.getOleStream().getRelativeMoniker();
				if (relative != null)
				{
					String path = StringExtensions.EMPTY;
					ItemMoniker relativeItem = TypeCast.as(relative.getMoniker(), ItemMoniker.class);
					if (relativeItem != null)
					{
						path = relativeItem.getUnicodePath();
						if (StringExtensions.isNullOrEmpty(path))
						{
							path = relativeItem.getPath();
						}
					}
					else
					{
						FontCollectionRecord relativeComposite = TypeCast.as(relative.getMoniker(), FontCollectionRecord.class);
						if (relativeComposite != null)
						{
							path = relativeComposite.getDisplayName();
						}
					}
					// Only a non-empty path without invalid path characters, and not the literal
					// "???", is used.
					if (!StringExtensions.isNullOrEmpty(path) && !Path.hasInvalidPathChars(path) && !StringExtensions.areEqual("???", path))
					{
						// The length check keeps the remainder non-empty; a 10-character path
						// becomes 7 characters.
						if (StringExtensions.startsWith(path, StringExtensions.concatObjects(new Object[]{})) && path.length() > 3)
						{
							path = StringExtensions.substringFrom(path, 3);
						}
						// use the directory separator of the current platform
						if (Platform.isLinux || Platform.isMac)
						{
							// Backslashes become the platform separator on Linux or macOS, so that
							// Path.combine below builds a usable path.
							path = StringExtensions.replace(path, '\\', Path.DIRECTORY_SEPARATOR_CHAR);
						}
						// Settings keep the relative form. linkPathLong becomes absolute only when
						// the document was loaded from a file path.
						frame.getSettings().setRelativePath(path);
						if (!StringExtensions.isNullOrEmpty(loader.getContext().getLoadContext().getDocument().sourcePath))
						{
							// resolve the relative path against the presentation's folder
							String combined = Path.getDirectoryName(loader.getContext().getLoadContext().getDocument().sourcePath);
							// The leading separator is trimmed so the relative part is appended
							// under the presentation's folder: a document at /docs/deck.ppt with
							// /data/book.xls gives /docs/data/book.xls.
							combined = Path.combine(combined, StringExtensions.trimStart(path, new char[]{
									Path.DIRECTORY_SEPARATOR_CHAR
								}));
							frame.linkPathLong = new Uri(combined).getLocalPath();
						}
					}
				}
			}
			catch (ArgumentException ex)
			{
				ExceptionLog.trace(ex);

				frame.linkPathLong = "";
			}
			catch (RuntimeException ex)
			{
				ExceptionLog.trace(ex);

				if (!StringExtensions.isNullOrEmpty(frame.getSettings().getLinkPath()))
				{
					frame.linkPathLong = frame.getSettings().getLinkPath();
				}
			}

			// The buffer is copied whatever happened to the relative moniker, but only when the
			// link stream was parsed.
			frame.getSettings().setBuffer(linkStream.getOleStream().getBuffer().getValue());
		}

		// Only update mode 1 counts as automatic. The writer emits 1 or 3, so a loaded mode of 2
		// is saved as 3.
		frame.updateAutomatic = (container.getLinkAtom().getUpdateMode() == 1);
		frame.getSettings().setFormat(container.getEndOfDocument());
	}

	/**
	 * Frames in placeholders of type 4 or 5 are dropped: the loader is detached before its entry
	 * is removed, and the method returns before any data is read.
	 */
	private static void readEmbeddedObject(OleObjectLoader loader)
	{
		EmbeddedOleContainer container = (EmbeddedOleContainer)(loader.getExOleContainer());
		OleStorage storage = loader.getExStorage();
		OleObjectFrame frame = TypeCast.as(loader.getShape(), OleObjectFrame.class);
		if ((frame.getPlaceholder() != null) && ((frame.getPlaceholder().getType() == 4) || (frame.getPlaceholder().getType() == 5)))
		{
			loader.detach();

			//deletes object
			loader.getContext().getShapeLoaders().removeItemByKey(loader.getShapeRecord().getShapeId());
			return;
		}

		// A storage that fails compound-file parsing adds a warning and marks the frame broken;
		// writeOleObjectFrame then saves empty data for it.
		try
		{
			frame.setObjectData(storage.getData());
		}
		catch (CompoundFileFormatException ex)
		{
			String resourceName = "";
			ISlide slide = TypeCast.as(loader.getContext().getParentSlide(), ISlide.class);
			if (slide != null)
			{
				resourceName = StringExtensions.concat(new String[]{});
			}
			loader.getContext().getLoadContext().addWarning(resourceName, 1);
			frame.getEmbeddedState().setBroken(true);
		}

		// Extraction is attempted only for non-empty object data. A null or zero-length array
		// skips straight to the settings below.
		if ((frame.getObjectData() != null) && (frame.getObjectData().length > 0))
		{
			// The stream is disposed in the finally block even when extraction throws.
			MemoryStream stream = new MemoryStream(frame.getObjectData());
			try
			{
				ControlFlags flags = loader.getContext().getControlFlags();
				if (!OleDataLoader.extractEmbeddedData(stream, frame, flags.getOwner()))
				{
					// fall back to the registered defaults for this ProgID
					String progId = StringExtensions.trim(frame.getObjectProgId());
					// When extraction fails and the trimmed ProgID is registered, the registry's
					// default data and file extension replace the frame's data. An unregistered
					// ProgID leaves the data unchanged.
					if (OleFormatRegistry.getFormats().containsKey(progId))
					{
						frame.setObjectData(((OleFormatInfo)OleFormatRegistry.getFormats().get_Item(progId)).getDefaultData());
						frame.getEmbeddedDataInfo().setEmbeddedFileExtension(((OleFormatInfo)OleFormatRegistry.getFormats().get_Item(progId)).getFileExtension());
					}

				}
				else
				{
					// After a successful extraction, the delete-embedded-binary option replaces
					// the object data with an empty array.
					if (flags.getOwner().getDocument().getLoadOptions().getDeleteEmbeddedBinaryObjects())
					{
						frame.setObjectData(new byte[0]);
					}
				}
			}
			finally
			{
				if (stream != null)
				{
					stream.dispose();
				}
			}
		}

		ChartSeriesSettings settings = frame.getSettings();
		// Major, minor and revision of the document info atom are kept as alignment, direction and
		// weight. writeOleObjectFrame maps them back the same way.
		settings.setAlignment(container.getDocumentInfo().getMajor());
		settings.setDirection(container.getDocumentInfo().getMinor());
		settings.setWeight(container.getDocumentInfo().getRevision());
		settings.setFormat(container.getEndOfDocument());

		// Non-null object data fills in missing embedded file data and a missing extension
		// ("bin"). Null object data replaces the embedded info with a new empty instance.
		if (frame.getObjectData() != null)
		{
			if (frame.getEmbeddedDataInfo().getEmbeddedFileData() == null)
			{
				frame.getEmbeddedDataInfo().setEmbeddedFileData(frame.getObjectData());
			}

			if (StringExtensions.isNullOrEmpty(frame.getEmbeddedDataInfo().getEmbeddedFileExtension()))
			{
				frame.getEmbeddedDataInfo().setEmbeddedFileExtension("bin");
			}
		}
		else
		{
			frame.setEmbeddedData(new OleEmbeddedDataInfo());
		}
	}

	/**
	 * Appends a new container to the document's element list and stores the ActiveX binary, or an
	 * empty array, as a persist object. Its environment atom gets draw aspect 1, type 2, the next
	 * object id, the ProgID sub type and the storage id; that object id is returned.
	 */
	static long writeOleControl(Control control, ShapeAnimationBase shape)
	{
		SlideRecord slideRecord = shape.getParent().getSlideRecord();
		ColorMapping context = slideRecord.getContext();

		DocumentContainer container = new DocumentContainer();
		SlideElementList elements = context.getWriter().getDocument().getContainer().getElements();
		elements.getRecords().addItem(container);

		OleStorage storage = new OleStorage();

		if (control.getActiveXControlBinary() != null)
		{
			storage.setData(control.getActiveXControlBinary());
		}
		else
		{
			storage.setData(new byte[0]);
		}

		// The document assigns the persist id. It is written to the storage and then to the atom,
		// so both refer to the same object.
		long storageId = context.getWriter().getDocument().addPersistObject(storage);
		storage.setStorageId(storageId);

		OleObjectAtom atom = container.getEnvironmentAtom();
		atom.setDrawAspect(1);
		atom.setType(2);

		// takes the next free object id
		long objectId = elements.getIdSeed().getValue();
		// Reading before incrementing reserves the id: with seed 7 this control gets 7 and the
		// next writer call gets 8.
		elements.getIdSeed().setValue(objectId + 1L);
		atom.setObjectId(objectId);

		String progId = null;
		// A ProgID is derived from the class id only when none is stored. A class name is then
		// built only if it is also missing: empty for an empty ProgID, otherwise from the split
		// ProgID, with separate handling for one part or several.
		if (control.getPptProperties().getProgId() == null)
		{
			progId = getProgIdName(control.getClassId().copy());

			control.getPptProperties().setProgId(progId);

			if (control.getPptProperties().getClassName() == null)
			{
				if (StringExtensions.isNullOrEmpty(control.getPptProperties().getProgId()))
				{
					control.getPptProperties().setClassName("");
				}
				else
				{

					String[] parts = StringExtensions.split(control.getPptProperties().getProgId(), new char[]{});

					if (parts.length > 1)
					{
						control.getPptProperties().setClassName(StringExtensions.concat(new String[]{}));
					}
					else
					{
						control.getPptProperties().setClassName(StringExtensions.concat(new String[]{}));
					}
				}
			}
		}

		// getOleTypeCode returns 0 for a null, empty or unmatched ProgID.
		int typeCode = getOleTypeCode(control.getPptProperties().getProgId());
		atom.setSubType(typeCode);

		atom.setPersistId(storage.getStorageId());

		container.getFirstObject().setValue(control.getName());
		container.getSecondObject().setValue(control.getPptProperties().getProgId());
		container.getThirdObject().setValue(control.getPptProperties().getClassName());
		// The document atom links the control record to the slide that owns the shape.
		container.getDocumentAtom().setSlideId(slideRecord.getSlideRef().getSlideId());
		
		return atom.getObjectId();
	}

	/**
	 * Writes a linked frame as a link stream of monikers, or an embedded frame as its binary. Then
	 * it fills the shared atom fields, the link or embed atom, and the three name records, and
	 * returns the new object id.
	 */
	static long writeOleObjectFrame(OleObjectFrame frame, ShapeAnimationBase shape)
	{
		SlideRecord slideRecord = shape.getParent().getSlideRecord();
		ColorMapping context = slideRecord.getContext();

		SlideElementList elements = context.getWriter().getDocument().getContainer().getElements();
		ContainerMarker container;
		if (frame.isObjectLink())
		{
			container = new LinkedOleContainer();
		}
		else
		{
			container = new EmbeddedOleContainer();
		}
		// The container is appended to the element list before its contents are filled; the later
		// setters change the same record in place.
		elements.getRecords().addItem((Record)container);

		OleStorage storage;
		if (frame.isObjectLink())
		{
			OleLinkStream linkStream = new OleLinkStream();

			linkStream.getOleStream().setFlags(1);

			// Flags are set to 1 and the buffer kept from loading is written back unchanged.
			linkStream.getOleStream().setBuffer(frame.getSettings().getBuffer().getValue());

			ItemMoniker itemMoniker = null;
			{
				String separator = "";
				int separatorIndex = StringExtensions.indexOf(frame.getLinkPathLong(), separator);
				boolean hasLinkPath = (!StringExtensions.isNullOrEmpty(frame.getSettings().getLinkPath()));
				AntiMoniker item = null;

				// A composite moniker (path item plus anti moniker) is built only when the
				// separator appears after position 0 and no link path was stored; otherwise a
				// single item moniker is used.
				if ((separatorIndex > 0) && (hasLinkPath == false))
				{
					ItemMoniker[] itemMonikerOut = {itemMoniker};
					AntiMoniker[] itemOut = {item};
					linkStream.getOleStream().setSourceMoniker(new MonikerEntry(createPathMoniker(itemMonikerOut, itemOut)));
					itemMoniker = itemMonikerOut[0];
					item = itemOut[0];
				}
				else
				{
					linkStream.getOleStream().setSourceMoniker(new MonikerEntry(new ItemMoniker()));
					itemMoniker = (ItemMoniker)(linkStream.getOleStream().getSourceMoniker().getMoniker());
				}

				// A stored link path takes priority and is written as the ANSI path, as it was
				// read from an item moniker.
				if (hasLinkPath)
				{
					itemMoniker.setPath(frame.getSettings().getLinkPath());
				}
				else
				{
					if (StringExtensions.areEqual("???", frame.getLinkPathLong()))
					{
						itemMoniker.setUnicodePath(frame.getLinkPathLong());
					}
					else
					{
						// item is non-null here because this same condition built the composite
						// above.
						if (separatorIndex > 0)
						{
							// split into the file path and the item inside the file
							String part = StringExtensions.substring(frame.getLinkPathLong(), 0, separatorIndex);
							itemMoniker.setPath(part);

							// For a 20-character link with the separator at index 12, the first
							// part is 12 characters and the second starts at 13 with length 20 −
							// 12 − 1 = 7, the rest of the string.
							part = StringExtensions.substring(frame.getLinkPathLong(), separatorIndex + 1, frame.getLinkPathLong().length() - part.length() - 1);

							item.setDelimiter(separator);
							item.setItem(part);
						}
						else
						{
							itemMoniker.setPath(frame.getLinkPathLong());
						}
					}
				}


				// The relative path is written only when one is stored, split the same way as the
				// link. Its file part is joined under "..".
				if (!StringExtensions.isNullOrEmpty(frame.getSettings().getRelativePath()))
				{
					separatorIndex = StringExtensions.indexOf(frame.getSettings().getRelativePath(), separator);

					if ((separatorIndex > 0))
					{
						// New moniker objects replace the locals; the source moniker already set
						// keeps its own instances.
						ItemMoniker[] itemMonikerOut = {itemMoniker};
						AntiMoniker[] itemOut = {item};
						linkStream.getOleStream().setRelativeMoniker(new MonikerEntry(createPathMoniker(itemMonikerOut, itemOut)));
						itemMoniker = itemMonikerOut[0];
						item = itemOut[0];

						String part = StringExtensions.substring(frame.getSettings().getRelativePath(), 0, separatorIndex);
						itemMoniker.setUnicodePath(Path.combine("..", part));

						part = StringExtensions.substring(frame.getSettings().getRelativePath(), separatorIndex + 1, frame.getSettings().getRelativePath().length() - part.length() - 1);
						item.setDelimiter(separator);
						item.setItem(part);
					}
					else
					{
						linkStream.getOleStream().setRelativeMoniker(new MonikerEntry(new ItemMoniker()));
						((ItemMoniker)(linkStream.getOleStream().getRelativeMoniker().getMoniker())).setUnicodePath(Path.combine("..", frame.getSettings().getRelativePath()));
					}
				}


			}


			// The link stream is serialized to memory, and its bytes become the storage data; the
			// stream is disposed in the finally block.
			MemoryStream stream = new MemoryStream();
			try
			{
				linkStream.save(stream);
				storage = new OleStorage();
				storage.setData(stream.toArray());
			}
			finally
			{
				if (stream != null)
				{
					stream.dispose();
				}
			}
		}
		else
		{
			storage = new OleStorage();
			// A frame marked broken on load saves empty data rather than the unreadable bytes.
			if (frame.getEmbeddedState().isBroken())
			{
				storage.setData(new byte[0]);
			}
			else
			{
				storage.setData(getOriginalBinary(frame));
			}
		}

		long storageId = context.getWriter().getDocument().addPersistObject(storage);
		storage.setStorageId(storageId);

		OleObjectAtom atom = container.getEnvironmentAtom();

		// A positive stored aspect is written back as is; otherwise icons get 4 and other frames
		// 1. A new icon frame with aspect 0 writes 4.
		atom.setDrawAspect(((frame.getSettings().getDrawAspect() > 0) ? frame.getSettings().getDrawAspect() : ((frame.isObjectIcon()) ? 4 : 1)));
		atom.setType(((frame.isObjectLink()) ? 1 : 0));

		// takes the next free object id
		long objectId = elements.getIdSeed().getValue();
		// Same read-then-increment as in writeOleControl, so controls and frames share one
		// sequence of ids.
		elements.getIdSeed().setValue(objectId + 1L);
		atom.setObjectId(objectId);

		int typeCode = getOleTypeCode(frame.getObjectProgId());

		atom.setSubType(typeCode);
		ChartSeriesSettings settings = frame.getSettings();

		atom.setPersistId(storage.getStorageId());
		if (frame.isObjectLink())
		{
			OleLinkAtom linkAtom = ((LinkedOleContainer)(container)).getLinkAtom();
			linkAtom.setSlideId(slideRecord.getSlideRef().getSlideId());
			// Automatic update writes 1, manual writes 3, the inverse of the check in
			// readLinkedObject.
			linkAtom.setUpdateMode((frame.getUpdateAutomatic()) ? 1 : 3);
		}
		else
		{
			OleEmbedAtom embedAtom = ((EmbeddedOleContainer)(container)).getDocumentInfo();

			// The version comes from the settings size; the other three fields reverse the mapping
			// made in readEmbeddedObject.
			embedAtom.setVersion(settings.getSize());

			embedAtom.setMajor(settings.getAlignment());
			embedAtom.setRevision(settings.getWeight());
			embedAtom.setMinor(settings.getDirection());
		}

		container.getFirstObject().setValue(frame.getObjectName());
		container.getSecondObject().setValue(frame.getObjectProgId());
		container.getThirdObject().setValue(settings.getText());
		
		return atom.getObjectId();
	}

	/**
	 * Sets picture fill mode 1 and reads the substitute picture from the provider. The format must
	 * be non-null, and the provider must pass the getOleFrameData check first.
	 */
	private static void readSubstitutePicture(PictureFillFormat format, ShapeComponentProvider provider)
	{
		if (format == null)
		{
			throw new ArgumentNullException("pictureFillFormat");
		}

		// throws when the provider holds no OLE frame data
		getOleFrameData(provider);

		format.setPictureFillMode(1);

		// All-ones 32-bit value passed as the second argument.
		PictureFillReader.readPictureFill(format, 4294967295L, provider);
	}

	/**
	 * Copies drawing property 267 into the frame's settings when it is present as a numeric
	 * property; any other property type is ignored.
	 */
	private static void readFrameProperty(OleObjectFrame frame, ShapeComponentProvider provider)
	{
		if (frame == null)
		{
			throw new ArgumentNullException("pictureFillFormat");
		}

		EscherNumericProperty property = TypeCast.as(getOleFrameData(provider).getDgContainer().getProperties().getProperty(267), EscherNumericProperty.class);
		if (property != null)
		{
			frame.getSettings().copyValuesTo(new Nullable<Long>(Long.valueOf(property.getPropertyValue())));
		}
	}

	/**
	 * Returns the provider's part data only when the record, its solver and the solver's target
	 * are all present; otherwise it throws PptException.
	 */
	private static EscherContainerRecord getOleFrameData(ShapeComponentProvider provider)
	{
		EscherContainerRecord record = provider.getPartData();
		if ((record != null) && (record.getSolver() != null) && (record.getSolver().getTarget() != null))
		{
			return record;
		}

		throw new PptException("Frame is not an OleObjectFrame_PPT.");
	}

	/**
	 * Builds a two-entry composite: a new item moniker, then a new anti moniker. Both are returned
	 * through the one-element arrays so the caller can fill them after the composite is attached.
	 */
	private static FontCollectionRecord createPathMoniker(ItemMoniker[] itemMoniker, AntiMoniker[] item)
	{
		FontCollectionRecord composite = new FontCollectionRecord();

		composite.setEntryCount(2L);
		itemMoniker[0] = new ItemMoniker();
		item[0] = new AntiMoniker();
		composite.setEntries(new MonikerEntry[]{new MonikerEntry(itemMoniker[0]), new MonikerEntry(item[0])});

		return composite;
	}

	/**
	 * Returns a rebuilt storage only when the embedded file data is non-empty and as long as the
	 * object data, and the lower-cased ProgID is registered as needing conversion and has a class
	 * id. Otherwise the object data is returned unchanged.
	 */
	private static byte[] getOriginalBinary(OleObjectFrame frame)
	{
		byte[] embeddedFileData = frame.getEmbeddedDataInfo().getEmbeddedFileData();
		if (embeddedFileData != null && embeddedFileData.length > 0)
		{
			if (embeddedFileData.length == frame.getObjectData().length)
			{
				String progId = StringExtensions.toLower(frame.getObjectProgId());

				OleFormatInfo[] formatOut = {null};
				boolean needsConversion = OleFormatRegistry.getFormats().tryGetValue(progId, formatOut) && formatOut[0].requiresConversion();
				if (needsConversion)
				{
					int index = OleFormatRegistry.getClassIds().indexOfValue(progId);
					if (index != -1)
					{
						// The class id at the matching index of the class-id list is copied and
						// used to build the storage around the embedded file.
						return OleFormatRegistry.buildStorage(embeddedFileData, progId, ((Guid)OleFormatRegistry.getClassIds().getKeys().get_Item(index)).copy());
					}
				}
			}
		}

		return frame.getObjectData();
	}

	/**
	 * The first matching prefix in this chain decides, so order matters: "Word.Document.8" gives 2
	 * and "Excel.Sheet.12" gives 3. A null or empty ProgID, or one matching no prefix, gives 0.
	 */
	private static int getOleTypeCode(String progId)
	{
		int typeCode = 0;

		// the lower-cased ProgID is matched by its beginning
		if (progId != null && !StringExtensions.areEqual(progId, StringExtensions.EMPTY))
		{
			String lowerProgId = StringExtensions.toLower(progId);
			if (StringExtensions.indexOf(lowerProgId, "word.document") == 0)
			{
				typeCode = 2;
			}
			else
			{
				if (StringExtensions.indexOf(lowerProgId, "excel.sheet") == 0)
				{
					typeCode = 3;
				}
				else
				{
					if (StringExtensions.indexOf(lowerProgId, "msgraph") == 0)
					{
						typeCode = 4;
					}
					else
					{
						if (StringExtensions.indexOf(lowerProgId, "ogrchart") == 0 || StringExtensions.indexOf(lowerProgId, "msorgchart") == 0 || StringExtensions.indexOf(lowerProgId, "") == 0)
						{
							typeCode = 5;
						}
						else
						{
							if (StringExtensions.indexOf(lowerProgId, "equation") == 0)
							{
								typeCode = 6;
							}
							else
							{
								if (StringExtensions.indexOf(lowerProgId, "mswordart") == 0)
								{
									typeCode = 7;
								}
								else
								{
									if (StringExtensions.indexOf(lowerProgId, "soundrec") == 0)
									{
										typeCode = 8;
									}
									else
									{
										if (StringExtensions.indexOf(lowerProgId, "msproject") == 0)
										{
											typeCode = 12;
										}
										else
										{
											if (StringExtensions.indexOf(lowerProgId, "note") == 0)
											{
												typeCode = 13;
											}
											else
											{
												if (StringExtensions.indexOf(lowerProgId, "excel.chart") == 0)
												{
													typeCode = 14;
												}
												else
												{
													if (StringExtensions.indexOf(lowerProgId, "mplayer") == 0 || StringExtensions.indexOf(lowerProgId, "midfile") == 0 || StringExtensions.indexOf(lowerProgId, "avifile") == 0)
													{
														typeCode = 15;
													}
													else
													{
														if (StringExtensions.indexOf(lowerProgId, "wordpad") == 0)
														{
															typeCode = 16;
														}
														else
														{
															if (StringExtensions.indexOf(lowerProgId, "visio") == 0)
															{
																typeCode = 17;
															}
															else
															{
																if (StringExtensions.indexOf(lowerProgId, "word.opendocument") == 0)
																{
																	typeCode = 18;
																}
																else
																{
																	if (StringExtensions.indexOf(lowerProgId, "excel.opendocument") == 0)
																	{
																		typeCode = 19;
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

		}

		return typeCode;
	}

	/**
	 * Returns an empty string for the empty Guid or for a class id missing from progIdTypes, never
	 * null.
	 */
	private static String getProgIdName(Guid classId)
	{
		String name;

		if (Guid.areEqual(classId, Guid.EMPTY))
		{
			name = "";
		}
		else
		{
			String[] found = {null};
			name = (progIdTypes.tryGetValue(classId.copy(), found) ? found[0] : "");
		}

		return name;
	}

	/**
	 * Walks progIdTypes in its sorted key order and returns the key of the first entry whose
	 * ProgID begins the given one, ignoring case. For example, "Forms.CheckBox.1" matches the
	 * "Forms.CheckBox.1" entry. A copy of the empty Guid is returned when nothing matches or the
	 * input is null or empty.
	 */
	private static Guid findProgIdKey(String progId)
	{
		Guid key = Guid.EMPTY.copy();

		if (!StringExtensions.isNullOrEmpty(progId))
		{
			// Searches the first entry whose ProgID begins the given one.
			Iterator iterator = progIdTypes.iterator();
			try
			{
				while (iterator.hasNext())
				{
					KeyValuePair pair = (KeyValuePair)iterator.next();

					if (StringExtensions.startsWith(StringExtensions.toLower(progId), StringExtensions.toLower((String)pair.getValue())))
					{
						key = (Guid)pair.getKey();

						break;
					}

				}
			}
			finally
			{
				// The iterator is disposed in the finally block when it is disposable, even after
				// the early break.
				if (TypeCast.is(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}

		return key;
	}

	/**
	 * Shared table from class id to ProgID, filled once in the static initializer. getProgIdName
	 * reads it by key and findProgIdKey searches it by value.
	 */
	private static final SortedList<Guid, String> progIdTypes;
	static
	{
		progIdTypes = new SortedList<Guid, String>();

		// ActiveX controls.
		progIdTypes.addItem(new Guid(""), "MPlayer");
		progIdTypes.addItem(new Guid(""), "ShockwaveFlash");

		// MS Forms controls.
		progIdTypes.addItem(new Guid(""), "Forms.Textbox.1");
		progIdTypes.addItem(new Guid(""), "Forms.ListBox.1");
		progIdTypes.addItem(new Guid(""), "Forms.ComboBox.1");
		progIdTypes.addItem(new Guid(""), "Forms.CheckBox.1");
		progIdTypes.addItem(new Guid(""), "Forms.OptionButton.1");
		progIdTypes.addItem(new Guid(""), "Forms.ToggleButton.1");
		progIdTypes.addItem(new Guid(""), "Forms.SpinButton.1");
		progIdTypes.addItem(new Guid(""), "Forms.ScrollBar.1");
		progIdTypes.addItem(new Guid(""), "Forms.CommandButton.1");
		progIdTypes.addItem(new Guid(""), "Forms.Label.1");
		progIdTypes.addItem(new Guid(""), "Forms.Image.1");
		progIdTypes.addItem(new Guid(""), "Forms.TabStrip.1");
		progIdTypes.addItem(new Guid(""), "Forms.Frame.1");
		progIdTypes.addItem(new Guid(""), "Forms.Form.1");

		progIdTypes.addItem(new Guid(""), "ANDPlayer.1");
	}
}
