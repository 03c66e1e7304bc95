package com.aspose.slides.internal.metafile5;

import com.aspose.slides.internal.emf.HeaderRecordReader;
import com.aspose.slides.internal.emfcontext.EmfContext;
import com.aspose.slides.internal.emfimage.EmfImage;
import com.aspose.slides.internal.emfreaders.RecordReader;
import com.aspose.slides.internal.emfrecords.EmfHeaderRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.exceptions.RecordSizeException;
import com.aspose.slides.internal.imaging.VectorImage;
import com.aspose.slides.internal.streams.BinaryReader;
import com.aspose.slides.internal.streams.Stream;
import com.aspose.slides.ms.System.BitConverter;

/**
 *
 * Reader Emf file
 */
public class EmfReader extends MetafileReader {
    /**
     * Initialize reader
     * @param reader stream to read
     */
    public EmfReader(Stream reader) {
        super(reader);
    }

    /**
     * Read vector image
     * @return Vector metafile image
     */
    public VectorImage readEmf() {
        EmfImage metafile = new EmfImage();
        metafile.getRecords().clear();
        metafile.setContext(new EmfContext());

        RecordHeader header = new RecordHeader(metafile);
        RecordReader.readHeader(header, getStream());
        RecordHeader[] headers = {header};
        HeaderRecordReader.read(headers, getStream());
        RecordHeader headerRecord = headers[0];
        // Without a valid header the remaining records are ignored
        if (((EmfHeaderRecord) headerRecord).getHeaderInfo().isValid()) {
            metafile.getRecords().addRecord(headerRecord);
            metafile.setHeader((EmfHeaderRecord) headerRecord);
            long recordsCount = (metafile.getHeader().getHeaderInfo().getRecordCount() & 0xffffffffL) - 1L & 0xffffffffL;

            for (int i = 0; i < (recordsCount & 0xffffffffL); i++) {
                RecordHeader recordHeader = new RecordHeader(metafile);
                long pos = getStream().getPosition();
                if (RecordReader.readHeader(recordHeader, getStream()))
                {
                    //1. read record
                    RecordHeader[] records = {recordHeader};
                    boolean isRead = RecordReader.readRecord(records, getStream());
                    RecordHeader record = records[0];
                    if (isRead)
                        metafile.getRecords().addRecord(record);

                    //2. skip the remainder
                    int readed = (int)(getStream().getPosition() - pos);
                    int delta = record.getSize() - readed;
                    if (delta > 0)
                        getStream().seek(delta, 1);
                    else if (delta < 0)
                        throw new RecordSizeException("Readed more bytes than the record size.");
                }
            }
        }

        return metafile;
    }

    /**
     * Checks whether the current stream is an Emf file.
     * the current stream must be positioned to the beginning of the metafile signature.
     * @return Returns true if the stream is an Emf file.
     */
    public boolean isEmfHeader()
    {
        long pos = getStream().getPosition();
        // Record type 1 at offset 0 and the " EMF" signature at offset 40
        byte[] bytes = new BinaryReader(getStream()).readBytes(64);
        getStream().seek(pos, 0);
        return BitConverter.toUInt32(bytes, 0) == 1L
            && BitConverter.toUInt32(bytes, 40) == 0x464d4520L;
    }
}
