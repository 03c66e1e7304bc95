/*
 * Yields exactly one value: the copied CellNodeResult evaluated against the given
 * CalculationContext. The evaluation happens in hasNext, which returns true once and false after
 * that, so next must follow hasNext; before that, or after exhaustion, next returns NaN. reset
 * arms the iterator to evaluate again.
 */
package com.aspose.slides;

class SampledDoubleIterator implements ResettableIterator
{
	private CellNodeResult sampler = new CellNodeResult();
	private CalculationContext range;
	private double current;
	private boolean exhausted;

	private void setCurrent(double value)
	{
		current = value;
	}

	public SampledDoubleIterator(CellNodeResult node, CalculationContext context)
	{
		reset();
		node.copyTo(sampler);
		range = context;
	}

	@Override
	public final boolean hasNext()
	{
		if (exhausted)
		{
			setCurrent(Double.NaN);
			return false;
		}
		setCurrent(sampler.evaluate(range));
		exhausted = true;
		return true;
	}

	@Override
	public final void reset()
	{
		setCurrent(Double.NaN);
		exhausted = false;
	}

	public Double getCurrent()
	{
		return current;
	}

	@Override
	public final void dispose()
	{
	}

	@Override
	public Object next()
	{
		return getCurrent();
	}
}
