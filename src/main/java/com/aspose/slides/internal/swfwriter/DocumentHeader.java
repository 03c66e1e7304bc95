package com.aspose.slides.internal.swfwriter;

/**
 * Holds one header entry: shape id, placement, indent level, label and expanded flag. Fields are
 * set only in the constructor.
 */
public class DocumentHeader
{
	 // It encapsulates the data for document header.
	private short shapeId;
	private com.aspose.slides.internal.drawing.ArrangeResult position;
	private String label;
	private short level;
	private boolean expanded;

	// Constructor.
	public DocumentHeader(short shapeId, com.aspose.slides.internal.drawing.ArrangeResult position,
		short level, String label)
	{
		// Headers built this way start collapsed.
		this(shapeId, position, level, label, false);
	}

	// Constructor.
	public DocumentHeader(short shapeId, com.aspose.slides.internal.drawing.ArrangeResult position,
		short level, String label, boolean expanded)
	{
		this.shapeId = shapeId;
		// The position object is stored as passed, so later changes to it show through
		// getPosition.
		this.position = position;
		this.level = level;
		this.label = label;
		this.expanded = expanded;
	}

	// Gets the shape id.
	public final short getShapeId()
	{
		return this.shapeId;
	}

	// Gets the position.
	public final com.aspose.slides.internal.drawing.ArrangeResult getPosition()
	{
		return this.position;
	}

	// Gets the indentation level.
	public final short getLevel()
	{
		return this.level;
	}

	// Gets the header label.
	public final String getLabel()
	{
		return this.label;
	}

	// Gets a value indicating whether the document header is expanded.
	public final boolean isExpanded()
	{
		return this.expanded;
	}
}
