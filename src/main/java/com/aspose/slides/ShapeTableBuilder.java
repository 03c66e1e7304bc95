/*
 * Collects text elements per table cell, then rebuilds those cells as a slide table. addCell
 * groups text by cell element and remembers the order in which cells were first seen. buildTable
 * snaps each cell's rendered bounds to a 6-unit grid and derives column widths and row heights
 * from the distinct edges. It then adds the table, merges cells spanning several grid lines,
 * writes each cell's text and styles, and sets one font for every paragraph. applyCellFormat,
 * applyBorder and applyFill turn a cell element's attributes into margins, anchoring, borders and
 * fill.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.internal.attributes.Attributes;
import com.aspose.slides.internal.cssvalues.Background;
import com.aspose.slides.internal.cssvalues.Border;
import com.aspose.slides.internal.attributes.Element;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.nodemap.ElementHandle;
import com.aspose.slides.internal.styling.StyledElement;
import com.aspose.slides.internal.text.TextElement;

class ShapeTableBuilder extends SlideItem
{
	// contents of each table cell, keyed by the cell's element
	private final Dictionary<Element, CellContent> cellsByKey
			= new Dictionary<Element, CellContent>();
	/**
	 * Cell elements in the order addCell first saw them. buildTable writes cell contents in this
	 * order rather than the dictionary's.
	 */
	private final List<Element> keys = new List<Element>();


	public ShapeTableBuilder(RenderState state, Element shape)
	{
		super(state, shape);
	}

	final void addCell(ElementHandle ce, TextElement te, SlideRenderer renderer)
	{
		Element key = (Element)ce.getElement();
		CellContent content = null;
		CellContent[] found = {content};
		// The one-element array receives tryGetValue's result. A cell seen for the first time gets
		// a CellContent built from its styled bounds and is recorded in both collections. Later
		// text for the same cell is appended to that CellContent.
		boolean b =  (!cellsByKey.tryGetValue(key, found));
		content = found[0];
		if (b) {
			content = new CellContent(ce.getStyles().getBounds(), key, getState());
			cellsByKey.addItem(key, content);
			keys.addItem(key);
		}
		content.addElement(te);
	}

	private static float roundToGrid(float val)
	{
		// Snaps a coordinate to the nearest multiple of 6 so that slightly misaligned edges share
		// a grid line. For example, 17 / 6 = 2.83, which rounds to 3, giving 18.
		return (float) com.aspose.slides.ms.System.MathHelper.round(val / 6) * 6;
	}


	final Table buildTable(ShapeCollection shapes)
	{
		SortedList<Float, Boolean> tops = new SortedList<Float, Boolean>();
		SortedList<Float, Boolean> bottoms = new SortedList<Float, Boolean>();
		SortedList<Float, Boolean> lefts = new SortedList<Float, Boolean>();
		SortedList<Float, Boolean> rights = new SortedList<Float, Boolean>();

		// Iterate over unsorted, due actual order is not used
		for (KeyValuePair<Element, CellContent> cellEntry : cellsByKey)
		{
			Bounds b = SlideRenderer.renderNode(getState().getLayout()
				.find(cellEntry.getKey())).getBounds();

			if (b.isEmpty())
				continue;

			// The sorted lists act as sorted sets of distinct snapped edges. Only the keys are
			// read; the true values are placeholders.
			tops.set_Item(roundToGrid(b.getTop()), true);
			bottoms.set_Item(roundToGrid(b.getBottom()), true);
			lefts.set_Item(roundToGrid(b.getLeft()), true);
			rights.set_Item(roundToGrid(b.getRight()), true);
		}

		// No cell had non-empty bounds, so there is nothing to build.
		if (tops.size() < 1 || lefts.size() < 1)
			return null;
	
		// There is one column per distinct left or right edge, whichever count is larger. Rows
		// work the same way with top and bottom edges.
		double[] columns = new double[com.aspose.slides.ms.System.MathHelper.max(lefts.size(), rights.size())];
		double[] rows = new double[com.aspose.slides.ms.System.MathHelper.max(tops.size(), bottoms.size())];

		// Column i normally spans from left edge i to right edge i. When one list is shorter, the
		// extra columns take the gap between consecutive edges of the longer list. For example,
		// lefts {0, 60} and rights {60, 120, 180} give widths 60, 60 and 180 - 120 = 60.
		for (int i = 0; i < columns.length; i++) {
			if (i > lefts.size() - 1)
				columns[i] = (rights.getKeys().get_Item(i) - rights.getKeys().get_Item(i - 1));
			else if (i > rights.size() - 1)
				columns[i] = (lefts.getKeys().get_Item(i) - lefts.getKeys().get_Item(i - 1));
			else
				columns[i] = (rights.getKeys().get_Item(i) - lefts.getKeys().get_Item(i));
			
		}

		// Rows follow the same rule, using tops and bottoms.
		for (int i = 0; i < rows.length; i++) {
			if (i > tops.size() - 1)
				rows[i] = (bottoms.getKeys().get_Item(i) - bottoms.getKeys().get_Item(i - 1));
			else if (i > bottoms.size() - 1)
				rows[i] = (tops.getKeys().get_Item(i) - tops.getKeys().get_Item(i - 1));
			else
				rows[i] = (bottoms.getKeys().get_Item(i) - tops.getKeys().get_Item(i));
		}

		// The table starts at the smallest snapped left edge and at the builder's own placement y.
		Table table = (Table) shapes.addTable
			(lefts.getKeys().get_Item(0), getPlacement().getY(), columns, rows);
		table.setStylePreset(3);

		FontData fontData = new FontData("Times New Roman");

		// Every cell is set to horizontal text before any content is written.
		for (IRow row : table.getRows())
			for (ICell c : row)
			{
				TextFrameFormat format = (TextFrameFormat) c.getTextFrame().getTextFrameFormat();
				format.setTextVerticalTypeValue(VerticalTextKinds.Horizontal.getValue());
			}

		for (Element key : keys)
		{
			Bounds b = SlideRenderer.renderNode(getState().getLayout()
				.find(key)).getBounds();

			if (b.isEmpty())
				continue;

			// Bounds are snapped the same way as above, so they match stored keys, and each edge's
			// position in its sorted list becomes a grid index.
			int left = lefts.indexOfKey(roundToGrid(b.getLeft()));
			int right = rights.indexOfKey(roundToGrid(b.getRight()));
			int top = tops.indexOfKey(roundToGrid(b.getTop()));
			int bottom = bottoms.indexOfKey(roundToGrid(b.getBottom()));

			// A cell whose edges span more than one grid line is merged from its top-left to its
			// bottom-right cell. This happens only when the right and bottom indices fall inside
			// the table.
			if (right < table.getColumns().size() && bottom < table.getRows().size() &&
				(right - left > 0 || bottom - top > 0))
				table.mergeCells(table.get_Item(left, top), table.get_Item(right, bottom), false);

			Attributes attrs = ((StyledElement) key).getAttributes();
			Cell cell = (Cell) table.get_Item(left, top);
			// Existing paragraphs are cleared so that only the collected text appears. Formatting
			// is applied before the text is written.
			cell.getTextFrame().getParagraphs().clear();
			applyCellFormat(cell, attrs);

			cellsByKey.get_Item(key).getTextContent().writeTo((TextFrame) cell.getTextFrame());
		}
		
		// Every paragraph in the table, including those in cells that received no content, gets
		// the same Latin font and size.
		for (IRow row : table.getRows())
			for (ICell cell : row)
				for (IParagraph paragraph : cell.getTextFrame().getParagraphs())
				{
					paragraph.getParagraphFormat().getDefaultPortionFormat().setLatinFont(fontData);
					paragraph.getParagraphFormat().getDefaultPortionFormat().setFontHeight(CssFormatConverter.fontSizes[2]);
				}
		
		return table;
	}

	private void applyCellFormat(Cell cell, Attributes a)
	{
		// Each margin is converted with the cell's width or height as the reference size, width
		// for left and right and height for top and bottom.
		cell.setMarginLeft(SlideRenderer.convertLength(a.getTextView().getLeft(), (float) cell.getWidth(), 0f, 0f));
		cell.setMarginTop(SlideRenderer.convertLength(a.getTextView().getTop(), (float) cell.getHeight(), 0f, 0f));
		cell.setMarginRight(SlideRenderer.convertLength(a.getTextView().getRight(), (float) cell.getWidth(), 0f, 0f));
		cell.setMarginBottom(SlideRenderer.convertLength(a.getTextView().getBottom(), (float) cell.getHeight(), 0f, 0f));

		// A defined effect of kind 5 maps to anchor 1, kinds 6 and 7 map to anchor 2, and any
		// other kind maps to 0. Without a defined effect, the text frame's anchoring type is set
		// instead.
		if (a.getEffectView().isDefined())
			switch (a.getEffectView().getKind())
			{
				case (byte)5:
					cell.setTextAnchorType((byte)1);
					break;
				case (byte)6:
				case (byte)7:
					cell.setTextAnchorType((byte)2);
					break;
				default:
					cell.setTextAnchorType((byte)0);
					break;
			}
		else
			cell.getTextFrame().getTextFrameFormat().setAnchoringType((byte)1);


		if (a.getBaseValue() == 2)
			cell.setAnchorCenter(true);
		
		// Each side is applied separately, and applyBorder keeps a wider border already present on
		// that side.
		applyBorder((LineFormat)cell.getCellFormat().getBorderLeft(), a.getBlockView().getLeft());
		applyBorder((LineFormat)cell.getCellFormat().getBorderTop(), a.getBlockView().getTop());
		applyBorder((LineFormat)cell.getCellFormat().getBorderRight(), a.getBlockView().getRight());
		applyBorder((LineFormat)cell.getCellFormat().getBorderBottom(), a.getBlockView().getBottom());

		// Fill settings come from the attributes' indexer, read as a Background.
		applyFill((FillFormat)cell.getCellFormat().getFillFormat(), a.getIndexer());
	}

	private static void applyBorder(LineFormat format, Border b)
	{
		double width = borderWidth(b);
		// A defined border already wider than the new width is left untouched, so when one edge is
		// set more than once the widest wins.
		if (!format.isFormatNotDefined() && format.getWidth() > width) return;

		format.setWidth(width);

		// Style 0 only sets the width, and style 1 also sets fill type 0; both return early.
		// Styles 2 to 9 set line and dash style, then, like any unlisted style, fall through to a
		// solid fill in the border colour.
		switch (b.getStyle())
		{
			case (byte)0:
				return;
			case (byte)1:
				format.getFillFormat().setFillType((byte)0);
				return;
			case (byte)2:
				format.setStyle((byte)0);
				format.setDashStyle((byte)1);
				break;
			case (byte)3:
				format.setStyle((byte)0);
				format.setDashStyle((byte)2);
				break;
			case (byte)5:
				format.setStyle((byte)1);
				format.setDashStyle((byte)0);
				break;
			case (byte)4:
			case (byte)6:
			case (byte)7:
			case (byte)8:
			case (byte)9:
				format.setStyle((byte)0);
				format.setDashStyle((byte)0);
				break;
		}

		format.getFillFormat().setFillType((byte)1);
		ColorFormat solidFillColor = (ColorFormat) format.getFillFormat().getSolidFillColor();
		solidFillColor.assignColor(b.getColor().toColor());
	}

	private static double borderWidth(Border border)
	{
		// A defined width is converted and divided by 0.75, so a converted length of 3 becomes 4.
		// Otherwise width kind 0 gives 1, kind 2 gives 3, and any other kind gives 2.
		if (border.getWidth().isDefined())
			return SlideRenderer.convertLength(border.getWidth().getLength(), 0f, 0f, 0f) / 0.75f;
		switch (border.getWidth().getKind())
		{
			case 0:
				return 1;
			case 2:
				return 3;
			default:
				return 2;
		}
	}

	private void applyFill(FillFormat format, Background a)
	{
		// An image is added only when its path resolves and the stream opens. The finally block
		// disposes the stream even if adding the image throws.
		if (!a.getImage().isNone())
		{
			String name = getState().getResources().resolvePath(getState().getBaseUri(), a.getImage().getUrl());
			if (name != null)
			{
				com.aspose.slides.internal.io.Stream fileStream = getState().getResources().openStream(name);
				try
				{
					if (fileStream != null)
					{
						IPPImage img = ((ImageCollection) getState().getImages())
							.addFromStream(fileStream);
						format.setFillType((byte)4);
						format.getPictureFillFormat().setPictureFillMode(0);
						format.getPictureFillFormat().getPicture().setImage(img);
						// The tile offset comes from the background position. The tile scale is
						// the converted background size divided by the image's size, so a
						// background 200 wide over an image 100 wide scales by 2.
						Coordinate coord = new Coordinate
							(SlideRenderer.convertLength(a.getPosition().getX(), 0f, 0f, 0f),
								SlideRenderer.convertLength(a.getPosition().getY(), 0f, 0f, 0f));
						((PictureFillFormat) format.getPictureFillFormat()).getTileSettings().apply
							(coord.toOffset());

						ColorSpaceUtil scale = new ColorSpaceUtil
							(SlideRenderer.convertLength(a.getSize().getWidth().getValue(), 0f, 0f, 0f) / img.getWidth(),
								SlideRenderer.convertLength(a.getSize().getHeight().getValue(), 0f, 0f, 0f) / img.getHeight());
						((PictureFillFormat) format.getPictureFillFormat()).getTileSettings().apply
							(scale.toScale());
					}
				}
				finally
				{
					if (fileStream != null)
						fileStream.dispose();
				}
			}
		}

		// The colour is applied after any image, so when both are present the solid fill type
		// replaces the picture fill.
		if (!a.getColor().isEmpty())
		{
			format.setFillType((byte)1);
			((ColorFormat) format.getSolidFillColor())
				.assignColor(a.getColor().toColor());
		}
	}
}
