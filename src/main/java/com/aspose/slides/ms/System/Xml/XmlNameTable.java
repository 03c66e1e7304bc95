/*
 * Exists so .NET code can pass a name table to XmlNamespaceManager.
 */
package com.aspose.slides.ms.System.Xml;

/**
 * The table of atomized names of a document, as the .NET XmlNameTable; names are shared Java
 * strings here, so it holds nothing.
 */
public class XmlNameTable
{
	XmlNameTable()
	{
	}
}
