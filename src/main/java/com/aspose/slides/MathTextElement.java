/*
 * A leaf math node that holds its text as an entry list plus a portion format, reports no children
 * and passes itself to a visitor.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;

final class MathTextElement extends MathElementBase implements IMathElement
{
	public final MathTextContainer getText()
	{
		return text;
	}
	private final EntryList text;

	final FormatSettings getLayout()
	{
		return layout;
	}

	final void setLayout(FormatSettings value)
	{
		layout = value;
	}

	private FormatSettings layout;

	public final IPortionFormat getPortionFormat()
	{
		return format;
	}
	private PortionFormat format;

	@Override
	public final IMathElement[] getChildren()
	{
		return emptyChildren;
	}

	/**
	 * Starts with an empty entry list and a default format.
	 */
	public MathTextElement()
	{
		text = new EntryList();
		format = new PortionFormat();
	}

	public MathTextElement(String text, PortionFormat format)
	{
		// Null text is rejected; otherwise it is stored as a single string node, and a missing
		// format is replaced by a default one.
		if (text == null)
		{
			throw new ArgumentNullException("text");
		}
		MathStringNode node;
		node = new MathStringNode(text);
		this.text = new EntryList();
		this.text.appendEntry(node);
		this.format = format != null ? format : new PortionFormat();
	}

	@Override
	void accept(MathVisitor visitor)
	{
		visitor.visit(this);
	}
}
