/*
 * Checks that CurrentThreadSettings keeps a separate locale per thread. A locale set on the test
 * thread is not visible to a new thread, which starts at the JVM default. The new thread's own
 * setting, given by name, does not leak back to the test thread.
 */
package com.aspose.slides;

import org.junit.jupiter.api.Test;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class CurrentThreadSettingsTest
{
	@Test
	void localeIsSetPerThreadByLocaleAndByName() throws Exception
	{
		CurrentThreadSettings.setLocale(Locale.GERMANY);
		assertEquals(Locale.GERMANY, CurrentThreadSettings.getLocale());

		AtomicReference<Locale> seenByOther = new AtomicReference<Locale>();
		AtomicReference<Locale> setByOther = new AtomicReference<Locale>();
		Thread other = new Thread(() -> {
			seenByOther.set(CurrentThreadSettings.getLocale());
			CurrentThreadSettings.setLocale("fr");
			setByOther.set(CurrentThreadSettings.getLocale());
		});
		other.start();
		// join waits for the other thread to finish, so both references are filled before they are
		// checked.
		other.join();

		assertEquals(Locale.getDefault(), seenByOther.get());
		assertEquals(new Locale("fr"), setByOther.get());
		assertEquals(Locale.GERMANY, CurrentThreadSettings.getLocale());
	}

	@Test
	void missingLocaleIsRefused()
	{
		// A null Locale and an empty name are both refused with NullPointerException.
		assertThrows(NullPointerException.class, () -> CurrentThreadSettings.setLocale((Locale) null));
		assertThrows(NullPointerException.class, () -> CurrentThreadSettings.setLocale(""));
	}
}
