/*
 * Describes one package entry by name, path, MIME type and compression method, and finds its
 * XmlPart through the PackageSource, using the MIME type as the key. getPart also marks the entry
 * as loaded, while resolvePart looks the part up without touching that flag.
 */
package com.aspose.slides.internal.odf;

import com.aspose.slides.ms.System.StringHelper;

public class PackageEntry {
    private String entryName;
    private String path;
    private String mimeType;
    private byte compressionMethod;
    private PackageSource source;
    private boolean loaded;

    public final String getMimeType() {
        return mimeType;
    }

    public final void setMimeType(String value) {
        mimeType = value;
    }

    public final XmlPart getPart() {
        markLoaded();
        return resolvePart();
    }

    final XmlPart resolvePart() {
        // A compression method of 1 gives no part; any other value looks the part up by MIME type.
        if (compressionMethod != 1) {
            return source.findPart(mimeType);
        }

        return null;
    }

    // Text after the last '/' of the path
    public final String getFileName() {
        // For example, the path "Pictures/a.png" has its last '/' at index 8, so 5 characters from
        // index 9 give "a.png"; a path without '/' comes back whole.
        String s = path;
        int i = StringHelper.lastIndexOfChar(s, '/');
        if (i < 0) {
            return s;
        }
        return StringHelper.substring(s, i + 1, s.length() - i - 1);
    }

    public final String getEntryName() {
        return entryName;
    }

    public final String getPath() {
        return path;
    }

    public final byte getCompressionMethod() {
        return compressionMethod;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final void markLoaded() {
        loaded = true;
    }

    public PackageEntry(PackageSource source, String name, String path, String mimeType, byte compressionMethod) {
        this.source = source;
        this.entryName = name;
        this.path = path;
        this.mimeType = mimeType;
        this.compressionMethod = compressionMethod;
    }

    @Override
        public String toString() {
        return StringHelper.concat(new String[]{});
    }
}
