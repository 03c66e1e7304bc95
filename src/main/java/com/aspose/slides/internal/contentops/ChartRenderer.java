/*
 * Issues up to two draw calls to the output sink for one content operator, optionally flushing the
 * sink first. Both draws read the context's current graphics state and pass its saved group state
 * along. The fill draw runs when the index has a value and the stroke draw runs when the alternate
 * flag is set. When both apply, the fill is drawn first.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.graphics.GraphicsContext;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.output.OutputSink;
import com.aspose.slides.internal.pdfobjects.PdfObject;
import com.aspose.slides.ms.System.NullableValue;

public class ChartRenderer implements DrawOperation {
	private final GraphicsContext context;
	private final OutputSink outputSink;
	private final boolean useAlternate;
	private final NullableValue<Integer> pendingIndex;
	private final boolean flushFirst;

	public ChartRenderer(GraphicsContext context, OutputSink outputSink, boolean useAlternate, NullableValue<Integer> source, boolean flushFirst) {
		// Created before binding so the field is never null; when source is null it stays without
		// a value and execute skips the fill draw.
		this.pendingIndex = new NullableValue<>();
		this.context = context;
		this.outputSink = outputSink;
		this.useAlternate = useAlternate;
		if (source != null) {
			source.bindTo(this.pendingIndex);
		}
		this.flushFirst = flushFirst;
	}

	@Override
	public final void execute(PdfOperator operator, List<PdfObject> operands) {
		if (flushFirst) {
			outputSink.flush();
		}
		GraphicsState state = context.current();
		GraphicsState groupState = context.getState();
		if (NullableValue.notEquals(pendingIndex, null)) {
			outputSink.draw(state.getFillColor().getColor(), pendingIndex.get().intValue(), state.getFillAlpha(), state.getBlendMode(), state.getSoftMask(), state.getMatrix(), groupState);
		}
		if (useAlternate) {
			outputSink.draw(state.getStrokeColor().getColor(), state.getLineWidth(), state.getLineCap(), state.getLineJoin(), state.getMiterLimit(), state.getDashPattern(), state.getStrokeAlpha(), state.getMatrix(), groupState);
		}
	}
}
