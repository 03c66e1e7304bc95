/*
 * Fixes the call order for a record-processing stage: execute runs onBegin, then render only when
 * shouldRender allows it, then onEnd. Subclasses supply render and may override the two empty
 * hooks.
 */
package com.aspose.slides.internal.recordhandlers;

import com.aspose.slides.internal.records.RecordHeader;

public abstract class RenderStage {
    public final void execute(RecordHeader record, GraphicsState state) {
        onBegin(record, state);
        if (shouldRender(record, state)) {
            render(record, state);
        }
        // onEnd runs whether or not render was called.
        onEnd(record, state);
    }

    protected void onBegin(RecordHeader record, GraphicsState state) {
    }

    protected abstract void render(RecordHeader record, GraphicsState state);

    protected void onEnd(RecordHeader record, GraphicsState state) {
    }

    public static boolean shouldRender(RecordHeader record, GraphicsState state) {
        // Modes other than 4 and 5 render every record.
        boolean isCommandType = record.getPlaybackState().getMode() == 5 || record.getPlaybackState().getMode() == 4;
        if (!isCommandType) {
            return true;
        }
        // In these modes only record types 70 and 1 pass, unless work is pending.
        return record.getRecordType() == 70 || record.getRecordType() == 1 || state.hasPending;
    }
}
