/*
 * Restructures a tree of shape groups in place, moving children between containers so that nearby
 * connector, text and group shapes end up sharing one container. simplify and optimize walk the
 * tree depth first, recursing into ready child groups before working on the parent. simplify then
 * runs the full set of passes through optimizeGroup, while optimize only repeats the strict leaf
 * merge. Each boolean pass reports whether it changed the group; a round that changed anything is
 * followed by refresh and another round, and absorbTails and mergeSiblings run once after the last
 * round. A VisitedSet is passed through every pass: refs in it are skipped as targets but appended
 * to candidate lists.
 */
package com.aspose.core.util;

import com.aspose.core.common.PointMath;
import com.aspose.diagram.shapes.ConnectorMarker;
import com.aspose.diagram.shapes.ConnectorShape;
import com.aspose.diagram.shapes.ShapeGroup;
import com.aspose.diagram.shapes.ShapeGroup2;
import com.aspose.diagram.shapes.Shape2;
import com.aspose.diagram.shapes.ShapeRef;
import com.aspose.diagram.shapes.TextLine;
import com.aspose.diagram.shapes.VisitedSet;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.common.arrays.MathHelper;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.common.util.TypeHelper;

public class PathSimplifier {
	/**
	 * First tolerance handed to findInRowAndColumn when mergeLeaves looks for a single partner
	 * shape.
	 */
	private static final float TOLERANCE = 0.25f;
	
	public static void simplify(ShapeGroup2 group) {
		// Each call starts with a new, empty VisitedSet.
		simplifyRecursive(group, new VisitedSet());
	}
	
	@SuppressWarnings("unchecked")
	public static void simplifyRecursive(ShapeGroup2 group, VisitedSet visited) {
		if (group == null) return;
		
		// Children are handled before the parent, so the parent's passes see child groups that are
		// already simplified. Each nested group recurses through simplify and so gets its own
		// empty VisitedSet rather than this one.
		for (ShapeRef ref : (Iterable<ShapeRef>) group) {
			if (!visited.contains(ref)) {
				if (ref.getShape().isReady()) {
					if (ref.getShape() instanceof ShapeGroup2) {
						simplify((ShapeGroup2)ref.getShape());
					}
				}
			}
		}
		
		// A group that is not ready still has its ready child groups processed but is not itself
		// optimized.
		if (group.isReady()) {
			optimizeGroup(group, visited);
		}
	}
	
	@SuppressWarnings("unchecked")
	public static void optimize(ShapeGroup2 group) {
		if (group == null) return;
		
		VisitedSet visited = new VisitedSet();
		
		for (ShapeRef ref : (Iterable<ShapeRef>) group) {
			if (!visited.contains(ref)) {
				if (ref.getShape().isReady()) {
					if (ref.getShape() instanceof ShapeGroup2) {
						optimize((ShapeGroup2)ref.getShape());
					}
				}
			}
		}
		
		if (group.isReady()) {
			boolean restart;
			
			// Only the strict leaf merge repeats here; refresh runs after a round that changed
			// something, before the next round.
			do {
				restart = false;
				
				restart |= mergeLeaves(group, visited, true);
				
				if (restart) group.refresh();
				
			}
			while (restart);
			
			absorbTails(group, visited);
			mergeSiblings(group, visited);
		}
	}
	
	/**
	 * Returns the nearest ancestor that is a ShapeGroup2, or null if there is none; found[0] is
	 * set to true when one is found, and a caller passing it already true gets null. The loop
	 * always breaks on its first iteration, so the climbing is done by recursion: for shape -> A
	 * (not a group) -> B (ShapeGroup2), the first call recurses on A, whose parent B is a group,
	 * and returns B.
	 */
	public static Shape2 findFirstGroup(Shape2 shape, boolean[] found) {
		
		if (shape == null) return null;
		
		Shape2 ret = null;
		
		while (shape.getParent() != null && !found[0]) {
			if (shape.getParent() instanceof ShapeGroup2) {
				found[0] = true;
				ret = shape.getParent();
				break;
			}
			else {
				ret = findFirstGroup(shape.getParent(), found);
				break;
			}
		}
		
		return ret;
	}
	
	@SuppressWarnings("unchecked")
	public static ConnectorShape flatten(ShapeGroup2 group) {
		if (group == null) return null;
		
		ConnectorShape outer = new ConnectorShape();
		
		for (ShapeRef ref : (Iterable<ShapeRef>) group) {
			if (ref.getShape() instanceof ShapeGroup2) {
				outer.addChild(flatten((ShapeGroup2)ref.getShape()));
			}
			else {
				outer.addChild(ref.getShape());
			}
		}
		
		return outer;
	}
	
	private static void optimizeGroup(ShapeGroup2 group, VisitedSet visited) {
		
		boolean restart;
		
		// Repeat all passes until none of them changes the group any more.
		do {
			restart = false;
			
			// Uses |= rather than || so every pass still runs in a round after an earlier pass has
			// changed the group.
			restart |= mergeCompound(group, visited);
			restart |= mergeLeaves(group, visited, false);
			restart |= unwrapSingleGroups(group, visited);
			restart |= mergeAdjacent(group, visited);
			restart |= mergeOverlaps(group, visited);
			restart |= collectCurves(group, visited);
			
			if (restart) group.refresh();
			
		}
		while (restart);
		
		absorbTails(group, visited);
		mergeSiblings(group, visited);
	}
	
	@SuppressWarnings("unchecked")
	private static boolean mergeLeaves(ShapeGroup2 group, VisitedSet visited, boolean strictTest) {
		boolean ret = false;
		
		for (ShapeRef ref : (Iterable<ShapeRef>) group) {
			if (!visited.contains(ref)) {
				if (!(ref.getShape() instanceof ShapeGroup2)) {
					if (ref.getShape().isReady()) {
						ShapeGroup connGroup = TypeHelper.tryCast(ref.getShape(), ShapeGroup.class);
						
						if (connGroup != null) {
							VisitedSet list = group.findInRowAndColumn(ref, PathSimplifier.TOLERANCE, 0f);
							
							if (list.size() == 1) {
								if (!(list.get(0).getShape() instanceof ShapeGroup2)) {
									if (!(list.get(0).getShape() instanceof TextLine)) {
										if (list.get(0).getShape().isReady()) {
											RectF joinedBounds = RectF.union(connGroup.getBounds().copy(), list.get(0).getShape().getBounds().copy()).copy();
											
											VisitedSet contained = group.selectContained(joinedBounds);
											
											if (contained.size() <= 2) {
												float wDelta = MathHelper.max(contained.get(0).getShape().getBounds().getWidth(), contained.get(1).getShape().getBounds().getWidth());
												float hDelta = MathHelper.min(contained.get(0).getShape().getBounds().getWidth(), contained.get(1).getShape().getBounds().getWidth());
												float ratio = wDelta / hDelta;
												
												if (!strictTest || ratio < 2.500000) {
													// A TextLine target is first replaced in its slot by
													// a wrapping ConnectorShape, so the partner is added
													// to the wrapper rather than to the TextLine.
													if (connGroup instanceof TextLine) {
														connGroup = wrapInBlock(connGroup, ref, group);
													}
													ret = true;
													connGroup.addChild(list.get(0).getShape());
													// Removing the partner's ref after addChild leaves
													// it only inside connGroup.
													list.get(0).remove();
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Puts connGroup inside a new ConnectorShape parented to group, swaps that wrapper into ref's
	 * slot and returns it. The cast reads the wrapper back from ref, which relies on
	 * ConnectorShape being a ShapeGroup.
	 */
	private static ShapeGroup wrapInBlock(ShapeGroup connGroup, ShapeRef ref, ShapeGroup2 group) {
		ConnectorShape wrap = new ConnectorShape();
		wrap.setParent(group);
		wrap.addChild(connGroup);
		ref.replaceWith(wrap);
		connGroup = (ShapeGroup)ref.getShape();
		return connGroup;
	}
	
	@SuppressWarnings("unchecked")
	private static boolean mergeAdjacent(ShapeGroup2 group, VisitedSet visited) {
		
		// Refreshed before its bounds and selection are queried, because earlier passes in the
		// same round may have moved children.
		group.refresh();
		
		boolean ret = false;
		
		// computeCenter picks the mode. When it is true, selection 3 is used, candidates come from
		// the first and next shapes above the bounds centre, and the overlap test applies.
		// Otherwise selection 1 is used, candidates come from column and row lookups sized by the
		// group width, and the touch test applies.
		for (ShapeRef ref : (Iterable<ShapeRef>) group.buildSelection(group.computeCenter() ? 3 : 1, false)) {
			if (ref.getShape().isReady()) {
				if (!visited.contains(ref)) {
					VisitedSet list;
					if (group.computeCenter()) {
						list = group.findFirstAbove(ref, group.getBounds().getCenter(), 0f);
						list.include(group.findNextAbove(ref, group.getBounds().getCenter(), 0f));
					}
					else {
						list = group.findInSameColumn(ref, 0f, group.getBounds().getWidth());
						list.include(group.findInRowAndColumn(ref, 0f, group.getBounds().getWidth()));
					}
					
					// Visited refs are added as candidates, so they can still be absorbed even
					// though they are skipped as targets.
					list.addAll(visited);
					
					for (ShapeRef other : (Iterable<ShapeRef>) list) {
						if (other.getShape().isReady()) {
							if (tryMergeInto(other, ref, group.computeCenter())) {
								ret = true;
								// At most one merge per target ref in each call.
								break;
							}
						}
					}
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Moves current into selected only when selected is a ShapeGroup2. test chooses overlaps over
	 * touches for deciding whether they meet.
	 */
	private static boolean tryMergeInto(ShapeRef current, ShapeRef selected, boolean test) {
		
		boolean ret = false;
		
		if (selected.getShape() instanceof ShapeGroup2) {
			if (test ? PointMath.overlaps(selected.getShape(), current.getShape()) : PointMath.touches(selected.getShape(), current.getShape())) {
				((ShapeGroup2)selected.getShape()).addChild(current.getShape());
				current.remove();
				ret = true;
			}
		}
		
		return ret;
	}
	
	@SuppressWarnings("unchecked")
	private static void absorbTails(ShapeGroup2 group, VisitedSet visited) {
		for (ShapeRef ref : (Iterable<ShapeRef>) group.buildSelection(1, false)) {
			if (!visited.contains(ref)) {
				if (ref.getShape().isReady()) {
					VisitedSet list = group.findFirstAbove(ref, 0f, group.getBounds().getCenter());
					
					list.addAll(visited);
					
					for (ShapeRef other : (Iterable<ShapeRef>) list) {
						if (other.getShape().isReady()) {
							if (ref.getShape() instanceof ShapeGroup2) {
								if (other.getShape() instanceof ConnectorShape) {
									ShapeGroup2 trg = (ShapeGroup2)ref.getShape();
									
									if (trg.computeCenter()) {
										trg.addChild(other.getShape());
										other.remove();
									}
								}
							}
						}
					}
				}
			}
		}		
	}
	
	@SuppressWarnings("unchecked")
	private static void mergeSiblings(ShapeGroup2 group, VisitedSet visited) {
		for (ShapeRef ref : (Iterable<ShapeRef>) group.buildSelection(3, false)) {
			if (!visited.contains(ref)) {
				if (ref.getShape().isReady()) {
					VisitedSet list = group.findNextAbove(ref, 0f, group.getBounds().getCenter());
					
					list.addAll(visited);
					
					for (ShapeRef other : (Iterable<ShapeRef>) list) {
						if (other.getShape().isReady()) {
							if (ref.getShape() instanceof ShapeGroup2) {
								if (other.getShape() instanceof ShapeGroup2) {
									ShapeGroup2 trg = (ShapeGroup2)ref.getShape();
									ShapeGroup2 srcGroup = (ShapeGroup2)other.getShape();
									
									if (trg.computeCenter() && srcGroup.computeCenter()) {
										for (ShapeRef child : (Iterable<ShapeRef>) srcGroup) {
											trg.addChild(child.getShape());
											child.remove();
										}
										
										other.remove();
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private static boolean mergeOverlaps(ShapeGroup2 group, VisitedSet visited) {
		
		boolean ret = false;
		
		for (ShapeRef ref : (Iterable<ShapeRef>) group.buildSelection(group.computeCenter() ? 3 : 1, false)) {
			if (!visited.contains(ref)) {
				if (ref.getShape().isReady()) {
					VisitedSet list = group.computeCenter() ? group.findNextAbove(ref, 0f, group.getBounds().getCenter()) : group.findInRowAndColumn(ref, group.getBounds().getWidth(), 0f);
					list.addAll(visited);
					
					for (ShapeRef other : (Iterable<ShapeRef>) list) {
						if (other.getShape().isReady()) {
							boolean merge = false;
							
							if (ref.getShape() instanceof ShapeGroup2 && other.getShape() instanceof ShapeGroup2) {
								ret |= mergeGroups(ref, other, group);
							}
							else if ((ref.getShape() instanceof ShapeGroup2) || (other.getShape() instanceof ShapeGroup2)) {
								continue;
							}
							else if (!group.computeCenter()) {
								merge = PointMath.canJoin(ref.getShape(), other.getShape()) || isAdjacent(ref.getShape(), other.getShape());
							}
							
							if (merge) {
								ret |= joinPair(ref, other);
							}
						}
					}
				}
			}
		}
		
		return ret;
	}
	
	@SuppressWarnings("unchecked")
	private static boolean collectCurves(ShapeGroup2 group, VisitedSet visited) {
		
		boolean ret = false;
		
		for (ShapeRef ref : (Iterable<ShapeRef>) group) {
			if (!visited.contains(ref)) {
				if (ref.getShape() instanceof ShapeGroup2) {
					ShapeGroup group2Change = null;
					VisitedSet list = group.findInRowAndColumn(ref, 0.5f, 0f);
					
					if (list.size() == 1) {
						if (list.get(0).getShape() instanceof ConnectorShape) {
							for (ShapeRef childRef : (Iterable<ShapeRef>) (ShapeGroup2)ref.getShape()) {
								if (PointMath.overlaps(childRef.getShape(), list.get(0).getShape())) {
									group2Change = TypeHelper.tryCast(childRef.getShape(), ShapeGroup.class);
									break;
								}
							}
						}
					}
					
					if (group2Change != null) {
						for (ShapeRef childRef : (Iterable<ShapeRef>) (ConnectorShape)list.get(0).getShape()) {
							if (PointMath.belongsTo(childRef.getShape(), group2Change)) {
								group2Change.addChild(childRef.getShape());
								childRef.remove();
								ret = true;
							}
						}
					}
				}
			}
		}
		
		return ret;
	}
	
	@SuppressWarnings("unchecked")
	private static boolean hasSameStructure(ShapeGroup2 first, ShapeGroup2 second) {
		boolean ret = true;

		VisitedSet selection1 = first.buildSelection(3, false);
		VisitedSet selection2 = second.buildSelection(3, false);
		int index = 0;
		
		for (ShapeRef ref1 : (Iterable<ShapeRef>) selection1) {
			if (!PointMath.sameShape(ref1.getShape(), selection2.get(index++).getShape())) {
				ret = false;
				break;
			}
		}
		
		return ret;
	}
	
	@SuppressWarnings("unchecked")
	private static boolean mergeGroups(ShapeRef top, ShapeRef bottom, ShapeGroup2 parent) {
		
		boolean ret = false;
		
		ShapeGroup2 g1 = (ShapeGroup2)top.getShape();
		ShapeGroup2 g2 = (ShapeGroup2)bottom.getShape();
		
		if (g1.computeCenter() && g2.computeCenter()) {
			if (g1.countItems() == g2.countItems()) {
				if (hasSameStructure(g1, g2)) {
					ShapeGroup2 mainRow = new ShapeGroup2(true);
					ArrayList subRows = new ArrayList();
					
					for (int i = 0; i < g1.countItems(); i++) {
						subRows.addItem(new ShapeGroup2(false));
					}
					
					distributeChildren(g1, subRows);
					distributeChildren(g2, subRows);
					
					for (ShapeGroup2 group : (Iterable<ShapeGroup2>) subRows) {
						mainRow.addChild(group);
					}
					
					boolean conflict = hasIntersection(mainRow) || !isConnectable(mainRow, parent, top, bottom);					
					if (!conflict) {
						bottom.remove();
						top.replaceWith(mainRow);
						ret = true;
					}
				}
			}
		}
		
		return ret;
	}
	
	@SuppressWarnings("unchecked")
	private static void distributeChildren(ShapeGroup2 src, ArrayList trgRows) {
		
		// Starts at -1 because it is incremented before use, so the first child goes into sub-row
		// 0.
		int index = -1;
		
		for (ShapeRef ref : (Iterable<ShapeRef>) src.buildSelection(3, false)) {
			index++;
			((ShapeGroup2)trgRows.get_Item(index)).addChild(ref.getShape());
		}
	}
	
	@SuppressWarnings("unchecked")
	private static boolean hasIntersection(ShapeGroup2 mainRow) {
		boolean ret = false;
		VisitedSet selection = mainRow.buildSelection(3, false);
		ShapeRef prior = null;
		
		for (ShapeRef ref : (Iterable<ShapeRef>) selection) {
			if (prior == null) {
				prior = ref;
			}
			else {
				if (PointMath.intersects(prior.getShape(), ref.getShape())) {
					ret = true;
					break;
				}
				prior = ref;
			}
		}
		return ret;
	}
	
	/**
	 * Collects the parent's shapes inside the new row's bounds, adds the two source refs, and
	 * reports success when the set has no conflict.
	 */
	private static boolean isConnectable(ShapeGroup2 mainRow, ShapeGroup2 parent, ShapeRef g1, ShapeRef g2) {
		VisitedSet contained = parent.selectContained(mainRow.getBounds().copy());
		
		contained.add(g1);
		contained.add(g2);
		
		return !contained.hasConflict();
	}
	
	/**
	 * Reuses left when it is already a ConnectorShape. Otherwise left is moved into a new
	 * ConnectorShape that takes its slot and gets left's old parent, which is read before addChild
	 * runs. Returns true if either addChild succeeded.
	 */
	private static boolean joinPair(ShapeRef left, ShapeRef right) {
		boolean ret = false;
		ConnectorShape container;
		
		if (left.getShape() instanceof ConnectorShape) {
			container = (ConnectorShape)left.getShape();
		}
		else {
			container = new ConnectorShape();
			Shape2 parent = left.getShape().getParent();
			
			if (container.addChild(left.getShape())) {
				left.replaceWith(container);
				container.setParent(parent);
				ret = true;
			}
		}
		
		if (container.addChild(right.getShape())) {
			right.remove();
			ret = true;
		}
		
		return ret;
		
	}
	
	/**
	 * second must be a ConnectorShape. Two connectors qualify when the length of second is
	 * non-zero and at least their distance; for example, length 5 and distance 3 qualify. A
	 * TextLine qualifies when that length covers the distance and the two are inline, with no
	 * non-zero rule. In every case the sizes must also compare equal.
	 */
	private static boolean isAdjacent(Shape2 first, Shape2 second) {
		
		boolean ret = false;
		ConnectorShape connector = TypeHelper.tryCast(second, ConnectorShape.class);
		
		if (connector != null) {
			if (first instanceof ConnectorShape) {
				float length = ((ConnectorShape)second).getLength();
				ret = length != 0f && length >= PointMath.distance(first, second);
			}
			else if (first instanceof TextLine && connector != null) {
				ret = ((ConnectorShape)second).getLength() >= PointMath.distance(first, second) && PointMath.isInline(first , second);
			}
		}
		
		ret &= second.getSize() == first.getSize();
		
		return ret;
	}
	
	@SuppressWarnings("unchecked")
	private static boolean unwrapSingleGroups(ShapeGroup2 group, VisitedSet visited) {
		
		boolean ret = false;
		
		for (ShapeRef ref : (Iterable<ShapeRef>) group) {
			if (!visited.contains(ref)) {
				if (ref.getShape() instanceof ShapeGroup2) {
					ShapeGroup2 src = (ShapeGroup2)ref.getShape();
					if (src.countItems() == 1) {
						ref.replaceWith(src.getRow(0).getCell(0));
						ref.getShape().setParent(group);
						ret = true;
					}
				}
			}
		}
		
		return ret;
	}
	
	@SuppressWarnings("unchecked")
	private static void groupConnected(ShapeGroup2 parent) {
		
		ArrayList joints = new ArrayList();
		ArrayList others = new ArrayList();
		
		for (ShapeRef ref : (Iterable<ShapeRef>) parent) {
			if (ref.getShape() instanceof TextLine) {
				joints.addItem(ref);
			}
			else {
				ConnectorShape connRef = TypeHelper.tryCast(ref.getShape(), ConnectorShape.class);
				
				if (connRef != null && connRef.countItems() == 1) {
					boolean catched = false;
					
					for (ShapeRef childRef : (Iterable<ShapeRef>) connRef) {
						if (childRef.getShape() instanceof TextLine) {
							joints.addItem(ref);
							catched = true;
							break;
						}
					}
					
					if (catched) continue;
				}
				
				others.addItem(ref);
			}
		}
		
		// Bucket the joints by their horizontal origin.
		ArrayList groups = new ArrayList();
		
		for (int i = 0; i < joints.size(); i++) {
			ShapeRef ref1 = (ShapeRef)joints.get_Item(i);
			
			if (i != 0) {
				boolean catched = false;
				for (ArrayList g : (Iterable<ArrayList>) groups) {
					Shape2 joint = ((ShapeRef)g.get_Item(0)).getShape();
					Shape2 ref = ref1.getShape();
					
					if (PointMath.isSameColumn(joint.getOrigin().getX(), ref.getOrigin().getX())) {
						catched = true;
						g.addItem(ref1);
						break;
					}
				}
				
				if (!catched) {
					ArrayList g = new ArrayList();
					g.addItem(ref1);
					groups.addItem(g);
				}
			}
			else {
				ArrayList g = new ArrayList();
				g.addItem(ref1);
				groups.addItem(g);
			}
		}
		
		for (ArrayList g : (Iterable<ArrayList>) groups) {
			// A joint alone in its bucket stays where it is.
			if (g.size() < 2) continue;
			
			ConnectorShape cluster = new ConnectorShape();
			
			for (int i = 0; i < g.size(); i++) {
				ShapeRef ref = (ShapeRef)g.get_Item(i);
				
				if (i != 0) {
					RectF r = RectF.union(cluster.getBounds().copy(), ref.getShape().getBounds().copy()).copy();
					
					// Start a new cluster when the grown bounds would cover another shape.
					for (ShapeRef testRef : (Iterable<ShapeRef>) others) {
						if (r.intersectsWith(testRef.getShape().getBounds().copy())) {
							// The current cluster is closed and a new one started, and the joint
							// is then added to the new cluster. With joints j1, j2, j3 in one
							// column and another shape between j2 and j3, this gives the clusters
							// {j1, j2} and {j3}.
							parent.addChild(cluster);
							cluster = new ConnectorShape();
							break;
						}
					}
					
					cluster.addChild(ref.getShape());
					ref.remove();
				}
				else {
					cluster.addChild(ref.getShape());
					ref.remove();
				}
			}
			
			if (cluster.countItems() > 0) {
				parent.addChild(cluster);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private static boolean mergeCompound(ShapeGroup2 group, VisitedSet visited) {
		
		boolean ret = false;
		
		for (ShapeRef ref : (Iterable<ShapeRef>) group) {
			if (!visited.contains(ref)) {
				if (ref.getShape() instanceof ShapeGroup2 && ref.getShape().isReady()) {
					ShapeGroup2 src = (ShapeGroup2)ref.getShape();
					if (isSimpleGroup(src)) {
						ConnectorShape trg = new ConnectorShape();
						trg.setParent(src.getParent());
						
						for (ShapeRef childRef : (Iterable<ShapeRef>) src) {
							trg.addChild(childRef.getShape());
							childRef.remove();
						}
						
						ref.replaceWith(trg);
						ret = true;
					}
					else {
						groupConnected(src);
					}
				}
			}
		}
		return ret;
	}
	
	@SuppressWarnings("unchecked")
	private static boolean allChildrenAreLeaves(ShapeGroup2 shape) {
		boolean ret = true;
		
		for (ShapeRef ref : (Iterable<ShapeRef>) shape) {
			if (!(ref.getShape() instanceof ConnectorMarker)) {
				ConnectorShape connector = TypeHelper.tryCast(ref.getShape(), ConnectorShape.class);
				
				if (connector != null && connector.countItems() > 0) {
					for (ShapeRef connectorRef : (Iterable<ShapeRef>) connector) {
						if (!(connectorRef.getShape() instanceof ConnectorMarker)) {
							return false;
						}
					}
				}
				else {
					ret = false;
					break;
				}
			}
		}
		
		return ret;
	}
	
	@SuppressWarnings("unchecked")
	private static boolean isSimpleGroup(ShapeGroup2 src) {
		
		// The first test needs a centred group with a terminal first cell and computeSize true. It
		// then fails if any child is a ConnectorShape, a ShapeGroup2 or measures 3.5 or more.
		boolean ret = src.computeCenter() && PointMath.isTerminal(src.getRow(0).getCell(0)) && src.computeSize();
		
		for (ShapeRef ref : (Iterable<ShapeRef>) src) {
			if ((ref.getShape() instanceof ConnectorShape) || (ref.getShape() instanceof ShapeGroup2) || (PointMath.measure(ref.getShape()) >= 3.5f)) {
				ret = false;
				break;
			}
		}
		
		if (!ret) {
			// As a fallback, a group with at least two items and computeOrigin true also counts,
			// unless all of its children are markers.
			ret = src.countItems() >= 2 && src.computeOrigin() && !allChildrenAreLeaves(src);
		}
		
		return ret;
	}
}
