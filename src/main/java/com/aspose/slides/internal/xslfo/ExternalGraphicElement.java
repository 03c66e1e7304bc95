/*
 * Reads an image reference from the property list, normalizes it, and asks the user agent's image
 * manager for that image's info. From the info it fills the intrinsic width, height and an
 * optional scale measure, which callers read through the overridden getters. The lookup runs in
 * applyAttributes, so until then, or when no info comes back, the sizes stay zero and the scale
 * stays null. Children in the XSL-FO namespace are reported as invalid.
 */
package com.aspose.slides.internal.xslfo;

import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.internal.imaging.ImageInfo;
import com.aspose.slides.internal.imaging.ImageManager;
import com.aspose.slides.internal.location.SourceLocator;
import com.aspose.slides.internal.markup2.FormattingNode;
import com.aspose.slides.internal.markup2.PropertyList;
import com.aspose.slides.internal.properties.FixedMeasure;
import com.aspose.slides.internal.useragent.UserAgent;
import com.aspose.slides.internal.values.Measure;
import com.aspose.slides.internal.values.UriHelper;
import com.aspose.slides.ms.System.ConsoleOutput;
import com.aspose.slides.ms.System.StringHelper;

public class ExternalGraphicElement extends ElementBase {
    public ExternalGraphicElement(FormattingNode m) {
        super(m);
    }

    @Override
    public void applyAttributes(PropertyList u) {
        super.applyAttributes(u);
        this.source = u.getSpecified(232).getString();
        // The normalized path, not the raw source, is what the image manager gets. The raw value
        // is kept for getSource.
        this.resolvedPath = UriHelper.normalize(source);
        UserAgent w = getUserAgent();

        ImageInfo info = null;
        ImageManager o = w.getFactory().getImageManager();
        // An IOException leaves info null, so none of the sizes below are set and the fields keep
        // their defaults.
        try {
            info = o.getImageInfo(this.resolvedPath, w.getImageSessionContext());
        } catch (IOException e) {
            ConsoleOutput.getWriter()
                    .writeLine(StringHelper.concat(new String[]{}));
        }

        if (info != null) {
            this.intrinsicWidth = info.getSize().getWidth();
            this.intrinsicHeight = info.getSize().getHeight();
            int val = info.getSize().getVerticalOffset();

            // A nonzero vertical offset becomes a fixed measure of its negation, so an offset of
            // 12 gives -12.0. An offset of 0 leaves imageScale null.
            if (val != 0) {
                this.imageScale = FixedMeasure.getInstance((double) -val);
            }
        }
    }

    @Override
    public void attach() {
        super.attach();
        getEventHandler().onElement(this);
    }

    @Override
    public void handleElement(SourceLocator h, String str1, String str2) {
        if (StringHelper.areEqual("http://www.w3.org/1999/XSL/Format", str1)) {
            reportInvalidChild(h, str1, str2);
        }

    }

    private String source;

    public final String getSource() {
        return this.source;
    }

    private String resolvedPath;

    @Override
    public String getName() {
        return "external-graphic";
    }

    @Override
    public int getTypeId() {
        return 14;
    }

    private int intrinsicWidth;

    @Override
    public int getIntrinsicWidth() {
        return this.intrinsicWidth;
    }

    private int intrinsicHeight;

    @Override
    public int getIntrinsicHeight() {
        return this.intrinsicHeight;
    }

    private Measure imageScale;

    @Override
    public Measure getImageScale() {
        return this.imageScale;
    }
}
