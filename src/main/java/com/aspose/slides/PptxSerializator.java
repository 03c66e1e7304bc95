/*
 * Builds an OPC package in memory from a Presentation and writes it out as a presentation file,
 * either zipped through a ZipArchive or saved straight to a stream. createPackage adds parts in a
 * fixed order: presentation part, custom XML, properties, thumbnail and comment authors, then
 * masters with their layouts and themes, notes and handout masters, slides with notes and
 * comments, and finally presentation-level parts. Later steps look up parts that earlier steps
 * added, through a shared DocumentContext. That context holds slide names, theme parts, file
 * counters and the write mode. serializeSlideWithRelations reuses the same writers to serialize
 * one slide of any kind into a throwaway package.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.drawing.Brushes;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.imaging.ImageFormat;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.opc.AuthorsContentType;
import com.aspose.slides.internal.opc.CommentAuthorsContentType;
import com.aspose.slides.internal.opc.CommentsContentType;
import com.aspose.slides.internal.opc.CorePropertiesContentType;
import com.aspose.slides.internal.opc.CustomPropertiesContentType;
import com.aspose.slides.internal.opc.CustomXmlContentType;
import com.aspose.slides.internal.opc.CustomXmlPropertiesContentType;
import com.aspose.slides.internal.opc.ExtendedPropertiesContentType;
import com.aspose.slides.internal.opc.HandoutMasterContentType;
import com.aspose.slides.internal.opc.MacroEnabledPresentationContentType;
import com.aspose.slides.internal.opc.MacroEnabledSlideShowContentType;
import com.aspose.slides.internal.opc.MacroEnabledTemplateContentType;
import com.aspose.slides.internal.opc.ModernCommentsContentType;
import com.aspose.slides.internal.opc.NotesMasterContentType;
import com.aspose.slides.internal.opc.NotesSlideContentType;
import com.aspose.slides.internal.opc.OpcPackage;
import com.aspose.slides.internal.opc.OpcPart;
import com.aspose.slides.internal.opc.OpcRelationship;
import com.aspose.slides.internal.opc.PartContentType;
import com.aspose.slides.internal.opc.PartNumbering.NumberProvider;
import com.aspose.slides.internal.opc.PresentationMainContentType;
import com.aspose.slides.internal.opc.PresentationPropertiesContentType;
import com.aspose.slides.internal.opc.SignatureOriginContentType;
import com.aspose.slides.internal.opc.SlideContentType;
import com.aspose.slides.internal.opc.SlideLayoutContentType;
import com.aspose.slides.internal.opc.SlideMasterContentType;
import com.aspose.slides.internal.opc.SlideShowContentType;
import com.aspose.slides.internal.opc.TableStylesContentType;
import com.aspose.slides.internal.opc.TemplateContentType;
import com.aspose.slides.internal.opc.ThemeContentType;
import com.aspose.slides.internal.opc.ThemeOverrideContentType;
import com.aspose.slides.internal.opc.ThumbnailContentType;
import com.aspose.slides.internal.opc.VbaProjectContentType;
import com.aspose.slides.internal.opc.ViewPropertiesContentType;
import com.aspose.slides.internal.opc.XmlSignatureContentType;
import com.aspose.slides.internal.text.Encodings;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.views.ViewPropertiesXml;
import com.aspose.slides.internal.zip.ZipArchive;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

/**
 * Each instance is good for one full write. The context field it holds is replaced by every
 * package build, and the static helpers receive that context as an argument.
 */
class PptxSerializator
{
    /**
     * Set by the first call to either write method; a second call on the same instance throws
     * before any work is done.
     */
    private boolean alreadyWritten;
    /**
     * Replaced by createPackage and by serializeSlideWithRelations. writePresentationToZipFile
     * reads it after createPackage returns, so it must not be touched between those steps.
     */
    private DocumentContext context;

    public PptxSerializator()
    {
        alreadyWritten = false;
    }

    /**
     * Builds the package, adds digital signature parts, picks a zip64 mode from the stream and
     * options, then saves the package into a ZipArchive and copies that archive to the stream. The
     * package and the archive are disposed in nested finally blocks, so both are released even
     * when a writer throws.
     */
    public final void writePresentationToZipFile(Presentation presentation, Stream stream, int formatFlags,
        IPptxOptions ppxOptions, InterruptionToken interruptionToken)
    {
        // The check and the flag are shared with writePresentationToStream, so a single instance
        // allows only one call across both methods.
        if (alreadyWritten)
            throw new com.aspose.slides.exceptions.Exception(
                "PptxSerializator instance can call WritePresentationToZipFile() method only once.");
        alreadyWritten = true;

        ZipArchive zipPackage = new ZipArchive();
        try
        {
            // createPackage also sets the context field, which writeDigitalSignatures needs on the
            // next line.
            OpcPackage opc = createPackage(presentation, formatFlags, ppxOptions, interruptionToken);
            try
            {
                // Signatures are added after every other part exists, so the signature parts are
                // the last parts created before saving.
                writeDigitalSignatures(opc, presentation, context);
                // A seekable stream selects mode 1 first; when options are given, their zip64
                // setting below can replace this choice.
                if (stream.canSeek())
                    zipPackage.setZip64Mode(1);
                // With options present, their zip64 value decides the mode; values outside 0 to 2
                // leave whatever mode the stream check set.
                if (ppxOptions != null)
                {
                    switch (ppxOptions.getZip64Mode())
                    {
                        // Option value 0 measures the package bytes and throws a PptxException
                        // when they exceed 65534. So a package of 70000 bytes fails here, while
                        // 60000 bytes goes on with mode 0.
                        case 0:
                            int byteStreamLength = opc.getBytes().length;
                            if (byteStreamLength > 65534)
                                throw new PptxException(Strings.concat(new String[]{}));
                            zipPackage.setZip64Mode(0);
                            break;
                        case 1:
                            zipPackage.setZip64Mode(1);
                            break;
                        case 2:
                            zipPackage.setZip64Mode(2);
                            break;
                    }
                }
                else if (stream.canSeek())
                    zipPackage.setZip64Mode(1);
                else if (opc.getBytes().length > 65534)
                    zipPackage.setZip64Mode(2);
                // The package is written into the archive first; only the finished archive is then
                // copied to the caller's stream.
                opc.save(zipPackage);
                zipPackage.writeTo(stream);
            }
            finally
            {
                // opc is assigned before this try is entered, so this null check always sees a
                // package here.
                if (opc != null)
                    opc.dispose();
            }
        }
        finally
        {
            if (zipPackage != null)
                zipPackage.dispose();
        }
    }

    /**
     * Saves the package directly to the stream with no ZipArchive and no zip64 handling. No
     * digital signature parts are added on this path, unlike writePresentationToZipFile.
     */
    public final void writePresentationToStream(Presentation presentation, Stream stream, int formatFlags,
        IPptxOptions ppxOptions, InterruptionToken interruptionToken)
    {
        if (alreadyWritten)
            throw new com.aspose.slides.exceptions.Exception(
                "PptxSerializator instance can call WritePresentationToZipFile() method only once.");
        alreadyWritten = true;

        OpcPackage opc = null;
        try
        {
            opc = createPackage(presentation, formatFlags, ppxOptions, interruptionToken);
            opc.save(stream);
        }
        finally
        {
            if (opc != null)
                opc.dispose();
        }
    }

    /**
     * Builds the full package in memory and returns it; the caller saves and disposes it. f is the
     * format code that selects the main content type here and decides in writeVbaProject whether a
     * VBA part is written. The context built here is the one shared by every part writer.
     */
    private OpcPackage createPackage(Presentation presentation, int f, IPptxOptions ppxOptions,
        InterruptionToken iInterruptionToken)
    {
        OpcPackage opcPackage = new OpcPackage();
        // Conformance is copied only when options are given; otherwise the package keeps its own
        // default.
        if (ppxOptions != null)
            opcPackage.setConformance(ppxOptions.getConformance());

        // A fresh context replaces any earlier one, so every part number and name lookup below
        // starts from this package's own state.
        context = new DocumentContext(opcPackage, presentation, null, ppxOptions, iInterruptionToken);

        // The presentation part is created first, with a content type picked from the format code.
        // Its XML is written only near the end, after every part it refers to exists.
        OpcPart presentationPart = opcPackage.createPart("/ppt/presentation.xml", null, createSerializer(f));
        opcPackage.getContentTypes().add(presentationPart);
        // Relations kept from the loaded presentation are attached to the presentation part before
        // any other parts are added.
        writeRelationships(presentation, presentationPart);
        writeCustomXmlParts(opcPackage, presentation, context);
        writeDocumentProperties(opcPackage, (IPresentation) presentation);
        writeAppProperties(opcPackage, presentation);
        writeThumbnail(opcPackage, presentation, ppxOptions);
        writeCommentAuthors(opcPackage, presentation);
        writeAuthors(opcPackage, presentation);

        // Every slide gets an entry in the context's slide names before any master or slide is
        // written. writeSlide later creates each slide part from this name.
        Iterator iSlide = presentation.getSlides().iterator();
        try
        {
            while (iSlide.hasNext())
            {
                ISlide slide = (ISlide) iSlide.next();
                context.getSlideNames().addItem(slide, Strings.concat(new String[]{}));
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iSlide, IDisposable.class))
                ((IDisposable) iSlide).dispose();
        }

        // Masters are written before slides. writeSlide fetches each slide's layout part from the
        // context, and the layouts are written while their master is written.
        Iterator iMaster = presentation.getMasters().iterator();
        try
        {
            while (iMaster.hasNext())
                writeMasterSlide(opcPackage, (IMasterSlide) iMaster.next(), true, context);
        }
        finally
        {
            if (TypeHelper.isInstance(iMaster, IDisposable.class))
                ((IDisposable) iMaster).dispose();
        }

        // The notes master must exist before slides are written, because writeSlideNotes finds it
        // by searching the package parts for its fixed URI.
        writeNotesMaster(opcPackage, presentation, context);
        writeHandoutMaster(opcPackage, presentation, context);

        // A second pass over the slides, now that names, layouts, themes and the notes master are
        // all in place.
        Iterator iSlide2 = presentation.getSlides().iterator();
        try
        {
            while (iSlide2.hasNext())
                writeSlide(opcPackage, (ISlide) iSlide2.next(), context);
        }
        finally
        {
            if (TypeHelper.isInstance(iSlide2, IDisposable.class))
                ((IDisposable) iSlide2).dispose();
        }

        // The presentation part's XML is written only now, after every slide, master and notes
        // master part it refers to has been created.
        new PresentationWriter(presentationPart, context).write(presentation);
        writePresentationProperties(opcPackage, presentation);
        writeViewProperties(opcPackage, presentation);
        writeCustomProperties(opcPackage, presentation);
        writeVbaProject(opcPackage, presentation, f);
        // writeTheme skips a theme already written for some master, so a shared master theme
        // becomes a single part that is related again from the root.
        writeTheme(opcPackage, presentation.getMasterTheme(), context);
        // This lookup relies on writeTheme having put the master theme into the context's theme
        // parts map on the line above.
        opcPackage.getRootPart().getRelationships()
            .add((OpcPart) context.getThemeParts().get_Item(presentation.getMasterTheme()));
        // Table styles are written for every presentation, even when it defines none.
        writeTableStyles(opcPackage, presentation);
        return opcPackage;
    }

    /**
     * Same as serializeSlideWithRelations with relations included.
     */
    public final String serializeSlide(BaseSlide iSlide)
    {
        return serializeSlideWithRelations(iSlide, true);
    }

    /**
     * Serializes one slide, layout, master, notes, notes master or handout master into a throwaway
     * package with default options and no interruption. Each branch picks the matching content
     * type and writer. Any other BaseSlide subtype throws NotImplementedException. The context
     * field is replaced here, so this must not run in the middle of a package write on the same
     * instance.
     */
    public final String serializeSlideWithRelations(BaseSlide slide, boolean serializeRelations)
    {
        OpcPackage opcPackage = new OpcPackage();
        context = new DocumentContext(opcPackage, slide.getPresentation(), null, new PptxOptions(),
            InterruptionToken.getNone());

        // Every Slide in the owning presentation is named first, so references from the serialized
        // slide to other slides can be resolved through the context.
        Iterator iSlide = slide.getPresentation().getSlides().iterator();
        try
        {
            while (iSlide.hasNext())
            {
                Slide slide_1 = (Slide) iSlide.next();
                context.getSlideNames().addItem(slide_1, Strings.concat(new String[]{}));
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iSlide, IDisposable.class))
                ((IDisposable) iSlide).dispose();
        }

        // Slide instances already got their names in the loop above. Any other kind is registered
        // here so that get_Item in the branches below finds an entry for it.
        if (!TypeHelper.isOfType(slide, Slide.class))
            context.getSlideNames().addItem(slide, "");

        // Exactly one branch below creates the part and writes it. part stays null only on the
        // throwing path.
        OpcPart part = null;
        if (TypeHelper.isOfType(slide, Slide.class))
        {
            part = opcPackage.createPart((String) context.getSlideNames().get_Item(slide), null,
                new SlideContentType());
            new SlideWriter(part, context, slide).write((ISlide) TypeHelper.cast(slide, Slide.class));
        }
        else if (TypeHelper.isOfType(slide, LayoutSlide.class))
        {
            part = opcPackage.createPart((String) context.getSlideNames().get_Item(slide), null,
                new SlideLayoutContentType());
            new LayoutWriter(part, context, slide).write((LayoutSlide) TypeHelper.cast(slide, LayoutSlide.class));
        }
        else if (TypeHelper.isOfType(slide, MasterSlide.class))
        {
            part = opcPackage.createPart((String) context.getSlideNames().get_Item(slide), null,
                new SlideMasterContentType());
            new MasterWriter(part, context, slide).write((MasterSlide) TypeHelper.cast(slide, MasterSlide.class),
                false);
        }
        else if (TypeHelper.isOfType(slide, NotesSlide.class))
        {
            part = opcPackage.createPart((String) context.getSlideNames().get_Item(slide), null,
                new NotesSlideContentType());
            new NotesSlideSerializer(part, context, slide)
                .writeNotes((NotesSlide) TypeHelper.cast(slide, NotesSlide.class));
        }
        else if (TypeHelper.isOfType(slide, MasterNotesSlide.class))
        {
            part = opcPackage.createPart((String) context.getSlideNames().get_Item(slide), null,
                new NotesMasterContentType());
            new MasterNotesSlideSerializer(part, context, slide)
                .writeNotesMaster((MasterNotesSlide) TypeHelper.cast(slide, MasterNotesSlide.class));
        }
        else if (TypeHelper.isOfType(slide, MasterHandoutSlide.class))
        {
            part = opcPackage.createPart((String) context.getSlideNames().get_Item(slide), null,
                new HandoutMasterContentType());
            new MasterHandoutSlideLoader(part, context, slide).write(
                (MasterHandoutSlide) TypeHelper.cast(slide, MasterHandoutSlide.class));
        }
        else
        {
            // Reached for any BaseSlide that is none of the six kinds handled above.
            throw new NotImplementedException();
        }

        // Relations are gathered only when serializeRelations is true; otherwise the collection
        // stays empty.
        String relationsString = Strings.EMPTY;
        if (serializeRelations)
        {
            Iterator iRelation = part.getRelationships().iterator();
            try
            {
                while (iRelation.hasNext())
                {
                    OpcRelationship relation = (OpcRelationship) iRelation.next();
                    // Relations of type "slide" are skipped. Relations with a null type are kept,
                    // and kept relations are handled differently depending on whether they point
                    // at a part in the package.
                    if (relation.getRelationshipType() == null
                        || !Strings.equals(relation.getRelationshipType(), "slide"))
                    {
                        if (relation.getTargetPart() != null)
                            relationsString
                                = Strings.concat(relationsString, Strings.concat(new String[]{}));
                        else
                            relationsString = Strings.concat(relationsString,
                                Strings.concat(new String[]{}));
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iRelation, IDisposable.class))
                    ((IDisposable) iRelation).dispose();
            }
        }
        return Strings.concat(new String[]{});
    }

    /**
     * Maps the format code to the content type of the main presentation part. Codes 1, 3 and 5
     * give the macro-enabled types, matching the codes that writeVbaProject treats as macro
     * formats. Codes 0 and 6 share the plain presentation type, and any code outside 0 to 6
     * throws.
     */
    private PartContentType createSerializer(int formatParam)
    {
        switch (formatParam)
        {
            case 1:
                return new MacroEnabledPresentationContentType();
            case 2:
                return new TemplateContentType();
            case 3:
                return new MacroEnabledTemplateContentType();
            case 4:
                return new SlideShowContentType();
            case 5:
                return new MacroEnabledSlideShowContentType();
            // Code 6 gets the plain type here and counts as non-macro in writeVbaProject.
            case 0:
            case 6:
                return new PresentationMainContentType();
            default:
                throw new com.aspose.slides.exceptions.Exception();
        }
    }

    /**
     * Writes the presentation's stored relations and dimensions onto the presentation part. It
     * then registers each of those relations with the context's package through
     * RelationshipHelper.add.
     */
    private void writeRelationships(IPresentation presentation, OpcPart presentationPackagePart)
    {
        PresentationData presentationData = ((Presentation) presentation).getPresentationData();
        // The package from the context is the same package whose presentation part is passed in,
        // because createPackage built both.
        RelationshipHelper.write(presentationPackagePart, presentationData.getRelations(),
            presentationData.getDimensions());

        Iterator iRelation = presentationData.getRelations().iterator();
        try
        {
            while (iRelation.hasNext())
            {
                PresentationRelation stringPresentationRelationsKeyValuePair
                    = (PresentationRelation) iRelation.next();
                RelationshipHelper.add(context.getPackage(), stringPresentationRelationsKeyValuePair);
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iRelation, IDisposable.class))
                ((IDisposable) iRelation).dispose();
        }
    }

    /**
     * Stamps the modified time with the current UTC time on the presentation's own document
     * properties, so saving changes the object in memory. That new time is what core.xml then
     * contains.
     */
    private void writeDocumentProperties(OpcPackage opcPackage, IPresentation presentation)
    {
        ((DocumentProperties) presentation.getDocumentProperties())
            .setModifiedTime(DateTime.now().toUniversalTime());

        // Core properties go into the content types list rather than the root part's
        // relationships.
        OpcPart documentProperties
            = opcPackage.createPart("/docProps/core.xml", null, new CorePropertiesContentType());
        new DocumentPropertiesWriter(documentProperties, context).write(presentation.getDocumentProperties());
        opcPackage.getContentTypes().add(documentProperties);
    }

    /**
     * Writes docProps/app.xml from the document properties and the presentation, and adds it to
     * the content types list.
     */
    private void writeAppProperties(OpcPackage opcPackage, IPresentation presentation)
    {
        OpcPart appProperties = opcPackage.createPart("/docProps/app.xml", null,
            new ExtendedPropertiesContentType());
        new AppPropertiesWriter(appProperties, context).write(presentation.getDocumentProperties(),
            presentation);
        opcPackage.getContentTypes().add(appProperties);
    }

    /**
     * Writes ppt/presProps.xml and relates it from the root part.
     */
    private void writePresentationProperties(OpcPackage opcPackage, Presentation presentation)
    {
        OpcPart presProps = opcPackage.createPart("/ppt/presProps.xml", null,
            new PresentationPropertiesContentType());
        new PresentationPropertiesWriter(presProps, context).write(presentation);
        opcPackage.getRootPart().getRelationships().add(presProps);
    }

    /**
     * Adds docProps/custom.xml only when at least one custom property exists; with zero, no part
     * is created.
     */
    private void writeCustomProperties(OpcPackage opcPackage, IPresentation presentation)
    {
        // The part is added to the content types list before its writer runs, the reverse of the
        // order used for core and app properties.
        if (presentation.getDocumentProperties().getCountOfCustomProperties() > 0)
        {
            OpcPart customPropertiesPackagePart
                = opcPackage.createPart("/docProps/custom.xml", null, new CustomPropertiesContentType());
            opcPackage.getContentTypes().add(customPropertiesPackagePart);
            new CustomPropertiesSerializer(customPropertiesPackagePart, context)
                .writeProperties(presentation.getDocumentProperties());
        }
    }

    /**
     * Fills the view properties XML model from the presentation's view settings, creating any
     * missing containers, and writes ppt/viewProps.xml related from the root part. The XML model
     * lives in the presentation data, so this updates the presentation as a side effect.
     */
    private void writeViewProperties(OpcPackage opcPackage, IPresentation presentation)
    {
        PresentationData presentationData = ((Presentation) presentation).getPresentationData();
        // A presentation loaded without view properties gets an empty container and model, so the
        // copy steps below always have a target.
        if (presentationData.getViewPropertiesContainer() == null)
        {
            presentationData.setViewPropertiesContainer(new ViewPropertiesContainer());
            presentationData.getViewPropertiesContainer()
                .setViewProperties(new ViewPropertiesXml());
        }

        ViewPropertiesXml viewPropertiesXml = presentationData.getViewPropertiesContainer()
            .getViewProperties();
        IViewProperties slidesViewProperties = presentation.getViewProperties();
        // A last view of 0 leaves the stored value unchanged. Values 1 to 8 are copied as they
        // are, and any other value is written as 1.
        if (slidesViewProperties.getLastView() != 0)
        {
            int lastView;
            switch (slidesViewProperties.getLastView())
            {
                case 0:
                    lastView = 0;
                    break;
                case 1:
                    lastView = 1;
                    break;
                case 2:
                    lastView = 2;
                    break;
                case 3:
                    lastView = 3;
                    break;
                case 4:
                    lastView = 4;
                    break;
                case 5:
                    lastView = 5;
                    break;
                case 6:
                    lastView = 6;
                    break;
                case 7:
                    lastView = 7;
                    break;
                case 8:
                    lastView = 8;
                    break;
                default:
                    lastView = 1;
                    break;
            }
            viewPropertiesXml.setLastView(lastView);
        }

        // Show comments is set only for the values 1 and 0; any other value keeps what the XML
        // model already had.
        if (slidesViewProperties.getShowComments() == 1)
            viewPropertiesXml.setShowComments(true);
        else if (slidesViewProperties.getShowComments() == 0)
            viewPropertiesXml.setShowComments(false);

        // Each sub-view is created only when missing, so values read from the source file stay in
        // place until they are overwritten by the copy below.
        if (viewPropertiesXml.getNormalView() == null)
            viewPropertiesXml.createNormalView();
        if (viewPropertiesXml.getSlideView() == null)
            viewPropertiesXml.createSlideView();
        if (viewPropertiesXml.getNotesView() == null)
            viewPropertiesXml.createNotesView();
        if (viewPropertiesXml.getGridSpacingHolder() == null)
            viewPropertiesXml.createGridSpacingHolder();

        // The cast to ViewProperties gives access to the normal view settings that the copier
        // needs.
        NormalViewCopier.copy(((ViewProperties) slidesViewProperties).getNormalViewProperties(),
            viewPropertiesXml.getNormalView());
        SlideViewCopier.copy(slidesViewProperties.getSlideViewProperties(),
            viewPropertiesXml.getSlideView().getCommonViewProperties());
        SlideViewCopier.copy(slidesViewProperties.getNotesViewProperties(),
            viewPropertiesXml.getNotesView().getCommonViewProperties());
        // Both grid spacing setters receive the same getGridSpacing value.
        viewPropertiesXml.getGridSpacingHolder()
            .setGridSpacing(slidesViewProperties.getGridSpacing());
        viewPropertiesXml.getGridSpacingHolder()
            .setGridSpacingUnit(slidesViewProperties.getGridSpacing());

        OpcPart viewPropertiesPackagePart;
        if (presentationData.getViewPropertiesContainer() == null)
        {
            // default view properties document
            viewPropertiesPackagePart
                = opcPackage.createPart("/ppt/viewProps.xml", null, new ViewPropertiesContentType(),
                    Encodings.getUtf8().getBytes(
                        "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n"
                            + "<p:viewPr xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\">"
                            + "<p:normalViewPr><p:restoredLeft sz=\"15620\"/><p:restoredTop sz=\"94660\"/></p:normalViewPr>"
                            + "<p:slideViewPr><p:cSldViewPr><p:cViewPr varScale=\"1\"><p:scale><a:sx n=\"101\" d=\"100\"/><a:sy n=\"101\" d=\"100\"/></p:scale><p:origin x=\"-558\" y=\"-90\"/></p:cViewPr>"
                            + "<p:guideLst><p:guide orient=\"horz\" pos=\"2160\"/><p:guide pos=\"2880\"/></p:guideLst></p:cSldViewPr></p:slideViewPr>"
                            + "<p:notesTextViewPr><p:cViewPr><p:scale><a:sx n=\"1\" d=\"1\"/><a:sy n=\"1\" d=\"1\"/></p:scale><p:origin x=\"0\" y=\"0\"/></p:cViewPr></p:notesTextViewPr>"
                            + "<p:gridSpacing cx=\"73736200\" cy=\"73736200\"/></p:viewPr>"));
        }
        else
        {
            // The writer serializes the model that was filled in above, reading it through the
            // presentation.
            viewPropertiesPackagePart
                = opcPackage.createPart("/ppt/viewProps.xml", null, new ViewPropertiesContentType());
            new ViewPropertiesWriter(viewPropertiesPackagePart, context).write(presentation);
        }

        // The view properties part is related from the root part whichever branch created it.
        opcPackage.getRootPart().getRelationships().add(viewPropertiesPackagePart);
    }

    /**
     * Produces docProps/thumbnail.jpeg. With no options, or when options ask for a refresh, it
     * renders a new JPEG from the first slide, or a white image when there are no slides, and
     * stores the bytes back on the document properties. Otherwise it reuses the stored bytes and
     * writes no thumbnail part when none are stored.
     */
    private void writeThumbnail(OpcPackage opcPackage, IPresentation presentation, IPptxOptions ppxOptions)
    {
        byte[] thumbnailBytes = null;
        ImageCollection imageCollection = (ImageCollection) presentation.getImages();
        // Null options count as a request to refresh the thumbnail.
        if (ppxOptions == null || ppxOptions.getRefreshThumbnail())
        {
            // Scaling keeps the slide's aspect ratio. A 720 by 540 slide gives 256 by round(256 *
            // 540 / 720) = 256 by 192, and a 540 by 720 slide gives 192 by 256. A square slide
            // takes the second branch and gives 256 by 256.
            SizeF slideSize
                = ((SlideSize) presentation.getSlideSize()).getSizeData().getSize();
            // the longer side of the thumbnail is 256 pixels
            Size thumbnailSize
                = slideSize.getWidth() > slideSize.getHeight()
                ? new Size(256,
                TypeHelper.unboxToInt(Double.valueOf(MathHelper.round((double) (256.0F
                    * slideSize.getHeight()
                    / slideSize.getWidth()))), 14))
                : new Size(
                TypeHelper.unboxToInt(Double.valueOf(MathHelper.round((double) (256.0F
                    * slideSize.getWidth()
                    / slideSize.getHeight()))), 14),
                256);
            Size thmbnailSize
                = thumbnailSize.copy();

            Bitmap renderedSlide = null;
            // Only the first slide is rendered for the thumbnail.
            if (presentation.getSlides().size() > 0)
                renderedSlide
                    = ((Slide) presentation.getSlides().get_Item(0)).renderThumbnail(thmbnailSize.copy());
            else
            {
                // With no slides, a blank white bitmap at 96 dpi of the same size stands in for
                // the rendering.
                renderedSlide = new Bitmap(thmbnailSize.getWidth(), thmbnailSize.getHeight());
                renderedSlide.setResolution(96.0F, 96.0F);
                Graphics.fromImage(renderedSlide).fillRectangle(Brushes.getWhite(), 0, 0,
                    thmbnailSize.getWidth(), thmbnailSize.getHeight());
            }

            MemoryStream memoryStream = new MemoryStream();
            try
            {
                renderedSlide.save(memoryStream, ImageFormat.getJpeg());
                // The bitmap is disposed only after a successful save; if save throws, only the
                // memory stream is released by the finally block.
                renderedSlide.dispose();
                // The new bytes are stored on the document properties, so a later save with
                // refresh turned off reuses them.
                thumbnailBytes = memoryStream.toArray();
                ((DocumentProperties) presentation.getDocumentProperties())
                    .setThumbnailBytes(thumbnailBytes);
            }
            finally
            {
                if (memoryStream != null)
                    memoryStream.dispose();
            }
        }
        else
        {
            // No refresh was asked for, so the bytes kept from loading or from an earlier refresh
            // are reused.
            thumbnailBytes = ((DocumentProperties) presentation.getDocumentProperties())
                .getThumbnailBytes();
            if (thumbnailBytes == null)
                return;
        }

        // The thumbnail is added to the content types list and is not related from the root part
        // here.
        OpcPart thumbnailPackagePart = opcPackage.createPart("/docProps/thumbnail.jpeg", null,
            new ThumbnailContentType(), thumbnailBytes);
        opcPackage.getContentTypes().add(thumbnailPackagePart);
    }

    /**
     * For each custom XML part, writes its data as customXml/item{N}.xml and its properties as
     * customXml/itemProps{N}.xml, with N taken from two separate counters on the context. Each
     * data part is related from the root part, and the relation returned by that add is stored in
     * the context against the CustomXmlPart.
     */
    private void writeCustomXmlParts(OpcPackage opcPackage, IPresentation presentation,
        DocumentContext context)
    {
        Iterator iCustomXmlPart = ((Presentation) presentation).getCustomXmlParts().iterator();
        try
        {
            while (iCustomXmlPart.hasNext())
            {
                CustomXmlPart customXmlPart = (CustomXmlPart) iCustomXmlPart.next();

                // The raw XML bytes are given to createPart directly, so no writer runs for the
                // data part.
                OpcPart customDataPart = opcPackage.createPart("/customXml/item{0}.xml",
                        new NumberProvider()
                        {
                            @Override
                            public String getDelegateId()
                            {
                                // The id joins the context's identity hash with a fixed string, so
                                // providers for different contexts or for different counters give
                                // different ids.
                                return System.identityHashCode(context)
                                        + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlFileNumber()";
                            }

                            @Override
                            public int getNumber()
                            {
                                return context.nextCustomXmlFileNumber();
                            }
                        },
                        new CustomXmlContentType(), customXmlPart.getXmlData());

                // The properties part draws from its own counter, so item and itemProps numbers
                // follow separate sequences on the context.
                OpcPart customDataItemPart = opcPackage.createPart("/customXml/itemProps{0}.xml", new NumberProvider()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return System.identityHashCode(context)
                                + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlPropsFileNumber()";
                    }

                    @Override
                    public int getNumber()
                    {
                        return context.nextCustomXmlPropsFileNumber();
                    }
                },
                        new CustomXmlPropertiesContentType());
                // The datastore item handler fills the properties part from the custom XML part.
                new CustomXmlDatastoreItemHandler(customDataItemPart, context)
                        .saveDatastoreItems(customXmlPart);
                // The data part points to its properties part, while only the data part is related
                // from the root part.
                customDataPart.getRelationships().add(customDataItemPart);
                // The root relationship is kept in the context under the CustomXmlPart so it can
                // be looked up later by that part.
                context.getCustomXmlItems().addItem(customXmlPart,
                        opcPackage.getRootPart().getRelationships().add(customDataPart));
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iCustomXmlPart, IDisposable.class))
                ((IDisposable) iCustomXmlPart).dispose();
        }
    }

    /**
     * Creates slideMaster{N}.xml, registers its URI under the master in the slide names,
     * optionally writes and links all its layouts, writes the master XML, and links the master's
     * theme. Write modes other than 0 to 2 throw. The new part is returned to the caller.
     */
    static OpcPart writeMasterSlide(OpcPackage opcPackage, IMasterSlide masterSlide, boolean createRelation,
        DocumentContext context)
    {
        OpcPart masterPart = opcPackage.createPart("/ppt/slideMasters/slideMaster{0}.xml",
                new NumberProvider()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return System.identityHashCode(context)
                                + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextMasterSlideFileNumber()";
                    }

                    @Override
                    public int getNumber()
                    {
                        return context.nextMasterSlideFileNumber();
                    }
                },
                new SlideMasterContentType());
        MasterWriter masterWriter = new MasterWriter(masterPart, context, masterSlide);

        // Only mode 0 relates the master from the root part; modes 1 and 2 leave the root part
        // untouched.
        switch (context.getMode())
        {
            case 0:
                opcPackage.getRootPart().getRelationships().add(masterPart);
                break;
            case 1:
            case 2:
                break;
            default:
                throw new com.aspose.slides.exceptions.Exception();
        }

        // The URI is registered before the layouts are written, so layouts can resolve their
        // master by name.
        context.getSlideNames().addItem(masterSlide, masterPart.getUri());

        // With createRelation false, no layout parts are created for this master.
        if (createRelation)
        {
            Iterator iLayoutSlide = masterSlide.getLayoutSlides().iterator();
            try
            {
                while (iLayoutSlide.hasNext())
                {
                    ILayoutSlide layoutSlide = (ILayoutSlide) iLayoutSlide.next();
                    writeLayoutSlide(opcPackage, layoutSlide, masterPart, context);
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iLayoutSlide, IDisposable.class))
                    ((IDisposable) iLayoutSlide).dispose();
            }
        }
        // The master XML is written after its layouts, when the master part already holds a
        // relationship to each layout.
        masterWriter.write(masterSlide, createRelation);

        // The theme is written only if no part exists for it yet, then the master part is related
        // to that theme's part.
        IMasterTheme masterTheme
                = ((MasterThemeManager) masterSlide.getThemeManager()).getTheme();
        writeTheme(opcPackage, masterTheme, context);
        masterPart.getRelationships().add((OpcPart) context.getThemeParts().get_Item(masterTheme));
        return masterPart;
    }

    /**
     * Creates slideLayout{N}.xml, writes it, registers its URI in the slide names, links it both
     * ways to the parent master when one is given, and adds a theme relation through
     * ThemeRelations.
     */
    static OpcPart writeLayoutSlide(OpcPackage opcPackage, ILayoutSlide layoutSlide,
        OpcPart parentMasterPart, DocumentContext context)
    {
        OpcPart layoutPart = opcPackage.createPart("/ppt/slideLayouts/slideLayout{0}.xml",
                new NumberProvider()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return System.identityHashCode(context)
                                + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextLayoutFileNumber()";
                    }

                    @Override
                    public int getNumber()
                    {
                        return context.nextLayoutFileNumber();
                    }
                },
                new SlideLayoutContentType());
        LayoutWriter layoutWriter = new LayoutWriter(layoutPart, context, layoutSlide);
        layoutWriter.write(layoutSlide);
        context.getSlideNames().addItem(layoutSlide, layoutPart.getUri());

        // A null parent master leaves the layout without master links, though its theme relation
        // is still added below.
        if (parentMasterPart != null)
        {
            layoutPart.getRelationships().add(parentMasterPart);
            parentMasterPart.getRelationships().add(layoutPart);
        }
        // The theme relation is added after the layout XML has already been written.
        ThemeRelations.addThemeRelation(layoutSlide.getThemeManager(), layoutPart.getRelationships(),
            context);
        return layoutPart;
    }

    /**
     * Writes the single notes master as notesMaster1.xml when the presentation has one, and
     * returns its part. Returns null when there is no notes master. The name is fixed, not taken
     * from a counter, so at most one notes master part exists.
     */
    static OpcPart writeNotesMaster(OpcPackage opcPackage, IPresentation presentation,
        DocumentContext context)
    {
        IMasterNotesSlide igMasterNotesSlide
                = presentation.getMasterNotesSlideManager().getMasterNotesSlide();
        // When there is no notes master, no part is created and writeSlideNotes adds no master
        // link.
        if (igMasterNotesSlide != null)
        {
            OpcPart notesMasterPackagePart
                    = opcPackage.createPart("/ppt/notesMasters/notesMaster1.xml", null,
                        new NotesMasterContentType());
            MasterNotesSlideSerializer masterNotesSlideSerializer = new MasterNotesSlideSerializer(
                    notesMasterPackagePart, context, igMasterNotesSlide);
            masterNotesSlideSerializer.writeNotesMaster(igMasterNotesSlide);

            // Only mode 0 relates the notes master from the root part; any mode other than 0 to 2
            // throws.
            switch (context.getMode())
            {
                case 0:
                    opcPackage.getRootPart().getRelationships().add(notesMasterPackagePart);
                    break;
                case 1:
                case 2:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }

            IMasterTheme masterTheme
                    = ((MasterThemeManager) igMasterNotesSlide.getThemeManager()).getTheme();
            writeTheme(opcPackage, masterTheme, context);
            notesMasterPackagePart.getRelationships()
                    .add((OpcPart) context.getThemeParts().get_Item(masterTheme));
            return notesMasterPackagePart;
        }
        return null;
    }

    /**
     * Adds XML signature parts for signatures whose certificate and certificate data are both
     * present. A first pass decides whether any qualify. Only if one does, it creates an empty
     * origin part and one sig{N}.xml per qualifying signature, each related from the origin part.
     */
    static OpcPart writeDigitalSignatures(OpcPackage opcPackage, IPresentation presentation,
        DocumentContext context)
    {
        // With no qualifying signature, no signature parts are added at all, not even the origin
        // part.
        boolean bShouldSavePkg = false;
        Iterator iDigitalSignatures = presentation.getDigitalSignatures().iterator();
        try
        {
            while (iDigitalSignatures.hasNext())
            {
                DigitalSignature digitalSignature
                    = (DigitalSignature) iDigitalSignatures.next();
                if (digitalSignature.getCertificate() != null
                    && digitalSignature.getCertificateObject().getData() != null)
                    bShouldSavePkg = true;
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iDigitalSignatures, IDisposable.class))
                ((IDisposable) iDigitalSignatures).dispose();
        }

        // The second loop uses the same test as the first, so the same signatures are chosen.
        if (bShouldSavePkg)
        {
            // The origin part gets empty data and is finished at once; it serves only as the
            // source of relationships to the signature parts.
            OpcPart opcOrigin = opcPackage.createPart("/_xmlsignatures/origin.sigs", null,
                new SignatureOriginContentType());
            opcOrigin.setData(new byte[0]);
            opcOrigin.finish();

            Iterator iDigitalSignature2 = presentation.getDigitalSignatures().iterator();
            try
            {
                while (iDigitalSignature2.hasNext())
                {
                    DigitalSignature digitalSignature2 = (DigitalSignature) iDigitalSignature2.next();
                    if (digitalSignature2.getCertificate() != null
                        && digitalSignature2.getCertificateObject().getData() != null)
                    {

                        // Numbering comes from the context's signature counter, so each signature
                        // in this package gets its own file number.
                        OpcPart opcSignPart = opcPackage
                                .createPart("/_xmlsignatures/sig{0}.xml",
                                        new NumberProvider()
                                        {
                                            @Override
                                            public String getDelegateId()
                                            {
                                                return System.identityHashCode(context)
                                                        + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextDigitalSignatureFileNumber()";
                                            }

                                            @Override
                                            public int getNumber()
                                            {
                                                return context.nextDigitalSignatureFileNumber();
                                            }
                                        }
                                        , new XmlSignatureContentType());
                        DigitalSignatureWriter digitalSignatureWriter
                                = new DigitalSignatureWriter(opcSignPart, context);
                        digitalSignatureWriter.write(digitalSignature2);
                        opcOrigin.getRelationships().add(opcSignPart);
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iDigitalSignature2, IDisposable.class))
                    ((IDisposable) iDigitalSignature2).dispose();
            }
            // The origin part joins the content types list only after all its signature
            // relationships have been added.
            opcPackage.getContentTypes().add(opcOrigin);
        }
        return null;
    }

    /**
     * Writes ppt/commentAuthors.xml, related from the root part, only when the legacy author count
     * is above zero.
     */
    private void writeCommentAuthors(OpcPackage opcPackage, IPresentation presentation)
    {
        if (((CommentAuthorCollection) presentation.getCommentAuthors())
            .getLegacyCount() > 0)
        {
            OpcPart commentAuthorsPart
                = opcPackage.createPart("/ppt/commentAuthors.xml", null, new CommentAuthorsContentType());
            new CommentAuthorsWriter(commentAuthorsPart, context).write(presentation);
            opcPackage.getRootPart().getRelationships().add(commentAuthorsPart);
        }
    }

    /**
     * Writes ppt/authors.xml, related from the root part, only when the modern author count is
     * above zero. Legacy and modern authors are checked separately, so a presentation may get both
     * parts, one of them, or neither.
     */
    private void writeAuthors(OpcPackage opcPackage, IPresentation presentation)
    {
        if (((CommentAuthorCollection) presentation.getCommentAuthors())
            .getModernCount() > 0)
        {
            OpcPart authorsPart = opcPackage.createPart("/ppt/authors.xml", null, new AuthorsContentType());
            new CommentAuthorsSerializer(authorsPart, context).writeCommentAuthors(presentation);
            opcPackage.getRootPart().getRelationships().add(authorsPart);
        }
    }

    /**
     * Creates the slide part under the name given in createPackage, links its layout, root
     * relation and theme in mode 0, writes notes, and in modes 0 and 1 writes comments. Only then
     * does it write the slide XML. Modes outside 0 to 2 throw at either switch.
     */
    static OpcPart writeSlide(OpcPackage opcPackage, ISlide slide, DocumentContext context)
    {
        // The slide must already be in the slide names; createPackage registers every slide before
        // this is called.
        OpcPart slidePart = opcPackage.createPart((String) context.getSlideNames().get_Item(slide),
                null, new SlideContentType());
        SlideWriter slideWriter = new SlideWriter(slidePart, context, slide);

        // Mode 0 links the slide to its layout part, which must already be in the context's layout
        // parts, and relates the slide from the root part. Modes 1 and 2 skip every link made
        // here.
        switch (context.getMode())
        {
            case 0:
                slidePart.getRelationships()
                    .add((OpcPart) context.getLayoutParts().get_Item(slide.getLayoutSlide()));
                opcPackage.getRootPart().getRelationships().add(slidePart);
                ThemeRelations.addThemeRelation(slide.getThemeManager(), slidePart.getRelationships(),
                    context);
                break;
            case 1:
            case 2:
                break;
            default:
                throw new com.aspose.slides.exceptions.Exception();
        }

        // Notes are written in every mode; only the link to the notes master and the theme depend
        // on the mode.
        writeSlideNotes(opcPackage, slide, slidePart, context);

        // Mode 2 writes no comment parts; modes 0 and 1 write legacy and modern comments.
        switch (context.getMode())
        {
            case 2:
                break;
            case 0:
            case 1:
                writeSlideComments(opcPackage, slide, slidePart, context);
                writeSlideModernComments(opcPackage, slide, slidePart, context);
                break;
            default:
                throw new com.aspose.slides.exceptions.Exception();
        }
        // The slide XML is written last, after its notes and comment parts have been related to
        // the slide part.
        slideWriter.write(slide);
        return slidePart;
    }

    /**
     * When the slide has a notes slide, creates notesSlide{N}.xml, links it both ways with its
     * slide, adds the notes master and theme links in mode 0, and then writes the notes XML.
     */
    private static void writeSlideNotes(OpcPackage opcPackage, ISlide slide,
        OpcPart parentSlidePart, final DocumentContext context)
    {
        if (slide.getNotesSlideManager().getNotesSlide() != null)
        {
            INotesSlide notesSlide = slide.getNotesSlideManager().getNotesSlide();
            OpcPart notesSlidePackagePart = opcPackage.createPart(
                    "/ppt/notesSlides/notesSlide{0}.xml",
                    new NumberProvider()
                    {
                        @Override
                        public String getDelegateId()
                        {
                            return System.identityHashCode(context)
                                    + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextNotesFileNumber()";
                        }

                        @Override
                        public int getNumber()
                        {
                            return context.nextNotesFileNumber();
                        }
                    }
                    , new NotesSlideContentType());
            NotesSlideSerializer notesSlideWriter
                    = new NotesSlideSerializer(notesSlidePackagePart, context, notesSlide);

            // The links between the slide and its notes are added in every mode, unlike the master
            // and theme links below.
            notesSlidePackagePart.getRelationships().add(parentSlidePart);
            parentSlidePart.getRelationships().add(notesSlidePackagePart);
            switch (context.getMode())
            {
                case 1:
                case 2:
                    break;
                case 0:
                    // The notes master link is added only when the presentation has a notes
                    // master.
                    if (notesSlide.getPresentation()
                        .getMasterNotesSlideManager().getMasterNotesSlide() != null)
                    {
                        OpcPart parentMasterNotesSlidePart = null;
                        // The notes master is found by its fixed URI among the package parts, so
                        // writeNotesMaster must have run first. If several parts matched, the last
                        // one would win.
                        for (OpcPart part : opcPackage.getParts())
                            if ("/ppt/notesMasters/notesMaster1.xml".equals(part.getUri()))
                                parentMasterNotesSlidePart = part;
                        notesSlidePackagePart.getRelationships().add(parentMasterNotesSlidePart);
                    }
                    ThemeRelations.addThemeRelation(notesSlide.getThemeManager(),
                        notesSlidePackagePart.getRelationships(), context);
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
            // The notes XML is written after all of its relationships are in place.
            notesSlideWriter.writeNotes(notesSlide);
        }
    }

    /**
     * Writes comment{N}.xml for the slide's legacy comments and relates it from the slide. No part
     * is created when there are no comments.
     */
    private static void writeSlideComments(OpcPackage opcPackage, ISlide slide,
        OpcPart parentSlidePart, final DocumentContext context)
    {
        // The cast to Slide gives access to getLegacyComments, which is called with a null author.
        IComment[] allComments
                = ((Slide) slide).getLegacyComments((ICommentAuthor) null);
        // An empty array means no part, so the comment counter only advances for slides that have
        // comments.
        if (allComments.length > 0)
        {
            OpcPart comments = opcPackage.createPart(
                    "/ppt/comments/comment{0}.xml",
                    new NumberProvider()
                    {
                        @Override
                        public String getDelegateId()
                        {
                            return System.identityHashCode(context)
                                    + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCommentFileNumber()";
                        }

                        @Override
                        public int getNumber()
                        {
                            return context.nextCommentFileNumber();
                        }
                    }
                    , new CommentsContentType());
            CommentsWriter commentsWriter = new CommentsWriter(comments, context);
            commentsWriter.write(allComments);
            parentSlidePart.getRelationships().add(comments);
        }
    }

    /**
     * Does the same for modern comments, with moderncomment{N}.xml, its own counter and its own
     * writer. Again, no part is created when the array is empty.
     */
    private static void writeSlideModernComments(OpcPackage opcPackage, ISlide slide,
        OpcPart parentSlidePart, final DocumentContext context)
    {
        IComment[] allModernComments
                = ((Slide) slide).getModernComments((ICommentAuthor) null);
        if (allModernComments.length > 0)
        {
            OpcPart modernCommentsPackagePart = opcPackage.createPart(
                    "/ppt/comments/moderncomment{0}.xml",
                    new NumberProvider()
                    {
                        @Override
                        public String getDelegateId()
                        {
                            return System.identityHashCode(context)
                                    + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextModernCommentFileNumber()";
                        }

                        @Override
                        public int getNumber()
                        {
                            return context.nextModernCommentFileNumber();
                        }
                    }
                    , new ModernCommentsContentType());
            ModernCommentsWriter modernCommentsWriter = new ModernCommentsWriter(
                    modernCommentsPackagePart, context);
            modernCommentsWriter.write(allModernComments);
            parentSlidePart.getRelationships().add(modernCommentsPackagePart);
        }
    }

    /**
     * Writes the single handout master as handoutMaster1.xml when one exists, relates it from the
     * root part, and links its theme.
     */
    private static void writeHandoutMaster(OpcPackage opcPackage, IPresentation presentation,
        DocumentContext context)
    {
        IMasterHandoutSlide igMasterHandoutSlide
                = presentation.getMasterHandoutSlideManager().getMasterHandoutSlide();
        if (igMasterHandoutSlide != null)
        {
            OpcPart handoutMasterPart = opcPackage.createPart("/ppt/handoutMasters/handoutMaster1.xml",
                    null, new HandoutMasterContentType());
            MasterHandoutSlideLoader handoutMasterSlideWriter
                    = new MasterHandoutSlideLoader(handoutMasterPart, context, igMasterHandoutSlide);
            handoutMasterSlideWriter.write(igMasterHandoutSlide);
            // The root relation is added in every mode, unlike the notes master and slide masters,
            // which add it only in mode 0.
            opcPackage.getRootPart().getRelationships().add(handoutMasterPart);

            IMasterTheme masterTheme
                    = ((MasterThemeManager) igMasterHandoutSlide.getThemeManager()).getTheme();
            writeTheme(opcPackage, masterTheme, context);
            handoutMasterPart.getRelationships().add((OpcPart) context.getThemeParts().get_Item(masterTheme));
        }
    }

    /**
     * Writes each distinct theme once, as theme{N}.xml, and records its part in the context's
     * theme parts map. Later calls with the same theme reuse that part, and a null theme is
     * ignored.
     */
    private static void writeTheme(OpcPackage opcPackage, IMasterTheme theme,
        DocumentContext context)
    {
        // The containsKey check is why masters sharing a theme, and the presentation's master
        // theme, produce only one part per theme.
        if (theme != null && !context.getThemeParts().containsKey(theme))
        {
            OpcPart themePart = opcPackage.createPart(
                    "/ppt/theme/theme{0}.xml",
                    new NumberProvider()
                    {
                        @Override
                        public String getDelegateId()
                        {
                            return System.identityHashCode(context)
                                    + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextThemeFileNumber()";
                        }

                        @Override
                        public int getNumber()
                        {
                            return context.nextThemeFileNumber();
                        }
                    }
                    , new ThemeContentType());
            ThemeWriter slideMasterThemeWriter = new ThemeWriter(themePart, context);
            slideMasterThemeWriter.write(theme);
            // The part is recorded only after the writer finishes, so a failure while writing
            // leaves no entry in the map.
            context.getThemeParts().addItem(theme, themePart);
        }
    }

    /**
     * Does the same for override themes, writing themeOverride{N}.xml into the context's package
     * with its own counter. It shares the theme parts map, so an override theme is written once.
     */
    static void writeThemeOverride(IOverrideTheme theme, final DocumentContext context)
    {
        // The package comes from the context rather than from an argument, so this must be called
        // while the context is the one bound to the package being built.
        if (theme != null && !context.getThemeParts().containsKey(theme))
        {
            OpcPart themePart = context.getPackage().createPart(
                    "/ppt/theme/themeOverride{0}.xml",
                    new NumberProvider()
                    {
                        @Override
                        public String getDelegateId()
                        {
                            return System.identityHashCode(context)
                                    + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextThemeOverrideFileNumber()";
                        }

                        @Override
                        public int getNumber()
                        {
                            return context.nextThemeOverrideFileNumber();
                        }
                    }
                    , new ThemeOverrideContentType());
            OverrideThemePart clrThemeOverride = new OverrideThemePart(themePart, context);
            clrThemeOverride.writeOverrideTheme(theme);
            context.getThemeParts().addItem(theme, themePart);
        }
    }

    /**
     * Adds ppt/vbaProject.bin, related from the root part, only when the presentation has a VBA
     * project and the format code is a macro format.
     */
    private void writeVbaProject(OpcPackage opcPackage, IPresentation presentation,
        int formatFlags)
    {
        boolean isMacroFormat;
        // Codes 1, 3 and 5 count as macro formats, matching the macro-enabled content types in
        // createSerializer. Every other code, including 6, does not.
        switch (formatFlags)
        {
            case 1:
            case 3:
            case 5:
                isMacroFormat = true;
                break;
            case 0:
            case 2:
            case 4:
            default:
                isMacroFormat = false;
                break;
        }

        // A VBA project on a presentation saved in a non-macro format is silently left out of the
        // package.
        if (presentation.getVbaProject() != null && isMacroFormat)
        {
            OpcPart vbaProjectPackagePart = opcPackage.createPart("/ppt/vbaProject.bin", null,
                new VbaProjectContentType());
            new VbaProjectWriter().write(vbaProjectPackagePart, presentation);
            opcPackage.getRootPart().getRelationships().add(vbaProjectPackagePart);
        }
    }

    /**
     * Writes ppt/tableStyles.xml from the presentation data's table styles and relates it from the
     * root part.
     */
    private void writeTableStyles(OpcPackage opcPackage, IPresentation presentation)
    {
        OpcPart tableStylesPackagePart
            = opcPackage.createPart("/ppt/tableStyles.xml", null, new TableStylesContentType());
        // PortionWriter writes the table styles data into the part through writeText.
        new PortionWriter(tableStylesPackagePart, context).writeText(
            ((Presentation) presentation).getPresentationData().getTableStyles());
        opcPackage.getRootPart().getRelationships().add(tableStylesPackagePart);
    }
}
