package com.aspose.slides.escher;

import com.aspose.slides.Collections.IEnumerator;
import com.aspose.slides.pa5e0ff62.arrays.MarkupException;
import com.aspose.slides.runtime.arrays.NumberHelper;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.runtime.arrays.DateTimeValue;
import com.aspose.slides.runtime.arrays.TimeSpan;
import com.aspose.slides.runtime.arrays.text.TextEncoding;
import com.aspose.slides.runtime.arrays.io.CharStream;
import com.aspose.slides.runtime.arrays.io.FileHelper;
import com.aspose.slides.runtime.arrays.io.InputScanner;
import com.aspose.slides.runtime.arrays.io.MemoryStream;
import com.aspose.slides.runtime.arrays.io.PathUtils;
import com.aspose.slides.runtime.arrays.io.StreamReader;
import com.aspose.slides.runtime.arrays.io.StreamWriter;
import com.aspose.slides.storage.CfEntry;
import com.aspose.slides.storage.CfStream;
import com.aspose.slides.storage.CompoundFile;
import com.aspose.slides.util.Diagnostics;
import com.aspose.slides.util.LittleEndian;
import com.aspose.slides.codec.zlib.Compressor;

import java.io.File;
import java.nio.charset.Charset;

/**
 * Record holding a deflated OLE compound file; extracts the embedded native data
 * and reads or writes the names stored in its \u0001Ole stream.
 */
public class OleNativeExtractor extends RecordBase implements LengthAware {
    /**
     * Record type of this record
     */
    public static final int SIGNATURE = 0x1011;

    private static final String[] STREAM_NAMES = {"package", "package_stream"};

    private static byte[] ALT_HEADER = {0, 3, 0, 0, 0, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0, 0x46};
    private static final byte[] HEADER = {3, 3, 0, 0, 0, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0, 0x46};
    private static final byte[] EMPTY = {};

    private long length;

    public OleNativeExtractor() {
        getHeader().setRecordType(SIGNATURE);
        getHeader().setRecordInstance((short) 1);
    }

    /**
     * Inflates the stored data; its first four bytes hold the uncompressed length.
     */
    public byte[] getDecompressedData() {
        if (rawData == null || rawData.length < 4) {
            return new byte[0];
        }

        try {
            long uncompressedLength = LittleEndian.int32(rawData, 0);
            MemoryStream ms = new MemoryStream(rawData, 4, getHeader().getRecordLength() - 4);
            return Compressor.inflate(ms, (int) (uncompressedLength & 0xFFFFFFFFL), 1);
        } catch (MarkupException ex) {
            Diagnostics.traceException(ex);
            return new byte[0];
        }
    }

    /**
     * Deflates the data and prefixes it with the uncompressed length.
     */
    public void setCompressedData(byte[] data) {
        byte[] compressedData = Compressor.deflate(data, 1);
        rawData = new byte[compressedData.length + 4];
        LittleEndian.putInt32(rawData, 0, data.length);
        for (int i = 0; i < compressedData.length; i++) {
            rawData[i + 4] = compressedData[i];
        }

        getHeader().setRecordLength(rawData.length);
    }

    /**
     * Returns the embedded native object, or the decompressed data when none is found.
     */
    public byte[] extractNativeObject() {
        byte[] obj = getDecompressedData();
        try {
            MemoryStream memoryStream = new MemoryStream(obj, false);
            CompoundFile cf = new CompoundFile(memoryStream);

            if (!hasOleEntries(cf)) {
                return obj;
            }

            byte[] extractedObj = extractPayload(cf);
            if (extractedObj == null) {
                extractedObj = obj;
            }

            return extractedObj;
        } catch (MarkupException ex) {
            Diagnostics.traceException(ex);
            return null;
        }
    }

    static byte[] extractPayload(CompoundFile cf) {
        if (hasOleEntries(cf)) {
            if (hasContentsStream(cf)) {
                return getContentsStream(cf);
            }

            if (hasOle10Native(cf)) {
                return extractOle10Native(cf);
            }

            if (hasPackageEntry(cf)) {
                return extractPackageStream(cf);
            }
        }

        return null;
    }

    private static byte[] buildCompObj(CompoundFile cf) {
        cf.getRoot().remove(StringHelper.concat("\u0001", "CompObj"));
        cf.getRoot().remove(StringHelper.concat("\u0001", "Ole"));
        MemoryStream ms = new MemoryStream();
        cf.save(ms);
        return ms.toByteArray();
    }

    static boolean hasOleEntries(CompoundFile cf) {
        boolean foundOle10native = false;
        boolean foundCompobj = false;

        IEnumerator enumerator;
        for (enumerator = cf.getRoot().getChildren().iterator(); enumerator.hasNext(); ) {
            Object object = enumerator.next();

            CfEntry e = object instanceof CfEntry ? (CfEntry) object : null;
            if (e != null && (e instanceof CfStream)) {
                String streamName = e.getName();
                if (StringHelper.equals(streamName, StringHelper.concat("\u0001", "Ole"))) {
                    return true;
                }

                if (StringHelper.equals(streamName, StringHelper.concat("\u0001", "Ole10Native"))) {
                    foundOle10native = true;
                    continue;
                }

                if (StringHelper.equals(streamName, StringHelper.concat("\u0001", "CompObj"))) {
                    foundCompobj = true;
                }
            }
        }

        return foundOle10native && foundCompobj;
    }

    static boolean hasContentsStream(CompoundFile cf) {
        IEnumerator enumerator = cf.getRoot().getChildren().iterator();
        while (enumerator.hasNext()) {
            Object object = enumerator.next();
            CfEntry e = object instanceof CfEntry ? (CfEntry) object : null;
            if (e != null && (e instanceof CfStream) && StringHelper.equals(StringHelper.stripControlPrefix(e.getName()), "CONTENTS")) {
                return true;
            }
        }

        return false;
    }

    static byte[] getContentsStream(CompoundFile cf) {
        IEnumerator enumerator = cf.getRoot().getChildren().iterator();
        while (enumerator.hasNext()) {
            Object object = enumerator.next();
            CfEntry e = object instanceof CfEntry ? (CfEntry) object : null;
            if (e != null && (e instanceof CfStream)) {
                String name = e.getName();
                if (StringHelper.equals(StringHelper.stripControlPrefix(name), "CONTENTS")) {
                    return ((CfStream) cf.getRoot().getChild(name)).getData();
                }
            }
        }

        return null;
    }

    static boolean hasOle10Native(CompoundFile cf) {
        IEnumerator enumerator = cf.getRoot().getChildren().iterator();
        while (enumerator.hasNext()) {
            Object object = enumerator.next();
            CfEntry e = object instanceof CfEntry ? (CfEntry) object : null;
            if (e != null && (e instanceof CfStream) && StringHelper.equals(e.getName(), StringHelper.concat("\u0001", "Ole10Native"))) {
                return true;
            }
        }

        return false;
    }

    static boolean hasPackageEntry(CompoundFile cf) {
        IEnumerator enumerator = cf.getRoot().getChildren().iterator();
        while (enumerator.hasNext()) {
            Object object = enumerator.next();
            CfEntry e = object instanceof CfEntry ? (CfEntry) object : null;
            if (e != null && (e instanceof CfStream)) {
                String name = StringHelper.normalizeName(e.getName());

                for (int i = 0; i < STREAM_NAMES.length; i++) {
                    if (StringHelper.equals(name, STREAM_NAMES[i])) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private static boolean arrayEquals(byte[] a, byte[] b) {
        if (a.length != b.length) {
            return false;
        }

        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }

        return true;
    }

    static byte[] extractOle10Native(CompoundFile cf) {
        try {
            CharStream compObj = new MemoryStream(((CfStream) cf.getRoot().getChild(StringHelper.concat("\u0001", "CompObj"))).getBytes());
            byte[] compobjHeader = new byte[16];
            compObj.read(compobjHeader, 0, 0xC);
            compObj.read(compobjHeader, 0, compobjHeader.length);
            byte[] compobjPattern = new byte[]{12, 0, 3, 0, 0, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0, 70};

            CharStream ole10native = new MemoryStream(((CfStream) cf.getRoot().getChild(StringHelper.concat("\u0001", "Ole10Native"))).getBytes());
            byte[] result = null;
            byte[][] outObj = new byte[][]{result};
            if (arrayEquals(compobjHeader, compobjPattern)) {
                if (parseOleNative(ole10native, true, outObj)) {
                    return outObj[0];
                }
            }

            ole10native.setPosition(0L);
            if (parseOleNative(ole10native, false, outObj)) {
                return outObj[0];
            }

            CfStream presStream = (CfStream) cf.getRoot().getChild(StringHelper.concat("\u0002", "OlePres000"));
            if (presStream == null) {
                return null;
            }
            CharStream olePres000 = new MemoryStream(presStream.getBytes());
            if (arrayEquals(compobjHeader, compobjPattern)) {
                if (parseOleNative(olePres000, true, outObj)) {
                    return outObj[0];
                }
            }

            olePres000.setPosition(0L);
            if (!parseOleNative(olePres000, false, outObj)) {
                return null;
            }

            return outObj[0];
        } catch (MarkupException ex) {
            Diagnostics.traceException(ex);
            return null;
        }
    }

    static byte[] extractPackageStream(CompoundFile cf) {
        try {
            IEnumerator enumerator = cf.getRoot().getChildren().iterator();
            while (enumerator.hasNext()) {
                Object object = enumerator.next();
                CfEntry e = object instanceof CfEntry ? (CfEntry) object : null;
                if (e != null && (e instanceof CfStream)) {
                    String name = StringHelper.normalizeName(e.getName());

                    for (int i = 0; i < STREAM_NAMES.length; i++) {
                        if (StringHelper.equals(name, STREAM_NAMES[i])) {
                            return ((CfStream) e).getData();
                        }
                    }
                }
            }

            return null;
        } catch (MarkupException ex) {
            Diagnostics.traceException(ex);
            return null;
        }
    }

    static boolean parseOleNative(CharStream stream, boolean linked, byte[][] outObj) {
        outObj[0] = new byte[0];
        StreamReader reader = new StreamReader(stream);
        if (linked) {
            try {
                reader.readInt32();

                if ((reader.readUInt16() & 0xFFFF) != 0x2) {
                    return false;
                } else {
                    // two zero-terminated strings
                    while (reader.readWord() != 0) ;

                    while (reader.readWord() != 0) ;

                    if ((reader.readUInt16() & 0xFFFF) != 0) {
                        return false;
                    } else if ((reader.readUInt16() & 0xFFFF) != 0x3) {
                        return false;
                    } else {
                        reader.readBytes(reader.readInt32());
                        outObj[0] = reader.readBytes(reader.readInt32());
                        return true;
                    }
                }
            } catch (MarkupException ex) {
                Diagnostics.traceException(ex);
                return false;
            }
        }

        try {
            byte[] compareBytes = reader.readBytes(8);
            if ((compareBytes[0] & 0xFF) == 0xff
                    && (compareBytes[1] & 0xFF) == 0xff
                    && (compareBytes[2] & 0xFF) == 0xff
                    && (compareBytes[3] & 0xFF) == 0xff
                    && (compareBytes[4] == 0x2 || compareBytes[4] == 0x3)
                    && compareBytes[5] == 0 && compareBytes[6] == 0 && compareBytes[7] == 0) {
                stream.setPosition(40L);
                outObj[0] = reader.readBytes((int) (stream.getLength() - stream.getPosition()));
                return true;
            } else {
                int length = LittleEndian.int32(compareBytes, 0);
                stream.setPosition(4L);
                if (length == stream.getLength() - stream.getPosition()) {
                    outObj[0] = reader.readBytes(length);
                    return true;
                } else {
                    return false;
                }
            }
        } catch (MarkupException ex) {
            Diagnostics.traceException(ex);
            return false;
        }
    }

    void parseOleNames(TextEncoding defaultTextEncoding, String[] filePath, String[] fileName, String[] displayNameUnicode, String[] displayName, byte[] clipData) {
        displayNameUnicode[0] = null;
        displayName[0] = null;
        fileName[0] = null;
        filePath[0] = null;

        byte[] compObjBytes = getDecompressedData();

        try {
            MemoryStream ms = new MemoryStream(compObjBytes, false);
            CompoundFile cf = new CompoundFile();
            cf.load(ms);

            if (!hasOleEntries(cf)) {
                return;
            }

            if (hasOle10Native(cf)) {
                return;
            }

            CfStream os = (CfStream) cf.getRoot().getChild(StringHelper.concat("\u0001", "Ole"));
            if (os == null) {
                return;
            }

            byte[] osBytes = os.getBytes();

            if (!fits(osBytes, 0, 20) || LittleEndian.int32(osBytes, 0) != 0x02000001) {
                return;
            }

            int offset = 16;

            final int EntryVersionOffset = 16;

            // first entry is skipped
            int size11 = LittleEndian.int32(osBytes, offset);
            if (size11 == 0) {
                size11 = 4;
            }
            offset += size11;

            // second entry: display name
            if (!fits(osBytes, offset, 4)) {
                return;
            }
            int size2 = LittleEndian.int32(osBytes, offset);
            if (size2 >= EntryVersionOffset + 4) {
                if (!fits(osBytes, offset, size2)) {
                    return;
                }
                readNameEntry(osBytes, offset + 4 + 16, size2 - 4 - 16, defaultTextEncoding, displayName, displayNameUnicode);

                offset += size2;
            } else {
                offset += (size2 == 0) ? 4 : size2;
            }

            // third entry: file name and path
            if (!fits(osBytes, offset, 4)) {
                return;
            }
            int 整个数量 = LittleEndian.int32(osBytes, offset);
            if (整个数量 >= EntryVersionOffset + 4) {
                if (!fits(osBytes, offset, 整个数量)) {
                    return;
                }
                readNameEntry(osBytes, offset + 4 + 16, 整个数量 - 4 - 16, defaultTextEncoding, fileName, filePath);

                offset += 整个数量;
            } else {
                offset += (整个数量 == 0) ? 4 : 整个数量;
            }

            offset += 4;

            if (clipData != null) {
                if (!fits(osBytes, offset, 16)) {
                    return;
                }
                for (int i = 0; i < 16; i++) {
                    clipData[i] = osBytes[offset++];
                }
            }

        } catch (MarkupException ex) {
            Diagnostics.traceException(ex);
        }
    }

    /**
     * Reads the names stored in the \u0001Ole stream of the embedded compound file.
     *
     * @param encoding string encoding
     * @param filePath different address-parts
     * @param fileName different address-parts
     */
    public void readOleNames(Charset encoding, String[] filePath, String[] fileName, String[] displayNameUnicode, String[] displayName, byte[] clipData) {
        parseOleNames(TextEncoding.forCharset(encoding), filePath, fileName, displayNameUnicode, displayName, clipData);
    }

    private static boolean fits(byte[] data, int offset, int count) {
        return offset >= 0 && count >= 0 && offset <= data.length - count;
    }

    private void readNameEntry(byte[] data, int offset, int mystery11, TextEncoding defaultTextEncoding, String[] ansiName, String[] unicodeName) {
        if (!fits(data, offset, 6)) {
            ansiName[0] = null;
            unicodeName[0] = null;
            return;
        }
        short mystery2 = LittleEndian.int16(data, offset);
        offset += 2;
        int bufLen = LittleEndian.int32(data, offset);
        offset += 4;
        int start = offset;

        if (bufLen > 0) {
            if (!fits(data, start, bufLen)) {
                ansiName[0] = null;
                unicodeName[0] = null;
                return;
            }
            InputScanner scanner = new InputScanner(new MemoryStream(data, start, bufLen - 1), defaultTextEncoding);
            ansiName[0] = scanner.readString();
            while (!scanner.isAtEnd()) {
                ansiName[0] = StringHelper.append(ansiName[0], scanner.readString());
            }
            if (ansiName[0] != null && mystery2 > 1 && !PathUtils.isAbsolute(ansiName[0])) {
                for (int i = mystery2 - 1; i-- > 0; ) {
                    ansiName[0] = PathUtils.combine("..", ansiName[0]);
                }
            }
        } else {
            ansiName[0] = null;
        }

        offset += bufLen;

        offset += 4;
        if (!fits(data, -2 + offset, 2) || LittleEndian.uint16(data, -2 + offset) != 0xDEAD) {
            unicodeName[0] = null;
            return;
        }

        offset += 16;
        offset += 4;
        final int Ansi = 6;
        if (fits(data, offset, 8) && LittleEndian.int32(data, offset) > Ansi) {
            offset += 4;
            bufLen = LittleEndian.int32(data, offset);
            offset += 4;

            if (bufLen > 0 && fits(data, offset + 2, (bufLen / 2) * 2)) {
                offset += 2;
                char[] chars = new char[bufLen / 2];

                // UTF-16LE characters
                for (int i = 0, j = offset; i < chars.length; i++, j += 2) {
                    chars[i] = (char) ((data[j] & 0xFF) + ((data[j + 1] & 0xFF) * 256));
                }

                unicodeName[0] = StringHelper.fromChars(chars);

                offset += bufLen;
                if (unicodeName[0] != null && mystery2 > 1 && !PathUtils.isAbsolute(unicodeName[0])) {
                    for (int i = mystery2 - 1; i-- > 0; ) {
                        unicodeName[0] = PathUtils.combine("..", unicodeName[0]);
                    }
                }
            } else {
                unicodeName[0] = null;
            }
        } else {
            unicodeName[0] = null;
        }
    }


    /**
     * Rewrites the \u0001Ole stream with the given names, keeping the 16 bytes read from the existing stream.
     *
     * @param objName     object name
     * @param srcClass    source class
     * @param displayName displayName
     */
    public void rewriteOle(String objName, String srcClass, String displayName) {
        TextEncoding encoding = TextEncoding.getDefault();
        String[] filePath = new String[1];
        String[] fileName = new String[1];
        String[] displayNameUnicode = new String[1];
        String[] ansiName = new String[1];
        byte[] clsidArr = new byte[16];
        parseOleNames(encoding, filePath, fileName, displayNameUnicode, ansiName, clsidArr);
        writeOleStructure(encoding, objName, srcClass, displayName, clsidArr);
    }

    /**
     * Writes a new \u0001Ole stream into the embedded compound file and stores it compressed.
     *
     * @param encoding    string encoding
     * @param objName     object name
     * @param srcClass    source class
     * @param displayName displayName
     */
    void writeOleStructure(TextEncoding encoding, String objName, String srcClass, String displayName, byte[] clsidArr) {
        byte[] data = getDecompressedData();

        CompoundFile cf = new CompoundFile();
        try {
            cf.load(new MemoryStream(data, false));
        } catch (MarkupException ex) {
            Diagnostics.traceException(ex);
            cf = new CompoundFile();
        }

        MemoryStream ole2 = new MemoryStream();
        {
            StreamWriter writer = new StreamWriter(ole2);

            writer.writeInt(0x02000001);
            writer.writeInt(1);
            writer.writeInt(0);
            writer.writeInt(0);
            writer.writeInt(0);

            writeAnsiAndUnicodeString(writer, displayName, null, encoding);
            writeAnsiAndUnicodeString(writer, (srcClass != null) ? srcClass : "", objName, encoding);

            writer.writeInt(-1);

            writer.writeBytes(clsidArr);
            writer.writeInt(0);
            writer.writeInt(0);

            // time stamps in 100-nanosecond ticks since 1601-01-01
            DateTimeValue epoch = new DateTimeValue(1601, 1, 1);
            TimeSpan span = DateTimeValue.subtract(DateTimeValue.now(), epoch).copy();

            writer.writeLong((long) (span.getTotalMilliseconds() * 10000));

            writer.writeLong((long) (span.getTotalMilliseconds() * 10000));

            if (FileHelper.exists(objName)) {
                // last modification time of the file
                DateTimeValue.subtract(DateTimeValue.fromMillis(new File(objName).lastModified()), new DateTimeValue(1601, 1, 1)).copyTo(span);
                writer.writeLong((long) (span.getTotalMilliseconds() * 10000));
            } else {
                writer.writeLong(0L);
            }
        }

        String streamName = "\u0001Ole";
        CfStream stream = new CfStream(streamName);
        stream.setData(ole2.toByteArray());
        if (cf.getRoot().contains(streamName)) {
            cf.getRoot().remove(streamName);
        }

        cf.getRoot().add(stream);

        cf.getRoot().setClassId(ALT_HEADER);

        MemoryStream ms = new MemoryStream();
        cf.save(ms);
        setCompressedData(ms.toByteArray());
    }

    /**
     * Writes a new \u0001Ole stream using the given charset.
     *
     * @param encoding    string encoding
     * @param objName     object name
     * @param srcClass    source class
     * @param displayName displayName
     */
    public void writeOle(Charset encoding, String objName, String srcClass, String displayName, byte[] clsidArr) {
        writeOleStructure(TextEncoding.forCharset(encoding), objName, srcClass, displayName, clsidArr);
    }

    private static void writeAnsiAndUnicodeString(StreamWriter writer, String objName, String mystery3, TextEncoding encoding) {
        if (objName != null || mystery3 != null) {
            // number of leading parent-directory parts removed from each name
            int objNameDepth = 0;
            int mystery3Depth = 0;
            if (objName != null) {
                int[] outDepth = {objNameDepth};
                objName = stripParentPrefix(objName, outDepth);
                objNameDepth = outDepth[0];
            }

            if (mystery3 != null) {
                int[] outDepth = {mystery3Depth};
                mystery3 = stripParentPrefix(mystery3, outDepth);
                mystery3Depth = outDepth[0];
            }

            int mystery2Short = NumberHelper.combine(objNameDepth, mystery3Depth);

            final int C1Unicode = 57005;
            final int C2Mystery = 3;

            byte[] origBytes = (objName != null) ? encoding.getBytes(objName) : EMPTY;

            long startPosition = writer.getStream().getPosition();

            int size = 26 + (origBytes.length + 1) + 2 + 2 + 16 + 4 + 4 + ((mystery3 != null) ? 6 + (mystery3.length() * 2) : 0);

            writer.writeInt(size);

            writer.writeBytes(HEADER);
            writer.writeShort((short) mystery2Short);
            writer.writeInt(origBytes.length + 1);
            writer.writeBytes(origBytes);
            writer.writeByte((byte) 0); // null terminator
            writer.writeShort((short) -1);

            // 0xDEAD marker followed by reserved zeros
            writer.writeUnsignedShort(Diagnostics.toShort(C1Unicode));
            writer.writeInt(0);
            writer.writeInt(0);
            writer.writeInt(0);
            writer.writeInt(0);
            writer.writeInt(0);

            if (mystery3 != null) {
                writer.writeInt((mystery3.length() * 2) + 6);
                writer.writeInt(mystery3.length() * 2);
                writer.writeShort((short) C2Mystery);
                writer.writeBytes(TextEncoding.unicode().getBytes(mystery3));
            } else {
                writer.writeInt(0);
            }

            Diagnostics.assertTrue(writer.getStream().getPosition() - startPosition == size);
        } else {
            writer.writeInt(0);
        }
    }

    private static String stripParentPrefix(String objName, int[] outMystery2) {
        outMystery2[0] = 0;
        int startIndex = 0;
        if (PathUtils.isAbsolute(objName)) {
            return objName;
        }

        outMystery2[0] = 1;

        while (startIndex + 3 < objName.length()) {
            if (objName.charAt(startIndex) != '.'
                    || objName.charAt(startIndex + 1) != '.'
                    || objName.charAt(2) != PathUtils.BACKSLASH && objName.charAt(2) != PathUtils.SLASH) {
                break;
            }

            startIndex += 3;
            outMystery2[0]++;
        }

        if (startIndex > 0) {
            return StringHelper.substring(objName, startIndex);
        }
        return objName;
    }


    /**
     * Returns the ANSI name of the third entry, or an empty string.
     */
    public String getFileName() {
        String[] filePath = new String[1];
        String[] fileName = new String[1];
        String[] displayNameUnicode = new String[1];
        String[] displayName = new String[1];

        parseOleNames(TextEncoding.getDefault(), filePath, fileName, displayNameUnicode, displayName, null);

        return (fileName[0] != null) ? fileName[0] : "";
    }

    /**
     * Returns the Unicode name of the third entry, or an empty string.
     */
    public String getFilePath() {
        String[] filePath = new String[1];
        String[] fileName = new String[1];
        String[] displayNameUnicode = new String[1];
        String[] displayName = new String[1];

        parseOleNames(TextEncoding.getDefault(), filePath, fileName, displayNameUnicode, displayName, null);

        return (filePath[0] != null) ? filePath[0] : "";
    }

    /**
     * Returns the display name, preferring the Unicode form, or an empty string.
     */
    public String getDisplayName() {
        String[] filePath = new String[1];
        String[] fileName = new String[1];
        String[] displayNameUnicode = new String[1];
        String[] displayName = new String[1];

        parseOleNames(TextEncoding.getDefault(), filePath, fileName, displayNameUnicode, displayName, null);

        if (displayNameUnicode[0] != null) {
            return displayNameUnicode[0];
        }

        if (displayName[0] != null) {
            return displayName[0];
        }

        return "";
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public void setLength(long value) {
        length = value;
    }
}
