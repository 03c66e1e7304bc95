/*
 * Builds a box tree for rendering by walking an HTML document as a visitor and passing each
 * structural node to a BoxModelBuilder. Lists, sections, tables, rows, cells and generic nodes
 * open a box when visited and close it when left, so the builder's begin and end calls nest the
 * same way the traversal does. Hr, img, video and audio open and close a box at once, and br, wbr
 * and visitTime add line breaks. Text is split into lexemes by the TextParser and appended, and
 * replaced elements go in as one replaced box. Many element kinds are ignored, and leaving the
 * body produces the root that buildRoot and getResult return.
 */
package com.aspose.html.rendering.boxes;

import com.aspose.html.dom.AudioElement;
import com.aspose.html.dom.EmbedElement;
import com.aspose.html.dom.FormElement;
import com.aspose.p7cce53cf.p6a2feef8.HtmlElement;
import com.aspose.html.dom.HtmlNode;
import com.aspose.p7cce53cf.p6a2feef8.HtmlNodeVisitor;
import com.aspose.html.dom.IntrinsicSize;
import com.aspose.html.dom.SectionElement;
import com.aspose.html.dom.VideoElement;
import com.aspose.html.dom.html.BodyElement;
import com.aspose.html.dom.html.BrElement;
import com.aspose.html.dom.html.CodeElement;
import com.aspose.html.dom.html.CommentElement;
import com.aspose.html.dom.html.CommentNode;
import com.aspose.html.dom.html.DListElement;
import com.aspose.html.dom.html.DeclarationNode;
import com.aspose.html.dom.html.DtElement;
import com.aspose.html.dom.html.EmphasisElement;
import com.aspose.p7cce53cf.p6a2feef8.html.FrameElement;
import com.aspose.html.dom.html.HrElement;
import com.aspose.html.dom.html.HtmlDocument;
import com.aspose.p7cce53cf.p6a2feef8.html.IFrameElement;
import com.aspose.p7cce53cf.p6a2feef8.html.ImgElement;
import com.aspose.p7cce53cf.p6a2feef8.html.InputElement;
import com.aspose.html.dom.html.LIElement;
import com.aspose.html.dom.html.LabelElement;
import com.aspose.html.dom.html.MathMLElement;
import com.aspose.html.dom.html.NoLocalizedElement;
import com.aspose.p7cce53cf.p6a2feef8.html.OListElement;
import com.aspose.p7cce53cf.p6a2feef8.html.ObjectElement;
import com.aspose.p7cce53cf.p6a2feef8.html.OptionElement;
import com.aspose.html.dom.html.ReplacedElement;
import com.aspose.p7cce53cf.p6a2feef8.html.ScriptElement;
import com.aspose.html.dom.html.SvgElement;
import com.aspose.html.dom.html.TableCellElement;
import com.aspose.html.dom.html.TermElement;
import com.aspose.html.dom.html.TextElement;
import com.aspose.html.dom.html.UListElement;
import com.aspose.html.nodes.text.TextNode;
import com.aspose.html.rendering.TextParser;
import com.aspose.html.util.Guard;
import com.aspose.slides.Collections.IList;
import com.aspose.slides.system.arrays.InvalidOperationException;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.system.types.TypeHelper;

/**
 * The only state that changes during a walk is the root field, so running a second document
 * through the same instance overwrites the earlier root.
 */
public class HtmlBoxVisitor implements HtmlNodeVisitor
{
	/**
	 * Receives every begin, end, text, line-break and replaced-box call made during one walk, so
	 * the order of those calls decides the shape of the tree.
	 */
	private final BoxModelBuilder boxModelBuilder;
	private final TextParser textParser;
	/**
	 * Stays null until leaveBody runs, and stays null for a walk that never leaves a body element.
	 */
	private BoxNode root;

	/**
	 * Both collaborators are checked here, so no visit method needs to check them again.
	 */
	public HtmlBoxVisitor(final BoxModelBuilder boxModelBuilder, final TextParser textParser)
	{
		Guard.notNull(boxModelBuilder, "boxModelBuilder");
		Guard.notNull(textParser, "textParser");
		this.boxModelBuilder = boxModelBuilder;
		this.textParser = textParser;
	}
	
	@Override
	public void visitCommentNode(CommentNode commentNode)
	{
	}

	@Override
	public void leaveCommentNode(CommentNode commentNode)
	{
	}

	@Override
	public void visitDeclarationNode(DeclarationNode declNode)
	{
	}

	@Override
	public void visitElement(HtmlElement htmlElement)
	{
		// Dispatches on the outer display value of the element's style: 0 goes to
		// visitBlockElement, 1 goes to visitInlineElement, and any other value throws
		// InvalidOperationException, which stops the walk.
		switch (htmlElement.getStyle().getDisplay().getOuterDisplay().getValue())
		{
			case 0:
				visitBlockElement(htmlElement);
				break;
			case 1:
				visitInlineElement(htmlElement);
				break;
			default:
				throw new InvalidOperationException();
		}
	}

	@Override
	public void leaveElement(HtmlElement htmlElement)
	{
		// Mirrors visitElement, so an element is left through the same branch it entered, as long
		// as its display value has not changed in between.
		switch (htmlElement.getStyle().getDisplay().getOuterDisplay().getValue())
		{
			case 0:
				leaveBlockElement(htmlElement);
				break;
			case 1:
				leaveInlineElement(htmlElement);
				break;
			default:
				throw new InvalidOperationException();
		}
	}

	/**
	 * Empty, so an element routed here by visitElement adds no box of its own.
	 */
	@Override
	public void visitInlineElement(HtmlElement htmlElement)
	{
	}

	@Override
	public void leaveInlineElement(HtmlElement htmlElement)
	{
	}

	@Override
	public void visitBlockElement(HtmlElement htmlElement)
	{
	}

	@Override
	public void leaveBlockElement(HtmlElement htmlElement)
	{
	}

	@Override
	public void visitDocument(HtmlDocument htmlDocument)
	{
	}

	@Override
	public void leaveDocument(HtmlDocument htmlDocument)
	{
	}

	@Override
	public void visitGenericElement(HtmlElement htmlBlock)
	{
		Guard.notNull(htmlBlock, "htmlElement");
		// Opens a box from the element's box properties. The matching leaveGenericElement must
		// come after the children so that begin and end calls stay balanced in the builder.
		boxModelBuilder.beginBox(htmlBlock.getBoxProperties(), htmlBlock.getSourceNode());
	}

	@Override
	public void leaveGenericElement(HtmlElement htmlBlock)
	{
		Guard.notNull(htmlBlock, "htmlElement");
		boxModelBuilder.endBox(htmlBlock.getBoxProperties(), htmlBlock.getSourceNode());
	}

	@Override
	public void visitHr(HrElement htmlHr)
	{
		Guard.notNull(htmlHr, "htmlHr");
		// A begin followed at once by an end gives a box with no children.
		boxModelBuilder.beginBox(htmlHr.getBoxProperties(), htmlHr.getSourceNode());
		boxModelBuilder.endBox(htmlHr.getBoxProperties(), htmlHr.getSourceNode());
	}

	@Override
	public void visitBr(BrElement htmlBr)
	{
		Guard.notNull(htmlBr, "htmlBr");
		// Records a break at the current position without opening a box.
		boxModelBuilder.addLineBreak(htmlBr.getSourceNode());
	}

	@Override
	public void visitWbr(HtmlElement htmlWbr)
	{
		Guard.notNull(htmlWbr, "htmlWbr");
		boxModelBuilder.addLineBreak(htmlWbr.getSourceNode());
	}

	@Override
	public void visitDoctype(HtmlNode htmlDoctype)
	{
	}

	/**
	 * Not marked as an override, and it records a line break exactly as visitBr does.
	 */
	public void visitTime(InputElement htmlTime)
	{
		Guard.notNull(htmlTime, "htmlTime");
		boxModelBuilder.addLineBreak(htmlTime.getSourceNode());
	}

	@Override
	public void visitBody(BodyElement htmlBody)
	{
		Guard.notNull(htmlBody, "body");
		// Starts the builder's root from the body's box properties, so everything added before
		// leaveBody lands inside it.
		boxModelBuilder.beginRoot(htmlBody.getBoxProperties(), htmlBody.getSourceNode());
	}

	@Override
	public void leaveBody(BodyElement htmlBody)
	{
		Guard.notNull(htmlBody, "body");
		// The root is taken from finish here, when the body closes, rather than in leaveDocument,
		// and no endBox is issued for the body.
		root = boxModelBuilder.finish();
	}

	@Override
	public void visitText(TextNode text)
	{
		Guard.notNull(text, "text");
		
		// Blank text at the edge of an element is skipped depending on the parent's white-space mode.
		if (StringHelper.trim(text.getData()).length() == 0
				&& (text.getPreviousSibling() == null || text.getNextSibling() == null)
				&& text.getParentNode() != null && text.getParentNode().getNodeType() == 1)
		{
			// Despite its name, the local variable holds the parent's white-space value, not a
			// node type.
			final int nodeType = ((HtmlElement)text.getParentNode()).getBoxProperties().getWhiteSpace();
			// Only values 0 and 4 keep blank edge text. For example, "  \n" as the first child of
			// a parent with value 2 returns here and adds nothing, while the same text under value
			// 0 falls through and is parsed.
			if (nodeType != 0 && nodeType != 4)
			{
				return;
			}
		}

		// All other text reaches this point, including blank text that has siblings on both sides.
		// It is split into lexemes and appended to the box that is currently open.
		final IList lexims = this.textParser.parse(text.getData());
		boxModelBuilder.addText(lexims);
	}

	@Override
	public void visitUl(UListElement htmlUl)
	{
		Guard.notNull(htmlUl, "ul");
		boxModelBuilder.beginBox(htmlUl.getBoxProperties(), htmlUl.getSourceNode());
	}

	@Override
	public void leaveUl(UListElement htmlUl)
	{
		// Unlike visitUl there is no Guard call here, so a null argument fails with a
		// NullPointerException at the first method call.
		boxModelBuilder.endBox(htmlUl.getBoxProperties(), htmlUl.getSourceNode());
	}

	@Override
	public void visitLi(LIElement htmlBlock)
	{
		boxModelBuilder.beginBox(htmlBlock.getBoxProperties(), htmlBlock.getSourceNode());
	}

	@Override
	public void leaveLi(LIElement htmlBlock)
	{
		boxModelBuilder.endBox(htmlBlock.getBoxProperties(), htmlBlock.getSourceNode());
	}

	@Override
	public void visitOl(OListElement htmlBlock)
	{
		boxModelBuilder.beginBox(htmlBlock.getBoxProperties(), htmlBlock.getSourceNode());
	}

	@Override
	public void leaveOl(OListElement htmlBlock)
	{
		boxModelBuilder.endBox(htmlBlock.getBoxProperties(), htmlBlock.getSourceNode());
	}

	@Override
	public void visitSection(SectionElement htmlBlock)
	{
		boxModelBuilder.beginBox(htmlBlock.getBoxProperties(), htmlBlock.getSourceNode());
	}

	@Override
	public void leaveSection(SectionElement htmlBlock)
	{
		boxModelBuilder.endBox(htmlBlock.getBoxProperties(), htmlBlock.getSourceNode());
	}

	@Override
	public HtmlNodeVisitor visitTable(HtmlElement htmlBlock)
	{
		boxModelBuilder.beginBox(htmlBlock.getBoxProperties(), htmlBlock.getSourceNode());
		
		// Returns this same instance, unlike visitSvg and visitMath, which return null.
		return this;
	}

	@Override
	public void leaveTable(HtmlElement htmlBlock)
	{
		boxModelBuilder.endBox(htmlBlock.getBoxProperties(), htmlBlock.getSourceNode());
	}

	@Override
	public void visitTableRow(HtmlElement htmlBlock)
	{
		boxModelBuilder.beginBox(htmlBlock.getBoxProperties(), htmlBlock.getSourceNode());
	}

	@Override
	public void leaveTableRow(HtmlElement htmlBlock)
	{
		boxModelBuilder.endBox(htmlBlock.getBoxProperties(), htmlBlock.getSourceNode());
	}

	@Override
	public void visitTableDataCell(HtmlElement htmlBlock)
	{
		// TypeHelper.as gives null when the element is not a TableCellElement, and in that case
		// the spans already stored in the box properties are left unchanged.
		final TableCellElement hasStyle = TypeHelper.as(htmlBlock, TableCellElement.class);
		
		if (hasStyle != null)
		{
			// The spans are copied before beginBox so that the box opened next carries them. For
			// example, a cell with colspan 2 and rowspan 1 begins a box whose properties hold 2
			// and 1.
			htmlBlock.getBoxProperties().setColSpan(hasStyle.getColSpan());
			htmlBlock.getBoxProperties().setRowSpan(hasStyle.getRowSpan());
		}
		
		boxModelBuilder.beginBox(htmlBlock.getBoxProperties(), htmlBlock.getSourceNode());
	}

	@Override
	public void leaveTableDataCell(HtmlElement htmlBlock)
	{
		boxModelBuilder.endBox(htmlBlock.getBoxProperties(), htmlBlock.getSourceNode());
	}

	@Override
	public void visitTableHeaderCell(HtmlElement htmlBlock)
	{
		// Same handling as visitTableDataCell: spans are copied only when the element is a
		// TableCellElement, and this happens before its box is opened.
		final TableCellElement hasStyle = TypeHelper.as(htmlBlock, TableCellElement.class);

		if (hasStyle != null)
		{
			htmlBlock.getBoxProperties().setColSpan(hasStyle.getColSpan());
			htmlBlock.getBoxProperties().setRowSpan(hasStyle.getRowSpan());
		}

		boxModelBuilder.beginBox(htmlBlock.getBoxProperties(), htmlBlock.getSourceNode());
	}

	@Override
	public void leaveTableHeaderCell(HtmlElement htmlBlock)
	{
		boxModelBuilder.endBox(htmlBlock.getBoxProperties(), htmlBlock.getSourceNode());
	}

	/**
	 * Small, subscript and superscript add no box and leave the builder unchanged.
	 */
	@Override
	public void visitSmall(HtmlElement htmlBlock)
	{
	}

	@Override
	public void leaveSmall(HtmlElement htmlBlock)
	{
	}

	@Override
	public void visitSubscript(HtmlElement htmlBlock)
	{
	}

	@Override
	public void leaveSubscript(HtmlElement htmlBlock)
	{
	}

	@Override
	public void visitSuperscript(HtmlElement htmlBlock)
	{
	}

	@Override
	public void leaveSuperscript(HtmlElement htmlBlock)
	{
	}

	@Override
	public void visitCommentElement(CommentElement htmlComment)
	{
	}

	@Override
	public void leaveCommentElement(CommentElement htmlComment)
	{
	}

	@Override
	public void visitTextElement(TextElement htmlText)
	{
	}

	@Override
	public void leaveTextElement(TextElement htmlText)
	{
	}

	@Override
	public void visitImg(ImgElement htmlImage)
	{
		Guard.notNull(htmlImage, "img");
		// Like hr, the image becomes an empty box with no children rather than a replaced box.
		boxModelBuilder.beginBox(htmlImage.getBoxProperties(), htmlImage.getSourceNode());
		boxModelBuilder.endBox(htmlImage.getBoxProperties(), htmlImage.getSourceNode());
	}

	@Override
	public void visitVideo(VideoElement htmlVideo)
	{
		Guard.notNull(htmlVideo, "video");
		boxModelBuilder.beginBox(htmlVideo.getBoxProperties(), htmlVideo.getSourceNode());
		boxModelBuilder.endBox(htmlVideo.getBoxProperties(), htmlVideo.getSourceNode());
	}

	@Override
	public void visitAudio(AudioElement htmlAudio)
	{
		Guard.notNull(htmlAudio, "audio");
		boxModelBuilder.beginBox(htmlAudio.getBoxProperties(), htmlAudio.getSourceNode());
		boxModelBuilder.endBox(htmlAudio.getBoxProperties(), htmlAudio.getSourceNode());
	}

	/**
	 * Embed, form, object, iframe and frame add nothing to the box tree.
	 */
	@Override
	public void visitEmbed(EmbedElement htmlEmbed)
	{
	}

	@Override
	public void visitForm(FormElement htmlForm)
	{
	}

	@Override
	public void visitObject(ObjectElement htmlObject)
	{
	}

	@Override
	public boolean shouldVisitObjectChildren(ObjectElement htmlObject)
	{
		// Returning false asks the traversal not to visit the object element's children.
		return false;
	}

	@Override
	public void leaveObject(ObjectElement htmlObject)
	{
	}

	@Override
	public void visitIFrame(IFrameElement frmElement)
	{
	}

	@Override
	public void visitFrame(FrameElement frame)
	{
	}

	@Override
	public void visitNoLocalized(NoLocalizedElement htmlNoLocalized)
	{
	}

	@Override
	public void leaveNoLocalized(NoLocalizedElement htmlNoLocalized)
	{
	}

	@Override
	public void visitReplaced(ReplacedElement node)
	{
		// The intrinsic size is derived from the node itself and passed together with the node's
		// content in a single call, so no begin or end pairing is needed.
		final IntrinsicSize size = new IntrinsicSize(node);
		boxModelBuilder.addReplacedBox(node.getBoxProperties(), node.getContent(), size);
	}

	@Override
	public void visitNode(HtmlNode node)
	{
		// Opens a box that must be closed by leaveNode after the node's children have been
		// visited.
		boxModelBuilder.beginBox(node.getBoxProperties(), node.getSourceNode());
	}

	/**
	 * Empty because addReplacedBox in visitReplaced opened nothing that would need closing.
	 */
	@Override
	public void leaveReplaced(ReplacedElement node)
	{
	}

	@Override
	public void leaveNode(HtmlNode node)
	{
		boxModelBuilder.endBox(node.getBoxProperties(), node.getSourceNode());
	}

	@Override
	public void visitScript(ScriptElement htmlScript)
	{
	}

	@Override
	public HtmlNodeVisitor visitSvg(SvgElement node)
	{
		// Returns null, in contrast to visitTable, which returns this instance.
		return null;
	}

	@Override
	public void leaveSvg(SvgElement node, HtmlNodeVisitor visitor)
	{
	}

	@Override
	public void visitEmphasis(EmphasisElement htmlEmph)
	{
	}

	@Override
	public void leaveEmphasis(EmphasisElement htmlEmph)
	{
	}

	@Override
	public void visitOption(OptionElement htmlOption)
	{
	}

	@Override
	public void leaveOption(OptionElement htmlOption)
	{
	}

	@Override
	public void visitTerm(TermElement htmlDt)
	{
	}

	@Override
	public void visitInput(InputElement htmlInput)
	{
	}

	@Override
	public void leaveInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitTextInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitPasswordInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitCheckboxInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitRadioInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitSubmitInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitResetInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitButtonInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitFileInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitHiddenInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitImageInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitEmailInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitNumberInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitRangeInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitDateInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitColorInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitSearchInput(InputElement htmlInput)
	{
	}

	@Override
	public void visitUrlInput(InputElement htmlInput)
	{
	}

	@Override
	public HtmlNodeVisitor visitMath(MathMLElement node)
	{
		// Returns null, as visitSvg does.
		return null;
	}

	@Override
	public void leaveMath(MathMLElement node, HtmlNodeVisitor visitor)
	{
	}

	/**
	 * Definition lists, their terms and details, labels and code elements all add nothing to the
	 * box tree.
	 */
	@Override
	public void visitDl(DListElement htmlDl)
	{
	}

	@Override
	public void leaveDl(DListElement htmlDl)
	{
	}

	@Override
	public void visitDd(HtmlElement htmlDd)
	{
	}

	@Override
	public void leaveDd(HtmlElement htmlDd)
	{
	}

	@Override
	public void visitDescriptionDetails(HtmlElement htmlDd)
	{
	}

	@Override
	public void leaveDescriptionDetails(HtmlElement htmlDd)
	{
	}

	@Override
	public void visitLabel(LabelElement node)
	{
	}

	@Override
	public void leaveLabel(LabelElement node)
	{
	}

	@Override
	public void visitDt(DtElement htmlDt)
	{
	}

	@Override
	public void leaveDt(DtElement htmlDt)
	{
	}

	@Override
	public void visitCode(CodeElement htmlCodeElement)
	{
	}

	@Override
	public Object getResult()
	{
		// Returns the same root as buildRoot, typed as Object, and it is null before any body has
		// been left.
		return this.root;
	}

	public BoxNode buildRoot(HtmlDocument htmlDocument)
    {
        // accept runs the traversal and calls back into this visitor. The root is read only after
        // accept returns, once leaveBody has had its chance to set it.
        htmlDocument.accept(this);
		
		return this.root;
	}
}
