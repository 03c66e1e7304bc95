/*
 * Extracts plain text from a markup string by matching a regular expression and walking its
 * successive matches. The text format and the placeholder option choose the pattern and the match
 * handler. The result holds the text plus one run per appended piece, recording the match position
 * and the text length. The insertSpaces flag controls whether spaces separate shapes and
 * paragraphs.
 */
package com.aspose.slides;

class TextExtractor
{
	public final boolean getInsertSpaces()
	{
		return insertSpaces;
	}

    public final void setInsertSpaces(boolean value)
	{
		insertSpaces = value;
	}

	private boolean insertSpaces;

    public final ExtractedText extractText(byte textFormat, String plainText)
	{
		// Same as the three-argument form, with placeholders kept.
		return extractText(textFormat, plainText, false);
	}

    /**
     * Returns null when the pattern finds no match at all. Format 8 takes precedence over
     * exclPlaceholders, and its matches are joined one per line.
     */
    public final ExtractedText extractText(byte textFormat, String plainText, boolean exclPlaceholders)
	{
		// comments text
		if (textFormat == 8)
		{
			return extractWithPattern(plainText, EmptyPatterns.compiledEmptyPattern, new MatchHandler(){
                @Override
                public String getDelegateId() {
                    return  "Aspose.Slides.TextExtraction.Generator.ProcessComments(System.Text.RegularExpressions.Match)";
                }

                @Override
                public ExtractedText apply(com.aspose.slides.internal.regex.Match match)
                        {
                            return extractPlainText(match);
                        }

			});
		}

		if (exclPlaceholders)
		{
			return extractWithPattern(plainText, EmptyPatterns.emptyText, new MatchHandler() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextExtraction.Generator.ProcessExcludePlaceholders(System.Text.RegularExpressions.Match)";
                }

                @Override
				public ExtractedText apply(com.aspose.slides.internal.regex.Match match) {
					return extractExcludingPlaceholders(match);
				}
			});
		}
		else
		{
			return extractWithPattern(plainText, EmptyPatterns.emptyLabel, new MatchHandler() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextExtraction.Generator.Process(System.Text.RegularExpressions.Match)";
                }

                @Override
				public ExtractedText apply(com.aspose.slides.internal.regex.Match match) {
					return buildTextFromTokens(match);
				}
			});
		}
	}

    private ExtractedText extractWithPattern(String plainText, com.aspose.slides.internal.regex.Regex pattern, MatchHandler builder)
	{
		// Only the first match is taken here; each handler walks on through nextMatch.
		com.aspose.slides.internal.regex.Match match = pattern.match(plainText);

		if (!match.isSuccess())
			return null;

		return builder.apply(match);
	}

	private abstract static class MatchHandler extends com.aspose.slides.ms.System.DelegateBase
	{
		public abstract ExtractedText apply(com.aspose.slides.internal.regex.Match match);
	}

    private ExtractedText buildTextFromTokens(com.aspose.slides.internal.regex.Match match)
	{
		ExtractedText text = new ExtractedText();
		com.aspose.slides.internal.regex.Match curMatch = match;
		boolean wroteText = false;

		while (curMatch.isSuccess())
		{
			String tag = curMatch.getGroups().get(1).getValue();

			// Tags other than shape and paragraph starts are text tokens. A line break becomes one
			// space, and any other token appends group 4 as a run.
			if (!"<p:sp>".equals(tag) && !"<a:p>".equals(tag))
			{
				wroteText = true;

				if ("<a:br>".equals(tag))
					text.getText().append(" ");
				else
					appendRun(curMatch.getIndex(), curMatch.getGroups().get(4).getValue(), text);

				curMatch = curMatch.nextMatch();
				continue;
			}

			// With insertSpaces, a shape or paragraph tag after the first match adds a space once
			// any text has been written, and wroteText is never reset. So run "A", a paragraph
			// tag, then run "B" give "A B", or "AB" without the flag.
			if (insertSpaces)
			{
				boolean isShape = "<p:sp>".equals(tag);

				if (curMatch != match && (!isShape || "<p:sp>".equals(tag)))
				{
					if (wroteText)
						text.getText().append(" ");
				}
			}

			curMatch = curMatch.nextMatch();
		}

		return text;
	}

    private ExtractedText extractPlainText(com.aspose.slides.internal.regex.Match match)
	{
		ExtractedText text = new ExtractedText();
		com.aspose.slides.internal.regex.Match curMatch = match;

		while (curMatch.isSuccess())
		{
			// Each match's first group becomes its own line, and no runs are recorded.
			text.getText().appendLine(curMatch.getGroups().get(1).getValue());
			curMatch = curMatch.nextMatch();
		}

		return text;
	}

    private ExtractedText extractExcludingPlaceholders(com.aspose.slides.internal.regex.Match match)
	{
		ExtractedText text = new ExtractedText();
		com.aspose.slides.internal.regex.Match curMatch = match;
		String lastText = "";
		boolean inPlaceholder = false;

		while (curMatch.isSuccess())
		{
			String tag = curMatch.getGroups().get(1).getValue();

			if ("<p:sp>".equals(tag) || "<p:ph".equals(tag))
			{
				// Placeholder state is tracked only when insertSpaces is set. With the flag off,
				// inPlaceholder stays false and every text run is kept.
				if (insertSpaces)
				{
					inPlaceholder = "<p:ph".equals(tag);

					// A space goes before a new shape only when the previous shape's last run was
					// non-empty, so empty shapes add no doubled spaces.
					if ("<p:sp>".equals(tag) && !com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(lastText))
						text.getText().append(" ");

					lastText = "";
				}

				curMatch = curMatch.nextMatch();
			}
			else
			{
				if (!inPlaceholder)
				{
					// Text comes from group 5 here, not group 4 as in buildTextFromTokens.
					lastText = curMatch.getGroups().get(5).getValue();
					appendRun(curMatch.getIndex(), lastText, text);
				}

				curMatch = curMatch.nextMatch();
			}
		}

		return text;
	}

    private void appendRun(int matchIndex, String tagName, ExtractedText text)
	{
		text.getText().append(tagName);
		// The run records the match position in the source and the text length, not the offset in
		// the output text.
		text.getRuns().addItem(new ObjectBase(matchIndex, tagName.length()));
	}
}
