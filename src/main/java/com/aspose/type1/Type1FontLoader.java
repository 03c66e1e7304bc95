/*
 * Builds a font object from the files of a DataItem by running parsers that call back into this
 * loader through handleToken. createFont picks the font program and metrics files and creates a
 * Type1Font or a Type1AfmFont. applyFontPrograms then runs the parsers in a fixed order: for a
 * font program, PrivateDictParser runs first and the encrypted bytes it yields feed
 * CharStringsParser; after that, TopDictParser reads a metrics file if one was chosen. Every
 * callback writes into loadedFont, and all parsers are built on the one loadState, so a value
 * stored during one pass, such as lenIV, is already in that object when later parsers are created.
 */
package com.aspose.type1;

import com.aspose.slides.Collections.Hashtable;
import com.aspose.slides.internal.system.BooleanParser;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.internal.system.FormatException;
import com.aspose.slides.internal.system.IntParser;
import com.aspose.slides.internal.system.NumericParse;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.globalization.CultureInfo;
import com.aspose.slides.internal.system.io.CharStream;
import com.aspose.slides.internal.system.text.TextEncoding;
import com.aspose.slides.internal.system.text.regex.RegexMatch;
import com.aspose.slides.internal.system.text.regex.RegexPattern;
import com.aspose.slides.internal.util.StringSwitchMap;

import java.util.Iterator;

/**
 * Serves both as the font loader and as the TokenHandler given to each parser, so the state of a
 * load lives in the fields below.
 */
class Type1FontLoader extends FontLoaderBase implements TokenHandler {

    /**
     * Font program taken from the file typed as primaryFontType, or from the single untyped file;
     * it is read when loadState says not to use the secondary file.
     */
    private  FontFileEntry primaryFont;
    /**
     * Font program typed as secondaryFontType; it is read instead of primaryFont when
     * loadState.isUseSecondary() is true.
     */
    private  FontFileEntry secondaryFont;
    /**
     * Metrics file of fontFileAType; it is read only when fontFileB is null.
     */
    private  FontFileEntry fontFileA;
    /**
     * Metrics file of fontFileBType; it is preferred over fontFileA when both are present.
     */
    private  FontFileEntry fontFileB;
    /**
     * Font being filled by all callbacks; it stays null when no file type matched.
     */
    private Type1Font loadedFont;
    /**
     * Passed to every parser built in applyFontPrograms; it carries the bytes to parse, the
     * primary or secondary choice and the lenIV value from the private dictionary.
     */
    private LoadState loadState = new LoadState();

    /**
     * These serve two roles: as regex group numbers in the char metrics case, and as DataEntry
     * type codes, where 4 marks a CharStringList and 8 marks glyph byte data.
     */
    private static final int TYPE_ONE = 2;
    private static final int TYPE_TWO = 4;
    private static final int TYPE_THREE = 6;
    private static final int TYPE_FOUR = 8;


    // groups 4, 6 and 8 hold the width, the glyph name and the bounding box of a metrics line
    private static RegexPattern glyphMetricsPattern = new RegexPattern(
            "(^\\W*(-?[0-9a-fA-F]*))|(WX\\W+(-?[\\d]+))|(N\\W+([^;\\W\r\n]+))|(B\\W+([^;\r\n]+))", 70);


    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO = 2;
    private static final int FLAG_THREE = 3;

    /**
     * Group 1 and group 2 capture the two glyph names and group 3 the kerning value; the item text
     * A V 20 gives A, V and 20.
     */
    private static RegexPattern kerningPairPattern = new RegexPattern(
            "^\\W*([^\\W\r\n]*)\\W*([^\\W\r\n]*)\\W*(-?[\\d]*)", 70);


    /**
     * Each switch in this class matches on a keyword's position in this list, so inserting or
     * reordering a name shifts every case number after it.
     */
    private static final StringSwitchMap dictionaryKeywords = new StringSwitchMap(
            "EncodingScheme",
            "FontName",
            "FamilyName",
            "Weight",
            "ItalicAngle",
            "UnderlinePosition",
            "UnderlineThickness",
            "CapHeight",
            "XHeight",
            "Ascender",
            "Descender",
            "StdHW",
            "StdVW",
            "IsFixedPitch",
            "FontBBox",
            "StartCharMetrics",
            "StartComposites",
            "StartKernPairs",
            "StartTrackKern",
            "AdobeStandardEncoding",
            "FontSpecific",
            "JIS12-88-CFEncoding",
            "CharStrings",
            "version",
            "Notice",
            "FullName",
            "isFixedPitch",
            "Encoding",
            "PaintType",
            "FontType",
            "FontMatrix",
            "UniqueID",
            "Metrics",
            "StrokeWidth",


            "RD",
            "ND",
            "NP",
            "Subrs",
            "OtherSubrs",
            "BlueValues",
            "OtherBlues",
            "FamilyBlues",
            "FamilyOtherBlues",
            "BlueScale",
            "BlueShift",
            "BlueFuzz",
            "StemSnapH",
            "StemSnapV",
            "ForceBold",
            "LanguageGroup",
            "password",
            "lenIV",
            "MinFeature",
            "RndStemUp"
    );

    public Type1FontLoader() {}

    @Override
    public FontObject createFont(DataItem fontSource) {
        try {
            selectFontSources(fontSource);

            // A font program file takes priority: when one exists the font is a Type1Font, even if
            // metrics files were also found.
            if (secondaryFont != null || primaryFont != null) {
                loadedFont = new Type1Font(fontSource);
            } else {
                if (fontFileB != null || fontFileA != null) {
                    loadedFont = new Type1AfmFont(fontSource);
                }
            }

            applyFontPrograms();
            return loadedFont;
        } catch (FontException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new FontParseException("Unexpected font parsing exception", e);
        }
    }

    /**
     * Sorts the source's files into the four file fields by their file type; a null source throws
     * FontNotFoundException.
     */
    private void selectFontSources(DataItem fontSource) {
        if (fontSource == null)
            throw new FontNotFoundException("Font creation error. Could not find the font.");

        // A source with exactly one file and no file type is read as the primary font program.
        if (DotNetArray.wrap(fontSource.getFiles()).getLength() == 1 && fontSource.getFiles()[0].getFileType() == null) {
            this.primaryFont = fontSource.getFiles()[0];
            loadState.setUseSecondary(false);
        } else {
            // The loop runs from the last file to the first, so a later match overwrites an
            // earlier one and the lowest-index file of each type wins. useSecondary ends up
            // reflecting whichever primary or secondary file has the lowest index. For the files
            // [secondary, primary], index 1 sets it false and index 0 sets it true, so the
            // secondary file is read.
            for (int i = DotNetArray.wrap(fontSource.getFiles()).getLength() - 1; i >= 0; i--) {
                if (StringHelper.areEqual(fontSource.getFiles()[i].getFileType(), SourceTypes.primaryFontType())) {
                    this.primaryFont = fontSource.getFiles()[i];
                    loadState.setUseSecondary(false);
                }

                if (StringHelper.areEqual(fontSource.getFiles()[i].getFileType(), SourceTypes.secondaryFontType())) {
                    this.secondaryFont = fontSource.getFiles()[i];
                    loadState.setUseSecondary(true);
                } else if (StringHelper.areEqual(fontSource.getFiles()[i].getFileType(), SourceTypes.fontFileAType())) {
                    this.fontFileA = fontSource.getFiles()[i];
                } else if (StringHelper.areEqual(fontSource.getFiles()[i].getFileType(), SourceTypes.fontFileBType())) {
                    this.fontFileB = fontSource.getFiles()[i];
                }
            }
        }
    }

    /**
     * Runs the parsers over the chosen files, then applies the ZapfDingbats encoding override.
     */
    private void applyFontPrograms() {
        // The font program passes run only for a plain Type1Font, never for a Type1AfmFont.
        if (loadedFont instanceof Type1Font && loadedFont instanceof Type1AfmFont == false) {
            StreamSource streamSource = loadState.isUseSecondary()
                    ? secondaryFont.getStream() : primaryFont.getStream();

            CharStream stream = streamSource.openStream();
            try {
                // The stream is rewound and read whole into one array, so its length must fit in
                // an int.
                stream.setPosition(0L);
                byte[] data = new byte[(int)stream.getLength()];
                stream.read(data, 0, (int)stream.getLength());

                loadState.setData(data);
                // First pass: its callback reaches processEncodingTable, which applies the
                // clear-text entries and stores the encrypted bytes on the font.
                PrivateDictParser privateDictParser = new PrivateDictParser(loadState);
                privateDictParser.setHandler(this);

                try
                {
                    privateDictParser.parse();
                } finally {
                    // The handler is detached even when parsing throws, so the parser keeps no
                    // reference to this loader.
                    privateDictParser.setHandler(null);
                }

                int start = 0;

                // the encrypted part collected by the first pass is parsed in a second pass
                loadState.setData(loadedFont.getFontData().getEncryptedData());
                // Second pass over the stored encrypted bytes, starting at offset 0; its entries
                // reach processPrivateDict. It relies on processEncodingTable having stored the
                // data during the first pass.
                CharStringsParser charStringsParser = new CharStringsParser(loadState);
                charStringsParser.setHandler(this);

                try
                {
                    int position = (int)start;

                    int[] tempOutParamArr = new int[1];
                    charStringsParser.parse(position, tempOutParamArr);
                    position = (int)tempOutParamArr[0];
                } finally {
                    charStringsParser.setHandler(null);
                }
            } finally {
                // The stream is closed only when its source reports shouldClose.
                if (streamSource != null && streamSource.shouldClose()) {
                    stream.close();
                }
            }
        }

        // The metrics file is parsed for both font kinds, with fontFileB chosen over fontFileA;
        // when neither exists this step is skipped.
        StreamSource streamSource = fontFileB != null ? fontFileB.getStream() : (fontFileA != null ? fontFileA.getStream() : null);

        if (streamSource!= null) {
            CharStream stream = streamSource.openStream();
            try {
                stream.setPosition(0);
                byte[] data = new byte[(int)stream.getLength()];
                stream.read(data, 0, (int)stream.getLength());

                loadState.setData(data);
                TopDictParser parser = new TopDictParser(loadState);
                parser.setHandler(this);
                try
                {
                    parser.parse();
                } finally {
                    parser.setHandler(null);
                }
            } finally {
                if (streamSource.shouldClose()) {
                    stream.close();
                }
            }
        }

        // This runs after every parser has finished, so for this font name it replaces whatever
        // encoding the passes set.
        if ("ZapfDingbats".equals(loadedFont.getFontName()))
        {
            ((EncodedFont) loadedFont.getEncodingInfo()).setEncoding(StandardEncodings.getZapfDingbats());
        }
    }

    @Override
    public void handleToken(Object o){
        if (o instanceof TopDictParser) {
            processDictionary(o);
        } else if (o instanceof CharStringsParser) {
            processPrivateDict(o);
        } else if (o instanceof PrivateDictParser) {
            processEncodingTable(o);
        }
    }

    /**
     * Copies metrics-file keys into the font's FontDataWriter, including the char metrics and
     * kerning pairs. Keys with no case here, such as StartComposites and StartTrackKern, are
     * skipped.
     */
    private void processDictionary(Object o) {
        for (DataEntry entry : ((TopDictParser)o).getDictionary().getEntries()) {
            switch (dictionaryKeywords.indexOf(entry.getName())) {
                case 0:
                    // The encoding scheme is applied only to a Type1AfmFont; a Type1Font keeps its
                    // encoding here.
                    if (loadedFont instanceof Type1AfmFont) {
                        String s = (String)entry.getValue();

                        switch (dictionaryKeywords.indexOf(s)) {
                            // AdobeStandardEncoding switches the encoding to the standard one.
                            case 19:
                                (((EncodedFont) loadedFont.getEncodingInfo())).getEncoding().setStandard();
                                break;

                            // FontSpecific clears the encoding, then copies each code-to-name pair
                            // of the built-in encoding registered under the font's name. If none
                            // is registered, the encoding stays empty.
                            case 20:
                                (((EncodedFont) loadedFont.getEncodingInfo())).getEncoding().clear();
                                CharLookup encoding = EncodingRegistry.getInstance().getBuiltInEncodings().
                                        find(loadedFont.getFontName());
                                if (encoding != null) {
                                    Iterator iterator = encoding.getKeys().iterator();
                                    while (iterator.hasNext()) {
                                        int intValue = (Integer) iterator.next();
                                        (((EncodedFont) loadedFont.getEncodingInfo())).getEncoding().
                                                put(intValue, encoding.get(intValue));
                                    }
                                }
                                break;
                            // Any other scheme name, such as JIS12-88-CFEncoding, leaves the
                            // encoding unchanged.
                            default: break;
                        }
                    }
                    break;

                case 1:
                    (((FontDataWriter) loadedFont.getMetrics())).setFontName((String)entry.getValue());
                    break;

                case 2:
                    (((FontDataWriter) loadedFont.getMetrics())).setFamilyName((String)entry.getValue());
                    break;

                case 3:
                    (((FontDataWriter) loadedFont.getMetrics())).setWeight((String)entry.getValue());
                    break;

                // Numeric keys go through getNumberOrParse, so both a parsed number and numeric
                // text are accepted; any other entry stores -Double.MAX_VALUE.
                case 4:
                    ((FontDataWriter)loadedFont.getMetrics()).setItalicAngle(getNumberOrParse(entry));
                    break;

                case 5:
                    ((FontDataWriter)loadedFont.getMetrics()).setUnderlinePosition(getNumberOrParse(entry));
                    break;

                case 6:
                    ((FontDataWriter)loadedFont.getMetrics()).setUnderlineThickness(getNumberOrParse(entry));
                    break;

                case 7:
                    (((FontDataWriter) loadedFont.getMetrics())).setCapHeight(getNumberOrParse(entry));
                    break;

                case 8:
                    (((FontDataWriter) loadedFont.getMetrics())).setXHeight(getNumberOrParse(entry));
                    break;

                // Ascender and descender are written straight to fields, not through setters.
                case 9:
                    (((FontDataWriter) loadedFont.getMetrics())).ascender = getNumberOrParse(entry);
                    break;

                case 10:
                    (((FontDataWriter) loadedFont.getMetrics())).descender = getNumberOrParse(entry);
                    break;

                case 11:
                    ((FontDataWriter)loadedFont.getMetrics()).setStdHW( getNumberOrParse(entry));
                    break;

                case 12:
                    ((FontDataWriter)loadedFont.getMetrics()).setStdVW( getNumberOrParse(entry));
                    break;

                // Text that BooleanParser rejects, or a non-text entry, sets fixed pitch to false.
                case 13:
                    ((FontDataWriter)loadedFont.getMetrics()).setFixedPitch( getBoolean(entry));
                    break;

                case 14:
                {
                    // The box is set only when the split gives exactly four parts. If any part is
                    // not a number, the FormatException is swallowed and the previous box stays.
                    String[] parts = StringHelper.split((String)entry.getValue(), ' ', '\t');
                    if (DotNetArray.wrap(parts).getLength() == 4) {
                        try{
                        ((FontDataWriter)loadedFont.getMetrics()).setFontBBox( new BoundingBox(DoubleParser.parse(parts[0]),
                                DoubleParser.parse(parts[1]), DoubleParser.parse(parts[2]),
                                DoubleParser.parse(parts[3])));
                        }
                        catch(FormatException ex)
                        {
                            
                        }
                    }

                    break;
                }

                case 15:
                {
                    // Only items of type 0 (text lines) are read; any other item is skipped.
                    for (DataEntry item : ((DataEntryList)entry.getValue()).getEntries()) {
                        if (item.getType() == 0) {
                            String s = (String)item.getValue();

                            // Each alternative of the pattern yields its own match, and a later
                            // successful group overwrites an earlier one. For the line C 32 ; WX
                            // 250 ; N space ; B 0 0 0 0 ; this gives cX 250, cY space and c 0 0 0
                            // 0.
                            Iterable<RegexMatch> iterable = glyphMetricsPattern.matches(s);
                            String cX = StringHelper.EMPTY;
                            String cY = StringHelper.EMPTY;
                            String c = StringHelper.EMPTY;
                            BoundingBox bbox = null;
                            for (RegexMatch match: iterable)
                            {
                                if (match.getGroups().get(TYPE_TWO).isSuccess())
                                    cX = match.getGroups().get(TYPE_TWO).getValue();
                                if (match.getGroups().get(TYPE_THREE).isSuccess())
                                    cY = match.getGroups().get(TYPE_THREE).getValue();
                                if (match.getGroups().get(TYPE_FOUR).isSuccess())
                                    c = StringHelper.trim(match.getGroups().get(TYPE_FOUR).getValue());
                            }

                            // The glyph bbox stays null when there is no B part, when it does not
                            // split into four parts, or when a part fails to parse.
                            if (!StringHelper.areEqual(c, StringHelper.EMPTY))
                            {
                                String[] parts = StringHelper.split(c, ' ', '\t');
                                if (DotNetArray.wrap(parts).getLength() == 4)
                                {
                                    try
                                    {
                                         bbox = new BoundingBox(DoubleParser.parse(parts[0]),
                                          DoubleParser.parse(parts[1]), DoubleParser.parse(parts[2]),
                                          DoubleParser.parse(parts[3]));
                                    }
                                    catch(FormatException ex) {}
                                }
                            }

                            // The glyph is keyed by its N name with the WX width; if the width
                            // text fails IntParser, the glyph is logged and not added.
                            try{
                            ((FontDataWriter)loadedFont.getMetrics()).
                             addCharMetrics(new CharKey(cY), IntParser.parse(cX), bbox);
                            }
                            catch (FormatException ex) {
                                Logger.log(StringHelper.format("Error happened during parsing glyph {0} metrics", cY));
                            }
                        }
                    }

                    break;
                }

                case 17:
                {
                    // Each text item is read as one kerning pair; a value that DoubleParser
                    // rejects is logged with both glyph names and the pair is dropped.
                    for (DataEntry item : ((DataEntryList)entry.getValue()).getEntries()) {
                        if (item.getType() == 0) {
                            String s = (String)item.getValue();

                            RegexMatch match = kerningPairPattern.match(s);
                            if (match.isSuccess()) {
                                String glyph1 = match.getGroups().get(1).getValue(),
                                 glyph2 = match.getGroups().get(2).getValue(),
                                 value = match.getGroups().get(3).getValue();

                                try {
                                (((FontDataWriter) loadedFont.getMetrics())).addKerningPair( new CharKey(glyph1),
                                        new CharKey(glyph2), DoubleParser.parse(value));

                                } catch (FormatException ex) {
                                    Logger.log
                                            (StringHelper.format
                                                    ("Error happened during parsing kerning pair glyph1: {0}; glyph2: {1}",
                                                            glyph1, glyph2));
                                }
                            }
                        }
                    }

                    break;
                }

            }


        }
    }

    /**
     * Applies every entry found by the char strings pass to the font.
     */
    private void processPrivateDict(Object o) {
        for (DataEntry entry : ((CharStringsParser)o).getEntries())
        {
            applyEntry(loadedFont, entry);
        }
    }

    /**
     * Applies the clear-text entries of the first pass, then keeps its encrypted bytes for the
     * char strings pass.
     */
    private void processEncodingTable(Object o) {
        PrivateDictParser parser = (PrivateDictParser)o;
        for (DataEntry entry : parser.getEntries())
        {
            applyEntry(loadedFont, entry);
        }

        // This must happen before applyFontPrograms reads getEncryptedData for the second pass.
        loadedFont.getFontData().setEncryptedData(parser.getEncryptedData());
    }

    /**
     * Rebuilds the glyph array and the name-to-index table from the CharStrings dictionary,
     * keeping the list order as glyph indices.
     */
    private void buildGlyphTable(Type1Font font, DataEntryList list) {
        font.getFontData().getCharStrings().glyphs = new CharMapEntry[list.getEntries().size()];
        font.getFontData().getCharStrings().indexByName = new Hashtable();

        for (int i = 0; i < list.getEntries().size(); i++) {
            DataEntry entry = list.getEntries().get(i);

            CharMapEntry glyph = new CharMapEntry();
            glyph.setName(entry.getName());
            // Only entries of type 8 carry byte data; a glyph from any other entry keeps its name
            // with no data.
            if (entry.getType() == TYPE_FOUR)
                glyph.setData((byte[])entry.getValue());

            font.getFontData().getCharStrings().glyphs[i] = glyph;
            // The table maps each glyph name to its slot in glyphs, so a name lookup gives the
            // array index.
            font.getFontData().getCharStrings().indexByName.set_Item(glyph.getName(), i);
        }
    }

    /**
     * Replaces the private dictionary's subroutines with a new holder whose array has one slot per
     * list item.
     */
    private void buildSubrs(Type1Font font, CharStringList subrs) {
        font.getFontData().getPrivateDict().setSubrs(new SubrsHolder());

        font.getFontData().getPrivateDict().getSubrs().entries =
         new SubrEntry[subrs.getItems().size()];
        for (int i = 0; i < subrs.getItems().size(); i++) {
            CharStringItem item = subrs.getItems().get(i);
            SubrEntry subr = new SubrEntry();
            // An item without a byte array still gets a SubrEntry, just without data.
            if (item.getValue() != null && item.getValue() instanceof byte[]) {
                subr.setData((byte[])item.getValue());
            }

            // The subr goes to slot i, its position in the list, not to its own index. When the
            // item's index is negative or greater than the array length, the slot is left null.
            if (item.getIndex() >= 0 &&
                    item.getIndex() <= font.getFontData().getPrivateDict().
                            getSubrs().entries.length) {
                font.getFontData().getPrivateDict().getSubrs().
                        entries[i] = subr;
            }
        }
    }

    /**
     * Writes one parsed entry into the font. Nested dictionaries (type 3) are either built into
     * the glyph table, for CharStrings, or applied entry by entry. Keyword entries set the
     * matching font data field.
     */
    private void applyEntry(Type1Font font, DataEntry entry) {

        // entries of type 3 hold nested dictionaries
        if (entry.getType() == 3)
        {
            switch (dictionaryKeywords.indexOf(entry.getName()))
            {
                case 22:
                    buildGlyphTable(loadedFont, (DataEntryList) entry.getValue());
                    break;

                default:
                    // Entries of a nested dictionary are applied to the same font as if they were
                    // top-level, so their keys land in the same fields.
                    applyEntries(font, (DataEntryList)entry.getValue());
                    break;
            }
        }
        else
        {
            switch (dictionaryKeywords.indexOf(entry.getName()))
            {
                case 1:
                    font.getFontData().setFontName(getString(entry));
                    break;

                case 2:
                    font.getFontData().getFontInfo().setFamilyName(getString(entry));
                    break;

                case 3:
                    font.getFontData().getFontInfo().setWeight(getString(entry));
                    break;

                case 4:
                    font.getFontData().getFontInfo().setItalicAngle(getDouble(entry));
                    break;

                case 5:
                    font.getFontData().getFontInfo().setUnderlinePosition(getDouble(entry));
                    break;

                case 6:
                    font.getFontData().getFontInfo().setUnderlineThickness(getDouble(entry));
                    break;

                // StdHW and StdVW are stored as text; a non-text entry stores an empty string.
                case 11:
                    font.getFontData().getPrivateDict().setStdHW(getString(entry));
                    break;

                case 12:
                    font.getFontData().getPrivateDict().setStdVW(getString(entry));
                    break;

                // FontBBox is read as an array entry, so only a type 5 value gives numbers;
                // otherwise the box gets an empty array.
                case 14:
                    font.getFontData().getFontBBox().setValues(toDoubleArray(entry));
                    break;

                case 23:
                    font.getFontData().getFontInfo().setVersion(getString(entry));
                    break;

                case 24:
                    font.getFontData().getFontInfo().setNotice(getString(entry));
                    break;

                case 25:
                    font.getFontData().getFontInfo().setFullName(getString(entry));
                    break;

                case 26:
                    font.getFontData().getFontInfo().setFixedPitch(getBoolean(entry));
                    break;

                case 27:
                    // A text value must be StandardEncoding; any other name throws, and createFont
                    // turns that into a FontParseException.
                    if (entry.getType() == 0) {
                        String s = getString(entry);
                        
                        if ("StandardEncoding".equals(s)) {
                            (((EncodedFont) font.getEncodingInfo())).getEncoding().setStandard();
                        }
                        else
                        {
                            throw new UnsupportedOperationException
                                    (StringHelper.format("The encoding named '{0}' is not supporded", s));
                        }
                    }
                    else if (entry.getType() == TYPE_TWO)
                    {
                        for (CharStringItem item : ((CharStringList) entry.getValue()).getItems())
                        {
                            // A type 1 item holds three numbers: first code, step and last code.
                            // The text 0 1 255 marks codes 0 to 255 as .notdef. If the text does
                            // not have that form, the item is skipped.
                            if (item.getType() == 1)
                            {
                                int firstPos = 1;
                                int secondPos = 2;
                                int thirdPos = 3;
                                RegexMatch match = new RegexPattern("(\\d+)\\s(\\d+)\\s(\\d+)")
                                        .match(TextEncoding.getDefault().getString((byte[])item.getValue()));

                                if (match.getGroups().get(firstPos).isSuccess() && match.getGroups().get(secondPos).isSuccess() &&
                                        match.getGroups().get(thirdPos).isSuccess())
                                {
                                    int id0 = IntParser.parse(match.getGroups().get(firstPos).getValue()),
                                     id1 = IntParser.parse(match.getGroups().get(secondPos).getValue()),
                                     iid2 = IntParser.parse(match.getGroups().get(thirdPos).getValue());

                                    // a Type 1 encoding vector has 256 slots
                                    if (id1 > 0)
                                    {
                                        long lastCode = Math.min(iid2, 255);
                                        // The start is raised to 0 and the end lowered to 255, so
                                        // the text 250 2 300 writes codes 250, 252 and 254.
                                        for (long code = Math.max(id0, 0); code <= lastCode; code += id1)
                                        {
                                            (((EncodedFont)font.getEncodingInfo())).getEncoding().put((int) code,
                                                    ".notdef");
                                        }
                                    }
                                }
                            }
                            else if (item.getType() == 2)
                            {
                                ((EncodedFont)font.getEncodingInfo()).getEncoding().
                                        put(item.getIndex(), TextEncoding.getDefault().getString((byte[])item.getValue()));
                            }
                        }
                    }

                    break;

                case 28:
                    font.getFontData().setPaintType(getInt(entry));
                    break;

                case 29:
                    font.getFontData().setFontType(getInt(entry));
                    break;

                case 30:
                    font.getFontData().getFontMatrix().setValues(toDoubleArray(entry));
                    break;

                case 31:
                    font.getFontData().setUniqueId(getInt(entry));
                    break;

                case 32:
                    font.getFontData().getMetricsInfo().setValue(getString(entry));
                    break;

                case 33:
                    font.getFontData().setStrokeWidth(getInt(entry));
                    break;

                case 34:
                    font.getFontData().getPrivateDict().setRD(getString(entry));
                    break;

                case 35:
                    font.getFontData().getPrivateDict().setND(getString(entry));
                    break;

                case 36:
                    font.getFontData().getPrivateDict().setNP(getString(entry));
                    break;

                case 37:
                    buildSubrs(loadedFont, getSubrs(entry));
                    break;

                case 38:
                    font.getFontData().getPrivateDict().setNP(entry.getValue().toString());
                    break;

                case 39:
                    font.getFontData().getPrivateDict().setBlueValues(toDoubleArray(entry));
                    break;

                case 40:
                    font.getFontData().getPrivateDict().setOtherBlues(toDoubleArray(entry));
                    break;

                case 41:
                    font.getFontData().getPrivateDict().setFamilyBlues(toDoubleArray(entry));
                    break;

                case 42:
                    font.getFontData().getPrivateDict().setFamilyOtherBlues(toDoubleArray(entry));
                    break;

                case 43:
                    font.getFontData().getPrivateDict().setBlueScale(getDouble(entry));
                    break;

                case 44:
                    font.getFontData().getPrivateDict().setBlueShift(getInt(entry));
                    break;

                case 45:
                    font.getFontData().getPrivateDict().setBlueFuzz(getInt(entry));
                    break;

                case 46:
                    font.getFontData().getPrivateDict().setStemSnapH(getString(entry));
                    break;

                case 47:
                    font.getFontData().getPrivateDict().setStemSnapV(getString(entry));
                    break;

                case 48:
                    font.getFontData().getPrivateDict().setForceBold(getBoolean(entry));
                    break;

                case 49:
                    font.getFontData().getPrivateDict().setLanguageGroup(getInt(entry));
                    break;

                case 50:
                    font.getFontData().getPrivateDict().setPassword(getInt(entry));
                    break;

                case 51:
                    // lenIV is copied into loadState as well, so the parsers built on that object
                    // after this point see it.
                    font.getFontData().getPrivateDict().setLenIV(getInt(entry));
                    loadState.setLenIV(font.getFontData().getPrivateDict().getLenIV());
                    break;

                case 52:
                    font.getFontData().getPrivateDict().setMinFeature(getString(entry));
                    break;

                case 53:
                    font.getFontData().getPrivateDict().setForceBold(getBoolean(entry));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns a type 5 entry's space- or tab-separated text into doubles. If the split gives 0, 0,
     * an empty part and 1000, the result is {0, 0, 1000}.
     */
    private double[] toDoubleArray(DataEntry entry) {
        try
        {
            
            if (entry.getType() == 5) {
                String s = (String)entry.getValue();
                if (s.length() > 0)
                {
                    String[] parts = StringHelper.split
                            (StringHelper.trim(s), ' ', '\t');

                    // Empty parts are counted out first, so the array is sized exactly to the
                    // numbers present.
                    int count = 0;
                    for (String part: parts)
                    {
                        if (!StringHelper.areEqual(part, StringHelper.EMPTY))
                            count++;
                    }
                    double[] values = new double[count];

                    int index = 0;
                    for (String part: parts)
                    {
                        if (!StringHelper.areEqual(part, StringHelper.EMPTY))
                            values[index++] = DoubleParser.parse(part);
                    }
                    return values;
                }
            }
        }
        catch (FormatException ex)
        {
            // One bad number discards the whole array: the error is logged and the method falls
            // through to an empty array.
            Logger.log
                    (StringHelper.format
                            ("Error happened during parsing array: {0}", (String)entry.getValue()));
        }

        // This empty array is also the result for a non-type-5 entry or an empty string.
        return new double[0];
    }

    /**
     * Returns the text of a type 0 entry, and an empty string for any other type.
     */
    private String getString(DataEntry entry)
    {
        if (entry.getType() == 0)
            return (String)entry.getValue();

        return StringHelper.EMPTY;
    }

    /**
     * Accepts type 1 or type 2 entries holding a Double or an Integer; a Double is cast toward
     * zero, so -3.7 becomes -3. Any other entry yields Integer.MIN_VALUE.
     */
    private int getInt(DataEntry entry) {
        if (entry.getType() == 2
         || entry.getType() == 1) {
            if (entry.getValue() instanceof Double)
                return (int)((Double) entry.getValue()).doubleValue();
            else if (entry.getValue() instanceof Integer)
                return (Integer)entry.getValue();
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Only a type 2 entry holding a Double gives its value; any other entry yields
     * -Double.MAX_VALUE.
     */
    private double getDouble(DataEntry entry) {
        if (entry.getType() == 2
         && entry.getValue() instanceof Double)
            return (Double)entry.getValue();

        return - Double.MAX_VALUE;
    }

    /**
     * Like getDouble, but it also accepts type 0 text, which is normalized by DoubleParser and
     * parsed with the invariant culture.
     */
    private double getNumberOrParse (DataEntry entry) {
        if (entry.getType() == 2
         && entry.getValue() instanceof Double)
            return (Double)entry.getValue();
        else if (entry.getType() == 0
         && entry.getValue() instanceof String) {

            // The holder starts at -Double.MAX_VALUE, and the result is whatever tryParse leaves
            // in it.
            double[] tempOutParam = { - Double.MAX_VALUE };
            NumericParse.tryParse
                    (DoubleParser.normalize((String)entry.getValue()), 167, CultureInfo.getInvariantCulture(),
                    tempOutParam);
            double result = tempOutParam[0];

            return result;
        }

        return - Double.MAX_VALUE;
    }

    /**
     * Parses a type 0 text entry with BooleanParser; a parse failure or any other type gives
     * false.
     */
    private boolean getBoolean(DataEntry entry) {
        if (entry.getType() == 0
         && entry.getValue() instanceof String){
            try
            {
                return BooleanParser.parse((String)entry.getValue());
            }
            catch (FormatException ex){
                return false;
            }
        }

        return false;
    }

    /**
     * Returns the subroutine list of a type 4 entry, and null for any other type.
     */
    private CharStringList getSubrs(DataEntry entry) {
        if (entry.getType() == TYPE_TWO)
            return (CharStringList)entry.getValue();

        return null;
    }

    /**
     * Applies each entry of a nested list in order, so a repeated key keeps the last value
     * applied.
     */
    private void applyEntries(Type1Font font, DataEntryList list) {
        for (DataEntry entry : list.getEntries()) {
            applyEntry(font, entry);
        }
    }

}
