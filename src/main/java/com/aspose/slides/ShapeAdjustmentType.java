package com.aspose.slides;

/**Represents the adjustment type of a shape.*/
public final class ShapeAdjustmentType extends com.aspose.slides.ms.System.EnumBase
{
	/**The adjustment type of a shape depends on the preset shape type.*/
	public static final int Custom = 0;
	/**
	 * Instances are never created; only the int constants are used.
	 */
	private ShapeAdjustmentType() { }
	/**The adjustment corresponds to the corner size of rounded rectangles.*/
	public static final int CornerSize = 1;
	/**The adjustment corresponds to the top left corner position of snipped
	 * rectangles.*/
	public static final int LeftUpCorner = 2;
	/**The adjustment corresponds to the top right corner position of snipped
	 * rectangles.*/
	public static final int RightUpCorner = 3;
	/**The adjustment corresponds to the top corner positions of snip and round
	 * rectangles.*/
	public static final int UpCorners = 4;
	/**The adjustment corresponds to the bottom corner positions of snip and
	 * round rectangles.*/
	public static final int DownCorners = 5;
	/**The adjustment corresponds to the line thickness.*/
	public static final int Thickness = 6;
	/**The adjustment corresponds to the tail line thickness of arrow shapes.*/
	public static final int ArrowTailThickness = 7;
	/**The adjustment corresponds to the arrowhead length.*/
	public static final int ArrowheadLength = 8;
	/**The adjustment corresponds to the arrowhead width.*/
	public static final int ArrowheadWidth = 9;
	/**The adjustment corresponds to the radius of circular shapes.*/
	public static final int Radius = 10;
	/**The adjustment corresponds to the depth of the 3D effect.*/
	public static final int Depth = 11;
	/**The adjustment corresponds to the shape part offset.*/
	public static final int ShapePartOffset = 12;
	/**The adjustment corresponds to the angle.*/
	public static final int Angle = 13;
	/**The adjustment corresponds to the start angle.*/
	public static final int StartAngle = 14;
	/**The adjustment corresponds to the end angle.*/
	public static final int EndAngle = 15;
	/**The adjustment corresponds to the X coordinate of the first guide of
	 * connection shapes.*/
	public static final int StartPointX = 16;
	/**The adjustment corresponds to the Y coordinate of the first guide of
	 * connection shapes.*/
	public static final int StartPointY = 17;
	/**The adjustment corresponds to the X coordinate of the second guide of
	 * connection shapes.*/
	public static final int ConnectorPoint1X = 18;
	/**The adjustment corresponds to the Y coordinate of the second guide of
	 * connection shapes.*/
	public static final int ConnectorPoint1Y = 19;
	/**The adjustment corresponds to the X coordinate of the third guide of
	 * connection shapes.*/
	public static final int ConnectorPoint2X = 20;
	/**The adjustment corresponds to the Y coordinate of the third guide of
	 * connection shapes.*/
	public static final int ConnectorPoint2Y = 21;
	/**The adjustment corresponds to the X coordinate of the fourth guide of
	 * connection shapes.*/
	public static final int ConnectorBendPositionX = 22;
	/**The adjustment corresponds to the Y coordinate of the fourth guide of
	 * connection shapes.*/
	public static final int ConnectorBendPositionY = 23;
	/**The adjustment corresponds to the Y coordinate of the callout attach point.*/
	public static final int AttachY = 24;
	/**The adjustment corresponds to the X coordinate of the callout attach point.*/
	public static final int AttachX = 25;
	/**The adjustment corresponds to the Y coordinate of the callout height.*/
	public static final int CalloutHeight = 26;
	/**The adjustment corresponds to the X coordinate of the callout width.*/
	public static final int CalloutWidth = 27;
	/**The adjustment corresponds to the ratio between the callout shape part
	 * position and the width of this part.*/
	public static final int CalloutSize = 28;
	/**The adjustment corresponds to the curvature between the callout shape parts.*/
	public static final int Curvature = 29;
	/**The adjustment corresponds to the horizontal line width.*/
	public static final int HorizontalThickness = 30;
	/**The adjustment corresponds to the vertical line width.*/
	public static final int VerticalThickness = 31;
	/**The adjustment corresponds to the vertical shape part size ratio.*/
	public static final int VerticalSize = 32;
	/**The adjustment corresponds to the horizontal shape part size ratio.*/
	public static final int HorizontalSize = 33;
	/**The adjustment corresponds to the top position of the H shape.*/
	public static final int Top = 34;

	static{
            // Registers each constant name with its value for the enum helpers. The names and
            // numbers here must match the fields above exactly, or lookups by name or by value
            // will disagree with the constants.
            com.aspose.slides.ms.System.EnumBase.register(new com.aspose.slides.ms.System.EnumBase.Descriptor(ShapeAdjustmentType.class, Integer.class) {
            {
                // Custom is 0, the default value of an unset int field.
                addConstant("Custom", 0L);
                addConstant("CornerSize", 1L);
                addConstant("LeftUpCorner", 2L);
                addConstant("RightUpCorner", 3L);
                addConstant("UpCorners", 4L);
                addConstant("DownCorners", 5L);
                addConstant("Thickness", 6L);
                addConstant("ArrowTailThickness", 7L);
                addConstant("ArrowheadLength", 8L);
                addConstant("ArrowheadWidth", 9L);
                addConstant("Radius", 10L);
                addConstant("Depth", 11L);
                addConstant("ShapePartOffset", 12L);
                addConstant("Angle", 13L);
                addConstant("StartAngle", 14L);
                addConstant("EndAngle", 15L);
                // StartPointX and StartPointY belong to the first connector guide, ConnectorPoint1
                // to the second, ConnectorPoint2 to the third, and ConnectorBendPosition to the
                // fourth.
                addConstant("StartPointX", 16L);
                addConstant("StartPointY", 17L);
                addConstant("ConnectorPoint1X", 18L);
                addConstant("ConnectorPoint1Y", 19L);
                addConstant("ConnectorPoint2X", 20L);
                addConstant("ConnectorPoint2Y", 21L);
                addConstant("ConnectorBendPositionX", 22L);
                addConstant("ConnectorBendPositionY", 23L);
                // AttachY comes before AttachX here (24 then 25), so code must not assume X
                // precedes Y in this range.
                addConstant("AttachY", 24L);
                addConstant("AttachX", 25L);
                addConstant("CalloutHeight", 26L);
                addConstant("CalloutWidth", 27L);
                addConstant("CalloutSize", 28L);
                addConstant("Curvature", 29L);
                addConstant("HorizontalThickness", 30L);
                addConstant("VerticalThickness", 31L);
                addConstant("VerticalSize", 32L);
                addConstant("HorizontalSize", 33L);
                addConstant("Top", 34L);
            }
        });
    }
}
