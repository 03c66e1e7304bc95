/*
 * Connects the axis elements of a chart's plot area markup with the axes of an axes manager, in
 * both directions. On reading, assignAxesFromPlotArea chooses an element for each existing axis.
 * The choice depends on how many axes the manager holds and on each element's position value,
 * where positions 0 and 3 count as low and 1 and 2 as high; each axis and element pair then goes
 * to AxisFormatter2. On writing, applyChartAxisNumberFormats derives a role for each axis from the
 * series chart types, updates linked number formats, writes each axis into the element for its
 * role and copies crossing settings back into the elements. assignValueAxes and
 * applyScalingElements route an element array to axes, by element type or by the first series'
 * type. All members are static and keep no shared state, but several of them change the plot area
 * data passed in.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.exceptions.SerializationException;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * Holds only static methods and no fields, so each call depends only on the objects passed to it.
 */
class ChartAxisAssigner {
    /**
     * Formats the manager's existing axes from the plot area's child entries, and which entry
     * feeds which axis depends on how many axes are non-null. A count other than 2, 3 or 4 leaves
     * every axis untouched. Every child entry inspected is cast to AxisData, so the positions read
     * here are expected to hold axis elements.
     */
    public static void assignAxesFromPlotArea(IAxesManager axes, com.aspose.slides.internal.markup.PlotAreaData plotAreaData, ChartSerializationContext chartContext) {
        // Number of non-null axes, from 0 to 5; a chart with only a horizontal and a vertical axis
        // gives 2.
        int axisCount = 0 +
                (axes.getHorizontalAxis() != null ? 1 : 0) +
                (axes.getVerticalAxis() != null ? 1 : 0) +
                (axes.getSecondaryHorizontalAxis() != null ? 1 : 0) +
                (axes.getSecondaryVerticalAxis() != null ? 1 : 0) +
                (axes.getSeriesAxis() != null ? 1 : 0);

        // A missing plot area is reported with a plain exception rather than
        // ArgumentNullException, unlike the private helpers further down.
        if (plotAreaData == null)
            throw new com.aspose.slides.exceptions.Exception("plotAreaElementData must not be null.");

        // Two axes: the first entry decides the order. If it is low it feeds the horizontal axis
        // and the second entry the vertical one; otherwise the two are swapped, so positions [1,
        // 0] send entry 1 to horizontal and entry 0 to vertical. At least two child entries are
        // needed.
        if (axisCount == 2) {
            com.aspose.slides.internal.markup.AxisData axisElement1 = null;
            com.aspose.slides.internal.markup.AxisData axisElement2 = null;

            if (isLowPositionAxis((com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(0).getElement())) {
                axisElement1 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(0).getElement();
                axisElement2 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(1).getElement();
            }
            else {
                axisElement2 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(0).getElement();
                axisElement1 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(1).getElement();
            }

            // If a third axis element is a series axis, add it to the manager and load it.
            if (plotAreaData.getChildEntries().size() > 2 && plotAreaData.getChildEntries().get_Item(2).getElement() instanceof com.aspose.slides.internal.markup.SeriesAxisElement) {
                ((AxesManager)axes).addSeriesAxis((com.aspose.slides.internal.markup.SeriesAxisElement)plotAreaData.getChildEntries().get_Item(2).getElement());
                ((AxesManager)axes).initializeAxes();

                // The same third entry, viewed as AxisData, formats the series axis only if the
                // manager reports one after initialization.
                com.aspose.slides.internal.markup.AxisData seriesAxis = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(2).getElement();
                if (axes.getSeriesAxis() != null) {
                    AxisFormatter2.formatAxis(axes.getSeriesAxis(), seriesAxis, chartContext);
                }
            }

            // The horizontal and vertical axes are formatted after the series axis, and only when
            // both elements are non-null.
            if (axisElement1 != null && axisElement2 != null) {
                AxisFormatter2.formatAxis(axes.getHorizontalAxis(), axisElement1, chartContext);
                AxisFormatter2.formatAxis(axes.getVerticalAxis(), axisElement2, chartContext);
            }
        }
        else if (axisCount == 3) {
            // Three axes: among the first three entries, the first low entry, the first high entry
            // and the first series axis element feed the horizontal, vertical and series axes.
            // Each scan stops at its first match, and one entry can match both a position scan and
            // the series scan.
            com.aspose.slides.internal.markup.AxisData axisElement1 = null;
            com.aspose.slides.internal.markup.AxisData axisElement2 = null;
            com.aspose.slides.internal.markup.AxisData axisElement3 = null;

            for (int i = 0; i < 3; ++i) {
                if (isLowPositionAxis((com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement())) {
                    axisElement1 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement();
                    break;
                }
            }
            for (int i = 0; i < 3; ++i) {
                if (isHighPositionAxis((com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement())) {
                    axisElement2 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement();
                    break;
                }
            }
            for (int i = 0; i < 3; ++i) {
                if (plotAreaData.getChildEntries().get_Item(i).getElement() instanceof com.aspose.slides.internal.markup.SeriesAxisElement) {
                    axisElement3 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement();
                    break;
                }
            }

            // If any of the three slots found no entry, nothing is formatted at all, not even the
            // axes that did match.
            if (axisElement1 == null || axisElement2 == null || axisElement3 == null)
                return;

            AxisFormatter2.formatAxis(axes.getHorizontalAxis(), axisElement1, chartContext);
            AxisFormatter2.formatAxis(axes.getVerticalAxis(), axisElement2, chartContext);
            // Without a series axis in the manager, the element is added as one rather than used
            // for formatting.
            if (axes.getSeriesAxis() != null) {
                AxisFormatter2.formatAxis(axes.getSeriesAxis(), axisElement3, chartContext);
            }
            else {
                ((AxesManager)axes).addSeriesAxis((com.aspose.slides.internal.markup.SeriesAxisElement)axisElement3);
            }
        }
        else if (axisCount == 4) {
            // Four axes. The names catAx1, valAx1, valAx2 and catAx2 only label scan slots: the
            // final mapping below sends catAx1 to horizontal, valAx2 to vertical, valAx1 to
            // secondary horizontal and catAx2 to secondary vertical.
            com.aspose.slides.internal.markup.AxisData catAx1 = null;
            com.aspose.slides.internal.markup.AxisData valAx1 = null;
            com.aspose.slides.internal.markup.AxisData valAx2 = null;
            com.aspose.slides.internal.markup.AxisData catAx2 = null;

            // Has to run before the scans, because it can rewrite position values in all-category
            // or all-date plot areas, which changes what the low and high tests below return.
            normalizeAxisPositions(plotAreaData);

            // Scans entries 0 and 1 for a low axis. If both are low, entry 1 becomes catAx1 and
            // entry 0 becomes valAx1; otherwise the first low entry becomes catAx1. Positions [0,
            // 0, 1, 2] give catAx1 = entry 1 and valAx1 = entry 0.
            for (int i = 0; i < 2; ++i) {
                if (isLowPositionAxis((com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement())) {
                    if (i == 0 && isLowPositionAxis((com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i + 1).getElement())) {
                        catAx1 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i + 1).getElement();
                        valAx1 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement();
                    }
                    else {
                        catAx1 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement();
                    }
                    break;
                }
            }
            // Scans up to four entries for the first high axis. If entries 0 and 1 are both high,
            // entry 1 becomes valAx2 and entry 0 becomes catAx2; otherwise the first high entry
            // becomes valAx2. For [0, 0, 1, 2] this first gives valAx2 = entry 2.
            for (int i = 0; i < 4; ++i) {
                if (isHighPositionAxis((com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement())) {
                    if (i == 0 && isHighPositionAxis((com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i + 1).getElement())) {
                        valAx2 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i + 1).getElement();
                        catAx2 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement();
                    }
                    else {
                        valAx2 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement();
                    }
                    break;
                }
            }

            // Seed for the order values passed to alignAxisPair. It ends as the largest axis id
            // seen and is incremented before each of the two calls.
            int chartTypeId = 0;

            // Only three entries while the manager has four axes, so one element has to serve two
            // axes; this branch needs catAx1 and valAx2 from the scans above. A low third entry
            // becomes valAx1 and valAx2 is reused as catAx2. A high third entry becomes catAx2 and
            // catAx1 is reused as valAx1. With ids 10 and 20 and a low third entry of id 30,
            // chartTypeId ends at 30.
            if (plotAreaData.getChildEntries().size() == 3) {
                chartTypeId = com.aspose.slides.ms.System.MathHelper.max(catAx1.getAxisId().getValue(), valAx2.getAxisId().getValue());
                com.aspose.slides.internal.markup.AxisData axesPart3 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(2).getElement();
                if (isLowPositionAxis(axesPart3)) {
                    valAx1 = axesPart3;
                    catAx2 = valAx2;
                    chartTypeId = com.aspose.slides.ms.System.MathHelper.max(chartTypeId, valAx1.getAxisId().getValue());
                }
                else if (isHighPositionAxis(axesPart3)) {
                    catAx2 = axesPart3;
                    valAx1 = catAx1;
                    chartTypeId = com.aspose.slides.ms.System.MathHelper.max(chartTypeId, axesPart3.getAxisId().getValue());
                }
            }
            else {
                // Four entries: entries 2 and 3 fill the remaining slots. If both are low, catAx1
                // = entry 3 (replacing the earlier pick) and valAx1 = entry 2; otherwise the first
                // low one becomes valAx1.
                for (int i = 2; i < 4; ++i) {
                    if (isLowPositionAxis((com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement())) {
                        if (i == 2 && isLowPositionAxis((com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i + 1).getElement())) {
                            catAx1 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i + 1).getElement();
                            valAx1 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement();
                        }
                        else {
                            valAx1 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement();
                        }
                        break;
                    }
                }
                // Likewise for high entries. If both are high, valAx2 = entry 3 (replacing the
                // earlier pick) and catAx2 = entry 2; otherwise the first high one becomes catAx2.
                // For [0, 0, 1, 2] the result is valAx2 = entry 3 and catAx2 = entry 2.
                for (int i = 2; i < 4; ++i) {
                    if (isHighPositionAxis((com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement())) {
                        if (i == 2 && isHighPositionAxis((com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i + 1).getElement())) {
                            valAx2 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i + 1).getElement();
                            catAx2 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement();
                        }
                        else {
                            catAx2 = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement();
                        }
                        break;
                    }
                }
            }

            // Layouts accepted by hasSecondaryAxisLayout are mapped through the axis ids that the
            // first two series groups reference, and the position-based picks above are then
            // dropped.
            if (hasSecondaryAxisLayout(plotAreaData)) {
                // Needs at least two series entries, and each one is cast to ChartGroupElement.
                com.aspose.slides.internal.markup.ChartGroupElement seriesElem1 = (com.aspose.slides.internal.markup.ChartGroupElement)plotAreaData.getSeriesEntries().get_Item(0).getNode();
                com.aspose.slides.internal.markup.ChartGroupElement seriesElem2 = (com.aspose.slides.internal.markup.ChartGroupElement)plotAreaData.getSeriesEntries().get_Item(1).getNode();

                // Indexes every child entry by its axis id so that the series groups can look up
                // the axes they reference.
                Dictionary<Integer, com.aspose.slides.internal.markup.AxisData> axisById = new Dictionary<Integer, com.aspose.slides.internal.markup.AxisData>() {};
                Iterator iterator = plotAreaData.getChildEntries().iterator();
                try {
                    while (iterator.hasNext()) {
                        com.aspose.slides.internal.markup.ChildEntry child = (com.aspose.slides.internal.markup.ChildEntry)iterator.next();
                        axisById.addItem(((com.aspose.slides.internal.markup.AxisData)child.getElement()).getAxisId().getValue(), (com.aspose.slides.internal.markup.AxisData)child.getElement());
                    }
                }
                finally {
                    if (TypeHelper.castTo(iterator, IDisposable.class) != null)
                        ((IDisposable)iterator).dispose();
                }

                // From each group, the id in the second sub-element picks the axis for the
                // horizontal pair (bottom for group 1, top for group 2), and the axis id element
                // picks the axis for the vertical pair.
                com.aspose.slides.internal.markup.AxisData bottomAxis = axisById.get_Item(seriesElem1.getSecondSubElement().getValue());
                com.aspose.slides.internal.markup.AxisData primaryValAxis = axisById.get_Item(seriesElem1.getAxisIdElement().getValue());
                com.aspose.slides.internal.markup.AxisData topAxis = axisById.get_Item(seriesElem2.getSecondSubElement().getValue());
                com.aspose.slides.internal.markup.AxisData secValAxis = axisById.get_Item(seriesElem2.getAxisIdElement().getValue());

                // When group 2 is a ValueAxisMarker whose extra attribute value is 0x01, its two
                // axes trade slots before formatting.
                if ((seriesElem2 instanceof com.aspose.slides.internal.markup.ValueAxisMarker) && 0x01 == ((com.aspose.slides.internal.markup.ValueAxisMarker)seriesElem2).getExtraAttributes().getValue()) {
                    com.aspose.slides.internal.markup.AxisData swapHoleAxis = topAxis;
                    topAxis = secValAxis;
                    secValAxis = swapHoleAxis;
                }

                // The primary pair comes from group 1 and the secondary pair from group 2.
                AxisFormatter2.formatAxis(axes.getHorizontalAxis(), bottomAxis, chartContext);
                AxisFormatter2.formatAxis(axes.getVerticalAxis(), primaryValAxis, chartContext);
                AxisFormatter2.formatAxis(axes.getSecondaryHorizontalAxis(), topAxis, chartContext);
                AxisFormatter2.formatAxis(axes.getSecondaryVerticalAxis(), secValAxis, chartContext);

                // With a ValueAxisMarker as the first group, the secondary axes get fixed
                // positions and cross types chosen by the kind of the second group; any other
                // combination keeps what formatting set. The secondary horizontal axis gets
                // position 3 and cross type 0 or position 0 and cross type 1, and the secondary
                // vertical axis gets position 2 with cross type 1 or 0.
                if (seriesElem1 instanceof com.aspose.slides.internal.markup.ValueAxisMarker) {
                    if (seriesElem2 instanceof com.aspose.slides.internal.markup.ValueAxisMarker) {
                        axes.getSecondaryHorizontalAxis().setPosition(3);
                        axes.getSecondaryHorizontalAxis().setCrossType(0);
                        axes.getSecondaryVerticalAxis().setPosition(2);
                        axes.getSecondaryVerticalAxis().setCrossType(1);
                    }
                    else if (seriesElem2 instanceof com.aspose.slides.internal.markup.CategoryAxisMarker) {
                        axes.getSecondaryHorizontalAxis().setPosition(0);
                        axes.getSecondaryHorizontalAxis().setCrossType(1);
                        axes.getSecondaryVerticalAxis().setPosition(2);
                        axes.getSecondaryVerticalAxis().setCrossType(0);
                    }
                }

                // Returns so that the position-based mapping below does not format the same axes a
                // second time.
                return;
            }

            // A single empty slot skips all formatting in the four-axis case.
            if (catAx1 == null || valAx1 == null || valAx2 == null || catAx2 == null)
                return;

            // The axis behind each slot is the one noted where the slots are declared.
            AxisFormatter2.formatAxis(axes.getHorizontalAxis(), catAx1, chartContext);
            AxisFormatter2.formatAxis(axes.getVerticalAxis(), valAx2, chartContext);
            AxisFormatter2.formatAxis(axes.getSecondaryHorizontalAxis(), valAx1, chartContext);
            AxisFormatter2.formatAxis(axes.getSecondaryVerticalAxis(), catAx2, chartContext);

            // Only the three-entry case lets one element serve two axes, so only then is one
            // secondary axis hidden and the pairs linked again.
            boolean needAlignAxes = plotAreaData.getChildEntries().size() == 3;
            if (needAlignAxes) {
                // When the horizontal and secondary horizontal axes report the same axis id, the
                // secondary horizontal axis is hidden; otherwise the secondary vertical axis is
                // hidden.
                if (((Axis)axes.getHorizontalAxis()).getAxisData().getAxisId() == ((Axis)axes.getSecondaryHorizontalAxis()).getAxisData().getAxisId()) {
                    axes.getSecondaryHorizontalAxis().setVisible(false);
                }
                else {
                    axes.getSecondaryVerticalAxis().setVisible(false);
                }

                // The secondary pair is aligned first with chartTypeId + 1 and the primary pair
                // second with chartTypeId + 2, so a largest id of 30 gives orders 31 and 32.
                alignAxisPair((Axis)axes.getSecondaryHorizontalAxis(), (Axis)axes.getSecondaryVerticalAxis(), plotAreaData, ++chartTypeId);
                alignAxisPair((Axis)axes.getHorizontalAxis(), (Axis)axes.getVerticalAxis(), plotAreaData, ++chartTypeId);
            }
        }
    }

    /**
     * Detects the four-axis layouts that assignAxesFromPlotArea maps by series-group axis ids. The
     * first four entries all have to be AxisData, because castTo yields null otherwise and the
     * method returns false. Positions [0, 0, 1, 2] qualify at once. Positions [0, 1, 1, 3] qualify
     * only when the first two series entries are both ValueAxisMarker with different extra
     * attribute values. Any other positions give false.
     */
    private static boolean hasSecondaryAxisLayout(com.aspose.slides.internal.markup.PlotAreaData plotAreaData) {
        if (plotAreaData.getChildEntries().size() < 4)
            return false;

        com.aspose.slides.internal.markup.AxisData catLowAx = TypeHelper.castTo(plotAreaData.getChildEntries().get_Item(0).getElement(), com.aspose.slides.internal.markup.AxisData.class);
        com.aspose.slides.internal.markup.AxisData valLowAx = TypeHelper.castTo(plotAreaData.getChildEntries().get_Item(1).getElement(), com.aspose.slides.internal.markup.AxisData.class);
        com.aspose.slides.internal.markup.AxisData catHighAx = TypeHelper.castTo(plotAreaData.getChildEntries().get_Item(2).getElement(), com.aspose.slides.internal.markup.AxisData.class);
        com.aspose.slides.internal.markup.AxisData valHighAx = TypeHelper.castTo(plotAreaData.getChildEntries().get_Item(3).getElement(), com.aspose.slides.internal.markup.AxisData.class);

        if (catLowAx == null || valLowAx == null || catHighAx == null || valHighAx == null)
            return false;

        // Checked before the series entries are examined, so this layout needs no series entries
        // at all.
        boolean loadPiDoughnutAxes = catLowAx.getPosition().getValue() == 0
                && valLowAx.getPosition().getValue() == 0
                && catHighAx.getPosition().getValue() == 1
                && valHighAx.getPosition().getValue() == 2;
        if (loadPiDoughnutAxes)
            return true;

        boolean load3dLineBarAxes2 = catLowAx.getPosition().getValue() == 0
                && valLowAx.getPosition().getValue() == 1
                && catHighAx.getPosition().getValue() == 1
                && valHighAx.getPosition().getValue() == 3;

        // With fewer than two series entries the second layout cannot qualify; the first layout
        // was already settled above.
        if (plotAreaData.getSeriesEntries().size() < 2)
            return false;

        com.aspose.slides.internal.markup.ValueAxisMarker seriesPart1 = TypeHelper.castTo(plotAreaData.getSeriesEntries().get_Item(0).getElement(), com.aspose.slides.internal.markup.ValueAxisMarker.class);
        com.aspose.slides.internal.markup.ValueAxisMarker seriesPart2 = TypeHelper.castTo(plotAreaData.getSeriesEntries().get_Item(1).getElement(), com.aspose.slides.internal.markup.ValueAxisMarker.class);
        if (seriesPart1 == null || seriesPart2 == null)
            return false;

        // Extra attribute values 0 and 1 differ and pass; equal values fail even when the
        // positions match.
        boolean processPlotArea = seriesPart1.getExtraAttributes().getValue() != seriesPart2.getExtraAttributes().getValue();
        return load3dLineBarAxes2 && processPlotArea;
    }

    /**
     Loads the horizontal axis from the plot area by the id of the vertical axis, sets its order
     and makes both axes cross each other.

     @param horAxis Input horizontal axis.
     @param verAxis Input vertical axis.
     @param plotAreaData Plot area data which contains the axis elements.
     @param chartTypeId Order value to set on the horizontal axis.
     */
    private static void alignAxisPair(Axis horAxis, Axis verAxis, com.aspose.slides.internal.markup.PlotAreaData plotAreaData, int chartTypeId) {
        // Runs first, so the order and cross ids written after it are the values the horizontal
        // axis keeps. The cross ids are set in both directions, so each axis names the other.
        AxisFormatter2.formatAxisFromPlotArea(horAxis, verAxis.getAxisData().getAxisId(), plotAreaData);
        horAxis.getAxisData().setOrder(chartTypeId);
        horAxis.getAxisData().setCrossAxisId(verAxis.getAxisData().getAxisId());
        verAxis.getAxisData().setCrossAxisId(horAxis.getAxisData().getAxisId());
    }

    /**
     * Positions 0 and 3 form the low group and 1 and 2 the high group. The two tests never both
     * hold, and a value outside 0 to 3 passes neither.
     */
    private static boolean isLowPositionAxis(com.aspose.slides.internal.markup.AxisData axis) {
        return axis.getPosition().getValue() == 0 || axis.getPosition().getValue() == 3;
    }

    private static boolean isHighPositionAxis(com.aspose.slides.internal.markup.AxisData axis) {
        return axis.getPosition().getValue() == 1 || axis.getPosition().getValue() == 2;
    }

    /**
     * Collects the ids of the axes after the first pair of entries. Three entries yield the third
     * entry's id only when it is a CategoryElement, four entries yield two ids, and any other
     * count yields an empty list.
     */
    static List<Integer> getAxisIdList(ChartSerializationContext chartContext) {
        List<Integer> axisIdList = new List<Integer>();

        com.aspose.slides.internal.markup.PlotAreaData plotAreaData = chartContext.getPlotAreaData();
        if (plotAreaData.getChildEntries().size() == 3) {
            if (plotAreaData.getChildEntries().get_Item(2).getElement() instanceof com.aspose.slides.internal.markup.CategoryElement) {
                axisIdList.addItem(((com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(2).getElement()).getAxisId().getValue());
            }
            else if (!(plotAreaData.getChildEntries().get_Item(2).getElement() instanceof com.aspose.slides.internal.markup.SeriesAxisElement)) {
            }
        }
        else if (plotAreaData.getChildEntries().size() == 4) {
            // Skips the first catAx entry and the first valAx entry by name, so catAxis and
            // valAxis end as the last later entry with each name. Names [catAx, valAx, catAx,
            // valAx] give catAxis = entry 2 and valAxis = entry 3, so the list becomes [entry 3
            // id, entry 2 id].
            boolean catAxFound = false;
            boolean valAxFound = false;
            com.aspose.slides.internal.markup.AxisData catAxis = null;
            com.aspose.slides.internal.markup.AxisData valAxis = null;
            Iterator iterator = plotAreaData.getChildEntries().iterator();
            try {
                while (iterator.hasNext()) {
                    com.aspose.slides.internal.markup.ChildEntry entry = (com.aspose.slides.internal.markup.ChildEntry)iterator.next();
                    if ("catAx".equals(entry.getName())) {
                        if (!catAxFound) {
                            catAxFound = true;
                            continue;
                        }

                        catAxis = (com.aspose.slides.internal.markup.AxisData)entry.getElement();
                    }
                    else if ("valAx".equals(entry.getName())) {
                        if (!valAxFound) {
                            valAxFound = true;
                            continue;
                        }

                        valAxis = (com.aspose.slides.internal.markup.AxisData)entry.getElement();
                    }
                }
            }
            finally {
                if (TypeHelper.castTo(iterator, IDisposable.class) != null)
                    ((IDisposable)iterator).dispose();
            }

            // The value axis id comes first, then the category id. If either name occurs only
            // once, for example when one entry is named dateAx, the ids of entries 2 and 3 are
            // used in entry order.
            if (catAxis != null && valAxis != null) {
                axisIdList.addItem(valAxis.getAxisId().getValue());
                axisIdList.addItem(catAxis.getAxisId().getValue());
            }
            else {
                axisIdList.addItem(((com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(2).getElement()).getAxisId().getValue());
                axisIdList.addItem(((com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(3).getElement()).getAxisId().getValue());
            }
        }
        else if (plotAreaData.getChildEntries().size() > 4) {
        }

        return axisIdList;
    }

    /**
     Updates the number format of each axis, writes the axes to the axis elements of the plot area
     and sets their crossing values.

     @param chart Input chart.
     @param plotAreaData Input and output plot area data.
     @param context Document context.
     */
    public static void applyChartAxisNumberFormats(IChart chart, com.aspose.slides.internal.markup.PlotAreaData plotAreaData, DocumentContext context) {
        // Works in four stages: derive roles from the series, map each axis to a role and to the
        // first series on its side, format each axis in the order given by getOrderedAxes, then
        // write crossing settings into the plot area. A series whose roles clash with those
        // already chosen makes the method throw a plain exception.
        IChartData chartDataInternal = chart.getChartData();
        IAxesManager axesManager = chart.getAxes();

        // Each role is cat, val, xVal, yVal, ser or null, as returned by getAxisRolesForChartType.
        // Null means unset, and the next series that supplies a role fills it.
        String primaryXRole = null;
        String primaryYRole = null;
        String secondaryXRole = null;
        String secondaryYRole = null;
        String externalRole = null;

        IChartSeries primarySeries1 = null;
        IChartSeries secondarySeries1 = null;

        if (chartDataInternal.getSeries().size() > 0) {
            Iterator iterator = chartDataInternal.getSeries().iterator();
            try {
                while (iterator.hasNext()) {
                    final IChartSeries serie = (IChartSeries)iterator.next();
                    final String[] roles = getAxisRolesForChartType(serie.getType());
                    if (!serie.getPlotOnSecondAxis()) {
                        // The first non-null X role wins. An xVal role can later give way to cat,
                        // so series roles xVal then cat end as cat; any other pair has to pass
                        // isCompatibleAxisRole.
                        if (primaryXRole == null)
                            primaryXRole = roles[0];
                        else if ("xVal".equals(primaryXRole) && "cat".equals(roles[0]))
                            primaryXRole = roles[0];
                        else if (!isCompatibleAxisRole(primaryXRole, roles[0]))
                            throw new com.aspose.slides.exceptions.Exception();
                        if (primaryYRole == null)
                            primaryYRole = roles[1];
                        else if (!isCompatibleAxisRole(primaryYRole, roles[1]))
                            throw new com.aspose.slides.exceptions.Exception();
                        if (primarySeries1 == null)
                            primarySeries1 = serie;
                    } else {
                        // Series plotted on the secondary axis follow the same rules, with roles
                        // kept apart from the primary ones.
                        if (secondaryXRole == null)
                            secondaryXRole = roles[0];
                        else if ("xVal".equals(secondaryXRole) && "cat".equals(roles[0]))
                            secondaryXRole = roles[0];
                        else if (!isCompatibleAxisRole(secondaryXRole, roles[0]))
                            throw new com.aspose.slides.exceptions.Exception();
                        if (secondaryYRole == null)
                            secondaryYRole = roles[1];
                        else if (!isCompatibleAxisRole(secondaryYRole, roles[1]))
                            throw new com.aspose.slides.exceptions.Exception();
                        if (secondarySeries1 == null)
                            secondarySeries1 = serie;
                    }
                    // The external role is shared by the primary and the secondary series.
                    if (externalRole == null)
                        externalRole = roles[2];
                    else if (!isCompatibleAxisRole(externalRole, roles[2]))
                        throw new com.aspose.slides.exceptions.Exception();
                }
            } finally {
                if (TypeHelper.castTo(iterator, IDisposable.class) != null)
                    ((IDisposable)iterator).dispose();
            }
        } else {
            // With no series, the chart type supplies the primary and external roles, while the
            // secondary roles and both first-series slots stay null.
            String[] roles = getAxisRolesForChartType(chart.getType());
            primaryXRole = roles[0];
            primaryYRole = roles[1];
            externalRole = roles[2];
        }

        // Only non-null axes are keyed. Secondary axes get the secondary roles, which stay null
        // when no series is plotted on the secondary axis, and applyAxisNumberFormat then skips
        // them.
        Dictionary<IAxis, String> axesRoles = new Dictionary<IAxis, String>();
        if (axesManager.getHorizontalAxis() != null)
            axesRoles.addItem(axesManager.getHorizontalAxis(), primaryXRole);
        if (axesManager.getVerticalAxis() != null)
            axesRoles.addItem(axesManager.getVerticalAxis(), primaryYRole);
        if (axesManager.getSecondaryHorizontalAxis() != null)
            axesRoles.addItem(axesManager.getSecondaryHorizontalAxis(), secondaryXRole);
        if (axesManager.getSecondaryVerticalAxis() != null)
            axesRoles.addItem(axesManager.getSecondaryVerticalAxis(), secondaryYRole);
        if (axesManager.getSeriesAxis() != null)
            axesRoles.addItem(axesManager.getSeriesAxis(), externalRole);

        // The series axis gets no entry here, so no series drives its number format.
        Dictionary<IAxis, IChartSeries> axesSeries = new Dictionary<IAxis, IChartSeries>();
        if (axesManager.getHorizontalAxis() != null)
            axesSeries.addItem(axesManager.getHorizontalAxis(), primarySeries1);
        if (axesManager.getVerticalAxis() != null)
            axesSeries.addItem(axesManager.getVerticalAxis(), primarySeries1);
        if (axesManager.getSecondaryHorizontalAxis() != null)
            axesSeries.addItem(axesManager.getSecondaryHorizontalAxis(), secondarySeries1);
        if (axesManager.getSecondaryVerticalAxis() != null)
            axesSeries.addItem(axesManager.getSecondaryVerticalAxis(), secondarySeries1);

        // The formatting loop below and the crossing loop after it both follow the order of this
        // array.
        IAxis[] axes = getOrderedAxes(chartDataInternal.getSeriesGroups(), axesManager);
        for (IAxis axis : axes) {
            if (axis != null)
                applyAxisNumberFormat((Axis)axis, axesRoles, axesSeries, chart, plotAreaData, context);
        }

        // Pairs the n-th non-null axis in that order with child entry n and stops when the entries
        // run out. For that entry it finds every entry whose axis id equals the entry's cell
        // element value and writes this axis's crossing setting into it.
        int entryNum = 0;
        for (IAxis axis : axes) {
            if (axis != null) {
                if (plotAreaData.getChildEntries().size() == entryNum)
                    break;

                com.aspose.slides.internal.markup.AxisData oxAxisElement = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(entryNum++).getElement();

                for (int i = 0; i < plotAreaData.getChildEntries().size(); i++) {
                    com.aspose.slides.internal.markup.AxisData oyAxisElement = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement();
                    if (oyAxisElement.getAxisId().getValue() == oxAxisElement.getCellElement().getValue()) {
                        // Cross type 2 writes the numeric crossing point from getCrossAt into the
                        // row element, or into the child named crossesAt when there is no row
                        // element. Other cross types are written as an enum value into crosses,
                        // unless the target's child element value is true.
                        if (axis.getCrossType() == 2) {
                            com.aspose.slides.internal.markup.DoubleValueElement axisEl = oyAxisElement.getRowElement() == null
                                    ? (com.aspose.slides.internal.markup.DoubleValueElement)oyAxisElement.getChildEntry("crossesAt").getElement()
                                    : (com.aspose.slides.internal.markup.DoubleValueElement)oyAxisElement.getRowElement().getElement();
                            axisEl.setValue(axis.getCrossAt());
                        }
                        else if (!oyAxisElement.getChildElement().getValue()) {
                            com.aspose.slides.internal.markup.EnumValueElement2 axisEl = oyAxisElement.getRowElement() == null
                                    ? (com.aspose.slides.internal.markup.EnumValueElement2)oyAxisElement.getChildEntry("crosses").getElement()
                                    : (com.aspose.slides.internal.markup.EnumValueElement2)oyAxisElement.getRowElement().getElement();
                            axisEl.setValue(axis.getCrossType());
                        }
                    }
                }
            }
        }
    }

    /**
     * A null role2 or an equal role always passes; any two of xVal, yVal and val pass; and cat
     * followed by xVal passes. The test runs one way only: ('cat', 'xVal') passes, while ('xVal',
     * 'cat') and ('val', 'cat') fail.
     */
    private static boolean isCompatibleAxisRole(String role1, String role2) {
        if ((role2 == null) || com.aspose.slides.ms.System.StringHelper.areEqual(role1, role2))
            return true;

        if (("xVal".equals(role1) || "yVal".equals(role1) || "val".equals(role1))
                && ("xVal".equals(role2) || "yVal".equals(role2) || "val".equals(role2)))
            return true;

        if ("cat".equals(role1) && "xVal".equals(role2))
            return true;

        return false;
    }

    private static void applyAxisNumberFormat(Axis axis,
                                              Dictionary<IAxis, String> axesRoles,
                                              Dictionary<IAxis, IChartSeries> axesSeries,
                                              IChart chart,
                                              com.aspose.slides.internal.markup.PlotAreaData plotAreaData,
                                              DocumentContext context) {
        // The single-element arrays receive the out values from tryGetValue.
        String[] axisRole = {null};
        axesRoles.tryGetValue(axis, axisRole);
        String role = axisRole[0];
        IChartSeries[] chartSeries = {null};
        axesSeries.tryGetValue(axis, chartSeries);
        IChartSeries s = chartSeries[0];

        // chartIsBubble is true for type info kind 2, and only then are linked number formats read
        // from data cells.
        boolean chartIsBubble = ((ChartData)chart.getChartData()).getTypeInfo().getKind() == 2;

        com.aspose.slides.internal.markup.AxisData axisElement;

        // An axis without a role is neither formatted nor written.
        if (role != null) {
            // A category axis of type 1 writes to the dateAx element and any other to catAx, each
            // looked up by name in the plot area.
            if ("cat".equals(role)) {
                if (axis.getCategoryAxisType() == 1) {
                    axisElement = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntry("dateAx").getElement();
                }
                else {
                    axisElement = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntry("catAx").getElement();
                }

                if (axis.isNumberFormatLinkedToSource()) {
                    // Secondary categories are used only for a series on the secondary axis when
                    // the chart data uses secondary categories. The first category's cell supplies
                    // the format only for chartIsBubble charts with a non-empty, cell-based
                    // collection; otherwise the axis keeps its current format.
                    IChartCategoryCollection cats = (s != null && s.getPlotOnSecondAxis() && chart.getChartData().getUseSecondaryCategories()) ? chart.getChartData().getSecondaryCategories() : chart.getChartData().getCategories();
                    IChartDataCell refDataCell = (cats.size() > 0 && cats.getUseCells()) ? (chartIsBubble ? cats.get_Item(0).getAsCell() : null) : null;

                    if (refDataCell != null) {
                        axis.setNumberFormat(((ChartDataCell)refDataCell).getDisplayFormat(false));
                    }
                }
            }
            else if ("val".equals(role)) {
                // All three value roles write to the valAx element.
                axisElement = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntry("valAx").getElement();

                // When the values' data source type is 0 and points exist, the first point's value
                // cell supplies the display format. The format falls back to General when that
                // cell is missing or holds a string.
                if (chartIsBubble && axis.isNumberFormatLinkedToSource() && s != null && s.getDataPoints().getDataSourceTypeForValues() == 0 && s.getDataPoints().size() > 0) {
                    ChartDataCell refDataCell = TypeHelper.castTo(s.getDataPoints().get_Item(0).getValue().getAsCell(), ChartDataCell.class);
                    axis.setNumberFormat((refDataCell == null || TypeHelper.isInstance(refDataCell.getValue(), String.class)) ? "General" : refDataCell.getDisplayFormat(false));
                }
            }
            else if ("xVal".equals(role)) {
                axisElement = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntry("valAx").getElement();

                // Same as the val branch, but reads the first point's X value.
                if (chartIsBubble && axis.isNumberFormatLinkedToSource() && s != null && s.getDataPoints().getDataSourceTypeForXValues() == 0 && s.getDataPoints().size() > 0) {
                    ChartDataCell refDataCell = TypeHelper.castTo(s.getDataPoints().get_Item(0).getXValue().getAsCell(), ChartDataCell.class);
                    axis.setNumberFormat((refDataCell == null || TypeHelper.isInstance(refDataCell.getValue(), String.class)) ? "General" : refDataCell.getDisplayFormat(false));
                }
            }
            else if ("yVal".equals(role)) {
                axisElement = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntry("valAx").getElement();

                // Same as the val branch, but reads the first point's Y value.
                if (chartIsBubble && axis.isNumberFormatLinkedToSource() && s != null && s.getDataPoints().getDataSourceTypeForYValues() == 0 && s.getDataPoints().size() > 0) {
                    ChartDataCell refDataCell = TypeHelper.castTo(s.getDataPoints().get_Item(0).getYValue().getAsCell(), ChartDataCell.class);
                    axis.setNumberFormat((refDataCell == null || TypeHelper.isInstance(refDataCell.getValue(), String.class)) ? "General" : refDataCell.getDisplayFormat(false));
                }
            }
            else if ("ser".equals(role)) {
                // A series axis only picks its element; no number format is derived for it.
                axisElement = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntry("serAx").getElement();
            }
            else {
                // Any other role is rejected, and getAxisRolesForChartType returns only the roles
                // handled above or null.
                throw new com.aspose.slides.exceptions.Exception();
            }

            // Runs after the number format update, so the write sees the new format.
            AxisFormatter2.formatAxisForDocument(axis, axisElement, context);
        }
    }

    /**
     * Maps a chart type id to roles in the order horizontal, vertical, external. Most ids give cat
     * and val; ids 32 to 46 swap them to val and cat; 53 to 57, 68 and 69 give xVal and yVal; 26
     * to 31, 66 and 67 give no roles; ids outside 0 to 72 throw. For example, 5 gives {cat, val,
     * ser} and 33 gives {val, cat, ser}.
     */
    private static String[] getAxisRolesForChartType(int chartType) {
        switch (chartType) {
            case 0:
            case 1:
            case 2:
                return new String[] {"cat", "val", null};

            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                return new String[] {"cat", "val", "ser"};

            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return new String[] {"cat", "val", null};

            case 25:
                return new String[] {"cat", "val", "ser"};

            case 26:
            case 29:
                return new String[] {null, null, null};

            case 27:
            case 30:
                return new String[] {null, null, null};

            case 28:
            case 31:
                return new String[] {null, null, null};

            case 32:
            case 34:
            case 35:
                return new String[] {"val", "cat", null};

            case 33:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
                return new String[] {"val", "cat", "ser"};

            case 47:
            case 48:
            case 49:
                return new String[] {"cat", "val", null};

            case 50:
            case 51:
            case 52:
                return new String[] {"cat", "val", "ser"};

            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                return new String[] {"xVal", "yVal", null};

            case 58:
            case 59:
            case 60:
            case 61:
                return new String[] {"cat", "val", null};

            case 62:
            case 63:
                return new String[] {"cat", "val", "ser"};

            case 64:
            case 65:
                return new String[] {"cat", "val", "ser"};

            case 66:
            case 67:
                return new String[] {null, null, null};

            case 68:
            case 69:
                return new String[] {"xVal", "yVal", null};

            case 70:
            case 71:
            case 72:
                return new String[] {"cat", "val", null};

            default:
                throw new com.aspose.slides.exceptions.Exception();
        }
    }

    /**
     * Group types 7 to 9 and 39 to 47 put the vertical axis first and the secondary horizontal
     * axis before the secondary vertical axis. Otherwise the horizontal axis comes first and the
     * secondary vertical axis precedes the secondary horizontal axis. The series axis is always
     * last, and any slot may be null.
     */
    private static IAxis[] getOrderedAxes(IChartSeriesGroupCollection chartGroups, IAxesManager axes) {
        boolean needVerHor = false;

        Iterator iterator = chartGroups.iterator();
        try {
            while (iterator.hasNext()) {
                IChartSeriesGroup cg = (IChartSeriesGroup)iterator.next();
                switch (cg.getType()) {
                    case 7:
                    case 8:
                    case 9:
                        needVerHor = true;
                        break;

                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                        needVerHor = true;
                        break;
                }

                // The first matching group settles the order, so the scan stops there.
                if (needVerHor) {
                    break;
                }
            }
        } finally {
            if (TypeHelper.castTo(iterator, IDisposable.class) != null)
                ((IDisposable)iterator).dispose();
        }

        IAxis[] axesArray = !needVerHor
                ? new IAxis[] { axes.getHorizontalAxis(), axes.getVerticalAxis(), axes.getSecondaryVerticalAxis(), axes.getSecondaryHorizontalAxis(), axes.getSeriesAxis() }
                : new IAxis[] { axes.getVerticalAxis(), axes.getHorizontalAxis(), axes.getSecondaryHorizontalAxis(), axes.getSecondaryVerticalAxis(), axes.getSeriesAxis() };

        return axesArray;
    }

    /**
     * Feeds an array of value axis elements to the manager's axes by element type. The manager has
     * to be an AxesManager, since its chart type drives the first test. Outside the first branch,
     * arrays whose length is not 2 or 3 are ignored.
     */
    public static void assignValueAxes(IAxesManager axes, final com.aspose.slides.internal.markup.AxisElementArray axisElements, ChartSerializationContext chartContext) {
        int chartType = TypeHelper.castTo(axes, AxesManager.class).getChartType().getType();

        // For type category 1 charts other than type 73, only the first GapWidth entry is applied,
        // to the vertical axis; if none matches, nothing is applied.
        if (chartType != 73 && ChartTypeCharacterizer.getTypeCategory(chartType) == 1) {
            for (int i = 0; i < axisElements.getElements().length; i++) {
                if (TypeHelper.isInstance(axisElements.getElements()[i].getEntry().getElement(), com.aspose.slides.internal.markup.GapWidth.class)) {
                    ChartAxisSerializer.applyAxis(axes.getVerticalAxis(), axisElements.getElements()[i], chartContext);
                    return;
                }
            }
        }
        else if (axisElements.getElements().length == 2) {
            // Two elements: a ValueAxisElement goes to the vertical axis and a GapWidth entry to
            // the horizontal axis, and anything else throws.
            for (int i = 0; i < axisElements.getElements().length; i++) {
                if (TypeHelper.isInstance(axisElements.getElements()[i].getEntry().getElement(), com.aspose.slides.internal.markup.ValueAxisElement.class)) {
                    ChartAxisSerializer.applyAxis(axes.getVerticalAxis(), axisElements.getElements()[i], chartContext);
                }
                else if (TypeHelper.isInstance(axisElements.getElements()[i].getEntry().getElement(), com.aspose.slides.internal.markup.GapWidth.class)) {
                    ChartAxisSerializer.applyAxis(axes.getHorizontalAxis(), axisElements.getElements()[i], chartContext);
                }
                else {
                    throw new SerializationException("Invalid element type");
                }
            }
        }
        else if (axisElements.getElements().length == 3) {
            // Three elements: the first ValueAxisElement fills the vertical axis and any later one
            // the secondary vertical axis, which verticalAxisDeserialized tracks; GapWidth still
            // goes to the horizontal axis.
            boolean verticalAxisDeserialized = false;
            for (int i = 0; i < axisElements.getElements().length; i++) {
                if (TypeHelper.isInstance(axisElements.getElements()[i].getEntry().getElement(), com.aspose.slides.internal.markup.ValueAxisElement.class)) {
                    if (verticalAxisDeserialized)
                        ChartAxisSerializer.applyAxis(axes.getSecondaryVerticalAxis(), axisElements.getElements()[i], chartContext);
                    else {
                        ChartAxisSerializer.applyAxis(axes.getVerticalAxis(), axisElements.getElements()[i], chartContext);
                        verticalAxisDeserialized = true;
                    }
                }
                else if (TypeHelper.isInstance(axisElements.getElements()[i].getEntry().getElement(), com.aspose.slides.internal.markup.GapWidth.class)) {
                    ChartAxisSerializer.applyAxis(axes.getHorizontalAxis(), axisElements.getElements()[i], chartContext);
                }
                else {
                    throw new SerializationException("Invalid element type");
                }
            }
        }
    }

    /**
     * Writes scaling elements for the axes, with names and ids chosen by the first series' type,
     * and writes nothing for other types. At least one series is needed. Ids count up from 0 in
     * the order of writing, except for type 80, which uses 1.
     */
    public static void applyScalingElements(IChart chart, com.aspose.slides.internal.markup.AxisElementArray axisElements, DocumentContext context) {
        long axisId = 0;

        switch (chart.getChartData().getSeries().get_Item(0).getType()) {
            case 76:
            case 77:
                // Types 76 and 77 write the horizontal axis as catScaling with id 0, the vertical
                // axis as valScaling with id 1 and, when present, the secondary vertical axis as
                // valScaling with id 2.
                com.aspose.slides.internal.markup.ScalingElement catAxScaling = axisElements.getScalingElement();
                catAxScaling.setName("catScaling");
                ChartAxisSerializer.saveAxis(chart.getAxes().getHorizontalAxis(), catAxScaling, context, axisId++);
                com.aspose.slides.internal.markup.ScalingElement valAxScaling = axisElements.getScalingElement();
                valAxScaling.setName("valScaling");
                ChartAxisSerializer.saveAxis(chart.getAxes().getVerticalAxis(), valAxScaling, context, axisId++);
                if (chart.getAxes().getSecondaryVerticalAxis() != null) {
                    com.aspose.slides.internal.markup.ScalingElement valAxScaling2 = axisElements.getScalingElement();
                    valAxScaling2.setName("valScaling");
                    ChartAxisSerializer.saveAxis(chart.getAxes().getSecondaryVerticalAxis(), valAxScaling2, context, axisId++);
                }
                break;
            case 78:
            case 79:
                // Types 78 and 79 write the vertical axis first, as valScaling with id 0, and then
                // the horizontal axis as catScaling with id 1.
                com.aspose.slides.internal.markup.ScalingElement catAxScaling1 = axisElements.getScalingElement();
                catAxScaling1.setName("valScaling");
                ChartAxisSerializer.saveAxis(chart.getAxes().getVerticalAxis(), catAxScaling1, context, axisId++);
                com.aspose.slides.internal.markup.ScalingElement valAxScaling1 = axisElements.getScalingElement();
                valAxScaling1.setName("catScaling");
                ChartAxisSerializer.saveAxis(chart.getAxes().getHorizontalAxis(), valAxScaling1, context, axisId++);
                break;
            case 80:
                // Type 80 writes only the vertical axis, named catScaling, with a fixed id of 1.
                com.aspose.slides.internal.markup.ScalingElement scaling = axisElements.getScalingElement();
                scaling.setName("catScaling");
                ChartAxisSerializer.saveAxis(chart.getAxes().getVerticalAxis(), scaling, context, 1L);
                break;
        }
    }

    /**
     When all four axes are date or category axes, moves an axis to the position opposite
     to its counterpart if three axes share the same orientation.

     @param plotAreaData Plot area data that contains the axes.
     @throws ArgumentNullException
     */
    private static void normalizeAxisPositions(com.aspose.slides.internal.markup.PlotAreaData plotAreaData) {
        if (plotAreaData == null)
            throw new ArgumentNullException("plotAreaData");
        // Any entry count other than four leaves the plot area unchanged.
        if (plotAreaData.getChildEntries().size() != 4) {
            return;
        }
        // Returns without changes as soon as an entry is neither a DateElement nor a
        // CategoryElement.
        Iterator iterator = plotAreaData.getChildEntries().iterator();
        try {
            while (iterator.hasNext()) {
                com.aspose.slides.internal.markup.ChildEntry childEntry = (com.aspose.slides.internal.markup.ChildEntry)iterator.next();
                if (!(TypeHelper.isInstance(childEntry.getElement(), com.aspose.slides.internal.markup.DateElement.class)
                        || TypeHelper.isInstance(childEntry.getElement(), com.aspose.slides.internal.markup.CategoryElement.class))) {
                    return;
                }
            }
        } finally {
            if (TypeHelper.castTo(iterator, IDisposable.class) != null)
                ((IDisposable)iterator).dispose();
        }
        // Each entry's partner is the first other entry of the same type. A pair already in one
        // group is skipped. Otherwise, if the entry's own group holds three axes, the entry takes
        // the position opposite its partner's, which moves it into the partner's group. Changes
        // apply at once and affect later iterations: cat 0, cat 1, date 0, date 3 become 2, 1, 0,
        // 3.
        for (int catAxisIndex = 0; catAxisIndex < plotAreaData.getChildEntries().size(); ++catAxisIndex) {
            com.aspose.slides.internal.markup.AxisData catAxis = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(catAxisIndex).getElement();
            com.aspose.slides.internal.markup.AxisData vaxAxis = findOppositeAxis(catAxis, plotAreaData);
            if (vaxAxis == null || (isLowPositionAxis(catAxis) && isLowPositionAxis(vaxAxis)) || (isHighPositionAxis(catAxis) && isHighPositionAxis(vaxAxis))) {
                continue;
            }
            if (countAxesOfKind(isHighPositionAxis(catAxis), plotAreaData) == 3) {
                catAxis.getPosition().setValue(getOppositePosition(vaxAxis));
            }
        }
    }

    /**
     Returns the number of axes of a particular kind (high or low position) in the specified plot area data.

     @param catAxisHighPosition Whether to count axes at the left or right (true) or at the bottom or top (false).
     @param plotAreaData Plot area data which contains the axis.
     @return The number of axes of a particular kind in the specified plot area data.
     @throws ArgumentNullException
     */
    private static int countAxesOfKind(boolean catAxisHighPosition, com.aspose.slides.internal.markup.PlotAreaData plotAreaData) {
        if (plotAreaData == null)
            throw new ArgumentNullException("plotAreaData");
        int count = 0;
        // Every child entry is cast to AxisData, and a position outside 0 to 3 counts in neither
        // group.
        Iterator iterator = plotAreaData.getChildEntries().iterator();
        try {
            while (iterator.hasNext()) {
                com.aspose.slides.internal.markup.AxisData axis = (com.aspose.slides.internal.markup.AxisData)((com.aspose.slides.internal.markup.ChildEntry)iterator.next()).getElement();
                if (!catAxisHighPosition && isLowPositionAxis(axis))
                    count++;
                if (catAxisHighPosition && isHighPositionAxis(axis))
                    count++;
            }
        } finally {
            if (TypeHelper.castTo(iterator, IDisposable.class) != null)
                ((IDisposable)iterator).dispose();
        }

        return count;
    }

    private static com.aspose.slides.internal.markup.AxisData findOppositeAxis(com.aspose.slides.internal.markup.AxisData axis, com.aspose.slides.internal.markup.PlotAreaData plotAreaData) {
        if (axis == null)
            throw new ArgumentNullException("axis");
        if (plotAreaData == null)
            throw new ArgumentNullException("plotAreaData");

        // Returns the first entry, in entry order, that is a different object of the same type as
        // reported by ObjectHelper.getType, or null when there is none.
        for (int i = 0; i < plotAreaData.getChildEntries().size(); ++i) {
            com.aspose.slides.internal.markup.AxisData childAxis = (com.aspose.slides.internal.markup.AxisData)plotAreaData.getChildEntries().get_Item(i).getElement();
            if (childAxis != axis && com.aspose.slides.ms.System.ObjectHelper.getType(childAxis) == com.aspose.slides.ms.System.ObjectHelper.getType(axis))
                return childAxis;
        }

        return null;
    }

    private static int getOppositePosition(com.aspose.slides.internal.markup.AxisData axis) {
        if (axis == null)
            throw new ArgumentNullException("axis");
        // Swaps within each group: 0 and 3 trade places, as do 1 and 2, so the result stays in the
        // input's low or high group. Any other value throws NotSupportedException naming the
        // position.
        switch (axis.getPosition().getValue()) {
            case 0:
                return 3;
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 0;
            default:
                throw new NotSupportedException(com.aspose.slides.ms.System.StringHelper.format("Can't find opposite position for axis with position '{0}'", new Object[] {com.aspose.slides.ms.System.EnumHelper.getName(AxisPositionType.class, axis.getPosition().getValue())}));
        }
    }
}
