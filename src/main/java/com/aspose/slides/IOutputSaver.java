package com.aspose.slides;

/**
 * Saves the output files of a {@link WebDocument}.
 */
public interface IOutputSaver
{
	/**
	 * Saves a file.
	 * @param path Path of the file
	 * @param outputFile File to save
	 */
	void save(String path, IOutputFile outputFile);
}
