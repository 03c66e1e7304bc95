/*
 * Checks that the key-value storage keeps the last value put under a key and returns it at the
 * type the caller names.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.InvalidOperationException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class StorageTest
{
	@Test
	void putReplacesAndGetReadsBack()
	{
		Storage storage = new Storage();
		storage.put("title", "Draft");
		storage.put("title", "Final");
		storage.put("count", 3);

		assertEquals("Final", storage.<String>get("title"));
		assertEquals(Integer.valueOf(3), storage.<Integer>get("count"));
		assertFalse(storage.containsKey("author"));
		// A missing key is reported by containsKey as false but makes get throw, with the key
		// itself at the start of the message.
		InvalidOperationException e = assertThrows(InvalidOperationException.class, () -> storage.get("author"));
		assertEquals("author not found", e.getMessage());
	}
}
