/*
 * Loads and saves a binary presentation held in a compound file. Loading checks the format, keeps
 * the two summary streams as raw bytes, and stops early for an encrypted file. Otherwise it reads
 * pictures and signature streams, then walks from the current user stream's edit offset through
 * each user edit and its persist directory to gather the live records into a RecordContext. Saving
 * runs the other way: it fixes the edit offsets, then writes pictures, the record stream, the
 * summary streams, the current user stream and any signatures into the container's root storage.
 * The static helpers inspect a container's root entries and edit records without building a
 * document.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.ILoadOptions;
import com.aspose.slides.IWarningCallback;
import com.aspose.slides.IWarningInfo;
import com.aspose.slides.InvalidPasswordException;
import com.aspose.slides.PptCorruptFileException;
import com.aspose.slides.PptException;
import com.aspose.slides.PptReadException;
import com.aspose.slides.PptUnsupportedFormatException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.compoundfile.CompoundFile;
import com.aspose.slides.internal.compoundfile.DirectoryEntry;
import com.aspose.slides.internal.compoundfile.StorageEntry;
import com.aspose.slides.internal.compoundfile.StreamEntry;
import com.aspose.slides.internal.pptcore.ExceptionReporter;
import com.aspose.slides.internal.pptcore.LittleEndian;
import com.aspose.slides.internal.pptcore.SignatureWarningInfo;
import com.aspose.slides.internal.pptcore.WarningAbortException;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.streams.BinaryReader;
import com.aspose.slides.internal.streams.BinaryWriter;
import com.aspose.slides.internal.streams.MemoryStream;
import com.aspose.slides.internal.streams.Stream;
import com.aspose.slides.internal.text.UnicodeEncoding;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringExtensions;

import java.util.Iterator;

public final class PptDocument
{
    /**
     * Raw bytes of each stream found under the signature storage; null when none were found, and
     * save writes the storage only when this list is non-empty.
     */
    private List<byte[]> signatures;

    public final byte[] getSummaryInformation() {
        return summaryInformation;
    }

    public final void setSummaryInformation(byte[] value) {
        summaryInformation = value;
    }

    /**
     * Raw stream bytes, filled in on load even for encrypted files and written back by save only
     * when non-null; the same holds for the document summary field.
     */
    private byte[] summaryInformation;

    public final byte[] getDocumentSummaryInformation() {
        return documentSummaryInformation;
    }

    public final void setDocumentSummaryInformation(byte[] value) {
        documentSummaryInformation = value;
    }

    private byte[] documentSummaryInformation;

    public final PictureStore getPictures() {
        return pictures;
    }

    private PictureStore pictures;

    public final CurrentUserRecord getCurrentUser() {
        return currentUser;
    }

    private CurrentUserRecord currentUser;

    public final RecordContext getRecordContext() {
        return recordContext;
    }

    private RecordContext recordContext;

    public final List<byte[]> getSignatures() {
        return signatures;
    }

    public final void setSignatures(List<byte[]> value) {
        signatures = value;
    }

    /**
     * Follows the current edit to its persist directory, then peeks at the 16-bit record type
     * stored two bytes into each persisted record in the raw stream. It returns true on the first
     * entry whose unsigned type equals 0x2F14; no record other than the edit and the directory is
     * parsed.
     */
    public static boolean isPasswordProtected(CompoundFile container) {
        CurrentUserStream currentUserStream = CurrentUserStream.read(container);
        byte[] documentStream = ((StreamEntry) container.getRootStorage().getEntry("PowerPoint Document")).getData();
        MemoryStream stream = new MemoryStream(documentStream);
        RecordContext objectContext = new RecordContext();
        // The mask treats the stored offset as an unsigned 32-bit value, so a high-bit offset
        // stays positive instead of sign-extending.
        UserEditAtom userEdit = (UserEditAtom) readRecord(stream,
                (long) currentUserStream.getOffsetToCurrentEdit() & 4294967295L, objectContext);
        PersistDirectory directory = (PersistDirectory) readRecord(stream, (long) userEdit.getPersistDirectoryOffset(),
                objectContext);

        Iterator<PersistEntry> iterator = directory.getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                PersistEntry entry = iterator.next();

                // The & 0xffff below compares the signed 16-bit value as unsigned.
                int type = LittleEndian.toInt16(documentStream, (int) ((long) entry.getOffset() & 4294967295L) + 2);
                if ((type & 0xffff) == 0x2F14) {
                    return true;
                }
            }
        } finally {
            if (Operators.instanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return false;
    }

    /**
     * updateDocumentOffsets must run before writeCurrentUser, because it stores the edit offset
     * that writeCurrentUser serializes. Each write adds a new entry to the root storage of the
     * container passed in.
     */
    public final void save(CompoundFile container) {
        final StorageEntry root = container.getRootStorage();
        StorageEntry storage;
        StreamEntry stream;

        updateDocumentOffsets();

        writePictures(container);

        writePowerPointDocument(container);

        writeSummaryStreams(container);

        writeCurrentUser(container);

        // Each signature becomes an unnamed stream inside a new storage; a null or empty list adds
        // no storage at all.
        if (getSignatures() != null && getSignatures().size() > 0) {
            storage = new StorageEntry("_xmlsignatures");
            root.addEntry(storage);
            Iterator<byte[]> iterator = getSignatures().iterator();
            try {
                while (iterator.hasNext()) {
                    byte[] instance = iterator.next();

                    stream = new StreamEntry();
                    stream.setData(instance);
                    storage.addEntry(stream);
                }
            } finally {
                if (Operators.instanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Resets the persist info to start at offset 0, hands it the context's current user record,
     * and sets its maximum offset to the last edit offset plus 2, masked to 32 bits; a last edit
     * at 1000 gives 1002. The current user atom then takes the context's document offset as its
     * current edit offset.
     */
    private void updateDocumentOffsets() {
        long offset;

        offset = getRecordContext().getLastEditOffset();
        getRecordContext().getPersistInfo().setOffset(0);
        getRecordContext().getPersistInfo().setCurrentUserRecord(getRecordContext().getCurrentUserRecord());
        getRecordContext().getPersistInfo().setMaxOffset(((long) offset & 4294967295L) + 2L & 4294967295L);

        getCurrentUser().getCurrentUserAtom().setCurrentEditOffset((long) getRecordContext().getDocumentOffset() & 4294967295L);
    }

    private void writePictures(CompoundFile container) {

        StreamEntry stream;
        // No Pictures stream is added when the store is empty. Otherwise the buffer is sized from
        // getSize up front, so the pictures written in index order must fit within that total.
        if (getPictures().getItems().size() > 0) {

            byte[] picturesStream = new byte[getPictures().getSize()];
            MemoryStream picturesStreamx = new MemoryStream(picturesStream);
            BinaryWriter picturesWriter = new BinaryWriter(picturesStreamx);

            for (int i = 0; i < getPictures().getItems().size(); i++) {
                getPictures().getPicture(i).writeRecord(picturesWriter);
            }

            stream = new StreamEntry("Pictures");
            stream.setData(picturesStream);
            container.getRootStorage().addEntry(stream);
        }
    }

    private void writePowerPointDocument(CompoundFile container) {

        StreamEntry stream;
        // The buffer is sized by getSize before writeTo runs; the loop after it zeroes any tail
        // that writeTo leaves between its final position and that size.
        byte[] documentStream = new byte[getRecordContext().getSize()];
        MemoryStream documentStreamx = new MemoryStream(documentStream);
        BinaryWriter documentWriter = new BinaryWriter(documentStreamx);

        getRecordContext().writeTo(documentWriter);

        for (int i = (int) documentWriter.getBaseStream().getPosition(); i < getRecordContext().getSize(); i++)
        {
            documentStream[i] = 0;
        }

        stream = new StreamEntry("PowerPoint Document");
        stream.setData(documentStream);
        container.getRootStorage().addEntry(stream);
    }

    private void writeSummaryStreams(CompoundFile container) {
        StreamEntry stream;

        if (getSummaryInformation() != null)
        {
            stream = new StreamEntry("\5SummaryInformation");
            stream.setData(getSummaryInformation());
            container.getRootStorage().addEntry(stream);
        }

        if (getDocumentSummaryInformation() != null)
        {
            stream = new StreamEntry("\5DocumentSummaryInformation");
            stream.setData(getDocumentSummaryInformation());
            container.getRootStorage().addEntry(stream);
        }
    }

    private void writeCurrentUser(CompoundFile container) {
        StreamEntry stream;

        // Sized as 8 bytes plus the atom body plus two bytes per user name character, because the
        // name is appended after the record in UTF-16; a 3-character name adds 6 bytes.
        byte[] currentUserStream = new byte[8 + getCurrentUser().getCurrentUserAtom().getBodySize() + getCurrentUser().getCurrentUserAtom().getUserName().length() * 2];
        MemoryStream currentUserStreamx = new MemoryStream(currentUserStream);
        BinaryWriter currentUserWriter = new BinaryWriter(currentUserStreamx);

        getCurrentUser().getCurrentUserAtom().writeRecord(currentUserWriter);

        currentUserWriter.writeBytes(new UnicodeEncoding().getBytes(StringExtensions.toCharArray(getCurrentUser().getCurrentUserAtom().getUserName())));

        stream = new StreamEntry("Current User");
        stream.setData(currentUserStream);
        container.getRootStorage().addEntry(stream);
    }

    /**
     * Starts an empty document: a fresh context with LoadRecords set, an empty picture store and a
     * default current user, with nothing read from any container.
     */
    public PptDocument() {
        recordContext = new RecordContext();
        getRecordContext().setLoadRecords(true);

        pictures = new PictureStore();
        currentUser = new CurrentUserRecord();

        encrypted = false;
    }

    private boolean encrypted;

    /**
     * Format checks run first and may throw before anything is read; the summary streams are then
     * copied whether or not the file is encrypted.
     */
    public PptDocument(CompoundFile container, ILoadOptions loadOptions) {
        StorageEntry root = container.getRootStorage();
        StreamEntry stream;

        {
            boolean[] vhackrefEncrypted = new boolean[] { encrypted };
            checkFormat(container, loadOptions, vhackrefEncrypted);
            encrypted = vhackrefEncrypted[0];
        }

        stream = (StreamEntry) root.getEntry("\5SummaryInformation");
        if (stream != null)
        {
            setSummaryInformation(stream.getData());
        }

        stream = (StreamEntry) root.getEntry("\5DocumentSummaryInformation");
        if (stream != null)
        {
            setDocumentSummaryInformation(stream.getData());
        }

        // For an encrypted file the constructor stops here, so pictures, current user and record
        // context stay null and only the summary fields and the encrypted flag are set.
        if (isEncrypted())
        {
            return;
        }

        pictures = new PictureStore(container);

        // Only stream children of the signature storage are collected; if it holds none,
        // signatures is set to null rather than to an empty list.
        StorageEntry xmlSignatures = (StorageEntry) Operators.as(root.getEntry("_xmlsignatures"), StorageEntry.class);
        if (xmlSignatures != null)
        {
            List<byte[]> signatures = null;
            Iterator<DirectoryEntry> iterator = xmlSignatures.getEntries().iterator();
            try {
                while (iterator.hasNext()) {
                    DirectoryEntry entry = iterator.next();

                    if (Operators.is(entry, StreamEntry.class)) {
                        byte[] instance = Operators.as(entry, StreamEntry.class).getData();

                        if (signatures == null) {
                            signatures = new List<byte[]>();
                        }
                        signatures.addItem(instance);
                    }
                }
            } finally {
                if (Operators.instanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            setSignatures(signatures);
        }

        // Either signature storage triggers one warning. A callback answer of 1 aborts the load
        // through invokeWarningCallback; otherwise both storages are removed from the root of the
        // container passed in, so that container no longer holds them.
        if (xmlSignatures != null || root.getEntry("_signatures") != null)
        {
            if (loadOptions != null && loadOptions.getWarningCallback() != null) {
                invokeWarningCallback(
                        loadOptions.getWarningCallback(),
                        new SignatureWarningInfo());
            }

            if (xmlSignatures != null) {
                root.removeEntry(xmlSignatures);
            }

            DirectoryEntry instance = root.getEntry("_signatures");

            if (instance != null) {
                root.removeEntry(instance);
            }
        }

        // loadDocument fills the record context that resolvePictures then scans, so the two calls
        // must stay in this order.
        loadDocument(container);

        resolvePictures();
    }

    public PptDocument(CompoundFile container) {
        this(container, (ILoadOptions) null);
    }

    /**
     * Passes the encrypted flag out through the one-element array. Files flagged by scanStreams as
     * the old format are always rejected, with a separate message when a dual storage is also
     * present. An encrypted file throws only when load options are given and do not ask for
     * document properties only; with null options the method returns with the flag set.
     */
    private static void checkFormat(CompoundFile container, ILoadOptions loadOptions, boolean[] encrypted) {
        boolean isDualStorage;
        boolean isPowerPoint95 = false;
        isDualStorage = false;
        boolean[] vhackrefIsPowerPoint95 = new boolean[] { isPowerPoint95 };
        boolean[] vhackrefIsDualStorage = new boolean[] { isDualStorage };
        scanStreams(container, vhackrefIsPowerPoint95, vhackrefIsDualStorage, encrypted);
        isPowerPoint95 = vhackrefIsPowerPoint95[0];
        isDualStorage = vhackrefIsDualStorage[0];

        if (isPowerPoint95) {
            if (isDualStorage) {
                throw new PptUnsupportedFormatException("Dual Microsoft PowerPoint 97-2002 and 95 presentation format is not supported.");
            }

            throw new PptUnsupportedFormatException("Microsoft PowerPoint 95 presentation format is not supported.");
        }

        if (encrypted[0] && loadOptions != null && !loadOptions.getOnlyLoadDocumentProperties()) {
            throw new InvalidPasswordException("The password could not be null or empty");
        }
    }

    /**
     * Looks only at direct children of the root storage and matches the name exactly, so a nested
     * entry of that name is not found.
     */
    public static boolean hasEncryptedSummary(CompoundFile fileSystem) {
        if (fileSystem == null) {
            throw new ArgumentNullException("fileSystem");
        }

        Iterator<DirectoryEntry> iterator = fileSystem.getRootStorage().getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                DirectoryEntry entry = iterator.next();
                if ("EncryptedSummary".equals(entry.getName())) {
                    return true;
                }
            }
        } finally {
            if (Operators.instanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return false;
    }

    /**
     * A null currentUser returns false before any check; otherwise checkFormat may still throw for
     * an unsupported format. The answer comes from the newest user edit: a non-zero encryption
     * session offset means encrypted.
     */
    public static boolean isEncryptedDocument(CompoundFile container, StreamEntry currentUser) {
        boolean isEncrypted = false;

        if (currentUser == null) {
            return false;
        }

        boolean[] vhackrefIsEncrypted4 = new boolean[] { isEncrypted };
        checkFormat(container, null, vhackrefIsEncrypted4);
        isEncrypted = vhackrefIsEncrypted4[0];

        MemoryStream currentUserStream = new MemoryStream(((StreamEntry) container.getRootStorage().getEntry("PowerPoint Document")).getData());

        try {
            CurrentUserStream userStream = CurrentUserStream.read(container);
            // The edit offset is read from the current user stream, and the record is read from
            // the "PowerPoint Document" stream it points into.
            return ((UserEditAtom) readRecord(currentUserStream,
                    (long) userStream.getOffsetToCurrentEdit() & 4294967295L, null)).getEncryptSessionOffset() != 0;
        } finally {
            if (currentUserStream != null) {
                currentUserStream.dispose();
            }
        }
    }

    /**
     * Results come back through one-element arrays that are reset here before the scan. Only
     * root-level entries count, and the kind must match: the directory name must belong to a
     * stream and the dual-storage name to a storage.
     */
    public static void scanStreams(CompoundFile container,
                                   boolean[] isPowerPoint95,
                                   boolean[] isDualStorage,
                                   boolean[] isEncrypted) {
        isPowerPoint95[0] = false;
        isDualStorage[0] = false;

        isEncrypted[0] = hasEncryptedSummary(container);

        Iterator<DirectoryEntry> iterator = container.getRootStorage().getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                DirectoryEntry item = iterator.next();
                if (Operators.is(item, StreamEntry.class) && "PersistentStorage Directory".equals(item.getName()))
                    isPowerPoint95[0] = true;

                if (Operators.is(item, StorageEntry.class) && "PP97_DUALSTORAGE".equals(item.getName()))
                    isDualStorage[0] = true;
            }
        } finally {
            if (Operators.instanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Moves the shared stream to the absolute offset and reads one record there, so the caller's
     * stream position changes; parentRecord is handed to RecordReader.read unchanged and may be
     * null.
     */
    public static Record readRecord(MemoryStream documentStream,
                                    long offset,
                                    Record parentRecord) {
        BinaryReader recordStream = new BinaryReader(documentStream);
        recordStream.getBaseStream().setPosition(offset);

        {
            Record readRecord = RecordReader.read(recordStream, parentRecord);
            return readRecord;
        }
    }

    /*
     * Records of types 1000, 1006 and 1016 are read only when their
     * persist id is referenced by the document.
     */
    private Record readRecordAt(Stream documentStream,
                                final long offset,
                                final boolean loadSafeOnly,
                                final Record parentRecord) {
        // The header is peeked: the first 16 bits are skipped, the next 16 give the type, and the
        // position moves back 4 bytes so RecordReader sees the whole header. The type is read
        // signed, which still matches these three small values.
        documentStream.setPosition(offset);
        LittleEndian.readInt16(documentStream);
        int type = LittleEndian.readInt16(documentStream);
        documentStream.setPosition(documentStream.getPosition() - 4);

        boolean isSafeOfficeArtRecord = type == 0x3E8 || type == 0x3EE ||
                type == 0x3F8;

        // A null return tells loadDocument to skip the entry.
        if (isSafeOfficeArtRecord && !loadSafeOnly) {
            return null;
        }

        {
            Record readRecord = RecordReader.readRecord(new BinaryReader(documentStream), null, parentRecord);
            return readRecord;
        }
    }

    /**
     * Builds a fresh current user record and record context, then reads the newest user edit and
     * its persist directory and gathers their records by persist id. Older edits are then walked
     * for ids the newest directory lacks, a set of persist ids to keep is built, and the kept
     * records go into the context's list. Any runtime failure other than a PptException is wrapped
     * in a PptReadException.
     */
    private void loadDocument(CompoundFile container) {
        CurrentUserStream currentUserStream = CurrentUserStream.read(container);

        currentUser = new CurrentUserRecord(currentUserStream);

        recordContext = new RecordContext();
        List<Record> target = recordContext.getRecords();

        try {
            MemoryStream documentStream = new MemoryStream(((StreamEntry) container.getRootStorage().getEntry("PowerPoint Document")).getData());

            UserEditAtom userEdit = (UserEditAtom) readRecord(documentStream,
                    (long) currentUserStream.getOffsetToCurrentEdit() & 4294967295L, recordContext);
            PersistDirectory currentPersistDirectory = (PersistDirectory) readRecord(
                    documentStream, (long) userEdit.getPersistDirectoryOffset(), recordContext);

            SortedList<Long, Record> persistentObject = new SortedList<Long, Record>();
            SortedList<Long, Record> duplicateRecords = new SortedList<Long, Record>();

            List<PersistEntry> entries = currentPersistDirectory.getEntries();

            Iterator<PersistEntry> iterator = entries.iterator();
            try {
                while (iterator.hasNext()) {
                    PersistEntry entry = iterator.next();

                    // Entries whose offset is 0xFFFFFFFF are skipped without reading anything.
                    if (entry.getOffset() == 4294967295L) {
                        continue;
                    }

                    Record record = readRecord(documentStream, (long) entry.getOffset() & 4294967295L, recordContext);
                    // Only persistable records get the persist id and the back link from the
                    // entry; other records are still stored by id below.
                    if (Operators.is(record, PersistableRecord.class)) {
                        ((PersistableRecord) record).setPersistId(entry.getPersistId());
                        entry.setRecord((PersistableRecord) record);
                    }

                    // For a repeated persist id, a record with the same instance replaces the
                    // earlier one, so the later entry wins. A different instance keeps the first
                    // record and files the new one in duplicateRecords: id 7 read with instance 0
                    // and then instance 1 leaves instance 0 here and instance 1 as a duplicate.
                    if (persistentObject.containsKey(entry.getPersistId())) {
                        // A record with another instance under the same persist id is kept separately.
                        if (persistentObject.get_Item(entry.getPersistId()).getRecordInstance() != record.getRecordInstance()) {
                            duplicateRecords.addItem(entry.getPersistId(), record);
                            continue;
                        } else {
                            persistentObject.removeItemByKey(entry.getPersistId());
                        }
                    }

                    persistentObject.addItem(entry.getPersistId(), record);
                }
            } finally {
                if (Operators.instanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // The document record is found under the persist id that the newest user edit names.
            Document document = (Document) persistentObject.get_Item(userEdit.getDocumentPersistId());

            // Used as a set of persist ids to keep, with unused zero values. It starts with the
            // document id and every id listed by the document's slide list containers.
            Dictionary<Long, Long> validSlides = new Dictionary<Long, Long>();
            validSlides.set_Item(userEdit.getDocumentPersistId(), 0L);

            Iterator<Record> iterator1 = document.getChildren().iterator();
            try {
                while (iterator1.hasNext()) {
                    Record child = iterator1.next();

                    if (Operators.is(child, SlideListContainer.class))
                    {
                        List<PersistIdRef> slideIds = Operators.as(child, SlideListContainer.class).getSlideList().getPersistIds();

                        if (slideIds != null)
                        {
                            Iterator<PersistIdRef> iterator2 = slideIds.iterator();
                            try {
                                while (iterator2.hasNext()) {
                                    PersistIdRef slideIdRef = iterator2.next();

                                    validSlides.set_Item(slideIdRef.getPersistId(), 0L);
                                }
                            } finally {
                                if (Operators.instanceOf(iterator2, IDisposable.class)) {
                                    ((IDisposable) iterator2).dispose();
                                }
                            }
                        }
                    }
                }
            } finally {
                if (Operators.instanceOf(iterator1, IDisposable.class)) {
                    ((IDisposable) iterator1).dispose();
                }
            }

            UserEditAtom currentEdit = userEdit;
            Dictionary<Long, Long> visitedEdits = new Dictionary<Long, Long>();
            // Seeded with the newest edit's offset so that a chain looping back to it is also
            // caught.
            visitedEdits.set_Item((long) currentUserStream.getOffsetToCurrentEdit() & 4294967295L, 0L);
            // Follows each edit's link to the one before it until the link is 0. Entries from the
            // newest directory always win: an older entry is read only when its persist id is
            // missing there, and readRecordAt skips the three special types unless that id is
            // already in validSlides.
            while (((long) currentEdit.getLastUserEditOffset() & 4294967295L) > 0) {
                UserEditAtom prevEdit = (UserEditAtom) readRecord(documentStream, (long) currentEdit.getLastUserEditOffset() & 4294967295L, recordContext);
                Iterator<PersistEntry> iterator2 = ((PersistDirectory) readRecord(documentStream, (long) prevEdit.getPersistDirectoryOffset(), recordContext)).getEntries().iterator();
                try {
                    while (iterator2.hasNext()) {
                        PersistEntry entry = iterator2.next();

                        if (currentPersistDirectory.getEntry(entry.getPersistId()) == null)
                        {
                            Record readRecord = readRecordAt(documentStream,
                                    (long) entry.getOffset() & 4294967295L,
                                    validSlides.containsKey(entry.getPersistId()), recordContext);

                            // Null and excluded records are dropped. Anything else read here is
                            // cast to PersistableRecord, so a record of another type fails the
                            // cast and surfaces through the PptReadException wrapper below.
                            if (readRecord != null && !(Operators.is(readRecord, ExcludedRecord.class))) {
                                PersistEntry persistEntry = new PersistEntry(entry.getPersistId(), entry.getOffset());
                                entries.addItem(persistEntry);

                                persistEntry.setRecord((PersistableRecord) readRecord);
                                ((PersistableRecord) readRecord).setPersistId(entry.getPersistId());
                                persistentObject.addItem(entry.getPersistId(), readRecord);
                            }
                        }
                    }
                } finally {
                    if (Operators.instanceOf(iterator2, IDisposable.class)) {
                        ((IDisposable) iterator2).dispose();
                    }
                }

                // When an edit points back to an edit already visited the walk would never end, so
                // this is reported as corruption.
                if (visitedEdits.containsKey((long) currentEdit.getLastUserEditOffset() & 4294967295L)) {
                    throw new PptCorruptFileException();
                }
                visitedEdits.set_Item((long) currentEdit.getLastUserEditOffset() & 4294967295L, 0L);

                currentEdit = prevEdit;
            }

            // Every record except documents, slides and media is marked as kept, so only those
            // three kinds can be dropped: a slide whose id appears in no slide list is left out,
            // as is a Document under any id other than the one the edit names.
            Iterator<KeyValuePair<Long, Record>> iterator3 = persistentObject.iterator();
            try {
                while (iterator3.hasNext()) {
                    KeyValuePair<Long, Record> item = iterator3.next();
                    if (Operators.is(item.getValue(), Document.class))
                    {
                        continue;
                    }
                    if (Operators.is(item.getValue(), SlideRecord.class))
                    {
                        continue;
                    }
                    if (Operators.is(item.getValue(), MediaRecord.class))
                    {
                        continue;
                    }
                    validSlides.set_Item(item.getKey(), 0L);
                }
            } finally {
                if (Operators.instanceOf(iterator3, IDisposable.class)) {
                    ((IDisposable) iterator3).dispose();
                }
            }

            // Kept records go into the context in ascending persist id order, since SortedList
            // iterates by key. Kept duplicates follow, and the newest persist directory and user
            // edit come last.
            Iterator<KeyValuePair<Long, Record>> iterator4 = persistentObject.iterator();
            try {
                while (iterator4.hasNext()) {
                    KeyValuePair<Long, Record> item = iterator4.next();
                    if (validSlides.containsKey(item.getKey())) {
                        target.addItem(item.getValue());
                    }
                }
            } finally {
                if (Operators.instanceOf(iterator4, IDisposable.class)) {
                    ((IDisposable) iterator4).dispose();
                }
            }

            Iterator<KeyValuePair<Long, Record>> iterator5 = duplicateRecords.iterator();
            try {
                while (iterator5.hasNext()) {
                    KeyValuePair<Long, Record> item = iterator5.next();
                    if (validSlides.containsKey(item.getKey())) {
                        target.addItem(item.getValue());
                    }
                }
            } finally {
                if (Operators.instanceOf(iterator5, IDisposable.class)) {
                    ((IDisposable) iterator5).dispose();
                }
            }

            target.addItem(currentPersistDirectory);
            target.addItem(userEdit);
        } catch (PptException ex) {
            throw ex;
        } catch (RuntimeException ex) {
            throw new PptReadException("Couldn't read \"PowerPoint Document\" record.", ex);
        }
    }

    /**
     * Sets color scheme ids: each DocumentRecordLink gets the color index of the first color
     * scheme record the document returns for the link's slide id. That result must be non-empty
     * and its first item a ColorSchemeRecord; with no document nothing changes.
     */
    private void resolvePictures() {
        Document document = getRecordContext().getDocument();
        if (document == null) {
            return;
        }

        Iterator<Record> iterator = getRecordContext().getRecords().iterator();
        try {

            while (iterator.hasNext()) {
                Record record = iterator.next();

                DocumentRecordLink documentLink = (DocumentRecordLink) Operators.as(record, DocumentRecordLink.class);


                if (documentLink != null) {
                    List<Record> colorSchemes = document.getColorSchemes(documentLink.getSlideId());

                    documentLink.setColorSchemeId(((ColorSchemeRecord) colorSchemes.get_Item(0)).getColorSchemeAtom().getColorIndex());
                }
            }

        } finally {
            if (Operators.instanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final boolean isEncrypted() {
        return encrypted;
    }

    /**
     * A callback result of 1 cancels and raises WarningAbortException. A RuntimeException from the
     * callback is reported and treated as no cancel, so the load goes on.
     */
    private static void invokeWarningCallback(IWarningCallback callback, IWarningInfo warningInfo) {
        boolean cancel = false;

        if (callback != null) {
            try {
                cancel = (callback.warning(warningInfo)) == 1;
            } catch (RuntimeException eventHandlerException) {
                ExceptionReporter.report(eventHandlerException);
            }
        }

        if (cancel) {
            throw new WarningAbortException(warningInfo);
        }
    }
}
