/*
 * Replays a metafile's records onto a TextContainer surface through one shared graphics state.
 * createTransform wraps the output in a container that begins with a scale-and-shift matrix
 * followed by a nested content container, which draw fills by playing records in order. Each draw
 * installs a new object table, surface and soft mask on the shared state, and disposes the mask
 * afterwards.
 */
package com.aspose.slides.internal.render;

import com.aspose.slides.internal.drawingconversion.GraphicsConverter;
import com.aspose.slides.internal.documents.Presentation;
import com.aspose.slides.internal.drawing.Matrix;
import com.aspose.slides.internal.errors.MetafileException;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.geometry.PointF2;
import com.aspose.slides.internal.geometry.TextRange;
import com.aspose.slides.internal.metafile7.EmfRenderer;
import com.aspose.slides.internal.metafile7.RenderSettings;
import com.aspose.slides.internal.playback.RecordPlayer;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.recordhandlers.GraphicsStateSource;
import com.aspose.slides.internal.recordhandlers.SlotTable;
import com.aspose.slides.internal.records.RecordHeader;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.TextContainer;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public class Painter extends EmfRenderer {
    private GraphicsState context;

    public Painter(Presentation document, RenderSettings settings) {
        super(document, settings);
        GraphicsStateSource source = new GraphicsStateSource();
        context = new GraphicsState(source);
        // The table is sized from the page count masked to 16 bits, so 70000 pages give 4464. Slot
        // 0 holds the presentation. draw replaces this table on each call.
        context.setObjectTable(new SlotTable(document.getDocument().getPages().getCount() & 0xFFFF));
        context.getObjectTable().put(0L, document);
    }

    @Override
    protected void prepareState(Matrix matrix, GraphicsState state) {
        // the surface is expected to be a TextContainer
        TextContainer surface = (TextContainer) state.getSurface();
        // The surface cast throws if draw was given a target that is not a TextContainer. The soft
        // mask set here is disposed and cleared in draw's finally block.
        state.setSoftMask(new TextRange(1, 1));
    }

    public final TextContainer createTransform(PointF2 size, Bounds bounds) {
        TextContainer container = new TextContainer();

        Matrix matrix = new Matrix();

        // Maps metafile units to the requested size on each axis: a 200 by 100 size over 100 by 50
        // bounds scales by 2 on both axes.
        matrix.scale(size.getX() / bounds.getWidth(), size.getY() / bounds.getHeight()); // metafile scaling
        matrix.translate(-getMetafile().getOffsetX(), -getMetafile().getOffsetY(), 0);
        container.add(GraphicsConverter.fromMatrixData(matrix));

        TextContainer content = new TextContainer();
        container.add(content);

        draw(content, matrix);

        return container;
    }

    @Override
    public void draw(Object target, Matrix matrix) {
        context.setObjectTable(createObjectTable());
        context.setSurface(target);

        prepareState(matrix, context);

        Iterator iterator = getMetafile().getRecords().iterator();
        try {
            while (iterator.hasNext()) {
                RecordHeader record = (RecordHeader) iterator.next();
                // A record the player rejects aborts playback with MetafileException, and the
                // finally block still disposes the iterator and the mask.
                if (!RecordPlayer.play(record, context)) {
                    throw new MetafileException(StringHelper.concat(new String[]{}));
                }

                // a record of type 14 ends playback
                if (record.getType() == 14L) {
                    break;
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

            if (context.getSoftMask() != null) {
                context.getSoftMask().dispose();
                context.setSoftMask(null);
            }
        }
    }
}
