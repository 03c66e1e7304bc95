/*
 * Record of type 4023 whose 68-byte body is a 64-byte NUL-padded name field followed by four
 * single bytes: mode, type, reserved and flags. readBody and writeBody use the same field order,
 * and two getters split flags into its nibbles.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.streams.RecordReader;
import com.aspose.slides.internal.streams.RecordWriter;
import com.aspose.slides.internal.text.CharCodec;
import com.aspose.slides.ms.System.StringUtil;

public class FileNameRecord extends Record
{
    private String fileName;
    private byte mode;
    private byte type;
    private byte reserved;
    private byte flags;

    public FileNameRecord()
    {
        getHeader().setType(4023);
    }

    @Override
    protected void readBody(RecordReader reader)
    {
        fileName = "";
        // The whole 64-byte field is decoded and then cut at the first NUL character, so the
        // padding that writeBody adds is dropped on reading.
        fileName = StringUtil.fromChars(new CharCodec().getChars(reader.readBytes(64)));

        int index = StringUtil.indexOf(fileName, (char)0);
        if (index > -1)
        {
            fileName = StringUtil.substring(fileName, 0, index);
        }

        mode = reader.readByte();
        type = reader.readByte();
        reserved = reader.readByte();
        flags = reader.readByte();
    }

    @Override
    public void writeBody(RecordWriter writer)
    {
        // Names longer than 31 characters are cut to 31 before encoding. fileName must be set or
        // read first, because a null name fails here.
        byte[] nameBytes = new CharCodec().getBytes(StringUtil
                .toCharArray(((fileName.length()) > 31) ? StringUtil.substring(fileName, 0, 31) : fileName));
        // The zero-filled field supplies the NUL padding. Encoded bytes longer than 64 make
        // arraycopy throw.
        byte[] reservedFileNameBytes = new byte[64];
        System.arraycopy(nameBytes, 0, reservedFileNameBytes, 0, nameBytes.length);

        writer.writeBytes(reservedFileNameBytes);
        writer.writeByte(mode);
        writer.writeByte(type);
        writer.writeByte(reserved);
        writer.writeByte(flags);
    }

    @Override
    public int getBodySize()
    {
        return 68;
    }

    public final String getFileName()
    {
        return fileName;
    }

    public final void setFileName(String value)
    {
        fileName = value;
    }

    public final byte getMode()
    {
        return mode;
    }

    public final void setMode(byte value)
    {
        mode = value;
    }

    public final byte getType()
    {
        return type;
    }

    public final void setType(byte value)
    {
        type = value;
    }

    public final byte getFlagsHigh()
    {
        // Keeps the upper nibble in place without shifting it, so flags 0xA5 gives 0xA0, which is
        // a negative byte.
        return (byte)(flags & 0xFF & 0xF0);
    }

    public final void setReserved(byte value)
    {
        reserved = value;
    }

    public final byte getFlagsLow()
    {
        // For example, flags 0xA5 gives 0x05.
        return (byte)(flags & 0xFF & 0x0F);
    }

    public final byte getFlags()
    {
        return flags;
    }

    public final void setFlags(byte value)
    {
        flags = value;
    }
}
