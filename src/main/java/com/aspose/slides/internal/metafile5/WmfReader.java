/*
 * Reads a metafile from a stream into a WmfImage in three stages: an optional signature record, a
 * required header, then records until the byte length given by the header is used up. readWmf
 * leaves the stream advanced. isWmfHeader runs the same signature and header probe but always
 * seeks back to its starting position, so it can be called before readWmf on the same stream.
 * Records that implement GroupableRecord are also collected into RecordGroup objects, which are
 * added to the image as they complete.
 */
package com.aspose.slides.internal.metafile5;

import com.aspose.slides.internal.diagnostics.Log;
import com.aspose.slides.internal.exceptions.InvalidHeaderException;
import com.aspose.slides.internal.exceptions.RecordReadException;
import com.aspose.slides.internal.exceptions.RecordSizeException;
import com.aspose.slides.internal.geometry.Rectangle2;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.imaging.VectorImage;
import com.aspose.slides.internal.records.Record;
import com.aspose.slides.internal.records.SignatureRecord;
import com.aspose.slides.internal.records.WmfHeaderRecord;
import com.aspose.slides.internal.streams.Stream;
import com.aspose.slides.internal.wmfgroups.GroupableRecord;
import com.aspose.slides.internal.wmfgroups.RecordGroup;
import com.aspose.slides.internal.wmfhandlers.RecordHandler;
import com.aspose.slides.internal.wmfhandlers.RecordHandlerFactory;
import com.aspose.slides.internal.wmfimage.WmfImage;
import com.aspose.slides.internal.wmfreaders.SignatureRecordReader;
import com.aspose.slides.internal.wmfreaders.WmfHeaderReader;
import com.aspose.slides.ms.System.StringHelper;

public class WmfReader extends MetafileReader {
    public WmfReader(Stream reader) {
        super(reader);
    }

    /**
     * Read vector image
     * @return Vector metafile image
     */
    public VectorImage readWmf() {
        WmfImage wmf = new WmfImage();

        // The signature record is optional; rewind when it is absent.
        SignatureRecord rec = new SignatureRecord();
        SignatureRecordReader recHandler = new SignatureRecordReader();
        long pos = getStream().getPosition();
        SignatureRecord[] recs = {rec};
        boolean recRead = recHandler.read(recs, getStream());
        SignatureRecord signature = recs[0];
        // A failed signature read rewinds so the header is read from the start position. A
        // signature that is read is kept only when its certificate bounds have nonzero width and
        // height, and only then does its size count toward the end limit.
        if (!recRead) {
            getStream().seek(pos, 0);
        } else {
            Rectangle2 rc = signature.getCertificate().getContent().getBounds();
            if (rc.getWidth() != 0 && rc.getHeight() != 0) {
                wmf.setSignatureRecord(signature);
            }
        }

        WmfHeaderRecord header = new WmfHeaderRecord();
        WmfHeaderReader headerHandler = new WmfHeaderReader();
        WmfHeaderRecord[] headers = {header};
        boolean headerRead = headerHandler.read(headers, getStream());
        WmfHeaderRecord readHeader = headers[0];
        // A header that cannot be read throws InvalidHeaderException. Later read failures return
        // the image built so far instead.
        if (!headerRead)
            throw new InvalidHeaderException();
        wmf.setHeader(readHeader); //positioned to the next record.

        RecordGroup eosFilter = new RecordGroup();
        // The limit is sizeInWords times two bytes, plus the kept signature's size. The masks keep
        // the result in the unsigned 32-bit range. For example, sizeInWords 1000 with no signature
        // stops at position 2000, and with a 40-byte signature it stops at 2040.
        while (getStream().getPosition()
                < (((wmf.getHeader().getSizeInWords() & 0xffffffffL) * 2L & 0xffffffffL)
                    + (wmf.getSignatureRecord() != null ? wmf.getSignatureRecord().getSize() : 0) & 0xffffffffL))
        {
            Record nr = new Record();
            long sp = getStream().getPosition();
            Record record;
            // 1. read record
            try {
                Record[] recordHolder = {nr};
                boolean isRead = RecordHandler.readRecord(recordHolder, getStream());
                record = recordHolder[0];
                // The RecordReadException thrown here is caught by the catch just below, like any
                // other RuntimeException from readRecord. A record that cannot be read ends the
                // loop and returns the records gathered so far.
                if (!isRead)
                    throw new RecordReadException("Unable to read wmf records");
            } catch (RuntimeException ex) {
                return wmf;
            }
            // 2. read data
            RecordHandler recordHandler = RecordHandlerFactory.create(record.getHeaderSize());
            Record[] dataHolder = {record};
            boolean dataRead = recordHandler.readData(dataHolder, getStream());
            Record data = dataHolder[0];
            if (dataRead) {
                // A groupable record is added to the current group. When the group reports
                // complete, the group is added to the image ahead of this record and a fresh group
                // is started. The record itself is then added on its own as well.
                GroupableRecord gre = TypeHelper.safeCast(data, GroupableRecord.class);
                if (gre != null) {
                    eosFilter.add(gre);
                    if (eosFilter.isComplete()) {
                        wmf.getRecords().addRecord(eosFilter);
                        eosFilter = new RecordGroup();
                    }
                }
                wmf.getRecords().addRecord(data);
            } else {
                // When readData fails, the record is not added and only a warning is logged. The
                // header-size and skip checks below still run.
                Log.warning(StringHelper.concatAll(new String[]{}));
            }

            // A header size of 0 ends reading before any skip is attempted.
            if (data.getHeaderSize() == 0)
                break;

            // 3. skip the remainder
            long readed = (int)(getStream().getPosition() - sp);
            // getStartOffset times two gives the record's byte length, and the part not consumed
            // is skipped. For example, 10 gives 20 bytes; if 14 were consumed, the stream seeks 6
            // forward. Consuming 22 throws RecordSizeException.
            long delta = ((data.getStartOffset() & 0xffffffffL) * 2L & 0xffffffffL) - readed;
            if (delta > 0)
                getStream().seek(delta, 1);
            else if (delta < 0)
                throw new RecordSizeException("Readed more bytes than the record size.");

            //EOF if no more records.
            if (getStream().getPosition() + 6L > (((wmf.getHeader().getSizeInWords() & 0xffffffffL) * 2L & 0xffffffffL)
                    + (wmf.getSignatureRecord() != null ? wmf.getSignatureRecord().getSize() : 0) & 0xffffffffL))
                break;
        }

        // Reached when the limit is hit, when a record has header size 0, or when fewer than 6
        // bytes remain before the limit. With limit 2000 and position 1996, the check 2002 > 2000
        // stops the loop.
        return wmf;
    }

    /**
     * Checks whether the current stream is an Wmf file.
     * the current stream must be positioned to the beginning of the metafile signature.
     * @return Returns true if the stream is a Wmf file.
     */
    public boolean isWmfHeader() {
        // Stays false if the header read fails. A failed signature read only rewinds before the
        // header is tried.
        boolean result = false;
        long pos = getStream().getPosition();
        try {
            SignatureRecord rec = new SignatureRecord();
            SignatureRecordReader recHandler = new SignatureRecordReader();
            if (!recHandler.read(new SignatureRecord[]{rec}, getStream())) {
                getStream().seek(pos, 0);
            }

            WmfHeaderRecord header = new WmfHeaderRecord();
            WmfHeaderReader headerHandler = new WmfHeaderReader();
            result = headerHandler.read(new WmfHeaderRecord[]{ header }, getStream());
        } finally {
            // The seek in finally restores the start position whether the probe succeeds, fails or
            // throws. An exception still reaches the caller.
            getStream().seek(pos, 0);
        }
        return result;
    }
}
