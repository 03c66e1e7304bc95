import com.aspose.slides.CurrentThreadSettings;
import com.aspose.slides.FontStyle;
import com.aspose.slides.Storage;
import com.aspose.slides.ms.System.Enums;

import java.util.Locale;

/**
 * A short tour of the library's public API.
 */
public class Example
{
	public static void main(String[] args)
	{
		CurrentThreadSettings.setLocale(Locale.FRANCE);
		System.out.println("Thread locale: " + CurrentThreadSettings.getLocale());

		Storage storage = new Storage();
		storage.put("title", "Quarterly report");
		System.out.println("Stored title: " + storage.<String>get("title"));

		System.out.println("Bold | Italic: " + Enums.getName(FontStyle.class, FontStyle.Bold | FontStyle.Italic));
	}
}
