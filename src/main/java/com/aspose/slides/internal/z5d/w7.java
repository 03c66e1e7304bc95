package com.aspose.slides.internal.z5d;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.i6t.m3;
import com.aspose.slides.internal.i6t.o8;

/**
 * Writes an SVG document as text.
 */
public final class w7
{
	private w7()
	{
	}

	public static String a3(o8 document)
	{
		StringBuilder sb = new StringBuilder();
		write(document.h6, sb);
		return sb.toString();
	}

	private static void write(m3 node, StringBuilder sb)
	{
		if (node instanceof com.aspose.slides.internal.y5t.a3)
		{
			sb.append(escape(((com.aspose.slides.internal.y5t.a3) node).getText(), false));
			return;
		}
		sb.append('<').append(node.h6_2);
		for (KeyValuePair<String, String> attribute : node.s1_3)
			sb.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue(), true)).append('"');
		if (node.k2().a3() == 0)
		{
			sb.append("/>");
			return;
		}
		sb.append('>');
		for (int i = 0; i < node.k2().a3(); i++)
			write(node.k2().s1(i), sb);
		sb.append("</").append(node.h6_2).append('>');
	}

	private static String escape(String s, boolean attribute)
	{
		String escaped = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return attribute ? escaped.replace("\"", "&quot;") : escaped;
	}
}
