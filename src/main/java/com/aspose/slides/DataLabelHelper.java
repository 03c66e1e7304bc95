/*
 * Moves chart data-label settings between parsed chart-XML element data and the in-memory label
 * objects, in both directions. applyDataLabelElement() reads an element into an IDataLabel: text,
 * callout and layout extensions first, then deletion, number format, size, shape properties,
 * position and the show flags. applyDataLabelTemplate() writes a label back, but only when
 * hasMatchingFormat() reports that it differs from the template format or carries its own layout
 * or text; it fills the element through Func accessors and reduces an empty hidden label to a
 * delete entry. Both paths cast to the concrete DataLabel and DataLabelFormat types.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.markup.BoolValElement;
import com.aspose.slides.internal.markup.ChartDataLabels;
import com.aspose.slides.internal.markup.ChartPart;
import com.aspose.slides.internal.chartxml.DataLabelElementData;
import com.aspose.slides.internal.chartxml.LayoutElement;
import com.aspose.slides.internal.markup.ShapeProperties;
import com.aspose.slides.internal.markup.TxBodyElement;
import com.aspose.slides.internal.chartxml.TxElement;
import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.runtime.TypeOps;
import com.aspose.slides.ms.System.DoubleExtensions;
import com.aspose.slides.ms.System.FloatExtensions;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.NullableValue;
import com.aspose.slides.ms.System.StringExtensions;

import java.util.Iterator;

class DataLabelHelper
{
	/**
	 * Null element data leaves the label untouched. Each show flag and the separator is applied
	 * only when its element is present, so absent elements keep the label's current settings.
	 */
	public static void applyDataLabelElement(IDataLabel dLbl, DataLabelElementData dLblElementData, ChartContext chartContext)
	{
		if (dLblElementData == null)
		{
			return;
		}

		applyDataLabelTextProperties(dLbl, dLblElementData, chartContext);

		if (dLblElementData.getDeleteElement() != null && ((BoolValElement)dLblElementData.getDeleteElement().getValue()).getValue())
		{
			dLbl.hide();
		}

		if (dLblElementData.getNumFmtElement() != null)
		{
			dLbl.getDataLabelFormat().setNumberFormat(dLblElementData.getNumFmtElement().getValue());
			// The source link flag is stored as a byte; only the value 1 counts as linked,
			// matching the 1 or 0 written by applyDataLabelTemplate().
			dLbl.getDataLabelFormat().setNumberFormatLinkedToSource(dLblElementData.getNumFmtElement().getSourceLinked() == 1);
		}

		if (dLblElementData.getSpPrElement() != null)
		{
			if (dLblElementData.getSpPrElement().getXfrm() != null)
			{
				Coordinate offsetCoord = new Coordinate();
				Coordinate chOffsetCoord = new Coordinate();
				Offset extent = new Offset();
				// output values come back through one-element arrays and are copied into the locals
				Coordinate[] offsetCoordRef = {offsetCoord};
				Coordinate[] chOffsetCoordRef = {chOffsetCoord};
				Offset[] extentRef = {extent};
				ShapeTransformUtil.copyCoordinates(dLblElementData.getSpPrElement().getXfrm(), offsetCoordRef, chOffsetCoordRef,
						extentRef);
				offsetCoordRef[0].copyTo(offsetCoord);
				chOffsetCoordRef[0].copyTo(chOffsetCoord);
				extentRef[0].copyTo(extent);

				// Offsets and size are taken only when all four coordinates parsed to numbers, and
				// each of X, Y, Width and Height is set only while it is still NaN, so a value
				// already on the label is kept. Width and height come from the second coordinate's
				// x and y.
				if (!DoubleExtensions.isNaN(offsetCoord.x) && !DoubleExtensions.isNaN(offsetCoord.y) &&
						!DoubleExtensions.isNaN(chOffsetCoord.x) && !DoubleExtensions.isNaN(chOffsetCoord.y))
				{
					if (FloatExtensions.isNaN(dLbl.getX()))
					{
						dLbl.setX((float)offsetCoord.x);
					}
					if (FloatExtensions.isNaN(dLbl.getY()))
					{
						dLbl.setY((float)offsetCoord.y);
					}
					if (FloatExtensions.isNaN(dLbl.getWidth()))
					{
						dLbl.setWidth((float)chOffsetCoord.x);
					}
					if (FloatExtensions.isNaN(dLbl.getHeight()))
					{
						dLbl.setHeight((float)chOffsetCoord.y);
					}
				}
			}
			ShapePropertiesWriter.write(dLbl.getDataLabelFormat().getFormat(), dLblElementData.getSpPrElement(), chartContext);
			// An spPr that holds none of these five parts marks the format default-visible; any
			// one of them present skips this step.
			if (dLblElementData.getSpPrElement().getFillElement() == null &&
					dLblElementData.getSpPrElement().getLineElement() == null &&
					dLblElementData.getSpPrElement().getEffectsElement() == null &&
					dLblElementData.getSpPrElement().getEffectListElement() == null &&
					dLblElementData.getSpPrElement().getScene3DElement() == null)
			{
				((DataLabelFormat)dLbl.getDataLabelFormat()).setDefaultVisible(true);
			}
		}
		// The helper returns a position value: the parsed position element if present, -1 for a
		// manually laid-out label, or no value at all.
		NullableValue<Integer> rotation = getDataLabelRotation(dLbl, dLblElementData).copy();
		if (rotation.hasValue())
		{
			((DataLabelFormat)dLbl.getDataLabelFormat()).setPositionInternal(rotation.getValue());
		}

		if (!rotation.hasValue())
		{
			int defaultPos = ((DataLabelFormat)dLbl.getDataLabelFormat()).getDefaultPosition();

			// && binds tighter than ||, so this reads defaultPos == 2 || (defaultPos == 6 && no
			// leader lines). Example: a default of 6 with leader lines shown gives false || (true
			// && false), so the position is left unchanged.
			if (defaultPos == 2 ||
					defaultPos == 6 && !((DataLabelFormat)dLbl.getDataLabelFormat()).getShowLeaderLines())
			{
				((DataLabelFormat)dLbl.getDataLabelFormat()).setPositionInternal(1);
			}
		}

		if (dLblElementData.getShowLegendKeyElement() != null)
		{
			dLbl.getDataLabelFormat().setShowLegendKey(dLblElementData.getShowLegendKeyElement().getValue());
		}

		if (dLblElementData.getShowValueElement() != null)
		{
			dLbl.getDataLabelFormat().setShowValue(dLblElementData.getShowValueElement().getValue());
		}

		if (dLblElementData.getShowCategoryElement() != null)
		{
			dLbl.getDataLabelFormat().setShowCategoryName(dLblElementData.getShowCategoryElement().getValue());
		}

		if (dLblElementData.getShowSeriesElement() != null)
		{
			dLbl.getDataLabelFormat().setShowSeriesName(dLblElementData.getShowSeriesElement().getValue());
		}

		if (dLblElementData.getShowPercentElement() != null)
		{
			dLbl.getDataLabelFormat().setShowPercentage(dLblElementData.getShowPercentElement().getValue());
		}

		if (dLblElementData.getShowBubbleElement() != null)
		{
			dLbl.getDataLabelFormat().setShowBubbleSize(dLblElementData.getShowBubbleElement().getValue());
		}

		if (dLblElementData.getSeparatorValue() != null)
		{
			dLbl.getDataLabelFormat().setSeparator(dLblElementData.getSeparatorValue());
		}
	}

	/**
	 * Needs the concrete DataLabel. The extension list is parsed once into labelReader, which
	 * supplies layout, callout, text-property and fallback data to every step below.
	 */
	private static void applyDataLabelTextProperties(IDataLabel dLbl, DataLabelElementData dLblElementData, ChartContext chartContext)
	{
		DataLabelShapeHolder shapeHolder = ((DataLabel)dLbl).getLabelShapeHolder();
		ChartDataLabels labelReader = new ChartDataLabels(dLblElementData.getExtLstElement());
		if (dLblElementData.getLayoutNode() != null)
		{
			// The extension layout is written before the layout node, and again after the text
			// body further down, so when both exist the extension's write is the last one applied.
			LayoutWriter.write(shapeHolder, labelReader.getLabelExtension());
			LayoutWriter.write(shapeHolder, dLblElementData.getLayoutNode());
		}
		TextBodyWriter.write(dLbl, dLblElementData.getTxElement(), dLblElementData.getTxPrElement(), chartContext);

		shapeHolder.setExtensions(labelReader.getExtensionNodes().toArray(new ChartPart[0]));
		// Callout state: an extension found on the root turns it off; otherwise a label shape
		// turns it on and copies the callout geometry. A root with neither leaves the current
		// setting, and no root turns it off.
		if (labelReader.getRootNode() != null)
		{
			if (labelReader.findExtension(labelReader.getRootNode()))
			{
				dLbl.getDataLabelFormat().setShowLabelAsDataCallout(false);
			}
			else if (labelReader.getLabelShape() != null)
			{
				dLbl.getDataLabelFormat().setShowLabelAsDataCallout(true);
				CalloutWriter.write(((DataLabel)dLbl).getLabelCallout(), labelReader.getLabelShape(), chartContext);
			}
		}
		else
		{
			dLbl.getDataLabelFormat().setShowLabelAsDataCallout(false);
		}

		if (labelReader.getLabelExtension() != null)
		{
			LayoutWriter.write(shapeHolder, labelReader.getLabelExtension());
		}
		if (labelReader.getLabelTextProps() != null)
		{
			shapeHolder.setLabelShape(labelReader.getLabelTextProps());
		}

		// Only a fallback element that is present and true enables values from cells; anything
		// else resets the flag to false.
		if (labelReader.getLabelsFallback() != null && labelReader.getLabelsFallback().getValue())
		{
			dLbl.getDataLabelFormat().setShowLabelValueFromCell(true);
		}
		else
		{
			dLbl.getDataLabelFormat().setShowLabelValueFromCell(false);
		}
	}

	/**
	 * The element accessor is invoked only after the format check passes, so a label with nothing
	 * to write returns before any element data is requested. index becomes the element id.
	 */
	public static void applyDataLabelTemplate(IDataLabel dLbl, final Func<DataLabelElementData> getElementData, long index, IDataLabelFormat dataLabelFormat, DocumentContext slideContext)
	{
		if (!hasMatchingFormat(dLbl, dataLabelFormat)) return;

		final DataLabelElementData data = getElementData.invoke();
		DataLabelShapeHolder shapeHolder = ((DataLabel)dLbl).getLabelShapeHolder();

		data.getIdElement().setValue(index);

		IDataLabelCollection dataLabels = TypeOps.as(dLbl, DataLabel.class).getParentLabels().getLabels();

		// Number format goes out only for a non-custom format with a non-empty string. When the
		// label has no text formatting of its own, the collection's default label text format is
		// written to txPr instead.
		if (!((DataLabelFormat)(dLbl.getDataLabelFormat())).isCustomFormat()
				&& !StringExtensions.isNullOrEmpty(dLbl.getDataLabelFormat().getNumberFormat()))
		{
			data.numFmtNode().setValue(dLbl.getDataLabelFormat().getNumberFormat());
			data.getNumFmtElement().setSourceLinked(dLbl.getDataLabelFormat().isNumberFormatLinkedToSource() ? (byte)1 : (byte)0);

			if (!TextFormatWriter.hasContent(dLbl.getTextFormat()) && !TextFormatWriter.hasContent(dLbl))
			{
				// Writers receive Func accessors rather than elements, so the writer decides when
				// data.getTxBody() and the like are called; each id pairs data's identity hash
				// with a fixed name, keeping ids distinct per element.
				TextFormatWriter.write(dataLabels.getDefaultDataLabelFormat().getTextFormat(),
						new Func<TxBodyElement>()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(data)
								+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddTxPr()";
					}

					public TxBodyElement getTxBody()
					{
						return data.getTxBody();
					}

					@Override
					public TxBodyElement invoke()
					{
						return getTxBody();
					}
				},
				slideContext);
			}
		}

		ShapePropertiesWriter.write(dLbl.getDataLabelFormat().getFormat(),
		new Func<ShapeProperties>()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(data)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddSpPr()";
			}

			public ShapeProperties getSpPr()
			{
				return data.getSpPrElementHolder();
			}

			@Override
			public ShapeProperties invoke()
			{
				return getSpPr();
			}
		},
		slideContext, dLbl, false);

		// The holder getter is called only for its effect on data and its result is discarded;
		// this covers labels with custom text whose shape properties produced no spPr.
		if (data.getSpPrElement() == null && ((DataLabelFormat)(dLbl.getDataLabelFormat())).hasCustomText())
		{
			data.getSpPrElementHolder();
		}

		// A position of -1 is not written.
		if (dLbl.getDataLabelFormat().getPosition() != -1)
		{
			data.getPosElement().setValue(dLbl.getDataLabelFormat().getPosition());
		}

		// Unlike the reading side, all six show flags are written every time.
		data.legendKeyNode().setValue(dLbl.getDataLabelFormat().getShowLegendKey());
		data.valueNode().setValue(dLbl.getDataLabelFormat().getShowValue());
		data.categoryNode().setValue(dLbl.getDataLabelFormat().getShowCategoryName());
		data.seriesNode().setValue(dLbl.getDataLabelFormat().getShowSeriesName());
		data.percentNode().setValue(dLbl.getDataLabelFormat().getShowPercentage());
		data.bubbleNode().setValue(dLbl.getDataLabelFormat().getShowBubbleSize());
		// Only the empty string is skipped; a null separator still reaches setSeparator().
		if (!"".equals(dLbl.getDataLabelFormat().getSeparator()))
		{
			data.setSeparator(dLbl.getDataLabelFormat().getSeparator());
		}

		LayoutWriter.write(shapeHolder,
		new Func<LayoutElement>()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(data)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddLayout()";
			}

			public LayoutElement getLayout()
			{
				return data.getLayout();
			}

			@Override
			public LayoutElement invoke()
			{
				return getLayout();
			}
		});

		DataLabel dl = (DataLabel)dLbl;
		// With a text body present, bullets on every paragraph of the overriding text frame are
		// set visible before the text body is written.
		if (dl.getTextBodyHolder() != null)
		{
			Iterator iterator = dLbl.getTextFrameForOverriding().getParagraphs().iterator();
			try
			{
				while (iterator.hasNext())
				{
					((ParagraphFormat)((IParagraph)iterator.next()).getParagraphFormat()).getBulletFormat().setVisible(true);
				}
			}
			finally
			{
				// The iterator is disposed in finally when it implements IDisposable, even if a
				// paragraph cast throws.
				if (TypeOps.is(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}

		TextBodyWriter.write(dLbl,
		new Func<TxElement>()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(data)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddTx()";
			}

			public TxElement getTx()
			{
				return data.getTx();
			}

			@Override
			public TxElement invoke()
			{
				return getTx();
			}
		},
		new Func<TxBodyElement>()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(data)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddTxPr()";
			}

			public TxBodyElement getTxBody()
			{
				return data.getTxBody();
			}

			@Override
			public TxBodyElement invoke()
			{
				return getTxBody();
			}
		},
		slideContext);

		// A hidden label whose element ended up with no number format, spPr, position, separator,
		// layout or tx becomes a delete entry, and its remaining child elements are cleared.
		if (data.getNumFmtElement() == null && data.getSpPrElement() == null
				&& data.getPositionElement() == null && data.getSeparatorValue() == null
				&& data.getLayoutNode() == null
				&& data.getTxElement() == null && !dLbl.isVisible())
		{
			data.setType("delete");
			data.setDeleteElement((BoolValElement)null);
			data.setShowElement((BoolValElement)null);
			data.setNumFmt(null);
			data.setSpPr(null);
			data.setTxBody(null);
			data.setPosition(null);
		}

		if (data.getExtLstElement() == null)
		{
			data.writeExtLst();
		}

		// Custom size needs both width and height; a NaN in either gives false.
		boolean hasCustomSize = !FloatExtensions.isNaN(dLbl.getWidth()) && !FloatExtensions.isNaN(dLbl.getHeight());
		ShapeProperties sp = null;

		// Callout data is written only where the label differs from the collection default. When
		// the label shows a callout, sp receives its geometry; otherwise sp stays null. A missing
		// txPr then gets the default text format.
		if (dataLabels.getDefaultDataLabelFormat().getShowLabelAsDataCallout() != dLbl.getDataLabelFormat().getShowLabelAsDataCallout())
		{
			if (dLbl.getDataLabelFormat().getShowLabelAsDataCallout())
			{
				sp = new ShapeProperties();
				CalloutWriter.write(((DataLabel)(dLbl)).getLabelCallout(), sp, slideContext);
			}

			if (data.getTxPrElement() == null)
			{
				TextFormatWriter.writeDefault(dataLabels.getDefaultDataLabelFormat().getTextFormat(),
						new Func<TxBodyElement>()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(data)
								+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddTxPr()";
					}

					public TxBodyElement getTxBody()
					{
						return data.getTxBody();
					}

					@Override
					public TxBodyElement invoke()
					{
						return getTxBody();
					}
				},
				slideContext);
			}
		}

		ChartDataLabels labelWriter = new ChartDataLabels(null);
		labelWriter.writeDataLabel(dLbl, sp, hasCustomSize,
			TypeOps.as(dLbl, DataLabel.class).getLabelShapeHolder().getValues(), data.getExtLstElement());
	}

	/**
	 * Returns true when the label needs its own element: its formatted properties differ from the
	 * template, or it holds layout, text-format or text-body content. The property comparison runs
	 * only when the format reports being formatted; otherwise only the content checks decide, so
	 * an unformatted label with no content returns false.
	 */
	static boolean hasMatchingFormat(IDataLabel dataLabel, IDataLabelFormat templateFormat)
	{
		boolean isDifferentThanDefault = false;
		DataLabel label = (DataLabel)dataLabel;

		DataLabelShapeHolder labelHolder = label.getShapeHolderOf();
		DataLabelFormat dataLabelFormat = (DataLabelFormat)dataLabel.getDataLabelFormat();

		if (TypeOps.as(dataLabel.getDataLabelFormat(), PVIObject.class).isFormatted())
		{
			isDifferentThanDefault =
					!dataLabelFormat.getFormat().getEffect().equals(templateFormat.getFormat().getEffect()) ||
					!dataLabelFormat.getFormat().getEffect3D().equals(templateFormat.getFormat().getEffect3D()) ||
					!dataLabelFormat.getFormat().getFill().equals(templateFormat.getFormat().getFill()) ||
					!dataLabelFormat.getFormat().getLine().equals(templateFormat.getFormat().getLine()) ||
					!(dataLabelFormat.isNumberFormatLinkedToSource() == (templateFormat.isNumberFormatLinkedToSource())) ||
					!StringExtensions.areEqual(dataLabelFormat.getNumberFormat(), templateFormat.getNumberFormat()) ||
					!(dataLabelFormat.getPosition() == (templateFormat.getPosition())) ||
					!StringExtensions.areEqual(dataLabelFormat.getSeparator(), templateFormat.getSeparator()) ||
					!(dataLabelFormat.getShowBubbleSize() == (templateFormat.getShowBubbleSize())) ||
					!(dataLabelFormat.getShowCategoryName() == (templateFormat.getShowCategoryName())) ||
					!(dataLabelFormat.getShowLegendKey() == (templateFormat.getShowLegendKey())) ||
					!(dataLabelFormat.getShowPercentage() == (templateFormat.getShowPercentage())) ||
					!(dataLabelFormat.getShowSeriesName() == (templateFormat.getShowSeriesName())) ||
					!(dataLabelFormat.getShowValue() == (templateFormat.getShowValue())) ||
					!(dataLabelFormat.getShowLabelAsDataCallout() == (templateFormat.getShowLabelAsDataCallout())) ||
					!(dataLabelFormat.getShowLabelValueFromCell() == (templateFormat.getShowLabelValueFromCell()));
		}

		return isDifferentThanDefault ||
				labelHolder != null && LayoutWriter.hasContent(labelHolder) ||
				dataLabelFormat.getTextFormatHolder() != null && TextFormatWriter.hasContent(dataLabelFormat.getTextFormatHolder()) ||
				label.getTextBodyHolder() != null && TextBodyWriter.hasContent(label.getTextBodyHolder());
	}

	/**
	 * Both arguments are required. A position element always wins; otherwise 3D and pie charts get
	 * no value, and other charts get -1 only when the layout node has a manual layout with both x
	 * and y elements.
	 */
	private static NullableValue<Integer> getDataLabelRotation(IDataLabel dataLabel, DataLabelElementData dLblElementData)
	{
		if (dataLabel == null)
			throw new ArgumentNullException("dataLabel");
		if (dLblElementData == null)
			throw new ArgumentNullException("dLblElementData");

		if (dLblElementData.getPositionElement() != null)
		{
			return new NullableValue<Integer>(dLblElementData.getPositionElement().getValue());
		}

		if (ChartTypeCharacterizer.is3DChart(dataLabel.getChart().getType()))
			return new NullableValue<Integer>();

		if (ChartTypeCharacterizer.isPieChart(dataLabel.getChart().getType()))
			return new NullableValue<Integer>();

		if (dLblElementData.getLayoutNode() == null)
			return new NullableValue<Integer>();
		if (dLblElementData.getLayoutNode().getManualLayout() == null)
			return new NullableValue<Integer>();
		if (dLblElementData.getLayoutNode().getManualLayout().getXElement() == null)
			return new NullableValue<Integer>();
		if (dLblElementData.getLayoutNode().getManualLayout().getYElement() == null)
			return new NullableValue<Integer>();

		return new NullableValue<Integer>(-1);
	}
}
