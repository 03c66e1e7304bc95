/*
 * Keeps static caches of font faces keyed by file path or by a hash of font bytes, so the same
 * font is parsed only once. loadFaces adds in-memory bytes to one shared default font set, and
 * getFaces reads files into per-path font sets. Both return only the faces a call added, found by
 * comparing a snapshot taken before loading with the faces present after. Files with identical
 * content share one FontSet through hash comparison.
 */
package com.aspose.slides.internal.font2;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.FileNotFoundException;
import com.aspose.slides.internal.compare.ArrayComparer;
import com.aspose.slides.internal.encoding.TextEncoding;
import com.aspose.slides.internal.fontconv.CffFontConverter;
import com.aspose.slides.internal.fontface.FontFace;
import com.aspose.slides.internal.fontset.FontSet;
import com.aspose.slides.internal.hashing.HashCalculator;
import com.aspose.slides.internal.io.DirectoryUtils;
import com.aspose.slides.internal.io.FileUtils;
import com.aspose.slides.internal.io.InputFileStream;
import com.aspose.slides.internal.io.PathUtils;
import com.aspose.slides.internal.opentype.OpenTypeReader;
import com.aspose.slides.ms.System.ArrayWrapper;
import com.aspose.slides.ms.System.BytesConverter;
import com.aspose.slides.ms.System.StringHelper;

public class FontCache {
    /**
     * Taken by clear, loadFaces and getFaces around every change to the dictionaries below and to
     * defaultFontSet.
     */
    private final static Object lock = new Object();
    /**
     * Maps a full file path to its font set. Several paths can hold the same FontSet instance when
     * their contents hash equally.
     */
    private final static Dictionary<String, FontSet> loadedFonts = new Dictionary<String, FontSet>();
    /**
     * Collects every face added through loadFaces. clear disposes it and starts a new one.
     */
    private static FontSet defaultFontSet = new FontSet();
    /**
     * Maps a hash string of font bytes to the faces those bytes added to defaultFontSet.
     */
    private final static Dictionary<String, List<FontFace>> resolvedFamilies =
            new Dictionary<String, List<FontFace>>();
    /**
     * Maps a full file path to the faces it produced. Only non-empty results are stored.
     */
    private final static Dictionary<String, List<FontFace>> familyCache =
            new Dictionary<String, List<FontFace>>();

    /**
     * Disposes every loaded set and the default set before emptying the caches, so any faces
     * handed out earlier come from disposed sets.
     */
    public static void clear() {
        synchronized (lock) {
            for (FontSet fontSet : loadedFonts.getValues()) {
                fontSet.dispose();
            }
            loadedFonts.clear();
            defaultFontSet.dispose();
            defaultFontSet = new FontSet();
            resolvedFamilies.clear();
            familyCache.clear();
        }
    }

    /**
     * Identical byte arrays produce the same hash key, so a second call with the same bytes
     * returns the cached list without parsing again.
     */
    public static List<FontFace> loadFaces(byte[] fileBytes) {
        String key;

        HashCalculator md5 = new HashCalculator();
        try {
            key = BytesConverter.bytesToString(md5.computeHash(fileBytes));
        } finally {
            if (md5 != null)
                md5.dispose();
        }

        synchronized (lock) {
            List[] outFaces = new List[] {null };
            // The one-element array stands in for an out parameter that receives the cached list.
            boolean isAdded = resolvedFamilies.tryGetValue(key, outFaces);
            List<FontFace> faces = outFaces[0];
            if (isAdded) {
                return faces;
            }

            // The font set gets its own copy of the bytes instead of the caller's array.
            byte[] newData = new byte[fileBytes.length];
            System.arraycopy(fileBytes, 0, newData, 0, fileBytes.length);

            // A deep copy of the faces present before loading lets diffFaces pick out only the
            // faces this call added.
            FontFace[] originalFaces = (FontFace[]) ArrayWrapper.wrap((Object) defaultFontSet.getFaces()).deepClone();

            OpenTypeReader openTypeReader = OpenTypeReader.open(newData);
            defaultFontSet.addFont(openTypeReader.getData(), newData.length);
            openTypeReader.release();

            faces = diffFaces(originalFaces, defaultFontSet.getFaces());

            // Empty results are not cached, so the same bytes are parsed again on the next call.
            if (faces.size() > 0)
                resolvedFamilies.addItem(key, faces);

            return faces;
        }
    }

    public static List<FontFace> getFaces(String fileName) {
        FontSet fontSet;
        // Normalising to a full path lets different spellings of one file share their cache
        // entries.
        fileName =  PathUtils.getFullPath(fileName);

        synchronized (lock) {
            if (familyCache.containsKey(fileName)) {
                return familyCache.get_Item(fileName);
            }

            FontFace[] defaultFaces = new FontFace[0];

            // A path can be in loadedFonts but not in familyCache when its first load yielded no
            // faces. The snapshot then has as many faces as the set, so diffFaces returns an empty
            // list.
            if (loadedFonts.containsKey(fileName)) {
                fontSet = loadedFonts.get_Item(fileName);
                defaultFaces = (FontFace[]) ArrayWrapper.wrap((Object) fontSet.getFaces()).deepClone();
            } else {
                fontSet = new FontSet();
                try {
                    InputFileStream inputStream = FileUtils.openRead(fileName);
                    byte[] fileBytes = null;
                    try {
                        // Reads the whole file in one call, with its length cast to int.
                        fileBytes = new byte[(int) inputStream.getLength()];
                        inputStream.read(fileBytes, 0, fileBytes.length);

                        inputStream.close();
                    } finally {
                        if (inputStream != null) {
                            inputStream.dispose();
                        }
                    }

                    if (fileBytes != null) {
                        // If font is OTF (CFF), convert it before loading
                        if ("OTTO".equals(TextEncoding.getInstance().getString(fileBytes, 0, 4))) {
                            byte[] woff = CffFontConverter.convert(fileBytes);
                            OpenTypeReader openTypeReader = OpenTypeReader.open(woff);
                            fontSet.addFont(openTypeReader.getData(), woff.length);
                            openTypeReader.release();
                            // If a fontset with such fonts has already been loaded, then use it
                            fontSet = findDuplicateFontSet(fontSet, loadedFonts);
                            // Save fontSet in the cache
                            loadedFonts.addItem(fileName, fontSet);
                        } else {
                            OpenTypeReader openTypeReader = OpenTypeReader.open(fileBytes);
                            fontSet.addFont(openTypeReader.getData(), fileBytes.length);
                            openTypeReader.release();
                            fontSet = findDuplicateFontSet(fontSet, loadedFonts);
                            loadedFonts.addItem(fileName, fontSet);
                        }
                    }

                } catch (FileNotFoundException ignored) {
                } catch (Exception x) {
                }
            }

            // A newly created set is compared with an empty snapshot, so all its faces are
            // returned. If reading failed and the exception was swallowed, the set is empty and so
            // is the result.
            List<FontFace> faces = diffFaces(defaultFaces, fontSet.getFaces());

            if (faces.size() > 0)
                familyCache.addItem(fileName, faces);

            return faces;
        }
    }

    /**
     * Returns an already loaded set whose hash equals this one, disposing the new set in that
     * case. Otherwise it returns the new set. Exceptions are swallowed, leaving whichever set was
     * current at that point.
     */
    private static FontSet findDuplicateFontSet(FontSet fontSet, Dictionary<String, FontSet> fontSets) {
        try {
            for (KeyValuePair<String, FontSet> loadedFontSet : fontSets) {
                if (ArrayComparer.areEqual(fontSet.getHash(), loadedFontSet.getValue().getHash()))
                {
                    fontSet.dispose();
                    fontSet = loadedFontSet.getValue();
                    break;
                }
            }
        } catch (Exception e) {
        }
        return fontSet;
    }

    /**
     * Uses the font's display name as the key into loadedFonts and returns null when the name is
     * empty or absent. The first pass takes the first face that matches unitsPerEm.
     */
    public static FontFace findFace(OpenTypeFont font) {
        if (StringHelper.isNullOrEmpty(font.getDisplayName()) ||
            !loadedFonts.containsKey(font.getDisplayName()))
            return null;

        FontFace result = null;
        for (FontFace face : loadedFonts.get_Item(font.getDisplayName()).getFaces())
        {
            if (face.matches(font.getUnitsPerEm()))
            {
                result = face;
                break;
            }
        }
        // Prefer a matching face whose family name is the same as the font's
        if (result != null && !font.getFamilyName().equals(result.getFamilyName()))
            for (FontFace face : loadedFonts.get_Item(font.getDisplayName()).getFaces())
            {
                // Runs only when the first match has a different family name. If no face matches
                // on both counts, the first match stands.
                if (face.matches(font.getUnitsPerEm()) && font.getFamilyName().equals(face.getFamilyName()))
                {
                    result = face;
                    break;
                }
            }

        return result;
    }

    /**
     * Fills a new map from each font file's full path to its faces, descending into subfolders
     * when asked.
     */
    public static Dictionary<String, List<FontFace>> collectFaces(String folder, boolean subfolders) {
        Dictionary<String, List<FontFace>> faces = new Dictionary<String, List<FontFace>>();
        collectFacesInto(folder, subfolders, faces);

        return faces;
    }

    private static void collectFacesInto(String folder, boolean subfolders, Dictionary<String, List<FontFace>> faces) {
        for (String fontFile : DirectoryUtils.getFiles(folder)) {
            String fontFilePath =  PathUtils.getFullPath(PathUtils.combine(folder, fontFile));
            // Goes through getFaces and so uses its caches. A file that yields no faces still gets
            // an entry, with an empty list.
            List<FontFace> fileFaces = getFaces(fontFilePath);
            if (fileFaces != null && !faces.containsKey(fontFilePath))
                faces.addItem(fontFilePath, fileFaces);
        }
        if (subfolders) {
            for (String subfolder : DirectoryUtils.getDirectories(folder)) {
                // The same map is passed down, and a path already present is not added again.
                collectFacesInto(PathUtils.combine(folder, subfolder), subfolders, faces);
            }
        }
    }

    /**
     * Returns the faces in newFaces that equal none of the originals. Arrays of equal length give
     * an empty list at once, without comparison. For example, three faces before and three after
     * return nothing.
     */
    private static List<FontFace> diffFaces(FontFace[] originalFaces, FontFace[] newFaces) {
        List<FontFace> diffFaces = new List<FontFace>();
        if (originalFaces.length == newFaces.length) {
            return diffFaces;
        }

        for (FontFace newFace : newFaces) {
            if (!containsFace(originalFaces, newFace)) {
                diffFaces.addItem(newFace);
            }
        }
        return diffFaces;
    }

    private static boolean containsFace(FontFace[] faces, FontFace newFace) {
        // Matching uses FontFace.equals, not reference identity.
        for (FontFace face : faces)
            if (newFace.equals(face))
                return true;
        return false;
    }
}
