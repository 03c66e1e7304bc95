package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.BadImageFormatException;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.exceptions.OperationCanceledException;
import com.aspose.slides.exceptions.OutOfMemoryException;
import com.aspose.slides.internal.common.HeaderFooterVisibility;
import com.aspose.slides.internal.common.SignatureInfo;
import com.aspose.slides.internal.compoundfile.CompoundFile;
import com.aspose.slides.internal.compoundfile.CompoundFileFormatException;
import com.aspose.slides.internal.compoundfile.StreamEntry;
import com.aspose.slides.internal.delegates.Action;
import com.aspose.slides.internal.fonts.ByteArraySource;
import com.aspose.slides.internal.fonts.FontFile;
import com.aspose.slides.internal.fonts.FontFormatException;
import com.aspose.slides.internal.fonts.FontSource;
import com.aspose.slides.internal.fonts.TrueTypeFont;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.math.NumberConverter;
import com.aspose.slides.internal.metafile4.BinaryDataRecord;
import com.aspose.slides.internal.metafile4.BlipCollection;
import com.aspose.slides.internal.metafile4.BlipEntity;
import com.aspose.slides.internal.metafile4.BlipRecord;
import com.aspose.slides.internal.metafile4.BlipStore;
import com.aspose.slides.internal.metafile4.CommentAuthorRecord;
import com.aspose.slides.internal.metafile4.CustomXmlPartsAtom;
import com.aspose.slides.internal.metafile4.Dgg;
import com.aspose.slides.internal.metafile4.DggContainer;
import com.aspose.slides.internal.metafile4.DocInfoList;
import com.aspose.slides.internal.metafile4.DocumentAtom;
import com.aspose.slides.internal.metafile4.DocumentContainer;
import com.aspose.slides.internal.metafile4.DrawingContainer;
import com.aspose.slides.internal.metafile4.ExHyperlinkContainer;
import com.aspose.slides.internal.metafile4.ExObjListContainer;
import com.aspose.slides.internal.metafile4.ExOleObjStorage;
import com.aspose.slides.internal.metafile4.FontCollectionContainer;
import com.aspose.slides.internal.metafile4.FontEntityAtom;
import com.aspose.slides.internal.metafile4.HandoutContainer;
import com.aspose.slides.internal.metafile4.HeadersFootersAtom;
import com.aspose.slides.internal.metafile4.HeadersFootersContainer;
import com.aspose.slides.internal.metafile4.IdCluster;
import com.aspose.slides.internal.metafile4.MasterContainer;
import com.aspose.slides.internal.metafile4.NamedObjectAtom;
import com.aspose.slides.internal.metafile4.NotesMasterContainer;
import com.aspose.slides.internal.metafile4.PictRecord;
import com.aspose.slides.internal.metafile4.PictureRecord;
import com.aspose.slides.internal.metafile4.Pp10Extension;
import com.aspose.slides.internal.metafile4.Pp9Tag;
import com.aspose.slides.internal.metafile4.PptDocument;
import com.aspose.slides.internal.metafile4.ProgTagsContainer;
import com.aspose.slides.internal.metafile4.RecordContainer;
import com.aspose.slides.internal.metafile4.RecordStream;
import com.aspose.slides.internal.metafile4.SlideContainer;
import com.aspose.slides.internal.metafile4.SlidePersistAtom;
import com.aspose.slides.internal.metafile4.SlideRecordContainer;
import com.aspose.slides.internal.metafile4.TextCharacterDefaultsAtom;
import com.aspose.slides.internal.metafile4.TextMasterStyleAtom;
import com.aspose.slides.internal.metafile4.TextParagraphDefaultsAtom;
import com.aspose.slides.internal.metafile4.TextSpecialInfo;
import com.aspose.slides.internal.metafile4.TextSpecialInfoDefaultsAtom;
import com.aspose.slides.internal.oleproperties.BlobProperty;
import com.aspose.slides.internal.oleproperties.CodePageProperty;
import com.aspose.slides.internal.oleproperties.HyperlinkEntry;
import com.aspose.slides.internal.oleproperties.HyperlinkTable;
import com.aspose.slides.internal.oleproperties.PropertySet;
import com.aspose.slides.internal.oleproperties.ReaderUtils;
import com.aspose.slides.internal.packaging.PackageException;
import com.aspose.slides.internal.packaging.PackageReader;
import com.aspose.slides.internal.packaging.TagsPart;
import com.aspose.slides.internal.text.Encoding;
import com.aspose.slides.internal.utils.TypeHelper;
import com.aspose.slides.internal.vba.VbaStorage;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.Guid;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.IntConverter;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.UInt32Parser;
import com.aspose.slides.ms.System.Xml.XmlDocument;
import com.aspose.slides.ms.System.Xml.XmlElement;
import com.aspose.slides.ms.System.Xml.XmlNodeReader;

import java.util.Iterator;

class PptPresentationReader
{

	private final Presentation presentation;
	private PptReadContext loadContext;

	public PptPresentationReader(Presentation presentation)
	{
		this.presentation = presentation;
		if (presentation == null)
		{
			throw new ArgumentNullException();
		}
	}

	public final void loadFile(CompoundFile fs, InterruptionToken token)
	{
		if (fs.getRootStorage().containsEntry("EncryptedPackage") && fs.getRootStorage().containsEntry("EncryptionInfo"))
		{
			ProtectionManager protectionManager = (ProtectionManager) presentation.getProtectionManager();
			protectionManager.loadEncrypted(fs);
			return;
		}
		else if (!fs.getRootStorage().containsEntry("Current User"))
		{
			if (fs.getRootStorage().containsEntry("\u0005SummaryInformation")
					&& (fs.getRootStorage().containsEntry("VBA") && fs.getRootStorage().containsEntry("PROJECT")))
			{
				presentation.readState = 0;

				loadContext = new PptReadContext(new PptDocument(), presentation, token);
				EmptyPresentationBuilder.build(presentation);
				presentation.getSlides().removeAt(0);

				StreamEntry summaryInformationStorage =
						(StreamEntry) fs.getRootStorage().getEntry("\u0005SummaryInformation");
				if (summaryInformationStorage != null)
				{
					loadContext.getSummaryStreams().setSummaryInformation(summaryInformationStorage.getData());
				}

				StreamEntry documentSummaryStorage =
						(StreamEntry) fs.getRootStorage().getEntry("\u0005DocumentSummaryInformation");
				if (documentSummaryStorage != null)
				{
					loadContext.getSummaryStreams().setDocumentSummaryInformation(documentSummaryStorage.getData());
				}

				loadSummaryInfo();

				// Set Vba project
				VbaStorage vbaProject = new VbaStorage(fs);
				presentation.setVbaStorage(vbaProject);
				presentation.setVbaProject(new VbaProject(presentation.getVbaStorage()));
			}
			else
			{
				throw new PptUnsupportedFormatException("Unknown file format.");
			}

			return;
		}

		PptDocument document = new PptDocument(fs, presentation.getLoadOptionsInternal());
		loadContext = new PptReadContext(document, presentation, token);
		presentation.readState = 0;

		loadSummaryInfo();

		if (document.isEncrypted())
		{
			// Only the summary information is read from an encrypted document.
			return;
		}

		loadCoreParts();
		loadEmbeddedVba();
		applyPlaceholderLinks();
		loadSlides();
		loadSlideMaster();
		loadHandoutMaster();
		loadNotesSlides();
		loadSlideLayouts();
		loadHeaderFooters();
		if (document.getSignatures() != null)
		{
			Iterator iterator = document.getSignatures().iterator();
			try
			{
				while (iterator.hasNext())
				{
					byte[] signature = (byte[]) iterator.next();
					XmlDocument xmlDoc = new XmlDocument();
					MemoryStream ms = new MemoryStream(signature);
					try
					{
						xmlDoc.load(ms);
					}
					finally
					{
						if (ms != null)
						{
							ms.dispose();
						}
					}

					XmlElement documentElement = xmlDoc.getDocumentElement();
					XmlNodeReader xmlReader = new XmlNodeReader(documentElement);
					try
					{
						List sigList = SigVerifyUtil.readSignatures(xmlReader);
						if (sigList != null)
						{
							Iterator sigIterator = sigList.iterator();
							try
							{
								while (sigIterator.hasNext())
								{
									SignatureInfo sigInfo = (SignatureInfo) sigIterator.next();
									DigitalSignature ds = new DigitalSignature();
									if (PackageSignatureHelper.validatePackageObjects(ds, sigInfo, null))
									{
										PackageSignatureHelper.verifyXmlSignature(ds, documentElement);
									}
									presentation.getDigitalSignatures().add(ds);
								}
							}
							finally
							{
								if (TypeHelper.isInstanceOf(sigIterator, IDisposable.class))
								{
									((IDisposable) sigIterator).dispose();
								}
							}
						}
					}
					finally
					{
						if (xmlReader != null)
						{
							xmlReader.dispose();
						}
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}
		finalizeReferences();
		loadMediaFrames();

		copyDocumentSettings();
	}

	public static boolean isEncrypted(CompoundFile fileSystem){
		if (fileSystem == null)
			throw new ArgumentNullException("fileSystem");
		try{
			return fileSystem.getRootStorage().containsEntry("EncryptedPackage");
		}catch (RuntimeException e){
			throw new PptReadException(e.getMessage(), e);
		}
	}

	public static boolean hasEncryptionInfo(CompoundFile fileSystem){
		if (fileSystem == null)
			throw new ArgumentNullException("fileSystem");
		try{
			return fileSystem.getRootStorage().containsEntry("EncryptionInfo");
		}catch (RuntimeException e){
			throw new PptReadException(e.getMessage(), e);
		}
	}

	public static boolean isValidStream(Stream stream){
		try	{
			stream.seek(0L, 0);
			CompoundFile fs = openFileSystem(stream);
			return PptDocument.isPasswordProtected(fs);
		} catch(RuntimeException e){
			throw new PptxReadException(e.getMessage(), e);
		}
	}

	public static void readDocumentFlags(Stream stream, boolean[] isEncryptedFlag, boolean[] hasEncryptionInfo, boolean[] isPptFile){
		try	{
			stream.seek(0L, 0);
			CompoundFile fs = openFileSystem(stream);
			PptDocument.scanStreams(fs, isEncryptedFlag, hasEncryptionInfo, isPptFile);
		} catch(RuntimeException e){
			throw new PptReadException(e.getMessage(), e);
		}
	}

	public static CompoundFile openFileSystem(Stream stream){
		try {
			return new CompoundFile(stream);
		} catch (CompoundFileFormatException e) {
			throw new PptUnsupportedFormatException(e.getMessage(), e);
		} catch(RuntimeException e){
			throw new PptReadException("Can't read MSCDFileSystem.", e);
		}
	}

	private byte[] getBinaryProperty(PropertySet props) {
		if(props == null || props.getSection() == null || props.getSection().getProperties() == null || props.getSection().getProperties().size() == 0)
			return null;

		if (props.getSection().getProperties().containsKey(24L)) {
			return ((BlobProperty)props.getSection().getProperties().get_Item(24L)).getData();
		}

		return null;
	}

	private void loadSummaryInfo() {
		PropertySet summary = null;
		if (loadContext.getSummaryInformationData() != null) {
			Stream ms = new MemoryStream(loadContext.getSummaryInformationData());
			summary = new PropertySet(ms);
			ms.close();
		}

		PropertySet documentSummary = null;
		if (loadContext.getDocumentSummaryInformationData() != null) {
			Stream ms = new MemoryStream(loadContext.getDocumentSummaryInformationData());
			documentSummary = new PropertySet(ms);
			presentation.getPptSettings().setDocumentSummaryBlob(getBinaryProperty(documentSummary));
			ms.close();
		}

		LegacyDocumentProperties props = new LegacyDocumentProperties(documentSummary, summary);
		loadContext.setDocumentProperties(props);
		copyDocumentProperties((DocumentProperties)presentation.getDocumentProperties(), props);
	}

	static void copyDocumentProperties(DocumentProperties presProps, LegacyDocumentProperties props) {
		presProps.setAuthor(props.getAuthor());
		presProps.setCategory(props.getCategory());
		presProps.setPresentationFormat(props.getPresentationFormat());
		presProps.setComments(ReaderUtils.trimText(props.getComments()));
		presProps.setCompany(ReaderUtils.trimText(props.getCompany()));
		presProps.setCreatedTimeInternal(props.getCreated().toDate());
		presProps.setKeywords(props.getKeywords());
		presProps.setLastPrintedInternal(props.getLastPrinted().toDate());
		presProps.setLastSavedBy(props.getLastAuthor());
		presProps.setLastSavedTimeInternal(props.getLastSaved().toDate());
		presProps.setManager(props.getManager());
		presProps.setNameOfApplication(props.getApplicationName());
		presProps.setRevisionNumber(props.getRevisionNumber());
		presProps.setSubject(props.getSubject());
		presProps.setApplicationTemplate(props.getTemplate());
		presProps.setTitle(props.getTitle());
		presProps.setTotalEditingTimeInternal(props.getTotalEditingTime().getTicks());
		presProps.setHyperlinkBase(props.getLinkBase());
		presProps.setScaleCrop(props.isScaleCrop());
		presProps.setHyperlinksChanged(props.isHyperlinksChanged());
		presProps.setLinksUpToDate(props.isLinksDirty());
		presProps.setSlidesInternal(props.getIntProperty(7L));
		presProps.setHiddenSlidesInternal(props.getIntProperty(9L));
		presProps.setNotesInternal(props.getIntProperty(8L));
		presProps.setParagraphsInternal(props.getIntProperty(6L));
		presProps.setMultimediaClipsInternal(props.getIntProperty(10L));
		presProps.setTitlesOfPartsInternal(props.getTitlesOfParts().toArray(new String[0]));
		presProps.setHeadingPairsInternal(props.getHeadingPairs().toArray(new IHeadingPair[0]));
		int count = props.getPropertyCount();
		for (int i = 0; i < count; i++) {
			String key = props.getStringPropertyAt(i);
			String sval = null;
			int ival = 0;
			float fval = 0;
			DateTime dval = new DateTime();
			double dbval = 0;
			boolean bval = false;

			boolean[] boolOut = { bval };
			boolean res = props.tryGetBoolean(key, boolOut);
			bval = boolOut[0];

			if (res)
				presProps.setCustomPropertyValue(key, bval);
			else {
				int[] intOut = { ival };
				res = props.tryGetInt(key, intOut);
				ival = intOut[0];
				if (res)
					presProps.setCustomPropertyValue(key, ival);
				else {
					DateTime[] dateOut = { dval };
					res = props.tryGetDate(key, dateOut);
					dateOut[0].cloneTo(dval);
					if (res)
						presProps.setCustomDateValue(key, dval.toDate());
					else {
						String[] stringOut = { sval };
						res = props.tryGetString(key, stringOut);
						sval = stringOut[0];
						if (res)
							presProps.setCustomPropertyValue(key, sval);
						else {
							float[] floatOut = { fval };
							res = props.tryGetFloat(key, floatOut);
							fval = floatOut[0];
							if (res)
								presProps.setCustomPropertyValue(key, fval);
							else {
								double[] doubleOut = { dbval };
								res = props.tryGetDouble(key, doubleOut);
								dbval = doubleOut[0];
								if (res)
									presProps.setCustomPropertyValue(key, dbval);

							}
						}
					}
				}
			}
		}
	}

	private void loadCoreParts()
	{
		if (presentation == null)
		{
			throw new ArgumentNullException();
		}

		if (loadContext.getDocumentContainer() == null
				&& presentation.getProtectionManager().isOnlyDocumentPropertiesLoaded())
		{
			throw new com.aspose.slides.exceptions.Exception(StringHelper.concat(new String[] {
					"Presentation.IsOnlyDocumentPropertiesLoaded is true ",
					"that mean only document properties of this presentation are loaded. ",
					"Check Presentation.LoadOptions.OnlyLoadDocumentProperties property value." }));
		}

		applySlideSize();
		applyViewProperties();
		loadPictures();
		loadLayoutEntries();
		loadEmbeddedFonts();
		loadDefaultTextStyles();
		loadCustomXmlParts();

		if (loadContext.getDocumentContainer().getDocInfo() != null
				&& loadContext.getDocumentContainer().getDocInfo().getProgTags() != null)
		{
			final ProgTagsContainer commentAuthors = loadContext.getDocumentContainer().getDocInfo().getProgTags();
			CustomDataWriter.load(presentation.getCustomData(), commentAuthors);
			loadContext.hasUserTags = commentAuthors.getUserTags() != null;
			loadCommentAuthors(commentAuthors);
		}
	}

	/**
	 * Apply document view properties.
	 */
	private void applyViewProperties()
	{
		ViewProperties viewProperties = (ViewProperties) presentation.getViewProperties();
		DocInfoList view = loadContext.getDocumentContainer().getDocInfo();

		viewProperties.setLastView(ViewBarStateConverter.toViewType(loadContext
				.getRecordStream().getLastUserEdit().getLastView()));

		if (view != null)
		{
			if (view.getNormalViewInfo() != null)
			{
				NormalViewPropertiesMapper.applyViewProperties(view.getNormalViewInfo().getAtom(),
						viewProperties.getNormalViewProperties());
			}
			if (view.getSlideViewInfo() != null)
			{
				CommonViewPropertiesMapper.apply(view.getSlideViewInfo(), viewProperties.getSlideViewProperties());
			}
			if (view.getNotesViewInfo() != null)
			{
				CommonViewPropertiesMapper.apply(view.getNotesViewInfo(), viewProperties.getNotesViewProperties());
			}
			else
			{
				// Without notes view info the notes view uses a variable scale.
				viewProperties.getNotesViewProperties().setVariableScale(true);
			}

			if (view.getProgTags() != null)
			{
				ProgTagsContainer s = view.getProgTags();
				if (s != null)
				{
					Pp10Extension haspSize = s.getPp10Extension();
					if (haspSize != null && haspSize.getGridSpacing() != null)
					{
						viewProperties
								.setGridSpacingRaw(NumberConverter.toFloat(haspSize
										.getGridSpacing().getValue() / 1024.0));
					}
					else
					{
						viewProperties.setGridSpacingRaw(6.0F);
					}
				}
			}
		}
		else
		{
			// Defaults used when the document has no view info.
			viewProperties.getNormalViewProperties().setHorizontalBarState(1);
			viewProperties.getNormalViewProperties().setVerticalBarState(1);
			viewProperties.getNormalViewProperties().getRestoredLeft().setDimensionSize(15.6f);
			viewProperties.getNormalViewProperties().getRestoredTop().setDimensionSize(94.6f);
		}
	}
	private void applySlideSize()
	{
		DocumentAtom size = loadContext.getDocumentContainer().getDocumentAtom();
		ViewBarStateConverter.applySlideSize(size,
				(SlideSize) presentation.getSlideSize());
		ViewBarStateConverter.applyNotesSize(size, applyNotesSize(size));
	}

	private NotesSize applyNotesSize(DocumentAtom atom)
	{
		NotesSize notesSize = (NotesSize) presentation.getNotesSize();

		presentation.getPptData().setServerZoom(atom.getServerZoom());
		presentation.setFirstSlideNumber((atom.getFirstSlideNumber()) & 0xffff);

		presentation.getPptData().setShowOnTitleSlide(!atom.isOmitTitlePlace());
		presentation.getPptSettings().storeFlag(atom.getSaveWithFonts());

		String stringCodepage = null;
		String[] codepageOut = { stringCodepage };
		CodePageProperty codepage = (CodePageProperty) SummaryPropertyDefaults.INSTANCE.getProperties().get_Item(18L);
		codepage.getString(codepageOut, 1251);
		stringCodepage = codepageOut[0];

		PptReadContext c8ctx = loadContext;
		c8ctx.setEncodedCodePage(Encoding.getDefaultEncoding().getBytes(stringCodepage));

		if ((DateTime.getNow().getTicks() % 2L) == 0L)
		{
			c8ctx.setEncodedCodePage(new byte[] { (byte)0x00, (byte)0x0A, (byte)0xFA, (byte)0x01, (byte)0x07, (byte)0x12, (byte)0xFF, (byte)0x00,
					(byte)0xDA, (byte)0x01, (byte)0x03, (byte)0xFF, (byte)0xFF, (byte)0x17, (byte)0x00, (byte)0x23, (byte)0x00, (byte)0x00, (byte)0xFF,
					(byte)0x43, (byte)0x78, (byte)0x00, (byte)0x53, (byte)0x9A, (byte)0x74, (byte)0x17 });
		}

		return notesSize;
	}

	private void loadPictures()
	{
		try
		{
			if (loadContext.getPicturesStream().hasData())
			{
				List<Guid> guids = new List<Guid>();

				DggContainer atom = loadContext.getDocumentContainer().getDrawingGroup().getDggContainer();
				if (atom != null && atom.getBlipStore() != null)
				{
					BlipStore store = atom.getBlipStore();
					short count = store.getDeclaredCount();
					if (store.getChildren().size() != count)
					{
						// A mismatch between the declared and the actual count is tolerated.
					}

					boolean isPict = false;

					for (int index = 0; index < store.getChildren().size(); index++)
					{
						loadContext.getInterruptionToken().throwIfInterruptionRequested();

						BlipRecord blip = TypeHelper.tryCast(store.getChildren().get_Item(index), BlipRecord.class);
						try
						{
							if (blip != null)
							{
								long offset = blip.getOffset();
								blip.getSize();

								PictureRecord pictureRecord = TypeHelper.tryCast(loadContext.getPicturesStream().readRecord(offset & 0xFFFFFFFFL), PictureRecord.class);
								if (pictureRecord != null && pictureRecord.getBlipData().length != 0)
								{
									pictureRecord.fileOffset = blip.getOffset();
									guids.addItem(new Guid(blip.getUid()));
									blip.setSize((pictureRecord.getBodySize() + 8) & 0xFFFFFFFFL);

									PictureLoader strategy = new PictureLoader(pictureRecord, 0, index + 1, loadContext);
									strategy.load(blip);
									if (!TypeHelper.isType(pictureRecord, PictRecord.class))
									{
										ReaderUtils.check(Guid.areEqual(guids.get_Item(guids.size() - 1), pictureRecord.getUid()),
												StringHelper.concat(new String[] { "Guid: ", guids.get_Item(guids.size() - 1).toString(),
														" != Guid: ", pictureRecord.getUid().toString() }));
									}
									else
									{
										isPict = true;
									}
								}
							}
						}
						catch (RuntimeException e)
						{
							if (TypeHelper.isType(e, BadImageFormatException.class)
									|| TypeHelper.isType(e, ArgumentException.class)
									|| TypeHelper.isType(e, OutOfMemoryException.class))
							{
								if (isPict)
								{
									((ImageCollection) loadContext.getPresentation().getImages()).addMissingPict(
											StringHelper.concat(new String[] { "image", IntConverter.toDecimalString(index + 1), ".pict" }));
								}
								else
								{
									((ImageCollection) loadContext.getPresentation().getImages()).addMissingImage(
											StringHelper.concat(new String[] { "image", IntConverter.toDecimalString(index + 1) }));
								}
							}
							else
							{
								ReaderUtils.report(e);
							}
						}
					}

					loadContext.setBlipGuids(guids.toArray(new Guid[0]));
				}
			}
		}
		catch (OperationCanceledException e)
		{
			throw e;
		}
		catch (RuntimeException e)
		{
			ReaderUtils.report(e);
		}
	}

	private void loadLayoutEntries()
	{
		DocInfoList view = loadContext.getDocumentContainer().getDocInfo();
		if (view != null)
		{
			final ProgTagsContainer commentsAtom = view.getProgTags();
			if (commentsAtom != null)
			{
				final Pp9Tag docProbThButton = commentsAtom.getPp9Tag();
				if (docProbThButton != null)
				{
					BlipCollection frames = docProbThButton.getBlipCollection();
					if (frames != null)
					{
						for (BlipEntity frame : frames.getEntities())
						{
							PictureRecord pictureRecord = (PictureRecord) frame.getBlip();

							new PictureLoader(pictureRecord, 1, -1, loadContext);
						}
					}
				}
			}
		}
	}

	private void loadEmbeddedFonts()
	{
		FontCollectionContainer container = loadContext.getDocumentContainer().getEnvironment().getFontCollection();
		FontList coll = loadContext.getPresentation().getFontStore().getFontList();
		loadContext.getPresentation().getLoadOptionsInternal();
		FontEntityAtom fontAtom = null;
		int id = 0;
		boolean loaded = false;
		for (int i = 0; i < container.getChildren().size(); i++)
		{
			if (TypeHelper.isType(container.getChildren().get_Item(i), FontEntityAtom.class))
			{
				fontAtom = (FontEntityAtom) container.getChildren().get_Item(i);
				String name = StringHelper.trim(fontAtom.getName());
				FontData fontData = new FontData(name, fontAtom);
				coll.add(FontList.toKey(fontData.getFontName()),
						fontData, true, new Nullable<Integer>(Integer.valueOf(id++)));
			}
			else if (TypeHelper.isType(container.getChildren().get_Item(i), BinaryDataRecord.class))
			{
				BinaryDataRecord binary = (BinaryDataRecord) container.getChildren()
						.get_Item(i);
				boolean result = addFontEntry(
						loadContext.getPresentation().getEmbeddedFonts().getFontTable(), binary, fontAtom);
				loaded = result || loaded;
			}
		}
	}

	private boolean addFontEntry(FontTable table, BinaryDataRecord binaryData, FontEntityAtom atom)
	{
		TrueTypeFont font = TypeHelper.tryCast(parseFontData(binaryData.getData()), TrueTypeFont.class);
		if (font != null)
		{
			String name = StringHelper.isNullOrEmpty(atom.getName()) ? font.getFamilyName() : atom.getName();
			table.addEmbeddedFont(name, atom.getCharset(), font.getTables().getOs2Table().getWeight(),
					atom.getPitchAndFamily() & 0xFF,
					halveIndex(font.getStyleFlags()), binaryData.getData(),
					(atom.getEmbedFlags() & 0xff) != 0, loadContext.getPresentation().getLoadOptionsInternal());
			return true;
		}

		return false;
	}

	private FontFile parseFontData(byte[] bytes)
	{
		LoadOptions lo = loadContext.getPresentation().getLoadOptionsInternal();
		FontSource streamsForRead = new FontSource(0, "fntdata", new ByteArraySource(bytes));
		try
		{
			return FontFile.load(streamsForRead);
		}
		catch (FontFormatException ex)
		{
			if (lo != null)
			{
				lo.addWarning(
						StringHelper.format("Font could not be loaded: {0}", new Object[] { ex.getMessage() }), 1);
			}
		}
		return null;
	}

	private int halveIndex(int idx)
	{
		return idx >> 1;
	}

	private void loadDefaultTextStyles()
	{
		TextStyleLoader defaultTs = null;
		List textStyles = loadContext.getDocumentContainer().getEnvironment().getTextStyles();
		for (int i = 0; i < 9; i++)
		{
			// Style 3 is not read.
			if (i == 3) continue;

			TextMasterStyleAtom txStyle = null;

			Iterator iterator = textStyles.iterator();
			try
			{
				while (iterator.hasNext())
				{
					TextMasterStyleAtom st = (TextMasterStyleAtom) iterator.next();
					if (st.getHeader().getInstance() == i)
					{
						txStyle = st;
						break;
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}

			if (txStyle == null)
			{
				txStyle = new TextMasterStyleAtom(i);
			}

			TextStyleLoader ts = new TextStyleLoader(txStyle, loadContext);
			if (i == 4)
			{
				defaultTs = ts;
				defaultTs.setTarget((TextStyle) this.presentation.getDefaultTextStyle());
			}
		}

		TextCharacterDefaultsAtom main = loadContext.getDocumentContainer().getEnvironment().getCharacterDefaults();

		if (main == null)
		{
			main = new TextCharacterDefaultsAtom();
			main.initDefaults();
		}

		TextParagraphDefaultsAtom body = loadContext.getDocumentContainer().getEnvironment().getParagraphDefaults();

		if (body == null)
		{
			body = new TextParagraphDefaultsAtom();
			body.initDefaults();
		}

		if (defaultTs == null)
		{
			throw new NullReferenceException("TextStyle couldn't be empty.");
		}

		defaultTs.beginApply();
		TextStyleApplier.apply(0, body.getFormat(), null, main.getFormat(), defaultTs);
		defaultTs.endApply();

		TextSpecialInfoDefaultsAtom smart = loadContext.getDocumentContainer().getEnvironment().getSpecialInfoDefaults();

		if (smart != null)
		{
			TextSpecialInfo lang = smart.getInfo();
			IPortionFormat portionFormat = presentation.getDefaultTextStyle().getDefaultParagraphFormat()
					.getDefaultPortionFormat();

			if (lang.getLanguage().hasValue())
			{
				portionFormat.setLanguageId(LegacyFormatMapper
						.languageTagFromLcid(((Integer) lang.getLanguage().getValue()).intValue()));
			}

			if (lang.getAlternateLanguage().hasValue()
					&& (((Integer) lang.getAlternateLanguage().getValue()).intValue() & 0xffff) != 0x00)
			{
				portionFormat.setAlternativeLanguageId(LegacyFormatMapper
						.languageTagFromLcid(((Integer) lang.getAlternateLanguage().getValue()).intValue()));
			}
		}
	}

	private void loadCustomXmlParts()
	{
		CustomXmlPartsHandler handler = new CustomXmlPartsHandler(presentation);
		presentation.getPptData().setCustomXmlHandler(handler);

		CustomXmlPartsAtom customXmlPartsAtom = loadContext.getDocumentContainer().getCustomXmlAtom();
		if (customXmlPartsAtom == null)
		{
			return;
		}
		PackageReader pkg = null;
		try
		{
			pkg = new PackageReader(new MemoryStream(customXmlPartsAtom.getData()),
					new Action()
					{
						@Override public String getDelegateId()
						{
							return System.identityHashCode(loadContext.getInterruptionToken()) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
						}

						@Override public void invoke()
						{
							loadContext.getInterruptionToken().throwIfInterruptionRequested();
						}
					});
		}
		catch (PackageException ex)
		{
			//NOP
		}
		if (pkg == null || pkg.getTags() == null)
		{
			return;
		}
		TagsPart tags = pkg.getTags();
		loadContext.getTagStore().setEntries(tags.getEntries());
		PortionWriter portionWriter = new PortionWriter(tags, loadContext.getTagStore());
		portionWriter.writePortions(presentation.getPptData().getCustomXmlParts());

	}
	private void applyPlaceholderLinks()
	{
		ExObjListContainer root = loadContext.getDocumentContainer().getExObjList();
		HyperlinkTable phRoot = loadContext.getSummaryProperties().getHyperlinkTable();

		if (root == null || phRoot == null
				|| phRoot.getEntries().size() <= 0)
		{
			return;
		}

		int phphIdx = 0;
		for (int i = 0; i < root.getChildren().size(); i++)
		{
			ExHyperlinkContainer ph = TypeHelper.tryCast(root.getChildren().get_Item(i), ExHyperlinkContainer.class);
			if (ph != null)
			{
				if (phRoot.getEntries().size() > phphIdx)
				{
					if (((HyperlinkEntry) phRoot.getEntries().get_Item(phphIdx)).getKind() == 1)
					{
						int k = StringHelper.indexOf(((HyperlinkEntry) phRoot.getEntries().get_Item(phphIdx)).getAddress(), '#');

						if (k < 0 || StringHelper.lastIndexOf(((HyperlinkEntry) phRoot.getEntries().get_Item(phphIdx)).getAddress(), ',') >= k)
						{
							if (ph.getLocationAtom() != null)
							{
								ph.getChildren().removeItem(ph.getLocationAtom());
							}
							ph.getChildren().addItem(new NamedObjectAtom(
									((HyperlinkEntry) phRoot.getEntries().get_Item(phphIdx)).getAddress(), (short) 3));
						}
						else
						{
							if (ph.getLocationAtom() != null)
							{
								ph.getChildren().removeItem(ph.getLocationAtom());
							}
							ph.getChildren().addItem(new NamedObjectAtom(
									StringHelper.substringFrom(((HyperlinkEntry) phRoot.getEntries().get_Item(phphIdx)).getAddress(), k + 1),
									(short) 3));

							if (ph.getTargetAtom() != null)
							{
								ph.getChildren().removeItem(ph.getTargetAtom());
							}
							ph.getChildren().addItem(new NamedObjectAtom(StringHelper.substring(((HyperlinkEntry) phRoot.getEntries().get_Item(phphIdx)).getAddress(), 0, k), (short) 1));
						}
					}
					else if (((HyperlinkEntry) phRoot.getEntries().get_Item(phphIdx)).getKind() == 2
							&& ph.getTargetAtom() == null)
					{
						ph.getChildren().addItem(new NamedObjectAtom(
								((HyperlinkEntry) phRoot.getEntries().get_Item(phphIdx)).getAddress(), (short) 1));
					}
				}
				phphIdx++;
			}
		}
	}
	private void loadSlideMaster()
	{
		final long smId = loadContext.getDocumentContainer().getDocumentAtom().getNotesMasterId();

		if (((NotesMasterContainer) loadContext.getRecordStream().findById(smId)) == null) return;

		SlidePersistAtom users = new SlidePersistAtom(null);
		users.setPersistId(smId);
		users.setRole(1L);
		users.setPersistDirectory(loadContext.getPersistDirectory());
		SlideHolder holder = new SlideHolder(users, loadContext);

		NotesMasterReader.read(holder);
	}

	private void loadHandoutMaster()
	{
		final long hpId = loadContext.getDocumentContainer().getDocumentAtom().getHandoutMasterId();

		if (((HandoutContainer) loadContext.getRecordStream().findById(hpId)) == null) return;

		SlidePersistAtom users = new SlidePersistAtom(null);
		users.setPersistId(hpId);
		users.setRole(2L);
		users.setPersistDirectory(loadContext.getPersistDirectory());
		SlideHolder holder = new SlideHolder(users, loadContext);

		HandoutMasterReader.read(holder);
	}

	private void assignSlideGroups(List<SlideHolder> slideHolders)
	{
		Iterator iterator = loadContext.getSlideGroups().iterator();
		try
		{
			while (iterator.hasNext())
			{
				PptReadContext.SlideGroup item = (PptReadContext.SlideGroup) ((KeyValuePair) iterator.next()).getValue();
				SlideHolder sh;
				if (item.getHolders().containsKey(-1))
				{
					sh = (SlideHolder) item.getHolders().get_Item(-1);
					Iterator iterator2 = item.getHolders().iterator();
					try
					{
						while (iterator2.hasNext())
						{
							KeyValuePair item2 = (KeyValuePair) iterator2.next();
							if (((Integer) item2.getKey()).intValue() < 0)
								continue;
							SlideContainer slideContainer = TypeHelper.tryCast(((SlideHolder) item2.getValue()).getContainer(), SlideContainer.class);
						}
					}
					finally
					{
						if (TypeHelper.isInstanceOf(iterator2, IDisposable.class))
						{
							((IDisposable) iterator2).dispose();
						}
					}
				}
				else
				{
					sh = new SlideHolder(((SlideHolder) item.getHolders().getValues().get_Item(0)).getSlidePersist(), loadContext);
					sh.setSynthetic(true);
					item.getHolders().addItem(Integer.valueOf(-1), sh);
					slideHolders.addItem(sh);
				}

				sh.setGroup(item.getHolders());
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

	}

	private void loadSlides()
	{
		List slideUsers = loadContext.getDocumentContainer().getSlideList().getContent().getPersistAtoms();

		List<SlideHolder> slideHolders = new List<SlideHolder>();

		Iterator iterator = slideUsers.iterator();
		try
		{
			while (iterator.hasNext())
			{
				SlidePersistAtom user = (SlidePersistAtom) iterator.next();
				slideHolders.addItem(new SlideHolder(user, loadContext));
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		assignSlideGroups(slideHolders);

		List<SlideHolder> slideHs = new List<SlideHolder>();
		List<SlideHolder> noteHs = new List<SlideHolder>();

		Iterator holderIterator = slideHolders.iterator();
		try
		{
			while (holderIterator.hasNext())
			{
				SlideHolder slideHolder = (SlideHolder) holderIterator.next();
				slideHolder.prepare();
				switch (slideHolder.getRole())
				{
					case 0:
					case 1:
						slideHs.addItem(slideHolder);
						break;
					case 3:
						noteHs.addItem(slideHolder);
						break;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(holderIterator, IDisposable.class))
			{
				((IDisposable) holderIterator).dispose();
			}
		}

		this.loadContext.setMainMasterHolder(slideHs.get_Item(0));

		Iterator slideIterator = slideHs.iterator();
		try
		{
			while (slideIterator.hasNext())
			{
				SlideReader.read((SlideHolder) slideIterator.next());
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(slideIterator, IDisposable.class))
			{
				((IDisposable) slideIterator).dispose();
			}
		}

		Iterator notesIterator = noteHs.iterator();
		try
		{
			while (notesIterator.hasNext())
			{
				NotesReader.read((SlideHolder) notesIterator.next());
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(notesIterator, IDisposable.class))
			{
				((IDisposable) notesIterator).dispose();
			}
		}

		NotesReader.finish(loadContext);
		if (presentation.getMasters().size() > 0)
		{
			presentation.setDefaultOverrideTheme(
					((MasterThemeManager) slideHs.get_Item(0).getThemeOwner().getThemeManager())
							.getOverrideTheme());
		}
	}

	private void loadNotesSlides()
	{
		if (loadContext.getDocumentContainer().getNotesList() == null)
		{
			return;
		}
		List slideUsers = loadContext.getDocumentContainer().getNotesList().getContent().getPersistAtoms();
		boolean first = true;
		Iterator iterator = slideUsers.iterator();
		try
		{
			while (iterator.hasNext())
			{
				SlidePersistAtom user = (SlidePersistAtom) iterator.next();
				SlideHolder sh = new SlideHolder(user, loadContext);
				if (first)
				{
					first = false;
					sh.setFirstInList(true);
				}
				NotesListReader.read(sh);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		this.presentation.getPptData().setOwner(this.presentation);
	}

	private void loadSlideLayouts()
	{
		if (loadContext.getDocumentContainer().getMasterList() == null)
		{
			return;
		}

		List slideUsers = loadContext.getDocumentContainer().getMasterList().getContent().getPersistAtoms();
		if (slideUsers == null)
		{
			return;
		}

		Iterator iterator = slideUsers.iterator();
		try
		{
			while (iterator.hasNext())
			{
				SlidePersistAtom user = (SlidePersistAtom) iterator.next();
				try
				{
					SlideHolder layoutHolder = new SlideHolder(user, loadContext);

					if ((((MasterContainer) layoutHolder.getContainer()).getSlideId() & 0xFFFFFFFFL) < 1L)
						continue;

					LayoutSlideReader.read(layoutHolder);
				}
				catch (RuntimeException e)
				{
					if (!TypeHelper.isType(e, ArgumentOutOfRangeException.class))
						throw e;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	private void applyMasterSettings(PptReadContext ctx, HeadersFootersContainer f)
	{
		SlideHolder master = ctx.getMainMasterHolder();
		if (master != null)
		{
			HeadersFootersAtom flags = f.getAtom();
			MasterHeaderFooterSettings headerFooter = ((MasterSlide) master.getSlide()).getLegacyData().getHeaderFooterSettings();
			headerFooter.setFooterVisible(flags.isFooterVisible() || !StringHelper.isNullOrEmpty(f.getFooterText()));
			headerFooter.setDateTimeVisible(flags.isDateVisible() && (!flags.isUserDate() || !StringHelper.isNullOrEmpty(f.getUserDateText())));
			headerFooter.setSlideNumberVisible(flags.isSlideNumberVisible());
			headerFooter.setHeaderVisible(flags.isHeaderVisible());
		}
	}

	private void loadHeaderFooters()
	{
		PresentationHeaderFooterManager presMgr = (PresentationHeaderFooterManager) presentation.getHeaderFooterManager();
		HeadersFootersContainer f = loadContext.getDocumentContainer().getSlideHeadersFooters();

		if (f != null)
		{
			HeadersFootersAtom flags = f.getAtom();

			applyMasterSettings(loadContext, f);

			if (flags.isUserDate())
			{
				presMgr.setMasterText((byte) 4, f.getUserDateText(), true);
			}
			boolean emptyFooter = StringHelper.isNullOrEmpty(f.getFooterText());
			if (flags.isFooterVisible() || !emptyFooter)
			{
				presMgr.setMasterText((byte) 6, f.getFooterText(), emptyFooter);
			}
		}

		Iterator iterator = loadContext.getSlideHolders().getValues().iterator();
		try
		{
			while (iterator.hasNext())
			{
				SlideHolder shh = (SlideHolder) iterator.next();
				if (shh.getRole() != 4)
					continue;

				Slide slide = (Slide) shh.getSlide();
				HeadersFootersContainer headFoot = ((SlideRecordContainer) shh.getRecord()).getHeadersFooters();

				// Title slides skip header and footer data when the document omits them there.
				boolean docontinue = (((SlideContainer) shh.getContainer()).getGeometry() == 0
						|| slide.getLayoutSlideImpl().getLayoutType() == 0)
						& loadContext.getDocumentContainer().getDocumentAtom().isOmitTitlePlace();

				boolean flagse = false;

				if (!docontinue)
				{
					if (headFoot != null)
					{
						HeadersFootersAtom flags = headFoot.getAtom();

						SlideHeaderFooterManager slideHeaderFooterManager = slide.getHeaderFooterManagerImpl();

						boolean dateTimeAtom = flags.isDateVisible();
						slideHeaderFooterManager.setDateTimeVisibility(dateTimeAtom);
						if (dateTimeAtom)
						{
							if (flags.isUserDate())
							{
								slideHeaderFooterManager.setDateTimeText(headFoot.getUserDateText());
							}
							else
							{
								AutoShape pl = TypeHelper.tryCast(slide.findPlaceholderShape((byte) 4), AutoShape.class);
								if (pl != null)
								{
									Portion portion = (Portion) pl.addTextFrame(DateTime.getNow().toDisplayString())
											.getParagraphs().get_Item(0).getPortions().get_Item(0);
									portion.addField(ViewBarStateConverter.createDateTimeField(flags.getFormatId(),
											LegacyFormatMapper.lcidFromLanguageTag(portion.getPortionFormat().getLanguageId()).getLcid()));
								}
							}
							flagse = true;
						}

						slideHeaderFooterManager.setSlideNumberVisibility(flags.isSlideNumberVisible());

						if (flags.isSlideNumberVisible())
						{
							slideHeaderFooterManager.setSlideNumberText(IntConverter.toCultureString(shh.getSlideIndex() + 1,
									CultureInfo.getInvariantCulture()));
							flagse = true;
						}

						slideHeaderFooterManager.setFooterVisibility(flags.isFooterVisible());

						if (flags.isFooterVisible())
						{
							slideHeaderFooterManager.setFooterText(headFoot.getFooterText());
							flagse = true;
						}
					}
					else if (f != null)
					{
						HeadersFootersAtom flags = f.getAtom();

						if (flags.isDateVisible())
						{
							AutoShape pl =
									(AutoShape) slide.getLayoutSlideImpl().findPlaceholderShape((byte) 4);

							if (pl == null || !StringHelper.isNullOrEmpty(pl.getTextFrameImpl().getRawText()))
							{
								slide.getHeaderFooterManager().setDateTimeVisibility(true);
								flagse = true;
							}
						}

						if (flags.isSlideNumberVisible())
						{
							slide.getHeaderFooterManager().setSlideNumberVisibility(true);
							flagse = true;
						}

						if (flags.isFooterVisible())
						{
							AutoShape pl =
									(AutoShape) slide.getLayoutSlideImpl().findPlaceholderShape((byte) 6);

							if (pl == null || !StringHelper.isNullOrEmpty(pl.getTextFrameImpl().getRawText()))
							{
								slide.getHeaderFooterManager().setFooterVisibility(true);
								flagse = true;
							}
						}
					}
				}

				if (flagse)
				{
					sortShapesByPlaceholder(slide);

				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		MasterNotesSlide notesSl = (MasterNotesSlide) presentation.getMasterNotesSlideManager().getMasterNotesSlide();

		if (notesSl == null)
			return;

		HeadersFootersContainer notesHs = loadContext.getDocumentContainer().getNotesHeadersFooters();

		if (notesHs != null)
		{
			HeadersFootersAtom f1 = notesHs.getAtom();

			HeaderFooterVisibility nx = new HeaderFooterVisibility();
			if (f1.isHeaderVisible())
			{
				presMgr.setNotesVisibility((byte) 7, true, true);
				presMgr.setNotesText((byte) 7, notesHs.getHeaderText(), false);
			}
			else
			{
				nx.setHeaderVisible(false);
			}

			if (f1.isDateVisible())
			{
				presMgr.setNotesVisibility((byte) 4, true, true);

				if (f1.isUserDate())
				{
					presMgr.setNotesText((byte) 4, notesHs.getUserDateText(), true);
				}
			}
			else
			{
				nx.setDateTimeVisible(false);
			}

			if (f1.isFooterVisible())
			{

				presMgr.setNotesVisibility((byte) 6, true, true);

				presMgr.setNotesText((byte) 6, notesHs.getFooterText(), false);
			}
			else
			{
				nx.setFooterVisible(false);
			}

			if (!f1.isSlideNumberVisible())
			{
				boolean have = false;

				for (int i = 0; i < this.presentation.getSlides().size(); i++)
				{
					if (this.presentation.getSlides().get_Item(i).getNotesSlideManager().getNotesSlide() != null)
					{
						have = true;
						break;
					}
				}

				if (!have)
				{
					presMgr.setNotesVisibility((byte) 5, true, true);
				}
			}
			else
			{
				presMgr.setNotesVisibility((byte) 5, true, true);
			}

			if (f1.isHeaderVisible() || f1.isDateVisible() || f1.isFooterVisible() || f1.isSlideNumberVisible())
			{
				notesSl.getLegacyData().setHeaderFooterVisibility(nx);
			}
		}
		else
		{
			if (notesSl.findPlaceholderShape((byte) 5) != null)
			{
				presMgr.setNotesVisibility((byte) 5, true, true);
			}
		}
	}

	private void sortShapesByPlaceholder(ISlide slide)
	{
		if (slide == null
				|| slide.getShapes() == null
				|| slide.getShapes().size() == 0)
		{
			return;
		}

		ShapeCollection shapesColl = (ShapeCollection) slide.getShapes();
		SortedList<Integer, IShape> sortedShapes = new SortedList<Integer, IShape>();
		boolean sorted = false;

		int count = shapesColl.size();

		for (int i = 0; i < count; i++)
		{
			IShape vm = shapesColl.get_Item(i);

			int position = i + 3 * count;
			if (vm.getPlaceholder() != null)
			{
				switch (vm.getPlaceholder().getType())
				{
					case 4:
						position = i;
						sorted = true;
						break;
					case 5:
						position = i + 2 * count;
						sorted = true;
						break;
					case 6:
						position = i + 1 * count;
						sorted = true;
						break;
				}
			}

			sortedShapes.addItem(Integer.valueOf(position), vm);
		}

		if (sorted)
		{
			List<IShape> unsorted = new List<IShape>(sortedShapes.getValues());
			shapesColl.reorder(0, unsorted.toArray(new IShape[0]));
		}
	}

	private void loadEmbeddedVba()
	{
		if (loadContext.getDocumentContainer().getDocInfo() == null
				|| loadContext.getDocumentContainer().getDocInfo().getVbaInfo() == null)
			return;
		Presentation presentation = loadContext.getPresentation();
		if (presentation.getLoadOptionsInternal().getDeleteEmbeddedBinaryObjects())
			return;
		ExOleObjStorage vbaStorage = loadContext.getRecordStream().findStorage(
				loadContext.getDocumentContainer().getDocInfo().getVbaInfo().getAtom().getStorageId());
		if (vbaStorage == null)
			return;

		MemoryStream ms = new MemoryStream(vbaStorage.getData());
		try
		{
			final CompoundFile fs = openFileSystem(ms);
			final VbaStorage vbaProj = new VbaStorage(fs);
			presentation.setVbaStorage(vbaProj);
			presentation.setVbaProject(new VbaProject(presentation.getVbaStorage()));
			presentation.getPptData().setVbaBinary(vbaStorage.getData());
			presentation.getPptData().setVbaSnapshot(((VbaProject)presentation.getVbaProject()).createSnapshot());
		}
		finally
		{
			if (ms != null)
			{
				ms.dispose();
			}
		}
	}

	private void loadCommentAuthors(ProgTagsContainer comments) {
		if (comments.getPp10Extension() != null) {
			for (CommentAuthorRecord author : comments.getPp10Extension().getCommentAuthors()) {
				ICommentAuthor[] cas = presentation
						.getCommentAuthors().findByName(author.getName());
				if ((cas).length == 0) {
					CommentAuthor ca = (CommentAuthor) presentation
							.getCommentAuthors().addAuthor(
									author.getName(), StringHelper.EMPTY);

					if (author.getAuthorAtom() != null) {
						ca.getInternalInfo().setIndex(author.getAuthorAtom().getIndex());
					}
				}
			}
		}
	}

	private void copyDocumentSettings() {
		PptSettings pptH = presentation.getPptSettings();
		DocumentContainer doc = loadContext.getRecordStream()
				.getDocument();

		pptH.store(doc.getDocumentAtom().getSlideSize().getValue());
		pptH.store(doc.getDocumentAtom().getSlideSizeType());
		pptH.storeValue(doc.getDocumentAtom().getServerZoom());
		pptH.storeFlag(doc.getDocumentAtom().getSaveWithFonts());
		pptH.store(doc.getEnvironment().getKinsoku());
		pptH.store(doc.getEnvironment().getKinsokuSettings());

		if (doc.getSoundCollection() != null) {
			pptH.store(doc.getSoundCollection().getSounds());
		}

		pptH.store(doc.getDrawingGroup().getDggContainer().getPrimaryOptions());
		pptH.store(doc.getDrawingGroup().getDggContainer().getTertiaryOptions());
		pptH.store(doc.getDrawingGroup().getDggContainer().getColorMru());
		pptH.store(doc.getDrawingGroup().getDggContainer().getSplitMenuColors());

		if (doc.getDocInfo() != null) {
			pptH.store(doc.getDocInfo().getNormalViewInfo());
			pptH.store(doc.getDocInfo().getOutlineViewInfo());
			pptH.store(doc.getDocInfo().getSorterViewInfo());
			pptH.store(doc.getDocInfo().getSlideViewInfo());
			pptH.storeValue(doc.getDocInfo().getNotesViewInfo());
			pptH.store(doc.getDocInfo().getNotesTextViewInfo());
		}

		if (doc.getDocInfo() != null && doc.getDocInfo().getProgTags() != null) {
			if (doc.getDocInfo().getProgTags().getPp9Tag() != null) {
				pptH.store(doc.getDocInfo().getProgTags().getPp9Tag().getTextMasterStyles());
				pptH.store(doc.getDocInfo().getProgTags().getPp9Tag().getTextDefaults());
				pptH.store(doc.getDocInfo().getProgTags().getPp9Tag().getKinsoku());
				pptH.store(doc.getDocInfo().getProgTags().getPp9Tag().getOutlineTextProps());
				pptH.store(doc.getDocInfo().getProgTags().getPp9Tag().getPresAdvisorFlags());
				pptH.store(doc.getDocInfo().getProgTags().getPp9Tag().getEnvelopeData());
				pptH.store(doc.getDocInfo().getProgTags().getPp9Tag().getEnvelopeFlags());
				pptH.store(doc.getDocInfo().getProgTags().getPp9Tag().getHtmlInfo());
			}

			if (doc.getDocInfo().getProgTags().getPp10Extension() != null) {
				pptH.getStoredRecords().add(doc.getDocInfo().getProgTags().getPp10Extension());

				pptH.store(doc.getDocInfo().getProgTags().getPp10Extension().getFontCollection());
				pptH.store(doc.getDocInfo().getProgTags().getPp10Extension().getTextMasterStyles());
				pptH.store(doc.getDocInfo().getProgTags().getPp10Extension().getTextDefaults());
				pptH.store(doc.getDocInfo().getProgTags().getPp10Extension().getGridSpacing());
				pptH.store(doc.getDocInfo().getProgTags().getPp10Extension().getHighlightColors());
				pptH.store(doc.getDocInfo().getProgTags().getPp10Extension().getAutoNumberSchemes());
				pptH.storeValue(doc.getDocInfo().getProgTags().getPp10Extension().getOutlineTextProps());
				pptH.store(doc.getDocInfo().getProgTags().getPp10Extension().getModifyPasswordInfo());
				pptH.store(doc.getDocInfo().getProgTags().getPp10Extension().getCommentIndex());
				pptH.store(doc.getDocInfo().getProgTags().getPp10Extension().getPhotoAlbumInfo());
				pptH.store(doc.getDocInfo().getProgTags().getPp10Extension().getSmartTagStore());
				pptH.store(doc.getDocInfo().getProgTags().getPp10Extension().getToolbarStates());
				pptH.store(doc.getDocInfo().getProgTags().getPp10Extension().getCustomTableStyles());
			}

			if (doc.getDocInfo().getProgTags().getPp11Tag() != null) {
				pptH.store(doc.getDocInfo().getProgTags().getPp11Tag().getSmartTagStore());
				pptH.store(doc.getDocInfo().getProgTags().getPp11Tag().getOutlineTextProps());
			}

			if (doc.getDocInfo().getProgTags().getPp12Tag() != null) {
				pptH.store(doc.getDocInfo().getProgTags().getPp12Tag().getRoundTripHeaderFooter());
			}
		}

		pptH.store(doc.getNotesHeadersFooters());
		pptH.store(doc.getSlideShowDocInfo());
		pptH.store(doc.getNamedShows());
		pptH.store(doc.getPrintOptions());
	}

	private void finalizeReferences() {
		cleanUnusedEntries();
		resolveHyperlinkTargets();
	}

	private void cleanUnusedEntries()
	{
		try
		{
			SortedList slideIds = new SortedList();
			RecordStream stream = loadContext.getRecordStream();
			for (int i = 0; i < stream.getRecords().size(); i++)
			{
				RecordContainer container = TypeHelper.tryCast(stream.getRecords().get_Item(i), RecordContainer.class);
				if (container == null)
					continue;
				DrawingContainer lastEdit = TypeHelper.tryCast(container.findChild(1036), DrawingContainer.class);
				if (lastEdit != null)
					slideIds.set_Item((long) (lastEdit.getDgContainer().getDrawingAtom().getDrawingId() & 0xffff), null);
			}

			Dgg persistPtrFull = loadContext.getDocumentContainer().getDrawingGroup().getDggContainer().getDgg();
			persistPtrFull.setDrawingCount(slideIds.size() & 0xffffffffL);
			for (int i = 0; i < persistPtrFull.getClusters().size(); i++)
			{
				IdCluster entry = TypeHelper.tryCast(persistPtrFull.getClusters().get_Item(i), IdCluster.class);
				if (entry == null || (entry.getDrawingId() & 0xFFFFFFFFL) == 0L)
					continue;
				if (!slideIds.containsKey(entry.getDrawingId()))
				{
					entry.setDrawingId(0L);
				}
			}
		}
		catch (RuntimeException ex)
		{
			ReaderUtils.report(ex);
		}
	}

	private void resolveHyperlinkTargets()
	{
		for (int i = 0; i < this.loadContext.getHyperlinks().size(); i++)
		{
			Hyperlink impl = (Hyperlink) loadContext.getHyperlinks().get_Item(i);
			if (impl.getLinkTarget() != null && impl.getLinkTarget().length() > 0)
			{
				String target;
				if (impl.getLinkTarget().charAt(0) == '#')
				{
					target = StringHelper.substring(impl.getLinkTarget(), 1, impl.getLinkTarget().length() - 1);
				}
				else
				{
					target = impl.getLinkTarget();
				}
				int pos = 0;
				while (pos < target.length() && target.charAt(pos) >= '0' && target.charAt(pos) <= '9')
				{
					pos++;
				}
				IBaseSlide slide = null;
				if (pos < target.length())
				{
					String counts = StringHelper.substring(target, 0, pos);
					if (target.charAt(pos) == '.')
					{
						if (IntConverter.parse(counts) > this.presentation.getSlides().size())
							slide = null;
						else
							slide = this.presentation.getSlides()
									.get_Item(IntConverter.parse(counts) - 1);
					}
					else
					{
						long id = 0;
						long[] idOut = new long[] { id };
						boolean res = UInt32Parser.tryParse(counts, idOut);
						id = idOut[0];
						if (res)
						{
							slide = this.loadContext.findSlideById(UInt32Parser.parse(counts));
							if (slide == null)
							{
								int end = pos + 1;
								while (end < target.length() && target.charAt(end) >= '0' && target.charAt(end) <= '9')
								{
									end++;
								}
								if (end < target.length() && end - (pos + 1) > 0)
								{
									int ss = IntConverter.parse(StringHelper.substring(target, pos + 1, end - (pos + 1)));
									if (ss > 0 && ss <= this.presentation.getSlides().size())
										slide = this.presentation.getSlides().get_Item(ss - 1);
								}
							}
						}
					}
				}
				else
				{
					slide = this.loadContext.findSlideById(UInt32Parser.parse(target));
				}
				if (slide != null)
				{
					impl.setExternalUrl((String) null);
				}
				else if (StringHelper.startsWith(impl.getLinkTarget(), "#"))
				{
					impl.setLinkTarget((String) null);
					impl.setBroken(true);
				}
				impl.getTargetSlideReference().setSlide((ISlide) slide);
			}
		}
	}

	private void loadMediaFrames()
	{
		Iterator iterator = this.loadContext.getShapeContexts().getValues().iterator();
		try
		{
			while (iterator.hasNext())
			{
				ShapeContext2 mmContext = (ShapeContext2) iterator.next();
				if (mmContext.getShapeType() >= 10
						&& mmContext.getShapeType() <= 13)
				{
					AudioFrame audioFrame = TypeHelper.tryCast(mmContext.getLoader()
							.getShape(), AudioFrame.class);
					if (audioFrame != null)
					{
						PresentationReader.readAudioFrame(audioFrame);
						continue;
					}

					IVideoFrame videoFrame = TypeHelper.tryCast(mmContext.getLoader().getShape(), IVideoFrame.class);
					if (videoFrame != null)
					{
						PresentationReader.readVideoFrame(videoFrame);
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		loadContext.getTagStore().clear();
	}
}
