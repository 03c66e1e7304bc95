/*
 * Reads, writes, sizes, merges and compares a block of paragraph formatting properties whose
 * presence is controlled by the 32-bit presentMask. A property is stored only when its bit is set;
 * the bullet and wrap flag words are stored when any of their bits is set. readFrom, writeTo,
 * getSize and toString walk the properties in one fixed order, which is not strict bit order, so
 * the stream layout depends on keeping all four in step. merge and removeCommon combine two
 * instances by presence bits, and the flag helpers at the end keep the mask and the bullet and
 * wrap sub-flag words consistent.
 */
package com.aspose.slides.escher;

import com.aspose.slides.PptReadException;

/** 
 TextPFException record or block (2.9.20 in [MS-PPT]). 
*/
public class TextParagraphProps implements TextRecord
{
    /**
     * The four bullet bits, 0x1 to 0x8, each mark one sub-flag in bulletFlags as present, and any
     * one of them causes the single 16-bit bulletFlags word to be read and written.
     */
    static final int HAS_BULLET = 0x00000001;
    static final int BULLET_HAS_FONT = 0x00000002;
    static final int BULLET_HAS_COLOR = 0x00000004;
    static final int BULLET_HAS_SIZE = 0x00000008;
    static final int BULLET_FONT = 0x00000010;
    static final int BULLET_COLOR = 0x00000020;
    static final int BULLET_SIZE = 0x00000040;
    static final int BULLET_CHAR = 0x00000080;
    static final int LEFT_MARGIN = 0x00000100;
    /**
     * Bit 0x200, between LEFT_MARGIN and INDENT, has no constant and is left out of the 0x003FFDFF
     * group mask used by the stream methods, so on its own it reads and writes no field.
     */
    static final int INDENT = 0x00000400;
    static final int ALIGNMENT = 0x00000800;
    static final int LINE_SPACING = 0x00001000;
    static final int SPACE_BEFORE = 0x00002000;
    static final int SPACE_AFTER = 0x00004000;
    static final int DEFAULT_TAB_SIZE = 0x00008000;
    static final int FONT_ALIGN = 0x00010000;
    /**
     * The three wrap bits mark sub-flags of wrapFlags as present; getWrapMask maps wrap values 1,
     * 2 and 4 onto these bits by shifting left 17, e.g. 2 << 17 = 0x40000 = WORD_WRAP.
     */
    static final int CHAR_WRAP = 0x00020000;
    static final int WORD_WRAP = 0x00040000;
    static final int OVERFLOW = 0x00080000;
    static final int TABSTOPS = 0x00100000;
    static final int TEXT_DIRECTION = 0x00200000;
    /**
     * Union of LEFT_MARGIN, INDENT, DEFAULT_TAB_SIZE and TABSTOPS (0x100 + 0x400 + 0x8000 +
     * 0x100000 = 0x108500), tested and cleared together by hasRulerProps and setRulerProps.
     */
    static final int RULER_PROPS = 0x00108500;
    static final int BULLET_FLAGS = 0x0000000F;
    static final int WRAP_FLAGS = 0x000E0000;


    /**
     * These three bits form a second group, tested as 0x03800000, whose fields follow all
     * first-group fields in the stream; bit 0x400000 lies between the groups and has no field.
     */
    static final int BULLET_BLIP = 0x00800000;
    static final int BULLET_SCHEME = 0x01000000;
    static final int BULLET_HAS_SCHEME = 0x02000000;

    /**
     * A field's value counts only while its bit is set here, and fields whose bits are clear keep
     * whatever value they last held.
     */
    private int presentMask = 0;

    /**
     * Holds the bullet sub-flag values in its low four bits; a bit here counts only when the
     * matching bit of presentMask is also set (see getBulletFlag).
     */
    private int bulletFlags = 0;
    protected short bulletChar = 0;
    /**
     * Default kept when the bullet font property is absent; readFrom overwrites it only when
     * BULLET_FONT is set.
     */
    protected int bulletFontRef = 0xFFFF;
    protected short bulletSize = 0;
    /**
     * Null until read or merged; writeTo, removeCommon and isEqualTo call getValue on it whenever
     * BULLET_COLOR is set, so it must be non-null then.
     */
    protected ColorRef bulletColor = null;
    protected int textAlignment = 0;
    protected short lineSpacing = 0;
    protected short spaceBefore = 0;
    protected short spaceAfter = 0;
    protected short leftMargin = 0;
    protected short indent = 0;
    protected short defaultTabSize = 0;
    /**
     * Same rule as bulletColor: it must be non-null while TABSTOPS is set, because writeTo,
     * getSize, removeCommon and isEqualTo call into it.
     */
    protected BulletStyle tabStops = null;
    protected int fontAlign = 0;
    /**
     * Wrap values live in the low bits 1, 2 and 4, while their presence bits sit at 0x20000,
     * 0x40000 and 0x80000 in presentMask.
     */
    protected int wrapFlags = 0;
    protected int textDirection = 0;

    /**
     * The default -1 stays in place unless BULLET_BLIP is read or merged.
     */
    protected short bulletBlip = -1;
    protected boolean bulletHasScheme = false;
    /**
     * Created with the object, but reset(true) sets it to null, which is why readFrom recreates it
     * before reading into it.
     */
    protected BulletScheme bulletScheme = new BulletScheme();

    /**
     * The four bullet sub-flag bits, iterated by merge and removeCommon so that each sub-flag is
     * handled on its own.
     */
    protected int bitMasks[] = new int[] { 0x1, 0x2, 0x4, 0x8 };


    /**
     * Reads the mask, then each present field in the order shared with writeTo and getSize; the
     * two group tests only skip work when no bit of a group is set. Absent fields are not reset,
     * so reading into a reused instance leaves older values in fields whose bits are now clear.
     */
    public void readFrom(com.aspose.slides.internal.arrays.io.DataReader in) {
        // The unsigned 32-bit value is narrowed to int with its bit pattern kept, so a set top bit
        // shows up as a negative mask rather than being lost.
        presentMask = (int) (in.readUInt32() & 0xFFFFFFFFL);

        if (hasFlag(0x003FFDFF)) {
            // One 16-bit word carries all four bullet sub-flags and is read when any of their
            // presence bits is set; for example, a mask with only 0x4 still reads the whole word.
            if (hasFlag(BULLET_FLAGS)) {
                bulletFlags = in.readUInt16() & 0xFFFF;
            }
            if (hasFlag(BULLET_CHAR)) {
                bulletChar = in.readInt16();
            }

            if (hasFlag(BULLET_FONT)) {
                bulletFontRef = in.readUInt16();
            }

            if (hasFlag(BULLET_SIZE)) {
                bulletSize = in.readInt16();
            }
            if (hasFlag(BULLET_COLOR)) {
                // The color takes four bytes, matching the size += 4 in getSize.
                bulletColor = new ColorRef(in.readUInt32());
            }

            if (hasFlag(ALIGNMENT)) {
                // The value is checked against TextAlignment before it is stored, so an undefined
                // value throws PptReadException and textAlignment is not assigned.
                final int alignmentVal = in.readUInt16() & 0xFFFF;
                if (!com.aspose.slides.internal.arrays.EnumHelper.isDefined(com.aspose.slides.internal.lang.TypeHelper.typeOf(TextAlignment.class), alignmentVal)) {
                    throw new PptReadException("[ms-ppt] 2.9.20 TextPFException contains wrong value in textAlignment field which is not present in 2.13.27 TextAlignmentEnum enumeration.");
                }
                textAlignment = alignmentVal;
            }

            if (hasFlag(LINE_SPACING)) {
                lineSpacing = in.readInt16();
            }

            if (hasFlag(SPACE_BEFORE)) {
                spaceBefore = in.readInt16();
            }

            if (hasFlag(SPACE_AFTER)) {
                spaceAfter = in.readInt16();
            }

            if (hasFlag(LEFT_MARGIN)) {
                leftMargin = in.readInt16();
            }

            if (hasFlag(INDENT)) {
                indent = in.readInt16();
            }

            if (hasFlag(DEFAULT_TAB_SIZE)) {
                defaultTabSize = in.readInt16();
            }

            if (hasFlag(TABSTOPS)) {
                // Tab stops have variable length: BulletStyle reads them from the stream itself,
                // and getSize asks it for its byte count.
                tabStops = new BulletStyle(in);
            }

            if (hasFlag(FONT_ALIGN)) {
                // Same validate-then-store rule as alignment, checked against TextFontAlignment.
                final int fontAlignVal = in.readUInt16() & 0xFFFF;
                if (!com.aspose.slides.internal.arrays.EnumHelper.isDefined(com.aspose.slides.internal.lang.TypeHelper.typeOf(TextFontAlignment.class), fontAlignVal)) {
                    throw new PptReadException("[ms-ppt] 2.9.20 TextPFException contains wrong value in fontAlign field which is not present in 2.13.31 TextFontAlignmentEnum enumeration.");
                }
                fontAlign = fontAlignVal;
            }

            if (hasFlag(WRAP_FLAGS)) {
                // All three wrap sub-flags share one 16-bit word, read when any of bits 0x20000,
                // 0x40000 or 0x80000 is set.
                wrapFlags = in.readUInt16() & 0xFFFF;
            }

            if (hasFlag(TEXT_DIRECTION)) {
                // Validated against TextDirection before being stored, failing with
                // PptReadException otherwise.
                final int textDirectionVal = in.readUInt16() & 0xFFFF;
                if (!com.aspose.slides.internal.arrays.EnumHelper.isDefined(com.aspose.slides.internal.lang.TypeHelper.typeOf(TextDirection.class), textDirectionVal)) {
                    throw new PptReadException("[ms-ppt] 2.9.20 TextPFException contains wrong value in textDirection field which is not present in 2.13.30 TextDirectionEnum enumeration.");
                }
                textDirection = textDirectionVal;
            }
        }

        // Second group, read only after every first-group field; BULLET_HAS_SCHEME (0x02000000) is
        // read before BULLET_SCHEME (0x01000000), so the order follows the fields, not the bit
        // values.
        if (hasFlag(0x03800000)) {
            if (hasFlag(BULLET_BLIP)) {
                bulletBlip = in.readInt16();
            }
            if (hasFlag(BULLET_HAS_SCHEME)) {
                // Any non-zero 16-bit value counts as true.
                bulletHasScheme = in.readInt16() != 0;
            }

            if (hasFlag(BULLET_SCHEME)) {
                // Needed after reset(true), which sets bulletScheme to null.
                if (bulletScheme == null) {
                    bulletScheme = new BulletScheme();
                }
                bulletScheme.readFrom(in);
            }
        }
    }

    /**
     * Writes the mask and then each present field in the same order readFrom reads them;
     * bulletColor, tabStops and bulletScheme must be non-null whenever their bits are set.
     */
    public void writeTo(com.aspose.slides.internal.arrays.io.DataWriter out) {
        out.writeUInt32(presentMask);

        if (hasFlag(0x003FFDFF)) {
            if (hasFlag(BULLET_FLAGS)) {
                out.writeUInt16(com.aspose.slides.util.NumberConverter.toUInt16(bulletFlags));
            }
            if (hasFlag(BULLET_CHAR)) {
                out.writeInt16(bulletChar);
            }

            if (hasFlag(BULLET_FONT)) {
                out.writeUInt16(com.aspose.slides.util.NumberConverter.toUInt16(bulletFontRef));
            }

            if (hasFlag(BULLET_SIZE)) {
                out.writeInt16(bulletSize);
            }
            if (hasFlag(BULLET_COLOR)) {
                out.writeUInt32(bulletColor.getValue());
            }

            if (hasFlag(ALIGNMENT)) {
                out.writeUInt16(com.aspose.slides.util.NumberConverter.toUInt16(textAlignment));
            }

            if (hasFlag(LINE_SPACING)) {
                out.writeInt16(lineSpacing);
            }

            if (hasFlag(SPACE_BEFORE)) {
                out.writeInt16(spaceBefore);
            }

            if (hasFlag(SPACE_AFTER)) {
                out.writeInt16(spaceAfter);
            }

            if (hasFlag(LEFT_MARGIN)) {
                out.writeInt16(leftMargin);
            }

            if (hasFlag(INDENT)) {
                out.writeInt16(indent);
            }

            if (hasFlag(DEFAULT_TAB_SIZE)) {
                out.writeInt16(defaultTabSize);
            }

            if (hasFlag(TABSTOPS)) {
                tabStops.writeTo(out);
            }

            if (hasFlag(FONT_ALIGN)) {
                out.writeUInt16(com.aspose.slides.util.NumberConverter.toUInt16(fontAlign));
            }

            if (hasFlag(WRAP_FLAGS)) {
                out.writeUInt16(com.aspose.slides.util.NumberConverter.toUInt16(wrapFlags));
            }

            if (hasFlag(TEXT_DIRECTION)) {
                out.writeUInt16(com.aspose.slides.util.NumberConverter.toUInt16(textDirection));
            }
        }

        if (hasFlag(0x03800000)) {
            if (hasFlag(BULLET_BLIP)) {
                out.writeInt16(bulletBlip);
            }
            if (hasFlag(BULLET_HAS_SCHEME)) {
                // The boolean is written as a 16-bit 1 or 0, so a non-zero value other than 1 read
                // earlier comes back out as 1.
                out.writeUInt16(bulletHasScheme ? 1 : 0);
            }

            if (hasFlag(BULLET_SCHEME)) {
                bulletScheme.writeTo(out);
            }
        }
    }

    /**
     * Returns the byte count writeTo produces: 4 for the mask, 2 per present 16-bit field, 4 for
     * the color, plus the variable sizes of tabStops and bulletScheme. For example, a mask of
     * 0x881 (HAS_BULLET, BULLET_CHAR, ALIGNMENT) gives 4 + 2 + 2 + 2 = 10.
     */
    public int getSize() {
        int size = 4;

        if (hasFlag(0x003FFDFF)) {
            // One word holds all four bullet sub-flags and is counted once, however many of them
            // are set.
            if (hasFlag(BULLET_FLAGS)) {
                size += 2;
            }
            if (hasFlag(BULLET_CHAR)) {
                size += 2;
            }

            if (hasFlag(BULLET_FONT)) {
                size += 2;
            }

            if (hasFlag(BULLET_SIZE)) {
                size += 2;
            }
            if (hasFlag(BULLET_COLOR)) {
                size += 4;
            }

            if (hasFlag(ALIGNMENT)) {
                size += 2;
            }

            if (hasFlag(LINE_SPACING)) {
                size += 2;
            }

            if (hasFlag(SPACE_BEFORE)) {
                size += 2;
            }

            if (hasFlag(SPACE_AFTER)) {
                size += 2;
            }

            if (hasFlag(LEFT_MARGIN)) {
                size += 2;
            }

            if (hasFlag(INDENT)) {
                size += 2;
            }


            if (hasFlag(DEFAULT_TAB_SIZE)) {
                size += 2;
            }

            if (hasFlag(TABSTOPS)) {
                size += tabStops.getSize();
            }

            if (hasFlag(FONT_ALIGN)) {
                size += 2;
            }

            if (hasFlag(WRAP_FLAGS)) {
                size += 2;
            }

            if (hasFlag(TEXT_DIRECTION)) {
                size += 2;
            }
        }

        if (hasFlag(0x03800000)) {
            if (hasFlag(BULLET_BLIP)) {
                size += 2;
            }
            if (hasFlag(BULLET_HAS_SCHEME)) {
                size += 2;
            }

            if (hasFlag(BULLET_SCHEME)) {
                size += bulletScheme.getSize();
            }
        }

        return size;
    }

    /**
     * Fills in the properties this instance lacks from source and never overwrites ones already
     * present; a null source is ignored. Object fields are assigned by reference, so both
     * instances then share the same ColorRef, BulletStyle or BulletScheme.
     */
    public void merge(TextParagraphProps source) {
        if (source == null) {
            return;
        }

        // Bits set in source but clear here; only these properties are taken over.
        int srcDiff = source.presentMask & (~presentMask);
        if ((srcDiff & 0x003FFDFF) != 0) {
            if ((srcDiff & BULLET_FLAGS) != 0) {
                // Bullet sub-flags are merged one at a time, so the ones already present keep
                // their own values. Example: this mask 0x1 and a source mask 0x3 with bulletFlags
                // 0x3 give srcDiff 0x2; bit 0x1 is skipped as present, bit 0x2 is copied with
                // value 1, and the mask becomes 0x3.
                for (int i = 0; i < bitMasks.length; i++) {
                    int maskBits = getBulletMask(bitMasks[i]);
                    if (!hasFlag(maskBits)) {
                        if (source.hasFlag(maskBits)) {
                            setFlag(maskBits, true);
                            setBulletFlag(bitMasks[i], source.getBulletFlag(bitMasks[i]));
                        }
                    }
                }
            }
            if ((srcDiff & BULLET_CHAR) != 0) {
                bulletChar = source.bulletChar;
            }
            if ((srcDiff & BULLET_FONT) != 0) {
                bulletFontRef = source.bulletFontRef;
            }
            if ((srcDiff & BULLET_SIZE) != 0) {
                bulletSize = source.bulletSize;
            }
            if ((srcDiff & BULLET_COLOR) != 0) {
                bulletColor = source.bulletColor;
            }
            if ((srcDiff & ALIGNMENT) != 0) {
                textAlignment = source.textAlignment;
            }
            if ((srcDiff & LINE_SPACING) != 0) {
                lineSpacing = source.lineSpacing;
            }
            if ((srcDiff & SPACE_BEFORE) != 0) {
                spaceBefore = source.spaceBefore;
            }
            if ((srcDiff & SPACE_AFTER) != 0) {
                spaceAfter = source.spaceAfter;
            }
            if ((srcDiff & LEFT_MARGIN) != 0) {
                leftMargin = source.leftMargin;
            }
            if ((srcDiff & INDENT) != 0) {
                indent = source.indent;
            }
            if ((srcDiff & DEFAULT_TAB_SIZE) != 0) {
                defaultTabSize = source.defaultTabSize;
            }
            if ((srcDiff & TABSTOPS) != 0) {
                tabStops = source.tabStops;
            }
            if ((srcDiff & FONT_ALIGN) != 0) {
                fontAlign = source.fontAlign;
            }
            // The wrap word is taken from source as a whole whenever any wrap bit is new here, not
            // bit by bit as the bullet word is.
            if ((srcDiff & WRAP_FLAGS) != 0) {
                wrapFlags = source.wrapFlags;
            }
            if ((srcDiff & TEXT_DIRECTION) != 0) {
                textDirection = source.textDirection;
            }
        }
        if ((srcDiff & 0x03800000) != 0) {
            if ((srcDiff & BULLET_BLIP) != 0) {
                bulletBlip = source.bulletBlip;
            }
            if ((srcDiff & BULLET_HAS_SCHEME) != 0) {
                bulletHasScheme = source.bulletHasScheme;
            }
            if ((srcDiff & BULLET_SCHEME) != 0) {
                bulletScheme = source.bulletScheme;
            }
        }

        // The final OR marks every property of source as present here, including bullet bits that
        // setBulletFlag has already set.
        presentMask |= source.presentMask;
    }

    /**
     * Clears the presence bit of each property that both instances have with equal values, so only
     * the properties where this instance differs from source remain. Only the first group is
     * examined, so bullet blip and scheme bits are left as they are. A null source is ignored.
     */
    public void removeCommon(TextParagraphProps source) {
        if (source == null) {
            return;
        }

        // Here the bits present in both instances.
        int srcDiff = source.presentMask & presentMask;
        if ((srcDiff & 0x003FFDFF) != 0) {
            if ((srcDiff & BULLET_FLAGS) != 0) {

                // Equal words clear all four bullet presence bits at once; otherwise each sub-flag
                // is compared on its own. Example: this mask 0x3 with bulletFlags 0x3 against a
                // source mask 0x3 with bulletFlags 0x1: the words differ, bit 0x1 matches and is
                // cleared, bit 0x2 differs and stays, giving mask 0x2.
                if (bulletFlags == source.bulletFlags) {
                    setFlag(BULLET_FLAGS, false);
                }
                else {
                    for (int i = 0; i < bitMasks.length; i++) {
                        byte thisBit = getBulletFlag(bitMasks[i]);
                        byte srcBit = source.getBulletFlag(bitMasks[i]);

                        // -1 means the sub-flag is absent here, so only present sub-flags with
                        // equal values are cleared.
                        if (thisBit != -1 && thisBit == srcBit) {
                            setBulletFlag(bitMasks[i], (byte) -1);
                        }
                    }
                }
            }
            if ((srcDiff & BULLET_CHAR) != 0 && bulletChar == source.bulletChar) {
                setFlag(BULLET_CHAR, false);
            }
            // Font references are compared after conversion by TypeHelper.convertInteger, the same
            // way isEqualTo compares them.
            if ((srcDiff & BULLET_FONT) != 0 && com.aspose.slides.internal.lang.TypeHelper.convertInteger(Integer.valueOf(bulletFontRef), 8)
                    == com.aspose.slides.internal.lang.TypeHelper.convertInteger(Integer.valueOf(source.bulletFontRef), 8)) {
                setFlag(BULLET_FONT, false);
            }
            if ((srcDiff & BULLET_SIZE) != 0 && bulletSize == source.bulletSize) {
                setFlag(BULLET_SIZE, false);
            }
            // Both bulletColor fields must be non-null when BULLET_COLOR is set in both masks.
            if ((srcDiff & BULLET_COLOR) != 0 && bulletColor.getValue() == source.bulletColor.getValue()) {
                setFlag(BULLET_COLOR, false);
            }
            if ((srcDiff & ALIGNMENT) != 0 && textAlignment == source.textAlignment) {
                setFlag(ALIGNMENT, false);
            }
            if ((srcDiff & LINE_SPACING) != 0 && lineSpacing == source.lineSpacing) {
                setFlag(LINE_SPACING, false);
            }
            if ((srcDiff & SPACE_BEFORE) != 0 && spaceBefore == source.spaceBefore) {
                setFlag(SPACE_BEFORE, false);
            }
            if ((srcDiff & SPACE_AFTER) != 0 && spaceAfter == source.spaceAfter) {
                setFlag(SPACE_AFTER, false);
            }
            if ((srcDiff & LEFT_MARGIN) != 0 && leftMargin == source.leftMargin) {
                setFlag(LEFT_MARGIN, false);
            }
            if ((srcDiff & INDENT) != 0 && indent == source.indent) {
                setFlag(INDENT, false);
            }
            if ((srcDiff & DEFAULT_TAB_SIZE) != 0 && defaultTabSize
                    == source.defaultTabSize) {
                setFlag(DEFAULT_TAB_SIZE, false);
            }
            // Tab stops are compared with BulletStyle.isEqualTo rather than by reference.
            if ((srcDiff & TABSTOPS) != 0 && tabStops.isEqualTo(source.tabStops)) {
                setFlag(TABSTOPS, false);
            }
            if ((srcDiff & FONT_ALIGN) != 0 && fontAlign == source.fontAlign) {
                setFlag(FONT_ALIGN, false);
            }
            if ((srcDiff & WRAP_FLAGS) != 0 && wrapFlags == source.wrapFlags) {
                setFlag(WRAP_FLAGS, false);
            }
            if ((srcDiff & TEXT_DIRECTION) != 0 && textDirection
                    == source.textDirection) {
                setFlag(TEXT_DIRECTION, false);
            }
        }

    }

    /**
     * Builds a multi-line debug listing of the mask and each present property, showing sub-flags
     * as booleans; getWrapFlag(1), (2) and (4) read the char wrap, word wrap and overflow
     * sub-flags.
     */
    @Override
    public String toString() {
        com.aspose.slides.internal.arrays.text.StringAccumulator sb = new com.aspose.slides.internal.arrays.text.StringAccumulator();

        sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  PFMask: 0x{0:X}, {1}", (long) presentMask, presentMask));

        if (hasFlag(0x003FFDFF)) {
            if (hasFlag(BULLET_FLAGS)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  Bulletflags   : 0x{0:X}, {1}", bulletFlags, bulletFlags));
                if (hasFlag(HAS_BULLET)) {
                    sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  HasBullet     : {0}", (getBulletFlag(HAS_BULLET) == 1)));
                }
                if (hasFlag(BULLET_HAS_FONT)) {
                    sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  BulletHasFont : {0}", (getBulletFlag(BULLET_HAS_FONT) == 1)));
                }
                if (hasFlag(BULLET_HAS_COLOR)) {
                    sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  BulletHasColor: {0}", (getBulletFlag(BULLET_HAS_COLOR) == 1)));
                }
                if (hasFlag(BULLET_HAS_SIZE)) {
                    sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  BulletHasSize : {0}", (getBulletFlag(BULLET_HAS_SIZE) == 1)));
                }
            }
            if (hasFlag(BULLET_CHAR)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  BulletChar: {0}", bulletChar));
            }

            if (hasFlag(BULLET_FONT)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  BulletFontRef: {0}", bulletFontRef));
            }

            if (hasFlag(BULLET_SIZE)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  BulletSize: {0}", bulletSize));
            }
            if (hasFlag(BULLET_COLOR)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  BulletColor: {0}", bulletColor));
            }

            if (hasFlag(ALIGNMENT)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  TextAlignment: {0}", textAlignment));
            }

            if (hasFlag(LINE_SPACING)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  LineSpacing: {0}", lineSpacing));
            }

            if (hasFlag(SPACE_BEFORE)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  SpaceBefore: {0}", spaceBefore));
            }

            if (hasFlag(SPACE_AFTER)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  SpaceAfter: {0}", spaceAfter));
            }

            if (hasFlag(LEFT_MARGIN)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  LeftMargin: {0}", leftMargin));
            }

            if (hasFlag(INDENT)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  Indent: {0}", indent));
            }

            if (hasFlag(DEFAULT_TAB_SIZE)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  DefaultTabSize: {0}", defaultTabSize));
            }

            if (hasFlag(TABSTOPS)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  TabStops: {0}", tabStops));
            }

            if (hasFlag(FONT_ALIGN)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  FontAlign: {0}", fontAlign));
            }

            if (hasFlag(WRAP_FLAGS)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  Wrapflags   : 0x{0:X}, {1}", wrapFlags, wrapFlags));
                if (hasFlag(CHAR_WRAP)) {
                    sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  CharWrap: {0}", (getWrapFlag(1) == 1)));
                }
                if (hasFlag(WORD_WRAP)) {
                    sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  WordWrap: {0}", (getWrapFlag(2) == 1)));
                }
                if (hasFlag(OVERFLOW)) {
                    sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  Overfow: {0}", (getWrapFlag(4) == 1)));
                }
            }

            if (hasFlag(TEXT_DIRECTION)) {
                sb.append(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  TextDirection: {0}", textDirection));
            }
        }

        if (hasFlag(0x03800000)) {
            if (hasFlag(BULLET_BLIP)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  BulletBlip: {0}", bulletBlip));
            }
            if (hasFlag(BULLET_HAS_SCHEME)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  BulletHasScheme: {0}", bulletHasScheme));
            }
            if (hasFlag(BULLET_SCHEME)) {
                sb.appendLine(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("  BulletScheme: {0}", bulletScheme.toString()));
            }
        }

        return sb.toString();
    }

    void reserve(long amount) {
    }

    /**
     * A zero mask means no properties: getSize is then 4, and writeTo writes only the mask.
     */
    public boolean isEmpty() {
        return presentMask == 0;
    }

    /**
     * With true, this clears every presence bit and drops the three object fields; scalar fields
     * keep their values but no longer count because their bits are clear. With false, nothing
     * changes.
     */
    public void reset(boolean clearIfbufferIsUsed) {
        if (clearIfbufferIsUsed) {
            presentMask = 0;

            bulletColor = null;
            tabStops = null;
            bulletScheme = null;
        }
    }

    /**
     * Equal only when the masks match exactly and every present property has the same value;
     * fields that are absent are ignored even if their stored values differ. that must be
     * non-null, as must each object field whose bit is set.
     */
    boolean isEqualTo(TextParagraphProps that) {
        if (presentMask != that.presentMask) {
            return false;
        }

        // Two empty masks compare equal without touching any field.
        if (presentMask == 0) {
            return true;
        }

        if (hasFlag(0x0000000F)) {
            if (bulletFlags != that.bulletFlags) {
                return false;
            }
        }
        if (hasFlag(BULLET_CHAR)) {
            if (bulletChar != that.bulletChar) {
                return false;
            }
        }

        if (hasFlag(BULLET_FONT)) {
            if (com.aspose.slides.internal.lang.TypeHelper.convertInteger(Integer.valueOf(bulletFontRef), 8)
                    != com.aspose.slides.internal.lang.TypeHelper.convertInteger(Integer.valueOf(that.bulletFontRef), 8)) {
                return false;
            }
        }

        if (hasFlag(BULLET_SIZE)) {
            if (bulletSize != that.bulletSize) {
                return false;
            }
        }
        if (hasFlag(BULLET_COLOR)) {
            // Colors are compared after TypeHelper.convertLong is applied to their values.
            if (com.aspose.slides.internal.lang.TypeHelper.convertLong(Long.valueOf(bulletColor.getValue()), 10)
                    != com.aspose.slides.internal.lang.TypeHelper.convertLong(Long.valueOf(that.bulletColor.getValue()), 10)) {
                return false;
            }
        }

        if (hasFlag(ALIGNMENT)) {
            if (textAlignment != that.textAlignment) {
                return false;
            }
        }

        if (hasFlag(LINE_SPACING)) {
            if (lineSpacing != that.lineSpacing) {
                return false;
            }
        }

        if (hasFlag(SPACE_BEFORE)) {
            if (spaceBefore != that.spaceBefore) {
                return false;
            }
        }

        if (hasFlag(SPACE_AFTER)) {
            if (spaceAfter != that.spaceAfter) {
                return false;
            }
        }

        if (hasFlag(LEFT_MARGIN)) {
            if (leftMargin != that.leftMargin) {
                return false;
            }
        }

        if (hasFlag(INDENT)) {
            if (indent != that.indent) {
                return false;
            }
        }

        if (hasFlag(DEFAULT_TAB_SIZE)) {
            if (defaultTabSize != that.defaultTabSize) {
                return false;
            }
        }

        if (hasFlag(TABSTOPS)) {
            if (!tabStops.isEqualTo(that.tabStops)) {
                return false;
            }
        }

        if (hasFlag(FONT_ALIGN)) {
            if (fontAlign != that.fontAlign) {
                return false;
            }
        }

        if (hasFlag(0x000E0000)) {
            if (wrapFlags != that.wrapFlags) {
                return false;
            }
        }

        if (hasFlag(TEXT_DIRECTION)) {
            if (textDirection != that.textDirection) {
                return false;
            }
        }

        if (hasFlag(BULLET_BLIP)) {
            if (bulletBlip != that.bulletBlip) {
                return false;
            }
        }
        if (hasFlag(BULLET_HAS_SCHEME)) {
            if (bulletHasScheme != that.bulletHasScheme) {
                return false;
            }
        }

        if (hasFlag(BULLET_SCHEME)) {
            if (!bulletScheme.isEqualTo(that.bulletScheme)) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when any one of the four ruler properties (left margin, indent, default tab size, tab
     * stops) is present.
     */
    public boolean hasRulerProps() {
        return hasFlag(RULER_PROPS);
    }

    public void setRulerProps(boolean value) {
        // Only false has an effect, clearing all four ruler bits; passing true leaves the mask
        // unchanged.
        if (!value) {
            setFlag(RULER_PROPS, false);
        }
    }


    /** 
     Checks if bit flag is present for paragraph property 
     
     @param flag The flag to check. 
     @return true if any of the given bits is present. 
    */
    protected boolean hasFlag(int flag) {
        // Tests for any bit, not all bits: hasFlag(0x003FFDFF) is true when a single bit of the
        // group is set.
        return (presentMask & flag) != 0;
    }

    /** 
     Sets or removes bit flag for paragraph property 
     
     @param flag The flag that will be marked. 
     @param value Determines is bit flag present or not. 
    */
    protected void setFlag(int flag, boolean value) {
        // Setting the bits and then XOR-ing them off clears them whatever their prior state.
        // Example: mask 0x5 with setFlag(0x3, false) gives 0x5 | 0x3 = 0x7, then 0x7 ^ 0x3 = 0x4.
        presentMask |= flag;

        if (!value) {
            presentMask ^= flag;
        }
    }

    /** 
     Gets bullet bit flag value. 
     
     @param flag The bullet flag to check. 
     @return Returns 1 if flag is set, 0 if property is present but value not set and -1 if property is not present. 
    */
    protected byte getBulletFlag(int flag) {
        // Presence comes from presentMask and the value from bulletFlags; a flag with no bit in
        // the low four throws InvalidArgumentException through getBulletMask.
        if (!hasFlag(getBulletMask(flag))) {
            return -1;
        }

        return (bulletFlags & flag) != 0 ? (byte) 1 : (byte) 0;
    }

    /** 
     Sets bullet flags property bit mask value. 
     
     @param flag The bullet flag that is being modified. 
     @param value The value of bullet flag: 1 if present, 0 if present and not set, -1 if not present. 
    */
    protected void setBulletFlag(int flag, byte value) {
        int dwMask = getBulletMask(flag);
        if (value == -1) {
            // Same set-then-toggle step as setFlag, clearing presence only; bulletFlags itself is
            // left untouched, and a later value of 0 or 1 overwrites it.
            presentMask = (presentMask | dwMask) ^ dwMask;
        }
        else {
            presentMask |= dwMask;
            // The bit is set and then toggled off for 0, so the result is 1 or 0 whatever the
            // previous bit was; any value other than -1 or 0 counts as 1.
            bulletFlags |= flag;

            if (value == 0) {
                bulletFlags ^= flag;
            }
        }
    }

    /** 
     Gets bit mask for bullet flag that is used to check if specific bullet bit flag is present. 
     
     @param flag The flag that will be used. 
     @return Returns mask that masks flag presence bits. 
    */
    private int getBulletMask(int flag) {
        // Only the low four bits can name a bullet sub-flag; for example, HAS_BULLET (0x1) maps to
        // presence bit 0x1, while 0x10 gives 0 and throws.
        int checkMask = flag & 0x0000000F;
        if (checkMask == 0) {
            throw new com.aspose.slides.internal.arrays.InvalidArgumentException();
        }
        return checkMask;
    }

    /** 
     Gets wrap bit flag value: 1 if set, 0 if present but not set, -1 if not present. 
    */
    protected byte getWrapFlag(int flag) {
        // Same three-way result as getBulletFlag, but presence is checked at the shifted bit
        // returned by getWrapMask.
        if (!hasFlag(getWrapMask(flag))) {
            return -1;
        }

        return (wrapFlags & flag) != 0 ? (byte) 1 : (byte) 0;
    }

    /** 
     Sets wrap flags property bit value: 1 if set, 0 if present but not set, -1 if not present. 
    */
    protected void setWrapFlag(int flag, byte value) {
        int dwMask = getWrapMask(flag);
        if (value == -1) {
            // Clears only the presence bit, leaving wrapFlags as it is, as in setBulletFlag.
            presentMask = (presentMask | dwMask) ^ dwMask;
        }
        else {
            presentMask |= dwMask;
            wrapFlags |= flag;

            if (value == 0) {
                wrapFlags ^= flag;
            }
        }
    }

    /** 
     Maps a wrap flag onto its presence bit in the mask (bits 17..19). 
    */
    private int getWrapMask(int flag) {
        // Shifting 1, 2 or 4 left by 17 gives 0x20000, 0x40000 or 0x80000, the presence bits of
        // CHAR_WRAP, WORD_WRAP and OVERFLOW; bits outside 0x000E0000 are dropped, so flag 8 gives
        // 0x100000, masks to 0 and throws.
        int checkMask = (int)((long) flag << 17 & 0xFFFFFFFFL);
        checkMask &= 0x000E0000;

        if (checkMask == 0) {
            throw new com.aspose.slides.internal.arrays.InvalidArgumentException();
        }

        return checkMask;
    }
}
