/*
 * Converts animation time-node trees between two forms, in both directions. writeTimeNodes walks
 * an array of bk or g2 nodes and uses getNodeType to pick an element kind from each node's atom.
 * It then appends a "par", "seq", audio or behavior element to the avt container and hands the
 * node to a helper; writeAnimations emits one element per non-null behavior. buildTimeNodes goes
 * the other way: for each child element it creates a g2 or bk node, attaches it to the parent and
 * dispatches on the element's name, recursing into nested child lists. A
 * WriteTimePropertyListEntry passed by the caller is invoked with each new top-level par node's
 * int__2() container.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.l1.do_;
import com.aspose.slides.internal.l1.if_;
import com.aspose.slides.internal.ob.for_;
import com.aspose.slides.internal.oc.bk;
import com.aspose.slides.internal.oc.g2;
import com.aspose.slides.internal.oc.it;
import com.aspose.slides.internal.oc.iw;
import com.aspose.slides.internal.oc.new_;
import com.aspose.slides.internal.oe.au8;
import com.aspose.slides.internal.oe.aum;
import com.aspose.slides.internal.oe.aun;
import com.aspose.slides.internal.oe.auo;
import com.aspose.slides.internal.oe.aup;
import com.aspose.slides.internal.oe.auq;
import com.aspose.slides.internal.oe.aur;
import com.aspose.slides.internal.oe.auz;
import com.aspose.slides.internal.oe.avc;
import com.aspose.slides.internal.oe.avn;
import com.aspose.slides.internal.oe.avo;
import com.aspose.slides.internal.oe.avt;
import com.aspose.slides.internal.oe.interface_;
import com.aspose.slides.ms.System.abstract_;
import com.aspose.slides.ms.System.d;
import com.aspose.slides.ms.System.try_;

class TimeNodesPPTSerialization {
	/**
	 * buildTimeNodes switches on an element name's position in this list, so case 0 handles "par",
	 * case 2 "anim" and case 11 "video"; reordering the names would send elements to the wrong
	 * case.
	 */
	private static final com.aspose.slides.internal.ob.try_ TIME_NODE_NAMES = new com.aspose.slides.internal.ob.try_("par", "seq", "anim",
			"animClr", "animEffect", "animMotion", "animRot", "animScale",
			"set", "cmd", "audio", "video");

	/**
	 * A null array writes nothing. Type codes 0, 1, 3 and 4 are handled, and any other code,
	 * including 2, throws InvalidOperationException partway through, leaving elements already
	 * appended for earlier nodes in place.
	 */
	public static void writeTimeNodes(avt nodes,
			bk[] timeNodes, ahc context) {
		if(timeNodes == null)
			return;

		for(bk timeNode : timeNodes) {
			// getNodeType returns 0 for a missing atom or one whose case__2 flag is false, so such
			// nodes are written as "par".
			switch (getNodeType(timeNode.if__8(), context.new__3())) {
				case 0:
					avn parNode = (avn) nodes.int__3().do__4("par").if__3();
					// The value from context.for__3() is stored on the new par element before
					// atf.do__4 fills the element from the time node.
					parNode.int__3().do__12(context.for__3());
					atf.do__4(parNode.int__3(), parNode.int__3().int__3(),
							parNode.int__3().try__2(), timeNode, context);

					// new__3() already includes the par just appended, so this applies only when
					// it is the container's single child and switch__2 is still -1 after filling.
					if (nodes.new__3().length == 1 && parNode.int__3().switch__2() == -1)
						parNode.int__3().byte__4((byte)0x8);
					break;
				case 1:
					avo seqNode = (avo) nodes.int__3().do__4("seq").if__3();
					seqNode.char__2().do__12(context.for__3());
					atf.do__4(seqNode.char__2(), seqNode.char__2().int__3(),
							seqNode.char__2().try__2(), timeNode, context);
					break;
				case 3:
					writeAnimations(nodes, timeNode, context);
					break;
				case 4:
					// With no value at context.new__3().byte__3().else__2(), an audio node is
					// skipped and leaves no element behind.
					if(context.new__3().byte__3().else__2() != null) {
						ate.do__5((au8) nodes.int__3().do__4("audio").if__3(),
								timeNode, context);
					}
					break;
				default:
					throw new InvalidOperationException();
			}
		}
	}

	/**
	 * Unlike the bk overload, this one also returns on an empty array, does not set do__12 from
	 * the context and has no single-child 0x8 rule for par.
	 */
	public static void writeTimeNodes(avt nodes,
			g2[] groups, ahc context) {
		if(groups == null || groups.length == 0)
			return;

		for(g2 group : groups) {
			switch (getNodeType(group.if__8(), context.new__3())) {
				case 0:
					avn parNode = (avn) nodes.int__3().do__4("par").if__3();
					atj.do__4(parNode.int__3(), parNode.int__3().int__3(),
							parNode.int__3().try__2(), group, context);
					break;
				case 1:
					avo seqNode = (avo) nodes.int__3().do__4("seq").if__3();
					atj.do__4(seqNode.char__2(), seqNode.char__2().int__3(),
							seqNode.char__2().try__2(), group, context);
					break;
				case 3:
					writeAnimations(nodes, group, context);
					break;
				case 4:
					if(context.new__3().byte__3().else__2() != null) {
						ate.do__4((au8) nodes.int__3().do__4("audio").if__3(),
								group, context);
					}
					break;
				default:
					throw new InvalidOperationException();
			}
		}
	}

	/**
	 * Each non-null behavior yields its own sibling element, in this fixed order, so one node can
	 * produce several elements or none at all.
	 */
	private static void writeAnimations(avt nodes, bk timeNode,
			ahc context) {
		if(timeNode.break__2() != null) // anim, n = 2
			as7.do__4((aum)nodes.int__3().do__4("anim").if__3(), timeNode, context);

		if(timeNode.new__3() != null) // animClr, n = 3
			as8.do__5((aun)nodes.int__3().do__4("animClr").if__3(), timeNode, context);

		if(timeNode.catch__2() != null) // animEffect, n = 4
			as9.do__4((auo)nodes.int__3().do__4("animEffect").if__3(), timeNode, context);

		if(timeNode.class__2() != null) // animMotion, n = 5
			as0.do__4((aup)nodes.int__3().do__4("animMotion").if__3(), timeNode, context);

		if(timeNode.const__2() != null) // animRot, n = 6
			ata.do__4((auq)nodes.int__3().do__4("animRot").if__3(), timeNode, context);

		if(timeNode.final__2() != null) // animScale, n = 7
			atb.do__4((aur)nodes.int__3().do__4("animScale").if__3(), timeNode, context);

		if(timeNode.try__2() != null) // set, n = 8
			ath.do__5((avc)nodes.int__3().do__4("set").if__3(), timeNode, context);

		if(timeNode.byte__3() != null) // cmd, n = 9
			atd.do__5((auz)nodes.int__3().do__4("cmd").if__3(), timeNode, context);
	}
	/**
	 * Only the animClr, set and cmd behaviors are checked for groups.
	 */
	private static void writeAnimations(avt nodes, g2 group,
			ahc context) {

		if (group.new__3() != null) // animClr, n = 3
			as8.do__4((aun)nodes.int__3().do__4("animClr").if__3(), group, context);
		
		if(group.try__2() != null) // set, n = 8
			ath.do__4((avc)nodes.int__3().do__4("set").if__3(), group, context);

		if(group.byte__3() != null) // cmd, n = 9
			atd.do__4((auz)nodes.int__3().do__4("cmd").if__3(), group, context);
	}

	/**
	 * A null atom is reported through do__14 with the text and 0, then treated like a disabled
	 * atom as code 0 (par). Otherwise the atom's for__3 value is returned unchecked, so
	 * writeTimeNodes' default branch catches unknown codes.
	 */
	private static int getNodeType(it atom, agw logger) {
		if (atom == null) {
			logger.do__14("TimeNodeAtom is not exists.", 0);
			return 0;
		}

		if (!atom.case__2())
			return 0;

		return atom.for__3();
	}

	/**
	 * Builds bk nodes with no property-list callback.
	 */
	public static void buildTimeNodes(avt nodes, bk timeNode,
			atl writeContext) {
		buildTimeNodes(nodes, timeNode, writeContext, null, false);
	}

	/**
	 * A null list returns at once. Each element's node is added to parent.void__2() before it is
	 * filled, so the parent's order follows the element order. An unknown name throws only after
	 * that empty node is already attached.
	 */
	public static void buildTimeNodes(
			avt nodes, new_ parent,
			atl writeContext,
			WriteTimePropertyListEntry entry,
			boolean useGroup) {
		if (nodes == null)
			return;

		for (interface_ item : nodes.new__3()) {
			new_ node = null;
			if (useGroup)
				node = new g2();
			else
				node = new bk();
			parent.void__2().addItem(node);
			switch (TIME_NODE_NAMES.do__4(item.do__4())) {
				case 0:
					avn parNode = (avn) item.if__3();
					// The third argument is 0 for par, 1 for seq, 3 for each behavior element and
					// 4 for audio, the same numbers writeTimeNodes dispatches on.
					atf.do__16(parNode.int__3(), node,
							0);
					atf.do__17(parNode.int__3(), node);
					// The callback runs only for par, after do__16 and do__17 and before the
					// remaining fields. Recursive calls pass null, so nested par elements never
					// trigger it.
					if (entry != null) {
						entry.invoke(node.int__2());
					}

					atf.if__8(parNode.int__3(), node);
					// Par and behavior elements pass their two lists to as4 with 1 and 2, while
					// seq passes its lists with 3 and 4.
					as4.do__5(parNode.int__3().boolean__2(), node, 1,
							writeContext);
					as4.do__5(parNode.int__3().default__2(), node, 2,
							writeContext);
					atf.for__7(parNode.int__3(), node);
					// Children from package__2 are built as g2 nodes (useGroup true) under this
					// par node.
					if (parNode.int__3().package__2() != null) {
						buildTimeNodes(parNode.int__3().package__2(), node,
								writeContext, null, true);
					}

					// The finally__2 list is recursed into only under the for_.if__4 check against
					// bk.class. The three-argument overload resets useGroup to false and the entry
					// to null.
					if (for_.if__4(node, bk.class))
						buildTimeNodes(parNode.int__3().finally__2(),
								(bk) node,
								writeContext);
					break;
				case 1:
					avo seqNode = (avo) item.if__3();
					atf.do__16(seqNode.char__2(), node,
							1);
					node.if__8().for__6(true);
					atf.do__17(seqNode.char__2(), node);
					atf.do__15(seqNode, node);
					as4.do__5(seqNode.goto__2(), node, 3, writeContext);
					as4.do__5(seqNode.else__2(), node, 4, writeContext);
					atf.for__7(seqNode.char__2(), node);

					if (for_.if__4(node, bk.class))
						buildTimeNodes(seqNode.char__2().finally__2(), (bk) node,
								writeContext);
					break;
				// Every behavior case follows the same steps: do__16 with 3, do__17, its own
				// helper, the two as4 lists, then atf.for__7. Only the accessor path to the shared
				// part differs per element type.
				case 2:
					aum anim = (aum) item.if__3();
					atf.do__16(anim.else__2().char__2(), node,
							3);
					atf.do__17(anim.else__2().char__2(), node);
					as7.do__10(anim, node, writeContext);
					as4.do__5(anim.else__2().char__2().boolean__2(), node, 1,
							writeContext);
					as4.do__5(anim.else__2().char__2().default__2(), node, 2,
							writeContext);
					atf.for__7(anim.else__2().char__2(), node);
					break;
				case 3:
					aun animClr = (aun) item.if__3();
					atf.do__16(animClr.char__2().char__2(), node,
							3);
					atf.do__17(animClr.char__2().char__2(), node);
					as8.do__9(animClr, node, writeContext);
					as4.do__5(animClr.char__2().char__2().boolean__2(), node, 1,
							writeContext);
					as4.do__5(animClr.char__2().char__2().default__2(), node, 2,
							writeContext);
					atf.for__7(animClr.char__2().char__2(), node);
					break;
				case 4:
					auo animEffect = (auo) item.if__3();
					atf.do__16(animEffect.byte__3().char__2(), node,
							3);
					atf.do__17(animEffect.byte__3().char__2(), node);
					as9.do__7(animEffect, node, writeContext);
					as4.do__5(animEffect.byte__3().char__2()
							.boolean__2(), node, 1,
									writeContext);
					as4.do__5(animEffect.byte__3().char__2()
							.default__2(), node, 2,
									writeContext);
					atf.for__7(animEffect.byte__3().char__2(), node);
					break;
				case 5:
					aup animMotion = (aup) item.if__3();
					atf.do__16(animMotion.this__3().char__2(), node,
							3);
					atf.do__17(animMotion.this__3().char__2(), node);
					as0.do__8(animMotion, node, writeContext);
					as4.do__5(animMotion.this__3().char__2().boolean__2(),
							node, 1,
							writeContext);
					as4.do__5(animMotion.this__3().char__2().default__2(),
							node, 2,
							writeContext);
					atf.for__7(animMotion.this__3().char__2(), node);
					break;
				case 6:
					auq animRot = (auq) item.if__3();
					atf.do__16(animRot.byte__3().char__2(), node,
							3);
					atf.do__17(animRot.byte__3().char__2(), node);
					ata.do__5(animRot, node, writeContext);
					as4.do__5(animRot.byte__3().char__2().boolean__2(), node, 1,
							writeContext);
					as4.do__5(animRot.byte__3().char__2().default__2(), node, 2,
							writeContext);
					atf.for__7(animRot.byte__3().char__2(), node);
					break;
				case 7:
					aur animScale = (aur) item.if__3();
					atf.do__16(animScale.case__2().char__2(),
							node, 3);
					atf.do__17(animScale.case__2().char__2(),
							node);
					atb.do__5(animScale, node, writeContext);
					as4.do__5(animScale.case__2().char__2()
							.boolean__2(), node, 1, writeContext);
					as4.do__5(animScale.case__2().char__2().default__2(),
							node, 2,
							writeContext);
					atf.for__7(animScale.case__2().char__2(), node);
					break;
				case 8:
					avc set = (avc) item.if__3();
					atf.do__16(set.new__3().char__2(), node,
							3);
					atf.do__17(set.new__3().char__2(), node);
					ath.do__7(set, node, writeContext);
					as4.do__5(set.new__3().char__2().boolean__2(), node, 1,
							writeContext);
					as4.do__5(set.new__3().char__2().default__2(), node, 2,
							writeContext);
					atf.for__7(set.new__3().char__2(), node);
					break;
				case 9:
					auz cmd = (auz) item.if__3();
					atf.do__16(cmd.try__2().char__2(), node,
							3);
					atf.do__17(cmd.try__2().char__2(), node);
					atd.do__9(cmd, node, writeContext);
					as4.do__5(cmd.try__2().char__2().boolean__2(), node, 1,
							writeContext);
					as4.do__5(cmd.try__2().char__2().default__2(), node, 2,
							writeContext);
					atf.for__7(cmd.try__2().char__2(), node);
					break;
				// Audio uses code 4 and reaches its shared part through new__3().case__2(), while
				// ati reads new__3().char__2().
				case 10:
					au8 audio = (au8) item.if__3();
					atf.do__16(audio.new__3().case__2(), node,
							4);
					atf.do__17(audio.new__3().case__2(), node);
					ati.do__10(audio.new__3().char__2(), node, writeContext);
					as4.do__5(audio.new__3().case__2().boolean__2(), node, 1,
							writeContext);
					as4.do__5(audio.new__3().case__2().default__2(), node, 2,
							writeContext);
					atf.for__7(audio.new__3().case__2(), node);
					break;
				case 11:
					// video: only a bare time node atom is written
					it atom = new it();
					atom.do__9(4);
					node.void__2().addItem(atom);
					break;
				default:
					throw new InvalidOperationException();
			}
		}
	}

	/**
	 * Subclasses supply invoke. beginInvoke wraps a call to invoke with the given container in an
	 * if_ subclass handed to do_.do__4, and endInvoke passes the returned abstract_ to do_.do__6.
	 */
	public abstract static class WriteTimePropertyListEntry extends d {
		public abstract void invoke(iw container);

		public final abstract_ beginInvoke(
				iw propertyListContainer,
				try_ callback, Object object) {
			return do_.do__4(new if_(this, callback, object) {
				@Override
				public void beginInvoke() {
					WriteTimePropertyListEntry.this.invoke(propertyListContainer);
				}
			});
		}

		public final void endInvoke(abstract_ result) {
			do_.do__6(this, result);
		}
	}
}
