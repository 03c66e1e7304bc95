/*
 * Builds one line of text from shapes held in a ConnectorPath, with a main run of shapes plus
 * optional before and after side lists, and turns them into positioned TextPart items for layout.
 * Shapes enter through the constructors, addPart, addBeforePart and addAfterPart. These flatten
 * nested TextLines and connectors, then refresh the line's own bounds so the bounds also take in
 * the side lists. layoutParts collects main, before and after shapes as TextParts of kinds 2, 0
 * and 1 and sorts them by position. Depending on the layout options, it then merges same-style
 * runs itself or passes them to layoutWordGroups or layoutSpacedParts. Style flags are derived
 * from the main parts' character counts, cached, and cleared whenever addPart succeeds.
 */
package com.aspose.diagram.shapes;

import com.aspose.diagram.LayoutContext;
import com.aspose.diagram.util.ShapeSorter;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.p6a2feef8.p390e9825.aj;
import com.aspose.slides.p6a2feef8.p390e9825.q;
import com.aspose.slides.p6a2feef8.pa2137a2a.f;
import com.aspose.slides.pa5e0ff62.p6a2feef8.e;
import com.aspose.slides.pa5e0ff62.arrays.au;
import com.aspose.slides.pa5e0ff62.arrays.ax;
import com.aspose.slides.pa5e0ff62.arrays.do_;
import com.aspose.slides.pa5e0ff62.arrays.fd;
import com.aspose.slides.pa5e0ff62.arrays.gx;
import com.aspose.slides.internal.arrays.drawing.bb;
import com.aspose.slides.internal.arrays.drawing.bd;
import com.aspose.slides.internal.arrays.drawing.bm;
import com.aspose.slides.pa5e0ff62.pbdb106a0.pafdec700.ar;

import java.util.Comparator;
import java.util.Iterator;

public class TextLine extends ConnectorPath
{
	/**
	 * Each source item goes through the overridden addPart, so nested lines and connectors are
	 * flattened and the bounds are refreshed after every item.
	 */
	public TextLine(ConnectorPath shapes)
	{
		for (int i = 0; i < shapes.getCount(); i++)
		{
			this.addPart(shapes.getItem(i));
			this.updateBounds();
		}

		// Zero marks the style flags as not yet computed, so the first getFlags call runs
		// computeFlags.
		this.flags = 0; 
	}

	/**
	 * Only main items count, not side lists. Each PointShape with a text element contributes its
	 * char_() value, folded into the result through gx.do__15 starting from 0. A line with no such
	 * items yields 0.
	 */
	public float measureWidth()
	{
		float result = 0;

		for (com.aspose.diagram.shapes.ShapeRef ref_ : (Iterable<ShapeRef>) this)
		{
			PointShape pt = (PointShape)e.do__2(ref_.getShape(), PointShape.class);
			if (pt != null && pt.getTextElement() != null)
			{
				result = gx.do__15(result, pt.getTextElement().char_());
			}
		}

		return result;
	}

	/**
	 * Each ref is marked visited right after its shape is added, so the caller's set records which
	 * shapes this line has taken.
	 */
	public TextLine(VisitedSet shapes)
	{
		for (ShapeRef ref_ : (Iterable<ShapeRef>) shapes)
		{
			this.addPart(ref_.getShape());

			ref_.markVisited();
			this.updateBounds();
		}

		this.flags = 0; 
	}

	/**
	 * The superclass receives the whole list, and the bounds are refreshed once afterwards rather
	 * than per item.
	 */
	public TextLine(List<Shape2> shapes)
		
	{
		super(shapes);
		this.updateBounds();
		this.flags = 0; 											
	}

	public TextLine(PointShape origin) 
	{
		super(origin);
		this.updateBounds();
		this.flags = 0; 									
	}

	/**
	 * These flags guard every use of afterItems and beforeItems. The lists stay null until the
	 * first addAfterPart or addBeforePart call sets the flag and creates the list.
	 */
	private boolean hasAfterItems = false;
	private boolean hasBeforeItems = false;

	private ConnectorPath afterItems;
	private ConnectorPath beforeItems;

	/**
	 * The line's own bounds, which getBounds returns instead of the inherited extent. They start
	 * from the main parts and are widened by the side items in updateBounds.
	 */
	private bd bounds = new bd();
	/**
	 * Cached style bits: 1, 2 and 4 for the three kinds, 8 when no kind dominates, and 0 for not
	 * computed.
	 */
	private int flags = 0;

	/** The thresdhold for text flags ratio to detect the mostly used style.*/
	public static final float THRESHOLD = 0.7f;

	/**
	 * The KIND constants index the per-kind character sums in computeFlags. Kind i corresponds to
	 * flag bit 1 << i, so kinds 0, 1 and 2 map to 1, 2 and 4.
	 */
	private static final int KIND_COUNT = 3;

	private static final int KIND_FIRST = 0;
	private static final int KIND_SECOND = 1;
	private static final int KIND_THIRD = 2;

	/**
	 * Sorting with this comparator lets parts from the main run and both side lists interleave by
	 * position before layout.
	 */
	private static final Comparator POSITION_ORDER = TextPart.positionComparator();

	/**
	 * The main parts draw through the superclass first; each outline then comes from the stored
	 * bounds. A side list is drawn, with its own outline colour, only when its flag is set.
	 */
	@Override
	public void render(aj context)
	{
		super.render(context);
		RenderStyles.drawBounds(context, this.getBounds().this_(), RenderStyles.LINE_COLOR.bf());

		if (this.hasBeforeItems)
		{
			this.beforeItems.render(context);
			RenderStyles.drawBounds(context, this.beforeItems.getBounds().this_(), RenderStyles.BEFORE_COLOR.bf());
		}
		if (this.hasAfterItems)
		{
			this.afterItems.render(context);
			RenderStyles.drawBounds(context, this.afterItems.getBounds().this_(), RenderStyles.AFTER_COLOR.bf());
		}
	}

	/**
	 * Returns false, changing nothing, for a shape that is none of the accepted types. Any
	 * accepted shape is broken down to PointShape and ConnectorMarker leaves through recursive
	 * calls.
	 */
	@Override
	public boolean addPart(Shape2 part)
	{
		boolean result = true;
		if (part instanceof PointShape || part instanceof ConnectorMarker)
		{
			super.addPart(part);
		}
		else
		{
			// TextLine must be tested before ConnectorPath because a TextLine is a ConnectorPath.
			// The generic branch would copy only its main items and lose its side lists.
			TextLine line = (TextLine)e.do__2(part, TextLine.class);
			if (line != null)
			{
				for (int i = 0; i < line.getCount(); i++)
				{
					this.addPart(line.getItem(i));
				}

				// The merged line's side items keep their roles by going through addBeforePart and
				// addAfterPart rather than into the main run.
				if (line.hasBeforeItems)
				{
					for (int i = 0; i < line.beforeItems.getCount(); i++)
					{
						this.addBeforePart(line.beforeItems.getItem(i));
					}
				}

				if (line.hasAfterItems)
				{
					for (int i = 0; i < line.afterItems.getCount(); i++)
					{
						this.addAfterPart(line.afterItems.getItem(i));
					}
				}
			}
			else
			{
				ConnectorPath connector = (ConnectorPath)e.do__2(part, ConnectorPath.class);
				if (connector != null)
				{
					for (ShapeRef ref_ : (Iterable<ShapeRef>) connector)
					{
						this.addPart(ref_.getShape());
					}
				}
				else
				{
					ConnectorShape breakpoints = (ConnectorShape)e.do__2(part, ConnectorShape.class);
					if (breakpoints != null)
					{
						for (ShapeRef ref_ : (Iterable<ShapeRef>) breakpoints)
						{
							this.addPart(ref_.getShape());
						}
					}
					else
					{
						// Unsupported shape: the bounds and cached flags below are left untouched.
						result = false;
					}
				}
			}

		}

		// Any successful add clears the cached flags, so the next getFlags recomputes them from
		// the new main items.
		if (result)
		{
			this.updateBounds();
			this.flags = 0;
		}

		return result;
	}

	/**
	 * Accepts a PointShape or a TextLine. All of a TextLine's items, from its main run, before
	 * list and after list, land in afterItems, so their former roles are not kept. Any other type
	 * throws do_. Flags are not cleared here because computeFlags reads only main items.
	 */
	public void addAfterPart(Shape2 part)
	{
		this.hasAfterItems = true;

		if (this.afterItems == null)
		{
			this.afterItems = new ConnectorPath();
		}

		if (part instanceof PointShape)
		{
			this.afterItems.addPart(part);
		}
		else if (part instanceof TextLine)
		{
			TextLine line = (TextLine)part;
			for (int i = 0; i < line.getCount(); i++)
			{
				this.afterItems.addPart(line.getItem(i));
			}

			if (line.hasBeforeItems)
			{
				for (int i = 0; i < line.beforeItems.getCount(); i++)
				{
					this.afterItems.addPart(line.beforeItems.getItem(i));
				}
			}

			if (line.hasAfterItems)
			{
				for (int i = 0; i < line.afterItems.getCount(); i++)
				{
					this.afterItems.addPart(line.afterItems.getItem(i));
				}
			}
		}
		else
		{
			throw new do_("Please report exception. Unknown text part found during text line grouping.");
		}

		this.updateBounds();
	}

	/**
	 * Mirror of addAfterPart feeding beforeItems. A TextLine's after items also become before
	 * items here.
	 */
	public void addBeforePart(Shape2 part)
	{
		this.hasBeforeItems = true;

		if (this.beforeItems == null)
		{
			this.beforeItems = new ConnectorPath();
		}

		if (part instanceof PointShape)
		{
			this.beforeItems.addPart(part);
		}
		else if (part instanceof TextLine)
		{
			TextLine line = (TextLine)part;
			for (int i = 0; i < line.getCount(); i++)
			{
				this.beforeItems.addPart(line.getItem(i));
			}

			if (line.hasBeforeItems)
			{
				for (int i = 0; i < line.beforeItems.getCount(); i++)
				{
					this.beforeItems.addPart(line.beforeItems.getItem(i));
				}
			}

			if (line.hasAfterItems)
			{
				for (int i = 0; i < line.afterItems.getCount(); i++)
				{
					this.beforeItems.addPart(line.afterItems.getItem(i));
				}
			}
		}
		else
		{
			throw new do_("Please report exception. Unknown text part found during text line grouping.");
		}

		this.updateBounds();
	}

	/**
	 * Rebuilds this.bounds from the inherited extent and then widens it for each after item and
	 * each before item in turn.
	 */
	private void updateBounds()
	{
		super.recalculateBounds();

		// A call made before this class's field initializers have run, such as one reaching the
		// overridden addPart from a superclass constructor, would find bounds still null.
		if (this.bounds == null)
		{
			this.bounds = new bd();
		}

		// recalculateBounds has to run first because the inherited extent it refreshes is what
		// extent.long_().new__4 hands to this.bounds.
		this.extent.long_().new__4(this.bounds);

		if (this.hasAfterItems)
		{
			for (int i = 0; i < this.afterItems.getCount(); i++)
			{
				// When an after item's char_() is smaller, for__3 grows by the gap and int__4
				// takes the item's long_(). For example, char_() 10, for__3 50 and an item char_()
				// 4 give for__3 56.
				if (this.bounds.char_() > this.afterItems.getItem(i).getBounds().char_())
				{
					this.bounds.do__10(this.bounds.for__3() + this.bounds.char_() - this.afterItems.getItem(i).getBounds().char_());
					this.bounds.int__4(this.afterItems.getItem(i).getBounds().long_());
				}
				if (this.bounds.new__2() > this.afterItems.getItem(i).getBounds().new__2())
				{
					this.bounds.if__5(this.bounds.else_() + this.bounds.new__2() - this.afterItems.getItem(i).getBounds().new__2());
					this.bounds.for__4(this.afterItems.getItem(i).getBounds().goto_());
				}
				// An item reaching past byte_() grows else_() by the overshoot. For example,
				// byte_() 80 against an item byte_() 95 adds 15.
				if (this.bounds.byte_() < this.afterItems.getItem(i).getBounds().byte_())
				{
					this.bounds.if__5(this.bounds.else_() + this.afterItems.getItem(i).getBounds().byte_() - this.bounds.byte_());
				}
			}
		}

		if (this.hasBeforeItems)
		{
			for (int i = 0; i < this.beforeItems.getCount(); i++)
			{
				// Before items widen the if__3 side by growing for__3 alone, without moving the
				// start the way the after-item char_() case does.
				if (this.bounds.if__3() < this.beforeItems.getItem(i).getBounds().if__3())
				{
					this.bounds.do__10(this.bounds.for__3() + this.beforeItems.getItem(i).getBounds().if__3() - this.bounds.if__3());
				}
				if (this.bounds.new__2() > this.beforeItems.getItem(i).getBounds().new__2())
				{
					this.bounds.if__5(this.bounds.else_() + this.bounds.new__2() - this.beforeItems.getItem(i).getBounds().new__2());
					this.bounds.for__4(this.beforeItems.getItem(i).getBounds().goto_());
				}
				if (this.bounds.byte_() < this.beforeItems.getItem(i).getBounds().byte_())
				{
					this.bounds.if__5(this.bounds.else_() + this.beforeItems.getItem(i).getBounds().byte_() - this.bounds.byte_());
				}
			}
		}
	}

	/**
	 * Sets a style bit when more than THRESHOLD of the main run's characters carry it. Counts are
	 * weighted by text length, not by part count. Parts of length 8 with bit 1 and length 2
	 * without give 0.8, so bit 1 is set.
	 */
	private void computeFlags()
	{
		float[] sums = new float[KIND_COUNT];
		int marks = 0;

		for (int i = 0; i < this.getCount(); i++)
		{
			if ((this.getItem(i).getFlags() & 1) == 1)
			{
				sums[KIND_FIRST] += this.getItem(i).getText().length();
			}
			if ((this.getItem(i).getFlags() & 2) == 2)
			{
				sums[KIND_SECOND] += this.getItem(i).getText().length();
			}
			if ((this.getItem(i).getFlags() & 4) == 4)
			{
				sums[KIND_THIRD] += this.getItem(i).getText().length();
			}
			marks += this.getItem(i).getText().length();
		}

		// Turns each sum into a share of the total character count of the main items.
		for (int i = 0; i < KIND_COUNT; i++)
		{
			sums[i] /= marks;
		}

		boolean found = false;

		// Several kinds can pass the threshold together, since one part may carry more than one
		// bit, so the bits are ORed into flags, which starts at 0 here.
		for (int i = 0; i < KIND_COUNT; i++)
		{
			if (sums[i] > THRESHOLD)
			{
				switch (i)
				{
					case KIND_FIRST:
						this.flags |= 1;
						found = true;
						break;
					case KIND_SECOND:
						this.flags |= 2;
						found = true;
						break;
					case KIND_THIRD:
						this.flags |= 4;
						found = true;
						break;
				}
			}
		}

		// Value 8 keeps flags non-zero, so getFlags does not recompute it on every call.
		if (!found)
		{
			this.flags = 8;
		}
	}

	@Override
	public bd getBounds()
	{
		return this.bounds;
	}

	/**
	 * Makes a new PointShape part that reuses basePart's font, position, source and kind but
	 * carries the given text. It is used for separator and merged-word parts.
	 */
	private static TextPart createPart(String text, TextPart basePart, boolean sized)
	{
		f format = basePart.getFont();

		// With sized set, the font is rebuilt from case_() and do__3() with 0 as its middle
		// argument instead of reusing basePart's font object.
		if (sized)
		{
			format = new f(basePart.getFont().case_(), 0, basePart.getFont().do__3());
		}

		q line = new q(
			format,
			basePart.getPosition(), 
			basePart.getPosition(),
			new bb(0.0F, 0.0F), 
			text,
			new bm(1.0F, 1.0F), 
			0.0F);
		
		// The source is copied from basePart so the new part refers back to the same origin as the
		// part it was made from.
		line.int__3(basePart.source);
		
		PointShape shape = new PointShape(line);
		return new TextPart(shape, basePart.getKind());
	}

	/** 
	 Decomposes the line to its atomic parts and re-packs them according to the layout requirements:
	 -# If a specific layout mode is set, a specific layout method is called.
	 @param justificationKind The kind of justification to use.
	*/
	public ArrayList layoutParts(int justificationKind, float firstLineIndent, float offset)
	{
		// An empty line produces no parts and skips the option checks.
		if (this.isEmpty())
		{
			return new ArrayList();
		}

		ArrayList items = this.collectParts();

		// Options else_() == 1 with do__2() == 0 select word grouping, and else_() == 0 with
		// do__2() == 1 select spaced parts. Both need at least two items; every other case falls
		// through to the merging loop below.
		if (items.size() > 1 && LayoutContext.getInstance().getOptions().else_() == 1 && LayoutContext.getInstance().getOptions().do__2() == 0)
		{
			return layoutWordGroups(items);
		}
		if (items.size() > 1 && LayoutContext.getInstance().getOptions().else_() == 0 && LayoutContext.getInstance().getOptions().do__2() == 1)
		{
			return layoutSpacedParts(items, firstLineIndent);
		}

		// Default path: runs of consecutive same-style text parts are merged. The run's text plus
		// the spacing text between parts is collected in line and finally stored on the last part
		// of the run, and that part is emitted. shiftArray gathers the shifts produced by
		// extractSpacing for the current run.
		ArrayList lines = new ArrayList();
		ar line = new ar(this.getCount());
		ArrayList shiftArray = new ArrayList();
		TextPart lastPart = null, current = null, prev_prev = null;

		int lastIndex = 0;
		float xCorrection = 0;

		for (int i = 0; i < items.size(); ++i)
		{
			// collectParts yields only TextParts and ConnectorMarkers, so a null here means a
			// marker, which takes the else branch.
			TextPart part = (TextPart)e.do__2(items.get_Item(i), TextPart.class);
			current = part;
			
			if (part != null)
			{
				// Only the very first item gets spacing measured from firstLineIndent. Any text
				// returned is combined in front of its own text.
				if (i == 0)
				{
					// adjust first text part with first line indentation
					float[] correction = new float[] { xCorrection };
					String first = current.extractSpacing(firstLineIndent, offset, correction, shiftArray, firstLineIndent, justificationKind);
					xCorrection = correction[0];

					if (first.length() > 0)
					{
						current.setText(fd.do__53(first, current.getText()));
					}
				}

				if (lastPart != null)
				{
					line.do__12(lastPart.getText());

					float[] correction = new float[] { xCorrection };
					// Spacing is measured from the previous part's getLeft() plus its char box's
					// if__3(). xCorrection is threaded through every call via a one-element array.
					String init = current.extractSpacing(lastPart.getLeft() + lastPart.getCharBox().if__3(), offset, correction, shiftArray, firstLineIndent, justificationKind);
					xCorrection = correction[0];
					lastIndex += init.length();

					TextPart initPart = null;

					if (init.length() > 0)
					{
						// Spacing text becomes a separate part in the previous part's style when
						// it is not a tab, the previous font's if__2() is 4 or 8 or its const_()
						// is non-zero, and the decorations differ or are absent. Otherwise it
						// joins the running text.
						if (!"\t".equals(init) && lastPart.getFont() != null && (lastPart.getFont().if__2() == 4 || lastPart.getFont().if__2() == 8 || lastPart.getFont().const_() != 0) && (lastPart.getDecoration() == null || lastPart.getDecoration() != current.getDecoration()))
						{
							initPart = TextLine.createPart(init, lastPart, false);
						}
						else
						{
							line.do__12(init);
						}
					}

					// A style change, or a separate spacing part, closes the run: lastPart
					// receives the whole run's text and shifts, and is emitted, followed by the
					// spacing part if there is one.
					if (!current.hasSameStyle(lastPart) || initPart != null)
					{
						lastPart.setText(line.toString());
						lastPart.getShifts().addRange(shiftArray);

						line.if__3(0);
						lastIndex = 0;

						// Main parts of kind 2 keep their end. Side parts, of kinds 0 and 1, are
						// stretched to end where the next part starts.
						if (lastPart.getKind() != 2)
						{
							lastPart.setEnd(current.getStart());
						}

						shiftArray.clear();

						lines.addItem(lastPart);
						if (initPart != null)
						{
							lines.addItem(initPart);
						}
					}
				}
			}
			else
			{
				// A marker closes the open run, if any, and is emitted in place, so runs never
				// merge across it.
				ConnectorMarker newLine = (ConnectorMarker)e.do__2(items.get_Item(i), ConnectorMarker.class);
				if (newLine != null)
				{
					if (lastPart != null)
					{
						line.do__12(lastPart.getText());
    
						// With justificationKind 0, the gap from the last part's box byte_() to
						// the marker's byte_() is padded with spaces. For a gap of 25 and a space
						// width of 10, spaceCount is 2.5.
						if (justificationKind == 0)
						{
							ar space = new ar();

							double spaceCount = (newLine.getBounds().byte_() - lastPart.getBox().byte_()) / lastPart.getSpaceWidth();
							// The literal is 0.6f widened to double, the same ratio used by the
							// layouts below.
							if (spaceCount > 0.6000000238418579)
							{
								int cnt = (int)gx.for__2(spaceCount);
								// cnt from gx.for__2 is raised by one when the fraction left over,
								// spaceCount - cnt, is above 0.6.
								if ((spaceCount - cnt) > 0.6000000238418579)
								{
									++cnt;
								}

								for (int k = 0; k < cnt; ++k)
								{
									space.do__21(' ');
								}
							}

							line.do__12(space.toString());
						}

						lastPart.setText(line.toString());

						if (lastPart.getKind() != 2 && current != null)
						{
							lastPart.setEnd(current.getStart());
						}

						shiftArray.clear();

						lines.addItem(lastPart);
					}

					// Clearing both trackers makes the part after a marker start a fresh run with
					// no spacing measured back across the marker.
					prev_prev = null;
					lastPart = null;
					
					lines.addItem(newLine);
					line.if__3(0);
					lastIndex = 0;
				}
			}

			// prev_prev keeps the part before lastPart; the trailing-spacing step after the loop
			// needs it.
			if (lastPart != null)
			{
				prev_prev = lastPart;
			}

			lastPart = current;
		}

		// current is null when the last sorted item was a marker, which has already been emitted,
		// so no final part is added then.
		if (current != null)
		{
			// With run text pending, the trailing spacing measured through prev_prev is placed
			// between that text and the last part's own text. The combined string becomes that
			// part's text.
			if (line.for__2() != 0 && prev_prev != null)
			{
				//adjust last text part with last line indentation
				float[] correction = new float[] { xCorrection };

				String last = prev_prev.extractSpacing(lastPart.getLeft() + lastPart.getCharBox().if__3(), offset, correction, shiftArray, firstLineIndent, justificationKind);
				xCorrection = correction[0];

				if (" ".equals(last))
				{
					++lastIndex;
				}

				lastPart.setText(fd.do__53(line.toString(), last, lastPart.getText()));
				lastPart.getShifts().addRange(shiftArray);
			}

			shiftArray.clear();
			lines.addItem(lastPart);
		}

		return lines;
	}

	/**
	 * Emits parts with explicit spacing derived from the gaps between neighbours. Runs of
	 * same-style single-character parts are collapsed into one word part. The width argument
	 * receives firstLineIndent from layoutParts.
	 */
	private ArrayList layoutSpacedParts(ArrayList lineParts, float width)
	{
		ArrayList result = new ArrayList();
		if (lineParts.size() > 0)
		{
			TextPart firstPart = (TextPart)e.do__2(lineParts.get_Item(0), TextPart.class);
			// A leading " " part is added when the first box's new__2() differs from width. Its
			// spacing is that difference minus one space width.
			float sepSize = (firstPart.getBox().new__2() - width);
			if (sepSize != 0)
			{
				float wsize = firstPart.getSpaceWidth();
				TextPart separatorPart = TextLine.createPart(" ", firstPart, false);
				separatorPart.setSpacing(sepSize - wsize);
				result.addItem(separatorPart);
			}
		}

		List<Float> separators = new List<>();
		ar space = new ar();

		TextPart extensionParent = null;

		// For each neighbour pair, w_1 is the gap from this part's box byte_() to the next box's
		// new__2(), and w_2 is a space width.
		for (int i = 0; i < lineParts.size() - 1; ++i)
		{
			TextPart partI = (TextPart)e.do__2(lineParts.get_Item(i), TextPart.class);
			TextPart partINext = (TextPart)e.do__2(lineParts.get_Item(i + 1), TextPart.class);

			float w_1 = partINext.getBox().new__2() - partI.getBox().byte_();
			float w_2 = partI.getSpaceWidth();

			// A gap of at least 0.6 space widths marks a word break and emits a " " part holding
			// the excess. For example, space width 4 and gap 5 pass, since 5 >= 2.4, and give
			// spacing 1.
			if (w_1 >= w_2 * 0.6f && (!fd.if__9(partINext.getText(), " ")))
			{
				if (extensionParent != null)
				{
					// When a character group is open, partI is its last member, so the group is
					// flushed instead of partI. The group's average spacing is added to w_2.
					w_2 += TextLine.flushWordGroup(space, extensionParent, separators, result).getSpacing();
					extensionParent = null;
				}
				else
				{
					result.addItem(partI);
				}
				
				TextPart separatorPart = TextLine.createPart(" ", partI, false);
				separatorPart.setSpacing(w_1 - w_2);
				result.addItem(separatorPart);
			}
			else if (partINext.getText().length() == 1 && (!" ".equals(partINext.getText())) && partINext.hasSameStyle(partI))
			{
				// The first character of a new group brings partI's text along. Each gap inside
				// the group is recorded for averaging, and extensionParent tracks the last member,
				// whose style the merged part takes.
				if (extensionParent == null)
				{
					space.do__12(partI.getText());
				}
				
				space.do__12(partINext.getText());
				separators.addItem(w_1);
				extensionParent = partINext;
			}
			else
			{
				// Neither a break nor a continuation: an open group is flushed with this gap
				// counted, or else partI alone is emitted carrying the gap as its spacing.
				if (extensionParent != null)
				{
					separators.addItem(w_1);
					TextLine.flushWordGroup(space, extensionParent, separators, result);
				}
				else
				{
					partI.setSpacing(w_1);
					result.addItem(partI);
				}
				
				extensionParent = null;
			}
		}

		// An open group is flushed with a trailing gap of 0. Otherwise the last part is emitted
		// unchanged, since the loop stopped one short of it.
		if (extensionParent != null)
		{
			separators.addItem(0f);
			TextLine.flushWordGroup(space, extensionParent, separators, result);
		}
		else
		{
			result.addItem(lineParts.get_Item(lineParts.size() - 1));
		}

		return result;
	}

	/**
	 * Emits one part holding the collected characters in extensionParent's style. Its spacing is
	 * the mean of the recorded gaps: for gaps 1, 2 and 3, the spacing is 2. separators always
	 * holds at least one entry when this is called. The gap list is cleared for the next group.
	 */
	private static TextPart flushWordGroup(ar wordGroup, TextPart extensionParent, List<Float> separators, ArrayList result)
	{
		TextPart wordGroupPart = TextLine.createPart(wordGroup.toString(), extensionParent, false);
		
		float sep_size = 0;
		Iterator it=separators.iterator();
		while (it.hasNext())
		{
			sep_size += (Float) it.next();
		}

		((TextPart)wordGroupPart).setSpacing(sep_size / separators.size());
		separators.clear();
		wordGroup.if__3(0);
		result.addItem(wordGroupPart);

		return wordGroupPart;
	}

	/**
	 * Classifies each gap between neighbours as a spacer inside a word or a separator between
	 * words. Same-style parts are merged into word parts carrying an average spacer width and a
	 * separator width. One separator width is used for the whole line when the separators look
	 * alike; otherwise separate widths are used for runs of similar separators.
	 */
	private static ArrayList layoutWordGroups(ArrayList lineParts)
	{
		ArrayList result = new ArrayList();

		float spacersW = 0;
		ArrayList spacers = new ArrayList();

		ArrayList separators = new ArrayList();
		ArrayList separatorWidths = new ArrayList();
		ArrayList separatorIndexes = new ArrayList();

		int i;

		// Step 1. Detect possible spaces and average size and separators positions
		for (i = 0; i < lineParts.size() - 1; ++i)
		{
			TextPart partI = e.do__2(lineParts.get_Item(i), TextPart.class);
			TextPart partINext = e.do__2(lineParts.get_Item(i + 1), TextPart.class);

			float posRange = partINext.getBox().new__2() - partI.getBox().byte_();
			float wordWidth;
			// When partI.getFont().do__3().try_().do__2(' ') is null, the space width comes from
			// the layout context's font provider for the font's case_() instead of from the font
			// itself.
			if (partI.getFont().do__3().try_().do__2(' ') == null)
			{
				wordWidth = LayoutContext.getInstance().getFontProvider().do__3().do__8(' ', partI.getFont().case_());
			}
			else
			{
				wordWidth = partI.getFont().do__5(' ');
			}

			float spaceRatio = 0.6f;

			// With a space width of 5, a gap of 2 is below 3 and counts as a spacer. A gap of 7
			// becomes a separator whose excess over the space width is 2.
			if (posRange < wordWidth * spaceRatio)
			{
				spacers.addItem(posRange);
				spacersW += posRange;
			}
			else
			{
				separators.addItem(posRange - wordWidth);
				separatorWidths.addItem(wordWidth);
				separatorIndexes.addItem(i);
			}
		}

		boolean isWiderSeparator = true;
		// spacerW is the mean spacer gap, or 0 when no gap was small enough.
		float spacerW = spacers.size() != 0 ? spacersW / spacers.size() : 0;

		float separatorW = 0;

		if (separators.size() > 0)
		{
			float summarySeparators = 0;

			for (i = 0; i < separators.size(); ++i)
			{
				float element = Float.parseFloat(separators.get_Item(i).toString());
				// Each separator's excess is reduced by twice the mean spacer, and separatorW is
				// the mean of the results.
				element -= spacerW * 2.0f;
				summarySeparators += element;

				separators.set_Item(i, element);
			}

			separatorW = summarySeparators / separators.size();

			// The separators count as uniform unless one of them exceeds a tenth of its space
			// width and differs from the mean by the 0.95 ratio test. A single separator always
			// counts as uniform.
			if (separators.size() > 1)
			{
				for (i = 0; i < separators.size(); ++i)
				{
					float element = Float.parseFloat(separators.get_Item(i).toString());

					float _max = gx.do__15(separatorW, element);
					// Keeps the ratio's divisor away from zero when both values are 0.
					if (_max == 0)
					{
						_max = 1e-5f;
					}

					if (element > 0.1 * Float.parseFloat(separatorWidths.get_Item(i).toString()) && gx.if__9(separatorW, element) / _max < 0.95f)
					{
						isWiderSeparator = false;
						break;
					}
				}
			}
		}


		// Uniform case: every word part gets the same separatorW.
		if (isWiderSeparator)
		{
			ar baseStrGroup = new ar();
			boolean canBaseGroup = true;

			for (i = 0; i < lineParts.size(); ++i)
			{
				TextPart positionedPart = null;
				TextPart partI = e.do__2(lineParts.get_Item(i), TextPart.class);

				if (canBaseGroup)
				{
					baseStrGroup.do__12(partI.getText());
					canBaseGroup = false;
				}

				if (i < lineParts.size() - 1)
				{
					TextPart partINext = e.do__2(lineParts.get_Item(i + 1), TextPart.class);
					// A standalone " " part follows a decorated part whose font const_() is
					// non-zero when the next box's goto_() lies more than 1 beyond the
					// decoration's for__2().byte_().
					if (partI.getFont().const_() != 0 && partI.getDecoration() != null && partINext != null && partINext.getBox().goto_() - partI.getDecoration().for__2().byte_() > 1)
					{

						// we need to create separate part
						positionedPart = TextLine.createPart(" ", partI, true);
						positionedPart.setSpacing(spacerW);
						positionedPart.setSeparatorWidth(separatorW);
					}
				}

				boolean separatorPlaced = false;
				// separatorIndexes is consumed in order as i reaches each entry. With a positioned
				// part, that part stands in for the space; otherwise a " " is added to the group
				// text.
				if (separatorIndexes.size() > 0 && e.int__3(separatorIndexes.get_Item(0), int.class).intValue() == i)
				{
					if (positionedPart != null)
					{
						separatorPlaced = true;
					}
					else
					{
						baseStrGroup.do__12(" ");
					}

					separatorIndexes.removeAt(0);
				}

				boolean forceLineFlush = false;

				if (separatorPlaced || i >= lineParts.size() - 1)
				{
					forceLineFlush = true;
				}
				else
				{
					TextPart partINext = e.do__2(lineParts.get_Item(i + 1), TextPart.class);
					// The group continues only into a next part of the same style and of kind 2;
					// before and after parts, of kinds 0 and 1, always start a new word.
					if (partINext.hasSameStyle(partI) && partINext.getKind() != 0 && partINext.getKind() != 1)
					{
						baseStrGroup.do__12(partINext.getText());
					}
					else
					{
						forceLineFlush = true;
					}
				}

				if (forceLineFlush)
				{
					// The word part takes partI's style and position. The group text is then
					// cleared and the next iteration starts a new group.
					TextLine.addWordPart(partI, baseStrGroup.toString(), spacerW, separatorW, result);
					baseStrGroup.if__4(0, baseStrGroup.for__2());

					if (positionedPart != null)
					{
						result.addItem(positionedPart);
					}

					canBaseGroup = true;
				}
			}
		}
		else
		{
			// Non-uniform case: the separators are split into consecutive runs whose widths stay
			// close to the run's running average. Each run's average is recorded with the index of
			// the separator that ends it.
			ArrayList diffSeparatorWs = new ArrayList();
			ArrayList diffSeparatorIndexes = new ArrayList();

			float separatorW_per_plae = 0;
			int separatorOrdinal = 0;

			for (i = 0; i < separators.size(); ++i)
			{
				float element = Float.parseFloat(separators.get_Item(i).toString());

				separatorW_per_plae += element;
				separatorOrdinal++;

				// nextRatio is the running average including the current element, which is then
				// checked against that average.
				float nextRatio = separatorW_per_plae / separatorOrdinal;
				float largerValue = gx.do__15(nextRatio, element);
				if (largerValue == 0)
				{
					largerValue = 1e-5f;
				}

				float smallerValue = gx.if__9(nextRatio, element);
				// The element that breaks the 0.95 ratio is taken back out of the finished run and
				// becomes the first member of the next run.
				if (smallerValue / largerValue < 0.95f)
				{
					separatorW_per_plae -= element;
					--separatorOrdinal;

					diffSeparatorWs.addItem(separatorW_per_plae / separatorOrdinal);
					diffSeparatorIndexes.addItem(separatorIndexes.get_Item(i));

					separatorW_per_plae = element;
					separatorOrdinal = 1;
				}
			}

			// The last run is always recorded against the final separator's index.
			if (separatorW_per_plae != 0)
			{
				diffSeparatorWs.addItem(separatorW_per_plae / separatorOrdinal);
				diffSeparatorIndexes.addItem(separatorIndexes.get_Item(separatorIndexes.size() - 1));
			}

			ar baseStrGroup = new ar();
			boolean canBaseGroup = true;

			float separatorWToUse = diffSeparatorWs.size() == 0 ? 0 : Float.parseFloat(diffSeparatorWs.get_Item(0).toString());

			for (i = 0; i < lineParts.size(); ++i)
			{
				TextPart positionedPart = null;
				TextPart partI = e.do__2(lineParts.get_Item(i), TextPart.class);

				if (canBaseGroup)
				{
					baseStrGroup.do__12(partI.getText());
					canBaseGroup = false;
				}

				if (i < lineParts.size() - 1)
				{
					TextPart partINext = e.do__2(lineParts.get_Item(i + 1), TextPart.class);

					if (partINext != null)
					{
						if ((partI.getFont().const_() != 0 && partI.getDecoration() != null) || (partI.getFont().const_() == 0 && partINext.getFont().const_() != 0))
						{
							if (partI.getDecoration() == null || partINext.getBox().goto_() - partI.getDecoration().for__2().byte_() > (partINext.getBox().goto_() - partI.getBox().byte_()) * 0.6f)
							{

								// we need to create separate part
								positionedPart = TextLine.createPart(" ", partI, true);
								positionedPart.setSpacing(spacerW);
								positionedPart.setSeparatorWidth(separatorWToUse);
							}
						}
					}
				}

				boolean separatorPlaced = false;
				boolean separatorSpaceUsed = false;

				// Reaching a run boundary switches separatorWToUse to that run's average and
				// forces a flush. The space is then placed at the start of the next group instead
				// of at the end of this one.
				if (diffSeparatorIndexes.size() > 0 && ((Integer) diffSeparatorIndexes.get_Item(0)).intValue() == i)
				{
					separatorPlaced = true;
					separatorWToUse = (Float) diffSeparatorWs.get_Item(0);

					diffSeparatorIndexes.removeAt(0);
					diffSeparatorWs.removeAt(0);
					separatorSpaceUsed = true;

					if (positionedPart != null && diffSeparatorWs.size() > 0)
					{
						positionedPart.setSeparatorWidth(e.int__3(diffSeparatorWs.get_Item(0), float.class).floatValue());
					}
				}

				// separatorSpaceUsed stops a second " " when the same index is both a run boundary
				// and an ordinary separator.
				if (separatorIndexes.size() > 0 && ((Integer) separatorIndexes.get_Item(0)).intValue() == i)
				{
					if (positionedPart != null)
					{
						separatorPlaced = true;
					}
					else if (!separatorSpaceUsed)
					{
						baseStrGroup.do__12(" ");
					}

					separatorIndexes.removeAt(0);
				}

				boolean forceLineFlush = false;

				if (separatorPlaced == false)
				{
					if (i < lineParts.size() - 1)
					{
						TextPart partINext = e.do__2(lineParts.get_Item(i + 1), TextPart.class);
						if (partINext.hasSameStyle(partI) && partINext.getKind() != 0 && partINext.getKind() != 1)
						{
							if (diffSeparatorIndexes.size() > 0)
							{
								separatorWToUse = (Float) diffSeparatorWs.get_Item(0);
							}

							baseStrGroup.do__12(partINext.getText());
						}
						else
						{
							forceLineFlush = true;
						}
					}
					else
					{
						forceLineFlush = true;
					}
				}
				else
				{
					forceLineFlush = true;
				}

				if (forceLineFlush)
				{
					TextLine.addWordPart(partI, baseStrGroup.toString(), spacerW, separatorWToUse, result);
					baseStrGroup.if__4(0, baseStrGroup.for__2());

					if (positionedPart != null)
					{
						result.addItem(positionedPart);
					}
					else if (separatorSpaceUsed)
					{
						// The space deferred at a run boundary opens the next group's text.
						// canBaseGroup then adds partI's text after it.
						baseStrGroup.do__12(" ");
					}

					canBaseGroup = true;
				}
			}
		}

		// Whichever branch ran, the last emitted part's text is combined with "\r".
		if (result.size() > 0)
		{
			TextPart lastPart = (TextPart)e.do__2(result.get_Item(result.size() - 1), TextPart.class);
			lastPart.setText(fd.do__53(lastPart.getText(), "\r"));
		}

		return result;
	}

	/**
	 * Wraps one merged word in a new part with the given spacer and separator widths and adds it
	 * to result.
	 */
	private static void addWordPart(TextPart basePart, String word, float spacerW, float separatorW, ArrayList result)
	{
		TextPart wordPart = TextLine.createPart(word, basePart, false);
		wordPart.setSpacing(spacerW);
		wordPart.setSeparatorWidth(separatorW);
		result.addItem(wordPart);
	}

	/**
	 * Wraps after items as kind 1, before items as kind 0 and main PointShapes as kind 2. Main
	 * ConnectorMarkers are added as they are, and other shapes are skipped. The final sort sets
	 * the real order.
	 */
	private ArrayList collectParts()
	{
		ArrayList items = new ArrayList();

		if (this.hasAfterItems)
		{
			for (com.aspose.diagram.shapes.ShapeRef ref_ : (Iterable<ShapeRef>) this.afterItems)
			{
				PointShape ptr = (PointShape)e.do__2(ref_.getShape(), PointShape.class);

				if (ptr != null)
				{
					items.addItem((TextPart)new TextPart(ptr, 1));
				}
			}
		}

		if (this.hasBeforeItems)
		{
			for (com.aspose.diagram.shapes.ShapeRef ref_ : (Iterable<ShapeRef>) this.beforeItems)
			{
				PointShape ptr = (PointShape)e.do__2(ref_.getShape(), PointShape.class);

				if (ptr != null)
				{
					items.addItem((TextPart)new TextPart(ptr, 0));
				}
			}
		}

		for (com.aspose.diagram.shapes.ShapeRef ref_ : (Iterable<ShapeRef>) this)
		{
			PointShape ptr = (PointShape)e.do__2(ref_.getShape(), PointShape.class);

			if (ptr != null)
			{
				items.addItem((TextPart)new TextPart(ptr, 2));
			}
			else
			{
				ConnectorMarker marker = (ConnectorMarker)e.do__2(ref_.getShape(), ConnectorMarker.class);
				if (marker != null)
				{
					items.addItem(marker);
				}
			}
		}

		items.sort(TextLine.POSITION_ORDER);
		return items;
	}

	/**
	 * Holds only the before and after refs; main-run shapes are not included.
	 */
	public VisitedSet toCollection()
	{
		VisitedSet shapes = new VisitedSet();

		if (this.hasBeforeItems)
		{
			for (ShapeRef ref_ : (Iterable<ShapeRef>) this.beforeItems)
			{
				shapes.addRef(ref_);
			}
		}

		if (this.hasAfterItems)
		{
			for (ShapeRef ref_ : (Iterable<ShapeRef>) this.afterItems)
			{
				shapes.addRef(ref_);
			}
		}

		return shapes;
	}

	@Override
	public String getText()
	{
		// With no side items, the superclass text is returned. Otherwise main and side shapes are
		// sorted by position together, their texts are joined, and "\n" is added at the end.
		if (!(this.hasBeforeItems | this.hasAfterItems))
		{
			return super.getText();
		}
		else
		{
			ArrayList shapes = new ArrayList();

			for (int i = 0; i < this.getCount(); i++)
			{
				shapes.addItem(this.getItem(i));
			}

			if (this.hasBeforeItems)
			{
				for (int i = 0; i < this.beforeItems.getCount(); i++)
				{
					shapes.addItem(this.beforeItems.getItem(i));
				}
			}

			if (this.hasAfterItems)
			{
				for (int i = 0; i < this.afterItems.getCount(); i++)
				{
					shapes.addItem(this.afterItems.getItem(i));
				}
			}

			ShapeSorter.sortByPosition(shapes);

			ar text = new ar();

			for (int i = 0; i < shapes.size(); i++)
			{
				text.do__12(((Shape2) shapes.get_Item(i)).getText());
			}

			// line break at the ending.
			text.do__12("\n");

			return text.toString();
		}
	}

	/** Writes a debug description of the line to the console output. */
	@Override
	public void writeXml()
	{
		// getText is called again for every character, so in the side-item case the shapes are
		// re-sorted on each call.
		ar output = new ar();

		for (int i = 0; i < this.getText().length(); i++)
		{
			char ch = this.getText().charAt(i);
			if (au.byte_(ch) || au.new__2(ch))
			{
				output.do__21(ch);
			}
		}

		ax.getOut().if__10(fd.do__14("<TextLine text=\"{0}\">", output.toString()));
		ax.getOut().if__10("</TextLine>");
	}

	@Override
	public int getFlags()
	{
		// A zero value, set at construction and after every successful addPart, triggers
		// recomputation. computeFlags never leaves it at zero.
		if (this.flags == 0)
		{
			this.computeFlags();
		}

		return this.flags;
	}

	@Override
	public bb getOrigin()
	{
		bb p = new bb();

		// An empty main run falls back to the first before item, then to the first after item, and
		// throws do_ when the line holds nothing.
		if (this.getCount() == 0)
		{
			if (this.hasBeforeItems)
			{
				this.beforeItems.getItem(0).getOrigin().do__7(p);
			}
			else if (this.hasAfterItems)
			{
				this.afterItems.getItem(0).getOrigin().do__7(p);
			}
			else
			{
				throw new do_("Please report exception. Text line is empty.");
			}
		}
		else
		{
			super.getOrigin().do__7(p);
		}

		return p;
	}

	/** -# Change the origin to conform with destination position of destination shape (this shape),
				-# Move all shapes with thecalculated offset.
				@param target The new origin point.*/
	@Override
	public void offset(bb target)
	{
		// The offset is measured against the superclass origin of the main run. The same offset
		// then moves the main run and both side lists, so all parts keep their relative positions.
		bb offset = new bb(target.if__4() - super.getOrigin().if__4(), target.for__2() - super.getOrigin().for__2());

		this.moveBy(offset.int__3());

		if (this.hasBeforeItems)
		{
			this.beforeItems.moveBy(offset.int__3());
		}

		if (this.hasAfterItems)
		{
			this.afterItems.moveBy(offset.int__3());
		}

		// this.bounds is this class's own field, so its goto_() and long_() are shifted here by
		// the same offset components.
		this.bounds.for__4(this.bounds.goto_() + offset.if__4());
		this.bounds.int__4(this.bounds.long_() + offset.for__2());
	}

	public boolean hasBeforeItems()
	{
		return this.hasBeforeItems;
	}

	public boolean hasAfterItems()
	{
		return this.hasAfterItems;
	}
}
