/*
 * Converts an outer shadow between the IOuterShadow effect model and numeric Escher properties in
 * a shape's record containers. readOuterShadow collects each property from the shape, falls back
 * to the parent container's property when the shape lacks one, and then derives blur, distance and
 * direction, color, rectangle alignment, scale and skew. writeOuterShadow and
 * writeOuterShadowEffectiveData run the inverse steps, one from an IOuterShadow and one from
 * effective shadow data. Blur, alignment coordinates, scale and skew are written only when they
 * differ from the value that reading assumes for an absent property.
 */
package com.aspose.slides;

/**
 * Outer shadow-related data converter.
 */
class OuterShadowConverter
{
	// 12700 - EMU (English Metric Units) to Point conversion factor;
	/**
	 * Extracts data about outer shadow.
	 * 
	 * @param format
	 *            IEffectFormat.
	 * @param shapeState
	 *            Shape state.
	 */
	static void readOuterShadow(com.aspose.slides.IEffectFormat format, ShapeState shapeState)
	{
		// This is the shape's own container. Further down it is replaced by the parent's container
		// when it lacks record 513, and the color is then read from the parent.
		com.aspose.slides.internal.metafile4.EscherContainerRecord partData = shapeState.getPartData();

		com.aspose.slides.internal.metafile4.EscherDgContainerRecord dgContainer = partData.getDgContainer();
		com.aspose.slides.internal.metafile4.IntArrayBlock clientAnchor1 = partData.getClientAnchor();
		// A null here later selects the parent's value or, failing that, a default.
		com.aspose.slides.internal.metafile4.EscherNumericProperty fillColor = com.aspose.slides.internal.runtime.Extensions.as(dgContainer
				.getRecords().getRecord(517), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
		com.aspose.slides.internal.metafile4.EscherNumericProperty shadowcolor = com.aspose.slides.internal.runtime.Extensions.as(dgContainer
				.getRecords().getRecord(518), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
		com.aspose.slides.internal.metafile4.EscherNumericProperty originX = com.aspose.slides.internal.runtime.Extensions.as(dgContainer
				.getRecords().getRecord(528), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
		com.aspose.slides.internal.metafile4.EscherNumericProperty originY = com.aspose.slides.internal.runtime.Extensions.as(dgContainer
				.getRecords().getRecord(529), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
		com.aspose.slides.internal.metafile4.EscherNumericProperty scaleX = com.aspose.slides.internal.runtime.Extensions.as(dgContainer
				.getRecords().getRecord(521), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
		com.aspose.slides.internal.metafile4.EscherNumericProperty scaleY = com.aspose.slides.internal.runtime.Extensions.as(dgContainer
				.getRecords().getRecord(524), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
		com.aspose.slides.internal.metafile4.EscherNumericProperty skewX = com.aspose.slides.internal.runtime.Extensions.as(dgContainer
				.getRecords().getRecord(522), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
		com.aspose.slides.internal.metafile4.EscherNumericProperty skewY = com.aspose.slides.internal.runtime.Extensions.as(dgContainer
				.getRecords().getRecord(523), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
		// The blur property is kept in the client anchor's property collection, not in the drawing
		// container, and it is null when the shape has no client anchor.
		com.aspose.slides.internal.metafile4.EscherNumericProperty shapeBlurRadius = clientAnchor1 == null ? null : com.aspose.slides.internal.runtime.Extensions
				.as(clientAnchor1.getProperties().getRecord(540), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);

		// With a parent context, each property that is still null is filled from the same record
		// number in the parent's container. Values the shape holds itself are never replaced.
		ShapeContext2 slideContainer = shapeState.getParentContext();
		if (slideContainer != null)
		{
			// parentData is the parent's container; the color read further down comes from it
			// only when the shape has no color of its own.
			com.aspose.slides.internal.metafile4.EscherContainerRecord parentData = (com.aspose.slides.internal.metafile4.EscherContainerRecord) slideContainer.getDataContainer();
			dgContainer = parentData.getDgContainer();
			com.aspose.slides.internal.metafile4.IntArrayBlock clientAnchor2 = parentData.getClientAnchor();
			com.aspose.slides.internal.metafile4.EscherNumericProperty fillColor2 = com.aspose.slides.internal.runtime.Extensions.as(dgContainer
					.getRecords().getRecord(517), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
			com.aspose.slides.internal.metafile4.EscherNumericProperty shadowcolor2 = com.aspose.slides.internal.runtime.Extensions.as(dgContainer
					.getRecords().getRecord(518), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
			com.aspose.slides.internal.metafile4.EscherNumericProperty originX2 = com.aspose.slides.internal.runtime.Extensions.as(dgContainer
					.getRecords().getRecord(528), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
			com.aspose.slides.internal.metafile4.EscherNumericProperty originY2 = com.aspose.slides.internal.runtime.Extensions.as(dgContainer
					.getRecords().getRecord(529), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
			com.aspose.slides.internal.metafile4.EscherNumericProperty scaleX2 = com.aspose.slides.internal.runtime.Extensions
					.as(dgContainer.getRecords().getRecord(521), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
			com.aspose.slides.internal.metafile4.EscherNumericProperty scaleY2 = com.aspose.slides.internal.runtime.Extensions
					.as(dgContainer.getRecords().getRecord(524), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
			com.aspose.slides.internal.metafile4.EscherNumericProperty skewX2 = com.aspose.slides.internal.runtime.Extensions
					.as(dgContainer.getRecords().getRecord(522), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
			com.aspose.slides.internal.metafile4.EscherNumericProperty skewY2 = com.aspose.slides.internal.runtime.Extensions
					.as(dgContainer.getRecords().getRecord(523), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
			com.aspose.slides.internal.metafile4.EscherNumericProperty shapeBlurRadius2 = clientAnchor2 == null ? null
					: com.aspose.slides.internal.runtime.Extensions.as(clientAnchor2.getProperties().getRecord(540),
							com.aspose.slides.internal.metafile4.EscherNumericProperty.class);

			if (fillColor == null)
				fillColor = fillColor2;
			if (shadowcolor == null)
				shadowcolor = shadowcolor2;
			if (originX == null)
				originX = originX2;
			if (originY == null)
				originY = originY2;
			if (scaleX == null)
				scaleX = scaleX2;
			if (scaleY == null)
				scaleY = scaleY2;
			if (skewX == null)
				skewX = skewX2;
			if (skewY == null)
				skewY = skewY2;
			if (shapeBlurRadius == null)
				shapeBlurRadius = shapeBlurRadius2;
			// The parent's container replaces partData only for the color read, because every
			// other property has already been resolved by this point.
			if (partData.getDgContainer().getRecords().getRecord(513) == null)
				partData = parentData;
		}

		format.enableOuterShadowEffect();
		com.aspose.slides.IOuterShadow outerShadow = format.getOuterShadowEffect();
		// Blur is stored in EMUs and converted at 12700 per point after truncation to int; for
		// example 50800 becomes 4.0 points, and an absent property gives 0.
		outerShadow.setBlurRadius(shapeBlurRadius != null ? (((int) shapeBlurRadius.getValue() / 12700.0)) : 0d);//EMU to Points
		
		// Distance and direction are both derived by ShadowOffset from the pair of properties read
		// from records 517 and 518, not from separate fields.
		ShadowVector vec = ShadowOffset.fromProperties(fillColor,
		        shadowcolor).toVector();
		outerShadow.setDistance(vec.distance);
		outerShadow.setDirection(vec.direction);
		
		// The color comes from records 513 and 516 of partData, which may by now be the parent's
		// container, with 8421504 passed as the fallback value.
		com.aspose.slides.ShapeColorConverter.readColor(outerShadow.getShadowColor(), partData, 513, 516,
			8421504L);

		// A missing origin counts as 0, so a shape with neither property reads as alignment 4.
		long originXvalue = 0;
		long originYvalue = 0;
		if (originX != null)
			originXvalue = originX.getValue();
		if (originY != null)
			originYvalue = originY.getValue();
		// Each origin is matched against three values in the order 0xFFFF8000, 0, 0x8000, giving
		// an index of 0, 1 or 2. The alignment is three times the Y index plus the X index; for
		// example X = 0x8000 and Y = 0 give 3 * 1 + 2 = 5. Any other pair leaves the alignment
		// unchanged and only reports a warning through the load options callback.
		if (originXvalue == 4294934528L && originYvalue == 4294934528L)
			outerShadow.setRectangleAlign((byte) 0);
		else if ((originXvalue & 0xffffffffL) == 0 && originYvalue == 4294934528L)
			outerShadow.setRectangleAlign((byte) 1);
		else if ( (originXvalue & 0xffffffffL) == 32768 && originYvalue == 4294934528L)
			outerShadow.setRectangleAlign((byte) 2);
		else if (originXvalue == 4294934528L && (originYvalue & 0xffffffffL) == 0)
			outerShadow.setRectangleAlign((byte) 3);
		else if ((originXvalue & 0xffffffffL) == 0 && (originYvalue & 0xffffffffL) == 0)
			outerShadow.setRectangleAlign((byte) 4);
		else if ((originXvalue & 0xffffffffL) == 32768 && (originYvalue & 0xffffffffL) == 0)
			outerShadow.setRectangleAlign((byte) 5);
		else if (originXvalue == 4294934528L && (originYvalue & 0xffffffffL) == 32768)
			outerShadow.setRectangleAlign((byte) 6);
		else if ((originXvalue & 0xffffffffL) == 0 && (originYvalue & 0xffffffffL) == 32768)
			outerShadow.setRectangleAlign((byte) 7);
		else if ((originXvalue & 0xffffffffL) == 32768 && (originYvalue & 0xffffffffL) == 32768)
			outerShadow.setRectangleAlign((byte) 8);
		else
			// TODO: the real case should be addressed, it does not seem to be
			// handled in all cases.
			shapeState.getSlideContainer().getDeserializationContext().getLoadOptions().getWarningCallback()
					.warning("Loading of non-predefined OuterShadow.RectangleAlign ppt data is not implemented yet.", 3);

		// default values for f and g
		int f = 65536;
		int g = 65536;
		int s = 0;
		int t = 0;

		// Scale values are fixed point, with 65536 meaning 100 percent, so 32768 reads as 50. Skew
		// values are stored relative to the scale on the same axis.
		if (scaleX != null)
			f = (int) scaleX.getValue();
		if (scaleY != null)
			g = (int) scaleY.getValue();
		if (skewX != null)
			s = (int) skewX.getValue();
		if (skewY != null)
			t = (int) skewY.getValue();
		outerShadow.setScaleHorizontal(f * 100.0 / 65536.0);
		outerShadow.setScaleVertical(g * 100.0 / 65536.0);
		// Skew in degrees is the arctangent of the skew property over the scale property on the
		// same axis; with s = 65536 and f = 65536 the result is 45 degrees.
		outerShadow.setSkewHorizontal(com.aspose.slides.ms.System.MsMath.atan(s / (double) f) * 180 / Math.PI);
		outerShadow.setSkewVertical(com.aspose.slides.ms.System.MsMath.atan(t / (double) g) * 180 / Math.PI);
	}

	/**
	 * Writes shape data about outer shadow.
	 * 
	 * @param effect
	 *            IOuterShadow.
	 * @param exporter
	 *            Exporter.
	 */
	static void writeOuterShadow(com.aspose.slides.IOuterShadow effect, ShapeExportContext exporter)
	{
		// A null effect writes nothing and leaves the containers untouched.
		if (effect == null)
			return;

		com.aspose.slides.internal.metafile4.EscherDgContainerRecord dgContainer = exporter.getTimelineNode().getDgContainer();
		com.aspose.slides.internal.metafile4.RecordCollection records = dgContainer.getRecords();
		// Blur goes to the timeline node's client anchor properties, and every other setting goes
		// to the drawing container. Points become EMUs at 12700 per point plus 0.5 before the
		// cast, so 4 points gives 50800.5.
		com.aspose.slides.internal.metafile4.RecordCollection shapeRecords = exporter.getTimelineNode().getClientAnchor()
				.getProperties();
		// avoid setting 0 if no shape blur radius
		if (effect.getBlurRadius() != 0)
			shapeRecords
					.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(540,
							com.aspose.slides.internal.runtime.Extensions.castToInt64(Double.valueOf(effect.getBlurRadius() * 12700 + 0.5), 14)));
		// Distance and direction are handed to ShadowOffset as a single vector, matching the way
		// reading derives them together.
		ShadowOffset.writeVector(new ShadowVector(
				effect.getDistance(), effect.getDirection()),
				dgContainer);
		// The color is written to records 513 and 516, with the document's default color passed
		// alongside.
		com.aspose.slides.ShapeColorConverter.writeColor(effect.getShadowColor(), records, 513, 516,
				exporter.getDocumentContext().getColorDefaults().getDefaultColor());
		// Each case writes the origin pair that reading maps back to the same alignment and omits
		// any coordinate equal to 0, because an absent property reads as 0, so alignment 4 writes
		// nothing. A value of -1 is written the same as 7. Any value outside -1 to 8 throws after
		// blur, offset and color have already been written.
		switch (effect.getRectangleAlign())
		{
			case 6:
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(528, 4294934528L));//0xFFFF8000;
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(529, 32768L));//0x00008000;
				break;

			case -1:
			case 7:
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(529, 32768L));//0x00008000;
				break;

			case 8:
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(528, 32768L));//0x00008000;
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(529, 32768L));//0x00008000;
				break;

			case 0:
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(528, 4294934528L));//0xFFFF8000;
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(529, 4294934528L));//0xFFFF8000;
				break;

			case 1:
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(529, 4294934528L));//0xFFFF8000;
				break;

			case 2:
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(528, 32768L));//0x00008000;
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(529, 4294934528L));//0xFFFF8000;
				break;

			case 3:
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(528, 4294934528L));//0xFFFF8000;
				break;

			case 4:
				break;

			case 5:
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(528, 32768L));//0x00008000;
				break;

			default:
				throw new com.aspose.slides.exceptions.Exception();
		}

		// Introduce defaults for s and t, only write to ppt if diff
		int s = 65536;
		int t = 65536;
		// Scale is converted from percent to fixed point by adding half with the sign of the value
		// before the integer conversion; 50 percent gives 32768.5 before conversion. The result is
		// masked to its unsigned 32-bit form, and the int cast on reading restores a negative
		// value.
		if (effect.getScaleHorizontal() != 100.0)
		{
			s = com.aspose.slides.internal.runtime.Extensions.castToInt32(Double.valueOf(effect.getScaleHorizontal() * 65536.0 / 100.0 + 0.5
					* com.aspose.slides.ms.System.MsMath.sign(effect.getScaleHorizontal())), 14);

			records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(521, (long) s & 0xFFFFFFFFL));
		}
		if (effect.getScaleVertical() != 100.0)
		{
			t = com.aspose.slides.internal.runtime.Extensions.castToInt32(Double.valueOf(effect.getScaleVertical() * 65536.0 / 100.0 + 0.5
					* com.aspose.slides.ms.System.MsMath.sign(effect.getScaleVertical())), 14);

			records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(524, (long) t & 0xFFFFFFFFL));
		}
		// Skew is written as the tangent of the angle times the scale just computed. When the
		// scale was 100 percent and not written, that scale is 65536. This inverts the arctangent
		// used when reading; 45 degrees at 100 percent gives 65536 plus 0.5.
		if (effect.getSkewHorizontal() != 0)
			records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(522,
					com.aspose.slides.internal.runtime.Extensions.castToInt64(Double.valueOf(
					s * com.aspose.slides.ms.System.MsMath.tan(effect.getSkewHorizontal() * Math.PI / 180.0)
							+ 0.5 * com.aspose.slides.ms.System.MsMath.sign(effect.getSkewHorizontal())), 14)));
		if (effect.getSkewVertical() != 0)
			records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(523,
					com.aspose.slides.internal.runtime.Extensions.castToInt64(Double.valueOf(
					t * com.aspose.slides.ms.System.MsMath.tan(effect.getSkewVertical() * Math.PI / 180.0)
							+ 0.5 * com.aspose.slides.ms.System.MsMath.sign(effect.getSkewVertical())), 14)));
	}
	
	/**
	 * Performs the same conversion as writeOuterShadow, but takes every value from the
	 * ShadowEffectSource view of the effective data and the color from that view's source shadow.
	 * A null argument writes nothing.
	 */
	public static void writeOuterShadowEffectiveData(IOuterShadowEffectiveData shadow, ShapeExportContext exporter)
	{
		if (shadow == null)
			return;
	
		ShadowEffectSource shadowSource = com.aspose.slides.internal.runtime.Extensions.as(shadow, ShadowEffectSource.class);
		com.aspose.slides.internal.metafile4.EscherDgContainerRecord dgContainer = exporter.getTimelineNode().getDgContainer();
		com.aspose.slides.internal.metafile4.RecordCollection records = dgContainer.getRecords();
		com.aspose.slides.internal.metafile4.RecordCollection shapeRecords = exporter.getTimelineNode().getClientAnchor().getProperties();
		// As in writeOuterShadow, blur is written only when it is nonzero, at 12700 EMUs per
		// point.
		if (shadowSource.getBlurRadius() != 0)
			shapeRecords
					.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(540,
							com.aspose.slides.internal.runtime.Extensions.castToInt64(Double.valueOf(shadowSource.getBlurRadius() * 12700 + 0.5), 14)));
		ShadowOffset.writeVector(new ShadowVector(
				shadowSource.getDistance(), shadowSource.getDirection()),
				dgContainer);
		com.aspose.slides.ShapeColorConverter.writeColor(shadowSource.source.getShadowColor(), records, 513, 516,
				exporter.getDocumentContext().getColorDefaults().getDefaultColor());
		// Uses the same alignment mapping as writeOuterShadow, including the -1 case and the
		// exception for values outside -1 to 8.
		switch (shadowSource.getRectangleAlign())
		{
			case 6:
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(528, 4294934528L));//0xFFFF8000;
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(529, 32768L));//0x00008000;
				break;

			case -1:
			case 7:
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(529, 32768L));//0x00008000;
				break;

			case 8:
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(528, 32768L));//0x00008000;
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(529, 32768L));//0x00008000;
				break;

			case 0:
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(528, 4294934528L));//0xFFFF8000;
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(529, 4294934528L));//0xFFFF8000;
				break;

			case 1:
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(529, 4294934528L));//0xFFFF8000;
				break;

			case 2:
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(528, 32768L));//0x00008000;
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(529, 4294934528L));//0xFFFF8000;
				break;

			case 3:
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(528, 4294934528L));//0xFFFF8000;
				break;

			case 4:
				break;

			case 5:
				records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(528, 32768L));//0x00008000;
				break;

			default:
				throw new com.aspose.slides.exceptions.Exception();
		}

		// Introduce defaults for s and t, only write to ppt if diff
		int s = 65536;
		int t = 65536;
		// Scale and skew follow writeOuterShadow: the 65536 defaults are left unwritten, and each
		// skew is stored relative to the scale on its axis.
		if (shadowSource.getScaleHorizontal() != 100.0)
		{
			s = com.aspose.slides.internal.runtime.Extensions.castToInt32(Double.valueOf(shadowSource.getScaleHorizontal() * 65536.0 / 100.0 + 0.5
					* com.aspose.slides.ms.System.MsMath.sign(shadowSource.getScaleHorizontal())), 14);

			records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(521, (long) s & 0xFFFFFFFFL));
		}
		if (shadowSource.getScaleVertical() != 100.0)
		{
			t = com.aspose.slides.internal.runtime.Extensions.castToInt32(Double.valueOf(shadowSource.getScaleVertical() * 65536.0 / 100.0 + 0.5
					* com.aspose.slides.ms.System.MsMath.sign(shadowSource.getScaleVertical())), 14);

			records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(524, (long) t & 0xFFFFFFFFL));
		}
		if (shadowSource.getSkewHorizontal() != 0)
			records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(522,
					com.aspose.slides.internal.runtime.Extensions.castToInt64(Double.valueOf(
					s * com.aspose.slides.ms.System.MsMath.tan(shadowSource.getSkewHorizontal() * Math.PI / 180.0)
							+ 0.5 * com.aspose.slides.ms.System.MsMath.sign(shadowSource.getSkewHorizontal())), 14)));
		if (shadowSource.getSkewVertical() != 0)
			records.putRecord(new com.aspose.slides.internal.metafile4.EscherNumericProperty(523,
					com.aspose.slides.internal.runtime.Extensions.castToInt64(Double.valueOf(
					t * com.aspose.slides.ms.System.MsMath.tan(shadowSource.getSkewVertical() * Math.PI / 180.0)
							+ 0.5 * com.aspose.slides.ms.System.MsMath.sign(shadowSource.getSkewVertical())), 14)));
	}
}
