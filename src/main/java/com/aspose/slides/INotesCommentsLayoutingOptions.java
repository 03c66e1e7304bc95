/*
 * Get/set pairs for where notes and comments are placed. Further pairs set the comments area's
 * color and width, and whether comments with no author are shown.
 */
package com.aspose.slides;

import java.awt.Color;

/**
 * Options for the layout of notes and comments in exported documents.
 */
public interface INotesCommentsLayoutingOptions
{
	int getNotesPosition();

	void setNotesPosition(int value);

	int getCommentsPosition();

	void setCommentsPosition(int value);

	Color getCommentsAreaColor();

	void setCommentsAreaColor(Color value);

	int getCommentsAreaWidth();

	void setCommentsAreaWidth(int value);

	boolean getShowCommentsByNoAuthor();

	void setShowCommentsByNoAuthor(boolean value);
}
