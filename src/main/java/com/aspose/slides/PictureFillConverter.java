/*
 * Converts picture fills between a markup BlipFill and a PictureFillFormat with its fill state.
 * loadPictureFill reads the image source, crop, dpi, rotation and a tile or stretch mode. It first
 * applies a default mode that depends on the parent, and an explicit mode in the markup then
 * overrides it. Without a mode, a fill inside a table cell gets a stretch rectangle worked out
 * from the cell's place in the table. savePictureFill writes the same data back. The blip and
 * fill-rect elements are created lazily through delegates, whose ids join the target element's
 * identity hash with a fixed label.
 */
package com.aspose.slides;

class PictureFillConverter
{
	/**
	 * Index 0 is "tile" and index 1 is "stretch"; these match the switch cases below.
	 */
	private static final com.aspose.slides.internal.runtime.StringSwitchMap fillModeNames = new com.aspose.slides.internal.runtime.StringSwitchMap("tile", "stretch");

	public static void loadPictureFill(PictureFillFormat fillFormat, com.aspose.slides.internal.markup.BlipFill blipFill, ChartContext chartContext)
	{
		// A null blipFill leaves the fill format untouched.
		if (blipFill == null)
		{
			return;
		}

		PictureFillState fillState = fillFormat.getFillState();
		PictureLinkHelper.applyImageSource(fillFormat.getPicture(), blipFill.getBlip(), chartContext);

		if (blipFill.getSrcRect() != null)
		{
			com.aspose.slides.internal.markup.RelativeRect rect = blipFill.getSrcRect();
			// The source rectangle's edges become the crop offset in left, top, right, bottom
			// order.
			fillFormat.setCropOffset(new Offset2(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom()));
		}

		// A stored dpi of 4294967295 is read as -1; any other value is cast to int.
		fillFormat.setDpi(blipFill.getDpi() == 4294967295L ? - 1 : (int)blipFill.getDpi());
		fillFormat.setRotatedWithShape(blipFill.getRotWithShape() != (byte)0);

		// Background or other fill
		if (com.aspose.slides.internal.runtime.TypeHelper.is(fillFormat.getParent_IPresentationComponent(), Background.class))
		{
			// Background fills default to tile mode 0 with zero offset. Other fills default to
			// stretch mode 1 over the rectangle from PointF.EMPTY to PointF.ONE.
			fillFormat.setPictureFillMode(0);
			fillState.setOffset(Coordinate.ZERO.copy());
		}
		else
		{
			fillFormat.setPictureFillMode(1);
			fillState.setFillRect(new FocusRect(PointF.EMPTY.copy(), PointF.ONE.copy()));
		}

		if (blipFill.getFillMode() != null)
		{
			switch (fillModeNames.getIndex(blipFill.getFillMode().getName()))
			{
				case 0: // tile
					com.aspose.slides.internal.markup.TileElement tileFill = (com.aspose.slides.internal.markup.TileElement)blipFill.getFillMode().getValue();
					fillFormat.setPictureFillMode(0);
					// A NaN offset becomes 0. Scales are stored as percentages and divided by 100,
					// so sx 50 gives 0.5, while a NaN scale becomes 1.
					fillState.setOffset(
						new Coordinate(com.aspose.slides.ms.System.DoubleUtils.isNaN(tileFill.getTx()) ? 0 : tileFill.getTx(), com.aspose.slides.ms.System.DoubleUtils.isNaN(tileFill.getTy()) ? 0 : tileFill.getTy()));
					fillState.setScale(
						new PointF(
							com.aspose.slides.ms.System.FloatUtils.isNaN(tileFill.getSx()) ? 1 : tileFill.getSx() / 100f,
							com.aspose.slides.ms.System.FloatUtils.isNaN(tileFill.getSy()) ? 1 : tileFill.getSy() / 100f)
					);
					// A flip or alignment of -1 becomes 0.
					fillState.setFlip(tileFill.getFlip() == -1 ? 0 : tileFill.getFlip());
					fillState.setAlignment(tileFill.getAlignment() == -1 ? (byte)0 : tileFill.getAlignment());
					break;
				case 1: // stretch
					com.aspose.slides.internal.markup.FillRectElement stretchFill = (com.aspose.slides.internal.markup.FillRectElement)blipFill.getFillMode().getValue();
					fillFormat.setPictureFillMode(1);
					fillState.setFillRect(ManualLayoutConverter.readManualLayout(stretchFill.getFillRect()).copy());
					break;
				default:
					throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringUtils.concat(new String[]{}));
			}
		}
		else
		{
			// With no explicit mode, only a table context that holds a Cell parent with positive
			// width and height gets a derived rectangle. Otherwise the defaults set above remain.
			if (chartContext.isTableContext())
			{
				Cell cell = com.aspose.slides.internal.runtime.TypeHelper.as(fillFormat.getParent_IPresentationComponent(), Cell.class);
				if (cell != null)
				{
					if (!(cell.getWidth() > 0 && cell.getHeight() > 0)) return;

					double width = cell.getWidth();
					double height = cell.getHeight();

					// Each border adds half of its width to the matching edge, and a NaN width
					// counts as 0.
					double dx = cell.getCellFormatInternal().getBorderLeft().getWidth();
					dx = com.aspose.slides.ms.System.DoubleUtils.isNaN(dx) ? 0 : (dx / 2.0);
					double dxRight = cell.getCellFormatInternal().getBorderRight().getWidth();
					dxRight = com.aspose.slides.ms.System.DoubleUtils.isNaN(dxRight) ? 0 : (dxRight / 2.0);
					double dy = cell.getCellFormatInternal().getBorderTop().getWidth();
					dy = com.aspose.slides.ms.System.DoubleUtils.isNaN(dy) ? 0 : (dy / 2.0);
					double dyBottom = cell.getCellFormatInternal().getBorderBottom().getWidth();
					dyBottom = com.aspose.slides.ms.System.DoubleUtils.isNaN(dyBottom) ? 0 : (dyBottom / 2.0);

					// Each edge's distance to the table's outer edge is divided by the cell size,
					// then negated and multiplied by 100 below. For a table 300 wide with a cell
					// at x 100, width 100 and no borders, left and right are both -100, so the
					// fill rectangle reaches the table edges.
					double left = (cell.getOffsetX() + dx) / width;
					double topOfBottomRect = ((cell.getTable().getWidth() - (cell.getOffsetX() + width)) + dxRight) / width;
					double top = (cell.getOffsetY() + dy) / height;
					double bottomRight = ((cell.getTable().getHeight() - (cell.getOffsetY() + height)) + dyBottom) / height;
					com.aspose.slides.internal.markup.RelativeRect rect = new com.aspose.slides.internal.markup.RelativeRect();
					rect.setLeft(-(float)left * 100);
					rect.setTop(-(float)top * 100);
					rect.setRight(-(float)topOfBottomRect * 100);
					rect.setBottom(-(float)bottomRight * 100);
					fillState.setFillRect(ManualLayoutConverter.readManualLayout(rect).copy());
					fillFormat.setPictureFillMode(1);
				}
			}
		}
	}

	/**
	 * Writes the fill format back into blipFill.
	 */
	public static void savePictureFill(final PictureFillFormat fillFormat, final com.aspose.slides.internal.markup.BlipFill blipFill, DocumentContext context)
	{
		PictureFillState fillState = fillFormat.getFillState();

		// A dpi of 96 is written as 4294967295. Other values are masked to unsigned 32 bits, so -1
		// is also written as 4294967295.
		blipFill.setDpi(fillFormat.getDpi() == 96 ? 4294967295L : fillFormat.getDpi() & 0x00000000FFFFFFFFL);
		// The rotate-with-shape attribute is written only when it is false.
		if (fillFormat.isRotatedWithShape() == false)
		{
			blipFill.setRotWithShape((byte)0);
		}

		// The blip element is created only if applyImageSourceLazy invokes the delegate.
		PictureLinkHelper.applyImageSourceLazy(fillFormat.getPicture(),
			new com.aspose.slides.internal.delegates.Func()
			{
				@Override
				public final String getDelegateId()
				{
					return System.identityHashCode(blipFill) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipFillPropertiesElementData.AddBlip()";
				}

				public final com.aspose.slides.internal.markup.Blip getBlip()
				{
					return blipFill.createBlip();
				}

				@Override
				public final Object invoke()
				{
					return getBlip();
				}
			},
			context
		);

		// A source rectangle is added only when the crop rectangle is non-empty. Its values come
		// from the crop data's offset.
		if (TileTransform.isNonEmpty(fillState.getCropInfo().getCropRect().copy()) == true)
		{
			blipFill.addSrcRect();
			Offset2 offset = fillFormat.getCropData().getOffset();
			blipFill.getSrcRect().setLeft(offset.left);
			blipFill.getSrcRect().setTop(offset.top);
			blipFill.getSrcRect().setRight(offset.right);
			blipFill.getSrcRect().setBottom(offset.bottom);
		}

		// Mode 0 writes tile data, with scales multiplied by 100 to undo the division done on
		// load. Mode 1 writes stretch data, and any other mode writes no fill mode.
		if (fillFormat.getPictureFillMode() == 0)
		{
			com.aspose.slides.internal.markup.TileElement tileFill = (com.aspose.slides.internal.markup.TileElement)blipFill.selectFillMode("tile").getValue();
			tileFill.setTx(fillState.getOffset().x);
			tileFill.setTy(fillState.getOffset().y);
			tileFill.setSx(fillState.getScale().x * 100);
			tileFill.setSy(fillState.getScale().y * 100);
			tileFill.setFlip(fillState.getFlip());
			tileFill.setAlignment(fillState.getAlignment());
		}
		else if (fillFormat.getPictureFillMode() == 1)
		{
			final com.aspose.slides.internal.markup.FillRectElement stretchFill = (com.aspose.slides.internal.markup.FillRectElement)blipFill.selectFillMode("stretch").getValue();
			// The fill-rect element is created only when writeManualLayoutLazy invokes this
			// delegate.
			ManualLayoutConverter.writeManualLayoutLazy(fillState.getColor().copy(),
				new com.aspose.slides.internal.delegates.Func()
				{
					@Override
					public final String getDelegateId()
					{
						return System.identityHashCode(stretchFill) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StretchInfoPropertiesElementData.AddFillRect()";
					}

					public final com.aspose.slides.internal.markup.RelativeRect getFillRect()
					{
						return stretchFill.createFillRect();
					}

					@Override
					public final Object invoke()
					{
						return getFillRect();
					}
				}
			);
		}
	}
}
