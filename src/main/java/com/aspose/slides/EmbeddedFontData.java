/*
 * Wraps a FontData built from the constructor arguments and adds the raw font bytes, a packed flag
 * word and per-group maps. The maps hold TrueType data, EOT data and a string derived from the
 * TrueType bytes. getVersion and getCharset decode the packed word, addData fills the three maps
 * together, and copyNamesFrom copies only the string map from another instance.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.encoding.EncodingHelper;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.ms.System.ByteArrayHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class EmbeddedFontData implements IFontData {
    private final IFontData fontData;
    private final byte fontFlags; 
    private final int packedFlags;  
    private final byte[] fontBytes; 
    private final IGenericDictionary<Integer, byte[]> trueTypeDataByIndex = new Dictionary<Integer, byte[]>();
    private final IGenericDictionary<Integer, byte[]> eotDataByIndex = new Dictionary<Integer, byte[]>();
    private final IGenericDictionary<Integer, String> namesByIndex = new Dictionary<Integer, String>();
    private final boolean embeddable; 

    /**
     * FontData receives typeFlags narrowed to a byte, so only its low 8 bits reach it, while
     * getFlags, getVersion and getCharset use the full int; for example, 0x135 reaches FontData as
     * 0x35.
     */
    public EmbeddedFontData(String fontName, byte loweredFlags, byte[] bytes, int typeFlags, int charsetRaw, boolean isEmbeddable) {
        this.fontData = new FontData(fontName, loweredFlags, (byte)typeFlags, charsetRaw, bytes);
        this.fontFlags = loweredFlags;
        this.fontBytes = bytes;
        this.packedFlags = typeFlags;
        this.embeddable = isEmbeddable;
    }

    public final FontData getFontData() {
        return (FontData)this.fontData;
    }

    public final byte getFontType() {
        return this.fontFlags;
    }

    /**
     * The version is the value above the low 4 bits, with anything over 5 read as 0: flags 0x35
     * give 3 and 0x65 give 0. A negative flag word shifts to a negative value, which is returned
     * as is.
     */
    public final int getVersion() {
        int v = this.packedFlags >> 4;
        return v > 5 ? 0 : v;
    }

    /**
     * The low 4 bits pass through when they are 0, 1 or 2; 8 maps to 1 and every other value maps
     * to 0, so 0x38 gives 1 and 0x34 gives 0.
     */
    public final int getCharset() {
        int c = this.packedFlags & 0xF;
        if (c > 2) {
            return c == 8 ? 1 : 0;
        } else {
            return c;
        }
    }

    @Override
    public final String getFontName() {
        return this.fontData.getFontName(); 
    }

    @Override
    public final String getFontName(IThemeEffectiveData themeData) {
        return this.fontData.getFontName(themeData); 
    }

    /**
     * Neither array may be null. The first data added for a group index wins and a repeated index
     * is ignored silently; all three maps are written together here, so this path keeps their keys
     * in step.
     */
    public final void addData(int groupIndex, byte[] trueTypeData, byte[] eot) {
        if (trueTypeData == null)
            throw new ArgumentNullException("trueTypeData");

        if (eot == null)
            throw new ArgumentNullException("eotData");

        if (!this.trueTypeDataByIndex.containsKey(groupIndex)) {
            this.trueTypeDataByIndex.addItem(groupIndex, trueTypeData);
            this.eotDataByIndex.addItem(groupIndex, eot);
            this.namesByIndex.addItem(groupIndex, this.toEncodedString(trueTypeData));
        }
    }

    /**
     * The helper is disposed in the finally block, also when encoding throws.
     */
    private String toEncodedString(byte[] bytes) {
        EncodingHelper helper = new EncodingHelper();
        try {
            return ByteArrayHelper.format(helper.encode(bytes));
        } finally {
           if (helper != null) {
              helper.dispose();
           }
        }
    }

    public final byte[] getFontBytes() {
        return this.fontBytes; 
    }

    public final int getFlags() {
        return this.packedFlags;
    }

    /**
     * The live map is returned, so a caller's changes show up in this object.
     */
    public final IGenericDictionary<Integer, byte[]> getTrueTypeDataMap() {
        return this.trueTypeDataByIndex;
    }

    public final IGenericDictionary<Integer, byte[]> getEotDataMap() {
        return this.eotDataByIndex;
    }

    public final boolean isEmbeddable() {
        return this.embeddable; 
    }

    /**
     * A group index with no entry gives an empty string rather than null.
     */
    public final String getName(int index) {
        return this.namesByIndex.containsKey(index) ? this.namesByIndex.get_Item(index) : "";
    }

    /**
     * Only the names are copied; the TrueType and EOT maps are left as they are.
     */
    final void copyNamesFrom(EmbeddedFontData other) {
        Iterator iterator = other.namesByIndex.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair kvp = (KeyValuePair) iterator.next();
                ((IGenericDictionary) this.namesByIndex).addItem(kvp.getKey(), kvp.getValue());
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
