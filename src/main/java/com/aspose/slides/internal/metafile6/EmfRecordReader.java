/*
 * Reads enhanced metafile records one at a time from an input stream and turns each into a typed
 * record object. setStream must be called first. Each readRecord call then reads an 8-byte header
 * through readDword (record type, then total size including those 8 bytes), reads the body into a
 * buffer, picks a record class by type number and lets that object parse the body. Records queued
 * in pendingRecords are returned before the stream is read. Bodies larger than maxRecordSize and
 * every other failure surface as a MetafileException.
 */
package com.aspose.slides.internal.metafile6;

import com.aspose.slides.internal.cliprecords.OffsetClipRegionRecord;
import com.aspose.slides.internal.cliprecords.SetMetaRegionRecord;
import com.aspose.slides.internal.drawrecords.PaintRegionRecord;
import com.aspose.slides.internal.drawrecords.PieRecord;
import com.aspose.slides.internal.drawrecords.PolyBezierRecord;
import com.aspose.slides.internal.drawrecords.PolyBezierToRecord;
import com.aspose.slides.internal.drawrecords.PolyPolygonRecord;
import com.aspose.slides.internal.drawrecords.PolyPolyline16Record;
import com.aspose.slides.internal.drawrecords.PolyPolylineRecord;
import com.aspose.slides.internal.drawrecords.PolyTextOutARecord;
import com.aspose.slides.internal.drawrecords.PolyTextOutWRecord;
import com.aspose.slides.internal.drawrecords.Polygon16Record;
import com.aspose.slides.internal.drawrecords.PolygonRecord;
import com.aspose.slides.internal.drawrecords.Polyline16Record;
import com.aspose.slides.internal.drawrecords.PolylineRecord;
import com.aspose.slides.internal.drawrecords.PolylineTo16Record;
import com.aspose.slides.internal.drawrecords.PolylineToRecord;
import com.aspose.slides.internal.drawrecords.RectangleRecord;
import com.aspose.slides.internal.drawrecords.RoundRectRecord;
import com.aspose.slides.internal.drawrecords.SetPixelRecord;
import com.aspose.slides.internal.drawrecords.StrokeAndFillPathRecord;
import com.aspose.slides.internal.drawrecords.StrokePathRecord;
import com.aspose.slides.internal.metafilegdi.GdiCommentRecord;
import com.aspose.slides.internal.records3.BrushRecord;
import com.aspose.slides.internal.records3.DataRecord;
import com.aspose.slides.internal.records3.PathRecord;
import com.aspose.slides.internal.records3.StrokeRecord;
import com.aspose.slides.internal.records.EmfRecord;
import com.aspose.slides.internal.swfrecords.FileTypeRecord;
import com.aspose.slides.internal.swfrecords.FrameRecord;
import com.aspose.slides.internal.swfrecords.RestoreDcRecord;
import com.aspose.slides.internal.swfrecords.ScaleViewportExtRecord;
import com.aspose.slides.internal.swfrecords.ScaleWindowExtRecord;
import com.aspose.slides.internal.swfrecords.SetBkColorRecord;
import com.aspose.slides.internal.swfrecords.SetBkModeRecord;
import com.aspose.slides.internal.swfrecords.SetBrushOrgRecord;
import com.aspose.slides.internal.swfrecords.SetColorAdjustmentRecord;
import com.aspose.slides.internal.swfrecords.SetIcmModeRecord;
import com.aspose.slides.internal.swfrecords.SetMapModeRecord;
import com.aspose.slides.internal.swfrecords.SetMapperFlagsRecord;
import com.aspose.slides.internal.swfrecords.SetMiterLimitRecord;
import com.aspose.slides.internal.swfrecords.SetRop2Record;
import com.aspose.slides.internal.swfrecords.SetTextAlignRecord;
import com.aspose.slides.internal.swfrecords.SetTextColorRecord;
import com.aspose.slides.internal.swfrecords.SetViewportExtRecord;
import com.aspose.slides.internal.swfrecords.SetViewportOrgRecord;
import com.aspose.slides.internal.swfrecords.SetWindowExtRecord;
import com.aspose.slides.internal.swfrecords.SetWindowOrgRecord;

import java.io.IOException;
import java.io.InputStream;

/**
 * All state lives in the stream and the queue, so records come out in stream order, one per
 * readRecord call.
 */
public class EmfRecordReader {
    private InputStream stream;
    private int readCount;
    // Maximum allowed size of a record
    int maxRecordSize;

    /**
     * readRecord always removes index 0, so the list works as a first-in, first-out queue; in the
     * shown code only the EOF branch adds to it.
     */
    private java.util.List<EmfRecord> pendingRecords;

    public EmfRecordReader() {
        this.pendingRecords = new java.util.ArrayList<EmfRecord>();
        this.stream = null;
        this.readCount = 0;
        // The default cap of 64 * 1024 = 65536 bytes applies to the body after the 8 header bytes
        // are subtracted, so the largest accepted size field is 65544.
        this.maxRecordSize = 64 * 1024;
    }

    public void setStream(InputStream stream)
            throws com.aspose.slides.internal.imaging.MetafileException {
        // A null stream is refused with InvalidParameterException, which is unchecked, rather than
        // with the declared MetafileException.
        if (stream == null) {
            throw new java.security.InvalidParameterException("stream cannot be null");
        }

        // Replacing the stream leaves pendingRecords as it is, so queued records are still
        // returned before the new stream is read.
        this.stream = stream;
    }

    public EmfRecord readRecord()
            throws com.aspose.slides.internal.imaging.MetafileException {
        EmfRecord er;
        // Queued records are returned without reading from the stream.
        if (!pendingRecords.isEmpty()) {
            er = pendingRecords.get(0);
            pendingRecords.remove(0);
            return er;
        }
        try {
            final int recordType = readDword();
            // Only size fields from 8 to maxRecordSize + 8 pass the range test below: 20 gives a
            // 12-byte body, a field below 8 goes negative, and very large unsigned values that
            // read as negative ints either stay negative or wrap past the cap, so they are
            // rejected as well.
            final int recordSize = readDword() - 8;

            if (recordSize < 0 || recordSize > this.maxRecordSize) {
                // This throw sits inside the try, so the catch below wraps it; callers see "Error
                // reading Emf metafile" with this exception as the cause.
                throw new com.aspose.slides.internal.imaging.MetafileException("Error reading file.");
            }

            // The body buffer is allocated only after the size check, so a corrupt size field
            // cannot force an allocation above the cap.
            byte[] m = new byte[recordSize];
            readFully(m);

            // The type numbers follow the EMF record type values; each case only constructs an
            // empty record object, and the body is decoded afterwards by parse.
            switch (recordType) {
                case 1: er = new com.aspose.slides.internal.controlrecords.HeaderRecord();
                    break;
                case 2: er = new PolyBezierRecord();
                    break;
                case 3: er = new PolygonRecord();
                    break;
                case 4: er = new PolylineRecord();
                    break;
                case 5: er = new PolyBezierToRecord();
                    break;
                case 6: er = new PolylineToRecord();
                    break;
                case 7: er = new PolyPolylineRecord();
                    break;
                case 8: er = new PolyPolygonRecord();
                    break;
                case 9: er = new SetWindowExtRecord();
                    break;
                case 10: er = new SetWindowOrgRecord();
                    break;
                case 11: er = new SetViewportExtRecord();
                    break;
                case 12: er = new SetViewportOrgRecord();
                    break;
                case 13: er = new SetBrushOrgRecord();
                    break;
                // The EOF record built here goes through the pending queue in the check after
                // parse.
                case 14: er = new com.aspose.slides.internal.controlrecords.EofRecord();
                    break;
                case 15: er = new SetPixelRecord();
                    break;
                case 16: er = new SetMapperFlagsRecord();
                    break;
                case 17: er = new SetMapModeRecord();
                    break;
                case 18: er = new SetBkModeRecord();
                    break;
                case 19: er = new com.aspose.slides.internal.swfrecords.SetPolyFillModeRecord();
                    break;
                case 20: er = new SetRop2Record();
                    break;
                case 21: er = new com.aspose.slides.internal.swfrecords.SetStretchBltModeRecord();
                    break;
                case 22: er = new SetTextAlignRecord();
                    break;
                case 23: er = new SetColorAdjustmentRecord();
                    break;
                case 24: er = new SetTextColorRecord();
                    break;
                case 25: er = new SetBkColorRecord();
                    break;
                case 26: er = new OffsetClipRegionRecord();
                    break;
                case 27: er = new com.aspose.slides.internal.swfrecords.MoveToRecord();
                    break;
                case 28: er = new SetMetaRegionRecord();
                    break;
                case 29: er = new com.aspose.slides.internal.cliprecords.ExcludeClipRectRecord();
                    break;
                case 30: er = new com.aspose.slides.internal.cliprecords.IntersectClipRectRecord();
                    break;
                case 31: er = new ScaleViewportExtRecord();
                    break;
                case 32: er = new ScaleWindowExtRecord();
                    break;
                case 33: er = new com.aspose.slides.internal.swfrecords.SaveDcRecord();
                    break;
                case 34: er = new RestoreDcRecord();
                    break;
                case 35: er = new com.aspose.slides.internal.transformrecords.SetWorldTransformRecord();
                    break;
                case 36: er = new com.aspose.slides.internal.transformrecords.ModifyWorldTransformRecord();
                    break;
                case 37: er = new com.aspose.slides.internal.handlerecords.SelectObjectRecord();
                    break;
                case 38: er = new StrokeRecord();
                    break;
                case 39: er = new BrushRecord();
                    break;
                case 40: er = new com.aspose.slides.internal.handlerecords.DeleteObjectRecord();
                    break;
                case 41: er = new com.aspose.slides.internal.drawrecords.AngleArcRecord();
                    break;
                case 42: er = new com.aspose.slides.internal.drawrecords.EllipseRecord();
                    break;
                case 43: er = new RectangleRecord();
                    break;
                case 44: er = new RoundRectRecord();
                    break;
                case 45: er = new com.aspose.slides.internal.drawrecords.ArcRecord();
                    break;
                case 46: er = new com.aspose.slides.internal.drawrecords.ChordRecord();
                    break;
                case 47: er = new PieRecord();
                    break;
                case 48: er = new com.aspose.slides.internal.handlerecords.SelectPaletteRecord();
                    break;
                case 49: er = new com.aspose.slides.internal.objectrecords.CreatePaletteRecord();
                    break;
                case 50: er = new com.aspose.slides.internal.handlerecords.SetPaletteEntriesRecord();
                    break;
                case 51: er = new com.aspose.slides.internal.handlerecords.ResizePaletteRecord();
                    break;
                case 52: er = new com.aspose.slides.internal.swfrecords.RealizePaletteRecord();
                    break;
                case 53: er = new com.aspose.slides.internal.drawrecords.ExtFloodFillRecord();
                    break;
                case 54: er = new com.aspose.slides.internal.drawrecords.LineToRecord();
                    break;
                case 55: er = new com.aspose.slides.internal.drawrecords.ArcToRecord();
                    break;
                case 56: er = new com.aspose.slides.internal.drawrecords.PolyDrawRecord();
                    break;
                case 57: er = new FrameRecord();
                    break;
                case 58: er = new SetMiterLimitRecord();
                    break;
                case 59: er = new com.aspose.slides.internal.pathrecords.BeginPathRecord();
                    break;
                case 60: er = new com.aspose.slides.internal.pathrecords.EndPathRecord();
                    break;
                case 61: er = new com.aspose.slides.internal.pathrecords.CloseFigureRecord();
                    break;
                case 62: er = new com.aspose.slides.internal.drawrecords.FillPathRecord();
                    break;
                case 63: er = new StrokeAndFillPathRecord();
                    break;
                case 64: er = new StrokePathRecord();
                    break;
                case 65: er = new com.aspose.slides.internal.pathrecords.FlattenPathRecord();
                    break;
                case 66: er = new com.aspose.slides.internal.pathrecords.WidenPathRecord();
                    break;
                case 67: er = new com.aspose.slides.internal.cliprecords.SelectClipPathRecord();
                    break;
                case 68: er = new com.aspose.slides.internal.pathrecords.AbortPathRecord();
                    break;
                case 70: er = new GdiCommentRecord();
                    break;
                case 71: er = new com.aspose.slides.internal.drawrecords.FillRegionRecord();
                    break;
                case 72: er = new com.aspose.slides.internal.drawrecords.FrameRegionRecord();
                    break;
                case 73: er = new com.aspose.slides.internal.swfrecords.InvertRegionRecord();
                    break;
                case 74: er = new PaintRegionRecord();
                    break;
                case 75: er = new com.aspose.slides.internal.cliprecords.ExtSelectClipRegionRecord();
                    break;
                case 76: er = new com.aspose.slides.internal.bitmaprecords.BitBltRecord();
                    break;
                case 77: er = new com.aspose.slides.internal.bitmaprecords.StretchBltRecord();
                    break;
                case 78: er = new com.aspose.slides.internal.bitmaprecords.MaskBltRecord();
                    break;
                case 79: er = new com.aspose.slides.internal.bitmaprecords.PlgBltRecord();
                    break;
                case 80: er = new com.aspose.slides.internal.bitmaprecords.SetDiBitsToDeviceRecord();
                    break;
                case 81: er = new com.aspose.slides.internal.bitmaprecords.StretchDiBitsRecord();
                    break;
                case 82: er = new DataRecord();
                    break;
                case 83: er = new com.aspose.slides.internal.drawrecords.ExtTextOutARecord();
                    break;
                case 84: er = new com.aspose.slides.internal.drawrecords.ExtTextOutWRecord();
                    break;
                case 85: er = new com.aspose.slides.internal.drawrecords.PolyBezier16Record();
                    break;
                case 86: er = new Polygon16Record();
                    break;
                case 87: er = new Polyline16Record();
                    break;
                case 88: er = new com.aspose.slides.internal.drawrecords.PolyBezierTo16Record();
                    break;
                case 89: er = new PolylineTo16Record();
                    break;
                case 90: er = new PolyPolyline16Record();
                    break;
                case 91: er = new com.aspose.slides.internal.drawrecords.PolyPolygon16Record();
                    break;
                case 92: er = new com.aspose.slides.internal.drawrecords.PolyDraw16Record();
                    break;
                case 93: er = new com.aspose.slides.internal.objectrecords.CreateMonoBrushRecord();
                    break;
                case 94: er = new com.aspose.slides.internal.objectrecords.CreateDibPatternBrushRecord();
                    break;
                case 95: er = new PathRecord();
                    break;
                case 96: er = new PolyTextOutARecord();
                    break;
                case 97: er = new PolyTextOutWRecord();
                    break;
                case 98: er = new SetIcmModeRecord();
                    break;
                case 104: er = new FileTypeRecord();
                    break;
                case 114: er = new com.aspose.slides.internal.bitmaprecords.AlphaBlendRecord();
                    break;
                case 115: er = new com.aspose.slides.internal.swfrecords.SetLayoutRecord();
                    break;
                case 118: er = new com.aspose.slides.internal.drawrecords.GradientFillRecord();
                    break;
                // A type without a case becomes an UnsupportedRecord that keeps its type number;
                // its body has already been read, so the next call starts at the following record.
                default: er = new com.aspose.slides.internal.otherrecords.UnsupportedRecord(recordType);
                    break;
            }

            // Each record parses the whole body buffer from offset 0; the 8 header bytes are not
            // part of it.
            er.parse(m, 0, m.length);

            // The EOF record is added to the queue and taken straight back out; because the stream
            // is read only when the queue is empty, the record returned is that same EOF record.
            if (er instanceof com.aspose.slides.internal.controlrecords.EofRecord) {
                pendingRecords.add(er);
                er = pendingRecords.get(0);
                pendingRecords.remove(0);
            }
        } catch (Exception e) {
            // Every failure inside the try is rethrown as one MetafileException with the original
            // as its cause, including IO errors, parse errors, the size check and a
            // NullPointerException when no stream was set.
            throw new com.aspose.slides.internal.imaging.MetafileException("Error reading Emf metafile", e);
        }
        return er;
    }

    // Makes up an Int32 out of the next four bytes in the input stream
    private int readDword()
            throws IOException {
        // The value is assembled little-endian: each new byte enters at the top and earlier bytes
        // move down eight bits per step, so bytes 01 00 00 00 give 0x01000000, then 0x00010000,
        // 0x00000100 and finally 1.
        int ret = 0;

        for (int i = 0; i < 4; ++i) {
            // The unsigned shift moves a set sign bit down with zeros, so a byte of 0x80 or more
            // placed at the top does not spread ones into lower bytes.
            ret = ret >>> 8;

            int s = stream.read();
            // read returns -1 at end of stream, and a partial DWORD is treated as an error rather
            // than as a short value.
            if (s < 0) {
                throw new IOException("Error reading DWORD");
            }
            ret |= (s << 24);
        }
        return ret;
    }

    private int readFully(byte[] m)
            throws IOException
    {
        // Requests exactly m.length bytes starting at offset 0 and returns how many arrived.
        return readInto(m, 0, m.length);
    }

    private int readInto(byte[] m, int offs, int n)
            throws IOException
    {
        int nRes = 0;
        // Starting s at 1 lets the loop run its first read whenever n is positive.
        int s = 1;
        // One read call may deliver fewer bytes than asked, so the loop repeats until n reaches
        // zero or the stream ends; -1 is turned into 0, which stops the loop, and asking for 12
        // bytes from a stream with 5 left returns 5.
        while (n > 0 && s > 0) {
            s = stream.read(m, offs, n);
            if (s < 0) {
                s = 0;
            }
            nRes += s;
            offs += s;
            n -= s;
        }
        return nRes;
    }

    /**
     * The value is not range-checked: 0 accepts only records whose size field is exactly 8, and a
     * negative value makes every record read from the stream fail the size test. The new cap
     * applies from the next readRecord call.
     */
    public void setMaxRecordSize(int value) {
        maxRecordSize = value;
    }
}
