package com.aspose.slides;

import java.awt.Color;

/**
 * Options of rendering notes and comments at slide layouting.
 */
public class NotesCommentsLayoutingOptions implements INotesCommentsLayoutingOptions {
    /**
     * Initializes a new instance of the {@link NotesCommentsLayoutingOptions} class.
     */
    public NotesCommentsLayoutingOptions()
    {
        notesPosition = 0;
        commentsPosition = 0;
        // 150 is the minimum width, and the setter enforces it as well.
        commentsAreaWidth = 150;
        // The area color starts out empty.
        com.aspose.slides.internal.drawing.ArgbColor.getEmpty().copyTo(commentsAreaColorData);
        showCommentsByNoAuthor = false;
    }

    private boolean showCommentsByNoAuthor;

    /**
     * Gets and sets value indicating whether show comments which have no author associated.
     */
    @Override
    public final boolean getShowCommentsByNoAuthor()
    {
        return showCommentsByNoAuthor;
    }

    @Override
    public final void setShowCommentsByNoAuthor(boolean value)
    {
        showCommentsByNoAuthor = value;
    }
    private int notesPosition;

    /**
     * Gets and sets positioning of notes on the slide during rendering.
     */
    @Override
    public final int getNotesPosition()
    {
        return notesPosition;
    }

    @Override
    public final void setNotesPosition(int value)
    {
        notesPosition = value;
    }
    private int commentsPosition;

    /**
     * Gets and sets comments positioning on the slide during rendering.
     */
    @Override
    public final int getCommentsPosition()
    {
        return commentsPosition;
    }

    @Override
    public final void setCommentsPosition(int value)
    {
        commentsPosition = value;
    }
    private int commentsAreaWidth;
    private com.aspose.slides.internal.drawing.ArgbColor commentsAreaColorData = new com.aspose.slides.internal.drawing.ArgbColor();

    /**
     * Gets and sets comment background area color.
     */
    @Override
    public final Color getCommentsAreaColor()
    {
        return com.aspose.slides.internal.drawing.ArgbColor.toColor(getCommentsAreaColorData());
    }

    com.aspose.slides.internal.drawing.ArgbColor getCommentsAreaColorData()
    {
        return commentsAreaColorData;
    }

    @Override
    public final void setCommentsAreaColor(Color value)
    {
        // The incoming color is copied into the existing color object, which is never replaced.
        copyColorTo(com.aspose.slides.internal.drawing.ArgbColor.fromColor(value));
    }

    void copyColorTo(com.aspose.slides.internal.drawing.ArgbColor value)
    {
        value.copyTo(commentsAreaColorData);
    }

    /**
     * Gets and sets comment background area width. Minimal value is 150.
     */
    @Override
    public final int getCommentsAreaWidth()
    {
        return commentsAreaWidth;
    }

    @Override
    public final void setCommentsAreaWidth(int value)
    {
        commentsAreaWidth = value;
        // Values below 150 are raised to 150. For example, setting 100 stores 150.
        if (commentsAreaWidth < 150)
        {
            commentsAreaWidth = 150;
        }
    }

    final boolean hasNotesOrComments()
    {
        // A position of 0 means not shown, so this is true when notes or comments have any other
        // position.
        return getNotesPosition() != 0 || getCommentsPosition() != 0;
    }

    private boolean commentsAreaVisible;

    final boolean isCommentsAreaVisible()
    {
        return commentsAreaVisible;
    }

    final void setCommentsAreaVisible(boolean value)
    {
        commentsAreaVisible = value;
    }
}
