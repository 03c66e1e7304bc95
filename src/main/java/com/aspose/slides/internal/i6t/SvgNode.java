/*
 * Forms an element tree in which each node holds its tag name, attribute map, ordered child list
 * and a link to its document's root. Children are added through appendChild or edited through the
 * Children view. findById searches the subtree depth first.
 */
package com.aspose.slides.internal.i6t;

import java.util.ArrayList;

/**
 * A node of an SVG document: an element with its tag name, attributes and children.
 */
public class SvgNode
{
	/**
	 * The tag name.
	 */
	public String tagName;

	/**
	 * The attributes.
	 */
	public SvgAttributes attributes;

	/**
	 * Null marks this node as the root, and getRoot turns that into this.
	 */
	private final SvgNode root;
	private final Children children = new Children();

	/**
	 * @param root the root element of the node's document; null for the root itself
	 */
	public SvgNode(String name, SvgAttributes attributes, SvgNode root)
	{
		this.tagName = name;
		this.attributes = attributes;
		this.root = root;
	}

	/**
	 * The root element of the node's document.
	 */
	public final SvgNode getRoot()
	{
		return root == null ? this : root;
	}

	/**
	 * The element under this node (or this node) whose id attribute is the id, or null.
	 */
	public final SvgNode findById(String id)
	{
		// Checks this node before its children, so the first match in document order wins. id must
		// not be null, since equals is called on it.
		if (id.equals(attributes.getAttribute("id")))
			return this;
		for (SvgNode child : children.nodes)
		{
			SvgNode found = child.findById(id);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * The child nodes.
	 */
	public final Children getChildren()
	{
		// Returns the live wrapper, so edits made through it change this node's children.
		return children;
	}

	/**
	 * Appends a child node.
	 */
	public final void appendChild(SvgNode child)
	{
		children.nodes.add(child);
	}

	/**
	 * The child nodes of a node, in order.
	 */
	public static final class Children
	{
		private final ArrayList<SvgNode> nodes = new ArrayList<SvgNode>();

		/**
		 * The count.
		 */
		public int size()
		{
			return nodes.size();
		}

		/**
		 * The child at the index.
		 */
		public SvgNode get(int index)
		{
			return nodes.get(index);
		}

		/**
		 * Removes the child at the index.
		 */
		public void removeAt(int index)
		{
			nodes.remove(index);
		}

		/**
		 * Inserts a child at the index.
		 */
		public void insert(int index, SvgNode node)
		{
			nodes.add(index, node);
		}
	}
}
