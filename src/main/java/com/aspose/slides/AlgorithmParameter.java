/*
 * Builds typed parameter objects from markup algorithm elements and offers shared parsing helpers
 * to them. createAlgorithm picks one of ten subclasses from the element's numeric type, and each
 * subclass records its own type and value through the protected setters. The three parse methods
 * turn attribute text into integer codes through one shared lookup table. parseDoubleOrDefault
 * reads an XML number and falls back to a caller-supplied value when the text is malformed.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.FormatException;

abstract class AlgorithmParameter
{
    private int algorithmType = 0;

    public final int getAlgorithmType()
    {
        return algorithmType;
    }

    protected final void setAlgorithmType(int value)
    {
        algorithmType = value;
    }

    private int algorithmValue = 0;

    public final int getAlgorithmValue()
    {
        return algorithmValue;
    }

    protected final void setAlgorithmValue(int value)
    {
        algorithmValue = value;
    }

    /**
     * Type codes 0 through 9 each map to one subclass, and every subclass is built from the same
     * element. Any other code throws ArgumentException naming "element" as the argument.
     */
    public static AlgorithmParameter createAlgorithm(com.aspose.slides.internal.markup.AlgorithmElement paramElement)
    {
        switch (paramElement.getAlgorithmType())
        {
            case 0: return new ScaleReader(paramElement);
            case 1: return new ConstraintsListParameter(paramElement);
            case 2: return new CurveListParameter(paramElement);
            case 3: return new ShapeDefinitionListParameter(paramElement);
            case 4: return new PVOptionsParameter(paramElement);
            case 5: return new ROptionsParameter(paramElement);
            case 6: return new ChartAxisOptions(paramElement);
            case 7: return new MathGroupProperties(paramElement);
            case 8: return new VariablesParameter(paramElement);
            case 9: return new View3DProperties(paramElement);
            default: throw new ArgumentException("Unknown algorithm parameter", "element");
        }
    }

    // Lookup table of parameter values; the parse methods map the found index to a value
    private static final com.aspose.slides.internal.common.StringSwitchMap directionNames = new com.aspose.slides.internal.common.StringSwitchMap("", "ctr", "", "none", "", "mid", "", "fromB", "fromL", "fromR", "fromT");

    /**
     * Only table indices 0 to 3 are mapped. For example, "ctr" is at index 1 and gives 2, and
     * "none" is at index 3 and gives 0. Any other index falls to the default 1, the same result as
     * index 0.
     */
    protected static int parseDirectionA(String arg)
    {
        switch  (directionNames.indexOf(arg))
        {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 0;
            default:
                return 1;
        }
    }

    /**
     * This method shares the table with parseDirectionA but maps indices 3 to 6, so "none" gives 0
     * in both methods. "mid" is at index 5 and gives 2, and any unlisted index gives 1.
     */
    protected static int parseDirectionB(String arg)
    {
        switch  (directionNames.indexOf(arg))
        {
            case 3:
                return 0;
            case 4:
                return 3;
            case 5:
                return 2;
            case 6:
                return 1;
            default:
                return 1;
        }
    }

    /**
     * The four entries at indices 7 to 10 map in order to 1 through 4, so "fromL" at index 8 gives
     * 2. Text not at one of those indices gives 0.
     */
    protected static int parseFlipMode(String arg)
    {
        switch  (directionNames.indexOf(arg))
        {
            case 7:
                return 1;
            case 8:
                return 2;
            case 9:
                return 3;
            case 10:
                return 4;
            default:
                return 0;
        }
    }

    protected static double parseDoubleOrDefault(String arg, double defaultVal)
    {
        try
        {
            return com.aspose.slides.ms.System.Xml.XmlConvert.toDouble(arg);
        }
        catch (FormatException e)
        {
            com.aspose.slides.internal.colorparser.MathUtil.ignoreException(e);
            return defaultVal;
        }
    }
}
