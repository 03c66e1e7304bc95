/*
 * Reads a dash array and a phase and stores them on the graphics state in two forms. One is a
 * DashPattern built from the array and the clamped integer phase. The other is a float array of
 * the entries divided by the state's opacity, stored along with the phase as a float.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.dashing.DashPattern;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.graphicsstate.GraphicsStateHolder;
import com.aspose.slides.internal.pdf2.CosArray;
import com.aspose.slides.internal.pdf2.CosNumber;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.typeutils.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class SetLineDashOperator implements Operator
{

    private final GraphicsStateHolder state;

    public SetLineDashOperator(GraphicsStateHolder state)
    {
        this.state = state;
    }
    @Override
    public final void execute(PdfOperator op, List<CosObject> operands)
    {
        // A null list or fewer than two operands throws; wrong operand types only return, with the
        // state left unchanged.
        if (operands == null || operands.size() < 2)
        {
            throw new ArgumentException("Arguments should has 2 operands!");
        }
        CosArray array = (CosArray)TypeHelper.as(operands.get_Item((int)0), CosArray.class);
        if (array == null)
        {
            return;
        }
        CosNumber phase = (CosNumber)TypeHelper.as(operands.get_Item((int)1), CosNumber.class);
        if (phase == null)
        {
            return;
        }
        GraphicsState gs = this.state.getState();
        // The float array is filled before the scan below, so it keeps the scaled entries even
        // when the DashPattern gets an empty array. For example, [3 6] at opacity 0.5 gives {6,
        // 12}; under float division an opacity of 0 gives infinite or NaN entries.
        float[] pattern = new float[array.size()];
        for (int i = 0; i < pattern.length; ++i)
        {
            pattern[i] = array.getFloat(i) / gs.getOpacity();
        }
        // A dash array with a non-numeric entry is replaced by an empty one
        Iterator iterator = array.iterator();
        try
        {
            // Zeros are skipped and the scan stops at the first nonzero number, so only the
            // entries up to that point are checked for a non-numeric value.
            while (iterator.hasNext())
            {
                CosObject o = (CosObject)iterator.next();
                if (!TypeHelper.isInstance(o, CosNumber.class))
                {
                    array = new CosArray();
                    break;
                }
                CosNumber number = (CosNumber)o;
                if (number.getValue() == 0.0)
                    continue;
                break;
            }
        }
        finally
        {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // runs even if the scan throws.
            if (TypeHelper.isOfType(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
        // The phase is taken as an int, and a negative value is clamped to 0; for example, -2
        // becomes 0.
        int phaseValue = phase.getIntValue();
        if (phaseValue < 0)
        {
            phaseValue = 0;
        }
        gs.setDashPattern(new DashPattern(array, phaseValue));
        gs.setDashPhase((float)phaseValue);
        gs.setDashArray(pattern);
        this.state.setState(gs);
    }
}
