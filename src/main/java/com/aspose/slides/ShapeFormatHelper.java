/*
 * Builds the top and bottom bevel meshes for a fill from a fixed table of bevel profiles. A static
 * block loads the table once with twelve profiles under type codes 0 to 11. createBevelFormat
 * looks up each side's bevel type, turns its width and height into an ExtrudedMesh with that
 * profile's points and flags, and wraps both meshes in a ColorMap. A bevel type missing from the
 * table is treated like an absent bevel.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;

class ShapeFormatHelper {
  public static final com.aspose.slides.internal.raster.Vector2 MIN_BEVEL_SIZE =
  	new com.aspose.slides.internal.raster.Vector2(1.0f, 1.0f);
  public static final com.aspose.slides.internal.raster.Vector2 DEFAULT_BEVEL_SIZE =
  	new com.aspose.slides.internal.raster.Vector2(8.0f, 8.0f);

  // Bevel profile data keyed by bevel preset type
  private static final Dictionary < Integer, BevelInfo > bevelInfoByType = new Dictionary < Integer, BevelInfo > ();

  static {
    bevelInfoByType.addItem(0, new BevelInfo(com.aspose.slides.internal.raster.BevelProfiles.Angle.getPoints(),
      com.aspose.slides.internal.raster.BevelProfiles.Angle.getFlags()));
    bevelInfoByType.addItem(1, new BevelInfo(com.aspose.slides.internal.raster.BevelProfiles.ArtDeco.getPoints(),
      com.aspose.slides.internal.raster.BevelProfiles.ArtDeco.getFlags()));
    bevelInfoByType.addItem(2, new BevelInfo(com.aspose.slides.internal.raster.BevelProfiles.Circle.getPoints(),
      com.aspose.slides.internal.raster.BevelProfiles.Circle.getFlags()));
    bevelInfoByType.addItem(3, new BevelInfo(com.aspose.slides.internal.raster.BevelProfiles.Convex.getPoints(),
      com.aspose.slides.internal.raster.BevelProfiles.Convex.getFlags()));
    bevelInfoByType.addItem(4, new BevelInfo(com.aspose.slides.internal.raster.BevelProfiles.CoolSlant.getPoints(),
      com.aspose.slides.internal.raster.BevelProfiles.CoolSlant.getFlags()));
    bevelInfoByType.addItem(5, new BevelInfo(com.aspose.slides.internal.raster.BevelProfiles.Cross.getPoints(),
      com.aspose.slides.internal.raster.BevelProfiles.Cross.getFlags()));
    bevelInfoByType.addItem(6, new BevelInfo(com.aspose.slides.internal.raster.BevelProfiles.Divot.getPoints(),
      com.aspose.slides.internal.raster.BevelProfiles.Divot.getFlags()));
    bevelInfoByType.addItem(7, new BevelInfo(com.aspose.slides.internal.raster.BevelProfiles.HardEdge.getPoints(),
      com.aspose.slides.internal.raster.BevelProfiles.HardEdge.getFlags()));
    bevelInfoByType.addItem(8, new BevelInfo(com.aspose.slides.internal.raster.BevelProfiles.RelaxedInset.getPoints(),
      com.aspose.slides.internal.raster.BevelProfiles.RelaxedInset.getFlags()));
    bevelInfoByType.addItem(9, new BevelInfo(com.aspose.slides.internal.raster.BevelProfiles.Riblet.getPoints(),
      com.aspose.slides.internal.raster.BevelProfiles.Riblet.getFlags()));
    bevelInfoByType.addItem(10, new BevelInfo(com.aspose.slides.internal.raster.BevelProfiles.Slope.getPoints(),
      com.aspose.slides.internal.raster.BevelProfiles.Slope.getFlags()));
    bevelInfoByType.addItem(11, new BevelInfo(com.aspose.slides.internal.raster.BevelProfiles.SoftRound.getPoints(),
      com.aspose.slides.internal.raster.BevelProfiles.SoftRound.getFlags()));
  }

  /**
   * Returns null only when neither side yields a mesh; otherwise one side may still be null inside
   * the ColorMap.
   */
  public static com.aspose.slides.internal.raster.ColorMap createBevelFormat(FillParams fill) {
    com.aspose.slides.internal.raster.ExtrudedMesh top = null;
    com.aspose.slides.internal.raster.ExtrudedMesh bottom = null;
    if (fill.getBevelTop() != null) {
      BevelInfo bevelInfo = null;
      // The one-element array serves as the out parameter of tryGetValue, and the found entry is
      // read back from index 0.
      BevelInfo[] tempBevelInfo_0 = new BevelInfo[] {
        bevelInfo
      };
      boolean result =
      	bevelInfoByType.tryGetValue(fill.getBevelTop().getBevelType(), tempBevelInfo_0);
      bevelInfo = tempBevelInfo_0[0];
      if (result) {
        // Top sizes below MIN_BEVEL_SIZE are rounded up and larger ones kept exact: width 0.4
        // becomes 1, width 2.5 stays 2.5.
        float bevelWidth = (float)((fill.getBevelTop().getWidth() < MIN_BEVEL_SIZE.getX()) ?
        	com.aspose.slides.ms.System.MathUtils.ceiling(fill.getBevelTop().getWidth()) : fill.getBevelTop().getWidth());
        double bevelHeight = (fill.getBevelTop().getHeight() < MIN_BEVEL_SIZE.getY()) ?
        	com.aspose.slides.ms.System.MathUtils.ceiling(fill.getBevelTop().getHeight()) : fill.getBevelTop().getHeight();

        top = new com.aspose.slides.internal.raster.ExtrudedMesh(bevelWidth, (float)bevelHeight,
          bevelInfo.getPoints(), bevelInfo.getFlags());
      }
    }
    if (fill.getBevelBottom() != null) {
      BevelInfo bevelInfo = null;
      BevelInfo[] tempBevelInfo_1 = new BevelInfo[] {
        bevelInfo
      };
      boolean result =
      	bevelInfoByType.tryGetValue(fill.getBevelBottom().getBevelType(), tempBevelInfo_1);
      bevelInfo = tempBevelInfo_1[0];
      if (result) {
        // Bottom sizes are always rounded up, so width 2.5 becomes 3 here while the same value on
        // top stays 2.5.
        bottom = new com.aspose.slides.internal.raster.ExtrudedMesh(
          (float)com.aspose.slides.ms.System.MathUtils.ceiling(fill.getBevelBottom().getWidth()),
          	(float)com.aspose.slides.ms.System.MathUtils.ceiling(fill.getBevelBottom().getHeight()), bevelInfo.getPoints(),
        bevelInfo.getFlags());
      }
    }
    return ((top == null) && (bottom == null)) ? null : new com.aspose.slides.internal.raster.ColorMap(
      top, bottom);
  }

  /**
   * Points and flags are set only through the constructor, and the instance holds the arrays it
   * receives.
   */
  private static class BevelInfo {
    private com.aspose.slides.internal.raster.Vector2[] points;

    public final com.aspose.slides.internal.raster.Vector2[] getPoints() {
      return points;
    }

    private void setPoints(com.aspose.slides.internal.raster.Vector2[] value) { points = value; }

    private boolean[] flags;

    public final boolean[] getFlags() {
      return flags;
    }

    private void setFlags(boolean[] value) { flags = value; }

    public BevelInfo(com.aspose.slides.internal.raster.Vector2[] points, boolean[] flags) {
      this.setPoints(points);
      this.setFlags(flags);
    }
  }
}
