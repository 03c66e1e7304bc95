/*
 * Plays back a stream of metafile records. playRecords moves the source stream to the source's
 * start position and reads each record's 8-byte header: its type, then its size in bytes. It
 * passes the type to dispatchRecord, whose handler reads the body through the shared reader.
 * Handlers change the inherited state (transform, clip, modes, current point, objects) or call the
 * drawer. After each record the stream is moved to the record's declared end, so a handler that
 * reads fewer or more bytes than the record holds does not shift the next header. Playback stops
 * at the end of the stream, on a truncated header, on a size below 8, or when dispatch returns
 * false.
 */
package com.aspose.slides.drawing.emf.metafile;

import com.aspose.slides.drawing.fonts.GlyphTable;
import com.aspose.slides.drawing.metafile.Color;
import com.aspose.slides.drawing.metafile.PathSet;
import com.aspose.slides.drawing.metafile.Pen;
import com.aspose.slides.drawing.regions.RegionReader;
import com.aspose.slides.drawing.runtime.BitmapReader;
import com.aspose.slides.runtime.system.ArgumentException;
import com.aspose.slides.runtime.system.ArrayHelper;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.runtime.system.drawing.Region;
import com.aspose.slides.runtime.system.io.Stream;
import com.aspose.slides.runtime.system.text.StringAccumulator;

/**
 * Reads metafile records from the source stream and dispatches them to the drawer.
 */
public class RecordPlayer extends RecordReaderBase {
    /**
     * Raised after each saveState and lowered before each restoreState, so it follows the nesting
     * depth of the save and restore records.
     */
    private int stateIndex;
    /**
     * Created again on every playRecords call over the source stream. Every read helper below uses
     * it, so they only work while playback is running.
     */
    private RecordStream reader;

    @Override
    protected void playRecords() {
        final Stream stream = getSource().getStream();
        // Playback starts at the source's start position rather than at zero, so the records can
        // begin partway into a larger stream.
        stream.setPosition(getSource().getStartPosition());
        reader = new RecordStream(stream);

        // Every record starts with its type and its size in bytes.
        while (stream.getPosition() < stream.getLength()) {
            // A header needs two 32-bit ints. If fewer than 8 bytes remain, for example 5, the
            // loop stops instead of reading past the end.
            if (stream.getPosition() + 8 > stream.getLength()) {
                break;
            }

            // The position is saved before the header because size counts the header too. A record
            // at 100 with size 20 ends at 120.
            final int recordPos = (int) stream.getPosition();
            final int type = reader.readInt32();
            final int size = reader.readInt32();
            // A size below 8 cannot cover its own header. Seeking to such an end would land at or
            // before the header's end, so records could be read again endlessly; playback stops
            // instead.
            if (size < 8) {
                break;
            }

            // Only types 0 and 14 make dispatch return false. The loop then exits without seeking
            // past that record.
            if (!dispatchRecord(type)) {
                break;
            }

            final int endPos = recordPos + size;
            // Realigns the stream to the next header. This covers handlers that stop early, such
            // as readBitBlt with no bitmap, or that read fewer fields than the record holds.
            if (stream.getPosition() != endPos) {
                stream.setPosition(endPos);
            }
        }
    }

    /**
     * Sends each record type to its handler, which reads the body that follows the header. The int
     * passed to the point handlers is a mode: bit 0 selects 16-bit points, and bit 1 makes
     * readPolyBezier and readPolyLine16 start from the current point and then move it. For
     * example, type 88 passes 3 for both. Unknown types still return true, and playRecords skips
     * their bytes.
     */
    private boolean dispatchRecord(int type) {
        switch (type) {
            case 0:
                // Type 0 ends playback.
                return false;
            case 2:
                readPolyLine16(0);
                break;
            case 3:
                readPolygon16(0);
                break;
            case 4:
                readPolyBezier(0);
                break;
            case 5:
                readPolyLine16(2);
                break;
            case 6:
                readPolyBezier(2);
                break;
            case 7:
                readPolyBezierTo(0);
                break;
            case 8:
                readPolyLineTo(0);
                break;
            case 9:
                setWindowExtent(reader.readSize().toSize());
                break;
            case 10:
                setWindowOrigin(reader.readPoint().toPoint());
                break;
            case 11:
                setViewportExtent(reader.readSize().toSize());
                break;
            case 12:
                setViewportOrigin(reader.readPoint().toPoint());
                break;
            case 14:
                return false;
            case 15:
                readExtSelectClipRgn();
                break;
            case 17:
                setMapMode(reader.readInt32());
                break;
            case 18:
                setBackgroundMode(reader.readInt32());
                break;
            case 19:
                readSetWorldTransform();
                break;
            case 20:
                readSetTextCharacterExtraAlt();
                break;
            case 21:
                readSetMapMode();
                break;
            case 22:
                setTextAlign(reader.readInt32());
                break;
            case 24:
                setTextColor(reader.readColor());
                break;
            case 25:
                setBackgroundColor(reader.readColor());
                break;
            case 26:
                offsetClip(reader.readSize().toSize());
                break;
            case 27:
                moveTo(reader.readPoint().toPoint());
                break;
            case 28:
                readSetWindowOrg();
                break;
            case 29:
                excludeClipRect(reader.readRect().toRect());
                break;
            case 30:
                intersectClipRect(reader.readRect().toRect());
                break;
            case 31:
                // scalePoint reads four more ints from this record and scales the current viewport
                // extent. The result goes to setScaledViewportExtent.
                setScaledViewportExtent(scalePoint(getViewport().getExtent().toSize()).toFloatSize());
                break;
            case 32:
                // Same four-int scaling as type 31, applied to the state's window extent.
                setWindowExtent(scalePoint(getState().getWindow().getExtent().toSize()).toFloatSize());
                break;
            case 33:
                // The state is saved before the counter rises, and the counter falls before the
                // restore. This keeps stateIndex equal to the number of saves still outstanding.
                saveState();
                stateIndex++;
                break;
            case 34:
                stateIndex--;
                restoreState();
                break;
            case 35:
                readPolyline();
                break;
            case 36:
                readSetTextCharacterExtra();
                break;
            case 37:
                selectObject(reader.readInt32());
                break;
            case 38:
                readRegionRecord();
                break;
            case 39:
                readBrushRecord();
                break;
            case 40:
                deleteObject(reader.readInt32());
                break;
            case 42:
                readSetWorldTransformEx();
                break;
            case 43:
                drawRectangle(reader.readRect().toRect());
                break;
            case 44:
                readFillPath();
                break;
            case 45:
                readArc(0);
                break;
            case 46:
                readArcTo();
                break;
            case 47:
                readChord();
                break;
            case 49:
                readPolygonRecord();
                break;
            case 54:
                lineTo(reader.readPoint().toPoint());
                break;
            case 55:
                readArc(2);
                break;
            case 56:
                readPath(0);
                break;
            case 59:
                readSetBkMode();
                break;
            case 60:
                readSetTextColor();
                break;
            case 61:
                readSetBkColor();
                break;
            case 62:
                readSetPolyFillMode();
                break;
            case 63:
                readSetStretchBltMode();
                break;
            case 64:
                readSetROP2();
                break;
            case 67:
                readSelectClipPath();
                break;
            case 71:
                readPolyPolygon();
                break;
            case 72:
                readExtCreatePen();
                break;
            case 73:
                readEllipse();
                break;
            case 74:
                readRectangle();
                break;
            case 75:
                readSetDIBitsToDevice();
                break;
            case 76:
                readAlternateBitBlt();
                break;
            case 77:
                readBitBlt();
                break;
            case 81:
                readStretchDib();
                break;
            case 82:
                readPaletteRecord();
                break;
            case 83:
                readSetMiterLimit();
                break;
            case 84:
                readSetBrushOrg();
                break;
            case 85:
                readPolyLine16(1);
                break;
            case 86:
                readPolygon16(1);
                break;
            case 87:
                readPolyBezier(1);
                break;
            case 88:
                readPolyLine16(3);
                break;
            case 89:
                readPolyBezier(3);
                break;
            case 90:
                readPolyBezierTo(1);
                break;
            case 91:
                readPolyLineTo(1);
                break;
            case 92:
                readPath(1);
                break;
            case 93:
                readPenRecordAlt();
                break;
            case 94:
                readPenRecord();
                break;
            case 95:
                readRegionClip();
                break;
            case 96:
                readPolyDraw();
                break;
            case 97:
                readEndPath();
                break;
            case 98:
                readSetTextAlign();
                break;
            // Unrecognised types read nothing. The seek in playRecords skips their body.
            default:
                break;
        }
        return true;
    }

    /**
     * Reads a fixed layout in this order: a bounds rect that is dropped, destination origin,
     * source rect, two sizes, and the destination size last. Each read moves the stream, so the
     * order of these reads must not change. With no bitmap bytes it fills the destination with the
     * drawer's current fill. Otherwise BitmapReader reads infoSize header bytes and bitmapSize
     * pixel bytes, and the source rect is drawn scaled into the destination.
     */
    private void readStretchDib() {
        reader.readRect();
        final int destX = reader.readInt32();
        final int destY = reader.readInt32();
        final int srcX = reader.readInt32();
        final int srcY = reader.readInt32();
        final int srcWidth = reader.readInt32();
        final int srcHeight = reader.readInt32();
        // Fields between the ones kept are read only to move the reader forward.
        reader.readInt32();
        final int infoSize = reader.readInt32();
        reader.readInt32();
        final int bitmapSize = reader.readInt32();
        reader.readInt32();
        reader.readInt32();
        final int destWidth = reader.readInt32();
        final int destHeight = reader.readInt32();

        final RectF destRect = new RectF(destX, destY, destWidth, destHeight);

        // A zero bitmapSize means there are no pixels to read, so only a fill is done.
        if (bitmapSize == 0) {
            drawer.fillRectangle(destRect.toFloatRect());
            return;
        }

        final byte[] bitmapData = BitmapReader.readBitmap(reader, infoSize, bitmapSize);
        final RectF srcRect = new RectF(srcX, srcY, srcWidth, srcHeight);

        drawer.drawBitmap(srcRect.toFloatRect(), destRect.toFloatRect(), bitmapData);
    }

    /**
     * Reads the destination rect, the raster operation, the source origin, a transform, a
     * background colour and two sizes. Unlike readStretchDib, the source width and height come
     * after bitmapSize and are read only when there are bitmap bytes.
     */
    private void readBitBlt() {
        reader.readRect();
        final int destX = reader.readInt32();
        final int destY = reader.readInt32();
        final int destWidth = reader.readInt32();
        final int destHeight = reader.readInt32();
        final int rop = reader.readInt32();
        final int srcX = reader.readInt32();
        final int srcY = reader.readInt32();
        final PathSet transform = reader.readTransform();
        final Color backgroundColor = reader.readColor();
        reader.readInt32();
        reader.readInt32();
        final int infoSize = reader.readInt32();
        reader.readInt32();
        final int bitmapSize = reader.readInt32();

        final RectF destRect = new RectF(destX, destY, destWidth, destHeight);

        // With no bitmap, only the three raster operation values below have any effect. Every
        // other value draws nothing.
        if (bitmapSize == 0) {
            // Raster operations that need no source bitmap.
            switch (rop) {
                case 5898313: // PATINVERT
                    // Sets the inherited patternInverted flag and draws nothing. The flag stays
                    // set for the records that follow.
                    patternInverted = true;
                    break;
                case 13369376: // SRCCOPY
                case 15728673: // PATCOPY
                    drawer.fillRectangle(destRect.toFloatRect());
                    break;
                default:
                    break;
            }
            return;
        }

        // Read only on this path. On the no-bitmap path these fields stay unread, and playRecords
        // seeks past them.
        final int srcWidth = reader.readInt32();
        final int srcHeight = reader.readInt32();
        final byte[] bitmapData = BitmapReader.readBitmap(reader, infoSize, bitmapSize);
        final RectF srcRect = new RectF(srcX, srcY, srcWidth, srcHeight);

        drawer.drawBitBlt(srcRect.toFloatRect(), destRect.toFloatRect(), transform, backgroundColor, rop, bitmapData);
    }

    private void readAlternateBitBlt() {
        readBitBlt();
    }

    /**
     * Stores the record's one int as the state's stretch-blt mode. Nothing is sent to the drawer.
     */
    private void readSetMapMode() {
        this.getState().setStretchBltMode(reader.readInt32());
    }

    /**
     * Reads a transform and an int that tells modifyTransform how to combine it with the current
     * transform. The drawer is refreshed only after the state changes, so later drawing uses the
     * combined result.
     */
    private void readSetTextCharacterExtra() {
        final PathSet offset = reader.readTransform();
        final int size = reader.readInt32();
        this.getState().modifyTransform(offset, size);
        this.drawer.updateTransform();
    }

    /**
     * Replaces the state's transform outright with the one read, then refreshes the drawer.
     */
    private void readPolyline() {
        final PathSet destination = reader.readTransform();
        this.getState().setTransform(destination);
        this.drawer.updateTransform();
    }

    /**
     * Reads no body and only tells the drawer to begin a path. This handler and the five after it
     * map one record type each to one drawer path call.
     */
    private void readSetBkMode() {
        this.drawer.beginPath();
    }

    private void readSetTextColor() {
        this.drawer.endPath();
    }

    private void readSetBkColor() {
        this.drawer.closeFigure();
    }

    private void readSetPolyFillMode() {
        this.drawer.fillPath();
    }

    private void readSetROP2() {
        this.drawer.strokePath();
    }

    private void readSetStretchBltMode() {
        this.drawer.strokeAndFillPath();
    }

    /**
     * Stores the record's one int as the state's ICM mode.
     */
    private void readSetTextAlign() {
        this.getState().setIcmMode(reader.readInt32());
    }

    /**
     * Drops a bounds rect and an int, then reads a brush index. The paint state is read next, so
     * it must come after these fields. The region is filled with the colour of the object at that
     * index and drawn with no pen.
     */
    private void readPolyPolygon() {
        reader.readRect();
        reader.readInt32();
        final int brushIndex = reader.readInt32();

        final PaintState paintState = this.createPaintState();
        this.drawer.drawRegion(paintState, null, this.getState().getObjectColor(brushIndex));
    }

    /**
     * Builds a pen from the colour of the object at the brush index and the given width. The
     * region is outlined only, with no fill. The int after the width is read and dropped.
     */
    private void readExtCreatePen() {
        reader.readRect();
        reader.readInt32();
        final int brushIndex = reader.readInt32();
        final int width = reader.readInt32();
        reader.readInt32();

        final Pen pen = new Pen(this.getState().getObjectColor(brushIndex), width);

        final PaintState paintState = this.createPaintState();
        this.drawer.drawRegion(paintState, pen, null);
    }

    /**
     * Outlines the region with a pen in the default colour and no fill.
     */
    private void readEllipse() {
        reader.readRect();
        reader.readInt32();

        final PaintState paintState = this.createPaintState();
        this.drawer.drawRegion(paintState, new Pen(Color.DEFAULT), null);
    }

    /**
     * Fills the region with the state's current brush colour and no pen.
     */
    private void readRectangle() {
        reader.readRect();
        reader.readInt32();

        final PaintState paintState = this.createPaintState();
        this.drawer.drawRegion(paintState, null, this.getState().getBrushColor());
    }

    /**
     * PaintState reads from wherever the reader stands, so callers must consume all earlier fields
     * first.
     */
    private PaintState createPaintState() {
        final PaintState paintState = new PaintState();
        paintState.read(reader);
        return paintState;
    }

    /**
     * Updates the clip. dataType values 1 to 4 read a region and intersect, union, xor or exclude
     * it with the current clip. Value 5 replaces the clip, or clears it when channel is 0. Any
     * other value reads a region and drops it.
     */
    private void readSetDIBitsToDevice() {
        // The drawer's clip is prepared before any change to the state's clip.
        this.drawer.prepareClip();

        final int channel = reader.readInt32();
        final int dataType = reader.readInt32();

        if (dataType != 5) {
            final Region region = RegionReader.read(reader);
            try {
                switch (dataType) {
                    case 1:
                        this.getState().getClip().intersect(region);
                        break;
                    case 2:
                        this.getState().getClip().union(region);
                        break;
                    case 3:
                        this.getState().getClip().xor(region);
                        break;
                    case 4:
                        this.getState().getClip().exclude(region);
                        break;
                    case 5:
                        this.getState().setClipRegion(region);
                        break;
                    default:
                        break;
                }
            } finally {
                // The temporary region is disposed in finally, so it is released even when a
                // combine operation throws.
                if (region != null) {
                    region.dispose();
                }
            }
        } else if (channel == 0) {
            this.getState().setClipRegion(null);
        } else {
            this.getState().setClipRegion(RegionReader.read(reader));
        }
    }

    /**
     * The index is passed unchanged to the drawer.
     */
    private void readSelectClipPath() {
        final int index = reader.readInt32();
        this.drawer.selectClipPath(index);
    }

    /**
     * Reads no body and clears the clip region.
     */
    private void readSetWindowOrg() {
        this.getState().setClipRegion(null);
    }

    /**
     * Stores the record's int as the poly fill mode, then passes the state's fill mode to the
     * drawer. The drawer therefore gets whatever value the state reports back.
     */
    private void readSetWorldTransform() {
        this.getState().setPolyFillMode(reader.readInt32());
        this.drawer.setFillMode(this.getState().getFillMode());
    }

    private void readSetTextCharacterExtraAlt() {
        // The mask and the int cast keep the same 32 bits. A stored 0xFFFFFFFF becomes -1 again.
        final long extra = reader.readUInt32() & 0xFFFFFFFFL;
        this.getState().setRop2((int) extra);
    }

    /**
     * Reads four ints in this order: dy, dx, heightRatio, widthRatio. Width is scaled by
     * widthRatio/heightRatio and height by dx/dy. For example, width 100 with ratios 3 and 2 gives
     * 150, and height 80 with dx 1 and dy 4 gives 20.
     */
    private DrawContext scalePoint(DrawContext drawContext) {
        final int dy = reader.readInt32();
        final int dx = reader.readInt32();
        final int heightRatio = reader.readInt32();
        final int widthRatio = reader.readInt32();

        // A zero divisor throws ArgumentException. Nothing here catches it, so it leaves
        // playRecords and ends playback.
        if (dy == 0 || heightRatio == 0) {
            throw new ArgumentException("Invalid scale values.");
        }

        return new DrawContext(
                drawContext.getWidth() * widthRatio / heightRatio,
                drawContext.getHeight() * dx / dy);
    }

    private void readSetMiterLimit() {
        readSetBrushOrg();
    }

    /**
     * Reads one text entry: a reference point, a character count, an ignored int, option bits, a
     * dropped rect and another ignored int. Then it reads the text and draws it at the point.
     */
    private void drawTextRecord() {
        final PointF point = reader.readPoint().toPoint();
        final int length = reader.readInt32();
        // With length 0 nothing more of the entry is read and no text is drawn.
        if (length == 0) {
            return;
        }

        reader.readInt32();
        final int options = reader.readInt32();
        reader.readRect().toRect();
        reader.readInt32();

        String text;
        // The text is given as glyph indices rather than characters.
        if ((options & 0x10) != 0) {
            int[] offsets = reader.readGlyphIndices(length);
            text = decodeTextOffsets(offsets);
        } else {
            text = reader.readString(length);
        }

        this.drawer.drawText(point.toFloatPoint(), text);
    }

    /**
     * Maps each glyph index through the current font's glyph table to its character, keeping the
     * order. If the font, typeface or table is missing, it returns StringHelper.EMPTY, so the
     * glyphs are not turned into characters.
     */
    private String decodeTextOffsets(int[] offsets) {
        if (this.getState().getFont() != null
                && this.getState().getFont().getTypeface() != null
                && this.getState().getFont().getTypeface().getGlyphTable() != null) {
            GlyphTable table = this.getState().getFont().getTypeface().getGlyphTable();
            // The accumulator is sized to the glyph count, since each index gives one character.
            StringAccumulator sb = new StringAccumulator(offsets.length);
            for (int code : offsets) {
                sb.append(table.getGlyph(code).getCharacter());
            }
            return sb.toString();
        }

        return StringHelper.EMPTY;
    }

    /**
     * Skips a rect, an int and two floats, then reads exactly one text entry. Record types 83 and
     * 84 both come here.
     */
    private void readSetBrushOrg() {
        reader.readRect().toRect();
        reader.readInt32();
        reader.readFloat();
        reader.readFloat();

        drawTextRecord();
    }

    private void readEndPath() {
        readPolyDraw();
    }

    /**
     * Reads the same prefix as readSetBrushOrg, then a count, then that many text entries read one
     * after another. A count of zero or less draws nothing.
     */
    private void readPolyDraw() {
        reader.readRect();
        reader.readInt32();
        reader.readFloat();
        reader.readFloat();

        final int count = reader.readInt32();
        for (int i = 0; i < count; i++) {
            drawTextRecord();
        }
    }

    /**
     * Reads a bounds rect and a corner size, and draws a rounded rectangle from them.
     */
    private void readFillPath() {
        final RectF bounds = reader.readRect().toRect();
        final DrawContext context = reader.readSize().toSize();
        this.drawer.drawRoundRectangle(bounds.toFloatRect(), context.toFloatSize());
    }

    /**
     * Draws one pixel at the point in the colour read.
     */
    private void readExtSelectClipRgn() {
        final PointF point = reader.readPoint().toPoint();
        final Color color = reader.readColor();
        this.drawer.setPixel(point.toFloatPoint(), color);
    }

    /**
     * Returns the points preceded by the current position.
     */
    private PointF[] appendPointArgs(PointF[] points) {
        // Element 0 receives a copy of the current point and the rest move up by one. Points {A,
        // B} become {current, A, B}.
        PointF[] extended = ArrayHelper.createInstance(PointF.class, points.length + 1);
        this.getCurrentPoint().copyTo(extended[0]);
        System.arraycopy(points, 0, extended, 1, points.length);
        return extended;
    }

    /**
     * Draws the points through drawPolyline, whatever the method name says. Record types 4, 6, 87
     * and 89 use it with modes 0, 2, 1 and 3. An empty point array draws nothing and leaves the
     * current point unchanged.
     */
    private void readPolyBezier(int mode) {
        reader.readRect();
        PointF[] points;
        if (hasFlagBit1(mode)) {
            points = reader.readPoints16();
        } else {
            points = reader.readPoints32();
        }

        if (points.length < 1) {
            return;
        }

        if (hasFlagBit2(mode)) {
            PointF[] extended = appendPointArgs(points);
            this.drawer.drawPolyline(extended);
            // Because the current point is added only at the front, the last element is the
            // record's last point. The current point moves there, even when the record holds one
            // point.
            this.moveCurrentPoint(extended[extended.length - 1].toFloatPoint());
        } else {
            this.drawer.drawPolyline(points);
        }
    }

    /**
     * Draws the points through drawBezier. Record types 2, 5, 85 and 88 use it with modes 0, 2, 1
     * and 3. Empty arrays are skipped, and bit 1 adds the current point at the front and moves the
     * current point as in readPolyBezier.
     */
    private void readPolyLine16(int mode) {
        reader.readRect();
        PointF[] points;
        if (hasFlagBit1(mode)) {
            points = reader.readPoints16();
        } else {
            points = reader.readPoints32();
        }

        if (points.length < 1) {
            return;
        }

        if (hasFlagBit2(mode)) {
            PointF[] extended = appendPointArgs(points);
            this.drawer.drawBezier(extended);
            this.moveCurrentPoint(extended[extended.length - 1].toFloatPoint());
        } else {
            this.drawer.drawBezier(points);
        }
    }

    /**
     * Reads groups of point arrays and draws each group as a polyline. Only bit 0 of mode matters
     * here; the current point is neither used nor moved.
     */
    private void readPolyBezierTo(int mode) {
        reader.readRect();
        final PointF[][] points;
        if (hasFlagBit1(mode)) {
            points = reader.readPolyPoints16();
        } else {
            points = reader.readPolyPoints32();
        }

        this.drawer.drawPolyPolyline(points);
    }

    /**
     * Draws one polygon. There is no length check, so an empty array still reaches the drawer.
     */
    private void readPolygon16(int mode) {
        reader.readRect();
        PointF[] points;
        if (hasFlagBit1(mode)) {
            points = reader.readPoints16();
        } else {
            points = reader.readPoints32();
        }

        this.drawer.drawPolygon(points);
    }

    /**
     * Reads groups of point arrays and draws each group as a polygon. Bit 0 chooses 16-bit or
     * 32-bit coordinates.
     */
    private void readPolyLineTo(int mode) {
        reader.readRect();
        if (hasFlagBit1(mode)) {
            final PointF[][] points = reader.readPolyPoints16();
            this.drawer.drawPolyPolygon(points);
        } else {
            final PointF[][] points = reader.readPolyPoints32();
            this.drawer.drawPolyPolygon(points);
        }
    }

    /**
     * Reads a point count, the points, and one type byte per point. It then walks the points and
     * draws moves, lines and three-point Bezier segments from the current point. Record types 56
     * and 92 use it with 32-bit and 16-bit points.
     */
    private void readPath(int mode) {
        reader.readRect();
        final int count = reader.readInt32();
        final Stream stream = getSource().getStream();
        final long bytesPerPoint = (hasFlagBit1(mode) ? 4L : 8L) + 1L;
        // Each point takes 4 or 8 bytes plus one type byte. Sixteen-bit points with count 10 need
        // 50 bytes; if fewer remain, the record is skipped. The count is multiplied by a long, so
        // the product cannot overflow an int.
        if (count <= 0 || count * bytesPerPoint > stream.getLength() - stream.getPosition()) {
            return;
        }
        PointF[] points;
        if (hasFlagBit1(mode)) {
            points = reader.readPointArray16(count);
        } else {
            points = reader.readPointArray32(count);
        }

        final int[] types = reader.readPointTypes(count);
        int index = 0;

        // Each pass handles at most a move, then a line, then a Bezier, in that order. Each
        // handler advances index before the next test, so a type 0x6 point triggers only the move,
        // and the line test applies to the next point.
        while (index < count) {
            final int startIndex = index;

            if ((types[index] & 0x6) == 0x6) {
                this.moveCurrentPoint(points[index].toFloatPoint());
                index++;
                if (index >= count) {
                    break;
                }
            }

            if ((types[index] & 0x2) == 0x2) {
                this.drawer.drawLineTo(points[index].toFloatPoint());
                this.moveCurrentPoint(points[index].toFloatPoint());
                // Bit 0x1 on a line or Bezier end point stops the whole walk, so any later points
                // are not drawn.
                if ((types[index] & 0x1) == 0x1) {
                    break;
                }
                index++;
                if (index >= count) {
                    break;
                }
            }

            if ((types[index] & 0x4) == 0x4) {
                // A Bezier needs the points at index, index+1 and index+2. With count 5 and index
                // 3 only two remain, so the walk stops.
                if (index + 2 >= count) {
                    break;
                }
                // The segment is the current point followed by three record points. The current
                // point then moves to the third of them.
                final PointF[] segment = ArrayHelper.createInstance(PointF.class, 4);
                this.getCurrentPoint().copyTo(segment[0]);
                points[index].copyTo(segment[1]);
                index++;
                points[index].copyTo(segment[2]);
                index++;
                points[index].copyTo(segment[3]);
                this.drawer.drawBezier(segment);
                this.moveCurrentPoint(points[index].toFloatPoint());
                if ((types[index] & 0x1) == 0x1) {
                    break;
                }
                index++;
            }

            // A type with none of the tested bits leaves index at startIndex. Stopping here keeps
            // the loop from spinning forever on that point.
            if (index >= count || index == startIndex) {
                break;
            }
        }
    }

    /**
     * Draws an arc within the bounds between the two points. Type 55 passes mode 2, which also
     * moves the current point to the end point; type 45 does not move it.
     */
    private void readArc(int mode) {
        final RectF bounds = reader.readRect().toRect();
        final PointF start = reader.readPoint().toPoint();
        final PointF end = reader.readPoint().toPoint();

        this.drawer.drawArc(bounds.toFloatRect(), start.toFloatPoint(), end.toFloatPoint());

        if ((mode & 0x2) == 0x2) {
            this.moveCurrentPoint(end.toFloatPoint());
        }
    }

    private void readSetWorldTransformEx() {
        final RectF value = reader.readRect().toRect();
        // The origin is kept and the negative sizes are made positive. A width of -40 becomes 40,
        // still measured from the same x.
        final RectF normalized = new RectF(value.getX(), value.getY(), Math.abs(value.getWidth()), Math.abs(value.getHeight()));
        this.drawer.drawEllipse(normalized.toFloatRect());
    }

    private void readArcTo() {
        final RectF bounds = reader.readRect().toRect();
        final PointF start = reader.readPoint().toPoint();
        final PointF end = reader.readPoint().toPoint();
        // Draws a chord from the bounds and the two points.
        this.drawer.drawChord(bounds.toFloatRect(), start.toFloatPoint(), end.toFloatPoint());
    }

    private void readChord() {
        final RectF bounds = reader.readRect().toRect();
        final PointF start = reader.readPoint().toPoint();
        final PointF end = reader.readPoint().toPoint();
        // Draws a pie from the bounds and the two points, whatever the method name says.
        this.drawer.drawPie(bounds.toFloatRect(), start.toFloatPoint(), end.toFloatPoint());
    }

    /**
     * Each object record below builds its record type, reads it from the stream, and hands it to
     * the inherited readRegionRecordInternal.
     */
    private void readBrushRecord() {
        final BrushRecord brushRecord = new BrushRecord();
        brushRecord.read(reader);
        this.readRegionRecordInternal(brushRecord);
    }

    private void readPenRecord() {
        // A BrushRecord is filled through readPattern here, not read.
        final BrushRecord penRecord = new BrushRecord();
        penRecord.readPattern(reader);
        this.readRegionRecordInternal(penRecord);
    }

    private void readPenRecordAlt() {
        readPenRecord();
    }

    private void readPaletteRecord() {
        // Record type 82 builds a PenRecord, whatever the method name says.
        final PenRecord paletteRecord = new PenRecord();
        paletteRecord.read(reader);
        this.readRegionRecordInternal(paletteRecord);
    }

    private void readRegionRecord() {
        final RegionRecord regionRecord = new RegionRecord();
        regionRecord.read(reader);
        this.readRegionRecordInternal(regionRecord);
    }

    private void readRegionClip() {
        final RegionRecord clipRecord = new RegionRecord();
        // Filled through readExtended rather than read. This is what separates type 95 from type
        // 38.
        clipRecord.readExtended(reader);
        this.readRegionRecordInternal(clipRecord);
    }

    private void readPolygonRecord() {
        final PolygonRecord polygonRecord = new PolygonRecord();
        polygonRecord.read(reader);
        this.readRegionRecordInternal(polygonRecord);
    }

    /** Whether the record uses 16-bit point coordinates. */
    private static boolean hasFlagBit1(int value) {
        // Modes 1 and 3 set bit 0.
        return (value & 0x1) == 0x1;
    }

    /** Whether the record starts at the current position and moves it. */
    private static boolean hasFlagBit2(int value) {
        // Modes 2 and 3 set bit 1.
        return (value & 0x2) == 0x2;
    }
}
