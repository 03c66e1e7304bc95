/*
 * Lazily loads three embedded resources and caches each in its own static field. Each field has
 * its own lock and is checked both outside and inside the lock, so once a load succeeds later
 * calls return the cached array without locking. The viewer resource is rebuilt: its 8-byte header
 * is copied, the remaining bytes are decompressed, and a middle slice is kept. The two data
 * resources are read whole.
 */
package com.aspose.slides.internal.swfwriter;

import com.aspose.slides.internal.common.DataHelper;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.support.Compression;
import com.aspose.slides.internal.support.ResourceLoader;

public class SwfResources {
	private static byte[] viewerSwfBytes;
	private static final Object viewerLock = new Object();

	private static byte[] pageAbcData;
	private static final Object pageAbcLock = new Object();

	private static byte[] documentDescriptorAbcData;
	private static final Object documentDescriptorLock = new Object();

	/**
	 * Viewer.swf without file header and end mark.
	 */
	public static byte[] getViewerSwf() {
		// This outer check is the fast path. The inner check under the lock stops a second thread
		// from loading again after the first one has finished.
		if (viewerSwfBytes == null) {
			synchronized (viewerLock) {
				if (viewerSwfBytes == null) {
					Stream viewer = ResourceLoader.openStream("/Aspose/Foundation/Resources/Viewer.swf");
					try {
						MemoryStream buffer = new MemoryStream();
						try {
							BinaryWriter writer = new BinaryWriter(buffer);
							try {
								// For example, if header plus decompressed body total 1000 bytes,
								// the slice starts at byte 38 and is 1000 - 4 - 38 = 958 bytes
								// long. This drops the first 38 bytes and the last 4.
								int FILE_HEADER_SIZE = 8;
								int CONTENT_OFFSET = 38;
								int END_MARK_LENGTH = 4;
								byte[] header = new byte[FILE_HEADER_SIZE];
								viewer.read(header, 0, FILE_HEADER_SIZE);
								writer.write(header);
								// the body after the file header is stored packed
								writer.write(Compression.decompress(
										DataHelper.readBytes(viewer, (int) (viewer.getLength() - FILE_HEADER_SIZE)), 0, 1));
								// The writer was built on buffer, so setting its base stream
								// position also sets where readBytes on buffer begins.
								writer.getBaseStream().setPosition(CONTENT_OFFSET);
								viewerSwfBytes = DataHelper.readBytes(buffer,
										(int) (buffer.getLength() - END_MARK_LENGTH - CONTENT_OFFSET));
							} finally {
								// The writer, the buffer and the resource stream are each disposed
								// in nested finally blocks, innermost first, even if reading or
								// decompression throws.
								if (writer != null) {
									writer.dispose();
								}
							}
						} finally {
							if (buffer != null) {
								buffer.dispose();
							}
						}
					} finally {
						if (viewer != null) {
							viewer.dispose();
						}
					}
				}
			}
		}

		return viewerSwfBytes;
	}

	public static byte[] getPageAbcData() {
		// Same double-checked loading as the viewer, without any reshaping; the whole stream
		// becomes the cached array.
		if (pageAbcData == null) {
			synchronized (pageAbcLock) {
				if (pageAbcData == null) {
					Stream stream = ResourceLoader.openStream("/Aspose/Foundation/Resources/PageAbcData.bin");

					try {
						pageAbcData = DataHelper.readAllBytes(stream);
					} finally {
						if (stream != null) {
							stream.dispose();
						}
					}
				}
			}
		}

		return pageAbcData;
	}

	public static byte[] getDocumentDescriptorAbcData() {
		if (documentDescriptorAbcData == null) {
			synchronized (documentDescriptorLock) {
				if (documentDescriptorAbcData == null) {
					Stream stream = ResourceLoader.openStream("/Aspose/Foundation/Resources/DocumentDescriptorAbcData.bin");

					try {
						documentDescriptorAbcData = DataHelper.readAllBytes(stream);
					} finally {
						if (stream != null) {
							stream.dispose();
						}
					}
				}
			}
		}

		return documentDescriptorAbcData;
	}
}
