package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.io.PathUtils;
import com.aspose.slides.ms.System.StringHelper;

/**
 *Markdown format options.
 */
public class MarkdownSaveOptions extends SaveOptions
{
	private int exportType;
	private String basePath;
	private String imagesSaveFolderName;
	private int newLineType;
	private boolean showComments;
	private boolean showHiddenSlides;
	private boolean showSlideNumber;
	private int flavor;
	
	private String slideNumberFormat = "# {0}";
	private int handleRepeatedSpaces;
	private boolean removeEmptyLines;

	/** Defines how presentation will be exported to markdown. */
	public final int getExportType()
	{
		return exportType;
	}
	/** Defines how presentation will be exported to markdown. */
	public final void setExportType(int value)
	{
		this.exportType = value;
	}

	/**
	 * Base path for all files are exported to markdown file (excluding slides).
	 */
	public final String getBasePath()
	{
		return basePath;
	}
	/**
	 * Base path for all files are exported to markdown file (excluding slides).
	 */
	public final void setBasePath(String value)
	{
		this.basePath = value;
	}
	/**
	 * Relative path for images' folder.
	 */
	public final String getImagesSaveFolderName()
	{
		return imagesSaveFolderName;
	}
	/**
	 * Relative path for images' folder.
	 */
	public final void setImagesSaveFolderName(String value)
	{
		this.imagesSaveFolderName = value;
	}
	/**
	 * Defines how new lines are handled.
	 */
	public final int getNewLineType()
	{
		return newLineType;
	}
	/**
	 * Defines how new lines are handled.
	 */
	public final void setNewLineType(int value)
	{
		this.newLineType = value;
	}

	/**
	 * Show/Hide comments for slides. Default value is <b>false</b>.
	 */
	public final boolean getShowComments()
	{
		return showComments;
	}
	/**
	 * Show/Hide comments for slides. Default value is <b>false</b>.
	 */
	public final void setShowComments(boolean value)
	{
		this.showComments = value;
	}

	/**
	 * Show/Hide hidden slides. Default value is <b>false</b>.
	 */
	public final boolean getShowHiddenSlides()
	{
		return showHiddenSlides;
	}
	/**
	 * Show/Hide hidden slides. Default value is <b>false</b>.
	 */
	public final void setShowHiddenSlides(boolean value)
	{
		this.showHiddenSlides = value;
	}

	/**
	 * Show slide number in the header of each slide.
	 */
	public final boolean getShowSlideNumber()
	{
		return showSlideNumber;
	}
	/**
	 * Show slide number in the header of each slide.
	 */
	public final void setShowSlideNumber(boolean value)
	{
		this.showSlideNumber = value;
	}

	public final int getFlavor()
	{
		return flavor;
	}
	public final void setFlavor(int value)
	{
		this.flavor = value;
	}

	/**
	 * Gets or sets the slide number format string.
	 * The format string must contain "{0}" placeholder (e.g., "# Slide {0}").
	 * Default value is "# {0}".
	 */
	public final String getSlideNumberFormat()
	{
		return slideNumberFormat;
	}
	/**
	 * Gets or sets the slide number format string.
	 * The format string must contain "{0}" placeholder (e.g., "# Slide {0}").
	 * Default value is "# {0}".
	 */
	public final void setSlideNumberFormat(String value)
	{
		if (StringHelper.isNullOrEmpty(value))
			throw new ArgumentNullException("value", "Slide number format cannot be null or empty.");
		if (!StringHelper.contains(value, "{0}"))
			throw new ArgumentException("Slide number format must contain the \"{0}\" placeholder, e.g., \"# Slide {0}\".", "value");
		slideNumberFormat = value;
	}

	/// <summary>
	/// Gets or sets how repeated spaces are handled in exported markdown text.
	/// </summary>
	public final int getHandleRepeatedSpaces()
	{
		return handleRepeatedSpaces;
	}
	/// <summary>
	/// Gets or sets how repeated spaces are handled in exported markdown text.
	/// </summary>
	public final void setHandleRepeatedSpaces(int value)
	{
		handleRepeatedSpaces = value;
	}

	/// <summary>
	/// Gets or sets whether empty lines are removed from exported markdown content.
	/// Default value is false.
	/// </summary>
	public final boolean getRemoveEmptyLines()
	{
		return removeEmptyLines;
	}
	/// <summary>
	/// Gets or sets whether empty lines are removed from exported markdown content.
	/// Default value is false.
	/// </summary>
	public final void setRemoveEmptyLines(boolean value)
	{
		removeEmptyLines = value;
	}

	public MarkdownSaveOptions()
	{
		setExportType(1);
		setImagesSaveFolderName("Images");
		setBasePath(PathUtils.getDefaultBasePath());
		setFlavor(23);
		setHandleRepeatedSpaces(1);
		setRemoveEmptyLines(false);	
	}
}
