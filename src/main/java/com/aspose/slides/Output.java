/*
 * Collects output files keyed by path. add builds a template-backed file from a template key and a
 * context that pairs the model with the shared global storage, using the engine given at
 * construction. getFiles exposes the collection to the code that saves the files.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.KeyValuePair;

/**
 * Output part of a {@link WebDocument}: the files to write, by path, in the order they were added.
 */
public class Output
{
	private final ITemplateEngine engine;

	/**
	 * Every file's context gets this same Storage instance, not a copy of it.
	 */
	private final Storage global;

	private final Dictionary<String, IOutputFile> files = new Dictionary<String, IOutputFile>();

	Output(ITemplateEngine engine, Storage global)
	{
		this.engine = engine;
		this.global = global;
	}

	/**
	 * Adds a file rendered from a template with a model. A path that is already there throws.
	 * @param path Path of the file
	 * @param templateKey Key of the template
	 * @param model Model of the template
	 * @return The file added
	 */
	public final <TModel> IOutputFile add(String path, String templateKey, TModel model)
	{
		TemplateOutput<TModel> file = new TemplateOutput<TModel>(engine);
		file.setTemplateName(templateKey);
		file.setContext(new TemplateContext<TModel>(model, global));
		// Stored only after the file is fully set up; if the path already exists, the new file is
		// dropped.
		files.addItem(path, file);
		return file;
	}

	/**
	 * Returns the dictionary itself, not a copy, typed as an enumerable of path and file pairs.
	 */
	final IGenericEnumerable<KeyValuePair<String, IOutputFile>> getFiles()
	{
		return files;
	}
}
