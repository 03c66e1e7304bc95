/*
 * Holds the two parts a web document export is set up with, through plain getters and setters with
 * no checks.
 */
package com.aspose.slides;

/**
 * Options for a {@link WebDocument}: the template engine that renders its files and the saver
 * that writes them.
 */
public class WebDocumentOptions
{
	/**
	 * Null until set; nothing here supplies a default engine or saver.
	 */
	private ITemplateEngine templateEngine;

	private IOutputSaver outputSaver;

	/**
	 * Gets the template engine that compiles the templates.
	 * @return Template engine
	 */
	public final ITemplateEngine getTemplateEngine()
	{
		return templateEngine;
	}

	/**
	 * Sets the template engine that compiles the templates.
	 * @param value Template engine
	 */
	public final void setTemplateEngine(ITemplateEngine value)
	{
		templateEngine = value;
	}

	/**
	 * Gets the saver that writes the output files.
	 * @return Output saver
	 */
	public final IOutputSaver getOutputSaver()
	{
		return outputSaver;
	}

	/**
	 * Sets the saver that writes the output files, for instance a {@link FileOutputSaver}.
	 * @param value Output saver
	 */
	public final void setOutputSaver(IOutputSaver value)
	{
		outputSaver = value;
	}
}
