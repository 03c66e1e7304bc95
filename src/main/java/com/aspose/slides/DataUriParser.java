/*
 * Recognizes data: URIs and decodes their payload into an in-memory stream, reading it as base64
 * or as percent-encoded text depending on the parameters before the comma.
 */
package com.aspose.slides;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class DataUriParser {
	static final DataUriParser INSTANCE = new DataUriParser();

	/**
	 * Returns uri unchanged and untrimmed when its trimmed form begins with data:. It returns null
	 * otherwise, or when the check throws UnsupportedOperationException.
	 */
	public final String validateDataUri(String baseUri, String uri) {
		try {
			if (!com.aspose.slides.ms.System.StringHelper.startsWith(com.aspose.slides.ms.System.StringHelper.trim(uri), "data:",
					(short) 3)) {
				return null;
			}
			return uri;
		} catch (UnsupportedOperationException e) {
			// treated as not a data URI
		}
		return null;
	}

	/**
	 * Expects a string that starts with data: and returns null when no comma follows the
	 * parameters. Example: for data:text/plain;charset=utf-8; BASE64 ,SGk= the parameters are
	 * charset=utf-8 and BASE64. BASE64 matches base64 after trimming and lowering, so SGk= is
	 * base64-decoded.
	 */
	public final com.aspose.slides.internal.io.Stream parseDataUri(String dataUri) {
		int pos = "data:".length();

		while (pos < dataUri.length() && dataUri.charAt(pos) != ',' && dataUri.charAt(pos) != ';')
			pos++;

		boolean isBase64 = false;
		while (pos < dataUri.length() && dataUri.charAt(pos) == ';') {
			pos++;

			while (pos < dataUri.length() && dataUri.charAt(pos) <= ' ')
				pos++;

			int paramStart = pos;

			while (pos < dataUri.length() && dataUri.charAt(pos) != ',' && dataUri.charAt(pos) != ';')
				pos++;

			int paramEnd = pos;
			while (paramStart < paramEnd && dataUri.charAt(paramEnd - 1) <= ' ')
				paramEnd--;

			String parameter = com.aspose.slides.ms.System.StringHelper.substring(dataUri, paramStart,
					paramEnd - paramStart);
			if ("base64".equals(com.aspose.slides.ms.System.StringHelper.toLowerInvariant(parameter)))
				isBase64 = true;
		}

		if (pos < dataUri.length() && dataUri.charAt(pos) == ',') {
			pos++;

			if (isBase64)
				return new com.aspose.slides.internal.io.MemoryStream(com.aspose.slides.ms.System.Convert.fromBase64String(
						com.aspose.slides.ms.System.StringHelper.substring(dataUri, pos)));
			else
				try {
					// URLDecoder also turns + into a space before the text is re-encoded as UTF-8
					// bytes.
					return new com.aspose.slides.internal.io.MemoryStream(URLDecoder.decode(
							com.aspose.slides.ms.System.StringHelper.substring(dataUri, pos), "UTF-8").getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw new RuntimeException(e);
				}
		}

		return null;
	}
}
