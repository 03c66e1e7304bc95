/*
 * Works out one effective color for an item in a chain of inherited formats. inheritFrom links a
 * resolver to its parent and copies the nearest own and override formats and the fallback raw
 * color, and setColorFormat gives it a format of its own. resolve then takes the color from its
 * own format, a color stop in the requested key, an inherited format, the parent's result or the
 * slide, and records the color, the scheme color index and the format used. The getters throw
 * until resolve has run, and some branches read the parent's result, which needs the parent
 * resolved first.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.lang.TypeHelper;

class ColorResolver {
    /**
     * Fallback raw color, set by applyTo or copied from the parent.
     */
    private ArgbColor colorValue = new ArgbColor();
    private ArgbColor resolvedColor = new ArgbColor();
    private ColorResolver parent;
    /**
     * sourceFormat is the nearest own format up the chain, and inheritedFormat the nearest
     * override format up the chain.
     */
    private ColorFormat sourceFormat;
    private ColorFormat inheritedFormat;
    ColorFormat colorFormat;
    /**
     * Replaced with the requested key's format on every resolve call.
     */
    private ColorFormat overrideFormat;
    private int schemeColorIndex;
    /**
     * Not every branch of resolve sets this; getActiveFormat falls back to colorFormat while it is
     * null.
     */
    private ColorFormat activeFormat;
    private boolean resolved;

    final ArgbColor getResolvedColor() {
        if (!resolved)
            throw new InvalidOperationException("Color is not resolved yet.");

        return resolvedColor;
    }

    final int getSchemeColorIndex() {
        if (!resolved)
            throw new InvalidOperationException("Color is not resolved yet.");

        return schemeColorIndex;
    }

    /**
     * Before resolve this is allowed as long as the own format has a type other than -1.
     */
    final ColorFormat getActiveFormat() {
        if (!resolved && colorFormat.getColorType() == -1)
            throw new InvalidOperationException("Source of color is not defined.");

        return activeFormat == null ? colorFormat : activeFormat;
    }

    ColorResolver() {
    }

    ColorResolver(ColorResolver inheritFrom) {
        inheritFrom(inheritFrom);
    }

    ColorResolver(ColorFormat format) {
        setColorFormat(format);
    }

    /**
     * Clears the chain link and the formats and sets the scheme index to -1; the resolved flag,
     * both stored colors and overrideFormat keep their values.
     */
    final void reset() {
        parent = null;
        sourceFormat = null;
        inheritedFormat = null;
        colorFormat = null;
        schemeColorIndex = -1;
        activeFormat = null;
    }

    /**
     * Copies the given color into this resolver's fallback color, not the other way round.
     */
    final void applyTo(ArgbColor argbColor) {
        argbColor.copyTo(colorValue);
    }

    final void inheritFrom(ColorResolver parent) {
        // A parent's own format beats the one it inherited, and its override beats its inherited
        // one, so each level sees the nearest: a grandparent with format F and a parent with none
        // give the child F.
        sourceFormat = parent.colorFormat != null ? parent.colorFormat : parent.sourceFormat;
        inheritedFormat = parent.overrideFormat != null ? parent.overrideFormat : parent.inheritedFormat;
        this.parent = parent;
        parent.colorValue.copyTo(colorValue);
    }

    final void inheritWithFormat(ColorResolver parent, ColorFormat format) {
        inheritFrom(parent);

        if (format != null) {
            setColorFormat(format);
        }
    }

    final void setColorFormat(ColorFormat format) {
        // Formats of type -1 are ignored so that an undefined format does not hide an inherited
        // one; format must be non-null, which inheritWithFormat checks.
        if (format.getColorType() != -1) {
            colorFormat = format;
            activeFormat = format;
        }
    }

    final void resolve(IBaseSlide hierarchySlide, ColorKey requestedColorKey) {
        ColorStopValue colorStopValue = requestedColorKey.getFormat();
        // The local colorFormat is the key's format and shadows the field, so in this method the
        // field is written as this.colorFormat.
        ColorFormat colorFormat = requestedColorKey.getColor();
        overrideFormat = colorFormat;

        // The resolver's own format takes precedence over everything inherited.
        if (this.colorFormat != null) {
            this.colorFormat.resolveColor(hierarchySlide, colorStopValue).copyTo(resolvedColor);
            // A scheme index is kept only for colors of type 3; any other type records -1.
            schemeColorIndex = this.colorFormat.getColorType() == 3
                ? this.colorFormat.getSchemeColor()
                : -1;
            activeFormat = this.colorFormat;
        } else if (sourceFormat == null) {
            if (colorStopValue != null) {
                colorStopValue.getColor().copyTo(resolvedColor);
                this.colorFormat = colorFormat;
                schemeColorIndex = colorFormat != null ? colorFormat.getSchemeColor() : -1;
                activeFormat = colorFormat;
            } else {
                (inheritedFormat != null ? inheritedFormat.getColorSource(hierarchySlide).getColor() : colorValue)
                    .copyTo(resolvedColor);
                schemeColorIndex = inheritedFormat != null && inheritedFormat.getColorType() == 3
                    ? inheritedFormat.getSchemeColor()
                    : -1;
            }
        } else {
            // With an inherited source, the kind of its owner picks the rule: slide, theme, text
            // style, or no owner.
            BaseSlide sourceFormatParentSlide = TypeHelper.asType(sourceFormat.getOwner(), BaseSlide.class);
            if (sourceFormatParentSlide != null) {
                BaseSlide overrideFormatParentSlide = colorFormat == null ? null : TypeHelper.asType(colorFormat.getOwner(), BaseSlide.class);

                // When the source lives on another slide and the key's format is on neither that
                // slide nor its parent slide, the color comes from the stop (unless the source
                // slide is a Slide) or from the source. Otherwise the parent's result is reused,
                // which requires the parent to be resolved already.
                if (sourceFormatParentSlide != hierarchySlide && (overrideFormatParentSlide == null || overrideFormatParentSlide != sourceFormatParentSlide && overrideFormatParentSlide != sourceFormatParentSlide.getParentSlide())) {
                    if (colorStopValue != null && !TypeHelper.isType(sourceFormatParentSlide, Slide.class)) {
                        colorStopValue.getColor().copyTo(resolvedColor);
                        this.colorFormat = colorFormat;
                        activeFormat = colorFormat;
                        schemeColorIndex = colorFormat != null ? colorFormat.getSchemeColor() : -1;
                    } else {
                        resolveFromSlide(hierarchySlide).copyTo(resolvedColor);
                    }
                } else {// Reuse the color already resolved by the parent
                    parent.getResolvedColor().copyTo(resolvedColor);
                    schemeColorIndex = parent.getSchemeColorIndex();
                    activeFormat = parent.activeFormat;
                }
            } else if (TypeHelper.isType(sourceFormat.getOwner(), Theme.class)) {
                // A theme format of type -1 carries no color, so the stop or the fallback raw
                // color is used instead.
                if (sourceFormat.getColorType() == -1) {
                    if (colorStopValue != null) {
                        colorStopValue.getColor().copyTo(resolvedColor);
                        this.colorFormat = colorFormat;
                        schemeColorIndex = colorFormat != null ? colorFormat.getSchemeColor() : -1;
                        activeFormat = colorFormat;
                    } else {
                        colorValue.copyTo(resolvedColor);
                    }
                } else {
                    resolveFromSource(hierarchySlide, colorStopValue).copyTo(resolvedColor);
                }
            } else if (TypeHelper.isType(sourceFormat.getOwner(), TextStyle.class)) {
                TextFrameFormat textFrameFormat =
                    TypeHelper.asType(((TextStyle) sourceFormat.getOwner()).getParent_Immediate(), TextFrameFormat.class);
                // Text styles under a text frame format whose parent is a slide component resolve
                // from the source; other text styles use the stop first.
                if (textFrameFormat != null &&
                    TypeHelper.isType(textFrameFormat.getParent_IPresentationComponent(), ISlideComponent.class)) {
                    resolveFromSource(hierarchySlide, colorStopValue).copyTo(resolvedColor);
                } else if (colorStopValue != null) {
                    colorStopValue.getColor().copyTo(resolvedColor);
                    this.colorFormat = colorFormat;
                    activeFormat = colorFormat;
                    schemeColorIndex = colorFormat != null ? colorFormat.getSchemeColor() : -1;
                } else {
                    resolveFromSlide(hierarchySlide).copyTo(resolvedColor);
                }
            } else if (sourceFormat.getOwner() == null) {
                // An owner-less source under a presentation child component prefers the stop and
                // otherwise the source; any other owner-less source goes through resolveFallback,
                // which follows the same order.
                if (TypeHelper.isType(sourceFormat.getParent_IPresentationComponent(), PresentationChildComponent.class)) {
                    if (colorStopValue != null) {
                        colorStopValue.getColor().copyTo(resolvedColor);
                        this.colorFormat = colorFormat;
                        activeFormat = colorFormat;
                        schemeColorIndex = colorFormat != null ? colorFormat.getSchemeColor() : -1;
                    } else {
                        resolveFromSlide(hierarchySlide).copyTo(resolvedColor);
                    }
                } else {
                    resolveFallback(colorStopValue, requestedColorKey, hierarchySlide);
                }
            }
        }
        // If the owner matches none of these kinds, resolvedColor keeps its previous value, yet
        // the resolver is still marked resolved.
        resolved = true;
    }

    private void resolveFallback(ColorStopValue colorStopValue, ColorKey requestedColorKey,
                                 IBaseSlide hierarchySlide) {
        if (colorStopValue != null) {
            colorStopValue.getColor().copyTo(resolvedColor);
            colorFormat = requestedColorKey.getColor();
            schemeColorIndex = requestedColorKey.getColor() != null ? requestedColorKey.getColor().getSchemeColor() : -1;
            activeFormat = requestedColorKey.getColor();
        } else {
            resolveFromSlide(hierarchySlide).copyTo(resolvedColor);
        }
    }

    private ArgbColor resolveFromSlide(IBaseSlide target) {
        return resolveFromSource(target, null);
    }

    private ArgbColor resolveFromSource(IBaseSlide target, ColorStopValue colorStopValue) {
        // A type 3 source resolves itself and records its scheme index. Otherwise, an unresolved
        // parent lets the source resolve, and a resolved parent lends its color and active format.
        if (sourceFormat.getColorType() == 3) {
            schemeColorIndex = sourceFormat.getSchemeColor();
            activeFormat = sourceFormat;
            return sourceFormat.resolveColor(target, colorStopValue);
        }
        if (!parent.resolved) {
            activeFormat = sourceFormat;
            return sourceFormat.resolveColor(target, colorStopValue);
        }
        activeFormat = parent.activeFormat;
        return parent.getResolvedColor();
    }

    @Override
    public boolean equals(Object obj) {
        ColorResolver anotherFormat = TypeHelper.asType(obj, ColorResolver.class);
        if (anotherFormat == null)
            return false;

        return isSameAs(anotherFormat);
    }

    @Override
    public int hashCode() {
        // Every instance shares one hash code, which keeps hashCode consistent with equals.
        return 23454;
    }

    final boolean isSameAs(ColorResolver anotherFormat) {
        if (anotherFormat == null)
            return false;

        // Only two resolved resolvers can be equal, compared by their resolved colors; an
        // unresolved one equals nothing, not even itself.
        if (resolved && anotherFormat.resolved) {
            if (!resolvedColor.equals(anotherFormat.resolvedColor.copy()))
                return false;

            return true;
        }

        return false;
    }

}
