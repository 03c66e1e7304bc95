/*
 * Reads and writes presentation document properties kept in two property-set streams: a summary
 * set for built-in items such as title, author, dates and revision, and a document-summary set for
 * category, company, heading pairs, titles of parts and a user-defined section of named custom
 * properties. Built-in getters read from the first section of the relevant stream and fall back to
 * an empty, zero or default value when that stream or section is absent. Built-in setters call a
 * check that throws PptException when the stream has no sections. A custom property is stored
 * twice under one numeric id: its value in the section's properties and its name in the section's
 * dictionary. The count and index lookups walk that dictionary with the same filter.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.propertyset.ByteConverter;
import com.aspose.slides.internal.propertyset.ExceptionHandler;
import com.aspose.slides.internal.propertyset.PropertySetStream;
import com.aspose.slides.internal.propertyset.PropertyValue;
import com.aspose.slides.internal.propertyset.StringProperty;
import com.aspose.slides.internal.propertyset.Thumbnail;
import com.aspose.slides.internal.types.TypeChecker;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Int32;
import com.aspose.slides.ms.System.StringExtensions;
import com.aspose.slides.ms.System.TimeSpan;

class DocumentProperties {
	// DocumentSummaryInformation property set
	final com.aspose.slides.internal.propertyset.PropertySetStream documentSummaryInfo;
	// SummaryInformation property set
	final com.aspose.slides.internal.propertyset.PropertySetStream summaryInfo;

	/**
	 * Wraps already-parsed streams as given; either may be null, which each getter here treats as
	 * an absent stream.
	 */
	DocumentProperties(com.aspose.slides.internal.propertyset.PropertySetStream documentSummaryInfo,
			com.aspose.slides.internal.propertyset.PropertySetStream summaryInfo) {
		this.documentSummaryInfo = documentSummaryInfo;
		this.summaryInfo = summaryInfo;
	}

	/**
	 * Builds each stream over an in-memory copy of an empty property set created for that stream's
	 * own set id, so neither field is null.
	 */
	DocumentProperties() {
		documentSummaryInfo = new com.aspose.slides.internal.propertyset.PropertySetStream(new MemoryStream(
				PropertySetStream.createEmpty(PropertySetStream.DOCUMENT_SUMMARY_INFORMATION_ID.toByteArray())));
		summaryInfo = new com.aspose.slides.internal.propertyset.PropertySetStream(new MemoryStream(
				PropertySetStream.createEmpty(PropertySetStream.SUMMARY_INFORMATION_ID.toByteArray())));
	}

	public final String getTitle() {
		// A missing stream or first section yields an empty string instead of throwing.
		if ((summaryInfo == null) || (summaryInfo.getFirstSection() == null)) {
			return "";
		}

		String[] result = new String[1];
		// The found flag is ignored; the result is whatever tryGetValue leaves in the one-element
		// out array, which starts as null.
		summaryInfo.getFirstSection().tryGetValue((long) 0x2, result);
		return result[0];
	}

	public final void setTitle(String value) {
		// Throws PptException when the summary stream is null or has no sections, before the first
		// section is dereferenced.
		checkSummaryInformation();
		summaryInfo.getFirstSection().getProperties().set_Item((long) 0x2, new com.aspose.slides.internal.propertyset.PropertyValue(value));
	}

	public final String getSubject() {
		if ((summaryInfo == null) || (summaryInfo.getFirstSection() == null)) {
			return "";
		}

		String[] result = new String[1];
		summaryInfo.getFirstSection().tryGetValue((long) 0x3, result);
		return result[0];
	}

	public final void setSubject(String value) {
		checkSummaryInformation();
		summaryInfo.getFirstSection().getProperties().set_Item((long) 0x3, new com.aspose.slides.internal.propertyset.PropertyValue(value));
	}

	public final String getAuthor() {
		if ((summaryInfo == null) || (summaryInfo.getFirstSection() == null)) {
			return "";
		}

		String[] result = new String[1];
		summaryInfo.getFirstSection().tryGetValue((long) 0x4, result);
		return result[0];
	}

	public final void setAuthor(String value) {
		checkSummaryInformation();
		summaryInfo.getFirstSection().getProperties().set_Item((long) 0x4, new com.aspose.slides.internal.propertyset.PropertyValue(value));
	}

	public final String getKeywords() {
		if ((summaryInfo == null) || (summaryInfo.getFirstSection() == null)) {
			return "";
		}

		String[] result = new String[1];
		summaryInfo.getFirstSection().tryGetValue((long) 0x5, result);
		return result[0];
	}

	public final void setKeywords(String value) {
		checkSummaryInformation();
		summaryInfo.getFirstSection().getProperties().set_Item((long) 0x5, new com.aspose.slides.internal.propertyset.PropertyValue(value));
	}

	public final String getComments() {
		if ((summaryInfo == null) || (summaryInfo.getFirstSection() == null)) {
			return "";
		}

		String[] result = new String[1];
		summaryInfo.getFirstSection().tryGetValue((long) 0x6, result);
		return result[0];
	}

	public final void setComments(String value) {
		checkSummaryInformation();
		summaryInfo.getFirstSection().getProperties().set_Item((long) 0x6, new com.aspose.slides.internal.propertyset.PropertyValue(value));
	}

	public final String getLastAuthor() {
		if ((summaryInfo == null) || (summaryInfo.getFirstSection() == null)) {
			return "";
		}

		String[] result = new String[1];
		summaryInfo.getFirstSection().tryGetValue((long) 0x8, result);
		return result[0];
	}

	public final void setLastAuthor(String value) {
		checkSummaryInformation();
		summaryInfo.getFirstSection().getProperties().set_Item((long) 0x8, new com.aspose.slides.internal.propertyset.PropertyValue(value));
	}

	public final DateTime getLastPrinted() {
		if ((summaryInfo == null) || (summaryInfo.getFirstSection() == null)) {
			return DateTime.getDefault();
		}

		// hasProperty is true when the value for this id reads as 0, which includes an id that
		// tryGetValue leaves untouched. In that case DateTime.MIN_VALUE is returned instead of a
		// date.
		if (hasProperty((long) 0xb)) {
			return DateTime.MIN_VALUE;
		}

		DateTime result = new DateTime();
		DateTime[] result2 = new DateTime[] { result };
		// The date comes back through a one-element array and is copied into a fresh instance, so
		// the caller gets its own DateTime.
		summaryInfo.getFirstSection().tryGetValue((long) 0xb, result2);
		result2[0].copyTo(result);
		return result;
	}

	public final void setLastPrinted(DateTime value) {
		checkSummaryInformation();
		// Stores a copy of the DateTime, not the caller's instance.
		summaryInfo.getFirstSection().getProperties().set_Item((long) 0xb, new PropertyValue(value.copy()));
	}

	public final TimeSpan getTotalEditingTime() {
		if ((summaryInfo == null) || (summaryInfo.getFirstSection() == null)) {
			return TimeSpan.ZERO;
		}

		DateTime time = new DateTime();
		DateTime[] result = new DateTime[] { time };
		// Editing time is held as a DateTime whose ticks are the duration. For example, a stored
		// value of 36,000,000,000 ticks comes back as a one-hour TimeSpan.
		boolean found = summaryInfo.getFirstSection().tryGetValue((long) 0xa, result);
		result[0].copyTo(time);
		// Only a found value is converted; otherwise TimeSpan.ZERO is returned even though copyTo
		// already ran.
		if (found) {
			return new TimeSpan(time.getTicks());
		}

		return TimeSpan.ZERO;
	}

	public final void setTotalEditingTime(TimeSpan value) {
		checkSummaryInformation();
		// Spans outside the open range from 0 to DateTime.MAX_VALUE ticks are stored as tick 0. A
		// zero or negative span becomes 0, while a 90-minute span keeps its 54,000,000,000 ticks.
		DateTime time = DateTime.fromTicks((long) 0).copy();
		if ((value.getTicks() > 0) && (value.getTicks() < DateTime.MAX_VALUE.getTicks())) {
			DateTime.fromTicks(value.getTicks()).copyTo(time);
		}

		summaryInfo.getFirstSection().getProperties().set_Item((long) 0xa, new PropertyValue(time.copy()));
	}

	public final DateTime getCreated() {
		if ((summaryInfo == null) || (summaryInfo.getFirstSection() == null)) {
			return DateTime.getDefault();
		}

		// Same zero test as getLastPrinted: a zero or unread value yields MIN_VALUE.
		if (hasProperty((long) 0xc)) {
			return DateTime.MIN_VALUE;
		}

		DateTime result = new DateTime();
		DateTime[] result2 = new DateTime[] { result };
		summaryInfo.getFirstSection().tryGetValue((long) 0xc, result2);
		result2[0].copyTo(result);
		return result;
	}

	public final void setCreated(DateTime value) {
		checkSummaryInformation();
		summaryInfo.getFirstSection().getProperties().set_Item((long) 0xc, new PropertyValue(value.copy()));
	}

	public final DateTime getLastSaved() {
		if ((summaryInfo == null) || (summaryInfo.getFirstSection() == null)) {
			return DateTime.getDefault();
		}

		// Same zero test as getLastPrinted and getCreated.
		if (hasProperty((long) 0xd)) {
			return DateTime.MIN_VALUE;
		}

		DateTime result = new DateTime();
		DateTime[] result2 = new DateTime[] { result };
		summaryInfo.getFirstSection().tryGetValue((long) 0xd, result2);
		result2[0].copyTo(result);
		return result;
	}

	public final void setLastSaved(DateTime value) {
		checkSummaryInformation();
		summaryInfo.getFirstSection().getProperties().set_Item((long) 0xd, new PropertyValue(value.copy()));
	}

	/**
	 * Presentation format is read from the document-summary stream under id 0x3, not from the
	 * summary stream used by the getters above.
	 */
	final String getPresentationFormat() {
		if ((documentSummaryInfo == null) || (documentSummaryInfo.getFirstSection() == null)) {
			return "";
		}

		String[] result = new String[1];
		documentSummaryInfo.getFirstSection().tryGetValue((long) 0x3, result);
		return result[0];
	}

	final void setPresentationFormat(String value) {
		checkDocumentSummaryInformation();
		documentSummaryInfo.getFirstSection().getProperties().set_Item((long) 0x3, new PropertyValue(value));
	}

	final List<IHeadingPair> getHeadingPairs() {
		List<IHeadingPair> headings = new List<IHeadingPair>();
		if ((documentSummaryInfo == null) || (documentSummaryInfo.getFirstSection() == null)) {
			return headings;
		}

		// Name strings are decoded with the encoding stored under id 0x1 of the summary stream,
		// falling back to 1251 when that stream or its first section is missing.
		int encoding = 1251;
		if ((summaryInfo != null) && (summaryInfo.getFirstSection() != null)) {
			int[] encodingInt = new int[] { 1251 };
			summaryInfo.getFirstSection().tryGetValue((long) 0x1, encodingInt);
			encoding = encodingInt[0];
		}

		byte[][] byteArr = new byte[1][];
		// Id 0xc holds a raw blob. Fewer than 4 bytes leaves no room for the leading element
		// count, so an empty list is returned.
		documentSummaryInfo.getFirstSection().tryGetValue((long) 0xc, byteArr);
		byte[] arr = byteArr[0];
		if ((arr == null) || (arr.length < 4)) {
			return headings;
		}

		// The element count covers both the name and the count of each pair
		long count = (ByteConverter.toUInt32(arr, 0) & 0xFFFFFFFFL);
		// Layout after the 4-byte count: each pair is a name value whose byte length sits 4 bytes
		// into it and which spans that length plus 8 bytes, followed by an 8-byte integer value.
		int offset = 4;
		while ((count & 0xFFFFFFFFL) > 0) {
			// Each bounds check breaks out instead of reading past the array, so a truncated blob
			// returns the pairs decoded so far.
			if ((long) offset + 8 > arr.length) {
				break;
			}
			long property = (ByteConverter.toUInt32(arr, offset + 4) & 0xFFFFFFFFL);
			// The length is compared as a long against the bytes left after the 8-byte header, so
			// a huge length cannot overflow the int arithmetic used below.
			if (property > (long) arr.length - offset - 8) {
				break;
			}
			// For example, at offset 4 with a length of 6, the name spans bytes 4 to 17, the
			// offset moves to 18, the value spans 18 to 25, and the next pair starts at 26.
			PropertyValue pv = new PropertyValue(arr, offset, (int) property + 8);
			String[] name = new String[1];
			boolean fRet0 = pv.tryGetString(name, encoding);
			if (!fRet0) {
				break;
			}
			if (fRet0) {
				// The count drops once for the name and once for the value, so a declared count of
				// 4 describes two pairs.
				count--;
				offset += ((int) (property & 0xFFFFFFFFL) + 8);
				if ((long) offset + 8 > arr.length) {
					break;
				}
				PropertyValue value = new PropertyValue(arr, offset, 8);
				offset += 8;

				int[] valInt = new int[1];
				boolean fRet1 = value.tryGetInt(valInt);
				// A pair whose value does not read as an int is left out, but the offset and count
				// have still advanced past it.
				if (fRet1) {
					headings.addItem(new HeadingPair(name[0], valInt[0]));
				}

				count--;
			}
		}

		return headings;
	}

	final List<String> getTitlesOfParts() {
		List<String> titles = new List<String>();
		if ((documentSummaryInfo == null) || (documentSummaryInfo.getFirstSection() == null)) {
			return titles;
		}

		int encoding = 1251;
		if ((summaryInfo != null) && (summaryInfo.getFirstSection() != null)) {
			int[] encodingInt = new int[] { 1251 };
			summaryInfo.getFirstSection().tryGetValue((long) 0x1, encodingInt);
			encoding = encodingInt[0];
		}

		byte[][] byteArr = new byte[1][];
		documentSummaryInfo.getFirstSection().tryGetValue((long) 0xd, byteArr);
		byte[] arr = byteArr[0];
		if ((arr == null) || (arr.length < 4)) {
			return titles;
		}

		// After the 4-byte count, each element is a 4-byte length followed by that many bytes,
		// read as a value of type 0x1e. For example, length 5 at offset 4 covers bytes 4 to 12,
		// and the next element starts at 13.
		long count = (ByteConverter.toUInt32(arr, 0) & 0xFFFFFFFFL);
		int offset = 4;
		while ((count & 0xFFFFFFFFL) > 0) {
			// The count is decremented before the bounds checks, so every pass uses up one
			// declared element whether or not it decodes.
			count--;
			if ((long) offset + 4 > arr.length) {
				break;
			}
			long property = (ByteConverter.toUInt32(arr, offset) & 0xFFFFFFFFL);
			if (property > (long) arr.length - offset - 4) {
				break;
			}
			PropertyValue pv = new PropertyValue(0x1e, arr, offset, (int) property + 4);
			offset += ((int) (property & 0xFFFFFFFFL) + 4);
			String[] value = new String[1];
			boolean fRet = pv.tryGetString(value, encoding);
			// Elements that fail to decode as strings are dropped, and the walk continues with the
			// next one.
			if (fRet) {
				titles.addItem(value[0]);
			}
		}

		return titles;
	}

	public final String getManager() {
		if ((documentSummaryInfo == null) || (documentSummaryInfo.getFirstSection() == null)) {
			return "";
		}

		String[] result = new String[1];
		documentSummaryInfo.getFirstSection().tryGetValue((long) 0xe, result);
		return result[0];
	}

	public final void setManager(String value) {
		checkDocumentSummaryInformation();
		documentSummaryInfo.getFirstSection().getProperties().set_Item((long) 0xe, new PropertyValue(value));
	}

	public final String getCompany() {
		if ((documentSummaryInfo == null) || (documentSummaryInfo.getFirstSection() == null)) {
			return "";
		}

		String[] result = new String[1];
		documentSummaryInfo.getFirstSection().tryGetValue((long) 0xf, result);
		return result[0];
	}

	public final void setCompany(String value) {
		checkDocumentSummaryInformation();
		documentSummaryInfo.getFirstSection().getProperties().set_Item((long) 0xf, new PropertyValue(value));
	}

	public final String getCategory() {
		if ((documentSummaryInfo == null) || (documentSummaryInfo.getFirstSection() == null)) {
			return "";
		}

		String[] result = new String[1];
		documentSummaryInfo.getFirstSection().tryGetValue((long) 0x2, result);
		return result[0];
	}

	public final void setCategory(String value) {
		checkDocumentSummaryInformation();
		documentSummaryInfo.getFirstSection().getProperties().set_Item((long) 0x2, new PropertyValue(value));
	}

	public final String getApplicationName() {
		if ((summaryInfo == null) || (summaryInfo.getFirstSection() == null)) {
			return "";
		}

		String[] result = new String[1];
		summaryInfo.getFirstSection().tryGetValue((long) 0x12, result);
		return result[0];
	}

	public final void setApplicationName(String value) {
		checkSummaryInformation();
		summaryInfo.getFirstSection().getProperties().set_Item((long) 0x12, new PropertyValue(value));
	}

	public final String getTemplate() {
		if ((summaryInfo == null) || (summaryInfo.getFirstSection() == null)) {
			return "";
		}

		String[] result = new String[1];
		summaryInfo.getFirstSection().tryGetValue((long) 0x7, result);
		return result[0];
	}

	public final void setTemplate(String value) {
		checkSummaryInformation();
		summaryInfo.getFirstSection().getProperties().set_Item((long) 0x7, new PropertyValue(value));
	}

	public final int getRevisionNumber() {
		if ((summaryInfo == null) || (summaryInfo.getFirstSection() == null)) {
			return 0;
		}

		try {
			String[] result = new String[1];
			summaryInfo.getFirstSection().tryGetValue((long) 0x9, result);
			String revisionNumber = result[0];

			// The revision is stored as text. A null or empty value gives 0, and a parse failure
			// goes to ExceptionHandler.handle and then yields 0 if handle returns.
			return StringExtensions.isNullOrEmpty(revisionNumber) ? 0 : Int32.parse(revisionNumber);
		} catch (RuntimeException x) {
			ExceptionHandler.handle(x);
			return 0;
		}
	}

	public final void setRevisionNumber(int value) {
		checkSummaryInformation();
		// Formatted with the invariant culture, e.g. 12 is stored as the text 12.
		summaryInfo.getFirstSection().getProperties().set_Item((long) 0x9, new PropertyValue(
				Int32.format(value, CultureInfo.getInvariantCulture())));
	}

	public final int getPropertyCount() {
		int count = 0;
		if ((documentSummaryInfo == null) || (documentSummaryInfo.getUserDefinedSection() == null)
				|| (documentSummaryInfo.getUserDefinedSection().getDictionary() == null)) {
			return count;
		}

		// Counts dictionary names whose id still has a stored property, skipping the _PID_HLINKS
		// entry. getStringPropertyAt applies the same filter, so its indices match this count.
		IGenericEnumerator<KeyValuePair<Long, String>> enumerator = documentSummaryInfo.getUserDefinedSection()
				.getDictionary().getEntries().iterator();
		try {
			while (enumerator.hasNext()) {
				KeyValuePair<Long, String> rid = enumerator.next();
				if (StringExtensions.areEqual(rid.getValue(), "_PID_HLINKS")) 
				{
					continue;
				}
				Long key = rid.getKey();
				if (documentSummaryInfo.getUserDefinedSection().containsProperty(key)) {
					count++;
				}
			}
		} finally {
			// The enumerator is disposed in finally when it supports IDisposable, even if
			// iteration throws.
			if (TypeChecker.implementsType(enumerator, IDisposable.class)) {
				((IDisposable) enumerator).dispose();
			}
		}
		
		return count;
	}

	public final String getLinkBase() {
		if ((documentSummaryInfo == null) || (documentSummaryInfo.getUserDefinedSection() == null)) {
			return StringExtensions.EMPTY;
		}

		long[] dispid = new long[] { 0 };
		// Two lookups are made: the _PID_LINKBASE name resolves to an id through the dictionary,
		// then the id resolves to a StringProperty. A miss at either step gives an empty string.
		if (documentSummaryInfo.getUserDefinedSection().tryGetValue("_PID_LINKBASE", dispid)) {
			StringProperty[] link = new StringProperty[] { null };
			documentSummaryInfo.getUserDefinedSection().tryGetValue(dispid[0], link);
			if (link[0] != null) 
			{
				return link[0].toString();
			}
		}

		return StringExtensions.EMPTY;
	}

	public final void setLinkBase(String value) {
		// A null or empty link base is ignored, leaving any stored one in place.
		if (StringExtensions.isNullOrEmpty(value)) {
			return;
		}

		checkDocumentSummaryInformation();
		// The section count is compared as unsigned; with fewer than two sections, a user-defined
		// section is added before setProperty runs.
		if ((documentSummaryInfo.getSectionCount() & 0xFFFFFFFFL) < 2) 
		{
			documentSummaryInfo.addUserDefinedSection();
		}

		StringProperty link = new StringProperty();
		link.setValue(value);

		PropertyValue pv = new PropertyValue(link);
		documentSummaryInfo.getUserDefinedSection().setProperty("_PID_LINKBASE", pv);
	}

	public final Thumbnail getThumbnail() {
		if ((documentSummaryInfo == null) || (documentSummaryInfo.getUserDefinedSection() == null)) {
			return null;
		}

		IGenericEnumerator<KeyValuePair<Long, Object>> enumerator = documentSummaryInfo
				.getUserDefinedSection().getProperties().iterator();
		try {
			// Returns the first property, in the user-defined section's iteration order, whose
			// value is a Thumbnail; returns null when none is.
			while (enumerator.hasNext()) {
				KeyValuePair<Long, Object> prop = enumerator.next();
				if (TypeChecker.isInstanceOf(prop.getValue(), Thumbnail.class)) {
					return (Thumbnail) prop.getValue();
				}
			}
		} finally {
			if (TypeChecker.implementsType(enumerator, IDisposable.class)) {
				((IDisposable) enumerator).dispose();
			}
		}

		return null;
	}

	public final boolean isScaleCrop() {
		if ((documentSummaryInfo == null) || (documentSummaryInfo.getUserDefinedSection() == null)) {
			return false;
		}

		boolean[] result = new boolean[] { false };
		// The flag is read from the first section under id 0xb; when tryGetValue reports no value,
		// false is returned.
		if (documentSummaryInfo.getFirstSection().tryGetValue((long) 0xb, result)) {
			return result[0];
		}

		return false;
	}

	public final boolean isHyperlinksChanged() {
		if ((documentSummaryInfo == null) || (documentSummaryInfo.getUserDefinedSection() == null)) {
			return false;
		}

		boolean[] result = new boolean[] { false };
		if (documentSummaryInfo.getFirstSection().tryGetValue((long) 0x16, result)) {
			return result[0];
		}

		return false;
	}

	public final boolean isLinksDirty() {
		if ((documentSummaryInfo == null) || (documentSummaryInfo.getUserDefinedSection() == null)) {
			return false;
		}

		boolean[] result = new boolean[] { false };
		if (documentSummaryInfo.getFirstSection().tryGetValue((long) 0x10, result)) {
			return result[0];
		}

		return false;
	}

	final int getIntProperty(long id) {
		if ((documentSummaryInfo == null) || (documentSummaryInfo.getUserDefinedSection() == null)) {
			return 0;
		}

		int[] result = new int[] { 0 };
		// Reads any first-section id as an int, returning 0 when tryGetValue reports no value.
		if (documentSummaryInfo.getFirstSection().tryGetValue(id, result)) {
			return result[0];
		}

		return 0;
	}

	public final boolean tryGetInt(String name, int[] value) {
		// Looks the value up by custom-property name. documentSummaryInfo must be non-null here,
		// and without a user-defined section the out slot is reset and false is returned.
		if (documentSummaryInfo.getUserDefinedSection() != null)
			return documentSummaryInfo.getUserDefinedSection().tryGetValue(name, value);

		value[0] = 0;
		return false;
	}

	public final boolean tryGetBoolean(String name, boolean[] value) {
		if (documentSummaryInfo.getUserDefinedSection() != null)
			return documentSummaryInfo.getUserDefinedSection().tryGetValue(name, value);

		value[0] = false;
		return false;
	}

	public final boolean tryGetFloat(String name, float[] value) {
		if (documentSummaryInfo.getUserDefinedSection() != null)
			return documentSummaryInfo.getUserDefinedSection().tryGetValue(name, value);

		value[0] = 0f;
		return false;
	}

	public final boolean tryGetDouble(String name, double[] value) {
		if (documentSummaryInfo.getUserDefinedSection() != null)
			return documentSummaryInfo.getUserDefinedSection().tryGetValue(name, value);

		value[0] = 0;
		return false;
	}

	public final boolean tryGetDate(String name, DateTime[] value) {
		if (documentSummaryInfo.getUserDefinedSection() != null)
			return documentSummaryInfo.getUserDefinedSection().tryGetValue(name, value);

		// The caller's array must already hold a DateTime, because tick 0 is copied into value[0]
		// rather than replacing it.
		DateTime.fromTicks((long) 0).copyTo(value[0]);
		return false;
	}

	public final boolean tryGetString(String name, String[] value) {
		if (documentSummaryInfo.getUserDefinedSection() != null)
			return documentSummaryInfo.getUserDefinedSection().tryGetValue(name, value);

		value[0] = StringExtensions.EMPTY;
		return false;
	}

	// Removes an existing property with this name and returns the id to store it under (at least 3)
	private long findOrAddPropertyId(String name) {
		// Throws PptException if the document-summary stream is missing, and creates the
		// user-defined section on demand.
		checkDocumentSummaryInformation();
		if (documentSummaryInfo.getUserDefinedSection() == null) {
			documentSummaryInfo.addUserDefinedSection();
		}

		// An existing property with this name is removed first, so the caller re-adds it under a
		// freshly chosen id.
		if (documentSummaryInfo.getUserDefinedSection().getDictionary().getEntries().containsValue(name)) {
			documentSummaryInfo.getUserDefinedSection().removeProperty(name);
		}

		long dispid = documentSummaryInfo.getUserDefinedSection().getNextPropertyId();
		// Ids are compared as unsigned 32-bit and raised to at least 3, e.g. a next id of 1
		// becomes 3.
		if ((dispid & 0xFFFFFFFFL) < 3) 
		{
			dispid = 3;
		}

		return dispid;
	}

	public final void setInt(String name, int value) {
		long dispid = findOrAddPropertyId(name);
		PropertyValue pv = new PropertyValue(value);
		// The value and the name are written under the same id. Both are needed for
		// getPropertyCount and getStringPropertyAt to see the property.
		documentSummaryInfo.getUserDefinedSection().getProperties().set_Item(dispid, pv);
		documentSummaryInfo.getUserDefinedSection().getDictionary().getEntries().set_Item(dispid, name);
	}

	public final void setBoolean(String name, boolean value) {
		long dispid = findOrAddPropertyId(name);
		PropertyValue pv = new PropertyValue(value);
		documentSummaryInfo.getUserDefinedSection().getProperties().set_Item(dispid, pv);
		documentSummaryInfo.getUserDefinedSection().getDictionary().getEntries().set_Item(dispid, name);
	}

	public final void setFloat(String name, float value) {
		long dispid = findOrAddPropertyId(name);
		PropertyValue pv = new PropertyValue(value);
		documentSummaryInfo.getUserDefinedSection().getProperties().set_Item(dispid, pv);
		documentSummaryInfo.getUserDefinedSection().getDictionary().getEntries().set_Item(dispid, name);
	}

	public final void setDouble(String name, double value) {
		long dispid = findOrAddPropertyId(name);
		PropertyValue pv = new PropertyValue(value);
		documentSummaryInfo.getUserDefinedSection().getProperties().set_Item(dispid, pv);
		documentSummaryInfo.getUserDefinedSection().getDictionary().getEntries().set_Item(dispid, name);
	}

	public final void setDate(String name, DateTime value) {
		long dispid = findOrAddPropertyId(name);
		// Stores a copy of the DateTime, not the caller's instance.
		PropertyValue pv = new PropertyValue(value.copy());
		documentSummaryInfo.getUserDefinedSection().getProperties().set_Item(dispid, pv);
		documentSummaryInfo.getUserDefinedSection().getDictionary().getEntries().set_Item(dispid, name);
	}

	public final void setString(String name, String value) {
		long dispid = findOrAddPropertyId(name);
		PropertyValue pv = new PropertyValue(value);
		documentSummaryInfo.getUserDefinedSection().getProperties().set_Item(dispid, pv);
		documentSummaryInfo.getUserDefinedSection().getDictionary().getEntries().set_Item(dispid, name);
	}

	public final String getStringPropertyAt(int index) {
		// The index is checked against getPropertyCount first. An index out of range, or one the
		// walk never reaches, ends in ArgumentOutOfRangeException.
		if ((index >= 0) && (index < getPropertyCount())) {
			int count = 0;
			if ((documentSummaryInfo.getUserDefinedSection() != null)
					&& (documentSummaryInfo.getUserDefinedSection().getDictionary() != null)) {
				IGenericEnumerator<KeyValuePair<Long, String>> enumerator = documentSummaryInfo.getUserDefinedSection()
						.getDictionary().getEntries().iterator();
				try 
				{
					while (enumerator.hasNext()) 
					{
						KeyValuePair<Long, String> rid = enumerator.next();
						// Returns the property's name from the dictionary, not its value. For
						// example, with entries A, _PID_HLINKS and B all stored, index 1 gives B.
						String value = rid.getValue(); 
						if (StringExtensions.areEqual(value, "_PID_HLINKS")) 
						{
							continue;
						}
						Long key = rid.getKey();
						if (documentSummaryInfo.getUserDefinedSection().containsProperty(key))
							if (count++ == index)
								return value;
					}
				} finally {
					if (TypeChecker.implementsType(enumerator, IDisposable.class)) {
						((IDisposable) enumerator).dispose();
					}
				}
			}
		}

		throw new ArgumentOutOfRangeException("index", Integer.valueOf(index),
				"Property index is out of range.");
	}

	private void checkSummaryInformation() {
		// The section count is masked to unsigned. Zero sections counts as missing, so setters
		// fail here before the first section is dereferenced.
		if ((summaryInfo == null) || ((summaryInfo.getSectionCount() & 0xFFFFFFFFL) == 0)) {
			throw new PptException(
					"Presentation doesn't have SummaryInformation stream.");
		}
	}

	private boolean hasProperty(long id) {
		// Reads the id as a long into a slot preset to 0 and returns true while the slot is still
		// 0, so an unread id and a stored 0 both give true.
		long[] result = new long[] { 0 };
		summaryInfo.getFirstSection().tryGetValue(id, result);
		return result[0] == 0;
	}

	final void checkDocumentSummaryInformation() {
		// Same check as checkSummaryInformation, applied to the document-summary stream; it is
		// used by that stream's setters and by findOrAddPropertyId.
		if ((documentSummaryInfo == null)
				|| ((documentSummaryInfo.getSectionCount() & 0xFFFFFFFFL) == 0)) {
			throw new PptException(
					"Presentation doesn't have DocumentSummaryInformation stream.");
		}
	}

	final com.aspose.slides.internal.propertyset.PropertySetStream getDocumentSummaryInformation() {
		// Returns the held stream reference itself, so changes made through it show up in this
		// object's getters.
		return documentSummaryInfo;
	}

	final com.aspose.slides.internal.propertyset.PropertySetStream getSummaryInformation() {
		return summaryInfo;
	}
}
