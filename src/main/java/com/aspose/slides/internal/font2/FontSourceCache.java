/*
 * Provides one process-wide FontSources object that starts with no folders and no font data. Each
 * change to its source lists is made under a private lock and is followed by onFontSourcesChanged,
 * so listeners see every addition and every clear.
 */
package com.aspose.slides.internal.font2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.encoding.TextEncoding;
import com.aspose.slides.internal.fontconv.CffFontConverter;

public class FontSourceCache extends FontSources {
    /**
     * Assigned once in the static initializer, so getInstance never sees a half-built object.
     */
    private static final FontSourceCache instance;
    private final Object lock;

    private FontSourceCache() {
        super(null, (byte[][]) null);
        this.lock = new Object();
    }

    public final void addFontsFolder(String fontsFolder) {
        if (fontsFolder == null) {
            throw new ArgumentNullException("fontsFolder");
        }
        synchronized (lock) {
            getFontsFolders().addItem(fontsFolder);

            // The notification runs while the lock is still held, after the folder is in the list.
            onFontSourcesChanged();
        }
    }

    public final void addFontData(byte[] fontData) {
        if (fontData == null) {
            throw new ArgumentNullException("fontData");
        }
        synchronized (lock) {
            // OpenType fonts with CFF outlines ("OTTO") are converted before being added
            if (!"OTTO".equals(TextEncoding.getInstance().getString(fontData, 0, 4))) {
                getFontDatas().addItem(fontData);
            } else {
                byte[] woff = CffFontConverter.convert(fontData);
                getFontDatas().addItem(woff);
            }

            onFontSourcesChanged();
        }
    }

    public final void clear() {
        synchronized (lock) {
            // Installs fresh lists rather than emptying the current ones, so a list obtained
            // earlier keeps its old contents.
            setFontsFolders(new List<String>());
            setFontDatas(new List<byte[]>());

            onFontSourcesChanged();
        }
    }

    public static FontSourceCache getInstance() {
        return instance;
    }

    static {
        instance = new FontSourceCache();
    }
}
