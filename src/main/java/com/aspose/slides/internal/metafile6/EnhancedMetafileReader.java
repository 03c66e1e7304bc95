/*
 * Rebuilds enhanced metafiles that a record list carries as runs of escape records with escape id
 * 15. readEnhancedMetafiles scans the records in order and collects a header for each matching
 * escape record. It hands each finished run to assembleRecords, which checks the run's count and
 * total size, copies each piece's payload in order into one byte array and wraps the array as an
 * EmbeddedMetafile.
 */
package com.aspose.slides.internal.metafile6;

import com.aspose.slides.internal.metafile2.EnhancedMetafileHeader;
import com.aspose.slides.internal.metafile2.EscapeRecord;

/**
 * Enhanced metafile reader from META_ESCAPE_ENHANCED_METAFILE records sequence.
 */
public final class EnhancedMetafileReader {

	public static java.util.List<com.aspose.slides.internal.metafile3.EmbeddedMetafile> readEnhancedMetafiles(java.util.Collection<com.aspose.slides.internal.metafile3.MetafileRecord> records) {
		boolean beginReadingSequence = false;

		java.util.List<com.aspose.slides.internal.metafile3.EmbeddedMetafile> metafiles = new java.util.ArrayList<com.aspose.slides.internal.metafile3.EmbeddedMetafile>();

		java.util.List<EnhancedMetafileHeader> enhancedMetafileHeaders = new java.util.ArrayList<EnhancedMetafileHeader>();

		for (com.aspose.slides.internal.metafile3.MetafileRecord record : records) {
			EscapeRecord escapeRecord = null;

			if (record instanceof EscapeRecord) {
				escapeRecord = (EscapeRecord)record;
			}

			// A run ends at the first record that does not match, so a run that is still open when
			// the records run out is not assembled and does not appear in the result.
			if (escapeRecord != null && escapeRecord.getEscapeId() == 15 && EnhancedMetafileHeader
					.isEnhancedMetafile(escapeRecord.getData())) {
				EnhancedMetafileHeader emfHeader = new EnhancedMetafileHeader(escapeRecord.getData());

				if (!emfHeader.isValid()) {
					throw new com.aspose.slides.internal.imaging.MetafileException("META_ESCAPE_ENHANCED_METAFILE record contains invalid data.");
				}

				enhancedMetafileHeaders.add(emfHeader);
				beginReadingSequence = true;
			} else if (beginReadingSequence) {
				metafiles.add(assembleRecords(enhancedMetafileHeaders));
				enhancedMetafileHeaders.clear();
				beginReadingSequence = false;
			}
		}

		return metafiles;
	}

	private static com.aspose.slides.internal.metafile3.EmbeddedMetafile assembleRecords(java.util.List<EnhancedMetafileHeader> enhancedMetafileHeaders)
	{
		EnhancedMetafileHeader firstEnhancedMetafileHeader = enhancedMetafileHeaders.get(0);

		// The first header's offset field must equal the number of collected pieces, so a run of 3
		// pieces needs 3 there.
		if (enhancedMetafileHeaders.size() != firstEnhancedMetafileHeader.offset) {
			throw new com.aspose.slides.internal.imaging.MetafileException("Unexpected end of META_ESCAPE_ENHANCED_METAFILE records sequence.");
		}

		long availableDataSize = 0;
		for (EnhancedMetafileHeader enhancedMetafileHeader : enhancedMetafileHeaders) {
			if (enhancedMetafileHeader.data != null) {
				availableDataSize += enhancedMetafileHeader.data.length;
			}
		}

		// The first header's checksum is used as the total size and must fit both the summed
		// payload lengths and an int; pieces of 4000, 4000 and 1000 bytes allow at most 9000.
		if (firstEnhancedMetafileHeader.checksum < 0
				|| firstEnhancedMetafileHeader.checksum > availableDataSize
				|| firstEnhancedMetafileHeader.checksum > Integer.MAX_VALUE) {
			throw new com.aspose.slides.internal.imaging.MetafileException("Invalid size of META_ESCAPE_ENHANCED_METAFILE records sequence.");
		}

		byte[] assembledMetafile = new byte[(int)firstEnhancedMetafileHeader.checksum];

		int currentDestinationIndex = 0;

		for (EnhancedMetafileHeader enhancedMetafileHeader : enhancedMetafileHeaders) {
			// Each piece is copied at the running index using its dataSize, so the pieces land
			// back to back in sequence order.
			if (enhancedMetafileHeader.dataSize + currentDestinationIndex > assembledMetafile.length) {
				throw new com.aspose.slides.internal.imaging.MetafileException("Invalid size of a META_ESCAPE_ENHANCED_METAFILE record in the sequence.");
			}

			System.arraycopy(enhancedMetafileHeader.data, 0, assembledMetafile, currentDestinationIndex, (int)enhancedMetafileHeader.dataSize);
			currentDestinationIndex += enhancedMetafileHeader.dataSize;
		}

		return new com.aspose.slides.internal.metafile3.EmbeddedMetafile(new java.io.ByteArrayInputStream(assembledMetafile));
	}
}
