/*
 * Wraps a PDF XObject stream in a ContentStream and builds the matching ImageBase subclass from a
 * COS object. Both constructors stamp Type XObject into the dictionary returned by getProperties,
 * so every instance built through them carries that entry. The factory reads the Subtype name
 * first. For raster images it then checks the stream's filter names to choose a decoder class. For
 * form XObjects it checks whether a Group dictionary names Transparency.
 */
package com.aspose.slides.internal.imagecodec;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cos.CosDictionary;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cos.CosObjectHolder;
import com.aspose.slides.internal.cos.CosStream;
import com.aspose.slides.internal.pdf.ContentStream;
import com.aspose.slides.internal.pdf.PageResources;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Strings;

public abstract class ImageBase implements CosObjectHolder {
    /**
     * The single backing stream; getCosObject, getProperties and getContext all read through it,
     * so subclasses share its dictionary.
     */
    private final ContentStream contentStream;

    public ImageBase(CosStream stream) {
        this.contentStream = new ContentStream(stream);
        getProperties().set(CosName.TYPE, CosName.X_OBJECT);
    }

    public ImageBase(ContentStream contentStream) {
        this.contentStream = contentStream;
        getProperties().set(CosName.TYPE, CosName.X_OBJECT);
    }

    @Override
    public final CosObject getCosObject() {
        return this.contentStream.getStreamObject();
    }

    public final CosStream getProperties() {
        return this.contentStream.getLexer();
    }

    public final ContentStream getContext() {
        return this.contentStream;
    }

    /**
     * Passes allowNoSubtype as false, so a stream without a Subtype entry yields null.
     */
    public static ImageBase create(CosObject source, PageResources loadOptions) {
        return create(source, false, loadOptions);
    }

    /**
     * Returns null when source is not a CosStream or its Subtype matches neither the raster image
     * type nor the form type; allowNoSubtype lets a stream with no Subtype be treated as a raster
     * image.
     */
    public static ImageBase create(CosObject source, boolean allowNoSubtype, PageResources loadOptions) {
        ImageBase image = null;

        if (TypeHelper.isInstanceOf(source, CosStream.class)) {
            CosStream streamObject = TypeHelper.asType(source, CosStream.class);
            String subtype = streamObject.getNameString(CosName.SUBTYPE);

            if (Strings.areEqual(RasterImage.getImageType(), subtype) || (subtype == null && allowNoSubtype)) {
                ContentStream imageStream = new ContentStream(streamObject);
                List filterNames = imageStream.getFilterNames();

                // Filters are tested in this order, so a stream listing both DCTDecode and
                // JPXDecode becomes a JpegImage; with no filters or other filters it falls back to
                // ImageXObject, the only branch given loadOptions.
                if (filterNames != null && filterNames.containsItem(CosName.DCT_DECODE)) {
                    image = new JpegImage(imageStream);
                } else if (filterNames != null && filterNames.containsItem(CosName.CCITT_FAX_DECODE)) {
                    image = new TiffImage(imageStream);
                } else if (filterNames != null && filterNames.containsItem(CosName.JPX_DECODE)) {
                    image = new Jpeg2000Image(imageStream);
                } else {
                    image = new ImageXObject(imageStream, loadOptions);
                }
            } else if (Strings.areEqual(FormImage.getTypeName(), subtype)) {
                CosDictionary oc = streamObject.getDictionary(CosName.GROUP);

                // Only a Group whose S name is Transparency selects ReferenceParser; a missing
                // Group or any other S gives a FormImage.
                if (oc != null && CosName.TRANSPARENCY.equals(oc.getName(CosName.S))) {
                    image = new ReferenceParser(streamObject, null);
                } else {
                    image = new FormImage(streamObject);
                }
            }
        }

        return image;
    }
}
