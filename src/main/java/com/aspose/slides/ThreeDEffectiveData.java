/*
 * Holds the effective 3D format: contour, extrusion and depth values, two bevels, contour and
 * extrusion colors, camera, light rig, material and backdrop. NaN, -1 and a byte of -1 mark values
 * that are not yet known. copyAndRead fills an instance by copying another one with copyFrom, then
 * overlays the format's own values with readFrom. resolveColors then resolves every nested color
 * against a slide and scheme key. fromFormat picks the data a format inherits, using one shared
 * default wherever no theme style or placeholder is found.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.operators.Operators;
import com.aspose.slides.ms.System.ObjectHelper;

final class ThreeDEffectiveData extends EffectiveDataBase3<ThreeDFormat, ThreeDEffectiveData> implements IThreeDFormatEffectiveData
{
    private double contourWidth = Double.NaN;
    private double extrusionHeight = Double.NaN;
    private double depth = Double.NaN;

    private final EffectiveShapeBevel bevelTop = new EffectiveShapeBevel(true);

    private final EffectiveShapeBevel bevelBottom = new EffectiveShapeBevel(false);

    private final ColorResolver contourColorHolder = new ColorResolver();
    private final ColorResolver extrusionColorHolder = new ColorResolver();

    private final CameraData camera = new CameraData();

    private final LightRigData lightRig = new LightRigData();

    int material;

    /**
     * Tri-state: -1 is unknown, 0 is off and 1 is on. Only 1 counts as enabled in
     * isBackdropEnabled.
     */
    private byte backdropEnabled;

    private float backdropDepth;
    Backdrop3DVectors backdrop;

    int presetIndex;

    /**
     * parent may be null, as in createDefault. Every field starts in the same unset state that
     * reset restores.
     */
    ThreeDEffectiveData(ThreeDFormat parent)
    {
        super(parent);

        material = -1;
        backdropEnabled = -1;
        backdropDepth = Float.NaN;
        backdrop = new Backdrop3DVectors();
        presetIndex = -1;
    }

    /**
     * Returns the instance to the state of a newly built one, clearing the nested bevels, colors,
     * camera, light rig and backdrop as well.
     */
    final void reset()
    {
        contourWidth = Double.NaN;
        extrusionHeight = Double.NaN;
        depth = Double.NaN;
        bevelTop.resetToDefaults();
        bevelBottom.resetToDefaults();
        contourColorHolder.reset();
        extrusionColorHolder.reset();
        camera.reset();
        lightRig.reset();
        material = -1;
        backdropEnabled = -1;
        backdropDepth = Float.NaN;
        backdrop.clear();
        presetIndex = -1;
    }

    @Override
    public final double getContourWidth()
    {
        return contourWidth;
    }

    @Override
    public final double getExtrusionHeight()
    {
        return extrusionHeight;
    }

    @Override
    public final double getDepth()
    {
        return depth;
    }

    @Override
    public final IShapeBevelEffectiveData getBevelTop()
    {
        return bevelTop;
    }

    @Override
    public final IShapeBevelEffectiveData getBevelBottom()
    {
        return bevelBottom;
    }

    @Override
    public final java.awt.Color getContourColor()
    {
        return ArgbColor.toColor(getContourArgb());
    }
    ArgbColor getContourArgb() { return contourColorHolder.getResolvedColor(); }

    @Override
    public final java.awt.Color getExtrusionColor()
    {
        return ArgbColor.toColor(getExtrusionArgb());
    }
    ArgbColor getExtrusionArgb() { return extrusionColorHolder.getResolvedColor(); }

    @Override
    public final ICameraEffectiveData getCamera()
    {
        return camera;
    }

    @Override
    public final ILightRigEffectiveData getLightRig()
    {
        return lightRig;
    }

    @Override
    public final int getMaterial()
    {
        return material;
    }

    final boolean isBackdropEnabled()
    {
        return backdropEnabled == 1;
    }

    final float getBackdropDepth()
    {
        return backdropDepth;
    }

    static ThreeDEffectiveData fromFormat(ThreeDFormat threeDFormat)
    {
        // Chooses the inherited data by the owner of the format. A styled GeometryShape uses the
        // theme's 3D style at its effect style index, and other shapes take their base
        // placeholder's effective 3D data. Format schemes and text frames get the default, and
        // chart series and series groups use the theme style picked from the chart style. Any
        // other owner throws NotImplementedException.
        IPresentationComponent parent = threeDFormat.getParent_IPresentationComponent();
        if (Operators.isOfType(parent, Shape.class))
        {
            Shape shape = (Shape)parent;
            if (Operators.isOfType(shape, GeometryShape.class)
                && ((GeometryShape)shape).getShapeStyle() != null)
            {
                IShapeStyle shapeStyle = ((GeometryShape)shape).getShapeStyle();
                EffectiveTheme theme = (EffectiveTheme)findThemeSource((CellStyleContainer)threeDFormat)
                    .createThemeEffective();
                // With no effective theme, or no style at that index, the shared default is
                // returned.
                if (theme != null)
                {
                    ThreeDEffectiveData style = theme.getThreeDStyle(shapeStyle.getEffectStyleIndex());
                    return style != null ? style : defaultEffect;
                }
                return defaultEffect;
            }
            // Reached by shapes that are not a GeometryShape or have no shape style. A shape
            // without a base placeholder gets the default.
            shape = (Shape)shape.getBasePlaceholder();
            return shape != null ? shape.getEffectiveFormatData().getThreeDFormatData() : defaultEffect;
        }
        else if (Operators.isOfType(parent, FormatScheme.class))
            return defaultEffect;
        else if (Operators.isOfType(parent, TextFrame.class))
            return defaultEffect;
        else if (Operators.isOfType(parent, ChartSeries.class))
        {
            long index = mapStyleIndex(((ChartSeries)parent).getChart().getStyle());
            EffectiveTheme theme = (EffectiveTheme)findThemeSource((CellStyleContainer)threeDFormat)
                .createThemeEffective();
            if (theme != null)
            {
                ThreeDEffectiveData style = theme.getThreeDStyle(index);
                return style != null ? style : defaultEffect;
            }
            return defaultEffect;
        }
        else if (Operators.isOfType(parent, ChartSeriesGroup.class))
        {
            long index = mapStyleIndex(
                ((ChartSeriesGroup)parent).getChart().getStyle());
            EffectiveTheme theme = (EffectiveTheme)findThemeSource((CellStyleContainer)threeDFormat)
                .createThemeEffective();
            if (theme != null)
            {
                ThreeDEffectiveData style = theme.getThreeDStyle(index);
                return style != null ? style : defaultEffect;
            }
            return defaultEffect;
        }
        else
        {
            throw new NotImplementedException();
        }
    }

    /**
     * Maps a chart style number to one of three theme style indexes by range. Below 16 gives 1, 16
     * to 23 gives 2, 24 to 31 gives 3, 32 to 39 gives 1 again, and 40 or more gives 3. For
     * example, style 35 gives 1, and negative values fall in the first range.
     */
    private static long mapStyleIndex(int i)
    {
        long index;
        if (i < 16)
        {
            index = 1;
        }
        else if (i < 24)
        {
            index = 2;
        }
        else if (i < 32)
        {
            index = 3;
        }
        else if (i < 40)
        {
            index = 1;
        }
        else
        {
            index = 3;
        }

        return index;
    }

    /**
     * Built with no parent. Width, height and depth are zero, both colors are the default
     * ArgbColor, the backdrop is off and the preset index is 0, instead of the unset markers.
     */
    private static ThreeDEffectiveData createDefault()
    {
        ThreeDEffectiveData defaultData = new ThreeDEffectiveData(null);
        defaultData.contourWidth = 0;
        defaultData.extrusionHeight = 0;
        defaultData.depth = 0;
        defaultData.contourColorHolder.applyTo(ArgbColor.getDefaultColor().copy());
        defaultData.extrusionColorHolder.applyTo(ArgbColor.getDefaultColor().copy());
        defaultData.material = 14;
        defaultData.backdropEnabled = 0;
        defaultData.backdropDepth = 0;
        defaultData.presetIndex = 0;
        return defaultData;
    }

    /**
     * Created once during class initialization and returned by fromFormat in each fallback case.
     * It is shared, so a change made through any caller would reach all of them.
     */
    private static final ThreeDEffectiveData defaultEffect = createDefault();

    /**
     * tmp must be a ThreeDEffectiveData, or the cast throws. Scalars are assigned directly, nested
     * parts take the other instance's values through their own copy methods, and the two colors go
     * through inheritFrom.
     */
    final void copyFrom(CellFormatBase tmp)
    {
        ThreeDEffectiveData tmp2 = (ThreeDEffectiveData)tmp;
        contourWidth = tmp2.contourWidth;
        extrusionHeight = tmp2.extrusionHeight;
        depth = tmp2.depth;

        bevelTop.copyFrom(tmp2.bevelTop);
        bevelBottom.copyFrom(tmp2.bevelBottom);

        contourColorHolder.inheritFrom(tmp2.contourColorHolder);
        extrusionColorHolder.inheritFrom(tmp2.extrusionColorHolder);

        camera.copyFrom(tmp2.camera);
        lightRig.copyFrom(tmp2.lightRig);

        material = tmp2.material;

        backdropEnabled = tmp2.backdropEnabled;
        backdropDepth = tmp2.backdropDepth;
        backdrop.copyFrom(tmp2.backdrop);
        presetIndex = tmp2.presetIndex;
    }

    @Override
    void copyAndRead(CellFormatBase tmp, ThreeDFormat obj)
    {
        // Order matters: copying first supplies the inherited values, and reading second lets the
        // values the format specifies replace them.
        copyFrom(tmp);
        readFrom(obj);
    }

    final void readFrom(ThreeDFormat shapeThreeD)
    {
        // Width, height and depth replace the inherited ones only when ObjectHelper.areEqual finds
        // the format's value unequal to NaN. Otherwise the value set by copyFrom stays.
        if (!ObjectHelper.areEqual(shapeThreeD.getContourWidth(), Double.NaN))
            contourWidth = shapeThreeD.getContourWidth();
        if (!ObjectHelper.areEqual(
            shapeThreeD.getExtrusionHeight(), Double.NaN))
            extrusionHeight = shapeThreeD.getExtrusionHeight();
        if (!ObjectHelper.areEqual(
            shapeThreeD.getDepth(), Double.NaN))
            depth = shapeThreeD.getDepth();

        bevelTop.loadFrom((ShapeBevel)shapeThreeD.getBevelTop());
        bevelBottom.loadFrom(
            (ShapeBevel)shapeThreeD.getBevelBottom());

        contourColorHolder.setColorFormat((ColorFormat)shapeThreeD.getContourColor());
        extrusionColorHolder.setColorFormat((ColorFormat)shapeThreeD.getExtrusionColor());

        camera.updateFrom((Camera)shapeThreeD.getCamera());
        lightRig.applyRig((LightRig)shapeThreeD.getLightRig());

        // material is replaced unless the format holds -1.
        if (shapeThreeD.getMaterial() != -1)
            material = shapeThreeD.getMaterial();

        // Unlike the other values, the backdrop flag is written on every call as 0 or 1 from the
        // scene data, so an inherited value never survives readFrom.
        backdropEnabled = shapeThreeD.getSceneData().hasBackdrop() ? (byte)1 : 0;

        if (!ObjectHelper.areEqual(
            shapeThreeD.getSceneData().getBackdropDepth(), Float.NaN))
            backdropDepth = shapeThreeD.getSceneData().getBackdropDepth();
        backdrop.loadFrom((Backdrop3DScene)shapeThreeD.getSceneData().getBackdrop());
    }

    @Override
    void resolveColors(IBaseSlide slide, ColorKey schemeKey)
    {
        // Each nested part resolves its own colors against the same slide and scheme key.
        bevelTop.resolveColors(slide, schemeKey);
        bevelBottom.resolveColors(slide, schemeKey);

        contourColorHolder.resolve(slide, schemeKey);
        extrusionColorHolder.resolve(slide, schemeKey);

        camera.resolveColors(slide, schemeKey);
        lightRig.resolveColors(slide, schemeKey);

        backdrop.resolveColors(slide, schemeKey);
    }

    @Override
    boolean equalsEffective(ThreeDEffectiveData fe)
    {
        // null never matches, and the same reference always does. Otherwise every value, every
        // nested part and the preset index must match.
        if (fe == null)
            return false;

        if (ObjectHelper.referenceEquals(this, fe))
            return true;

        return contourWidth == fe.contourWidth
            && extrusionHeight == fe.extrusionHeight
            && depth == fe.depth
            && bevelTop.isEqualTo(fe.bevelTop)
            && bevelBottom.isEqualTo(fe.bevelBottom)
            && contourColorHolder.isSameAs(fe.contourColorHolder)
            && extrusionColorHolder.isSameAs(fe.extrusionColorHolder)
            && camera.isEqualTo(fe.camera)
            && lightRig.isSameAs(fe.lightRig)
            && material == fe.material
            && backdropEnabled == fe.backdropEnabled
            && backdropDepth == fe.backdropDepth
            && backdrop.isEqualTo(fe.backdrop)
            && presetIndex == fe.presetIndex;
    }

    static ThreeDEffectiveData createWithParent(ThreeDFormat effectiveSource,
                                                ThreeDEffectiveData copyValuesFrom)
    {
        // When copyValuesFrom is null, the result keeps the unset markers set by the constructor.
        ThreeDEffectiveData data = new ThreeDEffectiveData(effectiveSource);
        if (copyValuesFrom != null)
            data.copyFrom(copyValuesFrom);

        return data;
    }
}
