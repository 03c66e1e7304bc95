/*
 * Holds the bytes of one package part, given directly or taken lazily from a zip entry, together
 * with its name, owner, a dirty flag and a cached CRC-32. getBytes loads the zip entry into memory
 * once and keeps it there. openStream and openReadStream extract into a new stream on each call
 * without caching. setBytes replaces the content and drops both the zip link and the cached CRC.
 */
package com.aspose.slides.internal.odf;

import com.aspose.slides.internal.buffers.BinaryContent;
import com.aspose.slides.internal.buffers.BinaryContentFactory;
import com.aspose.slides.internal.checksum.Crc32;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.text.TextEncoding;
import com.aspose.slides.internal.zip.ZipEntry;
import com.aspose.slides.internal.zip.ZipEntryReader;
import com.aspose.slides.ms.System.StringHelper;

import java.io.ByteArrayOutputStream;

public abstract class PackagePart {
    /**
     * Long.MIN_VALUE marks the CRC as not yet known; a real CRC-32 lies between 0 and 4294967295,
     * so the two cannot clash.
     */
    private long crc = Long.MIN_VALUE;
    private String name;
    private BinaryContent content;
    private ZipEntry zipEntry = null;
    private OdfPackageBase owner;
    private boolean dirty = false;

    // Computed lazily; Long.MIN_VALUE means not known yet
    public final long getCrc() {
        if (crc == Long.MIN_VALUE) {
            // Masking with 0xFFFFFFFF keeps the 32-bit checksum as a non-negative long. With no
            // content in memory the marker stays, so the next call tries again.
            crc = (content != null)
                    ? (Crc32.compute(content.toArray()) & 0XFFFFFFFFL)
                    : Long.MIN_VALUE;
        }
        return crc;
    }

    public final String getName() {
        return name;
    }

    public final String getTrimmedName() {
        // Drops the first character of the name; for example "/styles.xml" becomes "styles.xml",
        // the form that classifyEntry compares against.
        return StringHelper.substring(name, 1, name.length() - 1);
    }

    public final byte[] getBytes() {
        if (content == null) {
            ensureLoaded();
        }
        return content.toArray();
    }

    public final void setBytes(byte[] value) {
        content = BinaryContentFactory.create(value);
        zipEntry = null;
        crc = Long.MIN_VALUE;
    }

    @Override
        public String toString() {
        return name;
    }

    public final String getText() {
        return TextEncoding.getDefault().getString(getBytes());
    }

    protected PackagePart(OdfPackageBase package_, String name, byte[] content) {
        this.owner = package_;
        this.name = name;
        this.content = BinaryContentFactory.create(content);
    }

    PackagePart(OdfPackageBase package_, ZipEntry zipEntry) {
        this.owner = package_;
        this.name = StringHelper.concat(new String[]{});
        this.zipEntry = zipEntry;
        // The CRC is taken from the zip entry, so getCrc does not have to read the data.
        this.crc = zipEntry.getCrc();
    }

    public final MemoryStream openStream() {
        // Content already in memory is used before the zip entry.
        if (content != null) {
            return new MemoryStream(content.toArray());
        }

        if (zipEntry != null) {
            MemoryStream stream = new MemoryStream();
            zipEntry.extract(stream);
            // Extracting leaves the position at the end; rewinding lets the caller read from the
            // first byte.
            stream.seek(0L, 0);
            return stream;
        }

        // With neither content nor a zip entry, for example after clear, the caller gets null.
        return null;
    }

    public final Stream openReadStream() {
        if (content != null) {
            return content.openStream();
        }

        if (zipEntry != null) {
            MemoryStream stream = new MemoryStream();
            zipEntry.extract(stream);
            stream.seek(0L, 0);
            return stream;
        }

        return null;
    }

    public final ZipEntry getZipEntry() {
        return zipEntry;
    }

    public final boolean isDirty() {
        return dirty;
    }

    public final void setDirty(boolean value) {
        dirty = value;
    }

    public final OdfPackageBase getOwner() {
        return owner;
    }

    public final void setContent(BinaryContent value) {
        content = value;
    }

    final void setOwner(OdfPackageBase value) {
        owner = value;
    }

    public final void clear() {
        // Afterwards openStream and openReadStream return null until new content is set.
        content = null;
        zipEntry = null;
    }

    private void ensureLoaded() {
        if (content != null) {
            return;
        }

        content = readContent(zipEntry);
    }

    private static BinaryContent readContent(ZipEntry zipEntry) {
        long size = zipEntry.getUncompressedSize();
        byte[] chunk = new byte[8192];
        // The starting buffer holds at most one chunk and is never given a negative size, even if
        // the reported size is negative.
        ByteArrayOutputStream data = new ByteArrayOutputStream((int) Math.max(0L, Math.min(size, (long) chunk.length)));
        ZipEntryReader stm = zipEntry.openReader();
        try {
            for (long offset = 0; offset < size; ) {
                int count;
                // Each read asks for at most one chunk and never goes past the reported size; for
                // example, 20000 bytes are read as 8192, 8192 and 3616.
                count = stm.read(chunk, 0, (int) Math.min((long) chunk.length, size - offset));
                // A read that returns nothing ends the loop early, so an entry that comes up short
                // yields fewer bytes than its reported size.
                if (count <= 0) {
                    break;
                }
                data.write(chunk, 0, count);
                offset += count;
            }
        } finally {
            if (stm != null) {
                stm.dispose();
            }
        }
        return BinaryContentFactory.create(data.toByteArray());
    }
}
