/*
 * Maps prefixes to namespace URIs and serves them to XPath through the JDK NamespaceContext
 * interface. Bindings added by addNamespace live in one map and are searched in both directions.
 */
package com.aspose.slides.ms.System.Xml;

import com.aspose.slides.exceptions.ArgumentNullException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.NamespaceContext;

/**
 * Prefix-to-namespace bindings for XPath queries, as the .NET XmlNamespaceManager.
 */
public class XmlNamespaceManager implements NamespaceContext
{
	private final Map<String, String> namespaces = new HashMap<String, String>();

	public XmlNamespaceManager(XmlNameTable nameTable)
	{
		// The name table is only checked and never kept.
		if (nameTable == null)
			throw new ArgumentNullException("nameTable");
		// The xml and xmlns prefixes are bound from the start, as XML reserves them.
		namespaces.put("xml", "http://www.w3.org/XML/1998/namespace");
		namespaces.put("xmlns", "http://www.w3.org/2000/xmlns/");
	}

	/**
	 * Binds the prefix to the namespace, replacing an earlier binding.
	 */
	public void addNamespace(String prefix, String uri)
	{
		if (prefix == null)
			throw new ArgumentNullException("prefix");
		if (uri == null)
			throw new ArgumentNullException("uri");
		// Rebinding a prefix overwrites the earlier URI, including the reserved ones.
		namespaces.put(prefix, uri);
	}

	@Override
	public String getNamespaceURI(String prefix)
	{
		String uri = namespaces.get(prefix);
		// An unbound prefix gives the no-namespace URI rather than null, as NamespaceContext
		// requires.
		return uri == null ? javax.xml.XMLConstants.NULL_NS_URI : uri;
	}

	@Override
	public String getPrefix(String namespaceURI)
	{
		// HashMap order is unspecified, so when several prefixes share a URI the one returned is
		// not fixed.
		for (Map.Entry<String, String> e : namespaces.entrySet())
			if (e.getValue().equals(namespaceURI))
				return e.getKey();
		return null;
	}

	@Override
	public Iterator<String> getPrefixes(String namespaceURI)
	{
		java.util.ArrayList<String> prefixes = new java.util.ArrayList<String>();
		for (Map.Entry<String, String> e : namespaces.entrySet())
			if (e.getValue().equals(namespaceURI))
				prefixes.add(e.getKey());
		// Every prefix bound to the URI is listed; the list is built at call time, so later
		// bindings do not appear in it.
		return prefixes.iterator();
	}
}
