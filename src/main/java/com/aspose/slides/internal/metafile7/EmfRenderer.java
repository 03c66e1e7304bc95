/*
 * Plays back an EMF metafile by passing each record, in order, to the handler registered for its
 * type, with all handlers sharing one GraphicsState. The constructor prepares that state with an
 * object table. draw binds the settings and target surface, lets a subclass set the starting
 * transform through prepareState, and then runs the records.
 */
package com.aspose.slides.internal.metafile7;

import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.emf.EmfMetafile;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emfrendering.EmfPlaybackContext;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.recordhandlers.HandlerRegistry;
import com.aspose.slides.internal.recordhandlers.RenderStage;
import com.aspose.slides.internal.recordhandlers.SlotTable;
import com.aspose.slides.internal.metafileerrors.MetafileRenderException;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringUtils;

import java.util.Iterator;

public abstract class EmfRenderer extends MetafileRenderer {
	private GraphicsState recordProcessor;

	protected EmfRenderer(EmfMetafile metafile,
			RenderSettings settings) {
		super(metafile, settings);

		EmfPlaybackContext context = new EmfPlaybackContext();
		this.recordProcessor = new GraphicsState(context);
		// The handle count is masked to 16 unsigned bits, so the table size is 0 to 65535; slot 0
		// holds the metafile itself.
		this.recordProcessor.setObjectTable(new SlotTable(metafile.getHeader().getRecord().getHandleCount() & 0xFFFF));
		this.recordProcessor.getObjectTable().put(0L, metafile);
	}

	@Override
	public void applyTransform(TextRange shadow) {
		recordProcessor.setShadow(shadow);
	}

	/**
	 * Draws image on provided canvas
	 * 
	 * @param canvas The canvas to draw on
	 * @param startTransformation Start transformation
	 */
	@Override
	public void draw(Object canvas, Matrix startTransformation) {
		recordProcessor.setSettings(getSettings());

		recordProcessor.setSurface(canvas);
		prepareState(startTransformation, this.recordProcessor);

		Iterator iterator = getMetafile().getData().iterator();
		try {
			// A record type with no handler stops playback with an exception; type 14 ends the
			// loop after its handler has run, so any later records are skipped.
			while (iterator.hasNext()) {
				RecordHeader record = (RecordHeader)iterator.next();
				RenderStage stage = HandlerRegistry.getHandler(record
						.getRecordType());
				if (stage == null) {
					throw new MetafileRenderException(StringUtils.concat(new String[] { }));
				}
				stage.execute(record, recordProcessor);
				if (record.getRecordType() == 14L) {
					break;
				}
			}
		} finally {
			// The iterator is disposed even when a handler throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * Called after the settings and surface are set and before the first record, so
	 * implementations can read both.
	 */
	protected abstract void prepareState(Matrix startTransformation,
			GraphicsState recordProcessor);
}
