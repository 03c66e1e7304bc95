/*
 * Checks the defaults and setters of two option holders: spreadsheet options start with the US
 * culture and no cache recovery and refuse a null culture, while the notes comments layout starts
 * at width 150 with no color.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.util.Locale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class OptionHoldersTest
{
	@Test
	void spreadsheetOptionsKeepThePreferredCulture()
	{
		ISpreadsheetOptions options = new SpreadsheetOptions();
		assertEquals(Locale.US, options.getPreferredCulture());
		assertFalse(options.getRecoverWorkbookFromChartCache());

		options.setPreferredCulture(Locale.JAPAN);
		assertEquals(Locale.JAPAN, options.getPreferredCulture());
		assertThrows(ArgumentNullException.class, () -> options.setPreferredCulture(null));
	}

	@Test
	void commentsAreaHasAMinimumWidthAndNoColorAtFirst()
	{
		INotesCommentsLayoutingOptions options = new NotesCommentsLayoutingOptions();
		assertEquals(150, options.getCommentsAreaWidth());
		assertNull(options.getCommentsAreaColor());

		// A width below 150 does not take effect: asking for 100 still reads back 150, while 220
		// is kept as given.
		options.setCommentsAreaWidth(100);
		assertEquals(150, options.getCommentsAreaWidth());
		options.setCommentsAreaWidth(220);
		assertEquals(220, options.getCommentsAreaWidth());
		options.setCommentsAreaColor(Color.ORANGE);
		assertEquals(Color.ORANGE, options.getCommentsAreaColor());
	}
}
