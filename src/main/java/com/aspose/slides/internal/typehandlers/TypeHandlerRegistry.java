/*
 * Keeps a table, shared across the whole process, that maps a type's hash code to the
 * NameValueMapper that converts between names and integer values for that type. The static
 * initializer fills the table when the class is first initialized. For each registered class it
 * creates one mapper and keys it by the hash code of the type object that TypeHelper.typeOf
 * returns for that class. getHandler hashes the RuntimeType it receives and looks the mapper up.
 * invokeIntMember and invokeStringMember both go through getHandler, then call the mapper's
 * getValue with a name or its getName with an integer id.
 */
package com.aspose.slides.internal.typehandlers;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.attributes.AttributeKind;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.typemappers.AnimationCalcModeMapper;
import com.aspose.slides.internal.typemappers.AnimationEffectKindMapper;
import com.aspose.slides.internal.typemappers.AnimationFillMapper;
import com.aspose.slides.internal.typemappers.AnimationRestartMapper;
import com.aspose.slides.internal.typemappers.AnimationTriggerMapper;
import com.aspose.slides.internal.typemappers.AnimationValueKindMapper;
import com.aspose.slides.internal.typemappers.ArrowheadSizeMapper;
import com.aspose.slides.internal.typemappers.ArrowheadStyleMapper;
import com.aspose.slides.internal.typemappers.AttributeKindMapper;
import com.aspose.slides.internal.typemappers.AxisContextMapper;
import com.aspose.slides.internal.typemappers.AxisUtilsMapper;
import com.aspose.slides.internal.typemappers.BarDirectionMapper;
import com.aspose.slides.internal.typemappers.BarGroupingMapper;
import com.aspose.slides.internal.typemappers.BevelKindMapper;
import com.aspose.slides.internal.typemappers.BlackWhiteModeMapper;
import com.aspose.slides.internal.typemappers.BlendModeMapper;
import com.aspose.slides.internal.typemappers.BuildKindMapper;
import com.aspose.slides.internal.typemappers.BulletKindMapper;
import com.aspose.slides.internal.typemappers.CharacterSetMapper;
import com.aspose.slides.internal.typemappers.ChartBuildKindMapper;
import com.aspose.slides.internal.typemappers.ChartKindMapper;
import com.aspose.slides.internal.typemappers.ColorSchemeIndexMapper;
import com.aspose.slides.internal.typemappers.ColorTransformKindMapper;
import com.aspose.slides.internal.typemappers.CompoundLineKindMapper;
import com.aspose.slides.internal.typemappers.ConformanceClassMapper;
import com.aspose.slides.internal.typemappers.ConnectorKindMapper;
import com.aspose.slides.internal.typemappers.CrossesKindMapper;
import com.aspose.slides.internal.typemappers.DashStyleMapper;
import com.aspose.slides.internal.typemappers.DataLabelPositionMapper;
import com.aspose.slides.internal.typemappers.DiagramBuildKindMapper;
import com.aspose.slides.internal.typemappers.DisplayBlanksAsMapper;
import com.aspose.slides.internal.typemappers.DisplayUnitMapper;
import com.aspose.slides.internal.typemappers.EffectContainerKindMapper;
import com.aspose.slides.internal.typemappers.ErrorBarKindMapper;
import com.aspose.slides.internal.typemappers.ErrorValueKindMapper;
import com.aspose.slides.internal.typemappers.FillKindMapper;
import com.aspose.slides.internal.typemappers.FlipModeMapper;
import com.aspose.slides.internal.typemappers.FontAlignmentMapper;
import com.aspose.slides.internal.typemappers.FontCollectionIndexMapper;
import com.aspose.slides.internal.typemappers.FontEntryMapper;
import com.aspose.slides.internal.typemappers.FontFamilyKindMapper;
import com.aspose.slides.internal.typemappers.FontPitchMapper;
import com.aspose.slides.internal.typemappers.GeometryGuideKindMapper;
import com.aspose.slides.internal.typemappers.GradientDirectionMapper;
import com.aspose.slides.internal.typemappers.HandoutLayoutMapper;
import com.aspose.slides.internal.typemappers.HyperlinkActionKindMapper;
import com.aspose.slides.internal.typemappers.ImageCompressionMapper;
import com.aspose.slides.internal.typemappers.IterateKindMapper;
import com.aspose.slides.internal.typemappers.LegendPositionMapper;
import com.aspose.slides.internal.typemappers.LightRigDirectionMapper;
import com.aspose.slides.internal.typemappers.LightRigKindMapper;
import com.aspose.slides.internal.typemappers.LineCapStyleMapper;
import com.aspose.slides.internal.typemappers.LineJoinStyleMapper;
import com.aspose.slides.internal.typemappers.MarkerStyleMapper;
import com.aspose.slides.internal.typemappers.MaterialKindMapper;
import com.aspose.slides.internal.typemappers.MediaKindMapper;
import com.aspose.slides.internal.typemappers.NumberedBulletStyleMapper;
import com.aspose.slides.internal.typemappers.OfPieKindMapper;
import com.aspose.slides.internal.typemappers.OleUpdateKindMapper;
import com.aspose.slides.internal.typemappers.PathCommandKindMapper;
import com.aspose.slides.internal.typemappers.PathFillModeMapper;
import com.aspose.slides.internal.typemappers.PatternStyleMapper;
import com.aspose.slides.internal.typemappers.PenAlignmentMapper;
import com.aspose.slides.internal.typemappers.PhotoAlbumLayoutMapper;
import com.aspose.slides.internal.typemappers.PhotoFrameShapeMapper;
import com.aspose.slides.internal.typemappers.PictureFormatKindMapper;
import com.aspose.slides.internal.typemappers.PlaceholderKindMapper;
import com.aspose.slides.internal.typemappers.PlaceholderSizeMapper;
import com.aspose.slides.internal.typemappers.PresetCameraMapper;
import com.aspose.slides.internal.typemappers.PresetColorMapper;
import com.aspose.slides.internal.typemappers.PresetShadowMapper;
import com.aspose.slides.internal.typemappers.PrintColorModeMapper;
import com.aspose.slides.internal.typemappers.PrintWhatMapper;
import com.aspose.slides.internal.typemappers.RadarStyleMapper;
import com.aspose.slides.internal.typemappers.RangeEntryMapper;
import com.aspose.slides.internal.typemappers.RectangleAlignmentMapper;
import com.aspose.slides.internal.typemappers.ReferenceParserMapper;
import com.aspose.slides.internal.typemappers.RenderContextMapper;
import com.aspose.slides.internal.typemappers.ScatterStyleMapper;
import com.aspose.slides.internal.typemappers.SchemeColorMapper;
import com.aspose.slides.internal.typemappers.ScriptKindMapper;
import com.aspose.slides.internal.typemappers.ShapeKindMapper;
import com.aspose.slides.internal.typemappers.ShapeStateReset;
import com.aspose.slides.internal.typemappers.ShowKindMapper;
import com.aspose.slides.internal.typemappers.SlideLayoutKindMapper;
import com.aspose.slides.internal.typemappers.SlideRenderOptionsMapper;
import com.aspose.slides.internal.typemappers.SlideSizeKindMapper;
import com.aspose.slides.internal.typemappers.SmartArtAlgorithmKindMapper;
import com.aspose.slides.internal.typemappers.SmartArtColorKindMapper;
import com.aspose.slides.internal.typemappers.SmartArtConnectionKindMapper;
import com.aspose.slides.internal.typemappers.SmartArtLayoutKindMapper;
import com.aspose.slides.internal.typemappers.SmartArtNodeKindMapper;
import com.aspose.slides.internal.typemappers.SmartArtRuleKindMapper;
import com.aspose.slides.internal.typemappers.SmartArtStyleKindMapper;
import com.aspose.slides.internal.typemappers.SmartArtVariableKindMapper;
import com.aspose.slides.internal.typemappers.SplitKindMapper;
import com.aspose.slides.internal.typemappers.SplitterBarStateMapper;
import com.aspose.slides.internal.typemappers.StrikethroughKindMapper;
import com.aspose.slides.internal.typemappers.SystemColorMapper;
import com.aspose.slides.internal.typemappers.TabAlignmentMapper;
import com.aspose.slides.internal.typemappers.TablePartStyleMapper;
import com.aspose.slides.internal.typemappers.TableStyleKindMapper;
import com.aspose.slides.internal.typemappers.TextAlignmentMapper;
import com.aspose.slides.internal.typemappers.TextAnchorMapper;
import com.aspose.slides.internal.typemappers.TextAutofitMapper;
import com.aspose.slides.internal.typemappers.TextCapsKindMapper;
import com.aspose.slides.internal.typemappers.TextDirectionMapper;
import com.aspose.slides.internal.typemappers.TextHorizontalOverflowMapper;
import com.aspose.slides.internal.typemappers.TextVerticalOverflowMapper;
import com.aspose.slides.internal.typemappers.TextWrappingMapper;
import com.aspose.slides.internal.typemappers.ThemeEntryMapper;
import com.aspose.slides.internal.typemappers.TickLabelPositionMapper;
import com.aspose.slides.internal.typemappers.TickMarkKindMapper;
import com.aspose.slides.internal.typemappers.TileFlipModeMapper;
import com.aspose.slides.internal.typemappers.TimeNodeKindMapper;
import com.aspose.slides.internal.typemappers.TimeNodeMasterRelationMapper;
import com.aspose.slides.internal.typemappers.TimeNodePresetClassMapper;
import com.aspose.slides.internal.typemappers.TimeNodeSyncKindMapper;
import com.aspose.slides.internal.typemappers.TimeUnitMapper;
import com.aspose.slides.internal.typemappers.TransitionDirectionMapper;
import com.aspose.slides.internal.typemappers.TransitionKindMapper;
import com.aspose.slides.internal.typemappers.TransitionSpeedMapper;
import com.aspose.slides.internal.typemappers.TrendlineKindMapper;
import com.aspose.slides.internal.typemappers.UnderlineStyleMapper;
import com.aspose.slides.internal.typemappers.VerticalAnchorMapper;
import com.aspose.slides.internal.typemappers.VerticalTextKindMapper;
import com.aspose.slides.internal.typemappers.ViewKindMapper;
import com.aspose.slides.internal.types.AnimationCalcMode;
import com.aspose.slides.internal.types.AnimationEffectKind;
import com.aspose.slides.internal.types.AnimationFill;
import com.aspose.slides.internal.types.AnimationRestart;
import com.aspose.slides.internal.types.AnimationTrigger;
import com.aspose.slides.internal.types.AnimationValueKind;
import com.aspose.slides.internal.types.ArrowheadSize;
import com.aspose.slides.internal.types.ArrowheadStyle;
import com.aspose.slides.internal.types.AxisContext;
import com.aspose.slides.internal.types.AxisUtils;
import com.aspose.slides.internal.types.BarDirection;
import com.aspose.slides.internal.types.BarGrouping;
import com.aspose.slides.internal.types.BevelKind;
import com.aspose.slides.internal.types.BlackWhiteMode;
import com.aspose.slides.internal.types.BlendMode;
import com.aspose.slides.internal.types.BuildKind;
import com.aspose.slides.internal.types.BulletKind;
import com.aspose.slides.internal.types.CharacterSet;
import com.aspose.slides.internal.types.ChartBuildKind;
import com.aspose.slides.internal.types.ChartKind;
import com.aspose.slides.internal.types.ColorSchemeIndex;
import com.aspose.slides.internal.types.ColorTransformKind;
import com.aspose.slides.internal.types.CompoundLineKind;
import com.aspose.slides.internal.types.ConformanceClass;
import com.aspose.slides.internal.types.ConnectorKind;
import com.aspose.slides.internal.types.CrossesKind;
import com.aspose.slides.internal.types.DashStyle;
import com.aspose.slides.internal.types.DataLabelPosition;
import com.aspose.slides.internal.types.DiagramBuildKind;
import com.aspose.slides.internal.types.DisplayBlanksAs;
import com.aspose.slides.internal.types.DisplayUnit;
import com.aspose.slides.internal.types.EffectContainerKind;
import com.aspose.slides.internal.types.ErrorBarKind;
import com.aspose.slides.internal.types.ErrorValueKind;
import com.aspose.slides.internal.types.FillKind;
import com.aspose.slides.internal.types.FlipMode;
import com.aspose.slides.internal.types.FontAlignment;
import com.aspose.slides.internal.types.FontCollectionIndex;
import com.aspose.slides.internal.types.FontEntry;
import com.aspose.slides.internal.types.FontFamilyKind;
import com.aspose.slides.internal.types.FontPitch;
import com.aspose.slides.internal.types.GeometryGuideKind;
import com.aspose.slides.internal.types.GradientDirection;
import com.aspose.slides.internal.types.HandoutLayout;
import com.aspose.slides.internal.types.HyperlinkActionKind;
import com.aspose.slides.internal.types.ImageCompression;
import com.aspose.slides.internal.types.IterateKind;
import com.aspose.slides.internal.types.LegendPosition;
import com.aspose.slides.internal.types.LightRigDirection;
import com.aspose.slides.internal.types.LightRigKind;
import com.aspose.slides.internal.types.LineCapStyle;
import com.aspose.slides.internal.types.LineJoinStyle;
import com.aspose.slides.internal.types.MarkerStyle;
import com.aspose.slides.internal.types.MaterialKind;
import com.aspose.slides.internal.types.MediaKind;
import com.aspose.slides.internal.types.NumberedBulletStyle;
import com.aspose.slides.internal.types.OfPieKind;
import com.aspose.slides.internal.types.OleUpdateKind;
import com.aspose.slides.internal.types.PathCommandKind;
import com.aspose.slides.internal.types.PathFillMode;
import com.aspose.slides.internal.types.PatternStyle;
import com.aspose.slides.internal.types.PenAlignment;
import com.aspose.slides.internal.types.PhotoAlbumLayout;
import com.aspose.slides.internal.types.PhotoFrameShape;
import com.aspose.slides.internal.types.PictureFormatKind;
import com.aspose.slides.internal.types.PlaceholderKind;
import com.aspose.slides.internal.types.PlaceholderSize;
import com.aspose.slides.internal.types.PresetCamera;
import com.aspose.slides.internal.types.PresetColor;
import com.aspose.slides.internal.types.PresetShadow;
import com.aspose.slides.internal.types.PrintColorMode;
import com.aspose.slides.internal.types.PrintWhat;
import com.aspose.slides.internal.types.RadarStyle;
import com.aspose.slides.internal.types.RangeEntry;
import com.aspose.slides.internal.types.RectangleAlignment;
import com.aspose.slides.internal.types.ReferenceParser;
import com.aspose.slides.internal.types.RenderContext;
import com.aspose.slides.internal.types.ScatterStyle;
import com.aspose.slides.internal.types.SchemeColor;
import com.aspose.slides.internal.types.ScriptKind;
import com.aspose.slides.internal.types.ShapeKind;
import com.aspose.slides.internal.types.ShapeState;
import com.aspose.slides.internal.types.ShowKind;
import com.aspose.slides.internal.types.SlideLayoutKind;
import com.aspose.slides.internal.types.SlideRenderOptions;
import com.aspose.slides.internal.types.SlideSizeKind;
import com.aspose.slides.internal.types.SmartArtAlgorithmKind;
import com.aspose.slides.internal.types.SmartArtColorKind;
import com.aspose.slides.internal.types.SmartArtConnectionKind;
import com.aspose.slides.internal.types.SmartArtLayoutKind;
import com.aspose.slides.internal.types.SmartArtNodeKind;
import com.aspose.slides.internal.types.SmartArtRuleKind;
import com.aspose.slides.internal.types.SmartArtStyleKind;
import com.aspose.slides.internal.types.SmartArtVariableKind;
import com.aspose.slides.internal.types.SplitKind;
import com.aspose.slides.internal.types.SplitterBarState;
import com.aspose.slides.internal.types.StrikethroughKind;
import com.aspose.slides.internal.types.SystemColor;
import com.aspose.slides.internal.types.TabAlignment;
import com.aspose.slides.internal.types.TablePartStyle;
import com.aspose.slides.internal.types.TableStyleKind;
import com.aspose.slides.internal.types.TextAlignment;
import com.aspose.slides.internal.types.TextAnchor;
import com.aspose.slides.internal.types.TextAutofit;
import com.aspose.slides.internal.types.TextCapsKind;
import com.aspose.slides.internal.types.TextDirection;
import com.aspose.slides.internal.types.TextHorizontalOverflow;
import com.aspose.slides.internal.types.TextVerticalOverflow;
import com.aspose.slides.internal.types.TextWrapping;
import com.aspose.slides.internal.types.ThemeEntry;
import com.aspose.slides.internal.types.TickLabelPosition;
import com.aspose.slides.internal.types.TickMarkKind;
import com.aspose.slides.internal.types.TileFlipMode;
import com.aspose.slides.internal.types.TimeNodeKind;
import com.aspose.slides.internal.types.TimeNodeMasterRelation;
import com.aspose.slides.internal.types.TimeNodePresetClass;
import com.aspose.slides.internal.types.TimeNodeSyncKind;
import com.aspose.slides.internal.types.TimeUnit;
import com.aspose.slides.internal.types.TransitionDirection;
import com.aspose.slides.internal.types.TransitionKind;
import com.aspose.slides.internal.types.TransitionSpeed;
import com.aspose.slides.internal.types.TrendlineKind;
import com.aspose.slides.internal.types.UnderlineStyle;
import com.aspose.slides.internal.types.VerticalAnchor;
import com.aspose.slides.internal.types.VerticalTextKind;
import com.aspose.slides.internal.types.ViewKind;

/**
 * Looks up the name/value mapper registered for a type by the hash code of that type.
 */
public class TypeHandlerRegistry {
    /**
     * Maps type hash code to mapper instance. Only the static block below writes to it, and all
     * three public methods only read from it. Keys are the int results of hashCode, boxed to
     * Integer. The key holds no reference to the type object itself, so a lookup can only compare
     * hash codes. For that reason every registered type needs a hash code that no other registered
     * type shares.
     */
    private static final Dictionary<Integer, NameValueMapper> handlersByTypeHash = new Dictionary<>();

    static {
        // Every registration follows this pattern. typeOf turns the class literal into the
        // library's type object, hashCode reduces it to an int, and a new mapper is stored under
        // that int. Suppose the type object for this class hashed to 42. The entry would be stored
        // under 42, and a later getHandler call with any RuntimeType whose hashCode is 42 would
        // get this ReferenceParserMapper back.
        handlersByTypeHash.addItem(TypeHelper.typeOf(ReferenceParser.class).hashCode(), new ReferenceParserMapper());
        // The order of these addItem calls has no effect on lookups, because each entry is found
        // by its key alone. New registrations can go anywhere in the block, as long as the class's
        // hash code differs from every key already added.
        handlersByTypeHash.addItem(TypeHelper.typeOf(LineCapStyle.class).hashCode(), new LineCapStyleMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(LineJoinStyle.class).hashCode(), new LineJoinStyleMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(DashStyle.class).hashCode(), new DashStyleMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(ArrowheadStyle.class).hashCode(), new ArrowheadStyleMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(ArrowheadSize.class).hashCode(), new ArrowheadSizeMapper());
        // A single mapper instance is created per type and kept for the life of the class. Every
        // caller of getHandler for this type receives the same FillKindMapper object, so any state
        // a mapper holds is shared by all of them.
        handlersByTypeHash.addItem(TypeHelper.typeOf(FillKind.class).hashCode(), new FillKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(GradientDirection.class).hashCode(), new GradientDirectionMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(PatternStyle.class).hashCode(), new PatternStyleMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TextAnchor.class).hashCode(), new TextAnchorMapper());
        // TextAlignment here and FontAlignment on the next line are distinct classes, so they get
        // separate keys and separate mappers. A value looked up through one never consults the
        // other's mapper.
        handlersByTypeHash.addItem(TypeHelper.typeOf(TextAlignment.class).hashCode(), new TextAlignmentMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(FontAlignment.class).hashCode(), new FontAlignmentMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TextAutofit.class).hashCode(), new TextAutofitMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TextDirection.class).hashCode(), new TextDirectionMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TextWrapping.class).hashCode(), new TextWrappingMapper());
        // BulletKind and NumberedBulletStyle are registered separately. Code that needs both
        // conversions must call getHandler once with each type.
        handlersByTypeHash.addItem(TypeHelper.typeOf(BulletKind.class).hashCode(), new BulletKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(NumberedBulletStyle.class).hashCode(), new NumberedBulletStyleMapper());
        // AxisUtils is registered exactly like the enum-style types around it. The registry treats
        // every class the same way: it needs only a type object to hash and a NameValueMapper to
        // store.
        handlersByTypeHash.addItem(TypeHelper.typeOf(AxisUtils.class).hashCode(), new AxisUtilsMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TickMarkKind.class).hashCode(), new TickMarkKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TickLabelPosition.class).hashCode(), new TickLabelPositionMapper());
        // ThemeEntry gets its own mapper here. FontEntry, much further down, has a separate key
        // and mapper, so the two are never confused in lookups.
        handlersByTypeHash.addItem(TypeHelper.typeOf(ThemeEntry.class).hashCode(), new ThemeEntryMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(CrossesKind.class).hashCode(), new CrossesKindMapper());
        // RangeEntry is keyed the same way. The registry places no rule on what kind of class is
        // registered, only that its type object hashes to a key not already present.
        handlersByTypeHash.addItem(TypeHelper.typeOf(RangeEntry.class).hashCode(), new RangeEntryMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(LegendPosition.class).hashCode(), new LegendPositionMapper());
        // The value here is a ShapeStateReset rather than a class ending in Mapper. It still
        // compiles into a Dictionary whose value type is NameValueMapper, so it must be a
        // NameValueMapper. getHandler for ShapeState returns it like any other entry.
        handlersByTypeHash.addItem(TypeHelper.typeOf(ShapeState.class).hashCode(), new ShapeStateReset());
        handlersByTypeHash.addItem(TypeHelper.typeOf(MarkerStyle.class).hashCode(), new MarkerStyleMapper());
        // The chart-related registrations start with ChartKind and run through OfPieKind. Each has
        // a distinct type and its own mapper instance, and none of them shares an instance with
        // another entry.
        handlersByTypeHash.addItem(TypeHelper.typeOf(ChartKind.class).hashCode(), new ChartKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(BarDirection.class).hashCode(), new BarDirectionMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(BarGrouping.class).hashCode(), new BarGroupingMapper());
        // AxisContext is registered separately from AxisUtils above. The two keys come from two
        // different classes, so a caller must pass the exact type it wants converted.
        handlersByTypeHash.addItem(TypeHelper.typeOf(AxisContext.class).hashCode(), new AxisContextMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(ScatterStyle.class).hashCode(), new ScatterStyleMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(RadarStyle.class).hashCode(), new RadarStyleMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(DataLabelPosition.class).hashCode(), new DataLabelPositionMapper());
        // ErrorBarKind and ErrorValueKind are separate entries. Each invoke call converts names
        // and ids only through the one mapper found for the type passed in.
        handlersByTypeHash.addItem(TypeHelper.typeOf(ErrorBarKind.class).hashCode(), new ErrorBarKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(ErrorValueKind.class).hashCode(), new ErrorValueKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TrendlineKind.class).hashCode(), new TrendlineKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(DisplayBlanksAs.class).hashCode(), new DisplayBlanksAsMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(DisplayUnit.class).hashCode(), new DisplayUnitMapper());
        // TimeUnit is keyed by its own class, independent of the TimeNode types registered further
        // down. If this line were removed, lookups for TimeUnit would no longer reach
        // TimeUnitMapper.
        handlersByTypeHash.addItem(TypeHelper.typeOf(TimeUnit.class).hashCode(), new TimeUnitMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(SplitKind.class).hashCode(), new SplitKindMapper());
        // RenderContext is registered here, and SlideRenderOptions is registered further down. The
        // two have different keys even though both are used around rendering.
        handlersByTypeHash.addItem(TypeHelper.typeOf(RenderContext.class).hashCode(), new RenderContextMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(OfPieKind.class).hashCode(), new OfPieKindMapper());
        // ShapeKind and ConnectorKind on the next line are separate entries. A name valid for one
        // mapper need not be known to the other, because each lookup uses only the mapper for the
        // given type.
        handlersByTypeHash.addItem(TypeHelper.typeOf(ShapeKind.class).hashCode(), new ShapeKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(ConnectorKind.class).hashCode(), new ConnectorKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(BlackWhiteMode.class).hashCode(), new BlackWhiteModeMapper());
        // AttributeKind comes from the attributes package rather than the types package used by
        // every other key class here. The key depends only on the hash of its type object, so the
        // package makes no difference to lookup.
        handlersByTypeHash.addItem(TypeHelper.typeOf(AttributeKind.class).hashCode(), new AttributeKindMapper());
        // The 3D-related entries run from PresetCamera through MaterialKind. Each one pairs a type
        // with its own newly created mapper.
        handlersByTypeHash.addItem(TypeHelper.typeOf(PresetCamera.class).hashCode(), new PresetCameraMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(LightRigKind.class).hashCode(), new LightRigKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(LightRigDirection.class).hashCode(), new LightRigDirectionMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(BevelKind.class).hashCode(), new BevelKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(MaterialKind.class).hashCode(), new MaterialKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(BlendMode.class).hashCode(), new BlendModeMapper());
        // SlideRenderOptions is added like the rest. Its key is the hash of its own type object,
        // not that of RenderContext or any other render-related class.
        handlersByTypeHash.addItem(TypeHelper.typeOf(SlideRenderOptions.class).hashCode(), new SlideRenderOptionsMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(PresetShadow.class).hashCode(), new PresetShadowMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(EffectContainerKind.class).hashCode(), new EffectContainerKindMapper());
        // PictureFormatKind and TileFlipMode are independent entries. TileFlipMode is also
        // separate from FlipMode, which is registered much later, so the two flip types never
        // share a mapper.
        handlersByTypeHash.addItem(TypeHelper.typeOf(PictureFormatKind.class).hashCode(), new PictureFormatKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TileFlipMode.class).hashCode(), new TileFlipModeMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(RectangleAlignment.class).hashCode(), new RectangleAlignmentMapper());
        // PathFillMode, PathCommandKind and GeometryGuideKind are registered in a row. Each of the
        // three has its own key, and only the order of declaration groups them here.
        handlersByTypeHash.addItem(TypeHelper.typeOf(PathFillMode.class).hashCode(), new PathFillModeMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(PathCommandKind.class).hashCode(), new PathCommandKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(GeometryGuideKind.class).hashCode(), new GeometryGuideKindMapper());
        // ColorSchemeIndex and SchemeColor are different classes with different keys. A caller
        // converting a SchemeColor name must pass the SchemeColor type; passing ColorSchemeIndex
        // would return the other mapper.
        handlersByTypeHash.addItem(TypeHelper.typeOf(ColorSchemeIndex.class).hashCode(), new ColorSchemeIndexMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(SchemeColor.class).hashCode(), new SchemeColorMapper());
        // PresetColor and SystemColor each get their own mapper. getHandler never falls back from
        // one color type to another, because it does a single dictionary lookup by hash.
        handlersByTypeHash.addItem(TypeHelper.typeOf(PresetColor.class).hashCode(), new PresetColorMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(SystemColor.class).hashCode(), new SystemColorMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(ColorTransformKind.class).hashCode(), new ColorTransformKindMapper());
        // FontCollectionIndex is registered separately from FontEntry, FontPitch and
        // FontFamilyKind further down. Every font-related conversion goes through the mapper keyed
        // for its exact type.
        handlersByTypeHash.addItem(TypeHelper.typeOf(FontCollectionIndex.class).hashCode(), new FontCollectionIndexMapper());
        // PlaceholderKind and PlaceholderSize are two entries. Each holds its own conversion
        // between names and integer values.
        handlersByTypeHash.addItem(TypeHelper.typeOf(PlaceholderKind.class).hashCode(), new PlaceholderKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(PlaceholderSize.class).hashCode(), new PlaceholderSizeMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(SlideLayoutKind.class).hashCode(), new SlideLayoutKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(SlideSizeKind.class).hashCode(), new SlideSizeKindMapper());
        // The slide transition types, TransitionKind, TransitionSpeed and TransitionDirection,
        // each get a separate key and mapper instance.
        handlersByTypeHash.addItem(TypeHelper.typeOf(TransitionKind.class).hashCode(), new TransitionKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TransitionSpeed.class).hashCode(), new TransitionSpeedMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TransitionDirection.class).hashCode(), new TransitionDirectionMapper());
        // The animation entries run from AnimationEffectKind through AnimationValueKind. Each
        // class is hashed independently, so adding or removing one leaves the other lookups
        // unchanged.
        handlersByTypeHash.addItem(TypeHelper.typeOf(AnimationEffectKind.class).hashCode(), new AnimationEffectKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(AnimationTrigger.class).hashCode(), new AnimationTriggerMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(AnimationRestart.class).hashCode(), new AnimationRestartMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(AnimationFill.class).hashCode(), new AnimationFillMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(AnimationCalcMode.class).hashCode(), new AnimationCalcModeMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(AnimationValueKind.class).hashCode(), new AnimationValueKindMapper());
        // The four TimeNode types are registered one after another. A lookup for any of them
        // depends only on the hash of that class's type object, not on its neighbours here.
        handlersByTypeHash.addItem(TypeHelper.typeOf(TimeNodeKind.class).hashCode(), new TimeNodeKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TimeNodeSyncKind.class).hashCode(), new TimeNodeSyncKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TimeNodePresetClass.class).hashCode(), new TimeNodePresetClassMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TimeNodeMasterRelation.class).hashCode(), new TimeNodeMasterRelationMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(IterateKind.class).hashCode(), new IterateKindMapper());
        // BuildKind, ChartBuildKind and DiagramBuildKind are three distinct keys. Converting a
        // build value requires the specific build type to be passed to getHandler or to the invoke
        // methods.
        handlersByTypeHash.addItem(TypeHelper.typeOf(BuildKind.class).hashCode(), new BuildKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(ChartBuildKind.class).hashCode(), new ChartBuildKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(DiagramBuildKind.class).hashCode(), new DiagramBuildKindMapper());
        // MediaKind and OleUpdateKind are independent entries. Each one is created once during
        // class initialization and reused afterwards.
        handlersByTypeHash.addItem(TypeHelper.typeOf(MediaKind.class).hashCode(), new MediaKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(OleUpdateKind.class).hashCode(), new OleUpdateKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(HyperlinkActionKind.class).hashCode(), new HyperlinkActionKindMapper());
        // ConformanceClass is registered like every other type. Calling invokeStringMember with it
        // returns whatever its mapper's getName yields for the given id.
        handlersByTypeHash.addItem(TypeHelper.typeOf(ConformanceClass.class).hashCode(), new ConformanceClassMapper());
        // TableStyleKind and TablePartStyle have separate mappers. Table style conversions need
        // the exact one of these two types.
        handlersByTypeHash.addItem(TypeHelper.typeOf(TableStyleKind.class).hashCode(), new TableStyleKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TablePartStyle.class).hashCode(), new TablePartStyleMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(VerticalAnchor.class).hashCode(), new VerticalAnchorMapper());
        // The text run formatting types, UnderlineStyle, StrikethroughKind and TextCapsKind, each
        // have their own entry. None of them shares a key with the text alignment or anchor types
        // registered earlier.
        handlersByTypeHash.addItem(TypeHelper.typeOf(UnderlineStyle.class).hashCode(), new UnderlineStyleMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(StrikethroughKind.class).hashCode(), new StrikethroughKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TextCapsKind.class).hashCode(), new TextCapsKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TabAlignment.class).hashCode(), new TabAlignmentMapper());
        // FontPitch, FontFamilyKind and CharacterSet follow one after another. Each is a separate
        // key, so a missing registration for one does not affect lookups for the others.
        handlersByTypeHash.addItem(TypeHelper.typeOf(FontPitch.class).hashCode(), new FontPitchMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(FontFamilyKind.class).hashCode(), new FontFamilyKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(CharacterSet.class).hashCode(), new CharacterSetMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(ScriptKind.class).hashCode(), new ScriptKindMapper());
        // VerticalTextKind is separate from VerticalAnchor, which was registered a few entries
        // earlier. Their mappers are different instances keyed by different type hashes.
        handlersByTypeHash.addItem(TypeHelper.typeOf(VerticalTextKind.class).hashCode(), new VerticalTextKindMapper());
        // TextHorizontalOverflow and TextVerticalOverflow are registered as two entries. Each one
        // holds its own name/value conversion.
        handlersByTypeHash.addItem(TypeHelper.typeOf(TextHorizontalOverflow.class).hashCode(), new TextHorizontalOverflowMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(TextVerticalOverflow.class).hashCode(), new TextVerticalOverflowMapper());
        // FlipMode is keyed separately from TileFlipMode above. Passing one type where the other
        // is meant would reach the wrong mapper, or no mapper at all if its hash were not
        // registered.
        handlersByTypeHash.addItem(TypeHelper.typeOf(FlipMode.class).hashCode(), new FlipModeMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(CompoundLineKind.class).hashCode(), new CompoundLineKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(PenAlignment.class).hashCode(), new PenAlignmentMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(ImageCompression.class).hashCode(), new ImageCompressionMapper());
        // The view and print related types are registered next, from ViewKind through ShowKind.
        // Each is paired with its own newly created mapper.
        handlersByTypeHash.addItem(TypeHelper.typeOf(ViewKind.class).hashCode(), new ViewKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(SplitterBarState.class).hashCode(), new SplitterBarStateMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(PrintWhat.class).hashCode(), new PrintWhatMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(PrintColorMode.class).hashCode(), new PrintColorModeMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(HandoutLayout.class).hashCode(), new HandoutLayoutMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(ShowKind.class).hashCode(), new ShowKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(PhotoAlbumLayout.class).hashCode(), new PhotoAlbumLayoutMapper());
        // FontEntry is registered here, after PhotoAlbumLayout. Because the order is irrelevant to
        // lookup, its position among unrelated entries has no effect.
        handlersByTypeHash.addItem(TypeHelper.typeOf(FontEntry.class).hashCode(), new FontEntryMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(PhotoFrameShape.class).hashCode(), new PhotoFrameShapeMapper());
        // The SmartArt entries close the table, from SmartArtLayoutKind through
        // SmartArtVariableKind. Each of the eight is a distinct class with its own mapper.
        handlersByTypeHash.addItem(TypeHelper.typeOf(SmartArtLayoutKind.class).hashCode(), new SmartArtLayoutKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(SmartArtColorKind.class).hashCode(), new SmartArtColorKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(SmartArtStyleKind.class).hashCode(), new SmartArtStyleKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(SmartArtNodeKind.class).hashCode(), new SmartArtNodeKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(SmartArtConnectionKind.class).hashCode(), new SmartArtConnectionKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(SmartArtAlgorithmKind.class).hashCode(), new SmartArtAlgorithmKindMapper());
        handlersByTypeHash.addItem(TypeHelper.typeOf(SmartArtRuleKind.class).hashCode(), new SmartArtRuleKindMapper());
        // Last registration. The block adds 127 entries in total, one per line. No shown code
        // writes to the table after class initialization, and class initialization finishes before
        // any static method here can run.
        handlersByTypeHash.addItem(TypeHelper.typeOf(SmartArtVariableKind.class).hashCode(), new SmartArtVariableKindMapper());
    }

    /**
     * Hashes the given type and returns the mapper stored under that hash. A null type throws
     * NullPointerException when hashCode is called. For an unregistered type, the result is
     * whatever Dictionary.get_Item does with a missing key. The match is by hash alone: a
     * different type object with the same hash code as a registered class gets that class's
     * mapper.
     */
    public static NameValueMapper getHandler(com.aspose.slides.ms.System.RuntimeType type) {
        // The lookup succeeds only when type.hashCode() equals a key computed in the static block.
        // The RuntimeType passed in must therefore hash exactly as the type object that
        // TypeHelper.typeOf produced for the matching class.
        return handlersByTypeHash.get_Item(type.hashCode());
    }

    /**
     * Turns a member name into its integer value for the given type. It delegates to the type's
     * mapper. For example, invokeIntMember(typeOf(DashStyle.class), name) finds DashStyleMapper by
     * its hash and returns DashStyleMapper.getValue(name). How unknown names are handled is up to
     * the mapper.
     */
    public static int invokeIntMember(com.aspose.slides.ms.System.RuntimeType type, String name) {
        // The result of getHandler is used directly, with no null check. A type that getHandler
        // cannot resolve to a mapper makes this call fail instead of returning a default value.
        return getHandler(type).getValue(name);
    }

    /**
     * The reverse of invokeIntMember: it turns an integer id into the member name for the given
     * type. It finds the mapper through getHandler and returns that mapper's getName(id).
     */
    public static String invokeStringMember(com.aspose.slides.ms.System.RuntimeType type, int id) {
        // Dereferences the mapper just as invokeIntMember does, so the type must be one registered
        // above. What happens for an id the mapper does not know depends on that mapper's getName.
        return getHandler(type).getName(id);
    }
}
