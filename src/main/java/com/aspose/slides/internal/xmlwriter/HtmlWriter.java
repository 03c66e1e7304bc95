package com.aspose.slides.internal.xmlwriter;

import com.aspose.slides.internal.dom.HtmlElement;
import com.aspose.slides.internal.dom.XhtmlDocumentLoader;
import com.aspose.slides.internal.nodes.AttributeList;
import com.aspose.slides.internal.nodes.AttributeNode;
import com.aspose.slides.internal.nodes.CDataSectionNode;
import com.aspose.slides.internal.nodes.CommentNode;
import com.aspose.slides.internal.nodes.DocumentTypeNode;
import com.aspose.slides.internal.nodes.ElementNode;
import com.aspose.slides.internal.nodes.EntityNode;
import com.aspose.slides.internal.nodes.IgnorableNode;
import com.aspose.slides.internal.nodes.ProcessingInstructionNode;
import com.aspose.slides.internal.nodes.TextNode;
import com.aspose.slides.internal.nodes.WhitespaceNode;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

/**
 Serializes XHTML using the basic HTML syntax.
*/
public class HtmlWriter extends AbstractXmlWriter
{
	/**
	 Initializes a new instance of the HtmlWriter class.
	 
	 @param document The XHTML document to serialize.
	*/
	public HtmlWriter(XhtmlDocumentLoader document)
	{
	    super(document);
	}
	
	/**
	 Writes the document type as html document.
	 
	 @param documentType The document type to write to the stream.
	*/
	@Override
	protected void writeDocumentType(DocumentTypeNode documentType)
	{
	    this.getWriter().writeString("<!DOCTYPE");
	    this.getWriter().writeChar(' ');
	    this.getWriter().writeString("html");
	
	    if (!StringHelper.isNullOrEmpty(documentType.getPublicId()))
	    {
	        this.getWriter().writeChar(' ');
	        this.getWriter().writeString("PUBLIC");
	        this.getWriter().writeChar(' ');
	        this.getWriter().writeString(StringHelper.concat(new String[] { }));
	        if (!StringHelper.isNullOrEmpty(documentType.getSystemId()))
	        {
	            this.getWriter().writeChar(' ');
	            this.getWriter().writeString(StringHelper.concat(new String[] { }));
	        }
	    }
	    else if (!StringHelper.isNullOrEmpty(documentType.getSystemId()))
	    {
	        this.getWriter().writeChar(' ');
	        this.getWriter().writeString("SYSTEM");
	        this.getWriter().writeChar(' ');
	        this.getWriter().writeString(StringHelper.concat(new String[] { }));
	    }
	    this.getWriter().writeString(">");
	}
	
	/**
	 Writes the text node to the stream.
	 
	 @param text The value to write.
	*/
	@Override
	protected void writeTextNode(TextNode text)
	{
	    this.getWriter().writeString(text.getData());
	}
	
	/**
	 Write the comment node to the stream.
	 
	 @param comment The comment node
	*/
	@Override
	protected void writeCommentNode(CommentNode comment)
	{
	    this.getWriter().writeString("<!--");
	    this.getWriter().writeString(comment.getCommentText());
	    this.getWriter().writeString("-->");
	}
	
	/**
	 Writes the CData section to the stream.
	 
	 @param cData The CData section to write.
	*/
	@Override
	protected void writeCDataNode(CDataSectionNode cData)
	{
	    this.getWriter().writeString("<![CDATA[");
	    this.getWriter().writeString(cData.getSectionText());
	    this.getWriter().writeString("]]>");
	}
	
	/**
	 Writes a processing instruction to the stream.
	 
	 @param instruction The instruction to write to the stream.
	*/
	@Override
	protected void writeProcessingInstruction(ProcessingInstructionNode instruction)
	{
		// Document instruction not supported
	}
	
	/**
	 Writes an entity to the stream.
	 
	 @param entity The entity to write.
	*/
	@Override
	protected void writeEntity(EntityNode entity)
	{
		// Entities not supported
	}
	
	/**
	 Writes whitespace to the stream.
	 
	 @param whitespace The whitespace node to write.
	*/
	@Override
	protected void writeWhitespace(WhitespaceNode whitespace)
	{
		
	}
	
	/**
	 Writes ignorable whitespace to the stream.
	 
	 @param ignorable The ignorable node to write.
	*/
	@Override
	protected void writeIgnorable(IgnorableNode ignorable)
	{
		// not supported
	}
	
	/**
	 Write the start element to the stream.
	 
	 @param element The element to write.
	*/
	@Override
	protected void writeElementStart(ElementNode element)
	{
	    this.getWriter().writeChar('<');
	    this.getWriter().writeString(element.getTagName());
	    this.writeAttributes(element.getAttributes());
	    this.getWriter().writeChar('>');
	}
	
	private void writeAttributes(AttributeList attributes)
	{
	    Iterator iterator = attributes.iterator();
	    try
	    {
	        while (iterator.hasNext())
	        {
	            AttributeNode attribute = (AttributeNode) iterator.next();
	            this.getWriter().writeChar(' ');
	            this.getWriter().writeString(attribute.getAttributeName());
	            if (!StringHelper.isNullOrEmpty(attribute.getAttributeValue()))
	            {
	                this.getWriter().writeChar('=');
	                this.getWriter().writeString(StringHelper.concat(new String[] { }));
	            }
	        }
	    }
	    finally
	    {
	        if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
	        {
	            ((IDisposable) iterator).dispose();
	        }
	    }
	}
	
	/**
	 Write the end element to the stream.
	 
	 @param element The element to write.
	*/
	@Override
	protected void writeElementEnd(ElementNode element)
	{
	    HtmlElement html = (HtmlElement)element;
	    if (!html.getDescriptor().isSelfClosing())
	    {
	        this.getWriter().writeChar('<');
	        this.getWriter().writeChar('/');
	        this.getWriter().writeString(element.getTagName());
	        this.getWriter().writeChar('>');
	    }
	}
	
}
