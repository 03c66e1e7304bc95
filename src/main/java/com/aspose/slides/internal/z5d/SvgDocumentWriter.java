/*
 * Serializes the tree under the document's root node into one string by recursion. No XML
 * declaration or indentation is added, so white-space text nodes come out exactly as stored.
 */
package com.aspose.slides.internal.z5d;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.i6t.SvgNode;
import com.aspose.slides.internal.i6t.SvgDocument;

/**
 * Writes an SVG document as text.
 */
public final class SvgDocumentWriter
{
	private SvgDocumentWriter()
	{
	}

	public static String write(SvgDocument document)
	{
		StringBuilder sb = new StringBuilder();
		write(document.rootNode, sb);
		return sb.toString();
	}

	private static void write(SvgNode node, StringBuilder sb)
	{
		if (node instanceof com.aspose.slides.internal.y5t.SvgTextNode)
		{
			sb.append(escape(((com.aspose.slides.internal.y5t.SvgTextNode) node).getText(), false));
			return;
		}
		sb.append('<').append(node.tagName);
		// Values are written inside double quotes, so quotes in them are escaped as well.
		for (KeyValuePair<String, String> attribute : node.attributes)
			sb.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue(), true)).append('"');
		// A childless element is written self-closed, for example <rect x="1"/>.
		if (node.getChildren().size() == 0)
		{
			sb.append("/>");
			return;
		}
		sb.append('>');
		for (int i = 0; i < node.getChildren().size(); i++)
			write(node.getChildren().get(i), sb);
		sb.append("</").append(node.tagName).append('>');
	}

	private static String escape(String s, boolean attribute)
	{
		// The & is replaced first, so the entities added next are not escaped a second time.
		String escaped = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return attribute ? escaped.replace("\"", "&quot;") : escaped;
	}
}
