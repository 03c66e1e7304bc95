package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * Represents document for the web.
 */
public class WebDocument {

    /**
     * Initializes a new instance of the {@link WebDocument} class.
     * @param options Document for the web options
     */
    public WebDocument(WebDocumentOptions options) {
        // Fails straight away if the template engine or output saver is missing, so save never
        // meets a null saver.
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        if (options.getTemplateEngine() == null) {
            throw new ArgumentException("TemplateEngine should not be null", "options");
        }

        if (options.getOutputSaver() == null) {
            throw new ArgumentException("OutputSaver should not be null", "options");
        }

        this.options = options;
        input = new Input(this.options.getTemplateEngine());
        // Output shares the global storage with templates, so global has to be set up before this
        // line, as it is by its field initializer.
        output = new Output(this.options.getTemplateEngine(), global);
    }

    /**
     * Saves all files.
     */
    public final void save() {

        // Files are saved in the order the output collection returns them; the iterator is
        // disposed even if one save throws.
        Iterator<KeyValuePair<String, IOutputFile>> iterator = this.output.getFiles().iterator();

        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, IOutputFile> file = iterator.next();
                this.options.getOutputSaver().save(file.getKey(), file.getValue());
            }
        }
        finally
        {
            if (Operators.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
    }

    /**
     * Gets input part.
     * @return Input part
     */
    public final Input getInput() {
        return input;
    }
    /**
     * Gets output part.
     * @return Output part
     */
    public final Output getOutput() {
        return output;
    }
    /**
     * Gets dictionary of global data available in templates.
     * @return Dictionary of global data available in templates
     */
    public final Storage getGlobal() {
        return global;
    }

    private final WebDocumentOptions options;

    private final Input input;

    private final Output output;

    private final Storage global = new Storage();
}
