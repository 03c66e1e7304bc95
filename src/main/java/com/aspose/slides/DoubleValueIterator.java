/*
 * Walks a CellGrid and yields, one at a time, the numbers held by its cells of value type 1 that
 * have a non-null number, skipping other cells. A cell of value type 2 throws a FormulaException
 * carrying that cell's text. hasNext advances and caches the value, while next only returns that
 * cache, so each next call must follow a successful hasNext.
 */
package com.aspose.slides;

class DoubleValueIterator implements ResettableIterator {

    private void setCurrentValue(double value)
    {
        _currentValue = value;
    }

    public DoubleValueIterator(CellGrid dataPoints, CalculationContext valueSource)
    {
        reset();

        _dataPoints = dataPoints;
        _valueSource = valueSource;
    }

    private double _currentValue;
    private CalculationContext _valueSource;
    private CellGrid _dataPoints;
    private int _index;

    @Override
    public final boolean hasNext()
    {
        // The pre-increment moves past the last cell examined, so calling hasNext twice without
        // next skips a value; after the end the cached value becomes NaN.
        while (++_index < _dataPoints.getCount())
        {
            CellValue value = _dataPoints.getItem(_index);

            if (value.getValueType() == 2)
            {
                setCurrentValue(Double.NaN);
                throw new FormulaException((String)value.getValue());
            }
            else if (value.getValueType() == 1 &&
                value.getNumber() != null)
            {
                setCurrentValue(value.getNumber());
                return true;
            }
        }

        setCurrentValue(Double.NaN);
        return false;
    }

    @Override
    public final void reset()
    {
        setCurrentValue(Double.NaN);
        _index = -1;
    }

    public Double getCurrentValue()
    {
        return _currentValue;
    }

    @Override
    public final void dispose()
    {
    }

    @Override
    public Object next()
    {
        return getCurrentValue();
    }
}
