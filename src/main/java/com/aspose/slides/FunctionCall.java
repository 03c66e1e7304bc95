/*
 * Parse-tree node for a named function call, holding its argument nodes in the order they were
 * added. evaluate computes each argument and passes the resolved values to FormulaFunctions by
 * name. toFormulaString and toString render the call as text, one using the cell context and one
 * the arguments' own string forms.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;

class FunctionCall implements ParseNode
{
	private final String name;

	public final String getName()
	{
		return name;
	}
	private final List<ParseNode> arguments;

	public final IGenericEnumerable<ParseNode> getArguments()
	{
		return arguments;
	}

	public FunctionCall(String name)
	{
		this.name = name;
		arguments = new List<ParseNode>();
	}

	@Override
	public final FormulaValue evaluate(CalculationContext context)
	{
		// Arguments are evaluated left to right, and each result is resolved before it is added.
		// The function therefore receives resolved values in argument order.
		IGenericList<FormulaValue> args = new List<FormulaValue>(arguments.size());
		for (ParseNode arg : getArguments())
		{

			args.addItem((arg.evaluate(context)).resolve());
		}

		return FormulaFunctions.evaluate(getName(), args, context);
	}

	public final void addArgument(ParseNode arg)
	{
		arguments.addItem(arg);
	}

	@Override
	public final String toFormulaString(CellData cellContext)
	{
		com.aspose.slides.internal.strings.TextBuilder result = new com.aspose.slides.internal.strings.TextBuilder(getName());

		result.append('(');

		for (ParseNode arg : getArguments())
		{

			result.appendFormat("{0}, ", new Object[]{arg.toFormulaString(cellContext)});
		}

		// With arguments, the loop leaves a trailing separator: for SUM with A1 and B2 the text is
		// SUM(A1, B2, before trimming, giving SUM(A1, B2) once closed. A call with no arguments
		// renders as NAME().
		if (arguments.size() > 0)
			result.remove((int)result.getLength() - 2, (int)2); // remove last ", "
		result.append(')');
		return result.toString();
	}

	@Override
	public String toString()
	{
		com.aspose.slides.internal.strings.TextBuilder result = new com.aspose.slides.internal.strings.TextBuilder(getName());

		result.append('(');

		for (ParseNode arg : getArguments())
		{

			result.appendFormat("{0}, ", new Object[]{arg});
		}

		if (arguments.size() > 0)
			result.remove((int)result.getLength() - 2, (int)2); // remove last ", "
		result.append(')');
		return result.toString();
	}
}
