/*
 * Parses a comment record from metafile bytes, keeping its payload and the first four payload
 * bytes as a little-endian signature. Playback draws nothing for it. hasEmfPlusSignature compares
 * the stored signature with a fixed value, and loadRecords passes the whole record to
 * EmfPlusRecordParser. getRecords returns null until loadRecords has been called.
 */
package com.aspose.slides.internal.metafilegdi;

import com.aspose.slides.internal.bytes.ByteReader;
import com.aspose.slides.internal.canvas.Canvas;
import com.aspose.slides.internal.emferrors.EmfFormatException;
import com.aspose.slides.internal.emfmodel.EmfRecordBase;
import com.aspose.slides.internal.emfplayback.PlaybackContext;
import com.aspose.slides.internal.emfplus.EmfPlusRecord;
import com.aspose.slides.internal.emfplusreaders.EmfPlusRecordParser;

import java.io.IOException;
import java.util.List;

public final class GdiCommentRecord extends EmfRecordBase {

    /** comment data size */
    int dataLength;

    /** comment data bytes */
    byte[] data;

    private int signature;
    private List<EmfPlusRecord> records;

    /** parse record data
     * @param recordData data to parse
     * @param offset offset in bytes to start from
     * @param size number of bytes to be processed.*/
    @Override
    public void parse(byte[] recordData, int offset, int size) throws EmfFormatException, IOException   {
        dataLength = ByteReader.readInt32(recordData, offset);
        offset += 4;

        // size includes the 4-byte length field, so the payload may be at most size - 4 bytes. A
        // negative or larger length throws IOException before anything is copied; for size 20,
        // lengths 0 to 16 are accepted.
        if (dataLength < 0 || dataLength > size - 4) {
            throw new IOException("Error reading GDI Comment record");
        }

        data = new byte[dataLength];
        System.arraycopy(recordData, offset, data, 0, dataLength);

        if (dataLength >= 4) {
            // Combines the bytes low byte first. For example, 0x45, 0x4D, 0x46, 0x2B give
            // 0x2B464D45, the value hasEmfPlusSignature looks for. A payload under 4 bytes gets
            // signature 0, so that check is false.
            signature = (data[0] & 0xFF) | ((data[1] & 0xFF) << 8) | ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 24);
        } else {
            signature = 0;
        }
    }

    @Override
    public int getRecordType() {
        return 0x46;
    }

    // Comments draw nothing.
    @Override
    protected void drawRecord(PlaybackContext context, Canvas canvas, int offset) throws EmfFormatException {   }

    /** get comment data size in bytes */
    public int getDataLength() {
        return dataLength;
    }

    /**
     * Only parse sets signature, so changing the length or the data here does not change what
     * hasEmfPlusSignature returns.
     */
    public void setDataLength(int value) {
        dataLength = value;
    }

    /** comment data bytes */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }

    public List<EmfPlusRecord> getRecords() {
        return records;
    }

    public boolean hasEmfPlusSignature() {
        return signature == 0x2B464D45;
    }


    public void loadRecords() {
        records = EmfPlusRecordParser.parse(this);
    }
}
