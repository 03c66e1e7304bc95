/*
 * Stores one color in one of six forms: RGB bytes, RGB fractions, HSL, or an index into the
 * scheme, system or preset colors. It also keeps an ordered collection of color operations.
 * Reading goes through resolve, which turns the stored form into red/green/blue fractions; scheme
 * colors are looked up through an enclosing chart's theme override or the slide's theme. The
 * operations are then applied to that result. Setters change the form through setColorType, which
 * first converts the current color into the new form. Most mutators call markChanged, and getStamp
 * combines that version with the operations' own version so callers can detect change.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.IndexOutOfRangeException;
import com.aspose.slides.internal.util2.NamedColors;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.EnumHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.SingleHelper;
import com.aspose.slides.ms.System.StringHelper;

/**
 * Equality and hashing cover the form, the stored components or index, the side color and the
 * operations. They ignore parent, colorStore, slideComponent and version.
 */
final class ColorValue
{
    // Meaning depends on colorType: red/green/blue bytes (0), red/green/blue fractions (1) or hue/saturation/luminance (2)
    private float component1;
    private float component2;
    private float component3;
    // Scheme, system or preset color index
    private int index;
    /**
     * Created once per instance and never replaced, so copyFrom fills it in place. It is applied
     * after resolution in toColor, resolveAndApply and the resolve variants that take a slide or a
     * fallback; getResolvedColor and resolveWithSlide leave it out.
     */
    private final ColorOperationCollection operations;
    // -1 undefined, 0 RGB, 1 RGB percentage, 2 HSL, 3 scheme, 4 system, 5 preset
    private int colorType;
    /**
     * Start of the upward chain that scheme resolution walks to find an enclosing Chart. It is
     * also what ComponentLocator searches from; setParent replaces it and drops the cached
     * slideComponent.
     */
    private ChartGroupParent parent;
    /**
     * Holds a side ArgbColor. Switching to scheme, system or preset form resets it to a new
     * ArgbColor, and setSystemColorOverride sets it. copyFrom copies it, and equals compares it
     * for those three forms only.
     */
    private ColorStore colorStore;
    /**
     * Incremented by markChanged; getStamp uses only its low 32 bits.
     */
    private long version;
    /**
     * Filled lazily by getComponent and cleared by setParent, so it always belongs to the current
     * parent chain.
     */
    private ISlideComponent slideComponent;
    
    /**
     * A new value starts undefined (type -1) with no operations and components of 0.
     */
    ColorValue(ChartGroupParent parent, ColorStore colorStore)
    {
        this.parent = parent;
        // The int field starts at 0, so this call really does switch to -1 and raises version to
        // 1. It must stay a case that does not resolve, because operations is still null at this
        // point.
        setColorType(-1);
        operations = new ColorOperationCollection();
        // A null store is replaced by a fresh ColorStore(null), so getStorage never returns null
        // for a value built here.
        this.colorStore = (colorStore != null) ? colorStore : new ColorStore(null);
        if (colorStore != null)
        {
            this.colorStore = (new ColorStore[] { this.colorStore })[0];
        }
    }
    
    /**
     * Preset form: the index selects an entry of presetColors when resolved.
     */
    ColorValue(ChartGroupParent parent, int presetColorIndex, ColorStore colorStore)
    {
        this(parent, colorStore);
        setPresetColor(presetColorIndex);
    }
    
    /**
     * Scheme form with the given scheme index, resolved later through a chart override or the
     * slide theme.
     */
    ColorValue(ChartGroupParent parent, int schemeColorIndex, ColorStore colorStore, boolean system)
    {
        this(parent, colorStore);
        setSchemeColor(schemeColorIndex);
    }
    
    /**
     * The color is copied before use; setColor then stores its channels in RGB-byte form.
     */
    ColorValue(ChartGroupParent parent, ArgbColor color, ColorStore colorStore)
    {
        this(parent, colorStore);
        setColor(color.copy());
    }
    
    /**
     * Resolves the stored form to fractions without a fallback, runs the operations over them, and
     * converts the result. An undefined color resolves to NaN channels before the operations run.
     */
    public final ArgbColor toColor()
    {
        ColorComponents components = this.getResolvedColor();
        operations.applyTo(components);
        return components.toColor();
    }
    
    /**
     * A non-empty color switches straight to RGB-byte form, without setColorType's conversion, and
     * discards every existing operation. An alpha below 255 is re-added as an operation holding
     * alpha/255; for example, alpha 128 gives about 0.502. An empty color only sets the components
     * to NaN and adds the same operation kind with value 0. Its type and the operations already
     * present stay as they are.
     */
    public final void setColor(ArgbColor color)
    {
        if (color.isEmpty())
        {
            this.component1 = this.component2 = this.component3 = Float.NaN;
            getColorOperations().add(5, 0);
        }
        else
        {
            this.colorType = 0;
            this.component1 = color.getR() & 0xFF;
            this.component2 = color.getG() & 0xFF;
            this.component3 = color.getB() & 0xFF;
            getColorOperations().clear();
            // Fully opaque colors add no operation, so an opaque setColor leaves the operations
            // empty.
            if ((color.getA() & 0xFF) != 0xFF)
            {
                getColorOperations().add(5, (color.getA() & 0xFF) / 255F);
            }
        }
        markChanged();
    }
    
    public final int getColorType()
    {
        return this.colorType;
    }
    
    /**
     * The target form is computed from resolveAndApply, which includes the current operations,
     * while the operations list itself is left as it is. For RGB bytes each fraction is scaled and
     * rounded; for example, 0.2 becomes 51. Index forms do not convert: they reset to index 0.
     */
    public final void setColorType(int value)
    {
        // Setting the current type again returns early, with no conversion and no version bump.
        if (colorType == value) return;
        switch (value)
        {
            case 0:
                {
                    ColorComponents components = this.resolveAndApply();
                    this.component1 = (float)MathHelper.round(components.red * 255);
                    this.component2 = (float)MathHelper.round(components.green * 255);
                    this.component3 = (float)MathHelper.round(components.blue * 255);
                }
                break;
            case 1:
                {
                    ColorComponents components = this.resolveAndApply();
                    this.component1 = components.red;
                    this.component2 = components.green;
                    this.component3 = components.blue;
                }
                break;
            case 2:
                {
                    ColorComponents components = this.resolveAndApply();
                    // rgbToHsl returns hue, saturation and luminance through these one-element
                    // arrays, which are read back below.
                    float[] h = { this.component1 };
                    float[] s = { this.component2 };
                    float[] l = { this.component3 };
                    ColorFormat.rgbToHsl(components.red, components.green, components.blue, h, s, l);
                    this.component1 = h[0];
                    this.component2 = s[0];
                    this.component3 = l[0];
                }
                break;
            // The scheme, system and preset forms start at index 0 and reset the side color, so
            // the previous color is not carried over. The index setters overwrite the index right
            // after this.
            case 3:
            case 4:
            case 5:
                this.index = 0;
                getStorage().setColor(new ArgbColor());
                break;
        }
        // The type is assigned only after the conversions above, because they must resolve from
        // the old form.
        this.colorType = value;
        markChanged();
    }
    
    /**
     * Returns -1 whenever the value is not in preset form, whatever index is stored.
     */
    public final int getPresetColor()
    {
        return colorType == 5 ? index : -1;
    }
    
    /**
     * -1 leaves preset form. From preset it converts to RGB bytes holding the same resolved color;
     * from any other form it sets opaque black through setColor.
     */
    public final void setPresetColor(int value)
    {
        if (value == -1)
        {
            if (colorType == 5)
            {
                setColorType(0);
            }
            else
            {
                this.setColor(ArgbColor.black().copy());
            }
            return;
        }
        if (colorType != 5)
        {
            // Switching form first resets the index and side color, and the index is then
            // overwritten below.
            setColorType(5);
        }
        this.index = value;
        markChanged();
    }
    
    public final int getSystemColor()
    {
        return colorType == 4 ? index : -1;
    }
    
    /**
     * -1 converts to RGB bytes only when already in system form. From any other form it switches
     * to system form and stores -1 as the index.
     */
    public final void setSystemColor(int value)
    {
        if (value == -1 && colorType == 4)
        {
            setColorType(0);
            return;
        }
        if (colorType != 4)
        {
            setColorType(4);
        }
        this.index = value;
        markChanged();
    }
    
    public final int getSchemeColor()
    {
        return colorType == 3 ? index : -1;
    }
    
    /**
     * Follows the same rule as setSystemColor: -1 leaves scheme form only when already in it;
     * otherwise it is stored as the index.
     */
    public final void setSchemeColor(int value)
    {
        if (value == -1 && colorType == 3)
        {
            setColorType(0);
            return;
        }
        if (colorType != 3)
        {
            setColorType(3);
        }
        this.index = value;
        markChanged();
    }
    
    /**
     * In RGB-byte form the stored component is converted directly. Otherwise the color is resolved
     * without operations and rounded through toLegacyColor. The Java byte is signed, so 200 comes
     * back as -56 and callers need & 0xFF.
     */
    public final byte getRed()
    {
        return colorType == 0 ? TypeHelper.toByte(Float.valueOf(this.component1), 13) : this.toLegacyColor().getR();
    }
    
    /**
     * Switching converts the current color to bytes first, so green and blue keep their resolved
     * values. The byte is read unsigned, so (byte)-1 stores 255 and the clamp never changes the
     * value.
     */
    public final void setRed(byte value)
    {
        if (colorType != 0)
        {
            setColorType(0);
        }
        this.component1 = ColorComponents.clamp((value & 0xFF), 0, 0xFF);
        markChanged();
    }
    
    public final byte getGreen()
    {
        return colorType == 0 ? TypeHelper.toByte(Float.valueOf(this.component2), 13) : this.toLegacyColor().getG();
    }
    
    public final void setGreen(byte value)
    {
        if (colorType != 0)
        {
            setColorType(0);
        }
        this.component2 = ColorComponents.clamp((value & 0xFF), 0, 0xFF);
        markChanged();
    }
    
    public final byte getBlue()
    {
        return colorType == 0 ? TypeHelper.toByte(Float.valueOf(this.component3), 13) : this.toLegacyColor().getB();
    }
    
    public final void setBlue(byte value)
    {
        if (colorType != 0)
        {
            setColorType(0);
        }
        this.component3 = ColorComponents.clamp((value & 0xFF), 0, 0xFF);
        markChanged();
    }
    
    /**
     * Outside percentage form this is the resolved red fraction without operations and without a
     * fallback.
     */
    public final float getRedPercent()
    {
        return colorType == 1 ? this.component1 : this.getResolvedColor().red;
    }
    
    /**
     * Clamped to 0..1; for example, 1.3 stores 1 and -0.2 stores 0.
     */
    public final void setRedPercent(float value)
    {
        if (colorType != 1)
        {
            setColorType(1);
        }
        this.component1 = ColorComponents.clamp(value, 0, 1);
        markChanged();
    }
    
    public final float getGreenPercent()
    {
        return colorType == 1 ? this.component2 : this.getResolvedColor().green;
    }
    
    public final void setGreenPercent(float value)
    {
        if (colorType != 1)
        {
            setColorType(1);
        }
        this.component2 = ColorComponents.clamp(value, 0, 1);
        markChanged();
    }
    
    public final float getBluePercent()
    {
        return colorType == 1 ? this.component3 : this.getResolvedColor().blue;
    }
    
    public final void setBluePercent(float value)
    {
        if (colorType != 1)
        {
            setColorType(1);
        }
        this.component3 = ColorComponents.clamp(value, 0, 1);
        markChanged();
    }
    
    /**
     * Outside HSL form the hue is derived from the resolved color, without operations.
     */
    public final float getHue()
    {
        if (colorType == 2)
        {
            return this.component1;
        }
        ColorComponents components = this.getResolvedColor();
        return ColorFormat.hueOf(components.red, components.green, components.blue);
    }
    
    /**
     * Wraps the hue into 0..360. Java's % keeps the dividend's sign, so -30 stays -30 and then
     * becomes 330, while 725 becomes 5.
     */
    public final void setHue(float value)
    {
        if (colorType != 2)
        {
            setColorType(2);
        }
        float temp = value % 360;
        if (temp < 0)
        {
            temp += 360;
        }
        this.component1 = temp;
        markChanged();
    }
    
    public final float getSaturation()
    {
        if (colorType == 2)
        {
            return this.component2;
        }
        ColorComponents c = this.getResolvedColor();
        return ColorFormat.saturationOf(c.red, c.green, c.blue);
    }
    
    public final void setSaturation(float value)
    {
        if (colorType != 2)
        {
            setColorType(2);
        }
        // Saturation is clamped to 0..1, like luminance below.
        this.component2 = ColorComponents.clamp(value, 0, 1);
        markChanged();
    }
    
    public final float getLuminance()
    {
        if (colorType == 2)
        {
            return this.component3;
        }
        ColorComponents c = this.getResolvedColor();
        return ColorFormat.luminanceOf(c.red, c.green, c.blue);
    }
    
    public final void setLuminance(float value)
    {
        if (colorType != 2)
        {
            setColorType(2);
        }
        this.component3 = ColorComponents.clamp(value, 0, 1);
        markChanged();
    }
    
    /**
     * Returns the live collection. Edits through it change this color without calling markChanged,
     * and getStamp picks them up through the collection's own version.
     */
    public final IColorOperationCollection getColorOperations()
    {
        return operations;
    }
    
    /**
     * Only index 0 is accepted and returns the display name; any other index throws
     * IndexOutOfRangeException.
     */
    public final String getName(int index)
    {
        switch (index)
        {
            case 0:
                return buildName();
            default:
                throw new IndexOutOfRangeException();
        }
    }
    
    /**
     * Only a non-null result is cached, so when the locator finds nothing the search runs again on
     * the next call.
     */
    final ISlideComponent getComponent()
    {
        if (slideComponent == null)
        {
            // The locator returns its results through the one-element arrays
            final ISlideComponent[] componentRef = { slideComponent };
            // The locator also reports a resolve context, which this method does not use.
            final ResolveContext[] contextRef = { null };
            ComponentLocator.findComponent(parent, componentRef, contextRef);
            slideComponent = componentRef[0];
        }
        return slideComponent;
    }
    
    /**
     * Null when no component is found above the parent.
     */
    final BaseSlide getSlide()
    {
        return (BaseSlide)(getComponent() != null ? getComponent().getSlide() : null);
    }
    
    final ColorStore getStorage()
    {
        return colorStore;
    }
    
    /**
     * Resolves without a fallback, so scheme index 12 never takes the fallback branch here;
     * operations are not applied.
     */
    final ColorComponents getResolvedColor()
    {
        return resolve((ColorComponents)null);
    }
    
    /**
     * Each fraction is scaled to 0..255, with NaN read as 0, then clamped and rounded; for
     * example, 0.5 gives 127.5 and rounds to 128. An undefined color therefore yields black. Only
     * the three channels are passed, and operations are skipped.
     */
    final ArgbColor toLegacyColor()
    {
        ColorComponents c = getResolvedColor();
        return ArgbColor.fromArgb(
            TypeHelper.toInt32(Double.valueOf(MathHelper.round(ColorComponents.clamp(255 * (float)(!SingleHelper.isNaN((c.red)) ? c.red : 0), 0, 0xFF))), 14),
            TypeHelper.toInt32(Double.valueOf(MathHelper.round(ColorComponents.clamp(255 * (float)(!SingleHelper.isNaN((c.green)) ? c.green : 0), 0, 0xFF))), 14),
            TypeHelper.toInt32(Double.valueOf(MathHelper.round(ColorComponents.clamp(255 * (float)(!SingleHelper.isNaN((c.blue)) ? c.blue : 0), 0, 0xFF))), 14));
    }
    
    /**
     * Resolved components with operations applied. setColorType relies on this to carry the
     * visible color into a new form.
     */
    final ColorComponents resolveAndApply()
    {
        ColorComponents c = getResolvedColor();
        operations.applyTo(c);
        return c;
    }
    
    /**
     * Copies the other value and then records one version bump.
     */
    final void assign(ColorValue v)
    {
        copyFrom(v);
        markChanged();
    }
    
    /**
     * parent, slideComponent and version are not copied, and no bump happens here. The side color
     * is copied from the other value, and the operations are copied into this instance's own
     * collection.
     */
    final void copyFrom(ColorValue v)
    {
        this.component1 = v.component1;
        this.component2 = v.component2;
        this.component3 = v.component3;
        this.colorType = v.getColorType();
        this.index = v.index;
        getStorage().setColor(v.getStorage().getColor().copy());
        operations.copyFrom((ColorOperationCollection)v.getColorOperations(), true);
    }
    
    /**
     * setColor already calls markChanged, so each call raises version by two.
     */
    final void setLegacyColor(ArgbColor color)
    {
        setColor(color.copy());
        markChanged();
    }
    
    /**
     * Returns to undefined with zero components and no operations, so isUnset becomes true. The
     * index and side color are left as they were.
     */
    final void reset()
    {
        this.colorType = -1;
        this.component1 = this.component2 = this.component3 = 0;
        operations.clear();
        markChanged();
    }
    
    /**
     * Turns the stored form into red/green/blue fractions without applying operations. RGB bytes
     * are divided by 255, so 51 gives 0.2; HSL goes through hslToRgb. An undefined type yields NaN
     * in all three channels.
     */
    final ColorComponents resolve(ColorComponents fallbackColor)
    {
        switch (this.colorType)
        {
            case 0:
                return new ColorComponents(component1 / 255, component2 / 255, component3 / 255);
            case 1:
                return new ColorComponents(component1, component2, component3);
            case 2:
                return ColorFormat.hslToRgb(this.component1, this.component2, this.component3);
            case 3:
            {
                int schemeColor = getSchemeColor();
                ChartGroupParent p = this.parent;
                // Walks up parent links to the nearest Chart; p ends null when there is none.
                while (p != null && !TypeHelper.is(p, Chart.class))
                {
                    p = p.getParent_Immediate();
                }
                if (TypeHelper.is(p, Chart.class) && (((Chart)p).getChartColorMap().hasOverride() || 
                    ((Chart)p).getThemeManager().isOverrideThemeEnabled()))
                {
                    // The chart's color map translates the scheme index before the chart's theme
                    // color is read.
                    byte scheme = ((Chart)p).getChartColorMap().mapSchemeColor(getSchemeColor());
                    return new ColorComponents(((Chart)p).getThemeColor(scheme).copy());
                }
                if (schemeColor == 12 && fallbackColor != null)
                {
                    return new ColorComponents(fallbackColor);
                }
                BaseSlide slide = this.getSlide();
                IPresentationComponent theme = slide != null ? slide.getThemeSource() : null;
                // A theme source that is itself a slide is followed one step further. Only the
                // non-null check uses the result; the format is still asked of the slide found
                // above.
                if (TypeHelper.is(theme, BaseSlide.class))
                {
                    theme = ((BaseSlide)theme).getThemeSource();
                }
                if (theme != null)
                {
                    ColorFormat tempFmt = slide.getSchemeColorFormat(getSchemeColor());
                    return tempFmt.getResolvedComponents();
                }
                return new ColorComponents(0, 0, 0);
            }
            case 4:
                // The index is masked to its low seven bits before it selects an entry of
                // systemColors.
                return new ColorComponents(systemColors[index & 0x7F]);
            case 5:
                // The index selects directly into presetColors.
                return new ColorComponents(presetColors[index]);
            default:
                return new ColorComponents(Float.NaN, Float.NaN, Float.NaN);
        }
    }
    
    /**
     * Same as resolve(fallback), except the scheme branch reads the theme from the slide passed in
     * instead of locating one. A null slide makes a scheme color without a chart override resolve
     * to black, or to the fallback for index 12.
     */
    final ColorComponents resolveWithSlide(IBaseSlide slide, ColorComponents fallbackColor)
    {
        switch (this.colorType)
        {
            case 0:
                return new ColorComponents(component1 / 255, component2 / 255, component3 / 255);
            case 1:
                return new ColorComponents(component1, component2, component3);
            case 2:
                return ColorFormat.hslToRgb(this.component1, this.component2, this.component3);
            case 3:
            {
                int schemeColor = getSchemeColor();
                ChartGroupParent p = this.parent;
                while (p != null && !TypeHelper.is(p, Chart.class))
                {
                    p = p.getParent_Immediate();
                }
                if (TypeHelper.is(p, Chart.class) && (((Chart)p).getChartColorMap().hasOverride() || 
                    ((Chart)p).getThemeManager().isOverrideThemeEnabled()))
                {
                    byte scheme = ((Chart)p).getChartColorMap().mapSchemeColor(getSchemeColor());
                    return new ColorComponents(((Chart)p).getThemeColor(scheme).copy());
                }
                
                if (schemeColor == 12 && fallbackColor != null)
                {
                    return new ColorComponents(fallbackColor);
                }
                
                IPresentationComponent theme = slide != null ? ((BaseSlide)slide).getThemeSource() : null;
                if (TypeHelper.is(theme, BaseSlide.class))
                {
                    theme = ((BaseSlide)theme).getThemeSource();
                }
                if (theme != null)
                {
                    ColorFormat tempFmt = ((BaseSlide)slide).getSchemeColorFormat(getSchemeColor());
                    return tempFmt.getResolvedComponents();
                }
                return new ColorComponents(0, 0, 0);
            }
            case 4:
                return new ColorComponents(systemColors[index & 0x7F]);
            case 5:
                return new ColorComponents(presetColors[index]);
            default:
                return new ColorComponents(Float.NaN, Float.NaN, Float.NaN);
        }
    }
    
    /**
     * Resolves against the given slide with no fallback, then applies the operations.
     */
    final ColorComponents resolve(IBaseSlide slide)
    {
        ColorComponents c = resolveWithSlide(slide, null);
        operations.applyTo(c);
        return c;
    }
    
    /**
     * Slide-based resolution with a fallback, followed by the operations.
     */
    final ColorComponents resolveAndApplyOps(IBaseSlide slide, ColorComponents fallback)
    {
        ColorComponents c = resolveWithSlide(slide, fallback);
        operations.applyTo(c);
        return c;
    }
    
    /**
     * Same as resolveAndApplyOps, but converted to an ArgbColor.
     */
    final ArgbColor resolveToLegacyColor(IBaseSlide slide, ColorComponents fallback)
    {
        ColorComponents c = resolveWithSlide(slide, fallback);
        operations.applyTo(c);
        return c.toColor();
    }
    
    /**
     * Resolves through the parent chain with a fallback for scheme index 12, then applies the
     * operations; buildName uses this with the default fallback.
     */
    final ArgbColor toColorWithOps(ColorComponents fallback)
    {
        ColorComponents c = resolve(fallback);
        operations.applyTo(c);
        return c.toColor();
    }
    
    /**
     * Writes the raw components and type with no conversion or range check. The index, side color
     * and operations are left unchanged.
     */
    final void setValues(float cp1, float cp2, float cp3, int colorType)
    {
        this.component1 = cp1;
        this.component2 = cp2;
        this.component3 = cp3;
        this.colorType = colorType;
        markChanged();
    }
    
    /**
     * Follows setSystemColor's rules, but also stores a copy of the given color as the side color,
     * which equals compares for system colors.
     */
    final void setSystemColorOverride(int systemColorClosestIndex, ArgbColor toLegacyColor)
    {
        if (systemColorClosestIndex == -1 && colorType == 4)
        {
            setColorType(0);
            return;
        }
        if (colorType != 4)
        {
            setColorType(4);
        }
        this.index = systemColorClosestIndex;
        getStorage().setColor(toLegacyColor.copy());
        markChanged();
    }
    
    /**
     * Clearing the cache makes the next getComponent search from the new parent.
     */
    final void setParent(ChartGroupParent p)
    {
        this.parent = p;
        this.slideComponent = null;
        markChanged();
    }
    
    /**
     * Sum of both versions kept to 32 bits; for example, 0xFFFFFFFF plus 2 wraps to 1.
     */
    final long getStamp()
    {
        return ((version & 0xFFFFFFFFL) + (operations.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
    }
    
    private void markChanged()
    {
        version++;
    }
    
    /**
     * Produces a preset name or a "#" hex code, plus " [n]" with the scheme index for scheme
     * colors. A scheme color is first replaced by the slide's scheme color value, or by black
     * without a theme, so a preset behind it can be named. For example, scheme 4 that resolves to
     * preset 9 with no operations gives "blue [4]". Any operation that does not preserve the name
     * drops both the name and the suffix.
     */
    private String buildName()
    {
        TextBuilder builder = new TextBuilder();
        String colorName = null;
        int schemeIndex = -1;
        ColorValue effective = this;
        if (effective.getColorType() == 3)
        {
            schemeIndex = effective.getSchemeColor();
            BaseSlide slide = this.getSlide();
            if (slide != null && slide.getThemeSource() != null)
            {
                ColorFormat schemeFmt = slide.getSchemeColorFormat(effective.getSchemeColor());
                schemeFmt.refresh();
                effective = schemeFmt.getColorValue();
            }
            else
            {
                effective = new ColorValue(null, ArgbColor.black().copy(), null);
            }
        }
        if (effective.getColorType() == 5)
        {
            // The case values are presetColors indexes; for example, 7 is the entry built from
            // black() and 9 the one built from blue(). Any other preset leaves colorName null and
            // falls back to hex.
            switch (effective.getPresetColor())
            {
                case 7:
                    colorName = "black";
                    break;
                case 95:
                    colorName = "navy";
                    break;
                case 9:
                    colorName = "blue";
                    break;
                case 51:
                    colorName = "green";
                    break;
                case 130:
                    colorName = "teal";
                    break;
                case 2:
                    colorName = "aqua";
                    break;
                case 80:
                    colorName = "maroon";
                    break;
                case 112:
                    colorName = "purple";
                    break;
                case 50:
                    colorName = "gray";
                    break;
                case 122:
                    colorName = "silver";
                    break;
                case 113:
                    colorName = "red";
                    break;
                case 76:
                    colorName = "lime";
                    break;
                case 45:
                    colorName = "fuchsia";
                    break;
                case 138:
                    colorName = "yellow";
                    break;
                case 97:
                    colorName = "olive";
                    break;
                case 136:
                    colorName = "white";
                    break;
            }
        }
        // When a name or scheme suffix is pending, every operation on this value must preserve the
        // color name.
        if (colorName != null || schemeIndex >= 0)
        {
            boolean hasCustomOps = false;
            for (int i = 0; i < getColorOperations().size(); i++)
            {
                if (!((ColorOperation)getColorOperations().get_Item(i)).preservesColorName())
                {
                    hasCustomOps = true;
                    break;
                }
            }
            // When the name came from the scheme's color value, that value's operations are
            // checked as well.
            if (!hasCustomOps && effective != this)
            {
                for (int i = 0; i < effective.getColorOperations().size(); i++)
                {
                    if (!((ColorOperation)effective.getColorOperations().get_Item(i)).preservesColorName())
                    {
                        hasCustomOps = true;
                        break;
                    }
                }
            }
            if (hasCustomOps)
            {
                colorName = null;
                schemeIndex = -1;
            }
        }
        // The hex digits come from this value resolved with the default fallback and then its
        // operations, not from the effective value.
        ArgbColor argbColor = toColorWithOps(ColorComponents.defaultFallback).copy();
        if (colorName != null)
        {
            builder.append(colorName);
        }
        else
        {
            // Writes each channel as two hex digits after "#".
            builder.appendFormat("#{0:x2}{1:x2}{2:x2}", new Object[] { Byte.valueOf(argbColor.getR()), Byte.valueOf(argbColor.getG()), Byte.valueOf(argbColor.getB()) });
        }
        if (schemeIndex >= 0)
        {
            // The scheme suffix shows the raw scheme index, also for the hex form.
            builder.appendFormat(" [{0}]", new Object[] { Integer.valueOf(schemeIndex) });
        }
        return builder.toString();
    }
    
    /**
     * Compares the type first. The three numeric forms then compare components with float !=, so
     * NaN components never match. Index forms compare the index and the side color. An undefined
     * type compares only the operations, which must match in count and in order.
     */
    @Override
    public boolean equals(Object o)
    {
        if (ObjectHelper.referenceEquals(this, o))
        {
            return true;
        }
        ColorValue other = TypeHelper.as(o, ColorValue.class);
        if (other == null)
        {
            return false;
        }
        if (colorType != other.getColorType())
        {
            return false;
        }
        switch (colorType)
        {
            case 0:// Color
            case 1:// RGBPercent
            case 2:// HSLComposite
                if (this.component1 != other.component1)
                {
                    return false;
                }
                if (this.component2 != other.component2)
                {
                    return false;
                }
                if (this.component3 != other.component3)
                {
                    return false;
                }
                break;
            case 3:// Scheme
            case 4:// System
            case 5:// Preset
                if (index != other.index)
                {
                    return false;
                }
                if (ArgbColor.notEquals(this.getStorage().getColor(), other.getStorage().getColor()))
                {
                    return false;
                }
                break;
        }
        IColorOperationCollection a = this.getColorOperations();
        IColorOperationCollection b = other.getColorOperations();
        if (a.size() != b.size())
        {
            return false;
        }
        for (int i = 0; i < this.getColorOperations().size(); i++)
        {
            if (!a.get_Item(i).equals(b.get_Item(i)))
            {
                return false;
            }
        }
        return true;
    }
    
    final boolean isUnset()
    {
        if (colorType != -1)
        {
            return false;
        }
        if (getColorOperations().size() != 0)
        {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode()
    {
        // The hash adds the type and, as equals compares, either the scaled sum of the components
        // (RGB, percentage, HSL) or the index (scheme, system, preset). For example, RGB 255,0,0
        // gives 0 + 25500.
        int hash = colorType;
        // An undefined color hashes to -1, whatever its operations.
        if (colorType >= 0 && colorType <= 2)
        {
            hash = (int)(hash + TypeHelper.toInt32(Float.valueOf(100 * (component1 + component2 + component3)), 13));
        }
        else if (colorType >= 3 && colorType <= 5)
        {
            hash += index;
        }
        return hash;
    }
    
    /**
     * Numeric forms print their stored or derived components, and scheme form appends the final
     * color with operations. System and preset forms print only the enum name for the index.
     */
    @Override
    public String toString()
    {
        switch (colorType)
        {
            case 0:
            {
                byte r = getRed();
                byte g = getGreen();
                byte b = getBlue();
                return StringHelper.format("RGB color: {0}, {1}, {2}", new Object[] { r, g, b });
            }
            case 1:
            {
                float r = getRedPercent();
                float g = getGreenPercent();
                float b = getBluePercent();
                return StringHelper.format("RGB percentage: {0}, {1}, {2}", new Object[] { r, g, b });
            }
            case 2:
            {
                float h = getHue();
                float s = getSaturation();
                float l = getLuminance();
                return StringHelper.format("HSL color: {0}, {1}, {2}", new Object[] { h, s, l });
            }
            case 3:
            {
                // EnumHelper turns the scheme index into the SchemeColor constant name.
                String p1 = StringHelper.format("Scheme color: {0}", new Object[] { EnumHelper.getName(SchemeColor.class, getSchemeColor()) });
                String p2 = " = ";
                String p3 = toColor().toString();
                return StringHelper.concat(new String[] { p1, p2, p3 });
            }
            case 4:
            {
                int s = getSystemColor();
                return StringHelper.format("System color: {0}", new Object[] { EnumHelper.getName(SystemColor.class, s) });
            }
            case 5:
            {
                int p = getPresetColor();
                return StringHelper.format("Preset color: {0}", new Object[] { EnumHelper.getName(PresetColor.class, p) });
            }
            default:
                return "Undefined color";
        }
    }
    
    /**
     * Built once when the class loads and read in resolve through the masked system index; the
     * same ColorComponents objects are handed to every new ColorComponents copy made from them.
     */
    private static final ColorComponents[] systemColors = {
        new ColorComponents(NamedColors.pewter().copy()), 
        new ColorComponents(NamedColors.ink().copy()), 
        new ColorComponents(NamedColors.slate().copy()), 
        new ColorComponents(NamedColors.taupe().copy()), 
        new ColorComponents(NamedColors.smoke().copy()), 
        new ColorComponents(NamedColors.paper().copy()), 
        new ColorComponents(NamedColors.iron().copy()), 
        new ColorComponents(NamedColors.onyx().copy()), 
        new ColorComponents(NamedColors.ebony().copy()), 
        new ColorComponents(NamedColors.black().copy()), 
        new ColorComponents(NamedColors.silver().copy()), 
        new ColorComponents(NamedColors.cream().copy()), 
        new ColorComponents(NamedColors.darkGray().copy()), 
        new ColorComponents(NamedColors.azure().copy()), 
        new ColorComponents(NamedColors.snow().copy()), 
        new ColorComponents(NamedColors.paleGray().copy()), 
        new ColorComponents(NamedColors.mediumGray().copy()), 
        new ColorComponents(NamedColors.steel().copy()), 
        new ColorComponents(NamedColors.jet().copy()), 
        new ColorComponents(NamedColors.slateBlue().copy()), 
        new ColorComponents(NamedColors.lightGray().copy()), 
        new ColorComponents(NamedColors.mediumGray().copy()), 
        new ColorComponents(NamedColors.lightGray().copy()), 
        new ColorComponents(NamedColors.coal().copy()), 
        new ColorComponents(NamedColors.ivory().copy()), 
        new ColorComponents(NamedColors.green().copy()), 
        new ColorComponents(NamedColors.slate().copy()), 
        new ColorComponents(NamedColors.taupe().copy()), 
        new ColorComponents(NamedColors.azure().copy()), 
        new ColorComponents(NamedColors.smoke().copy()) };
    /**
     * Selected directly by the preset index, in the order buildName's case numbers assume; for
     * example, index 2 is aqua and 7 is black.
     */
    private static final ColorComponents[] presetColors = {
        new ColorComponents(ArgbColor.aliceBlue().copy()), 
        new ColorComponents(ArgbColor.antiqueWhite().copy()), 
        new ColorComponents(ArgbColor.aqua().copy()), 
        new ColorComponents(ArgbColor.aquamarine().copy()), 
        new ColorComponents(ArgbColor.azure().copy()), 
        new ColorComponents(ArgbColor.beige().copy()), 
        new ColorComponents(ArgbColor.bisque().copy()), 
        new ColorComponents(ArgbColor.black().copy()), 
        new ColorComponents(ArgbColor.blanchedAlmond().copy()), 
        new ColorComponents(ArgbColor.blue().copy()), 
        new ColorComponents(ArgbColor.blueViolet().copy()), 
        new ColorComponents(ArgbColor.brown().copy()), 
        new ColorComponents(ArgbColor.burlyWood().copy()), 
        new ColorComponents(ArgbColor.cadetBlue().copy()), 
        new ColorComponents(ArgbColor.chartreuse().copy()), 
        new ColorComponents(ArgbColor.chocolate().copy()), 
        new ColorComponents(ArgbColor.coral().copy()), 
        new ColorComponents(ArgbColor.cornflowerBlue().copy()), 
        new ColorComponents(ArgbColor.cornsilk().copy()), 
        new ColorComponents(ArgbColor.crimson().copy()), 
        new ColorComponents(ArgbColor.cyan().copy()), 
        new ColorComponents(ArgbColor.darkBlue().copy()), 
        new ColorComponents(ArgbColor.darkCyan().copy()), 
        new ColorComponents(ArgbColor.darkGoldenrod().copy()), 
        new ColorComponents(ArgbColor.darkGray().copy()), 
        new ColorComponents(ArgbColor.darkGreen().copy()), 
        new ColorComponents(ArgbColor.darkKhaki().copy()), 
        new ColorComponents(ArgbColor.darkMagenta().copy()), 
        new ColorComponents(ArgbColor.darkOliveGreen().copy()), 
        new ColorComponents(ArgbColor.darkOrange().copy()), 
        new ColorComponents(ArgbColor.darkOrchid().copy()), 
        new ColorComponents(ArgbColor.darkRed().copy()), 
        new ColorComponents(ArgbColor.darkSalmon().copy()), 
        new ColorComponents(ArgbColor.darkSeaGreen().copy()), 
        new ColorComponents(ArgbColor.darkSlateBlue().copy()), 
        new ColorComponents(ArgbColor.darkSlateGray().copy()), 
        new ColorComponents(ArgbColor.darkTurquoise().copy()), 
        new ColorComponents(ArgbColor.darkViolet().copy()), 
        new ColorComponents(ArgbColor.deepPink().copy()), 
        new ColorComponents(ArgbColor.deepSkyBlue().copy()), 
        new ColorComponents(ArgbColor.dimGray().copy()), 
        new ColorComponents(ArgbColor.dodgerBlue().copy()), 
        new ColorComponents(ArgbColor.fireBrick().copy()), 
        new ColorComponents(ArgbColor.floralWhite().copy()), 
        new ColorComponents(ArgbColor.forestGreen().copy()), 
        new ColorComponents(ArgbColor.fuchsia().copy()), 
        new ColorComponents(ArgbColor.gainsboro().copy()), 
        new ColorComponents(ArgbColor.ghostWhite().copy()), 
        new ColorComponents(ArgbColor.gold().copy()), 
        new ColorComponents(ArgbColor.goldenrod().copy()), 
        new ColorComponents(ArgbColor.gray().copy()), 
        new ColorComponents(ArgbColor.green().copy()), 
        new ColorComponents(ArgbColor.greenYellow().copy()), 
        new ColorComponents(ArgbColor.honeydew().copy()), 
        new ColorComponents(ArgbColor.hotPink().copy()), 
        new ColorComponents(ArgbColor.indianRed().copy()), 
        new ColorComponents(ArgbColor.indigo().copy()), 
        new ColorComponents(ArgbColor.ivory().copy()), 
        new ColorComponents(ArgbColor.khaki().copy()), 
        new ColorComponents(ArgbColor.lavender().copy()), 
        new ColorComponents(ArgbColor.lavenderBlush().copy()), 
        new ColorComponents(ArgbColor.lawnGreen().copy()), 
        new ColorComponents(ArgbColor.lemonChiffon().copy()), 
        new ColorComponents(ArgbColor.lightBlue().copy()), 
        new ColorComponents(ArgbColor.lightCoral().copy()), 
        new ColorComponents(ArgbColor.lightCyan().copy()), 
        new ColorComponents(ArgbColor.lightGoldenrodYellow().copy()), 
        new ColorComponents(ArgbColor.lightGray().copy()), 
        new ColorComponents(ArgbColor.lightGreen().copy()), 
        new ColorComponents(ArgbColor.lightPink().copy()), 
        new ColorComponents(ArgbColor.lightSalmon().copy()), 
        new ColorComponents(ArgbColor.lightSeaGreen().copy()), 
        new ColorComponents(ArgbColor.lightSkyBlue().copy()), 
        new ColorComponents(ArgbColor.lightSlateGray().copy()), 
        new ColorComponents(ArgbColor.lightSteelBlue().copy()), 
        new ColorComponents(ArgbColor.lightYellow().copy()), 
        new ColorComponents(ArgbColor.lime().copy()), 
        new ColorComponents(ArgbColor.limeGreen().copy()), 
        new ColorComponents(ArgbColor.linen().copy()), 
        new ColorComponents(ArgbColor.magenta().copy()), 
        new ColorComponents(ArgbColor.maroon().copy()), 
        new ColorComponents(ArgbColor.mediumAquamarine().copy()), 
        new ColorComponents(ArgbColor.mediumBlue().copy()), 
        new ColorComponents(ArgbColor.mediumOrchid().copy()), 
        new ColorComponents(ArgbColor.mediumPurple().copy()), 
        new ColorComponents(ArgbColor.mediumSeaGreen().copy()), 
        new ColorComponents(ArgbColor.mediumSlateBlue().copy()), 
        new ColorComponents(ArgbColor.mediumSpringGreen().copy()), 
        new ColorComponents(ArgbColor.mediumTurquoise().copy()), 
        new ColorComponents(ArgbColor.mediumVioletRed().copy()), 
        new ColorComponents(ArgbColor.midnightBlue().copy()), 
        new ColorComponents(ArgbColor.mintCream().copy()), 
        new ColorComponents(ArgbColor.mistyRose().copy()), 
        new ColorComponents(ArgbColor.moccasin().copy()), 
        new ColorComponents(ArgbColor.navajoWhite().copy()), 
        new ColorComponents(ArgbColor.navy().copy()), 
        new ColorComponents(ArgbColor.oldLace().copy()), 
        new ColorComponents(ArgbColor.olive().copy()), 
        new ColorComponents(ArgbColor.oliveDrab().copy()), 
        new ColorComponents(ArgbColor.orange().copy()), 
        new ColorComponents(ArgbColor.orangeRed().copy()), 
        new ColorComponents(ArgbColor.orchid().copy()), 
        new ColorComponents(ArgbColor.paleGoldenrod().copy()), 
        new ColorComponents(ArgbColor.paleGreen().copy()), 
        new ColorComponents(ArgbColor.paleTurquoise().copy()), 
        new ColorComponents(ArgbColor.paleVioletRed().copy()), 
        new ColorComponents(ArgbColor.papayaWhip().copy()), 
        new ColorComponents(ArgbColor.peachPuff().copy()), 
        new ColorComponents(ArgbColor.peru().copy()), 
        new ColorComponents(ArgbColor.pink().copy()), 
        new ColorComponents(ArgbColor.plum().copy()), 
        new ColorComponents(ArgbColor.powderBlue().copy()), 
        new ColorComponents(ArgbColor.purple().copy()), 
        new ColorComponents(ArgbColor.red().copy()), 
        new ColorComponents(ArgbColor.rosyBrown().copy()), 
        new ColorComponents(ArgbColor.royalBlue().copy()), 
        new ColorComponents(ArgbColor.saddleBrown().copy()), 
        new ColorComponents(ArgbColor.salmon().copy()), 
        new ColorComponents(ArgbColor.sandyBrown().copy()), 
        new ColorComponents(ArgbColor.seaGreen().copy()), 
        new ColorComponents(ArgbColor.seaShell().copy()), 
        new ColorComponents(ArgbColor.sienna().copy()), 
        new ColorComponents(ArgbColor.silver().copy()), 
        new ColorComponents(ArgbColor.skyBlue().copy()), 
        new ColorComponents(ArgbColor.slateBlue().copy()), 
        new ColorComponents(ArgbColor.slateGray().copy()), 
        new ColorComponents(ArgbColor.snow().copy()), 
        new ColorComponents(ArgbColor.springGreen().copy()), 
        new ColorComponents(ArgbColor.steelBlue().copy()), 
        new ColorComponents(ArgbColor.tan().copy()), 
        new ColorComponents(ArgbColor.teal().copy()), 
        new ColorComponents(ArgbColor.thistle().copy()), 
        new ColorComponents(ArgbColor.tomato().copy()), 
        new ColorComponents(ArgbColor.turquoise().copy()), 
        new ColorComponents(ArgbColor.violet().copy()), 
        new ColorComponents(ArgbColor.wheat().copy()), 
        new ColorComponents(ArgbColor.white().copy()), 
        new ColorComponents(ArgbColor.whiteSmoke().copy()), 
        new ColorComponents(ArgbColor.yellow().copy()), 
        new ColorComponents(ArgbColor.yellowGreen().copy())
    };
}
