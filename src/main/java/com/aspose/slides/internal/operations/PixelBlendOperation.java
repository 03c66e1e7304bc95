/*
 * Dispatches blend records to a subclass and supplies a per-pixel routine. The routine mixes a
 * source ARGB value into a destination one using a record's constant alpha and alpha format, and
 * returns the result as an unsigned 32-bit value in a long.
 */
package com.aspose.slides.internal.operations;

import com.aspose.slides.internal.playback.RecordHandler;
import com.aspose.slides.internal.records.BlendParameters;
import com.aspose.slides.internal.records.BlendRecord;
import com.aspose.slides.internal.records.RecordHeader;
import com.aspose.slides.internal.rendering.RenderState;
import com.aspose.slides.internal.util.TypeHelper;

public abstract class PixelBlendOperation extends RecordHandler {
    protected abstract void applyOperation(BlendRecord record, RenderState state);

    protected PixelBlendOperation(OperationContext context) {
        super(context);
    }

    @Override
    public void handle(RecordHeader recordHeader, RenderState state) {
        applyOperation((BlendRecord) recordHeader, state);
    }

    // Blends two ARGB pixels using the constant alpha; a zero alpha format ignores the source alpha.
    protected final long blendPixel(long j, long j2, BlendParameters parameters, boolean z) {
        // b and b2 are the alpha bytes of the source j and destination j2, b3 and b4 red, b5 and
        // b6 green, and b7 and b8 blue.
        byte b = (byte) (((j & 0xffffffffL) >> 24) & 0xffffffffL);
        byte b2 = (byte) (((j2 & 0xffffffffL) >> 24) & 0xffffffffL);
        byte b3 = (byte) (((j & 0xffffffffL) >> 16) & 0xffffffffL);
        byte b4 = (byte) (((j2 & 0xffffffffL) >> 16) & 0xffffffffL);
        byte b5 = (byte) (((j & 0xffffffffL) >> 8) & 0xffffffffL);
        byte b6 = (byte) (((j2 & 0xffffffffL) >> 8) & 0xffffffffL);
        byte b7 = (byte) ((j & 0xffffffffL) & 0xffffffffL);
        byte b8 = (byte) ((j2 & 0xffffffffL) & 0xffffffffL);
        // Scales the constant alpha from 0..255 to 0..1; 255 gives 1 and keeps only the source.
        float alpha = (parameters.getConstantAlpha() & 255) / 255.0f;
        if (parameters.getAlphaFormat() == 0) {
            // Plain interpolation: source red 200, destination red 100 and alpha 0.5 give 150.
            int red = TypeHelper.toInt(Float.valueOf(((b3 & 255) * alpha) + ((b4 & 255) * (1.0f - alpha))), 13);
            int green = TypeHelper.toInt(Float.valueOf(((b5 & 255) * alpha) + ((b6 & 255) * (1.0f - alpha))), 13);
            int blue = TypeHelper.toInt(Float.valueOf(((b7 & 255) * alpha) + ((b8 & 255) * (1.0f - alpha))), 13);
            // When z is false the alpha byte is forced to 0xFF (-16777216); otherwise alpha is
            // interpolated like the colour channels.
            return ((z ? ((TypeHelper.toByte(Float.valueOf(((b & 255) * alpha) + ((b2 & 255) * (1.0f - alpha))), 13) & 255) << 24) : -16777216) | (red << 16) | (green << 8) | blue) & 0xffffffffL;
        }
        float f = (b3 & 255) * alpha;
        float f2 = (b5 & 255) * alpha;
        float f3 = alpha * (b7 & 255);
        // Source channels are scaled by the constant alpha, while the destination is weighted by
        // one minus the unscaled source alpha, so a source alpha of 255 removes the destination
        // entirely.
        int red = TypeHelper.toInt(Float.valueOf(((1.0f - ((b & 255) / 255.0f)) * (b4 & 255)) + f), 13);
        int green = TypeHelper.toInt(Float.valueOf(((1.0f - ((b & 255) / 255.0f)) * (b6 & 255)) + f2), 13);
        int blue = TypeHelper.toInt(Float.valueOf(f3 + ((1.0f - ((b & 255) / 255.0f)) * (b8 & 255))), 13);
        if (!z) {
            return ((-16777216) | (red << 16) | (green << 8) | blue) & 0xffffffffL;
        }
        // Result alpha is the scaled source alpha plus the remaining share of the destination
        // alpha: 128 over 255 gives about 128 + 0.498 * 255 = 255.
        float sourceAlpha = TypeHelper.toInt(Float.valueOf((b & 255) * alpha), 13);
        return (((TypeHelper.toByte(Float.valueOf(sourceAlpha + ((1.0f - (sourceAlpha / 255.0f)) * (b2 & 255))), 13) & 255) << 24) | (red << 16) | (green << 8) | blue) & 0xffffffffL;
    }
}
