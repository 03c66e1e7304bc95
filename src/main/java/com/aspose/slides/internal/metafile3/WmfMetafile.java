/*
 * Loads a Windows metafile from a stream into a record list and reports its resolution, frame and
 * records for rendering. After reading, one of two FrameSource delegates is chosen. When there is
 * no placeable header but an embedded metafile exists, every query and playback call goes to that
 * embedded metafile; otherwise StreamDelegate plays the WMF records itself. The layout
 * (resolution, a frame in logical units and frameF in pixels) is computed lazily on first need and
 * kept while both frames are set. Step-by-step playback needs openRecords, then playRecord calls,
 * then closeRecords.
 */
package com.aspose.slides.internal.metafile3;

import com.aspose.slides.internal.bounds.BoundsCollector;
import com.aspose.slides.internal.drawing.Matrix;
import com.aspose.slides.internal.emfrecords.SetWindowExtExRecord;
import com.aspose.slides.internal.exceptions.MetafileException;
import com.aspose.slides.internal.geometry.IntRect;
import com.aspose.slides.internal.graphics.IntSize;
import com.aspose.slides.internal.graphics.RenderTarget;
import com.aspose.slides.internal.rawrecords.RawRecord;
import com.aspose.slides.internal.recordlist.RecordCursor;
import com.aspose.slides.internal.recordlist.RecordIterator;
import com.aspose.slides.internal.recordlist.RecordList;
import com.aspose.slides.internal.rendering.PlaybackSession;
import com.aspose.slides.internal.screen.Screen;
import com.aspose.slides.internal.settings.RenderSettings;
import com.aspose.slides.internal.wmfheader.PlaceableHeader;
import com.aspose.slides.internal.wmfheader.WmfHeader;
import com.aspose.slides.internal.wmfreader.WmfReader;
import com.aspose.slides.internal.wmfrecords.SetWindowExtRecord;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.util.Iterator;

public final class WmfMetafile extends Metafile {
    /**
     * Header, optional placeable header and all records read by load; also holds the embedded
     * metafile handed to ReadyDelegate.
     */
    private RecordList records;
    /**
     * Picture bounds in logical units at resolution units per inch; null until computeLayout runs,
     * and set back to null by computeFrame when a side is zero.
     */
    private Rectangle frame;
    /**
     * Cached content bounds in pixels from a bounds-measuring replay; null means the next
     * getDeviceRect call under StreamDelegate replays the records again.
     */
    private Rectangle contentRect = null;
    /**
     * Logical units per inch, taken from the placeable header or the mapping mode, and otherwise
     * equal to dpi.
     */
    private float resolution;
    /**
     * Horizontal pixels per inch, 96 by default; frame and frameF convert between each other
     * through it.
     */
    private float dpi;
    private float dpiY;
    /**
     * Starts as the screen size at the origin and becomes the placeable bounds when present.
     * computeFrame may shift and clamp against it, and each session copies it into its window and
     * viewport.
     */
    private Rectangle deviceRect;
    /**
     * Session and cursor kept from openRecords for playRecord and closeRecords; both are null
     * outside that span.
     */
    private PlaybackSession activeSession;
    private RecordCursor activeRecords;
    /**
     * When non-null, applied to the player by closeRecords through StreamDelegate.
     */
    private AffineTransform transform;
    /**
     * Chosen once by chooseDelegate at the end of load; every public size query and playback
     * method forwards to it.
     */
    private FrameSource delegate;
    private static byte[] buffer = null;

    private WmfMetafile() {
        initDefaults();
    }

    public WmfMetafile(InputStream stream) throws MetafileException {
        this();
        load(stream);
    }

    private void load(InputStream stream) throws MetafileException {
        final WmfReader reader = new WmfReader();
        reader.read(stream);
        // Without a header nothing else is read and construction fails.
        if (reader.getHeader() == null) {
            throw new MetafileException("Not WMF metafile");
        }
        records = new RecordList(reader.getHeader(), reader.getPlaceable());

        RawRecord tmp = null;
        // a record with function 0 ends the metafile
        do {
            tmp = reader.readRecord();
            if (tmp != null) {
                records.addRawRecord(tmp);
            }
        } while (tmp != null && tmp.getFunction() != 0);
        records.complete();

        chooseDelegate();
    }

    /**
     * A stream with an embedded metafile but no placeable header is served entirely by the
     * embedded one; any other stream, including one with both headers, is played record by record.
     */
    private void chooseDelegate() {
        if (hasRawRecordsOnly()) {
            delegate = new ReadyDelegate(records.getEmbeddedMetafile());
        } else {
            delegate = new StreamDelegate();
        }
    }

    private void ensureLayout() {
        // Recomputes only while frame or frameF is missing, so repeated getters cost a single
        // layout.
        if (frame == null || frameF == null) {
            computeLayout();
        }
    }

    /**
     * Picks the resolution and a frame in logical units, then derives frameF in pixels. Sources
     * are tried in order: the placeable header, the mapping header, then content measured by
     * computeFrame.
     */
    private void computeLayout() {
        resolution = dpi;
        frame = null;
        frameF = null;
        if (hasPlaceable()) {
            frame = getPlaceable().bounds;
            resolution = getPlaceable().unitsPerInch;
            // deviceRect now refers to the same Rectangle object as frame and the placeable
            // bounds, so a change through one shows in the others.
            deviceRect = frame;
        } else if (records.getMapping() != null) {
            // units per inch for the header's mapping mode
            switch (records.getMapping().getMapMode()) {
            // For example mode 6 gives 1440 units per inch, so a mapping width of 2880 spans two
            // inches, which is 192 pixels at 96 dpi.
            case 2:
                resolution = 254.0F;
                break;
            case 3:
            case 7:
            case 8:
                resolution = 2540.0F;
                break;
            case 4:
                resolution = 100.0F;
                break;
            case 5:
                resolution = 1000.0F;
                break;
            case 6:
                resolution = 1440.0F;
                break;
            default:
                resolution = dpi;
            }
            // Absolute values keep the frame size positive when the header stores negative
            // extents.
            frame = new Rectangle(0, 0, Math.abs(records.getMapping().getWidth()),
                    Math.abs(records.getMapping().getHeight()));
        }

        if (frame == null) {
            computeFrame();
        }
        // Still no frame after measuring: the pixel device rectangle becomes frameF and is scaled
        // into logical units for frame, rounding each side.
        if (frame == null) {
            final Rectangle r = new Rectangle(getDeviceRect().getX(),
                    getDeviceRect().getY(),
                    getDeviceRect().getWidth(),
                    getDeviceRect().getHeight());
            frameF = new Rectangle2D.Float(r.x, r.y, r.width, r.height);
            frame = new Rectangle((int) Math.round(frameF.x / dpi * resolution),
                    (int) Math.round(frameF.y / dpi * resolution),
                    (int) Math.round(frameF.width / dpi * resolution),
                    (int) Math.round(frameF.height / dpi * resolution));
        } else {
            // Converts logical units to pixels: a width of 2540 at 2540 units per inch and 96 dpi
            // gives 96 pixels.
            frameF = new Rectangle2D.Float(
                    frame.x / resolution * dpi,
                    frame.y / resolution * dpi,
                    frame.width / resolution * dpi,
                    frame.height / resolution * dpi);
        }
    }

    /**
     * Starts from the measured content bounds, or from a 1x1 box when measuring fails, then looks
     * for the last window-extent record. When there is none, or it fits inside deviceRect, a frame
     * side larger than deviceRect is clamped to it and deviceRect moves back by half the excess.
     */
    private void computeFrame() {
        IntRect devRect = getDeviceRect();
        frame = (devRect == null)
                ? new Rectangle(0, 0, 1, 1)
                : new Rectangle(devRect.getX(), devRect.getY(), devRect.getWidth(), devRect.getHeight());
        // Clearing the cache makes the next getDeviceRect call replay the records again.
        contentRect = null;
        Dimension deviceSize = null;
        final Iterator iterator = getRecordIterator();
        while(iterator.hasNext()) {
            MetafileRecord rec = (MetafileRecord) iterator.next();
            // window extent records (WMF and EMF)
            if (rec.getType() == 524) {
                deviceSize = ((SetWindowExtRecord) rec).getExtent();
            } else if (rec.getType() == 9) {
                deviceSize = ((SetWindowExtExRecord) rec).getExtent();
            }
        }
        // && binds tighter than ||, so clamping runs when no extent exists or the extent fits in
        // both directions.
        if(deviceSize == null || deviceSize.width <= this.deviceRect.width
                && deviceSize.height <= this.deviceRect.height) {
            if(frame.width > this.deviceRect.width) {
                // For example, a frame width of 2000 against a deviceRect width of 1920 moves
                // deviceRect.x left by 40 and sets the frame width to 1920.
                this.deviceRect.x = (int) (this.deviceRect.x - (frame.width - this.deviceRect.width) / 2F);
                frame.width = this.deviceRect.width;
            }
            if(frame.height > this.deviceRect.height) {
                this.deviceRect.y = (int) (this.deviceRect.y - (frame.height - this.deviceRect.height) / 2F);
                frame.height = this.deviceRect.height;
            }
        }
        // A zero side makes computeLayout fall back to the device rectangle.
        if (frame.width == 0 || frame.height == 0) {
            frame = null;
        }
    }

    /**
     * The constructor runs this before load, so deviceRect stays screen-sized until the layout
     * changes it.
     */
    private void initDefaults() {
        this.dpiY = 96f;
        this.dpi = 96f;
        final IntSize screenSize = Screen.getSize();
        this.deviceRect = new Rectangle(screenSize.getWidth(), screenSize.getHeight());
    }

    public WmfHeader getHeader() {
        return records.getHeader();
    }

    private PlaceableHeader getPlaceable() {
        return records.getPlaceable();
    }

    public boolean hasPlaceable() {
        return (getPlaceable() != null);
    }

    public boolean hasExtendedHeader() {
        return records.getEmbeddedMetafile() != null;
    }

    /**
     * True when neither a placeable header nor an embedded metafile is present; StreamDelegate
     * then reports 72 if point resolution is forced.
     */
    public boolean isBareMetafile() {
        return !hasPlaceable() && !this.hasExtendedHeader();
    }

    /**
     * The same condition chooseDelegate uses to pick ReadyDelegate.
     */
    private boolean hasRawRecordsOnly() {
        return !hasPlaceable() && hasExtendedHeader();
    }

    @Override
    public boolean isVector() {
        return true;
    }

    @Override
    public int getFormatType() {
        // 2 for a file with a placeable header, 1 otherwise.
        return hasPlaceable() ? 2 : 1;
    }

    @Override
    public float getDpiX() {
        // Under StreamDelegate this is the layout resolution in logical units per inch, not the
        // dpi field.
        return delegate.getOriginX();
    }

    @Override
    public float getDpiY() {
        return delegate.getOriginY();
    }

    @Override
    public float getFrameX() {
        // Under StreamDelegate this is the frame's left edge in logical units.
        return delegate.getExtentX();
    }

    @Override
    public float getFrameY() {
        return delegate.getExtentY();
    }

    @Override
    public int getFrameWidth() {
        return delegate.getPixelWidth();
    }

    @Override
    public int getFrameHeight() {
        return delegate.getPixelHeight();
    }

    /**
     * Under StreamDelegate the first call replays all records into a bounds collector; the result
     * is null when that playback fails.
     */
    public IntRect getDeviceRect() {
        return delegate.getDeviceRectOf();
    }

    @Override
    public Rectangle2D.Float getFloatBounds() {
        return delegate.getFrameFOf();
    }

    @Override
    public Iterator<MetafileRecord> openRecords(RenderTarget player) {
        return delegate.openRecords(player);
    }

    /**
     * Ends step-by-step playback started by openRecords.
     */
    @Override
    public void closeRecords(RenderTarget player) {
        delegate.beginPlayback(player);
    }

    @Override
    public void playRecord(int n, MetafileRecord java, RenderTarget player) {
        delegate.playRecord(n, java, player);
    }

    @Override
    public void play(RenderTarget player, AffineTransform transform) throws MetafileException {
        delegate.playAll(player, transform);
    }

    public Iterator<MetafileRecord> getRecordIterator() {
        return records.getRecords();
    }

    /**
     * Forwards each call to the embedded metafile's matching method, such as getOriginX to getDpiX
     * and beginPlayback to closeRecords.
     */
    private class ReadyDelegate implements FrameSource {
        private ReferenceParser source;

        public ReadyDelegate(ReferenceParser source) {
            this.source = source;
        }

        @Override
        public float getOriginX() {
            return source.getDpiX();
        }

        @Override
        public float getOriginY() {
            return source.getDpiY();
        }

        @Override
        public int getPixelWidth() {
            return source.getFrameWidth();
        }

        @Override
        public int getPixelHeight() {
            return source.getFrameHeight();
        }

        @Override
        public float getExtentX() {
            return source.getFrameX();
        }

        @Override
        public float getExtentY() {
            return source.getFrameY();
        }

        @Override
        public IntRect getDeviceRectOf() {
            return source.getDeviceRect();
        }

        @Override
        public Rectangle2D.Float getFrameFOf() {
            return source.getFloatBounds();
        }

        @Override
        public Iterator<MetafileRecord> openRecords(RenderTarget player) {
            return source.openRecords(player);
        }

        @Override
        public void beginPlayback(RenderTarget player) {
            source.closeRecords(player);
        }

        @Override
        public void playRecord(int n, MetafileRecord java, RenderTarget player) {
            source.playRecord(n, java, player);
        }

        @Override
        public void playAll(RenderTarget player, AffineTransform transform) throws MetafileException {
            source.play(player, transform);
        }
    }

    /**
     * Plays the WMF records itself and takes all sizes from the lazily computed layout.
     */
    private class StreamDelegate implements FrameSource {

        @Override
        public float getOriginX() {
            // Returns 72 for a bare file when point resolution is forced; otherwise getResolution
            // runs the layout first.
            return RenderSettings.forcePointResolution && isBareMetafile() ? 72F : getResolution();
        }

        @Override
        public float getOriginY() {
            return RenderSettings.forcePointResolution && isBareMetafile() ? 72F : getResolution();
        }

        @Override
        public int getPixelWidth() {
            // Truncates the frame width in logical units to an int.
            return (int) getFrameRect().getWidth();
        }

        @Override
        public int getPixelHeight() {
            return (int) getFrameRect().getHeight();
        }

        @Override
        public float getExtentX() {
            // The left edge is cast to int before it widens back to float, which drops any
            // fraction.
            return (int) getFrameRect().getMinX();
        }

        @Override
        public float getExtentY() {
            return (int) getFrameRect().getMinY();
        }

        @Override
        public IntRect getDeviceRectOf() {
            try {
                if(contentRect == null) {
                    final BoundsCollector nullPlayer = new BoundsCollector();
                    // Playing into a BoundsCollector records the drawn extents; openSession skips
                    // the layout for this device, so this call never recurses back here.
                    playAll(RenderTarget.create(nullPlayer), null);
                    Rectangle2D rc = nullPlayer.getBounds();
                    if (rc == null) {
                        // A stream that draws nothing yields a 1x1 box at the origin.
                        rc = new Rectangle2D.Float(0.0F, 0.0F, 1.0F, 1.0F);
                    }
                    // Adding 0.5 before the cast rounds non-negative values to the nearest
                    // integer, so 10.6 becomes 11; a negative x of -2.7 gives -2.
                    contentRect = new Rectangle(
                            (int)(rc.getX() + 0.5),
                            (int)(rc.getY() + 0.5),
                            (int)(rc.getWidth() + 0.5),
                            (int)(rc.getHeight() + 0.5));
                }
                return new IntRect(contentRect.x, contentRect.y, contentRect.width, contentRect.height);
            } catch (MetafileException ex) {
                // Any playback failure reports no bounds; computeFrame then uses a 1x1 frame.
                return null;
            }
        }

        @Override
        public Rectangle2D.Float getFrameFOf() {
            return WmfMetafile.this.getFrameF();
        }

        @Override
        public Iterator<MetafileRecord> openRecords(RenderTarget player) {
            // This session has no transform, and the cursor is kept so playRecord can hand it to
            // renderRecord.
            activeSession = openSession(player, null);
            activeRecords = (RecordCursor) records.getRecords();
            return activeRecords;
        }

        @Override
        public void beginPlayback(RenderTarget player) {
            // Needs a prior openRecords call, because activeSession is null otherwise.
            activeSession.finish();
            activeSession = null;
            activeRecords = null;
            if (transform != null) {
                player.setTransform(Matrix.fromAffineTransform(transform));
            }
        }

        @Override
        public void playRecord(int n, MetafileRecord java, RenderTarget player) {
            // Renders through the session from openRecords, always with index 0; n and player are
            // not used.
            renderRecord(java, activeSession, activeRecords, 0);
        }

        @Override
        public void playAll(RenderTarget player, AffineTransform transform) throws MetafileException {
            final PlaybackSession session = openSession(player, Matrix.fromAffineTransform(transform));
            RecordIterator iterator = records.getRecords();
            // The session gets the object count from the record list before any record is
            // rendered.
            session.setObjectCount(records.getObjectCount());
            int index = 0;
            try {
                while (iterator.hasNext()) {
                    MetafileRecord record = iterator.next();
                    // index++ passes the zero-based index to renderRecord but is already one
                    // higher if an error is reported, so a failure on the first record reads as
                    // record number 1.
                    renderRecord(record, session, iterator, index++);
                }
            } catch (MetafileException ex) {
                throw new MetafileException("Error playing metafile",
                        new MetafileException("Error rendering record number " + index, ex));
            } finally {
                // Finishing in finally closes the session on failure as well.
                session.finish();
            }
        }

        private PlaybackSession openSession(RenderTarget player, Matrix matrix) {
            final PlaybackSession session = new PlaybackSession(player, matrix);
            // measuring the bounds must not trigger the layout, which itself measures the bounds
            if (!(player.getDevice() instanceof BoundsCollector)) {
                ensureLayout();
            }
            // Window and viewport are clones, so changes made by records during playback leave
            // deviceRect itself untouched.
            session.getState().mapMode = 8;
            session.getState().windowRect = (Rectangle) deviceRect.clone();
            session.getState().viewportRect = (Rectangle) deviceRect.clone();
            session.setActive(true);
            session.setDeviceSize(deviceRect.getSize());
            // Millimetres use 25 per inch: 1920 pixels at 96 dpi gives 500 mm, and scale X is then
            // 500 / 1920, about 0.26 mm per pixel.
            session.setDeviceSizeMm(new Dimension((int) Math.round(deviceRect.getWidth() * 25D / dpi),
                    (int) Math.round(deviceRect.getHeight() * 25D / dpiY)));
            session.setScaleX(session.getDeviceSizeMm().getWidth() / session.getDeviceSize().getWidth());
            session.setScaleY(session.getDeviceSizeMm().getHeight() / session.getDeviceSize().getHeight());
            // Logical units per pixel, for example 1440 / 96 = 15.
            session.setResolutionRatio(resolution / dpi);
            return session;
        }
    }

    /**
     * The surface both delegates share; each public query and playback method of the metafile maps
     * to one of these.
     */
    private interface FrameSource {
        float getOriginX();

        float getOriginY();

        int getPixelWidth();

        int getPixelHeight();

        float getExtentX();

        float getExtentY();

        IntRect getDeviceRectOf();

        Rectangle2D.Float getFrameFOf();

        Iterator<MetafileRecord> openRecords(RenderTarget player);

        void beginPlayback(RenderTarget player);

        void playRecord(int n, MetafileRecord java, RenderTarget player);

        void playAll(RenderTarget player, AffineTransform transform) throws MetafileException;
    }

    @Override
    public void addRecord(MetafileRecord record) {
        records.addRecord(record);
    }

    private Rectangle getFrameRect() {
        // Runs the layout if needed before handing out the cached frame.
        ensureLayout();
        return frame;
    }

    private Rectangle2D.Float getFrameF() {
        ensureLayout();
        return frameF;
    }

    public float getDpi() {
        return dpi;
    }

    public float getResolution() {
        // May run the full layout, including a bounds replay when no header supplies a frame.
        ensureLayout();
        return resolution;
    }
}
