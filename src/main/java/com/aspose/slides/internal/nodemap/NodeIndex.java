/*
 * Maps DOM elements to normalized names, links text nodes to those names, and supplies per-element
 * style bounds. resolveName registers an element the first time it is asked for that element's
 * non-empty name. setRoots then attaches each named text node only to entries that already exist,
 * so elements must be resolved first for their nodes to be linked. applyStyle reads styleMap
 * directly, so setStyleMap must run before applyStyle is called on a registered element.
 * createHandle and createHandleForNode build ElementHandle objects from these styles.
 */
package com.aspose.slides.internal.nodemap;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.checks.ArgumentGuard;
import com.aspose.slides.internal.dom.DomDocument;
import com.aspose.slides.internal.dom.DomElement;
import com.aspose.slides.internal.naming.ElementNameResolver;
import com.aspose.slides.internal.text.TextContainer;
import com.aspose.slides.internal.text.TextElement;
import com.aspose.slides.internal.text.TextRoot;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.values.Bounds;
import com.aspose.slides.ms.System.StringExtensions;

public class NodeIndex implements ElementHandleProvider
{
	private Dictionary<DomElement, NodeIndex.Entry> entriesByElement =
		new Dictionary<DomElement, Entry>();
	private Dictionary<String, NodeIndex.Entry> entriesByName =
		new Dictionary<String, Entry>();
	private ElementNameResolver nameResolver;
	private DomDocument context;
	private TextRoot[] roots;
	private Dictionary<String, Bounds> styleMap;
	
	public NodeIndex(DomDocument context, ElementNameResolver nameResolver)
	{
		this.context = context;
		this.nameResolver = nameResolver;
	}

	public final String resolveName(DomElement element)
	{
		// A registered element returns its stored name, without calling the resolver again.
		if (entriesByElement.containsKey(element))
		{
			return findEntry(element).getName();
		}
		else
		{
			String name = nameResolver.getName(element);
			// Null or empty names are returned unregistered, so such elements never get an entry
			// or a style.
			if (name == null || name.length() == 0)
			{
				return name;
			}
			else
			{
				// Names are normalized before storing; getElement and indexNode normalize node
				// names the same way so lookups match.
				name = StringExtensions.normalize(name);
				register(new Entry(name, element));
				return name;
			}
		}
	}
	
	public final DomDocument getContext()
	{
		return context;
	}
	
	public final TextRoot[] getRoots()
	{
		return roots;
	}
	
	public final DomElement getElement(TextElement node)
	{
		// Nodes without a name cannot map to any element.
		if (StringExtensions.isNullOrEmpty(node.getName()))
		{
			return null;
		}
		else
		{
			Entry entry = findEntryByName(StringExtensions.normalize(node.getName()));
			if (entry == null)
			{
				return null;
			}
			else
			{
				return entry.getElement();
			}
		}
	}
	
	@Override
	public final ElementHandle createHandle(DomElement element)
	{
		ArgumentGuard.checkNotNull(element, "element");
		Bounds bounds = Bounds.DEFAULT.cloneValue();
		Bounds[] holder = new Bounds[] {bounds};
		// The return value is ignored. If no style matches, holder[0] stays the cloned
		// Bounds.DEFAULT, so the handle gets default bounds.
		applyStyle(element, holder);
		holder[0].copyTo(bounds);
		return new ElementHandle(element, bounds.cloneValue(), this);
	}
	
	@Override
	public final ElementHandle createHandleForNode(TextElement node)
	{
		ArgumentGuard.checkNotNull(node, "node");
		// Returns null rather than a handle when the node's name has no registered element.
		DomElement element = getElement(node);
		if (element == null)
		{
			return null;
		}
		else
		{
			return createHandle(element);
		}
	}
	
	public final void setRoots(TextRoot[] roots)
	{
		this.roots = roots;
		// Each root is walked recursively, and every named descendant is attached to the matching
		// entry.
		for (TextRoot node : roots)
		{
			indexNode(node);
		}
	}
	
	// Attaches the node and all its descendants to the entries whose names they carry.
	private void indexNode(TextElement node)
	{
		if (!StringExtensions.isNullOrEmpty(node.getName()))
		{
			Entry entry = findEntryByName(StringExtensions.normalize(node.getName()));
			// Names with no registered entry are dropped, and resolving the element later does not
			// link them back.
			if (entry != null)
			{
				entry.getNodes().addItem(node);
			}
		}
		
		// Only container nodes have children to descend into; leaf nodes end the recursion.
		TextContainer container = TypeHelper.tryCast(node, TextContainer.class);
		if (container != null)
		{
			for (int i = 0; i < container.getChildCount(); i++)
			{
				TextElement child = container.getChild(i);
				indexNode(child);
			}
		}
	}
	
	private void register(NodeIndex.Entry entry)
	{
		// The entry is stored in both maps, so it can be found by element (findEntry) or by name
		// (findEntryByName).
		entriesByElement.addItem(entry.getElement(), entry);
		entriesByName.addItem(entry.getName(), entry);
	}
	
	private NodeIndex.Entry findEntryByName(String name)
	{
		if (!entriesByName.containsKey(name))
		{
			return null;
		}
		else
		{
			return entriesByName.get_Item(name);
		}
	}
	
	private NodeIndex.Entry findEntry(DomElement element)
	{
		if (!entriesByElement.containsKey(element))
		{
			return null;
		}
		else
		{
			return entriesByElement.get_Item(element);
		}
	}
	
	public final void setStyleMap(Dictionary<String, Bounds> styleMap)
	{
		this.styleMap = styleMap;
	}
	
	// Copies the style registered under the element's name into styles[0]; false if none exists.
	public final boolean applyStyle(DomElement element, Bounds[] styles)
	{
		Entry entry = findEntry(element);
		if (entry == null)
		{
			return false;
		}
		else
		{
			// The style lookup uses StringExtensions.toKey of the stored name, not the normalized
			// name itself, so styleMap keys must be in that form.
			String name = StringExtensions.toKey(entry.getName());
			if (!styleMap.containsKey(name))
			{
				return false;
			}
			else
			{
				// The caller passes a one-element array, and slot 0 is overwritten only on
				// success.
				styleMap.get_Item(name).copyTo(styles[0]);
				return true;
			}
		}
	}
	
	/**
	 * One registered element, its normalized name, and the text nodes that setRoots attached under
	 * that name.
	 */
	private static class Entry
	{
		private String name;
		private DomElement element;
		private List<TextElement> nodes;
		
		public Entry(String name, DomElement element)
		{
			this.name = name;
			this.element = element;
			nodes = new List<TextElement>();
		}
		
		public final String getName()
		{
			return name;
		}
		
		public final DomElement getElement()
		{
			return element;
		}
		
		public final List<TextElement> getNodes()
		{
			return nodes;
		}
	}
}
