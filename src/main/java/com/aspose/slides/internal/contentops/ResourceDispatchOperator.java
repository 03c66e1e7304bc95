/*
 * Picks a concrete color-setting operator from the color space that the top resource scope maps to
 * the graphics state's stroke color value, then forwards the same operator and operands to it. The
 * graphics state holder and the resource stack are shared with the caller and passed on to the
 * chosen delegate, so the delegate reads and writes the same state. Nothing happens when the scope
 * has no color space table, the key is absent, the entry is null, or the type matches none of the
 * tested classes. A pattern color space selects no delegate.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.internal.colorspaces.CalGrayColorSpace;
import com.aspose.slides.internal.colorspaces.ColorSpace2;
import com.aspose.slides.internal.colorspaces.DeviceCmykColorSpace;
import com.aspose.slides.internal.colorspaces.DeviceNColorSpace;
import com.aspose.slides.internal.colorspaces.DeviceRgbColorSpace;
import com.aspose.slides.internal.colorspaces.GrayColorSpace;
import com.aspose.slides.internal.colorspaces.IccBasedColorSpace;
import com.aspose.slides.internal.colorspaces.IndexedColorSpace;
import com.aspose.slides.internal.colorspaces.LabColorSpace;
import com.aspose.slides.internal.colorspaces.PatternColorSpace;
import com.aspose.slides.internal.colorspaces.SeparationColorSpace;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.graphicsstate.GraphicsStateHolder;
import com.aspose.slides.internal.pdf.PageResources;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.typeutils.TypeHelper;

/// Resolve resource dispatching using the current stroke color.
///
public class ResourceDispatchOperator implements Operator
{
    /**
     * Holder whose state is read here and handed to each delegate; delegates write their results
     * back through it.
     */
    private final GraphicsStateHolder state;

    /**
     * Resource scopes shared with the caller; execute reads only the top through peek, so a scope
     * must be on the stack when execute runs.
     */
    private final Stack<PageResources> stateStack;


    public ResourceDispatchOperator(GraphicsStateHolder state, Stack<PageResources> stateStack)
    {
        this.state = state;
        this.stateStack = stateStack;
    }

    @Override
    public final void execute(PdfOperator op, List<CosObject> operands)
    {
        // The stroke color value is cast to String and used as the key into the top scope's color
        // space table.
        GraphicsState gs = this.state.getState();
        Operator resourceResolver = null;
        //get Current resource
        PageResources pr = this.stateStack.peek();
        //Set color space name for specify next operator
        if ((pr.getColorSpaces() != null) && (pr.getColorSpaces().containsKey((String)gs.getStrokeColor())))
        {
            // The cast assumes every entry in the color space table is a ColorSpace2.
            ColorSpace2 colorSpace = (ColorSpace2)pr.getColorSpaces().get_Item((String)gs.getStrokeColor());
            if (colorSpace != null)
            {
                // The checks run in a fixed order and the first match wins, so a class that is an
                // instance of more than one tested type gets the delegate of the earlier check;
                // reordering the chain changes which delegate such a class reaches.
                if (TypeHelper.isInstance(colorSpace, CalGrayColorSpace.class))
                {
                    // CalGray maps to the gray delegate, which reads one operand, scales it to
                    // 0..255 and writes a gray stroke brush.
                    resourceResolver = new SetGrayFillColorOperator(this.state);
                }
                else
                {
                    if (TypeHelper.isInstance(colorSpace, DeviceRgbColorSpace.class))
                    {
                        resourceResolver = new SetFillRgbColorOperator(this.state);
                    }
                    else
                    {
                        if (TypeHelper.isInstance(colorSpace, DeviceCmykColorSpace.class))
                        {
                            resourceResolver = new SetCmykColorOperator(this.state);
                        }
                        else
                        {
                            if (TypeHelper.isInstance(colorSpace, IndexedColorSpace.class))
                            {
                                resourceResolver = new SetColorOperator2(this.state);
                            }
                            else
                            {
                                if (TypeHelper.isInstance(colorSpace, GrayColorSpace.class))
                                {
                                    resourceResolver = new SetFillColorComponentsOperator(this.state);
                                }
                                else
                                {
                                    if (TypeHelper.isInstance(colorSpace, IccBasedColorSpace.class))
                                    {
                                        // ICC-based, DeviceN and Lab spaces all map to
                                        // SetColorOperator, which alone among these delegates also
                                        // receives the resource stack.
                                        resourceResolver = new SetColorOperator(this.state, this.stateStack);
                                    }
                                    else
                                    {
                                        if (TypeHelper.isInstance(colorSpace, SeparationColorSpace.class))
                                        {
                                            resourceResolver = new SetSeparationColorOperator(this.state);
                                        }
                                        else
                                        {
                                            if (TypeHelper.isInstance(colorSpace, DeviceNColorSpace.class))
                                            {
                                                resourceResolver = new SetColorOperator(this.state, this.stateStack);
                                            }
                                            else
                                            {
                                                // A pattern match leaves resourceResolver null and
                                                // keeps the Lab test from running, so the call ends
                                                // without a delegate.
                                                if (TypeHelper.isInstance(colorSpace, PatternColorSpace.class))
                                                {

                                                }
                                                else
                                                {
                                                    if (TypeHelper.isInstance(colorSpace, LabColorSpace.class))
                                                    {
                                                        resourceResolver = new SetColorOperator(this.state, this.stateStack);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Null here means no branch matched; the graphics state is then left exactly as it
                // was.
                if (resourceResolver != null)
                {
                    // A new delegate is made on each call and gets the original op and operands
                    // untouched, so the operand count and types must suit whichever delegate was
                    // picked.
                    resourceResolver.execute(op, operands);
                }
            }

        }
    }
}
