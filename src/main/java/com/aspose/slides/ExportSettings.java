/*
 * Holds the per-slide state used while writing one presentation slide into a binary record tree.
 * Construction gives the slide a type code, registers the instance with the shared
 * PresentationContext, and links related cached settings (layout, master, notes) as children keyed
 * by type code. The slide's record container, its persist-directory entry and an extra drawing
 * container are built lazily on the first call to getDomSlide, getExtraData or getMapper, or are
 * taken from another instance by inheritFrom. Shapes are recorded through addShape, which fills a
 * list and a context-wide index, and through registerShape, which fills a per-instance map and
 * appends solver records. The remaining helpers are created on first use.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.NotImplementedException;

final class ExportSettings {
    private boolean processed;
    /**
     * Starts at 0 from the constructor and changes only through setLevel.
     */
    private int level;
    private boolean hidden;
    /**
     * Holds an empty Nullable until setFlagSet stores a value.
     */
    private com.aspose.slides.ms.System.Nullable<Boolean> flagSet = new com.aspose.slides.ms.System.Nullable<Boolean>();
    private SlideOwner owner;
    private PresentationContext context;
    private SlideDrawer drawer;
    private BaseSlide slide;
    /**
     * Type code set by detectSlideType; it selects the record kind built in createDomSlide and the
     * result of isTemplateType, and it stays 0 if the slide matches none of the checked classes.
     */
    private int slideType;
    /**
     * domSlide and extraData are either built together by createDomSlide or taken together by
     * inheritFrom.
     */
    private com.aspose.slides.internal.metafile4.ContainerRecord domSlide;
    private com.aspose.slides.internal.metafile4.OfficeArtContainer extraData;
    private SlideMapper mapper;
    /**
     * Keyed by slide type code, so at most one related slide is held per code, for example key 6
     * for a slide's notes slide.
     */
    private final IGenericDictionary<Integer, ExportSettings> childSlides = new Dictionary<Integer, ExportSettings>();
    /**
     * Keyed by the shape object itself and filled only by registerShape.
     */
    private IGenericDictionary<Object, ShapeExportContext> shapeMap = new Dictionary<Object, ShapeExportContext>();
    private List<ShapeExportContext> shapes = new List<ShapeExportContext>();
    private List<PlaceholderLayoutItem> effects = new List<PlaceholderLayoutItem>();
    private com.aspose.slides.internal.metafile4.SlideDataRecord slideData;
    private com.aspose.slides.internal.metafile4.NotesInfoRecord notesInfo;
    private com.aspose.slides.internal.metafile4.PersistIdRef slideRef;
    /**
     * -1 means no index has been assigned yet.
     */
    private int cacheIndex = -1;
    /**
     * Becomes true only in inheritFrom.
     */
    private boolean loaded = false;
    private com.aspose.slides.internal.metafile4.PendingState pendingState = null;
    private com.aspose.slides.internal.markup.LayoutStateHolder layoutState = null;
    private List<ExportSettings> linkedSlides;
    private SlotEntry[] slots;
    private SlideInfo info;
    private BaseSlide parentSlide = null;
    
    /**
     * slide and context must be assigned before initialize. detectSlideType reads both and
     * registers this instance with the context. linkRelatedSlides may then construct a further
     * ExportSettings for a notes slide.
     */
    ExportSettings(BaseSlide slide, PresentationContext context) {
        this.slide = slide;
        this.context = context;
        setHidden(false);
        setProcessed(false);
        setLevel(0);
        initialize();
    }

    final long getTimestamp(boolean b) {
        return context.getTimestamp(b);
    }

    /**
     * Calling the parent's getters makes the parent create its own records first if it has none,
     * and this instance then refers to the same domSlide and extraData objects. A null parent
     * changes nothing, not even loaded.
     */
    final void inheritFrom(ExportSettings parent) {
        if (parent == null) return;
        
        this.domSlide = parent.getDomSlide();
        this.extraData = parent.getExtraData();
  
        this.loaded = true;
    }

    /**
     * Contexts whose shape is null are skipped entirely. Otherwise the context is stored in
     * shapeMap under its shape, and two records are appended to its trailing solver container in a
     * fixed order: a new SolverRecord, then a ContextRecord carrying the presentation context's
     * id.
     */
    final void registerShape(ShapeExportContext shapeContext) {
        if (shapeContext.getShape() == null)
            return;

        shapeMap.addItem(shapeContext.getShape(), shapeContext);
        com.aspose.slides.internal.metafile4.EscherSolverContainerRecord solver = shapeContext.getTrailingEntry();
        solver.addChild(new com.aspose.slides.internal.metafile4.SolverRecord());
        com.aspose.slides.internal.metafile4.ContextRecord record = new com.aspose.slides.internal.metafile4.ContextRecord();
        record.setValue(context.getContextId());
        solver.addChild(record);
    }

    /**
     * Type detection, which also registers this instance with the context, runs before related
     * slides are linked.
     */
    private void initialize() {
        detectSlideType();
        linkRelatedSlides();
    }

    /**
     * The checks are separate ifs rather than else-ifs, so a slide that is an instance of several
     * checked classes gets the code of the last match. A layout gets 2 when the context allows
     * rendering and 3 otherwise, and createDomSlide later uses that to choose between a
     * MediaRecord and a SlideRecord. The mapper is created here for every instance, after
     * registration.
     */
    private void detectSlideType() {
        // Type codes: 0 master, 2/3 layout, 4 slide, 5 notes master, 6 notes, 7 handout master.
        if (com.aspose.slides.internal.util.TypeHelper.isInstanceOf(slide, MasterSlide.class))
            slideType = 0;
        if (com.aspose.slides.internal.util.TypeHelper.isInstanceOf(slide, Slide.class))
            slideType = 4;
        if (com.aspose.slides.internal.util.TypeHelper.isInstanceOf(slide, LayoutSlide.class)) {
            slideType = 3;
            if (isRenderAllowed())
                slideType = 2;
        }
        if (com.aspose.slides.internal.util.TypeHelper.isInstanceOf(slide, MasterNotesSlide.class))
            slideType = 5;
        if (com.aspose.slides.internal.util.TypeHelper.isInstanceOf(slide, NotesSlide.class))
            slideType = 6;
        if (com.aspose.slides.internal.util.TypeHelper.isInstanceOf(slide, MasterHandoutSlide.class))
            slideType = 7;

        context.registerSlide(this);
        mapper = new SlideMapper(this);
    }

    /**
     * Returns null for a null slide or for one missing from the context's slide cache. On a hit,
     * the cached settings are also stored as a child of this instance under their own type code,
     * so a cached master lands under key 0 and a cached slide under key 4.
     */
    private ExportSettings findCachedSlide(BaseSlide slide) {
        ExportSettings result;

        if (slide == null)
            return null;

        if (context.getSlideCache().containsKey(slide)) {
            getChildSlides().addItem(
                (result = (ExportSettings) context.getSlideCache().get_Item(slide)).getSlideType(), 
                result
            );
            return result;
        }

        return null;
    }

    /**
     * Each block tests one slide kind with asType, which yields null for other kinds, so only the
     * blocks whose type the slide has do anything.
     */
    private void linkRelatedSlides() {
        {
            LayoutSlide layout = com.aspose.slides.internal.util.TypeHelper.asType(slide, LayoutSlide.class);

            if (layout != null) {
                // A layout does not keep its master as a child. Instead the cached master receives
                // this layout in its linked list, and nothing happens if the master is not cached.
                ExportSettings master = findCachedSlide((MasterSlide) layout.getMasterSlide());
                
                if (master != null)
                    master.getLinkedSlides().addItem(this);
            }
        }
        {
            Slide slide1 = com.aspose.slides.internal.util.TypeHelper.asType(slide, Slide.class);

            if (slide1 != null) {
                // The layout and its master are looked up only so they are added as children; the
                // return values are ignored.
                findCachedSlide((LayoutSlide) slide1.getLayoutSlide());
                findCachedSlide((MasterSlide) slide1.getLayoutSlide().getMasterSlide());
                if (slide1.getNotesSlideManager().getNotesSlide() != null) {
                    // A notes slide is not looked up in the cache. It gets a new ExportSettings,
                    // whose own constructor registers and links it, and it is stored under key 6.
                    ExportSettings cache = new ExportSettings((BaseSlide) slide1.getNotesSlideManager().getNotesSlide(), context);
                    getChildSlides().addItem(6, cache);
                }
            }
        }
        {
            MasterNotesSlide mNotesSlide = com.aspose.slides.internal.util.TypeHelper.asType(slide, MasterNotesSlide.class);

            if (mNotesSlide != null) {
                // Notes masters and handout masters always link to the presentation's first
                // master, at index 0.
                findCachedSlide((MasterSlide) mNotesSlide.getPresentation().getMasters().get_Item(0));
            }
        }
        {
            NotesSlide notesSlide = com.aspose.slides.internal.util.TypeHelper.asType(slide, NotesSlide.class);

            if (notesSlide != null) {
                // A notes slide links whatever settings the context reports as current, under that
                // instance's type code, and then links its parent slide if that slide is cached.
                ExportSettings parent = getContext().getCurrentSlideSettings();
                
                if (parent != null)
                    getChildSlides().addItem(parent.getSlideType(), parent);

                findCachedSlide((Slide) notesSlide.getParentSlide());
            }
        }
        {
            MasterHandoutSlide mHandoutSlide = com.aspose.slides.internal.util.TypeHelper.asType(slide, MasterHandoutSlide.class);

            if (mHandoutSlide != null) {
                findCachedSlide((MasterSlide) mHandoutSlide.getPresentation().getMasters().get_Item(0));
            }
        }
    }

    /**
     * Needs domSlide to be set, so it runs only at the end of createDomSlide. It attaches a new
     * ContainerBuilder to domSlide and puts a fresh OfficeArtContainer in the builder's items;
     * that container becomes extraData and is initialized. Both are marked modified.
     */
    private void setupExtraData() {
        
        domSlide.setModified(true);
        com.aspose.slides.internal.metafile4.ContainerBuilder containerBuilder = new com.aspose.slides.internal.metafile4.ContainerBuilder();
        domSlide.addContainer(containerBuilder);
        extraData = new com.aspose.slides.internal.metafile4.OfficeArtContainer();
        containerBuilder.getItems().addItem(extraData);

        extraData.setModified(true);
        extraData.initialize();
    }

    /**
     * Builds the record for slideType, registers it with the context's persist directory, then
     * adds the extra container. Each case first checks that the slide really has the class the
     * code claims and throws ArgumentException if not. A code with no case, such as 1, throws
     * NotImplementedException. Codes 0, 2, 3 and 4 set slideData, 5 and 6 set notesInfo, and 7
     * sets neither.
     */
    private void createDomSlide() {
        Object tmp = null;

        switch (slideType) {
            case 0:
                if ((MasterSlide) com.aspose.slides.internal.util.TypeHelper.asType(slide, MasterSlide.class) == null)
                    throw new ArgumentException("[!] The source DOM slide doesn't correspond to the declared type.");
                domSlide = new com.aspose.slides.internal.metafile4.MediaRecord();
                domSlide.setModified(true);

                // Masters and render-allowed layouts both become MediaRecords, registered as
                // master records under the slide's persist id.
                long slideId = ((MasterSlide) slide).getPersistInfo().getId();
                slideRef = context.getPersistDirectory().addMasterRecord((com.aspose.slides.internal.metafile4.MediaRecord) domSlide, slideId);
                slideData = ((com.aspose.slides.internal.metafile4.MediaRecord) domSlide).getSlideData();
                break;
            case 2:
                if ((LayoutSlide) com.aspose.slides.internal.util.TypeHelper.asType(slide, LayoutSlide.class) == null)
                    throw new ArgumentException("[!] The source DOM slide doesn't correspond to the declared type.");
                domSlide = new com.aspose.slides.internal.metafile4.MediaRecord();
                domSlide.setModified(true);

                slideId = ((LayoutSlide) slide).getPersistInfo().getId();
                slideRef = context.getPersistDirectory().addMasterRecord((com.aspose.slides.internal.metafile4.MediaRecord) domSlide, slideId);
                slideData = ((com.aspose.slides.internal.metafile4.MediaRecord) domSlide).getSlideData();
                break;
            case 3:
                if ((LayoutSlide) com.aspose.slides.internal.util.TypeHelper.asType(slide, LayoutSlide.class) == null)
                    throw new ArgumentException("[!] The source DOM slide doesn't correspond to the declared type.");
                // A layout without render permission is stored as a SlideRecord but is still
                // registered through addMasterRecord.
                domSlide = new com.aspose.slides.internal.metafile4.SlideRecord();
                domSlide.setModified(true);

                slideId = ((LayoutSlide) slide).getPersistInfo().getId();
                slideRef = context.getPersistDirectory().addMasterRecord((com.aspose.slides.internal.metafile4.SlideRecord) domSlide, slideId);
                slideData = ((com.aspose.slides.internal.metafile4.SlideRecord) domSlide).getSlideData();
                break;
            case 4:
                Slide slideObj = com.aspose.slides.internal.util.TypeHelper.asType(slide, Slide.class);

                if (slideObj == null)
                    throw new ArgumentException("[!] The source DOM slide doesn't correspond to the declared type.");
                domSlide = new com.aspose.slides.internal.metafile4.SlideRecord();
                domSlide.setModified(true);

                // Ordinary slides take their id from getSlidePersistInfo and register through
                // addSlideRecord.
                slideId = slideObj.getSlidePersistInfo().getId();
                slideRef = context.getPersistDirectory().addSlideRecord((com.aspose.slides.internal.metafile4.SlideRecord) domSlide, slideId);
                slideData = ((com.aspose.slides.internal.metafile4.SlideRecord) domSlide).getSlideData();
                break;
            case 5:
                if ((MasterNotesSlide) com.aspose.slides.internal.util.TypeHelper.asType(slide, MasterNotesSlide.class) == null)
                    throw new ArgumentException("[!] The source DOM master notes slide doesn't correspond to the declared type.");
                domSlide = new com.aspose.slides.internal.metafile4.NotesRecord();
                domSlide.setModified(true);

                // The notes master reference is built by hand with the fixed persist id 1. It is
                // added to the persist table and pointed at the registered record, and that id is
                // written to the document atom as the notes master id.
                slideRef = new com.aspose.slides.internal.metafile4.PersistIdRef(null);
                slideRef.setPersistId(1L);
                context.getPersistTable().getReferences().add(slideRef);
                slideRef.setReference(context.getPersistDirectory().registerRecord((com.aspose.slides.internal.metafile4.NotesRecord) domSlide));
                context.getPersistDirectory().getDocument().getDocumentAtom().setNotesMasterId(slideRef.getPersistId());
                notesInfo = ((com.aspose.slides.internal.metafile4.NotesRecord) domSlide).getNotesInfo();
                break;
            case 6:
                if ((NotesSlide) com.aspose.slides.internal.util.TypeHelper.asType(slide, NotesSlide.class) == null)
                    throw new ArgumentException("[!] The source DOM notes slide doesn't correspond to the declared type.");
                domSlide = new com.aspose.slides.internal.metafile4.NotesRecord();
                domSlide.setModified(true);

                // Notes slides get their reference from addNotesRecord, with no id passed.
                slideRef = context.getPersistDirectory().addNotesRecord((com.aspose.slides.internal.metafile4.NotesRecord) domSlide);
                notesInfo = ((com.aspose.slides.internal.metafile4.NotesRecord) domSlide).getNotesInfo();
                break;

            case 7:
                if ((MasterHandoutSlide) com.aspose.slides.internal.util.TypeHelper.asType(slide, MasterHandoutSlide.class) == null)
                    throw new ArgumentException("[!] The source DOM master handout slide doesn't correspond to the declared type.");
                domSlide = new com.aspose.slides.internal.metafile4.HandoutMasterRecord();
                domSlide.setModified(true);

                // Follows the same manual steps as the notes master, using the fixed persist id 2
                // and the handout master id field.
                slideRef = new com.aspose.slides.internal.metafile4.PersistIdRef(null);
                slideRef.setPersistId(2L);
                context.getPersistTable().getReferences().add(slideRef);
                slideRef.setReference(context.getPersistDirectory().registerRecord((com.aspose.slides.internal.metafile4.HandoutMasterRecord) domSlide));
                context.getPersistDirectory().getDocument().getDocumentAtom().setHandoutMasterId(slideRef.getPersistId());
                break;
            default:
                throw new NotImplementedException("[!] Unknown type of serialized slide.");
        }

        setupExtraData();
    }

    /**
     * Every context is appended to shapes, including one with a null shape. A non-null shape is
     * also put into the context-wide shape index by internal id, so when two contexts share an id
     * the later call replaces the earlier entry.
     */
    final void addShape(ShapeExportContext shapeContext) {
        shapes.addItem(shapeContext);

        Shape shape = shapeContext.getShape();

        if (shape != null) {
            if (!getContext().getShapeIndex().containsKey(shape.getInternalId()))
                getContext().getShapeIndex().addItem(shape.getInternalId(), shapeContext);
            else
                getContext().getShapeIndex().set_Item(shape.getInternalId(), shapeContext);
        }
    }

    final PresentationContext getContext() {
        return context;
    }

    final BaseSlide getSlide() {
        return slide;
    }

    final int getSlideType() {
        return slideType;
    }

    /**
     * The first call builds the records, and later calls return the same object.
     */
    final com.aspose.slides.internal.metafile4.ContainerRecord getDomSlide() {
        if (domSlide == null)
            createDomSlide();
        return domSlide;
    }

    /**
     * A null extraData triggers createDomSlide, which builds domSlide and extraData together.
     */
    final com.aspose.slides.internal.metafile4.OfficeArtContainer getExtraData() {
        if (extraData == null)
            createDomSlide();
        return extraData;
    }

    /**
     * mapper is already set during construction by detectSlideType.
     */
    final SlideMapper getMapper() {
        if (mapper == null)
            createDomSlide();
        return mapper;
    }

    public final IGenericDictionary<Integer, ExportSettings> getChildSlides() {
        return childSlides;
    }

    public final IGenericDictionary<Object, ShapeExportContext> getShapeMap() {
        return shapeMap;
    }

    public final List<ShapeExportContext> getShapes() {
        return shapes;
    }

    final com.aspose.slides.internal.metafile4.SlideDataRecord getSlideData() {
        return slideData;
    }

    final com.aspose.slides.internal.metafile4.NotesInfoRecord getNotesInfo() {
        return notesInfo;
    }

    final com.aspose.slides.internal.metafile4.PersistIdRef getSlideRef() {
        return slideRef;
    }

    final int getCacheIndex() {
        return cacheIndex;
    }

    /**
     * Allocates a nine-slot array on the first call and returns that same array afterwards.
     */
    final SlotEntry[] getSlots() {
        return slots != null ? slots : (slots = new SlotEntry[9]);

    }

    final List<PlaceholderLayoutItem> getEffects() {
        return effects;
    }

    final List<ExportSettings> getLinkedSlides() {
        return linkedSlides != null ? linkedSlides : (linkedSlides = new List<ExportSettings>());
    }

    final boolean isProcessed() {
        return processed;
    }

    final void setProcessed(boolean value) {
        processed = value;
    }

    /**
     * Assigns at most once, because a non-negative index is kept. Only type codes 0 and 1 draw
     * from the context: a master's first call takes nextCacheIndex() and repeat calls keep that
     * value, while other types stay at -1.
     */
    final void resolveCacheIndex() {
        if (cacheIndex >= 0)
            return;

        if (slideType == 0 || slideType == 1)
            cacheIndex = getContext().nextCacheIndex();
    }

    /**
     * Returns null when no child was stored under this type code.
     */
    final ExportSettings getChildSlide(int index) {
        if (childSlides.containsKey(index))
            return childSlides.get_Item(index);
        return null;
    }

    /**
     * Built on the first call with the context's render options and a null third argument.
     */
    final SlideDrawer getDrawer() {
        return drawer != null
            ? drawer
            : (drawer = new SlideDrawer(slide, context.getRenderOptions(), null));
    }

    final SlideInfo getInfo() {
        return info != null ? info : (info = SlideInfo.create(slide));
    }

    /**
     * True for every type code except 4 (ordinary slide) and codes outside the list, so notes
     * slides count as well.
     */
    final boolean isTemplateType() {
        switch (slideType) {
            case 0:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
                return true;

            default:
                return false;
        }
    }

    final boolean isLoaded() {
        return loaded;
    }

    final int getLevel() {
        return level;
    }

    final void setLevel(int value) {
        level = value;
    }

    final com.aspose.slides.internal.metafile4.PendingState getPendingState() {
        // Created on the first call and reused afterwards.
        if (pendingState == null)
            pendingState = new com.aspose.slides.internal.metafile4.PendingState();
        return pendingState;
    }

    final BaseSlide getParentSlide() {
        return parentSlide;
    }

    /**
     * detectSlideType reads this during construction, so the context's setting at that moment
     * fixes a layout's type code.
     */
    final boolean isRenderAllowed() {
        return context.isRenderAllowed();
    }

    final boolean isHidden() {
        return hidden;
    }

    final void setHidden(boolean value) {
        hidden = value;
    }

    /**
     * Both the getter and the setter go through copy() instead of handing over the held Nullable,
     * and setFlagSet throws NullPointerException if given null.
     */
    final com.aspose.slides.ms.System.Nullable<Boolean> getFlagSet() {
        return flagSet.copy();
    }

    final void setFlagSet(com.aspose.slides.ms.System.Nullable<Boolean> value) {
        flagSet = value.copy();
    }

    final com.aspose.slides.internal.markup.LayoutStateHolder getLayoutState() {
        // Created on the first call and reused afterwards.
        if (layoutState == null)
            layoutState = new com.aspose.slides.internal.markup.LayoutStateHolder();
        return layoutState;
    }

    final SlideOwner getOwner() {
        return owner;
    }

    final void setOwner(SlideOwner value) {
        owner = value;
    }    
}
