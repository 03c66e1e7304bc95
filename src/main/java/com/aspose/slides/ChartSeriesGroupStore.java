/*
 * Keeps the ordered list of series groups for a chart and decides which group each series belongs
 * to. addSeries sends a series with no group, or one no longer compatible with its group, to
 * addSeriesToGroup. That method either joins the first compatible group or has createSeriesGroup
 * insert a new group at an ordered index. removeSeries drops a group once its last series leaves.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ChartSeriesGroupStore implements IChartSeriesGroupCollection, ChartGroupParent
{
	@Override
	public final IChartSeriesGroup get_Item(IChartSeries s)
	{
		return s.getParentSeriesGroup();
	}

	@Override
	public final IChartSeriesGroup get_Item(int g)
	{
		return seriesGroups.get_Item(g);
	}

	private final ChartGroupParent parent;

	ChartSeriesGroupStore(ChartData parent)
	{
		this.parent = parent;
	}

	private final List<IChartSeriesGroup> seriesGroups = new List<IChartSeriesGroup>();

	@Override
	public final int size()
	{
		return seriesGroups.size();
	}

	@Override
	public final void copyTo(com.aspose.slides.ms.System.Array c, int i)
	{
		seriesGroups.copyTo(c, i);
	}

	@Override
	public final boolean isSynchronized()
	{
		return false;
	}

	@Override
	public final Object getSyncRoot()
	{
		return this;
	}

	@Override
	public final IGenericEnumerator<IChartSeriesGroup> iterator()
	{
		return seriesGroups.iterator();
	}

	@Override
	public final IGenericEnumerator<IChartSeriesGroup> iteratorJava()
	{
		return seriesGroups.iteratorJava();
	}

	final void addSeries(ChartSeries s)
	{
		if (s.getParentSeriesGroup() == null)
		{
			addSeriesToGroup(s);
		}
		else if (!ChartTypeCharacterizer.isCompatible(s, s.getParentSeriesGroup()))
		{
			// Gap width and depth are read before removeSeries, which may drop the old group, and
			// are then copied onto whichever group the series lands in.
			int gap_width = s.getParentSeriesGroup().getGapWidth();
			int gap_depth = s.getParentSeriesGroup().getGapDepth();
			removeSeries(s);
			addSeriesToGroup(s);
			s.getParentSeriesGroup().setGapWidth(gap_width);
			s.getParentSeriesGroup().setGapDepth(gap_depth);
		}
	}

	final void removeSeries(ChartSeries s)
	{
		IChartSeriesGroup g = s.getParentSeriesGroup();
		((GroupSeriesCollection) g.getSeries()).removeSeries(s);

		// An emptied group is removed so that no empty group stays in the list; createSeriesGroup
		// reads the first series of every group and depends on that.
		if (g.getSeries().size() == 0)
			seriesGroups.removeItem(g);
	}

	private void addSeriesToGroup(final ChartSeries s)
	{
		int type = ChartTypeCharacterizer.getTypeFamily(s.getType());

		// These families always get a group of their own; the others join the first compatible group.
		if (type != 3 && type != 28)
		{
			Iterator iterator = seriesGroups.iterator();
			try
			{
				while (iterator.hasNext())
				{
					ChartSeriesGroup g = (ChartSeriesGroup) iterator.next();
					if (ChartTypeCharacterizer.isCompatible(s, g))
					{
						((GroupSeriesCollection) g.getSeries()).addSeries(s);
						return;
					}
				}
			}
			finally
			{
				if (com.aspose.slides.internal.runtime.TypeHelper.implementsInterface(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
		}

		createSeriesGroup(s);
	}

	/**
	 * Position starts at 0, so with an empty list the new group goes first. Example without the 73
	 * case: existing group types 2 and 5 and a new type 4; at index 0, type 2 is not greater; at
	 * index 1, type 5 is greater, so the group is inserted at index 1.
	 */
	final ChartSeriesGroup createSeriesGroup(ChartSeries s)
	{
		ChartSeriesGroup sg = new ChartSeriesGroup(this, s);
		int position = 0;

		// For chart type 73, the z-order ids of the series types decide the order instead of the
		// group types.
		boolean isOfiiceArtExtensionCandidate = sg.getChart().getType() == 73;
		int zOrderId = ChartTypeCharacterizer.getZOrder(s.getType());

		for (int i = 0; i < seriesGroups.size(); i++)
		{
			int itemZOrderId = ChartTypeCharacterizer.getZOrder(seriesGroups.get_Item(i)
					.getSeries().get_Item(0).getType());

			if ((!areBothInSet(seriesGroups.get_Item(i).getType(), sg.getType())))
			{
				if ((isOfiiceArtExtensionCandidate && itemZOrderId > zOrderId) || (!isOfiiceArtExtensionCandidate && seriesGroups.get_Item(i).getType() > sg.getType()))
				{
					position = i;
					break;
				}
			}

			// A group of equal rank moves the position past itself, except that a new primary-axis
			// group goes before an equal group plotted on the second axis.
			if (((isOfiiceArtExtensionCandidate && itemZOrderId == zOrderId) || seriesGroups.get_Item(i).getType() == sg.getType()))
			{
				if (seriesGroups.get_Item(i).getPlotOnSecondAxis() && !sg.getPlotOnSecondAxis())
				{
					position = i;
					break;
				}

				position = i + 1;
			}

			if (i == seriesGroups.size() - 1)
			{
				position = seriesGroups.size();
			}
		}

		seriesGroups.insertItem(position, sg);
		return sg;
	}


	@Override
	public final ChartGroupParent getParent_Immediate()
	{
		return parent;
	}

	/**
	 * True only when both ids are in the fixed list: 2 and 0 give true, but 2 and 4 give false.
	 * Such pairs skip the greater-type test in createSeriesGroup.
	 */
	private boolean areBothInSet(int chartId1, int chartId2)
	{
		int[] pieCharts = { 3, 2, 1, 0 };

		if (com.aspose.slides.ms.System.Array.exists(com.aspose.slides.ms.System.Array.boxing(pieCharts),
				new com.aspose.slides.ms.System.Predicate()
		{ @Override
		public final boolean invoke(Object el)
		{
			return (Integer) el == chartId1;
		}
		}) && com.aspose.slides.ms.System.Array.exists(com.aspose.slides.ms.System.Array.boxing(pieCharts),
				new com.aspose.slides.ms.System.Predicate()
		{ @Override
		public final boolean invoke(Object el)
		{
			return (Integer) el == chartId2;
		}
		}))
		{
			return true;
		}
		return false;
	}
}
