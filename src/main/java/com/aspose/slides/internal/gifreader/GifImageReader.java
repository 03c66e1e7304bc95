/*
 * Adapts the GIF loader to the javax.imageio ImageReader API. setInput copies the input into
 * memory and clears the parsed state. Every query then calls ensureParsed, which loads the GIF
 * once and, when the file holds only frames, flattens them into a single composed frame. It then
 * collects the frames in order and records transparent color indices keyed by the frame each
 * control block comes before. The frame list, palette provider and frame renderer built there are
 * shared by getImageTypes, getImageMetadata and read, so a change to the parse order affects all
 * of them.
 */
package com.aspose.slides.internal.gifreader;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.gif.GifBlock;
import com.aspose.slides.internal.gif.GifHeader;
import com.aspose.slides.internal.gif.GifImage;
import com.aspose.slides.internal.gifblocks.GifFrame;
import com.aspose.slides.internal.gifblocks.GraphicsControlBlock;
import com.aspose.slides.internal.gifloading.GifLoader;
import com.aspose.slides.internal.imageiointerop.ImageInputStreamConverter;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.streams.StreamContainer;
import com.aspose.slides.internal.streamutils.StreamConverter;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class GifImageReader extends ImageReader {

    /**
     * This is the in-memory copy of the input; null means no input has been set, which
     * ensureParsed rejects.
     */
    private MemoryStream source = null;
    private byte[] bytes = null;
    /**
     * Cleared by setInput, so the next query reparses the new input.
     */
    private boolean initialized = false;

    private GifImage gifImage = null;
    private GifHeader header = null;
    private List<GifFrame> frames = null;
    private int frameCount = 0;
    private boolean multiFrame = false;
    /**
     * Set when ensureParsed has replaced the block list with one composed frame; it also forces
     * multiFrame on.
     */
    private boolean composited = false;

    /**
     * Maps a frame index to its transparent palette index (0-255); frames with no entry have no
     * transparency.
     */
    private Map<Integer, Integer> transparentIndices = new HashMap<Integer, Integer>();

    private PaletteProvider paletteProvider = null;
    private FrameRenderer frameRenderer = null;

    public GifImageReader(ImageReaderSpi originator) {
        super(originator);
    }

    @Override
    public void setInput(Object input) {
        // Only Stream and ImageInputStream inputs are accepted; an ImageInputStream that fails to
        // copy is treated like an unsupported type.
        if (input instanceof Stream) {
            source = StreamConverter.toMemoryStream((Stream) input);
        } else if (input instanceof ImageInputStream) {
            try {
                source = ImageInputStreamConverter.toMemoryStream((ImageInputStream) input);
            } catch (IOException e) {
                source = null;
            }
        }

        if (source == null)
            throw new IllegalArgumentException("Incorrect input type!");

        // Resets everything ensureParsed fills in, so a reader reused with new input does not mix
        // frames or transparency from the old input.
        bytes = source.toArray();
        initialized = false;
        frameCount = 0;
        frames = null;
        multiFrame = false;
        composited = false;
        transparentIndices = new HashMap<Integer, Integer>();
    }

    @Override
    public void dispose() {
        source = null;
        bytes = null;
        gifImage = null;
        header = null;
        frames = null;
        transparentIndices = null;
        paletteProvider = null;
        frameRenderer = null;
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        ensureParsed();
        return frameCount;
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureParsed();
        // Returns the frame's own width, not the logical screen width from the header.
        return frames.get_Item(imageIndex).getWidth();
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureParsed();
        return frames.get_Item(imageIndex).getHeight();
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureParsed();
        java.util.List<ImageTypeSpecifier> list = new ArrayList<ImageTypeSpecifier>(1);

        // Multi-frame output is ARGB, so no palette is described; otherwise the type is indexed
        // and built from the same palette data the renderer uses.
        if (multiFrame) {
            list.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_4BYTE_ABGR));
        } else {
            PaletteData p = paletteProvider.buildPalette(imageIndex);

            byte[] a = null;

            // The alpha array is built only when the frame has a transparent index, and every
            // entry in it is opaque except that one: for index 3, entry 3 gets alpha 0 and the
            // other 255 entries get 255.
            if (p.transparentIndex >= 0) {
                a = new byte[p.entryCount];
                java.util.Arrays.fill(a, (byte) 255);
                a[p.transparentIndex] = 0;
            }

            list.add(ImageTypeSpecifier.createIndexed(p.reds, p.greens, p.blues, a, p.bitsPerPixel,
                    DataBuffer.TYPE_BYTE));
        }

        return list.iterator();
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        // No stream-level metadata is provided; per-frame data comes from getImageMetadata.
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureParsed();
        GifFrame frame = frames.get_Item(imageIndex);

        // transparentIndices.get returns null for a frame without transparency, and that null is
        // passed on.
        return new GifImageMetadata(gifImage, header, frame, transparentIndices.get(imageIndex), bytes,
                composited);
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        checkImageIndex(imageIndex);
        ensureParsed();

        if (param == null)
            param = getDefaultReadParam();

        // checkImageIndex rejects only negative indices, so an index past the last frame is
        // handled here by returning null.
        if (imageIndex >= frames.size())
            return null;

        BufferedImage bitmap = null;

        // The first frame is rendered straight away; later frames are returned as FrameImage
        // objects that carry the renderer and their index.
        if (imageIndex == 0) {
            bitmap = frameRenderer.renderFrame(imageIndex);
        } else {
            bitmap = new FrameImage(header.getWidth(), header.getHeight(), frameRenderer.getPixelFormat(), imageIndex, frameRenderer);
        }

        return bitmap;
    }

    /**
     * Declared synchronized so that concurrent callers parse only once; initialized is set last,
     * after every derived field is ready.
     */
    private synchronized void ensureParsed() {
        if (!initialized) {
            if (source == null)
                throw new IllegalArgumentException("input object was not set");

            StreamContainer inputStream = new StreamContainer(source);
            gifImage = (GifImage) new GifLoader().load(inputStream, null);
            header = gifImage.getHeader();

            GifBlock[] frames = gifImage.getBlocks();

            // a sequence made only of frames is flattened into one composed frame
            if (allFramesAreImages(frames) && frames.length > 1) {
                // The original blocks were captured in the local frames array before clearing, so
                // composeFrames still reads them; a new GraphicsControlBlock is placed before the
                // composed frame.
                gifImage.clearBlocks();

                gifImage.addBlock(new GraphicsControlBlock());
                gifImage.addBlock((GifBlock) composeFrames(gifImage, frames));
                composited = true;
            }

            GifBlock[] blocks = gifImage.getBlocks();

            this.frames = new List<GifFrame>();

            // Walks the blocks in order and stores a control block's transparent index under the
            // current frameCount, which is the index the next frame will get. For the blocks
            // control, frame, control (transparent 5), frame, the map gets {1: 5}.
            for (GifBlock block : blocks) {
                if (block instanceof GifFrame) {
                    this.frames.addItem((GifFrame) block);
                    frameCount++;
                } else if (block instanceof GraphicsControlBlock) {
                    if (((GraphicsControlBlock) block).hasTransparentColor()) {
                        // The & 0xFF turns the signed byte into a value from 0 to 255.
                        transparentIndices.put(frameCount, ((GraphicsControlBlock) block).getTransparentColorIndex() & 0xFF);
                    }
                }
            }

            // A single composed frame still counts as multi-frame, so it renders as ARGB.
            if (this.frames.size() > 1 || composited)
                multiFrame = true;

            paletteProvider = new PaletteProvider(gifImage, this.frames, transparentIndices);
            frameRenderer = new FrameRenderer(gifImage, this.frames, multiFrame, paletteProvider);

            initialized = true;
        }
    }

    private boolean allFramesAreImages(GifBlock[] blocks) {
        for (GifBlock block : blocks) {
            if (!(block instanceof GifFrame))
                return false;
        }
        return true;
    }

    /**
     * Paints every frame onto a screen-sized int canvas in block order, with later frames
     * overwriting earlier ones; pixels no frame covers stay 0. Each frame is clipped to the canvas
     * and copied row by row.
     */
    private GifFrame composeFrames(GifImage gifImage, GifBlock[] blocks) {
        GifFrame composedFrame = new GifFrame(gifImage.getWidth(), gifImage.getHeight());

        int[] canvas = new int[gifImage.getWidth() * gifImage.getHeight()];

        for (GifBlock block : blocks) {
            if (block instanceof GifFrame) {
                GifFrame frame = (GifFrame) block;
                int[] pixels = frame.loadPixels(frame.getBounds());
                int canvasWidth = composedFrame.getWidth();
                int canvasHeight = composedFrame.getHeight();
                int left = Math.max(frame.getLeft(), 0);
                int top = Math.max(frame.getTop(), 0);
                int bottom = Math.min(frame.getTop() + frame.getHeight(), canvasHeight);
                int right = Math.min(frame.getLeft() + frame.getWidth(), canvasWidth);

                // A frame lying entirely to the left or right of the canvas is skipped; one lying
                // above or below just leaves the row loop empty.
                if (left >= right) {
                    continue;
                }

                int rowLength = right - left;

                for (int y = top; y < bottom; y++) {
                    // For example, a frame with left -5 and width 20 on a 100-wide canvas gives
                    // left 0, right 15 and rowLength 15, and each row starts 5 values into the
                    // frame's row.
                    int sourceOffset = (y - frame.getTop()) * frame.getWidth() + (left - frame.getLeft());
                    int destinationOffset = y * canvasWidth + left;
                    System.arraycopy(pixels, sourceOffset, canvas, destinationOffset, rowLength);
                }
            }
        }

        // The canvas values are saved into the composed frame as loadPixels returned them, with no
        // conversion.
        composedFrame.savePixels(composedFrame.getBounds(), canvas);

        return composedFrame;
    }

    private void checkImageIndex(int imageIndex) {
        if (imageIndex < 0)
            throw new IndexOutOfBoundsException("imageIndex < 0!");
    }
}
