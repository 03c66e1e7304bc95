/*
 * Base for picture records that carry raw image bytes behind a UID and a one-byte type. The static
 * readers pick a concrete subclass from the bytes of a buffer. Detected bitmap or JPEG data is
 * kept as is, a decoded EMF is kept as its original bytes, and any other decodable image is
 * re-encoded as JPEG. A failed decode is either rethrown or, in readWithCodec, stored undecoded in
 * a class chosen by type. Every returned record has its UID computed from the stored bytes and its
 * header length set to the UID size plus one.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.drawing.Image;
import com.aspose.slides.internal.imaging.ImageFormat;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.util.ExceptionTracer;
import com.aspose.slides.internal.util.ImageTypeDetector;
import com.aspose.slides.ms.System.Guid;

public abstract class ImageRecord extends PictureRecord {

    private byte type;

    /**
     * The type starts at -1 until readBody or a caller sets it.
     */
    ImageRecord(int recordType, short arg) {
        super(recordType, (byte)0);
        getHeader().setRecordType(recordType);
        getHeader().setOptions(arg);
        setType((byte)-1);
    }

    public final byte getType() { return type; }
    public final void setType(byte type) { this.type = type; }

    /**
     * Decode failures are rethrown as ArgumentException; the imageType value passed here is never
     * consulted.
     */
    public static ImageRecord read(MemoryStream aBuffer) {
        return readInternal(aBuffer, false, 1);
    }

    /**
     * On a decode failure, this reader falls back to a class chosen from imageType 5, 6, 7 or 17
     * and holding the undecoded bytes; any other imageType raises NotImplementedException.
     */
    public static ImageRecord readWithCodec(MemoryStream aBuffer,int imageType) {
        return readInternal(aBuffer, true, imageType);
    }

    private static ImageRecord readInternal(MemoryStream aBuffer, boolean throwException, int imageType) {
        ImageRecord ir = null;
        boolean shouldRead = true;

        ImageTypeDetector ii = new ImageTypeDetector(aBuffer);
        if (ii.isDetected())
        {
            int t = ii.getImageType();
            switch (t) {
                case 0:
                case 1:
                case 2:
                    // Type 0 maps to BitmapImage and types 1 and 2 map to JpegImage; the stored
                    // bytes are the buffer's full contents.
                    ir = (t == 0) ? new BitmapImage() : (t == 2 || t == 1) ? new JpegImage() : null;
                    ir.setRawData(aBuffer.toArray());
                    ir.computeUid(ir.getRawData());
                    // The header length counts the UID bytes plus the type byte, not the image
                    // data.
                    ir.getHeader().setLength(ir.getUid().getBytes().length + 1);
                    shouldRead = false;
                    break;
                default:
                    break;
            }
        }

        if (shouldRead) {
            ir = new JpegImage();
            try
            {
                // Rewinds so that decoding starts at the first byte, whatever position the buffer
                // was left at.
                aBuffer.setPosition(0);
                final Image tr = new Image(aBuffer);

                // The decoded image's format GUID is compared with the EMF format. EMF data keeps
                // the original bytes, while anything else is saved again as JPEG bytes.
                if (Guid.areEqual(tr.getRawFormat().getGuid(), ImageFormat.getEmf().getGuid()))
                {
                    ir = new EmfImage();
                    ir.setRawData(aBuffer.toArray());
                }
                else
                {
                    final MemoryStream encmf = new MemoryStream();
                    tr.save(encmf,ImageFormat.getJpeg());
                    encmf.close();
                    ir.setRawData(encmf.toArray());
                }

                tr.dispose();
                // The UID is computed from the stored bytes, which may be the re-encoded JPEG
                // rather than the input.
                ir.computeUid(ir.getRawData());
                ir.getHeader().setLength(ir.getUid().getBytes().length + 1);
            }
            catch (ArgumentException ae)
            {
                // Only readWithCodec reaches this branch; the undecoded buffer is stored as is in
                // the class chosen by imageType.
                if (throwException)
                {
                    ExceptionTracer.trace(ae);
                    switch(imageType)
                    {
                        case 5:
                            ir = new BitmapImage();
                            break;
                        case 6:
                            ir = new JpegImage();
                            break;
                        case 7:
                            ir = new GifImage();
                            break;
                        case 17:
                            ir = new EmfImage();
                            break;
                        default:
                            throw new NotImplementedException();
                    }
                    ir.setRawData(aBuffer.toArray());
                    ir.computeUid(ir.getRawData());
                    ir.getHeader().setLength(ir.getUid().getBytes().length + 1);
                }
                else
                    throw ae;
            }
        }
        return ir;
    }

    @Override
    public byte[] getData() /* override */ {
        byte[] bData = null;

        // Data of image type 7 is stored deflated and is inflated here; every other type returns
        // the stored array itself.
        if (getImageType() == 7)
            bData = DeflateCodec.decompress(getRawData());
        else
            bData = getRawData();

        return bData;
    }

    @Override
    protected void readBody(BinaryReader aReader) /* override */ {
        setUid(readUidHeader(aReader).getUid());
        setType(aReader.readByte());
        int bytesRead = 1;
        // When options bit 0 is set, 16 more bytes are skipped and the bit is cleared. This keeps
        // the options consistent with writeBody, which writes only one UID.
        if ((getHeader().getOptions() & 1) > 0){
            aReader.readBytes(16);
            bytesRead += 16;
            getHeader().setOptions((short)(getHeader().getOptions() & ~1));
        }
        // Example: a header length of 1017 with bit 0 clear gives 1017 - 1 - 16 = 1000 data bytes.
        final int dataLength = getHeader().getLength() - bytesRead - 16;
        final long remaining = aReader.getBaseStream().getLength() - aReader.getBaseStream().getPosition();
        // The length is clamped to what is left in the stream and is never below zero, so a
        // truncated stream yields a shorter array instead of a read past the end.
        setRawData(aReader.readBytes((int)Math.min((long)dataLength, Math.max(0L, remaining))));
    }

    @Override
    public void writeBody(BinaryWriter aWriter) /* override */ {
        aWriter.writeBytes(getUid().getBytes());
        aWriter.writeByte(getType());
        aWriter.writeBytes(getRawData());
    }

    @Override
    public int getBodySize() /* override */ {
        // Must equal what writeBody emits: the UID, one type byte and the data.
        return getUid().getBytes().length + 1 + getRawData().length;
    }
}
