/*
 * Keeps a static table of six-float presets keyed by preset id, derives per-shape values from it,
 * and resolves which 3D camera applies to a shape or text frame. computePresetValues copies a
 * preset, overrides its first three values with the given angles and index 3 with a depth, scales
 * index 5 for ids 29 to 37, and can report an all-zero result as null. The extract methods build a
 * Camera3D from the first camera whose type is not -1. They search the shape's own format, its
 * effective data, SmartArt settings and enclosing groups in a fixed order.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.docmodel.SmartArtLayout;
import com.aspose.slides.internal.raster.GeometryUtils;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.SingleValue;
import com.aspose.slides.ms.System.SystemArray;

class ThreeDPresetData {
  /**
   * Filled once by the static block and shared by every caller; extractShapeCameraData also reads
   * the first three values of an entry as a rotation.
   */
  public static final Dictionary<Integer, float[]> presets = new Dictionary<Integer, float[]>();

  public static float[] getPresetValues(int presetId, float[] baseAngles, float depth) {
    // Passes true, so an all-zero result comes back as null.
    return computePresetValues(presetId, baseAngles, depth, true);
  }

  public static float[] computePresetValues(int presetId, float[] baseAngles, float depth, boolean throwIfPresetNotFound) {
    // An id missing from the table gives null whatever the flag says.
    float[] presetValues = presets.containsKey(presetId) ? presets.get_Item(presetId) : null;

    if (presetValues == null) {
      return null;
    }

    // All the writes below go to the array returned by deepClone rather than to the stored table
    // entry.
    float[] result = Operators.cast(SystemArray.fromJava(presetValues).deepClone(), float[].class);
    // When baseAngles is given, it needs at least three elements, and they replace indexes 0 to 2.
    if (baseAngles != null) {
      result[0] = baseAngles[0];
      result[1] = baseAngles[1];
      result[2] = baseAngles[2];
    }

    // Depth replaces index 3 only when the preset already has a non-zero value there and depth is
    // not NaN: preset 47 with depth 30 gets 30, while preset 20 keeps 0.
    if (result[3] != 0 && !SingleValue.isNaN(depth)) {
      result[3] = depth;
    }

    // For preset 30 with a NaN depth, index 3 stays 65 and z is 32.5. Index 5 (0.45) is then
    // multiplied by the cosine of z after GeometryUtils.toRadians.
    if (presetId >= 29 && presetId <= 37) {
      float z = result[3] / 2;
      double angleInRadians = GeometryUtils.toRadians(z);
      float scaleCoeff = (float) MathHelper.cos(angleInRadians);
      result[5] *= scaleCoeff;
    }

    // An absolute value below Float.MIN_VALUE holds only for exact zeros. When the flag is true
    // and indexes 0, 1, 2, 3 and 5 are all zero, null is returned. Index 4 is not checked, so with
    // no baseAngles preset 23 gives null while preset 20 (index 5 is 0.5) does not. With the flag
    // false, the zero array is returned.
    if (throwIfPresetNotFound && MathHelper.abs(result[0]) < Float.MIN_VALUE && MathHelper.abs(result[1]) < Float.MIN_VALUE && MathHelper.abs(result[2]) < Float.MIN_VALUE && MathHelper.abs(result[3]) < Float.MIN_VALUE && MathHelper.abs(result[5]) < Float.MIN_VALUE) {
      return null;
    }

    return result;
  }

  /**
   * A camera type of -1 counts as unset. The format's own camera wins, then its effective camera,
   * and null comes back when both are -1. The rotation, field-of-view angle and type of the camera
   * found are copied into a new Camera3D.
   */
  public static Camera3D extractCameraData(IThreeDFormat threeDFormat) {
    if (threeDFormat.getCamera().getCameraType() != -1) {
      Camera3D cam3D = new Camera3D();
      cam3D.setRotation(threeDFormat.getCamera().getRotation());
      cam3D.setFieldOfViewAngle(threeDFormat.getCamera().getFieldOfViewAngle());
      cam3D.setCameraType(threeDFormat.getCamera().getCameraType());
      return cam3D;
    } else {
      IThreeDFormatEffectiveData data = threeDFormat.getEffective();
      if (data.getCamera().getCameraType() != -1) {
        Camera3D cam3D = new Camera3D();
        cam3D.setRotation(data.getCamera().getRotation());
        cam3D.setFieldOfViewAngle(data.getCamera().getFieldOfViewAngle());
        cam3D.setCameraType(data.getCamera().getCameraType());
        return cam3D;
      }
    }
    return null;
  }

  public static Camera3D extractShapeCameraData(GeometryShape geometryShape) {
    // The group lookups apply only to a grouped shape that has a parent group; any other shape
    // goes straight to its own format at the end.
    if (geometryShape.isGrouped() && geometryShape.getParentGroup() != null) {
      // For a SmartArt shape, the layout camera is used only when the SmartArt's own camera type
      // is -1 and the layout's type is set and differs from the shape's own type.
      if (Operators.is(geometryShape, SmartArtShape.class)) {
        SmartArtShape smartArtShape = Operators.as(geometryShape, SmartArtShape.class);
        SmartArt smartArt = smartArtShape.getNodeInfo().getContainer().getModel().getSmartArt();
        if (smartArt.getThreeDFormat().getCamera().getCameraType() == -1) {
          SmartArtLayout smartArtLayout = smartArt.getDataModel().getDrawing().getLayout();
          if (smartArtLayout.getCamera().getCameraType() != -1 && smartArtLayout.getCamera().getCameraType() != smartArtShape.getThreeDFormat().getCamera().getCameraType()) {
            Camera3D cam3D = new Camera3D();
            cam3D.setFieldOfViewAngle(smartArtLayout.getCamera().getFieldOfView());
            cam3D.setCameraType(smartArtLayout.getCamera().getCameraType());

            // With no layout rotation, the first three values of the preset for the layout's
            // camera type become the rotation, and an unknown type returns null.
            if (smartArtLayout.getCamera().getRotation() == null) {
              float[] smartArtCameraRot = presets.containsKey(smartArtLayout.getCamera().getCameraType()) ? presets.get_Item(smartArtLayout.getCamera().getCameraType()) : null;
              if (smartArtCameraRot == null) {
                return null;
              }

              cam3D.setRotation(new float[3]);
              SystemArray.copy(SystemArray.fromJava(smartArtCameraRot), SystemArray.fromJava(cam3D.getRotation()), 3);
            } else {
              // The rotation is stored in latitude, longitude, revolution order.
              cam3D.setRotation(new float[] {smartArtLayout.getCamera().getRotation().getLatitude(), smartArtLayout.getCamera().getRotation().getLongitude(), smartArtLayout.getCamera().getRotation().getRevolution()});
            }

            return cam3D;
          }
        }

        // Otherwise the shape's own camera is used, then the SmartArt's camera. If neither is set,
        // the code continues to the group search.
        if (smartArtShape.getThreeDFormat().getCamera().getCameraType() != -1) {
          return extractCameraData(smartArtShape.getThreeDFormat());
        } else if (smartArt.getThreeDFormat().getCamera().getCameraType() != -1) {
          return extractCameraData(smartArt.getThreeDFormat());
        }
      }

      // Starting from the nearest parent, the first enclosing group whose camera type is set
      // supplies the camera.
      if (geometryShape.getThreeDFormatInternal().getCameraTypeInternal() == -1) {
        for (IGroupShape group = geometryShape.getParentGroup(); group != null; group = group.getParentGroup()) {
          if (group.getThreeDFormat().getCamera().getCameraType() != -1) {
            return extractCameraData(group.getThreeDFormat());
          }
        }
      }
    }

    // This fallback can still return null through extractCameraData.
    return extractCameraData(geometryShape.getThreeDFormatInternal());
  }

  public static Camera3D extractTextFrameCameraData(TextFrame textFrame) {
    return extractCameraData(textFrame.getFrameFormat().getThreeDFormat());
  }

  static {
    // Ids run from 0 to 61 except 16, which has no entry and so yields null from
    // computePresetValues. Non-zero index 3 values appear only in ids 29 to 37 (65) and 47 to 61
    // (45), so only those ids accept a depth override.
    presets.addItem(0, new float[]{35.4f, 314.7f, 299.8f, 0, 0, 0});
    presets.addItem(1, new float[]{35.4f, 45.3f, 60.2f, 0, 0, 0});
    presets.addItem(2, new float[]{35, 45, 0, 0, 0, 0});
    presets.addItem(3, new float[]{35, 45, 0, 0, 0, 0});
    presets.addItem(4, new float[]{18, 64, 0, 0, 0, 0});
    presets.addItem(5, new float[]{18, 334, 0, 0, 0, 0});
    presets.addItem(6, new float[]{301.3f, 306.5f, 57.6f, 0, 0, 0});
    presets.addItem(7, new float[]{18, 26, 0, 0, 0, 0});
    presets.addItem(8, new float[]{18, 296, 0, 0, 0, 0});
    presets.addItem(9, new float[]{301.3f, 53.5f, 302.4f, 0, 0, 0});
    presets.addItem(10, new float[]{58.7f, 306.5f, 302.4f, 0, 0, 0});
    presets.addItem(11, new float[]{342, 64, 0, 0, 0, 0});
    presets.addItem(12, new float[]{342, 334, 0, 0, 0, 0});
    presets.addItem(13, new float[]{58.7f, 53.5f, 57.6f, 0, 0, 0});
    presets.addItem(14, new float[]{342, 26, 0, 0, 0, 0});
    presets.addItem(15, new float[]{325, 315, 0, 0, 0, 0});
    presets.addItem(17, new float[]{35, 315, 0, 0, 0, 0});
    presets.addItem(18, new float[]{324.6f, 45.3f, 299.8f, 0, 0, 0});
    presets.addItem(19, new float[]{324.6f, 314.7f, 60.2f, 0, 0, 0});
    presets.addItem(20, new float[]{0, 0, 0, 0, 90, 0.5f});
    presets.addItem(21, new float[]{0, 0, 0, 0, 45, 0.5f});
    presets.addItem(22, new float[]{0, 0, 0, 0, 135, 0.5f});
    presets.addItem(23, new float[]{0, 0, 0, 0, 0, 0});
    presets.addItem(24, new float[]{0, 0, 0, 0, 0, 0.5f});
    presets.addItem(25, new float[]{0, 0, 0, 0, 180, 0.5f});
    presets.addItem(26, new float[]{0, 0, 0, 0, 270, 0.5f});
    presets.addItem(27, new float[]{0, 0, 0, 0, 315, 0.5f});
    presets.addItem(28, new float[]{0, 0, 0, 0, 225, 0.5f});
    presets.addItem(29, new float[]{0, 0, 0, 65, 90, 0.3f});
    presets.addItem(30, new float[]{0, 0, 0, 65, 45, 0.45f});
    presets.addItem(31, new float[]{0, 0, 0, 65, 135, 0.45f});
    presets.addItem(32, new float[]{0, 0, 0, 65, 0, 0});
    presets.addItem(33, new float[]{0, 0, 0, 65, 0, 0.3f});
    presets.addItem(34, new float[]{0, 0, 0, 65, 180, 0.45f});
    presets.addItem(35, new float[]{0, 0, 0, 65, 270, 0.3f});
    presets.addItem(36, new float[]{0, 0, 0, 65, 315, 0.45f});
    presets.addItem(37, new float[]{0, 0, 0, 65, 225, 0.45f});
    presets.addItem(38, new float[]{0, 0, 0, 0, 90, 0.3f});
    presets.addItem(39, new float[]{0, 0, 0, 0, 45, 0.3f});
    presets.addItem(40, new float[]{0, 0, 0, 0, 135, 0.3f});
    presets.addItem(41, new float[]{0, 0, 0, 0, 0, 0.3f});
    presets.addItem(42, new float[]{0, 0, 0, 0, 180, 0.3f});
    presets.addItem(43, new float[]{0, 0, 0, 0, 270, 0.3f});
    presets.addItem(44, new float[]{0, 0, 0, 0, 315, 0.3f});
    presets.addItem(45, new float[]{0, 0, 0, 0, 225, 0.3f});
    presets.addItem(46, new float[]{0, 0, 0, 0, 0, 0});
    presets.addItem(47, new float[]{340, 0, 0, 45, 0, 0});
    presets.addItem(48, new float[]{39.3f, 14.3f, 341.1f, 45, 0, 0});
    presets.addItem(49, new float[]{39.3f, 345.7f, 18.9f, 45, 0, 0});
    presets.addItem(50, new float[]{20, 0, 0, 45, 0, 0});
    presets.addItem(51, new float[]{10.4f, 43.9f, 356.4f, 45, 0, 0});
    presets.addItem(52, new float[]{10.4f, 316.1f, 3.6f, 45, 0, 0});
    presets.addItem(53, new float[]{0, 0, 0, 45, 0, 0});
    presets.addItem(54, new float[]{8.1f, 34.5f, 357.1f, 45, 0, 0});
    presets.addItem(55, new float[]{8.1f, 325.5f, 2.9f, 45, 0, 0});
    presets.addItem(56, new float[]{349, 14.3f, 2.6f, 45, 0, 0});
    presets.addItem(57, new float[]{349, 345.7f, 357.4f, 45, 0, 0});
    presets.addItem(58, new float[]{0, 20, 0, 45, 0, 0});
    presets.addItem(59, new float[]{309.6f, 0, 0, 45, 0, 0});
    presets.addItem(60, new float[]{324.8f, 0, 0, 45, 0, 0});
    presets.addItem(61, new float[]{0, 340, 0, 45, 0, 0});
  }
}
