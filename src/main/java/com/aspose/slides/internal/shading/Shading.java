/*
 * Turns a shading dictionary into a typed Shading object and keeps the dictionary as its backing
 * COS object. create reads the shading type and picks one of seven subclasses, and getColorSpace
 * parses the color space entry on first use and caches it.
 */
package com.aspose.slides.internal.shading;

import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.internal.colorspace.ColorSpace;
import com.aspose.slides.internal.cos.CosDictionary;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cos.CosObjectHolder;
import com.aspose.slides.ms.System.StringHelper;

public abstract class Shading implements CosObjectHolder {
    private CosDictionary dictionary;

    public final CosDictionary getDictionary() {
        return this.dictionary;
    }

    private void setDictionary(CosDictionary value) {
        this.dictionary = value;
    }

    public abstract int getShadingType();

    /**
     * The dictionary is stored as given; getDictionary and getCosObject both return this same
     * instance.
     */
    public Shading(CosDictionary dict) {
        setDictionary(dict);
    }

    @Override
    public final CosObject getCosObject() {
        return getDictionary();
    }

    public static Shading create(CosDictionary dict) {
        Shading result = null;
        // A missing type entry reads as 0, which matches no case and ends in the unknown-type
        // IOException, as does any value outside 1 to 7.
        int shadingType = dict.getInt(CosName.SHADING_TYPE, 0);
        switch (shadingType) {
            case 1:
                result = new FunctionShading(dict);
                break;
            case 2:
                result = new AxialShading(dict);
                break;
            case 3:
                result = new RadialShading(dict);
                break;
            case 4:
                result = new FreeFormShading(dict);
                break;
            case 5:
                result = new LatticeFormShading(dict);
                break;
            case 6:
                result = new CoonsPatchShading(dict);
                break;
            case 7:
                result = new TensorPatchShading(dict);
                break;
            default:
                throw new IOException(StringHelper.format("Unknown shading type {0}", new Object[] {Integer.valueOf(shadingType)}));
        }
        return result;
    }

    private ColorSpace colorSpace;

    public final ColorSpace getColorSpace() {
        // Once parsed, the color space is cached and later calls return the same object. When the
        // dictionary has no color space entry, nothing is cached, so each call looks it up again
        // and returns null.
        if (this.colorSpace == null) {
            CosObject colorSpaceObject = ((CosDictionary) getCosObject()).getObject(CosName.COLOR_SPACE);
            if (colorSpaceObject != null) {
                this.colorSpace = ColorSpace.create(colorSpaceObject);
            }
        }
        return this.colorSpace;
    }
}
