/*
 * Reads and writes a notes master slide part. On read, it scans the XML reader for notesMaster
 * elements, builds a NotesMasterData from each, and applies to the slide, in order, the theme, the
 * slide content, the notes text style and the shapes and placeholders. On write, it first
 * registers the slide in the relations. It then fills a new NotesMasterData from the slide's
 * content, theme, notes style and shapes, and writes it as a notesMaster element between
 * beginWrite and endWrite.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.DelegateInvoker;
import com.aspose.slides.internal.xml.XmlPartReader;
import com.aspose.slides.internal.xmlparser.NotesMasterData;
import com.aspose.slides.internal.xmlparser.NotesStyleData;

class MasterNotesSlideSerializer extends SerializerBase {

    final void readNotesMaster(IMasterNotesSlide slide) {
        readChildElements(new String[0]);

        // Only element nodes (type 1) named notesMaster are handled; every other node is read past
        // and ignored until the reader is exhausted.
        while (getReader().read()) {
            if (getReader().getNodeType() == 1) {
                if ("notesMaster".equals(getReader().getName())) {
                    NotesMasterData notesData = new NotesMasterData(getReader());
                    StyleDataApplier.applyThemeData(slide.getThemeManager(), notesData.getThemeData());
                    //theme
                    readThemeData(slide.getThemeManager());

                    // A MasterTheme built from the presentation is installed and applied only when
                    // no override theme is enabled yet, so an existing override is left untouched.
                    if (!slide.getThemeManager().isOverrideThemeEnabled()) {
                        slide.getThemeManager().setOverrideTheme(new MasterTheme((ChartGroupParent) slide.getPresentation()));
                        applyThemeOverride(slide.getThemeManager());
                    }


                    //slide
                    SlideContentLoader.parseSlideData(slide, notesData.getSlideData(), createDataReader());
                    //addStyle
                    NotesStyleData notesStyle = notesData.getNotesStyle();
                    TextStyleConverter.applyStyleData(slide.getNotesStyle(), notesStyle, getStyleRegistry());

                    //applyNotesMasterData
                    applyNotesMasterData(slide, notesData);
                }
            }
        }
        // endRead runs only after the loop has consumed the whole reader.
        endRead();
    }

    private void applyNotesMasterData(final IMasterNotesSlide notesSlide, NotesMasterData notesData) {
        // The cast requires the concrete MasterNotesSlide type; any other IMasterNotesSlide
        // implementation fails here with a ClassCastException.
        NotesMasterShapes dest = ((MasterNotesSlide) notesSlide).getNotesMasterShapes();

        dest.setShapes(notesData.getShapes());
        dest.setPlaceholders(notesData.getPlaceholders());
    }

    final void writeNotesMaster(final IMasterNotesSlide slide) {
        beginWrite();

        final NotesMasterData notesData = new NotesMasterData();

        // The slide is added to the relations before any content is collected, so the entry exists
        // while slide data, theme and style are gathered.
        getRelations().getSlides().addItem(slide, createMasterEntry());
        // slide
        SlideContentLoader.loadSlideData(slide, notesData.getSlideData(), createDataWriter());
        // theme
        StyleDataApplier.collectThemeData(slide.getThemeManager(), notesData.getThemeData());
        // addStyle
        TextStyleConverter.collectStyleData(slide.getNotesStyle(), new DelegateInvoker() {
            @Override
            public String getDelegateId() {
                // The id starts with the identity hash of this particular notesData, which ties
                // the delegate to this write call's data object.
                return System.identityHashCode(notesData) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesMasterElementData.AddNotesStyle()";
            }

            public NotesStyleData getNotesStyle() {
                // Each call to this method invokes notesData.addNotesStyle again.
                return notesData.addNotesStyle();
            }

            @Override
            public Object invoke() {
                return getNotesStyle();
            }
        }, getRelations());
        // collectNotesMasterData
        collectNotesMasterData(slide, notesData);

        // The collected data is written under the current part name as a notesMaster element, with
        // null as the first argument.
        notesData.write(null, getPartName(), "notesMaster");

        endWrite();
    }

    private void collectNotesMasterData(IMasterNotesSlide notesSlide, NotesMasterData notesData) {
        // Like the read side, this needs the concrete MasterNotesSlide type to reach its
        // NotesMasterShapes.
        NotesMasterShapes src = ((MasterNotesSlide) notesSlide).getNotesMasterShapes();

        notesData.setShapes(src.getShapes());
        notesData.setPlaceholders(src.getPlaceholders());
    }


    public MasterNotesSlideSerializer(XmlPartReader reader, ShapeContext notesSlideObject) {
        super(reader, notesSlideObject);
    }

    public MasterNotesSlideSerializer(XmlPartReader reader, ExportContext exportContext, IBaseSlide notesReal) {
        super(reader, exportContext, notesReal);
    }
}
