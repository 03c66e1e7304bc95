/*
 * Holds a line format for a table shape context and manages the record it puts in that table's
 * item list. initState builds a configured container record and registers it. refreshEffects adds
 * the timeline node again whenever the registered flag is false.
 */
package com.aspose.slides;

import com.aspose.slides.internal.metafile4.EscherBstoreRecord;
import com.aspose.slides.internal.metafile4.EscherContainerRecord;

class BorderLineContext extends ShapeAnimationBase {
	private ILineFormat lineFormat;

	BorderLineContext(ILineFormat symbol, TableShapeContext context) {
		super(context);
		lineFormat = symbol;
	}

	@Override
	void initState() {
		EscherContainerRecord container = new EscherContainerRecord();
		container.setDirty(true);
		EscherBstoreRecord bstore = (container.getBstore());
		bstore.setLoaded(true);
		bstore.setCompressed(true);
		bstore.setCacheable(true);
		bstore.setBlipCount(20);
		effectRecord = container;
		context.getTable().getItems().addItem(effectRecord);
		registered = true;
	}

	@Override
	void refreshEffects() {
		if (textFrameHelper != null) {
			textFrameHelper.release();

		}
		removeStaleEntries();
		// The flag stops repeated refreshes from adding the same node to the table items twice.
		if (!registered) {
			context.getTable().getItems().addItem(getTimelineNode());
			registered = true;
		}
	}

	public final TableShapeContext findMainEffect() {
		return com.aspose.slides.internal.common.TypeHelper.<TableShapeContext>cast(context, TableShapeContext.class);
	}

	public final ILineFormat getLineFormat() {
		return lineFormat;
	}

}
