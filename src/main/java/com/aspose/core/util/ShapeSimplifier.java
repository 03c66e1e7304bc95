/*
 * Tries to shrink a group by merging neighbouring path shapes and by folding boxes into groups
 * they overlap, and reports whether anything changed. The filtered entry points skip refs that the
 * filter matches and gather the shapes to drop in a separate deleted holder, which goes to the
 * group only after the scan. Each then ends with a double_ call on the group. simplifyFiltered
 * works through tryMerge, isAdjacent and buildPath, and buildPath tests each batch of endpoints
 * with allOnLine, checkSpacing, checkBounds and isConsistent. mergeShapesFiltered works through
 * propagate, which recurses into nested groups.
 */
package com.aspose.core.util;

import com.aspose.diagram.shapes.ak;
import com.aspose.diagram.shapes.ao;
import com.aspose.diagram.shapes.ap;
import com.aspose.diagram.shapes.bc;
import com.aspose.diagram.shapes.bh;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.pa5e0ff62.arrays.do_;
import com.aspose.slides.internal.arrays.drawing.bb;
import com.aspose.slides.internal.arrays.drawing.bd;

/**
 * A simple algorithm for removal of unnecessary shapes from a shape group.
 */
public class ShapeSimplifier
{
	
	/**
	 * checkSpacing divides its measure by 0.3 and compares the result with this limit, so it
	 * accepts a measure of at most 0.75.
	 */
	private static final float ratioLimit   = 2.5f;
	private static final int   countLimit = 5;

	public static boolean simplify(com.aspose.pa2137a2a.p7cce53cf.c group)
	{
		return simplifyFiltered(group, new ap());
	}

	/**
	 * Returns false for a null group; otherwise returns true if at least one ref merged at its
	 * head or its tail.
	 */
	public static boolean simplifyFiltered(com.aspose.pa2137a2a.p7cce53cf.c group, ap filter)
	{
		if (group == null)
		{
			return false;
		}

		boolean change = false;
		// Prepare a list of deleted items. Each can be discarded physically only after
		// all alignment checks are done
		bh deleted = new bh();

		for (ao currentRef : (Iterable<ao>) group.do__8(
			1,
			false))
		{
			if (filter.int__3(currentRef))
			{
				continue;
			}

			// This value is copied before either merge attempt, because tryMerge may append a
			// curve to this shape, and the copy is compared with the current value afterwards.
			bb point = currentRef.new__2().byte__2().int__3();
			boolean success = tryMerge(currentRef, group, deleted, filter, false);
			// The tail merge runs only when the head merge failed, because || short-circuits.
			success = success || tryMerge(currentRef, group, deleted, filter, true);

			if (bb.if__2(point, currentRef.new__2().byte__2()))
			{
				deleted.do__6(currentRef.new__2());
				currentRef.do__2();
			}
			change |= success;
		}

		group.do__7(deleted);
		group.double_();
		return change;
	}

	public static boolean simplifyNested(com.aspose.pa2137a2a.p7cce53cf.c group)
	{
		return d.do__2(group, new ap());
	}

	public static boolean mergeShapes(com.aspose.pa2137a2a.p7cce53cf.c group)
	{
		return mergeShapesFiltered(group, new ap());
	}

	public static boolean mergeShapesFiltered(com.aspose.pa2137a2a.p7cce53cf.c group, ap filter)
	{
		if (group == null)
		{
			return false;
		}

		boolean change = false;
		// Selects all group boxes.
		Iterable groups = group.do__8(
			9, true);

		// Collects the shapes to remove
		bh deleted = new bh();

		// Checks for any shapes which can be propagated
		for (ao currentRef : (Iterable<ao>) groups)
		{
			// Skips refs whose shape is a d instance, refs the filter matches, shapes whose
			// final_() is false, and shapes whose case__2().int__3() holds.
			if (currentRef.new__2() instanceof com.aspose.pa2137a2a.p7cce53cf.d
					|| filter.int__3(currentRef)
					|| !currentRef.new__2().final_()
					|| currentRef.new__2().case__2().int__3())
			{
				continue;
			}

			// Selects possible groups that contain the current shape
			ap selGroups = group.do__10(
				currentRef.new__2().case__2().this_(),
				false);

			selGroups.if__3(currentRef);
			// retainDirectShapes collects the entries whose shape is a d instance and passes them
			// to do__5, the same call that then applies the filter.
			retainDirectShapes(selGroups);

			selGroups.do__5(filter);

			// Propagates into the eligible group
			boolean success = propagate(currentRef, selGroups);

			if (success)
			{
				for (ao refB : (Iterable<ao>) selGroups)
				{
					// When removeEmptyGroup moved no children, both shapes get a double_ pass if
					// they are groups, and any shape that is not an e instance is queued for
					// deletion.
					if (!removeEmptyGroup(refB, deleted))
					{
						if (refB.new__2() instanceof com.aspose.pa2137a2a.p7cce53cf.c)
						{
							((com.aspose.pa2137a2a.p7cce53cf.c)refB.new__2()).double_();
						}

						if (!(refB.new__2() instanceof com.aspose.pa2137a2a.p7cce53cf.e))

						{
							deleted.do__6(refB.new__2());
						}

						if (currentRef.new__2() instanceof com.aspose.pa2137a2a.p7cce53cf.c)
						{
							((com.aspose.pa2137a2a.p7cce53cf.c)currentRef.new__2()).double_();
						}

						if (!(currentRef.new__2() instanceof com.aspose.pa2137a2a.p7cce53cf.e))

						{
							deleted.do__6(currentRef.new__2());
						}
					}

					refB.do__2();
					currentRef.do__2();
				}
			}
			change |= success;
		}
		// Post-processing
		group.do__7(deleted);
		group.double_();
		return change;
	}

	/**
	 * Returns true only if the shape casts to bc, has float_() equal to zero, and has at least one
	 * child in default_(). Each such child is queued in deleted and then gets do__2, so a
	 * childless bc returns false.
	 */
	private static boolean removeEmptyGroup(ao currentRef, bh deleted)
	{
		boolean result = false;
		bc tg = com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(currentRef.new__2(), bc.class);
		if (tg != null && tg.float_() == 0)
		{
			for (ao refC : (Iterable<ao>) tg.default_())
			{
				result = true;
				deleted.do__6(refC.new__2());
				refC.do__2();
			}
		}
		return result;
	}

	/**
	 * Takes the first element of the i-th entry of src and adds it to dst before do__2 is called
	 * on its ref.
	 */
	public static void moveChild(com.aspose.pa2137a2a.p7cce53cf.bb src, int i, com.aspose.pa2137a2a.p7cce53cf.bb dst)
	{
		// Retrieves the shape and removes it from the group
		ao ref = src.do__22(i).if__8(0);
		dst.do__6(ref.new__2());
		ref.do__2();
	}

	/**
	 * When useTail is true the candidates come from try_, otherwise from new__4, both with 0.3 and
	 * 0.0. Once the candidates pass isAdjacent, buildPath grows a curve, target receives it, and
	 * every candidate is queued for deletion.
	 */
	private static boolean tryMerge(ao currentRef, com.aspose.pa2137a2a.p7cce53cf.c group, bh deleted, ap filter, boolean useTail)
	{
		boolean success = false;
		ap selected = useTail ? group.try_(
			currentRef,
			0.3f, 0.0f)
										: group.new__4(
											currentRef,
											0.3f, 0.0f);
		retainDirectShapes(selected);
		selected.do__5(filter);

		// Checks the boxes in the selection and the current are adjacent
		if (isAdjacent(selected, currentRef))
		{
			com.aspose.pa2137a2a.p7cce53cf.bb target = com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(currentRef.new__2(),
				com.aspose.pa2137a2a.p7cce53cf.bb.class);
			// isAdjacent already required the shape to be a bb instance, so a null here means the
			// cast helper rejected an accepted shape.
			if (target == null)
			{
				throw new do_("Please report exception.");
			}

			// A one-element array serves as an out parameter, so buildPath can return both its
			// flag and the curve it built.
			com.aspose.pa2137a2a.p7cce53cf.bb[] tmp = new com.aspose.pa2137a2a.p7cce53cf.bb[] {null};

			// A tail merge starts from the first element of entry 0, and a head merge starts from
			// the first element of the last entry.
			com.aspose.pa2137a2a.p7cce53cf.k firstStartPoint = useTail ? target.do__22(0).for__7(0)
											: target.do__22(
												target.return_() - 1)
												.for__7(
													0);
			success = buildPath(
				firstStartPoint,
				selected, tmp,
				group, useTail);
			com.aspose.pa2137a2a.p7cce53cf.bb curve = tmp[0];

			if (success)
			{
				target.do__6(curve);

				for (ao refB : (Iterable<ao>) selected)
				{
					deleted.do__6(refB.new__2());
					refB.do__2();
				}
			}
		}
		return success;
	}

	private static void retainDirectShapes(ap selGroups)
	{
		ap tmp = new ap();
		for (ao refB : (Iterable<ao>) selGroups)
		{
			if (refB.new__2() instanceof com.aspose.pa2137a2a.p7cce53cf.d)
			{
				tmp.do__4(refB);
			}
		}
		selGroups.do__5(tmp);
	}

	/**
	 * The trail starts at lastPoint. On each pass the outer endpoints are tested, and those that
	 * pass replace the trail, are appended to the tail curve, and get do__2. Passes continue while
	 * the tests hold and source is not case_(). At the end lastPoint is added to the tail with
	 * if__3.
	 */
	private static boolean buildPath(com.aspose.pa2137a2a.p7cce53cf.k lastPoint, ap source, com.aspose.pa2137a2a.p7cce53cf.bb[] tail,
		com.aspose.pa2137a2a.p7cce53cf.c group, boolean useTail)
	{
		boolean success = false;
		tail[0] = null;
		ArrayList trail = new ArrayList();
		trail.addItem(lastPoint);

		boolean repeat;
		do
		{
			// End points of each path and the points next to them
			ap first = collectEndpoints(source, useTail, false);
			ap second = collectEndpoints(source, useTail, true);

			// & binds tighter than |, so this reads allOnLine AND ((checkSpacing AND checkBounds)
			// OR isConsistent), and all four checks run on every pass.
			repeat = allOnLine(trail, first) & (checkSpacing(
				trail,
				first) & checkBounds(lastPoint, first, group)
				| isConsistent(first, second, lastPoint));

			if (repeat)
			{
				success = true;
				if (tail[0] == null)
				{
					tail[0] = new com.aspose.pa2137a2a.p7cce53cf.bb();
				}

				trail.clear();

				for (ao refD : (Iterable<ao>) first)
				{
					trail.addItem(refD.new__2());
					refD.do__2();
				}
				tail[0].do__9(trail);
				removeNativeBlocks(source);
			}
		}
		while (repeat & !source.case_());

		if (tail[0] != null)
		{
			tail[0].if__3(lastPoint);
		}
		return success;
	}

	/**
	 * Compares the mean distance over every first/second pair with the mean distance from each
	 * first point to lastPoint. With two points in each, pair distances summing to 12 give 3, and
	 * first distances summing to 4 give 2, so 3 > 1 and 2 < 3 returns true. An empty first gives
	 * 0/0, which is NaN, and so returns false.
	 */
	private static boolean isConsistent(ap first, ap second, com.aspose.pa2137a2a.p7cce53cf.k lastPoint)
	{
		float targetDist = 0.0f;
		int count = 0;
		float firstDist = 0.0f;

		for (int i = 0; i < first.void_(); i++)
		{
			for (int j = 0; j < second.void_(); j++)
			{
				count++;
				targetDist += (float)com.aspose.pa2137a2a.pa5e0ff62.b.if__4(first.for__5(i).new__2(), second.for__5(j).new__2());
			}

			firstDist += (float)com.aspose.pa2137a2a.pa5e0ff62.b.if__4(first.for__5(i).new__2(), lastPoint);
		}
		firstDist /= first.void_();
		targetDist /= count;

		return targetDist > 1 && firstDist < targetDist;
	}

	private static boolean checkBounds(com.aspose.pa2137a2a.p7cce53cf.k lastPoint, ap first, com.aspose.pa2137a2a.p7cce53cf.c group)
	{
		bd bounds = lastPoint.case__2().this_();

		for (ao currentRef : (Iterable<ao>) first)
		{
			bd.if__2(bounds.this_(), currentRef.new__2().finally_().case__2().this_())
				.new__4(bounds);
		}
		boolean success = true;

		// Any c-type shape found within 0.001 of the bounds fails the check: it needs switch_() of
		// at least 2 when b.if__6 holds for it, or return_() of at least 3 otherwise. Shapes of
		// other types are ignored, and an empty result passes.
		for (ao currentRef : (Iterable<ao>) group.do__11(
			bounds.this_(),
			0.001f))
		{
			if (!(currentRef.new__2() instanceof com.aspose.pa2137a2a.p7cce53cf.c))
			{
				continue;
			}

			com.aspose.pa2137a2a.p7cce53cf.c currentGroup = (com.aspose.pa2137a2a.p7cce53cf.c)currentRef.new__2();

			if (com.aspose.pa2137a2a.pa5e0ff62.b.if__6(currentRef.new__2()))
			{
				if (currentGroup.switch_() < 2)
				{
					continue;
				}
				success = false;
				break;
			}

			if (currentGroup.return_() < 3)
			{
				continue;
			}

			success = false;
			break;
		}
		return success;
	}

	private static boolean allOnLine(ArrayList illustrator, ap visited)
	{
		// An empty visited fails. The inner break leaves only the inner loop, and the result stays
		// false once any pair fails b.void_.
		boolean success = !visited.case_();

		for (com.aspose.pa2137a2a.p7cce53cf.k shp : (Iterable<com.aspose.pa2137a2a.p7cce53cf.k>) illustrator)
		{
			for (ao currentRef : (Iterable<ao>) visited)
			{
				if (!com.aspose.pa2137a2a.pa5e0ff62.b.void_(shp, currentRef.new__2()))
				{
					success = false;
					break;
				}
			}
		}
		return success;
	}

	private static boolean checkSpacing(ArrayList illustrator, ap visited)
	{
		// With a single visited entry no gaps are recorded and the check passes. Otherwise a
		// measure of 0 passes, 0.6 passes because 0.6 / 0.3 = 2.0, and 0.9 fails because it gives
		// 3.0.
		boolean success = !visited.case_() && illustrator.size() != 0;
		if (success)
		{
			ao previousRef = null;
			ArrayList sequence = new ArrayList();
			for (ao refE : (Iterable<ao>) visited)
			{
				if (previousRef != null)
				{
					sequence.addItem(com.aspose.pa2137a2a.pa5e0ff62.b.do__8(refE.new__2(), previousRef.new__2()));
				}
				previousRef = refE;
			}

			int size = sequence.size();
			if (size != 0)
			{
				double meter = com.aspose.pa2137a2a.pa5e0ff62.c.do__2(sequence);

				success = meter == 0 ? true : meter / 0.3f <= ratioLimit;
			}
		}
		return success;
	}

	/**
	 * Calls double_ on every shape that casts to bb. Shapes whose native_() then holds get do__2,
	 * are collected, and are handed to do__5 once after the loop.
	 */
	private static void removeNativeBlocks(ap filter)
	{
		ap select = new ap();
		for (ao currentRef : (Iterable<ao>) filter)
		{
			com.aspose.pa2137a2a.p7cce53cf.bb target = com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(currentRef.new__2(),
				com.aspose.pa2137a2a.p7cce53cf.bb.class);
			if (target != null)
			{
				target.double_();

				if (target.native_())
				{
					currentRef.do__2();
					select.do__4(currentRef);
				}
			}
		}
		filter.do__5(select);
	}

	/**
	 * Here useTail means the point next to an end rather than the end itself. useReverse picks the
	 * last entry, or the second-to-last one for a neighbour. With return_() equal to 1, both
	 * neighbour cases add nothing. A curve with switch_() of 0 gets do__2 and is skipped entirely,
	 * including the ak check. Entries that cast to ak are added as whole refs.
	 */
	private static ap collectEndpoints(ap selection, boolean useReverse, boolean useTail)
	{
		ap result = new ap();
		for (ao startRef : (Iterable<ao>) selection)
		{
			com.aspose.pa2137a2a.p7cce53cf.bb curve = com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(startRef.new__2(),
				com.aspose.pa2137a2a.p7cce53cf.bb.class);
			if (curve != null)
			{
				if (curve.switch_() == 0)
				{
					startRef.do__2();
					continue;
				}

				if (useTail)
				{
					if (useReverse)
					{
						if (curve.return_() - 2 >= 0)
						{
							result.do__4(curve.do__22(curve.return_() - 2).if__8(0));
						}
					}
					else if (curve.return_() > 1)
					{
						result.do__4(curve.do__22(1).if__8(0));
					}
				}
				else
				{
					if (useReverse)
					{
						result.do__4(curve.do__22(curve.return_() - 1).if__8(0));
					}
					else
					{
						result.do__4(curve.do__22(0).if__8(0));
					}
				}
			}

			ak pointer = (ak)com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(startRef.new__2(), ak.class);
			if (pointer != null)
			{
				result.do__4(startRef);
			}

		}
		return result;
	}

	private static boolean isAdjacent(ap replacement, ao currentRef)
	{
		boolean success = true;

		bd outerRect = replacement.else_().this_();
		for (ao blockRef : (Iterable<ao>) replacement)
		{
			// Any entry for which b.if__6 holds, or for which b.for__4 exceeds 1, rules out the
			// merge.
			if (com.aspose.pa2137a2a.pa5e0ff62.b.if__6(blockRef.new__2())
					|| com.aspose.pa2137a2a.pa5e0ff62.b.for__4(blockRef.new__2()) > 1)
			{
				success = false;
				break;
			}
		}

		// The current shape must also be a bb instance, and b.new__3 must hold for its box and the
		// outer rectangle in either argument order.
		return success & currentRef.new__2() instanceof com.aspose.pa2137a2a.p7cce53cf.bb
				&& (com.aspose.pa2137a2a.pa5e0ff62.b.new__3(currentRef.new__2().case__2().this_(), outerRect.this_())
				|| com.aspose.pa2137a2a.pa5e0ff62.b.new__3(
					outerRect.this_(),
					currentRef.new__2().case__2().this_()));
	}

	/**
	 * Recurses into each c-type recipient whose final_() holds and whose do__7 result with the
	 * moving box fails int__3, passing the children that if__4 returns for that result. An empty
	 * recipient set returns false. Each recursive result overwrites change, so the method returns
	 * whatever the last recursive call returned.
	 */
	private static boolean propagate(ao group, ap recipients)
	{
		boolean change = false;
		for (ao receiverBox : (Iterable<ao>) recipients)
		{
			if (!receiverBox.new__2().final_())
			{
				continue;
			}

			bd source = bd.do__7(group.new__2().case__2().this_(), receiverBox.new__2().case__2().this_()).this_();
			if (source.int__3())
			{
				continue;
			}

			if (!com.aspose.slides.pa5e0ff62.p6a2feef8.e.if__3(receiverBox.new__2(), com.aspose.pa2137a2a.p7cce53cf.c.class))
			{
				continue;
			}

			com.aspose.pa2137a2a.p7cce53cf.c receiverGroup = (com.aspose.pa2137a2a.p7cce53cf.c)receiverBox.new__2();
			change = propagate(group, receiverGroup.if__4(source.this_()));
			if (change)
			{
				receiverGroup.double_();
				// A changed receiver group gets double_ and is then passed back to its ref with
				// do__3.
				receiverBox.do__3(receiverGroup);
			}
		}
		return change;
	}

	public static int getDefaultLimit()
	{
		return countLimit;
	}

}
