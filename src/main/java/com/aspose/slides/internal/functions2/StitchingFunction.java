/*
 * Evaluates a stitching function, which splits its domain into subdomains with one function each.
 * The input is clipped to Domain. Bounds then selects a subfunction, and the matching Encode pair
 * rescales x for it. The subfunction's result is clipped to Range. Functions, Bounds and Encode
 * are read from the dictionary on first use and cached.
 */
package com.aspose.slides.internal.functions2;

import com.aspose.slides.internal.cosobjects.CosPoint;
import com.aspose.slides.internal.pdf2.CosArray;
import com.aspose.slides.internal.pdf2.CosName;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.ms.System.ArrayHelper;

public class StitchingFunction extends PdfFunction 
{
    public StitchingFunction(CosObject function)
    {
    	super(function);
    }

    @Override
    public float[] evaluate(float[] input)
    {
    	PdfFunction function = null;
    	       
        // Only the first input value is used.
        float x = input[0];
        CosPoint domain = getDomainPair(0);
        float x0 = domain.getX();
        float x1 = domain.getY();

        x = clip(x, x0, x1);
        CosArray funcs = getFunctions();

        float y0, y1;

        // With a single subfunction, Bounds is not read. The whole domain maps directly onto the
        // first Encode pair.
        if (funcs.size() != 1)
        {
            // the domain ends surround the bounds
            float[] temp = getBounds().toFloatArray();
            int count = temp.length;
            // The bounds are laid out as Domain start, then each Bounds entry, then Domain end.
            // For example, Domain [0 1] with Bounds [0.5] gives [0, 0.5, 1].
            float[] bounds = new float[count + 2];
            int len = bounds.length;
            bounds[0] = domain.getX();
            bounds[len - 1] = domain.getY();
            ArrayHelper.copy(
            		ArrayHelper.fromJava(temp),
            		0,
            		ArrayHelper.fromJava(bounds),
            		1, count);

            for (int i = 0; i < len - 1; i++)
            {
                // Each subdomain includes its lower bound but not its upper bound, except the
                // last, which also includes the Domain end. For example, x = 0.75 with bounds [0,
                // 0.5, 1] selects i = 1. With an Encode pair of (0, 1), x becomes 0.5.
                if (x >= bounds[i] && (x < bounds[i + 1] || i == len - 2 && x == bounds[i + 1]))
                {
                    // Subfunctions are parsed anew on each evaluation. If no subdomain contains x,
                    // because Bounds is out of order or outside the domain, function stays null
                    // and the final call fails.
                    function = parseFunction(funcs.get(i));
                    CosPoint encodePair = getEncodePair(i);
                    y0 = encodePair.getX();
                    y1 = encodePair.getY();
                    x = interpolate(x, bounds[i], bounds[i + 1], y0, y1);
                	break;
                }
            }
        }
        else
        {
            function = parseFunction(funcs.get(0));
            CosPoint encodePair = getEncodePair(0);
            y0 = encodePair.getX();
            y1 = encodePair.getY();
            x = interpolate(x, x0, x1, y0, y1);
        }

        float[] array = new float[] { x };

        return clipToRange(function.evaluate(array));
    }

    public final CosArray getFunctions()
    {
    	if (functions == null)
            functions = (CosArray)getFunctionDict().get(CosName.Functions);

        return functions;
    }
    private CosArray functions;

    public final CosArray getBounds()
    {
    	if (bounds == null)
            bounds = (CosArray)getFunctionDict().get(CosName.Bounds);

        return bounds;
    }
    private CosArray bounds;

    public final CosArray getEncode()
    {
        if (encodes == null)
            encodes = (CosArray)getFunctionDict().get(CosName.Encode);
        return encodes;
    }
    private CosArray encodes;

    private CosPoint getEncodePair(int index) 
    {
    	CosArray encode = getEncode();
        return new CosPoint(encode, index);
    }
}
