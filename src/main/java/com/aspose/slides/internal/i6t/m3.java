package com.aspose.slides.internal.i6t;

import java.util.ArrayList;

/**
 * A node of an SVG document: an element with its tag name, attributes and children.
 */
public class m3
{
	/**
	 * The tag name.
	 */
	public String h6_2;

	/**
	 * The attributes.
	 */
	public b9 s1_3;

	private final m3 root;
	private final Children children = new Children();

	/**
	 * @param root the root element of the node's document; null for the root itself
	 */
	public m3(String name, b9 attributes, m3 root)
	{
		this.h6_2 = name;
		this.s1_3 = attributes;
		this.root = root;
	}

	/**
	 * The root element of the node's document.
	 */
	public final m3 getRoot()
	{
		return root == null ? this : root;
	}

	/**
	 * The element under this node (or this node) whose id attribute is the id, or null.
	 */
	public final m3 findById(String id)
	{
		if (id.equals(s1_3.b9("id")))
			return this;
		for (m3 child : children.nodes)
		{
			m3 found = child.findById(id);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * The child nodes.
	 */
	public final Children k2()
	{
		return children;
	}

	/**
	 * Appends a child node.
	 */
	public final void a3(m3 child)
	{
		children.nodes.add(child);
	}

	/**
	 * The child nodes of a node, in order.
	 */
	public static final class Children
	{
		private final ArrayList<m3> nodes = new ArrayList<m3>();

		/**
		 * The count.
		 */
		public int a3()
		{
			return nodes.size();
		}

		/**
		 * The child at the index.
		 */
		public m3 s1(int index)
		{
			return nodes.get(index);
		}

		/**
		 * Removes the child at the index.
		 */
		public void a3(int index)
		{
			nodes.remove(index);
		}

		/**
		 * Inserts a child at the index.
		 */
		public void s1(int index, m3 node)
		{
			nodes.add(index, node);
		}
	}
}
