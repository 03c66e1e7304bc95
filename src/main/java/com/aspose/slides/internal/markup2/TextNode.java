package com.aspose.slides.internal.markup2;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.exceptions.IndexOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.core.CharBuffer;
import com.aspose.slides.internal.core.CharSpan;
import com.aspose.slides.internal.v1.AnchorValues;
import com.aspose.slides.internal.css.CssValue;
import com.aspose.slides.internal.v1.ExtendedValueBounds;
import com.aspose.slides.internal.v1.FontDescriptor;
import com.aspose.slides.internal.v1.FontEncoding;
import com.aspose.slides.internal.css.SourceLocator;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.format.FormatInfo;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.layout.TextSegment;
import com.aspose.slides.internal.reflection.TypeHelper;
import com.aspose.slides.internal.rendering.StyleScope;
import com.aspose.slides.internal.styles.StyleDescriptor;
import com.aspose.slides.internal.textlayout2.IntervalList;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.StringHelper;

public class TextNode extends MarkupNode implements CharSpan {
    public CharBuffer buffer;
    private FontDescriptor context;
    private FontEncoding rootContext;
    private ArgbColor pendingItems = new ArgbColor();
    private AnchorValues nodeFactory;
    private CssValue childStyle;
    private ExtendedValueBounds formatting;
    private int textMode;
    private int whitespaceMode;
    private int contentType;
    private CssValue defaultStyle;
    private int lineSpacing;
    private StyleDescriptor markupStyle;
    private StyleDescriptor shadowStyle;
    private String languageTag;
    private String charsetName;
    private String altText;
    private int indentWidth;
    private int rowSpan;
    private TextNode previousNode = null;
    private TextSegment siblingLink = null;
    private SourceLocator locator;

    private StyleScope styleContext;
    private int[] charStyles;

    public TextNode(MarkupNode parent) {
        super(parent);
    }

    public final void replaceText(final String text) {
        this.buffer = CharBuffer.allocate(text.length() < 16 ? 16 : text.length());
        buffer.setLimit(buffer.capacity());
        buffer.put(StringHelper.toCharArray(text), 0, text.length());
        buffer.setLimit(buffer.position());
    }

    @Override
    public void writeChars(final char[] chars, int start, int end, final PropertyContext writer, final FormatInfo format) {
        if (this.buffer == null) {
            this.buffer = CharBuffer.allocate((end < 16) ? 16 : end);
        } else {
            int requiredCapacity;
            if (((requiredCapacity = this.buffer.position() + end)) > this.buffer.capacity()) {
                int bufferSize;
                if (requiredCapacity > (bufferSize = this.buffer.capacity() * 2)) {
                    bufferSize = requiredCapacity;
                }

                final CharBuffer biggerBuffer = CharBuffer.allocate(bufferSize);
                this.buffer.rewind();
                biggerBuffer.putAll(this.buffer);
                this.buffer = biggerBuffer;
            }
        }

        this.buffer.setLimit(this.buffer.capacity());
        this.buffer.put(chars, start, end);
        this.buffer.setLimit(this.buffer.position());
    }

    public final CharSpan createSnapshot() {
        if (this.buffer == null) {
            return null;
        }

        this.buffer.rewind();
        return this.buffer.subSequence(0, this.buffer.length());
    }

    @Override
    public MarkupNode copyNode(final MarkupNode node, final boolean deep) {
        TextNode textNode = (TextNode) super.copyNode(node, deep);
        if (deep && this.buffer != null) {
            textNode.buffer = CharBuffer.allocate(this.buffer.length());
            this.buffer.rewind();
            textNode.buffer.putAll(this.buffer);
            textNode.buffer.rewind();
        }
        textNode.previousNode = null;
        textNode.siblingLink = null;

        return textNode;
    }

    @Override
    public void bindContext(final PropertyContext source) {
        this.context = source.getFontDescriptor();
        this.rootContext = source.getFontEncoding();
        source.getValue(72).evaluate(getDocument()).copyTo(this.pendingItems);
        this.nodeFactory = source.getValue(131).asAnchorValues();
        this.formatting = source.getValue(144).asExtendedValueBounds();
        this.childStyle = source.getValue(141);
        this.whitespaceMode = source.getValue(261).asInt();
        this.textMode = source.getValue(262).asInt();
        this.contentType = source.getValue(252).asInt();
        this.defaultStyle = source.getValue(265);
        this.lineSpacing = source.getValue(266).asInt();
        this.locator = source.getLocator();
        this.markupStyle = source.getValue(15).asStyleDescriptor();
        this.languageTag = source.getValue(81).asString();
        this.charsetName = source.getValue(134).asString();
        this.altText = source.getValue(218).asString();
        this.shadowStyle = source.getValue(264).asStyleDescriptor();
        this.indentWidth = source.getValue(245).asInt();
        this.rowSpan = source.getValue(260).asInt();
    }

    @Override
    public void dispose() {
        if (this.buffer != null) {
            this.buffer.rewind();
        }

        super.dispose();
        getNodeRegistry().release(this);
    }

    @Override
    public void normalize() {
        applyTransforms();
    }

    public final boolean readNonSpace() {
        if (this.whitespaceMode == 48 && this.buffer.length() > 0) {
            return true;
        }

        this.buffer.rewind();
        while (this.buffer.hasRemaining()) {
            final char c;
            if ((c = this.buffer.get()) != ' ' && c != '\n' && c != '\r' && c != '\t') {
                this.buffer.rewind();
                return true;
            }
        }
        return false;
    }

    @Override
    public CharCursor createReader() {
        return new TextNodeCursor(this);
    }

    public final void linkSibling(final TextSegment siblingNext) {
        this.siblingLink = siblingNext;
        if (this.siblingLink.textNode != null) {
            if (this.siblingLink.textNode.siblingLink == this.siblingLink) {
                this.previousNode = this.siblingLink.textNode;
            } else {
                this.previousNode = null;
            }
        }
    }

    private void applyTransforms() {
        if (getOptions().isFrozen() || this.contentType == 95) {
            return;
        }

        this.buffer.rewind();
        for (int length = this.buffer.length(), n = -1; ++n < length; ) {
            final char c = this.buffer.get();
            this.buffer.stepBack();
            switch (this.contentType) {
                case 22: {
                    if (this.isWordBreak(n)) {
                        CultureInfo culture = new CultureInfo("", false);
                        try {
                            if (this.charsetName != null) {
                                if (this.languageTag != null) {
                                    culture = new CultureInfo(StringHelper.concat(new String[0]));
                                } else {
                                    culture = new CultureInfo(this.charsetName);
                                }
                            }
                        } catch (RuntimeException ex) {
                        }
                        this.buffer.putChar(StringHelper.toCharArray(CharHelper.toString(culture.getTextInfo().toUpper(c)))[0]);

                        continue;
                    }

                    this.buffer.putChar(c);
                    continue;
                }
                case 78: {
                    this.buffer.putChar(CharHelper.toLower(c));

                    continue;
                }
                case 155: {
                    this.buffer.putChar(CharHelper.toUpper(c));

                    continue;
                }
                default:
                    continue;
            }
        }
    }

    private boolean isWordBreak(final int n) {
        switch (classifyChar(this.peekChar(n, -1))) {
            case 0:
                return true;
            case 1:
                return false;
            case 2:
                switch (classifyChar(this.peekChar(n, -2))) {
                    case 0:
                        return true;
                    case 1:
                        return false;
                    case 2:
                        return true;
                    default:
                        return false;
                }
            default:
                return false;
        }
    }

    // Looks back into the preceding text nodes when the offset leaves this node
    private char peekChar(int n, final int n2) {
        final int index = n + n2;
        if (index >= 0 && index < this.length2()) {
            return this.charAt(n + n2);
        }
        if (n2 > 0) {
            return '\u0000';
        }
        boolean found = false;
        char result = '\u0000';
        TextNode node = this;
        int n3 = n2 + n;
        while (!found && node.previousNode != null) {
            node = node.previousNode;
            final int position = node.length2() + n3 - 1;
            if (position >= 0) {
                result = node.charAt(position);
                found = true;
                continue;
            }
            n3 += position;
        }
        return result;
    }

    private static int classifyChar(final char c) {
        int result;
        switch (CharHelper.getUnicodeCategory(c)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                result = 1;
                break;
            case 7:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                result = 0;
                break;
            case 8:
            case 9:
            case 10:
                result = 1;
                break;
            case 18:
                result = 1;
                break;
            case 19:
                if (c == '-') {
                    result = 1;
                } else {
                    result = 0;
                }
                break;
            case 20:
                result = 0;
                break;
            case 21:
                if (c == '\u2019') {
                    result = 2;
                } else {
                    result = 0;
                }
                break;
            case 22:
            case 23:
                result = 0;
                break;
            case 24:
                if (c == '\'') {
                    result = 2;
                } else {
                    result = 0;
                }
                break;
            case 25:
                result = 0;
                break;
            case 26:
            case 27:
            case 28:
                result = 1;
                break;
            case 29:
                result = 0;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    public final FontDescriptor getContext() {
        return this.context;
    }

    public final FontEncoding getRootContext() {
        return this.rootContext;
    }

    public final ArgbColor getPendingItems() {
        return this.pendingItems;
    }

    public final AnchorValues getNodeFactory() {
        return this.nodeFactory;
    }

    public final CssValue getChildStyle() {
        return this.childStyle;
    }

    public final int getTextMode() {
        return this.textMode;
    }

    public final CssValue getDefaultStyle() {
        return this.defaultStyle;
    }

    public final SourceLocator getLocator() {
        return this.locator;
    }

    public final StyleDescriptor getShadowStyle() {
        return this.shadowStyle;
    }

    public final int getIndentWidth() {
        return this.indentWidth;
    }

    public final int getRowSpan() {
        return this.rowSpan;
    }

    public final String getCharsetName() {
        return this.charsetName;
    }

    public final String getAltText() {
        return this.altText;
    }

    @Override
    public String toString() {
        return StringHelper.Empty;
    }

    @Override
    public String getNodeName() {
        return "#PCDATA";
    }

    @Override
    public String getNamespace() {
        return null;
    }

    @Override
    public final char charAt(int n) {
        return this.buffer.get(n);
    }

    public final CharSpan substring(int start, int end) {
        return this.buffer.subSequence(start, end);
    }

    @Override
    public final int length2() {
        return this.buffer.length();
    }

    public final void finishBuffer() {
        if (this.buffer != null) {
            this.buffer.rewind();
        }
    }

    @Override
    public boolean isBlockStart(int n) {
        return false;
    }

    @Override
    public void setStyleContext(StyleScope styleContext) {
        this.styleContext = styleContext;
    }

    public final StyleScope getStyleContext() {
        return this.styleContext;
    }

    public final void setCharStyle(int charStyle, int start, int end) {
        if (start < end) {
            if (this.charStyles == null) {
                this.charStyles = new int[this.length2()];
            }

            int i = start;
            while (i < end) {
                this.charStyles[i] = charStyle;
                ++i;
            }
            if (this.parent != null) {
                ((StyledElement) this.parent).addCharStyle(charStyle);
            }
        }
    }

    public final int[] copyCharStyles(final int n, final int n2) {
        int[] array = null;
        if (this.charStyles != null) {
            array = new int[n2 - n];
            System.arraycopy(this.charStyles, n + 0, array, 0, array.length);
        }

        return array;
    }

    public final int getCharStyle(int n) {
        if (n >= 0 && n < this.length2()) {
            int n2 = -1;
            if (this.charStyles != null) {
                n2 = this.charStyles[n];
            }
            return n2;
        }
        throw new IndexOutOfRangeException();
    }

    //cached texts
    private Dictionary<PositionKey, String> cachedTexts;

    public final void putCachedText(int start, int end, CharSpan text) {
        if (cachedTexts == null)
            cachedTexts = new Dictionary<PositionKey, String>();

        PositionKey key = new PositionKey(start, end);
        cachedTexts.addItem(key, text.toString());
    }

    public final boolean hasCachedText(int start, int end) {

        return cachedTexts != null && cachedTexts.containsKey(new PositionKey(start, end));
    }

    public final String getCachedText(int start, int end) {
        if (cachedTexts != null) {
            return cachedTexts.get_Item((new PositionKey(start, end)));
        }

        return null;
    }

    public final int getCachedLength(int start, int end) {
        if (cachedTexts != null) {
            return cachedTexts.get_Item((new PositionKey(start, end))).length();
        }

        return 0;
    }

    public final int[] getAdjustedStyles(int start, int end) {
        if (hasCachedText(start, end)) {
            final int defaultLen = end - start;
            final int cachedLength = getCachedLength(start, end);
            final int[] styles = copyCharStyles(start, end);

            if (styles == null)
                return null;
            if (cachedLength == defaultLen) //nothing changed
                return styles;

            if (cachedLength > defaultLen) {
                //new length is more than default one - it means styles length should be adjusted too
                final int[] result = new int[cachedLength];

                ArrayHelper.copy(ArrayHelper.wrap(styles), 0, ArrayHelper.wrap(result), 0, styles.length);

                final int i = styles.length;
                final int il = result.length;
                final int s = i > 0 ? styles[i - 1] : 0;

                for (int ii = i; ii < il; ii++) {
                    result[ii] = s;
                }

                return result;
            } else {
                //new length is less than default one
                final int[] result = new int[cachedLength];

                ArrayHelper.copy(ArrayHelper.wrap(styles), 0, ArrayHelper.wrap(result), 0, result.length);

                return result;
            }
        }

        return copyCharStyles(start, end);
    }

    @Override
    protected Stack<IntervalList> collectVisitors(final Stack<IntervalList> istack, final IntervalList intervalList) {
        if (intervalList != null) {
            intervalList.appendReader(this.createReader(), this);
        }

        return istack;
    }

    public static class PositionKey {
        private int start;
        private int end;

        public PositionKey(int start, int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public int hashCode() {
            return (start * 31) + end;
        }

        @Override
        public boolean equals(Object obj) {
            if (TypeHelper.isInstanceOf(obj, PositionKey.class)) {
                PositionKey c = (PositionKey) obj;

                return c.start == start && c.end == end;
            }

            return false;
        }
    }

    private static class TextNodeCursor extends CharCursor {
        private TextNode owner;
        private int index = 0;
        private boolean canRemove = false;
        private boolean canReplace = false;

        public TextNodeCursor(TextNode owner) {
            this.owner = owner;
        }

        @Override
        public boolean hasNext() {
            return this.index < this.owner.buffer.length();
        }

        @Override
        public char next() {
            if (this.index < this.owner.buffer.length()) {
                this.canRemove = true;
                this.canReplace = true;
                return this.owner.buffer.get(this.index++);
            }
            throw new com.aspose.slides.exceptions.Exception("Element was not found");
        }

        @Override
        public void remove() {
            if (this.canRemove) {
                this.owner.buffer.setPosition(this.index);
                this.owner.buffer.compact();
                --this.index;
                this.canRemove = false;
                return;
            }
            throw new InvalidOperationException();
        }

        @Override
        public void replace(final char c) {
            if (this.canReplace) {
                this.owner.buffer.setChar(this.index - 1, c);
                return;
            }
            throw new InvalidOperationException();
        }
    }
}
