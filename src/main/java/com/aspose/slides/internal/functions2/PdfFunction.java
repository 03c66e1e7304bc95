/*
 * Base class for function objects. Each one wraps a function given either as a stream, held
 * through a ContentStream, or as a plain dictionary. getFunctionDict gives subclasses the
 * dictionary in both cases. Domain, Range and their pair counts are read from it lazily and
 * cached. parseFunction chooses the subclass from FunctionType. Subclasses implement evaluate and
 * use clip, interpolate and clipToRange to bound their input and output.
 */
package com.aspose.slides.internal.functions2;

import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.internal.cosobjects.CosPoint;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.pdf.ContentStream;
import com.aspose.slides.internal.pdf2.CosArray;
import com.aspose.slides.internal.pdf2.CosDictionary;
import com.aspose.slides.internal.pdf2.CosName;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.pdf2.CosObjectHolder;
import com.aspose.slides.internal.pdf2.CosReference;
import com.aspose.slides.internal.pdf2.CosStream;
import com.aspose.slides.ms.System.StringHelper;

public abstract class PdfFunction implements CosObjectHolder 
{
    /**
     * At most one of dictionary and functionDict is set. If the constructor gets neither a stream
     * nor a dictionary, both stay null, and getObject returns null.
     */
    private ContentStream dictionary;
    private CosDictionary functionDict;
    private CosArray domain;
    private CosArray range;
    private int domainCount;
    private int rangeCount;

    public PdfFunction(CosObject function) 
    {
        if (TypeHelper.isInstance(function, CosStream.class)) 
        {
            // A stream function also has its Type entry set to Function.
            dictionary = new ContentStream((CosStream)((function instanceof CosStream) ? function : null));
            ((CosStream)getObject()).set(CosName.Type, CosName.Function);
        }
        else if (TypeHelper.isInstance(function, CosDictionary.class)) 
        {
            functionDict = (CosDictionary)((function instanceof CosDictionary) ? function : null);
        }

        // A value of -1 marks a count that has not been computed yet. getDomainCount and
        // getRangeCount fill these in on first use.
        domainCount = -1;
        rangeCount = -1;
    }

    @Override
    public final CosObject getObject()
    {
    	if (dictionary != null)
            return dictionary.getObject();

        return functionDict;
    }

    public final CosDictionary getFunctionDict() 
    {
    	// For stream functions, the entries come from the content stream's getLexer rather than
    	// from a separately held dictionary.
    	if (dictionary != null)
    		return dictionary.getLexer();
 
    	return functionDict;
    }

    public abstract float[] evaluate(float[] input);

    public static PdfFunction parseFunction(CosObject function) 
    {
        // Only one level of reference is followed. The target must then be a dictionary, or the
        // cast below throws ClassCastException.
        if (TypeHelper.isInstance(function, CosReference.class)) 
        	function = ((CosReference)((function instanceof CosReference) ? function : null)).getTarget();

        CosDictionary fd = (CosDictionary) function;

        int type = fd.getInt(CosName.FunctionType);

        // Types 0, 2, 3 and 4 each get their own subclass. Any other value, including 1, ends in
        // the IOException below.
        switch (type) 
        {
            case 0:
                return new BitPlaneDecoder(fd);
            case 2:
                return new ExponentialFunction(fd);
            case 3:
                return new StitchingFunction(fd);
            case 4:
                return new PostScriptFunction(fd);
        }

        throw new IOException(StringHelper.format("Unknown function type {0}", new Object[] { Integer.valueOf(type)}));
    }

    protected final float clip(float value, float min, float max) 
    {
        if (value < min) 
            return min;

        if (value > max) 
            return max;

        return value;
    }

    /**
     * Maps x linearly from one range onto another. For example, x = 0.5 in [0, 1] onto [10, 20]
     * gives 15. When x_min equals x_max, the float division yields an infinity or NaN.
     */
    protected final float interpolate(float x, float x_min, float x_max, float y_min, float y_max) 
    {
        return y_min + (x - x_min) * (y_max - y_min) / (x_max - x_min);
    }

    public final CosPoint getRangePair(int index) 
    {
    	CosArray range = getRange();
        return new CosPoint(range, index);
    }

    protected final ContentStream getSource() 
    {
    	return dictionary;
    }

    /// <summary>
    /// Gets the function domain object.
    /// </summary>
    private CosArray getDomain() 
    {
		// Cached after the first call. The function dictionary must have a Domain entry, or the
		// callers' size() and CosPoint use fails.
		if (domain == null)
			domain = (CosArray) getFunctionDict().get(CosName.Domain);

		return domain;
    }

    /// <summary>
    /// Gets the domain pair.
    /// </summary>
    /// <param name="index">The index.</param>
    /// <returns>CosPoint.</returns>
    public final CosPoint getDomainPair(int index) 
    {
    	CosArray domain = getDomain();
        return new CosPoint(domain, index);
    }

    /// <summary>
    /// Gets the number of domains.
    /// </summary>
    /// <value>The number of domains.</value>
    public final int getDomainCount() 
    {
        // Domain holds min and max pairs. For example, [0 1] gives 1, and an odd size is rounded
        // down.
        if (domainCount == -1) 
            domainCount = getDomain().size() / 2;

        return domainCount;
    }

    /// <summary>
    /// Gets the number of ranges.
    /// </summary>
    /// <value>The number of ranges.</value>
    public final int getRangeCount() 
    {
        if (rangeCount == -1) 
            rangeCount = getRange().size() / 2;

        return rangeCount;
    }

    /// <summary>
    /// Gets the function range array.
    /// </summary>
    /// <value>The range.</value>
    protected final CosArray getRange() 
    {
		// Range is optional. When it is absent this stays null, and clipToRange returns its input
		// unchanged.
		if (range == null)
			range = (CosArray) getFunctionDict().get(CosName.Range);

		return range;
    }

    protected final float[] clipToRange(float[] values) 
    {
    	CosArray range = getRange();
        float[] result;

        if (range != null) 
        {
            int len;
            float[] fr = range.toFloatArray();
            // The output length comes from the number of Range pairs, not from the input. Extra
            // input values are dropped, and a shorter input throws.
            result = new float[len = fr.length / 2];
            for (int i = 0; i < len; i++) 
            {
                int id = i << 1;
                // For example, Range [0 1 0 1] with values [1.2, -0.1] gives [1, 0].
                result[i] = clip(values[i], fr[id], fr[id + 1]);
            }
        } 
        else 
        {
            result = values;
        }
        return result;
    }

    public final CosArray evaluateArray(CosArray input) 
    {
    	// The returned array is new. It holds the evaluated values, clipped to Range when one is
    	// present.
    	float[] result = evaluate(input.toFloatArray());
        CosArray outputArray = new CosArray();
        outputArray.addRange(result);
        return outputArray;
    }
}
