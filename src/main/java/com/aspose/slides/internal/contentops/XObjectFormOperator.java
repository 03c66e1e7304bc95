/*
 * Walks the resource dictionary given as the second operand, recursing into the operands of each
 * XObject stream it finds. When the sink's segment count grows during a walk, it sets the sink's
 * changed flag. If that flag is still unset once the walk ends, execute replaces the sink's
 * segments and pending segments with new empty collections. An identity map of the streams on the
 * current recursion path keeps any stream from being entered again while it is still being
 * processed. The sink and context come from TextShowOperator.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.fontloading.FontLoaderDefaults;
import com.aspose.slides.internal.pdffont.FontProgram;
import com.aspose.slides.internal.graphicsstate.GraphicsStateHolder;
import com.aspose.slides.internal.graphicsstate.RenderContext;
import com.aspose.slides.internal.pdf2.CosDictionary;
import com.aspose.slides.internal.pdf2.CosName;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.pdf2.CosStream;
import com.aspose.slides.internal.textlayout.TextBlockSource;
import com.aspose.slides.internal.textlayout.SegmentCollection;
import com.aspose.slides.internal.typeutils.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

public class XObjectFormOperator extends TextShowOperator
{
    /// Initializes a new instance of the <see cref="XObjectFormOperator"/> class.
    ///
    /// <param name="sink">The sink.</param>
    /// <param name="context">The context.</param>
    public XObjectFormOperator(GraphicsStateHolder sink, RenderContext context, TextBlockSource textBlockSource)
    {
        super(sink, context, textBlockSource);
    }

    @Override
    public void execute(PdfOperator op, List<CosObject> operands)
    {
        // The walk runs before the flag is checked, so its segment growth decides whether the
        // segments are kept.
        this.processOperands(operands);
        // This class sets the changed flag but never clears it, so once it is true, later calls
        // leave the segments in place.
        if (this.sink.isChanged())
        {
            return;
        }
        this.sink.setSegments(new SegmentCollection());
        this.sink.setPendingSegments(new SegmentCollection());
    }

    private void processOperands(List<CosObject> operands)
    {
        // IdentityHashMap compares streams by reference, so distinct stream objects are tracked
        // separately even if they compare equal; the map holds only the streams on the current
        // path.
        processOperands(operands, new IdentityHashMap<CosStream, Boolean>());
    }

    private void processOperands(List<CosObject> operands, Map<CosStream, Boolean> activeStreams)
    {
        // The operands must be a name followed by a dictionary; any other shape returns without
        // touching the flag. The operands of nested streams are held to the same shape.
        if (operands.size() < 2)
        {
            return;
        }

        CosName formName = (CosName)TypeHelper.as(operands.get_Item((int)0), CosName.class);
        if (formName == null)
        {
            return;
        }

        CosDictionary resources = (CosDictionary)TypeHelper.as(operands.get_Item((int)1), CosDictionary.class);
        if (resources == null)
        {
            return;
        }

        // Without a sink font the walk stops here.
        if (this.sink.getFont() == null)
        {
            return;
        }

        // The font comes from the context matrix's getColorSpace; a font without data gets the
        // default loader attached before the walk.
        FontProgram font = this.context.getState().getMatrix().getColorSpace();
        if (font != null && font.getData() == null)
            font.setFontLoader(FontLoaderDefaults.DEFAULT);

        // The count before the walk is compared at the end; for example, 4 before and 6 after sets
        // the flag, while an equal count leaves it as it was.
        int t = this.sink.getSegments().size();
        Iterator iter = resources.entries().iterator();
        try
        {
            while (iter.hasNext())
            {
                KeyValuePair kv = (KeyValuePair)iter.next();
                // Keys are compared by reference to CosName.XObject, so only entries whose key is
                // that same object are followed.
                if (kv.getKey() != CosName.XObject) {
                    continue;
                }

                CosStream xobjectStream = (CosStream) TypeHelper.as(kv.getValue(), CosStream.class);
                if (xobjectStream == null)
                {
                    continue;
                }

                // A stream already on the current path is skipped, which ends cycles such as a
                // stream whose operands lead back to itself.
                if (activeStreams.containsKey(xobjectStream))
                {
                    continue;
                }

                activeStreams.put(xobjectStream, Boolean.TRUE);
                try
                {
                    processOperands(xobjectStream.getOperands(), activeStreams);
                }
                finally
                {
                    // Removing the stream in finally lets a later sibling entry visit it again,
                    // and keeps it from staying marked if the recursion throws.
                    activeStreams.remove(xobjectStream);
                }
            }
        }
        finally
        {
            // The iterator is disposed only when it implements IDisposable.
            if (TypeHelper.isOfType(iter, IDisposable.class))
                ((IDisposable)iter).dispose();
        }
        if (this.sink.getSegments().size() > t)
        {
            this.sink.setChanged(true);
        }
    }
}
