package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.diagnostics.ExceptionHandler;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.Rectangle;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.globalization.NumberFormatInfo;
import com.aspose.slides.internal.runtime.StructBase;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.Convert;
import com.aspose.slides.ms.System.DateTimeValue;
import com.aspose.slides.ms.System.DecimalValue;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Int32Helper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.SystemMath;

import java.util.Iterator;

// Computes axis ranges, tick lists and category axis units used when laying out a chart.
class AxisScaleCalculator extends StructBase {
   public AxisScaleCalculator() {
   }

   /**
    * Turns the chart's plot-area fractions into a rectangle in the context's coordinates, written
    * to plotRect[0], then pulls it back inside the context. Example: context left 10 and width 200
    * with plot x 0.1 and width 0.5 give x = 10 + 20 = 30 and width 100. Only the first slot of
    * plotRect is read or written, and the context's clipped flag is set when the rectangle had to
    * be shifted back.
    */
   static void clampPlotArea(ChartContext2 context, Rectangle[] plotRect) {
      int extentWidth = TypeHelper.castToInt(Float.valueOf(context.getWidth()), 13);
      int extentHeight = TypeHelper.castToInt(Float.valueOf(context.getHeight()), 13);
      IChartPlotArea plotArea = context.getChart().getPlotArea();
      // Each fraction is multiplied by the context extent already converted to int, and left and
      // top are converted separately, so every coordinate is a whole number before any clamping.
      plotRect[0].setX(TypeHelper.castToInt(Float.valueOf(context.getLeft()), 13) + TypeHelper.castToInt(Float.valueOf(extentWidth * plotArea.getX()), 13));
      plotRect[0].setY(TypeHelper.castToInt(Float.valueOf(context.getTop()), 13) + TypeHelper.castToInt(Float.valueOf(extentHeight * plotArea.getY()), 13));
      plotRect[0].setWidth(TypeHelper.castToInt(Float.valueOf(extentWidth * plotArea.getWidth()), 13));
      plotRect[0].setHeight(TypeHelper.castToInt(Float.valueOf(extentHeight * plotArea.getHeight()), 13));
      // A rectangle starting above the context top gains the overshoot in height while y snaps to
      // the top; for example y -5 and height 100 with top 0 become y 0 and height 105. The left
      // edge is handled the same way just below.
      if (plotRect[0].getY() < context.getTop()) {
         plotRect[0].setHeight(plotRect[0].getHeight() + (int)(context.getTop() - plotRect[0].getY()));
         plotRect[0].setY(TypeHelper.castToInt(Float.valueOf(context.getTop()), 13));
      }
      if (plotRect[0].getX() < context.getLeft()) {
         plotRect[0].setWidth(plotRect[0].getWidth() + (int)(context.getLeft() - plotRect[0].getX()));
         plotRect[0].setX(TypeHelper.castToInt(Float.valueOf(context.getLeft()), 13));
      }
      // Overflow past the right or bottom edge is handled by moving the rectangle back with its
      // size kept; only this case marks the plot area as clipped.
      if (plotRect[0].getWidth() + plotRect[0].getX() > context.getLeft() + extentWidth) {
         plotRect[0].setX(TypeHelper.castToInt(Float.valueOf(context.getLeft()), 13) + extentWidth - plotRect[0].getWidth());
         context.setPlotAreaClipped(true);
      }
      if (plotRect[0].getHeight() + plotRect[0].getY() > context.getTop() + extentHeight) {
         plotRect[0].setY(TypeHelper.castToInt(Float.valueOf(context.getTop()), 13) + extentHeight - plotRect[0].getHeight());
         context.setPlotAreaClipped(true);
      }
      // A rectangle that is still too wide after the shift, as when its width exceeds the context
      // width, is cut so its right edge meets the context's right edge; the bottom is cut the same
      // way below.
      if (plotRect[0].getRight() > context.getLeft() + context.getWidth()) {
         plotRect[0].setWidth(TypeHelper.castToInt(Float.valueOf(context.getLeft()), 13) + TypeHelper.castToInt(Float.valueOf(context.getWidth()), 13) - plotRect[0].getX());
      }
      if (plotRect[0].getBottom() > context.getTop() + context.getHeight()) {
         plotRect[0].setHeight(TypeHelper.castToInt(Float.valueOf(context.getTop()), 13) + TypeHelper.castToInt(Float.valueOf(context.getHeight()), 13) - plotRect[0].getY());
      }
   }

   /**
    * When the chart has a title, measures it and places it centred horizontally, 8 units below the
    * context top. It reads and rewrites plotRect[0], so that slot must already hold the plot
    * rectangle, for example as left by clampPlotArea.
    */
   static void layoutTitle(ChartContext2 context, Rectangle[] plotRect) {
      if (context.getChart().hasTitle()) {
         // The title may take up to 83% of the plot width and half of the plot height.
         SizeF titleMaxSize = new SizeF(plotRect[0].getWidth() * 0.83F, plotRect[0].getHeight() * 0.5F);
         Size titleSize = context.getTitleLayout().measure(titleMaxSize.copy()).copy();
         // Example: context left 0 and width 400 with a title 120 wide give x = (400 - 120) / 2 =
         // 140; integer division drops the half unit when the difference is odd.
         context.getTitleLayout().layout.bounds = new Rectangle(TypeHelper.castToInt(Float.valueOf(context.getLeft()), 13) + (TypeHelper.castToInt(Float.valueOf(context.getWidth()), 13) - titleSize.getWidth()) / 2, TypeHelper.castToInt(Float.valueOf(context.getTop()), 13) + 8, titleSize.getWidth(), titleSize.getHeight());
         // A title that does not overlay the plot pushes the plot down and shortens it by the
         // title height plus a gap of 6, so the plot's bottom edge stays where it was.
         if (!context.getChart().getChartTitle().getOverlay()) {
            plotRect[0].setY(plotRect[0].getY() + (titleSize.getHeight() + 6));
            plotRect[0].setHeight(plotRect[0].getHeight() - (titleSize.getHeight() + 6));
         }
      }

   }

   /**
    * Maps the axis crossing value to a coordinate on a segment that starts at origin and runs
    * extent units. The value is first clamped into [scaleMin, scaleMax] and written back with
    * setCrossValue, converted through fromLogScale on logarithmic axes, so later readers see the
    * clamped crossing. Returns 0 when the formatter has no axis.
    */
   static float valueToPosition(int origin, int extent, boolean inverted, AxisFormatter yAxis) {
      if (yAxis.getAxis() == null) {
         return 0.0F;
      }
      // The inverted flag and the axis's reversed plot order together decide which end holds the
      // scale minimum: exactly one of them set puts the minimum at origin, both or neither put the
      // maximum there.
      boolean lowestValueAtOrigin;
      if (inverted) {
         lowestValueAtOrigin = !yAxis.getAxis().isPlotOrderReversed();
      } else {
         lowestValueAtOrigin = yAxis.getAxis().isPlotOrderReversed();
      }

      double value = yAxis.getCrossValue();
      double maxValue = yAxis.getScaleMax();
      double minValue = yAxis.getScaleMin();
      // A cross type of 1 ignores the stored cross value and pins the crossing to the scale
      // maximum.
      if (yAxis.getAxis().getCrossType() == 1) {
         value = maxValue;
      }

      if (value > maxValue) {
         value = maxValue;
      }

      if (value < minValue) {
         value = minValue;
      }

      yAxis.setCrossValue(yAxis.getAxis().isLogarithmic() ? (float)yAxis.fromLogScale(value) : (float)value);
      float position;
      // Example: origin 100, extent 200, scale 0 to 10 and value 2.5 give 100 + 7.5 / 10 * 200 =
      // 250 with the maximum at origin, or 100 + 2.5 / 10 * 200 = 150 with the minimum there.
      if (!lowestValueAtOrigin) {
         position = (float)(origin + (maxValue - value) / (maxValue - minValue) * extent);
      } else {
         position = (float)(origin + (value - minValue) / (maxValue - minValue) * extent);
      }

      return position;
   }

   /**
    * Finds the data range of all series on one axis: the series are grouped by groupSeriesByType,
    * each group's range comes from computeSeriesRange, and the results are merged by keeping the
    * lowest minimum and highest maximum. Results go to the first slot of yAxisMin and yAxisMax.
    * The list must not be empty, because the grouping reads its first series before the null-axis
    * check can return.
    */
   static void computeAxisRange(List<ChartSeriesLayout> yAxisLst, double[] yAxisMin, double[] yAxisMax, AxisFormatter y1Axis) {
      List<List<ChartSeriesLayout>> groups = groupSeriesByType(yAxisLst);
      // Both outputs start at 0, so a formatter without an axis gets the range [0, 0].
      yAxisMin[0] = 0.0;
      yAxisMax[0] = 0.0;
      if (y1Axis.getAxis() == null) {
         return;
      }
      // index of the first group that actually produced values
      int isFirstGroup = 0;

      for(int i = 0; i < groups.size(); ++i) {
         double[] gpMin = new double[]{0.0};
         double[] gpMax = new double[]{0.0};
         boolean hasValues = computeSeriesRange(groups.get_Item(i), gpMin, gpMax, y1Axis);
         // Groups without values are skipped only while they come first; after the first group
         // with values, a later empty group is still merged with whatever range it returned,
         // normally [0, 0], and can pull the range toward zero.
         if (i == isFirstGroup && !hasValues) {
            ++isFirstGroup;
         } else if (i == isFirstGroup) {
            yAxisMin[0] = gpMin[0];
            yAxisMax[0] = gpMax[0];
         } else {
            if (gpMin[0] < yAxisMin[0]) {
               yAxisMin[0] = gpMin[0];
            }

            if (gpMax[0] > yAxisMax[0]) {
               yAxisMax[0] = gpMax[0];
            }
         }
      }

      // When no group had values and exactly one bound is fixed, the range becomes [0, 1] and the
      // fixed bound on the formatter is overwritten with 0 or 1 to match.
      if (isFirstGroup == groups.size() && y1Axis.getAxis().isAutomaticMinValue() != y1Axis.getAxis().isAutomaticMaxValue()) {
         yAxisMin[0] = 0.0;
         yAxisMax[0] = 1.0;
         if (!y1Axis.getAxis().isAutomaticMinValue()) {
            y1Axis.setMinValue(0.0);
         }

         if (!y1Axis.getAxis().isAutomaticMaxValue()) {
            y1Axis.setMaxValue(1.0);
         }
      } else {
         // Otherwise a fixed minimum or maximum replaces the computed value, taken from the
         // formatter's scale limits.
         if (!y1Axis.getAxis().isAutomaticMinValue()) {
            yAxisMin[0] = y1Axis.getScaleMin();
         }

         if (!y1Axis.getAxis().isAutomaticMaxValue()) {
            yAxisMax[0] = y1Axis.getScaleMax();
         }
      }
   }

   // Splits the series into up to three groups: the first series' type, the next remaining type, and the rest.
   private static List<List<ChartSeriesLayout>> groupSeriesByType(List<ChartSeriesLayout> yAxisLst) {
      // The first series' type is the base; membership in each group is decided by matchesType,
      // and input order is kept inside each group. barSeriesLst collects the series matching the
      // base and lineSeriesLst the rest, whatever their actual chart kinds.
      ChartSeriesLayout layBase = yAxisLst.get_Item(0);
      List<List<ChartSeriesLayout>> groups = new List<>();
      List<ChartSeriesLayout> lineSeriesLst = new List<>();
      List<ChartSeriesLayout> barSeriesLst = new List<>();
      Iterator<ChartSeriesLayout> iterator = yAxisLst.iterator();
      try {
         while(iterator.hasNext()) {
            ChartSeriesLayout la = iterator.next();
            if (la.matchesType(new int[]{layBase.getSeries().getType()})) {
               barSeriesLst.addItem(la);
               continue;
            }
            lineSeriesLst.addItem(la);
         }
      } finally {
         // The iterator is disposed when it is disposable, also when the loop throws.
         if (TypeHelper.canCastTo(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }
      }

      // Empty lists are never added, so the result holds at most three non-empty groups, the base
      // group first.
      if (barSeriesLst.size() > 0) {
         groups.addItem(barSeriesLst);
      }

      List<ChartSeriesLayout> secondSeriesLst = new List<>();
      if (lineSeriesLst.size() > 0) {
         ChartSeriesLayout secondBase = lineSeriesLst.get_Item(0);
         // A copy is iterated because lineSeriesLst is cleared and refilled with the series that
         // still do not match; those form the third group.
         List<ChartSeriesLayout> tempLst = new List<>(lineSeriesLst);
         lineSeriesLst.clear();
         Iterator<ChartSeriesLayout> tempIterator = tempLst.iterator();
         try {
            while(tempIterator.hasNext()) {
               ChartSeriesLayout la = tempIterator.next();
               if (la.matchesType(new int[]{secondBase.getSeries().getType()})) {
                  secondSeriesLst.addItem(la);
                  continue;
               }
               lineSeriesLst.addItem(la);
            }
         } finally {
            if (TypeHelper.canCastTo(tempIterator, IDisposable.class)) {
               ((IDisposable)tempIterator).dispose();
            }
         }
      }

      if (secondSeriesLst.size() > 0) {
         groups.addItem(secondSeriesLst);
      }

      if (lineSeriesLst.size() > 0) {
         groups.addItem(lineSeriesLst);
      }

      return groups;
   }

   /**
    * Computes one group's value range into the first slots of yAxisMin and yAxisMax and returns
    * whether a value was found, which is always true for percent-stacked groups. The first series'
    * type picks the method: stacked types sum values across series per point index,
    * percent-stacked types turn per-index sums into whole percentages of the absolute total, and
    * other types take the plain minimum and maximum. A second pass widens the range for visible
    * error bars of every series.
    */
   private static boolean computeSeriesRange(List<ChartSeriesLayout> yAxisLst, double[] yAxisMin, double[] yAxisMax, AxisFormatter y1Axis) {
      boolean yAxisMinSet = false;
      yAxisMin[0] = 0.0;
      yAxisMax[0] = 0.0;
      ChartSeriesLayout layBase = yAxisLst.get_Item(0);
      // Y error bars are used for axes of kind 2 or 3 on charts that are not bar charts; all other
      // cases read X error bars.
      boolean isYEbf = !ChartTypeCharacterizer.isChartTypeBar(y1Axis.getContext().getChart().getType()) && (y1Axis.getAxisKind() == 2 || y1Axis.getAxisKind() == 3);
      if (ChartTypeCharacterizer.isStacked(layBase.getSeries().getType())) {
         // Cumulative stacking tracks the running total after each series at a point index, so
         // every intermediate level counts. Example: values 3, -5, 4 give totals 3, -2, 2 and the
         // range [-2, 3]. Empty and null points are skipped and leave the total unchanged.
         if (ChartTypeCharacterizer.isStackedCumulative(layBase.getSeries().getType())) {
            int maxPoints = ChartContext2.getMaxPointCount(yAxisLst);
            boolean firstValue = true;

            for(int i = 0; i < maxPoints; ++i) {
               double prev = 0.0;

               for(int j = 0; j < yAxisLst.size(); ++j) {
                  ChartSeriesLayout la = yAxisLst.get_Item(j);
                  // The inner loop stops at the first series whose type is not stacked, so only
                  // the leading run of stacked series is summed.
                  if (!ChartTypeCharacterizer.isStacked(la.getSeries().getType())) {
                     break;
                  }

                  DataPoint dataPoint = (DataPoint)la.getDataPoints().get_Item(i);
                  if (dataPoint != null && !dataPoint.isEmpty()) {
                     prev += dataPoint.getValue();
                     if (firstValue) {
                        firstValue = false;
                        yAxisMinSet = true;
                        yAxisMin[0] = prev;
                        yAxisMax[0] = prev;
                     } else {
                        if (prev < yAxisMin[0]) {
                           yAxisMin[0] = prev;
                        }

                        if (prev > yAxisMax[0]) {
                           yAxisMax[0] = prev;
                        }
                     }
                  }
               }
            }
         } else {
            // Plain stacking sums positive and negative values apart, so the stack's top is the
            // sum of its positive parts and its bottom the sum of its negative parts. Example: 3,
            // -5, 4 at one index give maxTmp 7 and minTmp -5.
            int signPattern = getSignPattern(yAxisLst);
            int maxPoints = ChartContext2.getMaxPointCount(yAxisLst);
            boolean first = true;

            for(int ptIndex = 0; ptIndex < maxPoints; ++ptIndex) {
               double maxTmp = 0.0;
               double minTmp = 0.0;
               boolean hasPositive = false;
               boolean hasNegative = false;
               boolean firstItem = true;

               for(int i = 0; i < yAxisLst.size(); ++i) {
                  ChartSeriesLayout la = yAxisLst.get_Item(i);
                  if (!ChartTypeCharacterizer.isStacked(la.getSeries().getType())) {
                     break;
                  }

                  DataPoint dataPoint = (DataPoint)la.getDataPoints().get_Item(ptIndex);
                  if (dataPoint != null && !dataPoint.isEmpty()) {
                     IErrorBarsFormat ebf = isYEbf ? la.getSeries().getErrorBarsYFormat() : la.getSeries().getErrorBarsXFormat();
                     double valTmp = dataPoint.getValue();
                     // The very first value seeds one bound from the sign pattern: all-positive
                     // data seed the minimum and all-negative data the maximum, so the axis need
                     // not reach zero; mixed data seed neither and the range keeps 0 inside it.
                     if (first) {
                        first = false;
                        firstItem = false;
                        yAxisMinSet = true;
                        if (signPattern == 1) {
                           yAxisMin[0] = valTmp;
                        } else if (signPattern == 2) {
                           yAxisMax[0] = valTmp;
                        }
                     } else if (firstItem) {
                        firstItem = false;
                        if (signPattern == 1 && valTmp < yAxisMin[0]) {
                           yAxisMin[0] = valTmp;
                        } else if (signPattern == 2 && valTmp > yAxisMax[0]) {
                           yAxisMax[0] = valTmp;
                        }
                     }

                     if (valTmp < 0.0) {
                        hasNegative = true;
                        minTmp += valTmp;
                     }

                     if (valTmp > 0.0) {
                        hasPositive = true;
                        maxTmp += valTmp;
                     }

                     // Error bars are applied around each single value, not around the running sum
                     // of the stack.
                     extendRangeForErrorBars(yAxisMin, yAxisMax, ebf, isYEbf, valTmp, la, ptIndex);
                  }
               }

               // The hasNegative and hasPositive flags stop a zero sum from replacing a bound that
               // the sign pattern seeded.
               if (hasNegative && minTmp < yAxisMin[0]) {
                  yAxisMin[0] = minTmp;
               }

               if (hasPositive && maxTmp > yAxisMax[0]) {
                  yAxisMax[0] = maxTmp;
               }
            }
         }
      } else if (ChartTypeCharacterizer.isPercentStacked(layBase.getSeries().getType())) {
         // Percent-stacked groups always report having values, even when every sum was zero.
         yAxisMinSet = true;
         // Running totals per index are expressed as percentages of the sum of absolute values,
         // keeping the lowest and highest level of the run. Example: 30, -10, 20 give absSum 60
         // and totals 30, 20, 40, so the highest level 40 is 66.7% before the conversion to int
         // and the lowest stays 0.
         if (ChartTypeCharacterizer.isPercentStackedCumulative(layBase.getSeries().getType())) {
            int maxPoints = ChartContext2.getMaxPointCount(yAxisLst);

            for(int i = 0; i < maxPoints; ++i) {
               double sum = 0.0;
               double absSum = 0.0;
               double minSum = 0.0;
               double maxSum = 0.0;

               for(int j = 0; j < yAxisLst.size(); ++j) {
                  ChartSeriesLayout la = yAxisLst.get_Item(j);
                  if (!ChartTypeCharacterizer.isPercentStacked(la.getSeries().getType())) {
                     break;
                  }

                  DataPoint dataPoint = (DataPoint)la.getDataPoints().get_Item(i);
                  // Null points are skipped here, while empty non-null points still contribute
                  // their value.
                  if (dataPoint != null) {
                     double value = dataPoint.getValue();
                     sum += value;
                     absSum += SystemMath.abs(value);
                     if (sum < minSum) {
                        minSum = sum;
                     }

                     if (sum > maxSum) {
                        maxSum = sum;
                     }
                  }
               }

               // An index whose values are all zero has absSum 0 and is skipped, so no division by
               // zero happens.
               if (absSum != 0.0) {
                  int minPercent = TypeHelper.castToInt(Double.valueOf(100.0 * minSum / absSum), 14);
                  if (minPercent < yAxisMin[0]) {
                     yAxisMin[0] = minPercent;
                  }

                  int maxPercent = TypeHelper.castToInt(Double.valueOf(100.0 * maxSum / absSum), 14);
                  if (maxPercent > yAxisMax[0]) {
                     yAxisMax[0] = maxPercent;
                  }
               }
            }
         } else {
            // Here positive and negative values are summed apart before being turned into
            // percentages. Example: 30, -10, 20 give -10/60 and 50/60 of 100, about -16.7% and
            // 83.3%.
            int maxPoints = ChartContext2.getMaxPointCount(yAxisLst);

            for(int i = 0; i < maxPoints; ++i) {
               double absSum = 0.0;
               double positiveSum = 0.0;
               double negativeSum = 0.0;

               for(int j = 0; j < yAxisLst.size(); ++j) {
                  ChartSeriesLayout la = yAxisLst.get_Item(j);
                  if (!ChartTypeCharacterizer.isPercentStacked(la.getSeries().getType())) {
                     break;
                  }

                  DataPoint dataPoint = (DataPoint)la.getDataPoints().get_Item(i);
                  if (dataPoint != null) {
                     double value = dataPoint.getValue();
                     absSum += SystemMath.abs(value);
                     if (value < 0.0) {
                        negativeSum += value;
                     }

                     if (value > 0.0) {
                        positiveSum += value;
                     }
                  }
               }

               if (absSum != 0.0) {
                  if (TypeHelper.castToInt(Double.valueOf(100.0 * negativeSum / absSum), 14) < yAxisMin[0]) {
                     yAxisMin[0] = TypeHelper.castToInt(Double.valueOf(100.0 * negativeSum / absSum), 14);
                  }

                  if (TypeHelper.castToInt(Double.valueOf(100.0 * positiveSum / absSum), 14) > yAxisMax[0]) {
                     yAxisMax[0] = TypeHelper.castToInt(Double.valueOf(100.0 * positiveSum / absSum), 14);
                  }
               }
            }
         }
      } else {
         // For other types a null point counts as the value 0 while an empty point is skipped, so
         // missing entries pull the range toward zero.
         boolean first = true;

         for(int i = 0; i < yAxisLst.size(); ++i) {
            List dataPointLst = yAxisLst.get_Item(i).getDataPoints();

            for(int j = 0; j < dataPointLst.size(); ++j) {
               if (dataPointLst.get_Item(j) == null || !((DataPoint)dataPointLst.get_Item(j)).isEmpty()) {
                  double valTmp = dataPointLst.get_Item(j) == null ? 0.0 : ((DataPoint)dataPointLst.get_Item(j)).getValue();
                  if (first) {
                     yAxisMin[0] = valTmp;
                     yAxisMax[0] = valTmp;
                     yAxisMinSet = true;
                     first = false;
                  } else {
                     if (valTmp < yAxisMin[0]) {
                        yAxisMin[0] = valTmp;
                     }

                     if (valTmp > yAxisMax[0]) {
                        yAxisMax[0] = valTmp;
                     }
                  }
               }
            }
         }
      }

      // The error-bar pass runs for every series regardless of the branch taken above.
      for(int i = 0; i < yAxisLst.size(); ++i) {
         List dataPointLst = yAxisLst.get_Item(i).getDataPoints();
         ChartSeriesLayout la = yAxisLst.get_Item(i);
         IErrorBarsFormat ebf = isYEbf ? la.getSeries().getErrorBarsYFormat() : la.getSeries().getErrorBarsXFormat();
         if (ebf != null && ebf.isVisible()) {
            double maxVal = 0.0;
            double minVal = 0.0;

            for(int j = 0; j < dataPointLst.size(); ++j) {
               // Null points count as 0; maxVal and minVal collect the series' value spread, which
               // value type 4 needs.
               double valTmp = dataPointLst.get_Item(j) == null ? 0.0 : ((DataPoint)dataPointLst.get_Item(j)).getValue();
               if (j == 0) {
                  maxVal = valTmp;
                  minVal = valTmp;
               } else {
                  if (maxVal < valTmp) {
                     maxVal = valTmp;
                  }

                  if (minVal > valTmp) {
                     minVal = valTmp;
                  }
               }

               // Every value type other than 4 widens the range point by point.
               if (ebf.getValueType() != 4) {
                  extendRangeForErrorBars(yAxisMin, yAxisMax, ebf, isYEbf, valTmp, la, j);
               }
            }

            // Value type 4 uses a quarter of the series' value spread as one error amount and
            // stores it on the series layout. Example: values from 2 to 10 give 2, so the range
            // grows by 2 at the top for error-bar types 0 and 2 and at the bottom for types 0 and
            // 1.
            if (ebf.getValueType() == 4) {
               double yerrtemp = (maxVal - minVal) / 4.0;
               la.setStandardErrorValue(yerrtemp);
               // Only when the group's first series is not a line type does that amount widen the
               // range, and only when it is positive.
               if (!ChartTypeCharacterizer.isChartTypeLine(layBase.getSeries().getType())) {
                  if (yAxisMax[0] + yerrtemp > yAxisMax[0] && (ebf.getType() == 0 || ebf.getType() == 2)) {
                     yAxisMax[0] += yerrtemp;
                  }

                  if (yAxisMin[0] - yerrtemp < yAxisMin[0] && (ebf.getType() == 0 || ebf.getType() == 1)) {
                     yAxisMin[0] -= yerrtemp;
                  }
               }
            }
         }
      }

      return yAxisMinSet;
   }

   /**
    * Widens the range in the first slots of yAxisMin and yAxisMax to cover one point's error bar,
    * if ebf is visible. Value type 0 reads the point's custom minus and plus amounts, type 1 uses
    * ebf's value on both sides, type 2 uses that value as a percentage of the point value, and
    * other types add nothing. Error-bar type 0 or 2 lets the plus amount move a bound, type 0 or 1
    * the minus amount.
    */
   private static void extendRangeForErrorBars(double[] yAxisMin, double[] yAxisMax, IErrorBarsFormat ebf, boolean isYEbf, double valTmp, ChartSeriesLayout la, int j) {
      if (ebf != null && ebf.isVisible()) {
         double yerrMin = 0.0;
         double yerrMax = 0.0;
         // Example: value 8, value type 1 with amount 3 and a range [0, 10] give a top of 11,
         // while the bottom end 5 stays inside. Value type 2 with value 20 and amount 10 gives 2
         // on each side.
         switch(ebf.getValueType()) {
         case 0: {
            // a failed read keeps the previously read value
            double customValue = 0.0;
            try {
               if (isYEbf) {
                  // An index at or past the series' point count reads 0 instead of touching the
                  // list.
                  customValue = la.getDataPoints().size() > j ? DoubleChartValue.toDouble(((DataPoint)la.getDataPoints().get_Item(j)).getChartDataPoint().getErrorBarsCustomValues().getYMinus()) : 0.0;
               } else {
                  customValue = la.getDataPoints().size() > j ? DoubleChartValue.toDouble(((DataPoint)la.getDataPoints().get_Item(j)).getChartDataPoint().getErrorBarsCustomValues().getXMinus()) : 0.0;
               }
            } catch (RuntimeException e) {
               ExceptionHandler.handle(e);
            }

            yerrMin = customValue;
            try {
               if (isYEbf) {
                  customValue = la.getDataPoints().size() > j ? DoubleChartValue.toDouble(((DataPoint)la.getDataPoints().get_Item(j)).getChartDataPoint().getErrorBarsCustomValues().getYPlus()) : 0.0;
               } else {
                  customValue = la.getDataPoints().size() > j ? DoubleChartValue.toDouble(((DataPoint)la.getDataPoints().get_Item(j)).getChartDataPoint().getErrorBarsCustomValues().getXPlus()) : 0.0;
               }
            } catch (RuntimeException e) {
               ExceptionHandler.handle(e);
            }

            yerrMax = customValue;
            break;
         }
         case 1:
            yerrMin = ebf.getValue();
            yerrMax = yerrMin;
            break;
         case 2:
            yerrMin = ebf.getValue() * valTmp / 100.0;
            yerrMax = yerrMin;
            break;
         default:
            break;
         }

         // A negative plus amount can lower the minimum and a negative minus amount can raise the
         // maximum, since each end is tested against the bound that matches its sign.
         if (yerrMax > 0.0 && yerrMax + valTmp >= yAxisMax[0] && (ebf.getType() == 0 || ebf.getType() == 2)) {
            yAxisMax[0] = yerrMax + valTmp;
         }

         if (yerrMax < 0.0 && valTmp + yerrMax <= yAxisMin[0] && (ebf.getType() == 0 || ebf.getType() == 2)) {
            yAxisMin[0] = valTmp + yerrMax;
         }

         if (yerrMin > 0.0 && valTmp - yerrMin <= yAxisMin[0] && (ebf.getType() == 0 || ebf.getType() == 1)) {
            yAxisMin[0] = valTmp - yerrMin;
         }

         if (yerrMin < 0.0 && -yerrMin + valTmp >= yAxisMax[0] && (ebf.getType() == 0 || ebf.getType() == 1)) {
            yAxisMax[0] = -yerrMin + valTmp;
         }
      }
   }

   // 1: only positive values, 2: only negative values, 3: mixed or none
   static int getSignPattern(List<ChartSeriesLayout> yAxisLst) {
      // Only null points are skipped; empty points are tested by their value, and zero values mark
      // neither sign.
      boolean hasPositiveValue = false;
      boolean hasNegativeValue = false;

      for(int i = 0; i < yAxisLst.size(); ++i) {
         List dataPointLst = yAxisLst.get_Item(i).getDataPoints();

         for(int j = 0; j < dataPointLst.size(); ++j) {
            if (dataPointLst.get_Item(j) != null) {
               double val = ((DataPoint)dataPointLst.get_Item(j)).getValue();
               if (val > 0.0) {
                  hasPositiveValue = true;
               } else if (val < 0.0) {
                  hasNegativeValue = true;
               }
            }
         }
      }

      if (hasPositiveValue && !hasNegativeValue) {
         return 1;
      }
      if (!hasPositiveValue && hasNegativeValue) {
         return 2;
      }
      return 3;
   }

   /**
    * Computes the range of the points' X values (getXValue), skipping NaN, widened by X error bars
    * and by trendline forward and backward extensions; buildCategoryTicks uses it for scatter and
    * bubble charts. Results go to the first slots of yAxisMin and yAxisMax, and a fixed minimum or
    * maximum on the axis replaces them at the end.
    */
   private static void computeStackedRange(List<ChartSeriesLayout> yAxisLst, double[] yAxisMin, double[] yAxisMax, AxisFormatter y1Axis) {
      // The outputs start at the int extremes, so any processed series replaces both.
      yAxisMin[0] = 2.147483647E9;
      yAxisMax[0] = -2.147483648E9;
      boolean isYEbf = y1Axis.getAxisKind() == 2 || y1Axis.getAxisKind() == 3;

      for(int i = 0; i < yAxisLst.size(); ++i) {
         ChartSeriesLayout la = yAxisLst.get_Item(i);
         // Error bars and trendlines are taken from the context's series layout at the same
         // position i, so yAxisLst must line up with the context's list.
         ChartSeriesLayout layRef = (ChartSeriesLayout)y1Axis.getContext().getSeriesLayouts().get_Item(i);
         List dataPointLst = la.getDataPoints();
         double yAxisMinTemp = 2.147483647E9;
         double yAxisMaxTemp = -2.147483648E9;
         boolean first = true;
         IErrorBarsFormat ebf = isYEbf ? layRef.getSeries().getErrorBarsYFormat() : layRef.getSeries().getErrorBarsXFormat();
         // A series consisting of one empty point is skipped whole, trendlines included, and
         // leaves the outputs untouched.
         if (dataPointLst.size() != 1 || !((DataPoint)dataPointLst.get_Item(0)).isEmpty()) {
            for(int j = 0; j < dataPointLst.size(); ++j) {
               if (dataPointLst.get_Item(j) != null) {
                  double val = ((DataPoint)dataPointLst.get_Item(j)).getXValue();
                  if (!DoubleHelper.isNaN(val)) {
                     if (first) {
                        yAxisMinTemp = val;
                        yAxisMaxTemp = val;
                        first = false;
                     }

                     if (val < yAxisMinTemp) {
                        yAxisMinTemp = val;
                     }

                     if (val > yAxisMaxTemp) {
                        yAxisMaxTemp = val;
                     }

                     // Error bars only widen the range when isYEbf is false, that is when the axis
                     // kind is neither 2 nor 3.
                     if (ebf != null && ebf.isVisible() && !isYEbf) {
                        double yerrMin = 0.0;
                        double yerrMax = 0.0;
                        switch(ebf.getValueType()) {
                        case 0: {
                           double customValue = 0.0;
                           try {
                              if (isYEbf) {
                                 customValue = layRef.getDataPoints().size() > j ? DoubleChartValue.toDouble(((DataPoint)layRef.getDataPoints().get_Item(j)).getChartDataPoint().getErrorBarsCustomValues().getYMinus()) : 0.0;
                              } else {
                                 customValue = layRef.getDataPoints().size() > j ? DoubleChartValue.toDouble(((DataPoint)layRef.getDataPoints().get_Item(j)).getChartDataPoint().getErrorBarsCustomValues().getXMinus()) : 0.0;
                              }
                           } catch (RuntimeException e) {
                              ExceptionHandler.handle(e);
                           }

                           yerrMin = customValue;
                           try {
                              if (isYEbf) {
                                 customValue = layRef.getDataPoints().size() > j ? DoubleChartValue.toDouble(((DataPoint)layRef.getDataPoints().get_Item(j)).getChartDataPoint().getErrorBarsCustomValues().getYPlus()) : 0.0;
                              } else {
                                 customValue = layRef.getDataPoints().size() > j ? DoubleChartValue.toDouble(((DataPoint)layRef.getDataPoints().get_Item(j)).getChartDataPoint().getErrorBarsCustomValues().getXPlus()) : 0.0;
                              }
                           } catch (RuntimeException e) {
                              ExceptionHandler.handle(e);
                           }

                           yerrMax = customValue;
                           break;
                        }
                        case 1:
                           yerrMin = ebf.getValue();
                           yerrMax = yerrMin;
                           break;
                        case 2:
                           yerrMin = ebf.getValue() * val / 100.0;
                           yerrMax = yerrMin;
                           break;
                        default:
                           break;
                        }

                        // On a logarithmic axis the X value is treated as an exponent: it is
                        // raised to the log base, the error amount applied in that linear space,
                        // and the ends converted back with the logarithm. Example: base 10, value
                        // 2 and plus amount 50 give log10(100 + 50), about 2.18.
                        double scaledVal = y1Axis.getAxis().isLogarithmic() ? SystemMath.pow(y1Axis.getAxis().getLogBase(), val) : val;
                        double yerrMinten = scaledVal - yerrMin;
                        double yerrMaxten = scaledVal + yerrMax;
                        if (y1Axis.getAxis().isLogarithmic()) {
                           yerrMinten = SystemMath.log(yerrMinten, y1Axis.getAxis().getLogBase());
                           yerrMaxten = SystemMath.log(yerrMaxten, y1Axis.getAxis().getLogBase());
                        }

                        if (yerrMax > 0.0 && yerrMaxten >= yAxisMaxTemp && (ebf.getType() == 0 || ebf.getType() == 2)) {
                           yAxisMaxTemp = yerrMaxten;
                        }

                        if (yerrMax < 0.0 && yerrMaxten <= yAxisMinTemp && (ebf.getType() == 0 || ebf.getType() == 2)) {
                           yAxisMinTemp = yerrMaxten;
                        }

                        if (yerrMin > 0.0 && yerrMinten <= yAxisMinTemp && (ebf.getType() == 0 || ebf.getType() == 1)) {
                           yAxisMinTemp = yerrMinten;
                        }

                        if (yerrMin < 0.0 && -yerrMin + val >= yAxisMaxTemp && (ebf.getType() == 0 || ebf.getType() == 1)) {
                           yAxisMaxTemp = -yerrMin + val;
                        }
                     }
                  }
               }
            }

            // A series with no usable X value counts as [0, 0], so it draws the combined range
            // toward zero.
            if (first) {
               yAxisMinTemp = 0.0;
               yAxisMaxTemp = 0.0;
            }

            double positiveTrendThickness = 0.0;
            double negativeTrendThickness = 0.0;

            // Trendline extensions, with NaN read as 0, are compared across the series' trendlines
            // whose line fill type is 0, and the largest forward and backward amounts widen the
            // top and bottom. Example: [2, 8] with forward 3 and backward 1 becomes [1, 11].
            for(int j = 0; j < layRef.getTrendlines().size(); ++j) {
               TrendlineLabel xx = (TrendlineLabel)layRef.getTrendlines().get_Item(j);
               double trendForward = DoubleHelper.isNaN(xx.getTrendline().getForward()) ? 0.0 : xx.getTrendline().getForward();
               double trendBackward = DoubleHelper.isNaN(xx.getTrendline().getBackward()) ? 0.0 : xx.getTrendline().getBackward();
               if (xx.getTrendline().getFormat().getLine().getFillFormat().getFillType() == 0) {
                  if (trendForward > positiveTrendThickness) {
                     positiveTrendThickness = trendForward;
                  }

                  if (trendBackward > negativeTrendThickness) {
                     negativeTrendThickness = trendBackward;
                  }
               }
            }

            double yMinUsed = yAxisMinTemp - negativeTrendThickness;
            double yMaxUsed = yAxisMaxTemp + positiveTrendThickness;
            if (yMinUsed < yAxisMin[0]) {
               yAxisMin[0] = yMinUsed;
            }

            if (yMaxUsed > yAxisMax[0]) {
               yAxisMax[0] = yMaxUsed;
            }
         }
      }

      if (!y1Axis.getAxis().isAutomaticMinValue()) {
         yAxisMin[0] = y1Axis.getScaleMin();
      }

      if (!y1Axis.getAxis().isAutomaticMaxValue()) {
         yAxisMax[0] = y1Axis.getScaleMax();
      }
   }

   /**
    * Passes no explicit font, so label sizes are measured with the formatter's own font.
    */
   static void generateTicks(double yAxisMax, double yAxisMin, List<Object> majorTicks, int chartType, Rectangle plotArea, boolean hasZ, ChartSeriesLayout seriesLayout, AxisFormatter yAxis) {
      generateTicks(yAxisMax, yAxisMin, majorTicks, chartType, plotArea.copy(), hasZ, seriesLayout, yAxis, null);
   }

   /**
    * Builds the major tick list of a value axis for the given data range and stores the final
    * maximum, minimum and units on y1Axis. It repairs empty or inverted ranges, lets initAutoScale
    * pick limits, step and fill direction, fills ticks with fillTickList and, while the major unit
    * is automatic and the measured labels are too big for the axis length, enlarges the step and
    * refills. Nothing happens without an axis.
    */
   static void generateTicks(double yAxisMax, double yAxisMin, List<Object> majorTicks, int chartType, Rectangle plotArea, boolean hasZ, ChartSeriesLayout seriesLayout, AxisFormatter y1Axis, Font tickLabelFont) {
      if (y1Axis.getAxis() == null) {
         return;
      }
      ChartContext2 context = y1Axis.getContext();
      // Logarithmic axes use the separate path in fillTicksRange and skip everything below.
      if (y1Axis.getAxis().isLogarithmic()) {
         fillTicksRange(yAxisMax, yAxisMin, majorTicks, chartType, plotArea.copy(), hasZ, seriesLayout, y1Axis);
         return;
      }
      // The Ori copies keep the incoming range; fillTickList compares the outermost ticks against
      // them to decide whether an extra tick is needed.
      double yAxisMaxOri = yAxisMax;
      double yAxisMinOri = yAxisMin;
      // An all-zero range becomes [0, 1], or [-1, 0] under reversed plot order, so a non-zero span
      // exists for the step search.
      if (yAxisMax == yAxisMin && yAxisMax == 0.0) {
         if (y1Axis.getAxis().isPlotOrderReversed()) {
            y1Axis.setMaxValue(0.0);
            yAxisMax = 0.0;
            yAxisMaxOri = 0.0;
            y1Axis.setMinValue(-1.0);
         } else {
            y1Axis.setMaxValue(1.0);
            yAxisMax = 1.0;
            yAxisMaxOri = 1.0;
            y1Axis.setMinValue(0.0);
         }
      } else if (yAxisMax <= yAxisMin) {
         if (!y1Axis.getAxis().isAutomaticMaxValue() && y1Axis.getAxis().isAutomaticMinValue()) {
            y1Axis.setMinValue(yAxisMax - 1.0);
            yAxisMin = y1Axis.getMinValue();
         } else if (y1Axis.getAxis().isAutomaticMaxValue() && !y1Axis.getAxis().isAutomaticMinValue()) {
            y1Axis.setMaxValue(yAxisMin + 1.0);
            yAxisMax = y1Axis.getMaxValue();
         }
      }

      boolean maxValueAuto = y1Axis.getAxis().isAutomaticMaxValue();
      boolean minValueAuto = y1Axis.getAxis().isAutomaticMinValue();
      // For chart type code 73 the first series' type decides whether the chart counts as percent
      // stacked.
      boolean isPercentStacked = ChartTypeCharacterizer.isPercentStacked(chartType != 73 ? chartType : context.getChart().getChartData().getSeries().get_Item(0).getType());
      if (isPercentStacked) {
         if (yAxisMax == 100.0 && y1Axis.getAxis().isAutomaticMaxValue()) {
            y1Axis.setMaxValue(100.0);
         }

         if (yAxisMin == -100.0 && y1Axis.getAxis().isAutomaticMinValue()) {
            y1Axis.setMinValue(-100.0);
         }

         // The major unit is scaled by 100 to match the whole-percent values that percent-stacked
         // ranges are given in.
         y1Axis.setMajorUnit(y1Axis.getMajorUnit() * 100.0);
      }

      double[] yAxisMaxArr = new double[]{0.0};
      double[] yAxisMinArr = new double[]{0.0};
      double[] dataMin = new double[]{yAxisMin};
      double[] dataMax = new double[]{yAxisMax};
      double[] units = new double[]{0.0};
      int[] multiplierArr = new int[]{1};
      // All in-out values travel in one-element arrays: afterwards scaleMax and scaleMin are the
      // tick limits, step the spacing and multiplier the fill direction used by fillTickList.
      initAutoScale(yAxisMaxArr, yAxisMinArr, dataMin, dataMax, units, multiplierArr, hasZ, yAxisMaxOri, yAxisMinOri, maxValueAuto, minValueAuto, y1Axis);
      double scaleMax = yAxisMaxArr[0];
      double scaleMin = yAxisMinArr[0];
      double step = units[0];
      int multiplier = multiplierArr[0];
      // With a fixed minor unit, a fixed major unit below the formatter's minimum major unit
      // throws ArgumentException, and the computed step is raised to that minimum.
      if (!y1Axis.isAutomaticMinorUnit()) {
         if (!y1Axis.isAutomaticMajorUnit() && y1Axis.getMajorUnit() < y1Axis.getMinMajorUnit()) {
            throw new ArgumentException(StringHelper.concat(new String[]{}));
         }

         if (step < y1Axis.getMinMajorUnit()) {
            step = y1Axis.getMinMajorUnit();
         }
      }

      // For 3D bar charts that are not column charts the step is rescaled by the 3D depth ratio.
      // Percent-stacked steps halve below a ratio of 1.3 and grow 2.5 times above 2.4; other
      // charts get a trial fill, and when three times the label extent is more than half the 3D
      // width at a ratio above 1.4, the step is multiplied by the ratio.
      if (ChartTypeCharacterizer.isBar3DChart(context.getChart().getType()) && !ChartTypeCharacterizer.isChartTypeColumn(context.getChart().getType())) {
         if (isPercentStacked) {
            if (context.get3DLayout().getDepthRatio() < 1.3) {
               step /= 2.0;
            } else if (context.get3DLayout().getDepthRatio() > 2.4) {
               step *= 2.5;
            }
         } else {
            fillTickList(multiplier, step, scaleMin, scaleMax, majorTicks, yAxisMaxOri, yAxisMinOri, maxValueAuto, minValueAuto, isPercentStacked, y1Axis);
            if (3.0F * measureLabelExtent(hasZ, seriesLayout, plotArea.copy(), y1Axis, tickLabelFont) / context.get3DLayout().getWidth() > 0.5F && context.get3DLayout().getDepthRatio() > 1.4) {
               step *= (double)context.get3DLayout().getDepthRatio();
            }

            // The trial ticks are discarded so the fill below starts from an empty list.
            y1Axis.tickValues.clear();
            majorTicks.clear();
         }
      }

      fillTickList(multiplier, step, scaleMin, scaleMax, majorTicks, yAxisMaxOri, yAxisMinOri, maxValueAuto, minValueAuto, isPercentStacked, y1Axis);
      // measureLabelExtent reads y1Axis.tickValues rather than majorTicks, so the labels measured
      // here and in the loops below follow these fills only when the caller passes that same list
      // as majorTicks.
      float xaxisTextMaxHeight = measureLabelExtent(hasZ, seriesLayout, plotArea.copy(), y1Axis, tickLabelFont);
      IChart chart = y1Axis.getContext().getChart();
      // gotoLessGridlines is true only when all four plot-area fractions are NaN.
      boolean gotoLessGridlines = FloatHelper.isNaN(chart.getPlotArea().getWidth()) && FloatHelper.isNaN(chart.getPlotArea().getHeight()) && FloatHelper.isNaN(chart.getPlotArea().getX()) && FloatHelper.isNaN(chart.getPlotArea().getY());
      int xaxisExtent;
      // The axis length is the 3D layout width or height for 3D charts and the plot width or
      // height otherwise, the width when hasZ is set; 2D bar charts with hasZ and all plot-area
      // fractions NaN use only 45% of the width.
      if (ChartTypeCharacterizer.is3DChart(context.getChart().getType())) {
         if (hasZ) {
            xaxisExtent = TypeHelper.castToInt(Float.valueOf(context.get3DLayout().getWidth()), 13);
         } else {
            xaxisExtent = TypeHelper.castToInt(Float.valueOf(context.get3DLayout().getHeight()), 13);
         }
      } else if (hasZ) {
         if (ChartTypeCharacterizer.isChartTypeBar(context.getChart().getType()) && gotoLessGridlines) {
            xaxisExtent = TypeHelper.castToInt(Double.valueOf(plotArea.getWidth() * 0.45), 14);
         } else {
            xaxisExtent = plotArea.getWidth();
         }
      } else {
         xaxisExtent = plotArea.getHeight();
      }

      // For 2D bar charts the step grows only while the total label extent is larger than the axis
      // length; a length of 0 stops the loop.
      if (ChartTypeCharacterizer.isChartTypeBar(context.getChart().getType()) && !ChartTypeCharacterizer.is3DChart(context.getChart().getType())) {
         for(; y1Axis.isAutomaticMajorUnit() && majorTicks.size() > 2 && xaxisTextMaxHeight > xaxisExtent && xaxisExtent != 0; xaxisTextMaxHeight = measureLabelExtent(hasZ, seriesLayout, plotArea.copy(), y1Axis, tickLabelFont)) {
            double[] step1Arr = new double[]{step};
            double[] offsetArr = new double[]{0.0};
            // Each retry replaces the step with ten times the nice step computeNiceScale finds for
            // it, which walks 10, 20, 50, 100, 200: for 20 the nice step is 5, giving 50, and for
            // 50 it is 10, giving 100.
            computeNiceScale(step1Arr[0], step1Arr, offsetArr, y1Axis);
            step = step1Arr[0] * 10.0;
            fillTickList(multiplier, step, scaleMin, scaleMax, majorTicks, yAxisMaxOri, yAxisMinOri, maxValueAuto, minValueAuto, isPercentStacked, y1Axis);
         }
      } else {
         // Other charts also grow the step when, with hasZ and a set plot area, the label extent
         // per interval times 3.937 reaches the axis length per interval; both per-interval values
         // divide by the tick count minus one.
         float xaxisTickExtent = (float)xaxisExtent / (y1Axis.tickValues.size() - 1);
         float labelTickExtent = measureLabelExtent(hasZ, seriesLayout, plotArea.copy(), y1Axis, tickLabelFont) / (y1Axis.tickValues.size() - 1);
         while(y1Axis.isAutomaticMajorUnit() && majorTicks.size() > 2 && (xaxisTextMaxHeight > xaxisExtent && xaxisExtent != 0 || !gotoLessGridlines && hasZ && labelTickExtent * 3.937 >= xaxisTickExtent)) {
            double[] step1Arr = new double[]{step};
            double[] offsetArr = new double[]{0.0};
            computeNiceScale(step1Arr[0], step1Arr, offsetArr, y1Axis);
            step = step1Arr[0] * 10.0;
            fillTickList(multiplier, step, scaleMin, scaleMax, majorTicks, yAxisMaxOri, yAxisMinOri, maxValueAuto, minValueAuto, isPercentStacked, y1Axis);
            xaxisTextMaxHeight = measureLabelExtent(hasZ, seriesLayout, plotArea.copy(), y1Axis, tickLabelFont);
            xaxisTickExtent = (float)xaxisExtent / (y1Axis.tickValues.size() - 1);
            labelTickExtent = measureLabelExtent(hasZ, seriesLayout, plotArea.copy(), y1Axis, tickLabelFont) / (y1Axis.tickValues.size() - 1);
         }
      }

      // With at least two ticks, the first tick, the largest, becomes the maximum and the last the
      // minimum, and an automatic minor unit is a fifth of the major unit, for example 2 for a
      // step of 10.
      if (majorTicks.size() >= 2) {
         y1Axis.setMaxValue(TypeHelper.castTo(majorTicks.get_Item(0), double.class).doubleValue());
         y1Axis.setMinValue(TypeHelper.castTo(majorTicks.get_Item(majorTicks.size() - 1), double.class).doubleValue());
         if (y1Axis.isAutomaticMajorUnit()) {
            y1Axis.setMajorUnit(step);
         }

         if (y1Axis.isAutomaticMinorUnit()) {
            y1Axis.setMinorUnit(y1Axis.getMajorUnit() / 5.0);
         }
      }
   }

   /**
    * Picks scale limits (yAxisMax, yAxisMin), step (units) and fill direction (multiplier) for
    * fillTickList. An automatic major unit lets computeAxisScaleWithBounds derive the step; a
    * fixed one is kept by adjustAutoScale. dataMin and dataMax are in-out and may be replaced by
    * fixed or derived bounds, and the formatter's minimum or maximum may be set along the way.
    */
   public static void initAutoScale(double[] yAxisMax, double[] yAxisMin, double[] dataMin, double[] dataMax, double[] units, int[] multiplier, boolean hasZ, double yAxisMaxOri, double yAxisMinOri, boolean autoMax, boolean autoMin, AxisFormatter y1Axis) {
      if (y1Axis.isAutomaticMajorUnit()) {
         computeAxisScaleWithBounds(yAxisMax, yAxisMin, dataMin, dataMax, units, multiplier, hasZ, yAxisMaxOri, yAxisMinOri, autoMax, autoMin, y1Axis);
      } else {
         adjustAutoScale(yAxisMax, yAxisMin, dataMin, dataMax, units, multiplier, y1Axis);
      }
   }

   /**
    * Keeps the fixed major unit and decides where the scale starts. Positive data whose minimum is
    * at least five times their range keep a start near the data; other positive data start at 0.
    * All-negative data are handled the same way around the maximum. Where a start is chosen the
    * formatter's automatic bound is fixed, which then steers the multiplier choice at the end.
    */
   private static void adjustAutoScale(double[] yAxisMax, double[] yAxisMin, double[] dataMin, double[] dataMax, double[] units, int[] multiplier, AxisFormatter y1Axis) {
      boolean minValueAuto = y1Axis.getAxis().isAutomaticMinValue();
      boolean maxValueAuto = y1Axis.getAxis().isAutomaticMaxValue();
      units[0] = y1Axis.getMajorUnit();
      yAxisMin[0] = dataMin[0];
      yAxisMax[0] = dataMax[0];
      if (dataMax[0] != dataMin[0] && dataMax[0] > 0.0 && dataMin[0] > 0.0) {
         double range = dataMax[0] - dataMin[0];
         double[] stepArr = new double[]{0.0};
         double[] offsetArr = new double[]{0.0};
         computeNiceScale(range, stepArr, offsetArr, y1Axis);
         double step = stepArr[0];
         double offset = offsetArr[0];
         // Example: data 100 to 110 have range 10, whose nice step is 2 with offset 12. Since 100
         // / 10 is at least 5, the provisional top is 112 and value climbs 0, 2, 4 up to 100, the
         // first multiple not below the minimum; with a major unit of 5 and both bounds automatic
         // the minimum becomes 95.
         if (dataMin[0] / range >= 5.0) {
            yAxisMin[0] = dataMin[0];
            yAxisMax[0] = dataMin[0] + offset;
            double absStep = SystemMath.abs(step);
            int precision = MathUtil.getPrecision(absStep);
            double value;
            // value is rounded to the step's precision at each step so repeated additions do not
            // drift.
            for(value = 0.0; value < yAxisMin[0]; value = SystemMath.round(value, precision) + absStep) {
            }

            if (minValueAuto && maxValueAuto) {
               int unitPrecision = MathUtil.getPrecision(units[0]);
               for(double v = 0.0; v <= value; v = SystemMath.round(v, unitPrecision) + units[0]) {
               }

               y1Axis.setMinValue(value - units[0]);
               minValueAuto = false;
               dataMin[0] = y1Axis.getMinValue();
               yAxisMin[0] = y1Axis.getMinValue();
            }
         } else {
            // Data closer to zero start at 0; with both bounds automatic the formatter's minimum
            // is fixed there, for example for data 2 to 10.
            if (minValueAuto && maxValueAuto) {
               y1Axis.setMinValue(0.0);
               minValueAuto = false;
               dataMin[0] = y1Axis.getMinValue();
            }

            yAxisMin[0] = 0.0;
         }
      } else if (dataMax[0] != dataMin[0] && dataMax[0] < 0.0 && dataMin[0] < 0.0) {
         double range = dataMin[0] - dataMax[0];
         double[] stepArr = new double[]{0.0};
         double[] offsetArr = new double[]{0.0};
         computeNiceScale(range, stepArr, offsetArr, y1Axis);
         double step = stepArr[0];
         double offset = offsetArr[0];
         if (dataMin[0] / range >= 5.0) {
            yAxisMax[0] = dataMax[0] - offset / 2.0;
            yAxisMin[0] = dataMax[0] + offset;
            double absStep = SystemMath.abs(step);
            int precision = MathUtil.getPrecision(absStep);
            double value;
            for(value = 0.0; value > yAxisMax[0]; value = SystemMath.round(value, precision) - absStep) {
            }

            if (minValueAuto && maxValueAuto) {
               int unitPrecision = MathUtil.getPrecision(units[0]);
               double v;
               for(v = 0.0; v >= value; v = SystemMath.round(v, unitPrecision) - units[0]) {
               }

               y1Axis.setMaxValue(v + units[0]);
               dataMax[0] = y1Axis.getMaxValue();
               maxValueAuto = false;
               yAxisMax[0] = y1Axis.getMaxValue();
            }
         } else {
            if (minValueAuto && maxValueAuto) {
               y1Axis.setMaxValue(0.0);
               maxValueAuto = false;
               dataMax[0] = y1Axis.getMaxValue();
            }

            yAxisMax[0] = 0.0;
         }
      }

      // multiplier picks the fill direction: 3 spreads out from zero when both bounds are still
      // automatic, 2 runs up from the minimum and 1 down from the maximum. A zero at either end of
      // the data, or a fixed bound, picks 2 or 1 and copies that bound into the limit and the data
      // value.
      if (minValueAuto && maxValueAuto) {
         multiplier[0] = 3;
         if (dataMin[0] == 0.0) {
            y1Axis.setMinValue(0.0);
            multiplier[0] = 2;
            yAxisMin[0] = 0.0;
         }

         if (dataMax[0] == 0.0) {
            y1Axis.setMaxValue(0.0);
            multiplier[0] = 1;
            yAxisMax[0] = 0.0;
         }
      } else if (minValueAuto && !maxValueAuto) {
         multiplier[0] = 1;
         yAxisMax[0] = y1Axis.getMaxValue();
         dataMax[0] = y1Axis.getMaxValue();
      } else if (!minValueAuto && maxValueAuto) {
         multiplier[0] = 2;
         yAxisMin[0] = y1Axis.getMinValue();
         dataMin[0] = y1Axis.getMinValue();
      } else {
         multiplier[0] = 2;
         yAxisMin[0] = y1Axis.getMinValue();
         yAxisMax[0] = y1Axis.getMaxValue();
         dataMin[0] = y1Axis.getMinValue();
         dataMax[0] = y1Axis.getMaxValue();
      }
   }

   /**
    * Derives an automatic step from the data. Nice scales of the minimum and maximum alone give
    * tentative limits (their offsets) and a unit (the larger step); a case analysis then refines
    * them for positive data, negative data and data crossing zero. At the end adjustTickRange may
    * change the unit for readability, except for charts with hasZ that are not bubble charts.
    */
   private static void computeAxisScaleWithBounds(double[] yAxisMax, double[] yAxisMin, double[] dataMin, double[] dataMax, double[] units, int[] multiplier, boolean hasZ, double yAxisMaxOri, double yAxisMinOri, boolean autoMax, boolean autoMin, AxisFormatter y1Axis) {
      boolean minValueAuto = y1Axis.getAxis().isAutomaticMinValue();
      boolean maxValueAuto = y1Axis.getAxis().isAutomaticMaxValue();
      double[] minStepArr = new double[]{0.0};
      double[] minOffsetArr = new double[]{0.0};
      // Example: data 3 to 47. The nice scale of 3 has step 0.5 and offset 3.5, that of 47 step 5
      // and offset 50, so the tentative limits are 3 and 50 with unit 5. The minimum 3 is less
      // than five times the range 44, so the scale starts at 0 and multiplier becomes 2.
      computeNiceScale(dataMin[0], minStepArr, minOffsetArr, y1Axis);
      double minStep = minStepArr[0];
      double minOffset = minOffsetArr[0];
      double[] maxStepArr = new double[]{0.0};
      double[] maxOffsetArr = new double[]{0.0};
      computeNiceScale(dataMax[0], maxStepArr, maxOffsetArr, y1Axis);
      double maxStep = maxStepArr[0];
      double maxOffset = maxOffsetArr[0];
      // The tentative minimum is the smaller of the data minimum and its offset, and the maximum
      // the larger of the data maximum and its offset.
      yAxisMin[0] = dataMin[0] < minOffset ? dataMin[0] : minOffset;
      // 3D charts keep the data maximum itself as the tentative top.
      if (ChartTypeCharacterizer.is3DChart(y1Axis.getContext().getChart().getType())) {
         maxOffset = dataMax[0];
      }

      yAxisMax[0] = dataMax[0] > maxOffset ? dataMax[0] : maxOffset;
      if (SystemMath.abs(maxStep) > SystemMath.abs(minStep)) {
         units[0] = SystemMath.abs(maxStep);
      } else {
         units[0] = SystemMath.abs(minStep);
      }

      if (dataMax[0] != dataMin[0] && dataMax[0] > 0.0 && dataMin[0] > 0.0) {
         double range = MathUtil.subtract(dataMax[0], dataMin[0]);
         double[] stepArr = new double[]{0.0};
         double[] offsetArr = new double[]{0.0};
         computeNiceScale(range, stepArr, offsetArr, y1Axis);
         double step = stepArr[0];
         double offset = offsetArr[0];
         // Positive data far from zero (minimum at least five ranges) keep a start below the data:
         // it lies half a range under the minimum, floored to a multiple of the unit. Example:
         // data 100 to 110 give unit 2, top 112 and minimum floor((300 - 110) / 4) * 2 = 94.
         if (dataMin[0] / range >= 5.0) {
            yAxisMax[0] = dataMin[0] + offset;
            units[0] = SystemMath.abs(step);
            // A unit giving 8 or more intervals over the data is enlarged once with
            // roundUpNiceStep, for example from 2 to 5.
            if (MathUtil.subtract(dataMax[0], dataMin[0]) / units[0] >= 8.0) {
               roundUpNiceStep(units);
            }

            int unitPrecision = MathUtil.getPrecision(units[0]);
            double minValue = SystemMath.round(SystemMath.floor(SystemMath.round(3.0 * dataMin[0] - dataMax[0], 10) / (2.0 * units[0])) * units[0], unitPrecision);
            if (minValueAuto && maxValueAuto) {
               y1Axis.setMinValue(minValue);
               minValueAuto = false;
               yAxisMin[0] = minValue;
            }
         } else {
            // Positive data near zero start at 0, fixed on the formatter when both bounds are
            // automatic.
            if (minValueAuto && maxValueAuto) {
               y1Axis.setMinValue(0.0);
               minValueAuto = false;
            }

            yAxisMin[0] = 0.0;
         }
      } else if (dataMax[0] != dataMin[0] && dataMax[0] < 0.0 && dataMin[0] < 0.0) {
         double range = dataMin[0] - dataMax[0];
         double[] stepArr = new double[]{0.0};
         double[] offsetArr = new double[]{0.0};
         computeNiceScale(range, stepArr, offsetArr, y1Axis);
         double step = stepArr[0];
         double offset = offsetArr[0];
         if (dataMin[0] / range >= 5.0) {
            yAxisMax[0] = dataMax[0] - offset / 2.0;
            yAxisMin[0] = dataMax[0] + offset;
            units[0] = SystemMath.abs(step);
            if ((dataMax[0] - dataMin[0]) / units[0] >= 8.0) {
               roundUpNiceStep(units);
            }

            int unitPrecision = MathUtil.getPrecision(units[0]);
            double maxValue;
            // maxValue walks down from 0 by the unit until three units above it no longer pass the
            // data maximum. Example: data maximum -100 and unit 2 stop at -94.
            for(maxValue = 0.0; maxValue - 3.0 * units[0] > dataMax[0]; maxValue = SystemMath.round(maxValue, unitPrecision) - units[0]) {
            }

            if (minValueAuto && maxValueAuto) {
               y1Axis.setMaxValue(maxValue);
               yAxisMax[0] = maxValue;
            }
         } else {
            if (minValueAuto && maxValueAuto) {
               y1Axis.setMaxValue(0.0);
               maxValueAuto = false;
            }

            yAxisMax[0] = 0.0;
         }
      } else if (dataMax[0] != dataMin[0] && dataMax[0] > 0.0 && dataMin[0] < 0.0) {
         double range = dataMax[0] - dataMin[0];
         double[] stepArr = new double[]{0.0};
         double[] offsetArr = new double[]{0.0};
         computeNiceScale(range, stepArr, offsetArr, y1Axis);
         units[0] = SystemMath.abs(stepArr[0]);
         if ((dataMax[0] - dataMin[0]) / units[0] > 9.0) {
            roundUpNiceStep(units);
         }
      }

      if (minValueAuto && maxValueAuto) {
         multiplier[0] = 3;
         // A flat positive range also starts at 0 and a flat negative range ends at 0, so equal
         // data still get a span.
         if (dataMin[0] == 0.0 || dataMax[0] == dataMin[0] && dataMax[0] > 0.0) {
            y1Axis.setMinValue(0.0);
            multiplier[0] = 2;
            yAxisMin[0] = 0.0;
         }

         if (dataMax[0] == 0.0 || dataMax[0] == dataMin[0] && dataMax[0] < 0.0) {
            y1Axis.setMaxValue(0.0);
            multiplier[0] = 1;
            yAxisMax[0] = 0.0;
         }
      } else if (minValueAuto && !maxValueAuto) {
         multiplier[0] = 1;
         if (ChartTypeCharacterizer.is3DChart(y1Axis.getContext().getChart().getType())) {
            if (yAxisMax[0] - dataMax[0] >= units[0]) {
               yAxisMax[0] = dataMax[0];
            }
         } else {
            yAxisMax[0] = y1Axis.getMaxValue();
         }

         dataMax[0] = y1Axis.getMaxValue();
      } else if (!minValueAuto && maxValueAuto) {
         multiplier[0] = 2;
         yAxisMin[0] = y1Axis.getMinValue();
         dataMin[0] = y1Axis.getMinValue();
      } else {
         // With both bounds fixed the limits are the fixed values and the unit is recomputed as
         // the nice step of their span.
         multiplier[0] = 2;
         yAxisMin[0] = y1Axis.getMinValue();
         yAxisMax[0] = y1Axis.getMaxValue();
         dataMin[0] = y1Axis.getMinValue();
         dataMax[0] = y1Axis.getMaxValue();
         double range = MathUtil.subtract(dataMax[0], dataMin[0]);
         double[] stepArr = new double[]{0.0};
         double[] offsetArr = new double[]{0.0};
         computeNiceScale(range, stepArr, offsetArr, y1Axis);
         units[0] = stepArr[0];
      }

      if (!hasZ || ChartTypeCharacterizer.isChartTypeBubble(y1Axis.getContext().getChart().getType())) {
         adjustTickRange(yAxisMin[0], yAxisMax[0], units, multiplier[0], yAxisMaxOri, yAxisMinOri, autoMax, autoMin, y1Axis);
      }
   }

   // multiplier 1: ticks run down from the maximum, 2: up from the minimum, 3: out from zero in both directions
   public static void fillTickList(int multiplier, double step, double yAxisMin, double yAxisMax, List<Object> majorTicks, double yAxisMaxOri, double yAxisMinOri, boolean autoMax, boolean autoMin, boolean isStack, AxisFormatter y1Axis) {
      // Rewrites majorTicks from largest to smallest for the chosen direction. Each direction
      // steps until it has passed the far limit by one tick; then, for an automatic bound, a last
      // tick more than a step past the original data may be removed, and one may be added when the
      // data fill more than about 95% of the span to the last tick. With a fixed bound, a tick
      // past it is replaced by that bound.
      majorTicks.clear();
      fill: {
         if (multiplier == 1) {
            // The downward walk uses DecimalValue arithmetic so repeated subtraction of the step
            // stays exact; ticks are rounded to the step's precision as they are added.
            DecimalValue current = TypeHelper.toDecimal(yAxisMax, 14).copy();
            int precision = MathUtil.getPrecision(step);
            while(true) {
               // The walk continues while the current value is at or above the minimum or less
               // than one step below it, so the lowest tick reaches or passes the minimum.
               if (!DecimalValue.greaterThanOrEqual(current, TypeHelper.toDecimal(Double.valueOf(yAxisMin), 14)) && !DecimalValue.lessThan(DecimalValue.subtract(TypeHelper.toDecimal(Double.valueOf(yAxisMin), 14), current), TypeHelper.toDecimal(Double.valueOf(step), 14))) {
                  if (autoMin) {
                     double last = 2.147483647E9;
                     if (majorTicks.size() > 0) {
                        last = TypeHelper.castTo(majorTicks.get_Item(majorTicks.size() - 1), double.class).doubleValue();
                     }

                     // A lowest tick of 0 is neither removed nor extended below.
                     if (yAxisMinOri - last > step && last != 0.0) {
                        if ((yAxisMinOri - yAxisMax) / (last + step - yAxisMax) <= 0.9523809523809523) {
                           majorTicks.removeAt(majorTicks.size() - 1);
                        }
                     } else if ((yAxisMinOri - yAxisMax) / (last - yAxisMax) > 0.9523809523809523 && last != 0.0) {
                        // This added tick is a DecimalValue, which is why every entry is converted
                        // to double before the method returns.
                        TypeHelper.toDecimal(SystemMath.round(last - step, precision), 14).copyTo(current);
                        majorTicks.addItem(current.copy());
                     }
                  }

                  for(int i = 0; i < majorTicks.size(); ++i) {
                     majorTicks.set_Item(i, Convert.toDouble(majorTicks.get_Item(i)));
                  }
                  break;
               }

               double value = SystemMath.round(TypeHelper.toDouble(current, 15), precision);
               if (!y1Axis.getAxis().isAutomaticMinValue() && value < y1Axis.getMinValue()) {
                  majorTicks.addItem(y1Axis.getMinValue());
               } else {
                  majorTicks.addItem(value);
               }

               DecimalValue.subtract(current, TypeHelper.toDecimal(Double.valueOf(step), 14)).copyTo(current);
            }
         } else {
            // Example of an upward fill: minimum 0, step 10, top 100 and original maximum 96 give
            // 0 to 100; since 96 / 100 exceeds the threshold, 110 is appended, and the list is
            // reversed to run from 110 down to 0.
            if (multiplier == 2) {
               double current = yAxisMin;
               int precision = MathUtil.getPrecision(step);
               while(true) {
                  if (!(current <= yAxisMax) && !(current < yAxisMax + step)) {
                     if (autoMax) {
                        double last = -2.147483648E9;
                        if (majorTicks.size() > 0) {
                           last = TypeHelper.castTo(majorTicks.get_Item(majorTicks.size() - 1), double.class).doubleValue();
                        }

                        if (MathUtil.subtract(last, yAxisMaxOri) > step && last != 0.0) {
                           if ((yAxisMaxOri - yAxisMin) / (last - step - yAxisMin) <= 0.9523809523809523) {
                              majorTicks.removeAt(majorTicks.size() - 1);
                           }
                        } else if ((yAxisMaxOri - yAxisMin) / (last - yAxisMin) > 0.9523809523809523 && last != 0.0) {
                           majorTicks.addItem(SystemMath.round(last + step, precision));
                        }
                     }

                     // Reversing puts the largest tick first, matching the other directions; break
                     // fill skips the zero-anchored code below.
                     majorTicks.reverse();
                     break fill;
                  }

                  double value = SystemMath.round(current, precision);
                  if (!y1Axis.getAxis().isAutomaticMaxValue() && value > y1Axis.getMaxValue()) {
                     majorTicks.addItem(y1Axis.getMaxValue());
                  } else {
                     majorTicks.addItem(value);
                  }

                  current = value + step;
               }
            }

            // Zero-anchored fill: positive ticks from 0 up past the maximum are reversed, then
            // negative ticks from minus one step down past the minimum are appended, so the list
            // runs from largest to smallest with 0 between the two halves when the maximum is not
            // negative.
            double current = 0.0;
            int precision = MathUtil.getPrecision(step);
            while(true) {
               if (!(current <= yAxisMax) && !(MathUtil.subtract(current, yAxisMax) < step)) {
                  if (autoMax) {
                     double last = -2.147483648E9;
                     if (majorTicks.size() > 0) {
                        last = TypeHelper.castTo(majorTicks.get_Item(majorTicks.size() - 1), double.class).doubleValue();
                     }

                     if (last - yAxisMaxOri > step) {
                        if ((yAxisMaxOri - yAxisMinOri) / (last - step - yAxisMinOri) <= 0.9523809523809523) {
                           majorTicks.removeAt(majorTicks.size() - 1);
                        }
                     } else if ((yAxisMaxOri - yAxisMinOri) / (last - yAxisMinOri) > 0.9523809523809523) {
                        majorTicks.addItem(SystemMath.round(last + step, precision));
                     }
                  }

                  majorTicks.reverse();
                  double negative = 0.0 - step;
                  while(true) {
                     if (!(negative >= yAxisMin) && !(MathUtil.subtract(yAxisMin, negative) < step)) {
                        if (autoMin) {
                           double last = 2.147483647E9;
                           if (majorTicks.size() > 0) {
                              last = TypeHelper.castTo(majorTicks.get_Item(majorTicks.size() - 1), double.class).doubleValue();
                           }

                           if (yAxisMinOri - last > step) {
                              if ((yAxisMinOri - yAxisMaxOri) / (last + step - yAxisMaxOri) <= 0.9523809523809523) {
                                 majorTicks.removeAt(majorTicks.size() - 1);
                              }
                           } else if ((yAxisMinOri - yAxisMaxOri) / (last - yAxisMaxOri) > 0.9523809523809523) {
                              majorTicks.addItem(SystemMath.round(last - step, precision));
                           }
                        }
                        break;
                     }

                     double value = SystemMath.round(negative, precision);
                     if (!y1Axis.getAxis().isAutomaticMinValue() && value < y1Axis.getMinValue()) {
                        majorTicks.addItem(y1Axis.getMinValue());
                     } else {
                        majorTicks.addItem(value);
                     }

                     negative = value - step;
                  }
                  break;
               }

               double value = SystemMath.round(current, precision);
               if (!y1Axis.getAxis().isAutomaticMaxValue() && value > y1Axis.getMaxValue()) {
                  majorTicks.addItem(y1Axis.getMaxValue());
               } else {
                  majorTicks.addItem(value);
               }

               current = value + step;
            }
         }
      }

      if (majorTicks.size() >= 2) {
         // For stacked charts with automatic bounds and at least three ticks, an outermost tick
         // lying a full step or more beyond the original data is dropped, unless it is 0.
         if ((isStack || ChartTypeCharacterizer.isStackedChart(y1Axis.getContext().getChart())) && TypeHelper.castTo(majorTicks.get_Item(0), double.class).doubleValue() >= yAxisMaxOri + step && TypeHelper.castTo(majorTicks.get_Item(0), double.class).doubleValue() != 0.0 && autoMax && majorTicks.size() >= 3) {
            majorTicks.removeAt(0);
         }

         if ((isStack || ChartTypeCharacterizer.isStackedChart(y1Axis.getContext().getChart())) && TypeHelper.castTo(majorTicks.get_Item(majorTicks.size() - 1), double.class).doubleValue() <= MathUtil.subtract(yAxisMinOri, step) && TypeHelper.castTo(majorTicks.get_Item(majorTicks.size() - 1), double.class).doubleValue() != 0.0 && autoMin && majorTicks.size() >= 3) {
            majorTicks.removeAt(majorTicks.size() - 1);
         }
      }
   }

   static float measureLabelExtent(boolean hasZ, ChartSeriesLayout seriesLayout, Rectangle plotRectBox, AxisFormatter yAxis) {
      return measureLabelExtent(hasZ, seriesLayout, plotRectBox.copy(), yAxis, yAxis.getFont());
   }

   /**
    * Estimates the length the value labels need along the axis: every tick in yAxis.tickValues is
    * formatted, the label with the most characters is measured rotated by the axis angle within
    * the plot size, and its width (hasZ) or height is multiplied by the number of intervals.
    * Example: 6 ticks and a widest label 30 wide give 150 with hasZ. Returns 0 without an axis or
    * for tick label position 3.
    */
   static float measureLabelExtent(boolean hasZ, ChartSeriesLayout seriesLayout, Rectangle plotRectBox, AxisFormatter yAxis, Font fontData) {
      if (yAxis.getAxis() != null && yAxis.getAxis().getTickLabelPosition() != 3) {
         int chartType = seriesLayout.getSeries().getType();
         String seriesName = "";
         boolean isCumulatedValueAsY = false;
         String maxString = "";

         for(int index = 0; index < yAxis.tickValues.size(); ++index) {
            double axisMajorTick = TypeHelper.castTo(yAxis.tickValues.get_Item(index), double.class).doubleValue();
            // For chart type codes 32 and 2 ticks are divided by 100 before formatting.
            if (chartType == 32 || chartType == 2) {
               axisMajorTick /= 100.0;
               seriesName = "";
            }

            String tickLabel = yAxis.useDataLabelFormat() ? DataLabelLayouter.formatValue(Double.valueOf(axisMajorTick), seriesName, isCumulatedValueAsY) : AxisLabelLayout.formatValue(Double.valueOf(axisMajorTick), yAxis);
            // The longest label is the one with the most characters, not the widest when measured;
            // fontData, when given, replaces the formatter's font for measuring.
            if (tickLabel.length() > maxString.length()) {
               maxString = tickLabel;
            }
         }

         Size plotSize = new Size(plotRectBox.getWidth(), plotRectBox.getHeight());
         SizeF extent = new SizeF();
         TextMeasurer.measureRotatedText(maxString, yAxis.getRotationAngle(), fontData != null ? fontData : yAxis.getFont(), Size.toSizeF(plotSize).copy(), 1, 1).copyTo(extent);
         float labelExtent;
         if (hasZ) {
            labelExtent = extent.getWidth() * (yAxis.tickValues.size() - 1);
         } else {
            labelExtent = extent.getHeight() * (yAxis.tickValues.size() - 1);
         }

         return labelExtent;
      }
      return 0.0F;
   }

   /**
    * Returns in step and offset a rounded spacing and a rounded bound derived from the two leading
    * digits of |range|, both carrying the sign of range. Values above 1 go to computeNiceStep
    * directly; values from 0 up to 1 are scaled up by a power of ten from MathUtil.getPrecision
    * and the results scaled back down; 0 leaves both at 0. Example: 44 gives step 5 and offset 50,
    * and -44 gives -5 and -50.
    */
   public static void computeNiceScale(double range, double[] step, double[] offset, AxisFormatter yAxis) {
      boolean isPositive = !(range < 0.0);
      double absStep = SystemMath.abs(range);
      step[0] = 0.0;
      offset[0] = 0.0;
      if (absStep > 1.0) {
         computeNiceStep(absStep, step, offset);
      } else {
         if (absStep == 0.0) {
            return;
         }

         int precision = MathUtil.getPrecision(absStep);
         computeNiceStep(absStep * SystemMath.pow(10.0, precision), step, offset);
         step[0] /= SystemMath.pow(10.0, precision);
         offset[0] /= SystemMath.pow(10.0, precision);
      }

      if (!isPositive) {
         step[0] = -step[0];
         offset[0] = -offset[0];
      }
   }

   /**
    * Derives step and offset from the leading two digits of the range formatted as text, with the
    * decimal separator taken from the current culture. A leading 1 gives a step of 2 and raises
    * the second digit to the next even number above it; leading 2 to 4, or a leading 1 past the
    * 19047-based threshold, give a step of 5 and round the second digit up to 5 or the next ten;
    * leading 5 to 9 give a step of 10 and the next ten. Both are then scaled by 10 to the power of
    * the integer digit count minus 2.
    */
   private static void computeNiceStep(double range, double[] step, double[] offset) {
      char decimalSeparator = Convert.toChar(NumberFormatInfo.getCurrentInfo().getNumberDecimalSeparator());
      double absStep = SystemMath.abs(range);
      String digits = DoubleHelper.format(absStep);
      String siuffix = "";
      if (StringHelper.indexOf(digits, "") > 0) {
         String[] tmpStr = StringHelper.split(digits, 'E');
         digits = tmpStr[0];
         siuffix = StringHelper.concat(new String[]{});
      }

      // Examples: 12 gives step 2 and offset 14, 44 gives 5 and 50, 40 gives 5 and 45, 72 gives 10
      // and 80, and 3, with one integer digit, gives 0.5 and 3.5.
      int firstnum = Int32Helper.parse(CharHelper.charToString(digits.charAt(0)));
      int secondnum = 0;
      if (digits.length() > 1) {
         // The second digit skips the decimal separator, so 3.7 reads the digits 3 and 7.
         secondnum = Int32Helper.parse(digits.charAt(1) != decimalSeparator ? CharHelper.charToString(digits.charAt(1)) : CharHelper.charToString(digits.charAt(2)));
      }

      int y;
      if (firstnum == 1) {
         if (absStep > (digits.length() <= 5 ? 19047.0 : 19047.0 * SystemMath.pow(10.0, digits.length() - 5.0))) {
            if (secondnum % 5 > 0) {
               ++firstnum;
               y = 0;
            } else {
               y = 5;
            }

            step[0] = 5.0;
         } else {
            y = (secondnum / 2 + 1) * 2;
            step[0] = 2.0;
         }
      } else if (firstnum < 5) {
         if (secondnum % 5 > 0) {
            ++firstnum;
            y = 0;
         } else {
            y = 5;
         }

         step[0] = 5.0;
      } else {
         ++firstnum;
         step[0] = 10.0;
         y = 0;
      }

      int length = digits.length();
      // Only digits before the decimal separator count toward the scale, so 3.7 is scaled like 3.
      int separatorIndex = StringHelper.indexOfChar(digits, decimalSeparator, 0);
      if (separatorIndex > 0) {
         length = separatorIndex;
      }

      if ("".equals(siuffix)) {
         step[0] *= SystemMath.pow(10.0, length - 2.0);
         offset[0] = (firstnum * 10 + y) * SystemMath.pow(10.0, length - 2.0);
      } else {
         step[0] *= SystemMath.pow(10.0, length - 2.0);
         offset[0] = (firstnum * 10 + y) * SystemMath.pow(10.0, length - 2.0);
         step[0] = Convert.toInt32(StringHelper.concat(new String[]{}));
         offset[0] = Convert.toInt32(StringHelper.concat(new String[]{}));
      }
   }

   /**
    * Moves a step one place up the 1, 2, 5 sequence by its first significant digit: 1 and 5 double
    * (1 to 2, 5 to 10), any other digit grows by 2.5 (2 to 5). The sign is kept and 0 stays 0;
    * steps below 1 use their first digit that is neither 0 nor the decimal separator, so 0.2
    * becomes 0.5.
    */
   private static void roundUpNiceStep(double[] step) {
      char decimalSeparator = Convert.toChar(NumberFormatInfo.getCurrentInfo().getNumberDecimalSeparator());
      boolean isPositive = !(step[0] < 0.0);
      step[0] = SystemMath.abs(step[0]);
      int firstnum = 1;
      if (step[0] > 1.0) {
         firstnum = Int32Helper.parse(CharHelper.charToString(DoubleHelper.format(step[0]).charAt(0)));
      } else if (step[0] == 0.0) {
         step[0] = 0.0;
         return;
      }

      if (step[0] < 1.0) {
         String tmp = DoubleHelper.format(step[0]);

         for(int i = 0; i < tmp.length(); ++i) {
            if (tmp.charAt(i) != '0' && tmp.charAt(i) != decimalSeparator) {
               firstnum = Int32Helper.parse(CharHelper.charToString(tmp.charAt(i)));
               break;
            }
         }
      }

      if (firstnum != 1 && firstnum != 5) {
         step[0] = step[0] * 5.0 / 2.0;
      } else {
         step[0] = 2.0 * step[0];
      }

      if (!isPositive) {
         step[0] = -step[0];
      }
   }

   /**
    * The reverse move: a first digit of 1 or 2 halves the step (2 to 1, 10 to 5) and any other
    * digit multiplies it by 0.4 (5 to 2). Sign and zero are handled as in roundUpNiceStep.
    */
   private static void roundDownNiceStep(double[] step) {
      char decimalSeparator = Convert.toChar(NumberFormatInfo.getCurrentInfo().getNumberDecimalSeparator());
      boolean isPositive = !(step[0] < 0.0);
      step[0] = SystemMath.abs(step[0]);
      int firstnum = 1;
      if (step[0] > 1.0) {
         firstnum = Int32Helper.parse(CharHelper.charToString(DoubleHelper.format(step[0]).charAt(0)));
      } else if (step[0] == 0.0) {
         step[0] = 0.0;
         return;
      }

      if (step[0] < 1.0) {
         String tmp = DoubleHelper.format(step[0]);

         for(int i = 0; i < tmp.length(); ++i) {
            if (tmp.charAt(i) != '0' && tmp.charAt(i) != decimalSeparator) {
               firstnum = Int32Helper.parse(CharHelper.charToString(tmp.charAt(i)));
               break;
            }
         }
      }

      if (firstnum != 1 && firstnum != 2) {
         step[0] = step[0] * 2.0 / 5.0;
      } else {
         step[0] /= 2.0;
      }

      if (!isPositive) {
         step[0] = -step[0];
      }
   }

   /**
    * Walks the step grid to count how many intervals the scale spans and adjusts units[0] for
    * readability; only units[0] is written back, and the snapped yMin and yMax serve just for the
    * count. The walk starts at the maximum (multiplier 1), the minimum (2) or zero (3) and stops
    * one step past the other data limit; an automatic end gains one more step when the data fill
    * over the threshold share of its interval. The unit is then enlarged beyond 11 intervals (10
    * for bubble charts), otherwise reduced unless that would leave more than 10.
    */
   static void adjustTickRange(double yAxisMin, double yAxisMax, double[] units, int multiplier, double yAxisMaxOri, double yAxisMinOri, boolean autoMax, boolean autoMin, AxisFormatter y1Axis) {
      double yMin = yAxisMin;
      double yMax = yAxisMax;
      int precision = MathUtil.getPrecision(units[0]);
      if (multiplier == 1) {
         double currentStep = yAxisMax;
         if (y1Axis.getAxis().isAutomaticMinValue()) {
            double rounded;
            for(; currentStep >= yAxisMin || yAxisMin - currentStep < units[0]; currentStep = MathUtil.subtract(rounded, units[0])) {
               rounded = SystemMath.round(currentStep, precision);
               yMin = rounded;
            }

            if ((!(MathUtil.subtract(yAxisMinOri, yMin) > units[0]) || yMin == 0.0) && (yAxisMinOri - yAxisMax) / (yMin - yAxisMax) > 0.9523809523809523 && yMin != 0.0) {
               yMin = SystemMath.round(yMin - units[0], precision);
            }
         } else {
            yMin = y1Axis.getMinValue();
         }
      } else if (multiplier == 2) {
         double currentStep = yAxisMin;
         if (y1Axis.getAxis().isAutomaticMaxValue()) {
            double rounded;
            // Example: minimum 0, maximum 50, unit 5 and original maximum 47: the walk ends at 50
            // and 47 / 50 stays under the threshold, giving 10 intervals; roundDownNiceStep offers
            // 2, but 50 is more than 10 * 2, so 5 is kept.
            for(; currentStep <= yAxisMax || currentStep < yAxisMax + units[0]; currentStep = MathUtil.add(rounded, units[0])) {
               rounded = SystemMath.round(currentStep, precision);
               yMax = rounded;
            }

            if ((!(MathUtil.subtract(yMax, yAxisMaxOri) > units[0]) || yMax == 0.0) && !ChartTypeCharacterizer.is3DChart(y1Axis.getContext().getChart().getType()) && (yAxisMaxOri - yAxisMin) / (yMax - yAxisMin) > 0.9523809523809523 && yMax != 0.0) {
               yMax = SystemMath.round(yMax + units[0], precision);
            }
         } else {
            yMax = y1Axis.getMaxValue();
         }
      } else {
         double currentStep = 0.0;
         if (y1Axis.getAxis().isAutomaticMinValue()) {
            double rounded;
            for(; currentStep >= yAxisMin || yAxisMin - currentStep < units[0]; currentStep = MathUtil.subtract(rounded, units[0])) {
               rounded = SystemMath.round(currentStep, precision);
               yMin = rounded;
            }

            if ((!(MathUtil.subtract(yAxisMinOri, yMin) > units[0]) || yMin == 0.0) && (yAxisMinOri - yAxisMax) / (yMin - yAxisMax) > 0.9523809523809523 && yMin != 0.0) {
               yMin = SystemMath.round(yMin - units[0], precision);
            }
         } else {
            yMin = y1Axis.getMinValue();
         }

         double currentMaxStep = 0.0;
         if (y1Axis.getAxis().isAutomaticMaxValue()) {
            double rounded;
            for(; currentMaxStep <= yAxisMax || currentMaxStep < yAxisMax + units[0]; currentMaxStep = MathUtil.add(rounded, units[0])) {
               rounded = SystemMath.round(currentMaxStep, precision);
               yMax = rounded;
            }

            if ((!(MathUtil.subtract(yMax, yAxisMaxOri) > units[0]) || yMax == 0.0) && (yAxisMaxOri - yAxisMin) / (yMax - yAxisMin) > 0.9523809523809523 && yMax != 0.0) {
               yMax = SystemMath.round(yMax + units[0], precision);
            }
         } else {
            yMax = y1Axis.getMaxValue();
         }
      }

      double originalUnits = units[0];
      // Example: a span of 50 with unit 10 gives 5 intervals; the unit drops to 5, and since 50 is
      // not more than 10 * 5 it stays 5.
      if ((yMax - yMin) / units[0] > (ChartTypeCharacterizer.isChartTypeBubble(y1Axis.getContext().getChart().getType()) ? 10 : 11)) {
         roundUpNiceStep(units);
      } else {
         roundDownNiceStep(units);
         if (yMax - yMin > 10.0 * units[0]) {
            units[0] = originalUnits;
         }
      }
   }

   /**
    * Fills majorTicks for a category axis. Charts other than scatter and bubble get one tick per
    * category, up to the longest series' point count, or integer ticks from assignCategoryIndices
    * when the category axis type is 1, and points of series that do not use X coordinates get
    * positions 1, 2, 3 by index. Scatter and bubble charts instead build a value scale over the
    * points' X values with computeStackedRange and generateTicks.
    */
   static void buildCategoryTicks(List<Object> majorTicks, Rectangle plotRectBox, int chartType, List<ChartSeriesLayout> yAxisLst, boolean hasZ, AxisFormatter y1Axis) {
      majorTicks.clear();
      ChartContext2 context = y1Axis.getContext();
      int maxPoints = ChartContext2.getMaxPointCount(yAxisLst);
      if (!ChartTypeCharacterizer.isChartTypeScatter(chartType) && !ChartTypeCharacterizer.isChartTypeBubble(chartType)) {
         // autoDetectDateAxis may switch the axis type to 1 before the branch below is chosen.
         autoDetectDateAxis(y1Axis);
         if (y1Axis.getAxis() != null && y1Axis.getAxis().getCategoryAxisType() == 1) {
            assignCategoryIndices(plotRectBox.copy(), chartType, yAxisLst, hasZ, y1Axis);
         } else {
            List categoryLst = y1Axis.getAxisKind() == 0 ? context.getCategories() : context.getSecondaryCategories();
            if (categoryLst.size() > 0) {
               // isCategoryDate is true when any category value is a String; only then are
               // formatted categories turned into date values through MathUtil.fromOADate.
               boolean isCategoryDate = hasStringCategories(categoryLst);

               for(int i = 0; i < categoryLst.size() && i < maxPoints; ++i) {
                  CategoryItem category = (CategoryItem)categoryLst.get_Item(i);
                  if (category.isFormatted() && isCategoryDate) {
                     majorTicks.addItem(CategoryValueFactory.create(MathUtil.fromOADate(Convert.toDouble(category.getValue()), false).getDate().getDate(), category.getFormatCode(), category.getFormatContext()));
                  } else {
                     majorTicks.addItem(category.getValue());
                  }
               }

               for(int i = 0; i < yAxisLst.size(); ++i) {
                  ChartSeriesLayout la = yAxisLst.get_Item(i);
                  if (!ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(la.getSeries().getType())) {
                     for(int j = 0; j < la.getDataPoints().size(); ++j) {
                        ((DataPoint)la.getDataPoints().get_Item(j)).setXValue(j + 1.0);
                     }
                  }
               }
            } else if (chartType == 26) {
               for(int i = 1; i <= yAxisLst.get_Item(0).getDataPoints().size(); ++i) {
                  majorTicks.addItem(i);
                  categoryLst.addItem(new CategoryItem(null, Integer.valueOf(i)));
               }
            } else {
               for(int i = 1; i <= maxPoints; ++i) {
                  majorTicks.addItem(i);
                  categoryLst.addItem(new CategoryItem(null, Integer.valueOf(i)));
               }

               for(int i = 0; i < yAxisLst.size(); ++i) {
                  ChartSeriesLayout la = yAxisLst.get_Item(i);

                  for(int j = 0; j < la.getDataPoints().size(); ++j) {
                     ((DataPoint)la.getDataPoints().get_Item(j)).setXValue(j + 1.0);
                  }
               }
            }

            // The axis spans 1 to the point count unless categories are crossed between or a data
            // table is shown, which adds half a unit on each side. Example: 4 points give [1, 4]
            // or [0.5, 4.5].
            if (!y1Axis.isCrossBetweenCategories() && !y1Axis.getContext().getChart().hasDataTable()) {
               y1Axis.setMinValue(1.0);
               y1Axis.setMaxValue((double)maxPoints);
            } else {
               y1Axis.setMinValue(0.5);
               y1Axis.setMaxValue(maxPoints + 0.5);
            }

            // Each category is one major unit, with minor units at halves.
            y1Axis.setMajorUnit(1.0);
            y1Axis.setMinorUnit(y1Axis.getMajorUnit() / 2.0);
         }
         return;
      }

      double[] yMin = new double[]{0.0};
      double[] yMax = new double[]{0.0};
      computeStackedRange(yAxisLst, yMin, yMax, y1Axis);
      double valueMin = yMin[0];
      double valueMax = yMax[0];
      // A bubble chart whose X values span [0, 0] gets a major unit of 1 before tick generation.
      if (ChartTypeCharacterizer.isChartTypeBubble(chartType) && valueMin == 0.0 && valueMax == 0.0) {
         y1Axis.setMajorUnit(1.0);
      }

      // Each series whose own X range is [0, 0], for example when all its X values are 0 or NaN,
      // gets positions 1, 2, 3 by index instead.
      for(int seIndex = 0; seIndex < yAxisLst.size(); ++seIndex) {
         ChartSeriesLayout la = yAxisLst.get_Item(seIndex);
         List<ChartSeriesLayout> singleSeries = new List<>();
         singleSeries.addItem(la);
         double[] seriesMin = new double[]{0.0};
         double[] seriesMax = new double[]{0.0};
         computeStackedRange(singleSeries, seriesMin, seriesMax, y1Axis);
         if (seriesMin[0] == 0.0 && seriesMax[0] == 0.0) {
            List dataPointLst = la.getDataPoints();

            for(int j = 0; j < dataPointLst.size(); ++j) {
               ((DataPoint)dataPointLst.get_Item(j)).setXValue(j + 1.0);
            }
         }
      }

      // The range is recomputed so that series just given index positions are included.
      yMin[0] = valueMin;
      yMax[0] = valueMax;
      computeStackedRange(yAxisLst, yMin, yMax, y1Axis);
      double minValue = yMin[0];
      // hasZ is passed as true, so labels are measured by width and the axis length is taken from
      // the plot width.
      generateTicks(yMax[0], minValue, majorTicks, chartType, plotRectBox.copy(), true, yAxisLst.get_Item(0), y1Axis);
   }

   /**
    * Returns true as soon as one category value is a String; an empty list gives false.
    */
   private static boolean hasStringCategories(List<CategoryItem> categoryLst) {
      for(int i = 0; i < categoryLst.size(); ++i) {
         if (TypeHelper.isInstanceOf(categoryLst.get_Item(i).getValue(), String.class)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Switches the axis category type to 1 when the first category is formatted with a code
    * accepted by isNumericText and every non-blank category holds a Double, Integer, Boolean or
    * DateTimeValue. A null value in a non-blank item cancels the switch; a formatter without an
    * axis, an axis already of type 1 or an empty category list is left unchanged.
    */
   private static void autoDetectDateAxis(AxisFormatter categoryAxis) {
      if (categoryAxis.getAxis() != null && categoryAxis.getAxis().getCategoryAxisType() != 1) {
         ChartContext2 context = categoryAxis.getContext();
         List categoryLst;
         if (categoryAxis.getAxisKind() == 0) {
            categoryLst = context.getCategories();
         } else {
            categoryLst = context.getSecondaryCategories();
         }

         if (categoryLst.size() > 0) {
            CategoryItem firstItem = (CategoryItem)categoryLst.get_Item(0);
            if (firstItem.isFormatted() && isNumericText(firstItem.getFormatCode())) {
               boolean detectAsDate = true;

               for(int i = 0; i < categoryLst.size(); ++i) {
                  CategoryItem item = (CategoryItem)categoryLst.get_Item(i);
                  if (!item.isBlank()) {
                     boolean isNullOrBlank = item.getValue() == null || item.getValue().equals("");
                     if (isNullOrBlank) {
                        detectAsDate = false;
                        break;
                     }

                     if (!TypeHelper.isInstanceOf(item.getValue(), Double.class) && !TypeHelper.isInstanceOf(item.getValue(), Integer.class) && !TypeHelper.isInstanceOf(item.getValue(), Boolean.class) && !TypeHelper.isInstanceOf(item.getValue(), DateTimeValue.class)) {
                        detectAsDate = false;
                        break;
                     }
                  }
               }

               if (detectAsDate) {
                  categoryAxis.getAxis().setCategoryAxisType(1);
               }
            }
         }
      }
   }

   /**
    * A null format code is rejected; otherwise the outcome depends on substring tests of the
    * lower-cased code.
    */
   private static boolean isNumericText(String text) {
      if (text == null) {
         return false;
      }
      String normalized = StringHelper.toLowerInvariant(text);
      if (StringHelper.indexOf(normalized, "") == -1 && StringHelper.indexOf(normalized, "") == -1 && (StringHelper.indexOf(normalized, "") == -1 || StringHelper.indexOf(normalized, "") != -1 || StringHelper.indexOf(normalized, "") != -1)) {
         return false;
      }
      return true;
   }

   /**
    * Builds integer ticks for an axis of category type 1. Categories are converted with
    * toCategoryIndex, those indices become the X values of the series points, automatic bounds
    * come from the smallest and largest index through AxisLabelLayout.toUnitValue, updateAxisUnits
    * chooses units and rotation, and ticks step by AxisLabelLayout.nextTickValue. The ticks go
    * into categoryAxis.tickValues, not the list the caller cleared, and the context's category
    * list is edited in place.
    */
   private static void assignCategoryIndices(Rectangle plotRect, int chartType, List<ChartSeriesLayout> yAxisLst, boolean hasZ, AxisFormatter categoryAxis) {
      List majorTicks = categoryAxis.tickValues;
      ChartContext2 context = categoryAxis.getContext();
      List categoryLst = categoryAxis.getAxisKind() == 0 ? context.getCategories() : context.getSecondaryCategories();
      int maxPoints = ChartContext2.getMaxPointCount(yAxisLst);
      boolean genericCategory = categoryLst.size() == 0;
      List categoryIndexLst = new List<>();
      if (categoryLst.size() > 0) {
         // Categories beyond the longest series are dropped.
         while(categoryLst.size() > maxPoints) {
            categoryLst.removeAt(categoryLst.size() - 1);
         }

         for(int i = 0; i < categoryLst.size(); ++i) {
            CategoryItem category = (CategoryItem)categoryLst.get_Item(i);
            if (category.getValue() != null && StringHelper.areEqual(category.getValue().toString(), "")) {
               // After a removal i steps back so the following category is not skipped.
               categoryLst.removeAt(i);
               --i;
            } else {
               int index = toCategoryIndex(category.getValue(), false);
               if (index >= 0) {
                  categoryIndexLst.addItem(index);
               } else if (!category.isBlank()) {
                  genericCategory = true;
                  categoryIndexLst.clear();
                  categoryLst.clear();
                  break;
               }
            }
         }
      }

      // Generic categories are numbered 1 to maxPoints, unformatted, with a format code picked by
      // the base unit scale.
      if (genericCategory) {
         String dataFormat;
         if (categoryAxis.getAxis().getBaseUnitScale() != 1 && categoryAxis.getAxis().getBaseUnitScale() != 0) {
            if (categoryAxis.getAxis().getBaseUnitScale() == 2) {
               dataFormat = "";
            } else {
               dataFormat = "";
            }
         } else {
            dataFormat = "";
         }

         for(int i = 1; i <= maxPoints; ++i) {
            CategoryItem category = new CategoryItem(null, Integer.valueOf(i));
            category.setFormatted(false);
            category.setFormatCode(dataFormat);
            categoryLst.addItem(category);
            categoryIndexLst.addItem(i);
         }
      }

      for(int seIndex = 0; seIndex < yAxisLst.size(); ++seIndex) {
         ChartSeriesLayout la = yAxisLst.get_Item(seIndex);
         // Only as many points as there are categories receive an index; extra points keep their X
         // values, and null points are skipped.
         int itemCount = SystemMath.min(categoryLst.size(), la.getDataPoints().size());

         for(int j = 0; j < itemCount; ++j) {
            DataPoint dataPoint = (DataPoint)la.getDataPoints().get_Item(j);
            if (dataPoint != null) {
               dataPoint.setXValue(toCategoryIndex(((CategoryItem)categoryLst.get_Item(j)).getValue(), false));
            }
         }
      }

      // A sorted copy yields the smallest and largest index while the order of categoryIndexLst
      // stays intact.
      List categoryIndexLst1 = new List<>(categoryIndexLst);
      categoryIndexLst1.sort();
      if (categoryAxis.getAxis().isAutomaticMaxValue()) {
         categoryAxis.setMaxValue((double)AxisLabelLayout.toUnitValue(categoryAxis.getAxis().getBaseUnitScale(), ((Integer)categoryIndexLst1.get_Item(categoryIndexLst1.size() - 1)).intValue(), false));
      }

      if (categoryAxis.getAxis().isAutomaticMinValue()) {
         categoryAxis.setMinValue((double)AxisLabelLayout.toUnitValue(categoryAxis.getAxis().getBaseUnitScale(), ((Integer)categoryIndexLst1.get_Item(0)).intValue(), false));
      }

      updateAxisUnits(plotRect.copy(), hasZ, genericCategory, categoryAxis);
      // When the axis's own unit flags are both automatic and the base unit scale is not 1, the
      // units are forced afterwards to one base-scale unit for majors and one scale-1 unit for
      // minors and marked fixed, replacing what updateAxisUnits chose.
      if (categoryAxis.getAxis().isAutomaticMajorUnit() && categoryAxis.getAxis().isAutomaticMinorUnit() && categoryAxis.getAxis().getBaseUnitScale() != 1) {
         categoryAxis.setMajorUnitScale(categoryAxis.getAxis().getBaseUnitScale());
         categoryAxis.setMinorUnitScale(1);
         categoryAxis.setMajorUnit(1.0);
         categoryAxis.setMinorUnit(1.0);
         categoryAxis.setMajorUnitScaleFixed(true);
         categoryAxis.setMinorUnitScaleFixed(true);
      }

      // Ticks start at the minimum, which is always added, and advance by nextTickValue while they
      // do not pass the maximum.
      int minTick = TypeHelper.castToInt(Double.valueOf(categoryAxis.getMinValue()), 14);
      int maxTick = TypeHelper.castToInt(Double.valueOf(categoryAxis.getMaxValue()), 14);
      int currentTick = minTick;
      majorTicks.clear();
      majorTicks.addItem(minTick);

      for(int nextTick = AxisLabelLayout.nextTickValue(categoryAxis.getAxis().getBaseUnitScale(), categoryAxis.getMajorUnitScale(), TypeHelper.castToInt(Double.valueOf(categoryAxis.getMajorUnit()), 14), currentTick, false); maxTick - nextTick >= 0; nextTick = AxisLabelLayout.nextTickValue(categoryAxis.getAxis().getBaseUnitScale(), categoryAxis.getMajorUnitScale(), TypeHelper.castToInt(Double.valueOf(categoryAxis.getMajorUnit()), 14), nextTick, false)) {
         majorTicks.addItem(nextTick);
      }
   }

   /**
    * Converts a category value to an integer index, or -10000 when it cannot. Strings must parse
    * as a number in the invariant culture and are then parsed as Int32; DateTimeValue goes through
    * AxisLabelLayout.dateToIndex; Double, Integer and Boolean go through Convert.toInt32; any
    * other type is tried with Convert.changeToInt32, a failure giving -10000. Null returns -10000.
    */
   static int toCategoryIndex(Object value, boolean isXValue) {
      int index = -10000;
      if (value == null) {
         return index;
      }
      if (TypeHelper.isInstanceOf(value, String.class)) {
         String strValue = value.toString();
         if ("".equals(strValue)) {
            return index;
         }
         double[] parsedValue = new double[]{0.0};
         boolean isDouble = DoubleHelper.tryParse(strValue, 7, CultureInfo.getInvariantCulture(), parsedValue);
         if (isDouble) {
            return Int32Helper.parse(strValue);
         }
         return index;
      }
      if (!TypeHelper.isInstanceOf(value, Double.class) && !TypeHelper.isInstanceOf(value, Integer.class) && !TypeHelper.isInstanceOf(value, Boolean.class)) {
         if (TypeHelper.isInstanceOf(value, DateTimeValue.class)) {
            return AxisLabelLayout.dateToIndex(TypeHelper.castTo(value, DateTimeValue.class).getDate().getDate(), false);
         }
         try {
            return Convert.changeToInt32(value);
         } catch (RuntimeException e) {
            ExceptionHandler.handle(e);
            return index;
         }
      }
      return Convert.toInt32(value);
   }

   /**
    * Measures the label of the maximum value and the width of one digit, then derives how much
    * room a label needs along the axis against the available plot length. With both units
    * automatic, rotatable non-generic axes run the rotate-then-widen loop and others go to
    * fitLabelsWithinSpan; each combination with a fixed unit goes to its own helper.
    */
   private static void updateAxisUnits(Rectangle plotRect, boolean hasZ, boolean showGenericCategory, AxisFormatter categoryAxis) {
      float average = 0.0F;
      String lbl = AxisLabelLayout.formatValue(Double.valueOf(categoryAxis.getMaxValue()), categoryAxis);
      SizeF extent = new SizeF(plotRect.getWidth(), plotRect.getHeight());
      boolean isReserveAxis = categoryAxis.canRotateLabels();
      Size tsize = TextMeasurer.measureText(lbl, 0, categoryAxis.getFont(), extent.copy(), 1, 1).copy();
      Size width = TextMeasurer.measureString("0", categoryAxis.getFont()).copy();
      float baseSize;
      float stringSize;
      // With hasZ the label height is compared with the plot height; against the width the need is
      // the label width, the width plus one digit when labels can rotate, the height for vertical
      // labels, or the height over cos(angle) for slanted ones. Example: a label 10 high at 45
      // degrees needs about 14.1.
      if (hasZ) {
         baseSize = plotRect.getHeight();
         stringSize = tsize.getHeight();
      } else {
         baseSize = plotRect.getWidth();
         if (isReserveAxis) {
            stringSize = (float)tsize.getWidth() + width.getWidth();
         } else if (categoryAxis.getRotationAngle() == 0) {
            stringSize = tsize.getWidth();
         } else if (categoryAxis.getRotationAngle() != 90 && categoryAxis.getRotationAngle() != -90) {
            stringSize = (float)(tsize.getHeight() / SystemMath.cos(SystemMath.abs(categoryAxis.getRotationAngle()) * 3.141592653589793 / 180.0));
         } else {
            stringSize = tsize.getHeight();
         }
      }

      int baseU = categoryAxis.getAxis().getBaseUnitScale();
      // space is the formatter's category span; labels fit when space times the label need does
      // not exceed the available length.
      int space = categoryAxis.getCategorySpan();
      if (categoryAxis.isAutomaticMajorUnit() && categoryAxis.isAutomaticMinorUnit()) {
         if (isReserveAxis && !showGenericCategory) {
            categoryAxis.setMajorUnitScale(1);
            categoryAxis.setMinorUnitScale(1);
            categoryAxis.setMajorUnit(1.0);
            categoryAxis.setMinorUnit(1.0);

            // rotate labels first, then widen the unit until the labels fit
            while(space * (stringSize + average) > baseSize) {
               // Example: space 12, labels 30 wide and 10 high, length 200: 360 does not fit, so
               // labels turn to 45 degrees and need 14.1 each, 170 in all, which fits. At 90
               // degrees the need is twice the height, and any angle other than 0, 45 or 90 ends
               // the method.
               switch(categoryAxis.getRotationAngle()) {
               case 0:
                  categoryAxis.setRotationAngle(45);
                  stringSize = (float)(tsize.getHeight() / SystemMath.cos(SystemMath.abs(categoryAxis.getRotationAngle()) * 3.141592653589793 / 180.0));
                  continue;
               case 45:
                  categoryAxis.setRotationAngle(90);
                  stringSize = tsize.getHeight() * 2.0F;
                  continue;
               // Still too big at 90 degrees: the unit grows through 1, 2 and 7 at base scale 1,
               // then moves to scale 2 with units 1 and 2, then to scale 3 growing by one; the
               // angle resets to 0 and space becomes the unit span divided by the major unit, so
               // rotation is tried again at each size.
               case 90: {
                  switch(baseU) {
                  case 1:
                     if (categoryAxis.getMajorUnit() == 1.0) {
                        categoryAxis.setMajorUnit(2.0);
                        break;
                     }
                     if (categoryAxis.getMajorUnit() == 2.0) {
                        categoryAxis.setMajorUnit(7.0);
                        break;
                     }
                     categoryAxis.setMajorUnit(1.0);
                     baseU = 2;
                     categoryAxis.setMajorUnitScale(2);
                     categoryAxis.setMinorUnitScale(2);
                     break;
                  case 2:
                     if (categoryAxis.getMajorUnit() == 1.0) {
                        categoryAxis.setMajorUnit(2.0);
                        break;
                     }
                     categoryAxis.setMajorUnit(1.0);
                     baseU = 3;
                     categoryAxis.setMajorUnitScale(3);
                     categoryAxis.setMinorUnitScale(3);
                     break;
                  case 3:
                     categoryAxis.setMajorUnit(categoryAxis.getMajorUnit() + 1.0);
                     break;
                  default:
                     break;
                  }

                  categoryAxis.setRotationAngle(0);
                  stringSize = tsize.getWidth();
                  int spaceNum = categoryAxis.getUnitSpan(baseU);
                  if (spaceNum == 0) {
                     spaceNum = 1;
                  }

                  space = TypeHelper.castToInt(Double.valueOf(spaceNum / categoryAxis.getMajorUnit()), 14);
                  continue;
               }
               default:
                  return;
               }
            }
         } else {
            fitLabelsWithinSpan(categoryAxis, space, stringSize, baseSize);
         }
      } else if (categoryAxis.isAutomaticMajorUnit() && !categoryAxis.isAutomaticMinorUnit()) {
         adjustUnitsForLabels(space, showGenericCategory, categoryAxis, stringSize, baseSize, tsize.copy());
      } else if (!categoryAxis.isAutomaticMajorUnit() && categoryAxis.isAutomaticMinorUnit()) {
         adjustUnitsRotated(space, showGenericCategory, categoryAxis, stringSize, baseSize, tsize.copy());
      } else {
         adjustUnitsRotatedSimple(space, showGenericCategory, categoryAxis, stringSize, baseSize, tsize.copy());
      }
   }

   /**
    * If space labels fit, every category gets a tick at the base unit scale. Otherwise interval is
    * how many labels fit and labelNum the stride, space divided by interval rounded up; the stride
    * is then mapped by size to units of scale 1, 2 or 3, with the minor unit set to 1 or 7 in the
    * smaller scale-1 cases and otherwise half the major, at least 1. Example: space 40, labels 20
    * and length 200 give interval 10 and labelNum 4, which at base scale 1 becomes a major unit of
    * 7.
    */
   private static void fitLabelsWithinSpan(AxisFormatter categoryAxis, int space, float stringSize, float baseSize) {
      float average = 0.0F;
      if (space * (stringSize + average) < baseSize) {
         categoryAxis.setMajorUnit(1.0);
         categoryAxis.setMinorUnit(1.0);
         categoryAxis.setMajorUnitScale(categoryAxis.getAxis().getBaseUnitScale());
         categoryAxis.setMinorUnitScale(categoryAxis.getAxis().getBaseUnitScale());
      } else {
         int interval = TypeHelper.castToInt(Float.valueOf(baseSize / (stringSize + average)), 13);
         int labelNum = space % interval == 0 ? space / interval : space / interval + 1;
         if (categoryAxis.getAxis().getBaseUnitScale() == 1) {
            if (labelNum <= 2) {
               categoryAxis.setMajorUnit((double)labelNum);
               categoryAxis.setMinorUnit(1.0);
               categoryAxis.setMajorUnitScale(categoryAxis.getAxis().getBaseUnitScale());
               categoryAxis.setMinorUnitScale(categoryAxis.getAxis().getBaseUnitScale());
            } else if (labelNum > 2 && labelNum <= 7) {
               categoryAxis.setMajorUnit(7.0);
               categoryAxis.setMinorUnit(1.0);
               categoryAxis.setMajorUnitScale(categoryAxis.getAxis().getBaseUnitScale());
               categoryAxis.setMinorUnitScale(categoryAxis.getAxis().getBaseUnitScale());
            } else if (labelNum > 7 && labelNum <= 14) {
               categoryAxis.setMajorUnit(14.0);
               categoryAxis.setMinorUnit(7.0);
               categoryAxis.setMajorUnitScale(categoryAxis.getAxis().getBaseUnitScale());
               categoryAxis.setMinorUnitScale(categoryAxis.getAxis().getBaseUnitScale());
            } else if (labelNum > 14 && labelNum <= 30) {
               categoryAxis.setMajorUnit(1.0);
               categoryAxis.setMinorUnit(1.0);
               categoryAxis.setMajorUnitScale(2);
               categoryAxis.setMinorUnitScale(2);
            } else if (labelNum > 30 && labelNum <= 360) {
               // Example: labelNum 45 gives 45 / 30 rounded up, 2 units of scale 2, and a minor
               // unit of 1.
               categoryAxis.setMajorUnit(labelNum % 30 == 0 ? (double)(labelNum / 30) : labelNum / 30 + 1);
               categoryAxis.setMinorUnit(TypeHelper.castToInt(Double.valueOf(categoryAxis.getMajorUnit() / 2.0), 14) == 0 ? 1.0 : TypeHelper.castToInt(Double.valueOf(categoryAxis.getMajorUnit() / 2.0), 14));
               categoryAxis.setMajorUnitScale(2);
               categoryAxis.setMinorUnitScale(2);
            } else {
               categoryAxis.setMajorUnit(labelNum % 360 == 0 ? (double)(labelNum / 360) : labelNum / 360 + 1);
               categoryAxis.setMinorUnit(TypeHelper.castToInt(Double.valueOf(categoryAxis.getMajorUnit() / 2.0), 14) == 0 ? 1.0 : TypeHelper.castToInt(Double.valueOf(categoryAxis.getMajorUnit() / 2.0), 14));
               categoryAxis.setMajorUnitScale(3);
               categoryAxis.setMinorUnitScale(3);
            }
         } else if (categoryAxis.getAxis().getBaseUnitScale() == 2) {
            if (labelNum < 12) {
               categoryAxis.setMajorUnit((double)labelNum);
               categoryAxis.setMinorUnit(TypeHelper.castToInt(Double.valueOf(categoryAxis.getMajorUnit() / 2.0), 14) == 0 ? 1.0 : TypeHelper.castToInt(Double.valueOf(categoryAxis.getMajorUnit() / 2.0), 14));
               categoryAxis.setMajorUnitScale(2);
               categoryAxis.setMinorUnitScale(2);
            } else {
               categoryAxis.setMajorUnit(labelNum % 12 == 0 ? (double)(labelNum / 12) : labelNum / 12 + 1);
               categoryAxis.setMinorUnit(TypeHelper.castToInt(Double.valueOf(categoryAxis.getMajorUnit() / 2.0), 14) == 0 ? 1.0 : TypeHelper.castToInt(Double.valueOf(categoryAxis.getMajorUnit() / 2.0), 14));
               categoryAxis.setMajorUnitScale(3);
               categoryAxis.setMinorUnitScale(3);
            }
         } else {
            categoryAxis.setMajorUnit((double)labelNum);
            categoryAxis.setMinorUnit(TypeHelper.castToInt(Double.valueOf(categoryAxis.getMajorUnit() / 2.0), 14) == 0 ? 1.0 : TypeHelper.castToInt(Double.valueOf(categoryAxis.getMajorUnit() / 2.0), 14));
            categoryAxis.setMajorUnitScale(3);
            categoryAxis.setMinorUnitScale(3);
         }
      }
   }

   /**
    * Handles an automatic major unit with a fixed minor unit. The slot count is the number of
    * units between min and max at the formatter's minimum unit scale, divided by its minimum major
    * unit, plus one when crossing between categories or showing a data table. If the labels fit,
    * the minimum scale and unit are used; otherwise rotatable non-generic labels turn to 45 and
    * then 90 degrees, and a stride is chosen as in fitLabelsWithinSpan but never below the minimum
    * major unit or scale.
    */
   private static void adjustUnitsForLabels(int space, boolean showGenericCategory, AxisFormatter categoryAxis, float stringSize, float baseSize, Size tsize) {
      int maxTick = TypeHelper.castToInt(Double.valueOf(categoryAxis.getMaxValue()), 14);
      int minTick = TypeHelper.castToInt(Double.valueOf(categoryAxis.getMinValue()), 14);
      float average = 0.0F;
      boolean isReserveAxis = categoryAxis.canRotateLabels();
      int unitCount = MathUtil.roundToInt((float)(AxisLabelLayout.countUnits(categoryAxis.getMinUnitScale(), maxTick, minTick, false) / categoryAxis.getMinMajorUnit()));
      int spacenum;
      // Example: 10 units give 10 slots, or 11 when crossing between; 0 units still count as one
      // slot in the first case.
      if (!categoryAxis.isCrossBetweenCategories() && !categoryAxis.getContext().getChart().hasDataTable()) {
         spacenum = unitCount;
         if (spacenum == 0) {
            spacenum = 1;
         }
      } else {
         spacenum = unitCount + 1;
      }

      while(true) {
         if (spacenum * (stringSize + average) < baseSize) {
            categoryAxis.setMajorUnitScale(categoryAxis.getMinUnitScale());
            categoryAxis.setMajorUnit(categoryAxis.getMinMajorUnit());
            return;
         }

         if (!isReserveAxis || showGenericCategory) {
            break;
         }

         if (categoryAxis.getRotationAngle() == 0) {
            categoryAxis.setRotationAngle(45);
            stringSize = (float)(tsize.getHeight() / SystemMath.cos(SystemMath.abs(categoryAxis.getRotationAngle()) * 3.141592653589793 / 180.0));
            continue;
         }

         // The switch to 90 degrees is not followed by another fit test; the stride below is
         // computed directly.
         if (categoryAxis.getRotationAngle() == 45) {
            categoryAxis.setRotationAngle(90);
            stringSize = tsize.getHeight();
         }
         break;
      }

      // Rotated labels on a rotatable axis count double their measured size.
      if (isReserveAxis && !showGenericCategory && categoryAxis.getRotationAngle() > 0) {
         stringSize *= 2.0F;
      }

      int interval = TypeHelper.castToInt(Float.valueOf(baseSize / (stringSize + average)), 13);
      int labelNum = spacenum % interval == 0 ? spacenum / interval : spacenum / interval + 1;
      if (categoryAxis.getAxis().getBaseUnitScale() == 1) {
         if (labelNum <= 2) {
            if (categoryAxis.getMinUnitScale() > categoryAxis.getAxis().getBaseUnitScale()) {
               categoryAxis.setMajorUnitScale(categoryAxis.getMinUnitScale());
               categoryAxis.setMajorUnit(categoryAxis.getMinMajorUnit());
            } else {
               categoryAxis.setMajorUnitScale(categoryAxis.getAxis().getBaseUnitScale());
               categoryAxis.setMajorUnit((double)labelNum);
               if (categoryAxis.getMajorUnit() < categoryAxis.getMinMajorUnit()) {
                  categoryAxis.setMajorUnit(categoryAxis.getMinMajorUnit());
               }
            }
         } else if (labelNum > 2 && labelNum <= 7) {
            if (categoryAxis.getMinUnitScale() > categoryAxis.getAxis().getBaseUnitScale()) {
               categoryAxis.setMajorUnitScale(categoryAxis.getMinUnitScale());
               categoryAxis.setMajorUnit(categoryAxis.getMinMajorUnit());
            } else {
               categoryAxis.setMajorUnitScale(categoryAxis.getAxis().getBaseUnitScale());
               categoryAxis.setMajorUnit(7.0);
               if (categoryAxis.getMajorUnit() < categoryAxis.getMinMajorUnit()) {
                  categoryAxis.setMajorUnit(categoryAxis.getMinMajorUnit());
               }
            }
         } else if (labelNum > 7 && labelNum <= 14) {
            if (categoryAxis.getMinUnitScale() > categoryAxis.getAxis().getBaseUnitScale()) {
               categoryAxis.setMajorUnitScale(categoryAxis.getMinUnitScale());
               categoryAxis.setMajorUnit(categoryAxis.getMinMajorUnit());
            } else {
               categoryAxis.setMajorUnitScale(categoryAxis.getAxis().getBaseUnitScale());
               categoryAxis.setMajorUnit(14.0);
               if (categoryAxis.getMajorUnit() < categoryAxis.getMinMajorUnit()) {
                  categoryAxis.setMajorUnit(categoryAxis.getMinMajorUnit());
               }
            }
         } else if (labelNum > 14 && labelNum <= 30) {
            if (categoryAxis.getMinUnitScale() == 3) {
               categoryAxis.setMajorUnitScale(categoryAxis.getMinUnitScale());
               categoryAxis.setMajorUnit(categoryAxis.getMinMajorUnit());
            } else {
               categoryAxis.setMajorUnitScale(2);
               categoryAxis.setMajorUnit(1.0);
               if (categoryAxis.getMajorUnit() < categoryAxis.getMinMajorUnit() && categoryAxis.getMinUnitScale() == 2) {
                  categoryAxis.setMajorUnit(categoryAxis.getMinMajorUnit());
               }
            }
         } else if (labelNum > 30 && labelNum <= 360) {
            if (categoryAxis.getMinUnitScale() == 3) {
               categoryAxis.setMajorUnitScale(categoryAxis.getMinUnitScale());
               categoryAxis.setMajorUnit(categoryAxis.getMinMajorUnit());
            } else {
               categoryAxis.setMajorUnitScale(2);
               categoryAxis.setMajorUnit(labelNum % 30 == 0 ? (double)(labelNum / 30) : labelNum / 30 + 1);
               if (categoryAxis.getMajorUnit() < categoryAxis.getMinMajorUnit() && categoryAxis.getMinUnitScale() == 2) {
                  categoryAxis.setMajorUnit(categoryAxis.getMinMajorUnit());
               }
            }
         } else {
            categoryAxis.setMajorUnit(labelNum % 360 == 0 ? (double)(labelNum / 360) : labelNum / 360 + 1);
            categoryAxis.setMajorUnitScale(3);
            if (categoryAxis.getMajorUnit() < categoryAxis.getMinMajorUnit() && categoryAxis.getMinUnitScale() == 3) {
               categoryAxis.setMajorUnit(categoryAxis.getMinMajorUnit());
            }
         }
      } else if (categoryAxis.getAxis().getBaseUnitScale() == 2) {
         if (labelNum < 12) {
            if (categoryAxis.getMinUnitScale() == 2) {
               if (categoryAxis.getMinMajorUnit() <= labelNum) {
                  categoryAxis.setMajorUnit((double)labelNum);
                  categoryAxis.setMajorUnitScale(2);
               } else {
                  categoryAxis.setMajorUnit(categoryAxis.getMinMajorUnit());
                  categoryAxis.setMajorUnitScale(2);
               }
            } else {
               categoryAxis.setMajorUnit(categoryAxis.getMinMajorUnit());
               categoryAxis.setMajorUnitScale(3);
            }
         } else {
            int yearInterval = labelNum % 12 == 0 ? labelNum / 12 : labelNum / 12 + 1;
            if (categoryAxis.getMinUnitScale() == 2) {
               categoryAxis.setMajorUnit((double)yearInterval);
               categoryAxis.setMajorUnitScale(3);
            } else if (categoryAxis.getMinMajorUnit() <= yearInterval) {
               categoryAxis.setMajorUnit((double)yearInterval);
               categoryAxis.setMajorUnitScale(3);
            } else {
               categoryAxis.setMajorUnit(categoryAxis.getMinMajorUnit());
               categoryAxis.setMajorUnitScale(3);
            }
         }
      } else {
         if (categoryAxis.getMinMajorUnit() <= labelNum) {
            categoryAxis.setMajorUnit((double)labelNum);
         } else {
            categoryAxis.setMajorUnit(categoryAxis.getMinMajorUnit());
         }

         categoryAxis.setMajorUnitScale(3);
      }
   }

   /**
    * Handles a fixed major unit with an automatic minor unit: the minor unit becomes half the
    * major, at least 1, on the same scale, and rotatable non-generic labels turn to 45 and then 90
    * degrees while the slots (units between min and max divided by the major unit) times the label
    * need exceed the length. The major unit itself is never changed.
    */
   private static void adjustUnitsRotated(int space, boolean showGenericCategory, AxisFormatter categoryAxis, float stringSize, float baseSize, Size tsize) {
      boolean isRotate3DLabels = categoryAxis.canRotateLabels();
      int maxTick = TypeHelper.castToInt(Double.valueOf(categoryAxis.getMaxValue()), 14);
      int minTick = TypeHelper.castToInt(Double.valueOf(categoryAxis.getMinValue()), 14);
      float average = 0.0F;
      categoryAxis.setMinorUnit(TypeHelper.castToInt(Double.valueOf(categoryAxis.getMajorUnit() / 2.0), 14) == 0 ? 1.0 : TypeHelper.castToInt(Double.valueOf(categoryAxis.getMajorUnit() / 2.0), 14));
      categoryAxis.setMinorUnitScale(categoryAxis.getMajorUnitScale());
      if (isRotate3DLabels && !showGenericCategory) {
         int unitCount = MathUtil.roundToInt((float)(AxisLabelLayout.countUnits(categoryAxis.getMajorUnitScale(), maxTick, minTick, false) / categoryAxis.getMajorUnit()));
         int spacenum;
         if (!categoryAxis.isCrossBetweenCategories() && !categoryAxis.getContext().getChart().hasDataTable()) {
            spacenum = unitCount;
            if (spacenum == 0) {
               spacenum = 1;
            }
         } else {
            spacenum = unitCount + 1;
         }

         while(spacenum * (stringSize + average) > baseSize) {
            if (categoryAxis.getRotationAngle() == 0) {
               categoryAxis.setRotationAngle(45);
               stringSize = (float)(tsize.getHeight() / SystemMath.cos(SystemMath.abs(categoryAxis.getRotationAngle()) * 3.141592653589793 / 180.0));
               continue;
            }

            if (categoryAxis.getRotationAngle() == 45) {
               categoryAxis.setRotationAngle(90);
               return;
            }
            break;
         }
      }
   }

   /**
    * With both units fixed only the label angle may change, using every unit between min and max
    * at the major scale as the slot count, without dividing by the major unit.
    */
   private static void adjustUnitsRotatedSimple(int space, boolean showGenericCategory, AxisFormatter categoryAxis, float stringSize, float baseSize, Size tsize) {
      boolean isRotate3DLabels = categoryAxis.canRotateLabels();
      int maxTick = TypeHelper.castToInt(Double.valueOf(categoryAxis.getMaxValue()), 14);
      int minTick = TypeHelper.castToInt(Double.valueOf(categoryAxis.getMinValue()), 14);
      float average = 0.0F;
      if (isRotate3DLabels && !showGenericCategory) {
         int spacenum = MathUtil.roundToInt(AxisLabelLayout.countUnits(categoryAxis.getMajorUnitScale(), maxTick, minTick, false));
         if (spacenum == 0) {
            spacenum = 1;
         }

         while(spacenum * (stringSize + average) > baseSize) {
            if (categoryAxis.getRotationAngle() == 0) {
               categoryAxis.setRotationAngle(45);
               stringSize = (float)(tsize.getHeight() / SystemMath.cos(SystemMath.abs(categoryAxis.getRotationAngle()) * 3.141592653589793 / 180.0));
               continue;
            }

            if (categoryAxis.getRotationAngle() == 45) {
               categoryAxis.setRotationAngle(90);
               return;
            }
            break;
         }
      }
   }

   /**
    * One entry per category, with -10000 for values toCategoryIndex cannot convert.
    */
   static List<Integer> toCategoryIndices(List<CategoryItem> categoryLst, boolean isXValue) {
      List categoryIndexLst = new List<>();

      for(int i = 0; i < categoryLst.size(); ++i) {
         categoryIndexLst.addItem(toCategoryIndex(categoryLst.get_Item(i).getValue(), false));
      }

      return categoryIndexLst;
   }

   /**
    * Tick path for logarithmic axes, working in the formatter's log-scale values. adjustStepRange
    * picks limits, a step and a direction, fillTicks lists the values, and while the major unit is
    * automatic, more than three ticks exist and the summed label sizes from measureLabelCount
    * exceed the axis length, the step grows by 1 and ticks are refilled. Results are stored
    * through fromLogScale, and an automatic minor unit equals the major unit.
    */
   static void fillTicksRange(double yAxisMax, double yAxisMin, List<Object> majorTicks, int chartType, Rectangle plotArea, boolean hasZ, ChartSeriesLayout seriesLayout, AxisFormatter yAxis) {
      ChartContext2 context = yAxis.getContext();
      // An all-zero range becomes a maximum of 10 and a minimum of 1 on the formatter, with 10 as
      // the local maximum.
      if (yAxisMax == yAxisMin && yAxisMax == 0.0) {
         yAxis.setMaxValue(10.0);
         yAxisMax = 10.0;
         yAxis.setMinValue(1.0);
      }

      if (ChartTypeCharacterizer.isPercentStacked(seriesLayout.getSeries().getType())) {
         if (yAxisMax == 100.0 && yAxis.getAxis().isAutomaticMaxValue()) {
            yAxis.setMaxValue(100.0);
         }

         // Percent-stacked data with an automatic minimum of at least 1 fix the minimum at 1.
         if (yAxisMin >= 1.0 && yAxis.getAxis().isAutomaticMinValue()) {
            yAxis.setMinValue(1.0);
         }
      }

      double[] yMaxAvailable = new double[]{0.0};
      double[] yMinAvailable = new double[]{0.0};
      double[] dataMin = new double[]{yAxisMin};
      double[] dataMax = new double[]{yAxisMax};
      double[] units = new double[]{0.0};
      int[] multiplierArr = new int[]{1};
      adjustStepRange(yMaxAvailable, yMinAvailable, dataMin, dataMax, units, multiplierArr, hasZ, yAxis);
      double scaleMax = yMaxAvailable[0];
      double scaleMin = yMinAvailable[0];
      double step = units[0];
      int multiplier = multiplierArr[0];
      fillTicks(multiplier, step, scaleMin, scaleMax, majorTicks, yAxis);
      int labelCount = measureLabelCount(hasZ, seriesLayout, plotArea.copy(), yAxis);
      int xaxisExtent;
      // The axis length is chosen as in generateTicks, without the 45% rule for bar charts.
      if (ChartTypeCharacterizer.is3DChart(context.getChart().getType())) {
         if (hasZ) {
            xaxisExtent = TypeHelper.castToInt(Float.valueOf(context.get3DLayout().getWidth()), 13);
         } else {
            xaxisExtent = TypeHelper.castToInt(Float.valueOf(context.get3DLayout().getHeight()), 13);
         }
      } else if (hasZ) {
         xaxisExtent = plotArea.getWidth();
      } else {
         xaxisExtent = plotArea.getHeight();
      }

      for(; yAxis.isAutomaticMajorUnit() && majorTicks.size() > 3 && labelCount > xaxisExtent && xaxisExtent != 0; labelCount = measureLabelCount(hasZ, seriesLayout, plotArea.copy(), yAxis)) {
         step += 1.0;
         fillTicks(multiplier, step, scaleMin, scaleMax, majorTicks, yAxis);
      }

      if (majorTicks.size() >= 2) {
         if (yAxis.getAxis().isAutomaticMaxValue()) {
            yAxis.setMaxValue(yAxis.fromLogScale(TypeHelper.castTo(majorTicks.get_Item(0), double.class).doubleValue()));
         }

         if (yAxis.getAxis().isAutomaticMinValue()) {
            yAxis.setMinValue(yAxis.fromLogScale(TypeHelper.castTo(majorTicks.get_Item(majorTicks.size() - 1), double.class).doubleValue()));
         }

         if (yAxis.isAutomaticMajorUnit()) {
            yAxis.setMajorUnit(yAxis.fromLogScale(step));
         }

         if (yAxis.isAutomaticMinorUnit()) {
            yAxis.setMinorUnit(yAxis.getMajorUnit());
         }
      }
   }

   /**
    * Picks log-scale limits, step and direction. A fixed non-zero major unit becomes the step and
    * the limits are the data converted to int, with the top raised by one step; otherwise the step
    * is 1 and the minimum is rounded down and the maximum up to whole numbers. Both bounds
    * automatic gives multiplier 2, starting at 0 when the minimum is not negative; a fixed maximum
    * alone gives 1 and a fixed minimum gives 2, with fixed bounds converted through toLogScale.
    */
   private static void adjustStepRange(double[] yMaxAvailable, double[] yMinAvailable, double[] dataMin, double[] dataMax, double[] units, int[] multiplier, boolean hasZ, AxisFormatter y1Axis) {
      units[0] = 1.0;
      if (!y1Axis.isAutomaticMajorUnit() && y1Axis.toLogScale(y1Axis.getMajorUnit()) != 0.0) {
         units[0] = y1Axis.toLogScale(y1Axis.getMajorUnit());
         double minValue = TypeHelper.castToInt(Double.valueOf(dataMin[0]), 14);
         double maxValue = TypeHelper.castToInt(Double.valueOf(dataMax[0]), 14) + units[0];
         yMinAvailable[0] = minValue;
         yMaxAvailable[0] = maxValue;
         if (y1Axis.getAxis().isAutomaticMaxValue() && y1Axis.getAxis().isAutomaticMinValue()) {
            if (minValue >= 0.0 && maxValue >= 0.0) {
               y1Axis.setMinValue(y1Axis.fromLogScale(0.0));
               multiplier[0] = 2;
               yMinAvailable[0] = 0.0;
            } else {
               y1Axis.setMinValue(y1Axis.fromLogScale(minValue));
               multiplier[0] = 2;
               yMinAvailable[0] = minValue;
            }
         } else if (!y1Axis.getAxis().isAutomaticMaxValue() && y1Axis.getAxis().isAutomaticMinValue()) {
            multiplier[0] = 1;
            yMaxAvailable[0] = y1Axis.toLogScale(y1Axis.getMaxValue());
            dataMax[0] = yMaxAvailable[0];
         } else if (y1Axis.getAxis().isAutomaticMaxValue() && !y1Axis.getAxis().isAutomaticMinValue()) {
            multiplier[0] = 2;
            yMinAvailable[0] = y1Axis.toLogScale(y1Axis.getMinValue());
            dataMin[0] = yMinAvailable[0];
         } else {
            multiplier[0] = 2;
            yMinAvailable[0] = y1Axis.toLogScale(y1Axis.getMinValue());
            yMaxAvailable[0] = y1Axis.toLogScale(y1Axis.getMaxValue());
            dataMin[0] = y1Axis.toLogScale(y1Axis.getMinValue());
            dataMax[0] = y1Axis.toLogScale(y1Axis.getMaxValue());
         }
      } else {
         // Example: data -2.5 to 3.2 give limits -3 and 4.
         double minValue = roundTowardZero(dataMin[0]);
         double maxValue = roundAwayFromZero(dataMax[0]);
         yMinAvailable[0] = minValue;
         yMaxAvailable[0] = maxValue;
         if (y1Axis.getAxis().isAutomaticMaxValue() && y1Axis.getAxis().isAutomaticMinValue()) {
            if (minValue >= 0.0 && maxValue >= 0.0) {
               y1Axis.setMinValue(y1Axis.fromLogScale(0.0));
               multiplier[0] = 2;
               yMinAvailable[0] = 0.0;
            } else {
               y1Axis.setMinValue(y1Axis.fromLogScale(minValue));
               multiplier[0] = 2;
               yMinAvailable[0] = minValue;
            }
         } else if (!y1Axis.getAxis().isAutomaticMaxValue() && y1Axis.getAxis().isAutomaticMinValue()) {
            multiplier[0] = 1;
            yMaxAvailable[0] = y1Axis.toLogScale(y1Axis.getMaxValue());
            dataMax[0] = yMaxAvailable[0];
         } else if (y1Axis.getAxis().isAutomaticMaxValue() && !y1Axis.getAxis().isAutomaticMinValue()) {
            multiplier[0] = 2;
            yMinAvailable[0] = y1Axis.toLogScale(y1Axis.getMinValue());
            dataMin[0] = yMinAvailable[0];
         } else {
            multiplier[0] = 2;
            yMinAvailable[0] = y1Axis.toLogScale(y1Axis.getMinValue());
            yMaxAvailable[0] = y1Axis.toLogScale(y1Axis.getMaxValue());
            dataMin[0] = y1Axis.toLogScale(y1Axis.getMinValue());
            dataMax[0] = y1Axis.toLogScale(y1Axis.getMaxValue());
         }
      }
   }

   /**
    * Lists tick values like fillTickList, largest first, but without rounding and without
    * outer-tick adjustments; values past a fixed bound are replaced by the formatter's scale
    * limit. Example: multiplier 2, minimum 0, maximum 3 and step 1 give 3, 2, 1, 0.
    */
   private static void fillTicks(int multiplier, double units, double yAxisMin, double yAxisMax, List<Object> majorTicks, AxisFormatter yAxis) {
      majorTicks.clear();
      if (multiplier == 1) {
         for(double v = yAxisMax; v >= yAxisMin || MathUtil.subtract(yAxisMin, v) < units; v -= units) {
            if (!yAxis.getAxis().isAutomaticMinValue() && v < yAxis.getScaleMin()) {
               majorTicks.addItem(yAxis.getScaleMin());
            } else {
               majorTicks.addItem(v);
            }
         }
         return;
      }
      if (multiplier == 2) {
         for(double v = yAxisMin; v <= yAxisMax || v < yAxisMax + units; v += units) {
            if (!yAxis.getAxis().isAutomaticMaxValue() && v > yAxis.getScaleMax()) {
               majorTicks.addItem(yAxis.getScaleMax());
            } else {
               majorTicks.addItem(v);
            }
         }

         majorTicks.reverse();
         return;
      }
      // Zero-anchored: values from 0 up past the maximum, reversed, then values from minus one
      // step down past the minimum appended.
      for(double v = 0.0; v <= yAxisMax || MathUtil.subtract(v, yAxisMax) < units; v += units) {
         if (!yAxis.getAxis().isAutomaticMaxValue() && v > yAxis.getScaleMax()) {
            majorTicks.addItem(yAxis.getScaleMax());
         } else {
            majorTicks.addItem(v);
         }
      }

      majorTicks.reverse();

      for(double v = 0.0 - units; v >= yAxisMin || MathUtil.subtract(yAxisMin, v) < units; v -= units) {
         if (!yAxis.getAxis().isAutomaticMinValue() && v < yAxis.getScaleMin()) {
            majorTicks.addItem(yAxis.getScaleMin());
         } else {
            majorTicks.addItem(v);
         }
      }
   }

   /**
    * Sums the measured sizes of every tick label along the axis, widths when hasZ and heights
    * otherwise, counting the first and last labels at half size in integer division and
    * subtracting 2 for each inner label and 1 for each end label. Example: three labels 20 high
    * give 10 - 1 + 20 - 2 + 10 - 1 = 36 before the final conversion. Returns 0 for tick label
    * position 3.
    */
   private static int measureLabelCount(boolean hasZ, ChartSeriesLayout seriesLayout, Rectangle plotRectBox, AxisFormatter yAxis) {
      if (yAxis.getAxis().getTickLabelPosition() == 3) {
         return 0;
      }
      // The series name comes from the first data point, so the series must have at least one
      // point; percent-stacked series clear it and divide ticks by 100.
      String seriesName = ((DataPoint)seriesLayout.getDataPoints().get_Item(0)).getSeriesName();
      boolean isCumulatedValueAsY = false;
      int labelCount = 0;

      for(int index = 0; index < yAxis.tickValues.size(); ++index) {
         double axisMajorTick = yAxis.fromLogScale(TypeHelper.castTo(yAxis.tickValues.get_Item(index), double.class).doubleValue());
         if (ChartTypeCharacterizer.isPercentStacked(seriesLayout.getSeries().getType())) {
            axisMajorTick /= 100.0;
            seriesName = "";
         }

         String tickLabel = yAxis.useDataLabelFormat() ? DataLabelLayouter.formatValue(Double.valueOf(axisMajorTick), seriesName, isCumulatedValueAsY) : AxisLabelLayout.formatValue(Double.valueOf(axisMajorTick), yAxis);
         Size plotSize = new Size(plotRectBox.getWidth(), plotRectBox.getHeight());
         Size extent = TextMeasurer.measureRotatedText(tickLabel, yAxis.getRotationAngle(), yAxis.getFont(), plotSize.copy(), 1, 1).copy();
         if (hasZ) {
            if (index != 0 && index != yAxis.tickValues.size() - 1) {
               labelCount += extent.getWidth();
            } else {
               labelCount += extent.getWidth() / 2;
            }
         } else if (index != 0 && index != yAxis.tickValues.size() - 1) {
            labelCount += extent.getHeight();
         } else {
            labelCount += extent.getHeight() / 2;
         }

         if (index != 0 && index != yAxis.tickValues.size() - 1) {
            labelCount -= 2;
         } else {
            --labelCount;
         }
      }

      return TypeHelper.castToInt(Double.valueOf(labelCount + 0.5), 14);
   }

   /**
    * For both signs this returns the ceiling: 2.3 gives 3 and -2.3 gives -2, while whole numbers
    * come back unchanged.
    */
   private static double roundAwayFromZero(double value) {
      boolean isPositive = !(value < 0.0);
      double absValue = SystemMath.abs(value);
      if (isPositive) {
         double floor = MathUtil.floor(absValue);
         if (floor != absValue) {
            floor += 1.0;
         }

         return floor;
      }
      return -(double)MathUtil.floor(absValue);
   }

   /**
    * For both signs this returns the floor: 2.7 gives 2 and -2.3 gives -3, while whole numbers
    * come back unchanged.
    */
   private static double roundTowardZero(double value) {
      boolean isPositive = value >= 0.0;
      double absValue = SystemMath.abs(value);
      if (!isPositive) {
         double floor = MathUtil.floor(absValue);
         if (floor != absValue) {
            floor += 1.0;
         }

         return -floor;
      }
      return MathUtil.floor(absValue);
   }

   public void copyFrom(AxisScaleCalculator target) {
   }

   public AxisScaleCalculator copy() {
      // The type holds no fields, so a copy is simply a new instance.
      AxisScaleCalculator clone = new AxisScaleCalculator();
      this.copyFrom(clone);
      return clone;
   }

   @Override
   public Object clone() {
      return this.copy();
   }

   private boolean isEqualTo(AxisScaleCalculator val) {
      return true;
   }

   @Override
   public boolean equals(Object obj) {
      // With no fields, any two instances compare equal; equals only rejects null and objects of
      // other types.
      if (ObjectHelper.referenceEquals(null, obj)) {
         return false;
      }
      if (ObjectHelper.referenceEquals(this, obj)) {
         return true;
      }
      if (!(obj instanceof AxisScaleCalculator)) {
         return false;
      }
      return this.isEqualTo((AxisScaleCalculator)obj);
   }

   @Override
   public Object Clone() {
      return this.copy();
   }

   @Override
   public void CloneTo(Object clone) {
      this.copyFrom((AxisScaleCalculator)clone);
   }
}
