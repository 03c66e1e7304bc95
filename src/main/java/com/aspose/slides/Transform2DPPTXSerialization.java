/*
 * Copies 2D transform data between a shape's atu transform and fc or im xfrm elements.
 * applyTransform reads offset, extent, one further value and two flags from an xfrm, using zero
 * for a missing offset or extent, and passes them to an atu obtained from a GetTransform2D
 * callback. In the other direction, writeShapeTransform writes nothing unless useForce is set or
 * needsTransform finds a non-default value. fillFromFrame then copies the shape frame's position,
 * size, rotation and flips into an im, and adjustNegativeExtent rewrites a non-positive width.
 */
package com.aspose.slides;

import com.aspose.slides.internal.l1.do_;
import com.aspose.slides.internal.l1.if_;
import com.aspose.slides.internal.oe.fc;
import com.aspose.slides.internal.oe.gg;
import com.aspose.slides.internal.oe.gj;
import com.aspose.slides.internal.oe.im;
import com.aspose.slides.ms.System.abstract_;
import com.aspose.slides.ms.System.ah;
import com.aspose.slides.ms.System.d;
import com.aspose.slides.ms.System.q;
import com.aspose.slides.ms.System.static_;
import com.aspose.slides.ms.System.try_;

class Transform2DPPTXSerialization {
	/**
	 * beginInvoke stores invoke()'s result with pushResult, and endInvoke passes the handle to
	 * do_.do__6 before returning peekResult() cast to atu.
	 */
	public static abstract class GetTransform2D extends d {
		public abstract atu invoke();

		public final abstract_ beginInvoke(try_ callback, Object object) {
			return do_.do__4(new if_(this, callback, object) {
				@Override
				public void beginInvoke() {
					GetTransform2D.this.pushResult(GetTransform2D.this.invoke());
				}
			});
		}

		public final atu endInvoke(abstract_ result) {
			do_.do__6(this, result);
			
			return (atu) peekResult();
		}
	}

	/**
	 * A null xfrm returns before the callback runs, so no atu is fetched. The two flags are passed
	 * as byte 1 or 0.
	 */
	public static void applyTransform(GetTransform2D getTransform2D,
			fc xfrm) {
		if(xfrm == null)
			return;

		atu transform2D = getTransform2D.invoke();

		double offsetX = 0.0, offsetY = 0.0;
		if(xfrm.goto__2() != null) {
			offsetX = xfrm.goto__2().int__3();
			offsetY = xfrm.goto__2().new__3();
		}

		double extX = 0.0, extY = 0.0;
		if(xfrm.long__2() != null) {
			extX = xfrm.long__2().int__3();
			extY = xfrm.long__2().new__3();
		}

		// For example, an offset of (10, 20) with no extent gives do__8(10, 20, 0, 0, ...).
		transform2D.do__8(offsetX, offsetY, extX, extY,
				xfrm.case__2(),
				xfrm.char__2() ? (byte)1 : (byte)0,
						xfrm.else__2() ? (byte)1 : (byte)0);
	}

	/**
	 * Wraps a fixed atu in a callback so that the im logic exists only once.
	 */
	public static void applyTransform(final atu transform2D,
			im xfrm) {
		GetTransform2D getTransform2D = new GetTransform2D() {
			@Override
			public atu invoke() {
				return transform2D;
			}
		};
		applyTransform(getTransform2D, xfrm);
	}

	/**
	 * Same steps as the fc overload, but with the im accessors: char__2 for the offset, else__2
	 * for the extent, then try__2, byte__3 and case__2.
	 */
	public static void applyTransform(GetTransform2D getTransform2D,
			im xfrm) {
		if(xfrm == null)
			return;

		atu transform2D = getTransform2D.invoke();

		double offsetX = 0.0, offsetY = 0.0;
		if(xfrm.char__2() != null) {
			offsetX = xfrm.char__2().int__3();
			offsetY = xfrm.char__2().new__3();
		}

		double extX = 0.0, extY = 0.0;
		if(xfrm.else__2() != null) {
			extX = xfrm.else__2().int__3();
			extY = xfrm.else__2().new__3();
		}

		transform2D.do__8(offsetX, offsetY, extX, extY,
				xfrm.try__2(),
				xfrm.byte__3() ? (byte)1 : (byte)0,
						xfrm.case__2() ? (byte)1 : (byte)0);
	}

	/**
	 * Returns false only when all five double fields pass the static_.for__3 test and both int
	 * fields equal -1; any one other value makes it true.
	 */
	public static boolean needsTransform(atu transform2D) {
		return !static_.for__3(transform2D.goto__2())
				|| !static_.for__3(transform2D.long__2())
				|| !static_.for__3(transform2D.this__2())
				|| !static_.for__3(transform2D.void__2())
				|| !static_.for__3(transform2D.break__2())
				|| transform2D.catch__2() != -1
				|| transform2D.class__2() != -1;
	}

	/**
	 * Without useForce this returns before container.do__4() is called, so no xfrm child is
	 * created when none is needed.
	 */
	public static void writeShapeTransform(Shape shape, im.do_ container,
			boolean useForce) {
		atu transform2D = shape.au_();

		if(!useForce) {
			if(!needsTransform(transform2D))
				return;
		}

		writeShapeTransform(shape, container.do__4(), useForce);
	}

	public static void writeShapeTransform(Shape shape, im xfrm,
			boolean useForce) {
		atu transform2D = shape.au_();

		if(!useForce) {
			if(!needsTransform(transform2D))
				return;
		}

		// Values come from shape.finally__2(), the frame, not from the atu that decided whether to
		// write.
		fillFromFrame(shape.finally__2(), xfrm);
	}

	public static void fillFromFrame(IShapeFrame shapeFrame, im xfrm) {
		gg offset = xfrm.int__3().do__4();
		// A coordinate that passes static_.for__3, the same test needsTransform uses, is written
		// as 0.0; rotation uses q.for__3 for its float.
		offset.do__10(static_.for__3(shapeFrame.getX()) ? 0.0 : shapeFrame.getX());
		offset.if__6(static_.for__3(shapeFrame.getY()) ? 0.0 : shapeFrame.getY());

		gj extent = xfrm.new__3().do__4();
		extent.do__10(static_.for__3(shapeFrame.getWidth()) ? 0.0 : shapeFrame.getWidth());
		extent.if__6(static_.for__3(shapeFrame.getHeight()) ? 0.0 : shapeFrame.getHeight());

		xfrm.do__10(q.for__3(shapeFrame.getRotation()) ? 0.0f : shapeFrame.getRotation());
		// Only a flip value of exactly 1 becomes true; every other value, including -1, is written
		// as false.
		xfrm.do__11(shapeFrame.getFlipH() == 1);
		xfrm.if__6(shapeFrame.getFlipV() == 1);

		// This must run after the flips are set, because it can force the horizontal flip to true
		// over the value just written.
		adjustNegativeExtent(xfrm, offset, extent);
	}

	/**
	 * Only the horizontal axis is adjusted; a negative height is written unchanged.
	 */
	private static void adjustNegativeExtent(im xfrm, gg offset,
			gj extent) {
		// A non-positive width is stored as a shifted offset, a positive width and a horizontal flip
		if (extent.int__3() > 0.0)
			return;

		// With an offset of 100 and a width of -40, the offset becomes 60 and the width becomes
		// ah.do__4(-40). A width of exactly 0 leaves the offset unchanged but still sets the flip.
		offset.do__10(offset.int__3() + extent.int__3());
		extent.do__10(ah.do__4(extent.int__3()));

		xfrm.do__11(true);
	}
}
