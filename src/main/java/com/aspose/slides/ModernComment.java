package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.StateBuffer;

/**
 *  Represents a comment that can be applied to a format element.<br>
 * 
 * **Note**. The <c>ModernComment</c> class is not allowed to be used for creating.
 * 
 */
public final class ModernComment extends Comment implements IModernComment, ChartGroupParent {

    /**
     *  Shape to which the comment is applied to.
     * 
     */
    private Shape shape;
    @Override
    public final IShape getShape() {
        return shape;
    }

    /**
     *  Start index of text selection.
     * 
     */
    private int textSelectionStart;
    @Override
    public final int getTextSelectionStart() {
        return textSelectionStart;
    }
    @Override
    public final void setTextSelectionStart(int value) {
        textSelectionStart = value;
    }

    /**
     *  Length of text selection.
     * 
     */
    private int textSelectionLength;
    @Override
    public final int getTextSelectionLength() {
        return textSelectionLength;
    }
    @Override
    public final void setTextSelectionLength(int value) {
        textSelectionLength = value;
    }

    /**
     *  Modern comment status.<br>
     * 
     */
    private byte status;
    @Override
    public final byte getStatus() {
        return status;
    }
    @Override
    public final void setStatus(byte value) {
        status = value;
    }

    private StateBuffer stateBuffer = new StateBuffer();
    final StateBuffer getStateBuffer() {
        return stateBuffer;
    }
    final void copyStateFrom(StateBuffer source) {
        source.copyTo(stateBuffer);
    }

    /**
     *  The parent collection.
     * 
     */
    private CommentCollection parent;

    ModernComment(CommentCollection parentImmediate, CommentAuthor author, String text, Slide slide, Shape shape, PointF position, DateTime createdTime) {

        // Position and creation time are converted to Java types before they go to the base
        // comment.
        super(parentImmediate, author, text, slide, position.toPoint2D(), createdTime.toDate());
        this.shape = shape;
        this.parent = parentImmediate;
        // The comment starts with its own copy of a freshly created state buffer.
        copyStateFrom(StateBuffer.create().copy());
    }

    final ModernCommentData getDataHolder() {
        return dataHolder;
    }

    private ModernCommentData dataHolder = new ModernCommentData();

    @Override
    public final ChartGroupParent getParent_Immediate() {
        // This returns the parent field, which the constructor sets.
        return parent;
    }
}
