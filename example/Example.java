/*
 * Runs a series of independent demonstrations of the public API, and each one prints one line. In
 * order they cover the thread locale, a key/value storage, naming a combination of enum flags, a
 * math expression tree, a geometry path turned into an AWT shape, image and SVG conversion, font
 * fallback rules, tab sorting, and a web page rendered through a small template engine written
 * inline. The steps share no objects. The temporary files and the directory it creates are not
 * deleted.
 */
import com.aspose.slides.CurrentThreadSettings;
import com.aspose.slides.FileOutputSaver;
import com.aspose.slides.FontFallBackRule;
import com.aspose.slides.FontStyle;
import com.aspose.slides.GeometryPath;
import com.aspose.slides.IImage;
import com.aspose.slides.IMathBlock;
import com.aspose.slides.IMathFraction;
import com.aspose.slides.IMathematicalText;
import com.aspose.slides.ImageFormat;
import com.aspose.slides.Images;
import com.aspose.slides.MathematicalText;
import com.aspose.slides.ITemplateEngine;
import com.aspose.slides.ShapeUtil;
import com.aspose.slides.Storage;
import com.aspose.slides.SvgImage;
import com.aspose.slides.Tab;
import com.aspose.slides.TemplateContext;
import com.aspose.slides.WebDocument;
import com.aspose.slides.WebDocumentOptions;
import com.aspose.slides.ms.System.Enums;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A short tour of the library's public API.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		CurrentThreadSettings.setLocale(Locale.FRANCE);
		// Reads the locale back to show that the setting took effect on this thread.
		System.out.println("Thread locale: " + CurrentThreadSettings.getLocale());

		Storage storage = new Storage();
		storage.put("title", "Quarterly report");
		// The explicit type argument picks the type that get returns; the value stored under title
		// is a String.
		System.out.println("Stored title: " + storage.<String>get("title"));

		// FontStyle values are combined with bitwise OR, so getName is asked to name a combination
		// of flags rather than a single value.
		System.out.println("Bold | Italic: " + Enums.getName(FontStyle.class, FontStyle.Bold | FontStyle.Italic));

		// Calls are chained, so divide applies to the whole block built by the two joins (a, +,
		// b), not just to b; that block becomes the numerator and c the denominator.
		IMathFraction fraction = new MathematicalText("a").join("+").join("b").divide("c");
		IMathBlock numerator = (IMathBlock) fraction.getNumerator();
		System.out.println("(a+b)/c: numerator has " + numerator.getCount() + " parts, denominator "
				+ ((IMathematicalText) fraction.getDenominator()).getValue());

		GeometryPath path = new GeometryPath();
		path.moveTo(0, 0);
		path.lineTo(100, 0);
		// Adds an arc of a 50 by 50 ellipse, starting at angle 0 and sweeping 180, from the
		// current point at (100, 0).
		path.arcTo(50, 50, 0, 180);
		// Closes the figure back to its start at (0, 0).
		path.closeFigure();
		java.awt.Shape shape = ShapeUtil.geometryPathToGraphicsPath(path);
		System.out.println("Geometry path: " + path.getPathData().length + " segments, bounds " + shape.getBounds2D());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 3 by 2 ARGB image is encoded as PNG in memory only to get valid image bytes to
		// load.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
		IImage image = Images.fromData(png.toByteArray());
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// 80 is the JPEG quality on the 0 to 100 scale that IImage.save takes.
		image.save(jpeg, ImageFormat.Jpeg, 80);
		System.out.println("Image " + image.getWidth() + "x" + image.getHeight() + " saved as a JPEG of " + jpeg.size() + " bytes");

		SvgImage svg = new SvgImage("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"120\" height=\"60\">"
				+ "<rect width=\"100\" height=\"40\" fill=\"teal\"/><text x=\"10\" y=\"55\">Hi</text></svg>");
		Path emf = Files.createTempFile("picture", ".emf");
		// try-with-resources closes the stream before Files.size runs, so the size is read from a
		// complete file.
		try (FileOutputStream out = new FileOutputStream(emf.toFile()))
		{
			svg.writeAsEmf(out);
		}
		System.out.println("SVG of " + svg.getSvgContent().length() + " chars written as an EMF of " + Files.size(emf) + " bytes");

		// A rule over a range of character codes, given two fallback fonts as one string split by
		// commas.
		FontFallBackRule rule = new FontFallBackRule(0x400, 0x4FF, "Arial, Times New Roman");
		rule.addFallBackFonts("Tahoma");
		System.out.println("Cyrillic fallback: " + String.join(", ", rule.toArray()));
		Tab[] tabs = { new Tab(72, 0), new Tab(18, 1) };
		// Arrays.sort uses the natural ordering, so Tab must implement Comparable or the sort
		// throws ClassCastException.
		Arrays.sort(tabs);
		System.out.println("First tab at " + tabs[0].getPosition() + " pt");

		WebDocumentOptions webOptions = new WebDocumentOptions();
		// The engine keeps templates by key and compiles one by replacing each {model} with the
		// string form of the context's object.
		webOptions.setTemplateEngine(new ITemplateEngine()
		{
			private final Map<String, String> templates = new HashMap<String, String>();

			public void addTemplate(String key, String template)
			{
				// Adding a second template under the same key replaces the first.
				templates.put(key, template);
			}

			public String compile(String key, TemplateContext<?> context)
			{
				// An unknown key makes get return null, and replace then throws
				// NullPointerException; a null model is inserted as the text null.
				return templates.get(key).replace("{model}", String.valueOf(context.getObject()));
			}
		});
		webOptions.setOutputSaver(new FileOutputSaver());
		WebDocument web = new WebDocument(webOptions);
		// Registers the template under page, the key that the output entry below names.
		web.getInput().addTemplate("page", "<p>{model}</p>");
		Path page = Files.createTempDirectory("web").resolve("index.html");
		// Declares one output: the file path, the template key, and the model Hello that takes the
		// place of {model}.
		web.getOutput().add(page.toString(), "page", "Hello");
		// The page file is read back only after this call writes the declared outputs.
		web.save();
		System.out.println("Web page: " + Files.readString(page));
	}
}
