/*
 * A whole-column cell reference in a formula, either absolute or relative to a context cell, with
 * an optional name. It can be converted to absolute form, resolved to a concrete CellData in the
 * context row, or tested for pointing at its own column.
 */
package com.aspose.slides;

class ColumnReference implements CellReference
{
	private final int column;
	private String name;

	@Override
	public final String getName()
	{
		return name;
	}
	public final int getColumn()
	{
		return column;
	}
	private final boolean absolute;
	@Override
	public final boolean isAbsolute()
	{
		return absolute;
	}

	public ColumnReference(int column, boolean absolute)
	{
		this.column = column;
		this.absolute = absolute;
	}

	public ColumnReference(int column, boolean absolute, String name)
	{
		this(column, absolute);

		this.name = name;
	}

	@Override
	public final CellReference toAbsolute(CellData context)
	{
		// A relative column is an offset from the context column. With context index 5 and offset
		// -2 the result is 3. A result of 0 or below, such as offset -5 from index 5, throws.
		int col = isAbsolute() ? getColumn()
			: context.getColumn().getIndex() + getColumn();

		if (col <= 0)
			throw new CellInvalidFormulaException("Calculated column number of an absolute reference has invalid value.");

		return new ColumnReference(col, true, getName());
	}

	@Override
	public final CellData resolveAgainst(CellData context)
	{
		// The stored column is compared as is, without adding the context column. Matching the
		// context's own column is reported as a circular reference.
		if (getColumn() == context.getColumn().getIndex())
			throw new CellCircularReferenceException("", context.toString());

		return new CellData(context.getRow().getIndex(), getColumn(), getName());
	}

	@Override
	public final boolean isSelfReference(CellData context)
	{
		return getColumn() == context.getColumn().getIndex();
	}

	public final boolean equalsColumn(ColumnReference other)
	{
		// Two references match only when name, column number and absoluteness all agree. Names are
		// compared through Strings.areEqual.
		return com.aspose.slides.ms.System.Strings.areEqual(getName(), other.getName()) &&
			getColumn() == other.getColumn() && isAbsolute() == other.isAbsolute();
	}

	@Override
	public final String toFormula(CellData context)
	{
		if (isAbsolute())
		{
			String r = ReferenceFactory.toColumnLetters(getColumn());
			return com.aspose.slides.ms.System.Strings.concatAll(new String[]{});
		}

		String c = ReferenceFactory.toColumnLetters(getColumn() + context.getColumn().getIndex());
		return com.aspose.slides.ms.System.Strings.concatAll(new String[]{});
	}

	@Override
	public final ParseNodeVisitResult accept(ParseNodeVisitor visitor)
	{
		// Double dispatch: the visitor picks its column-specific handler.
		return visitor.visitColumnReference(this);
	}

	@Override
	public String toString()
	{
		String result = "";

		if (isAbsolute())
			result = com.aspose.slides.ms.System.Strings.append(result, getColumn());
		else if (getColumn() != 0)
			result = com.aspose.slides.ms.System.Strings.concat(result,
				com.aspose.slides.ms.System.Strings.concatAll(new String[]{}));

		return result;
	}
}
