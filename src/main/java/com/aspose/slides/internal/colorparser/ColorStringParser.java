/*
 * Parses text that describes colours and measurements, reading through one window of a string
 * (from startIndex to endIndex) with a single moving cursor. parseColorWithFallbacks is the main
 * entry. It reads either a '#' hex colour, or a keyword with optional parenthesised arguments
 * followed by an optional transform. The keyword path writes into the IColorFormat it is given.
 * The smaller readers (identifier, token, float, length, percentage, int) share the cursor and can
 * be called in any order, and each reads on from where the last one stopped. Every reader treats
 * any char at or below a space as whitespace.
 */
package com.aspose.slides.internal.colorparser;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.IColorFormat;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.lookup.StringSwitchMap;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IntHelper;
import com.aspose.slides.ms.System.NumberConverter;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlConvertHelper;

/**
 * Holds the text, the window bounds and the cursor. Instances keep mutable state and are meant to
 * be read through once, in sequence.
 */
public final class ColorStringParser
{
    /**
     * The whole string; only the characters in the window are ever read.
     */
    private final String source;
    private final int startIndex;
    /**
     * Exclusive end of the window, index + count.
     */
    private final int endIndex;
    /**
     * Cursor; every reader skips and consumes from here and never moves it past endIndex.
     */
    private int position;
    
    /**
     * Number of characters read so far, counted from the start of the window rather than from the
     * start of the string.
     */
    public final int getConsumed()
    {
        return position - startIndex;
    }
    
    /**
     * Moves the cursor to startIndex + value, for example to rewind after a trial read.
     */
    public final void setConsumed(int value)
    {
        position = startIndex + value;
    }
    
    /**
     * With a null source the window is empty, so position equals endIndex at once and the scanning
     * loops never touch the string.
     */
    public ColorStringParser(String source)
    {
        this(source, 0, (source != null) ? source.length() : 0);
    }
    
    /**
     * The window is [index, index + count); the cursor starts at index.
     */
    public ColorStringParser(String source, int index, int count)
    {
        this.source = source;
        this.startIndex = index;
        this.endIndex = index + count;
        this.position = index;
    }
    
    /**
     * Same as the full method with all four fallbacks null, so the fill/line keywords always
     * resolve to preset 7.
     */
    public final void parseColor(IColorFormat dst)
    {
        parseColorWithFallbacks(dst, null, null, null, null);
    }
    
    /**
     * Leaves dst untouched when only whitespace remains. Otherwise it consumes one colour
     * expression, plus any modifier after a keyword colour.
     */
    public final void parseColorWithFallbacks(IColorFormat dst, IColorFormat fillFallback, IColorFormat fillBackFallback, IColorFormat lineFallback, IColorFormat lineBackFallback)
    {
        while (position < endIndex && source.charAt(position) <= ' ')
            position++;
        if (position >= endIndex)
            return;
        // Hex form: "#abc" gives v = 0xabc, and each nibble is doubled, so r = 0xa becomes 0xaa.
        // "#ff8000" becomes ARGB 0xFFFF8000. Seven or more digits give black.
        if (source.charAt(position) == '#')
        {
            dst.setColorType(0);
            position++;
            int r = 0, g = 0, b = 0; int end = position;
            int i = position;
            // Takes the longest run of hex digits of either case; the run length picks the branch
            // below.
            while (i < endIndex && (source.charAt(i) >= '0' && source.charAt(i) <= '9' || source.charAt(i) >= 'a' && source.charAt(i) <= 'f' || source.charAt(i) >= 'A' && source.charAt(i) <= 'F'))
                i++;
            end = i;
            if (i - position <= 3)
            {
                // short form: one hex digit per channel
                int v = NumberConverter.parseInt(StringHelper.substring(source, position, i - position), 16);
                r = (v & 0xF00) >> 8;
                dst.setR((byte)(r * 16 + r));
                g = (v & 0xF0) >> 4;
                dst.setG((byte)(g * 16 + g));
                b = v & 0xF;
                dst.setB((byte)(b * 16 + b));
            }
            else
            if (i - position <= 6)
            {
                // Four to six digits are parsed as one number, and alpha is forced to 0xFF.
                // "#12345" therefore becomes 0xFF012345, with the leading channel bits left at
                // zero.
                dst.setColor(ArgbColor.toColor(ArgbColor.fromArgb((int)(NumberConverter.parseLong(StringHelper.substring(source, position, i - position), 16) | 0xFF000000L))));
            }
            else
            {
                dst.setR((byte)0);
                dst.setG((byte)0);
                dst.setB((byte)0);
            }
            // Moves the cursor past every hex digit read, even when more than six were ignored.
            position = end;
        }
        else
        {
            // Keyword form, case-insensitive. An empty or unknown name falls to the default
            // branch.
            String cmd = StringHelper.toLower(readIdentifier());
            // Null when no '(' follows, so no value is indexed in that case; rgb then sets all
            // three channels to 0.
            String[] values = readArguments();
            // Cases are positions in KEYWORDS: 0 is rgb, 1–6 are fill/line references, and 8–22
            // are named colours. Index 7 has no case of its own, so it takes the default branch.
            switch (KEYWORDS.indexOf(cmd))
            {
                case 0:
                    dst.setColorType(0);
                    // Missing components default to 0, so "rgb(255)" gives red 255 with green and
                    // blue 0.
                    dst.setR((values.length >= 1) ? XmlConvertHelper.toByte(values[0]) : (byte)0);
                    dst.setG((values.length >= 2) ? XmlConvertHelper.toByte(values[1]) : (byte)0);
                    dst.setB((values.length >= 3) ? XmlConvertHelper.toByte(values[2]) : (byte)0);
                    break;
                // A fallback is used only when it is non-null and its colour type is not -1;
                // otherwise the preset 7 colour is set.
                case 1:
                    if (fillFallback != null && fillFallback.getColorType() != -1)
                        dst.copyFrom(fillFallback);
                    else
                        dst.setPresetColor(7);
                    break;
                case 2:
                    if (fillBackFallback != null && fillBackFallback.getColorType() != -1)
                        dst.copyFrom(fillBackFallback);
                    else
                        dst.setPresetColor(7);
                    break;
                case 3:
                    if (lineFallback != null && lineFallback.getColorType() != -1)
                        dst.copyFrom(lineFallback);
                    else
                        dst.setPresetColor(7);
                    break;
                case 4:
                    if (lineBackFallback != null && lineBackFallback.getColorType() != -1)
                        dst.copyFrom(lineBackFallback);
                    else
                        dst.setPresetColor(7);
                    break;
                // lineorfill tries the line fallback first, then the fill fallback.
                case 5:
                    if (lineFallback != null && lineFallback.getColorType() != -1)
                        dst.copyFrom(lineFallback);
                    else
                    if (fillFallback != null && fillFallback.getColorType() != -1)
                        dst.copyFrom(fillFallback);
                    else
                        dst.setPresetColor(7);
                    break;
                // fillthenline is the same chain in the opposite order: fill first, then line.
                case 6:
                    if (fillFallback != null && fillFallback.getColorType() != -1)
                        dst.copyFrom(fillFallback);
                    else
                    if (lineFallback != null && lineFallback.getColorType() != -1)
                        dst.copyFrom(lineFallback);
                    else
                        dst.setPresetColor(7);
                    break;
                case 8:
                    dst.setPresetColor(122);
                    break;
                case 9:
                    dst.setPresetColor(50);
                    break;
                case 10:
                    dst.setPresetColor(136);
                    break;
                case 11:
                    dst.setPresetColor(80);
                    break;
                case 12:
                    dst.setPresetColor(113);
                    break;
                case 13:
                    dst.setPresetColor(112);
                    break;
                case 14:
                    dst.setPresetColor(45);
                    break;
                case 15:
                    dst.setPresetColor(51);
                    break;
                case 16:
                    dst.setPresetColor(76);
                    break;
                case 17:
                    dst.setPresetColor(97);
                    break;
                case 18:
                    dst.setPresetColor(138);
                    break;
                case 19:
                    dst.setPresetColor(95);
                    break;
                case 20:
                    dst.setPresetColor(9);
                    break;
                case 21:
                    dst.setPresetColor(130);
                    break;
                case 22:
                    dst.setPresetColor(2);
                    break;
                // Reached by empty, unknown and unlisted names alike.
                default:
                    dst.setPresetColor(7);
                    break;
            }
            // Hex colours never reach this call; only keyword colours may carry a transform.
            applyModifier(dst);
        }
    }
    
    /**
     * Returns the run of ASCII letters, digits and underscores after any whitespace. It returns ""
     * without moving past the next character when that character is not one of them.
     */
    public final String readIdentifier()
    {
        while (position < endIndex && source.charAt(position) <= ' ')
            position++;
        int start = position;
        int i = position;
        while (i < endIndex && (source.charAt(i) >= 'A' && source.charAt(i) <= 'Z' || source.charAt(i) >= 'a' && source.charAt(i) <= 'z' || source.charAt(i) >= '0' && source.charAt(i) <= '9' || source.charAt(i) == '_'))
            i++;
        position = i;
        return StringHelper.substring(source, start, i - start);
    }
    
    /**
     * Returns "" only when the window is exhausted after whitespace; otherwise returns a quoted
     * string or a bare word.
     */
    public final String readToken()
    {
        while (position < endIndex && source.charAt(position) <= ' ')
            position++;
        if (position < endIndex)
        {
            // The quote characters are removed from the result, but backslashes stay: 'a\'b'
            // yields a\'b.
            if (source.charAt(position) == '\'' || source.charAt(position) == '\"')
            {
                char delim = source.charAt(position);
                position++;
                int start = position;
                boolean escape = false;
                int i = position;
                // An escaped delimiter does not end the string. An unterminated string runs to the
                // end of the window.
                while (i < endIndex && (source.charAt(i) != delim || escape))
                {
                    // A backslash escapes only the next character, so "\\" sets escape and then
                    // clears it, and a quote after the pair closes the string.
                    escape = escape == false && source.charAt(i) == '\\';
                    i++;
                }
                position = i;
                String result = StringHelper.substring(source, start, i - start);
                // The closing quote is consumed only if it was found.
                if (i < endIndex && source.charAt(i) == delim)
                    position++;
                return result;
            }
            // Bare words also allow '-', unlike readIdentifier, so "a-b" is one token.
            int start = position;
            int i = position;
            while (i < endIndex && (source.charAt(i) >= 'A' && source.charAt(i) <= 'Z' || source.charAt(i) >= 'a' && source.charAt(i) <= 'z' || source.charAt(i) >= '0' && source.charAt(i) <= '9' || source.charAt(i) == '_' || source.charAt(i) == '-'))
                i++;
            position = i;
            return StringHelper.substring(source, start, i - start);
        }
        return "";
    }
    
    /**
     * Unsigned only. It returns NaN when no digit was read, and then only the whitespace has been
     * consumed.
     */
    public final float readFloat()
    {
        while (position < endIndex && source.charAt(position) <= ' ')
            position++;
        int start = position;
        int value = 0;
        double frac = 0.0;
        // Digits accumulate in an int, so the integer part is whole and the fraction is added
        // separately.
        while (position < endIndex && source.charAt(position) >= '0' && source.charAt(position) <= '9')
            value = value * 10 + source.charAt(position++) - '0';
        if (position < endIndex)
        {
            // an 'f' suffix marks a 16.16 fixed-point value
            if (start < position && (source.charAt(position) == 'f' || source.charAt(position) == 'F'))
            {
                position++;
                // 16.16 fixed point: "32768f" gives 0.5 and "65536f" gives 1.0. Any fractional
                // digits are not read on this path.
                return value / 65536.0f;
            }
            if (source.charAt(position) == '.')
            {
                // The place value starts at 0.1 and shrinks tenfold per digit: ".25" adds 0.2 +
                // 0.05.
                position++;
                double p = 0.1f;
                while (position < endIndex && source.charAt(position) >= '0' && source.charAt(position) <= '9')
                {
                    frac += (source.charAt(position++) - '0') * p;
                    p /= 10.0;
                }
            }
        }
        // A '%' after digits scales to a fraction, so "50%" returns 0.5.
        if (start < position && position < endIndex && source.charAt(position) == '%')
        {
            position++;
            return (float)((value + frac) / 100.0);
        }
        // Covers input such as "." or "%" alone, where no digit came before the cursor stopped.
        if (position == start)
            return Float.NaN;
        return (float)(value + frac);
    }
    
    /**
     * Reads the optional transform after a keyword colour, for example "red darken(100)". Only the
     * first argument is passed on.
     */
    private void applyModifier(IColorFormat dst)
    {
        // A leading "[n,...]" list is read and consumed, but its numbers do not affect dst.
        readBracketedList();
        if (position < endIndex)
        {
            String cmd = StringHelper.toLower(readIdentifier());
            String[] values = readArguments();
            if (cmd.length() > 0)
                applyTransform(dst, cmd, values != null && values.length > 0 ? values[0] : null);
        }
    }
    
    /**
     * Splits "(a, b, c)" into its parts, trimming leading whitespace and trailing characters below
     * '0'. On return the cursor rests on the closing ')', which stays unread. Returns null when
     * the next non-space character is not '('.
     */
    public final String[] readArguments()
    {
        while (position < endIndex && source.charAt(position) <= ' ')
            position++;
        if (position < endIndex && source.charAt(position) == '(')
        {
            List<String> parts = new List<String>();
            // Each pass steps over the '(' or ',' that ended the last part, then scans to the next
            // ',' or ')'.
            while (position < endIndex && source.charAt(position) != ')')
            {
                position++;
                while (position < endIndex && source.charAt(position) <= ' ')
                    position++;
                int start = position;
                int i = position;
                while (i < endIndex && source.charAt(i) != ',' && source.charAt(i) != ')')
                    i++;
                position = i;
                int end = i;
                // Walks end back from the separator to the last kept character. For "12," end
                // lands on '2', and the substring below then has length end + 1 - start = 2.
                while (start < end && (source.charAt(end - 1) < '0' || end >= endIndex || source.charAt(end) == ',' || source.charAt(end) == ')'))
                    end--;
                // Math.min keeps the substring inside the window when the list is unclosed.
                parts.addItem(StringHelper.substring(source, start, Math.min(end + 1, endIndex) - start));
            }
            return parts.toArray(new String[0]);
        }
        return null;
    }
    
    /**
     * Parses "[1,2]" into {1, 2} and consumes the closing ']'. Returns null when no '[' comes
     * next.
     */
    private int[] readBracketedList()
    {
        while (position < endIndex && source.charAt(position) <= ' ')
            position++;
        if (position < endIndex && source.charAt(position) == '[')
        {
            List<Integer> list = new List<Integer>();
            while (position < endIndex && source.charAt(position) != ']')
            {
                position++;
                while (position < endIndex && source.charAt(position) <= ' ')
                    position++;
                int start = position;
                // Stops at the first non-digit, so whatever lies between a number and the next ','
                // or ']' is skipped over by the position++ at the top of the loop.
                while (position < endIndex && source.charAt(position) != ',' && source.charAt(position) >= '0' && source.charAt(position) <= '9' && source.charAt(position) != ']')
                    position++;
                int end = position;
                list.addItem(IntHelper.parse(StringHelper.substring(source, start, end - start)));
            }
            if (position < endIndex)
                position++;
            // Converts the collected Integer list to a plain int array.
            return MathUtil.toIntArray(list);
        }
        return null;
    }
    
    /**
     * The name is matched against KEYWORDS positions 9 and 23–30. Some cases append entries to
     * dst's colour transform list; others recompute the colour directly. Any other name, including
     * the empty string, changes nothing.
     */
    private void applyTransform(IColorFormat dst, String name, String arg)
    {
        ArgbColor color = new ArgbColor();
        switch (KEYWORDS.indexOf(name))
        {
            // Index 9, "gray", appends transform 4 with no amount.
            case 9:
                dst.getColorTransform().add(4);
                break;
            case 23:
            {
                // The amount is an integer 0–255 scaled to [0, 1]: "128" gives about 0.502.
                // Without an argument it is 0.6.
                float amt = 0.6f;
                if (arg != null)
                {
                    amt = XmlConvertHelper.toInt(arg) / 255f;
                    amt = MathUtil.clamp(amt, 0f, 1f);
                }
                dst.getColorTransform().add(1, amt);
            }
            break;
            case 24:
            {
                float amt = 0.6f;
                if (arg != null)
                {
                    amt = XmlConvertHelper.toInt(arg) / 255f;
                    amt = MathUtil.clamp(amt, 0f, 1f);
                }
                dst.getColorTransform().add(1, amt);
            }
            break;
            // add (25) and subtract (26) append the same three transform codes with the same
            // amount.
            case 25:
            {
                float amt = 0.6f;
                if (arg != null)
                {
                    amt = XmlConvertHelper.toInt(arg) / 255f;
                    amt = MathUtil.clamp(amt, 0f, 1f);
                }
                dst.getColorTransform().add(18, amt);
                dst.getColorTransform().add(21, amt);
                dst.getColorTransform().add(24, amt);
            }
            break;
            case 26:
            {
                float amt = 0.6f;
                if (arg != null)
                {
                    amt = XmlConvertHelper.toInt(arg) / 255f;
                    amt = MathUtil.clamp(amt, 0f, 1f);
                }
                dst.getColorTransform().add(18, amt);
                dst.getColorTransform().add(21, amt);
                dst.getColorTransform().add(24, amt);
            }
            break;
            // reversesubtract subtracts each channel from amt, 255 by default. A red of 200
            // becomes 55.
            case 27:
            {
                int amt = 255;
                if (arg != null)
                    amt = MathUtil.clamp(XmlConvertHelper.toInt(arg), 0, 255);
                ArgbColor.fromColor(dst.getColor()).copyTo(color);
                dst.setColor(ArgbColor.toColor(ArgbColor.fromRgb((int)amt - (int)(color.getR() & 0xFF), (int)amt - (int)(color.getG() & 0xFF), (int)amt - (int)(color.getB() & 0xFF)).copy()));
            }
            break;
            // blackwhite thresholds each channel on its own at amt, 128 by default: below goes to
            // 0, otherwise to 255.
            case 28:
            {
                int amt = 128;
                if (arg != null)
                    amt = MathUtil.clamp(XmlConvertHelper.toInt(arg), 0, 255);
                ArgbColor.fromColor(dst.getColor()).copyTo(color);
                dst.setColor(ArgbColor.toColor(ArgbColor.fromRgb((int)((color.getR() & 0xFF) < amt ? 0 : 255), (int)((color.getG() & 0xFF) < amt ? 0 : 255), (int)((color.getB() & 0xFF) < amt ? 0 : 255)).copy()));
            }
            break;
            case 29:
                dst.getColorTransform().add(3);
                break;
            // invert128 shifts each channel by half the range: 100 becomes 228 and 200 becomes 72.
            case 30:
            {
                ArgbColor.fromColor(dst.getColor()).copyTo(color);
                dst.setColor(ArgbColor.toColor(ArgbColor.fromRgb((int)((color.getR() & 0xFF) < 128 ? (int)(color.getR() & 0xFF) + 128 : (int)(color.getR() & 0xFF) - 128), (int)((color.getG() & 0xFF) < 128 ? (int)(color.getG() & 0xFF) + 128 : (int)(color.getG() & 0xFF) - 128), (int)((color.getB() & 0xFF) < 128 ? (int)(color.getB() & 0xFF) + 128 : (int)(color.getB() & 0xFF) - 128)).copy()));
            }
            break;
            default:
            {
            }
            break;
        }
    }
    
    /**
     * One shared name table. Positions 0–30 are colour keywords and transforms, 31–40 are unit
     * suffixes. The case numbers in every switch depend on this order, so an insertion shifts all
     * later indexes.
     */
    private static final StringSwitchMap KEYWORDS = new StringSwitchMap("rgb", "fill", "fillback", "line", "lineback", "lineorfill", "fillthenline", "black", "silver", "gray", "white", "maroon", "red", "purple", "fuchsia", "green", "lime", "olive", "yellow", "navy", "blue", "teal", "aqua", "darken", "lighten", "add", "subtract", "reversesubtract", "blackwhite", "invert", "invert128", "pt", "", "px", "in", "cm", "mm", "em", "pc", "emu", "%");
    
    /**
     * Returns the current character without consuming it, or 0xFFFF at the end of the window.
     */
    public final char peekChar()
    {
        if (position < endIndex)
            return source.charAt(position);
        return (char)65535;
    }
    
    /**
     * Characters left in the window after the cursor; 0 once it is exhausted.
     */
    public final int remaining()
    {
        return endIndex - position;
    }
    
    /**
     * Like peekChar but advances the cursor.
     */
    public final char readChar()
    {
        if (position < endIndex)
            return source.charAt(position++);
        return (char)65535;
    }
    
    public final void skipWhitespace()
    {
        while (position < endIndex && source.charAt(position) <= ' ')
            position++;
    }
    
    /**
     * Same result as peekChar.
     */
    public final char currentChar()
    {
        if (position < endIndex)
            return source.charAt(position);
        return (char)65535;
    }
    
    /**
     * A length that must be present; a missing number throws InvalidOperationException.
     */
    public final float readCoordinate()
    {
        float result = readLength(Float.NaN);
        if (FloatHelper.isNaN(result))
            throw new InvalidOperationException("Can't parse coordinate.");
        return result;
    }
    
    /**
     * Returns NaN when only whitespace remains, and defaultValue when a sign is followed by
     * nothing or the next character is not a digit or '.'. "- 1.25" gives -1.25, since whitespace
     * is allowed after the sign.
     */
    public final float readFloatOrDefault(float defaultValue)
    {
        float value = 0f;
        int sign = 1;
        while (position < endIndex && source.charAt(position) <= ' ')
            position++;
        if (position >= endIndex)
            return Float.NaN;
        if (source.charAt(position) == '-')
        {
            position++;
            sign = -1;
            while (position < endIndex && source.charAt(position) <= ' ')
                position++;
        }
        else
        if (source.charAt(position) == '+')
        {
            position++;
            while (position < endIndex && source.charAt(position) <= ' ')
                position++;
        }
        if (position >= endIndex)
            return defaultValue;
        // In this case only the whitespace and any sign have been consumed.
        if (!(source.charAt(position) >= '0' && source.charAt(position) <= '9' || source.charAt(position) == '.'))
            return defaultValue;
        while (position < endIndex && source.charAt(position) >= '0' && source.charAt(position) <= '9')
            value = value * 10 + source.charAt(position++) - '0';
        if (position < endIndex && source.charAt(position) == '.')
        {
            position++;
            float frac = 0.1f;
            while (position < endIndex && source.charAt(position) >= '0' && source.charAt(position) <= '9')
            {
                value += frac * (source.charAt(position++) - '0');
                frac /= 10;
            }
        }
        return value * sign;
    }
    
    /**
     * Converts a number with a unit suffix to points: "96px" gives 72, "1in" gives 72, "12700emu"
     * gives 1. A missing or unknown unit, or "pt", returns the number unchanged.
     */
    public final float readLength(float defaultValue)
    {
        float result = readFloatOrDefault(Float.NaN);
        if (FloatHelper.isNaN(result))
            return result;
        // The suffix must follow directly as an identifier; a following '%' is not read by
        // readIdentifier.
        String units = readIdentifier();
        switch (KEYWORDS.indexOf(units))
        {
            case 33:
                return result * 72 / 96f;
            case 34:
                return result * 72;
            case 35:
                return result * 72 / 2.54f;
            case 36:
                return result * 72 / 25.4f;
            case 37:
                return result * 72 / 90f;
            case 38:
                return result * 12;
            case 39:
                return result / 12700f;
            default:
                return result;
        }
    }
    
    /**
     * Follows the readLength conversions but negates each converted value. Index 31, "pt", is also
     * negated, while a missing or unknown unit returns the number unchanged.
     */
    public final float readNegatableLength(float defaultValue)
    {
        float result = readFloatOrDefault(Float.NaN);
        if (FloatHelper.isNaN(result))
            return result;
        String units = readIdentifier();
        switch (KEYWORDS.indexOf(units))
        {
            case 31:
                return -result;
            case 33:
                return -result * 72 / 96f;
            case 34:
                return -result * 72;
            case 35:
                return -result * 72 / 2.54f;
            case 36:
                return -result * 72 / 25.4f;
            case 37:
                return -result * 72 / 90f;
            case 38:
                return -result * 12;
            case 39:
                return -result / 12700f;
            case 40:
                return result / 100f;
            default:
                return result;
        }
    }
    
    /**
     * A percentage that must be present; NaN from the reader throws InvalidOperationException.
     */
    public final float readPercentage()
    {
        float result = readPercentageOrDefault(Float.NaN);
        if (FloatHelper.isNaN(result))
            throw new InvalidOperationException("Can't parse percentage.");
        return result;
    }
    
    /**
     * Returns the bare number, not a fraction: "50%" gives 50. The '%' itself is left unread.
     */
    public final float readPercentageOrDefault(float defaultValue)
    {
        float value = 0f;
        int sign = 1;
        while (position < endIndex && source.charAt(position) <= ' ')
            position++;
        // As in readFloatOrDefault, an empty window gives NaN regardless of defaultValue.
        if (position >= endIndex)
            return Float.NaN;
        if (source.charAt(position) == '-')
        {
            position++;
            sign = -1;
            while (position < endIndex && source.charAt(position) <= ' ')
                position++;
        }
        else
        if (source.charAt(position) == '+')
        {
            position++;
            while (position < endIndex && source.charAt(position) <= ' ')
                position++;
        }
        if (position >= endIndex)
            return defaultValue;
        while (position < endIndex && source.charAt(position) >= '0' && source.charAt(position) <= '9')
            value = value * 10 + source.charAt(position++) - '0';
        if (position < endIndex && source.charAt(position) == '.')
        {
            position++;
            float frac = 0.1f;
            while (position < endIndex && source.charAt(position) >= '0' && source.charAt(position) <= '9')
            {
                value += frac * (source.charAt(position++) - '0');
                frac /= 10;
            }
        }
        float result = value * sign;
        // Trailing whitespace up to the end of the window is ignored when checking the suffix.
        int e = endIndex;
        while (e > position && source.charAt(e - 1) <= ' ')
            e--;
        String units = position < endIndex ? StringHelper.substring(source, position, e - position) : "";
        // Everything after the number must be exactly "%", so "50" and "50 %" both return
        // defaultValue.
        if (!"%".equals(units))
            return defaultValue;
        return result;
    }
    
    /**
     * Reads an optionally signed decimal integer with no fraction.
     */
    public final int readIntOrDefault(int defaultValue)
    {
        int value = 0;
        int sign = 1;
        while (position < endIndex && source.charAt(position) <= ' ')
            position++;
        // defaultValue is returned only for an empty window or a sign with nothing after it. With
        // no digits, for example "abc", the result is 0.
        if (position >= endIndex)
            return defaultValue;
        if (source.charAt(position) == '-')
        {
            position++;
            sign = -1;
            while (position < endIndex && source.charAt(position) <= ' ')
                position++;
        }
        else
        if (source.charAt(position) == '+')
        {
            position++;
            while (position < endIndex && source.charAt(position) <= ' ')
                position++;
        }
        if (position >= endIndex)
            return defaultValue;
        // Stops at the first non-digit, so "12.5" returns 12 and leaves the cursor on '.'.
        while (position < endIndex && source.charAt(position) >= '0' && source.charAt(position) <= '9')
            value = value * 10 + (source.charAt(position++) - '0');
        return value * sign;
    }
}
