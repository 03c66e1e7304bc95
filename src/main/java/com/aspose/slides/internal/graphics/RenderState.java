/*
 * Holds line-cap settings and two optional outlines, with getters that read cap values from the
 * settings. FillSettings builds on it by reading the same settings as an arrow cap. Equality needs
 * the exact same runtime class plus equal settings and outlines, and hashCode mixes the same three
 * fields so it stays consistent with equals.
 */
package com.aspose.slides.internal.graphics;

import com.aspose.slides.internal.drawing2d.CustomLineCap;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.ms.System.ICloneable;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.ObjectHelper;

/**
 * Cap settings plus optional fill and stroke outlines. deepClone and dispose need settings set and
 * skip null outlines, while equality and hashing tolerate nulls.
 */
public class RenderState implements IDisposable, ICloneable {

    /**
     * Protected so that subclasses such as FillSettings can read it; every cap getter and
     * setStrokeCaps dereference it without a null check.
     */
    protected CustomLineCap settings;
    private TextLine fillPath;
    private TextLine strokePath;

    protected RenderState() {
    }

    public final int getBaseCap() {
        return settings.getBaseCap();
    }

    public final float getBaseInset() {
        return settings.getBaseInset();
    }

    public final int getStrokeJoin() {
        return settings.getStrokeJoin();
    }

    public final float getWidthScale() {
        return settings.getWidthScale();
    }

    public final TextLine getFillPath() {
        return fillPath;
    }

    public final TextLine getStrokePath() {
        return strokePath;
    }

    /**
     * Passes both arrays to the settings unchanged; their lengths are not checked here.
     */
    public final void setStrokeCaps(int[] input, int[] output) {
        settings.setStrokeCaps(input, output);
    }

    @Override
    public final Object deepClone() {
        RenderState result = new RenderState();
        result.settings = (CustomLineCap) settings.deepClone();
        result.fillPath = fillPath != null ? (TextLine) fillPath.deepClone() : null;
        result.strokePath = strokePath != null ? (TextLine) strokePath.deepClone() : null;
        return result;
    }

    @Override
    public final void dispose() {
        settings.dispose();
        if (fillPath != null)
            fillPath.dispose();
        if (strokePath != null)
            strokePath.dispose();
    }

    protected final boolean equalsState(RenderState other) {
        return ObjectHelper.areEqual((Object) settings, (Object) other.settings) &&
                ObjectHelper.areEqual((Object) fillPath, (Object) other.fillPath) &&
                ObjectHelper.areEqual((Object) strokePath, (Object) other.strokePath);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        // Compares runtime classes exactly, so a RenderState and a FillSettings with the same
        // fields are not equal.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;
        return equalsState((RenderState) obj);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Worked example: with settings hash s and both outlines null, the steps give s, then
        // s*397, then s*397*397, wrapping on int overflow.
        result = (result * 397) ^ (settings != null ? settings.hashCode() : 0);
        result = (result * 397) ^ (fillPath != null ? fillPath.hashCode() : 0);
        result = (result * 397) ^ (strokePath != null ? strokePath.hashCode() : 0);
        return result;
    }
}
