/*
 * Serves font data held in memory as a FontDataSource: each openStream call wraps the stored array
 * in a new MemoryStream, and equality and hashing go by the array contents.
 */
package com.aspose.slides.internal.fonttables;

import com.aspose.slides.internal.streams.MemoryStream;
import com.aspose.slides.internal.streams.Stream;

import java.util.Arrays;

public class FontDataBlob extends FontDataSource {

    private final byte[] data;

    public final byte[] getBytes() {
        return data;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show through getBytes and
     * through new streams.
     */
    public FontDataBlob(byte[] data) {
        this.data = data;
    }

    @Override
    public Stream openStream() {
        return new MemoryStream(getBytes());
    }

    @Override
    public boolean isAvailable() {
        return getBytes() != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FontDataBlob that = (FontDataBlob) o;
        if (!Arrays.equals(data, that.data)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return data != null ? Arrays.hashCode(data) : 0;
    }
}
