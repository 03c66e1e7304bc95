/*
 * Tests how a web document renders its output files: each added path is compiled from a named
 * template with its own model and the shared globals, then handed to the output saver. SmallEngine
 * does plain text substitution, and document() wires it to a chosen saver along with the two
 * templates every test uses.
 */
package com.aspose.slides;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.aspose.slides.exceptions.ArgumentException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WebDocumentTest
{
	/** Replaces "{model}" with the model and "{title}" with the global "title". */
	static final class SmallEngine implements ITemplateEngine
	{
		final Map<String, String> templates = new HashMap<>();

		public void addTemplate(String key, String template)
		{
			templates.put(key, template);
		}

		public String compile(String key, TemplateContext<?> context)
		{
			// The model becomes text through String.valueOf, so the Integer 2 gives "2"; the title
			// is read from the globals at compile time.
			return templates.get(key).replace("{model}", String.valueOf(context.getObject()))
					.replace("{title}", context.getGlobal().<String>get("title"));
		}
	}

	static WebDocument document(IOutputSaver saver)
	{
		WebDocumentOptions options = new WebDocumentOptions();
		options.setTemplateEngine(new SmallEngine());
		options.setOutputSaver(saver);
		WebDocument doc = new WebDocument(options);
		// Templates are registered through the document's input, not on the engine directly.
		doc.getInput().addTemplate("page", "<h1>{title}</h1><p>{model}</p>");
		doc.getInput().addTemplate("style", "/* {title} */ p { color: {model}; }");
		return doc;
	}

	static String read(Path file) throws Exception
	{
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	@Test
	void saveWritesEachFileFromItsTemplateAndContext(@TempDir Path dir) throws Exception
	{
		WebDocument doc = document(new FileOutputSaver());
		doc.getOutput().add(dir + "/site/pages/one.html", "page", "Größe");
		// The pages and deep folders do not exist beforehand, so the saver is expected to create
		// them.
		doc.getOutput().add(dir + "/site/pages/deep/two.html", "page", 2);
		doc.getOutput().add(dir + "/site/style.css", "style", "red");
		// The title is put after the files are added, so globals are expected to be read only when
		// save runs.
		doc.getGlobal().put("title", "Deck");
		doc.save();

		assertEquals("<h1>Deck</h1><p>Größe</p>", read(dir.resolve("site/pages/one.html")));
		assertEquals("<h1>Deck</h1><p>2</p>", read(dir.resolve("site/pages/deep/two.html")));
		assertEquals("/* Deck */ p { color: red; }", read(dir.resolve("site/style.css")));
	}

	@Test
	void savingAgainReplacesTheWholeFile(@TempDir Path dir) throws Exception
	{
		Path file = dir.resolve("index.html");
		// 200 zero bytes, longer than the new content, so any leftover bytes would make the
		// read-back differ.
		Files.write(file, new byte[200]);
		WebDocument doc = document(new FileOutputSaver());
		doc.getOutput().add(file.toString(), "page", "x");
		doc.getGlobal().put("title", "T");
		doc.save();
		assertEquals("<h1>T</h1><p>x</p>", read(file));
	}

	@Test
	void filesAreSavedInTheOrderTheyWereAdded()
	{
		ArrayList<String> saved = new ArrayList<>();
		// A lambda is enough for the saver; it only records paths, showing the order in which save
		// calls it.
		WebDocument doc = document((path, file) -> saved.add(path));
		doc.getOutput().add("z.html", "page", 1);
		doc.getOutput().add("a.html", "page", 2);
		doc.getOutput().add("m.css", "style", 3);
		doc.save();
		assertEquals(Arrays.asList("z.html", "a.html", "m.css"), saved);
	}

	@Test
	void optionsWithoutEngineOrSaverAreRefused()
	{
		WebDocumentOptions noEngine = new WebDocumentOptions();
		noEngine.setOutputSaver(new FileOutputSaver());
		assertThrows(ArgumentException.class, () -> new WebDocument(noEngine));

		WebDocumentOptions noSaver = new WebDocumentOptions();
		noSaver.setTemplateEngine(new SmallEngine());
		assertThrows(ArgumentException.class, () -> new WebDocument(noSaver));
	}
}
