/*
 * Pairs a DOM element with its own copy of style bounds and the NodeIndex that resolved them. It
 * also finds, on demand, the nearest ancestor element that has a style. The result of getParent is
 * cached once found; when no ancestor qualifies it returns null and searches again on the next
 * call.
 */
package com.aspose.slides.internal.nodemap;

import com.aspose.slides.internal.dom.DomElement;
import com.aspose.slides.internal.nodes.ElementNode;
import com.aspose.slides.internal.values.Bounds;

public final class ElementHandle
{
	private DomElement element;
	private Bounds styles = new Bounds();
	private NodeIndex index;
	private ElementHandle parent;
	
	public ElementHandle(DomElement element, Bounds styles, NodeIndex index)
	{
		this.element = element;
		this.index = index;
		// The handle keeps its own Bounds instance, filled from the argument rather than holding
		// the caller's object.
		styles.copyTo(this.styles);
	}
	
	// Walks up the element ancestors until one has a registered style.
	public final ElementHandle getParent()
	{
		if (parent == null)
		{
			DomElement parent_elem = element;
			while (parent_elem.getParentNode() != null)
			{
				// Climbing stops at the first ancestor whose node type is not 1, so only that
				// unbroken chain is searched.
				if (parent_elem.getParentNode().getNodeType() != 1)
				{
					break;
				}
				
				parent_elem = (ElementNode)parent_elem.getParentNode();
				Bounds styles = Bounds.DEFAULT.cloneValue();
				Bounds[] holder = new Bounds[] {styles};
				boolean good = index.applyStyle(parent_elem, holder);
				holder[0].copyTo(styles);
				// Ancestors without a registered style are skipped and the walk continues upward.
				if (!good)
				{
					continue;
				}
				this.parent = new ElementHandle(parent_elem, styles.cloneValue(), index);
				break;
			}
		}
		return parent;
	}
	
	public final DomElement getElement()
	{
		return element;
	}
	
	public final Bounds getStyles()
	{
		return styles;
	}
}
