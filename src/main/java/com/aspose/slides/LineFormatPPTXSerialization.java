/*
 * Copies line formatting in both directions between an ILineFormat and a fo line-properties
 * element. do__4 and do__5 read the element into the format: fill, dash, width, cap, style,
 * alignment, join, arrowheads and sketch. do__6, do__7, if__3 and do__8 write the format back into
 * an element. On both sides -1 marks an undefined dash style, join style or arrowhead. Dash
 * lengths and the miter limit are stored as whole values a hundred times larger than the format's
 * floats.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.oe.ec;
import com.aspose.slides.internal.oe.ed;
import com.aspose.slides.internal.oe.fk;
import com.aspose.slides.internal.oe.fm;
import com.aspose.slides.internal.oe.fo;
import com.aspose.slides.internal.oe.gn;
import com.aspose.slides.internal.oe.interface_;

/** 
 * Helper class for PPTX serialization of line format.
 */ 
class LineFormatPPTXSerialization {
	/**
	 * The switches below rely on the positions of these names: 0 and 1 are the two dash element
	 * kinds, 2 to 4 are the three join kinds.
	 */
	private final static com.aspose.slides.internal.ob.try_ dashAndJoinNames = new com.aspose.slides.internal.ob.try_("prstDash", "custDash", "round", "bevel", "miter");

	/**
	 * Wraps an already known line format in a GetLineFormat, so it can share the reading path in
	 * do__5.
	 */
	public static void do__4(final ILineFormat lineFormat, fo fillLine) {
		do__5(new GetLineFormat() { public ILineFormat invoke() { return lineFormat;} }, fillLine);
	}

	/**
	 * Delegate that supplies the line format to update. beginInvoke runs invoke and pushes its
	 * result, and endInvoke completes the call and returns that pushed result.
	 */
	public static abstract class GetLineFormat extends com.aspose.slides.ms.System.d
	{
		public abstract ILineFormat invoke();
		public final com.aspose.slides.ms.System.abstract_ beginInvoke(com.aspose.slides.ms.System.try_ callback, Object object) {
			return com.aspose.slides.internal.l1.do_.do__4(new com.aspose.slides.internal.l1.if_(this, callback, object) {
				@Override
				public void beginInvoke() {
					GetLineFormat.this.pushResult(GetLineFormat.this.invoke());
				}});
		}
		public final ILineFormat endInvoke(com.aspose.slides.ms.System.abstract_ async) {
			com.aspose.slides.internal.l1.do_.do__6(this, async);
			return (ILineFormat)peekResult();
		}
	}

	/**
	 * Does nothing when the element is null. The supplier is invoked only after that check, so it
	 * is never called for an absent element.
	 */
	public static void do__5(GetLineFormat getLineFormat, fo fillLine) {
		if (null == fillLine)
			return;
		ILineFormat lineFormat = getLineFormat.invoke();
		
		// Fill
		IFillFormat fillFormat = lineFormat.getFillFormat();
		yn.do__4(fillFormat, fillLine.void__3());
		
		// dash type
		interface_ fillDashType = fillLine.break__3();
		// An element with no dash child sets the dash style to -1, which do__8 then skips when
		// writing.
		if (null != fillDashType) {
			switch(dashAndJoinNames.do__4(fillDashType.do__4())) {
				case 0: {
					byte dashStyle = ((gn)fillDashType.if__3()).int__3();
					lineFormat.setDashStyle(dashStyle);
				}
					break;
				// Each custom dash entry gives a dash and a space length, divided by 100; a stored
				// pair of 300 and 100 becomes 3.0 and 1.0 in the flat pattern.
				case 1: {
						ed customDash = (ed)fillDashType.if__3();
						lineFormat.setDashStyle((byte)DashStyle.Custom);
						List dashPatterns = new List();
						for(ec s: customDash.new__3()) {
							dashPatterns.addItem(s.int__3() / 100.0f);
							dashPatterns.addItem(s.new__3() / 100.0f);
						}
						lineFormat.setCustomDashPattern(com.aspose.slides.internal.of.throws_.new__3(dashPatterns));
					}
					break;
				default:
					// Any dash element name outside the first two list entries is rejected rather
					// than ignored.
					throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.s.do__48("Unknown element \"", fillDashType.do__4(), "\""));
			}
		}
		else {
			lineFormat.setDashStyle((byte)-1);
		}

		// width, cap style, line style, alignment
		lineFormat.setWidth(fillLine.else__2());
		lineFormat.setCapStyle(fillLine.goto__2());
		lineFormat.setStyle(fillLine.long__2());
		lineFormat.setAlignment(fillLine.this__3());
		
		// join style
		interface_ fillJoinStyle = fillLine.catch__3();
		// Round and bevel carry no data, while miter also carries a limit divided by 100, so a
		// stored 800 gives 8.0.
		if (null != fillJoinStyle) {
			switch(dashAndJoinNames.do__4(fillJoinStyle.do__4())) {
				case 2:
					lineFormat.setJoinStyle((byte)JoinStyle.Round);
					break;
				case 3:
					lineFormat.setJoinStyle((byte)JoinStyle.Bevel);
					break;
				case 4: {
					fm fillJoinStyleMiter = (fm)fillJoinStyle.if__3();
					lineFormat.setJoinStyle((byte)JoinStyle.Miter);
					lineFormat.setMiterLimit(fillJoinStyleMiter.int__3() / 100f);
				}
					break;
				default:
					throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.s.do__48("Unknown element \"", fillJoinStyle.do__4(), "\""));
			}
		}
		else {
			lineFormat.setJoinStyle((byte)-1);
		}
		
		// head & tail ends
		if (null != fillLine.class__2()) {
			lineFormat.setBeginArrowheadStyle(fillLine.class__2().int__3());
			lineFormat.setBeginArrowheadWidth(fillLine.class__2().new__3());
			lineFormat.setBeginArrowheadLength(fillLine.class__2().try__2());
		}
		if (null != fillLine.const__2()) {
			lineFormat.setEndArrowheadStyle(fillLine.const__2().int__3());
			lineFormat.setEndArrowheadWidth(fillLine.const__2().new__3());
			lineFormat.setEndArrowheadLength(fillLine.const__2().try__2());
		}
		
		// sketch format
		amz.do__4(lineFormat.getSketchFormat(), fillLine.final__2());
	}
	
	public static void do__6(ILineFormat lineFormat, fo.do_ fillLine) {
		do__7(lineFormat, fillLine, false);
	}

	/**
	 * Returns early for a null format or, unless the flag is set, for a format whose
	 * isFormatNotDefined is true. do__6 always passes false.
	 */
	public static void do__7(ILineFormat lineFormat, fo.do_ fillLine, boolean any_crappy_formatting_might_be_applied) {
		if (null == lineFormat || !any_crappy_formatting_might_be_applied && lineFormat.isFormatNotDefined())
			return;
		fo lineStyleLineFormat = fillLine.do__4();
		if__3(lineFormat, lineStyleLineFormat);
	}
	public static void if__3(ILineFormat lineFormat, fo lineStyleLineFormat) {
		do__8(lineFormat, lineStyleLineFormat, false);
	}

	public static void do__8(ILineFormat lineFormat, fo lineStyleLineFormat, boolean any_crappy_formatting_might_be_applied) {
		if (null == lineFormat || !any_crappy_formatting_might_be_applied && lineFormat.isFormatNotDefined())
			return;

		//  fill
		IFillFormat fillFormat = lineFormat.getFillFormat();
		yn.do__5(fillFormat, lineStyleLineFormat.case__2());
		
		// dash type
		if (lineFormat.getDashStyle() == -1) {
			// dash style is not defined
		}
		else if (lineFormat.getDashStyle() != DashStyle.Custom) {
			 // Preset styles store the byte dash style directly, while custom patterns are written
			 // as dash and space pairs multiplied by 100.
			 gn styleDashStyle = (gn)lineStyleLineFormat.byte__3().do__4("prstDash").if__3();
			 styleDashStyle.do__10(lineFormat.getDashStyle());
		}
		else {
			ed customDashStyleList = (ed)lineStyleLineFormat.byte__3().do__4("custDash").if__3();
			float[] linePattern = lineFormat.getCustomDashPattern();
			if (null != linePattern) {
				// An odd-length pattern cannot be split into pairs, so it is walked twice with
				// wraparound. For example [a, b, c] yields the pairs (a, b), (c, a) and (b, c).
				if ((linePattern.length & 1) == 1) {
					for (int i = 0; i < linePattern.length * 2; i += 2) {
						ec ds  = customDashStyleList.int__3().do__4();
						ds.do__10(linePattern[i % linePattern.length] * 100f);
						ds.if__6(linePattern[(i + 1) % linePattern.length] * 100f);
					}
				}
				else {
					// An even-length pattern is split straight into pairs, so [a, b, c, d] yields
					// (a, b) and (c, d).
					for (int i = 0; i < linePattern.length; i += 2) {
						ec ds  = customDashStyleList.int__3().do__4();
						ds.do__10(linePattern[i] * 100f);
						ds.if__6(linePattern[i + 1] * 100f);
					}
				}
			}
		}
		
		// width, cap style, line style, alignment
		lineStyleLineFormat.do__12(lineFormat.getWidth());
		lineStyleLineFormat.do__13(lineFormat.getCapStyle());
		lineStyleLineFormat.if__7(lineFormat.getStyle());
		lineStyleLineFormat.for__6(lineFormat.getAlignment());

		// join style
		switch (lineFormat.getJoinStyle())
		{
			case JoinStyle.Round:
				lineStyleLineFormat.char__2().do__4("round");
				break;
			case JoinStyle.Bevel:
				lineStyleLineFormat.char__2().do__4("bevel");
				break;
			case JoinStyle.Miter:
				fm miter = (fm)(lineStyleLineFormat.char__2().do__4("miter").if__3());
				miter.do__10(lineFormat.getMiterLimit() * 100f);
				break;
			// An undefined join style (-1) or any unlisted value writes no join element.
			case -1:
			default: break;
		}
		
		// head & tail ends
		if (lineFormat.getBeginArrowheadStyle() != -1) {
			// Arrowhead elements are added only when the style is not -1. Width and length are
			// copied without any checks.
			fk beginArrowHeadStyle = lineStyleLineFormat.int__3().do__4();
			beginArrowHeadStyle.do__10(lineFormat.getBeginArrowheadStyle());
			beginArrowHeadStyle.if__6(lineFormat.getBeginArrowheadWidth());
			beginArrowHeadStyle.for__5(lineFormat.getBeginArrowheadLength());
		}
		if (lineFormat.getEndArrowheadStyle() != -1) {
			fk endArrowHeadStyle = lineStyleLineFormat.new__3().do__4();
			endArrowHeadStyle.do__10(lineFormat.getEndArrowheadStyle());
			endArrowHeadStyle.if__6(lineFormat.getEndArrowheadWidth());
			endArrowHeadStyle.for__5(lineFormat.getEndArrowheadLength());
		}

		// The sketch format is written last and handed the whole element, not a child of it.
		amz.do__5(lineFormat.getSketchFormat(), lineStyleLineFormat);
	}
}
