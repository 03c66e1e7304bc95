/*
 * Holds a math array: a list of argument elements and a MathArrayProperties object. Every
 * justification, distribution and spacing accessor reads or writes that properties object. A
 * single element or an enumerable of elements can be passed in. Visitors reach the array through
 * visitArray.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

public final class MathArray extends MathElementBase implements IMathArray
{
	private IMathElementCollection arguments;
	private MathArrayProperties properties;

	/**
	 * Specifies the arguments of the math array.
	 */
	@Override
	public final IMathElementCollection getArguments()
	{
		return arguments;
	}
	private void setArguments(IMathElementCollection value)
	{
		arguments = value;
	}
	/**
	 * Vertical justification of the entire array relative to the surrounding math content.
	 */
	@Override
	public final int getBaseJustification()
	{
		return properties.getBaseJustification();
	}
	/**
	 * Vertical justification of the entire array relative to the surrounding math content.
	 */
	@Override
	public final void setBaseJustification(int value)
	{
		properties.setBaseJustification(value);
	}

	@Override
	public final boolean getMaximumDistribution()
	{
		return properties.getMaximumDistribution();
	}
	@Override
	public final void setMaximumDistribution(boolean value)
	{
		properties.setMaximumDistribution(value);
	}

	@Override
	public final boolean getObjectDistribution()
	{
		return properties.getObjectDistribution();
	}
	@Override
	public final void setObjectDistribution(boolean value)
	{
		properties.setObjectDistribution(value);
	}

	@Override
	public final int getRowSpacingRule()
	{
		return properties.getRowSpacingRule();
	}
	@Override
	public final void setRowSpacingRule(int value)
	{
		properties.setRowSpacingRule(value);
	}

	@Override
	public final long getRowSpacing()
	{
		return properties.getRowSpacing();
	}
	@Override
	public final void setRowSpacing(long value)
	{
		properties.setRowSpacing(value);
	}

	final MathControlProperties getControlProperties()
	{
		return properties.getControlProperties();
	}


	/**
	 * A single element that is itself an element sequence is rejected, so containers must use the
	 * enumerable constructor. A null element is not rejected here and is passed to the list's add.
	 */
	public MathArray(IMathElement element)
	{
		if (element != null && ((MathElementBase) element).isElementSequence())
		{
			throw new InvalidOperationException("You should use the constructor with an argument for containers (IEnumerable<IMathElement>)");
		}
		setArguments( new MathElementList());
		getArguments().add(element);
		properties = new MathArrayProperties();
	}

	public MathArray(IGenericEnumerable<IMathElement> elements)
	{
		this(elements, null);
	}

	/**
	 * A null argument enumerable throws ArgumentNullException named "elements".
	 */
	MathArray(IGenericEnumerable<IMathElement> arguments, MathArrayProperties props)
	{
		if (arguments == null)
			throw new ArgumentNullException("elements");
			
		setArguments( new MathElementList(arguments));
		// When props is given, a new properties object is built from it rather than keeping the
		// caller's instance; without props the defaults are used.
		properties = props != null
						 ? new MathArrayProperties(props)
						 : new MathArrayProperties();
	}

	/**
	 * Returns the shared empty array for no arguments. Otherwise it copies the arguments into a
	 * new array, so changing the result does not alter the argument list.
	 */
	@Override
	public final IMathElement[] getChildren()
	{
		if (getArguments().getCount() == 0)
			return emptyChildren;
		IMathElement[] result = new IMathElement[getArguments().getCount()];
		getArguments().copyTo(result, 0);
		return result;
	}

	/**
	 * Reports whether the properties object marks itself as customized.
	 */
	final boolean hasCustomProperties()
	{
		return properties.isCustomized();
	}
	
	@Override
	void accept(MathVisitor visitor)
	{
		visitor.visitArray(this);
	}
}
