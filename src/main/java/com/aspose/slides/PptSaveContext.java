/*
 * Holds the shared state for writing a presentation into escher records: the source presentation,
 * the target document, save options, lookup maps for slides, layouts, masters and images, and the
 * containers currently being written. Shape ids come from a base picked by the kind of the current
 * container plus a running counter. Each allocation also updates the drawing-group totals and the
 * id cluster for the container's drawing id. So a slide or group container must be set, and that
 * cluster must exist, before allocateDrawingId is called. resolveGeometry fills or corrects a
 * SlideAtom's placeholder list by matching it against the static encoded table, which the
 * constructor turns into bit masks. Warnings reach the save options' callback only when one is
 * set.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.common.BitUtils;
import com.aspose.slides.common.SaveWarningMessage;
import com.aspose.slides.pa5e0ff62.arrays.ArgumentNullException;
import com.aspose.slides.runtime.arrays.InvalidOperationException;

final class PptSaveContext {
    private Presentation presentation;
    private com.aspose.slides.escher.PptDocument document;
    private ISaveOptions saveOptions;
    private List<PptDrawing> drawings = new List<PptDrawing>();
    /**
     * Groups image shape records by the image they show; addImageShape creates each list on the
     * image's first use.
     */
    private Dictionary<IPPImage, List<com.aspose.slides.escher.ImageShapeRecord>> imageShapes = new Dictionary<IPPImage, List<com.aspose.slides.escher.ImageShapeRecord>>();
    /**
     * Advanced only by nextSlideCount; it starts at 0, so the first call returns 1.
     */
    private long shapeCount = 0;
    /**
     * Running offsets added to the current base in nextGeometryIndex: layoutCounter serves
     * MainMasterContainer sheets, shapeCounter serves SlideContainer sheets and slideCounter
     * serves group containers; nothing in this class resets them between sheets.
     */
    private long layoutCounter = 0;
    private long shapeCounter = 0;
    private long reserved = 0;
    private long slideCounter = 0;
    private int idCounter = 0;
    /**
     * Id bases chosen by currentGeometryBase; BOTH_TYPE_FLAG is their sum, 3072.
     */
    private static final long MASTER_TYPE_FLAG = 1024;
    private static final long SHAPE_TYPE_FLAG = 2048;
    private static final long BOTH_TYPE_FLAG = SHAPE_TYPE_FLAG + MASTER_TYPE_FLAG;
    private static final long LAYOUT_TYPE_FLAG = 4096L;
    private com.aspose.slides.escher.SheetContainer slideContainer;
    private com.aspose.slides.escher.GroupContainer groupContainer;
    private com.aspose.slides.escher.DrawingRecord documentContainer;
    private final Dictionary<IMasterSlide, com.aspose.slides.escher.MainMasterContainer> masterIds = new Dictionary<IMasterSlide, com.aspose.slides.escher.MainMasterContainer>();
    private final Dictionary<ILayoutSlide, Long> layoutIds = new Dictionary<ILayoutSlide, Long>();
    private final Dictionary<ISlide, Long> slideIds = new Dictionary<ISlide, Long>();
    private Dictionary<com.aspose.slides.escher.SlideKey, ISlide> slideByKey = new Dictionary<com.aspose.slides.escher.SlideKey, ISlide>();
    /**
     * Flat pairs built once by buildGeometryTable: even slots hold an entry's placeholder mask,
     * odd slots its geom type and entry index.
     */
    private long[] geometryTable;
    private Dictionary<IMasterSlide, com.aspose.slides.escher.TextMasterStyleAtom[]> masterGeometry = new Dictionary<IMasterSlide, com.aspose.slides.escher.TextMasterStyleAtom[]>();
    /**
     * Only stored and returned here, with no logic of their own in this class.
     */
    private com.aspose.slides.escher.TextMasterStyleAtom[] currentGeometry = null;
    private com.aspose.slides.escher.TextMasterStyleAtom[] pendingGeometry = null;
    private PptShapeHandler currentHandler = null;
    private boolean insideGroup = false;
    private int counter = 0;
    private final Dictionary<Long, Long> idMap = new Dictionary<Long, Long>();
    public static final boolean DEBUG_ENABLED = false;
    // Each entry: geom type, flags (0x10 = matched against the inside argument, low four bits = placeholder count),
    // then that many placeholder types.
    private static byte[] geometryEncodingTable = new byte[] {
        0, 2, 15, 16,
        0, 2, 13, 14,
        1, 21, 1, 2, 7, 9, 8,
        1, 2, 13, 14,
        1, 2, 13, 21,
        1, 2, 13, 23,
        1, 2, 13, 20,
        1, 2, 13, 19,
        1, 2, 13, 18,
        2, 21, 3, 4, 7, 9, 8,
        2, 18, 3, 4,
        7, 1, 13,
        8, 3, 13, 14, 14,
        8, 3, 13, 14, 20,
        8, 3, 13, 20, 14,
        8, 3, 13, 14, 22,
        8, 3, 13, 22, 14,
        8, 3, 13, 14, 19,
        8, 3, 13, 19, 14,
        8, 3, 13, 14, 24,
        8, 3, 13, 24, 14,
        8, 3, 13, 22, 18,
        8, 3, 13, 19, 19,
        9, 3, 13, 14, 19,
        9, 3, 13, 19, 14,
        10, 4, 13, 14, 19, 19,
        10, 4, 13, 19, 19, 19,
        11, 4, 13, 19, 19, 19,
        11, 4, 13, 19, 19, 14,
        13, 4, 13, 19, 19, 14,
        14, 5, 13, 19, 19, 19, 19,
        15, 1, 19,
        16, 2, 13, 14,
        16, 5, 13, 14, 19, 14, 19,
        16, 3, 13, 19, 14,
        17, 2, 17, 18,
        18, 3, 17, 18, 20,
    };

    // Maps a placeholder type to its bit; type 0 has no bit
    private static long toBitFlag(int bitIndex) {
        if (bitIndex == 0) {
            return 0;
        }
        // The argument is narrowed to a byte first, then type t maps to bit t - 1, so 13 gives 1
        // << 12 = 4096 and 1 gives bit 0.
        int shift = (byte) bitIndex - 1;
        return shift > 0 ? 1 << shift : 1;
    }

    // Combines the eight placeholder types of the atom into one bit mask
    private long geometryMask(com.aspose.slides.escher.SlideAtom geom) {
        long mask = 0;
        // Assumes the atom exposes at least eight placeholder slots; zero slots add nothing to the
        // mask.
        for (int i = 0; i < 8; i++) {
            mask |= toBitFlag(geom.getPlaceholderTypes()[i]);
        }
        return mask;
    }

    private void loadGeometry(com.aspose.slides.escher.SlideAtom geom, int offset) {
        // Only the first count slots are overwritten; any slots past count keep their previous
        // values.
        int count = geometryEncodingTable[offset + 1] & 0xFF & 0x0F;
        for (int i = 0; i < count; i++) {
            geom.getPlaceholderTypes()[i] = geometryEncodingTable[offset + 2 + i] & 0xFF;
        }
    }

    boolean hasGeometry(com.aspose.slides.escher.SlideAtom geom) {
        for (int i = 0; i < 8; i++) {
            if (geom.getPlaceholderTypes()[i] != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no placeholders set, takes the first table entry whose type equals the atom's geom and
     * whose 0x10 flag equals inside, or throws if there is none. Otherwise it finds the entries
     * whose masks cover every placeholder bit plus the inside bit, and keeps those with the fewest
     * extra bits. One survivor also sets the atom's geom type. With several, the one matching the
     * current geom type wins, or it throws. With none, the atom is left unchanged.
     */
    void resolveGeometry(com.aspose.slides.escher.SlideAtom geom, boolean inside) {
        boolean hasGeom = hasGeometry(geom);
        // An atom with no placeholders and geom 16 is kept as it is, with no table lookup.
        if (!hasGeom && geom.getGeom() == 16) {
            return;
        }
        if (!hasGeom) {
            // no placeholder types set: take the first table entry for this geom type
            int matchOffset = geometryEncodingTable.length;
            // Java binds + before &, so the step is (2 + flags) & 0x0F; for an entry with flags
            // 0x13 that is 0x15 & 0x0F = 5, the type, flags and three placeholder bytes.
            for (int i = 0, length = geometryEncodingTable.length; i < length; i += 2 + (geometryEncodingTable[i + 1] & 0xFF) & 0x0F) {
                if ((geometryEncodingTable[i] & 0xFF) == geom.getGeom() &&
                        inside == ((geometryEncodingTable[i + 1] & 0xFF & 0x10) != 0)) {
                    matchOffset = i;
                    break;
                }
            }
            if (matchOffset < geometryEncodingTable.length) {
                loadGeometry(geom, matchOffset);
                return;
            }
            throw new InvalidOperationException("Have no matched Geom type for SlideAtom!");
        }
        // pick the entries covering the atom's placeholders with the fewest differing bits
        long targetMask = geometryMask(geom) & 0xFFFFFFFFL | (inside ? 0x80000000L : 0L);
        long minMask = 32L;
        List<Long> posIDs = new List<Long>();
        for (int i = 0, linesCount = geometryTable.length >> 1; i < linesCount; i++) {
            long geomMask = geometryTable[i * 2];
            // Skips entries missing any target bit: for target 0x0C and entry mask 0x04,
            // (0xFFFFFFFF - 0x04) & 0x0C = 0x08, so the entry is rejected.
            if ((0xFFFFFFFFL - (geomMask & 0xFFFFFFFFL) & (targetMask & 0xFFFFFFFFL)) != 0) {
                continue;
            }
            // The XOR counts the entry's extra bits; a 0x1C entry against target 0x0C costs 1.
            long complexity = BitUtils.countBits((targetMask & 0xFFFFFFFFL) ^ (geomMask & 0xFFFFFFFFL));
            // A strictly smaller cost drops earlier candidates; the following check then adds this
            // entry, and equal costs accumulate as ties.
            if ((minMask & 0xFFFFFFFFL) > (complexity & 0xFFFFFFFFL)) {
                posIDs = new List<Long>();
                minMask = complexity;
            }
            if ((complexity & 0xFFFFFFFFL) <= (minMask & 0xFFFFFFFFL)) {
                posIDs.addItem(geometryTable[(i * 2) + 1]);
            }
        }
        // 0xFFFF marks that no entry was chosen, and with zero candidates the method ends without
        // touching the atom.
        long matchedIndex = 0xFFFFL;
        long matchedGeom = 1;
        if (posIDs.size() == 1) {
            // The chosen pair's high 16 bits give the entry's position in the encoding table, and
            // its low 16 bits give its geom type.
            matchedIndex = (posIDs.get_Item(0) & 0xFFFFFFFFL) >> 16 & 0xFFFFL;
            matchedGeom = posIDs.get_Item(0) & 0xFFFFFFFFL & 0xFFFFL;
            geom.setGeom((int) matchedGeom);
        }
        if (posIDs.size() > 1) {
            for (int j = 0, size = posIDs.size(); j < size; j++) {
                if ((posIDs.get_Item(j) & 0xFFFFFFFFL & 0xFFFFL) == (geom.getGeom() & 0xFFFFFFFFL)) {
                    matchedIndex = (posIDs.get_Item(j) & 0xFFFFFFFFL) >> 16 & 0xFFFFL;
                    break;
                }
            }
            // Ties where no candidate has the atom's current geom type cannot be resolved.
            if ((matchedIndex & 0xFFFFFFFFL) == 0xFFFFL) {
                throw new InvalidOperationException();
            }
        }
        if ((matchedIndex & 0xFFFFFFFFL) < 0xFFFFL) {
            int searchOffset = 0;
            // Walks the variable-length encoding table from its start, skipping matchedIndex
            // entries to reach the byte offset that loadGeometry needs.
            while ((matchedIndex & 0xFFFFFFFFL) > 0) {
                searchOffset += 2 + (geometryEncodingTable[searchOffset + 1] & 0xFF) & 0x0F;
                matchedIndex--;
            }
            loadGeometry(geom, searchOffset);
        }
    }
    
    public PptSaveContext(Presentation presentation, com.aspose.slides.escher.PptDocument document) {
        // Only the presentation is checked for null; the document is stored as given.
        if (presentation == null) {
            throw new ArgumentNullException();
        }
        this.presentation = presentation;
        this.document = document;
        // Rebuilt per instance from the static encoding table.
        geometryTable = buildGeometryTable();
    }

    // Pairs per entry: placeholder mask with the 0x10 flag as bit 31, then geom type plus entry index << 16
    private static long[] buildGeometryTable() {
        final List list = new List();
        int index = 0;
        for (int i = 0, length = geometryEncodingTable.length; i < length; i += 2 + (geometryEncodingTable[i + 1] & 0xFF) & 0x0F) {
            // Moves the 0x10 flag to bit 31: 0x10 << 27 = 0x80000000.
            long packed = (long) (geometryEncodingTable[i + 1] & 0xFF & 0x10) << 27 & 0xFFFFFFFFL;
            int withExtra = geometryEncodingTable[i + 1] & 0xFF & 0x0F;
            for (int p = 0; p < withExtra; p++) {
                packed |= toBitFlag(geometryEncodingTable[i + 2 + p] & 0xFF);
            }
            list.addItem(packed);
            list.addItem((long) ((geometryEncodingTable[i] & 0xFF) + (index << 16)));
            index++;
        }
        final long[] table = new long[list.size()];
        for (int i = 0; i < table.length; i++) {
            table[i] = (Long) list.get(i);
        }
        return table;
    }

    public Presentation getPresentation() {
        return presentation;
    }

    public com.aspose.slides.escher.PptDocument getDocument() {
        return document;
    }

    public Dictionary<IMasterSlide, com.aspose.slides.escher.MainMasterContainer> getMasterIds() {
        return masterIds;
    }

    public Dictionary<ILayoutSlide, Long> getLayoutIds() {
        return layoutIds;
    }

    public Dictionary<ISlide, Long> getSlideIds() {
        return slideIds;
    }

    public ISaveOptions getSaveOptions() {
        return saveOptions;
    }

    public void setSaveOptions(ISaveOptions saveOptions) {
        this.saveOptions = saveOptions;
    }

    public List<PptDrawing> getDrawings() {
        return drawings;
    }

    public Dictionary<IPPImage, List<com.aspose.slides.escher.ImageShapeRecord>> getImageShapes() {
        return imageShapes;
    }

    public com.aspose.slides.escher.TextMasterStyleAtom[] getCurrentGeometry() {
        return currentGeometry;
    }

    public void setCurrentGeometry(com.aspose.slides.escher.TextMasterStyleAtom[] currentGeometry) {
        this.currentGeometry = currentGeometry;
    }

    public com.aspose.slides.escher.TextMasterStyleAtom[] getPendingGeometry() {
        return pendingGeometry;
    }

    public void setPendingGeometry(com.aspose.slides.escher.TextMasterStyleAtom[] pendingGeometry) {
        this.pendingGeometry = pendingGeometry;
    }

    public com.aspose.slides.escher.SheetContainer getSlideContainer() {
        return slideContainer;
    }

    public void setSlideContainer(com.aspose.slides.escher.SheetContainer slideContainer) {
        this.slideContainer = slideContainer;
    }

    public com.aspose.slides.escher.DrawingRecord getDocumentContainer() {
        return documentContainer;
    }

    public void setDocumentContainer(com.aspose.slides.escher.DrawingRecord documentContainer) {
        this.documentContainer = documentContainer;
    }

    public com.aspose.slides.escher.GroupContainer getGroupContainer() {
        return groupContainer;
    }

    public void setGroupContainer(com.aspose.slides.escher.GroupContainer groupContainer) {
        this.groupContainer = groupContainer;
    }

    public com.aspose.slides.escher.DrawingGroupRecord getDocumentAtom() {
        // Reaches the drawing group record through the document's record tree on every call;
        // nothing is cached.
        return this.document.getRecords().getDocumentRecord().getDrawingGroupContainer().getDrawingGroupRecord();
    }

    public Dictionary<com.aspose.slides.escher.SlideKey, ISlide> getSlideByKey() {
        return slideByKey;
    }

    public Dictionary<IMasterSlide, com.aspose.slides.escher.TextMasterStyleAtom[]> getMasterGeometry() {
        return masterGeometry;
    }

    public boolean isInsideGroup() {
        return insideGroup;
    }

    public void setInsideGroup(boolean insideGroup) {
        this.insideGroup = insideGroup;
    }

    /**
     * Pre-increments, so from a fresh context the first value is 1, and after setCounter(n) the
     * next value is n + 1.
     */
    public int nextCounter() {
        counter += 1;
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    /**
     * Separate from counter; also starts at 0 and returns 1 first.
     */
    public int nextIdCounter() {
        idCounter += 1;
        return idCounter;
    }

    public PptShapeHandler getCurrentHandler() {
        return currentHandler;
    }

    public void setCurrentHandler(PptShapeHandler currentHandler) {
        this.currentHandler = currentHandler;
    }

    public Dictionary<Long, Long> getIdMap() {
        return idMap;
    }

    public void addImageShape(com.aspose.slides.escher.ImageShapeRecord shape, IPPImage image) {
        List[] list = new List[1];
        // tryGetValue fills list[0] when the image already has an entry; otherwise a new list is
        // stored and filled.
        boolean create = !this.imageShapes.tryGetValue(image, list);
        if (create) {
            this.imageShapes.addItem(image, list[0] = new List<com.aspose.slides.escher.ImageShapeRecord>());
        }

        list[0].addItem(shape);
    }

    /**
     * Linear scan over the drawing group's id clusters; throws when none carries the given drawing
     * id, so the cluster must be created first.
     */
    public com.aspose.slides.escher.OfficeArtIdcl findIdclRecord(long dgId) {
        com.aspose.slides.escher.OfficeArtIdcl idcl = null;
        for (com.aspose.slides.escher.OfficeArtIdcl rec : getDocumentAtom().getFileDrawingGroup().getIdClusters())
        {
            if (rec.getDrawingId() == dgId)
            {
                idcl = rec;
                break;
            }
        }

        if (idcl == null) {
            throw new com.aspose.slides.pa5e0ff62.arrays.CultureException("There is no OfficeArtIDCL record for specified drawing ID.");
        }

        return idcl;
    }

    /**
     * Finds a drawing by id in insertion order, or appends a new one bound to this context, so
     * repeated ids share one PptDrawing.
     */
    public PptDrawing getOrCreateDrawing(int dg) {
        PptDrawing drawing = null;
        for (PptDrawing d : drawings) {
            if (d.getId() == dg) {
                drawing = d;
                break;
            }
        }

        if (drawing == null) {
            drawings.addItem(drawing = new PptDrawing(dg, this));
        }
        return drawing;
    }

    /**
     * Example: in a SlideContainer with no group and shapeCounter at 2, the id is 2048 + 2 = 2050;
     * the max shape id becomes 2051 and the cluster's current count becomes 2050 - 2048 + 1 = 3.
     */
    public long allocateDrawingId(boolean isGroup) {
        long id = nextGeometryIndex();
        // Group allocations also raise the container's and the drawing group's saved shape counts
        // by one.
        if (isGroup) {
            getDocumentContainer().setShapeCount(getDocumentContainer().getShapeCount() + 1);
            getDocumentAtom().getFileDrawingGroup()
                .setSavedShapeCount(getDocumentAtom().getFileDrawingGroup().getSavedShapeCount() + 1);
        }

        getDocumentContainer().setLastShapeId(id);
        getDocumentAtom().getFileDrawingGroup()
            .setMaxShapeId((id & 0xFFFFFFFFL) + 1);
        // The base is computed again after nextGeometryIndex, and it matches as long as the
        // containers have not changed in between.
        findIdclRecord(getDocumentContainer().getDrawingId()).setCurrentShapeCount((id & 0xFFFFFFFFL) - (currentGeometryBase() & 0xFFFFFFFFL) + 1);

        return id;
    }

    public long createIdclRecord() {
        // The new drawing id is the cluster count plus one, so with two clusters it returns 3, and
        // the new cluster starts with a shape count of 0.
        long dgid = getDocumentAtom().getFileDrawingGroup().getIdClusters().size() & 0xFFFFFFFFL;
        dgid += 1;
        getDocumentAtom().getFileDrawingGroup().setIdClusterCount(getDocumentAtom().getFileDrawingGroup().getIdClusterCount() + 1);
        com.aspose.slides.escher.OfficeArtIdcl idcl = new com.aspose.slides.escher.OfficeArtIdcl(dgid, 0);
        getDocumentAtom().getFileDrawingGroup().getIdClusters().addItem(idcl);
        return dgid;
    }

    public long nextSlideCount() {
        // Pre-increments and returns the new value.
        return this.shapeCount += 1;
    }

    /**
     * The base and counter come from the innermost kind: a set group container wins over the sheet
     * container, and a missing or unknown container throws.
     */
    private long nextGeometryIndex() {
        long id;
        long geomBase = currentGeometryBase();
        if (getGroupContainer() != null) {
            id = (geomBase & 0xFFFFFFFFL) + (slideCounter++);
        } else if (getSlideContainer() != null) {
            if (getSlideContainer() instanceof com.aspose.slides.escher.MainMasterContainer) {
                id = (geomBase & 0xFFFFFFFFL) + (layoutCounter++);
            } else if (getSlideContainer() instanceof com.aspose.slides.escher.SlideContainer) {
                id = (geomBase & 0xFFFFFFFFL) + (shapeCounter++);
            } else {
                throw new InvalidOperationException();
            }
        } else {
            throw new InvalidOperationException();
        }
        return id;
    }

    /**
     * Searches the master list, then the slide list, then the notes list; the first hit wins, and
     * null means no list holds the id.
     */
    public com.aspose.slides.escher.SlidePersistRecord findOfficeArtRecord(long id) {
        com.aspose.slides.escher.SlidePersistRecord record = null;
        com.aspose.slides.escher.DocumentRecord phase = this.document.getRecords().getDocumentRecord();

        record = lookupInContainer(id, phase.getMasterList());
        if (record != null) return record;

        record = lookupInContainer(id, phase.getSlideList());
        if (record != null) return record;

        record = lookupInContainer(id, phase.getNotesList());
        if (record != null) return record;

        return null;
    }

    public com.aspose.slides.escher.SlidePersistRecord lookupInContainer(long id, com.aspose.slides.escher.SlideListRecord slideC) {
        if (slideC != null) {
            return slideC.getPersistEntries().findById(id);
        }

        return null;
    }

    private long currentGeometryBase() {
        long geomBase = 0;

        // Inside a group, the base is 3072 with no sheet container set and 4096 with one set.
        if (getGroupContainer() != null) {
            geomBase = getSlideContainer() == null ? BOTH_TYPE_FLAG : LAYOUT_TYPE_FLAG;
        } else if (getSlideContainer() != null) {
            if (getSlideContainer() instanceof com.aspose.slides.escher.MainMasterContainer) {
                geomBase = MASTER_TYPE_FLAG;
            } else if (getSlideContainer() instanceof com.aspose.slides.escher.SlideContainer) {
                geomBase = SHAPE_TYPE_FLAG;
            } else {
                throw new InvalidOperationException();
            }
        } else {
            throw new InvalidOperationException();
        }

        return geomBase;
    }

    void warnWithCallback(String message, int argument) {
        // Without options or a callback, the warning is dropped silently.
        if (getSaveOptions() == null || getSaveOptions().getWarningCallback() == null) {
            return;
        }

        SaveWarningMessage warning = new SaveWarningMessage(message, argument);
        warning.sendWarning(getSaveOptions().getWarningCallback());
    }
}
