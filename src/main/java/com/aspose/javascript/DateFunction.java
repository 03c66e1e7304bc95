/*
 * Implements the script Date built-ins, with one instance per function name; call picks the method
 * to run by that name. A date lives on the operand as a double time value. Getters and formatters
 * turn it into a Rational calendar value through toCalendar, shift it with toLocal or toUtc, and
 * read or format one part. Setters adjust one part of a copy and store the result back, and extra
 * arguments cascade to the next smaller setter. Parsing tries a bare number, then the full format,
 * then separate date and time formats. Every produced value comes from the factories of the shared
 * Realm held in factory.
 */
package com.aspose.javascript;

import com.aspose.slides.globalization.CultureInfo;
import com.aspose.slides.pa5e0ff62.arrays.CultureException;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.pa5e0ff62.arrays.IDeepCloneable;
import com.aspose.slides.internal.arrays.NumberHelper;
import com.aspose.slides.internal.arrays.Rational;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.arrays.TimeZoneHelper;

import java.util.TimeZone;

/**
 * Handles getting and setting date and time information.
 */
public class DateFunction extends BaseFunction {

    /**
     * Realm that supplies the number, string and date factories and the undefined value; every
     * non-static method that returns a value goes through it, so it must be set before call runs.
     */
    private Realm factory;

    /**
     * Tries three strategies in order and reports success through the boolean, with the time value
     * in result[0]: a plain number, then the whole string in FULL_FORMAT, then DATE_FORMAT and
     * TIME_FORMAT parsed separately with their numerators summed into pos. result[0] is zeroed
     * first so a failed parse leaves 0 behind, not stale data.
     */
    private boolean tryParse(String string, IDeepCloneable format, double[] result) {
        // Accumulator for every strategy; it starts at zero so the final greater-than-zero test
        // fails when nothing was added.
        Rational pos = new Rational(0L, 1L);
        result[0] = 0;
        // the parsed value comes back through the array and is copied into pos
        Rational[] parsed = { pos };
        // A parsed number is turned into a date by the date factory, not returned raw, so numeric
        // strings yield the same kind of value as formatted ones.
        boolean success = Rational.tryParseNumber(string, format, 0, parsed);
        parsed[0].assign(pos);
        if (success) {
            result[0] = factory.getDateFactory().fromRational(pos.copy()).getValue();
            return true;
        }
        // The holder may have been replaced by the previous try, so it is pointed back at pos
        // before the next parse writes into it.
        parsed[0] = pos;
        success = Rational.tryParseFormatted(string, DateField.FULL_FORMAT, format, 0, parsed);
        parsed[0].assign(pos);
        if (success) {
            result[0] = factory.getDateFactory().fromRational(pos.copy()).getValue();
            return true;
        }
        // Separate holder for the partial parses, so a failed date or time attempt cannot disturb
        // what pos has already gathered.
        Rational date = new Rational();
        Rational[] parsedPart = { date };
        success = Rational.tryParseFormatted(string, DateField.DATE_FORMAT, format, 0, parsedPart);
        parsedPart[0].assign(date);
        if (success) {
            // Only the numerator of the parsed part is added, so the date part and the time part
            // can each contribute independently; a string with just a time still succeeds.
            pos.add(date.getNumerator()).assign(pos);
        }
        // The same holder is reused for the time part; resetting it keeps the two partial parses
        // independent of each other's holder replacement.
        parsedPart[0] = date;
        success = Rational.tryParseFormatted(string, DateField.TIME_FORMAT, format, 0, parsedPart);
        parsedPart[0].assign(date);
        if (success) {
            pos.add(date.getNumerator()).assign(pos);
        }
        // Success here needs a positive sum, so input whose parts add up to zero or less counts as
        // a failure even if one of the formats matched.
        if (pos.getNumerator() > 0) {
            result[0] = factory.getDateFactory().fromRational(pos.copy()).getValue();
            return true;
        }
        return false;
    }

    /**
     * Converts time since Epoch to DateTime
     */
    public static Rational toCalendar(double value) {
        // Maps a time value to a whole calendar tick count by scaling by SCALE, shifting by OFFSET
        // and truncating toward zero with the long cast; the result has denominator 1. Fractions
        // smaller than one tick are dropped.
        return new Rational((long)(value * DateField.SCALE + DateField.OFFSET), 1L);
    }

    /**
     * Date.parse(dateString)
     */
    public Value parse(Value[] argv) {
        // One-slot array used as an out parameter for tryParse.
        double[] temp = new double[1];
        // Parsed with the invariant culture so the result does not depend on the host locale;
        // failure gives undefined, not NaN.
        boolean success = tryParse(argv[0].toString(), CultureInfo.getInvariantCulture(), temp);
        double result = temp[0];
        return (success) ? factory.getNumberFactory().createNumber(result) : factory.getUndefined();
    }

    /**
     * Date.parseLocale(dateString)
     */
    public Value parseLocale(Value[] argv) {
        double[] temp = new double[1];
        // Same as parse except that culture-dependent patterns follow the current UI culture, so
        // one string can parse differently on different hosts.
        boolean success = tryParse(argv[0].toString(), CultureInfo.getUICulture(), temp);
        double result = temp[0];
        return (success) ? factory.getNumberFactory().createNumber(result) : factory.getUndefined();
    }

    /**
     * Instance new Date() factory
     */
    public DateField createDate(Value[] argv) {
        DateField result;
        // One argument means a time value or a string; more than one means components (year,
        // month, day, hours, minutes, seconds, milliseconds); none means now.
        if (DotNetArray.wrap(argv).getLength() == 1) {
            // A numeric or object argument that is NaN goes to the NaN date branch below; any
            // other type, or any non-NaN value, is converted.
            if (!"Number".equals(argv[0].getType()) && !"Object".equals(argv[0].getType())
                    || !NumberHelper.isNaN(argv[0].getValue())) {
                if ("Number".equals(argv[0].getType())) {
                    // Numbers are taken as time values as they are, with no parsing.
                    result = factory.getDateFactory().fromDouble(argv[0].getValue());
                }
                else {
                    boolean success;
                    double[] value = new double[1];
                    // Non-number arguments are parsed from their string form, invariant culture
                    // first, then UI culture; if both fail the date falls back to time value 0,
                    // not NaN.
                    success = tryParse(argv[0].toString(), CultureInfo.getInvariantCulture(), value);
                    double v = value[0];
                    if (success) {
                        result = factory.getDateFactory().fromDouble(v);
                    }
                    else {
                        value[0] = v;
                        success = tryParse(argv[0].toString(), CultureInfo.getUICulture(), value);
                        v = value[0];
                        if (success) {
                            result = factory.getDateFactory().fromDouble(v);
                        }
                        else {
                            result = factory.getDateFactory().fromDouble(0);
                        }
                    }
                }
            }
            else {
                // A NaN argument keeps its NaN so later getters and formatters report the date as
                // invalid.
                result = factory.getDateFactory().fromDouble(Double.NaN);
            }
        }
        else if (DotNetArray.wrap(argv).getLength() > 1) {
            // Starting value for the component form; each given component is applied to it in turn
            // as an offset, and absent components leave their part at its base.
            Rational d = new Rational(0L, 2L);
            if (DotNetArray.wrap(argv).getLength() > 0) {
                // Year is given as an offset, so it is the argument minus one; two-digit years are
                // moved into the 1900s. Example: 99 gives offset 98, then 1998; 2024 gives offset
                // 2023 and is left alone.
                int year = (int) argv[0].getValue() - 1;
                if (year < 100) {
                    year += 1900;
                }
                d.setYear(year).assign(d);
            }
            if (DotNetArray.wrap(argv).getLength() > 1) {
                // Month is applied as given, with no minus one, because script months are
                // zero-based; argument 0 adds nothing to the base month.
                d.setMonth((int)(argv[1].getValue())).assign(d);
            }
            if (DotNetArray.wrap(argv).getLength() > 2) {
                // Day is one-based in script, so it is reduced by one to act as an offset; day 1
                // adds nothing.
                d.setDate((int)(argv[2].getValue()) - 1).assign(d);
            }
            if (DotNetArray.wrap(argv).getLength() > 3) {
                d.setHours((int)(argv[3].getValue())).assign(d);
            }
            if (DotNetArray.wrap(argv).getLength() > 4) {
                d.setMinutes((int)(argv[4].getValue())).assign(d);
            }
            if (DotNetArray.wrap(argv).getLength() > 5) {
                d.setSeconds((int)(argv[5].getValue())).assign(d);
            }
            if (DotNetArray.wrap(argv).getLength() > 6) {
                d.setMilliseconds((int)(argv[6].getValue())).assign(d);
            }
            // Components are applied from largest to smallest before the date factory turns the
            // calendar value into a date.
            result = factory.getDateFactory().fromRational(d.copy());
        }
        else {
            // With no arguments the date is built from the current time.
            result = factory.getDateFactory().fromDouble(System.currentTimeMillis());
        }
        return result;
    }

    /**
     * Date.UTC()
     */
    public Value UTC(Value[] argv) {
        // Any undefined argument, or any NaN or infinite numeric one, makes the whole call return
        // undefined before any date is built.
        for (int i = 0; i < DotNetArray.wrap(argv).getLength(); i++) {
            if (argv[i] == Undefined.INSTANCE || "Number".equals(argv[i].getType()) && NumberHelper.isNaN(argv[i].getValue()) || "Number".equals(argv[i].getType()) && NumberHelper.isInfinite(argv[i].getValue())) {
                return factory.getUndefined();
            }
        }
        // The date is built as local by createDate, then the default time zone's offset in
        // milliseconds is added to it. With one argument createDate takes the time value or string
        // path, and with none the current time.
        double timezoneOffset = createDate(argv).getValue() + TimeZoneHelper.getOffset(TimeZone.getDefault(), new Rational()).getOffsetMillis();
        return factory.getNumberFactory().createNumber(timezoneOffset);
    }

    /**
     * Date.prototype.toString()
     */
    public Value formatToString(Operand thisArg, Value[] argv) {
        // Every formatter first checks for NaN and returns the string form of NaN, so an invalid
        // date never reaches toCalendar.
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getStringFactory().wrap(NumberHelper.toValue(Double.NaN));
        }
        // Full form in local time with the invariant culture, so the text is the same on every
        // host locale.
        return factory.getStringFactory().wrap(Rational.format(toCalendar(thisArg.getValue()).toLocal(), DateField.FULL_FORMAT, CultureInfo.getInvariantCulture()));
    }

    /**
     * Date.prototype.toDateString()
     */
    public Value formatDateString(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getStringFactory().wrap(NumberHelper.toValue(Double.NaN));
        }
        return factory.getStringFactory().wrap(Rational.format(toCalendar(thisArg.getValue()).toLocal(), DateField.DATE_FORMAT, CultureInfo.getInvariantCulture()));
    }

    /**
     * Date.prototype.toTimeString()
     */
    public Value formatTimeString(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getStringFactory().wrap(NumberHelper.toValue(Double.NaN));
        }
        return factory.getStringFactory().wrap(Rational.format(toCalendar(thisArg.getValue()).toLocal(), DateField.TIME_FORMAT, CultureInfo.getInvariantCulture()));
    }

    /**
     * Date.prototype.toLocaleString()
     */
    public Value formatLocaleString(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getStringFactory().wrap(NumberHelper.toValue(Double.NaN));
        }
        // Uses the "F" pattern with the UI culture, so the result depends on the host locale.
        return factory.getStringFactory().wrap(Rational.format(toCalendar(thisArg.getValue()).toLocal(), "F", CultureInfo.getUICulture()));
    }

    /**
     * Date.prototype.toLocaleDateString()
     */
    public Value formatLocaleDate(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getStringFactory().wrap(NumberHelper.toValue(Double.NaN));
        }
        // Formats with the calendar value's own format method and DATE_FORMAT, with no culture
        // argument.
        return factory.getStringFactory().wrap(toCalendar(thisArg.getValue()).toLocal().format(DateField.DATE_FORMAT));
    }

    /**
     * Date.prototype.toLocaleTimeString()
     */
    public Value formatLocaleTime(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getStringFactory().wrap(NumberHelper.toValue(Double.NaN));
        }
        // Time-only counterpart of formatLocaleDate, using TIME_FORMAT.
        return factory.getStringFactory().wrap(toCalendar(thisArg.getValue()).toLocal().format(DateField.TIME_FORMAT));
    }

    /**
     * Date.prototype.valueOf()
     */
    public Value toNumber(Operand thisArg, Value[] argv) {
        // Unlike the formatters, the value getters return undefined, not NaN, for an invalid date;
        // this holds for every getter below it except getTimezoneOffset.
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        // Returns the stored time value as it is, with no conversion through toCalendar.
        return factory.getNumberFactory().createNumber(thisArg.getValue());
    }

    /**
     * Date.prototype.getTime()
     */
    public Value getTime(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        return factory.getNumberFactory().createNumber(thisArg.getValue());
    }

    /**
     * Date.prototype.getFullYear()
     */
    public Value getFullYear(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        // Every local getter follows the same path: toCalendar, toLocal, then one field; the UTC
        // getters use toUtc.
        return factory.getNumberFactory().createNumber(toCalendar(thisArg.getValue()).toLocal().getYear());
    }

    /**
     * Date.prototype.getUTCFullYear()
     */
    public Value getUTCFullYear(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        return factory.getNumberFactory().createNumber(toCalendar(thisArg.getValue()).toUtc().getYear());
    }

    /**
     * Date.prototype.getMonth()
     */
    public Value getMonth(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        // The calendar month is one-based and script months are zero-based, so one is taken off;
        // March reads as 3 and is returned as 2.
        return factory.getNumberFactory().createNumber(toCalendar(thisArg.getValue()).toLocal().getMonth() - 1);
    }

    /**
     * Date.prototype.getUTCMonth()
     */
    public Value getUTCMonth(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        // Same one-based to zero-based shift as getMonth, read from the UTC view.
        return factory.getNumberFactory().createNumber(toCalendar(thisArg.getValue()).toUtc().getMonth() - 1);
    }

    /**
     * Date.prototype.getDate()
     */
    public Value getDate(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        // Day of month is returned as read, with no shift, since script days are one-based too.
        return factory.getNumberFactory().createNumber(toCalendar(thisArg.getValue()).toLocal().getDate());
    }

    /**
     * Date.prototype.getUTCDate()
     */
    public Value getUTCDate(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        return factory.getNumberFactory().createNumber(toCalendar(thisArg.getValue()).toUtc().getDate());
    }

    /**
     * Date.prototype.getDay()
     */
    public Value getDay(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        // Returns the calendar's day-of-week value with no shift.
        return factory.getNumberFactory().createNumber(toCalendar(thisArg.getValue()).toLocal().getDay());
    }

    /**
     * Date.prototype.getUTCDay()
     */
    public Value getUTCDay(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        return factory.getNumberFactory().createNumber(toCalendar(thisArg.getValue()).toUtc().getDay());
    }

    /**
     * Date.prototype.getHours()
     */
    public Value getHours(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        return factory.getNumberFactory().createNumber(toCalendar(thisArg.getValue()).toLocal().getHours());
    }

    /**
     * Date.prototype.getUTCHours()
     */
    public Value getUTCHours(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        return factory.getNumberFactory().createNumber(toCalendar(thisArg.getValue()).toUtc().getHours());
    }

    /**
     * Date.prototype.getMinutes()
     */
    public Value getMinutes(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        return factory.getNumberFactory().createNumber(toCalendar(thisArg.getValue()).toLocal().getMinutes());
    }

    /**
     * Date.prototype.getUTCMinutes()
     */
    public Value getUTCMinutes(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        return factory.getNumberFactory().createNumber(toCalendar(thisArg.getValue()).toUtc().getMinutes());
    }

    /**
     * Date.prototype.getSeconds()
     */
    public Value getSeconds(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        return factory.getNumberFactory().createNumber(toCalendar(thisArg.getValue()).toLocal().getSeconds());
    }

    /**
     * Date.prototype.getUTCSeconds()
     */
    public Value getUTCSeconds(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        return factory.getNumberFactory().createNumber(toCalendar(thisArg.getValue()).toUtc().getSeconds());
    }

    /**
     * Date.prototype.getMilliseconds()
     */
    public Value getMilliseconds(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        // Returns the millisecond part of the local calendar value; getUTCMilliseconds reads the
        // same part from toUtc.
        return factory.getNumberFactory().createNumber(toCalendar(thisArg.getValue()).toLocal().getMilliseconds());
    }

    /**
     * Date.prototype.getUTCMilliseconds()
     */
    public Value getUTCMilliseconds(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getUndefined();
        }
        return factory.getNumberFactory().createNumber(toCalendar(thisArg.getValue()).toUtc().getMilliseconds());
    }

    /**
     * Date.prototype.getTimezoneOffset()
     */
    public Value getTimezoneOffset(Operand thisArg, Value[] argv) {
        // Ignores thisArg and reads the offset of the JVM default time zone. The sign is flipped
        // to match the script convention: a zone offset of +60 minutes is reported as -60.
        return factory.getNumberFactory().createNumber(-TimeZoneHelper.getOffset(TimeZone.getDefault(), new Rational()).getOffsetMinutes());
    }

    /**
     * Date.prototype.setTime()
     */
    public Value setTime(Operand thisArg, Value[] argv) {
        // Every setter throws when given no arguments, not returning NaN; the message names the
        // missing part.
        if (DotNetArray.wrap(argv).getLength() == 0) {
            throw new CultureException("There was no date specified");
        }
        // Stores the first argument's value as the new time value directly, with no range check or
        // conversion.
        thisArg.setValue(argv[0].getValue());
        return thisArg;
    }

    /**
     * Date.prototype.setMilliseconds()
     */
    public Value setMilliseconds(Operand thisArg, Value[] argv) {
        if (DotNetArray.wrap(argv).getLength() == 0) {
            throw new CultureException("There was no millisecond specified");
        }
        // Works on a local copy so the original calendar value is untouched until the result is
        // stored.
        Rational calendar = toCalendar(thisArg.getValue()).toLocal().copy();
        // The setters are used as offsets: passing the negated current part zeroes it, and the
        // next call adds the new value. With 750 ms and an argument of 20, the offsets are -750
        // then +20.
        calendar.setMilliseconds(-calendar.getMilliseconds()).assign(calendar);
        calendar.setMilliseconds(argv[0].getValue()).assign(calendar);
        // Unlike the larger setters, milliseconds go back through the date factory, so the stored
        // value is a time value again.
        thisArg.setValue(factory.getDateFactory().fromRational(calendar.copy()).getValue());
        return thisArg;
    }

    /**
     * Date.prototype.setUTCMilliseconds()
     */
    public Value setUTCMilliseconds(Operand thisArg, Value[] argv) {
        if (DotNetArray.wrap(argv).getLength() == 0) {
            throw new CultureException("There was no millisecond specified");
        }
        // UTC variant: no toLocal, so the adjustment is applied to the raw calendar value.
        Rational calendar = toCalendar(thisArg.getValue()).copy();
        calendar.setMilliseconds(-calendar.getMilliseconds()).assign(calendar);
        calendar.setMilliseconds(argv[0].getValue()).assign(calendar);
        thisArg.setValue(factory.getDateFactory().fromRational(calendar.copy()).getValue());
        return thisArg;
    }

    /**
     * Date.prototype.setSeconds()
     */
    public Value setSeconds(Operand thisArg, Value[] argv) {
        if (DotNetArray.wrap(argv).getLength() == 0) {
            throw new CultureException("There was no second specified");
        }
        Rational calendar = toCalendar(thisArg.getValue()).toLocal().copy();
        // Clears the seconds with the negated current value, then adds the argument, as in
        // setMilliseconds.
        calendar.setSeconds(-calendar.getSeconds()).assign(calendar);
        calendar.setSeconds(argv[0].getValue()).assign(calendar);
        thisArg.setValue(calendar.copy());
        // Extra arguments are passed on, minus the first, to the next smaller setter. The cast
        // needs thisArg to be a DateField at runtime, or a ClassCastException is thrown.
        if (DotNetArray.wrap(argv).getLength() > 1) {
            // Copies arguments 1..n-1 into a new array so the called setter sees its own value at
            // index 0.
            final Value[] rest = new Value[DotNetArray.wrap(argv).getLength() - 1];
            DotNetArray.copyElements(DotNetArray.wrap(argv), 1, DotNetArray.wrap(rest), 0, rest.length);
            thisArg = (DateField)setMilliseconds(thisArg, rest);
        }
        return thisArg;
    }

    /**
     * Date.prototype.setUTCSeconds()
     */
    public Value setUTCSeconds(Operand thisArg, Value[] argv) {
        if (DotNetArray.wrap(argv).getLength() == 0) {
            throw new CultureException("There was no second specified");
        }
        Rational calendar = toCalendar(thisArg.getValue()).copy();
        calendar.setSeconds(-calendar.getSeconds()).assign(calendar);
        calendar.setSeconds(argv[0].getValue()).assign(calendar);
        thisArg.setValue(calendar.copy());
        if (DotNetArray.wrap(argv).getLength() > 1) {
            final Value[] rest = new Value[DotNetArray.wrap(argv).getLength() - 1];
            DotNetArray.copyElements(DotNetArray.wrap(argv), 1, DotNetArray.wrap(rest), 0, rest.length);
            thisArg = (DateField)setMilliseconds(thisArg, rest);
        }
        return thisArg;
    }

    /**
     * Date.prototype.setMinutes()
     */
    public Value setMinutes(Operand thisArg, Value[] argv) {
        if (DotNetArray.wrap(argv).getLength() == 0) {
            throw new CultureException("There was no minute specified");
        }
        Rational calendar = toCalendar(thisArg.getValue()).toLocal().copy();
        // Same zero-then-add sequence as the other setters; remaining arguments go on to
        // setSeconds.
        calendar.setMinutes(-calendar.getMinutes()).assign(calendar);
        calendar.setMinutes(argv[0].getValue()).assign(calendar);
        thisArg.setValue(calendar.copy());
        if (DotNetArray.wrap(argv).getLength() > 1) {
            final Value[] rest = new Value[DotNetArray.wrap(argv).getLength() - 1];
            DotNetArray.copyElements(DotNetArray.wrap(argv), 1, DotNetArray.wrap(rest), 0, rest.length);
            thisArg = (DateField)setSeconds(thisArg, rest);
        }
        return thisArg;
    }

    /**
     * Date.prototype.setUTCMinutes()
     */
    public Value setUTCMinutes(Operand thisArg, Value[] argv) {
        if (DotNetArray.wrap(argv).getLength() == 0) {
            throw new CultureException("There was no minute specified");
        }
        Rational calendar = toCalendar(thisArg.getValue()).copy();
        calendar.setMinutes(-calendar.getMinutes()).assign(calendar);
        calendar.setMinutes(argv[0].getValue()).assign(calendar);
        thisArg.setValue(calendar.copy());
        if (DotNetArray.wrap(argv).getLength() > 1) {
            final Value[] rest = new Value[DotNetArray.wrap(argv).getLength() - 1];
            DotNetArray.copyElements(DotNetArray.wrap(argv), 1, DotNetArray.wrap(rest), 0, rest.length);
            thisArg = (DateField)setSeconds(thisArg, rest);
        }
        return thisArg;
    }

    /**
     * Date.prototype.setHours()
     */
    public Value setHours(Operand thisArg, Value[] argv) {
        if (DotNetArray.wrap(argv).getLength() == 0) {
            throw new CultureException("There was no hour specified");
        }
        Rational calendar = toCalendar(thisArg.getValue()).toLocal().copy();
        // Clears the hours and adds the argument; any minutes, seconds and milliseconds that
        // follow cascade down through setMinutes.
        calendar.setHours(-calendar.getHours()).assign(calendar);
        calendar.setHours(argv[0].getValue()).assign(calendar);
        thisArg.setValue(calendar.copy());
        if (DotNetArray.wrap(argv).getLength() > 1) {
            final Value[] rest = new Value[DotNetArray.wrap(argv).getLength() - 1];
            DotNetArray.copyElements(DotNetArray.wrap(argv), 1, DotNetArray.wrap(rest), 0, rest.length);
            thisArg = (DateField)setMinutes(thisArg, rest);
        }
        return thisArg;
    }

    /**
     * Date.prototype.setUTCHours()
     */
    public Value setUTCHours(Operand thisArg, Value[] argv) {
        if (DotNetArray.wrap(argv).getLength() == 0) {
            throw new CultureException("There was no hour specified");
        }
        Rational calendar = toCalendar(thisArg.getValue()).copy();
        // UTC variant of setHours; the cascade continues with setMinutes.
        calendar.setHours(-calendar.getHours()).assign(calendar);
        calendar.setHours(argv[0].getValue()).assign(calendar);
        thisArg.setValue(calendar.copy());
        if (DotNetArray.wrap(argv).getLength() > 1) {
            final Value[] rest = new Value[DotNetArray.wrap(argv).getLength() - 1];
            DotNetArray.copyElements(DotNetArray.wrap(argv), 1, DotNetArray.wrap(rest), 0, rest.length);
            thisArg = (DateField)setMinutes(thisArg, rest);
        }
        return thisArg;
    }

    /**
     * Date.prototype.setDate()
     */
    public static Value setDate(Operand thisArg, Value[] argv) {
        if (DotNetArray.wrap(argv).getLength() == 0) {
            throw new CultureException("There was no date specified");
        }
        Rational calendar = toCalendar(thisArg.getValue()).toLocal().copy();
        // On day 15 with an argument of 10 the offsets are -15 then +10. No further arguments are
        // used.
        calendar.setDate(-calendar.getDate()).assign(calendar);
        calendar.setDate(argv[0].getValue()).assign(calendar);
        thisArg.setValue(calendar.copy());
        return thisArg;
    }

    /**
     * Date.prototype.setUTCDate()
     */
    public static Value setUTCDate(Operand thisArg, Value[] argv) {
        if (DotNetArray.wrap(argv).getLength() == 0) {
            throw new CultureException("There was no date specified");
        }
        Rational calendar = toCalendar(thisArg.getValue()).copy();
        calendar.setDate(-calendar.getDate()).assign(calendar);
        calendar.setDate(argv[0].getValue()).assign(calendar);
        thisArg.setValue(calendar.copy());
        return thisArg;
    }

    /**
     * Date.prototype.setMonth()
     */
    public static Value setMonth(Operand thisArg, Value[] argv) {
        if (DotNetArray.wrap(argv).getLength() == 0) {
            throw new CultureException("There was no month specified");
        }
        Rational calendar = toCalendar(thisArg.getValue()).toLocal().copy();
        // Offsets the month back to the first month, then adds the zero-based script month. From
        // May (5) the offset is -4, reaching 1; an argument of 2 then gives 3, which getMonth
        // reports as 2.
        calendar.setMonth(-(calendar.getMonth() - 1)).assign(calendar);
        calendar.setMonth((int)(argv[0].getValue())).assign(calendar);
        thisArg.setValue(calendar.copy());
        // A second argument is the day of month and goes to setDate.
        if (DotNetArray.wrap(argv).getLength() > 1) {
            Value[] rest = new Value[DotNetArray.wrap(argv).getLength() - 1];
            DotNetArray.copyElements(DotNetArray.wrap(argv), 1, DotNetArray.wrap(rest), 0, rest.length);
            thisArg = (DateField)setDate(thisArg, rest);
        }
        return thisArg;
    }

    /**
     * Date.prototype.setUTCMonth()
     */
    public static Value setUTCMonth(Operand thisArg, Value[] argv) {
        if (DotNetArray.wrap(argv).getLength() == 0) {
            throw new CultureException("There was no month specified");
        }
        Rational calendar = toCalendar(thisArg.getValue()).copy();
        calendar.setMonth(-(calendar.getMonth() - 1)).assign(calendar);
        calendar.setMonth((int)(argv[0].getValue())).assign(calendar);
        thisArg.setValue(calendar.copy());
        if (DotNetArray.wrap(argv).getLength() > 1) {
            Value[] rest = new Value[DotNetArray.wrap(argv).getLength() - 1];
            DotNetArray.copyElements(DotNetArray.wrap(argv), 1, DotNetArray.wrap(rest), 0, rest.length);
            thisArg = (DateField)setDate(thisArg, rest);
        }
        return thisArg;
    }

    /**
     * Date.prototype.setFullYear()
     */
    public static Value setFullYear(Operand thisArg, Value[] argv) {
        if (DotNetArray.wrap(argv).getLength() == 0) {
            throw new CultureException("There was no year specified");
        }
        Rational calendar = toCalendar(thisArg.getValue()).toLocal().copy();
        // Applies the difference in one step: the current year 2020 with an argument of 2024 gives
        // an offset of +4.
        calendar.setYear(-(calendar.getYear() - (int)(argv[0].getValue()))).assign(calendar);
        thisArg.setValue(calendar.copy());
        // Extra arguments (month, then day) cascade through setMonth, which passes any day on to
        // setDate.
        if (DotNetArray.wrap(argv).getLength() > 1) {
            Value[] rest = new Value[DotNetArray.wrap(argv).getLength() - 1];
            DotNetArray.copyElements(DotNetArray.wrap(argv), 1, DotNetArray.wrap(rest), 0, rest.length);
            thisArg = (DateField)setMonth(thisArg, rest);
        }
        return thisArg;
    }

    /**
     * Date.prototype.setUTCFullYear()
     */
    public static Value setUTCFullYear(Operand thisArg, Value[] argv) {
        if (DotNetArray.wrap(argv).getLength() == 0) {
            throw new CultureException("There was no year specified");
        }
        Rational calendar = toCalendar(thisArg.getValue()).copy();
        // Two-step form (zero the year, then add the argument), unlike the single-difference step
        // in setFullYear.
        calendar.setYear(-calendar.getYear()).assign(calendar);
        calendar.setYear((int)(argv[0].getValue())).assign(calendar);
        thisArg.setValue(calendar.copy());
        if (DotNetArray.wrap(argv).getLength() > 1) {
            Value[] rest = new Value[DotNetArray.wrap(argv).getLength() - 1];
            DotNetArray.copyElements(DotNetArray.wrap(argv), 1, DotNetArray.wrap(rest), 0, rest.length);
            thisArg = (DateField)setMonth(thisArg, rest);
        }
        return thisArg;
    }

    /**
     * Date.prototype.toUTCString()
     */
    public Value toUTCString(Operand thisArg, Value[] argv) {
        if (NumberHelper.isNaN(thisArg.getValue())) {
            return factory.getStringFactory().wrap(NumberHelper.toValue(Double.NaN));
        }
        // No toLocal or toUtc, so the raw calendar value is formatted with UTC_FORMAT and the
        // invariant culture.
        return factory.getStringFactory().wrap(Rational.format(toCalendar(thisArg.getValue()), DateField.UTC_FORMAT, CultureInfo.getInvariantCulture()));
    }

    /**
     * Calls the function.
     */
    @Override
    public Value call(Frame caller, Operand thisArg, Value[] argv) {
        // The name given at construction picks the behaviour; static constructors (UTC, parse,
        // parseLocale) ignore thisArg, while prototype methods read and write it.
        Value result;
        if ("UTC".equals(name)) {
            result = UTC(argv);
        }
        else if ("parse".equals(name)) {
            result = parse(argv);
        }
        else if ("parseLocale".equals(name)) {
            result = parseLocale(argv);
        }
        else if ("toString".equals(name)) {
            result = formatToString(thisArg, argv);
        }
        else if ("toDateString".equals(name)) {
            result = formatDateString(thisArg, argv);
        }
        else if ("toTimeString".equals(name)) {
            result = formatTimeString(thisArg, argv);
        }
        else if ("toLocaleString".equals(name)) {
            result = formatLocaleString(thisArg, argv);
        }
        else if ("toLocaleDateString".equals(name)) {
            result = formatLocaleDate(thisArg, argv);
        }
        else if ("toLocaleTimeString".equals(name)) {
            result = formatLocaleTime(thisArg, argv);
        }
        else if ("valueOf".equals(name)) {
            result = toNumber(thisArg, argv);
        }
        else if ("getTime".equals(name)) {
            result = getTime(thisArg, argv);
        }
        else if ("getFullYear".equals(name)) {
            result = getFullYear(thisArg, argv);
        }
        else if ("getUTCFullYear".equals(name)) {
            result = getUTCFullYear(thisArg, argv);
        }
        else if ("getMonth".equals(name)) {
            result = getMonth(thisArg, argv);
        }
        else if ("getUTCMonth".equals(name)) {
            result = getUTCMonth(thisArg, argv);
        }
        else if ("getDate".equals(name)) {
            result = getDate(thisArg, argv);
        }
        else if ("getUTCDate".equals(name)) {
            result = getUTCDate(thisArg, argv);
        }
        else if ("getDay".equals(name)) {
            result = getDay(thisArg, argv);
        }
        else if ("getUTCDay".equals(name)) {
            result = getUTCDay(thisArg, argv);
        }
        else if ("getHours".equals(name)) {
            result = getHours(thisArg, argv);
        }
        else if ("getUTCHours".equals(name)) {
            result = getUTCHours(thisArg, argv);
        }
        else if ("getMinutes".equals(name)) {
            result = getMinutes(thisArg, argv);
        }
        else if ("getUTCMinutes".equals(name)) {
            result = getUTCMinutes(thisArg, argv);
        }
        else if ("getSeconds".equals(name)) {
            result = getSeconds(thisArg, argv);
        }
        else if ("getUTCSeconds".equals(name)) {
            result = getUTCSeconds(thisArg, argv);
        }
        else if ("getMilliseconds".equals(name)) {
            result = getMilliseconds(thisArg, argv);
        }
        else if ("getUTCMilliseconds".equals(name)) {
            result = getUTCMilliseconds(thisArg, argv);
        }
        else if ("getTimezoneOffset".equals(name)) {
            result = getTimezoneOffset(thisArg, argv);
        }
        else if ("setTime".equals(name)) {
            result = setTime(thisArg, argv);
        }
        else if ("setMilliseconds".equals(name)) {
            result = setMilliseconds(thisArg, argv);
        }
        else if ("setUTCMilliseconds".equals(name)) {
            result = setUTCMilliseconds(thisArg, argv);
        }
        else if ("setSeconds".equals(name)) {
            result = setSeconds(thisArg, argv);
        }
        else if ("setUTCSeconds".equals(name)) {
            result = setUTCSeconds(thisArg, argv);
        }
        else if ("setMinutes".equals(name)) {
            result = setMinutes(thisArg, argv);
        }
        else if ("setUTCMinutes".equals(name)) {
            result = setUTCMinutes(thisArg, argv);
        }
        else if ("setHours".equals(name)) {
            result = setHours(thisArg, argv);
        }
        else if ("setUTCHours".equals(name)) {
            result = setUTCHours(thisArg, argv);
        }
        else if ("setDate".equals(name)) {
            result = setDate(thisArg, argv);
        }
        else if ("setUTCDate".equals(name)) {
            result = setUTCDate(thisArg, argv);
        }
        else if ("setMonth".equals(name)) {
            result = setMonth(thisArg, argv);
        }
        else if ("setUTCMonth".equals(name)) {
            result = setUTCMonth(thisArg, argv);
        }
        else if ("setFullYear".equals(name)) {
            result = setFullYear(thisArg, argv);
        }
        else if ("setUTCFullYear".equals(name)) {
            result = setUTCFullYear(thisArg, argv);
        }
        else if ("toUTCString".equals(name)) {
            result = toUTCString(thisArg, argv);
        }
        else {
            // Any name not matched above is an error, not a silent undefined.
            throw new ScriptException("unknown date function");
        }
        // The result is also stored on the calling frame before it is returned.
        caller.setResult(result);
        return result;
    }

    @Override
    public String toString() {
        // Shows the function as "function " followed by its name.
        return StringHelper.format("function {0}", getName());
    }

    /**
     * The name given here is the key call dispatches on, so it must be one of the names handled
     * there; factory must not be null for the non-static methods to work.
     */
    public DateFunction(Realm factory, String name, Scope scope) {
        super(scope);
        this.name = name;
        this.factory = factory;
    }
}
