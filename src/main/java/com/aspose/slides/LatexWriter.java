/*
 * Converts a math element tree into LaTeX source by walking it as a visitor. Each visit method
 * appends the markup for one element kind to a single shared CharBuffer. It reaches child elements
 * through writeElement, which dispatches back through accept. convertParagraph is the entry point
 * for a whole paragraph: it writes the blocks, wraps the buffer in an align* environment for
 * several blocks or a \[ \] display for one, and returns the text. Text characters are mapped
 * through LatexSymbols, and accents or operators with no mapping are written as a \text note
 * holding their hex code.
 */
package com.aspose.slides;

import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class LatexWriter extends MathVisitor
{
	/**
	 * Output buffer shared by every visit method; all writes append to it, and convertParagraph
	 * wraps and returns its entire contents.
	 */
	private CharBuffer writer = new CharBuffer();

	@Override
	public void visitAccent(MathAccent accent)
	{
		// A mapped accent is written from a template in which a '0' marks where the base goes: a
		// template of the form prefix0suffix yields prefix, then the base, then suffix.
		if (com.aspose.slides.LatexSymbols.hasLatex(accent.getCharacter()))
		{
			String latexCode = com.aspose.slides.LatexSymbols
					.getLatex(accent.getCharacter());
			int fillPos = com.aspose.slides.ms.System.Strings.indexOf(latexCode,
					'0');

			// With no '0' past index 0 the template has no slot for the base, so the accent is
			// reported like an unmapped one.
			if (fillPos > 0)
			{
				this.writer.append(com.aspose.slides.ms.System.Strings.substring(
						latexCode, 0, fillPos));
				this.writeElement(accent.getBase());
				this.writer.append(com.aspose.slides.ms.System.Strings.substring(
						latexCode, fillPos + 1));
			}
			else
			{
				this.writer
						.append(com.aspose.slides.ms.System.Strings
								.format(
										"\\text{{(Unknown char code 0x{0:X}) }}",
										new Object[]{accent.getCharacter()}));
			}
		}
		else
		{
			// A character with no mapping becomes a \text note with its code in hexadecimal, so
			// the gap shows in the rendered output.
			this.writer.append(com.aspose.slides.ms.System.Strings.format(
					"\\text{{(Unknown char code 0x{0:X}) }}", new Object[]{accent
							.getCharacter()}));
		}
	}

	@Override
	public void visitArray(MathArray array)
	{
		IMathMultiArgumentElement parent = array.getParent_Immediate();
		// Under an n-ary operator the array is written as a \substack; anywhere else it is a
		// matrix environment. Rows are separated by \\ with none after the last, so arguments a
		// and b give \substack{a\\b}.
		boolean asSubstack = com.aspose.slides.internal.runtime.TypeHelper
				.isInstance(parent, MathNaryOperator.class);

		if (asSubstack)
		{
			this.writer.append("\\substack{");
		}
		else
		{
			this.writer.append("\\begin{matrix}");
		}

		for (int i = 0; i < array.getArguments().getCount(); i++)
		{
			this.writeElement(array.getArguments().get_Item(i));
			if (i < array.getArguments().getCount() - 1)
			{
				this.writer.append("\\\\");
			}
		}

		if (asSubstack)
		{
			this.writer.append('}');
		}
		else
		{
			this.writer.append("\\end{matrix}");
		}
	}

	@Override
	public void visitBar(MathBar bar)
	{
		boolean isBottom = bar.getPosition() == 2;

		this.writer.append(isBottom ? "\\underline{" : "\\overline{");
		this.writeElement(bar.getBase());
		this.writer.append('}');
	}

	@Override
	public void visitBorderBox(MathBorderBox box)
	{
		this.writer.append("\\boxed{");
		this.writeElement(box.getBase());
		this.writer.append('}');
	}

	@Override
	public void visitDelimiter(MathDelimiter delimiter)
	{
		// The opening character maps to a \left command. '{' needs a backslash escape, and the
		// angle, floor, ceiling, double bar and white square bracket use named commands. A zero
		// char gives the invisible \left., and any other character follows \left directly, so '('
		// gives \left(.
		if (delimiter.getBeginningCharacter() == '{')
		{
			this.writer.append(com.aspose.slides.ms.System.Strings.concat(
					new Object[]{"\\left\\", delimiter.getBeginningCharacter()}));
		}
		else if (delimiter.getBeginningCharacter() == '⟨')
		{
			this.writer.append("\\left\\langle ");
		}
		else if (delimiter.getBeginningCharacter() == '⌊')
		{
			this.writer.append("\\left\\lfloor ");
		}
		else if (delimiter.getBeginningCharacter() == '⌈')
		{
			this.writer.append("\\left\\lceil ");
		}
		else if (delimiter.getBeginningCharacter() == '‖')
		{
			this.writer.append("\\left\\| ");
		}
		else if (delimiter.getBeginningCharacter() == '⟦')
		{
			this.writer.append("\\left\\lBrack ");
		}
		else if (delimiter.getBeginningCharacter() == 0)
		{
			this.writer.append("\\left. ");
		}
		else
		{
			this.writer.append(com.aspose.slides.ms.System.Strings.concat(
					new Object[]{"\\left", delimiter.getBeginningCharacter()}));
		}

		// The separator goes only between arguments: arguments a and b with separator '|' give
		// a|b, and a single argument gets no separator.
		for (int i = 0; i < delimiter.getArguments().getCount(); i++)
		{
			this.writeElement(delimiter.getArguments().get_Item(i));

			if (i < delimiter.getArguments().getCount() - 1)
			{
				this.writer.append(delimiter.getSeparatorCharacter());
			}
		}

		// The closing side mirrors the opening mapping, using \right.
		if (delimiter.getEndingCharacter() == '}')
		{
			this.writer.append(com.aspose.slides.ms.System.Strings.concat(
					new Object[]{"\\right\\", delimiter.getEndingCharacter()}));
		}
		else if (delimiter.getEndingCharacter() == '⟩')
		{
			this.writer.append("\\right\\rangle ");
		}
		else if (delimiter.getEndingCharacter() == '⌋')
		{
			this.writer.append("\\right\\rfloor ");
		}
		else if (delimiter.getEndingCharacter() == '⌉')
		{
			this.writer.append("\\right\\rceil ");
		}
		else if (delimiter.getEndingCharacter() == '‖')
		{
			this.writer.append("\\right\\| ");
		}
		else if (delimiter.getEndingCharacter() == '⟧')
		{
			this.writer.append("\\right\\rBrack ");
		}
		else if (delimiter.getEndingCharacter() == 0)
		{
			this.writer.append("\\right. ");
		}
		else
		{
			this.writer.append(com.aspose.slides.ms.System.Strings.concat(
					new Object[]{"\\right", delimiter.getEndingCharacter()}));
		}
	}

	@Override
	public void visitFraction(MathFraction fraction)
	{
		// Type 1 is a stacked \frac and types 2 and 3 both give \nicefrac. Type 4 stacks numerator
		// over denominator in a matrix with no bar, and any other type throws
		// NotImplementedException.
		switch (fraction.getFractionType())
		{
			case 1:
			{
				this.writer.append("\\frac");
				this.writer.append('{');
				this.writeElement(fraction.getNumerator());
				this.writer.append('}');

				this.writer.append('{');
				this.writeElement(fraction.getDenominator());
				this.writer.append('}');
				break;
			}
			case 2:
			{
				this.writer.append("\\nicefrac{");
				this.writeElement(fraction.getNumerator());

				this.writer.append('}');
				this.writer.append('{');
				this.writeElement(fraction.getDenominator());

				this.writer.append('}');
				break;
			}
			case 3:
			{
				this.writer.append("\\nicefrac{");
				this.writeElement(fraction.getNumerator());

				this.writer.append('}');
				this.writer.append('{');
				this.writeElement(fraction.getDenominator());

				this.writer.append('}');
				break;
			}
			case 4:
			{
				this.writer.append("\\begin{matrix}");

				this.writeElement(fraction.getNumerator());
				this.writer.append("\\\\");
				this.writeElement(fraction.getDenominator());
				this.writer.append("\\end{matrix}");
				break;
			}
			default:
				throw new com.aspose.slides.exceptions.NotImplementedException();
		}
	}

	@Override
	public void visitFunction(MathFunction function)
	{
		// The name is written straight after a backslash, so a name run such as sin becomes \sin,
		// and the space keeps the command apart from the base.
		this.writer.append("\\");
		this.writeElement(function.getName());
		this.writer.append(' ');
		this.writeElement(function.getBase());
	}

	@Override
	public void visitBox(MathBox box)
	{
		this.writeElement(box.getBase());
	}

	@Override
	public void visitGroupingCharacter(MathGroupingCharacter character)
	{
		// Single and double arrows choose an under form for position value 2 and an over form for
		// any other value, while the braces depend on the character alone. Every branch opens
		// exactly one group, and the default opens a bare '{', so the single '}' after the base
		// always closes it.
		switch (character.getCharacter())
		{
			case '←':
				if (character.getPosition() == 2)
				{
					this.writer.append("\\underleftarrow{");
				}
				else
				{
					this.writer.append("\\overleftarrow{");
				}
				break;
			case '→':
				if (character.getPosition() == 2)
				{
					this.writer.append("\\underrightarrow{");
				}
				else
				{
					this.writer.append("\\overrightarrow{");
				}
				break;
			case '↔':
				if (character.getPosition() == 2)
				{
					this.writer.append("\\underleftrightarrow{");
				}
				else
				{
					this.writer.append("\\overleftrightarrow{");
				}
				break;
			case '⏟':
				this.writer.append("\\underbrace{");
				break;
			case '⏞':
				this.writer.append("\\overbrace{");
				break;
			case '⇐':
				if (character.getPosition() == 2)
				{
					this.writer.append("\\underset{\\Leftarrow}{");
				}
				else
				{
					this.writer.append("\\overset{\\Leftarrow}{");
				}
				break;
			case '⇒':
				if (character.getPosition() == 2)
				{
					this.writer.append("\\underset{\\Rightarrow}{");
				}
				else
				{
					this.writer.append("\\overset{\\Rightarrow}{");
				}
				break;
			case '⇔':
				if (character.getPosition() == 2)
				{
					this.writer.append("\\underset{\\Leftrightarrow}{");
				}
				else
				{
					this.writer.append("\\overset{\\Leftrightarrow}{");
				}
				break;
			default:
				this.writer.append('{');
				break;
		}

		this.writeElement(character.getBase());
		this.writer.append('}');
	}

	@Override
	public void visitLeftSubSuperscript(MathLeftSubSuperscriptElement element)
	{
		// Both scripts are written before the base with nothing in front of them, so they sit on
		// its left, e.g. _{a}^{b}X.
		this.writer.append("_{");
		this.writeElement(element.getSubscript());
		this.writer.append('}');

		this.writer.append("^{");
		this.writeElement(element.getSuperscript());
		this.writer.append('}');
		this.writeElement(element.getBase());
	}

	@Override
	public void visitLimit(MathLimit limit)
	{
		this.writeElement(limit.getBase());
		// An upper limit becomes a superscript on the base; otherwise the limit becomes a
		// subscript.
		if (limit.getUpperLimit())
		{
			this.writer.append("^{");
		}
		else
		{
			this.writer.append("_{");
		}
		this.writeElement(limit.getLimit());
		this.writer.append('}');
	}

	@Override
	public void visitBlock(MathBlock block)
	{
		// Children are written in order, and the iterator is disposed in finally when it
		// implements IDisposable, even if a child throws.
		Iterator iterator = block.iterator();
		try
		{
			while (iterator.hasNext())
			{
				this.writeElement((IMathElement) iterator.next());
			}
		}
		finally
		{
			if (com.aspose.slides.internal.runtime.TypeHelper.isOfType(iterator,
					IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	@Override
	public void visitText(MathematicalText text)
	{
		String s = text.getValue();
		// Scans one char at a time. A compound assignment consumes two chars: for "a+=b", index 1
		// writes \mathrel{+}=, and the extra increment skips '=', so the next char read is 'b' at
		// index 3.
		for (int i = 0; i < s.length(); i++)
		{
			if (this.writeCompoundAssign(s, i) > 0)
			{
				i++;
			}
			else if (com.aspose.slides.ms.System.Chars.isHighSurrogate(s
					.charAt(i)))
			{
				// A high surrogate is joined with the following char into one code point and
				// looked up as a whole, and the extra increment skips the low surrogate.
				int code = com.aspose.slides.ms.System.Chars.toUtf32(s.charAt(i),
						s.charAt(i + 1));

				this.writer.append(com.aspose.slides.LatexSymbols
						.getLatex(code));
				i++;
			}
			else
			{
				// Any other char, including a lone low surrogate, is looked up on its own.
				this.writer.append(com.aspose.slides.LatexSymbols.getLatex(s
						.charAt(i)));
			}
		}
	}

	@Override
	public void visitMatrix(MathMatrix matrix)
	{
		// The environment starts on a fresh line unless the buffer is empty or already ends with a
		// newline.
		if (this.writer.length() > 0
				&& this.writer.charAt(this.writer.length() - 1) != '\n')
		{
			this.writer.append("\n");
		}

		this.writer.append("\\begin{matrix}\n");
		// Cells in a row are joined by & and rows by \\ plus a newline, with none after the last
		// row; a 2x2 matrix gives a&b\\, then c&d on the next line.
		for (int i = 0; i < matrix.getRowCount(); i++)
		{
			for (int j = 0; j < matrix.getColumnCount(); j++)
			{
				if (j > 0)
				{
					this.writer.append("&");
				}

				this.writeElement(matrix.get_Item(i, j));
			}

			if (i < matrix.getRowCount() - 1)
			{
				this.writer.append("\\\\\n");
			}
		}

		this.writer.append("\n\\end{matrix}\n");
	}

	@Override
	public void visitNaryOperator(MathNaryOperator operator)
	{
		// Location value 2 adds \nolimits to the product and big operators, and location value 1
		// adds \limits to the integral family; the sum gets neither.
		boolean limitNone = operator.getLimitLocation() == 1;
		boolean limitUndOvr = operator.getLimitLocation() == 2;
		String op = com.aspose.slides.ms.System.Strings.fromChar(
				operator.getOperator(), 1);
		switch (op.charAt(0))
		{
			case '∑':
				this.writer.append("\\sum");
				break;
			case '∏':
				this.writer.append("\\prod");
				if (limitUndOvr)
				{
					this.writer.append("\\nolimits");
				}
				break;
			case '⋀':
				this.writer.append("\\bigwedge");
				if (limitUndOvr)
				{
					this.writer.append("\\nolimits");
				}
				break;
			// This case and the next two match the three code points that follow '⋀'.
			case '⋀' + 1:
				this.writer.append("\\bigvee");
				if (limitUndOvr)
				{
					this.writer.append("\\nolimits");
				}
				break;
			case '⋀' + 2:
				this.writer.append("\\bigcap");
				if (limitUndOvr)
				{
					this.writer.append("\\nolimits");
				}
				break;
			case '⋀' + 3:
				this.writer.append("\\bigcup");
				if (limitUndOvr)
				{
					this.writer.append("\\nolimits");
				}
				break;
			// A zero operator char, like the single integral sign, is written as \int.
			case 0:
			case '∫':
				this.writer.append("\\int");
				if (limitNone)
				{
					this.writer.append("\\limits");
				}
				break;
			case '∬':
				this.writer.append("\\iint");
				if (limitNone)
				{
					this.writer.append("\\limits");
				}
				break;
			case '∭':
				this.writer.append("\\iiint");
				if (limitNone)
				{
					this.writer.append("\\limits");
				}
				break;
			case '∮':
				this.writer.append("\\oint");
				if (limitNone)
				{
					this.writer.append("\\limits");
				}
				break;
			case '∯':
				this.writer.append("\\oiint");
				if (limitNone)
				{
					this.writer.append("\\limits");
				}
				break;
			case '∰':
				this.writer.append("\\oiiint ");
				if (limitNone)
				{
					this.writer.append("\\limits");
				}
				break;
			default:
				// An operator with no mapping is written as a \text note with its code in
				// hexadecimal.
				this.writer
						.append(com.aspose.slides.ms.System.Strings.format(
								"\\text{{(Unknown operator code 0x{0:X}) }}",
								new Object[]{(int) op.charAt(0)}));
				break;
		}
		// Both scripts are always written, even when absent, because writeElement turns a null
		// script into {}; this gives e.g. \sum_{{}}^{{}} ahead of the base.
		this.writer.append("_{");
		this.writeElement(operator.getSubscript());
		this.writer.append("}^{");
		this.writeElement(operator.getSuperscript());
		this.writer.append('}');
		this.writeElement(operator.getBase());
	}

	@Override
	public void visitRadical(MathRadical radical)
	{
		// The degree is left out when it is null or hidden. Otherwise it is written in
		// brackets.
		boolean hideDegree = radical.getDegree() == null
				|| radical.getHideDegree();
		this.writer.append("\\sqrt");
		if (hideDegree)
		{
			this.writer.append('{');
			this.writeElement(radical.getBase());
			this.writer.append('}');
		}
		else
		{
			// The degree is the optional bracket argument, so degree 3 over base x gives
			// \sqrt[3]{x}.
			this.writer.append('[');
			this.writeElement(radical.getDegree());
			this.writer.append(']');

			this.writer.append('{');
			this.writeElement(radical.getBase());
			this.writer.append('}');
		}
	}

	@Override
	public void visitRightSubSuperscript(MathRightSubSuperscriptElement element)
	{
		// The base comes first and then both scripts, so base X with scripts a and b gives
		// X_{a}^{b}.
		this.writeElement(element.getBase());
		this.writer.append("_{");
		this.writeElement(element.getSubscript());
		this.writer.append('}');

		this.writer.append("^{");
		this.writeElement(element.getSuperscript());
		this.writer.append('}');
	}

	@Override
	public void visitSubscript(MathSubscriptElement element)
	{
		this.writeElement(element.getBase());
		this.writer.append("_{");
		this.writeElement(element.getSubscript());
		this.writer.append('}');
	}

	@Override
	public void visitSuperscript(MathSuperscriptElement element)
	{
		this.writeElement(element.getBase());
		this.writer.append("^{");
		this.writeElement(element.getSuperscript());
		this.writer.append('}');
	}

	public void writeElement(IMathElement element)
	{
		// A null element is written as the empty group {} so the braces and scripts around it stay
		// balanced. Otherwise accept calls back the matching visit method. The cast is checked
		// only at runtime, so every non-null element must be a MathElementBase.
		MathElementBase mathElement = (MathElementBase) element;
		if (element == null)
		{
			this.writer.append("{}");
		}
		else
		{
			mathElement.accept(this);
		}
	}

	/**
	 * Space elements produce no output.
	 */
	@Override
	public void visitSpace(MathTextElement element)
	{
	}

	// Writes "+=" or "-=" as a relation; returns the number of extra characters consumed.
	private int writeCompoundAssign(String text, int i)
	{
		// Looks exactly one char ahead, so i must be before the last index; both ASCII '-' and the
		// Unicode minus '−' count as minus.
		if (i < (text.length() - 1) && text.charAt(i + 1) == '=')
		{
			if (text.charAt(i) == '+')
			{
				this.writer.append("\\mathrel{+}=");
				return 1;
			}

			if (text.charAt(i) == '-' || text.charAt(i) == '−')
			{
				this.writer.append("\\mathrel{-}=");
				return 1;
			}
		}
		return 0;
	}

	public final String convertParagraph(IMathParagraph paragraph)
	{
		// An empty paragraph yields an empty string and leaves the buffer untouched.
		if (paragraph.getCount() > 0)
		{
			if (paragraph.getCount() > 1)
			{
				// Each block becomes one aligned row: & places the alignment point at its start,
				// and \\ plus a newline ends the row, the last row included.
				Iterator iterator = paragraph.iterator();
				try
				{
					while (iterator.hasNext())
					{
						IMathBlock iblock = (IMathBlock) iterator.next();
						this.writer.append("&");
						this.writeElement(iblock);
						this.writer.append("\\\\\n");
					}
				}
				finally
				{
					if (com.aspose.slides.internal.runtime.TypeHelper.isOfType(iterator,
							IDisposable.class))
					{
						((IDisposable) iterator).dispose();
					}
				}

				// The opener is inserted at index 0, so it wraps everything in the buffer; blocks
				// x and y give \begin{align*}, &x\\, &y\\ and \end{align*}, each on its own line.
				this.writer.insert(0, "\\begin{align*}\n");

				// A newline is added only when one is missing, so the closing command starts its
				// own line.
				if (this.writer.charAt(this.writer.length() - 1) != '\n')
				{
					this.writer.append("\n");
				}

				this.writer.append("\\end{align*}\n");
			}
			else
			{
				// A single block is written without & or \\ and then wrapped in \[ and \] as
				// display math.
				this.writeElement(paragraph.get_Item(0));

				this.writer.insert(0, "\\[\n");

				if (this.writer.charAt(this.writer.length() - 1) != '\n')
				{
					this.writer.append("\n");
				}

				this.writer.append("\\]\n");
			}

			return this.writer.toString();
		}

		return com.aspose.slides.ms.System.Strings.EMPTY;
	}
}
