/*
 * Represents a vector picture that is loaded from a stream as EMF or WMF, keeps its parsed content
 * in a MetafileData object, and rasterizes itself through MetafileRenderer. Subclasses supply the
 * format code and bounds. Equality and hashing rest only on the shared data object, and dispose
 * drops that object.
 */
package com.aspose.slides.internal.metafiles;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.metafile5.EmfReader;
import com.aspose.slides.internal.metafile5.WmfReader;
import com.aspose.slides.internal.metafile7.MetafileRenderer;
import com.aspose.slides.ms.System.ObjectHelper;

public abstract class Metafile extends com.aspose.slides.internal.graphics.AbstractImage {
    protected Metafile() {
    }

    public Metafile(int width, int height) {
    	
    }

    /**
     * Checks for an EMF header first and only then builds a WmfReader on the same stream; a stream
     * matching neither format raises ArgumentException rather than returning null.
     */
    public static Metafile load(Stream stream) {
        EmfReader reader = new EmfReader(stream);
        Metafile metafile;
        if (reader.isEmfHeader()) {
            metafile = reader.readEmf();
        } else {
            WmfReader wmfReader = new WmfReader(stream);
            if (wmfReader.isWmfHeader()) {
                metafile = wmfReader.readWmf();
            } else {
                throw new ArgumentException("Unable to read Metafile.");
            }
        }
        return metafile;
    }

    private MetafileData data = new MetafileData();

    public final MetafileData getData() {
        return data;
    }

    public abstract int getFormat();

    public abstract Rectangle2 getBounds();

    protected final boolean dataEquals(Metafile other) {
        return ObjectHelper.areEqual(data, other.data);
    }

    @SuppressWarnings("EqualsAndHashcode")
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals((Object) null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // Runtime types must match exactly, so a subclass instance never equals a base or sibling
        // instance, even when their data is equal.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return dataEquals((Metafile) obj);
    }

    @SuppressWarnings("EqualsAndHashcode")
    public int hashCode() {
        // After dispose the data is null and the hash falls back to 0.
        return data != null ? data.hashCode() : 0;
    }

    @Override
    public TextRange toBitmap() {
        return MetafileRenderer.create(this).render();
    }

    @Override
    public void dispose() {
        this.data = null;
    }
}
