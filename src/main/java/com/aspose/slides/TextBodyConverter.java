/*
 * Converts text between the legacy binary slide records and the text frame model, in both
 * directions. On reading, applyFrameFormat hands the raw text to a ParagraphBuilder, which cuts it
 * into TextRun pieces. It then overlays paragraph, character, indent, language, field and
 * hyperlink runs by character count, and buildParagraphs turns the pieces into Paragraph and
 * Portion objects. applyBodyProperties then reads margins, wrapping, anchoring, vertical type,
 * rotation and autofit from the shape options, and on slides refines them from an embedded shape
 * XML part. On writing, convertShape writes the frame options, the WordArt text and then the text
 * atoms, measuring every run in characters with one extra character per paragraph end. The
 * builder's cursor is shared by all passes, so every pass starts with reset and drains each
 * pending count before setting the next.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.XmlException;
import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.StreamReader;
import com.aspose.slides.internal.io.StringReader;
import com.aspose.slides.internal.packaging.PackageEntry;
import com.aspose.slides.internal.packaging.PackageReader;
import com.aspose.slides.internal.pptformat.BlobProperty;
import com.aspose.slides.internal.pptformat.BulletLevel;
import com.aspose.slides.internal.pptformat.BulletProperties;
import com.aspose.slides.internal.pptformat.BulletStyleCollection;
import com.aspose.slides.internal.pptformat.CharReplaceRecord;
import com.aspose.slides.internal.pptformat.CharacterProperties;
import com.aspose.slides.internal.pptformat.CharacterRun;
import com.aspose.slides.internal.pptformat.ClientTextbox;
import com.aspose.slides.internal.pptformat.ComplexStringProperty;
import com.aspose.slides.internal.pptformat.DateTimeFieldRecord;
import com.aspose.slides.internal.pptformat.ExtraTextRecord;
import com.aspose.slides.internal.pptformat.FieldRecord;
import com.aspose.slides.internal.pptformat.FieldSettings;
import com.aspose.slides.internal.pptformat.GeoTextProperties;
import com.aspose.slides.internal.pptformat.HeaderFieldRecord;
import com.aspose.slides.internal.pptformat.HyperlinkInfo;
import com.aspose.slides.internal.pptformat.IndentRun;
import com.aspose.slides.internal.pptformat.IndentRunAtom;
import com.aspose.slides.internal.pptformat.InteractiveInfoRecord;
import com.aspose.slides.internal.pptformat.InteractiveRangeAtom;
import com.aspose.slides.internal.pptformat.InteractiveRecord;
import com.aspose.slides.internal.pptformat.LanguageOptions;
import com.aspose.slides.internal.pptformat.LanguageRun;
import com.aspose.slides.internal.pptformat.LanguageRunAtom;
import com.aspose.slides.internal.pptformat.LevelIndent;
import com.aspose.slides.internal.pptformat.ListTextRecord;
import com.aspose.slides.internal.pptformat.OptionsRecord;
import com.aspose.slides.internal.pptformat.ParagraphProperties;
import com.aspose.slides.internal.pptformat.ParagraphRun;
import com.aspose.slides.internal.pptformat.PortionStyle;
import com.aspose.slides.internal.pptformat.ShapeContainer;
import com.aspose.slides.internal.pptformat.SimpleProperty;
import com.aspose.slides.internal.pptformat.SlideNumberFieldRecord;
import com.aspose.slides.internal.pptformat.SpecialInfoProperties;
import com.aspose.slides.internal.pptformat.StyleTextPropAtom;
import com.aspose.slides.internal.pptformat.TabStopRecord;
import com.aspose.slides.internal.pptformat.TertiaryOptionsRecord;
import com.aspose.slides.internal.pptformat.TextBooleanProperties;
import com.aspose.slides.internal.pptformat.TextCharsAtom;
import com.aspose.slides.internal.pptformat.TextHeaderAtom;
import com.aspose.slides.internal.pptformat.TextInfo;
import com.aspose.slides.internal.pptformat.TextRecord;
import com.aspose.slides.internal.pptformat.TextRuler;
import com.aspose.slides.internal.pptformat.TextRulerAtom;
import com.aspose.slides.internal.regex.RegexUtil;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.Struct;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.internal.util.CharClassifier;
import com.aspose.slides.internal.util.HashCodeHelper;
import com.aspose.slides.internal.xml.XmlTextSanitizer;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlDocument;
import com.aspose.slides.ms.System.Xml.XmlNamespaceManager;
import com.aspose.slides.ms.System.Xml.XmlNode;
import com.aspose.slides.ms.System.Xml.XmlNodeList;

import java.util.Iterator;

/**
 * All members are static, and the only static state is the read-only vertical type map, so
 * separate frames can be converted independently; each reading pass works on its own
 * ParagraphBuilder instance.
 */
class TextBodyConverter {
    /**
     * A name's position in this map is the vertical type stored by the shape-XML step of
     * applyBodyProperties. For example, the third name gives type 2; a value not in the map leaves
     * the type set earlier in that method.
     */
    private static final StringSwitchMap verticalTypes = new StringSwitchMap("horz", "vert", "vert270", "wordArtVert", "eaVert", "mongolianVert", "wordArtVertRtl");

    /**
     * One stretch of frame text together with the records that cover it. The builder splits a run
     * wherever a record boundary falls inside it, so after all passes each run lies within a
     * single record of every kind it carries.
     */
    private static class TextRun {
        /**
         * Characters of this piece; its length is what nextRun counts when it hands out pending
         * characters.
         */
        String text = "";
        /**
         * Index of the paragraph this run belongs to; buildParagraphs opens a new paragraph
         * whenever this value differs from the previous run's.
         */
        int start = 0;
        /**
         * Set from the paragraph run's depth, then overwritten by indent runs, which
         * applyFrameFormat applies after paragraph runs.
         */
        short level = 0;
        /**
         * The paragraph run covering these characters, assigned in applyParagraphRuns together
         * with its properties.
         */
        ParagraphRun paragraphData = null;
        /**
         * Properties of the covering paragraph run; buildParagraphs compares them by reference, so
         * runs sharing one record reuse one paragraph format.
         */
        ParagraphProperties portionData = null;
        /**
         * The character run covering these characters, assigned in the second pass of
         * applyParagraphRuns.
         */
        CharacterRun lengthData = null;
        /**
         * Properties of the covering character run; a change of reference from the previous run
         * makes buildParagraphs build a new portion format.
         */
        CharacterProperties fontData = null;
        /**
         * Properties of the covering LanguageRun, later passed to
         * LegacyFormatMapper.applyLevelFormat for the current paragraph and portion formats.
         */
        SpecialInfoProperties bullet = null;
        /**
         * Set by applyHyperlinkRanges; every run of one range holds the same Hyperlink object,
         * created once per range.
         */
        Hyperlink clickLink = null;
        Hyperlink hoverLink = null;
        /**
         * -1 means no field. In buildParagraphs, 20, 21 and 22 become slide number, footer and
         * header fields, and values from 0 to 16 become date-time fields.
         */
        int fieldCode = -1;

        /**
         * Style table entry for the frame's style index, or null for a frame without text;
         * buildParagraphs reads its first portion style.
         */
        private final ParagraphStyleInfo style;

        public final ParagraphStyleInfo getStyle() {
            return style;
        }

        TextRun(ParagraphStyleInfo style) {
            this.style = style;
        }

        /**
         * Splits source in two: source keeps its first textSplitIndex characters and the new run
         * takes the rest, with all record data copied but fieldCode left at -1. For example,
         * splitting "Hello" at 2 leaves "He" in source and gives "llo" to the new run.
         */
        TextRun(TextRun source, int textSplitIndex, ParagraphStyleInfo style) {
            // The split point must leave at least one character on each side, so it ranges from 1
            // to length minus one; nextRun meets this because it only splits when the pending
            // count is positive and smaller than the characters left.
            if (textSplitIndex < 1)
                throw new ArgumentOutOfRangeException("textSplitIndex", "Start index for split the text too small!");
            if (textSplitIndex + 1 > source.text.length())
                throw new ArgumentOutOfRangeException("textSplitIndex", StringHelper.concatStrings(new String[]{}));

            // The split piece keeps the same paragraph index, level, records and links as its
            // source, so consumers cannot tell the two halves apart except by text.
            this.style = style;
            text = StringHelper.substringFrom(source.text, textSplitIndex);
            source.text = StringHelper.substring(source.text, 0, textSplitIndex);
            start = source.start;
            level = source.level;
            paragraphData = source.paragraphData;
            portionData = source.portionData;
            lengthData = source.lengthData;
            fontData = source.fontData;
            bullet = source.bullet;
            clickLink = source.clickLink;
            hoverLink = source.hoverLink;
        }
    }

    /**
     * WordArt text comes from a shape property rather than from text records, so it takes the
     * plain-text path; other frames are converted only when they carry text info.
     */
    static void convertText(TextFrameHolder holder) {
        if (holder.isWordArt())
            convertPlainText(holder);
        else if (holder.getTextInfo() != null)
            convertParagraphs(holder);
    }

    /**
     * Builds paragraphs before reading body properties, because the shape-XML step of
     * applyBodyProperties matches XML paragraphs to existing paragraphs by count and index.
     */
    static void convertParagraphs(TextFrameHolder holder) {
        TextFrame frame = holder.getTextFrame();

        applyFrameFormat(holder);
        applyBodyProperties(holder);

        // Records the builder did not interpret are stored as an array on the frame data.
        TextFrameData list = frame.textFormat.getTextFrameData();
        if (holder.getExtraRecords() != null)
            list.setExtraRecords(holder.getExtraRecords().toArray(new ExtraTextRecord[0]));
    }

    /**
     * Builds one paragraph per line of the WordArt string property and gives all of them the
     * portion format set up for the first portion. It throws InvalidOperationException when the
     * shape has no such string property.
     */
    private static void convertPlainText(TextFrameHolder holder) {
        ShapeState shapeState = holder.getShapeState();
        ShapeContainer container = shapeState.getContainer();

        TextFrame frame = holder.getTextFrame();
        applyBodyProperties(holder);
        // Applies 3D settings to the frame format before paragraphs are rebuilt; body properties
        // are read first.
        ThreeDFormatSerializer.loadThreeDFormat(frame.getTextFrameFormatInternal().getThreeDFormat(), true, shapeState);

        frame.getParagraphs().clear();

        // The WordArt text is held as a complex string property of the shape options; a missing or
        // differently typed property yields null here.
        ComplexStringProperty record = Operators.as(container.getOptions().getProperties().getProperty(0x00C0), ComplexStringProperty.class);
        if (record == null)
            throw new InvalidOperationException();

        if (container.getShapeRecord().getShapeType() == 0x88)
            frame.textFormat.getWordArtFormat().setTextShape((byte) 1);

        // The text is cleaned before splitting, so line positions refer to the cleaned string.
        String text = ShapeContextCleaner.clean(record.getText());

        ParagraphCollection paragraphs = (ParagraphCollection) frame.getParagraphs();
        Paragraph para = new Paragraph();

        para.getParagraphFormat().setAlignment(1);
        // The first portion of the first paragraph carries the styled format; later portions are
        // created from the same PortionFormat, so all lines share its look.
        IPortion segment = ((PortionCollection) para.getPortions()).getOrAddFirst();
        PortionFormat portionFormat = (PortionFormat) segment.getPortionFormat();

        StyleMapper.applyStyle(portionFormat, shapeState);

        // index[0] is an in-out cursor that LineSplitter.nextLine advances; cut remembers where
        // the last returned line ended in the text.
        int cut = 0;
        String line;
        int[] index = new int[1];
        index[0] = 0;

        // Each returned line completes the current paragraph, marks its end, adds it, and then
        // prepares a fresh paragraph for whatever follows.
        while ((line = LineSplitter.nextLine(text, index)) != null) {
            cut = index[0];

            segment.setText(line);
            para.setEndFlag(true);
            paragraphs.add(para);

            para = new Paragraph();
            para.getParagraphFormat().setAlignment(1);
            segment = new Portion(portionFormat);
            para.getPortions().add(segment);
        }

        // Text past the cursor that nextLine did not return as a line goes into the prepared
        // paragraph; when cut is 0 the whole text is used. If nothing is left, the prepared
        // paragraph is dropped.
        if (cut < text.length()) {
            segment.setText((cut > 0) ? StringHelper.substringFrom(text, cut) : text);
            paragraphs.add(para);
        }

        // Finishing runs after paragraphs exist, because the finalizer and the formula builder
        // work on the built frame.
        finishConversion(holder);
    }

    /**
     * Sets the WordArt text kind before the body-properties finalizer runs, and builds WordArt
     * formulas only after it.
     */
    private static void finishConversion(TextFrameHolder holder) {
        if (holder.isWordArt())
            holder.getTextFrame().textFormat.setTextKind((byte) 1);

        BodyPropertiesFinalizer.applyBodyPropertiesFinal(holder);

        if (holder.isWordArt())
            FormulaBuilder.buildFormulas(holder);
    }

    /**
     * Turns the frame text into TextRun pieces and lays record runs over them by character count.
     * The cursor fields share one position across nextRun calls; reset rewinds it, and
     * setPendingCount must only follow a fully drained count.
     */
    private static class ParagraphBuilder {
        /**
         * Value pair used as a hyperlink range: depth holds the range length in characters, not a
         * paragraph depth, and format holds the link info. It is copied on every store, so entries
         * in a sorted list never share an instance.
         */
        private static class RunKey extends Struct {
            int depth;
            HyperlinkInfo format;
            private static final StringSwitchMap verticalTypeNames = new StringSwitchMap("horz", "vert", "vert270", "wordArtVert", "eaVert", "mongolianVert", "wordArtVertRtl");

            public RunKey() {
            }

            /**
             * Copies both fields into an existing key, as mergeHyperlinkRange needs when it reads
             * a key through an out-parameter array.
             */
            public void copyTo(RunKey target) {
                target.depth = depth;
                target.format = format;
            }

            public RunKey copy() {
                RunKey dest = new RunKey();
                copyTo(dest);
                return dest;
            }

            @Override
            public Object clone() {
                return copy();
            }

            /**
             * Two keys are equal only when both length and link info match; the link info is
             * compared through ObjectHelper.areEqual.
             */
            private boolean sameKey(RunKey other) {
                return other.depth == depth && ObjectHelper.areEqual(other.format, format);
            }

            /**
             * The hash combines the same two fields that sameKey compares, keeping equal keys in
             * one bucket.
             */
            @Override
            public int hashCode() {
                return HashCodeHelper.combine(depth, format);
            }

            @Override
            public boolean equals(Object other) {
                if (ObjectHelper.referenceEquals(null, other))
                    return false;
                if (ObjectHelper.referenceEquals(this, other))
                    return true;
                if (!(other instanceof RunKey))
                    return false;

                return sameKey((RunKey) other);
            }

            @Override
            public Object Clone() {
                return copy();
            }

            @Override
            public void CloneTo(Object target) {
                copyTo((RunKey) target);
            }
        }

        /**
         * The runs in text order; nextRun inserts split pieces directly after the run they came
         * from, so text order is kept.
         */
        private List<TextRun> runs = new List<>();
        private final ParagraphStyleInfo style;
        /**
         * Cursor state: runIndex is the current run, runOffset is the position inside it,
         * runLength is its text length, pendingCount is the number of characters still to hand
         * out, and consumed is the total handed out since reset.
         */
        private int runIndex;
        private int pendingCount = 0;
        private int runOffset;
        private int runLength;
        private int consumed;

        /**
         * Cuts the text at mark characters. Text between marks becomes a run, and each mark adds
         * its own closing run that takes the paragraph index before the index is incremented, so
         * text after a mark belongs to the next paragraph.
         */
        ParagraphBuilder(String text, ParagraphStyleInfo style) {
            this.style = style;
            int length = text.length();

            // Empty text still yields one run, so the builder is never empty and buildParagraphs
            // always has at least one run.
            if (length < 1) {
                TextRun run = new TextRun(this.style);
                run.text = StringHelper.concatObjects(new Object[]{});
                runs = new List<>();
                runs.addItem(run);
                return;
            }

            runs = new List<>();
            char[] activeMarks = new char[]{};
            int runCut = 0;
            int index = 0;

            // The loop moves index past one mark per iteration, or to the end when no mark
            // remains, so it always terminates.
            while (index < length) {
                // Searches for the next mark at or after index; a negative result means the rest
                // of the text has no mark.
                int mark = StringHelper.indexOfAny(text, activeMarks, index);

                // With no further mark, the remaining text becomes one run in the current
                // paragraph; setting index to length ends the loop at the continue.
                if (mark < 0) {
                    if (index < length) {
                        TextRun run = new TextRun(this.style);
                        runs.addItem(run);
                        run.text = StringHelper.substring(text, index, length - index);
                        run.start = runCut;
                        index = length;
                    }

                    continue;
                }

                // Characters between the cursor and the mark, if any, form a run in the current
                // paragraph.
                if (mark > index) {
                    TextRun run = new TextRun(this.style);
                    runs.addItem(run);
                    run.text = StringHelper.substring(text, index, mark - index);
                    run.start = runCut;
                }

                // The closing run for the mark takes the current paragraph index and then advances
                // it, so for example "A|B" gives runs "A" and a closer in paragraph 0 and "B" in
                // paragraph 1.
                TextRun run = new TextRun(this.style);
                runs.addItem(run);
                run.text = StringHelper.concatObjects(new Object[]{});
                run.start = runCut++;
                index = mark + 1;
            }

            // For non-empty text the loop has always added a run, so a final closing run is
            // appended here with the last paragraph index.
            if (!isEmpty()) {
                TextRun run = new TextRun(this.style);
                runs.addItem(run);
                run.text = StringHelper.concatObjects(new Object[]{});
                run.start = runCut++;
            }
        }

        /**
         * Rewinds the cursor to the first run and clears the counters, so each record pass
         * measures from the start of the text.
         */
        final void reset() {
            seekRun(0);
            pendingCount = 0;
            consumed = 0;
        }

        final boolean isEmpty() {
            return runs.size() == 0;
        }

        final boolean hasPendingRun() {
            return pendingCount > 0;
        }

        /**
         * An index outside the list leaves the cursor where it is; after the last run is consumed,
         * the cursor therefore stays on that run.
         */
        private void seekRun(int index) {
            if (index < 0 || index >= runs.size())
                return;

            runIndex = index;
            runLength = runs.get_Item(runIndex).text.length();
            runOffset = 0;
        }

        /**
         * Throws PptException if the previous count is not yet used up, which is why every caller
         * drains with a hasPendingRun loop.
         */
        final void setPendingCount(int count) {
            if (hasPendingRun())
                throw new PptException("The previous run isn't depleted!");

            this.pendingCount = count;
        }

        // Returns the next run covered by the pending count, splitting a run that is only partly covered.
        final TextRun nextRun() {
            while (pendingCount > 0) {
                TextRun run = null;

                // Characters left in the current run. For runs "Hello" and "World" with a pending
                // count of 7, the first call returns "Hello" and leaves 2; the second call splits
                // "World" at 2, returns "Wo" and moves the cursor to the new "rld" run.
                int portion = runLength - runOffset;
                // A count covering the rest of the run hands out the whole run and moves to the
                // next one.
                if (pendingCount >= portion) {
                    consumed += portion;
                    pendingCount -= portion;
                    run = runs.get_Item(runIndex);
                    seekRun(runIndex + 1);
                } else {
                    consumed += pendingCount;
                    runOffset += pendingCount;
                    pendingCount = 0;

                    TextRun nextRun = new TextRun(runs.get_Item(runIndex), runOffset, style);
                    run = runs.get_Item(runIndex);
                    runs.insertItem(++runIndex, nextRun);
                    seekRun(runIndex);
                }

                if (run != null)
                    return run;
            }

            return null;
        }

        /**
         * Two passes over the same runs: paragraph runs set paragraph data and level, then
         * character runs set font data. Each pass splits runs at its own boundaries, so after both
         * a run lies inside one paragraph run and one character run.
         */
        final void applyParagraphRuns(StyleTextPropAtom runProp) {
            reset();
            // Record lengths are consumed one after another, so each record covers the characters
            // directly after the previous one.
            for (ParagraphRun record : runProp.getParagraphRuns()) {
                setPendingCount((int) record.getLength());

                while (hasPendingRun()) {
                    TextRun run = nextRun();

                    if (run != null) {
                        run.paragraphData = record;
                        // The level set here is overwritten later if indent runs are present.
                        run.level = (short) (record.getDepth());
                        run.portionData = record.getProperties();
                    }
                }
            }

            // The second pass starts again from the first character, since character runs are
            // measured independently of paragraph runs.
            reset();
            for (CharacterRun record : runProp.getCharacterRuns()) {
                setPendingCount((int) record.getLength());

                while (hasPendingRun()) {
                    TextRun run = nextRun();
                    if (run != null) {
                        run.lengthData = record;
                        run.fontData = record.getProperties();
                    }
                }
            }
        }

        /**
         * Applies depths from indent runs, replacing the levels set by paragraph runs;
         * applyFrameFormat calls it after applyParagraphRuns for this reason.
         */
        final void applyIndentRuns(IndentRunAtom indentRuns) {
            reset();
            Iterator iterator = indentRuns.getRuns().iterator();
            try {
                while (iterator.hasNext()) {
                    IndentRun record = (IndentRun) iterator.next();
                    setPendingCount((int) record.getLength());

                    while (hasPendingRun()) {
                        TextRun run = nextRun();
                        if (run != null)
                            run.level = (short) (record.getDepth());
                    }
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable; the same pattern
                // guards every iteration in this class.
                if (Operators.as(iterator, IDisposable.class) != null) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        /**
         * Assigns the properties of each language run to the runs it covers, splitting runs at its
         * boundaries like the other passes.
         */
        final void applyLanguageRuns(LanguageRunAtom langRuns) {
            reset();
            for (LanguageRun record : langRuns.getRuns()) {
                setPendingCount((int) (record.getLength()));

                while (hasPendingRun()) {
                    TextRun run = nextRun();
                    if (run != null)
                        run.bullet = record.getProperties();
                }
            }
        }

        /**
         * For each field, rewinds, skips the characters before the field position and takes the
         * run covering the next character, so the field's run is split out to start at that
         * position. The record type then selects the field code stored on that run.
         */
        public final void applyFieldRuns(List<FieldRecord> fieldRuns, FieldSettings bulletStore) {
            Iterator iterator = fieldRuns.iterator();
            try {
                while (iterator.hasNext()) {
                    FieldRecord field = (FieldRecord) iterator.next();
                    // Fields are positioned from the start of the text, not from the previous
                    // field, so each one needs its own rewind.
                    reset();
                    // At position 0 there is nothing to skip; the field run starts at the first
                    // character.
                    if (field.getPosition() > 0) {
                        setPendingCount(field.getPosition());
                        while (hasPendingRun()) {
                            nextRun();
                        }
                    }
                    // Exactly one character is taken, so nextRun splits a longer run and the field
                    // code lands on a run starting at the field position.
                    setPendingCount(1);

                    TextRun run = nextRun();
                    if (run == null)
                        continue;

                    // The record type is read as an unsigned 16-bit value before matching; an
                    // unknown type leaves the run without a field code.
                    switch (field.getRecordType() & 0xFFFF) {
                        case 4056:
                            run.fieldCode = 20;
                            break;
                        case 4087:
                            run.fieldCode = ((DateTimeFieldRecord) field).getFormat() & 0xFF;
                            break;
                        // This type takes its format from the document's date settings when
                        // available, and falls back to 0 otherwise.
                        case 4088:
                            if (bulletStore != null)
                                run.fieldCode = bulletStore.getDateSettings().getDefaultFormat();
                            else
                                run.fieldCode = 0;
                            break;
                        case 4089:
                            run.fieldCode = 22;
                            break;
                        case 4090:
                            run.fieldCode = 21;
                            break;
                        // The bounds check keeps the index inside the run's text; the replacement
                        // then applies to every occurrence of that character in the run.
                        case 4117: {
                            CharReplaceRecord captureField = (CharReplaceRecord) field;
                            if (captureField.getCharIndex() > -1 && captureField.getCharIndex() < run.text.length()) {
                                run.text = StringHelper.replace(run.text, CharHelper.charToString(run.text.charAt(captureField.getCharIndex())), captureField.getReplacement());
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            } finally {
                if (Operators.as(iterator, IDisposable.class) != null) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        /**
         * Collects link ranges from pairs of records: an info record supplies the link and the
         * next range record uses it. A range with no preceding info, or a second range after the
         * same info, is ignored. Ranges of kind 1 are applied as hover links, and all others as
         * click links.
         */
        final void applyHyperlinkRuns(List<InteractiveRecord> records, TextFrameHolder holder) {
            if (records == null || records.size() < 1)
                return;

            SortedList<Integer, RunKey> ranges = new SortedList<>();
            SortedList<Integer, RunKey> ranges2 = new SortedList<>();
            boolean hasPreviousHyperlink = false;
            HyperlinkInfo currentHyperlink = null;

            // The flag is cleared once a range uses the link, so each info record yields at most
            // one range.
            for (int i = 0; i < records.size(); i++) {
                if (Operators.is(records.get_Item(i), InteractiveInfoRecord.class)) {
                    currentHyperlink = ((InteractiveInfoRecord) records.get_Item(i)).getHyperlinkInfo();
                    if (currentHyperlink != null)
                        hasPreviousHyperlink = true;
                } else if (Operators.is(records.get_Item(i), InteractiveRangeAtom.class) && hasPreviousHyperlink) {
                    hasPreviousHyperlink = false;
                    InteractiveRangeAtom hyperlinkRangeFormat = (InteractiveRangeAtom) records.get_Item(i);

                    // Range ends are exclusive: start 3 and end 7 give a length of 4, and an end
                    // at or before the start is skipped.
                    int start = hyperlinkRangeFormat.getStart();
                    int length = hyperlinkRangeFormat.getEnd() - start;

                    if (length <= 0)
                        continue;

                    RunKey linkData = new RunKey();
                    linkData.depth = length;
                    linkData.format = currentHyperlink;

                    // Ranges are keyed by start; for two ranges with the same start,
                    // mergeHyperlinkRange keeps the longer one.
                    if (hyperlinkRangeFormat.getKind() == 1)
                        mergeHyperlinkRange(ranges2, start, linkData.copy());
                    else
                        mergeHyperlinkRange(ranges, start, linkData.copy());
                }
            }

            // Hover links are applied first and click links second; each call rewinds the cursor,
            // so the two sets do not interfere.
            applyHyperlinkRanges(ranges2, true, holder.getShapeState());
            applyHyperlinkRanges(ranges, false, holder.getShapeState());
        }

        /**
         * Builds the frame's paragraphs from the runs. A new paragraph starts whenever the run's
         * paragraph index changes. Paragraph and portion formats are rebuilt only when the
         * covering record changes by reference, and each run becomes one portion, or several when
         * it is split for a symbol font.
         */
        final void buildParagraphs(TextFrameHolder holder) {
            Logger logger = holder.getLogger();
            TextFrame frame = holder.getTextFrame();
            IParagraphCollection paragraphs = frame.getParagraphs();
            paragraphs.clear();

            // With no runs the paragraphs stay cleared.
            if (isEmpty())
                return;

            // The last run's final character is removed before conversion, so the text's last
            // character does not become portion text.
            int runCount = runs.size();

            // Drop the trailing character of the last run
            runs.get_Item(runCount - 1).text = StringHelper.remove(runs
                            .get_Item(runCount - 1).text,
                    (runs.get_Item(runCount - 1)).text.length() - 1);

            // -1 never matches a run's paragraph index, so the first run always opens a paragraph.
            int paraStartIndex = -1;
            // Placeholders keep header and footer fields; other shapes only clear a lone asterisk,
            // in applyHeaderFooterField.
            boolean wrapStringsToShape = holder.isPlaceholder();
            // Bullet styles, when present, choose bullet types in applyBullet and symbol fonts for
            // the portions.
            BulletStyleCollection bullets = holder.getBulletStyles();
            Paragraph para = null;
            ParagraphProperties paragraphInfo = null;
            CharacterProperties sharedPortionFormat = null;
            // Parent for every paragraph format built from a record; it has no owner frame.
            ParagraphFormat paragraphFormat = new ParagraphFormat(null);
            ParagraphFormat currentParaFormat = null;
            PortionFormat currentPortionFormat = null;
            // True once the current paragraph has copied a paragraph format, so later runs of the
            // same paragraph do not overwrite it.
            boolean effectiveDataAdded = false;

            for (int i = 0; i < runCount; i++) {
                TextRun run = runs.get_Item(i);
                ParagraphFormat effectiveParaFormat = null;

                // The frame's style level for the run's depth supplies defaults used for shadows,
                // bold, italic, bullets and field languages.
                if (frame.textFormat.getTextStyleInternal() != null)
                    effectiveParaFormat = (ParagraphFormat) frame.textFormat.getTextStyleInternal().getLevel(run.level);

                PortionStyle effectivePortionFormat = null;
                // Only the style's first portion style is consulted.
                if (run.getStyle() != null && run.getStyle().getPortionStyles()[0] != null)
                    effectivePortionFormat = run.getStyle().getPortionStyles()[0];

                // Reference comparison: consecutive runs from the same paragraph record reuse one
                // ParagraphFormat. A run without a record clears the current format, and later
                // runs see it as null.
                if (paragraphInfo != run.portionData) {
                    paragraphInfo = run.portionData;

                    if (paragraphInfo != null) {
                        currentParaFormat = new ParagraphFormat(paragraphFormat, frame);
                        LegacyFormatMapper.applyParagraphRecord(paragraphInfo, null, currentParaFormat, logger);
                        currentParaFormat.setDepth(run.level);
                    } else
                        currentParaFormat = null;
                }

                // When the run has no font data, the style's own properties are taken; when its
                // font data sets no font, bold, italic or underline, those four are filled from
                // the style into a copy; otherwise nothing is taken.
                CharacterProperties portionFormat = null;
                if (effectivePortionFormat != null) {
                    if (run.fontData == null)
                        portionFormat = effectivePortionFormat.getProperties();
                    else {
                        if (isPlainFormat(run.fontData)) {
                            portionFormat = new CharacterProperties();
                            portionFormat.copyFrom(run.fontData);
                            copyFormatData(portionFormat, effectivePortionFormat.getProperties());
                        }
                    }
                }

                // A new portion format is created each time the font record reference changes,
                // including a change to null, and its parent is the current paragraph format.
                if (sharedPortionFormat != run.fontData) {
                    sharedPortionFormat = run.fontData;
                    // Font mapping uses the presentation's font table, then fixPortionFonts
                    // adjusts the result for this shape.
                    currentPortionFormat = new PortionFormat(currentParaFormat);
                    if (sharedPortionFormat != null) {
                        LegacyFormatMapper.applyPortionRecord(sharedPortionFormat, currentPortionFormat, ((Presentation) frame.getPresentation()).getFontsManagerInternal().getFontTable(), holder);
                        LegacyFormatMapper.fixPortionFonts(currentPortionFormat, holder);

                        // An outer shadow on a portion with no fill type set takes the fallback
                        // shadow color when the level's default fill is solid and its brightness,
                        // rounded to two places, is at most 0.5; a brightness of 0.504 rounds to
                        // 0.5 and qualifies.
                        if (effectiveParaFormat != null && currentPortionFormat.getEffectFormat().getOuterShadowEffect() != null)
                            if (currentPortionFormat.getFillFormat().getFillType() == -1) {
                                FillFormat ff = effectiveParaFormat.getDefaultPortionFormatInternal().getFillFormatInternal();
                                if (ff != null && ff.getFillType() == 1 && MathHelper.round((double) ((ColorFormat) ff.getSolidFillColor()).getColorInternal().getBrightness(), 2) <= .5)
                                    ((ColorFormat) currentPortionFormat.getEffectFormat().getOuterShadowEffect().getShadowColor()).setColorInternal(Color.getShadowFallback().toColorValue());

                            }

                        // When the portion, the level's default portion and the style all hold 0
                        // for bold, the portion gets 1; italic follows the same rule. This only
                        // happens for runs with font data.
                        if (effectivePortionFormat != null && effectiveParaFormat != null) {
                            if (currentPortionFormat.getFontBold() == 0 && effectiveParaFormat.getDefaultPortionFormatInternal().getFontBold() == 0 && effectivePortionFormat.getProperties().getBold() == 0)
                                currentPortionFormat.setFontBold((byte) 1);

                            if (currentPortionFormat.getFontItalic() == 0 && effectiveParaFormat.getDefaultPortionFormatInternal().getFontItalic() == 0 && effectivePortionFormat.getProperties().getItalic() == 0)
                                currentPortionFormat.setFontItalic((byte) 1);
                        }
                    }
                }

                // Bullet level index: it starts from the level's bullet font index and is replaced
                // by the run's own bullet font index when the character record has one.
                if (bullets != null) {
                    byte depth = 0;
                    if (effectiveParaFormat != null && effectiveParaFormat.getBulletInternal().getFontData().getFontIndex().hasValue())
                        depth = (Byte) effectiveParaFormat.getBulletInternal().getFontData().getFontIndex().getValue();

                    if ((sharedPortionFormat != null) && sharedPortionFormat.getBulletFontIndex().hasValue())
                        depth = (Byte) sharedPortionFormat.getBulletFontIndex().getValue();

                    // The last argument is true only when the paragraph record exists, does not
                    // turn bullets off, and gives a non-zero bullet type; in that case
                    // currentParaFormat is set, because it is created whenever a paragraph record
                    // is taken.
                    applyBullet(
                            currentParaFormat,
                            effectiveParaFormat,
                            depth,
                            bullets,
                            logger,
                            paragraphInfo != null && !paragraphInfo.hasNoBullet() && currentParaFormat.getBulletInternal().getType() != 0);
                }

                // Language-run properties are applied to the current formats, which later runs may
                // reuse while their records stay the same.
                if (run.bullet != null)
                    LegacyFormatMapper.applyLevelFormat(run.bullet, currentParaFormat, currentPortionFormat);

                // A change in paragraph index starts a paragraph and resets the flag, so the first
                // run with a paragraph format defines that paragraph's format.
                if (paraStartIndex != run.start) {
                    effectiveDataAdded = false;
                    paraStartIndex = run.start;

                    para = new Paragraph();
                    paragraphs.add(para);
                    para.getPortions().clear();
                }

                // Until a paragraph format has been copied, every run also sets the paragraph
                // depth from its own level.
                if (!effectiveDataAdded) {
                    if (currentParaFormat != null) {
                        ((ParagraphFormat) para.getParagraphFormat()).copyFrom(currentParaFormat);
                        effectiveDataAdded = true;
                    }

                    para.getParagraphFormat().setDepth(run.level);
                }

                // A run holding only a carriage return yields an empty portion.
                if (run.text.length() == 1 && run.text.charAt(0) == '\r')
                    run.text = "";

                Portion portion = new Portion(run.text);
                IPortionFormat portionObject = portion.getPortionFormat();

                // A last empty run that carries font data, in a text with more than one run,
                // supplies the end-of-paragraph format instead of becoming a portion.
                if (i + 1 == runCount && run.text.length() == 0 && run.fontData != null && para != null && runCount > 1) {
                    para.setEndParagraphPortionFormat(portionObject);
                } else
                    para.getPortions().add(portion);

                // The portion's format is copied from the shared format, so later changes to one
                // portion do not reach others built from the same record.
                if (currentPortionFormat != null)
                    ((PortionFormat) portionObject).copyFrom((BasePortionFormat) currentPortionFormat);

                if (portionFormat != null) {
                    PortionFormat portionData = new PortionFormat((ParagraphFormat) para.getParagraphFormat());
                    LegacyFormatMapper.applyPortionRecord(portionFormat, portionData, ((Presentation) frame.getPresentation()).getFontsManagerInternal().getFontTable(), holder);
                    applyParagraphRecordFonts(portionData, logger.getDocumentData().getFontCollection().getFontTable());
                }

                // The symbol font comes from the bullet style level at the run's bullet font
                // index, which defaults to 0; an index past the last level, or an empty font
                // reference, leaves the symbol font unset.
                if (bullets != null) {
                    short depth = 0;
                    if ((sharedPortionFormat != null) && sharedPortionFormat.getBulletFontIndex().hasValue())
                        depth = (short) (((Byte) sharedPortionFormat.getBulletFontIndex().getValue()).byteValue() & 0xFF);

                    if (depth < bullets.getLevels().size()) {
                        BulletLevel bulletsLevel = (BulletLevel) bullets.getLevels().get_Item(depth);
                        if (!bulletsLevel.getFontReference().isEmpty())
                            ((PortionFormat) portionObject).getSymbolFont().setFont(bulletsLevel.getFontReference().getValue());

                    }
                }

                // Field codes set by applyFieldRuns become model fields on the portion built for
                // that run.
                if (run.fieldCode != -1) {
                    switch (run.fieldCode) {
                        // Slide number field; a leading asterisk in the portion text is then
                        // rewritten.
                        case 20:
                            portion.addField(FieldType.getSlideNumber());
                            if (StringHelper.startsWith(portion.getRawText(), "*"))
                                portion.setRawText(StringHelper.replace(portion.getRawText(), "", StringHelper.concatStrings(new String[]{})));
                            break;
                        // Footer and header codes only add a field in placeholders; see
                        // applyHeaderFooterField.
                        case 21:
                            applyHeaderFooterField(portion, FieldType.getFooter(), wrapStringsToShape);
                            break;
                        case 22:
                            applyHeaderFooterField(portion, FieldType.getHeader(), wrapStringsToShape);
                            break;
                        default:
                            // Codes 0 to 16 are date-time formats; any other code adds no field.
                            if (!(run.fieldCode < 0 || run.fieldCode >= 17)) {
                                // A portion with neither language id takes both ids from the
                                // level's default portion, so the date culture below follows the
                                // level language.
                                if (StringHelper.isNullOrEmpty(portion.getPortionFormatInternal().getLanguageId()) &&
                                        StringHelper.isNullOrEmpty(portion.getPortionFormatInternal().getAlternativeLanguageId()) &&
                                        effectiveParaFormat != null) {
                                    portion.getPortionFormatInternal().setLanguageId(effectiveParaFormat.getDefaultPortionFormatInternal().getLanguageId());
                                    portion.getPortionFormatInternal().setAlternativeLanguageId(effectiveParaFormat.getDefaultPortionFormatInternal().getAlternativeLanguageId());
                                }
                                // The field type depends on both the code and the culture derived
                                // from the portion's language id.
                                portion.addField(ViewBarStateConverter.toDateTimeField(run.fieldCode, LegacyFormatMapper.getCulture(portionObject.getLanguageId()).getId()));
                            }
                            break;
                    }
                }

                // Each link is attached to the portion format before it is set as that portion's
                // click or hover link.
                if (run.clickLink != null) {
                    run.clickLink.attachTo(portionObject);
                    portionObject.setHyperlinkClick(run.clickLink);
                }
                if (run.hoverLink != null) {
                    run.hoverLink.attachTo(portionObject);
                    portionObject.setHyperlinkMouseOver(run.hoverLink);
                }

                // Split the text into Latin and non-Latin parts so that non-Latin parts use the symbol font
                if (((PortionFormat) portionObject).getSymbolFont().getFont() != null &&
                        portion.getRawText().length() > 1 && portion.getField() == null && portionObject.getLatinFont() != null &&
                        (((FontData) portionObject.getLatinFont()).getCharset() & 0xFF) > 2) {
                    // Splits the portion text into groups of consecutive characters of the same
                    // class, adds each group as a copy of the portion, and then removes the
                    // original. For text "aaB", where only B is classified as non-Latin, the parts
                    // "aa" and "B" are added, and "B" gets the symbol font as its Latin font.
                    IFontData fontToRet = ((PortionFormat) portionObject).getSymbolFont().getFont();

                    // stringType is the class of the group being collected; it starts as Latin, so
                    // a leading non-Latin character does not flush an empty group.
                    boolean stringType = false;
                    boolean isNoneLatin = false;
                    TextBuilder changedString = new TextBuilder();

                    for (int k = 0; k < portion.getRawText().length(); k++) {
                        char letter = portion.getRawText().charAt(k);
                        isNoneLatin = CharClassifier.isNonLatin(letter);

                        // A class change closes the collected group; a non-Latin group receives
                        // the symbol font as its Latin font.
                        if (stringType != isNoneLatin && changedString.getLength() > 0) {
                            Portion midPart = new Portion(portion);
                            midPart.setRawText(changedString.toString());

                            if (stringType)
                                midPart.getPortionFormat().setLatinFont(fontToRet);

                            para.getPortions().add(midPart);
                            changedString.setLength(0);
                        }

                        changedString.append(letter);
                        stringType = isNoneLatin;
                    }

                    // The final group is added after the loop and uses the class of the last
                    // character.
                    if (changedString.getLength() > 0) {
                        Portion lastPart = new Portion(portion);
                        lastPart.setRawText(changedString.toString());

                        if (isNoneLatin)
                            lastPart.getPortionFormat().setLatinFont(fontToRet);

                        para.getPortions().add(lastPart);
                    }

                    // The parts replace the original portion and take its place at the end of the
                    // paragraph.
                    para.getPortions().remove(portion);
                }
            }
        }

        /**
         * Stores a range under its start, keeping the existing entry unless the new one is longer;
         * for two ranges at start 5 with lengths 3 and 6, the one with length 6 remains.
         */
        private void mergeHyperlinkRange(SortedList<Integer, RunKey> ranges, int start, RunKey link) {
            RunKey existing = new RunKey();
            RunKey[] tempExisting = new RunKey[]{existing};

            // tryGetValue returns the stored key through the array, and copyTo then copies it into
            // a local key.
            if (ranges.tryGetValue(start, tempExisting)) {
                tempExisting[0].copyTo(existing);
                if (link.depth > existing.depth)
                    ranges.set_Item(start, link.copy());
            } else
                ranges.addItem(Integer.valueOf(start), link.copy());
        }

        /**
         * Walks the ranges in ascending start order. It skips to each start, then assigns one
         * Hyperlink, built once per range, to every run within the range length. A range starting
         * before the characters already consumed begins at the current position instead.
         */
        private void applyHyperlinkRanges(SortedList<Integer, RunKey> hyperlinkRanges, boolean mouse, ShapeState shapeState) {
            if (hyperlinkRanges.size() == 0)
                return;

            // The cursor is rewound so that starts are measured from the first character.
            reset();
            Iterator iterator = hyperlinkRanges.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair pair = (KeyValuePair) iterator.next();
                    // consumed is the number of characters passed so far, so the gap to this
                    // range's start is its start minus consumed; for example, 3 consumed and a
                    // start of 10 skip 7 characters.
                    if (consumed < ((Integer) pair.getKey()).intValue())
                        setPendingCount(((Integer) pair.getKey()).intValue() - consumed);

                    while (hasPendingRun()) {
                        nextRun();
                    }

                    // The key's depth field holds the range length in characters.
                    setPendingCount(((RunKey) pair.getValue()).depth);
                    Hyperlink link = HyperlinkRestorer.fromInternalAction(((RunKey) pair.getValue()).format, shapeState);

                    while (hasPendingRun()) {
                        TextRun run = nextRun();
                        if (run != null) {
                            if (mouse)
                                run.hoverLink = link;
                            else
                                run.clickLink = link;
                        }
                    }
                }
            } finally {
                if (Operators.as(iterator, IDisposable.class) != null) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        /**
         * In placeholders the header or footer field is added; in other shapes no field is added
         * and a lone asterisk is cleared to empty text.
         */
        private void applyHeaderFooterField(Portion portion, FieldType type, boolean wrapStringsToShape) {
            if (wrapStringsToShape)
                portion.addField(type);
            else {
                if ("*".equals(portion.getText()))
                    portion.setText(StringHelper.Empty);
            }
        }

        /**
         * True when the font data sets no font property and holds -1 for bold, italic and
         * underline; only then does buildParagraphs fill these from the style.
         */
        private boolean isPlainFormat(CharacterProperties format) {
            if (!format.getFontProperty().hasValue() &&
                    format.getBold() == -1 &&
                    format.getItalic() == -1 &&
                    format.getUnderline() == -1)
                return true;

            return false;
        }

        /**
         * Overwrites all four values in target, including values that are unset in source.
         */
        private void copyFormatData(CharacterProperties target, CharacterProperties source) {
            target.setFont(source.getFontProperty().getValue());
            target.setBold(source.getBold());
            target.setItalic(source.getItalic());
            target.setUnderline(source.getUnderline());
        }

        /**
         * Fills only the font slots still unset, each with the table entry at index 65535.
         */
        private void applyParagraphRecordFonts(IPortionFormat format, FontTable fonts) {
            if (format.getLatinFont() == null)
                format.setLatinFont(fonts.getFont(65535).toFontData());

            if (format.getEastAsianFont() == null)
                format.setEastAsianFont(fonts.getFont(65535).toFontData());

            if (format.getComplexScriptFont() == null)
                format.setComplexScriptFont(fonts.getFont(65535).toFontData());
        }
    }

    /**
     * Chooses the bullet type for a paragraph from the bullet style level at currentDepth, with
     * the level format deciding the case of inherited bullets. The boolean parameter is the
     * caller's has-bullet flag, despite its name.
     */
    private static void applyBullet(
            IParagraphFormat paragraphFormat,
            ParagraphFormat effectiveParaFormat,
            byte currentDepth,
            BulletStyleCollection bullets,
            Logger logger,
            boolean wrapStringsToShape) {
        // Nothing is done without a bullet flag, a bullet style collection, or a paragraph format
        // to change.
        if (!wrapStringsToShape || bullets == null || paragraphFormat == null)
            return;

        SortedList extList = logger.getPictureBullets();

        // currentDepth is read as unsigned, so a byte of -1 becomes 255, and any index past the
        // last level is ignored.
        if ((currentDepth & 0xFF) < bullets.getLevels().size()) {
            BulletProperties properties = ((BulletLevel) bullets.getLevels().get_Item(currentDepth & 0xFF)).getProperties();
            IBulletFormat bulletFormat = paragraphFormat.getBullet();
            // The level counts as numbered when its bullet format defines a type.
            boolean targetNumberedList = effectiveParaFormat != null && effectiveParaFormat.getBulletInternal().hasDefinedType();

            // Inherited bullet properties only copy a type-1 bullet from the level, with style -1;
            // the level's bullet character is used when the paragraph's character reads as -1.
            if (properties.isInherited()) {
                if (targetNumberedList && effectiveParaFormat.getBulletInternal().getType() == 1) {
                    bulletFormat.setType((byte) 1);
                    bulletFormat.setNumberedBulletStyle((byte) -1);
                    if (effectiveParaFormat.getBulletInternal().hasChar() && (short) bulletFormat.getChar() == -1)
                        bulletFormat.setChar(effectiveParaFormat.getBulletInternal().getChar());
                }
            } else {
                // The picture index is read as unsigned 16-bit, so a stored -1 reads as 65535 and
                // is skipped; the index must also exist in the document's picture bullets.
                if (properties.getPictureIndex().hasValue() && (((Short) properties.getPictureIndex().getValue()).shortValue() & 0xFFFF & 0xFFFF) != 65535
                        && extList.containsKey((int) ((Short) properties.getPictureIndex().getValue()).shortValue())) {
                    BulletFormat bullet = (BulletFormat) paragraphFormat.getBullet();
                    bullet.getPicture().setImage(((PictureBullet) extList.get_Item(((Short) properties.getPictureIndex().getValue()).intValue())).getImage());
                    bulletFormat.setType((byte) 3);
                }

                // With no type chosen and a level that is not numbered, the paragraph keeps an
                // unset bullet.
                if (bulletFormat.getType() == -1 && !targetNumberedList)
                    return;

                // Under a numbered level, a paragraph whose list type is not 1 and whose bullet
                // type is unset takes type 1 with style -1.
                if (properties.getListType() != 1 && targetNumberedList && bulletFormat.getType() == -1) {
                    bulletFormat.setType((byte) 1);
                    bulletFormat.setNumberedBulletStyle((byte) -1);
                }

                // List type 1 forces type 2 with style 3 starting at 1; an auto-number record that
                // follows overrides the style and the start.
                if (properties.getListType() == 1) {
                    bulletFormat.setType((byte) 2);
                    bulletFormat.setNumberedBulletStyle((byte) 3);
                    bulletFormat.setNumberedBulletStartWith((short) 1);
                }

                // The auto-number scheme and start value win over the list-type defaults because
                // they are applied last.
                if (properties.getAutoNumber() != null) {
                    bulletFormat.setNumberedBulletStyle((byte) (properties.getAutoNumber().getScheme()));
                    bulletFormat.setNumberedBulletStartWith(properties.getAutoNumber().getStartAt());
                    bulletFormat.setType((byte) 2);
                }
            }
        }
    }

    /**
     * Applies ruler data after paragraphs exist. The default tab size and the tab stops are copied
     * to every paragraph. Level indents apply only to paragraphs with neither indent nor left
     * margin, and values missing in the ruler are taken from the text style level.
     */
    private static void applyParagraphTabs(TextFrame frame, TextRuler options) {
        IParagraphCollection paragraphs = frame.getParagraphs();

        // Style formats for the first five levels; a paragraph's depth indexes this array when its
        // level has an indent entry.
        IParagraphFormat[] levels = new ParagraphFormat[5];
        for (int level = 0; level < levels.length; ++level)
            levels[level] = frame.getTextFrameFormat().getTextStyle().getLevel(level);

        TabCollection tabs = null;
        // One tab collection is built from the ruler and added to every paragraph; without tab
        // stops in the ruler, no tabs are added.
        if (options.getTabStops() != null) {
            tabs = new TabCollection(null);
            Iterator iterator = options.getTabStops().iterator();
            try {
                while (iterator.hasNext()) {
                    TabStopRecord tabSet = (TabStopRecord) iterator.next();
                    // Stored positions are divided by 8, so 576 becomes 72.
                    tabs.add(tabSet.getPosition() / 8.0, LegacyFormatMapper.toTabAlignment(tabSet.getType()));
                }
            } finally {
                if (Operators.as(iterator, IDisposable.class) != null) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // Paragraph depth selects the ruler's level indent for each paragraph.
        Iterator it = paragraphs.iterator();
        try {
            while (it.hasNext()) {
                Paragraph para = (Paragraph) it.next();
                ParagraphFormat paraFormat = (ParagraphFormat) para.getParagraphFormat();
                short level = para.getParagraphFormat().getDepth();

                // The ruler's default tab size, when present, is converted and set on every
                // paragraph.
                if (options.getDefaultTabSize().hasValue())
                    paraFormat.setDefaultTabSize(LegacyFormatMapper.toDefaultTabSize(((Short) options.getDefaultTabSize().getValue()).shortValue()));

                if (tabs != null)
                    ((TabCollection) paraFormat.getTabs()).addAll(tabs);

                // A level without an indent entry leaves the paragraph unchanged.
                LevelIndent levelIndent = options.getLevelIndent(level);
                if (levelIndent != null) {
                    LegacyFormatMapper.IndentData data = new LegacyFormatMapper.IndentData();
                    levelIndent.getIndent().copyTo(data.indentRecord);
                    levelIndent.getMargin().copyTo(data.marginRecord);

                    // Values missing at this level are taken from the text style level
                    if (!(data.indentRecord.hasValue() && data.marginRecord.hasValue()) && levels[level] != null) {
                        LegacyFormatMapper.IndentData dataLevel = new LegacyFormatMapper.IndentData();
                        dataLevel.marginLeft = levels[level].getMarginLeft();
                        dataLevel.indent = levels[level].getIndent();
                        LegacyFormatMapper.resolveRecords(dataLevel);

                        if (!data.indentRecord.hasValue())
                            dataLevel.indentRecord.copyTo(data.indentRecord);

                        if (!data.marginRecord.hasValue())
                            dataLevel.marginRecord.copyTo(data.marginRecord);
                    }

                    // Indents are applied only when neither indent nor left margin is set on the
                    // paragraph, so values from paragraph records take priority.
                    if (FloatHelper.isNaN(paraFormat.getIndent()) && FloatHelper.isNaN(paraFormat.getMarginLeft())) {
                        LegacyFormatMapper.resolveIndents(data);
                        paraFormat.setMarginLeft(data.marginLeft);
                        paraFormat.setIndent(data.indent);
                    }
                }
            }
        } finally {
            if (Operators.as(it, IDisposable.class) != null) {
                ((IDisposable) it).dispose();
            }
        }
    }

    /**
     * Reads a frame's text. It first links or merges the text style for the frame's style index,
     * then runs the builder passes in order: paragraph runs, indents that override levels,
     * languages, fields and hyperlinks. It then fills missing language ids on style levels, builds
     * the paragraphs and finally applies the ruler. Levels are adjusted before paragraphs are
     * built because buildParagraphs reads them.
     */
    static void applyFrameFormat(TextFrameHolder holder) {
        TextInfo list = holder.getTextInfo();
        TextFrame frame = holder.getTextFrame();
        List paraOpts = holder.getTextRecords();
        Logger logger = holder.getLogger();
        // The holder's style index selects the frame's entry in the document style table and is
        // also stored on the frame data.
        int lcid = holder.getStyleIndex();

        ((TextFrameFormat) frame.getTextFrameFormat()).getTextFrameData().setStyleIndex(new Nullable<Integer>(Integer.valueOf(lcid)));
        // A frame using its parent's style gets the index and the parent text style; otherwise the
        // document's style entry for the index is merged into the frame style when it has a text
        // style.
        if (list.hasStyleData()) {
            if (holder.usesParentStyle()) {
                if (holder.getParentStyleSource() != null) {
                    frame.textFormat.getTextStyleInternal().setStyleIndex(new Nullable<Integer>(Integer.valueOf(lcid)));
                    frame.textFormat.getTextStyleInternal().setParent(holder.getParentStyleSource().getTextStyle());
                }
            } else if (logger.getStyles().containsKey(lcid) && ((ParagraphStyleInfo) logger.getStyles().get_Item(lcid)).getTextStyle() != null) {
                // The style is only merged when the frame already has a text style or gets one
                // here.
                if (frame.textFormat.getTextStyleInternal() == null) {
                    TextStyle style = new TextStyle(frame.textFormat);
                    frame.textFormat.getTextStyleInternal().setParent(style);
                }

                frame.textFormat.getTextStyleInternal().mergeFrom(((ParagraphStyleInfo) logger.getStyles().get_Item(lcid)).getTextStyle());
            }
        }

        // The text stays empty when the record has none, and the builder then holds one empty run
        // with no style.
        String shapeType = "";
        if (list.hasText()) {
            shapeType = list.getText();
            if (logger.cleanText && !StringHelper.isNullOrEmpty(shapeType))
                shapeType = RegexUtil.replace(shapeType, "", "");
        }

        // Only frames with text pass the style entry, so runs of an empty frame have a null style.
        ParagraphBuilder regularBuilder = list.hasText() ?
                new ParagraphBuilder(shapeType, (ParagraphStyleInfo) logger.getStyles().get_Item(Integer.valueOf(lcid))) :
                new ParagraphBuilder(StringHelper.Empty, null);

        // The order of passes matters: indent runs must follow paragraph runs so that their depths
        // override the paragraph run depths.
        if (list.hasParagraphRuns())
            regularBuilder.applyParagraphRuns(list.getParagraphRuns());
        if (list.hasIndentRuns())
            regularBuilder.applyIndentRuns(list.getIndentRuns());
        if (list.hasLanguageRuns())
            regularBuilder.applyLanguageRuns(list.getLanguageRuns());
        // Slide kinds above 4 read field defaults from the alternate field settings; the others
        // use the main field settings.
        if (list.hasFieldRuns())
            regularBuilder.applyFieldRuns(list.getFieldRuns(), holder.getShapeState().getSlideContext().getSlideKind() > 4 ? logger.getDocumentInfo().getAlternateFieldSettings() : logger.getDocumentInfo().getFieldSettings());
        if (list.hasHyperlinks())
            regularBuilder.applyHyperlinkRuns(list.getHyperlinkRecords(), holder);

        // Only ruler atoms among the text records change the frame's paragraph styles; other
        // record types are ignored here.
        for (int i = 0; i < paraOpts.size(); i++) {
            switch (((TextRecord) paraOpts.get_Item(i)).getHeader().getRecordType()) {
                case 0xfa6:
                    TextStyleConverter.applyParagraphStyles(frame.textFormat.getTextStyleInternal(), ((TextRulerAtom) paraOpts.get_Item(i)).getRuler());
                    break;
                default:
                    break;
            }
        }

        // Levels 0 to 8 of the frame style that differ from the presentation default get language
        // ids from the environment defaults when they have none.
        for (int i = 0; i <= 8; i++) {
            ParagraphFormat paragraphFormat = (ParagraphFormat) frame.getTextFrameFormat().getTextStyle().getLevel(i);
            if (paragraphFormat != null) {
                if (!paragraphFormat.equals(Presentation.defaultLevelFormat)) {
                    LanguageOptions options = logger.getDocumentInfo().getEnvironment().getLanguageOptions();
                    // A missing environment default falls back to the fixed value below; both ids
                    // are read as unsigned 16-bit values before mapping.
                    if (paragraphFormat.getDefaultPortionFormat().getLanguageId() == null && options != null) {
                        Nullable lang = options.getDefaults().getLanguageProperty().getValue();

                        // Fall back to a default language when none is stored
                        if (!lang.hasValue())
                            lang = new Nullable<>(Integer.valueOf(0x419));

                        paragraphFormat.getDefaultPortionFormat().setLanguageId(LegacyFormatMapper.toLanguageId(((Integer) lang.getValue()).intValue() & 0xFFFF));
                    }

                    // The alternative language id falls back to 0 when the environment holds no
                    // default.
                    if (paragraphFormat.getDefaultPortionFormat().getAlternativeLanguageId() == null && options != null) {
                        Nullable lang = options.getDefaults().getAlternativeLanguageProperty().getValue();

                        if (!lang.hasValue())
                            lang = new Nullable<>(Integer.valueOf(0));

                        paragraphFormat.getDefaultPortionFormat().setAlternativeLanguageId(LegacyFormatMapper.toLanguageId(((Integer) lang.getValue()).intValue() & 0xFFFF));
                    }
                }
            }

        }

        // Paragraphs are built only after the style levels are final, because buildParagraphs
        // copies defaults from them.
        regularBuilder.buildParagraphs(holder);

        // Tabs and indents from the ruler need existing paragraphs, so they come last.
        if (list.hasRuler())
            applyParagraphTabs(frame, list.getRulerAtom().getRuler());
    }

    /**
     * Maps the text container's shape options onto the frame format. Missing properties become NaN
     * or -1. On slides, an embedded shape XML part can then override the vertical type, the
     * paragraph margins, the run sizes and the autofit settings.
     */
    static void applyBodyProperties(TextFrameHolder holder) {
        TextFrame frame = holder.getTextFrame();
        ShapeContainer tx = holder.getTextContainer();

        // Without a text container or its options nothing changes, leaving the frame format as it
        // was.
        if (tx == null)
            return;

        OptionsRecord escherData = tx.getOptions();
        IBaseSlide slideContainer;

        if (holder.getShapeState() != null)
            slideContainer = holder.getShapeState().getSlideContext().getSlide();
        else
            slideContainer = frame.getSlide();

        if (escherData == null)
            return;

        TextFrameFormat textFrameFormat = frame.textFormat;
        // Insets start as NaN, so only sides present in the options are set.
        Insets insets = new Insets(Double.NaN);

        // Each stored inset is divided by 12700, so 91440 becomes 7.2.
        SimpleProperty opt = (SimpleProperty) escherData.getProperties().getProperty(0x81);
        if (opt != null)
            insets.left = (int) (opt.getValue()) / 12700.0;

        opt = (SimpleProperty) escherData.getProperties().getProperty(0x82);
        if (opt != null)
            insets.top = (int) (opt.getValue()) / 12700.0;

        opt = (SimpleProperty) escherData.getProperties().getProperty(0x83);
        if (opt != null)
            insets.right = (int) (opt.getValue()) / 12700.0;

        opt = (SimpleProperty) escherData.getProperties().getProperty(0x84);
        if (opt != null)
            insets.bottom = (int) (opt.getValue()) / 12700.0;

        textFrameFormat.setMargins(insets.toMarginData());

        // A stored value of 2 maps to wrap 0 and any other value maps to 1. Without the property,
        // WordArt whose geometry text is defined and enabled gets 0, other WordArt keeps its
        // value, and other frames get -1.
        opt = (SimpleProperty) escherData.getProperties().getProperty(0x85);
        if (opt != null)
            textFrameFormat.setWrapText(((opt.getValue()) & 0xFFFFFFFFL) == 2 ? (byte) 0 : (byte) 1);
        else {
            if (holder.isWordArt()) {
                GeoTextProperties ops = Operators.as(escherData.getProperties().getProperty(0xFF), GeoTextProperties.class);
                if (ops.isDefined() && ops.isEnabled())
                    textFrameFormat.setWrapText((byte) 0);
            } else
                textFrameFormat.setWrapText((byte) -1);
        }

        // Placeholders on slide kinds 0 and 3 fall back to anchoring 0 when no anchoring value is
        // found; others fall back to -1.
        boolean forcedAnchor = holder.getShapeState().getSlideContext().getSlideKind() == 0 || holder.getShapeState().getSlideContext().getSlideKind() == 3;
        // Anchoring is taken from the shape's own options, then from its stub shape, and only then
        // from the fallback.
        opt = (SimpleProperty) escherData.getProperties().getProperty(0x87);
        if (opt != null) {
            textFrameFormat.setAnchoringType(ViewBarStateConverter.toAnchoringType((int) (opt.getValue())));
            textFrameFormat.setCenterText(ViewBarStateConverter.toCenterText((int) (opt.getValue())));
        } else {
            // The stub context supplies anchoring when the shape itself has none.
            ShapeContext stub = holder.getShapeState().getStubContext();
            if (stub != null) {
                opt = (SimpleProperty) ((ShapeContainer) stub.getRecord()).getOptions().getProperties().getProperty(0x87);
                if (opt != null) {
                    textFrameFormat.setAnchoringType(ViewBarStateConverter.toAnchoringType((int) (opt.getValue())));
                    textFrameFormat.setCenterText(ViewBarStateConverter.toCenterText((int) (opt.getValue())));
                } else {
                    // Centering falls back to -1 whenever no anchoring property is found.
                    textFrameFormat.setAnchoringType(forcedAnchor && holder.isPlaceholder() ? (byte) 0 : (byte) -1);
                    textFrameFormat.setCenterText((byte) -1);
                }
            } else {
                textFrameFormat.setAnchoringType(forcedAnchor && holder.isPlaceholder() ? (byte) 0 : (byte) -1);
                textFrameFormat.setCenterText((byte) -1);
            }
        }

        // Only a non-zero value on a non-WordArt frame sets a vertical type; WordArt always gets
        // -1.
        opt = (SimpleProperty) escherData.getProperties().getProperty(0x88);
        if (opt != null && ((opt.getValue()) & 0xFFFFFFFFL) != 0 && !holder.isWordArt()) {
            byte type = ViewBarStateConverter.toTextVerticalType(opt.getValue());
            IPortionFormat fmt = frame.getPresentation().getDefaultTextStyle().getDefaultParagraphFormat().getDefaultPortionFormat();

            String lcid = fmt.getLanguageId();
            int rtl = 0;
            Fonts.LanguageEntry[] langEntry = {null};
            // The default portion language of the presentation is looked up in the language map to
            // find whether it is right-to-left.
            boolean found = !StringHelper.isNullOrEmpty(lcid) && Fonts.LanguageMap.tryGetValue(lcid, langEntry);
            if (found)
                rtl = langEntry[0].rtl;

            // Type 1 becomes type 4 when that language is marked right-to-left.
            if (type == 1 && !StringHelper.isNullOrEmpty(fmt.getLanguageId()) && rtl == 1)
                type = 4;

            textFrameFormat.setTextVerticalType(type);
        } else
            textFrameFormat.setTextVerticalType((byte) -1);

        // The stored value is read as unsigned, taken modulo 4 and multiplied by 90: 5 gives 90,
        // and 0xFFFFFFFF gives 270.
        opt = (SimpleProperty) escherData.getProperties().getProperty(0x89);
        if (opt != null)
            textFrameFormat.setRotationAngle(((opt.getValue() & 0xFFFFFFFFL) % 4L & 0xFFFFFFFFL) * 90L & 0xFFFFFFFFL);
        else
            textFrameFormat.setRotationAngle(Float.NaN);


        // Bit 0x00020000 must be set for autofit to apply, and bit 2 then selects type 2 over 0;
        // 0x00020002 gives 2, 0x00020000 gives 0, and no property gives -1.
        opt = (SimpleProperty) escherData.getProperties().getProperty(0x00BF);
        if (opt != null && (opt.getValue() & 0xFFFFFFFFL & 0x00020000L & 0xFFFFFFFFL) != 0L) {
            textFrameFormat.setAutofitTypeInternal((opt.getValue() & 0xFFFFFFFFL & 2L & 0xFFFFFFFFL) == 2L ? (byte) 2 : (byte) 0);
        } else
            textFrameFormat.setAutofitTypeInternal((byte) -1);

        // Only frames on slides read the embedded shape XML.
        if (Operators.is(slideContainer, ISlide.class)) {
            TertiaryOptionsRecord listEntries = tx.getTertiaryOptions();

            if (listEntries != null && listEntries.getProperties().getProperty(0x03A9) != null) {
                BlobProperty payload = ((BlobProperty) listEntries.getProperties().getProperty(0x03A9));

                // The blob is opened as a package and the shape XML entry is looked up; without
                // the entry nothing more changes.
                PackageEntry part = PackageReader.open(new MemoryStream(payload.getData())).getEntry("drs/shapexml.xml");

                if (part != null) {
                    MemoryStream shapeXmlStream = new MemoryStream();

                    try {
                        part.copyTo(shapeXmlStream);
                        shapeXmlStream.seek(0L, 0);

                        // An entry of 57 bytes or fewer ends the method; the finally block still
                        // disposes the stream.
                        if (shapeXmlStream.getLength() <= 57)
                            return;

                        XmlDocument shapeXml;
                        try {
                            shapeXml = new XmlDocument();
                            shapeXml.load(shapeXmlStream);
                        } catch (XmlException ex) {
                            shapeXmlStream.seek(0L, 0);
                            StreamReader reader = new StreamReader(shapeXmlStream);

                            String clean;
                            try {
                                clean = XmlTextSanitizer.sanitize(reader.readToEnd());
                            } finally {
                                reader.dispose();
                            }

                            StringReader inputStream = new StringReader(clean);

                            try {
                                shapeXml = new XmlDocument();
                                shapeXml.load(inputStream);
                            } finally {
                                inputStream.dispose();
                            }
                        }

                        XmlNamespaceManager table = new XmlNamespaceManager(shapeXml.getNameTable());
                        table.addNamespace("", "http://schemas.openxmlformats.org/presentationml/2006/main");
                        table.addNamespace("", "http://schemas.openxmlformats.org/drawingml/2006/main");

                        // The frame is marked as XML-loaded once parsing succeeds, even if no node
                        // below matches.
                        frame.setXmlLoaded(true);
                        XmlNodeList nodes2 = shapeXml.selectNodes("", table);
                        // The vertical type is replaced only when exactly one node matches and it
                        // has a vert attribute; an unknown value leaves the type read from the
                        // options.
                        if (nodes2.getCount() == 1 && nodes2.item(0).getAttributes().getNamedItem("vert") != null) {
                            String vert = nodes2.item(0).getAttributes().getNamedItem("vert").getValue();

                            switch (verticalTypes.indexOf(vert)) {
                                case 0:
                                    textFrameFormat.setTextVerticalType((byte) 0);
                                    break;
                                case 1:
                                    textFrameFormat.setTextVerticalType((byte) 1);
                                    break;
                                case 2:
                                    textFrameFormat.setTextVerticalType((byte) 2);
                                    break;
                                case 3:
                                    textFrameFormat.setTextVerticalType((byte) 3);
                                    break;
                                case 4:
                                    textFrameFormat.setTextVerticalType((byte) 4);
                                    break;
                                case 5:
                                    textFrameFormat.setTextVerticalType((byte) 5);
                                    break;
                                case 6:
                                    textFrameFormat.setTextVerticalType((byte) 6);
                                    break;
                                default:
                                    break;
                            }
                        }

                        XmlNodeList pNodes = shapeXml.selectNodes("", table);
                        XmlNodeList rNodes = shapeXml.selectNodes("", table);

                        // XML paragraphs are matched to model paragraphs by index, and only when
                        // both counts are equal.
                        if (pNodes != null && frame.getParagraphs().getCount() == pNodes.getCount()) {
                            for (int p = 0; p < pNodes.getCount(); ++p) {
                                XmlNode pNode = pNodes.item(p);

                                IParagraphFormat pFormat = frame.getParagraphs().get_Item(p).getParagraphFormat();
                                // XML margins replace a paragraph's margins only when its left
                                // margin and indent are both unset, or both 0.
                                if (FloatHelper.isNaN(pFormat.getMarginLeft()) && FloatHelper.isNaN(pFormat.getIndent()) ||
                                        pFormat.getMarginLeft() == 0 && pFormat.getIndent() == 0) {
                                    float marginLeft = Float.NaN;
                                    float marginRight = Float.NaN;
                                    float indent = Float.NaN;

                                    if (pNode.getAttributes().getNamedItem("") != null)
                                        marginLeft = (float) (XmlConvert.toInt32(pNode.getAttributes().getNamedItem("").getValue()) / 12700.0);

                                    if (pNode.getAttributes().getNamedItem("indent") != null)
                                        indent = (float) (XmlConvert.toInt32(pNode.getAttributes().getNamedItem("indent").getValue()) / 12700.0);

                                    // Attribute values are divided by 12700; the right margin is
                                    // set to NaN, hanging punctuation is set to 0, and an absent
                                    // attribute leaves NaN.
                                    pFormat.setMarginLeft(marginLeft);
                                    pFormat.setMarginRight(marginRight);
                                    pFormat.setIndent(indent);
                                    pFormat.setHangingPunctuation((byte) 0);
                                }

                                // The run nodes of paragraph p are taken from the matching entry
                                // of rNodes.
                                XmlNodeList runNodes = rNodes.item(p).selectNodes("", table);

                                // When the paragraph has fewer portions than run nodes, per-run
                                // sizes cannot be matched, so only an end-paragraph size is
                                // applied and the paragraph is skipped.
                                if (runNodes == null || frame.getParagraphs().get_Item(p).getPortions().getCount() < runNodes.getCount()) {
                                    XmlNodeList pProps = rNodes.item(p).selectNodes("a:endParaRPr", table);
                                    // A paragraph without its own end properties uses those of the
                                    // last entry.
                                    if (pProps != null && pProps.getCount() == 0) {
                                        pProps = rNodes.item(rNodes.getCount() - 1).selectNodes("a:endParaRPr", table);
                                    }

                                    // Only portions with no font height get the size, divided by
                                    // 100, so 2400 becomes 24.
                                    if (pProps != null && pProps.getCount() > 0) {
                                        for (int i = 0; i < frame.getParagraphs().get_Item(p).getPortions().getCount(); i++) {
                                            IPortionFormat fmt = frame.getParagraphs().get_Item(p).getPortions().get_Item(i).getPortionFormat();

                                            if (pProps.item(0).getAttributes().getNamedItem("") != null && FloatHelper.isNaN(fmt.getFontHeight()))
                                                fmt.setFontHeight((float) (XmlConvert.toInt32(pProps.item(0).getAttributes().getNamedItem("").getValue()) / 100.0));
                                        }
                                    }

                                    continue;
                                }

                                // The check above guarantees at least as many portions as run
                                // nodes, so portion r exists for each node r.
                                for (int r = 0; r < runNodes.getCount(); ++r) {
                                    XmlNode rNode = runNodes.item(r);

                                    IPortionFormat fmt = frame.getParagraphs().get_Item(p).getPortions().get_Item(r).getPortionFormat();

                                    // Sizes are divided by 100, so 1800 becomes 18.
                                    if (rNode.getAttributes().getNamedItem("") != null)
                                        fmt.setFontHeight((float) (XmlConvert.toInt32(rNode.getAttributes().getNamedItem("").getValue()) / 100.0));

                                    if (rNode.getAttributes().getNamedItem("") != null) {
                                        fmt.setSpacing((float) (XmlConvert.toInt32(rNode.getAttributes().getNamedItem("").getValue()) / 100.0));
                                        // Spacing of magnitude 1 or less after division is set to
                                        // 0: a stored 50 gives 0.5 and becomes 0, while -150 stays
                                        // -1.5.
                                        if (MathHelper.abs(fmt.getSpacing()) <= 1.0f)
                                            fmt.setSpacing(0.0f);
                                    }
                                }
                            }
                        }

                        // Autofit details are read from the first matched node only when it has
                        // exactly one autofit child.
                        if (nodes2.getCount() > 0) {
                            XmlNodeList fitNodes = nodes2.item(0).selectNodes("a:normAutofit", table);

                            if (fitNodes.getCount() == 1) {
                                // Scale values are divided by 100000, so 62500 becomes 0.625.
                                if (fitNodes.item(0).getAttributes().getNamedItem("fontScale") != null)
                                    textFrameFormat.setFontScale(XmlConvert.toInt32(fitNodes.item(0).getAttributes().getNamedItem("fontScale").getValue()) / 100000.0F);

                                // A line spacing reduction is divided the same way, and every
                                // paragraph's line spacing is then set to 100.
                                if (fitNodes.item(0).getAttributes().getNamedItem("lnSpcReduction") != null) {
                                    textFrameFormat.setLineSpaceReduction(XmlConvert.toInt32(fitNodes.item(0).getAttributes().getNamedItem("lnSpcReduction").getValue()) / 100000.0F);

                                    Iterator iterator = frame.getParagraphs().iterator();
                                    try {
                                        while (iterator.hasNext()) {
                                            ((IParagraph) iterator.next()).getParagraphFormat().setSpaceWithin(100f);
                                        }
                                    } finally {
                                        if (Operators.as(iterator, IDisposable.class) != null) {
                                            ((IDisposable) iterator).dispose();
                                        }
                                    }
                                }

                                // The autofit type is set to 1 whenever the single autofit child
                                // is present, whatever attributes it carries.
                                textFrameFormat.setAutofitTypeInternal((byte) 1);
                            }
                        }
                    } finally {
                        // The memory stream is disposed on every exit, including the early return
                        // and parse failures.
                        if (shapeXmlStream != null) shapeXmlStream.dispose();
                    }
                }
            }
        }
    }

    /**
     * Writing order: frame options first, then WordArt text, then the text atoms.
     */
    static void convertShape(ShapeExportContext context) {
        inheritPlaceholderFormat(context);
        writeWordArtText(context);
        convertShapeText(context);
    }

    /**
     * Writes frame options from a copy of the shape's frame format, taking anchoring from the
     * linked placeholder when it is unset and merging margins with the placeholder's effective
     * insets. All changes go to the copy, not to the shape's format.
     */
    static void inheritPlaceholderFormat(ShapeExportContext context) {
        AutoShape shape = Operators.as(context.getShape(), AutoShape.class);
        if (shape == null || shape.getTextFrame() == null)
            return;

        TextFrame frm = (TextFrame) shape.getTextFrame();
        // The setters below act on this new instance only.
        TextFrameFormat newFormat = new TextFrameFormat();
        newFormat.copyFrom(frm.getTextFrameFormatInternal());

        PlaceholderLink placeholder = context.getPlaceholderLink();
        AutoShape placeholderShape = null;
        if (placeholder != null && placeholder.getParentContext() != null)
            placeholderShape = Operators.as(placeholder.getParentContext().getShape(), AutoShape.class);

        if (placeholderShape != null) {
            TextFrame frm2 = (TextFrame) placeholderShape.getTextFrame();

            if (frm2 != null) {
                ITextFrameFormatEffectiveData frm2EffectiveData = frm2.getTextFrameFormat().getEffective();

                // Anchoring of -1 counts as unset and is taken from the placeholder frame.
                if (newFormat.getAnchoringType() == -1)
                    newFormat.setAnchoringType(frm2.getTextFrameFormat().getAnchoringType());

                // Insets are merged with the placeholder's effective insets before being turned
                // back into margin data.
                newFormat.setMargins(newFormat.getInsets().
                        mergeWith(TextFrameFormat.effectiveInsetsOf(frm2EffectiveData).getInsets()).
                        toMarginData());
            }
        }

        writeFrameFormat(newFormat, context);
    }

    /**
     * Writes a frame's text as binary atoms. Each paragraph contributes its portion text plus one
     * terminator character, and every character run, language run, paragraph run and indent run is
     * measured against that count. For paragraphs "Hi" and "You" without end formats, the
     * paragraph runs are 3 and 4 long, and the character run for "Hi" grows from 2 to 3.
     */
    private static void convertShapeText(ShapeExportContext context) {
        TextContext paraContext = context.getTextContext();

        if (paraContext == null)
            return;

        PptWriteContext presentation = context.getExportState().getSession().getWriteContext();

        TextFrame frame = paraContext.getTextFrame();
        ClientTextbox clientTextBox = paraContext.getClientTextbox();
        // Text info is prepared before any record is added to the client textbox.
        context.prepareTextInfo();

        // The header atom is added first, so it precedes the other text records.
        TextHeaderAtom style = new TextHeaderAtom(null);
        style.setTextType(paraContext.getTextType());
        clientTextBox.addRecord(style);
        paraContext.setPending(false);

        // The character atom is added now and its text is filled in after all paragraphs are
        // processed; a frame with empty raw text gets no character atom.
        TextCharsAtom record = new TextCharsAtom(null);
        if (!StringHelper.isNullOrEmpty(frame.getRawText()))
            clientTextBox.addRecord(record);

        List<ParagraphRun> paraFormats = new List<>();
        List<CharacterRun> portionFormats = new List<>();
        List<LanguageRun> languages = new List<>();
        List<IndentRun> linesIndents = new List<>();
        // offset counts written characters including paragraph terminators; output holds the text
        // itself.
        int offset = 0;
        String output = "";
        int paragraphCount = frame.getParagraphs().getCount();

        // An empty frame still gets one-character paragraph, character and language runs built
        // from the style defaults.
        if (paragraphCount == 0) {
            ParagraphRun para = new ParagraphRun();
            CharacterRun portion = new CharacterRun();
            LanguageRun language = new LanguageRun();

            IParagraphFormat paraFormat = frame.getTextFrameFormat().getTextStyle().getDefaultParagraphFormat();
            IPortionFormat textFormat = paraFormat.getDefaultPortionFormat();

            para.setDepth(0);
            LegacyFormatMapper.writeParagraphRecord(paraFormat, para.getProperties(), presentation);
            // The paragraph properties are saved before the text context sees them and are
            // restored afterwards, so the written run keeps the unadjusted values.
            ParagraphProperties list1 = para.getProperties().cloneProperties();
            paraContext.setDepth(para.getDepth());
            paraContext.setParagraphProperties(para.getProperties());
            // Restoring undoes any change the text context made to the properties it was given.
            para.getProperties().restoreFrom(list1);

            LegacyFormatMapper.writePortionRecord(textFormat, portion.getProperties(), presentation);
            LegacyFormatMapper.writeComplexScriptFont(textFormat, portion.getProperties(), presentation);
            CharacterProperties newFormat = portion.getProperties().cloneProperties();

            paraContext.adjustCharacterProperties(paraFormat, para.getProperties(), portion.getProperties(), textFormat, paraContext);
            paraContext.setCharacterProperties(portion.getProperties());
            portion.getProperties().restoreFrom(newFormat);
            LegacyFormatMapper.writeLanguageRecord(language.getProperties(), paraFormat, textFormat);

            // Length 1 covers only the terminator of the implied empty paragraph.
            portion.setLength(1L);
            language.setLength(1L);
            para.setLength(1L);

            languages.addItem(language);
            portionFormats.addItem(portion);
            paraFormats.addItem(para);
        }

        // Each paragraph's length is its offset delta, taken from paragraphIndent at its start.
        for (int i = 0; i < paragraphCount; i++) {
            Paragraph para = (Paragraph) frame.getParagraphs().get_Item(i);
            // Offset at the paragraph's first character, used to compute the paragraph run length.
            int paragraphIndent = offset;

            ParagraphRun paraData = new ParagraphRun();
            paraData.setDepth(para.getParagraphFormat().getDepth() & 0Xffff);
            LegacyFormatMapper.writeParagraphRecord(
                    para.getParagraphFormat(), paraData.getProperties(), presentation);
            paraContext.setDepth(paraData.getDepth());
            paraContext.setParagraphProperties(paraData.getProperties());

            CharacterRun currentPortion = null;
            LanguageRun currentLang = null;

            int portionCount = para.getPortions().getCount();
            for (int j = 0; j < portionCount; j++) {
                Portion portion = Operators.as(para.getPortions().get_Item(j), Portion.class);

                String text = portion.getRawText();
                IPortionFormat portionFormat = portion.getPortionFormat();

                if (portion.hasField()) {
                    // Only a footer field keeps its text.
                    if (!(portion.getField().getType() == FieldType.getFooter() &&
                            (!presentation.omitsFooterText() || StringHelper.isNullOrEmpty(text)))) {
                        text = "";
                    }

                    // The field record is positioned at the current offset, which is where this
                    // portion's text starts in the output.
                    applyFieldCode(portion, clientTextBox, offset);
                }

                // A portion gets character and language runs when it has text, or when the
                // paragraph has no end format; empty portions in a paragraph with an end format
                // are skipped.
                if (text.length() >= 1 || para.getEndParagraphPortionFormat() == null) {
                    currentPortion = new CharacterRun();
                    currentLang = new LanguageRun();
                    currentPortion.setLength(text.length() & 0xFFFFFFFFL);
                    currentLang.setLength(text.length() & 0xFFFFFFFFL);

                    writePortionFormat(
                            currentPortion,
                            paraData,
                            portionFormat,
                            para,
                            presentation,
                            paraContext);
                    portionFormats.addItem(currentPortion);

                    LegacyFormatMapper.writeLanguageRecord(
                            currentLang.getProperties(),
                            para.getParagraphFormat(),
                            portionFormat);
                    languages.addItem(currentLang);

                    // Cap type 2 writes the text in upper case, and the upper-cased text is what
                    // counts toward offsets.
                    if (portionFormat.getTextCapType() == 2)
                        text = StringHelper.toUpper(text);

                    output = StringHelper.concat(output, text);
                    offset += text.length();
                }
            }

            // Without an end format the terminator is added to the last character run; a run whose
            // length is still 0 is then removed.
            if (currentPortion != null) {
                if (para.getEndParagraphPortionFormat() == null)
                    currentPortion.setLength((currentPortion.getLength() & 0xFFFFFFFFL) + 1 & 0xFFFFFFFFL);

                // In every case the terminator is counted by one character run: either the last
                // run is extended here, or the block below adds a one-character run.
                if ((currentPortion.getLength() & 0xFFFFFFFFL) == 0)
                    portionFormats.removeItem(currentPortion);
            }
            // The language run is extended the same way; when an end format exists, a zero-length
            // last language run is dropped.
            if (currentLang != null) {
                if (para.getEndParagraphPortionFormat() == null)
                    currentLang.setLength((currentLang.getLength() & 0xFFFFFFFFL) + 1 & 0xFFFFFFFFL);
                else if ((currentLang.getLength() & 0xFFFFFFFFL) == 0)
                    languages.removeItem(currentLang);
            }

            // A paragraph with an end format, or with no portions, gets a separate one-character
            // run for its terminator, formatted from the end format or else from the paragraph's
            // default portion format.
            if (para.getEndParagraphPortionFormat() != null || portionCount == 0) {
                currentPortion = new CharacterRun();
                currentPortion.setLength(1L);

                IPortionFormat portionFormat = para.getEndParagraphPortionFormat();
                if (portionFormat == null)
                    portionFormat = para.getParagraphFormat().getDefaultPortionFormat();

                writePortionFormat(
                        currentPortion,
                        paraData,
                        portionFormat,
                        para,
                        presentation,
                        paraContext);
                portionFormats.addItem(currentPortion);

                currentLang = new LanguageRun();
                currentLang.setLength(1L);

                portionFormat = para.getEndParagraphPortionFormat();
                if (portionFormat == null)
                    portionFormat = para.getParagraphFormat().getDefaultPortionFormat();

                LegacyFormatMapper.writeLanguageRecord(
                        currentLang.getProperties(),
                        para.getParagraphFormat(),
                        portionFormat);
                languages.addItem(currentLang);
            }

            // Counts the paragraph terminator.
            offset++;

            if (i + 1 < paragraphCount)
                output = StringHelper.concat(output, "");

            // The paragraph run covers its text and its terminator, and the indent run repeats
            // that length and the depth.
            paraData.setLength((offset - paragraphIndent) & 0xFFFFFFFFL);
            linesIndents.addItem(new IndentRun(paraData.getLength(), paraData.getDepth()));
            paraFormats.addItem(paraData);
        }

        // The text is set on the character atom added earlier.
        record.setText(output);
        // The text context chooses between indent runs and a full style atom; only one of the two
        // is written.
        if (paraContext.usesIndentRuns()) {
            if (linesIndents.size() > 0) {
                IndentRunAtom indentRun = new IndentRunAtom(null);
                indentRun.setRuns(linesIndents);

                if (!indentRun.isEmpty())
                    clientTextBox.addRecord(indentRun);
            }
        } else {
            // Ruler data is collected from the paragraph runs before the style atom is built, and
            // writeLevelStyles clears the ruler flag on every run.
            if (paraFormats.size() > 0 && portionFormats.size() > 0) {
                writeLevelStyles(paraFormats, clientTextBox, frame);

                StyleTextPropAtom paraProps = new StyleTextPropAtom(null);
                paraProps.setParagraphRuns((ParagraphRun[]) paraFormats.toArray(new ParagraphRun[0]));
                paraProps.setCharacterRuns((CharacterRun[]) portionFormats.toArray(new CharacterRun[0]));

                // Runs are normalized before the emptiness check, so an atom left with nothing to
                // store is not added.
                paraProps.normalize();
                if (!paraProps.isEmpty())
                    clientTextBox.addRecord(paraProps);
            }
        }

        // Language runs are written whenever any exist, independent of the indent-run choice.
        if (languages.size() > 0) {
            LanguageRunAtom langs = new LanguageRunAtom(null);

            langs.setRuns((LanguageRun[]) languages.toArray(new LanguageRun[0]));

            langs.normalize();
            if (!langs.isEmpty())
                clientTextBox.addRecord(langs);
        }

        // Hyperlink ranges are measured over the same character positions as the runs above.
        writeHyperlinks(frame, clientTextBox, presentation);

        // List text copied from the parent context is numbered from the text atom's instance, and
        // the list record then stores that number plus one.
        if (paraContext.hasListText()) {
            TextInfo textInfo = clientTextBox.getTextInfo();
            ListTextRecord listText = new ListTextRecord(null);

            paraContext.getParentContext().getListText().copyTo(listText);
            listText.setValue(textInfo.getTextAtom().getHeader().getInstance());
            clientTextBox.getListRecord().setValue(listText.getValue() + 1);
        }
    }

    /**
     * Writes a portion format into a character run and lets the text context adjust it against the
     * paragraph. Under a master level, values that only repeat the master and the parent level are
     * unset again. The return value reports whether the context changed the symbol font.
     */
    private static boolean writePortionFormat(CharacterRun portionProps, ParagraphRun para, IPortionFormat portionFormat, Paragraph paraInfo, PptWriteContext presentation, TextContext paraContext) {
        boolean symbolChanged = false;

        LegacyFormatMapper.writePortionRecord(portionFormat, portionProps.getProperties(), presentation);
        LegacyFormatMapper.writeComplexScriptFont(portionFormat, portionProps.getProperties(), presentation);
        // Snapshot taken before the context adjusts the properties, used below to tell set values
        // from values added by the adjustment.
        CharacterProperties newFormat = portionProps.getProperties().cloneProperties();

        symbolChanged = paraContext.adjustCharacterProperties(paraInfo.getParagraphFormat(), para.getProperties(), portionProps.getProperties(), portionFormat, paraContext);
        paraContext.setCharacterProperties(portionProps.getProperties());
        // The parent level is chosen by the paragraph depth in the master text style.
        if (paraContext.getMasterLevel() != null) {
            IParagraphFormat parentParaFormat = paraContext.getMasterTextStyle().getLevel(paraInfo.getParagraphFormat().getDepth());
            if (parentParaFormat != null) {
                IPortionFormat parentFormat = parentParaFormat.getDefaultPortionFormat();
                // A language added only by the adjustment is cleared when the portion's language
                // id differs from the parent level's.
                if (Nullable.op_Equality(newFormat.getLanguage(), null) && Nullable.op_Inequality(paraContext.getMasterLevel().getProperties().getLanguage(), null)) {
                    if (portionFormat.getLanguageId() != null && parentFormat.getLanguageId() != null &&
                            !StringHelper.areEqual(portionFormat.getLanguageId(), parentFormat.getLanguageId()))
                        portionProps.getProperties().setLanguageId(new Nullable<Integer>());
                }

                // Bold that was -1 before the adjustment is reset to -1 when the adjusted value
                // equals both the parent and the master level; italic follows the same rule.
                if (newFormat.getBold() == -1 && portionProps.getProperties().getBold() > -1 && parentFormat.getFontBold() == portionProps.getProperties().getBold() && paraContext.getMasterLevel().getProperties().getBold() == portionProps.getProperties().getBold())
                    portionProps.getProperties().setBold((byte) -1);

                if (newFormat.getItalic() == -1 && portionProps.getProperties().getItalic() > -1 && parentFormat.getFontItalic() == portionProps.getProperties().getItalic() && paraContext.getMasterLevel().getProperties().getItalic() == portionProps.getProperties().getItalic())
                    portionProps.getProperties().setItalic((byte) -1);
            }
        }

        return symbolChanged;
    }

    /**
     * Adds a field record positioned at the portion's start offset. For header, date and slide
     * number fields, when the text info already has one of that type, the first existing record is
     * moved instead of adding a new one.
     */
    private static void applyFieldCode(Portion portion, ClientTextbox clientTextBox, int offset) {
        FieldRecord field = fieldRunFor(portion);
        if (field != null) {
            boolean addField = true;
            // Each check replaces the new record with the first existing record of the matching
            // type, so one record per type is kept.
            if (Operators.is(field, HeaderFieldRecord.class) && clientTextBox.getTextInfo().hasHeaderField()) {
                List fields = clientTextBox.getTextInfo().getFieldsOfType(4089);
                if (fields != null) {
                    field = (FieldRecord) fields.get_Item(0);
                    addField = false;
                }
            }
            if (Operators.is(field, DateTimeFieldRecord.class) && clientTextBox.getTextInfo().hasGenericDateField()) {
                List fields = clientTextBox.getTextInfo().getFieldsOfType(4088);
                if (fields != null) {
                    field = (FieldRecord) fields.get_Item(0);
                    addField = false;
                }
            }
            if (Operators.is(field, SlideNumberFieldRecord.class) && clientTextBox.getTextInfo().hasSlideNumberField()) {
                List fields = clientTextBox.getTextInfo().getFieldsOfType(4056);
                if (fields != null) {
                    field = (FieldRecord) fields.get_Item(0);
                    addField = false;
                }
            }

            // The position is set on whichever record ends up being used.
            field.setPosition(offset);
            if (addField)
                clientTextBox.addRecord(field);
        }
    }

    /**
     * Returns a slide number record for an exact type match, a date-time record for a type
     * starting with the date-time name, and null for any other field type.
     */
    private static FieldRecord fieldRunFor(Portion portion) {
        String name = portion.getField().getType().getInternalString();

        if (StringHelper.areEqual(name, FieldType.getSlideNumber().getInternalString()))
            return new SlideNumberFieldRecord(null);
        // The date-time format is derived from the field type name together with the culture of
        // the portion's language.
        if (StringHelper.startsWith(name, FieldType.getDateTime().getInternalString())) {
            DateTimeFieldRecord field = new DateTimeFieldRecord(null);
            field.setFormat(ViewBarStateConverter.toDateTimeFormat(name, LegacyFormatMapper.getCulture(portion.getPortionFormat().getLanguageId()).getId()));
            return field;
        }

        return null;
    }

    /**
     * Writes the link through HyperlinkRestorer and then a range atom whose kind is 0 when mouse
     * is true and 1 otherwise, with an exclusive end.
     */
    private static void writeHyperlink(HyperlinkRange link, ClientTextbox clientTextBox, PptWriteContext presentation, boolean mouse) {
        HyperlinkRestorer.writeToSlot(link.link, mouse, link.target, clientTextBox, presentation);

        InteractiveRangeAtom range = new InteractiveRangeAtom(null);
        range.setKind((short) (mouse ? 0 : 1));
        range.setStart(link.start);
        range.setEnd(link.end);
        clientTextBox.addRecord(range);
    }

    /**
     * Keeps one open range per link type across consecutive portions. The same link extends the
     * range; a different link closes it at charId and opens a new one; a portion without a link
     * closes it. linkRange is an in-out single-element array.
     */
    private static void trackHyperlink(IHyperlink hyperlink, int charId, String extra, HyperlinkRange[] linkRange, ClientTextbox clientTextBox, PptWriteContext presentation, boolean mouse) {
        if (hyperlink != null) {
            // Links are compared with Hyperlink.op_Inequality, so portions holding equal links
            // continue one range.
            if (linkRange[0] != null) {
                if (Hyperlink.op_Inequality(linkRange[0].link, (Hyperlink) hyperlink)) {
                    linkRange[0].end = charId;
                    writeHyperlink(linkRange[0], clientTextBox, presentation, mouse);
                    linkRange[0] = new HyperlinkRange();
                    linkRange[0].link = (Hyperlink) hyperlink;
                    linkRange[0].start = charId;
                    linkRange[0].target = extra;
                }
            } else {
                linkRange[0] = new HyperlinkRange();
                linkRange[0].link = (Hyperlink) hyperlink;
                linkRange[0].start = charId;
                linkRange[0].target = extra;
            }
        } else {
            // A range ends at the first character of the first portion without a link.
            if (linkRange[0] != null) {
                linkRange[0].end = charId;
                writeHyperlink(linkRange[0], clientTextBox, presentation, mouse);
                linkRange[0] = null;
            }
        }
    }

    /**
     * Walks all portions in order and tracks click and hover ranges separately. Portion text
     * lengths, plus one per paragraph, give the character positions; ranges still open at the end
     * are closed at the final position.
     */
    private static void writeHyperlinks(TextFrame frame, ClientTextbox clientTextBox, PptWriteContext presentation) {
        // Position of the current portion's first character in the written text, counting one
        // terminator per paragraph.
        int charId = 0;
        HyperlinkRange click = null;
        HyperlinkRange mouseOver = null;
        Iterator iterator = frame.getParagraphs().iterator();
        try {
            while (iterator.hasNext()) {
                Iterator portions = ((Paragraph) iterator.next()).getPortions().iterator();
                try {
                    while (portions.hasNext()) {
                        Portion portion = (Portion) portions.next();
                        PortionFormat portionFormat = ((PortionFormat) portion.getPortionFormat());
                        // The single-element arrays let trackHyperlink replace the open range; the
                        // result is copied back after each call.
                        HyperlinkRange[] tempClick = new HyperlinkRange[]{click};
                        trackHyperlink(portionFormat.getHyperlinkClick(), charId, portion.getRawText(), tempClick, clientTextBox, presentation, true);
                        click = tempClick[0];
                        HyperlinkRange[] tempMouse = new HyperlinkRange[]{mouseOver};
                        trackHyperlink(portionFormat.getHyperlinkMouseOver(), charId, portion.getRawText(), tempMouse, clientTextBox, presentation, false);
                        mouseOver = tempMouse[0];

                        // For paragraphs "ab" and "c", the portion "c" starts at position 3,
                        // because the terminator after "ab" takes position 2.
                        charId += portion.getRawText().length();
                    }
                } finally {
                    if (Operators.as(portions, IDisposable.class) != null) {
                        ((IDisposable) portions).dispose();
                    }
                }

                // Counts the terminator that closes this paragraph.
                charId++;
            }
        } finally {
            if (Operators.as(iterator, IDisposable.class) != null) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Open ranges end after the last terminator.
        if (click != null) {
            click.end = charId;
            writeHyperlink(click, clientTextBox, presentation, true);
        }

        if (mouseOver != null) {
            mouseOver.end = charId;
            writeHyperlink(mouseOver, clientTextBox, presentation, false);
        }
    }

    /**
     * Collects ruler data from paragraph runs into one ruler atom, which is added only when at
     * least one run has ruler data. The default tab size and font alignment are taken from the
     * first run that has them; each level's indent is kept from the first non-blank paragraph
     * whose indent or margin is not zero.
     */
    private static void writeLevelStyles(List<ParagraphRun> paragraphProps, ClientTextbox clientTextBox, TextFrame frame) {
        IParagraphCollection paragraphs = frame.getParagraphs();
        TextRulerAtom paraOption = new TextRulerAtom(null);
        TextRuler paraTabOptions = null;

        // Flags 0 to 4 guard the levels, flag 5 the default tab size and flag 6 the font
        // alignment; a cleared flag blocks later runs.
        boolean[] applied = new boolean[]{true, true, true, true, true, true, true};
        // Counts runs in order and indexes the matching paragraph for the blank-text check.
        int depth = 0;
        Iterator iterator = paragraphProps.iterator();
        try {
            while (iterator.hasNext()) {
                ParagraphRun paraProp = (ParagraphRun) iterator.next();
                ParagraphProperties prop = paraProp.getProperties();
                // The run depth is read as unsigned 16-bit and indexes the applied flags directly.
                int level = (paraProp.getDepth() & 0xFFFF);

                if (prop.hasRulerData()) {
                    if (paraTabOptions == null)
                        paraTabOptions = paraOption.getRuler();

                    if (applied[5] && prop.getDefaultTabSize().hasValue()) {
                        applied[5] = false;
                        paraTabOptions.setDefaultTabSize(new Nullable<Short>(Short.valueOf(((Short) prop.getDefaultTabSize().getValue()).shortValue())));
                    }

                    if (applied[6] && prop.getFontAlign() != null) {
                        applied[6] = false;
                        paraTabOptions.setFontAlign(prop.getFontAlign());
                    }

                    // Later runs may overwrite this level's entry until the flag is cleared below.
                    if (applied[level] &&
                            (prop.getIndentValue().hasValue() || prop.getMarginValue().hasValue())) {
                        LevelIndent indents = new LevelIndent();
                        if (prop.getIndentValue().hasValue())
                            indents.setIndent(prop.getIndentValue().getValue());
                        if (prop.getMarginValue().hasValue())
                            indents.setMargin(prop.getMarginValue().getValue());
                        paraTabOptions.setLevelIndent(level, indents);

                        // A level is written once, by the first non-blank paragraph with a non-zero indent
                        if (!StringHelper.areEqual(StringHelper.trim(paragraphs.get_Item(depth).getText()), StringHelper.Empty)
                                && (((Short) indents.getIndent().getValueOrDefault(Short.valueOf((short) 0))).shortValue() != 0
                                || ((Short) indents.getMargin().getValueOrDefault(Short.valueOf((short) 0))).shortValue() != 0))
                            applied[level] = false;
                    }
                }
                // The ruler flag is cleared on every run, so the style atom does not carry ruler
                // data.
                prop.setRulerData(false);
                depth++;
            }
        } finally {
            if (Operators.as(iterator, IDisposable.class) != null) {
                ((IDisposable) iterator).dispose();
            }
        }

        // The ruler atom is added only when some run supplied ruler data.
        if (paraTabOptions != null)
            clientTextBox.addRecord(paraOption);
    }

    /**
     * Writes frame format values into the shape options, skipping unset ones: NaN insets and
     * rotation, -1 wrap, -1 anchoring without centering, vertical types of 0 or below, and autofit
     * types other than 0 and 2.
     */
    static void writeFrameFormat(ITextFrameFormat frameFormat, ShapeExportContext context) {
        OptionsRecord escherData = context.getOptions();

        // A new text id is drawn for every call, so each written frame consumes one id.
        SimpleProperty opt = new SimpleProperty(128, (context.getExportState().getSession().getWriteContext().getNextTextId()) & 0xFFFFFFFFL);
        escherData.getProperties().setProperty(opt);

        // Insets are multiplied by 12700, so 7.2 becomes 91440.
        Insets insets = TextFrameFormat.insetsOf(frameFormat).getInsets();
        if (!DoubleHelper.isNaN(insets.left)) {
            opt = new SimpleProperty(129, Operators.castToLong(Double.valueOf(insets.left * 12700.0), 14));
            escherData.getProperties().setProperty(opt);
        }
        if (!DoubleHelper.isNaN(insets.top)) {
            opt = new SimpleProperty(130, Operators.castToLong(Double.valueOf(insets.top * 12700.0), 14));
            escherData.getProperties().setProperty(opt);
        }

        if (!DoubleHelper.isNaN(insets.right)) {
            opt = new SimpleProperty(131, Operators.castToLong(Double.valueOf(insets.right * 12700.0), 14));
            escherData.getProperties().setProperty(opt);
        }
        if (!DoubleHelper.isNaN(insets.bottom)) {
            opt = new SimpleProperty(132, Operators.castToLong(Double.valueOf(insets.bottom * 12700.0), 14));
            escherData.getProperties().setProperty(opt);
        }

        // Wrap 1 is written as 0 and any other set value as 2, the reverse of the mapping in
        // applyBodyProperties.
        if (frameFormat.getWrapText() != -1) {
            long wrapValue = frameFormat.getWrapText() == 1 ? 0x00L : 0x02L;

            opt = new SimpleProperty(133, wrapValue);
            escherData.getProperties().setProperty(opt);
        }

        // Anchoring is written when it is set, or when centering is on even if anchoring is unset.
        if (frameFormat.getAnchoringType() != -1 || frameFormat.getCenterText() == 1) {
            opt = new SimpleProperty(135, (ViewBarStateConverter.fromAnchoring(frameFormat.getAnchoringType(), frameFormat.getCenterText()) & 0xFFFFFFFFL));
            escherData.getProperties().setProperty(opt);
        }

        if (frameFormat.getTextVerticalType() > 0) {
            opt = new SimpleProperty(136, ViewBarStateConverter.fromTextVerticalType(frameFormat.getTextVerticalType()));
            escherData.getProperties().setProperty(opt);
        }

        // The angle is brought into 0 to 360 and rounded to quarter turns: -90 becomes 270 and is
        // stored as 3, while 450 becomes 90 and is stored as 1.
        if (!FloatHelper.isNaN(((TextFrameFormat) frameFormat).getRotationAngle())) {
            float rotation = ((TextFrameFormat) frameFormat).getRotationAngle() % 360.0F;
            if (rotation < 0.0F)
                rotation = 360.0F + rotation;

            opt = new SimpleProperty(137, Operators.castToLong(Double.valueOf(MathHelper.roundToInteger(rotation / 90.0F) % 4.0), 14));
            escherData.getProperties().setProperty(opt);
        }

        // Autofit type 2 is written as fit-shape-to-text true and type 0 as false; other types
        // write no property.
        boolean fitShape = frameFormat.getAutofitType() == 2;
        if (fitShape || frameFormat.getAutofitType() == 0) {
            TextBooleanProperties rec = new TextBooleanProperties();
            rec.setFitShapeToText(fitShape);
            escherData.getProperties().setProperty(rec);
        }
    }

    /**
     * Writes WordArt text as the string property that convertPlainText reads, along with 3D
     * settings, the text shape as the record instance, and the style of the first portion.
     */
    static void writeWordArtText(ShapeExportContext context) {
        AutoShape shape = Operators.as(context.getShape(), AutoShape.class);
        if (shape == null || shape.getTextFrame() == null)
            return;

        TextFrame frame = (TextFrame) shape.getTextFrame();

        // Only frames with text kind 1, the kind set on WordArt when reading, are written this
        // way.
        if (frame.textFormat.getTextKind() != 1)
            return;

        String text = frame.getRawText();
        if (text == null)
            return;

        OptionsRecord escherData = context.getOptions();
        // 3D settings are saved using the shape frame and the parent transform.
        ThreeDFormatSerializer.saveThreeDFormat(frame.getTextFrameFormat().getThreeDFormat(), escherData, context.getShapeFrame(), context.getParentState().getTransform());

        if (text.length() > 0 && text.charAt(text.length() - 1) != '\r')
            text = StringHelper.concat(text, "");

        ComplexStringProperty rec = new ComplexStringProperty(0x00C0, text);
        escherData.getProperties().setProperty(rec);

        // Text shape index 1 leaves the record instance unchanged.
        int anchorType = BodyPropertiesFinalizer.toIndex(((TextFrameFormat) frame.getTextFrameFormat()).getWordArtFormat().getTextShape());
        if (anchorType != 1)
            context.getShapeRecord().getHeader().setInstance(anchorType);

        // The style is taken from the first portion of the first paragraph only, and only when
        // both exist.
        if (frame.getParagraphs().getCount() > 0 &&
                frame.getParagraphs().get_Item(0).getPortions().getCount() > 0) {
            StyleMapper.extractStyle(frame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat(), frame.getTextFrameFormat(), context);
        }
    }

    /**
     * One open or finished link range while writing: start is inclusive and end is exclusive, both
     * in written character positions, and target holds the raw text of the portion that opened the
     * range.
     */
    private static class HyperlinkRange {
        Hyperlink link;
        int start;
        int end;
        String target;
    }
}
