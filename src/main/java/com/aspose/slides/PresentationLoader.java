/*
 * Reads a presentation package from a stream and turns its slide-related parts into a
 * PresentationText. The whole stream is buffered, opened as a zip package and checked for a
 * ppt/slides entry. The entries are then classified into PartInfo records, and each part is
 * extracted into its own memory stream. Shared parts register slide, shape, layout, master and
 * notes track entries in the writer's LayerCache. The parts are filtered by those shape tracks,
 * and each remaining non-shared part is written through the AnimationBuildWriter into an
 * EntryWriter. The flags value given at construction travels down this chain as mode, where mode 1
 * triggers extra initialization and a writer flag.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.common.ObjectHelper;
import com.aspose.slides.internal.common.SessionInfo;
import com.aspose.slides.internal.common.SessionRegistry;
import com.aspose.slides.internal.common.SessionStatus;
import com.aspose.slides.internal.common.StatusCodes;
import com.aspose.slides.internal.common.StatusResolver;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.io.StreamEntry;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.internal.zip.ZipPackage;
import com.aspose.slides.internal.zip.ZipPackageEntry;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Predicate;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Arrays;
import java.util.Iterator;

class PresentationLoader {
   private final Stream stream;
   private int flags;
   private final AnimationBuildWriter streamHelper;
   private final Object context;

   public PresentationLoader(Stream stream, int flags, Object context) {
      // Null and zero-length streams are rejected here, so load always has bytes to read; reading
      // starts at the stream's current position.
      if (stream == null) {
         throw new ArgumentNullException("stream", "Stream is null.");
      } else if (stream.getLength() == 0L) {
         throw new ArgumentException("The stream is empty.", "stream");
      } else {
         this.stream = stream;
         this.flags = flags;
         this.context = context;
         this.streamHelper = new AnimationBuildWriter(this);
      }
   }

   public final PresentationText load() {
      byte[] data = this.readAllBytes(this.stream);
      ZipPackage zipPackage = ZipPackage.fromBytes(data);

      try {
         // Packages with no entry name starting with ppt/slides are rejected with
         // NotImplementedException before any part is processed.
         if (ObjectHelper.findIndex(zipPackage.getEntryNames().toArray(new String[0]), new Predicate<Object>() {
            @Override
            public boolean invoke(Object name) {
               return StringHelper.startsWith((String)name, "ppt/slides");
            }
         }) == -1) {
            throw new NotImplementedException();
         }

         PresentationText text = this.loadSlides(zipPackage, data, this.flags);
         return text;
      } finally {
         // The package is disposed even when loading throws.
         if (zipPackage != null) {
            zipPackage.dispose();
         }

      }
   }

   final boolean needsCompatibilityCheck() {
      String[] joined = new String[]{null};
      String[][] values = new String[][]{null};
      byte[][] dataHolder = new byte[][]{null};
      // The context must be a PresentationSource; readState returns a state code and places any
      // associated bytes in the holder.
      int[] state = Presentation.readState((PresentationSource)this.context, dataHolder);
      byte[] data = dataHolder[0];
      values[0] = SessionInfo.getDefaultValues();
      // Only the WITH_DATA state with non-empty bytes replaces the default values with the
      // decoded, split text.
      if (Arrays.equals(state, FontFlags.WITH_DATA) && data != null && data.length > 0) {
         values[0] = StringHelper.split(Presentation.decodeText(data), new String[0], 0);
      }

      int[] status = StatusCodes.NONE;
      // The resolver is queried a second time only when its first answer is the PENDING instance;
      // an IllegalStateException from that call is passed to the exception handler and the status
      // falls back to NONE.
      if (StatusResolver.resolve() == StatusCodes.PENDING) {
         try {
            status = StatusResolver.resolve();
         } catch (IllegalStateException e) {
            status = StatusCodes.NONE;
            ObjectHelper.handleException(e);
         }
      }

      joined[0] = StringHelper.join("", values[0]);
      // True only when the session is not both active and registered as a SessionInfo, the state
      // is neither RESTRICTED nor WITH_DATA, and the status is not PENDING; writePart takes the
      // embedded path on true.
      return (!Arrays.equals(SessionInfo.getStatus(), SessionStatus.ACTIVE) || SessionRegistry.getCurrent() == null || !(SessionRegistry.getCurrent() instanceof SessionInfo)) && !Arrays.equals(state, FontFlags.RESTRICTED) && !Arrays.equals(status, StatusCodes.PENDING) && !Arrays.equals(state, FontFlags.WITH_DATA);
   }

   private PresentationText loadSlides(ZipPackage zipPackage, byte[] data, int mode) {
      return this.buildSlideSet(zipPackage, data, mode).toPresentationText(mode);
   }

   private EntryWriter buildSlideSet(ZipPackage zipPackage, byte[] data, int mode) {
      // Mode 1 initializes EmptyPatterns before any part is read.
      if (mode == 1) {
         EmptyPatterns.initialize();
      }

      List[] partsHolder = new List[]{null};
      this.collectPartLists(zipPackage, partsHolder);
      List parts = partsHolder[0];
      // The stream set is created for the number of collected parts, and assignStreams reads it by
      // the same index as the parts list; it is disposed in the finally block once the tree is
      // built.
      PartStreamSet streams = new PartStreamSet(zipPackage, 0, parts.size());

      EntryWriter writer;
      try {
         writer = this.buildSlideTree(streams, parts, mode);
      } finally {
         if (streams != null) {
            streams.dispose();
         }

      }

      return writer;
   }

   private EntryWriter buildSlideTree(PartStreamSet streams, List parts, int mode) {
      int slideCount = this.countSlides(parts);
      EntryWriter writer = new EntryWriter(this, slideCount);
      // Order matters here. Streams are assigned first because linkSharedParts and copyPart read
      // each part's entry name. linkSharedParts must then run before filterByRelations, which
      // keeps track-indexed parts only when a shape track registered by linkSharedParts uses their
      // index.
      this.assignStreams(streams, parts);
      this.linkSharedParts(parts, writer.getLayerCache());
      this.attachParts(this.filterByRelations(writer.getLayerCache(), parts), mode, writer);
      return writer;
   }

   private int countSlides(List parts) {
      int count = 0;
      Iterator iterator = parts.iterator();

      try {
         while(iterator.hasNext()) {
            // Part type 1 is the one counted; the total is passed to the EntryWriter constructor.
            if (((PartInfo)iterator.next()).getPartType() == 1) {
               ++count;
            }
         }
      } finally {
         if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }

      return count;
   }

   // Keeps parts without a track index, and those whose index is referenced by a shape track.
   private List filterByRelations(LayerCache layerCache, List parts) {
      List filtered = new List(parts.size());
      List usedIndexes = new List();
      Iterator trackIterator = layerCache.getShapeTracks().iterator();

      try {
         while(trackIterator.hasNext()) {
            KeyValuePair pair = (KeyValuePair)trackIterator.next();
            // Collects distinct shape-track indexes; for example, tracks with indexes 2, 2 and 5
            // give [2, 5].
            if (!((List)usedIndexes).containsItem(((TrackEntry)pair.getValue()).getIndex())) {
               ((List)usedIndexes).addItem(((TrackEntry)pair.getValue()).getIndex());
            }
         }
      } finally {
         if (TypeHelper.isInstanceOf(trackIterator, IDisposable.class)) {
            ((IDisposable)trackIterator).dispose();
         }

      }

      Iterator partIterator = parts.iterator();

      try {
         while(partIterator.hasNext()) {
            PartInfo part = (PartInfo)partIterator.next();
            // With those indexes, a part whose name carries track index 5 is kept, one with index
            // 3 is dropped, and a part without a track index is always kept, all in their original
            // order.
            if (PartNameHelper.hasTrackIndex(part.getPartName())) {
               if (((List)usedIndexes).containsItem(PartNameHelper.getTrackIndex(part.getPartName()))) {
                  filtered.addItem(part);
               }
            } else {
               filtered.addItem(part);
            }
         }
      } finally {
         if (TypeHelper.isInstanceOf(partIterator, IDisposable.class)) {
            ((IDisposable)partIterator).dispose();
         }

      }

      return filtered;
   }

   private void attachParts(List parts, int mode, EntryWriter writer) {
      for(int i = 0; i < parts.size(); ++i) {
         PartInfo part = (PartInfo)parts.get_Item(i);
         this.copyPart(part, writer, mode);
      }

   }

   private void assignStreams(PartStreamSet streams, List parts) {
      for(int i = 0; i < parts.size(); ++i) {
         PartInfo part = (PartInfo)parts.get_Item(i);
         MemoryStream target = streams.getStream(i);
         this.assignStream(streams, part, target);
      }

   }

   private void assignStream(PartStreamSet streams, PartInfo part, MemoryStream target) {
      // The entry name stored on the part is the one returned by writePartEntry, and it later
      // becomes the WriterContext entry name.
      part.setEntryName(this.writePartEntry(streams.getPackage(), part.getPartName(), target, streams.getEntries()));
   }

   private void copyPart(PartInfo part, EntryWriter writer, int mode) {
      // Shared parts were already handled by linkSharedParts and produce no output here.
      if (!part.isShared()) {
         WriterContext writerContext = new WriterContext(part.getEntryName(), writer.getLayerCache(), part.getKey());
         this.writePart(part.getPartType(), writer, mode, writerContext);
      }

   }

   private void linkSharedParts(List parts, LayerCache layerCache) {
      for(int i = 0; i < parts.size(); ++i) {
         PartInfo part = (PartInfo)parts.get_Item(i);
         if (part.isShared()) {
            WriterContext writerContext = new WriterContext(part.getEntryName(), layerCache, part.getKey());
            this.applyRelationIds(writerContext);
         }
      }

   }

   private void applyRelationIds(WriterContext writerContext) {
      // The five parsers are each tried on the entry name, so one name can register in several
      // maps. Each hit stores the parsed index, with the kind byte used for that map (0, 2, 3, 4
      // or 5), under the part's key, and replaces any earlier entry for that key in that map.
      int slideIndex = 0;
      int[] indexHolder = new int[]{0};
      boolean found = PartIndexParser.tryParseSlideIndex(writerContext.getEntryName(), indexHolder);
      int index = indexHolder[0];
      if (found) {
         writerContext.getLayerCache().getSlideTracks().set_Item(writerContext.getKey(), new TrackEntry(index, (byte)0));
      }

      int shapeIndex = 0;
      indexHolder[0] = 0;
      found = PartIndexParser.tryParseShapeIndex(writerContext.getEntryName(), indexHolder);
      index = indexHolder[0];
      if (found) {
         writerContext.getLayerCache().getShapeTracks().set_Item(writerContext.getKey(), new TrackEntry(index, (byte)2));
      }

      int layoutIndex = 0;
      indexHolder[0] = 0;
      found = PartIndexParser.tryParseLayoutIndex(writerContext.getEntryName(), indexHolder);
      index = indexHolder[0];
      if (found) {
         writerContext.getLayerCache().getLayoutTracks().set_Item(writerContext.getKey(), new TrackEntry(index, (byte)3));
      }

      int masterIndex = 0;
      indexHolder[0] = 0;
      found = PartIndexParser.tryParseMasterIndex(writerContext.getEntryName(), indexHolder);
      index = indexHolder[0];
      if (found) {
         writerContext.getLayerCache().getMasterTracks().set_Item(writerContext.getKey(), new TrackEntry(index, (byte)4));
      }

      int notesIndex = 0;
      indexHolder[0] = 0;
      found = PartIndexParser.tryParseNotesIndex(writerContext.getEntryName(), indexHolder);
      index = indexHolder[0];
      if (found) {
         writerContext.getLayerCache().getNotesTracks().set_Item(writerContext.getKey(), new TrackEntry(index, (byte)5));
      }

   }

   private void collectPartLists(ZipPackage zipPackage, List[] partsHolder) {
      partsHolder[0] = new List();

      for(int i = 0; i < zipPackage.getEntryCount(); ++i) {
         ZipPackageEntry entry = zipPackage.getEntry(i);
         // Entries whose names start with any of the listed prefixes are skipped.
         if (!StringHelper.startsWith(entry.getName(), "[trash]") && !StringHelper.startsWith(entry.getName(), "customXml") && !StringHelper.startsWith(entry.getName(), "ppt/handoutMasters") && !StringHelper.startsWith(entry.getName(), "ppt/theme") && !StringHelper.startsWith(entry.getName(), "ppt/notesMasters") && !StringHelper.startsWith(entry.getName(), "ppt/media") && !StringHelper.startsWith(entry.getName(), "_rels") && !StringHelper.startsWith(entry.getName(), "") && !StringHelper.startsWith(entry.getName(), "ppt/presentation.xml") && !StringHelper.startsWith(entry.getName(), "ppt/tableStyles.xml") && !StringHelper.startsWith(entry.getName(), "ppt/viewProps.xml") && !StringHelper.startsWith(entry.getName(), "[Content_Types].xml ") && !StringHelper.startsWith(entry.getName(), "ppt/embeddings") && !StringHelper.startsWith(entry.getName(), "docProps/app.xml") && !StringHelper.startsWith(entry.getName(), "docProps/core.xml") && !StringHelper.startsWith(entry.getName(), "ppt/charts")) {
            int index = 0;
            int unusedFirst = 0;
            int unusedSecond = 0;
            int[] indexHolder = new int[]{0};
            boolean[] sharedHolder = new boolean[]{false};
            // A name parsed as a shared part wins. Otherwise the type parser is tried with the
            // index reset, and names that neither parser accepts are not added.
            boolean parsed = PartNameHelper.tryParseShared(entry.getName(), indexHolder, sharedHolder);
            index = indexHolder[0];
            boolean shared = sharedHolder[0];
            if (parsed) {
               partsHolder[0].addItem(new PartInfo(entry.getName(), index, shared));
            } else {
               indexHolder[0] = index;
               byte[] typeHolder = new byte[]{0};
               parsed = PartNameHelper.tryParseType(entry.getName(), indexHolder, typeHolder);
               index = indexHolder[0];
               byte partType = typeHolder[0];
               if (parsed) {
                  partsHolder[0].addItem(new PartInfo(entry.getName(), index, partType));
               }
            }
         }
      }

   }

   private void writePart(byte partType, EntryWriter writer, int mode, WriterContext writerContext) {
      // The check runs again for every part written, so it is evaluated once per non-shared part.
      if (this.needsCompatibilityCheck()) {
         this.writeEmbeddedPart(partType, writer, writerContext);
      } else {
         this.writeStandardPart(partType, writer, mode, writerContext);
      }

   }

   private void writeStandardPart(byte partType, EntryWriter writer, int mode, WriterContext writerContext) {
      // Mode is reduced to a boolean here: only mode 1 passes true.
      this.streamHelper.writeEntry(partType, writerContext.getEntryName(), writer, writerContext, mode == 1);
   }

   private void writeEmbeddedPart(byte partType, EntryWriter writer, WriterContext writerContext) {
      CharBuffer changes = this.streamHelper.getChanges(partType, writerContext.getEntryName());
      // A part for which the helper returns no changes writes nothing.
      if (changes != null) {
         this.streamHelper.writeEntryData(partType, new ExtractedText(changes), writer, writerContext);
      }

   }

   private String writePartEntry(ZipPackage zipPackage, String partName, MemoryStream target, List entries) {
      StreamEntry entry = this.addEntry(zipPackage, target, partName);
      entries.addItem(entry);
      return entry.getName();
   }

   private StreamEntry addEntry(ZipPackage zipPackage, Stream target, String partName) {
      (zipPackage.findEntry(partName)).extractTo(target);
      // Rewound after extraction so that the StreamEntry reads the part from its first byte.
      target.seek(0L, 0);
      return new StreamEntry(target);
   }

   private byte[] readAllBytes(Stream source) {
      int bufferSize = 16384;
      byte[] buffer = new byte[bufferSize];
      MemoryStream output = new MemoryStream();

      byte[] result;
      try {
         // Copies 16384-byte chunks until read returns zero or less; the last chunk may be
         // partial, which is why only the bytes actually read are written.
         for(int read = 0; (read = source.read(buffer, 0, buffer.length)) > 0; output.write(buffer, 0, read)) {
         }

         result = output.toArray();
      } finally {
         if (output != null) {
            // The intermediate stream is disposed even if a read throws.
            output.dispose();
         }

      }

      return result;
   }
}
