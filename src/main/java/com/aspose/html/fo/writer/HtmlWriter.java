/*
 * Walks a styled HTML document tree as a node visitor and turns each node into nested
 * formatting-object output through one shared TagWriter. Traversal calls an opening method and
 * later a matching closing method for each node. Each opening path starts a fixed number of nested
 * writer elements, and the matching closing path must call end() the same number of times so
 * nesting stays balanced. render wires a script engine and the current document before traversal,
 * so script elements met on the way can be evaluated. Mutable state is the list nesting depth, the
 * base URL used by resolveUrl, the document being rendered and the collected script error
 * messages. Form controls are emitted as fields: a sized field holding a width leader, two
 * baseline-shifted leaders, a value block and an end block.
 */
package com.aspose.html.fo.writer;

import com.aspose.javascript.ScriptEngine;
import com.aspose.javascript.ScriptException;
import com.aspose.javascript.bindings.NamedValue;
import com.aspose.html.RenderingContext;
import com.aspose.html.ResourceLoader;
import com.aspose.html.ResourceRequest;
import com.aspose.html.ResourceResponse;
import com.aspose.html.core.nodes.Attribute;
import com.aspose.html.core.nodes.Node;
import com.aspose.html.core.nodes.TextNode;
import com.aspose.html.dom.CommentNode;
import com.aspose.p7cce53cf.p6a2feef8.HtmlElement;
import com.aspose.p7cce53cf.p6a2feef8.HtmlNodeVisitor;
import com.aspose.p7cce53cf.p6a2feef8.NodeVisitor;
import com.aspose.html.dom.html.AnchorElement;
import com.aspose.html.dom.html.BaseElement;
import com.aspose.html.dom.html.BlockElement;
import com.aspose.html.dom.html.BodyElement;
import com.aspose.html.dom.html.BrElement;
import com.aspose.html.dom.html.ButtonElement;
import com.aspose.html.dom.html.ContainerElement;
import com.aspose.p7cce53cf.p6a2feef8.html.FrameElement;
import com.aspose.html.dom.html.FrameSetElement;
import com.aspose.html.dom.html.HrElement;
import com.aspose.p7cce53cf.p6a2feef8.html.HtmlDocument;
import com.aspose.html.dom.html.HtmlRootElement;
import com.aspose.p7cce53cf.p6a2feef8.html.IFrameElement;
import com.aspose.p7cce53cf.p6a2feef8.html.ImgElement;
import com.aspose.p7cce53cf.p6a2feef8.html.InputElement;
import com.aspose.html.dom.html.ListItemElement;
import com.aspose.p7cce53cf.p6a2feef8.html.ObjectElement;
import com.aspose.p7cce53cf.p6a2feef8.html.OptionElement;
import com.aspose.html.dom.html.OrderedListElement;
import com.aspose.html.dom.html.ParagraphElement;
import com.aspose.html.dom.html.PreElement;
import com.aspose.p7cce53cf.p6a2feef8.html.ScriptElement;
import com.aspose.html.dom.html.SelectElement;
import com.aspose.html.dom.html.TableCellElement;
import com.aspose.html.dom.html.TableElement;
import com.aspose.html.dom.html.TableRowElement;
import com.aspose.html.dom.html.TextAreaElement;
import com.aspose.html.dom.html.UnorderedListElement;
import com.aspose.html.dom.traversal.DefaultNodeVisitor;
import com.aspose.html.fo.common.formatting.Cultures;
import com.aspose.html.fo.layout.PageSettings;
import com.aspose.html.fo.layout.UnitValue;
import com.aspose.html.fo.writer.output.RenderResult;
import com.aspose.html.scripting.host.GlobalScope;
import com.aspose.html.text.FontMetrics;
import com.aspose.html.text.TextEscaper;
import com.aspose.html.text.TextMeasurer;
import com.aspose.colors.util.EnumConverter;
import com.aspose.colors.css.BorderCollapse;
import com.aspose.colors.css.ContentStyle;
import com.aspose.colors.css.CounterKind;
import com.aspose.colors.css.CounterStyle;
import com.aspose.colors.css.CssProperty;
import com.aspose.colors.css.DisplayType;
import com.aspose.colors.css.FlowKind;
import com.aspose.colors.css.Length;
import com.aspose.colors.css.LengthUnit;
import com.aspose.colors.css.ListStylePosition;
import com.aspose.colors.css.ListStyleType;
import com.aspose.colors.css.Position;
import com.aspose.colors.css.TextAlign;
import com.aspose.colors.css.VerticalAlign;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.pa5e0ff62.arrays.ArgumentNullException;
import com.aspose.slides.pa5e0ff62.arrays.Disposable;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.pa5e0ff62.arrays.FloatFormatter;
import com.aspose.slides.internal.arrays.IntHelper;
import com.aspose.slides.internal.arrays.InvalidOperationException;
import com.aspose.slides.internal.arrays.MathHelper;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.arrays.Uri;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.globalization.CultureInfo;
import com.aspose.slides.internal.arrays.io.InputScanner;
import com.aspose.slides.internal.arrays.io.MemoryStream;
import com.aspose.slides.internal.arrays.io.PathHelper;
import com.aspose.slides.internal.arrays.text.TextEncoding;
import com.aspose.slides.internal.util.ElementKindMap;
import com.aspose.slides.internal.util.RuntimeHelper;

/**
 * Visitor whose callbacks come in start/end pairs. Every writer element opened in a start callback
 * is closed by end() calls in its partner, so a change to the number of starts in one method needs
 * the same change in its partner.
 */
public class HtmlWriter extends NodeVisitor
{
	/**
	 * Returned by getContainer and handed to the TagWriter at construction.
	 */
	private final Document container;
	private final RenderingContext context;
	private final TagWriter writer;
	private final PageSettings pageLayout;
	private final ResourceLoader imageLoader;
	/**
	 * Culture passed to every FloatFormatter.formatWith call that formats measured field widths
	 * and heights; being static, it is shared by all instances.
	 */
	private static final CultureInfo numberFormat = Cultures.getInvariant();
	private final RenderResult result;
	/**
	 * Non-null only while render is traversing; visitInclude refuses to run without it.
	 */
	private HtmlDocument currentDocument;
	/**
	 * Half of the page font size, kept in the page font's unit; checkboxes and radio buttons use
	 * it as their up and down baseline shift.
	 */
	private UnitValue defaultSize;
	/**
	 * Starts from the rendering context's base URI and is replaced by any parseable base element
	 * href; resolveUrl reads it.
	 */
	private Uri baseUrl;
	/**
	 * Number of ordered and unordered lists currently open through the list visit methods; when it
	 * is non-zero, writeStartElement wraps children of OL and UL elements in list items.
	 */
	private int listDepth;
	
	/**
	 * Messages of script exceptions caught in visitInclude; render clears the list when it returns
	 * normally, so entries are only present during a traversal.
	 */
	final List<String> errors = new List<String>();
	
	/**
	 * The order of these types sets the indexes that tryVisitImage switches on: 0 and 1 take the
	 * raster image path and 2 the SVG path, so inserting or reordering types changes which branch
	 * runs.
	 */
	private static final ElementKindMap imageMimeTypes = new ElementKindMap("image/png", "image/jpeg", "image/svg+xml");
	
	public HtmlWriter(
		final RenderingContext context,
		final Document container,
		final PageSettings pageLayout,
		final ResourceLoader imageLoader,
		final RenderResult result)
	{
		this.context = context;
		// A null or empty base URI leaves baseUrl null, and resolveUrl then treats relative URLs
		// without a base.
		if (!StringHelper.isNullOrEmpty(context.getBaseUri()))
		{
			baseUrl = new Uri(context.getBaseUri(), 0);
		}
		this.container = container;
		this.pageLayout = pageLayout;
		// Example: a 12pt page font gives a default size of 6 in the same unit.
		if (pageLayout.getFontSize() != null)
		{
			defaultSize = new UnitValue(
				pageLayout.getFontSize().getValue() / 2.0f,
				pageLayout.getFontSize().getUnit());
		}
		else
		{
			// Fallback used when the page layout carries no font size.
			defaultSize = new UnitValue(5.0f, 4);
		}
		this.result = result;
		// The TagWriter gets this visitor and the shared container and context; every output call
		// in this class goes through it.
		this.writer = new TagWriter(this, container, context);
		this.imageLoader = imageLoader;
	}
	
	/**
	 * Получает результат разметки.
	 * @return {@link RenderResult}
	 */
	public RenderResult getResult()
	{
		return result;
	}
	
	/**
	 Gets the container object for which the fo is build.
	 
	 @return The container object.
	*/
	@Override
	public Object getContainer()
	{
		return this.container;
	}
	
	/**
	 * Chooses writer calls by the code of the element's display kind. writeEndElement switches on
	 * the same codes and must close exactly what each case opens here. It serves visitOpenTag,
	 * visitOpenElement, visitBreak, visitParagraph and visitDiv.
	 */
	private void writeElement(final HtmlElement element)
	{
		switch (element.getComputedStyle().getDisplay().getKind().getCode())
		{
			case 0:
				// An absolutely positioned element is wrapped in an absolute container and a block
				// carrying its left, top, right and bottom values; writeEndElement closes these
				// two with an extra end().end() for codes 0 and 3.
				if (element.getComputedStyle().getPosition() == Position.ABSOLUTE)
				{
					{
						TagBuilder tag = new TagBuilder(this);
						tag.setAbsolutePosition("absolute");
						tag.setLeft(element.getComputedStyle().getLeft().toString());
						tag.setTop(element.getComputedStyle().getTop().toString());
						tag.setRight(element.getComputedStyle().getRight().toString());
						tag.setBottom(element.getComputedStyle().getBottom().toString());
						writer.startAbsoluteContainer(tag).startBlock();
					}
				}
				// For code 0 the element's flow decides whether it is written inline or as a
				// block; both forms are closed by one end() in writeEndElement.
				if (element.getComputedStyle().getFlow() == FlowKind.INLINE)
				{
					writer.writeInline(element);
				}
				else
				{
					writer.writeBlock(element);
				}
				
				break;
			case 1:
				writer.writeInline(element);
				break;
			case 2:
				// startList opens one element and writeListMarker opens six more; writeEndElement
				// closes them with closeBlock plus one end().
				writer.startList(element);
				writeListMarker(element);
				break;
			case 3:
				if (element.getComputedStyle().getPosition() == Position.ABSOLUTE)
				{
					{
						TagBuilder tag = new TagBuilder(this);
						tag.setAbsolutePosition("absolute");
						tag.setLeft(element.getComputedStyle().getLeft().toString());
						tag.setTop(element.getComputedStyle().getTop().toString());
						tag.setRight(element.getComputedStyle().getRight().toString());
						tag.setBottom(element.getComputedStyle().getBottom().toString());
						writer.startAbsoluteContainer(tag).startBlock();
					}
				}
				// The table and its block are closed by the two end() calls for code 3 in
				// writeEndElement.
				writer.startTable(element).startBlock();
				break;
			case 6:
				visitObject(element);
				break;
			case 11:
				visitGroup(element);
				break;
			case 14:
				writeTableCell(element);
				break;
			default:
				writer.writeBlock(element);
				break;
		}
		
		// Content generated before the element.
		if (element.getComputedStyle().getBefore() != null)
		{
			PseudoContent info = new PseudoContent(element);
			if (info.hasBefore())
			{
				writer.startInline().writeText(info.getBefore()).end();
			}
		}
	}
	
	/**
	 * Mirror of writeElement: after-content is written first, while the element's output is still
	 * open, and then the case for the same display code closes what writeElement opened.
	 */
	private void writeEndElement(final HtmlElement element)
	{
		// Content generated after the element.
		if (element.getComputedStyle().getAfter() != null)
		{
			PseudoContent info = new PseudoContent(element);
			if (info.hasAfter())
			{
				writer.startInline().writeText(info.getAfter()).end();
			}
		}
		// Each case here must end as many elements as the same case in writeElement started,
		// including the absolute wrapper for codes 0 and 3.
		switch (element.getComputedStyle().getDisplay().getKind().getCode())
		{
			case 0:
				writer.end();
				if (element.getComputedStyle().getPosition() == Position.ABSOLUTE)
				{
					writer.end().end();
				}
				
				break;
			case 1:
				writer.end();
				break;
			case 2:
				// closeBlock ends the six elements opened by writeListMarker, and the following
				// end() closes the list started in writeElement.
				closeBlock();
				writer.end();
				break;
			case 3:
				writer.end().end();
				if (element.getComputedStyle().getPosition() == Position.ABSOLUTE)
				{
					writer.end().end();
				}
				
				break;
			case 6:
				endObject(element);
				break;
			case 11:
				endGroup(element);
				break;
			case 14:
				endTableCell(element);
				break;
			default:
				writer.end();
				break;
		}
	}
	
	/**
	 * Start handler used by visitStart and visitElementStart. Besides the element itself it may
	 * emit a list item wrapper, spacing for text indent and top margin, a vertical-align wrapper
	 * and before-content; writeTrailingElement undoes each of these in reverse.
	 */
	private void writeStartElement(final HtmlElement element)
	{
		switch (element.getComputedStyle().getDisplay().getKind().getCode())
		{
			case 0:
				// Inside an open list, a child of an OL or UL gets a list item with an empty label
				// and a body. Four elements stay open (item, body, block container, block), and
				// four end() calls in writeTrailingElement close them.
				if (listDepth != 0)
				{
					if (element.getParentElement() != null)
					{
						if ("OL".equals(element.getParentElement().getTagName())
							|| "UL".equals(element.getParentElement().getTagName()))
						{
							{
								TagBuilder tag = new TagBuilder(this);
								tag.setStartIndent("0");
								TagBuilder tag2 = new TagBuilder(this);
								TagBuilder tag3 = new TagBuilder(this);
								tag2.setEndIndent("label-end()");
								tag3.setStartIndent("body-start()");
								tag2.setTextAlign("right");
								writer.startListItem(tag).startListItemLabel(tag2).end().startListItemBody(tag3)
									.startBlockContainer().startBlock();
							}
						}
					}
				}
				if (element.getComputedStyle().getPosition() == Position.ABSOLUTE)
				{
					{
						TagBuilder tag = new TagBuilder(this);
						
						// The absolute mode depends on the last child: an element child with
						// inline display gives "inlineabsolute", and a non-element or non-inline
						// last child, or none, gives "absolute".
						Node node = element.getLastChild();
						if (node != null && node.getNodeType() == 1)
						{
							HtmlElement child = RuntimeHelper.castOrNull(node, HtmlElement.class);
							if (child != null
								&& child.getComputedStyle().getDisplay().getKind() == DisplayType.INLINE)
							{
								tag.setAbsolutePosition("inlineabsolute");
							}
							else
							{
								tag.setAbsolutePosition("absolute");
							}
						}
						else
						{
							tag.setAbsolutePosition("absolute");
						}
						tag.setLeft(element.getComputedStyle().getLeft().toString());
						tag.setTop(element.getComputedStyle().getTop().toString());
						tag.setRight(element.getComputedStyle().getRight().toString());
						tag.setBottom(element.getComputedStyle().getBottom().toString());
						writer.startAbsoluteContainer(tag).startBlock();
					}
				}
				// A non-percentage text indent becomes an empty, zero-line-height block whose
				// leader is shifted up by half the indent; writeTrailingElement shifts down by the
				// same half. Example: an indent of 20px gives a shift of 10px here and -10px at
				// the end.
				if (!element.getComputedStyle().getIndent().isNone())
				{
					if (element.getComputedStyle().getIndent().getLength().getUnit() != LengthUnit.PERCENT)
					{
						Length size = new Length(element.getComputedStyle().getIndent().getLength().getValue() / 2.0f,
							element.getComputedStyle().getIndent().getLength().getUnit());
						TagBuilder tag = new TagBuilder(this);
						tag.setBaselineShift(size.toString());
						tag.setLineHeight("0");
						TagBuilder tag2 = new TagBuilder(this);
						tag2.setLeaderLength("0");
						writer.startStyledBlock(tag).writeLeader(tag2).end().end();
					}
				}
				// A top margin that is auto or zero adds nothing; any other value becomes a
				// zero-line-height block holding a leader as long as the margin. The bottom margin
				// is handled by writeSpace in writeTrailingElement.
				if (!element.getComputedStyle().getMargin().getTop().isAuto())
				{
					if (element.getComputedStyle().getMargin().getTop().getLength().getValue() != 0)
					{
						{
							TagBuilder tag = new TagBuilder(this);
							tag.setLineHeight("0");
							TagBuilder tag2 = new TagBuilder(this);
							tag2.setLeaderLength(element.getComputedStyle().getMargin().getTop().toString());
							writer.startStyledBlock(tag).writeLeader(tag2).end().end();
						}
					}
				}
				writer.writeBlock(element);
				break;
			case 1:
				// A vertical alignment other than baseline wraps the element in a block container
				// and block with that alignment; writeTrailingElement ends three elements for this
				// case.
				if (!element.getComputedStyle().getVerticalAlign().equals(VerticalAlign.BASELINE))
				{
					{
						writer.startBlockContainer().startBlock()
							.setVerticalAlign(element.getComputedStyle().getVerticalAlign());
					}
				}
				// A relatively positioned element gets one extra block container, closed by the
				// single end() in writeTrailingElement.
				if (element.getComputedStyle().getPosition() == Position.RELATIVE)
				{
					writer.startBlockContainer();
				}
				// Under an inline parent element the output stays inline and one end() closes it;
				// otherwise an element block and a block are opened and closed by two end() calls.
				// An inline element with no element children that ends its line, followed by
				// nothing or only whitespace text, gets a trailing non-breaking space.
				if (element.getParentElement() != null && element.getParentElement().getNodeType() == 1
					&& element.getParentElement().getComputedStyle().getDisplay().getKind() == DisplayType.INLINE)
				{
					{
						if (element.getFirstElementChild() != null)
						{
							writer.writeInline(element);
						}
						else
						{
							writer.writeInline(element);
							if ((element.getNextSibling() == null
								|| (element.getNextSibling().getNodeType() == 3
									&& ((TextNode) element.getNextSibling()).isWhitespace()))
								&& element.endsLine(element.getLayoutRoot()))
							{
								writer.writeRaw("&nbsp;");
							}
						}
					}
				}
				else
				{
					writer.startElementBlock(element).startBlock();
				}
				break;
			case 2:
				writer.beginListItem();
				writeListMarker(element);
				break;
			case 3:
				writer.startTable(element).startBlock();
				break;
			case 6:
				visitObject(element);
				break;
			case 11:
				visitGroup(element);
				break;
			case 14:
				writeTableCell(element);
				break;
			default:
				writer.writeBlock(element);
				break;
		}
		
		// The root element is skipped. Before-content that is neither none nor normal is rendered
		// by building a span that carries the pseudo style and the content text and visiting it
		// with this same visitor, so it takes the ordinary element and text paths. The span is
		// never inserted into the document.
		if (element.getParentElement() != null)
		{
			ContentStyle border = element.getComputedStyle().getBefore();
			if (border != null)
			{
				if (!border.getContent().isNone() && !border.getContent().isNormal())
				{
					HtmlElement span = (HtmlElement) element.getOwnerDocument().createElement("span");
					span.applyStyle(null, element.getPseudoStyle("before"));
					span.appendChild(element.getOwnerDocument().createTextNode(border.getContent().getText()));
					span.accept(this);
				}
			}
		}
	}
	
	/**
	 * End handler paired with writeStartElement. After-content is rendered first through a
	 * generated span, then the case for the element's display code closes what writeStartElement
	 * opened, in reverse order.
	 */
	private void writeTrailingElement(final HtmlElement element)
	{
		if (element.getParentElement() != null)
		{
			ContentStyle border = element.getComputedStyle().getAfter();
			if (border != null)
			{
				if (!border.getContent().isNone() && !border.getContent().isNormal())
				{
					HtmlElement span = (HtmlElement) element.getOwnerDocument().createElement("span");
					span.applyStyle(null, element.getPseudoStyle("after"));
					span.appendChild(element.getOwnerDocument().createTextNode(border.getContent().getText()));
					span.accept(this);
				}
			}
		}
		switch (element.getComputedStyle().getDisplay().getKind().getCode())
		{
			case 0:
				// This end() closes the writeBlock output; the absolute wrapper, if any, closes
				// next.
				writer.end();
				if (element.getComputedStyle().getPosition() == Position.ABSOLUTE)
				{
					writer.end().end();
				}
				// Balances the indent block written at the start with a shift of minus half the
				// indent; percentage indents were skipped there and are skipped here too.
				if (!element.getComputedStyle().getIndent().isNone())
				{
					if (element.getComputedStyle().getIndent().getLength().getUnit() != LengthUnit.PERCENT)
					{
						Length size = new Length(element.getComputedStyle().getIndent().getLength().getValue() / 2.0f,
							element.getComputedStyle().getIndent().getLength().getUnit());
						{
							TagBuilder tag = new TagBuilder(this);
							tag.setBaselineShift("-" + size);
							tag.setLineHeight("0");
							TagBuilder tag2 = new TagBuilder(this);
							tag2.setLeaderLength("0");
							writer.startStyledBlock(tag).writeLeader(tag2).end().end();
						}
					}
				}
				if (!element.getComputedStyle().getMargin().getBottom().isAuto())
				{
					if (element.getComputedStyle().getMargin().getBottom().getLength().getValue() != 0)
					{
						{
							// The bottom margin is emitted as space after the block has been
							// closed, so it falls between this element and the next.
							writer.writeSpace(element.getComputedStyle().getMargin().getBottom().getLength());
						}
					}
				}
				if (listDepth != 0)
				{
					if (element.getParentElement() != null)
					{
						if ("OL".equals(element.getParentElement().getTagName())
							|| "UL".equals(element.getParentElement().getTagName()))
						{
							// Closes the list item, body, block container and block opened for
							// children of OL and UL in writeStartElement; both paths test the same
							// listDepth and parent tag conditions.
							writer.end().end().end()
								.end();
						}
					}
				}
				break;
			case 1:
				if (element.getComputedStyle().getPosition() == Position.RELATIVE)
				{
					// Closes the extra block container opened for relative positioning.
					writer.end();
				}
				if (element.getParentElement() != null && element.getParentElement().getNodeType() == 1
					&& element.getParentElement().getComputedStyle().getDisplay().getKind() == DisplayType.INLINE)
				{
					// One end() for the inline path, two for the element block and block path,
					// matching the branches at the start.
					writer.end();
				}
				else
				{
					writer.end().end();
				}
				if (!element.getComputedStyle().getVerticalAlign().equals(VerticalAlign.BASELINE))
				{
					{
						writer.end().end().end();
					}
				}
				break;
			case 2:
				closeBlock();
				writer.end();
				break;
			case 3:
				writer.end().end();
				break;
			case 6:
				endObject(element);
				break;
			case 11:
				endGroup(element);
				break;
			case 14:
				endTableCell(element);
				break;
			default:
				writer.end();
				break;
		}
	}
	
	/**
	 * Opens a body container, an element block for the parent node, a block, a region that keeps
	 * its content together and another block. A page-break-inside value other than auto also sets
	 * break-inside on the region. Used by visitInline and visitTableGrid.
	 */
	private void writeDivision(final HtmlElement element)
	{
		TagBuilder tag = new TagBuilder(this);
		tag.setKeepTogether("true");
		if (!element.getComputedStyle().getPageBreak().getInside().isAuto())
		{
			tag.setBreakInside("true");
		}
		
		writer.startBodyContainer().startElementBlock(RuntimeHelper.castOrNull(element.getParentNode(), HtmlElement.class)).startBlock()
			.startRegion(element, tag).startBlock();
	}
	
	/**
	 * Six end() calls; visitInlineEnd and visitEmptyContainer use this to close the output that
	 * writeDivision started.
	 */
	private void closeOpenTags()
	{
		writer.end().end().end().end()
			.end().end();
	}
	
	
	/**
	 * Returns the entry at index, or "auto" when the index is past the end or the entry is "*" or
	 * empty. Example: with {"30%", "*"}, index 0 gives "30%", index 1 gives "auto" and index 2
	 * gives "auto". It is used for row heights as well as column widths.
	 */
	private static String getColumnWidth(final String[] widths, final int index)
	{
		String width = "auto"; // Default to auto width
		if (DotNetArray.wrap(widths).getLength() > index)
		{
			width = widths[index];
			if ("*".equals(width) || width.length() <= 0)
			{
				width = "auto"; // Default column width
			}
		}
		return width;
	}
	
	/**
	 * Renders an iframe as a container sized from its width and height attributes, with the
	 * contents of its handler's document written inside it.
	 */
	@Override
	public void visitTableBorder(final IFrameElement table)
	{
		TagBuilder tag = new TagBuilder(this);
		if (!StringHelper.isNullOrEmpty(table.getWidth()))
		{
			tag.setWidth(table.getWidth());
		}
		if (!StringHelper.isNullOrEmpty(table.getHeight()))
		{
			tag.setHeight(table.getHeight());
		}
		// Only a frameborder value of exactly "1" draws the grey 1pt solid border and hides
		// overflow.
		if ("1".equals(table.getFrameborder()))
		{
			tag.setBorderColor("#cccccc");
			tag.setBorderWidth("1pt");
			tag.setBorderStyle("solid");
			tag.setOverflow("hidden");
		}
		
		writer.startContainer(tag);
		writeChildren(table.getHandler());
		writer.end();
	}
	
	/**
	 * Renders a frameset as a full-size auto-layout table: one row per rows entry and one cell per
	 * cols entry, with frames filling the cells in document order.
	 */
	@Override
	public void visitTableGrid(final FrameSetElement table)
	{
		writeDivision(table);
		
		// Missing or empty cols and rows attributes give empty arrays; the loops below still
		// produce one row and one column through max(length, 1).
		String[] columns = StringHelper.isNullOrEmpty(table.getCols())
			? new String[0]
			: StringHelper.split(table.getCols(), ',');
		String[] rows = StringHelper.isNullOrEmpty(table.getRows()) ? new String[0]
			: StringHelper.split(table.getRows(), ',');
		for (int i = 0; i < DotNetArray.wrap(columns).getLength(); i++)
		{
			columns[i] = StringHelper.trim(columns[i]);
		}
		for (int i = 0; i < DotNetArray.wrap(rows).getLength(); i++)
		{
			rows[i] = StringHelper.trim(rows[i]);
		}
		
		TagBuilder tag = new TagBuilder(this);
		tag.setWidth("100%");
		tag.setHeight("100%");
		tag.setTableLayout("auto");

		writer.startStyledTable(tag).startTableBody();
		
		IGenericList list = table.getFrames();
		
		// With no frames the method returns after starting the table and its body, so nothing else
		// is written inside them here.
		if (list.size() == 0)
		{
			return;
		}
		
		int index = 0;
		// Example: cols "50%,*", no rows and two frames give one row with cells of width "50%" and
		// "auto". With three rows and two columns but only four frames, the second row ends the
		// loop and the third is never started.
		for (int j = 0; j < MathHelper.max(DotNetArray.wrap(rows).getLength(), 1); j++)
		{
			{
				TagBuilder row = new TagBuilder(this);
				row.setHeight(getColumnWidth(rows, j));
				writer.startTableRow(row);
			}
			for (int i = 0; i < MathHelper.max(DotNetArray.wrap(columns).getLength(), 1); i++)
			{
				{
					TagBuilder cell = new TagBuilder(this);
					cell.setWidth(getColumnWidth(columns, i));
					cell.setBorderColor("#cccccc");
					cell.setBorderWidth("1pt");
					cell.setBorderStyle("solid");
					cell.setNumberRowsSpanned("1");
					cell.setNumberColumnsSpanned("1");

					TagBuilder inner = new TagBuilder(this);
					writer.startTableCell(cell).startContainer(inner);
					// Each cell renders the next frame's content document through writeChildren;
					// frames beyond rows times columns are never reached.
					writeChildren(((FrameElement) list.get_Item(index))
						.getContentDocument());
					
					writer.end().end();
					
					index++;
					if (list.size() == index)
					{
						break;
					}
				}
			}
			
			// Closes the row, including a row cut short because the frames ran out, before
			// returning.
			writer.end();
			if (list.size() == index)
			{
				return;
			}
		}
	}
	
	/**
	 * Renders a document's body inside an element block and block, visiting each child node with
	 * this visitor; a document without a body has its frameset visited instead, and a null
	 * document writes nothing.
	 */
	private void writeChildren(final HtmlDocument document)
	{
		if (document == null)
		{
			return;
		}
		
		BodyElement body = document.getBody();
		if (body != null)
		{
			writer.startElementBlock(body).startBlock();
			for (Node node : body.getChildNodes())
			{
				HtmlElement element = (HtmlElement) node;
				element.accept(this);
			}
			writer.end().end();
		}
		else
		{
			FrameSetElement fs = document.getFrameSet();
			if (fs != null)
			{
				fs.accept(this);
			}
		}
	}
	
	/**
	 * Two end() calls plus the six in closeOpenTags.
	 */
	@Override
	public void visitEmptyContainer(final FrameSetElement table)
	{
		writer.end().end();
		closeOpenTags();
	}
	
	
	/**
	 * A frame writes nothing itself; visitTableGrid renders its content document inside a table
	 * cell.
	 */
	@Override
	public void visitSpacer(final FrameElement element)
	{
	}
	
	@Override
	public void visitSeparator(final HtmlRootElement separator)
	{
		// Starts the output document with the page layout; visitSeparatorEnd finishes it.
		writer.startDocument(pageLayout);
	}
	
	@Override
	public void visitSeparatorEnd(final HtmlRootElement separator)
	{
		writer.finish();
	}
	
	@Override
	public void visitInline(final BodyElement inline)
	{
		// The body opens the division structure from writeDivision, and visitInlineEnd closes it
		// with closeOpenTags.
		writeDivision(inline);
	}
	
	@Override
	public void visitInlineEnd(final BodyElement inline)
	{
		closeOpenTags();
	}
	
	@Override
	public void visitStart(final HtmlElement element)
	{
		writeStartElement(element);
	}
	
	@Override
	public void visitEnd(final HtmlElement element)
	{
		writeTrailingElement(element);
	}
	
	/**
	 Renders the specified document.
	 
	 @param document The document to render.
	*/
	public void render(final HtmlDocument document)
	{
		// A null document is rejected before any engine or script context is created.
		if (document == null)
		{
			throw new ArgumentNullException("document");
		}
		
		// A fresh engine per call. The script context built on it is disposed in the finally block
		// even if traversal throws.
		ScriptEngine engine = new ScriptEngine();
		Disposable helper = new ScriptContext(context, imageLoader, engine);
		try
		{
			currentDocument = document;
			engine.addGlobal(new GlobalScope());
			// Binding the global scope and a "document" value before traversal lets scripts
			// evaluated by visitInclude during the walk reach the document being rendered.
			engine.addGlobal(new NamedValue("document",
				currentDocument));
			document.traverse(this);
			currentDocument = null;
		}
		finally
		{
			if (helper != null)
			{
				helper.dispose();
			}
		}
		
		// Only reached when traversal returns normally, so errors recorded during this render are
		// discarded here.
		errors.clear();
	}
	
	@Override
	public void visitInclude(final ScriptElement include)
	{
		// Scripts can only run while render is traversing, since render sets currentDocument just
		// before the walk and clears it after.
		if (currentDocument == null)
		{
			throw new InvalidOperationException("No processing document set.");
		}
		// Unsupported script types are skipped without output; supported ones run in the current
		// script context's engine, and a ScriptException is recorded in errors instead of stopping
		// traversal.
		if (ScriptContext.isSupportedType(include.getType()))
		{
			ScriptContext helper = ScriptContext.getCurrent();
			helper.setScript(include);
			{
				try
				{
					helper.getEngine().evaluate(include.getText());
				}
				catch (ScriptException ex)
				{
					errors.addItem(ex.getMessage());
				}
			}
		}
	}
	
	@Override
	public void visitText(final TextNode text)
	{
		writer.writeText(text.getData());
	}
	
	@Override
	public void visitLink(final AnchorElement link)
	{
		// The href is set only when the anchor has an href attribute; an anchor without one still
		// opens a link element, closed by visitLinkEnd.
		TagBuilder tag = new TagBuilder(this);
		if (link.hasAttribute("href"))
		{
			tag.setHref(link.getHref());
		}
		writer.startLink(link, tag);
	}
	
	@Override
	public void visitLinkEnd(final AnchorElement link)
	{
		writer.end();
	}
	
	@Override
	public void visitOpenTag(final HtmlElement element)
	{
		writeElement(element);
	}
	
	@Override
	public void visitCloseTag(final HtmlElement element)
	{
		writeEndElement(element);
	}
	
	@Override
	public void visitOpenElement(final HtmlElement element)
	{
		writeElement(element);
	}
	
	@Override
	public void visitCloseElement(final HtmlElement element)
	{
		writeEndElement(element);
	}
	
	@Override
	public void visitBreak(final BlockElement breakElement)
	{
		writeElement(breakElement);
	}
	
	@Override
	public void visitBreakEnd(final BlockElement breakElement)
	{
		writeEndElement(breakElement);
	}
	
	@Override
	public void visitPreformatted(final PreElement preformatted)
	{
		// Preformatted text keeps its spaces and line feeds and is neither hyphenated nor wrapped.
		TagBuilder tag = new TagBuilder(this);
		tag.setHyphenate("false");
		tag.setWrapOption("no-wrap");
		tag.setWhiteSpaceTreatment("preserve");
		tag.setLinefeedTreatment("preserve");
		writer.writePreformatted(preformatted, tag);
	}
	
	@Override
	public void visitImage(final ImgElement image)
	{
		// A block-level image is wrapped in a layout table, body, row, cell and block; the five
		// end() calls after the image close them.
		if (image.getComputedStyle().getDisplay().getKind() == DisplayType.BLOCK)
		{
			writer.startLayoutTable().startTableBody().startLayoutRow().startLayoutCell()
				.startBlock();
		}
		
		String src = resolveUrl(image.getSrc());
		TagBuilder tag = new TagBuilder(this);
		tag.setSrc(src);
		tag.setScaling("non-uniform");
		// A width or height attribute is used, in pixels, only when the computed style does not
		// specify that dimension, so CSS sizes take precedence over attributes.
		if (image.hasAttribute("width")
			&& !image.getComputedStyle().isSpecified(CssProperty.WIDTH))
		{
			tag.setImageWidth(StringHelper.concat(FloatFormatter.format(image.getWidth()), "px"));
		}
		if (image.hasAttribute("height")
			&& !image.getComputedStyle().isSpecified(CssProperty.HEIGHT))
		{
			tag.setImageHeight(StringHelper.concat(FloatFormatter.format(image.getHeight()), "px"));
		}
		writer.writeImage(image, tag).end();
		
		if (image.getComputedStyle().getDisplay().getKind() == DisplayType.BLOCK)
		{
			writer.end().end().end().end()
				.end();
		}
	}
	
	/**
	 * Returns true only after writing the object's image; every false return happens before
	 * anything is written. The type is lowercased before lookup, so "IMAGE/PNG" matches the first
	 * entry.
	 */
	@Override
	public boolean tryVisitImage(final ObjectElement image)
	{
		switch (imageMimeTypes.indexOf(
			StringHelper.toLowerInvariant(image.getType())))
		{
			case 0:
			case 1: /* Images */
				// The resource is loaded only to confirm that it can be fetched; a load error or
				// empty data returns false. The written source is the resolved data URL, not the
				// loaded bytes. An object with no data falls through to return false.
				if (image.getData() != null)
				{
					String src = resolveUrl(image.getData());
					ResourceResponse imageData = imageLoader.load(this,
						new ResourceRequest(src));
					if (imageData.getError() == null
						&& imageData.getData() != null)
					{
						{
							TagBuilder tag = new TagBuilder(this);
							tag.setSrc(resolveUrl(image.getData()));
							tag.setScaling("non-uniform");
							if (image.getWidth() != null)
							{
								// Width and height attribute strings get "px" appended as they
								// are, with no parsing.
								tag.setImageWidth(StringHelper.concat(image.getWidth(), "px"));
							}
							if (image.getHeight() != null)
							{
								tag.setImageHeight(StringHelper.concat(image.getHeight(), "px"));
							}
							writer.writeImage(image, tag).end();
						}
					}
					else
					{
						return false;
					}
					return true;
				}
				break;
			case 2: /* Svg */
				if (image.getData() != null)
				{
					String src = resolveUrl(image.getData());
					ResourceResponse imageData = imageLoader.load(this,
						new ResourceRequest(src));
					if (imageData.getError() == null
						&& imageData.getData() != null)
					{
						{
							// The SVG bytes are decoded with the response's encoding or, when it
							// has none, the default encoding, then embedded as raw markup in an
							// instream object.
							TextEncoding encoding = imageData.getEncoding() != null
								? imageData.getEncoding()
								: TextEncoding.getDefault();
							MemoryStream stream = new MemoryStream(
								imageData.getData());
							InputScanner scanner = new InputScanner(stream,
								encoding);
							try
							{
								String svg = scanner.readToEnd();
								writer.startInstreamObject().setAttribute("base-dir",
									PathHelper.getDirectoryName(src))
									.writeRaw(svg).end();
							}
							finally
							{
								// Scanner and stream are disposed even if reading or writing
								// throws.
								scanner.dispose();
								stream.dispose();
							}
						}
						
						return true;
					}
					return false;
				}
				break;
			default:
				break;
		}
		return false;
	}
	
	@Override
	public void visitEmptyImage(final ObjectElement image)
	{
	}
	
	@Override
	public void visitComment(final CommentNode comment)
	{
		// The comment text is escaped before being written raw inside an instream object.
		writer.startInstreamObject().writeRaw(TextEscaper.escape(comment.getData())).end();
	}
	
	/**
	 * Writes a block for a paragraph and, in some cases, a single non-breaking space in it, then
	 * calls finish. Under a non-inline parent element the space is written when the paragraph is
	 * empty, starts with a BR element, is followed by a block element, is followed by a TABLE
	 * after a non-inline or BR sibling, or follows a TABLE. Under any other parent only a
	 * neighbouring TABLE triggers it.
	 */
	@Override
	public void visitCell(final ParagraphElement cell)
	{
		writer.startBlock();
		if (cell.getParentNode().getNodeType() == 1
			&& ((HtmlElement) cell.getParentNode()).getComputedStyle()
			.getDisplay().getKind() != DisplayType.INLINE)
		{
			HtmlElement previous = RuntimeHelper.castOrNull(cell.getPreviousElementSibling(),
				HtmlElement.class);
			if (cell.getFirstChild() == null
				&& cell.getLastChild() == null)
			{
				writer.writeRaw("&nbsp;");
			}
			else if (cell.getFirstChild() != null
				&& cell.getFirstChild().getNodeType() == 1
				&& StringHelper.areEqual(cell.getFirstChild().getLocalName(), "BR",
					(short) 5))
			{
				writer.writeRaw("&nbsp;");
			}
			else if (cell.getNextElementSibling() != null
				&& ((HtmlElement) cell.getNextElementSibling()).getComputedStyle()
				.getDisplay().getKind() == DisplayType.BLOCK)
			{
				writer.writeRaw("&nbsp;");
			}
			else if (cell.getNextElementSibling() != null
				&& "TABLE".equals(cell.getNextElementSibling().getTagName())
				&& previous != null
				&& (previous.getComputedStyle().getDisplay().getKind() != DisplayType.INLINE
					|| "BR".equals(previous.getTagName())))
			{
				writer.writeRaw("&nbsp;");
			}
			else if (cell.getPreviousElementSibling() != null
				&& "TABLE".equals(cell.getPreviousElementSibling().getTagName()))
			{
				writer.writeRaw("&nbsp;");
			}
		}
		else
		{
			{
				if (cell.getNextElementSibling() != null
					&& "TABLE".equals(cell.getNextElementSibling().getTagName()))
				{
					writer.writeRaw("&nbsp;");
				}
				else if (cell.getPreviousElementSibling() != null
					&& "TABLE".equals(cell.getPreviousElementSibling().getTagName()))
				{
					writer.writeRaw("&nbsp;");
				}
			}
		}
		writer.finish();
	}
	
	@Override
	public void visitListStart(final OrderedListElement list)
	{
		// The depth counter goes up after the list starts and down after it ends, so
		// writeStartElement sees a non-zero depth for everything inside the list.
		writer.startList(list);
		listDepth++;
	}
	
	@Override
	public void visitListEnd(final OrderedListElement list)
	{
		writer.end();
		listDepth--;
	}
	
	@Override
	public void visitListItemStart(final UnorderedListElement listItem)
	{
		writer.startList(listItem);
		listDepth++;
	}
	
	@Override
	public void visitListItemEnd(final UnorderedListElement listItem)
	{
		writer.end();
		listDepth--;
	}
	
	@Override
	public void visitListEntry(final ListItemElement entry)
	{
		// Opens the list item through writeListMarker; visitListEntryEnd closes it with
		// closeBlock.
		writeListMarker(entry);
	}
	
	@Override
	public void visitListEntryEnd(final ListItemElement entry)
	{
		closeBlock();
	}
	
	/**
	 * Writes a list item label and opens its body. The label holds either a counter text or a
	 * marker image, and afterwards six elements stay open (item, body, block container, block,
	 * element block, block) for closeBlock to end.
	 */
	private void writeListMarker(final HtmlElement entry)
	{
		TagBuilder indent = new TagBuilder(this);
		TagBuilder width = new TagBuilder(this);
		// An inside marker pushes the label to the body start and the body 24pt further in; an
		// outside marker ends the label at the label end and starts the body at the body start.
		if (entry.getComputedStyle().getListStyle().getPosition() == ListStylePosition.INSIDE)
		{
			indent.setStartIndent("body-start()");
			width.setStartIndent("body-start()+24pt");
		}
		else
		{
			indent.setEndIndent("label-end()");
			width.setStartIndent("body-start()");
		}
		indent.setTextAlign("right");
		// The ordinal counts this entry plus every preceding element sibling whose display is
		// list-item. Example: an entry after two list-item siblings gets level 3.
		int level = 1;
		{
			HtmlElement parent = entry;
			while (parent.getPreviousElementSibling() != null)
			{
				parent = RuntimeHelper.castOrNull(parent.getPreviousElementSibling(),
					HtmlElement.class);
				if (parent.getComputedStyle().getDisplay()
					.getKind() == DisplayType.LIST_ITEM)
				{
					level++;
				}
			}
			
			TagBuilder offset = new TagBuilder(this);
			offset.setStartIndent("0");
			writer.startListItem(offset).startListItemLabel(indent).startLabelBlock(false);
		}
		// The counter style is found by the name of the list-style-type value. A numeric counter
		// gets "." appended to its formatted level, other kinds do not, and an unknown name writes
		// no marker text.
		if (entry.getComputedStyle().getListStyle().getImage().isNone())
		{
			String key = EnumConverter
				.forType(ListStyleType.class).toName(entry.getComputedStyle().getListStyle().getType());
			CounterStyle prefix = entry.getStyleSheets().getCounterStyles().find(
				key);
			if (prefix != null)
			{
				String s = prefix.getFormatter().format(level);
				if (prefix.getKind() == CounterKind.NUMERIC)
				{
					s = StringHelper.concat(s, ".");
				}
				
				writer.writeText(s);
			}
		}
		else
		{
			// A list-style image URL goes through resolveUrl and becomes the label content.
			String src = resolveUrl(entry.getComputedStyle().getListStyle().getImage()
				.getUrl());
			TagBuilder image = new TagBuilder(this);
			image.setSrc(src);
			image.setScaling("non-uniform");
			writer.writeImage(entry, image).end();
		}
		
		// Closes the label block and label, then opens the body, block container, block, element
		// block and block.
		writer.end().end().startListItemBody(width).startBlockContainer().startBlock()
			.startElementBlock(entry).startBlock();
	}
	
	private void closeBlock()
	{
		// Six end() calls, matching what writeListMarker leaves open.
		writer.end().end().end().end()
			.end().end();
	}
	
	@Override
	public void visitBr(final BrElement breakElement)
	{
		// The break is opened inline and closed by visitBrEnd.
		writer.writeInline(breakElement);
	}
	
	@Override
	public void visitBrEnd(final BrElement breakElement)
	{
		writer.end();
	}
	
	@Override
	public void visitParagraph(final HtmlElement paragraph)
	{
		writeElement(paragraph);
	}
	
	@Override
	public void visitTail(final HtmlElement tail)
	{
		writer.end();
	}
	
	@Override
	public void visitDiv(final HtmlElement div)
	{
		writeElement(div);
	}
	
	@Override
	public void visitEmptyElement(final HtmlElement element)
	{
		writer.end();
	}
	
	@Override
	public HtmlNodeVisitor visitObject(final HtmlElement element)
	{
		// Under an inline parent the object is preceded by a space and placed in an inline
		// container with a block, closed again after ObjectRenderer has written it. A new empty
		// visitor is returned each time.
		HtmlElement value = element.getParentElement();
		if ((value != null)
			&& value.getComputedStyle().getDisplay().getKind() == DisplayType.INLINE)
		{
			writer.writeText(" ").startInlineContainer().startBlock();
		}

		ObjectRenderer child = new ObjectRenderer(this, element, this, writer);
		child.render();

		if (value != null && value.getComputedStyle().getDisplay().getKind() == DisplayType.INLINE)
		{
			writer.end().end();
		}

		return new DefaultNodeVisitor();
	}
	
	/**
	 * Starts a table cell and a block, which endTableCell closes with two end() calls. The row
	 * span comes from the element, and a column span above 1 is clamped to the columns left
	 * between the row's column index and the end of the nearest enclosing table.
	 */
	@Override
	public void writeTableCell(final HtmlElement cell)
	{
		TagBuilder tag = new TagBuilder(this);
		
		TableCellElement tableCell = RuntimeHelper.castOrNull(cell, TableCellElement.class);
		if (tableCell != null)
		{
			tag.setNumberRowsSpanned(IntHelper.format(tableCell.getRowSpan()));
			int colspan = tableCell.getColSpan();
			if (colspan > 1)
			{
				TableRowElement row = RuntimeHelper.castOrNull(tableCell.getParentElement(),
					TableRowElement.class);
				final int column = row.getColumnIndex();
				HtmlElement table = row.getParentElement();
				TableElement tableElement = null;
				// Walks up from the row's parent, so a TABLE above a section element is still
				// found.
				while (table != null)
				{
					tableElement = RuntimeHelper.castOrNull(table, TableElement.class);
					if (tableElement != null)
					{
						break;
					}
					table = table.getParentElement();
				}
				if (tableElement != null)
				{
					// Example: in a table with 4 columns, a cell in a row at column index 2 with
					// colspan 5 gets 4 - 2 = 2.
					int totalColumns = tableElement.getColumnInfo().getCount() - column;
					if (colspan > totalColumns)
					{
						colspan = totalColumns;
					}
				}
				else
				{
					colspan = 1; // Table was not detected
				}
			}
			tag.setNumberColumnsSpanned(IntHelper.format(colspan));
		}
		
		// With collapsed borders every border colour of the cell is set to transparent.
		if (cell.getComputedStyle().getBorderCollapse() == BorderCollapse.COLLAPSE)
		{
			tag.setBorderTopColor("transparent");
			tag.setBorderBottomColor("transparent");
			tag.setBorderLeftColor("transparent");
			tag.setBorderRightColor("transparent");
			tag.setBorderColor("transparent");
			tag.setBorderStartColor("transparent");
			tag.setBorderEndColor("transparent");
		}
		
		writer.startCell(cell, tag).startBlock();
	}
	
	@Override
	public void endTableCell(final HtmlElement cell)
	{
		writer.end().end();
	}
	
	/**
	 * Row and column spans are copied from the attributes as strings, without parsing or clamping,
	 * and the same tag is given to both the cell and its inner container.
	 */
	@Override
	public void visitTableCell(final HtmlElement cell)
	{
		TagBuilder tag = new TagBuilder(this);
		String value = cell.getAttribute("rowspan");
		if (value != null)
		{
			tag.setNumberRowsSpanned(value);
		}
		value = cell.getAttribute("colspan");
		if (value != null)
		{
			tag.setNumberColumnsSpanned(value);
		}
		
		writer.startCell(cell, tag).startContainer(tag);
	}
	
	@Override
	public void visitLineEnd(final HtmlElement line)
	{
		writer.end().end();
	}
	
	/**
	 * Renders an input as a button field with spacers on both sides. Its caption is the value, or
	 * a single space when empty, and "Choose File" for type file, which also gets "No file chosen"
	 * after the field.
	 */
	@Override
	public void visitFileInput(final InputElement file)
	{
		writeSpacer();

		TagBuilder tag = new TagBuilder(this);
		tag.setFieldType("button");
		tag.setAlignmentBaseline("central");

		String text = file.getValue();
		if (StringHelper.isNullOrEmpty(text))
		{
			text = " ";
		}

		boolean hasFile = file.getType() != null && StringHelper.areEqual("file", file.getType(), (short) 5);
		if (hasFile)
		{
			text = "Choose File";
		}

		DrawContext size = TextMeasurer.getInstance().measure(
			text, file.getFont().getFamily(),
			file.getFont().getSize(), file.getFont()
				.getStyle()).copy();
		size.setHeight(file.getFont().getSize());
		// Width is the measured text width plus 12, rounded up. Example: a measured width of 50.3
		// gives ceiling(62.3) = 63.
		size.setWidth(RuntimeHelper.round(
			MathHelper.ceiling(size.getWidth() + 12f), 14));
		// A CSS width is used only when it is not auto and the input is not a file input;
		// otherwise the measured width is formatted.
		if (!file.getComputedStyle().getWidth().isAuto() && !hasFile)
		{
			tag.setContentWidth(file.getComputedStyle().getWidth().toString());
		}
		else
		{
			tag.setContentWidth(FloatFormatter.formatWith(size.getWidth(), numberFormat));
		}
		
		// Default height is the font's line height rounded up; a non-auto CSS height replaces it,
		// keeping its own unit.
		float y = RuntimeHelper.round(
			MathHelper.ceiling(FontMetrics.getLineHeight(size.getHeight())),
			14);
		
		Length sz;
		
		if (file.getComputedStyle().getHeight().isAuto())
		{
			sz = new Length(y, LengthUnit.PIXEL);
		}
		else
		{
			sz = new Length(file.getComputedStyle().getHeight().getLength().getValue(),
				file.getComputedStyle().getHeight().getLength().getUnit());
		}
		
		tag.setContentHeight(new Length(sz.getValue(), sz.getUnit()).toString());

		// Half the height is the up and down baseline shift of the two empty leader blocks below.
		Length alignSize = new Length(sz.getValue() / 2, sz.getUnit());
		
		TagBuilder alignTag = new TagBuilder(this);
		// The leader inside the field is as long as the content width. alignTag is then reused
		// with a length of "0" for every later leader.
		alignTag.setLeaderLength(tag.getContentWidth());
		writer.startField(file, tag).writeLeader(alignTag).end();
		
		{
			tag = new TagBuilder(this);
			tag.setBaselineShift(alignSize.toString());
			tag.setLineHeight("0");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end()
				.end();
		}

		{
			tag = new TagBuilder(this);
			tag.setBaselineShift("-" + alignSize);
			tag.setLineHeight("0");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end()
				.end();
		}
		
		{
			// The caption is escaped and written in a zero-line-height value block.
			tag = new TagBuilder(this);
			tag.setValueBlock("true");
			tag.setLineHeight("0");
			writer.startStyledBlock(tag).writeText(TextEscaper.escape(text)).end();
		}

		{
			tag = new TagBuilder(this);
			tag.setFieldType("end");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end().end();
		}
		
		if (hasFile)
		{
			writer.startInline().writeText("No file chosen").end();
		}
		// Closes the field opened by startField; the spacer follows outside it.
		writer.end();
		writeSpacer();
	}
	
	/**
	 * Renders a button as a field sized from its measured label, or from CSS width and height when
	 * not auto. Its child nodes are visited inside a content block, so markup inside the button is
	 * written as well.
	 */
	@Override
	public void visitButton(final ButtonElement button)
	{
		writeSpacer();

		TagBuilder tag = new TagBuilder(this);
		tag.setFieldType("button");
		tag.setAlignmentBaseline("central");

		String text = button.getLabel();
		if (StringHelper.isNullOrEmpty(text))
		{
			text = " ";
		}

		DrawContext size = new DrawContext();
		
		// A font size of zero or less skips measuring and uses an empty size, so an auto width and
		// height come out as that empty size.
		if (button.getFont().getSize() > 0)
		{
			TextMeasurer.getInstance().measure(
				text, button.getFont().getFamily(),
				button.getFont().getSize(),
				button.getFont().getStyle()).copyTo(
					size);
		}
		else
		{
			DrawContext.EMPTY.copyTo(size);
		}

		if (button.getComputedStyle().getWidth().isAuto())
		{
			tag.setContentWidth(FloatFormatter.formatWith(size.getWidth(), numberFormat));
		}
		else
		{
			tag.setContentWidth(button.getComputedStyle().getWidth().toString());
		}
		
		if (button.getComputedStyle().getHeight().isAuto())
		{
			tag.setContentHeight(FloatFormatter.formatWith(size.getHeight(), numberFormat));
		}
		else
		{
			tag.setContentHeight(button.getComputedStyle().getHeight().toString());
		}
		
		TagBuilder alignTag = new TagBuilder(this);
		alignTag.setLeaderLength(tag.getContentWidth());
		writer.startField(button, tag).writeLeader(alignTag).end();
		
		{
			tag = new TagBuilder(this);
			// Buttons use fixed shifts of 10pt up and down instead of half their height.
			tag.setBaselineShift("10pt");
			tag.setLineHeight("0");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end()
				.end();
		}

		{
			tag = new TagBuilder(this);
			tag.setBaselineShift("-10pt");
			tag.setLineHeight("0");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end()
				.end();
		}
		
		{
			tag = new TagBuilder(this);
			tag.setValueBlock("true");
			tag.setLineHeight("0");
			writer.startStyledBlock(tag).writeText(TextEscaper.escape(text)).end();
		}

		{
			tag = new TagBuilder(this);
			tag.setFieldType("content");
			writer.startStyledBlock(tag);
			button.acceptChildren(this);
			writer.end();
		}

		{
			tag = new TagBuilder(this);
			tag.setFieldType("end");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end().end();
		}
		
		writer.end();
		writeSpacer();
	}
	
	/**
	 * Renders a radio button sized by the page font size unless CSS gives width or height. The
	 * width leader is two units longer than the content width. A block carrying "True" or "False"
	 * records the checked state, and a value block repeats the value text.
	 */
	@Override
	public void visitRadioButton(final InputElement radioButton)
	{
		writeSpacer();

		TagBuilder tag = new TagBuilder(this);
		tag.setFieldType("radiobutton");
		tag.setAlignmentBaseline("central");

		String text = radioButton.getValue();
		if (StringHelper.isNullOrEmpty(text))
		{
			text = " ";
		}

		if (radioButton.getComputedStyle().getWidth().isAuto())
		{
			tag.setContentWidth(pageLayout.getFontSize().toString());
		}
		else
		{
			tag.setContentWidth(radioButton.getComputedStyle().getWidth().toString());
		}

		TagBuilder alignTag = new TagBuilder(this);
		if (radioButton.getComputedStyle().getWidth().isAuto())
		{
			{
				tag.setContentWidth(pageLayout.getFontSize().toString());
				// Example: a 12pt page font gives a content width of 12pt and a leader of 14pt.
				alignTag.setLeaderLength(
					new UnitValue(
						pageLayout.getFontSize().getValue() + 2,
						pageLayout.getFontSize().getUnit())
							.toString());
			}
		}
		else
		{
			{
				tag.setContentWidth(radioButton.getComputedStyle().getWidth().toString());
				alignTag.setLeaderLength(new Length(
					radioButton.getComputedStyle().getWidth().getLength().getValue() + 2,
					radioButton.getComputedStyle().getWidth().getLength().getUnit()).toString());
			}
		}
		if (radioButton.getComputedStyle().getHeight().isAuto())
		{
			tag.setContentHeight(pageLayout.getFontSize().toString());
		}
		else
		{
			tag.setContentHeight(radioButton.getComputedStyle().getHeight().toString());
		}
		
		writer.startField(radioButton, tag).writeLeader(alignTag).end();
		
		{
			tag = new TagBuilder(this);
			// Shifted up and down by defaultSize, which is half the page font size.
			tag.setBaselineShift(defaultSize.toString());
			tag.setLineHeight("0");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end().end();
		}

		{
			tag = new TagBuilder(this);
			tag.setBaselineShift("-" + defaultSize);
			tag.setLineHeight("0");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end().end();
		}

		{
			tag = new TagBuilder(this);
			tag.setSelected(radioButton.isChecked() ? "True" : "False");
			tag.setLineHeight("0");
			writer.startStyledBlock(tag).writeText(TextEscaper.escape(text)).end();
		}

		{
			tag = new TagBuilder(this);
			tag.setValueBlock("true");
			tag.setLineHeight("0");
			writer.startStyledBlock(tag).writeText(TextEscaper.escape(text)).end();
		}

		{
			tag = new TagBuilder(this);
			tag.setFieldType("end");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end().end();
		}
		
		writer.end();
		writeSpacer();
	}
	
	@Override
	public void visitElementStart(final ContainerElement element)
	{
		writeStartElement(element);
	}
	
	@Override
	public void visitElementEnd(final ContainerElement element)
	{
		writeTrailingElement(element);
	}
	
	/**
	 * A text area input is rendered exactly like a text field.
	 */
	@Override
	public void visitTextArea(final InputElement textArea)
	{
		visitTextField(textArea);
	}
	
	
	/**
	 * Renders a single-line edit box: 155px wide unless CSS gives a width, one line height tall
	 * unless CSS gives a height. The value is escaped, and a null value writes an empty value
	 * block.
	 */
	@Override
	public void visitTextField(final InputElement textArea)
	{
		writeSpacer();

		TagBuilder tag = new TagBuilder(this);
		tag.setFieldType("editbox");
		tag.setAlignmentBaseline("central");
		
		// Only the font metrics are measured, not the value; the measured width is not used for
		// the field width.
		DrawContext size = TextMeasurer.getInstance().measureFont(
			textArea.getFont().getFamily(),
			textArea.getFont().getSize(),
			textArea.getFont().getStyle()).copy();
		size.setHeight(textArea.getFont().getSize());
		size.setWidth(RuntimeHelper.round(
			MathHelper.ceiling(size.getWidth()), 14));

		Attribute attr = textArea.getAttributeNode("cols");
		Attribute attr2 = textArea.getAttributeNode("size");
		final int[] cols = new int[] {1};
		boolean hasCols = attr != null && !IntHelper.tryParse(attr.getValue(), cols);
		int colsValue = cols[0];
		int sizeValue;
		if (hasCols)
		{
			sizeValue = 1;
		}
		else
		{
			cols[0] = colsValue;
			boolean hasSize = attr2 != null && !IntHelper.tryParse(attr2.getValue(), cols);
			sizeValue = cols[0];
			if (hasSize)
			{
				colsValue = 1;
			}
		}
		

		// An auto width gets a fixed 155px.
		if (textArea.getComputedStyle().getWidth().isAuto())
		{
			tag.setContentWidth("155px");
		}
		else
		{
			tag.setContentWidth(textArea.getComputedStyle().getWidth().toString());
		}

		float y = RuntimeHelper.round(
			MathHelper.ceiling(FontMetrics.getLineHeight(size.getHeight())),
			14);
		Length center;
		if (textArea.getComputedStyle().getHeight().isAuto())
		{
			tag.setContentHeight(new Length(y, LengthUnit.PIXEL).toString());
			// Example: a line height of 18px gives a content height of 18px and shifts of 9px up
			// and down.
			center = new Length(y / 2.0f, LengthUnit.PIXEL);
		}
		else
		{
			tag.setContentHeight(textArea.getComputedStyle().getHeight().toString());
			center = new Length(textArea.getComputedStyle().getHeight().getLength().getValue() / 2.0f,
				textArea.getComputedStyle().getHeight().getLength().getUnit());
		}
		
		TagBuilder alignTag = new TagBuilder(this);
		alignTag.setLeaderLength(tag.getContentWidth());
		writer.startField(textArea, tag).writeLeader(alignTag).end();
		
		{
			tag = new TagBuilder(this);
			tag.setBaselineShift(center.toString());
			tag.setLineHeight("0");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end().end();
		}

		{
			tag = new TagBuilder(this);
			tag.setBaselineShift("-" + center);
			tag.setLineHeight("0");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end().end();
		}
		
		{
			tag = new TagBuilder(this);
			tag.setValueBlock("true");
			tag.setLineHeight("0");
			writer.startStyledBlock(tag).writeText(textArea.getValue() != null
				? TextEscaper
					.escape(textArea.getValue())
				: "").end();
		}

		{
			tag = new TagBuilder(this);
			{
				// A fresh leader tag is used here instead of reusing alignTag.
				TagBuilder endAlignTag = new TagBuilder(this);
				tag.setFieldType("end");
				endAlignTag.setLeaderLength("0");
				writer.startStyledBlock(tag).writeLeader(endAlignTag).end().end();
			}
		}
		
		writer.end();
		writeSpacer();
	}
	
	/**
	 * Renders a checkbox the same way as a radio button: sized by the page font size unless CSS
	 * gives width or height, the checked state written as "True" or "False", and the value text
	 * repeated in a value block.
	 */
	@Override
	public void visitCheckBox(final InputElement checkBox)
	{
		writeSpacer();

		TagBuilder tag = new TagBuilder(this);
		tag.setFieldType("checkbox");
		tag.setAlignmentBaseline("central");

		String text = checkBox.getValue();
		if (StringHelper.isNullOrEmpty(text))
		{
			text = " ";
		}

		TagBuilder alignTag = new TagBuilder(this);
		if (checkBox.getComputedStyle().getWidth().isAuto())
		{
			{
				tag.setContentWidth(pageLayout.getFontSize().toString());
				alignTag.setLeaderLength(new UnitValue(
					pageLayout.getFontSize().getValue() + 2,
					pageLayout.getFontSize().getUnit())
						.toString());
			}
		}
		else
		{
			{
				tag.setContentWidth(checkBox.getComputedStyle().getWidth().toString());
				alignTag.setLeaderLength(new Length(
					checkBox.getComputedStyle().getWidth().getLength().getValue() + 2,
					checkBox.getComputedStyle().getWidth().getLength().getUnit()).toString());
			}
		}
		if (checkBox.getComputedStyle().getHeight().isAuto())
		{
			tag.setContentHeight(pageLayout.getFontSize().toString());
		}
		else
		{
			tag.setContentHeight(checkBox.getComputedStyle().getHeight().toString());
		}


		writer.startField(checkBox, tag).writeLeader(alignTag).end();
		
		{
			tag = new TagBuilder(this);
			tag.setBaselineShift(defaultSize.toString());
			tag.setLineHeight("0");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end().end();
		}

		{
			tag = new TagBuilder(this);
			tag.setBaselineShift("-" + defaultSize);
			tag.setLineHeight("0");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end().end();
		}

		{
			tag = new TagBuilder(this);
			tag.setSelected(checkBox.isChecked() ? "True" : "False");
			tag.setLineHeight("0");
			writer.startStyledBlock(tag).writeText(TextEscaper.escape(text)).end();
		}

		{
			tag = new TagBuilder(this);
			tag.setValueBlock("true");
			tag.setLineHeight("0");
			writer.startStyledBlock(tag).writeText(TextEscaper.escape(text)).end();
		}

		{
			tag = new TagBuilder(this);
			tag.setFieldType("end");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end().end();
		}
		
		writer.end();
		writeSpacer();
	}
	
	/**
	 * Renders a horizontal rule as a double 1pt rule leader, 100% wide when the width is auto. The
	 * leader and its wrapping container share the computed text alignment.
	 */
	@Override
	public void visitHorizontalRule(final HrElement line)
	{
		String width = line.getComputedStyle().getWidth().isAuto()
			? "100%"
			: line.getComputedStyle().getWidth().toString();

		TagBuilder tag = new TagBuilder(this);
		tag.setLeaderPattern("rule");
		tag.setLeaderLength(width);
		tag.setTextAlign(EnumConverter
			.forType(TextAlign.class).toName(
				line.getComputedStyle().getTextAlign()));
		tag.setRuleStyle("double");
		tag.setRuleThickness("1pt");
		
		TagBuilder alignTag = new TagBuilder(this);
		alignTag.setTextAlign(tag.getTextAlign());
		writer.startContainer(alignTag).writeLeader(tag).end().end();
	}
	
	/**
	 * Opens an edit box field for a textarea and writes one value block per line of its value. The
	 * field is left open and closed later by visitTextInputEnd.
	 */
	@Override
	public HtmlNodeVisitor visitEditBox(final TextAreaElement editBox)
	{
		writeSpacer();

		TagBuilder tag = new TagBuilder(this);
		tag.setFieldType("editbox");
		tag.setAlignmentBaseline("central");

		DrawContext size = TextMeasurer.getInstance().measureFont(
			editBox.getFont().getFamily(),
			editBox.getFont().getSize(), editBox
				.getFont().getStyle()).copy();
		float y = RuntimeHelper.round(
			MathHelper.ceiling(FontMetrics.getLineHeight(size.getHeight())),
			14);
		// An auto width is the measured font width times the column count.
		if (editBox.getComputedStyle().getWidth().isAuto())
		{
			tag.setContentWidth(FloatFormatter.formatWith(
				size.getWidth() * editBox.getCols(), numberFormat));
		}
		else
		{
			tag.setContentWidth(editBox.getComputedStyle().getWidth().toString());
		}

		Length center;
		// An auto height is the row count times the rounded line height. Example: 3 rows at 18px
		// give 54px, with shifts of 27px.
		if (editBox.getComputedStyle().getHeight().isAuto())
		{
			float lineHeight = editBox.getRows() * y;
			tag.setContentHeight(new Length(lineHeight, LengthUnit.PIXEL).toString());
			center = new Length(lineHeight / 2.0f, LengthUnit.PIXEL);
		}
		else
		{
			tag.setContentHeight(editBox.getComputedStyle().getHeight().toString());
			center = new Length(editBox.getComputedStyle().getHeight().getLength().getValue() / 2,
				editBox.getComputedStyle().getHeight().getLength().getUnit());
		}
		
		TagBuilder alignTag = new TagBuilder(this);
		alignTag.setLeaderLength(tag.getContentWidth());
		writer.startField(editBox, tag).writeLeader(alignTag).end();
		
		{
			tag = new TagBuilder(this);
			tag.setBaselineShift(center.toString());
			tag.setLineHeight("0");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end().end();
		}

		{
			tag = new TagBuilder(this);
			tag.setBaselineShift("-" + center);
			tag.setLineHeight("0");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end().end();
		}

		{
			tag = new TagBuilder(this);
			tag.setValueBlock("true");
			tag.setLineHeight("0");
			// Zero-width space keeps empty lines from collapsing.
			final char space = 8203;
			// The escaped value is split on line feeds and a trailing carriage return is trimmed,
			// so CRLF and LF text give the same lines. Every line reuses the same value tag.
			for (String line : StringHelper
				.split(
					TextEscaper.escape(editBox.getValue()), '\n'))
			{
				String text = StringHelper.trimEnd(line, '\r');
				writer.startStyledBlock(tag);
				if (!(text.length() != 0))
				{
					writer.writeText(
						StringHelper.repeat(space, 1));
				}
				else
				{
					writer.writeText(text);
				}
				writer.end();
			}
		}
		
		return new DefaultNodeVisitor();
	}
	
	/**
	 * Writes the end block, closes the field opened by visitEditBox, then adds the trailing
	 * spacer.
	 */
	@Override
	public void visitTextInputEnd(final TextAreaElement editBox, final HtmlNodeVisitor field)
	{
		TagBuilder tag = new TagBuilder(this);
		TagBuilder alignTag = new TagBuilder(this);
		
		tag.setFieldType("end");
		alignTag.setLeaderLength("0");
		writer.startStyledBlock(tag).writeLeader(alignTag).end().end();
		
		writer.end();
		writeSpacer();
	}
	
	/**
	 * Collects the texts of option children, opens a combobox field sized from the longest option,
	 * and writes one value block per option. The field stays open until visitSelectBoxEnd.
	 */
	@Override
	public HtmlNodeVisitor visitSelectBox(final SelectElement listBox)
	{
		writeSpacer();

		List<String> options = new List<String>();
		int selected = -1;
		
		HtmlElement current = RuntimeHelper.castOrNull(listBox.getFirstElementChild(),
			HtmlElement.class);
		// Walks element siblings from the first element child; only elements whose local name
		// compares equal to "option" are collected.
		while (current != null)
		{
			if (current.getNodeType() == 1
				&& StringHelper.areEqual(current.getLocalName(), "option",
					(short) 5))
			{
				OptionElement option = RuntimeHelper.castOrNull(current,
					OptionElement.class);
				String text = current.getTextContent();
				// Empty text content falls back to the first child's text when that child is a
				// text node; null text otherwise becomes an empty string.
				if (StringHelper.isNullOrEmpty(text))
				{
					if (current.getFirstChild() != null
						&& current.getFirstChild().getNodeType() == 3)
					{
						text = current.getFirstChild().getTextContent();
					}
					else if (text == null)
					{
						text = StringHelper.EMPTY;
					}
				}
				
				// Each selected option overwrites the index, so the last selected option wins.
				// Example: A, B selected, C selected gives index 2.
				if (option.isSelected())
				{
					selected = options.size();
				}
				options.addItem(text);
			}
			
			current = RuntimeHelper.castOrNull(current.getNextElementSibling(),
				HtmlElement.class);
		}

		TagBuilder tag = new TagBuilder(this);
		tag.setFieldType("combobox");
		tag.setAlignmentBaseline("central");

		DrawContext size = TextMeasurer.getInstance().measureFont(
			listBox.getFont().getFamily(),
			listBox.getFont().getSize(), listBox
				.getFont().getStyle()).copy();
		size.setHeight(listBox.getFont().getSize());
		size.setWidth(RuntimeHelper.round(
			MathHelper.ceiling(size.getWidth()), 14));

		float y = RuntimeHelper.round(
			MathHelper.ceiling(FontMetrics.getLineHeight(size.getHeight())),
			14);
		Length center;
		if (listBox.getComputedStyle().getHeight().isAuto())
		{
			tag.setContentHeight(new Length(y, LengthUnit.PIXEL).toString());
			center = new Length(y / 2.0f, LengthUnit.PIXEL);
		}
		else
		{
			tag.setContentHeight(listBox.getComputedStyle().getHeight().toString());
			center = new Length(
				listBox.getComputedStyle().getHeight().getLength().getValue() / 2.0f,
				listBox.getComputedStyle().getHeight().getLength().getUnit());
		}

		// Without a CSS width, the option with the most characters is measured; on equal lengths
		// the first one is kept, since the comparison is strict. With no options the width is
		// "0pt".
		if (!listBox.getComputedStyle().getWidth().isAuto())
		{
			tag.setContentWidth(listBox.getComputedStyle().getWidth().toString());
		}
		else if (options.size() != 0)
		{
			String longestValue = StringHelper.EMPTY;
			for (String option : options)
			{
				if (option.length() > longestValue.length())
				{
					longestValue = option;
				}
			}

			TextMeasurer.getInstance().measure(
				longestValue, listBox.getFont().getFamily(),
				listBox.getFont().getSize(),
				listBox.getFont().getStyle()).copyTo(size);
			size.setHeight(listBox.getFont().getSize());
			size.setWidth(RuntimeHelper.round(
				MathHelper.ceiling(size.getWidth()), 14));
			tag.setContentWidth(FloatFormatter.formatWith(size.getWidth(), numberFormat));
		}
		else
		{
			tag.setContentWidth("0pt");
		}
		
		TagBuilder alignTag = new TagBuilder(this);
		alignTag.setLeaderLength(tag.getContentWidth());
		writer.startField(listBox, tag).writeLeader(alignTag).end();
		
		{
			tag = new TagBuilder(this);
			tag.setBaselineShift(center.toString());
			tag.setLineHeight("0");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end().end();
		}
		
		{
			tag = new TagBuilder(this);
			tag.setBaselineShift("-" + center);
			tag.setLineHeight("0");
			alignTag.setLeaderLength("0");
			writer.startStyledBlock(tag).writeLeader(alignTag).end().end();
		}
		
		for (int index = 0; index < options.size(); index++)
		{
			tag = new TagBuilder(this);
			tag.setValueBlock("true");
			tag.setLineHeight("0");
			// Only the option at the selected index gets the selected flag; with none selected the
			// index stays -1 and no option is flagged.
			if (index == selected)
			{
				tag.setSelected("true");
			}
			
			writer.startStyledBlock(tag).writeText(TextEscaper
				.escape(options.get_Item(index))).end();
		}

		return new DefaultNodeVisitor();
	}

	@Override
	public void visitSelectBoxEnd(final SelectElement listBox, final HtmlNodeVisitor field)
	{
		// Writes the end block, closes the field opened by visitSelectBox, then adds the trailing
		// spacer.
		TagBuilder tag = new TagBuilder(this);
		TagBuilder alignTag = new TagBuilder(this);
		
		tag.setFieldType("end");
		alignTag.setLeaderLength("0");
		writer.startStyledBlock(tag).writeLeader(alignTag).end().end();
		
		writer.end();
		writeSpacer();
	}
	
	@Override
	public void visitBase(final BaseElement baseElement)
	{
		// An empty href, or one that cannot be parsed, leaves the current base URL in place; a
		// later base element with a parseable href replaces an earlier one.
		if (StringHelper.isNullOrEmpty(baseElement.getHref()))
		{
			return;
		}

		final Uri[] baseUrlField = new Uri[] {null};
		boolean baseUrlResult = Uri.tryCreate(
			baseElement.getHref(), 0, baseUrlField);
		final Uri baseUrl = baseUrlField[0];
		if (baseUrlResult)
		{
			this.baseUrl = baseUrl;
		}
	}
	
	/**
	 * Resolves a URL against the base URL. A base of "." returns the input unchanged, and an
	 * absolute URL is returned as is. A relative URL is combined with the base as a URI for some
	 * base kinds and as a local path for the rest. Otherwise the context base URI, when present,
	 * is path-combined in front, and backslashes become forward slashes.
	 */
	public String resolveUrl(String url)
	{
		if (baseUrl != null && ".".equals(baseUrl.getOriginalString()))
		{
			return url;
		}

		final Uri[] baseUrlField = new Uri[] {null};
		boolean isBaseUrlPresent = Uri.tryCreate(url, 0,
			baseUrlField);
		final Uri baseUrlValue = baseUrlField[0];
		if (isBaseUrlPresent)
		{
			if (baseUrlValue.isAbsoluteUri())
			{
				return url; /* Absolute url */
			}
			else if (baseUrl != null)
			{
				/* Relative url */
				if (baseUrl.getKind() == 2
					|| baseUrl.getKind() == 3
					|| baseUrl.getKind() == 4)
				{
					// A failed combine falls through to the context base URI fallback below.
					baseUrlField[0] = baseUrlValue;
					boolean result2 = Uri.tryCombine(baseUrl, baseUrlField[0],
						baseUrlField);
					final Uri url2 = baseUrlField[0];
					if (result2)
					{
						return url2.toString();
					}
				}
				else
				{
					// Other base kinds join the base's local path with the relative URL; the
					// result is returned as a local path when it is an absolute file URI, and as a
					// URI string otherwise.
					Uri baseUrl2 = new Uri(PathHelper.combine(
						baseUrl.getLocalPath(), url), 0);
					if (baseUrl2.isAbsoluteUri() && baseUrl2.isFile())
					{
						return baseUrl2.getLocalPath();
					}
					else
					{
						return baseUrl2.toString();
					}
				}
			}
		}
		
		// Reached when the URL cannot be parsed, when it is relative with no base URL, or when the
		// URI combine fails.
		if (!StringHelper.isNullOrEmpty(context.getBaseUri()))
		{
			url = PathHelper.combine(context.getBaseUri(), url);
		}
		return StringHelper.replace(url, "\\", "/");
	}
	
	/**
	 * Writes a 4px leader inside an inline; form fields call it before and after their output to
	 * keep a small gap from neighbouring content.
	 */
	private void writeSpacer()
	{
		TagBuilder tag = new TagBuilder(this);
		tag.setLeaderLength("4px");
		writer.startInline().writeLeader(tag).end().end();
	}
}
