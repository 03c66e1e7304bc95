/*
 * Turns a parsed CSS content value into an ordered list of typed segments and can rebuild their
 * text. The constructor walks the value list once and maps each token to a ContentSegment. Quote
 * keywords also move a static nesting depth held by Attributes, which every instance shares, and
 * open and close quotes take their text from the quote pairs value at that depth.
 * ContentSegment.getValue yields each segment's text, and getText joins those texts together. The
 * keywords none and inherit set flags instead and leave the segment list null.
 */
package com.aspose.slides.internal.css;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.globalization.FormatInfo;
import com.aspose.slides.internal.attributes.Attributes;
import com.aspose.slides.internal.parsing.Keywords;
import com.aspose.slides.internal.parsing.ParsedValue;
import com.aspose.slides.internal.parsing.TokenValue;
import com.aspose.slides.internal.parsing.ValueList;
import com.aspose.slides.internal.regex.MatchHandler;
import com.aspose.slides.internal.regex.RegexMatch;
import com.aspose.slides.internal.regex.RegexPattern;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.internal.tokens.StringToken;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IntegerHelper;
import com.aspose.slides.ms.System.StringHelper;

/**
 Represents a set of content segments.
 */
public class CssContentValue extends CssValue {

    /**
     * Filled only in the constructor's list branch; it stays null when content is none or inherit,
     * so getSegments returns null then.
     */
    private List<ContentSegment> segments;

    /**
     Gets a value indicating whether the property is initial.
     */
    public final boolean isInitial() {
        return isInitial;
    }

    private boolean isInitial;

    /**
     Gets a value indicating whether the property is inherit.
     */
    public final boolean isInherit() {
        return isInherit;
    }

    private boolean isInherit;

    /**
     Creates a new element of content segments.
     @param content The actual content value.
     @param pairs The pair of open/close parts.
     */
    public CssContentValue(ParsedValue content, ParsedValue pairs) {
        super(content);

        // Quote strings are laid out as open, close, open, close, one pair per nesting depth; none
        // becomes a single pair of empty strings, so quote segments get empty text.
        ValueList specialsPairs = null;
        if (pairs == Keywords.Values.NONE) {
            specialsPairs = new ValueList(new StringToken(StringHelper.EMPTY), new StringToken(StringHelper.EMPTY));
        } else
            specialsPairs = TypeHelper.asType(pairs, ValueList.class);

        if (Keywords.Values.NONE == content) {
            isInitial = true;
        } else if (Keywords.Values.INHERIT == content) {
            isInherit = true;
        } else {
            this.segments = new List<ContentSegment>();
            IGenericEnumerator enumerator = ((ValueList) content).iterator();
            while (enumerator.hasNext()) {
                ParsedValue entry = (ParsedValue) enumerator.next();
                if (Keywords.Values.OPEN_QUOTE == entry) {
                    // The depth before the increment picks the pair: at depth 0 the first item is
                    // used and the depth becomes 1, and a nested open quote at depth 1 reads the
                    // third item.
                    int index = Attributes.getCurrentIndex();
                    Attributes.setCurrentIndex(index + 1);
                    getSegments().addItem(new ContentSegment(4, firstValueAt(specialsPairs, index)));
                } else if (Keywords.Values.CLOSE_QUOTE == entry) {
                    // At depth 0 there is no open quote to close, so the depth is not lowered
                    // below zero and the segment gets no text.
                    if (Attributes.getCurrentIndex() != 0) {
                        // Decrement first, then read: after one open quote the depth is 1, so this
                        // reads index 0, which gives the second item, the close string matching
                        // the first open quote.
                        int index = Attributes.getCurrentIndex() - 1;
                        Attributes.setCurrentIndex(index);
                        getSegments().addItem(new ContentSegment(5, secondValueAt(specialsPairs, index)));
                    } else
                        getSegments().addItem(new ContentSegment(5));
                } else if (Keywords.Values.NO_OPEN_QUOTE == entry) {
                    // no-open-quote and no-close-quote shift the depth like real quotes so that
                    // later quotes pair correctly, but they carry no text.
                    Attributes.setCurrentIndex(Attributes.getCurrentIndex() + 1);
                    getSegments().addItem(new ContentSegment(6));
                } else if (Keywords.Values.NO_CLOSE_QUOTE == entry) {
                    if (Attributes.getCurrentIndex() != 0)
                        Attributes.setCurrentIndex(Attributes.getCurrentIndex() - 1);
                    getSegments().addItem(new ContentSegment(7));
                } else {
                    // Token types 19, 20, 22 and 23 map to segment types 0, 1, 3 and 2; any other
                    // token type adds no segment.
                    switch (((TokenValue) entry).getTokenType()) {
                        case 19:
                            getSegments().addItem(new ContentSegment(0, entry));
                            break;
                        case 20:
                            getSegments().addItem(new ContentSegment(1, entry));
                            break;
                        case 22:
                            getSegments().addItem(new ContentSegment(3, entry));
                            break;
                        case 23:
                            getSegments().addItem(new ContentSegment(2, entry));
                            break;
                    }
                }
            }
        }
    }

    /**
     Gets the list of segments.
     */
    public final IGenericList<ContentSegment> getSegments() {
        return segments;
    }

    /**
     * Gets the CSS text representation of this value.
     * @return The CSS text.
     */
    @Override
    public String getText() {
        // For none or inherit there are no segments, so the text is empty.
        if (!isInitial() && !isInherit()) {
            TextBuilder result = new TextBuilder();
            for (int i = 0; i < segments.size(); i++) {
                result.append(segments.get_Item(i).getValue());
            }
            return result.toString();
        } else
            return StringHelper.EMPTY;
    }

    private String firstValueAt(ValueList specialsPairs, int index) {
        // When the depth has no pair of its own, this falls back to the last pair's open string:
        // with two items and index 1, 2 >= 2, so item 0 is used.
        if (index * 2 >= specialsPairs.getCount())
            return specialsPairs.getItem(specialsPairs.getCount() - 2).toCssText();
        else
            return specialsPairs.getItem(index * 2).toCssText();
    }

    private String secondValueAt(ValueList specialsPairs, int index) {
        // The close string uses the same fallback: with two items and index 1, 3 >= 2, so the last
        // item, item 1, is used.
        if (index * 2 + 1 >= specialsPairs.getCount())
            return specialsPairs.getItem(specialsPairs.getCount() - 1).toCssText();
        else
            return specialsPairs.getItem(index * 2 + 1).toCssText();
    }

    /**
     * One piece of content with a numeric type; quote segments 4 and 5 carry ready text, while
     * token segments keep their parsed source.
     */
    public static class ContentSegment {
        /**
         *  Creates a new segment with the given type.
         *  @param type The type of this segment.
         */
        ContentSegment(int type) {
            this.type = type;
        }

        /**
         *  Creates a new segment with the given type and text
         *  @param type The type of this segment.
         *  @param text the text of this segment.
         */
        ContentSegment(int type, String text) {
            this.type = type;
            this.text = text;
        }

        /**
         * Creates a new segment with the given type and value.
         * @param type The type of the segment.
         * @param source The actual source of the segment.
         */
        ContentSegment(int type, ParsedValue source) {
            this(type);
            this.source = source;
        }

        /**
         * Gets the type of the content segment.
         */
        public final int getType() {
            return this.type;
        }

        private int type;

        /**
         * Gets the source of the content segment.
         */
        public final ParsedValue getSource() {
            return this.source;
        }

        private ParsedValue source;

        private String text;

        /**
         * Gets the extracted value.
         * @return The extracted value.
         */
        public final String getValue() {
            // Types 2 and 3 return the token's string as is, type 0 is unescaped and
            // whitespace-normalized, and 4 and 5 return stored text; any other type, including 1,
            // 6 and 7, yields null.
            if (3 == this.type || 2 == this.type) return ((TokenValue) getSource()).getStringValue();
            else if (0 == this.type) {
                String source = ((TokenValue) getSource()).getStringValue();

                // Escape replacement runs only when the string holds a backslash.
                if (StringHelper.indexOf(source, '\\') != -1) {
                    source = StringHelper.replace(escapeRegex.replaceMatches(source, new MatchHandler() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Css.Model.Properties.Values.ContentValue.ContentSegment.ReplaceEscapedIdentifiers(System.Text.RegularExpressions.Match)";
                        }

                        @Override
                        public String evaluate(RegexMatch m) {
                            return unescapeMatch(m);
                        }
                    }),
                            "", StringHelper.EMPTY);
                }

                // Each whitespaceRegex match becomes a single space.
                return whitespaceRegex.replaceAll(source, " ");
            } else if (4 == this.type) {
                return text;
            } else if (5 == this.type) {
                return text;
            }
            return null;
        }

        private static final RegexPattern escapeRegex = new RegexPattern("", 0);
        private static final RegexPattern whitespaceRegex = new RegexPattern("", 0);

        /**
         * Parses the match text after its first character as a number; on success it returns the
         * one character with that code, otherwise an empty string, so an escape that fails to
         * parse is dropped.
         */
        private static String unescapeMatch(RegexMatch m) {
            int[] hexNumber = new int[]{0};
            boolean result = IntegerHelper.tryParse(StringHelper.substring(m.getValue(), 1), 515,
                            FormatInfo.invariantInfo,
                            hexNumber);
            int number = hexNumber[0];

            if (result) return StringHelper.repeat((char) number, 1);
            return StringHelper.EMPTY;
        }
    }
}
