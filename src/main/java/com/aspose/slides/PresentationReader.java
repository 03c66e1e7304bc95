/*
 * Loads a presentation from a seekable stream. load reads the first byte to choose between a zip
 * package and a compound storage, wraps either as an OpcPackage and builds a
 * PresentationReadContext. It then runs a fixed sequence of readers over the parts, and each
 * reader marks the parts it consumes as processed. Near the end, readUnknownParts keeps every part
 * still unprocessed, plus the relationships that point at it, in the presentation data.
 * processLoadedShapes then finishes the shapes collected in the context, resolving zoom targets
 * against the loaded slides and sections and deriving audio and video playback settings from slide
 * timing. Any runtime failure during loading is rethrown as a read or unsupported-format
 * exception.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.delegates.ActionDelegate;
import com.aspose.slides.internal.packaging.CommentAuthorsRelationship;
import com.aspose.slides.internal.packaging.CustomXmlPropertiesRelationship;
import com.aspose.slides.internal.packaging.CustomXmlRelationship;
import com.aspose.slides.internal.packaging.DefaultContentType;
import com.aspose.slides.internal.packaging.EmbeddedObjectRelationship;
import com.aspose.slides.internal.packaging.OpcPackage;
import com.aspose.slides.internal.packaging.OverrideContentType;
import com.aspose.slides.internal.packaging.PackagePart;
import com.aspose.slides.internal.packaging.PackageReadContext;
import com.aspose.slides.internal.packaging.PresentationPropertiesRelationship;
import com.aspose.slides.internal.packaging.Relationship;
import com.aspose.slides.internal.packaging.RelationshipsContentType;
import com.aspose.slides.internal.packaging.SlideMasterRelationship;
import com.aspose.slides.internal.packaging.UnsupportedPackageException;
import com.aspose.slides.internal.presentationml.AudioNode;
import com.aspose.slides.internal.presentationml.BehaviorNode;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.CommonTimingNode;
import com.aspose.slides.internal.presentationml.MediaNode;
import com.aspose.slides.internal.presentationml.ModifyVerifierElement;
import com.aspose.slides.internal.presentationml.ShapeTargetElement;
import com.aspose.slides.internal.presentationml.TimeNodeList;
import com.aspose.slides.internal.presentationml.TimingElement;
import com.aspose.slides.internal.presentationml.VideoNode;
import com.aspose.slides.internal.presentationml.ViewPropertiesElement;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.storage.CompoundStorage;
import com.aspose.slides.internal.streams.MemoryBufferStream;
import com.aspose.slides.internal.streams.SeekableStream;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringUtils;
import com.aspose.slides.ms.System.ValueEquality;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

import java.util.Iterator;

/**
 * State for one load call. Both fields are assigned at the start of load and used by the instance
 * readers, so those readers only work after load has set them.
 */
class PresentationReader {
    /**
     * Shared read context: interruption token, registered media and custom XML parts, layouts
     * grouped by master, loaded slides and shapes.
     */
    private PresentationReadContext context;
    /**
     * The package's main presentation part, cached by load;
     * readPresentationPropertiesAndCommentAuthors looks up related parts from it.
     */
    private PackagePart mainPart;

    /**
     * Copies the main part's bytes into a memory stream and scans it with an XML reader; returns
     * true as soon as a p:modifyVerifier element is found, false if the scan reaches the end
     * without one.
     */
    public static boolean hasModifyVerifier(OpcPackage opcPackage) {
        MemoryBufferStream buffer = new MemoryBufferStream();
        buffer.write(opcPackage.getMainPart().getData(), 0, opcPackage.getMainPart().getData().length);
        // Writing leaves the position at the end of the buffer; rewinding to 0 lets the reader see
        // the whole document.
        buffer.seek(0L, 0);
        XmlReaderBase reader = XmlReaderBase.create(buffer);
        return reader.moveToNamedElement("p:modifyVerifier");
    }

    /**
     * Same scan as hasModifyVerifier. A document without a p:modifyVerifier element returns false
     * for every password. Otherwise the reader, positioned on that element, is parsed into a
     * ModifyVerifierElement and checked against the password.
     */
    public static boolean verifyModifyPassword(OpcPackage opcPackage, String password) {
        MemoryBufferStream buffer = new MemoryBufferStream();
        buffer.write(opcPackage.getMainPart().getData(), 0, opcPackage.getMainPart().getData().length);
        buffer.seek(0L, 0);
        XmlReaderBase reader = XmlReaderBase.create(buffer);
        if (!reader.moveToNamedElement("p:modifyVerifier")) {
            return false;
        } else {
            return PasswordHasher.verify(password, new ModifyVerifierElement(reader));
        }
    }

    /**
     * Core and extended properties are parsed here only when the protection manager reports
     * encrypted document properties. Custom properties are always read, and thumbnail bytes are
     * copied whenever a thumbnail part exists.
     */
    final void readDocumentProperties(OpcPackage opcPackage, IPresentation presentation) {
        if (presentation.getProtectionManager().getEncryptDocumentProperties()) {
            readBuiltInProperties(opcPackage, presentation.getDocumentProperties(), this.context);
        }

        // These parts are marked processed even when they were not parsed, so readUnknownParts
        // does not keep them as unknown parts.
        if (opcPackage.getCorePropertiesPart() != null) {
            opcPackage.getCorePropertiesPart().setProcessed(true);
        }

        if (opcPackage.getExtendedPropertiesPart() != null) {
            opcPackage.getExtendedPropertiesPart().setProcessed(true);
        }

        readCustomProperties(opcPackage, presentation.getDocumentProperties(), this.context);
        // The thumbnail bytes are stored as they are. This method does not mark the thumbnail part
        // processed.
        if (opcPackage.getThumbnailPart() != null) {
            ((DocumentProperties) presentation.getDocumentProperties()).setThumbnailData(opcPackage.getThumbnailPart().getData());
        }

    }

    /**
     * Only the first related part of each kind is read; any further presentation-properties or
     * comment-author parts are ignored by this method.
     */
    private void readPresentationPropertiesAndCommentAuthors(IPresentation presentation) {
        PackagePart[] propertiesParts = this.mainPart.findRelatedParts(new PresentationPropertiesRelationship());
        if (propertiesParts.length > 0) {
            (new PresentationPropertiesReader(propertiesParts[0], this.context)).read(presentation);
        }

        PackagePart[] authorParts = this.mainPart.findRelatedParts(new CommentAuthorsRelationship());
        if (authorParts.length > 0) {
            (new CommentAuthorsSerializer(authorParts[0], this.context)).readCommentAuthors(presentation);
        }

    }

    /**
     * For every content part, each embedded-object part related to it is registered in the
     * context. A part referenced from two content parts is registered once per reference.
     */
    private void readEmbeddedParts(OpcPackage opcPackage, IPresentation presentation) {
        PackagePart[] contentParts = opcPackage.getContentParts();
        int length = contentParts.length;

        for (int i = 0; i < length; ++i) {
            for (PackagePart part : contentParts[i].findRelatedParts(EmbeddedObjectRelationship.TYPE)) {
                // The interruption check runs once per embedded part, so a package with many
                // embedded objects can be cancelled partway through.
                this.context.getInterruptionToken().throwIfInterruptionRequested();
                this.context.registerEmbeddedPart(part);
            }
        }

    }

    /**
     * Registers every package part whose media type starts with "audio/", whether or not it is
     * already processed.
     */
    private void readAudioParts(OpcPackage opcPackage, IPresentation presentation) {
        for (PackagePart part : opcPackage.getParts()) {
            if (StringUtils.startsWith(part.getContentType().getMediaType(), "audio/")) {
                this.context.addAudioPart(part);
            }
        }

    }

    /**
     * Same scan as readAudioParts for media types starting with "video/". The two scans each visit
     * every part.
     */
    private void readVideoParts(OpcPackage opcPackage, IPresentation presentation) {
        for (PackagePart part : opcPackage.getParts()) {
            if (StringUtils.startsWith(part.getContentType().getMediaType(), "video/")) {
                this.context.addVideoPart(part);
            }
        }

    }

    /**
     * Only when the package has a portion part: its content is loaded through PortionWriter into
     * the presentation data's portion data.
     */
    private void readPortions(OpcPackage opcPackage, IPresentation presentation) {
        if (opcPackage.getPortionPart() != null) {
            (new PortionWriter(opcPackage.getPortionPart(), this.context)).writePortions(((Presentation) presentation).getPresentationData().getPortionData());
        }

    }

    /**
     * With no theme part, defaults are applied to the master theme, so the master theme is set up
     * in both branches.
     */
    private void readTheme(OpcPackage opcPackage, IPresentation presentation) {
        if (opcPackage.getThemePart() == null) {
            ThemeDefaults.applyDefaults(presentation.getMasterTheme());
        } else {
            (new ThemeReader(opcPackage.getThemePart(), this.context)).read(presentation);
        }

    }

    /**
     * Builds the context's map from master target URI to a sorted list of layout name to layout
     * part. Layouts without a slide-master relationship are skipped, and only the first master
     * relationship of a layout counts. For example, two layouts that both point at the same master
     * give one map entry holding both layouts, ordered by name. load calls this before the main
     * presentation part is read.
     */
    static void groupLayoutsByMaster(OpcPackage opcPackage, PresentationReadContext context) {
        for (PackagePart part : opcPackage.getSlideLayoutParts()) {
            Relationship[] masterRelationships = part.getRelationships().getByType(SlideMasterRelationship.TYPE);
            if (masterRelationships != null && masterRelationships.length > 0) {
                SortedList layoutsByMaster = context.getLayoutsByMaster();
                // The inner list for a master is created the first time that master URI appears;
                // later layouts for the same master are added to it.
                if (!layoutsByMaster.containsKey(masterRelationships[0].getTargetUri())) {
                    context.getLayoutsByMaster().addItem(masterRelationships[0].getTargetUri(), new SortedList());
                }

                ((SortedList) layoutsByMaster.get_Item(masterRelationships[0].getTargetUri())).addItem(part.getName(), part);
            }
        }

    }

    /**
     * After the main part is read, a presentation format equal to "widescreen" in any letter case
     * (for example "Widescreen") switches the slide size to type 16 with second argument 0. This
     * happens only when the current slide size reports it is compatible with type 16.
     */
    private void readPresentationPart(OpcPackage opcPackage, IPresentation presentation) {
        (new PresentationPartReader(opcPackage.getMainPart(), this.context)).read(presentation);
        String presentationFormat = presentation.getDocumentProperties().getPresentationFormat();
        if (!StringUtils.isNullOrEmpty(presentationFormat)
                && StringUtils.areEqual("widescreen", StringUtils.toLowerInvariant(presentationFormat))
                && ((SlideSize) presentation.getSlideSize()).isTypeCompatible(16)) {
            presentation.getSlideSize().setSize(16, 0);
        }

    }

    /**
     * When the load options ask to delete embedded binary objects, the VBA project is neither
     * loaded nor stored. Otherwise it is loaded into the presentation, and the raw bytes and
     * project info are kept in the presentation data.
     */
    private void readVbaProject(OpcPackage opcPackage, Presentation presentation) {
        if (opcPackage.getVbaProjectPart() != null) {
            if (!presentation.getLoadOptions().getDeleteEmbeddedBinaryObjects()) {
                (new VbaProjectLoader()).load(opcPackage.getVbaProjectPart().getData(), presentation);
                presentation.getPresentationData().setVbaProjectData(opcPackage.getVbaProjectPart().getData());
                presentation.getPresentationData().setVbaProjectInfo(((VbaProject) presentation.getVbaProject()).getProjectInfo());
            }

            // The VBA part is marked processed in both cases, so a dropped project is not kept
            // again as an unknown part.
            opcPackage.getVbaProjectPart().setProcessed(true);
        }

    }

    /**
     * Same rule as readVbaProject: the bytes are stored only when embedded binary objects are not
     * being deleted, but the part is always marked processed.
     */
    private void readBinaryData(OpcPackage opcPackage, Presentation presentation) {
        if (opcPackage.getBinaryDataPart() != null) {
            if (!presentation.getLoadOptions().getDeleteEmbeddedBinaryObjects()) {
                presentation.getPresentationData().setBinaryData(opcPackage.getBinaryDataPart().getData());
            }

            opcPackage.getBinaryDataPart().setProcessed(true);
        }

    }

    /**
     * Reads the view-properties part through ViewPropertiesReader, then copies the parsed view
     * element into the presentation's ViewProperties. Nothing is copied when the part or the
     * parsed element is missing.
     */
    private void readViewProperties(OpcPackage opcPackage, IPresentation presentation) {
        if (opcPackage.getViewPropertiesPart() != null) {
            (new ViewPropertiesReader(opcPackage.getViewPropertiesPart(), this.context)).read(presentation);
            ViewPropertiesData viewPropertiesData = ((Presentation) presentation).getPresentationData().getViewPropertiesData();
            if (viewPropertiesData != null && viewPropertiesData.getViewElement() != null) {
                ViewPropertiesElement viewElement = viewPropertiesData.getViewElement();
                ViewProperties viewProperties = (ViewProperties) presentation.getViewProperties();
                // Last-view values 0 through 8 are copied unchanged. Any other value throws
                // PptxReadException, which load's catch block wraps in another PptxReadException.
                switch (viewElement.getLastView()) {
                    case 0:
                        viewProperties.setLastView(0);
                        break;
                    case 1:
                        viewProperties.setLastView(1);
                        break;
                    case 2:
                        viewProperties.setLastView(2);
                        break;
                    case 3:
                        viewProperties.setLastView(3);
                        break;
                    case 4:
                        viewProperties.setLastView(4);
                        break;
                    case 5:
                        viewProperties.setLastView(5);
                        break;
                    case 6:
                        viewProperties.setLastView(6);
                        break;
                    case 7:
                        viewProperties.setLastView(7);
                        break;
                    case 8:
                        viewProperties.setLastView(8);
                        break;
                    default:
                        throw new PptxReadException(StringUtils.concat(new String[]{}));
                }

                // The show-comments flag is stored as byte 1 when set and 0 otherwise.
                viewProperties.setShowComments(viewElement.isShowComments() ? (byte) 1 : 0);
                if (viewElement.getNormalViewElement() != null) {
                    NormalViewPropertiesMapper.apply(viewProperties.getNormalViewProperties(), viewElement.getNormalViewElement());
                }

                if (viewElement.getSlideViewElement() != null) {
                    CommonSlideViewPropertiesMapper.apply(viewProperties.getSlideViewProperties(), viewElement.getSlideViewElement().getCommonSlideViewElement());
                }

                if (viewElement.getNotesViewElement() != null) {
                    CommonSlideViewPropertiesMapper.apply(viewProperties.getNotesViewProperties(), viewElement.getNotesViewElement().getCommonSlideViewElement());
                }

                // Without a grid-spacing element the raw spacing is set to 6.0, so the value is
                // always assigned.
                if (viewElement.getGridSpacingElement() == null) {
                    viewProperties.setGridSpacingRaw(6.0F);
                } else {
                    viewProperties.setGridSpacingRaw((float) viewElement.getGridSpacingElement().getValue());
                }
            }

        }
    }

    /**
     * Handles each custom XML relationship of the main part. A target part with no relationships
     * collection is only marked processed and is not registered. Otherwise the part is registered,
     * and the first properties part related to it fills that custom XML part's datastore items.
     */
    private void readCustomXmlParts(OpcPackage opcPackage, IPresentation presentation) {
        Relationship[] customXmlRelationships = opcPackage.getMainPart().getRelationships().getByType(CustomXmlRelationship.TYPE);

        for (Relationship relationship : customXmlRelationships) {
            PackagePart part = relationship.getTargetPart();
            if (part.getRelationships() == null) {
                part.setProcessed(true);
            } else {
                ICustomXmlPart customXmlPart = this.context.addCustomXmlPart(part);
                Relationship[] propertiesRelationships = part.getRelationships().getByType(CustomXmlPropertiesRelationship.TYPE);
                if (propertiesRelationships.length > 0) {
                    PackagePart propertiesPart = propertiesRelationships[0].getTargetPart();
                    // Empty properties parts are not parsed, but they are still marked processed
                    // below so they do not reach readUnknownParts.
                    if (propertiesPart.getData().length > 0) {
                        (new CustomXmlDatastoreItemHandler(propertiesPart, this.context)).loadDatastoreItems(customXmlPart);
                    }

                    propertiesPart.setProcessed(true);
                }
            }
        }

    }

    /**
     * Runs after the other readers, because it depends on their processed flags. It keeps leftover
     * parts, then records main-part and package relationships, then records each loaded slide-like
     * part's relationships in that slide's data.
     */
    static void readUnknownParts(OpcPackage opcPackage, IPresentation presentation, PresentationReadContext context) {
        PresentationData presentationData = ((Presentation) presentation).getPresentationData();
        // Keep every part that no reader has consumed.
        for (PackagePart part : opcPackage.getParts()) {
            // A part is kept only if all of these hold: it is not a relationships part, is not
            // processed, and does not have a default content type. Parts with an override content
            // type are excluded when their path starts with "ppt/slides/slide".
            if (!TypeHelper.isInstanceOf(part.getContentType(), RelationshipsContentType.class) && !part.isProcessed()
                    && !TypeHelper.isInstanceOf(part.getContentType(), DefaultContentType.class)
                    && (!TypeHelper.isInstanceOf(part.getContentType(), OverrideContentType.class)
                    || !StringUtils.startsWith(part.getPath(), "ppt/slides/slide"))) {
                // The content-type parameter value is stored when present; the part's
                // relationships are stored with it.
                presentationData.getUnknownParts().add(part.getName(), part.getData(), part.getContentType().getMediaType(),
                        part.getContentType().getParameter() != null ? part.getContentType().getParameter().getValue() : "",
                        part.getRelationships());
                // Marking the part processed keeps it from being added a second time if this scan
                // runs again.
                part.setProcessed(true);
            }
        }

        // Only for document kind 0: every main-part relationship is recorded, and package-level
        // relationships are recorded only when they target a kept unknown part. Kinds 1 to 3 skip
        // this step; any other kind throws ArgumentOutOfRangeException.
        switch (context.getDocumentKind()) {
            case 0:
                for (Relationship relationship : opcPackage.getMainPart().getRelationships().getAll()) {
                    addPartItem(presentationData, presentationData.getUnknownRelationships(), relationship);
                }

                for (Relationship relationship : opcPackage.getPackageRelationships().getAll()) {
                    addPartItemIfFound(presentationData, presentationData.getUnknownRelationships(), relationship);
                }
                break;
            case 1:
            case 2:
            case 3:
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }

        // Gathers masters, layouts, slides, notes masters, notes slides and handout masters in
        // that order, so their relationships are recorded in that order.
        List slideParts = new List<>();
        PackagePart[] masterParts = opcPackage.getSlideMasterParts();
        for (PackagePart part : masterParts) {
            slideParts.addItem(part);
        }

        PackagePart[] layoutParts = opcPackage.getSlideLayoutParts();
        for (PackagePart part : layoutParts) {
            slideParts.addItem(part);
        }

        PackagePart[] normalSlideParts = opcPackage.getSlideParts();
        for (PackagePart part : normalSlideParts) {
            slideParts.addItem(part);
        }

        PackagePart[] notesMasterParts = opcPackage.getNotesMasterParts();
        for (PackagePart part : notesMasterParts) {
            slideParts.addItem(part);
        }

        PackagePart[] notesSlideParts = opcPackage.getNotesSlideParts();
        for (PackagePart part : notesSlideParts) {
            slideParts.addItem(part);
        }

        PackagePart[] handoutMasterParts = opcPackage.getHandoutMasterParts();
        for (PackagePart part : handoutMasterParts) {
            slideParts.addItem(part);
        }

        Iterator iterator = slideParts.iterator();

        try {
            while (iterator.hasNext()) {
                PackagePart part = (PackagePart) iterator.next();
                // Only parts that were loaded as slides have slide data. Listed parts missing from
                // slidesByPartName are skipped.
                if (context.getSlidesByPartName().containsKey(part.getName())) {
                    SlideData slideData = ((BaseSlide) context.getSlidesByPartName().get_Item(part.getName())).getSlideData();
                    for (Relationship relationship : part.getRelationships().getAll()) {
                        addPartItem(presentationData, slideData.getUnknownRelationships(), relationship);
                    }
                }
            }
        } finally {
            // Disposes the iterator only if it implements IDisposable; the same pattern closes
            // every iteration in this class.
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Each signature part is read into a new DigitalSignature, added to the presentation and
     * marked processed. load calls this before readUnknownParts, so signature parts are not also
     * kept as unknown parts.
     */
    static void readDigitalSignatures(OpcPackage opcPackage, IPresentation presentation, PresentationReadContext context) {
        for (PackagePart part : opcPackage.getSignatureParts()) {
            DigitalSignature signature = new DigitalSignature();
            (new DigitalSignatureReader(part, context)).read(signature);
            presentation.getDigitalSignatures().add(signature);
            part.setProcessed(true);
        }

        // When at least one signature was read, the origin part is marked processed if present,
        // and the load options, when there are any, are marked as signed.
        if (presentation.getDigitalSignatures().size() > 0) {
            PackagePart originPart = opcPackage.getPart("/_xmlsignatures/origin.sigs");
            if (originPart != null) {
                originPart.setProcessed(true);
            }

            LoadOptions options = ((Presentation) presentation).getLoadOptions();
            if (options != null) {
                options.markAsSigned();
            }
        }

    }

    /**
     * Always records the relationship. If its target is a kept unknown part, that part also gets
     * this relationship's id, but only if it has none yet. For example, with rId3 and rId7 both
     * targeting the same unknown part in that order, the part keeps rId3.
     */
    private static void addPartItem(PresentationData presentationData, List<RelationshipInfo> relationships, Relationship relationship) {
        UnknownPartData unknownPart = presentationData.getUnknownParts().find(relationship.getTargetUri());
        if (unknownPart != null) {
            if (StringUtils.isNullOrEmpty(unknownPart.getRelationshipId())) {
                unknownPart.setRelationshipId(relationship.getId());
            }

            relationships.addItem(new RelationshipInfo(relationship.getType(), relationship.getId(), relationship.getTargetUri(), relationship.getTargetMode()));
        } else {
            relationships.addItem(new RelationshipInfo(relationship.getType(), relationship.getId(), relationship.getTargetUri(), relationship.getTargetMode()));
        }

    }

    /**
     * Records the relationship only when its target is a kept unknown part, using the extra true
     * argument that addPartItem does not pass. The relationship id is stamped onto the part with
     * the same first-id-wins rule.
     */
    private static void addPartItemIfFound(PresentationData presentationData, List<RelationshipInfo> relationships, Relationship relationship) {
        UnknownPartData unknownPart = presentationData.getUnknownParts().find(relationship.getTargetUri());
        if (unknownPart != null) {
            if (StringUtils.isNullOrEmpty(unknownPart.getRelationshipId())) {
                unknownPart.setRelationshipId(relationship.getId());
            }

            relationships.addItem(new RelationshipInfo(relationship.getType(), relationship.getId(), relationship.getTargetUri(), relationship.getTargetMode(), true));
        }

    }

    /**
     * Runs last in load because zoom resolution scans the presentation's slides and sections. The
     * type tests are ordered: SummaryZoomFrame and SectionZoomFrame are checked before the general
     * IZoomFrame test, so they take their section-based path, and only the first matching branch
     * runs for each shape.
     */
    static void processLoadedShapes(OpcPackage opcPackage, IPresentation presentation, PresentationReadContext context) {
        Iterator iterator = context.getLoadedShapes().iterator();

        try {
            while (iterator.hasNext()) {
                IShape shape = (IShape) iterator.next();
                if (TypeHelper.isInstanceOf(shape, IAudioFrame.class)) {
                    readAudioFrameSettings((AudioFrame) shape);
                } else if (TypeHelper.isInstanceOf(shape, IVideoFrame.class)) {
                    readVideoFrameSettings((IVideoFrame) shape);
                } else if (TypeHelper.isInstanceOf(shape, SummaryZoomFrame.class)) {
                    resolveSummaryZoomSections((SummaryZoomFrame) shape, context.getPresentation());
                } else if (TypeHelper.isInstanceOf(shape, SectionZoomFrame.class)) {
                    resolveSectionZoomTarget((SectionZoomFrame) shape, context.getPresentation());
                } else if (TypeHelper.isInstanceOf(shape, IZoomFrame.class)) {
                    resolveZoomFrameTarget((IZoomFrame) shape, context.getPresentation());
                } else if (TypeHelper.isInstanceOf(shape, AutoShape.class)) {
                    ((Shape) shape).completeLoading();
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Clearing the list means a later call does not process the same shapes again.
        context.clearLoadedShapes();
    }

    /**
     * Each reader runs only when its part exists. These static helpers take a plain
     * PackageReadContext rather than this instance's context.
     */
    static void readBuiltInProperties(OpcPackage opcPackage, IDocumentProperties properties, PackageReadContext context) {
        if (opcPackage.getCorePropertiesPart() != null) {
            (new CorePropertiesReader(opcPackage.getCorePropertiesPart(), context)).read(properties);
        }

        if (opcPackage.getExtendedPropertiesPart() != null) {
            (new ExtendedPropertiesReader(opcPackage.getExtendedPropertiesPart(), context)).read(properties);
        }

    }

    /**
     * Reads custom properties only when the package has a custom properties part.
     */
    static void readCustomProperties(OpcPackage opcPackage, IDocumentProperties properties, PackageReadContext context) {
        if (opcPackage.getCustomPropertiesPart() != null) {
            (new CustomPropertiesReader(opcPackage.getCustomPropertiesPart(), context)).readProperties(properties);
        }

    }

    public final void load(Presentation presentation, SeekableStream stream, InterruptionToken interruptionToken) {
        try {
            // A first byte of 80 ('P') selects the package reader; anything else is wrapped as compound storage.
            boolean isZipPackage = false;
            // A first byte of 0, or a non-positive result from readByte, leaves isZipPackage false
            // and takes the compound-storage path without rewinding.
            int firstByte = stream.readByte();
            if (firstByte > 0) {
                // Steps back one byte so the package reader sees the stream from its first byte.
                stream.seek(-1L, 1);
                isZipPackage = (byte) firstByte == 80;
            }

            OpcPackage opcPackage;
            if (isZipPackage) {
                // The delegate lets the package poll the interruption token while it opens. Its id
                // combines the token's identity hash with fixed text, so different tokens get
                // different ids.
                opcPackage = new OpcPackage(stream, false, new ActionDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(interruptionToken)
                                + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
                    }

                    @Override
                    public void invoke() {
                        interruptionToken.throwIfInterruptionRequested();
                    }
                });
            } else {
                CompoundStorage storage = new CompoundStorage(stream);
                opcPackage = new OpcPackage(storage, new ActionDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(interruptionToken)
                                + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
                    }

                    @Override
                    public void invoke() {
                        interruptionToken.throwIfInterruptionRequested();
                    }
                });
            }

            // The context is created only after the package opens, because it takes the package's
            // read settings.
            this.context = new PresentationReadContext(presentation, interruptionToken, opcPackage.getReadSettings());
            PresentationData presentationData = presentation.getPresentationData();
            this.mainPart = opcPackage.getMainPart();
            // The source format is derived from the main part's media type and is set before any
            // reader runs.
            presentationData.setSourceFormat(SourceFormatDetector.detect(this.mainPart.getContentType().getMediaType(), 0));
            this.readCustomXmlParts(opcPackage, presentation);
            this.readDocumentProperties(opcPackage, (IPresentation) presentation);
            this.readPresentationPropertiesAndCommentAuthors(presentation);
            this.readEmbeddedParts(opcPackage, (IPresentation) presentation);
            this.readAudioParts(opcPackage, presentation);
            this.readVideoParts(opcPackage, presentation);
            this.readPortions(opcPackage, presentation);
            this.readTheme(opcPackage, presentation);
            // Fills the context's layouts-by-master map before the main presentation part is read.
            groupLayoutsByMaster(opcPackage, this.context);
            this.readPresentationPart(opcPackage, presentation);
            this.readVbaProject(opcPackage, presentation);
            this.readBinaryData(opcPackage, presentation);
            // The table styles part is marked processed after reading, so readUnknownParts does
            // not keep it.
            PackagePart tableStylesPart = opcPackage.getTableStylesPart();
            if (tableStylesPart != null) {
                (new TableStylesReader(tableStylesPart, this.context)).read(presentation);
                tableStylesPart.setProcessed(true);
            }

            this.readViewProperties(opcPackage, presentation);
            readDigitalSignatures(opcPackage, presentation, this.context);
            readUnknownParts(opcPackage, presentation, this.context);
            processLoadedShapes(opcPackage, presentation, this.context);
        } catch (RuntimeException e) {
            if (TypeHelper.isInstanceOf(e, UnsupportedPackageException.class)) {
                throw new PptxUnsupportedFormatException(e.getMessage(), e);
            }

            throw new PptxReadException(e.getMessage(), e);
        }
    }

    /**
     * A slide without timing returns at once and leaves the frame and its play mode unchanged.
     * Otherwise play mode starts at -1 and is updated once for each timing entry that targets this
     * frame, so with no matching entries it stays -1.
     */
    static void readVideoFrameSettings(IVideoFrame frame) {
        VideoPlaybackState playbackState = ((VideoFrame) frame).getPlaybackState();
        TimingElement timing = ((BaseSlide) frame.getSlide()).getSlideData().getTiming();
        if (timing == null) {
            return;
        }

        Object o = null;
        ChildEntry[] entries = findAnimationBehaviors(timing.getTimeNodeList(), frame);
        playbackState.setPlayModeValue(-1);
        for (ChildEntry entry : entries) {
            float repeatCount = 1.0F;
            VideoNode videoNode = TypeHelper.asType(entry.getNode(), VideoNode.class);
            if (videoNode != null) {
                // An infinite repeat count turns on loop mode. The same count is later applied to
                // the frame's effects.
                repeatCount = TimingHelper.toRepeatCount(videoNode.getMediaNode().getTimingNode().getRepeatCount());
                frame.setHideAtShowing(!videoNode.getMediaNode().isShowWhenStopped());
                frame.setPlayLoopMode(repeatCount == Float.POSITIVE_INFINITY);
                frame.setFullScreenMode(videoNode.isFullScreen());
                // A fill value of 0 enables rewind. Muted media gets volume 0; otherwise the level
                // comes from levelFromVolume.
                frame.setRewindVideo(videoNode.getMediaNode().getTimingNode().getFill() == 0);
                if (videoNode.getMediaNode().isMuted()) {
                    frame.setVolume(0);
                } else {
                    frame.setVolume(levelFromVolume(videoNode.getMediaNode().getVolume()));
                }
            }

            // The interactive effects list is rebuilt for every entry, gathering this frame's
            // effects from all interactive sequences.
            List interactiveEffects = new List<>();
            Iterator iterator = frame.getSlide().getTimeline().getInteractiveSequences().iterator();

            try {
                while (iterator.hasNext()) {
                    IEffect[] effectsByShape = ((ISequence) iterator.next()).getEffectsByShape(frame);
                    for (IEffect effect : effectsByShape) {
                        interactiveEffects.addItem(effect);
                    }
                }
            } finally {
                if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            IEffect[] effectsByShape = frame.getSlide().getTimeline().getMainSequence().getEffectsByShape(frame);
            // The repeat count goes to the main-sequence effects when there are any, and otherwise
            // to the interactive effects.
            applyRepeatCount(effectsByShape.length > 0 ? effectsByShape : (IEffect[]) interactiveEffects.toArray(new IEffect[0]), repeatCount);
            // With exactly one main effect and no interactive ones: a slide count of 999 gives
            // mode 2, trigger type 1 gives mode 3, anything else gives 0, and an entry that is not
            // a video node gives 0. Failing that, exactly one interactive effect gives mode 1;
            // otherwise the mode is left as it was.
            if (effectsByShape.length == 1 && interactiveEffects.size() == 0) {
                if (videoNode != null) {
                    // The slide count is an unsigned value.
                    if ((videoNode.getMediaNode().getNumSlides() & 0xffffffffL) == 999L) {
                        playbackState.setPlayModeValue(2);
                    } else {
                        playbackState.setPlayModeValue(effectsByShape[0].getTiming().getTriggerType() == 1 ? 3 : 0);
                    }
                } else {
                    playbackState.setPlayModeValue(0);
                }
            } else if (interactiveEffects.size() == 1) {
                playbackState.setPlayModeValue(1);
            }

            // An entry that is not a video node, in a presentation whose source format is not 0,
            // sets the volume to -1.
            if (videoNode == null && frame.getPresentation().getSourceFormat() != 0) {
                frame.setVolume(-1);
            }
        }
    }

    /**
     * Scans every slide without stopping at a match, so if several slides share the target id, the
     * last one wins.
     */
    private static void resolveZoomFrameTarget(IZoomFrame frame, Presentation presentation) {
        Iterator iterator = presentation.getSlides().iterator();

        try {
            while (iterator.hasNext()) {
                ISlide slide = (ISlide) iterator.next();
                if (((ZoomFrame) frame).getTargetSlideId() == ((Slide) slide).getSlideId()) {
                    ((ZoomFrame) frame).setTargetSlideInternal(slide);
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

    }

    /**
     * Compares every section with every zoom section, so the work grows with sections times zoom
     * sections. Zoom sections with no matching section id keep their current target.
     */
    private static void resolveSummaryZoomSections(SummaryZoomFrame frame, Presentation presentation) {
        Iterator iterator = presentation.getSections().iterator();

        try {
            while (iterator.hasNext()) {
                ISection section = (ISection) iterator.next();
                Iterator zoomSections = frame.getSummaryZoomCollection().iterator();

                try {
                    while (zoomSections.hasNext()) {
                        ISummaryZoomSection zoomSection = (ISummaryZoomSection) zoomSections.next();
                        if (ValueEquality.equal(((SummaryZoomSection) zoomSection).getTargetSectionId(), ((Section) section).getSectionId())) {
                            ((SummaryZoomSection) zoomSection).setTargetSection(section);
                        }
                    }
                } finally {
                    if (TypeHelper.implementsType(zoomSections, IDisposable.class)) {
                        ((IDisposable) zoomSections).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

    }

    /**
     * A match sets both the target section and the section's starting slide. As with the other
     * scans, the last matching section wins.
     */
    private static void resolveSectionZoomTarget(SectionZoomFrame frame, Presentation presentation) {
        Iterator iterator = presentation.getSections().iterator();

        try {
            while (iterator.hasNext()) {
                ISection section = (ISection) iterator.next();
                if (ValueEquality.equal(frame.getTargetSectionId(), ((Section) section).getSectionId())) {
                    frame.setTargetSectionInternal(section);
                    frame.setTargetSlideInternal(section.getStartedFromSlide());
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

    }

    /**
     * Level 3 gives 0.8, 2 gives 0.5, 1 gives 0.2, and any other level gives 0.
     */
    static float volumeFromLevel(int level) {
        if (level == 3) {
            return 0.8F;
        } else if (level == 2) {
            return 0.5F;
        } else {
            return level == 1 ? 0.2F : 0.0F;
        }
    }

    /**
     * Volume 80 or more gives 3, 50 up to under 80 gives 2, and anything lower gives 1. For
     * example, 65 gives 2 and 49.9 gives 1. It never returns 0, so a zero volume comes only from
     * the muted branches.
     */
    static int levelFromVolume(float volume) {
        if (volume >= 80.0F) {
            return 3;
        } else {
            return volume >= 50.0F ? 2 : 1;
        }
    }

    /**
     * Unlike the video reader, a missing timing element is replaced by an empty one on the slide
     * data, so the method always continues.
     */
    static void readAudioFrameSettings(AudioFrame frame) {
        SlideData slideData = ((BaseSlide) frame.getSlide()).getSlideData();
        if (slideData.getTiming() == null) {
            slideData.setTiming(new TimingElement());
        }

        ChildEntry[] entries = findAnimationBehaviors(slideData.getTiming().getTimeNodeList(), frame);
        AudioNode audioNode = null;
        VideoNode videoNode = null;
        MediaNode mediaNode = null;

        // When several entries target the frame, the last audio or video entry supplies the media
        // node.
        for (ChildEntry entry : entries) {
            if (TypeHelper.isInstanceOf(entry.getNode(), AudioNode.class)) {
                audioNode = (AudioNode) entry.getNode();
                mediaNode = audioNode.getMediaNode();
            } else if (TypeHelper.isInstanceOf(entry.getNode(), VideoNode.class)) {
                videoNode = (VideoNode) entry.getNode();
                mediaNode = videoNode.getMediaNode();
            }
        }

        float repeatCount = 1.0F;
        if (mediaNode != null) {
            repeatCount = TimingHelper.toRepeatCount(mediaNode.getTimingNode().getRepeatCount());
            frame.setHideAtShowing(!mediaNode.isShowWhenStopped());
            frame.setPlayLoopMode(repeatCount == Float.POSITIVE_INFINITY);
            frame.setRewindAudio(mediaNode.getTimingNode().getFill() == 0);
            if (mediaNode.isMuted()) {
                frame.setVolume(0);
            } else {
                frame.setVolume(levelFromVolume(mediaNode.getVolume()));
            }

            // The raw media volume is kept as well as the derived level.
            frame.setRawVolume(mediaNode.getVolume());
        }

        List interactiveEffects = new List<>();
        Iterator iterator = frame.getSlide().getTimeline().getInteractiveSequences().iterator();

        try {
            while (iterator.hasNext()) {
                IEffect[] effectsByShape = ((ISequence) iterator.next()).getEffectsByShape(frame);
                for (IEffect effect : effectsByShape) {
                    interactiveEffects.addItem(effect);
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        IEffect[] effectsByShape = frame.getSlide().getTimeline().getMainSequence().getEffectsByShape(frame);
        applyRepeatCount(effectsByShape.length > 0 ? effectsByShape : (IEffect[]) interactiveEffects.toArray(new IEffect[0]), repeatCount);
        // Play mode starts at -1. One main effect with no interactive effects gives 3 for trigger
        // type 1 and 0 otherwise; exactly one interactive effect gives 1.
        frame.setPlayMode(-1);
        if (effectsByShape.length == 1 && interactiveEffects.size() == 0) {
            TypeHelper.asType(frame, AudioFrame.class).playModeValue = effectsByShape[0].getTiming().getTriggerType() == 1 ? 3 : 0;
        } else if (interactiveEffects.size() == 1) {
            TypeHelper.asType(frame, AudioFrame.class).playModeValue = 1;
        }

        // The slide count is masked to unsigned, so a stored -1 becomes 4294967295. Any count
        // above 1 turns on play across slides.
        if (audioNode != null) {
            TypeHelper.asType(frame, AudioFrame.class).getAudioData().setSoundReference(audioNode.getSoundReference());
            // The slide count is an unsigned value.
            if (mediaNode != null && (mediaNode.getNumSlides() & 0xffffffffL) > 1L) {
                frame.setPlayAcrossSlides(true);
            }
        }

        // If no audio or video node targets the frame and the source format is not 0, the volume
        // is set to -1.
        if (audioNode == null && videoNode == null && frame.getPresentation().getSourceFormat() != 0) {
            frame.setVolume(-1);
        }

    }

    /**
     * Only effects with preset class type 4 get the repeat count; all other effects keep theirs.
     */
    private static void applyRepeatCount(IEffect[] effects, float repeatCount) {
        for (IEffect effect : effects) {
            if (effect.getPresetClassType() == 4) {
                effect.getTiming().setRepeatCount(repeatCount);
            }
        }

    }

    /**
     * Walks the timing tree depth first and returns the entries that target the shape, in document
     * order.
     */
    static ChildEntry[] findAnimationBehaviors(TimeNodeList timeNodes, IShape shape) {
        List behaviors = new List<>();
        collectAnimationBehaviors(behaviors, timeNodes, shape);
        return (ChildEntry[]) behaviors.toArray(new ChildEntry[0]);
    }

    /**
     * A null list ends the recursion. Behavior, audio and video nodes are tested against the
     * shape. Any entry whose name is a time container is descended into, through both its child
     * and its sub-node lists, whether or not it matched.
     */
    private static void collectAnimationBehaviors(List<ChildEntry> behaviors, TimeNodeList timeNodes, IShape shape) {
        if (timeNodes == null) {
            return;
        }

        for (int i = 0; i < timeNodes.getItems().size(); ++i) {
            ChildEntry entry = (ChildEntry) timeNodes.getItems().get_Item(i);
            if (TypeHelper.isInstanceOf(entry.getNode(), BehaviorNode.class)) {
                addIfTargetsShape(behaviors, ((BehaviorNode) entry.getNode()).getTargetEntry(), entry, shape);
            } else if (TypeHelper.isInstanceOf(entry.getNode(), AudioNode.class)) {
                addIfTargetsShape(behaviors, ((AudioNode) entry.getNode()).getMediaNode().getTargetElement().getEntry(), entry, shape);
            } else if (TypeHelper.isInstanceOf(entry.getNode(), VideoNode.class)) {
                addIfTargetsShape(behaviors, ((VideoNode) entry.getNode()).getMediaNode().getTargetElement().getEntry(), entry, shape);
            }

            if (TimingHelper.isTimeContainer(entry.getName())) {
                CommonTimingNode timingNode = TimingHelper.getCommonTimingNode(entry);
                if (timingNode != null) {
                    if (timingNode.getChildNodes() != null) {
                        collectAnimationBehaviors(behaviors, timingNode.getChildNodes(), shape);
                    }

                    if (timingNode.getSubNodes() != null) {
                        collectAnimationBehaviors(behaviors, timingNode.getSubNodes(), shape);
                    }
                }
            }
        }

    }

    /**
     * Adds nothing when the target is null, when its name differs from the literal tested here, or
     * when the shape is not a Shape. Otherwise the target's shape id is compared as text with the
     * shape's unique id converted by XmlValueConverter, and the entry is added on a match.
     */
    private static void addIfTargetsShape(List<ChildEntry> behaviors, ChildEntry target, ChildEntry entry, IShape shape) {
        if (target == null || !"".equals(target.getName())) {
            return;
        }

        Shape targetShape = TypeHelper.asType(shape, Shape.class);
        if (targetShape == null) {
            return;
        }

        if (StringUtils.areEqual(((ShapeTargetElement) target.getNode()).getShapeId(), XmlValueConverter.toText(targetShape.getUniqueShapeId()))) {
            behaviors.addItem(entry);
        }

    }
}
