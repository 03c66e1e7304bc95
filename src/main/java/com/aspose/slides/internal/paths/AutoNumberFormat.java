/*
 * Builds an inline element that holds a single text run carrying an auto-number label. The
 * constructor gets the label for the source's numbering scheme from getFormatString, copies it
 * character by character into a new TextRun made with the given run format, and adds that run.
 * getFormat then reads the format back from that run.
 */
package com.aspose.slides.internal.paths;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.strings.TextBuilder;
import com.aspose.slides.ms.System.StringHelper;

final class AutoNumberFormat extends InlineElement {
	/**
	 * After construction the element holds exactly the run built here, at index 0, which getFormat
	 * relies on.
	 */
	public AutoNumberFormat(AutoNumberInfo part, ElementContainer parent, TextFormat format, ParagraphInfo paragraph,
			ShapeContext shape, RunFormat type) {
		super(part, parent, format, paragraph, shape);
		ShapeContext portion = getShapeContext();
		TextRun text = new TextRun(portion, type);
		String formatStr = getFormatString();
		for (int i = 0; i < formatStr.length(); i++) {
			text.append(formatStr.charAt(i));
		}
		addRun(text);
	}

	@Override
	public RunFormat getFormat() {
		return getRuns()[0].getFormat();
	}

	private String toLetters(int num) {
		TextBuilder sb = new TextBuilder();
		while (num > 0) {
			sb.insert(0, (char) ('A' + (num % 26 - 1)));
			num /= 26;
		}

		return sb.toString();

	}

	private String getFormatString() {
		// The source must be an AutoNumberInfo; any other source makes this cast throw
		// ClassCastException.
		AutoNumberInfo fmt = (AutoNumberInfo) getSource();
		int val = fmt.getStartAt().getValue();

		final String f;
		// Each listed scheme code has its own format, and codes 29 to 31 also pass the result
		// through StringHelper.normalize. Any unlisted code, such as 6 to 9 or 13 to 28, throws
		// ArgumentNullException, so the constructor fails for that scheme.
		switch (fmt.getScheme()) {
		case 0:
			f = StringHelper.format("", new Object[] {});
			break;
		case 1:
			f = StringHelper.format("", new Object[] {});
			break;
		case 2:
			f = StringHelper.format("", new Object[] {});
			break;
		case 3:
			f = StringHelper.format("", new Object[] {});
			break;
		case 4:
			f = StringHelper.format("", new Object[] {});
			break;
		case 5:
			f = StringHelper.format("", new Object[] {});
			break;
		case 10:
			f = StringHelper.format("", new Object[] {});
			break;
		case 11:
			f = StringHelper.format("", new Object[] {});
			break;
		case 12:
			f = StringHelper.format("", new Object[] {});
			break;
		case 29:
			f = StringHelper.normalize(StringHelper.format("", new Object[] {}));
			break;
		case 30:
			f = StringHelper.normalize(StringHelper.format("", new Object[] {}));
			break;
		case 31:
			f = StringHelper.normalize(StringHelper.format("", new Object[] {}));
			break;
		case 32:
			f = StringHelper.format("", new Object[] {});
			break;
		case 33:
			f = StringHelper.format("", new Object[] {});
			break;
		case 34:
			f = StringHelper.format("", new Object[] {});
			break;

		default:
			throw new ArgumentNullException();
		}
		return f;
	}

	private static final String toRoman(int num) {
		// Only magnitudes below 9999 are accepted. Zero gives an empty string, and a negative
		// number gets a leading minus before its magnitude is converted.
		if (-9999 < num && num < 9999) {
			if (num == 0)
				return "";
			TextBuilder sb = new TextBuilder(10);
			if (num < 0) {
				sb.append('-');
				num *= -1;
			}
			// one row of symbols per decimal digit, from ones up to thousands
			String[][] mchars = new String[][] { { "", "", "", "", "", "", "", "", "", "" },
					{ "", "", "", "", "", "", "", "", "", "" },
					{ "", "", "", "", "", "", "", "", "", "" },
					{ "", "", "", "", "", "", "", "", "", "" } };
			// Walks the place values 1000, 100, 10 and 1, taking one digit at each and its row j.
			// For 1204 the digits 1, 2, 0 and 4 index rows 3, 2, 1 and 0.
			for (int i = 1000, j = 3; i > 0; i /= 10, j--) {
				int quotient = num / i;
				sb.append(mchars[j][quotient]);
				num -= quotient * i;
			}
			return sb.toString();
		} else {
			throw new ArgumentOutOfRangeException("num");
		}
	}
}
