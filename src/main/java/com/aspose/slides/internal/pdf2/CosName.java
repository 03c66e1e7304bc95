/*
 * Represents PDF name objects as shared CosName instances keyed by their string. Every predefined
 * constant registers itself in a static main registry while the class initialises. Lookups through
 * of or getOrCreate check that registry first, then a second registry of names built on demand,
 * and create and store a new instance only when neither holds the string, so repeated lookups of
 * one non-empty string return the same object. equals still falls back to comparing the stored
 * strings. decode and hexValue turn the raw text of a name token, with its leading character and
 * #xx escapes, into a plain string.
 */
package com.aspose.slides.internal.pdf2;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.internal.runtime.TypeHelper;

/**
 * Instances come only from the two private constructors, and each constructor records the new
 * instance in one of the two static dictionaries as a side effect, so creating a name and
 * registering it cannot be separated.
 */
public class CosName extends CosObject {
    /**
     * The exact string this instance was registered under; being final, the dictionary entry that
     * points at this object always matches its name.
     */
    private final String name;
    // Names created by the predefined constants
    private static final Dictionary<String, CosName> registry = new Dictionary<String, CosName>();
    // Names created on demand while reading
    private static final Dictionary<String, CosName> extraRegistry = new Dictionary<String, CosName>();

    /**
     * Used by every constant initialiser. set_Item replaces any existing entry, so when two
     * constants share a string, registry keeps whichever was constructed last.
     */
    private CosName(String name) {
        this.name = name;
        registry.set_Item(name, this);
    }

    /**
     * The flag decides which dictionary receives the instance. of and getOrCreate always pass
     * false, which keeps names created while reading out of registry and leaves registry holding
     * only constants.
     */
    private CosName(String name, boolean addToMainRegistry) {
        this.name = name;
        if (addToMainRegistry)
            registry.set_Item(name, this);
        else
            extraRegistry.set_Item(name, this);
    }

    /**
     * Constants are created one by one in textual order during class initialisation, each
     * registering under its string argument. The Java field name is only a handle: lookups match
     * the string, so a field whose name differs from its string is found only by that string.
     */
    public final static CosName empty1 = new CosName("");
    public final static CosName AA = new CosName("AA");
    public final static CosName AcroForm = new CosName("AcroForm");
    public final static CosName ActualText = new CosName("ActualText");
    public static final CosName empty2 = new CosName("");
    public static final CosName empty3 = new CosName("");
    public final static CosName Alternate = new CosName("Alternate");
    public final static CosName Annot = new CosName("Annot");
    public final static CosName Annots = new CosName("Annots");
    public final static CosName AntiAlias = new CosName("AntiAlias");
    public final static CosName APRef = new CosName("APRef");
    public final static CosName Artifact = new CosName("Artifact");
    public static final CosName empty4 = new CosName("");
    public static final CosName empty5 = new CosName("");
    public static final CosName empty6 = new CosName("");
    public static final CosName empty7 = new CosName("");
    public final static CosName Attached = new CosName("Attached");
    public final static CosName Ascent = new CosName("Ascent");
    public final static CosName ASCIIHexDecode = new CosName("ASCIIHexDecode");
    public static final CosName empty8 = new CosName("");
    public static final CosName empty9 = new CosName("");
    public final static CosName App = new CosName("App");
    public final static CosName Author = new CosName("Author");
    public final static CosName AvgWidth = new CosName("AvgWidth");
    public static final CosName empty10 = new CosName("");
    public final static CosName Background = new CosName("Background");
    public final static CosName BaseEncoding = new CosName("BaseEncoding");
    public final static CosName BaseFont = new CosName("BaseFont");
    public final static CosName BaseState = new CosName("BaseState");
    public final static CosName BBox = new CosName("BBox");
    public final static CosName BlackIs1 = new CosName("BlackIs1");
    public final static CosName BlackPoint = new CosName("BlackPoint");
    public final static CosName BleedBox = new CosName("BleedBox");
    public static final CosName empty11 = new CosName("");
    public final static CosName BitsPerComponent = new CosName("BitsPerComponent");
    public final static CosName BitsPerCoordinate = new CosName("BitsPerCoordinate");
    public final static CosName BitsPerFlag = new CosName("BitsPerFlag");
    public final static CosName BitsPerSample = new CosName("BitsPerSample");
    public final static CosName Bounds = new CosName("Bounds");
    public static final CosName empty12 = new CosName("");
    public static final CosName empty13 = new CosName("");
    public final static CosName Catalog = new CosName("Catalog");
    public static final CosName empty14 = new CosName("");
    public static final CosName empty15 = new CosName("");
    public static final CosName empty16 = new CosName("");
    public static final CosName empty17 = new CosName("");
    public static final CosName empty18 = new CosName("");
    public static final CosName empty19 = new CosName("");
    public static final CosName empty20 = new CosName("");
    public final static CosName CapHeight = new CosName("CapHeight");
    public static final CosName empty21 = new CosName("");
    public static final CosName empty22 = new CosName("");
    public final static CosName CenterWindow = new CosName("CenterWindow");
    public static final CosName empty23 = new CosName("");
    public static final CosName empty24 = new CosName("");
    public final static CosName CharProcs = new CosName("CharProcs");
    public final static CosName CharSet = new CosName("CharSet");
    public final static CosName CIDFontType0 = new CosName("CIDFontType0");
    public final static CosName CIDFontType2 = new CosName("CIDFontType2");
    public final static CosName CIDSystemInfo = new CosName("CIDSystemInfo");
    public static final CosName empty25 = new CosName("");
    public final static CosName Colorants = new CosName("Colorants");
    public final static CosName Colors = new CosName("Colors");
    public final static CosName ColorSpace = new CosName("ColorSpace");
    public final static CosName Columns = new CosName("Columns");
    public final static CosName ContactInfo = new CosName("ContactInfo");
    public final static CosName Contents = new CosName("Contents");
    public final static CosName Coords = new CosName("Coords");
    public final static CosName Count = new CosName("Count");
    public static final CosName empty26 = new CosName("");
    public static final CosName empty27 = new CosName("");
    public final static CosName CreationDate = new CosName("CreationDate");
    public final static CosName Creator = new CosName("Creator");
    public final static CosName CropBox = new CosName("CropBox");
    public final static CosName Crypt = new CosName("Crypt");
    public static final CosName empty28 = new CosName("");
    /**
     * The registered string is lower-case "default". of("default") returns this constant, while
     * of("Default") finds nothing in registry and builds a separate instance in extraRegistry that
     * does not equal this one.
     */
    public final static CosName Default = new CosName("default");
    public final static CosName DefaultCMYK = new CosName("DefaultCMYK");
    public final static CosName DefaultRGB = new CosName("DefaultRGB");
    public final static CosName DefaultGray = new CosName("DefaultGray");
    public static final CosName empty29 = new CosName("");
    public static final CosName empty30 = new CosName("");
    public final static CosName Date = new CosName("Date");
    public final static CosName DCTDecode = new CosName("DCTDecode");
    public static final CosName empty31 = new CosName("");
    public final static CosName Decode = new CosName("Decode");
    public final static CosName DecodeParms = new CosName("DecodeParms");
    public final static CosName Desc = new CosName("Desc");
    public final static CosName Descent = new CosName("Descent");
    public final static CosName DescendantFonts = new CosName("DescendantFonts");
    public final static CosName Dest = new CosName("Dest");
    public final static CosName Dests = new CosName("Dests");
    public final static CosName DestOutputProfile = new CosName("DestOutputProfile");
    public final static CosName DeviceCMYK = new CosName("DeviceCMYK");
    public final static CosName DeviceGray = new CosName("DeviceGray");
    public final static CosName DeviceN = new CosName("DeviceN");
    public final static CosName DeviceRGB = new CosName("DeviceRGB");
    public final static CosName Differences = new CosName("Differences");
    public final static CosName DigestMethod = new CosName("DigestMethod");
    /**
     * These digest names register under strings identical to their field names, so for example
     * of("SHA256") returns the SHA256 constant itself rather than a new instance.
     */
    public final static CosName SHA1 = new CosName("SHA1");
    public final static CosName SHA256 = new CosName("SHA256");
    public final static CosName SHA384 = new CosName("SHA384");
    public final static CosName SHA512 = new CosName("SHA512");
    public final static CosName RIPEMD160 = new CosName("RIPEMD160");
    public final static CosName Direction = new CosName("Direction");
    /**
     * From here on the modifier order varies between public static final and public final static;
     * both mean the same in Java, and each such field is assigned exactly once during class
     * initialisation.
     */
    public static final CosName DisplayDocTitle = new CosName("DisplayDocTitle");
    public static final CosName empty32 = new CosName("");
    public final static CosName DocChecksum = new CosName("DocChecksum");
    public final static CosName DocTimeStamp = new CosName("DocTimeStamp");
    public final static CosName Document = new CosName("Document");
    public final static CosName Domain = new CosName("Domain");
    public static final CosName empty33 = new CosName("");
    public static final CosName empty34 = new CosName("");
    public static final CosName empty35 = new CosName("");
    public final static CosName Duplex = new CosName("Duplex");
    public static final CosName empty36 = new CosName("");
    public static final CosName empty37 = new CosName("");
    public static final CosName empty38 = new CosName("");
    public static final CosName empty39 = new CosName("");
    public final static CosName EarlyChange = new CosName("EarlyChange");
    public final static CosName EmbeddedFiles = new CosName("EmbeddedFiles");
    public final static CosName EmbeddedFDFs = new CosName("EmbeddedFDFs");
    public final static CosName Encode = new CosName("Encode");
    public final static CosName EncodedByteAlign = new CosName("EncodedByteAlign");
    public final static CosName Encoding = new CosName("Encoding");
    public static final CosName empty40 = new CosName("");
    public static final CosName empty41 = new CosName("");
    public static final CosName empty42 = new CosName("");
    public static final CosName empty43 = new CosName("");
    public final static CosName Encrypt = new CosName("Encrypt");
    public final static CosName EncryptMetadata = new CosName("EncryptMetadata");
    public final static CosName EndOfLine = new CosName("EndOfLine");
    public static final CosName empty44 = new CosName("");
    public final static CosName Extend = new CosName("Extend");
    public final static CosName Extends = new CosName("Extends");
    public static final CosName empty45 = new CosName("");
    public static final CosName FDecodeParms = new CosName("FDecodeParms");
    public static final CosName FFilter = new CosName("FFilter");
    public static final CosName empty46 = new CosName("");
    public final static CosName Fields = new CosName("Fields");
    public static final CosName Filespec = new CosName("Filespec");
    public final static CosName Filter = new CosName("Filter");
    public final static CosName First = new CosName("First");
    public final static CosName FirstChar = new CosName("FirstChar");
    public final static CosName FitWindow = new CosName("FitWindow");
    public static final CosName empty47 = new CosName("");
    public final static CosName Flags = new CosName("Flags");
    public final static CosName FlateDecode = new CosName("FlateDecode");
    public static final CosName empty48 = new CosName("");
    public final static CosName Font = new CosName("Font");
    public final static CosName FontBBox = new CosName("FontBBox");
    public final static CosName FontFamily = new CosName("FontFamily");
    public static final CosName FontFile = new CosName("FontFile");
    public static final CosName FontFile2 = new CosName("FontFile2");
    public static final CosName FontFile3 = new CosName("FontFile3");
    public static final CosName FontDescriptor = new CosName("FontDescriptor");
    public final static CosName FontMatrix = new CosName("FontMatrix");
    public final static CosName FontName = new CosName("FontName");
    public final static CosName FontStretch = new CosName("FontStretch");
    public final static CosName FontWeight = new CosName("FontWeight");
    public final static CosName Form = new CosName("Form");
    public final static CosName FormType = new CosName("FormType");
    public static final CosName empty49 = new CosName("");
    public static final CosName empty50 = new CosName("");
    public final static CosName Function = new CosName("Function");
    public final static CosName FunctionType = new CosName("FunctionType");
    public final static CosName Functions = new CosName("Functions");
    public static final CosName Gamma = new CosName("Gamma");
    public static final CosName Group = new CosName("Group");
    public static final CosName empty51 = new CosName("");
    public static final CosName empty52 = new CosName("");
    public static final CosName Height = new CosName("Height");
    public static final CosName HideMenubar = new CosName("HideMenubar");
    public static final CosName HideToolbar = new CosName("HideToolbar");
    public static final CosName HideWindowUI = new CosName("HideWindowUI");
    public final static CosName ICCBased = new CosName("ICCBased");
    public static final CosName empty53 = new CosName("");
    public static final CosName empty54 = new CosName("");
    public static final CosName IDTree = new CosName("IDTree");
    public static final CosName Identity = new CosName("Identity");
    /**
     * The registered strings contain a hyphen, which a Java identifier cannot hold. Callers must
     * look these up as "Identity-H" and "Identity-V"; of("IdentityH") would create an unrelated
     * instance.
     */
    public static final CosName IdentityH = new CosName("Identity-H");
    public static final CosName IdentityV = new CosName("Identity-V");
    public static final CosName empty55 = new CosName("");
    public static final CosName Image = new CosName("Image");
    public static final CosName ImageMask = new CosName("ImageMask");
    public static final CosName Index = new CosName("Index");
    public static final CosName Indexed = new CosName("Indexed");
    public static final CosName Info = new CosName("Info");
    public final static CosName ItalicAngle = new CosName("ItalicAngle");
    public final static CosName JavaScript = new CosName("JavaScript");
    public final static CosName JBIG2Decode = new CosName("JBIG2Decode");
    public final static CosName JBIG2Globals = new CosName("JBIG2Globals");
    public final static CosName JPXDecode = new CosName("JPXDecode");
    public static final CosName empty56 = new CosName("");
    public final static CosName Keywords = new CosName("Keywords");
    public final static CosName Kids = new CosName("Kids");
    public static final CosName empty57 = new CosName("");
    public final static CosName Lang = new CosName("Lang");
    public final static CosName LastChar = new CosName("LastChar");
    public final static CosName LastModified = new CosName("LastModified");
    public static final CosName empty58 = new CosName("");
    public static final CosName empty59 = new CosName("");
    public final static CosName Leading = new CosName("Leading");
    public final static CosName LegalAttestation = new CosName("LegalAttestation");
    public final static CosName Length = new CosName("Length");
    public final static CosName Length1 = new CosName("Length1");
    public final static CosName Length2 = new CosName("Length2");
    public final static CosName Limits = new CosName("Limits");
    public static final CosName empty60 = new CosName("");
    public static final CosName empty61 = new CosName("");
    public static final CosName LZWDecode = new CosName("LZWDecode");
    public static final CosName empty62 = new CosName("");
    public static final CosName empty63 = new CosName("");
    public final static CosName Mac = new CosName("Mac");
    public final static CosName MacRomanEncoding = new CosName("MacRomanEncoding");
    public final static CosName MarkInfo = new CosName("MarkInfo");
    public final static CosName Mask = new CosName("Mask");
    public final static CosName Matrix = new CosName("Matrix");
    public final static CosName Matte = new CosName("Matte");
    public final static CosName MaxLen = new CosName("MaxLen");
    public final static CosName MaxWidth = new CosName("MaxWidth");
    public final static CosName MCID = new CosName("MCID");
    public static final CosName empty64 = new CosName("");
    public final static CosName MediaBox = new CosName("MediaBox");
    public final static CosName Metadata = new CosName("Metadata");
    public final static CosName MissingWidth = new CosName("MissingWidth");
    public static final CosName empty65 = new CosName("");
    public final static CosName MMType1 = new CosName("MMType1");
    public final static CosName ModDate = new CosName("ModDate");
    public static final CosName empty66 = new CosName("");
    public final static CosName Name = new CosName("Name");
    public final static CosName Names = new CosName("Names");
    public static final CosName Next = new CosName("Next");
    public static final CosName empty67 = new CosName("");
    public static final CosName empty68 = new CosName("");
    public static final CosName NonFullScreenPageMode = new CosName("NonFullScreenPageMode");
    public static final CosName Nums = new CosName("Nums");
    public static final CosName empty69 = new CosName("");
    public static final CosName Obj = new CosName("Obj");
    public static final CosName empty70 = new CosName("");
    public static final CosName empty71 = new CosName("");
    public static final CosName empty72 = new CosName("");
    public static final CosName empty73 = new CosName("");
    public static final CosName OCProperties = new CosName("OCProperties");
    public static final CosName OFF = new CosName("OFF");
    public static final CosName empty74 = new CosName("");
    public static final CosName empty75 = new CosName("");
    public static final CosName empty76 = new CosName("");
    public static final CosName empty77 = new CosName("");
    public static final CosName Opt = new CosName("Opt");
    public static final CosName empty78 = new CosName("");
    public static final CosName Outlines = new CosName("Outlines");
    public final static CosName OutputIntent = new CosName("OutputIntent");
    public static final CosName OutputIntents = new CosName("OutputIntents");
    public static final CosName OutputCondition = new CosName("OutputCondition");
    public static final CosName OutputConditionIdentifier = new CosName("OutputConditionIdentifier");
    public static final CosName OpenAction = new CosName("OpenAction");
    public static final CosName Order = new CosName("Order");
    public static final CosName Ordering = new CosName("Ordering");
    public static final CosName empty79 = new CosName("");
    public static final CosName Page = new CosName("Page");
    public static final CosName PageLabels = new CosName("PageLabels");
    public static final CosName PageLayout = new CosName("PageLayout");
    public static final CosName PageMode = new CosName("PageMode");
    public static final CosName Pages = new CosName("Pages");
    public static final CosName PaintType = new CosName("PaintType");
    public static final CosName Parent = new CosName("Parent");
    public static final CosName ParentTree = new CosName("ParentTree");
    public static final CosName ParentTreeNextKey = new CosName("ParentTreeNextKey");
    public static final CosName Pattern = new CosName("Pattern");
    public final static CosName PatternType = new CosName("PatternType");
    public final static CosName PDFDocEncoding = new CosName("PDFDocEncoding");
    public static final CosName empty80 = new CosName("");
    public static final CosName PreRelease = new CosName("PreRelease");
    public final static CosName Predictor = new CosName("Predictor");
    public static final CosName Prev = new CosName("Prev");
    public static final CosName PrintArea = new CosName("PrintArea");
    public static final CosName PrintClip = new CosName("PrintClip");
    public static final CosName PrintScaling = new CosName("PrintScaling");
    public static final CosName ProcSet = new CosName("ProcSet");
    public static final CosName Producer = new CosName("Producer");
    /**
     * Registered as "Prop_Build" with an underscore, so only that exact spelling returns this
     * constant from of or getOrCreate.
     */
    public static final CosName PropBuild = new CosName("Prop_Build");
    public static final CosName Properties = new CosName("Properties");
    public static final CosName empty81 = new CosName("");
    public static final CosName empty82 = new CosName("");
    public static final CosName empty83 = new CosName("");
    public final static CosName Range = new CosName("Range");
    public final static CosName Reasons = new CosName("Reasons");
    public static final CosName Recipients = new CosName("Recipients");
    public final static CosName Rect = new CosName("Rect");
    /**
     * A name constant for the string "Registry". It is a different member from the static
     * dictionary registry, and Java keeps the two apart because identifiers are case-sensitive.
     */
    public static final CosName Registry = new CosName("Registry");
    public static final CosName RegistryName = new CosName("RegistryName");
    public static final CosName Resources = new CosName("Resources");
    public static final CosName empty84 = new CosName("");
    public static final CosName RoleMap = new CosName("RoleMap");
    public static final CosName Root = new CosName("Root");
    public static final CosName Rotate = new CosName("Rotate");
    public final static CosName Rows = new CosName("Rows");
    public final static CosName RunLengthDecode = new CosName("RunLengthDecode");
    public static final CosName empty85 = new CosName("");
    public static final CosName empty86 = new CosName("");
    public static final CosName empty87 = new CosName("");
    public static final CosName empty88 = new CosName("");
    public static final CosName empty89 = new CosName("");
    public final static CosName Separation = new CosName("Separation");
    public final static CosName SetF = new CosName("SetF");
    public final static CosName SetFf = new CosName("SetFf");
    public final static CosName Shading = new CosName("Shading");
    public final static CosName ShadingType = new CosName("ShadingType");
    public static final CosName empty90 = new CosName("");
    public static final CosName SMask = new CosName("SMask");
    public static final CosName Size = new CosName("Size");
    public static final CosName StandardEncoding = new CosName("StandardEncoding");
    public static final CosName Status = new CosName("Status");
    public static final CosName empty91 = new CosName("");
    public static final CosName StemH = new CosName("StemH");
    public static final CosName StemV = new CosName("StemV");
    public static final CosName empty92 = new CosName("");
    public static final CosName StrF = new CosName("StrF");
    public final static CosName StructParent = new CosName("StructParent");
    public final static CosName StructParents = new CosName("StructParents");
    public static final CosName StructTreeRoot = new CosName("StructTreeRoot");
    public final static CosName SubFilter = new CosName("SubFilter");
    public final static CosName Subj = new CosName("Subj");
    public final static CosName Subject = new CosName("Subject");
    public final static CosName Supplement = new CosName("Supplement");
    public final static CosName Subtype = new CosName("Subtype");
    public static final CosName empty93 = new CosName("");
    public static final CosName empty94 = new CosName("");
    public final static CosName Target = new CosName("Target");
    public final static CosName Threads = new CosName("Threads");
    public final static CosName TilingType = new CosName("TilingType");
    public final static CosName TimeStamp = new CosName("TimeStamp");
    public final static CosName Title = new CosName("Title");
    public static final CosName empty95 = new CosName("");
    public static final CosName empty96 = new CosName("");
    public static final CosName empty97 = new CosName("");
    public final static CosName Transparency = new CosName("Transparency");
    public final static CosName Trapped = new CosName("Trapped");
    public final static CosName TrimBox = new CosName("TrimBox");
    public final static CosName TrueType = new CosName("TrueType");
    public final static CosName TrustedMode = new CosName("TrustedMode");
    public final static CosName ToUnicode = new CosName("ToUnicode");
    public static final CosName empty98 = new CosName("");
    public final static CosName Type = new CosName("Type");
    public final static CosName Type0 = new CosName("Type0");
    public final static CosName Type1 = new CosName("Type1");
    public final static CosName Type3 = new CosName("Type3");
    public static final CosName empty99 = new CosName("");
    public static final CosName empty100 = new CosName("");
    public static final CosName Unchanged = new CosName("Unchanged");
    public final static CosName Unix = new CosName("Unix");
    public static final CosName URI = new CosName("URI");
    public static final CosName URL = new CosName("URL");
    public static final CosName empty101 = new CosName("");
    public final static CosName Version = new CosName("Version");
    public final static CosName VerticesPerRow = new CosName("VerticesPerRow");
    public static final CosName ViewArea = new CosName("ViewArea");
    public static final CosName ViewClip = new CosName("ViewClip");
    public static final CosName ViewerPreferences = new CosName("ViewerPreferences");
    public static final CosName empty102 = new CosName("");
    public final static CosName Width = new CosName("Width");
    public final static CosName Widths = new CosName("Widths");
    public final static CosName WinAnsiEncoding = new CosName("WinAnsiEncoding");
    public final static CosName WhitePoint = new CosName("WhitePoint");
    public final static CosName XHeight = new CosName("XHeight");
    public static final CosName XObject = new CosName("XObject");
    public static final CosName XRef = new CosName("XRef");
    public static final CosName empty103 = new CosName("");
    public static final CosName XStep = new CosName("XStep");
    public static final CosName YStep = new CosName("YStep");
    /**
     * Uses the same string as SubFilter. Because set_Item replaces the entry, registry ends up
     * mapping "SubFilter" to this instance, so of("SubFilter") returns SubFilterAlt. That result
     * equals SubFilter through the string comparison in equals, but it is not the same reference.
     */
    public static final CosName SubFilterAlt = new CosName("SubFilter");
    /**
     * These strings contain dots, and the last three also use lower-case letters and underscores.
     * Dots and underscores are ordinary characters of a name string here, so lookups must match
     * them character for character.
     */
    public final static CosName AdobePPKLite = new CosName("Adobe.PPKLite");
    public final static CosName EntrustPPKEF = new CosName("Entrust.PPKEF");
    public final static CosName CICISignIt = new CosName("CICI.SignIt");
    public final static CosName VeriSignPPKVS = new CosName("VeriSign.PPKVS");
    public final static CosName AdbeX509RsaSha1 = new CosName("adbe.x509.rsa_sha1");
    public final static CosName AdbePkcs7Detached = new CosName("adbe.pkcs7.detached");
    public final static CosName AdbePkcs7Sha1 = new CosName("adbe.pkcs7.sha1");
    public final static CosName Location = new CosName("Location");
    public final static CosName Reason = new CosName("Reason");
    public final static CosName ByteRange = new CosName("ByteRange");
    public static final CosName empty104 = new CosName("");
    public final static CosName SigFlags = new CosName("SigFlags");
    /**
     * Like most constants, this run registers under strings equal to the field names, so
     * of("Multiply") returns Multiply.
     */
    public final static CosName Normal = new CosName("Normal");
    public final static CosName Compatible = new CosName("Compatible");
    public final static CosName Multiply = new CosName("Multiply");
    public final static CosName Screen = new CosName("Screen");
    public final static CosName Overlay = new CosName("Overlay");
    public final static CosName Darken = new CosName("Darken");
    public final static CosName Lighten = new CosName("Lighten");
    public final static CosName ColorDodge = new CosName("ColorDodge");
    public final static CosName ColorBurn = new CosName("ColorBurn");
    public final static CosName HardLight = new CosName("HardLight");
    public final static CosName SoftLight = new CosName("SoftLight");
    public final static CosName Difference = new CosName("Difference");
    public final static CosName Exclusion = new CosName("Exclusion");
    public static final CosName empty105 = new CosName("");
    public final static CosName Saturation = new CosName("Saturation");
    public final static CosName Luminosity = new CosName("Luminosity");
    public final static CosName Color = new CosName("Color");
    /**
     * The strings here are the field names verbatim, with no separator between family and style.
     * Only an exact match such as "CourierBold" retrieves these constants; any other spelling
     * produces a separate instance in extraRegistry.
     */
    public final static CosName Courier = new CosName("Courier");
    public final static CosName CourierBold = new CosName("CourierBold");
    public final static CosName CourierBoldOblique = new CosName("CourierBoldOblique");
    public final static CosName CourierOblique = new CosName("CourierOblique");
    public final static CosName Helvetica = new CosName("Helvetica");
    public final static CosName HelveticaBold = new CosName("HelveticaBold");
    public final static CosName HelveticaBoldOblique = new CosName("HelveticaBoldOblique");
    public final static CosName HelveticaOblique = new CosName("HelveticaOblique");
    public final static CosName Symbol = new CosName("Symbol");
    public final static CosName TimesRoman = new CosName("TimesRoman");
    public final static CosName TimesBold = new CosName("TimesBold");
    public final static CosName TimesBoldItalic = new CosName("TimesBoldItalic");
    public final static CosName TimesItalic = new CosName("TimesItalic");
    public static final CosName ZapfDingbats = new CosName("ZapfDingbats");

    /**
     * Resolves a string to its shared instance, creating one when needed. Example: of("Kids")
     * returns the Kids constant. The first of("Foo") builds a new instance, which the constructor
     * stores in extraRegistry, and a second of("Foo") returns that same object.
     */
    public static CosName of(String name) {
        // Both null and the empty string return null before either dictionary is consulted, so
        // this method never hands back an instance with an empty name.
        if (Strings.isNullOrEmpty(name))
            return null;

        // A one-element array serves as the out parameter that tryGetValue fills. Its content is
        // read only when tryGetValue returns true, so reusing the array for the second lookup is
        // harmless.
        CosName[] tmp = {null};
        // registry is searched first, so a predefined constant always wins over any on-demand
        // instance with the same string.
        if (CosName.registry.tryGetValue(name, tmp))
            return tmp[0];

        if (CosName.extraRegistry.tryGetValue(name, tmp))
            return tmp[0];

        // Neither dictionary has the string. The constructor stores the new instance in
        // extraRegistry itself, so nothing more is needed here for later calls to find it.
        return new CosName(name, false);
    }

    public final String getName() {
        return name;
    }

    /**
     * Uses the same two-step lookup and creation as of, but rejects only null. An empty string
     * goes through the dictionary lookups like any other value instead of returning null
     * immediately.
     */
    public static CosName getOrCreate(String name) {
        // Remains null only when name is null; every non-null argument ends with an instance from
        // one of the three branches below.
        CosName result = null;
        if (name != null) {
            CosName[] tmp = {null};
            // Checking registry before extraRegistry keeps constants authoritative, exactly as in
            // of.
            if (CosName.registry.tryGetValue(name, tmp)) {
                result = tmp[0];
            } else {
                // Reached only for strings that are not predefined. If no instance exists yet, the
                // constructor with false adds one to extraRegistry, and later calls return that
                // instance.
                if (CosName.extraRegistry.tryGetValue(name, tmp))
                    result = tmp[0];
                else
                    result = new CosName(name, false);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return Strings.format("", new Object[0] );
    }

    /**
     * The reference check settles the common case of shared instances at once. The string
     * comparison then covers distinct objects that carry the same name, such as SubFilter and
     * SubFilterAlt, or any CosName built outside the dictionaries' usual path.
     */
    @Override
    public boolean equals(Object other) {
        boolean result = this == other;
        // isInstanceOf guards the cast. For null or for any object that is not a CosName, result
        // stays false and no cast is attempted.
        if (!result && TypeHelper.isInstanceOf(other, CosName.class)) {
            CosName otherName = (CosName)other;
            result = Strings.areEqual(this.name, otherName.name);
        }
        return result;
    }

    // Skips the leading character and resolves #xx hex escapes
    public static String decode(String value) {
        // An empty or one-character value never enters the loop and yields an empty string.
        CharBuffer decoded = new CharBuffer();
        int length = value.length();
        // Starting at index 1 drops the first character, such as the opening slash of a PDF name
        // token. For example, "/Type" decodes to "Type".
        for (int i = 1; i < length; i++) {
            char c = value.charAt(i);
            // A '#' takes the next two characters as hex digits: the first becomes the high four
            // bits and the second is added as the low four. Example: for "/A#20B", after 'A' is
            // copied, hexValue('2') is 2 and hexValue('0') is 0, so (2 << 4) + 0 = 32, a space,
            // and the result is "A B". Every '#' must be followed by two more characters, or
            // charAt throws StringIndexOutOfBoundsException.
            if (c == '#') {
                c = (char)((hexValue(value.charAt(i + 1)) << 4) + hexValue(value.charAt(i + 2)));
                // Advancing by two here, plus the loop's own increment, moves past both hex digits
                // so they are not also appended as literal characters.
                i += 2;
            }
            // Characters other than '#' are copied unchanged, so a name without escapes comes back
            // identical apart from losing its first character.
            decoded.append(c);
        }
        return decoded.toString();
    }

    /**
     * Maps one ASCII hex digit to its value 0 to 15 using the character code. Codes 48 to 57 are
     * '0' to '9', 65 to 70 are 'A' to 'F', and 97 to 102 are 'a' to 'f', so both letter cases are
     * accepted. Example: 'c' is 99, giving 99 - 97 + 10 = 12; 'F' is 70, giving 15.
     */
    public static int hexValue(int ch) {
        if (ch >= 48 && ch <= 57)
            return ch - 48;
        if (ch >= 65 && ch <= 70)
            return ch - 65 + 10;
        if (ch >= 97 && ch <= 102)
            return ch - 97 + 10;

        // Any other character, including every non-ASCII one, yields -1.
        return -1;
    }
}
