/*
 * Holds the modern comment list element and its cm children. Comments come either from parsing,
 * where readChildElements turns each child named cm into a ModernComment, or from addNewComment.
 * writeTo always emits the list under the "p188" prefix and its own namespace, whatever prefix the
 * caller passes. It then declares a fixed set of related namespaces on that element, and writes
 * every comment as p188:cm in insertion order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeCheck;
import com.aspose.slides.internal.xmlio.XmlWriterBase;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class ModernCommentList extends XmlElement
{
	public ModernCommentList(XmlReaderBase reader)
	{
		this.comments = new List<ModernComment>();
		readChildElements(reader, new ChildElementHandler()
		{
			@Override
			public boolean handleChildElement(XmlReaderBase child)
			{
				switch (attributeKeys.getIndex(reader.getLocalName()))
				{
					case 0: //cm
						{
							ModernComment comment = new ModernComment(reader);
							comments.addItem(comment);
							return true;
						}
				}
				return false;
			}
		});
	}
	public ModernCommentList()
	{
		this.comments = new List<ModernComment>();
	}

	@Override
	public void writeTo(String prefix, XmlWriterBase writer, String localName)
	{

		{
			// The prefix argument is ignored here: "p188" and this namespace URI are hard-wired,
			// so the element is in the right namespace regardless of the caller.
			writer.writeStartElement("p188",
				localName,
				"http://schemas.microsoft.com/office/powerpoint/2018/8/main");
			// Each of the nine lookups adds an xmlns declaration only when the writer cannot yet
			// resolve that namespace, so none is declared twice. These declarations have to be
			// written now, as attributes of this start element, before any child content is
			// written. That way every nested comment can use the pc, ac, a, r, m, w, wp, a14 and p
			// prefixes.
			if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2013/main/command") == null)
			{
				writer.writePrefixedAttribute("xmlns",
					"pc",
					null,
					"http://schemas.microsoft.com/office/powerpoint/2013/main/command");
			}

			if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2013/main/command") == null)
			{
				writer.writePrefixedAttribute("xmlns",
					"ac",
					null,
					"http://schemas.microsoft.com/office/drawing/2013/main/command");
			}

			if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
			{
				writer.writePrefixedAttribute("xmlns",
					"a",
					null,
					"http://schemas.openxmlformats.org/drawingml/2006/main");
			}

			if (writer.lookupPrefix(
				"http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			{
				writer.writePrefixedAttribute("xmlns",
					"r",
					null,
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			}

			if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
			{
				writer.writePrefixedAttribute("xmlns",
					"m",
					null,
					"http://schemas.openxmlformats.org/officeDocument/2006/math");
			}

			if (writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
			{
				writer.writePrefixedAttribute("xmlns",
					"w",
					null,
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main");
			}

			if (writer.lookupPrefix(
				"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
			{
				writer.writePrefixedAttribute("xmlns",
					"wp",
					null,
					"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
			}

			if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null)
			{
				writer.writePrefixedAttribute("xmlns",
					"a14",
					null,
					"http://schemas.microsoft.com/office/drawing/2010/main");
			}

			if (writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main") == null)
			{
				writer.writePrefixedAttribute("xmlns",
					"p",
					null,
					"http://schemas.openxmlformats.org/presentationml/2006/main");
			}

			// Comments are written after all namespace declarations. The finally block disposes
			// the iterator when it is IDisposable, even if writing a comment throws.
			Iterator iterator = comments.iterator();
			try
			{
				while (iterator.hasNext())
					((ModernComment) iterator.next()).writeTo("p188", writer, "cm");
			}
			finally
			{
				if (TypeCheck.isInstance(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
			writer.writeEndElement();
		}

	}

	/**
	 * Appends a new, empty comment to the end of the list and returns it for the caller to fill.
	 * It is written after all existing comments.
	 */
	public final ModernComment addNewComment()
	{

		ModernComment comment = new ModernComment();
		comments.addItem(comment);
		return comment;
	}

	/**
	 * Returns the comments as an array in insertion order, the same order writeTo uses.
	 */
	public final ModernComment[] getComments()
	{
		return comments.toArray(new ModernComment[0]);
	}

	private List<ModernComment> comments;
	private static final StringSwitchMap attributeKeys = new StringSwitchMap(new String[]{"cm"});
}
