/*
 * Snaps path coordinates to a grid whose step grows with the allowance, and passes every
 * coordinate, control points included, through PathTransformer.mapPath. The nearest rounder moves
 * a value to the closest grid line. The hysteresis rounder moves a value up to the next grid line
 * unless it lies within epsilon above the line below it, in which case it moves down.
 */
package com.aspose.slides.internal.geometry2;

import java.awt.Shape;
import java.awt.geom.PathIterator;

public class PathRounder {

  /**
   * Step and tolerance at allowance 0.25; both are multiplied by allowance / 0.25.
   */
  private static final double EPS_EMU_TO_PX_TO_16TH = 0.002;
  private static final double STEP_EMU_TO_PX_TO_16TH = 0.0625;

  public static Shape roundPath(PathIterator iterator, double allowance) {
    return applyRounder(iterator, new HysteresisRounder(allowance));
  }

  public static Shape roundPathNearest(PathIterator iterator, double allowance) {
    return applyRounder(iterator, new NearestRounder(allowance));
  }

  private static Shape applyRounder(PathIterator iterator, Rounder rounder) {
    return PathTransformer.mapPath(iterator, rounder);
  }

  private static class HysteresisRounder implements Rounder {

    private final double step;
    private final double threshold;
    private final double epsilon;

    private HysteresisRounder(double allowance)
    {
      // Example: an allowance of 0.5 gives a scale of 2, so the step is 0.125, epsilon is 0.004
      // and the threshold is 0.121.
      double scale = allowance / 0.25;
      this.step = STEP_EMU_TO_PX_TO_16TH * scale;
      this.epsilon = EPS_EMU_TO_PX_TO_16TH * scale;
      this.threshold = this.step - this.epsilon;
    }

    @Override
    public double roundX(double x) {
      return roundValue(x);
    }

    @Override
    public double roundY(double y) {
      return roundValue(y);
    }

    /**
     * Example with step 0.0625 and epsilon 0.002: 1.001 drops to 1.0, while 1.01 rises to 1.0625;
     * -0.05 rises to 0, while -0.061 drops to -0.0625.
     */
    private double roundValue(double value) {
      double rest = value % step;
      if (value < 0.) {
        if (Math.abs(rest) < threshold)
          value = value - rest; // ceil
        else
          value = value - step - rest; // floor
      }
      else {
        if (rest < epsilon)
          value = value - rest; //floor
        else
          value = value + step - rest; // ceil
      }
      return value;
    }
  }

  private static class NearestRounder implements Rounder {
    private final double step;
    private final double offset;

    NearestRounder(double allowance) {
      double scale = allowance / 0.25;
      this.step = STEP_EMU_TO_PX_TO_16TH * scale;
      this.offset = this.step / 2.;
    }

    @Override
    public double roundX(double x) {
      return roundValue(x);
    }

    @Override
    public double roundY(double y) {
      return roundValue(y);
    }

    /**
     * Half a step is added away from zero, and the remainder then truncates toward zero. Example
     * with step 0.0625: 0.03 gives 0, 0.04 gives 0.0625 and -0.04 gives -0.0625.
     */
    private double roundValue(double value) {
      if (value > 0.)
        value += offset;
      else
        value -= offset;
      return value - value % step;
    }
  }
}
