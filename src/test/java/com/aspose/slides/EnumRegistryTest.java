/*
 * Checks the Enums registry in both directions. getName turns a value into its constant name, and
 * parse turns a name, or a number written as text, back into the value.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.ms.System.Enums;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class EnumRegistryTest
{
	@Test
	void namesAndValuesMapBothWays()
	{
		assertEquals("Threshold50", Enums.getName(BlackWhiteConversionMode.class, BlackWhiteConversionMode.Threshold50));
		assertEquals(ShapeAdjustmentType.AttachX, Enums.parse(ShapeAdjustmentType.class, "AttachX"));
		assertEquals("Emf", Enums.getName(ImageFormat.class, ImageFormat.Emf));
		assertEquals(HandoutType.Handouts9Vertical, Enums.parse(HandoutType.class, "8"));
		// A value with no matching constant gives null instead of throwing.
		assertNull(Enums.getName(Flavor.class, 99));
	}

	@Test
	void flagsCombineIntoJoinedNames()
	{
		// A combination of flags comes back as names joined by ", ", and parse accepts the same
		// joined form.
		assertEquals("Bold, Italic", Enums.getName(FontStyle.class, FontStyle.Bold | FontStyle.Italic));
		assertEquals("Regular", Enums.getName(FontStyle.class, FontStyle.Regular));
		assertEquals(EmbeddingLevel.Editable | EmbeddingLevel.NoSubsetting, Enums.parse(EmbeddingLevel.class, "Editable, NoSubsetting"));
		// A flag value the registry has no name for also gives null.
		assertNull(Enums.getName(EmbeddingLevel.class, 1));
	}

	@Test
	void unknownNameIsRefused()
	{
		// An unknown name throws ArgumentException rather than returning a default.
		assertThrows(ArgumentException.class, () -> Enums.parse(Flavor.class, "Wiki"));
	}
}
