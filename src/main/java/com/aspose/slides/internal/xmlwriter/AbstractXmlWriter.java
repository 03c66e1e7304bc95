/*
 * Serializes a DOM tree by walking it node by node and handing each node to an abstract hook that
 * a subclass implements, such as writeElementStart or writeTextNode. The constructor takes the
 * output factory, configuration, error handler and pretty-print flag from the loaded document.
 * write then records the target output, which getWriter reads, so every hook may only run inside a
 * write call. writeNode switches on the node type code, lets an optional filter drop or skip
 * nodes, and recurses through writeChildren for containers. writeToString runs the same path into
 * an in-memory text buffer.
 */
package com.aspose.slides.internal.xmlwriter;

import com.aspose.slides.internal.dom.DomError;
import com.aspose.slides.internal.dom.XhtmlDocumentLoader;
import com.aspose.slides.internal.html.ContentElement;
import com.aspose.slides.internal.io.TextWriter;
import com.aspose.slides.internal.nodes.CDataSectionNode;
import com.aspose.slides.internal.nodes.CommentNode;
import com.aspose.slides.internal.nodes.DocumentTypeNode;
import com.aspose.slides.internal.nodes.DomConfiguration;
import com.aspose.slides.internal.nodes.DomErrorHandler;
import com.aspose.slides.internal.nodes.DomNode;
import com.aspose.slides.internal.nodes.ElementNode;
import com.aspose.slides.internal.nodes.EntityNode;
import com.aspose.slides.internal.nodes.IgnorableNode;
import com.aspose.slides.internal.nodes.ProcessingInstructionNode;
import com.aspose.slides.internal.nodes.TextNode;
import com.aspose.slides.internal.nodes.WhitespaceNode;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.serialization.NodeSerializer;
import com.aspose.slides.internal.serialization.SerializerFilter;
import com.aspose.slides.internal.serialization.SerializerOutput;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.ms.System.EnvironmentHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 Abstract XML writer.
*/
public abstract class AbstractXmlWriter implements NodeSerializer
{
	/**
		Current settings.
	*/
	private com.aspose.slides.internal.serialization.OutputFactory settings;
	/**
		Current options.
	*/
	private DomConfiguration options;
	/**
		Error handler.
	*/
	private DomErrorHandler errorHandler;
	/**
		Filter for nodes.
	*/
	private SerializerFilter filter;
	/**
		Should the output be pretty.
	*/
	private boolean prettyPrint;
	/**
		String used for new lines.
	*/
	private String newLine;
	
	/**
	 Current output.
	*/
	private SerializerOutput output;
	
	/**
	 Initializes a new instance of the AbstractXmlWriter class.
	 
	 @param document The document to write.
	*/
	protected AbstractXmlWriter(XhtmlDocumentLoader document)
	{
	    this.document = document;
	    // Settings are used only by writeToString, which asks them to create an output; the error
	    // handler read two lines below is what reportFatalError notifies before throwing.
	    this.settings = TypeHelper.tryCast(document.getDocument().getImplementation(), com.aspose.slides.internal.serialization.OutputFactory.class);
	    this.options = document.getDocument().getDomConfig();
	    this.errorHandler = TypeHelper.tryCast(this.options.getParameter("error-handler"), DomErrorHandler.class);
	    // The format-pretty-print parameter is read once here, so a later change to the
	    // configuration does not reach this writer.
	    this.prettyPrint = (Boolean) TypeHelper.castValue(options.getParameter("format-pretty-print"), boolean.class);
	    this.newLine = EnvironmentHelper.getNewLine();
	}
	
	/**
	 Document to write.
	*/
	private XhtmlDocumentLoader document;
	
	/**
	 Current writer.
	*/
	protected final TextWriter getWriter()
	{
	    // Reads the output recorded by the current write call; before the first write the output
	    // field is still null, so hooks must only be invoked from within write.
	    return this.output.getCharacterWriter();
	}
	
	public final boolean write(DomNode node, SerializerOutput output)
	{
	    // A missing output goes to reportFatalError, which always throws, so the assignment below
	    // never stores null.
	    if (output == null)
	    {
	        reportFatalError("no-output-specified");
	    }
	    this.output = output;
	    boolean written = writeNode(node);
	    // The writer is flushed only when the root node was written; a root dropped by the filter
	    // returns false and leaves the writer unflushed.
	    if (written)
	    {
	        this.getWriter().flush();
	    }
	    return written;
	}
	
	private boolean writeNode(DomNode node)
	{
	    // Each case handles one node kind by its type code, as shown by the cast and the show bit
	    // it uses. With a filter set, the node's bit must be present in getWhatToShow, otherwise
	    // the node is not written at all. When the bit is present, acceptNode result 2 drops the
	    // node, result 3 either writes only the node's contents or drops it depending on the case,
	    // and any other result falls through to normal writing. A type code that matches no case
	    // returns true without writing anything.
	    switch (node.getNodeType())
	    {
	        case 11:
	        {
	            // Example: with getWhatToShow of 1024 | 1 = 1025, a fragment passes the mask
	            // because 1025 & 1024 is nonzero, and acceptNode is then consulted.
	            if (this.filter != null)
	            {
	                if ((this.filter.getWhatToShow() & fSHOW_DOCUMENT_FRAGMENT) != fSHOW_NONE)
	                {
	                    switch (this.filter.acceptNode(node))
	                    {
	                        case 2:
	                        {
	                           return false;
	                        }
	                        // Result 3 on a fragment still writes its children but reports the
	                        // fragment itself as not written, so write skips the flush.
	                        case 3:
	                        {
	                            this.writeChildren(node);
	                            return false;
	                        }
	                    }
	                }
	                else
	                {
	                    return false;
	                }
	            }
	            this.writeChildren(node);
	            break;
	        }
	
	        case 9:
	        {
	            // For a document node only result 2 is handled; result 3 is treated like
	            // acceptance and the children are written.
	            if (this.filter != null)
	            {
	                if ((this.filter.getWhatToShow() & fSHOW_DOCUMENT) != fSHOW_NONE)
	                {
	                    switch (this.filter.acceptNode(node))
	                    {
	                        case 2:
	                        {
	                           return false;
	                        }
	                    }
	                }
	                else
	                {
	                    return false;
	                }
	            }
	            this.writeChildren(node);
	            break;
	        }
	
	    case 10:
	        {
	            if (this.filter != null)
	            {
	                if ((this.filter.getWhatToShow() & fSHOW_DOCUMENT_TYPE) != fSHOW_NONE)
	                {
	                    // Document types and the leaf kinds below have no children to fall back
	                    // to, so result 3 drops them just as result 2 does.
	                    switch (this.filter.acceptNode(node))
	                    {
	                        case 2:
	                        {
	                           return false;
	                        }
	                        case 3:
	                        {
	                           return false;
	                        }
	                    }
	                }
	                else
	                {
	                    // A doctype whose bit 512 is absent from the mask is left out even when
	                    // the document around it is written.
	                    return false;
	                }
	            }
	            this.writeDocumentType((DocumentTypeNode)node);
	            break;
	        }
	
	    case 1:
	        {
	            // An element that is a ContentElement is written through its single content node
	            // instead of its child list; for other elements the check below sees null and
	            // writes the children.
	            ContentElement element = TypeHelper.tryCast(node, ContentElement.class);
	            if (this.filter != null)
	            {
	                if ((this.filter.getWhatToShow() & fSHOW_ELEMENT) != fSHOW_NONE)
	                {
	                    switch (this.filter.acceptNode(node))
	                    {
	                        case 2:
	                        {
	                           return false;
	                        }
	                        // Result 3 on an element leaves out the start and end tags but still
	                        // writes what is inside, and returns true, unlike result 3 for the
	                        // other kinds.
	                        case 3:
	                        {
	                            if (element == null)
	                            {
	                                this.writeChildren(node);
	                            }
	                            else
	                            {
	                                this.writeNode(element.getContent());
	                            }
	                            return true;
	                        }
	                    }
	                }
	                else
	                {
	                    return false;
	                }
	            }
	            // The order is start tag, then contents, then end tag, and the contents recurse
	            // through writeNode, so the filter is applied again to each descendant.
	            this.writeElementStart((ElementNode)node);
	            if (element == null)
	            {
	                this.writeChildren(node);
	            }
	            else 
	            {
	                this.writeNode(element.getContent());
	            }
	            this.writeElementEnd((ElementNode)node);
	            break;
	        }
	
	    case 4:
	        {
	            if (this.filter != null)
	            {
	                if ((this.filter.getWhatToShow() & fSHOW_CDATA) != fSHOW_NONE)
	                {
	                    switch (this.filter.acceptNode(node))
	                    {
	                        case 2:
	                        {
	                            return false;
	                        }
	                        case 3:
	                        {
	                            return false;
	                        }
	                    }
	                }
	                else
	                {
	                    return false;
	                }
	            }
	            this.writeCDataNode((CDataSectionNode)node);
	            break;
	        }
	
	    case 8:
	        {
	            if (this.filter != null)
	            {
	                // Example: with getWhatToShow of 1 (elements only), 1 & 128 is 0 here, so
	                // every comment node is left out of the output.
	                if ((this.filter.getWhatToShow() & fSHOW_COMMENTS) != fSHOW_NONE)
	                {
	                    switch (this.filter.acceptNode(node))
	                    {
	                        case 2:
	                        {
	                           return false;
	                        }
	                        case 3:
	                        {
	                           return false;
	                        }
	                    }
	                }
	                else
	                {
	                    return false;
	                }
	            }
	            this.writeCommentNode((CommentNode)node);
	            break;
	        }
	
	    case 6:
	        {
	            if (this.filter != null)
	            {
	                // Processing instructions are dispatched here under bit 32; whether anything
	                // is printed is left entirely to the subclass hook.
	                if ((this.filter.getWhatToShow() & fSHOW_PROCESSING_INSTRUCTION) != fSHOW_NONE)
	                {
	                    switch (this.filter.acceptNode(node))
	                    {
	                        case 2:
	                        {
	                           return false;
	                        }
	                        case 3:
	                        {
	                           return false;
	                        }
	                    }
	                }
	                else
	                {
	                    return false;
	                }
	            }
	            this.writeProcessingInstruction((ProcessingInstructionNode)node);
	            break;
	        }
	
	    case 3:
	        {
	            if (this.filter != null)
	            {
	                if ((this.filter.getWhatToShow() & fSHOW_TEXT) != fSHOW_NONE)
	                {
	                    switch (this.filter.acceptNode(node))
	                    {
	                        case 2:
	                        {
	                           return false;
	                        }
	                        case 3:
	                        {
	                           return false;
	                        }
	                    }
	                }
	                else
	                {
	                    return false;
	                }
	            }
	            this.writeTextNode((TextNode)node);
	            break;
	        }
	
	    case 5:
	        {
	            if (this.filter != null)
	            {
	                if ((this.filter.getWhatToShow() & fSHOW_ENTITY) != fSHOW_NONE)
	                {
	                    switch (this.filter.acceptNode(node))
	                    {
	                        case 2:
	                        {
	                           return false;
	                        }
	                        case 3:
	                        {
	                           return false;
	                        }
	                    }
	                }
	                else
	                {
	                    return false;
	                }
	            }
	            this.writeEntity((EntityNode)node);
	            break;
	        }
	
	    case 12:
	        {
	            if (this.filter != null)
	            {
	                // Whitespace has its own bit, 2048, separate from the text bit 4, so a filter
	                // can keep text while hiding whitespace nodes.
	                if ((this.filter.getWhatToShow() & fSHOW_WHITESPACE) != fSHOW_NONE)
	                {
	                    switch (this.filter.acceptNode(node))
	                    {
	                        case 2:
	                        {
	                           return false;
	                        }
	                        case 3:
	                        {
	                           return false;
	                        }
	                    }
	                }
	                else
	                {
	                    return false;
	                }
	            }
	            this.writeWhitespace((WhitespaceNode)node);
	            break;
	        }
	
	    case 7:
	        {
	            if (this.filter != null)
	            {
	                if ((this.filter.getWhatToShow() & fSHOW_IGNORABLE) != fSHOW_NONE)
	                {
	                    switch (this.filter.acceptNode(node))
	                    {
	                        case 2:
	                        {
	                           return false;
	                        }
	                        case 3:
	                        {
	                           return false;
	                        }
	                    }
	                }
	                else
	                {
	                    return false;
	                }
	            }
	            this.writeIgnorable((IgnorableNode)node);
	            break;
	        }
	    }
	    // Reached after a node is written or for a type code with no case; both report true.
	    return true;
	}
	
	private void writeChildren(DomNode node)
	{
	    Iterator iterator = node.getChildNodes().iterator();
	    try
	    {
	        // Child results are ignored, so a child dropped by the filter does not stop its
	        // siblings from being written.
	        while (iterator.hasNext())
	        {
	            this.writeNode((DomNode) iterator.next());
	        }
	    }
	    finally
	    {
	        // The iterator is disposed in finally when it implements IDisposable, even if writing
	        // a child throws.
	        if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
	        {
	            ((IDisposable) iterator).dispose();
	        }
	    }
	}
	
	/**
	 Write the node and return a string.
	 
	 @param node The node we want to convert.
	 @return The string representation of the node.
	*/
	@Override
	public final String writeToString(DomNode node)
	{
	    // Each call gets a fresh output from the settings and points its character writer at a
	    // local TextBuilder.
	    SerializerOutput output = settings.createOutput();
	    try
	    {
	        TextBuilder sb = new TextBuilder();
	        output.setCharacterWriter(new com.aspose.slides.internal.io.TextBuilderWriter(sb));
	        // The buffer text is returned whether or not write reported the root as written; a
	        // fragment skipped with result 3 still leaves its children's text in it.
	        this.write(node, output);
	        return sb.toString();
	    }
	    finally
	    {
	        // The output is disposed in finally, after the buffer text has been read in the try
	        // block.
	        if (output != null) output.dispose();
	    }
	}
	
	/**
	 Writes the document type to the stream.
	 
	 @param documentType The document type to write to the stream.
	*/
	protected abstract void writeDocumentType(DocumentTypeNode documentType);
	
	/**
	 Writes the text node to the stream.
	 
	 @param text The value to write.
	*/
	protected abstract void writeTextNode(TextNode text);
	
	/**
	 Write the comment node to the stream.
	 
	 @param comment The comment node.
	*/
	protected abstract void writeCommentNode(CommentNode comment);
	
	/**
	 Writes the CData section to the stream.
	 
	 @param cData The CData section to write.
	*/
	protected abstract void writeCDataNode(CDataSectionNode cData);
	
	/**
	 Writes a processing instruction to the stream.
	 
	 @param instruction The instruction to write to the stream.
	*/
	protected abstract void writeProcessingInstruction(ProcessingInstructionNode instruction);
	
	/**
	 Writes an entity to the stream.
	 
	 @param entity The entity to write.
	*/
	protected abstract void writeEntity(EntityNode entity);
	
	/**
	 Writes whitespace to the stream.
	 
	 @param whitespace The whitespace node to write.
	*/
	protected abstract void writeWhitespace(WhitespaceNode whitespace);
	
	/**
	 Writes ignorable whitespace to the stream.
	 
	 @param ignorable The ignorable node to write.
	*/
	protected abstract void writeIgnorable(IgnorableNode ignorable);
	
	/**
	 Write the start element to the stream.
	 
	 @param element The element to write.
	*/
	protected abstract void writeElementStart(ElementNode element);
	
	/**
	 Write the end element to the stream.
	 
	 @param element The element to write.
	*/
	protected abstract void writeElementEnd(ElementNode element);
	
	// Bits of the filter's node kinds to show, one per node type handled above.
	private static final long fSHOW_NONE = 0;
	
	/**
	 * Each kind has its own single bit, so a whatToShow mask combines kinds with OR; for example 1
	 * | 4 | 128 = 133 shows elements, text and comments.
	 */
	private static final long fSHOW_ELEMENT = 1;
	
	private static final long fSHOW_TEXT = 4;
	
	private static final long fSHOW_CDATA = 8;
	
	private static final long fSHOW_ENTITY = 16;
	
	private static final long fSHOW_PROCESSING_INSTRUCTION = 32;
	
	private static final long fSHOW_IGNORABLE = 64;
	
	private static final long fSHOW_COMMENTS = 128;
	
	private static final long fSHOW_DOCUMENT = 256;
	
	private static final long fSHOW_DOCUMENT_TYPE = 512;
	
	private static final long fSHOW_DOCUMENT_FRAGMENT = 1024;
	
	private static final long fSHOW_WHITESPACE = 2048;
	
	/**
	 Report a fatal error by raising an exception.
	 
	 @param code The error code to report.
	*/
	protected final void reportFatalError(String code)
	{
	    // Severity byte 3 and the "fatal" type are fixed; the handler, if any, is only notified,
	    // because the exception below is thrown whatever it does.
	    DomError args = new DomError((byte) 3, code, "fatal", null, null, null);
	    if (this.errorHandler != null)
	    {
	        this.errorHandler.handleError(args);
	    }
	    // This always throws, so callers such as write can treat reportFatalError as never
	    // returning.
	    throw new com.aspose.slides.internal.serialization.SerializerException(82, code);
	}
	
}
