/*
 * Holds the shared state for importing a PPT source into a presentation. It keeps caches for
 * frames, images and fill brushes, two sorted image lists and a color key container, and it
 * exposes read accessors that pass through to the source document. The image and brush factories
 * look in their caches first, but they never add the blips or brushes they create to those caches.
 * An interruption token is carried along for callers to read.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.internal.metafile4.Document;
import com.aspose.slides.internal.metafile4.EscherNumericProperty;
import com.aspose.slides.internal.metafile4.PictureStore;
import com.aspose.slides.internal.metafile4.PptDocument;
import com.aspose.slides.internal.metafile4.RecordContext;
import com.aspose.slides.internal.metafile4.SlideListContainer;

class SlideImportContext
{
    private Presentation presentation;
    private PptDocument source;
    private final InterruptionToken interruptionToken;
    private Dictionary<Integer, FrameInfo> frameCache = new Dictionary<Integer, FrameInfo>();
    private SortedList<Integer, ImageBlip> sortedImages = new SortedList<Integer, ImageBlip>();
    private SortedList<Integer, ImageBlip> sortedPreviews = new SortedList<Integer, ImageBlip>();
    private Dictionary<PPImage, ImageBlip> imageCache = new Dictionary<PPImage, ImageBlip>();
    private Dictionary<Byte, FillBrush> brushCache = new Dictionary<Byte, FillBrush>();
    private com.aspose.slides.internal.metafile4.SlideListContainer colorKey;

    public SlideImportContext(PptDocument source, Presentation presentation, InterruptionToken interruptionToken)
    {
        this.source = source;
        this.presentation = presentation;
        this.interruptionToken = interruptionToken;
        // The color key container is created once per context, and its instance value is set to
        // 255 before any caller reads it.
        this.colorKey = new com.aspose.slides.internal.metafile4.SlideListContainer();
        this.colorKey.setInstance((short) 255);
    }

    /**
     * Returns a cached blip only when its kind is 1. In every other case a new kind-1 blip is
     * built from the image, and no properties are applied to it.
     */
    final ImageBlip getOrCreateImage(IPPImage image)
    {
        if (image == null)
        {
            return null;
        }
        // The cast needs a PPImage instance; any other IPPImage implementation fails here with a
        // ClassCastException.
        PPImage ppImage = (PPImage) image;
        if (imageCache.containsKey(ppImage) && (imageCache.get_Item(ppImage)).getKind() == 1)
        {
            return imageCache.get_Item(ppImage);
        }
        return new ImageBlip(ppImage, 1, this);
    }

    /**
     * Returns null unless both the property set and the image are given. It reuses a cached blip
     * only when that blip's kind is 0, and it applies the properties on every call, so a reused
     * blip takes the latest props.
     */
    final ImageBlip getSourcedImage(com.aspose.slides.internal.metafile4.EscherNumericProperty props, IPPImage image)
    {
        if (image != null && props != null)
        {
            PPImage ppImage = (PPImage) image;
            ImageBlip pptImage;
            if (imageCache.containsKey(ppImage) && (imageCache.get_Item(ppImage)).getKind() == 0)
            {
                pptImage = imageCache.get_Item(ppImage);
            }
            else
            {
                pptImage = new ImageBlip(ppImage, 0, this);
            }

            pptImage.applyProperties(props);
            return pptImage;
        }
        return null;
    }

    /**
     * Brushes are looked up by brush type alone, so every call with the same type gets the same
     * cached brush. That brush is updated with the properties passed in, and values from earlier
     * calls stay in place wherever the new set does not overwrite them.
     */
    final FillBrush getOrCreateBrush(EscherNumericProperty props, byte brushType)
    {
        if (props == null)
        {
            return null;
        }

        FillBrush brush;
        if (brushCache.containsKey(brushType))
        {
            brush = brushCache.get_Item(brushType);
        }
        else
        {
            brush = new FillBrush(brushType, this);
        }
        brush.applyProperties(props);
        return brush;
    }

    final Presentation getPresentation()
    {
        return presentation;
    }

    final PptDocument getSource()
    {
        return source;
    }

    /**
     * The record context comes from the source on each call, and getStreamInfo reaches the
     * document through it.
     */
    final RecordContext getStream()
    {
        return source.getRecordContext();
    }

    /**
     * Returns the source's summary-information bytes, while getRawContent returns the
     * document-summary-information bytes.
     */
    public final byte[] getContent()
    {
        return source.getSummaryInformation();
    }

    final byte[] getRawContent()
    {
        return source.getDocumentSummaryInformation();
    }

    final PictureStore getSourceInfo()
    {
        return source.getPictures();
    }

    final Document getStreamInfo()
    {
        return getStream().getDocument();
    }

    final Dictionary<Integer, FrameInfo> getFrameCache() { return frameCache; }

    final SortedList<Integer, ImageBlip> getSortedImages() { return sortedImages; }

    final SortedList<Integer, ImageBlip> getSortedPreviews() { return sortedPreviews; }

    final Dictionary<PPImage, ImageBlip> getImageCache() { return imageCache; }

    final Dictionary<Byte, FillBrush> getBrushCache() { return brushCache; }

    final SlideListContainer getColorKey() { return colorKey; }

    final InterruptionToken getInterruptionToken() { return interruptionToken; }
}
