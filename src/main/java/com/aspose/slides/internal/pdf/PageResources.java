/*
 * Wraps the resources dictionary of a PDF page and decodes its categories on demand. Color spaces,
 * fonts, extended graphics states, patterns and image XObjects each become a map keyed by resource
 * name, built on the first getter call and kept in a field afterwards. Once a map is cached, later
 * changes to the underlying dictionary are not read again; only setXObjects and setFonts write
 * back to it. Single images are fetched by getXObject, which can share decoded images through a
 * parent ReferenceParser cache. It does so only for images whose color does not depend on
 * definitions in these particular resources, as decided by isEligible and hasEntry.
 */
package com.aspose.slides.internal.pdf;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.internal.cos.CosDictionary;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cos.CosObjectHolder;
import com.aspose.slides.internal.pdfcolorspaces.ColorSpace2;
import com.aspose.slides.internal.pdfcolorspaces.ColorSpaceLoader;
import com.aspose.slides.internal.pdffonts.FontLoader;
import com.aspose.slides.internal.pdffonts.FontProgram;
import com.aspose.slides.internal.imagecodec.ImageBase;
import com.aspose.slides.internal.imagecodec.RasterImage;
import com.aspose.slides.internal.pdfpatterns.Pattern2;
import com.aspose.slides.internal.typeutils.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class PageResources implements CosObjectHolder {
    /**
     * The raw resources dictionary. getFonts and getXObjects may add empty Font and XObject
     * entries to it, and the setters replace or remove those entries.
     */
    private final CosDictionary dictionary;
    private Dictionary<String, ImageBase> xObjects;
    /**
     * Reverse lookup from decoded image to resource name, rebuilt by invertMap whenever the
     * forward map is built or replaced.
     */
    private Dictionary<ImageBase, String> xObjectNames;
    private Dictionary<String, ExtGState> extGStates;
    private Dictionary<String, Pattern2> patterns;
    private Dictionary<String, FontProgram> fonts;
    /**
     * Built only when setFonts writes a new Font entry, and cleared when fonts are set to null.
     */
    private Dictionary<FontProgram, String> fontNames;
    private Dictionary<String, ColorSpace2> colorSpaces;
    /**
     * Optional shared image cache; when it is null, getXObject decodes on every call and stores
     * nothing.
     */
    private final ReferenceParser parent;

    public PageResources() {
        dictionary = new CosDictionary();
        parent = null;
    }

    /**
     * Unlike the no-argument form, requires an existing dictionary and rejects null immediately.
     */
    public PageResources(CosDictionary dictionary) {
        if (dictionary == null) {
            throw new ArgumentNullException("'CosDictionary resources' parameter is null");
        }
        this.dictionary = dictionary;
        parent = null;
    }

    public final Dictionary<String, ColorSpace2> getColorSpaces() {
        // Returns null, not an empty map, when there is no ColorSpace entry. That null is not
        // cached, so the entry is checked again on the next call.
        if (colorSpaces == null) {
            CosDictionary values = (CosDictionary) dictionary.get(CosName.COLOR_SPACE);
            if (values != null) {
                colorSpaces = new Dictionary<String, ColorSpace2>();
                Iterator<CosName> iterator = values.getKeys().iterator();
                try {
                    while (iterator.hasNext()) {
                        CosName name = iterator.next();
                        CosObject obj = values.get(name);

                        ColorSpace2 colorSpace = null;
                        try {
                            // A color space that fails to load, or loads as null, is left out of
                            // the map rather than failing the whole lookup.
                            colorSpace = ColorSpaceLoader.load(obj);
                        } catch (IOException e) {
                            // an unreadable color space is skipped
                        }

                        if (colorSpace != null) {
                            String colorSpaceName = name.getName();
                            // If two keys give the same name string, the later one replaces the
                            // earlier.
                            if (!colorSpaces.containsKey(colorSpaceName)) {
                                colorSpaces.addItem(colorSpaceName, colorSpace);
                            } else {
                                colorSpaces.set_Item(colorSpaceName, colorSpace);
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        }
        return colorSpaces;
    }

    public final Dictionary<String, FontProgram> getFonts() {
        if (fonts != null) {
            return fonts;
        }

        // Unlike getColorSpaces, this always returns a map. With no Font entry the map is empty,
        // and an empty Font dictionary is added to the resources.
        fonts = new Dictionary<String, FontProgram>();
        CosDictionary fontDict = (CosDictionary) dictionary.get(CosName.FONT);
        if (fontDict == null) {
            fontDict = new CosDictionary();
            dictionary.set(CosName.FONT, fontDict);
        } else {
            Iterator<CosName> iterator = fontDict.getKeys().iterator();
            try {
                while (iterator.hasNext()) {
                    CosName fontName = iterator.next();
                    CosObject fontObj = fontDict.get(fontName);
                    // Entries that are not dictionaries, or for which FontLoader returns null, are
                    // skipped.
                    if (TypeHelper.isInstance(fontObj, CosDictionary.class)) {
                        FontProgram font = FontLoader.load((CosDictionary) fontObj);
                        if (font != null) {
                            fonts.addItem(fontName.getName(), font);
                        }
                    }
                }
            } finally {
                if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        // By this point the Font entry always exists, so setFonts only stores the map in its field
        // and leaves the dictionary and fontNames untouched.
        setFonts(fonts);

        return fonts;
    }

    public final Dictionary<String, ExtGState> getExtGStates() {
        if (extGStates != null) {
            return extGStates;
        }

        // The map is cached before it is filled, so a missing ExtGState entry yields a cached
        // empty map.
        extGStates = new Dictionary<String, ExtGState>();
        CosDictionary extGStateDictionary = (CosDictionary) dictionary.get(CosName.EXT_G_STATE);
        if (extGStateDictionary != null) {
            Iterator<CosName> iterator = extGStateDictionary.getKeys().iterator();
            try {
                while (iterator.hasNext()) {
                    CosName name = iterator.next();
                    // Every entry must be a dictionary, or the cast throws ClassCastException.
                    CosDictionary dict = (CosDictionary) extGStateDictionary.get(name);
                    String entryName = name.getName();
                    ExtGState extGState = new ExtGState(dict);
                    extGStates.addItem(entryName, extGState);
                }
            } finally {
                if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        return extGStates;
    }

    public final Dictionary<String, Pattern2> getPatterns() {
        if (patterns == null) {
            patterns = new Dictionary<String, Pattern2>();
            // As with extended states, each entry is cast to a dictionary and handed to
            // Pattern2.create; a missing Pattern entry leaves an empty cached map.
            CosDictionary patternEntry = (CosDictionary) dictionary.get(CosName.PATTERN);
            if (patternEntry != null) {
                Iterator<CosName> iterator = patternEntry.getKeys().iterator();
                try {
                    while (iterator.hasNext()) {
                        CosName name = iterator.next();
                        CosDictionary entry = (CosDictionary) patternEntry.get(name);
                        String key = name.getName();
                        Pattern2 value = Pattern2.create(entry);
                        patterns.addItem(key, value);
                    }
                } finally {
                    if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        }
        return patterns;
    }

    public final ReferenceParser getParent() {
        return parent;
    }

    /**
     * Two-level lookup, e.g. XObject then Im1; returns null when the outer dictionary is absent
     * instead of throwing.
     */
    private CosObject getNestedObject(CosName parent, CosName key) {
        CosDictionary head = (CosDictionary) dictionary.get(parent);
        if (head == null) {
            return null;
        }
        return head.get(key);
    }

    public final ImageBase getXObject(CosName key) {
        // The value read through getRaw, rather than get, is the key into the parent's image
        // cache, both for the lookup here and for the store below.
        CosObject cachedObject = getNestedEntry(CosName.X_OBJECT, key);
        if (parent != null && cachedObject != null) {
            // A hit skips decoding entirely; a miss falls through to a fresh decode.
            ImageBase cachedImage = parent.getImage(cachedObject);
            if (cachedImage != null) {
                return cachedImage;
            }
        }

        CosObject obj = getNestedObject(CosName.X_OBJECT, key);
        ImageBase createdImage;
        if (obj == null) {
            createdImage = null;
        } else if (TypeHelper.isInstance(obj, CosObject.class)) {
            // A non-null entry is decoded from its getCosObject value, with the flag false and
            // these resources passed along.
            createdImage = ImageBase.create(obj.getCosObject(), false, this);
        } else {
            createdImage = ImageBase.create(obj, false, this);
        }

        // A decoded image is published to the shared cache only when it does not depend on this
        // resource set; see isEligible.
        boolean eligible = this.isEligible(createdImage);
        if (parent != null && eligible) {
            parent.putImage(cachedObject, createdImage);
        }

        return createdImage;
    }

    // An image whose color space is redefined by these resources is not shared.
    private boolean isEligible(ImageBase image) {
        // Only raster images whose ColorSpace property is a plain name are checked; any other
        // image, including one with an array color space, counts as shareable.
        if (TypeHelper.isInstance(image, RasterImage.class)) {
            CosObject subType = image.getProperties().get(CosName.COLOR_SPACE);
            if (TypeHelper.isInstance(subType, CosName.class)) {
                CosName name = (CosName) subType;

                boolean hasDefaultRgb = this.hasEntry(CosName.DEFAULT_RGB);
                // Example: a DeviceRGB image is not shared when these resources define DefaultRGB
                // in their ColorSpace dictionary, because that default remaps DeviceRGB. The same
                // holds for CMYK and Gray.
                if (name.equals(CosName.DEVICE_RGB) && hasDefaultRgb) {
                    return false;
                }
                boolean hasDefaultCmyk = this.hasEntry(CosName.DEFAULT_CMYK);
                if (name.equals(CosName.DEVICE_CMYK) && hasDefaultCmyk) {
                    return false;
                }
                boolean hasDefaultGray = this.hasEntry(CosName.DEFAULT_GRAY);
                if (name.equals(CosName.DEVICE_GRAY) && hasDefaultGray) {
                    return false;
                }

                // A named color space such as CS0 that is defined in these resources also keeps
                // the image local, since its colors then depend on this resource set's definition
                // of that name.
                if (this.hasEntry(name)) {
                    return false;
                }
            }
        }
        return true;
    }

    public final boolean hasEntry(CosName key) {
        // Only the ColorSpace subdictionary is searched, whatever name is passed.
        CosObject obj = this.getNestedObject(CosName.COLOR_SPACE, key);
        return obj != null;
    }

    private CosObject getNestedEntry(CosName subdictionaryName, CosName entryName) {
        // Same as getNestedObject, but reads with getRaw; returns null when the subdictionary is
        // absent.
        CosDictionary subdictionary = (CosDictionary) dictionary.get(subdictionaryName);
        if (subdictionary == null) {
            return null;
        }
        return subdictionary.getRaw(entryName);
    }

    public final Dictionary<String, ImageBase> getXObjects() {
        // Built once. A missing XObject entry is replaced by an empty dictionary, so the resources
        // always carry one after this call.
        if (xObjects == null) {
            xObjects = new Dictionary<String, ImageBase>();
            CosDictionary xObjectEntry = (CosDictionary) dictionary.get(CosName.X_OBJECT);
            if (xObjectEntry == null) {
                xObjectEntry = new CosDictionary();
                dictionary.set(CosName.X_OBJECT, xObjectEntry);
            } else {
                Iterator<CosName> iterator = xObjectEntry.getKeys().iterator();
                try {
                    while (iterator.hasNext()) {
                        CosName entry = iterator.next();
                        ImageBase img = null;
                        try {
                            // Uses the two-argument create, unlike getXObject, and bypasses the
                            // parent cache entirely.
                            img = ImageBase.create(xObjectEntry.get(entry), this);
                        } catch (IOException e) {
                            // an unreadable image is skipped
                        }
                        String key = entry.getName();
                        // Images that fail to decode are left out; for a repeated name, the first
                        // decoded image is kept.
                        if (img != null && !xObjects.containsKey(key)) {
                            xObjects.addItem(key, img);
                        }
                    }
                } finally {
                    if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
            // The XObject entry is left as stored, so entries that were skipped stay in the
            // dictionary. Only the reverse lookup is built from the decoded map.
            xObjectNames = invertMap(xObjects);
        }
        return xObjects;
    }

    public final void setXObjects(Dictionary<String, ImageBase> value) {
        xObjects = value;
        if (value != null) {
            // Replaces the stored XObject dictionary wholesale with one built from the map, so
            // entries the map lacks are dropped from the resources.
            CosDictionary xObjectsDictionary = CosDictionary.fromDictionary(xObjects);
            dictionary.set(CosName.X_OBJECT, xObjectsDictionary);
            xObjectNames = invertMap(xObjects);
        } else {
            // After clearing, the next getXObjects call starts again from a new, empty XObject
            // dictionary.
            dictionary.remove(CosName.X_OBJECT);
            xObjectNames = null;
        }
    }

    public final void setFonts(Dictionary<String, FontProgram> value) {
        fonts = value;
        if (value != null) {
            // An existing Font entry is kept as stored. Only when the resources have none is a
            // dictionary generated from the map and the reverse lookup built.
            if (!dictionary.containsKey(CosName.FONT)) {
                CosDictionary fontsDictionary = CosDictionary.fromDictionary(fonts);
                dictionary.set(CosName.FONT, fontsDictionary);
                fontNames = invertMap(fonts);
            }
        } else {
            // Passing null drops the Font entry; the next getFonts call then starts with an empty
            // Font dictionary.
            dictionary.remove(CosName.FONT);
            fontNames = null;
        }
    }

    private <T> Dictionary<T, String> invertMap(Dictionary<String, T> map) {
        // Swaps keys and values, e.g. {Im1 -> imgA, Im2 -> imgB} becomes {imgA -> Im1, imgB ->
        // Im2}.
        Dictionary<T, String> inverted = new Dictionary<T, String>();
        Iterator<KeyValuePair<String, T>> iterator = map.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, T> pair = iterator.next();
                inverted.addItem(pair.getValue(), pair.getKey());
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return inverted;
    }

    @Override
    public final CosObject getCosObject() {
        return dictionary;
    }
}
