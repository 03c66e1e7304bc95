/*
 * Evaluates named spreadsheet formula functions over CellNodeResult arguments for a formula
 * calculator. evaluate finds the name's position in the functionNames table and hands the
 * arguments and the CalculationContext to one private handler. Most handlers first check the
 * argument count against a FunctionSignature, then coerce arguments with asNumber, asInt, asText
 * or asBoolean, or read cells through the context's environment, data source and workbook. Each
 * handler returns a new CellNodeResult or one of its arguments as is, or throws FormulaException
 * carrying an error text such as "#VALUE!", "#N/A" or "#NUM!", or CellUnsupportedDataException for
 * forms it does not handle. Shared private helpers expand references into cell lists, search
 * ranges, test criteria by parsing a comparison, turn serials into dates and compute loan figures;
 * the only field is the static name table, and subtotal and sumProduct remove the first item of
 * the argument list they are given.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.platform.PlatformInfo;
import com.aspose.slides.internal.runtime.StringSwitch;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.Encoding;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.ms.System.BooleanHelper;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.Comparer;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.IntegerHelper;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.SystemEnvironment;
import com.aspose.slides.ms.System.TimeSpan;

import java.util.Iterator;

class FormulaFunctions
{
    /**
     * Each entry's zero-based position is the case number used in evaluate, so inserting or
     * reordering names shifts every later case. The lowercase entries at positions 140 to 147 have
     * no case in evaluate; cell looks up positions 140 to 142 and info looks up positions 143 to
     * 147 in this same table to decode their keyword arguments.
     */
    private static final StringSwitch functionNames = new StringSwitch("ABS", "AND", "AVERAGE", "CEILING", "CELL", "CHOOSE", "COUNTA", "DATE", "DAYS", "FIND", "FINDB", "FORMULATEXT", "IF",
            "INDIRECT", "INDEX", "LEFT", "LEN", "LOOKUP", "MATCH", "RIGHT", "MAX", "SUBSTITUTE", "STDEV", "SUM", "SUMIFS", "VLOOKUP", "OR", "ROUND",
            "CONCAT", "CONCATENATE", "NUMBERVALUE", "NOT", "CHAR", "CLEAN", "COLUMN", "COUNT", "COUNTBLANK", "COUNTIF", "COUNTIFS", "DATEVALUE",
            "FIXED", "HLOOKUP", "IFS", "INFO", "MIN", "MINA", "MAXA", "MID", "MONTH", "OFFSET", "PRODUCT", "ROUNDUP", "ROUNDDOWN", "ROW", "SEARCH",
            "SUMPRODUCT", "SUMIF", "SUBTOTAL", "TEXT", "TEXTJOIN", "TODAY", "UNIQUE", "VALUE", "WEEKNUM", "YEAR", "NA", "ISERROR", "ISERR", "ISNA",
            "IFNA", "LARGE", "SMALL", "SORT", "PI", "EVEN", "ODD", "FLOOR", "INT", "TRUNC", "LN", "LOG", "LOG10", "EXP", "FACT", "MOD", "POWER",
            "SQRT", "DEGREES", "RADIANS", "COS", "COSH", "SIN", "SINH", "TAN", "TANH", "ACOS", "ACOSH", "ASIN", "ASINH", "ATAN", "ATANH", "ATAN2",
            "MEDIAN", "MODE", "RANK", "VAR", "ISBLANK", "ISLOGICAL", "ISNUMBER", "ISTEXT", "ISNONTEXT", "ISFORMULA", "TYPE", "FALSE", "TRUE", "CODE",
            "EXACT", "TRIM", "PROPER", "REPLACE", "REPT", "LOWER", "UPPER", "NOW", "HOUR", "MINUTE", "SECOND", "DAY", "WEEKDAY", "DAYS360", "TIME",
            "ACCRINT", "CUMPRINC", "RATE", "NPER", "PMT", "IPMT", "CUMIPMT", "PV", "FV", "address", "col", "row", "directory", "numfile", "origin",
            "osversion", "system");

    /**
     * Dispatches by table position, so the handler chosen depends only on where name sits in
     * functionNames. Boolean arguments to shared handlers pick between paired functions, for
     * example vlookup with vertical true or false, or extremum with isMax true or false. Any
     * position without a case, including the keyword entries from 140 up, ends in
     * CellUnsupportedDataException naming the function.
     */
    public static CellNodeResult evaluate(String name, IGenericList<CellNodeResult> args, CalculationContext context)
    {
        switch (functionNames.getIndex(name))
        {
            case 0:
                return abs(args, context);
            case 1:
                return and(args, context);
            case 2:
                return average(args, context);
            case 3:
                return ceiling(args, context);
            case 4:
                return cell(args, context);
            case 5:
                return choose(args, context);
            case 6:
                return countA(args, context);
            case 7:
                return date(args, context);
            case 8:
                return days(args, context);
            case 9:
                return find(args, context, true);
            case 10:
                return findByteOffset(args, context);
            case 11:
                return formulaText(args, context);
            case 12:
                return ifValue(args, context);
            case 13:
                return indirect(args, context);
            case 14:
                return index(args, context);
            case 15:
                return left(args, context);
            case 16:
                return len(args, context);
            case 17:
                return lookup(args, context);
            case 18:
                return match(args, context);
            case 19:
                return right(args, context);
            case 20:
                return extremum(args, context, true);
            case 21:
                return substitute(args, context);
            case 22:
                return stdDev(args, context);
            case 23:
                return sum(args, context);
            case 24:
                return sumIfs(args, context);
            case 25:
                return vlookup(args, context, true);
            case 26:
                return or(args, context);
            case 27:
                return round(args, context);
            // CONCAT and CONCATENATE share one handler, which checks the argument count against
            // the CONCAT signature for both names.
            case 28:
                return concat(args, context);
            case 29:
                return concat(args, context);
            case 30:
                return numberValue(args, context);
            case 31:
                return not(args, context);
            case 32:
                return character(args, context);
            case 33:
                return clean(args, context);
            case 34:
                return column(args, context);
            case 35:
                return count(args, context);
            case 36:
                return countBlank(args, context);
            case 37:
                return countIf(args, context);
            case 38:
                return countIfs(args, context);
            case 39:
                return dateValue(args, context);
            case 40:
                return fixed(args, context);
            case 41:
                return vlookup(args, context, false);
            case 42:
                return ifs(args, context);
            case 43:
                return info(args, context);
            case 44:
                return extremum(args, context, false);
            case 45:
                return minMax(args, context, false);
            case 46:
                return minMax(args, context, true);
            case 47:
                return mid(args, context);
            case 48:
                // Position 48 goes to subtotalReference, which returns the month number of a date
                // serial.
                return subtotalReference(args, context);
            case 49:
                return offset(args, context);
            case 50:
                return product(args, context);
            case 51:
                return roundDigits(args, context, true);
            case 52:
                return roundDigits(args, context, false);
            case 53:
                return row(args, context);
            case 54:
                return find(args, context, false);
            case 55:
                return sumProduct(args, context);
            case 56:
                return sumIf(args, context);
            case 57:
                return subtotal(args, context);
            case 58:
                return value(args, context);
            case 59:
                return textJoin(args, context);
            case 60:
                // pi reads no arguments; it returns the serial of today's date in the workbook's
                // date system.
                return pi(context);
            case 61:
                return unique(args, context);
            case 62:
                return intValue2(args, context);
            case 63:
                return weekNum(args, context);
            case 64:
                return year(args, context);
            case 65:
                // Gives the error text as an ordinary result instead of throwing FormulaException,
                // so it flows on to the caller as a value.
                return new CellNodeResult("#N/A");
            case 66:
                return isError(args, context, false);
            case 67:
                return isError(args, context, true);
            case 68:
                return isNa(args, context);
            case 69:
                return ifNa(args, context);
            case 70:
                return smallOrLarge(args, context, true);
            case 71:
                return smallOrLarge(args, context, false);
            case 72:
                return sort(args, context);
            case 73:
                // Returns the double closest to π directly; no handler runs, so arguments are
                // neither counted nor evaluated.
                return new CellNodeResult(3.141592653589793);
            case 74:
                return even(args, context, true);
            case 75:
                return even(args, context, false);
            case 76:
                return floor(args, context);
            case 77:
                return intFloor(args, context);
            case 78:
                return truncate(args, context);
            case 79:
                return ln(args, context);
            case 80:
                return log(args, context);
            case 81:
                return log10(args, context);
            case 82:
                return exp(args, context);
            case 83:
                return factorial(args, context);
            case 84:
                return mod(args, context);
            case 85:
                return power(args, context);
            case 86:
                return sqrt(args, context);
            case 87:
                return degrees(args, context);
            case 88:
                return radians(args, context);
            case 89:
                return cos(args, context, false);
            case 90:
                return cos(args, context, true);
            case 91:
                return sin(args, context, false);
            case 92:
                return sin(args, context, true);
            case 93:
                return tan(args, context, false);
            case 94:
                return tan(args, context, true);
            case 95:
                return arcCos(args, context, false);
            case 96:
                return arcCos(args, context, true);
            case 97:
                return arcSin(args, context, false);
            case 98:
                return arcSin(args, context, true);
            case 99:
                return arcTan(args, context, false);
            case 100:
                return arcTan(args, context, true);
            case 101:
                return arcTan2(args, context);
            case 102:
                return median(args, context);
            case 103:
                return mode(args, context);
            case 104:
                return rank(args, context);
            case 105:
                return variance(args, context);
            case 106:
                return isNonText(args, context);
            case 107:
                return isBlank(args, context);
            case 108:
                return isLogical(args, context);
            case 109:
                return isText(args, context);
            case 110:
                return isNumber(args, context);
            case 111:
                return isFormula(args, context);
            case 112:
                return type(args, context);
            case 113:
                // FALSE and TRUE are constant results without a handler, so any arguments given to
                // them are neither counted nor evaluated.
                return new CellNodeResult(false);
            case 114:
                return new CellNodeResult(true);
            case 115:
                return code(args, context);
            case 116:
                return exact(args, context);
            case 117:
                return proper(args, context);
            case 118:
                return dollar(args, context);
            case 119:
                return replace2(args, context);
            case 120:
                return rept(args, context);
            case 121:
                return caseConvert(args, context, false);
            case 122:
                return caseConvert(args, context, true);
            case 123:
                return now(context);
            case 124:
                return hour(args, context);
            case 125:
                return minute(args, context);
            case 126:
                return second(args, context);
            case 127:
                return day(args, context);
            case 128:
                return weekday(args, context);
            case 129:
                return days360(args, context);
            case 130:
                return timeSerial(args, context);
            case 131:
                return amortization(args, context);
            case 132:
                return cumulativeBalance(args, context);
            case 133:
                return rate(args, context);
            case 134:
                return yieldRate(args, context);
            case 135:
                return interestPayment(args, context);
            case 136:
                return cumulativeInterest(args, context);
            case 137:
                return cumulativePrincipal(args, context);
            case 138:
                return presentOrFutureValue(args, context, true);
            case 139:
                return presentOrFutureValue(args, context, false);
            // Names missing from the table and the keyword positions land here; the exception text
            // repeats the name exactly as it was passed in.
            default:
                throw new CellUnsupportedDataException(Strings.concat(new String[] { "Function ", name, " is not supported" }));
        }
    }

    /**
     * Throws CellInvalidFormulaException when the list size lies outside signature.minArgs to
     * signature.maxArgs inclusive, and returns quietly otherwise. The wording depends on how wide
     * the allowed spread is: one fixed count, two counts joined by " or ", three counts listed, or
     * a wider range. For minArgs 2 and maxArgs 3 a call with one argument reads "must have 2 or 3
     * argument(s)"; for 1 to 3 it lists "1,2 or 3".
     */
    private static void checkArgCount(FunctionSignature signature, IGenericList<CellNodeResult> args, CalculationContext context)
    {
        int count = args.size();
        if (signature.minArgs <= count && count <= signature.maxArgs)
            return;
        String message;
        // Only spreads wider than two produce the "at least" wording, and only when there are too
        // few arguments; that message names minArgs.
        if (signature.minArgs == signature.maxArgs)
            message = Strings.format("The {0} function must have {1} argument(s).",
                    new Object[] { signature.name, Integer.valueOf(signature.minArgs) });
        else if (signature.minArgs + 1 == signature.maxArgs)
            message = Strings.format("The {0} function must have {1}{2}{3} argument(s).",
                    new Object[] { signature.name, Integer.valueOf(signature.minArgs), " or ", Integer.valueOf(signature.maxArgs) });
        else if (signature.minArgs + 2 == signature.maxArgs)
            message = Strings.format("The {0} function must have {1} argument(s).",
                    new Object[] { signature.name,
                            Strings.format("{0},{1} or {2}", new Object[] { Integer.valueOf(signature.minArgs), Integer.valueOf(signature.minArgs + 1), Integer.valueOf(signature.maxArgs) }) });
        else if (count < signature.minArgs)
            message = Strings.format("The {0} function must have at least {1} argument(s).",
                    new Object[] { signature.name, Integer.valueOf(signature.minArgs) });
        else
            message = Strings.format("The {0} function must have {1} argument(s).",
                    new Object[] { signature.name, Integer.valueOf(signature.minArgs) });
        // The formula text attached to the exception comes from the environment's describe(0,
        // true), the same call that INFO answers its origin keyword with.
        String formula = context.getEnvironment().describe(0, true);
        throw new CellInvalidFormulaException(message, formula);
    }

    /**
     * Coerces the single argument with asNumber, so any conversion error raised there surfaces
     * unchanged.
     */
    private static CellNodeResult abs(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.ABS, args, context);
        double number = args.get_Item(0).asNumber(context);
        return new CellNodeResult(MathUtils.abs(number));
    }

    /**
     * Averages every number that asNumbers yields across all arguments, so a range argument
     * contributes each of its numeric values and a plain number contributes one. For 2 and a range
     * holding 4 and 6 the sum is 12, the count 3 and the result 4.
     */
    private static CellNodeResult average(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.AVERAGE, args, context);
        double sum = 0.0;
        int count = 0;
        Iterator iterator = args.iterator();

        try
        {
            while (iterator.hasNext())
            {
                NumericIterator iter = ((CellNodeResult)iterator.next()).asNumbers(context);

                // count rises once per value summed, so it ends as the number of values, not the
                // number of arguments.
                for (; iter.hasNext(); ++count)
                    sum += iter.next().doubleValue();
            }
        }
        finally
        {
            // The iterator is disposed only when it implements IDisposable; the same try/finally
            // guard follows every explicit iteration in this class.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        // With no numeric values at all the division would be by zero, so the spreadsheet error
        // #DIV/0! is thrown instead.
        if (count == 0)
            throw new FormulaException("#DIV/0!");
        else
            return new CellNodeResult(sum / count);
    }

    /**
     * Rounds number up to a multiple of divisor by dividing, taking the ceiling of the quotient
     * and multiplying back. For 7.3 and 0.5 the quotient 14.6 rounds to 15, giving 7.5; for -7.3
     * and 2 the quotient -3.65 rounds up to -3, giving -6.
     */
    private static CellNodeResult ceiling(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.CEILING, args, context);
        double number = args.get_Item(0).asNumber(context);
        double divisor = args.get_Item(1).asNumber(context);
        // A positive number with a negative divisor is #NUM!, and a zero divisor gives 0 before
        // any division can happen; two negatives pass, so -7.3 and -0.5 give 15 × -0.5 = -7.5.
        if (number > 0.0 && divisor < 0.0)
            throw new FormulaException("#NUM!");
        else if (divisor == 0.0)
            return new CellNodeResult(0.0);
        else
        {
            double result = MathUtils.ceiling(number / divisor) * divisor;
            return new CellNodeResult(result);
        }
    }

    /**
     * Answers CELL for three keywords only, "address", "col" and "row", found by position in
     * functionNames. The second argument must be a reference whose value is a CellData, since that
     * value is cast directly.
     */
    private static CellNodeResult cell(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.CELL, args, context);
        // Type 3 is the type whose value this method casts to CellData; any other argument type is
        // #VALUE!.
        if (args.get_Item(1).getType() != 3)
            throw new FormulaException("#VALUE!");

        String type = args.get_Item(0).getValue().toString();
        CellData cellRef = (CellData)args.get_Item(1).getValue();
        // Keyword positions 140 to 142 come from the shared table, so the match follows whatever
        // getIndex does with the text; any keyword without a case is #VALUE!.
        switch (functionNames.getIndex(type))
        {
            case 140:
            {
                // Builds an absolute address such as "$C$5" from the column name and the row
                // index, then qualifies it only when the reference's sheet differs from the data
                // source's current sheet.
                String column = ReferenceParser.getColumnName(cellRef.getColumn().getIndex());
                String formatted = Strings.format("${0}${1}", new Object[] { column, Integer.valueOf(cellRef.getRow().getIndex()) });
                if (!Strings.areEqual(context.getEnvironment().getDataSource().getSheetName(), cellRef.getSheetName()))
                {
                    // The workbook is cast to ChartDataWorkbookAdapter to read its name; a
                    // non-empty name "Book" with sheet "Data" gives "'[Book]Data'!$C$5", an empty
                    // name gives "'Data'!$C$5".
                    String workbookName = ((ChartDataWorkbookAdapter)context.getEnvironment().getDataSource().getWorkbook()).getName();
                    if (!Strings.isNullOrEmpty(workbookName))
                        formatted = Strings.format("'[{0}]{1}'!{2}", new Object[] { workbookName, cellRef.getSheetName(), formatted });
                    else
                        formatted = Strings.format("'{0}'!{1}", new Object[] { cellRef.getSheetName(), formatted });
                }

                return new CellNodeResult(formatted);
            }
            case 141:
                // Unlike "address", the "col" and "row" answers are the raw indices converted to
                // text, not numeric results.
                return new CellNodeResult(IntegerHelper.toString(cellRef.getColumn().getIndex()));
            case 142:
                return new CellNodeResult(IntegerHelper.toString(cellRef.getRow().getIndex()));
            default:
                throw new FormulaException("#VALUE!");
        }
    }

    /**
     * Picks the argument at the one-based position given by the first argument, counted among the
     * arguments after it, so CHOOSE(2, "a", "b") returns "b". The chosen argument is returned as
     * is, without dereferencing; position 0, a negative position or one past the last choice is
     * #VALUE!, and asInt decides how a fractional position becomes an integer.
     */
    private static CellNodeResult choose(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.CHOOSE, args, context);
        int index = args.get_Item(0).asInt(context);
        if (index >= 1 && index <= args.size() - 1)
            return args.get_Item(index);
        else
            throw new FormulaException("#VALUE!");
    }

    /**
     * Counts the cells in every reference argument that hold either a value or a formula; a
     * non-reference argument is #VALUE!, so literal values are never counted.
     */
    private static CellNodeResult countA(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.COUNTA, args, context);
        int count = 0;
        Iterator iterator = args.iterator();

        try
        {
            while (iterator.hasNext())
            {
                CellNodeResult arg = (CellNodeResult)iterator.next();
                if (arg.getType() != 3)
                    throw new FormulaException("#VALUE!");

                // cellsOf expands the reference into its cell list; a whole column or row is read
                // only up to position 1000.
                Iterator cellIterator = cellsOf(arg.dereference(), context).iterator();

                try
                {
                    while (cellIterator.hasNext())
                    {
                        CellRecord cellRec = (CellRecord)cellIterator.next();
                        // A cell is skipped only when it has neither a value nor a formula, so a
                        // formula cell whose value is still null is counted.
                        if (cellRec.getCell().getValue() == null && cellRec.getCell().getFormula() == null)
                            continue;

                        ++count;
                    }
                }
                finally
                {
                    if (TypeHelper.isInstanceOf(cellIterator, IDisposable.class))
                        ((IDisposable)cellIterator).dispose();
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        return new CellNodeResult(count);
    }

    /**
     * Builds a date serial from year, month and day in the workbook's date system. The converter
     * gives the serial of the first day of the normalised month, and day - 1 is added to it, so
     * days outside the month carry into neighbouring months.
     */
    private static CellNodeResult date(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.DATE, args, context);
        int year = args.get_Item(0).asInt(context);
        int month = args.get_Item(1).asInt(context);
        int day = args.get_Item(2).asInt(context);
        // Negative years are #NUM!; years below 1900 are taken as offsets from 1900, so 99 becomes
        // 1999 while 1900 and later stay as given.
        if (year < 0)
            throw new FormulaException("#NUM!");

        if (year < 1900)
            year += 1900;

        // Month must be at least 1 and day at least 0; day 0 gives the last day of the previous
        // month through the day - 1 addition.
        if (month <= 0)
            throw new FormulaException("#NUM!");
        if (day < 0)
            throw new FormulaException("#NUM!");

        // Months above 12 roll into later years: month 14 gives yearAdd (14 - 1) / 12 = 1, so the
        // date uses year + 1 and month 14 - 12 = 2.
        int yearAdd = (month - 1) / 12;
        Nullable resultVal = ExcelDateConverter.fromDate(year + yearAdd, month - yearAdd * 12, 1,
                context.getEnvironment().getDataSource().getWorkbook().getOptions().getDateSystem()).getSerial();
        // When the converter yields no serial for the normalised year and month, the result is
        // #VALUE!.
        if (!resultVal.hasValue())
            throw new FormulaException("#VALUE!");

        // For day 32 the first-of-month serial plus 31 lands on the first of the following month
        // when the month has 31 days.
        double result = (Double)resultVal.getValue() + day - 1.0;
        return new CellNodeResult(result);
    }

    /**
     * Both serials are truncated by asInt before subtracting, so any time of day is dropped; an
     * end of 45000 and a start of 44990 give 10, and a start after the end gives a negative count.
     */
    private static CellNodeResult days(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.DAYS, args, context);
        int endDate = args.get_Item(0).asInt(context);
        int startDate = args.get_Item(1).asInt(context);
        return new CellNodeResult((double)endDate - startDate);
    }

    /**
     * Serves FIND with isCaseSensitive true and SEARCH with false; the flag picks the signature
     * and the comparison mode passed to Strings.indexOf. The result is the one-based position of
     * findText in text at or after the start position, which defaults to 1.
     */
    private static CellNodeResult find(IGenericList<CellNodeResult> args, CalculationContext context, boolean isCaseSensitive)
    {
        checkArgCount(isCaseSensitive ? FunctionSignature.FIND : FunctionSignature.SEARCH, args, context);
        String findText = args.get_Item(0).asText(context);
        String text = args.get_Item(1).asText(context);
        CellNodeResult startNum = args.size() < 3 ? new CellNodeResult(1.0) : (CellNodeResult)args.get_Item(2);
        int num = startNum.dereference().asInt(context);
        // lenText is the highest start position accepted: 1 for empty text, the text length
        // otherwise, and one more when findText is empty, so FIND("", "abc", 4) is allowed and
        // returns 4.
        int lenText = 1;
        if (!Strings.areEqual(text, Strings.EMPTY))
        {
            lenText = text.length();
            if (Strings.areEqual(findText, Strings.EMPTY))
                ++lenText;
        }

        if (num >= 1 && num <= lenText)
        {
            // An empty findText always matches at the start position itself, which is checked
            // before the empty-text case can throw.
            if (Strings.areEqual(findText, Strings.EMPTY))
                return new CellNodeResult(num);
            if (Strings.areEqual(text, Strings.EMPTY))
                throw new FormulaException("#VALUE!");

            // indexOf searches from the zero-based start num - 1 and returns a zero-based index,
            // hence the + 1: FIND("c", "abc") finds index 2 and returns 3.
            int index = Strings.indexOf(text, findText, num - 1, isCaseSensitive ? (short)2 : (short)3);
            if (index == -1)
                throw new FormulaException("#VALUE!");
            return new CellNodeResult(index + 1.0);
        }

        throw new FormulaException("#VALUE!");
    }

    /**
     * FINDB follows the same rules as find, but its start position and result are counted in bytes
     * of the workbook's ANSI code page encoding, so a multi-byte character occupies several
     * positions. The byte start is mapped to a character index for the search, and the found
     * character index is mapped back to bytes.
     */
    private static CellNodeResult findByteOffset(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.FIND_BYTE_OFFSET, args, context);
        String findText = args.get_Item(0).asText(context);
        String text = args.get_Item(1).asText(context);
        CellNodeResult startNum = args.size() < 3 ? new CellNodeResult(1.0) : (CellNodeResult)args.get_Item(2);
        int num = startNum.dereference().asInt(context);
        Encoding encoding = Encoding.getEncoding(context.getEnvironment().getDataSource().getWorkbook().getOptions().getFormatting().getTextInfo().getAnsiCodePage());
        char[] textChars = Strings.toCharArray(text);
        int lenText = 1;
        if (!Strings.areEqual(text, Strings.EMPTY))
        {
            // The bound is 1 plus the bytes of every character except the last, which is the
            // one-based byte position where the last character starts; "abc" in a single-byte code
            // page gives 1 + 2 = 3.
            lenText += encoding.getByteCount(textChars, 0, textChars.length - 1);
            if (Strings.areEqual(findText, Strings.EMPTY))
                ++lenText;
        }

        if (num >= 1 && num <= lenText)
        {
            if (Strings.areEqual(findText, Strings.EMPTY))
                return new CellNodeResult(num);
            if (Strings.areEqual(text, Strings.EMPTY))
                throw new FormulaException("#VALUE!");

            // Convert the byte start position into a character index.
            int charIndex = 0;
            // For "aあb" with the middle character taking two bytes and num 4, the walk adds 1 then
            // 2, reaching byte 4 with charIndex 2, so the search starts at "b"; num 3, which falls
            // inside the two-byte character, also ends at charIndex 2.
            for (int bytePosition = 1; bytePosition < num; bytePosition += encoding.getByteCount(textChars, charIndex++, 1))
            {
            }

            // This overload of indexOf is called without the comparison mode that find passes.
            int index = Strings.indexOf(text, findText, charIndex);
            if (index == -1)
                throw new FormulaException("#VALUE!");

            // The match's character index is turned back into bytes by encoding the prefix before
            // it; finding "b" in "aあb" gives a 3-byte prefix and returns 4.
            int result = encoding.getByteCount(Strings.substring(text, 0, index)) + 1;
            return new CellNodeResult(result);
        }

        throw new FormulaException("#VALUE!");
    }

    /**
     * Returns what the referenced cell's CellRecord gives from getText(0); an argument that is not
     * a reference whose value is a CellData gives #VALUE!.
     */
    private static CellNodeResult formulaText(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.FORMULA_TEXT, args, context);
        CellNodeResult arg = args.get_Item(0).dereference();
        if (arg.getType() == 3 && TypeHelper.isInstance(arg.getValue(), CellData.class))
        {
            CellData cell = (CellData)arg.getValue();
            // The record is fetched from the worksheet named by the reference, at its row and
            // column indices, and cast to CellRecord.
            CellRecord cellRecord = (CellRecord)context.getEnvironment().getDataSource().getWorkbook().getWorksheet(((CellData)arg.getValue()).getSheetName())
                    .cellAt(((CellData)arg.getValue()).getRow().getIndex(), ((CellData)arg.getValue()).getColumn().getIndex());
            return new CellNodeResult(cellRecord.getText(0));
        }

        throw new FormulaException("#VALUE!");
    }

    /**
     * Expands a dereferenced reference into the list of cells it covers. A whole-column reference
     * reads rows 1 to 1000 of that column, a whole-row reference reads columns 1 to 1000 of that
     * row, and an area reads its From-to-To rectangle; any other value is #VALUE!. The list from
     * cellsInRange is returned as an enumerable, but countIfs, sumIf and sumProduct cast it back
     * to IGenericList, so it must stay a list.
     */
    private static IGenericEnumerable<CellValue> cellsOf(CellNodeResult dereferenced, CalculationContext context)
    {
        IGenericList cells;
        if (TypeHelper.isInstance(dereferenced.getValue(), ColumnReference.class))
        {
            ColumnReference cr = (ColumnReference)dereferenced.getValue();
            // The column reference's getName supplies the sheet name used to pick the worksheet.
            cells = context.getEnvironment().getDataSource().getWorkbook().getWorksheet(cr.getName()).cellsInRange(1, cr.getColumn(), 1000, cr.getColumn());
        }
        else if (TypeHelper.isInstance(dereferenced.getValue(), RowReference.class))
        {
            RowReference rr = (RowReference)dereferenced.getValue();
            // For a row reference the sheet name comes from getText.
            cells = context.getEnvironment().getDataSource().getWorkbook().getWorksheet(rr.getText()).cellsInRange(rr.getRow(), 1, rr.getRow(), 1000);
        }
        else
        {
            if (!TypeHelper.isInstance(dereferenced.getValue(), AreaReference.class))
                throw new FormulaException("#VALUE!");

            AreaReference ar = (AreaReference)dereferenced.getValue();
            // Both corners of an area are cast to CellData to read their row and column indices,
            // so an area's ends must be CellData values.
            cells = context.getEnvironment().getDataSource().getWorkbook().getWorksheet(ar.getSheetName())
                    .cellsInRange(((CellData)ar.getFrom()).getRow().getIndex(), ((CellData)ar.getFrom()).getColumn().getIndex(),
                            ((CellData)ar.getTo()).getRow().getIndex(), ((CellData)ar.getTo()).getColumn().getIndex());
        }

        return cells;
    }

    /**
     * Chooses between the second and third arguments by the first argument's truth value. A branch
     * whose value is null becomes 0, and with only two arguments a false condition gives FALSE.
     */
    private static CellNodeResult ifValue(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.IF, args, context);
        boolean condition = args.get_Item(0).asBoolean(context);
        // The true branch is dereferenced before the condition is used, whereas the false branch
        // is returned without dereferencing.
        CellNodeResult a = args.get_Item(1).getValue() == null ? new CellNodeResult(0.0) : (CellNodeResult)args.get_Item(1);
        CellNodeResult ifTrue = a.dereference();
        if (condition)
            return ifTrue;
        else if (args.size() < 3)
            return new CellNodeResult(false);
        else
            return args.get_Item(2).getValue() == null ? new CellNodeResult(0.0) : args.get_Item(2);
    }

    /**
     * Turns the text form of the first argument into a reference and resolves it against the
     * current cell.
     */
    private static CellNodeResult indirect(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.INDIRECT, args, context);
        String refText = resolveText(args.get_Item(0).dereference(), context);
        if (args.size() > 1)
        {
            boolean[] parsed = new boolean[] { false };
            // The optional second argument must read as a boolean from its text form, or the
            // result is #VALUE!; a false value sends the text to ExternalReferenceFactory with the
            // current sheet name instead of the parsers below.
            boolean isError = !BooleanHelper.tryParse(resolveText(args.get_Item(1).dereference(), context), parsed);
            boolean isR1C1 = parsed[0];
            if (isError)
                throw new FormulaException("#VALUE!");

            if (!isR1C1)
                return new CellNodeResult(ExternalReferenceFactory.create(refText, context.getEnvironment().getDataSource().getSheetName()));
        }

        CellReference cellRef;
        // A colon is tested before an exclamation mark, so "Sheet1!A1:B2" goes to parseRange and
        // only colon-free text with a sheet part uses parseSheetReference; plain text such as "B3"
        // is parsed against the current row, column and sheet.
        if (Strings.contains(refText, ":"))
            cellRef = ReferenceParser.parseRange(refText, context.getEnvironment());
        else if (Strings.contains(refText, "!"))
            cellRef = ReferenceParser.parseSheetReference(refText, context.getEnvironment().getCurrentColumn(), context.getEnvironment().getCurrentRow());
        else
            cellRef = ReferenceParser.parseCellReference(refText, context.getEnvironment().getCurrentColumn(), context.getEnvironment().getCurrentRow(),
                    context.getEnvironment().getDataSource().getSheetName());

        return new CellNodeResult(cellRef.resolveAgainst(context.getEnvironment().getCurrentCell()));
    }

    /**
     * There is no count check: a null or empty list gives FALSE. The loop stops at the first true
     * argument, so later arguments are never converted and any error they would raise is not seen.
     */
    private static CellNodeResult or(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        if (args != null && args.size() != 0)
        {
            for (int i = 0; i < args.size(); ++i)
            {
                if (args.get_Item(i).asBoolean(context))
                    return new CellNodeResult(true);
            }

            return new CellNodeResult(false);
        }
        else
        {
            return new CellNodeResult(false);
        }
    }

    /**
     * Mirror of or: a null or empty list gives FALSE, and the loop stops at the first false
     * argument, so later arguments are never converted.
     */
    private static CellNodeResult and(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        if (args != null && args.size() != 0)
        {
            for (int i = 0; i < args.size(); ++i)
            {
                if (!args.get_Item(i).asBoolean(context))
                    return new CellNodeResult(false);
            }

            return new CellNodeResult(true);
        }
        else
        {
            return new CellNodeResult(false);
        }
    }

    /**
     * Handles only the reference form of INDEX: the first argument must be a reference, and an
     * area number is rejected once it is found non-negative. Row and column numbers are one-based,
     * 0 selects a whole row or column, negatives are #VALUE! and numbers past the range are #REF!.
     */
    private static CellNodeResult index(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.INDEX, args, context);
        CellNodeResult arrayRefArg = args.get_Item(0).dereference();
        int rowNumber = args.get_Item(1).asInt(context);
        Nullable colNumberArg = new Nullable<>();
        if (args.size() > 2)
            colNumberArg = new Nullable<>(args.get_Item(2).dereference());

        Nullable areaNumberArg = new Nullable<>();
        if (args.size() > 3)
            areaNumberArg = new Nullable<>(args.get_Item(3).dereference());

        if (arrayRefArg.getType() != 3)
            throw new CellUnsupportedDataException("The INDEX function supports the reference form only.");

        CellReference arrayRef = (CellReference)arrayRefArg.getValue();
        // resolveRange turns the reference into a CellRange on the data source; no range is
        // #VALUE!.
        CellRange workRange = context.getEnvironment().getDataSource().resolveRange(arrayRef);
        if (workRange == null)
            throw new FormulaException("#VALUE!");
        if (rowNumber < 0)
            throw new FormulaException("#VALUE!");

        // For a range that isVertical reports as true, positions run along columns, as in lookup
        // and searchPosition, so a lone row number is checked against the column count there.
        if (workRange.isVertical() && !colNumberArg.hasValue())
        {
            if (rowNumber > workRange.getColumnCount())
                throw new FormulaException("#REF!");
        }
        else if (rowNumber > workRange.getRowCount())
            throw new FormulaException("#REF!");

        int colNumber = -1;
        if (colNumberArg.hasValue())
        {
            colNumber = ((CellNodeResult)colNumberArg.getValue()).asInt(context);
            if (colNumber < 0)
                throw new FormulaException("#VALUE!");
            if (colNumber > workRange.getColumnCount())
                throw new FormulaException("#REF!");
        }

        if (areaNumberArg.hasValue())
        {
            // A non-negative area number is never used; it always ends in
            // CellUnsupportedDataException.
            if (((CellNodeResult)areaNumberArg.getValue()).asInt(context) < 0)
                throw new FormulaException("#VALUE!");
            throw new CellUnsupportedDataException("The INDEX function does not support reference areas.");
        }

        // Row 0 with no column returns the whole reference only when the range is one-dimensional;
        // row 0 with column 0 also returns the whole reference, and with column n it returns
        // columnSlice(n).
        if (rowNumber == 0)
        {
            if (!colNumberArg.hasValue())
            {
                if (!workRange.isVertical() && !workRange.isHorizontal())
                    throw new FormulaException("#REF!");
                return arrayRefArg;
            }

            if (colNumber == 0)
                return arrayRefArg;
            return new CellNodeResult(workRange.columnSlice(colNumber).getValue());
        }

        // Without a column number a one-dimensional range is indexed along its single line,
        // slice(1, n) when isVertical and slice(n, 1) when isHorizontal; a two-dimensional range
        // is #REF!.
        if (!colNumberArg.hasValue())
        {
            if (workRange.isVertical())
                return new CellNodeResult(workRange.slice(1, rowNumber).getValue());
            if (workRange.isHorizontal())
                return new CellNodeResult(workRange.slice(rowNumber, 1).getValue());
            throw new FormulaException("#REF!");
        }

        // Column 0 with a row number returns that whole row through rowSlice; otherwise slice
        // picks the single cell at row and column.
        if (colNumber == 0)
            return new CellNodeResult(workRange.rowSlice(rowNumber).getValue());
        return new CellNodeResult(workRange.slice(rowNumber, colNumber).getValue());
    }

    /**
     * Returns the leading characters of the argument's text form; without a count it returns just
     * the first character.
     */
    private static CellNodeResult left(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.LEFT, args, context);
        String text = resolveText(args.get_Item(0).dereference(), context);
        // Empty text gives empty text when the count is omitted.
        if (args.size() == 1)
            return new CellNodeResult(text.length() == 0 ? text : CharHelper.toString(text.charAt(0)));

        int[] parsed = new int[] { 0 };
        // The count is taken through its text form and an integer parse, so a value whose text is
        // not an integer gives #VALUE!; a negative count is also #VALUE!, and a count of at least
        // the length returns the whole text.
        boolean isParsed = IntegerHelper.tryParse(resolveText(args.get_Item(1).dereference(), context), parsed);
        int numChars = parsed[0];
        if (!isParsed)
            throw new FormulaException("#VALUE!");
        else if (numChars < 0)
            throw new FormulaException("#VALUE!");
        else if (text.length() <= numChars)
            return new CellNodeResult(text);
        else
            return new CellNodeResult(Strings.substring(text, 0, numChars));
    }

    /**
     * Counts the characters of the text form from resolveText, so numbers and booleans are
     * measured as formatted text and a reference through its resolved value.
     */
    private static CellNodeResult len(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.ABS, args, context);
        String text = resolveText(args.get_Item(0).dereference(), context);
        return new CellNodeResult(text.length());
    }

    /**
     * Vector form of LOOKUP: searchPosition with the ascending rule finds the last cell before the
     * first one comparing greater than the lookup value, and the cell at that offset in the result
     * vector is returned. The result vector defaults to the lookup vector.
     */
    private static CellNodeResult lookup(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.LOOKUP, args, context);
        CellNodeResult lookupValueArg = args.get_Item(0).resolve(context.getEnvironment()).dereference();
        CellNodeResult lookupVectorArg = args.get_Item(1).dereference();
        CellNodeResult resultVectorArg = (args.size() < 3 ? lookupVectorArg : (CellNodeResult)args.get_Item(2)).dereference();
        // A non-reference lookup vector or a two-dimensional one throws
        // CellUnsupportedDataException, whereas a two-dimensional result vector gives #N/A.
        if (lookupVectorArg.getType() != 3)
            throw new CellUnsupportedDataException("The LOOKUP function supports the vector form only.");

        CellReference lookupVectorRef = (CellReference)lookupVectorArg.getValue();
        CellRange lookupVectorRange = context.getEnvironment().getDataSource().resolveRange(lookupVectorRef);
        if (lookupVectorRange == null)
            throw new FormulaException("#VALUE!");
        if (!lookupVectorRange.isVertical() && !lookupVectorRange.isHorizontal())
            throw new CellUnsupportedDataException("The LOOKUP function does not support two-dimensional cell ranges.");

        int rowNumber = searchPosition(lookupValueArg.dereference(), lookupVectorRange, true, context);
        if (rowNumber == -1)
            throw new FormulaException("#N/A");

        if (resultVectorArg.getType() != 3)
            throw new CellUnsupportedDataException("The LOOKUP function supports the vector form only.");

        CellReference resultVectorRef = (CellReference)resultVectorArg.getValue();
        CellRange resultVectorRange = context.getEnvironment().getDataSource().resolveRange(resultVectorRef);
        if (resultVectorRange == null)
            throw new FormulaException("#VALUE!");
        if (!resultVectorRange.isVertical() && !resultVectorRange.isHorizontal())
            throw new FormulaException("#N/A");

        // The zero-based offset is applied along the result vector's line: for an isVertical
        // vector starting at column 3, offset 2 reads column 5 of its first row.
        int row = resultVectorRange.getFirstRow();
        int column = resultVectorRange.getFirstColumn();
        if (resultVectorRange.isVertical())
            column += rowNumber;
        else
            row += rowNumber;

        // getCells().getCell can return null for an absent cell, which is #N/A.
        CellValue resultCell = resultVectorRange.getCells().getCell(row, column);
        if (resultCell == null)
            throw new FormulaException("#N/A");
        return CellNodeResult.fromCell(resultCell);
    }

    /**
     * Serves VLOOKUP with vertical true and HLOOKUP with false. The lookup value is searched in
     * the first column (columnSlice(1)) or first row (rowSlice(1)) of the table, approximately
     * unless the fourth argument is false, and the cell indexArg places across from the match is
     * returned.
     */
    private static CellNodeResult vlookup(IGenericList<CellNodeResult> args, CalculationContext context, boolean vertical)
    {
        checkArgCount(vertical ? FunctionSignature.VLOOKUP : FunctionSignature.HLOOKUP, args, context);
        CellNodeResult value = args.get_Item(0).resolve(context.getEnvironment()).dereference();
        CellNodeResult arrayRefArg = args.get_Item(1).dereference();
        // indexArg below 1 is #VALUE!; beyond the table's column count for the vertical case or
        // row count for the horizontal case it is #REF!.
        int indexArg = args.get_Item(2).asInt(context);
        // An omitted fourth argument counts as TRUE, so the default is the ascending approximate
        // search.
        CellNodeResult a = args.size() < 4 ? new CellNodeResult(true) : (CellNodeResult)args.get_Item(3);
        boolean approximate = a.dereference().asBoolean(context);
        if (arrayRefArg.getType() != 3)
            throw new CellUnsupportedDataException("The VLOOKUP function requires a cell range reference as the second argument.");

        CellReference arrayRef = (CellReference)arrayRefArg.getValue();
        CellRange sliceRange = context.getEnvironment().getDataSource().resolveRange(arrayRef);
        if (sliceRange == null)
            throw new FormulaException("#VALUE!");
        if (indexArg < 1)
            throw new FormulaException("#VALUE!");
        if (vertical && indexArg > sliceRange.getColumnCount() || !vertical && indexArg > sliceRange.getRowCount())
            throw new FormulaException("#REF!");

        CellRange rowRange = vertical ? sliceRange.columnSlice(1) : sliceRange.rowSlice(1);
        int index;
        if (approximate)
            index = searchPosition(value.dereference(), rowRange, true, context);
        else
            index = searchPositionExact(value.dereference(), rowRange, context);

        if (index == -1)
            throw new FormulaException("#N/A");

        // The vertical case adds the match offset to the first row and indexArg - 1 to the first
        // column: a table at row 2, column 1 with offset 3 and indexArg 2 reads row 5, column 2.
        // The horizontal case swaps the two roles.
        int rangeRow = sliceRange.getFirstRow() + (vertical ? index : indexArg - 1);
        int rangeColumn = sliceRange.getFirstColumn();
        return CellNodeResult.fromCell(sliceRange.getCells().getCell(rangeRow, rangeColumn + (vertical ? indexArg - 1 : index)));
    }

    /**
     * Returns the one-based position of the lookup value in a one-dimensional reference; a
     * two-dimensional range is #N/A and a non-reference throws CellUnsupportedDataException.
     */
    private static CellNodeResult match(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.MATCH, args, context);
        CellNodeResult lookupValue = args.get_Item(0).resolve(context.getEnvironment()).dereference();
        CellNodeResult lookupVectorArg = args.get_Item(1).dereference();
        // The match mode defaults to 1; any negative value selects the descending search, any
        // positive value the ascending search and exactly 0 the exact search.
        CellNodeResult arg3 = args.size() < 3 ? new CellNodeResult(1.0) : (CellNodeResult)args.get_Item(2);
        double matchMode = arg3.dereference().asNumber(context);
        if (lookupVectorArg.getType() != 3)
            throw new CellUnsupportedDataException("The MATCH function supports the vector form only.");

        CellReference lookupVectorRef = (CellReference)lookupVectorArg.getValue();
        CellRange lookupVectorRange = context.getEnvironment().getDataSource().resolveRange(lookupVectorRef);
        if (lookupVectorRange == null)
            throw new FormulaException("#VALUE!");
        if (!lookupVectorRange.isVertical() && !lookupVectorRange.isHorizontal())
            throw new FormulaException("#N/A");

        int rowNumber;
        if (matchMode < 0.0)
            rowNumber = searchPosition(lookupValue.dereference(), lookupVectorRange, false, context);
        else if (matchMode > 0.0)
            rowNumber = searchPosition(lookupValue.dereference(), lookupVectorRange, true, context);
        else
            rowNumber = searchPositionExact(lookupValue.dereference(), lookupVectorRange, context);

        if (rowNumber == -1)
            throw new FormulaException("#N/A");
        // The search helpers return zero-based offsets, so offset 0 becomes position 1.
        return new CellNodeResult(rowNumber + 1.0);
    }

    /**
     * Mirror of left taking characters from the end: RIGHT("abcdef", 2) keeps the substring from
     * index 4, "ef"; without a count it returns the last character, or the empty text for empty
     * input.
     */
    private static CellNodeResult right(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.RIGHT, args, context);
        String text = resolveText(args.get_Item(0).dereference(), context);
        if (args.size() == 1)
            return new CellNodeResult(text.length() == 0 ? text : CharHelper.toString(text.charAt(text.length() - 1)));

        int[] parsed = new int[] { 0 };
        boolean isParsed = IntegerHelper.tryParse(resolveText(args.get_Item(1).dereference(), context), parsed);
        int numChars = parsed[0];
        if (!isParsed)
            throw new FormulaException("#VALUE!");
        else if (numChars < 0)
            throw new FormulaException("#VALUE!");
        else if (text.length() <= numChars)
            return new CellNodeResult(text);
        else
            return new CellNodeResult(Strings.substring(text, text.length() - numChars));
    }

    /**
     * Serves MAX with isMax true and MIN with false over the numbers that asNumbers yields. The
     * running value starts at the most negative double for MAX and at the largest double for MIN.
     */
    private static CellNodeResult extremum(IGenericList<CellNodeResult> args, CalculationContext context, boolean isMax)
    {
        checkArgCount(isMax ? FunctionSignature.MAX : FunctionSignature.MIN, args, context);
        double moveTo = isMax ? -1.7976931348623157E308 : Double.MAX_VALUE;
        Iterator iterator = args.iterator();

        try
        {
            while (iterator.hasNext())
            {
                NumericIterator iter = ((CellNodeResult)iterator.next()).asNumbers(context);

                while (iter.hasNext())
                {
                    if (isMax && iter.next().doubleValue() > moveTo || !isMax && iter.next().doubleValue() < moveTo)
                        moveTo = iter.next().doubleValue();
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        // When no value moved the result off its starting bound, as for arguments with no numbers,
        // the result is 0.
        if (isMax && moveTo == -1.7976931348623157E308 || !isMax && moveTo == Double.MAX_VALUE)
            moveTo = 0.0;

        return new CellNodeResult(moveTo);
    }

    /**
     * Replaces occurrences of oldString in the text with newString, either every occurrence or
     * only the one chosen by the fourth argument.
     */
    private static CellNodeResult substitute(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.SUBSTITUTE, args, context);
        String text = resolveText(args.get_Item(0).dereference(), context);
        String oldString = resolveText(args.get_Item(1).dereference(), context);
        String newString = resolveText(args.get_Item(2).dereference(), context);
        // Without an instance number every occurrence is replaced; with one, the fourth argument
        // must be of type 1, the type resolveText formats as a number, or the result is #VALUE!.
        if (args.size() <= 3)
            return new CellNodeResult(Strings.replace(text, oldString, newString));
        else if (args.get_Item(3).getType() != 1)
            throw new FormulaException("#VALUE!");

        double instanceNumber = args.get_Item(3).asNumber(context);
        int count = 0;

        // The scan advances one character at a time, so overlapping occurrences each count:
        // SUBSTITUTE("aaa", "aa", "b", 2) matches at 0 and at 1 and returns "a" + "b" = "ab".
        for (int i = 0; i <= text.length() - oldString.length(); ++i)
        {
            if (Strings.areEqual(Strings.substring(text, i, oldString.length()), oldString))
            {
                ++count;
                // The count is compared with the double instance number, so a fractional instance
                // never matches and the text comes back unchanged, just as when there are fewer
                // occurrences than asked.
                if (count == instanceNumber)
                    return new CellNodeResult(Strings.concat(new String[] { Strings.substring(text, 0, i), newString, Strings.substring(text, i + oldString.length()) }));
            }
        }

        return new CellNodeResult(text);
    }

    /**
     * Collects numeric values from references and number arguments, then returns the square root
     * of the sum of squared deviations divided by n - 1.
     */
    private static CellNodeResult stdDev(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.STDEV, args, context);
        List<Double> values = new List<>();
        Iterator iterator = args.iterator();

        try
        {
            while (iterator.hasNext())
            {
                CellNodeResult arg = (CellNodeResult)iterator.next();
                // A reference whose value is a CellData reads that one cell; its CellRecord must
                // be of type 1, whose value is then converted to double, or the result is #VALUE!.
                if (arg.getType() == 3)
                {
                    if (TypeHelper.isInstance(arg.getValue(), CellData.class))
                    {
                        CellRecord cell = (CellRecord)context.getEnvironment().getDataSource().getWorkbook().getWorksheet(((CellData)arg.getValue()).getSheetName())
                                .cellAt(((CellData)arg.getValue()).getRow().getIndex(), ((CellData)arg.getValue()).getColumn().getIndex());
                        if (cell.getCell().getType() != 1)
                            throw new FormulaException("#VALUE!");

                        values.addItem(TypeHelper.convert(cell.getCell().getValue(), double.class));
                        continue;
                    }

                    // Other references expand through cellsOf, and every expanded cell must also
                    // be of type 1 or the whole call is #VALUE!.
                    Iterator cellIterator = cellsOf(arg.dereference(), context).iterator();

                    try
                    {
                        while (cellIterator.hasNext())
                        {
                            CellRecord cell = (CellRecord)cellIterator.next();
                            if (cell.getCell().getType() != 1)
                                throw new FormulaException("#VALUE!");

                            values.addItem(TypeHelper.convert(cell.getCell().getValue(), double.class));
                        }
                    }
                    finally
                    {
                        if (TypeHelper.isInstanceOf(cellIterator, IDisposable.class))
                            ((IDisposable)cellIterator).dispose();
                    }

                    continue;
                }

                // Non-reference arguments of type 1 are added; arguments of any other type are
                // passed over without error.
                if (arg.getType() == 1)
                    values.addItem(TypeHelper.convert(arg.getValue(), double.class));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        double sum = 0.0;
        Iterator sumIterator = values.iterator();

        try
        {
            while (sumIterator.hasNext())
                sum += TypeHelper.convert(sumIterator.next(), double.class).doubleValue();
        }
        finally
        {
            if (TypeHelper.isInstanceOf(sumIterator, IDisposable.class))
                ((IDisposable)sumIterator).dispose();
        }

        // The mean is taken in a first pass because the second pass needs it to sum squared
        // deviations.
        double avg = sum / values.size();
        double squares = 0.0;
        Iterator deviationIterator = values.iterator();

        try
        {
            while (deviationIterator.hasNext())
            {
                double last = TypeHelper.convert(deviationIterator.next(), double.class).doubleValue();
                squares += (last - avg) * (last - avg);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(deviationIterator, IDisposable.class))
                ((IDisposable)deviationIterator).dispose();
        }

        // For example, the values 2, 4 and 6 give an average of 4, squares of 8, and sqrt(8 / 2) = 2.
        return new CellNodeResult(MathUtils.sqrt(squares / (values.size() - 1)));
    }

    /**
     * Adds every number that asNumbers yields from each argument; with no numbers at all the
     * result is 0.
     */
    private static CellNodeResult sum(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.SUM, args, context);
        double sum = 0.0;
        Iterator iterator = args.iterator();

        try
        {
            while (iterator.hasNext())
            {
                NumericIterator iter = ((CellNodeResult)iterator.next()).asNumbers(context);

                while (iter.hasNext())
                    sum += iter.next().doubleValue();
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        return new CellNodeResult(sum);
    }

    /**
     * Sums the numeric cells of the first range whose cells in every criteria range equal their
     * criterion text. The shape of the sum range picks the helper: a whole column or an area one
     * column wide goes to sumMatchingItems, keyed by row, and a whole row or an area one row high
     * goes to sumMatchingCells, keyed by column; anything else is #VALUE!.
     */
    private static CellNodeResult sumIfs(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.SUMIFS, args, context);
        CellNodeResult sumRange = args.get_Item(0).dereference();
        // The column test comes first, so a one-cell area, which is both one column wide and one
        // row high, is handled by sumMatchingItems.
        if (TypeHelper.isInstance(sumRange.getValue(), ColumnReference.class) ||
                TypeHelper.isInstance(sumRange.getValue(), AreaReference.class) &&
                        ((CellData)((AreaReference)sumRange.getValue()).getFrom()).getColumn().getIndex() == ((CellData)((AreaReference)sumRange.getValue()).getTo())
                                .getColumn().getIndex())
            return new CellNodeResult(sumMatchingItems(args, context));
        else if (TypeHelper.isInstance(sumRange.getValue(), RowReference.class) ||
                TypeHelper.isInstance(sumRange.getValue(), AreaReference.class) &&
                        ((CellData)((AreaReference)sumRange.getValue()).getFrom()).getRow().getIndex() == ((CellData)((AreaReference)sumRange.getValue()).getTo())
                                .getRow().getIndex())
            return new CellNodeResult(sumMatchingCells(args, context));
        else
            throw new FormulaException("#VALUE!");
    }

    /**
     * Collects the sum column's numeric cells in a dictionary keyed by row, removes every row
     * where a criteria cell's text differs from its criterion, and adds what is left. Criteria are
     * compared as exact text; unlike countIf, no comparison operators are evaluated.
     */
    private static double sumMatchingItems(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        // A whole-column reference covers rows 1 to 1000; an area narrows this to its own first
        // and last rows and uses the column of its From corner.
        int firstRow = 1;
        int lastRow = 1000;
        ColumnReference sumColumn;
        if (TypeHelper.isInstance(args.get_Item(0).getValue(), ColumnReference.class))
        {
            sumColumn = (ColumnReference)args.get_Item(0).getValue();
        }
        else
        {
            if (!TypeHelper.isInstance(args.get_Item(0).getValue(), AreaReference.class))
                throw new FormulaException("#VALUE!");

            sumColumn = new ColumnReference(((CellData)((AreaReference)args.get_Item(0).getValue()).getFrom()).getColumn().getIndex(), true,
                    ((CellData)((AreaReference)args.get_Item(0).getValue()).getFrom()).getColumn().isAbsolute());
            firstRow = ((CellData)((AreaReference)args.get_Item(0).getValue()).getFrom()).getRow().getIndex();
            lastRow = ((CellData)((AreaReference)args.get_Item(0).getValue()).getTo()).getRow().getIndex();
        }

        IGenericEnumerable sumCells = context.getEnvironment().getDataSource().getWorkbook().getWorksheet(sumColumn.getName())
                .cellsInRange(firstRow, sumColumn.getColumn(), lastRow, sumColumn.getColumn());
        Dictionary<Integer, Double> sums = new Dictionary<>();
        Iterator iterator = sumCells.iterator();

        try
        {
            while (iterator.hasNext())
            {
                CellRecord cellRec = (CellRecord)iterator.next();
                double[] parsed = new double[] { 0.0 };
                // Commas are turned into periods before an invariant-culture parse, so "1,5"
                // counts as 1.5; a cell whose text does not parse is left out of the sum.
                boolean isParsed = DoubleHelper.tryParse(cellRec.getText().replace(",", "."), 239, CultureInfo.getInvariantCulture(), parsed);
                double res = parsed[0];
                if (isParsed)
                    sums.addItem(Integer.valueOf(cellRec.getRow()), Double.valueOf(res));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        // Arguments after the first come in pairs of range and criterion at positions i and i + 1;
        // a final range with no criterion after it is skipped by the loop bound.
        for (int i = 1; i < args.size() - 1; i += 2)
        {
            firstRow = 1;
            lastRow = 1000;
            ColumnReference criteriaColumn = sumColumn;
            if (TypeHelper.isInstance(args.get_Item(i).getValue(), ColumnReference.class))
            {
                criteriaColumn = (ColumnReference)args.get_Item(i).getValue();
            }
            else
            {
                if (!TypeHelper.isInstance(args.get_Item(i).getValue(), AreaReference.class))
                    throw new FormulaException("#VALUE!");

                criteriaColumn = new ColumnReference(((CellData)((AreaReference)args.get_Item(i).getValue()).getFrom()).getColumn().getIndex(), true,
                        ((CellData)((AreaReference)args.get_Item(i).getValue()).getFrom()).getColumn().isAbsolute());
                firstRow = ((CellData)((AreaReference)args.get_Item(i).getValue()).getFrom()).getRow().getIndex();
                lastRow = ((CellData)((AreaReference)args.get_Item(i).getValue()).getTo()).getRow().getIndex();
            }

            // The criteria cells are read from the worksheet named by the sum column, whatever
            // sheet the criteria reference names.
            IGenericEnumerable criteriaCells = context.getEnvironment().getDataSource().getWorkbook().getWorksheet(sumColumn.getName())
                    .cellsInRange(firstRow, criteriaColumn.getColumn(), lastRow, criteriaColumn.getColumn());
            String criteria = resolveText(args.get_Item(i + 1).dereference(), context);
            Iterator criteriaIterator = criteriaCells.iterator();

            try
            {
                while (criteriaIterator.hasNext())
                {
                    CellRecord criteriaCell = (CellRecord)criteriaIterator.next();
                    // Only rows present in a criteria range can be removed, so sum rows outside it
                    // stay in. With sums 10, 20 and 30 on rows 2 to 4, criteria texts "x", "y" and
                    // "x" there and criterion "x", row 3 is removed and the result is 40.
                    if (!Strings.areEqual(criteriaCell.getText(), criteria))
                        sums.removeItemByKey(criteriaCell.getRow());
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(criteriaIterator, IDisposable.class))
                    ((IDisposable)criteriaIterator).dispose();
            }
        }

        double sum = 0.0;
        Iterator sumIterator = sums.iterator();

        try
        {
            while (sumIterator.hasNext())
                sum += (Double)((KeyValuePair)sumIterator.next()).getValue();
        }
        finally
        {
            if (TypeHelper.isInstanceOf(sumIterator, IDisposable.class))
                ((IDisposable)sumIterator).dispose();
        }

        // The total keeps its fractional part.
        return sum;
    }

    /**
     * Row-oriented twin of sumMatchingItems: collects the sum row's numeric cells keyed by column,
     * removes columns whose criteria cell text differs from the criterion, and sums the rest. A
     * whole-row reference covers columns 1 to 1000.
     */
    private static double sumMatchingCells(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        int firstColumn = 1;
        int lastColumn = 1000;
        RowReference sumRow;
        if (TypeHelper.isInstance(args.get_Item(0).getValue(), RowReference.class))
        {
            sumRow = (RowReference)args.get_Item(0).getValue();
        }
        else
        {
            if (!TypeHelper.isInstance(args.get_Item(0).getValue(), AreaReference.class))
                throw new FormulaException("#VALUE!");

            sumRow = new RowReference(((CellData)((AreaReference)args.get_Item(0).getValue()).getFrom()).getRow().getIndex(), true,
                    ((CellData)((AreaReference)args.get_Item(0).getValue()).getFrom()).getRow().isAbsolute());
            firstColumn = ((CellData)((AreaReference)args.get_Item(0).getValue()).getFrom()).getColumn().getIndex();
            lastColumn = ((CellData)((AreaReference)args.get_Item(0).getValue()).getTo()).getColumn().getIndex();
        }

        IGenericEnumerable sumCells = context.getEnvironment().getDataSource().getWorkbook().getWorksheet(sumRow.getText())
                .cellsInRange(sumRow.getRow(), firstColumn, sumRow.getRow(), lastColumn);
        Dictionary<Integer, Double> sums = new Dictionary<>();
        Iterator iterator = sumCells.iterator();

        try
        {
            while (iterator.hasNext())
            {
                CellRecord cellRec = (CellRecord)iterator.next();
                double[] parsed = new double[] { 0.0 };
                // Cell text is parsed as it stands here, without the comma replacement that
                // sumMatchingItems applies.
                boolean isParsed = DoubleHelper.tryParse(cellRec.getText(), parsed);
                double res = parsed[0];
                if (isParsed)
                    sums.addItem(Integer.valueOf(cellRec.getColumn()), Double.valueOf(res));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        for (int i = 1; i < args.size() - 1; i += 2)
        {
            firstColumn = 1;
            lastColumn = 1000;
            RowReference criteriaRowRef = sumRow;
            if (TypeHelper.isInstance(args.get_Item(i).getValue(), RowReference.class))
            {
                criteriaRowRef = (RowReference)args.get_Item(i).getValue();
            }
            else
            {
                if (!TypeHelper.isInstance(args.get_Item(i).getValue(), AreaReference.class))
                    throw new FormulaException("#VALUE!");

                criteriaRowRef = new RowReference(((CellData)((AreaReference)args.get_Item(i).getValue()).getFrom()).getRow().getIndex(), true,
                        ((CellData)((AreaReference)args.get_Item(i).getValue()).getFrom()).getRow().isAbsolute());
                firstColumn = ((CellData)((AreaReference)args.get_Item(i).getValue()).getFrom()).getColumn().getIndex();
                lastColumn = ((CellData)((AreaReference)args.get_Item(i).getValue()).getTo()).getColumn().getIndex();
            }

            // As in the column case, the criteria cells come from the sum row's worksheet, named
            // by its getText.
            IGenericEnumerable criteriaCells = context.getEnvironment().getDataSource().getWorkbook().getWorksheet(sumRow.getText())
                    .cellsInRange(criteriaRowRef.getRow(), firstColumn, criteriaRowRef.getRow(), lastColumn);
            String criteria = resolveText(args.get_Item(i + 1).dereference(), context);
            Iterator criteriaIterator = criteriaCells.iterator();

            try
            {
                while (criteriaIterator.hasNext())
                {
                    CellRecord criteriaCell = (CellRecord)criteriaIterator.next();
                    if (!Strings.areEqual(criteriaCell.getText(), criteria))
                        sums.removeItemByKey(criteriaCell.getColumn());
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(criteriaIterator, IDisposable.class))
                    ((IDisposable)criteriaIterator).dispose();
            }
        }

        double sum = 0.0;
        Iterator sumIterator = sums.iterator();

        try
        {
            while (sumIterator.hasNext())
                sum += (Double)((KeyValuePair)sumIterator.next()).getValue();
        }
        finally
        {
            if (TypeHelper.isInstanceOf(sumIterator, IDisposable.class))
                ((IDisposable)sumIterator).dispose();
        }

        return sum;
    }

    /**
     * Walks the range in iteration order and returns the zero-based offset of the last cell kept
     * before the search stops, or -1 when no cell was kept. With greater true it stops at the
     * first cell comparing greater than pattern, so on ascending data it finds the largest value
     * not above it: for 1, 3, 5, 7 and pattern 4 it keeps 1 and 3, stops at 5 and returns the
     * offset of 3.
     */
    private static int searchPosition(CellNodeResult pattern, CellRange range, boolean greater, CalculationContext context)
    {
        CellValue resultCandidate = null;
        int lastComp = Integer.MIN_VALUE;
        ComparisonNodeComparer comp = new ComparisonNodeComparer(context);
        Iterator iterator = range.iterator();

        try
        {
            while (iterator.hasNext())
            {
                CellValue item = (CellValue)iterator.next();
                CellNodeResult r = new CellNodeResult();

                // Cells that cannot be turned into a CellNodeResult are skipped instead of failing
                // the whole search.
                try
                {
                    CellNodeResult.fromCell(item).copyTo(r);
                }
                catch (FormulaException e)
                {
                    continue;
                }

                // Only cells of the same result type as pattern are compared, so numbers are never
                // weighed against text.
                if (r.getType() != pattern.getType())
                    continue;

                // ComparisonNodeComparer must yield a type 1 result, which is converted to an int
                // sign; any other result type throws InvalidOperationException.
                CellNodeResult comparisonResult = comp.compare(r.dereference(), pattern.dereference()).dereference();
                if (comparisonResult.getType() != 1)
                    throw new InvalidOperationException(Strings.format("An unknown type of comparison operation result for operands: '{0}', '{1}'.",
                            new Object[] { r.getValue().toString(), pattern.getValue().toString() }));

                int comparison = TypeHelper.convert(TypeHelper.convert(comparisonResult.getValue(), double.class), 14);
                // The conditional reads as greater ? (comparison > 0) : (comparison < 0 || a
                // candidate exists with lastComp 0). With greater false, on descending 9, 7, 5, 3
                // and pattern 6 it keeps 9 and 7 and stops at 5, and it also stops right after an
                // exact match.
                if (greater ? comparison > 0 : comparison < 0 || resultCandidate != null && lastComp == 0)
                    break;

                resultCandidate = item;
                lastComp = comparison;
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        if (resultCandidate == null)
            return -1;
        // An isVertical range reports its offset along columns and any other range along rows,
        // each relative to the range's first column or row.
        return range.isVertical() ? resultCandidate.getColumn() - range.getFirstColumn() : resultCandidate.getRow() - range.getFirstRow();
    }

    /**
     * Returns the zero-based offset of the first cell equal to pattern, with the same skipping and
     * comparison rules as searchPosition, or -1 when no cell is equal; the order of the data does
     * not matter.
     */
    private static int searchPositionExact(CellNodeResult pattern, CellRange range, CalculationContext context)
    {
        CellValue resultCandidate = null;
        ComparisonNodeComparer comp = new ComparisonNodeComparer(context);
        Iterator iterator = range.iterator();

        try
        {
            while (iterator.hasNext())
            {
                CellValue item = (CellValue)iterator.next();
                CellNodeResult r = new CellNodeResult();

                try
                {
                    CellNodeResult.fromCell(item).copyTo(r);
                }
                catch (FormulaException e)
                {
                    continue;
                }

                if (r.getType() != pattern.getType())
                    continue;

                CellNodeResult comparisonResult = comp.compare(r.dereference(), pattern.dereference()).dereference();
                if (comparisonResult.getType() != 1)
                    throw new InvalidOperationException(Strings.format("An unknown type of comparison operation result for operands: '{0}', '{1}'.",
                            new Object[] { r.getValue().toString(), pattern.getValue().toString() }));

                if (TypeHelper.convert(TypeHelper.convert(comparisonResult.getValue(), double.class), 14) == 0)
                {
                    resultCandidate = item;
                    break;
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        if (resultCandidate == null)
            return -1;
        return range.isVertical() ? resultCandidate.getColumn() - range.getFirstColumn() : resultCandidate.getRow() - range.getFirstRow();
    }

    /**
     * Gives a CellNodeResult's text form by its type: 0 through asBoolean, 1 through asNumber, 3
     * by resolving the reference against the environment first, and any other type from its
     * value's toString.
     */
    private static String resolveText(CellNodeResult arg, CalculationContext context)
    {
        switch (arg.getType())
        {
            case 0:
                return BooleanHelper.toString(arg.asBoolean(context));
            case 1:
                return DoubleHelper.toString(arg.asNumber(context));
            case 3:
                return arg.resolve(context.getEnvironment()).getValue().toString();
            default:
                return arg.getValue().toString();
        }
    }

    /**
     * Rounds to the given number of decimal places with MathUtils.round; negative digits round to
     * tens, hundreds and so on by scaling.
     */
    private static CellNodeResult round(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.ROUND, args, context);
        double number = args.get_Item(0).asNumber(context);
        int digits = args.get_Item(1).asInt(context);
        if (digits >= 0)
        {
            return new CellNodeResult(MathUtils.round(number, digits, (short)1));
        }
        else
        {
            // ROUND(1234.5, -2) divides by 100 to get 12.345, rounds that to 12 and multiplies
            // back to 1200.
            int digits2 = MathUtils.abs(digits);
            double x = MathUtils.round(number / MathUtils.pow(10.0, digits2), 0, (short)1);
            return new CellNodeResult(x * MathUtils.pow(10.0, digits2));
        }
    }

    /**
     * Appends the text form of every argument in order with nothing between them; asText decides
     * how each value becomes text.
     */
    private static CellNodeResult concat(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.CONCAT, args, context);
        String text = Strings.EMPTY;
        Iterator iterator = args.iterator();

        try
        {
            while (iterator.hasNext())
                text = Strings.concat(text, ((CellNodeResult)iterator.next()).asText(context));
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        return new CellNodeResult(text);
    }

    /**
     * Parses text into a number with caller-chosen separator characters. Only the first character
     * of each separator argument is used, every percentSymbol character is removed, the single
     * groupSymbol character is replaced by the current culture's decimal separator, and each
     * trailing % multiplies the result by 0.01.
     */
    private static CellNodeResult numberValue(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.NUMBER_VALUE, args, context);
        String text = args.get_Item(0).asText(context);
        String decimalSxeparator = CultureInfo.getCurrentCulture().getNumberFormat().getNumberDecimalSeparator();
        // groupSymbol starts as the culture's decimal separator and percentSymbol as the culture's
        // group separator; the second and third arguments replace them when given.
        String groupSymbol = decimalSxeparator;
        String percentSymbol = CultureInfo.getCurrentCulture().getNumberFormat().getNumberGroupSeparator();
        if (args.size() > 1)
            groupSymbol = args.get_Item(1).asText(context);

        if (args.size() > 2)
            percentSymbol = args.get_Item(2).asText(context);

        groupSymbol = Strings.substring(groupSymbol, 0, 1);
        percentSymbol = Strings.substring(percentSymbol, 0, 1);
        // Empty text gives 0 before any trimming or checking takes place.
        if (text.length() == 0)
            return new CellNodeResult(0.0);

        text = Strings.trim(text);
        int groupFirstIndex = Strings.indexOf(text, groupSymbol);
        int groupLastIndex = Strings.lastIndexOf(text, groupSymbol);
        int percentFirstIndex = Strings.indexOf(text, percentSymbol);
        int percentLastIndex = Strings.lastIndexOf(text, percentSymbol);
        // groupSymbol may occur at most once and may not occur at or before the last
        // percentSymbol; either case is #VALUE!.
        if (groupFirstIndex >= 0 && groupFirstIndex != groupLastIndex)
            throw new FormulaException("#VALUE!");
        else if (groupFirstIndex >= 0 && percentFirstIndex >= 0 && groupFirstIndex <= percentLastIndex)
            throw new FormulaException("#VALUE!");

        // With a current culture whose decimal separator is a period, NUMBERVALUE("2.500,27", ",",
        // ".") passes both checks, drops the period to get "2500,27", swaps the comma for a period
        // and parses 2500.27.
        text = Strings.replace(Strings.replace(text, percentSymbol, ""), groupSymbol, decimalSxeparator);
        if (text.charAt(0) == groupSymbol.charAt(0))
            text = Strings.concat(new String[] { "0", text });

        double coef = 1.0;

        // Each trailing % strips one character and scales by 0.01, so "50%%" gives 50 × 0.0001 =
        // 0.005.
        for (; Strings.endsWith(text, "%"); text = Strings.substring(text, 0, text.length() - 1))
            coef *= 0.01;

        double[] parsedValue = new double[] { 0.0 };
        boolean parsed = DoubleHelper.tryParse(text, parsedValue);
        double value = parsedValue[0];
        if (parsed)
            return new CellNodeResult(value * coef);
        else
            throw new FormulaException("#VALUE!");
    }

    /**
     * Negates the first argument's truth value and ignores the rest; there is no count check, and
     * an absent or empty list gives FALSE.
     */
    private static CellNodeResult not(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        if (args != null && args.size() != 0)
        {
            boolean val = !args.get_Item(0).asBoolean(context);
            return new CellNodeResult(val);
        }
        else
        {
            return new CellNodeResult(false);
        }
    }

    /**
     * Turns a code of at least 1 into a one-character string by casting it to char; codes below 1
     * are #VALUE!.
     */
    private static CellNodeResult character(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.CHAR, args, context);
        int number = args.get_Item(0).asInt(context);
        if (number < 1)
            throw new FormulaException("#VALUE!");
        else
            return new CellNodeResult(Strings.repeat((char)number, 1));
    }

    /**
     * Keeps only characters above U+001F, dropping the control characters 0 to 31, so "a\tb"
     * becomes "ab"; characters from U+007F upward are kept.
     */
    private static CellNodeResult clean(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.CLEAN, args, context);
        String text = args.get_Item(0).asText(context);
        TextBuilder sb = new TextBuilder();

        for (int i = 0; i < text.length(); ++i)
        {
            char c = text.charAt(i);
            if (c > '\u001f')
                sb.append(c);
        }

        return new CellNodeResult(sb.toString());
    }

    /**
     * With no argument returns the environment's current column. A reference argument gives the
     * column index of a CellData or of an area's From corner, other reference kinds fall back to
     * the current column, and a non-reference is #VALUE!.
     */
    private static CellNodeResult column(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        CellNodeResult result = new CellNodeResult(context.getEnvironment().getCurrentColumn());
        if (args != null && args.size() != 0)
        {
            if (args.get_Item(0).getType() != 3)
                throw new FormulaException("#VALUE!");

            Object reference = args.get_Item(0).getValue();
            CellData cell = TypeHelper.tryCast(reference, CellData.class);
            if (cell != null)
                return new CellNodeResult(cell.getColumn().getIndex());

            AreaReference area = TypeHelper.tryCast(reference, AreaReference.class);
            if (area != null)
                return new CellNodeResult(((CellData)area.getFrom()).getColumn().getIndex());
            return result;
        }
        else
        {
            return result;
        }
    }

    /**
     * Every argument must be a reference, or the result is #VALUE!; the values from asNumbers are
     * taken as a DoubleValueIterator for counting.
     */
    private static CellNodeResult count(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.COUNT, args, context);
        int count = 0;
        Iterator iterator = args.iterator();

        try
        {
            while (iterator.hasNext())
            {
                CellNodeResult node = (CellNodeResult)iterator.next();
                if (node.getType() != 3)
                    throw new FormulaException("#VALUE!");

                DoubleValueIterator values = TypeHelper.tryCast((Object)node.asNumbers(context), DoubleValueIterator.class);

                while (values.hasNext())
                    ++count;
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        return new CellNodeResult(count);
    }

    /**
     * Counts the cells of one reference whose text is empty; a non-reference argument is #VALUE!,
     * and which cells are visited is decided by cellsOf.
     */
    private static CellNodeResult countBlank(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.COUNT_BLANK, args, context);
        if (args.get_Item(0).getType() != 3)
            throw new FormulaException("#VALUE!");

        int count = 0;
        Iterator iterator = cellsOf(args.get_Item(0).dereference(), context).iterator();

        try
        {
            while (iterator.hasNext())
            {
                if (Strings.areEqual(((CellValue)iterator.next()).getText(), Strings.EMPTY))
                    ++count;
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        return new CellNodeResult(count);
    }

    /**
     * Counts the cells of a reference that pass matchesCriteria with the second argument's text
     * form, so a criterion such as ">3" is evaluated as a comparison on numeric cells while other
     * criteria compare as exact text.
     */
    private static CellNodeResult countIf(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.COUNT_IF, args, context);
        if (args.get_Item(0).getType() != 3)
            throw new FormulaException("#VALUE!");

        String criteria = resolveText(args.get_Item(1).dereference(), context);
        int count = 0;
        Iterator iterator = cellsOf(args.get_Item(0).dereference(), context).iterator();

        try
        {
            while (iterator.hasNext())
            {
                if (matchesCriteria((CellRecord)iterator.next(), criteria, context))
                    ++count;
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        return new CellNodeResult(count);
    }

    /**
     * Applies each range and criterion pair cell by cell and counts the positions where every pair
     * matched. The first pair builds one boolean per cell of the first range, and each later pair
     * ANDs into the same positions, skipping matchesCriteria once a position is already false.
     */
    private static CellNodeResult countIfs(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.COUNT_IFS, args, context);
        if (args.get_Item(0).getType() != 3)
            throw new FormulaException("#VALUE!");

        IGenericList rangeCellList = (IGenericList)cellsOf(args.get_Item(0).dereference(), context);
        String criteria = resolveText(args.get_Item(1).dereference(), context);
        List<Boolean> resultListBool = new List<>(rangeCellList.size());
        Iterator iterator = rangeCellList.iterator();

        try
        {
            while (iterator.hasNext())
                resultListBool.addItem(matchesCriteria((CellRecord)iterator.next(), criteria, context));
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        if (args.size() > 2)
        {
            for (int i = 2; i < args.size(); i += 2)
            {
                IGenericList currentCells = (IGenericList)cellsOf(args.get_Item(i).dereference(), context);
                // Every later range must have exactly as many cells as the first, or the result is
                // #VALUE!.
                if (currentCells.size() != resultListBool.size())
                    throw new FormulaException("#VALUE!");

                String currentCriteria = resolveText(args.get_Item(i + 1).dereference(), context);

                // For three-cell ranges giving [true, false, true] and [true, true, false], the
                // combined list is [true, false, false] and the count is 1.
                for (int k = 0; k < currentCells.size(); ++k)
                    resultListBool.set_Item(k, (Boolean)resultListBool.get_Item(k) && matchesCriteria((CellRecord)currentCells.get_Item(k), currentCriteria, context));
            }
        }

        int count = 0;
        Iterator resultIterator = resultListBool.iterator();

        try
        {
            while (resultIterator.hasNext())
            {
                if (TypeHelper.convert(resultIterator.next(), boolean.class).booleanValue())
                    ++count;
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(resultIterator, IDisposable.class))
                ((IDisposable)resultIterator).dispose();
        }

        return new CellNodeResult(count);
    }

    /**
     * Parses the argument's text as a date in the workbook's date system; when parsing yields no
     * serial, the argument's asInt value is returned instead, so a number argument comes back as
     * its integer form.
     */
    private static CellNodeResult dateValue(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.DATE_VALUE, args, context);
        Nullable resultFromParse = ExcelDateConverter.parse(args.get_Item(0).asText(context),
                context.getEnvironment().getDataSource().getWorkbook().getOptions().getDateSystem()).getSerial();
        if (resultFromParse.hasValue())
            return new CellNodeResult(((Double)resultFromParse.getValue()).doubleValue());
        return new CellNodeResult(args.get_Item(0).asInt(context));
    }

    /**
     * Rounds to the given decimals, 2 by default, and formats in the invariant culture with "N"
     * plus the decimals, or "F" plus the decimals when the third argument is true; "N" inserts
     * group separators and "F" does not.
     */
    private static CellNodeResult fixed(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.FIXED, args, context);
        double value = args.get_Item(0).asNumber(context);
        int decimals = args.size() > 1 ? args.get_Item(1).asInt(context) : 2;
        boolean noCommas = args.size() > 2 && args.get_Item(2).asBoolean(context);
        double rounded;

        // Negative decimals round to tens, hundreds and so on and then format with zero decimals:
        // FIXED(1234.567, -2) rounds to 1200 and gives "1,200", while FIXED(1234.567, 1) gives
        // "1,234.6".
        if (decimals < 0)
        {
            int digits = MathUtils.abs(decimals);
            rounded = MathUtils.round(value / MathUtils.pow(10.0, digits), 0, (short)1) * MathUtils.pow(10.0, digits);
            decimals = 0;
        }
        else
        {
            rounded = MathUtils.round(value, decimals, (short)1);
        }

        String formatStr = Strings.concat(new String[] { noCommas ? "F" : "N", IntegerHelper.toString(decimals) });
        return new CellNodeResult(DoubleHelper.toString(rounded, formatStr, CultureInfo.getInvariantCulture()));
    }

    /**
     * Tests the conditions at even positions and returns the argument after the first true one, as
     * is; an odd final argument is never tested, and no true condition gives #N/A.
     */
    private static CellNodeResult ifs(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.IFS, args, context);

        for (int i = 0; i < args.size() - 1; i += 2)
        {
            if (args.get_Item(i).asBoolean(context))
                return args.get_Item(i + 1);
        }

        throw new FormulaException("#N/A");
    }

    /**
     * The argument must be of type 2, the type this method reads as text, or the result is #N/A.
     * The keyword is lowercased before the table lookup, so input in any letter case matches the
     * lowercase entries at positions 143 to 147.
     */
    private static CellNodeResult info(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.INFO, args, context);
        if (args.get_Item(0).getType() != 2)
            throw new FormulaException("#N/A");

        String infoType = Strings.toLowerInvariant(args.get_Item(0).asText(context));
        switch (functionNames.getIndex(infoType))
        {
            case 143:
                // directory gives the workbook name and numfile its worksheet count, both through
                // a cast to ChartDataWorkbookAdapter; origin gives describe(0, true) and osversion
                // the operating system's version string.
                return new CellNodeResult(((ChartDataWorkbookAdapter)context.getEnvironment().getDataSource().getWorkbook()).getName());
            case 144:
                return new CellNodeResult(((ChartDataWorkbookAdapter)context.getEnvironment().getDataSource().getWorkbook()).getWorksheetCount());
            case 145:
                return new CellNodeResult(context.getEnvironment().describe(0, true));
            case 146:
                return new CellNodeResult(SystemEnvironment.getOSVersion().getVersionString());
            case 147:
            {
                // Platform id 0 answers "pcdos" and id 2 answers "mac"; any other id breaks out of
                // the switch into the final #N/A.
                int system = PlatformInfo.getPlatformId();
                if (system == 0)
                    return new CellNodeResult("pcdos");
                if (system == 2)
                    return new CellNodeResult("mac");
                break;
            }
            default:
                break;
        }

        throw new FormulaException("#N/A");
    }

    /**
     * Serves MAXA with isMax true and MINA with false, handling each argument by its type.
     * Booleans and numbers go through asNumber, references through each cell's getNumber with
     * number-less cells skipped, and any other argument through a text parse that counts only when
     * it succeeds and improves the running value.
     */
    private static CellNodeResult minMax(IGenericList<CellNodeResult> args, CalculationContext context, boolean isMax)
    {
        checkArgCount(isMax ? FunctionSignature.MAXA : FunctionSignature.MINA, args, context);
        double moveTo = isMax ? -1.7976931348623157E308 : Double.MAX_VALUE;
        double number = 0.0;
        Iterator iterator = args.iterator();

        try
        {
            while (iterator.hasNext())
            {
                CellNodeResult arg = (CellNodeResult)iterator.next();
                switch (arg.getType())
                {
                    case 0:
                    case 1:
                        number = arg.asNumber(context);
                        if (isMax && number > moveTo || !isMax && number < moveTo)
                            moveTo = number;
                        continue;
                    case 3:
                    {
                        Iterator cellIterator = cellsOf(arg.dereference(), context).iterator();

                        try
                        {
                            while (cellIterator.hasNext())
                            {
                                CellRecord v = (CellRecord)cellIterator.next();
                                if (v.getNumber() == null)
                                    continue;

                                number = (Double)new Nullable<>(v.getNumber()).getValue();
                                if (isMax && number > moveTo || !isMax && number < moveTo)
                                    moveTo = number;
                            }
                        }
                        finally
                        {
                            if (TypeHelper.isInstanceOf(cellIterator, IDisposable.class))
                                ((IDisposable)cellIterator).dispose();
                        }

                        continue;
                    }
                    default:
                    {
                        double[] parsedValue = new double[] { number };
                        boolean success = DoubleHelper.tryParse(arg.asText(context), parsedValue)
                                && (isMax && parsedValue[0] > moveTo || !isMax && parsedValue[0] < moveTo);
                        number = parsedValue[0];
                        if (success)
                            moveTo = number;
                        continue;
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        return new CellNodeResult(moveTo);
    }

    /**
     * Returns up to numChars characters from the one-based startAt; empty text, a start below 1 or
     * past the end, or a non-positive count give the empty text instead of an error. MID("abcdef",
     * 5, 10) takes min(10, 6 - 5 + 1) = 2 characters, "ef".
     */
    private static CellNodeResult mid(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.MID, args, context);
        String text = args.get_Item(0).asText(context);
        int startAt = args.get_Item(1).asInt(context);
        int numChars = args.get_Item(2).asInt(context);
        if (text.length() != 0 && startAt >= 1 && startAt <= text.length() && numChars > 0)
            return new CellNodeResult(Strings.substring(text, startAt - 1, MathUtils.min(numChars, text.length() - startAt + 1)));
        return new CellNodeResult(Strings.EMPTY);
    }

    /**
     * Returns the month number of the date for the serial in the first argument; dateSerialOf
     * rejects a negative serial with #NUM!.
     */
    private static CellNodeResult subtotalReference(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.SUBTOTAL_REFERENCE, args, context);
        DateTime date = dateSerialOf(args.get_Item(0).dereference(), context);
        return new CellNodeResult(date.getMonth());
    }

    /**
     * Reads the cell found by shifting a CellData reference by the row and column offsets; a
     * reference at row 2, column 3 with offsets 1 and -1 reads row 3, column 2. Only those two
     * offsets are used.
     */
    private static CellNodeResult offset(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.OFFSET, args, context);
        if (args.get_Item(0).getType() != 3)
            throw new FormulaException("#VALUE!");

        CellData referenceArg = TypeHelper.tryCast(args.get_Item(0).getValue(), CellData.class);
        if (referenceArg == null)
            throw new CellUnsupportedDataException("The OFFSET function supports the cell reference form only.");

        int rowNum = args.get_Item(1).asInt(context) + referenceArg.getRow().getIndex();
        int colNum = args.get_Item(2).asInt(context) + referenceArg.getColumn().getIndex();
        // A shifted position below 1 in either direction, or an absent cell, gives 0 instead of an
        // error.
        if (rowNum >= 1 && colNum >= 1)
        {
            CellValue cell = context.getEnvironment().getDataSource().getWorkbook().getWorksheet(referenceArg.getSheetName()).cellAt(rowNum, colNum);
            if (cell == null)
                return new CellNodeResult(0.0);
            else
                return CellNodeResult.fromCell(cell);
        }

        return new CellNodeResult(0.0);
    }

    /**
     * Multiplies every number that asNumbers yields from all arguments into a product that starts
     * at 1.
     */
    private static CellNodeResult product(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.PRODUCT, args, context);
        double product = 1.0;
        Iterator iterator = args.iterator();

        try
        {
            while (iterator.hasNext())
            {
                NumericIterator iter = ((CellNodeResult)iterator.next()).asNumbers(context);

                while (iter.hasNext())
                    product *= iter.next().doubleValue();
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        return new CellNodeResult(product);
    }

    /**
     * Serves ROUNDUP with isRoundUp true and ROUNDDOWN with false by scaling to whole units,
     * taking the ceiling or floor and scaling back. ROUNDUP(3.141, 2) scales to 314.1, takes 315
     * and gives 3.15; ROUNDDOWN(-3.149, 2) scales to -314.9, takes the ceiling -314 and gives
     * -3.14.
     */
    private static CellNodeResult roundDigits(IGenericList<CellNodeResult> args, CalculationContext context, boolean isRoundUp)
    {
        checkArgCount(isRoundUp ? FunctionSignature.ROUNDUP : FunctionSignature.ROUNDDOWN, args, context);
        double number = args.get_Item(0).asNumber(context);
        int digits = args.get_Item(1).asInt(context);
        double x;
        double result;
        // Negative digits divide instead of multiplying: ROUNDUP(1234, -2) scales to 12.34, takes
        // 13 and gives 1300.
        if (digits < 0)
        {
            digits = MathUtils.abs(digits);
            x = number / MathUtils.pow(10.0, digits);
            // Ceiling or floor is picked by sign, so rounding up moves away from zero and rounding
            // down moves toward zero.
            result = isRoundUp == (x >= 0.0) ? MathUtils.ceiling(x) : MathUtils.floor(x);
            return new CellNodeResult(result * MathUtils.pow(10.0, digits));
        }
        else
        {
            x = number * MathUtils.pow(10.0, digits);
            result = isRoundUp == (x >= 0.0) ? MathUtils.ceiling(x) : MathUtils.floor(x);
            return new CellNodeResult(result / MathUtils.pow(10.0, digits));
        }
    }

    /**
     * Row counterpart of column: no argument gives the current row, a CellData or an area's From
     * corner gives its row index, other reference kinds give the current row, and a non-reference
     * is #VALUE!.
     */
    private static CellNodeResult row(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        CellNodeResult result = new CellNodeResult(context.getEnvironment().getCurrentRow());
        if (args != null && args.size() != 0)
        {
            if (args.get_Item(0).getType() != 3)
                throw new FormulaException("#VALUE!");

            Object reference = args.get_Item(0).getValue();
            CellData cell = TypeHelper.tryCast(reference, CellData.class);
            if (cell != null)
                return new CellNodeResult(cell.getRow().getIndex());

            AreaReference area = TypeHelper.tryCast(reference, AreaReference.class);
            if (area != null)
                return new CellNodeResult(((CellData)area.getFrom()).getRow().getIndex());
            return result;
        }
        else
        {
            return result;
        }
    }

    /**
     * Multiplies the numeric values of equally sized references position by position and sums the
     * products, with a cell lacking a number setting its position to 0. For ranges [1, 2, 3] and
     * [4, text, 6] the products are 4, 0 and 18, giving 22.
     */
    private static CellNodeResult sumProduct(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.SUM_PRODUCT, args, context);
        if (args.get_Item(0).getType() != 3)
            throw new FormulaException("#VALUE!");

        // The first reference must expand to at least one cell, or the result is #VALUE!; its
        // values seed the running products.
        IGenericList firstCells = (IGenericList)cellsOf(args.get_Item(0).dereference(), context);
        if (firstCells.size() == 0)
            throw new FormulaException("#VALUE!");

        List<Double> results = new List<>(firstCells.size());
        Nullable numberValCan = new Nullable<>();
        Iterator iterator = firstCells.iterator();

        try
        {
            while (iterator.hasNext())
            {
                CellValue cell = (CellValue)iterator.next();
                numberValCan = new Nullable<>(cell.getNumber());
                if (numberValCan.hasValue())
                    results.addItem((Double)numberValCan.getValue());
                else
                    results.addItem(0.0);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        // The first argument is removed from the caller's list so the loop below sees only the
        // remaining ranges; the list stays shorter for the caller afterwards.
        args.removeAt(0);
        Iterator argIterator = args.iterator();

        try
        {
            while (argIterator.hasNext())
            {
                IGenericList curCells = (IGenericList)cellsOf(((CellNodeResult)argIterator.next()).dereference(), context);
                // Every later reference must have exactly as many cells as the first, or the
                // result is #VALUE!.
                if (firstCells.size() != curCells.size())
                    throw new FormulaException("#VALUE!");

                int i = 0;
                Iterator cellIterator = curCells.iterator();

                try
                {
                    while (cellIterator.hasNext())
                    {
                        CellValue cell = (CellValue)cellIterator.next();
                        numberValCan = new Nullable<>(cell.getNumber());
                        if (numberValCan.hasValue())
                            results.set_Item(i, (Double)results.get_Item(i) * (Double)numberValCan.getValue());
                        else
                            results.set_Item(i, 0.0);

                        ++i;
                    }
                }
                finally
                {
                    if (TypeHelper.isInstanceOf(cellIterator, IDisposable.class))
                        ((IDisposable)cellIterator).dispose();
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(argIterator, IDisposable.class))
                ((IDisposable)argIterator).dispose();
        }

        double sum = 0.0;
        Iterator resultIterator = results.iterator();

        try
        {
            while (resultIterator.hasNext())
                sum += TypeHelper.convert(resultIterator.next(), double.class).doubleValue();
        }
        finally
        {
            if (TypeHelper.isInstanceOf(resultIterator, IDisposable.class))
                ((IDisposable)resultIterator).dispose();
        }

        return new CellNodeResult(sum);
    }

    /**
     * Sums the cells of the sum range, which is the third argument or else the criteria range
     * itself, whose cell at the same position in the criteria range passes matchesCriteria. Each
     * sum cell's text is parsed as a number, and text that does not parse counts as 0.
     */
    private static CellNodeResult sumIf(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.SUMIF, args, context);
        CellNodeResult rangeArg = args.get_Item(0).dereference();
        CellNodeResult sumRangeArg = args.size() > 2 ? (CellNodeResult)args.get_Item(2) : (CellNodeResult)args.get_Item(0);
        IGenericEnumerable sumIter = cellsOf(sumRangeArg.dereference().dereference(), context);
        Dictionary<Integer, Double> result = new Dictionary<>();
        int counter = 0;
        Iterator iterator = sumIter.iterator();

        try
        {
            while (iterator.hasNext())
            {
                CellRecord cellRec = (CellRecord)iterator.next();
                double[] parsed = new double[] { 0.0 };
                boolean isNumberFormat = DoubleHelper.tryParse(cellRec.getText(), parsed);
                double number = parsed[0];
                // Entries are keyed by zero-based position, so the two ranges are paired by order,
                // not by row or column.
                if (isNumberFormat)
                    result.addItem(Integer.valueOf(counter), Double.valueOf(number));
                else
                    result.addItem(Integer.valueOf(counter), Double.valueOf(0.0));

                ++counter;
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        String criteria = resolveText(args.get_Item(1).dereference(), context);
        IGenericList cellList = (IGenericList)cellsOf(rangeArg.dereference(), context);
        // Positions past the criteria range's last cell are removed, so a longer sum range
        // contributes only its leading part. With criteria cells "a", "b" and "a", sums 1, 2 and 3
        // and criterion "a", position 1 is removed and the total is 4.
        counter = result.size();
        int borderIndex = cellList.size() - 1;

        for (int i = 0; i < counter; ++i)
        {
            if (i > borderIndex || !matchesCriteria((CellRecord)cellList.get_Item(i), criteria, context))
                result.removeItemByKey(i);
        }

        double sum = 0.0;
        Iterator valueIterator = result.getValues().iterator();

        try
        {
            while (valueIterator.hasNext())
                sum += TypeHelper.convert(valueIterator.next(), double.class).doubleValue();
        }
        finally
        {
            if (TypeHelper.isInstanceOf(valueIterator, IDisposable.class))
                ((IDisposable)valueIterator).dispose();
        }

        // As in SUMIFS, the total keeps its fractional part.
        return new CellNodeResult(sum);
    }

    /**
     * Runs one aggregate over the arguments after the function number: 1 average, 2 count, 3
     * countA, 4 maximum, 5 minimum, 6 product, 7 and 8 both stdDev, and 9 sum. A negative number
     * is #VALUE! and any other number throws CellUnsupportedDataException.
     */
    private static CellNodeResult subtotal(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.SUBTOTAL, args, context);
        int subfunction = args.get_Item(0).asInt(context);
        if (subfunction < 0)
            throw new FormulaException("#VALUE!");

        // Removing the function number changes the caller's list, and lets the chosen handler
        // count and read only the data arguments.
        args.removeAt(0);
        switch (subfunction)
        {
            case 1:
                return average(args, context);
            case 2:
                return count(args, context);
            case 3:
                return countA(args, context);
            case 4:
                return extremum(args, context, true);
            case 5:
                return extremum(args, context, false);
            case 6:
                return product(args, context);
            case 7:
            case 8:
                return stdDev(args, context);
            case 9:
                return sum(args, context);
            default:
                throw new CellUnsupportedDataException(Strings.concat(new String[] { "The SUBTOTAL function with ", IntegerHelper.toString(subfunction), " number is unsupported." }));
        }
    }

    /**
     * Parses the first argument's text as a number and, when that works, formats it with the
     * second argument as the format string; text that does not parse is returned unchanged and the
     * second argument is never read.
     */
    private static CellNodeResult value(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.VALUE, args, context);
        String text = args.get_Item(0).asText(context);
        double[] parsed = new double[] { 0.0 };
        boolean isParsed = DoubleHelper.tryParse(text, parsed);
        double number = parsed[0];
        if (isParsed)
        {
            String format = args.get_Item(1).asText(context);
            return new CellNodeResult(DoubleHelper.toString(number, format));
        }
        else
        {
            return new CellNodeResult(text);
        }
    }

    /**
     * Joins the text of every argument from the third on, expanding references cell by cell, with
     * the delimiter between pieces; when ignoreEmpty is true, empty pieces are left out. Each
     * piece is written after a delimiter and the leading delimiter is cut once at the end, so
     * TEXTJOIN("-", TRUE, "a", "", "b") builds "-a-b" and returns "a-b".
     */
    private static CellNodeResult textJoin(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.TEXT_JOIN, args, context);
        String delimiter = args.get_Item(0).asText(context);
        boolean ignoreEmpty = args.get_Item(1).asBoolean(context);
        TextBuilder sb = new TextBuilder();

        for (int i = 2; i < args.size(); ++i)
        {
            CellNodeResult arg = args.get_Item(i).dereference();
            switch (arg.getType())
            {
                case 3:
                {
                    Iterator cellIterator = cellsOf(arg.dereference(), context).iterator();

                    try
                    {
                        while (cellIterator.hasNext())
                        {
                            CellRecord v = (CellRecord)cellIterator.next();
                            if (ignoreEmpty && Strings.areEqual(v.getText(), Strings.EMPTY))
                                continue;

                            sb.append(delimiter);
                            sb.append(v.getText());
                        }
                    }
                    finally
                    {
                        if (TypeHelper.isInstanceOf(cellIterator, IDisposable.class))
                            ((IDisposable)cellIterator).dispose();
                    }

                    break;
                }
                default:
                {
                    String text = arg.asText(context);
                    if (ignoreEmpty && text.length() <= 0)
                        break;

                    sb.append(delimiter);
                    sb.append(text);
                    break;
                }
            }
        }

        sb.remove(0, delimiter.length());
        return new CellNodeResult(sb.toString());
    }

    /**
     * Returns the serial of today's date in the workbook's date system, or #VALUE! when the
     * converter yields none; it reads no arguments.
     */
    private static CellNodeResult pi(CalculationContext context)
    {
        Nullable resultVal = ExcelDateConverter.fromDateTime(DateTime.getToday().copy(),
                context.getEnvironment().getDataSource().getWorkbook().getOptions().getDateSystem()).getSerial();
        if (!resultVal.hasValue())
            throw new FormulaException("#VALUE!");
        else
            return new CellNodeResult(((Double)resultVal.getValue()).doubleValue());
    }

    /**
     * Returns the value of a single referenced cell, or 0 when that cell is absent; a reference
     * that is not a CellData throws CellUnsupportedDataException and a non-reference is #VALUE!.
     */
    private static CellNodeResult unique(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.UNIQUE, args, context);
        if (args.get_Item(0).getType() != 3)
            throw new FormulaException("#VALUE!");

        CellData referenceArg = TypeHelper.tryCast(args.get_Item(0).getValue(), CellData.class);
        if (referenceArg == null)
            throw new CellUnsupportedDataException("The UNIQUE function supports the cell reference form only.");

        CellValue cell = context.getEnvironment().getDataSource().getWorkbook().getWorksheet(referenceArg.getSheetName())
                .cellAt(referenceArg.getRow().getIndex(), referenceArg.getColumn().getIndex());
        if (cell == null)
            return new CellNodeResult(0.0);
        else
            return CellNodeResult.fromCell(cell);
    }

    /**
     * Returns the argument as converted by asNumber, with no further change.
     */
    private static CellNodeResult intValue2(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.INT_VALUE2, args, context);
        double number = args.get_Item(0).asNumber(context);
        return new CellNodeResult(number);
    }

    /**
     * Computes the week number of the serial's date with the current culture's calendar and
     * calendar week rule. The return type only picks the first-day number passed to getWeekOfYear:
     * 2, 11 and 21 give 1, 12 to 16 give 2 to 6, and any other value, including the default 1,
     * leaves 0.
     */
    private static CellNodeResult weekNum(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.WEEK_NUM, args, context);
        DateTime date = dateSerialOf(args.get_Item(0).dereference(), context).copy();
        int returnType = 1;
        if (args.size() > 1)
            returnType = args.get_Item(1).asInt(context);

        int firstDayOfWeek = 0;
        switch (returnType)
        {
            case 2:
            case 11:
            case 21:
                firstDayOfWeek = 1;
                break;
            case 12:
                firstDayOfWeek = 2;
                break;
            case 13:
                firstDayOfWeek = 3;
                break;
            case 14:
                firstDayOfWeek = 4;
                break;
            case 15:
                firstDayOfWeek = 5;
                break;
            case 16:
                firstDayOfWeek = 6;
        }

        int rule = CultureInfo.getCurrentCulture().getDateTimeFormat().getCalendarWeekRule();
        return new CellNodeResult(CultureInfo.getCurrentCulture().getCalendar().getWeekOfYear(date.copy(), rule, firstDayOfWeek));
    }

    /**
     * Returns the year of the date for the serial in the first argument.
     */
    private static CellNodeResult year(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.YEAR, args, context);
        DateTime date = dateSerialOf(args.get_Item(0).dereference(), context);
        return new CellNodeResult(date.getYear());
    }

    /**
     * Serves LARGE with isLarge true and SMALL with false over the numbers of the first argument:
     * k is the second argument minus 1, the list is sorted descending or ascending, and the item
     * at k is returned. LARGE of 3, 9 and 5 with 2 sorts to 9, 5, 3 and returns 5.
     */
    private static CellNodeResult smallOrLarge(IGenericList<CellNodeResult> args, CalculationContext context, boolean isLarge)
    {
        checkArgCount(FunctionSignature.LARGE, args, context);
        List<Double> values = new List<>();
        NumericIterator iter = args.get_Item(0).asNumbers(context);

        while (iter.hasNext())
            values.addItem(iter.next());

        // A first argument that yields no numbers is #NUM!.
        if (values.size() == 0)
            throw new FormulaException("#NUM!");

        int k = args.get_Item(1).asInt(context) - 1;
        if (k >= 0 && k <= values.size())
        {
            if (k == values.size())
                return new CellNodeResult(((Double)values.get_Item(0)).doubleValue());

            if (isLarge)
                values.sort(new Comparer<Double>()
                {
                    // Comparing b with a reverses the natural order, giving the descending sort
                    // LARGE needs.
                    @Override
                    public int compare(Double a, Double b)
                    {
                        if (a != null)
                            return DoubleHelper.compare(b.doubleValue(), a.doubleValue());
                        return DoubleHelper.compare(b.doubleValue(), a);
                    }
                });
            else
                values.sort();

            return new CellNodeResult(((Double)values.get_Item(k)).doubleValue());
        }

        throw new FormulaException("#NUM!");
    }

    /**
     * Returns the value of the single referenced cell; a first argument that is not a CellData
     * throws CellUnsupportedDataException.
     */
    private static CellNodeResult sort(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.SORT, args, context);
        CellData referenceArg = TypeHelper.tryCast(args.get_Item(0).getValue(), CellData.class);
        if (referenceArg == null)
            throw new CellUnsupportedDataException("The SORT function supports the cell reference form only.");

        return CellNodeResult.fromCell(context.getEnvironment().getDataSource().getWorkbook().getWorksheet(referenceArg.getSheetName())
                .cellAt(referenceArg.getRow().getIndex(), referenceArg.getColumn().getIndex()));
    }

    /**
     * With isErr true, "#N/A" counts as no error; otherwise any text listed in ErrorCodes counts
     * as one. A reference is judged by its cell's value text, with an absent cell counting as an
     * error, and other arguments by their resolveText form.
     */
    private static CellNodeResult isError(IGenericList<CellNodeResult> args, CalculationContext context, boolean isErr)
    {
        checkArgCount(isErr ? FunctionSignature.ISERROR : FunctionSignature.ISERR, args, context);
        String errorCode;
        if (args.get_Item(0).getType() == 3)
        {
            CellValue value = args.get_Item(0).cellValue(context.getEnvironment());
            if (value == null)
                return new CellNodeResult(true);

            errorCode = value.getValue().toString();
        }
        else
        {
            errorCode = resolveText(args.get_Item(0).dereference(), context);
        }

        if (isErr && "#N/A".equals(errorCode))
            return new CellNodeResult(false);
        else
            return new CellNodeResult(ErrorCodes.instance().containsItem(errorCode));
    }

    /**
     * True when cellText gives "#N/A", which includes a reference to an absent cell.
     */
    private static CellNodeResult isNa(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.ISNA, args, context);
        return new CellNodeResult("#N/A".equals(cellText(args.get_Item(0).dereference(), context)));
    }

    /**
     * Returns the second argument as is when the first evaluates to "#N/A"; otherwise the
     * dereferenced first argument, or the empty text when its value is null.
     */
    private static CellNodeResult ifNa(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.IFNA, args, context);
        CellNodeResult value = args.get_Item(0).dereference();
        if ("#N/A".equals(cellText(value.dereference(), context)))
            return args.get_Item(1);
        else
            return value.getValue() == null ? new CellNodeResult("") : value;
    }

    /**
     * Serves ACOS and, with isHyperbolic true, ACOSH through the identity ln(x + √(x² - 1)). ACOSH
     * accepts x of at least 1, so ACOSH(1) gives ln 1 = 0; ACOS accepts -1 to 1, and values
     * outside either range are #NUM!.
     */
    private static CellNodeResult arcCos(IGenericList<CellNodeResult> args, CalculationContext context, boolean isHyperbolic)
    {
        double argument;
        if (isHyperbolic)
        {
            argument = checkedArgument("ACOSH", args, context, 1.0, Double.MAX_VALUE);
            return new CellNodeResult(MathUtils.log(argument + MathUtils.sqrt(argument * argument - 1.0)));
        }
        else
        {
            argument = checkedArgument("ACOS", args, context, -1.0, 1.0);
            return new CellNodeResult(MathUtils.acos(argument));
        }
    }

    /**
     * ASINH takes any number and uses ln(x + √(x² + 1)), so ASINH(0) gives 0; ASIN accepts only -1
     * to 1.
     */
    private static CellNodeResult arcSin(IGenericList<CellNodeResult> args, CalculationContext context, boolean isHyperbolic)
    {
        double argument;
        if (isHyperbolic)
        {
            argument = argument("ASINH", args, context);
            return new CellNodeResult(MathUtils.log(argument + MathUtils.sqrt(argument * argument + 1.0)));
        }
        else
        {
            argument = checkedArgument("ASIN", args, context, -1.0, 1.0);
            return new CellNodeResult(MathUtils.asin(argument));
        }
    }

    /**
     * ATANH passes the -1 to 1 range check and then rejects ±1 too, so only the open interval
     * reaches ln((1 + x) / (1 - x)) / 2; ATANH(0.5) gives ln 3 / 2, about 0.5493. ATAN accepts any
     * number.
     */
    private static CellNodeResult arcTan(IGenericList<CellNodeResult> args, CalculationContext context, boolean isHyperbolic)
    {
        double argument;
        if (isHyperbolic)
        {
            argument = checkedArgument("ATANH", args, context, -1.0, 1.0);
            if (MathUtils.abs(argument) == 1.0)
                throw new FormulaException("#NUM!");
            else
                return new CellNodeResult(MathUtils.log((1.0 + argument) / (1.0 - argument)) / 2.0);
        }
        else
        {
            argument = argument("ATAN", args, context);
            return new CellNodeResult(MathUtils.atan(argument));
        }
    }

    /**
     * The first argument is the x coordinate and the second the y coordinate, so they are swapped
     * into atan2(y, x); ATAN2(1, 1) gives π/4, and both zero is #DIV/0!.
     */
    private static CellNodeResult arcTan2(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.ARCTAN2, args, context);
        double first = args.get_Item(0).asNumber(context);
        double second = args.get_Item(1).asNumber(context);
        if (first == 0.0 && second == 0.0)
            throw new FormulaException("#DIV/0!");
        else
            return new CellNodeResult(MathUtils.atan2(second, first));
    }

    /**
     * Serves COS and, with isHyperbolic true, COSH; argument only checks that at least one
     * argument exists, so any extra ones are ignored.
     */
    private static CellNodeResult cos(IGenericList<CellNodeResult> args, CalculationContext context, boolean isHyperbolic)
    {
        double argument;
        if (isHyperbolic)
        {
            argument = argument("COSH", args, context);
            return new CellNodeResult(MathUtils.cosh(argument));
        }
        else
        {
            argument = argument("COS", args, context);
            return new CellNodeResult(MathUtils.cos(argument));
        }
    }

    /**
     * Serves SIN and, with isHyperbolic true, SINH, with the same single-argument handling as cos.
     */
    private static CellNodeResult sin(IGenericList<CellNodeResult> args, CalculationContext context, boolean isHyperbolic)
    {
        double argument;
        if (isHyperbolic)
        {
            argument = argument("SINH", args, context);
            return new CellNodeResult(MathUtils.sinh(argument));
        }
        else
        {
            argument = argument("SIN", args, context);
            return new CellNodeResult(MathUtils.sin(argument));
        }
    }

    /**
     * Serves TAN and, with isHyperbolic true, TANH, with the same single-argument handling as cos.
     */
    private static CellNodeResult tan(IGenericList<CellNodeResult> args, CalculationContext context, boolean isHyperbolic)
    {
        double argument;
        if (isHyperbolic)
        {
            argument = argument("TANH", args, context);
            return new CellNodeResult(MathUtils.tanh(argument));
        }
        else
        {
            argument = argument("TAN", args, context);
            return new CellNodeResult(MathUtils.tan(argument));
        }
    }

    /**
     * The factor is 180 / π, so 1 radian gives about 57.2958 degrees.
     */
    private static CellNodeResult degrees(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        double argument = argument("DEGREES", args, context);
        return new CellNodeResult(argument * 57.29577951308232);
    }

    /**
     * The factor is π / 180, the inverse of the one used by degrees.
     */
    private static CellNodeResult radians(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        double argument = argument("RADIANS", args, context);
        return new CellNodeResult(argument * 0.017453292519943295);
    }

    /**
     * Serves EVEN with isEven true and ODD with false: the number is first rounded away from zero
     * to an integer, then moved one further from zero when its parity is wrong. EVEN(1.5) gives 2,
     * EVEN(3) gives 4, EVEN(-1) gives -2, ODD(2) gives 3 and ODD(0) gives 1, since zero counts as
     * non-negative.
     */
    private static CellNodeResult even(IGenericList<CellNodeResult> args, CalculationContext context, boolean isEven)
    {
        double argument = argument("EVEN", args, context);
        boolean isNegative = argument < 0.0;
        int res = TypeHelper.convert(Double.valueOf(isNegative ? MathUtils.floor(argument) : MathUtils.ceiling(argument)), 14);

        if (isEven)
        {
            // For negatives the remainder is -1 or 0, so the != 0 test still detects odd values.
            if (res % 2 != 0)
                res += isNegative ? -1 : 1;
        }
        else if (res % 2 == 0)
        {
            res += isNegative ? -1 : 1;
        }

        return new CellNodeResult(res);
    }

    /**
     * The lower bound Double.MIN_VALUE is the smallest positive double, so 0 and negatives are
     * #NUM!. The base defaults to 10 and is read from the second argument when present, so LOG(8,
     * 2) gives 3.
     */
    private static CellNodeResult log(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        double argument = checkedArgument("LOG", args, context, Double.MIN_VALUE, Double.MAX_VALUE);
        double b = 10.0;
        if (args.size() > 1)
            b = args.get_Item(1).asNumber(context);

        return new CellNodeResult(MathUtils.log(argument, b));
    }

    /**
     * Same positive-only check as log, with the base fixed at 10.
     */
    private static CellNodeResult log10(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        double argument = checkedArgument("LOG10", args, context, Double.MIN_VALUE, Double.MAX_VALUE);
        return new CellNodeResult(MathUtils.log10(argument));
    }

    /**
     * The natural logarithm is taken through log with e passed as the base.
     */
    private static CellNodeResult ln(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        double argument = checkedArgument("LN", args, context, Double.MIN_VALUE, Double.MAX_VALUE);
        return new CellNodeResult(MathUtils.log(argument, 2.718281828459045));
    }

    /**
     * Any number is accepted; argument only checks that one is present.
     */
    private static CellNodeResult exp(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        double argument = argument("EXP", args, context);
        return new CellNodeResult(MathUtils.exp(argument));
    }

    /**
     * Truncates, then multiplies in double arithmetic, so results above 12! do not wrap.
     */
    private static CellNodeResult factorial(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        // Negative arguments are #NUM!; the rest are truncated first, so FACT(4.7) multiplies 4 ×
        // 3 × 2 × 1 = 24 and any value below 1 gives 1.
        double argument = checkedArgument("FACT", args, context, 0.0, Double.MAX_VALUE);
        int res = TypeHelper.convert(Double.valueOf(MathUtils.truncate(argument)), 14);
        if (res == 0)
        {
            return new CellNodeResult(1.0);
        }
        else
        {
            double result = 1.0;

            for (int iter = res; iter > 0; --iter)
                result *= iter;

            return new CellNodeResult(result);
        }
    }

    /**
     * Rounds number down to a multiple of significance by flooring the quotient, converting it to
     * int and multiplying back. FLOOR(7.3, 2) gives floor(3.65) × 2 = 6 and FLOOR(-7.3, 2) gives
     * -4 × 2 = -8; a zero significance is #DIV/0!.
     */
    private static CellNodeResult floor(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.FLOOR, args, context);
        double number = args.get_Item(0).asNumber(context);
        double significance = args.get_Item(1).asNumber(context);
        if (significance == 0.0)
            throw new FormulaException("#DIV/0!");
        else
            return new CellNodeResult(TypeHelper.convert(Double.valueOf(MathUtils.floor(number / significance)), 14) * significance);
    }

    /**
     * Rounds toward negative infinity, so INT(-2.5) gives -3 and INT(2.5) gives 2, then converts
     * the result to int.
     */
    private static CellNodeResult intFloor(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        double argument = argument("INT", args, context);
        return new CellNodeResult(TypeHelper.convert(Double.valueOf(MathUtils.floor(argument)), 14));
    }

    /**
     * Gives the result the divisor's sign. For example, 7 mod -3 gives (7 % -3) + -3 = 1 - 3 =
     * -2.
     */
    private static CellNodeResult mod(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.MOD, args, context);
        double dividend = args.get_Item(0).asNumber(context);
        double divisor = args.get_Item(1).asNumber(context);
        // A zero divisor is #DIV/0! before any remainder is taken.
        if (divisor == 0.0)
        {
            throw new FormulaException("#DIV/0!");
        }
        else
        {
            // -7 mod 3 gives a remainder of -1, whose sign differs from the divisor's, so 3 is
            // added to give 2; a zero remainder is returned as is.
            double remainder = dividend % divisor;
            return new CellNodeResult(remainder != 0.0 && (remainder < 0.0) != (divisor < 0.0) ? remainder + divisor : remainder);
        }
    }

    /**
     * Passes both numbers straight to MathUtils.pow with no range checks of its own.
     */
    private static CellNodeResult power(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.POWER, args, context);
        double number = args.get_Item(0).asNumber(context);
        double power = args.get_Item(1).asNumber(context);
        return new CellNodeResult(MathUtils.pow(number, power));
    }

    /**
     * Negative arguments are #NUM! through checkedArgument's lower bound of 0.
     */
    private static CellNodeResult sqrt(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        double argument = checkedArgument("SQRT", args, context, 0.0, Double.MAX_VALUE);
        return new CellNodeResult(MathUtils.sqrt(argument));
    }

    /**
     * Drops digits past the given place without rounding, with the place defaulting to 0.
     * TRUNC(3.789, 2) scales to 378.9, truncates to 378 and gives 3.78; TRUNC(1234, -2) scales to
     * 12.34, truncates to 12 and gives 1200.
     */
    private static CellNodeResult truncate(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.TRUNCATE, args, context);
        double number = args.get_Item(0).asNumber(context);
        int digits = 0;
        if (args.size() > 1)
            digits = args.get_Item(1).asInt(context);

        if (digits >= 0)
        {
            double coef = MathUtils.pow(10.0, digits);
            return new CellNodeResult(MathUtils.truncate(number * coef) / coef);
        }
        else
        {
            double coef = MathUtils.pow(10.0, MathUtils.abs(digits));
            return new CellNodeResult(MathUtils.truncate(number / coef) * coef);
        }
    }

    /**
     * Reads numbers from the first argument only, sorts them and returns the middle one, or the
     * mean of the two middle ones for an even count: 4, 1, 3 and 2 sort to 1, 2, 3, 4 and give (2
     * + 3) / 2 = 2.5. No numbers is #NUM!.
     */
    private static CellNodeResult median(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.MEDIAN, args, context);
        List<Double> values = new List<>();
        NumericIterator iter = args.get_Item(0).asNumbers(context);

        while (iter.hasNext())
            values.addItem(iter.next());

        if (values.size() == 0)
        {
            throw new FormulaException("#NUM!");
        }
        else if (values.size() == 1)
        {
            return new CellNodeResult(((Double)values.get_Item(0)).doubleValue());
        }
        else
        {
            values.sort();
            // mid holds the count here, so mid / 2 - 1 and mid / 2 are the two middle indices when
            // the count is even.
            int mid = values.size();
            if (mid % 2 == 0)
                return new CellNodeResult((((Double)values.get_Item(mid / 2 - 1)).doubleValue() + ((Double)values.get_Item(mid / 2)).doubleValue()) / 2.0);
            else
                return new CellNodeResult(((Double)values.get_Item(mid / 2)).doubleValue());
        }
    }

    /**
     * Returns the most frequent number in the first argument, breaking ties by first appearance in
     * the original order: 2, 5, 5, 2, 7 has two values occurring twice and returns 2. Fewer than
     * two numbers, or no repeated number, is #N/A.
     */
    private static CellNodeResult mode(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.MODE, args, context);
        List<Double> values = new List<>();
        NumericIterator iter = args.get_Item(0).asNumbers(context);

        while (iter.hasNext())
            values.addItem(iter.next());

        if (values.size() != 0 && values.size() != 1)
        {
            Dictionary<Double, Integer> modeDict = new Dictionary<>();
            int maxCount = 1;
            Iterator iterator = values.iterator();

            try
            {
                while (iterator.hasNext())
                {
                    double value = TypeHelper.convert(iterator.next(), double.class).doubleValue();
                    if (modeDict.containsKey(value))
                        modeDict.set_Item(value, ((Integer)modeDict.get_Item(value)).intValue() + 1);
                    else
                        modeDict.set_Item(value, 1);

                    if (((Integer)modeDict.get_Item(value)).intValue() > maxCount)
                        maxCount = (Integer)modeDict.get_Item(value);
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                    ((IDisposable)iterator).dispose();
            }

            if (maxCount == 1)
                throw new FormulaException("#N/A");

            // The second pass walks the unsorted values, so the earliest value reaching maxCount
            // wins.
            double mode = (Double)values.get_Item(0);
            Iterator searchIterator = values.iterator();

            try
            {
                while (searchIterator.hasNext())
                {
                    double value = TypeHelper.convert(searchIterator.next(), double.class).doubleValue();
                    if (((Integer)modeDict.get_Item(Double.valueOf(value))).intValue() == maxCount)
                    {
                        mode = value;
                        break;
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(searchIterator, IDisposable.class))
                    ((IDisposable)searchIterator).dispose();
            }

            return new CellNodeResult(mode);
        }
        else
        {
            throw new FormulaException("#N/A");
        }
    }

    /**
     * Returns the one-based rank of number among the second argument's values, counted from the
     * largest unless the third argument equals 1. Because indexOf finds the first equal item, ties
     * share the best rank; RANK(5, {3, 5, 9}) sorts to 9, 5, 3 and gives 2.
     */
    private static CellNodeResult rank(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.RANK, args, context);
        double number = args.get_Item(0).asNumber(context);
        List<Double> values = new List<>();
        NumericIterator iter = args.get_Item(1).asNumbers(context);

        while (iter.hasNext())
            values.addItem(iter.next());

        if (values.size() == 0)
            throw new FormulaException("#NUM!");

        boolean isDescending = true;
        if (args.size() > 2 && args.get_Item(2).asNumber(context) == 1.0)
            isDescending = false;

        if (isDescending)
            values.sort(new Comparer<Double>()
            {
                @Override
                public int compare(Double a, Double b)
                {
                    if (a != null)
                        return DoubleHelper.compare(b.doubleValue(), a.doubleValue());
                    return DoubleHelper.compare(b.doubleValue(), a);
                }
            });
        else
            values.sort();

        // A number missing from the values gives index 0 after the + 1, which is #NUM!.
        int index = values.indexOf(Double.valueOf(number)) + 1;
        if (index == 0)
            throw new FormulaException("#NUM!");
        else
            return new CellNodeResult(index);
    }

    /**
     * Sample variance of the first argument's numbers: the squared deviations from the mean are
     * divided by n - 1. For 2, 4 and 6 the mean is 4, the squares sum to 8 and the result is 4; no
     * numbers is #NUM!.
     */
    private static CellNodeResult variance(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.VARIANCE, args, context);
        List<Double> values = new List<>();
        NumericIterator iter = args.get_Item(0).asNumbers(context);

        while (iter.hasNext())
            values.addItem(iter.next());

        if (values.size() == 0)
            throw new FormulaException("#NUM!");

        double sum = 0.0;
        Iterator iterator = values.iterator();

        try
        {
            while (iterator.hasNext())
                sum += TypeHelper.convert(iterator.next(), double.class).doubleValue();
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        double avg = sum / values.size();
        double variance = 0.0;
        Iterator deviationIterator = values.iterator();

        try
        {
            while (deviationIterator.hasNext())
                variance += MathUtils.pow(TypeHelper.convert(deviationIterator.next(), double.class).doubleValue() - avg, 2.0);
        }
        finally
        {
            if (TypeHelper.isInstanceOf(deviationIterator, IDisposable.class))
                ((IDisposable)deviationIterator).dispose();
        }

        return new CellNodeResult(variance / (values.size() - 1));
    }

    /**
     * True only when cellText gives the empty text.
     */
    private static CellNodeResult isNonText(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.ISNONTEXT, args, context);
        return new CellNodeResult(Strings.areEqual(cellText(args.get_Item(0).dereference(), context), Strings.EMPTY));
    }

    /**
     * evaluateType is asked with hasValue true, so a referenced cell whose value is null gives -1
     * and this test is false.
     */
    private static CellNodeResult isBlank(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.ISBLANK, args, context);
        return new CellNodeResult(evaluateType(args.get_Item(0).dereference(), context, true) == 0);
    }

    /**
     * Compares evaluateType's index with 1, asking with hasValue true as isBlank does.
     */
    private static CellNodeResult isLogical(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.ISLOGICAL, args, context);
        return new CellNodeResult(evaluateType(args.get_Item(0).dereference(), context, true) == 1);
    }

    /**
     * Compares evaluateType's index with 2, asking with hasValue true.
     */
    private static CellNodeResult isText(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.ISTEXT, args, context);
        return new CellNodeResult(evaluateType(args.get_Item(0).dereference(), context, true) == 2);
    }

    /**
     * True for every evaluateType index other than 2.
     */
    private static CellNodeResult isNumber(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.ISNUMBER, args, context);
        return new CellNodeResult(evaluateType(args.get_Item(0).dereference(), context, true) != 2);
    }

    /**
     * True only for a reference whose cell is a CellRecord with a non-null formula; a
     * non-reference, an absent cell or another cell class gives FALSE.
     */
    private static CellNodeResult isFormula(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.ISFORMULA, args, context);
        CellNodeResult arg = args.get_Item(0).dereference();
        if (arg.getType() != 3)
            return new CellNodeResult(false);

        CellRecord cellRecord = TypeHelper.tryCast(arg.cellValue(context.getEnvironment()), CellRecord.class);
        if (cellRecord != null && cellRecord.getCell().getFormula() != null)
            return new CellNodeResult(true);
        return new CellNodeResult(false);
    }

    /**
     * Whole-column, whole-row and area references give 64 without looking at cells. Anything else
     * is classified by evaluateType with hasValue false, so a null-valued cell still has a type:
     * index 0 maps to 4, 1 to 1, 2 to 2, and any other index, including -1, to 16.
     */
    private static CellNodeResult type(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.TYPE, args, context);
        Object reference = args.get_Item(0).getValue();
        if (!TypeHelper.isInstance(reference, ColumnReference.class) && !TypeHelper.isInstance(reference, RowReference.class) && !TypeHelper.isInstance(reference, AreaReference.class))
        {
            switch (evaluateType(args.get_Item(0).dereference(), context, false))
            {
                case 0:
                    return new CellNodeResult(4.0);
                case 1:
                    return new CellNodeResult(1.0);
                case 2:
                    return new CellNodeResult(2.0);
                default:
                    return new CellNodeResult(16.0);
            }
        }
        else
        {
            return new CellNodeResult(64.0);
        }
    }

    /**
     * Empty text is #VALUE! and text that is itself listed in ErrorCodes is #N/A; otherwise the
     * result is built from the first character.
     */
    private static CellNodeResult code(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.CODE, args, context);
        String text = args.get_Item(0).asText(context);
        if (Strings.isNullOrEmpty(text))
            throw new FormulaException("#VALUE!");
        else if (ErrorCodes.instance().containsItem(text))
            throw new FormulaException("#N/A");
        else
            return new CellNodeResult(text.charAt(0));
    }

    /**
     * Either text being listed in ErrorCodes is #N/A; otherwise Strings.areEqual decides the
     * result.
     */
    private static CellNodeResult exact(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.EXACT, args, context);
        String text1 = args.get_Item(0).asText(context);
        String text2 = args.get_Item(1).asText(context);
        if (ErrorCodes.instance().containsItem(text1) || ErrorCodes.instance().containsItem(text2))
            throw new FormulaException("#N/A");
        else
            return new CellNodeResult(Strings.areEqual(text1, text2));
    }

    /**
     * Splits the text on single spaces, drops the empty pieces and rejoins them with one space
     * each, so "  a   b " becomes "a b"; only the space character acts as a separator.
     */
    private static CellNodeResult proper(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.PROPER, args, context);
        String text = args.get_Item(0).asText(context);
        if (Strings.isNullOrEmpty(text))
            return new CellNodeResult(Strings.EMPTY);

        String[] parts = Strings.split(text, ' ');
        TextBuilder sb = new TextBuilder();

        for (String part : parts)
        {
            if (part.length() > 0)
            {
                sb.append(part);
                sb.append(' ');
            }
        }

        return new CellNodeResult(Strings.trim(sb.toString()));
    }

    /**
     * Lowercases the text and then title-cases it with the workbook's formatting culture, or the
     * invariant culture when none is set, so "hELLO wORLD" becomes "Hello World".
     */
    private static CellNodeResult dollar(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.DOLLAR, args, context);
        String text = args.get_Item(0).asText(context);
        CultureInfo formatting = context.getEnvironment().getDataSource().getWorkbook().getOptions().getFormatting();
        if (formatting == null)
            formatting = CultureInfo.getInvariantCulture();

        return new CellNodeResult(formatting.getTextInfo().toTitleCase(Strings.toLower(text)));
    }

    /**
     * Replaces count characters starting at the one-based position with the new text:
     * REPLACE("abcdef", 3, 2, "X") keeps "ab", inserts "X" and keeps "ef", giving "abXef".
     * Position and count are validated before the text arguments are read.
     */
    private static CellNodeResult replace2(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.REPLACE, args, context);
        int index = args.get_Item(1).asInt(context) - 1;
        int count = args.get_Item(2).asInt(context);
        if (index >= 0 && count >= 0)
        {
            String text = args.get_Item(0).asText(context);
            String newSymbol = args.get_Item(3).asText(context);
            // A start one past the end is allowed and appends; a start further out is #VALUE!. A
            // count running past the end is clipped to the characters that remain.
            if (index > text.length())
                throw new FormulaException("#VALUE!");
            if (count > text.length() - index)
                count = text.length() - index;

            return new CellNodeResult(Strings.concat(new String[] { Strings.substring(text, 0, index), newSymbol, Strings.substring(text, index + count) }));
        }
        else
            throw new FormulaException("#VALUE!");
    }

    /**
     * Repeats the text count times, so REPT("ab", 3) gives "ababab"; 0 gives the empty text and a
     * negative count is #VALUE!. The builder is sized to text.length() × count up front.
     */
    private static CellNodeResult rept(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.REPT, args, context);
        String text = args.get_Item(0).asText(context);
        int count = args.get_Item(1).asInt(context);
        if (count < 0)
        {
            throw new FormulaException("#VALUE!");
        }
        else if (count == 0)
        {
            return new CellNodeResult(Strings.EMPTY);
        }
        else
        {
            return new CellNodeResult(new TextBuilder(text.length() * count).insert(0, text, count).toString());
        }
    }

    /**
     * Serves UPPER with isUpper true and LOWER with false, through Strings.toUpper and
     * Strings.toLower.
     */
    private static CellNodeResult caseConvert(IGenericList<CellNodeResult> args, CalculationContext context, boolean isUpper)
    {
        checkArgCount(isUpper ? FunctionSignature.UPPER : FunctionSignature.LOWER, args, context);
        String text = args.get_Item(0).asText(context);
        return new CellNodeResult(isUpper ? Strings.toUpper(text) : Strings.toLower(text));
    }

    /**
     * Returns the serial of the current date and time in the workbook's date system, fractional
     * part included, or #VALUE! when the converter yields none.
     */
    private static CellNodeResult now(CalculationContext context)
    {
        Nullable resultVal = ExcelDateConverter.fromDateTime(DateTime.getNow().copy(),
                context.getEnvironment().getDataSource().getWorkbook().getOptions().getDateSystem()).getSerial();
        if (!resultVal.hasValue())
            throw new FormulaException("#VALUE!");
        else
            return new CellNodeResult(((Double)resultVal.getValue()).doubleValue());
    }

    /**
     * Returns the hour of the date for the serial, obtained through dateSerialOf.
     */
    private static CellNodeResult hour(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.HOUR, args, context);
        DateTime date = dateSerialOf(args.get_Item(0).dereference(), context);
        return new CellNodeResult(date.getHour());
    }

    /**
     * Returns the minute of the date for the serial, in the same way as hour.
     */
    private static CellNodeResult minute(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.MINUTE, args, context);
        DateTime date = dateSerialOf(args.get_Item(0).dereference(), context);
        return new CellNodeResult(date.getMinute());
    }

    /**
     * Returns the second of the date for the serial, in the same way as hour.
     */
    private static CellNodeResult second(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.SECOND, args, context);
        DateTime date = dateSerialOf(args.get_Item(0).dereference(), context);
        return new CellNodeResult(date.getSecond());
    }

    /**
     * Returns the day of the month for the serial, in the same way as hour.
     */
    private static CellNodeResult day(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.DAY, args, context);
        DateTime date = dateSerialOf(args.get_Item(0).dereference(), context);
        return new CellNodeResult(date.getDay());
    }

    /**
     * Shifts the date's getDayOfWeek value by an offset chosen by return type and wraps it: types
     * 2 and 11 add 7, 3 and 12 add 6, 13 to 16 add 5 down to 2, and all others add 1.
     */
    private static CellNodeResult weekday(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.WEEKDAY, args, context);
        int returnType = 1;
        if (args.size() > 1)
            returnType = args.get_Item(1).asInt(context);

        int coef;
        switch (returnType)
        {
            case 2:
            case 11:
                coef = 7;
                break;
            case 3:
            case 12:
                coef = 6;
                break;
            case 13:
                coef = 5;
                break;
            case 14:
                coef = 4;
                break;
            case 15:
                coef = 3;
                break;
            case 16:
                coef = 2;
                break;
            default:
                coef = 1;
                break;
        }

        int dow = dateSerialOf(args.get_Item(0).dereference(), context).getDayOfWeek() + coef;
        // Values above 7 wrap modulo 7, and return type 3 always wraps: a getDayOfWeek of 1 with
        // return type 2 gives 8, which becomes 1, and with return type 3 gives 7, which becomes 0.
        if (returnType == 3 || dow > 7)
            dow %= 7;

        return new CellNodeResult(dow);
    }

    /**
     * Counts days on a 360-day year with 30-day months between the dates of the two serials. The
     * optional third argument is negated into isEuropean, so an omitted or false third argument
     * turns the day adjustments on and true turns them off.
     */
    private static CellNodeResult days360(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.DAYS360, args, context);
        DateTime start = dateSerialOf(args.get_Item(0).dereference(), context).copy();
        DateTime end = dateSerialOf(args.get_Item(1).dereference(), context).copy();
        int startDay = start.getDay();
        int startMonth = start.getMonth();
        int startYear = start.getYear();
        int endDay = end.getDay();
        int endMonth = end.getMonth();
        int endYear = end.getYear();
        boolean isEuropean = true;
        if (args.size() > 2)
            isEuropean = !args.get_Item(2).asBoolean(context);

        // From the 30th of one month to the 31st two months later the adjusted count is 2 × 30 + 0
        // = 60 and the unadjusted one 61; a start on the 31st becomes the 30th, and an end on the
        // 31st becomes the 30th only when the start is then the 30th.
        if (isEuropean)
        {
            if (startDay == 31)
                startDay = 30;
            if (endDay == 31 && startDay == 30)
                endDay = 30;
        }

        return new CellNodeResult((endYear - startYear) * 360.0 + (endMonth - startMonth) * 30.0 + (endDay - startDay));
    }

    /**
     * Turns hours, minutes and seconds into a fraction of a day. Hours must lie from 0 to 32767
     * and minutes and seconds may not exceed 32767; negative minutes or seconds pass until the
     * total itself is negative, which is #NUM!.
     */
    private static CellNodeResult timeSerial(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.TIME, args, context);
        int hour = args.get_Item(0).asInt(context);
        int minute = args.get_Item(1).asInt(context);
        int second = args.get_Item(2).asInt(context);
        if (hour >= 0 && hour <= Short.MAX_VALUE && minute <= Short.MAX_VALUE && second <= Short.MAX_VALUE)
        {
            // Whole days are dropped, so TIME(27, 0, 0) gives 1.125 days and returns 0.125.
            double result = new TimeSpan(hour, minute, second).getTotalDays();
            if (result < 0.0)
                throw new FormulaException("#NUM!");
            else
                return new CellNodeResult(result - MathUtils.truncate(result));
        }
        else
            throw new FormulaException("#NUM!");
    }

    /**
     * Solves for a number of periods, taking the third argument as redemption, the fourth as pmt
     * and the fifth as type. With rate 0 the count is linear: pv -100, redemption 1000 and pmt 0
     * give -(1000 + 0) / -100 = 10. Otherwise it is log((pv - pmt · rate) / (pv + redemption ·
     * rate)) / log(1 + rate), with pv grown by one period first when type is positive.
     */
    private static CellNodeResult yieldRate(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.YIELD, args, context);
        double rate = args.get_Item(0).asNumber(context);
        double pv = args.get_Item(1).asNumber(context);
        double redemption = args.get_Item(2).asNumber(context);
        double pmt = 0.0;
        int type = 0;
        if (args.size() > 3)
        {
            pmt = args.get_Item(3).asNumber(context);
            if (args.size() > 4)
                type = args.get_Item(4).asInt(context);
        }

        if (rate == 0.0)
        {
            return new CellNodeResult(-(redemption + pmt) / pv);
        }
        else
        {
            if (type > 0)
                pv *= 1.0 + rate;

            return new CellNodeResult(MathUtils.log((pv - pmt * rate) / (pv + redemption * rate)) / MathUtils.log(1.0 + rate));
        }
    }

    /**
     * Finds the periodic rate with Newton's method from guess, 0.1 by default:
     * futureValueOfPayments is the function driven to zero and interestOfPeriods its derivative
     * with respect to the rate. The guess is returned once the function is below 1e-5 in
     * magnitude; after 20 steps without that the result is #NUM!, as it is for a positive pmt.
     */
    private static CellNodeResult rate(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.RATE, args, context);
        int nper = args.get_Item(0).asInt(context);
        double pmt = args.get_Item(1).asNumber(context);
        double pv = args.get_Item(2).asNumber(context);
        if (pmt > 0.0)
            throw new FormulaException("#NUM!");

        double fv = 0.0;
        int type = 0;
        double guess = 0.1;
        // fv, type and guess are read in order, each only when enough arguments exist; a type
        // above 0 means payments at the start of each period.
        if (args.size() > 3)
        {
            fv = args.get_Item(3).asNumber(context);
            if (args.size() > 4)
                type = args.get_Item(4).asInt(context);

            if (args.size() > 5)
                guess = args.get_Item(5).asNumber(context);
        }

        double epsilon = 1.0E-5;
        int maxIterations = 20;

        // Newton's method on the future value equation.
        for (int i = 0; i < maxIterations; ++i)
        {
            double f = futureValueOfPayments(guess, nper, pmt, pv, fv, type > 0);
            if (MathUtils.abs(f) < epsilon)
                return new CellNodeResult(guess);

            guess -= f / interestOfPeriods(guess, nper, pmt, pv, type > 0);
        }

        throw new FormulaException("#NUM!");
    }

    /**
     * Returns payment for rate, nper and pv with the optional fv and type; rate 0, nper 10 and pv
     * 1000 give -(1000 + 0) / 10 = -100.
     */
    private static CellNodeResult interestPayment(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.INTEREST, args, context);
        double rate = args.get_Item(0).asNumber(context);
        int nper = args.get_Item(1).asInt(context);
        double pv = args.get_Item(2).asNumber(context);
        double fv = 0.0;
        int type = 0;
        if (args.size() > 3)
        {
            fv = args.get_Item(3).asNumber(context);
            if (args.size() > 4)
                type = args.get_Item(4).asInt(context);
        }

        return new CellNodeResult(payment(rate, nper, pv, fv, type));
    }

    /**
     * Passes rate, period, nper, pv and the optional fv and type to cumulativePayment, which gives
     * the interest part of that single period's payment.
     */
    private static CellNodeResult cumulativeInterest(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.CUMULATIVE_INTEREST, args, context);
        double rate = args.get_Item(0).asNumber(context);
        int period = args.get_Item(1).asInt(context);
        int nper = args.get_Item(2).asInt(context);
        double pv = args.get_Item(3).asNumber(context);
        double fv = 0.0;
        int type = 0;
        if (args.size() > 4)
        {
            fv = args.get_Item(4).asNumber(context);
            if (args.size() > 5)
                type = args.get_Item(5).asInt(context);
        }

        return new CellNodeResult(cumulativePayment(rate, period, nper, pv, fv, type));
    }

    /**
     * Adds cumulativePayment for each period from startPeriod to endPeriod, always with fv 0 and
     * type 0, then scales for type. Periods must satisfy 1 ≤ startPeriod ≤ endPeriod ≤ nper, or
     * the result is #NUM!.
     */
    private static CellNodeResult cumulativePrincipal(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.CUMULATIVE_PRINCIPAL, args, context);
        double rate = args.get_Item(0).asNumber(context);
        int nper = args.get_Item(1).asInt(context);
        double pv = args.get_Item(2).asNumber(context);
        int startPeriod = args.get_Item(3).asInt(context);
        int endPeriod = args.get_Item(4).asInt(context);
        int type = args.get_Item(5).asInt(context);
        if (startPeriod >= 1 && endPeriod <= nper && startPeriod <= endPeriod)
        {
            // For payments at period start, the first period is skipped when the range spans more
            // than one period, and the sum is then divided by 1 + rate.
            if (type > 0 && startPeriod == 1 && startPeriod < endPeriod)
                ++startPeriod;

            double sum = 0.0;

            for (int i = startPeriod; i <= endPeriod; ++i)
                sum += cumulativePayment(rate, i, nper, pv, 0.0, 0);

            return new CellNodeResult(type > 0 ? sum / (1.0 + rate) : sum);
        }
        else
        {
            throw new FormulaException("#NUM!");
        }
    }

    /**
     * Simulates the schedule period by period: each period's interest is the balance times rate,
     * the rest of the payment reduces the balance, and that principal part is summed from
     * startPeriod to endPeriod. The result is negated; with rate 0, pv 1200 and nper 12 each
     * period repays 100, so periods 1 to 3 give -300.
     */
    private static CellNodeResult cumulativeBalance(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.CUMULATIVE_BALANCE, args, context);
        double rate = args.get_Item(0).asNumber(context);
        int nper = args.get_Item(1).asInt(context);
        double pv = args.get_Item(2).asNumber(context);
        int startPeriod = args.get_Item(3).asInt(context);
        int endPeriod = args.get_Item(4).asInt(context);
        int type = args.get_Item(5).asInt(context);
        if (startPeriod >= 1 && endPeriod <= nper && startPeriod <= endPeriod)
        {
            double sum = 0.0;
            double balance = pv;
            // The payment is computed for end-of-period timing and negated, so for a positive pv
            // it is a positive amount here.
            double pmt = -payment(rate, nper, pv, 0.0, 0);

            for (int i = 1; i <= nper; ++i)
            {
                double prc = balance * rate;
                if (i >= startPeriod && i <= endPeriod)
                    sum += pmt - prc;

                balance -= pmt - prc;
            }

            // For start-of-period payments beginning at period 1 with more than one period, the
            // first period's interest pv · rate is added back before dividing by 1 + rate.
            if (type > 0 && startPeriod == 1 && startPeriod < endPeriod)
                sum += pv * rate;

            return new CellNodeResult(type > 0 ? -sum / (1.0 + rate) : -sum);
        }
        else
        {
            throw new FormulaException("#NUM!");
        }
    }

    /**
     * Accrues interest from a purchase date, a first date and a settlement date, all given as
     * serials truncated by asInt, with cost, rate, period (payments per year) and an optional
     * basis. Whole periods since the first date count in full, and the current part-period adds a
     * fraction chosen by basis.
     */
    private static CellNodeResult amortization(IGenericList<CellNodeResult> args, CalculationContext context)
    {
        checkArgCount(FunctionSignature.AMORTIZATION, args, context);
        int dateSystem = context.getEnvironment().getDataSource().getWorkbook().getOptions().getDateSystem();
        DateTime datePurchase = ExcelDateConverter.fromSerial(args.get_Item(0).asInt(context), dateSystem).toDateTime();
        DateTime dateFirst = ExcelDateConverter.fromSerial(args.get_Item(1).asInt(context), dateSystem).toDateTime();
        DateTime dateSettle = ExcelDateConverter.fromSerial(args.get_Item(2).asInt(context), dateSystem).toDateTime();
        double cost = args.get_Item(3).asNumber(context);
        double rate = args.get_Item(4).asNumber(context);
        double period = args.get_Item(5).asInt(context);
        int basis = 0;
        if (args.size() > 6)
            basis = args.get_Item(6).asInt(context);

        // Settlement must fall strictly after both other dates, or the result is #NUM!.
        if (!DateTime.lessOrEqual(dateSettle, datePurchase) && !DateTime.lessOrEqual(dateSettle, dateFirst))
        {
            // With cost 1000, rate 0.1 and period 2 each period is worth 50; 400 days from the
            // first date to settlement give 400 × 2 / 365 ≈ 2.19, so two whole periods add 100.
            double periodValue = cost * rate / period;
            int periods = TypeHelper.convert(Double.valueOf(DateTime.subtract(dateSettle, dateFirst).getTotalDays() * period / 365.0), 14);
            if (periods < 0)
                periods = 0;

            double total = periods * periodValue;
            // The current period starts 12 / period × periods months after the purchase date and
            // runs 12 / period months; with period 2 and two whole periods it starts 12 months
            // after purchase and ends 6 months later.
            DateTime currPeriodStart = datePurchase.addMonths(TypeHelper.convert(Double.valueOf(12.0 / period * periods), 14)).copy();
            DateTime currPeriodEnd = currPeriodStart.addMonths(TypeHelper.convert(Double.valueOf(12.0 / period), 14)).copy();
            double days = DateTime.subtract(dateSettle, currPeriodStart).getTotalDays();
            double periodPart;
            // Basis 1 divides actual days by the actual period length, adding 1 when the period
            // ends on the settlement date; 2 and 3 use days × period over 360 or 365; 4 uses
            // daysBetween with the adjustments off; any other basis, 0 included, uses daysBetween
            // with them on.
            switch (basis)
            {
                case 1:
                    periodPart = days / (DateTime.subtract(currPeriodEnd, currPeriodStart).getTotalDays() + (DateTime.areEqual(currPeriodEnd, dateSettle) ? 1 : 0));
                    break;
                case 2:
                    periodPart = days * period / 360.0;
                    break;
                case 3:
                    periodPart = days * period / 365.0;
                    break;
                case 4:
                    periodPart = daysBetween(currPeriodStart.copy(), dateSettle.copy(), false) / daysBetween(currPeriodStart.copy(), currPeriodEnd.copy(), false);
                    break;
                default:
                    periodPart = daysBetween(currPeriodStart.copy(), dateSettle.copy()) / daysBetween(currPeriodStart.copy(), currPeriodEnd.copy());
                    break;
            }

            // A non-positive fraction adds nothing, so a settlement before the computed period
            // start never reduces the total.
            if (periodPart > 0.0)
                total += periodValue * periodPart;

            return new CellNodeResult(total);
        }
        else
        {
            throw new FormulaException("#NUM!");
        }
    }

    /**
     * Serves PV with isPresent true and FV with false, both checked against the PV signature. With
     * rate 0 both give -(nper · pmt + fv). Otherwise PV(0.1, 2, -100) gives 100 × (1 - 1 / 1.21) /
     * 0.1 ≈ 173.55 and FV(0.1, 2, -100) gives 100 × 0.21 / 0.1 = 210, and a positive type
     * multiplies the payment part by 1 + rate.
     */
    private static CellNodeResult presentOrFutureValue(IGenericList<CellNodeResult> args, CalculationContext context, boolean isPresent)
    {
        checkArgCount(FunctionSignature.PV, args, context);
        double rate = args.get_Item(0).asNumber(context);
        int nper = args.get_Item(1).asInt(context);
        double pmt = args.get_Item(2).asNumber(context);
        double fv = 0.0;
        int type = 0;
        if (args.size() > 3)
        {
            fv = args.get_Item(3).asNumber(context);
            if (args.size() > 4)
                type = args.get_Item(4).asInt(context);
        }

        if (rate == 0.0)
            return new CellNodeResult(-1.0 * (nper * pmt + fv));

        double ratePower = MathUtils.pow(1.0 + rate, nper);
        if (isPresent)
            return new CellNodeResult(-fv / ratePower - pmt * ((1.0 - 1.0 / ratePower) / rate) * (type > 0 ? 1.0 + rate : 1.0));
        return new CellNodeResult(-fv * ratePower - pmt * (ratePower - 1.0) / rate * (type > 0 ? 1.0 + rate : 1.0));
    }

    /**
     * Returns the periodic payment: with rate 0 it is -(pv + fv) / nper; otherwise rate · (pv · (1
     * + rate)^nper + fv) / (1 - (1 + rate)^nper), divided by 1 + rate for a positive type. Rate
     * 0.1, nper 2 and pv 1000 give 0.1 × 1210 / -0.21 ≈ -576.19.
     */
    private static double payment(double rate, int nper, double pv, double fv, int type)
    {
        if (rate == 0.0)
        {
            return -(pv + fv) / nper;
        }
        else
        {
            double tmp = MathUtils.pow(1.0 + rate, nper);
            double res = rate * (pv * tmp + fv) / (1.0 - tmp);
            return type > 0 ? res / (1.0 + rate) : res;
        }
    }

    /**
     * Returns the interest part of one period's payment. Period 1 is -pv · rate; later periods
     * take away from that value the principal already repaid, grown at the rate. With rate 0.1,
     * nper 2 and pv 1000, period 2 gives -100 - (-576.19 + 100) × 0.1 ≈ -52.38, the interest on
     * the 523.81 still owed.
     */
    private static double cumulativePayment(double rate, int period, int nper, double pv, double fv, int type)
    {
        // A period outside 1 to nper is #NUM!; period 1 returns before the type adjustment is
        // applied.
        if (period >= 1 && period <= nper)
        {
            double firstPeriod = -pv * rate;
            if (period == 1)
                return firstPeriod;

            double res = firstPeriod - (payment(rate, nper, pv, fv, type) - firstPeriod) * (MathUtils.pow(1.0 + rate, period - 1.0) - 1.0);
            return type > 0 ? res / (1.0 + rate) : res;
        }
        else
        {
            throw new FormulaException("#NUM!");
        }
    }

    /**
     * Gives pv grown over n periods plus n payments each grown for its remaining periods, plus fv;
     * rate drives this value to zero. Payment exponents run 0 to n - 1 for end-of-period timing
     * and 1 to n for start-of-period timing, so at rate 0 the result is pv + n · pmt + fv.
     */
    private static double futureValueOfPayments(double rate, int n, double pmt, double pv, double fv, boolean isBegin)
    {
        double result = pv * MathUtils.pow(1.0 + rate, n);

        for (int i = 1; i <= n; ++i)
            result += pmt * MathUtils.pow(1.0 + rate, isBegin ? (double)i : i - 1);

        return result + fv;
    }

    /**
     * Derivative of futureValueOfPayments with respect to rate, used as the denominator of each
     * Newton step in rate: a payment term pmt · (1 + r)^e contributes e · pmt · (1 + r)^(e - 1),
     * and pv contributes n · pv · (1 + r)^(n - 1). Changing the exponents of either helper without
     * the other makes the steps stop following the function.
     */
    private static double interestOfPeriods(double rate, int n, double pmt, double pv, boolean isBegin)
    {
        double result = 0.0;

        for (int i = 1; i <= n; ++i)
            result += (isBegin ? i : i - 1) * pmt * MathUtils.pow(1.0 + rate, isBegin ? (double)(i - 1) : i - 2);

        return result + pv * n * MathUtils.pow(1.0 + rate, n - 1.0);
    }

    /**
     * Uses the 30/360 count with the day adjustments turned on.
     */
    private static double daysBetween(DateTime start, DateTime end)
    {
        return daysBetween(start, end, true);
    }

    /**
     * Counts days as 360 per year and 30 per month from the day, month and year parts alone. With
     * isEuropean true only the end day is adjusted to 30, in the listed cases, and the start day
     * is never changed: from day 15 of one month to day 31 two months later gives 2 × 30 + (30 -
     * 15) = 75.
     */
    private static double daysBetween(DateTime start, DateTime end, boolean isEuropean)
    {
        int startDay = start.getDay();
        int startMonth = start.getMonth();
        int startYear = start.getYear();
        int endDay = end.getDay();
        int endMonth = end.getMonth();
        int endYear = end.getYear();
        if (isEuropean)
        {
            if (startDay == 31 && endDay == 31)
                endDay = 30;
            else if (startDay == 31 && endDay < 30)
                endDay = 30;
            else if (startDay < 30 && endDay == 31)
                endDay = 30;
        }

        return (endYear - startYear) * 360.0 + (endMonth - startMonth) * 30.0 + (endDay - startDay);
    }

    /**
     * Returns a non-reference's own type code, or for a reference the type index of its cell from
     * CellNodeResult.typeToIndex. A reference gives -1 when its cell is absent, when hasValue is
     * true and the cell's value is null, when the cell type is 2, or when it is type 4 with text
     * listed in ErrorCodes.
     */
    private static int evaluateType(CellNodeResult value, CalculationContext context, boolean hasValue)
    {
        if (value.getType() != 3)
            return value.getType();

        CellValue cell = value.cellValue(context.getEnvironment());
        if (cell != null && (!hasValue || cell.getValue() != null) && cell.getType() != 2 && (cell.getType() != 4 || !ErrorCodes.instance().containsItem(cell.getText())))
            return CellNodeResult.typeToIndex(cell.getType());
        return -1;
    }

    /**
     * Gives a reference's cell text, reading an absent cell as "#N/A", or a non-reference's
     * resolveText form; isNa, ifNa and isNonText rely on that "#N/A" for absent cells.
     */
    private static String cellText(CellNodeResult value, CalculationContext context)
    {
        if (value.getType() == 3)
        {
            CellValue cell = value.cellValue(context.getEnvironment());
            if (cell == null)
                return "#N/A";
            else
                return cell.getText();
        }
        else
        {
            return resolveText(value.dereference(), context);
        }
    }

    /**
     * Converts a serial to a DateTime in the workbook's date system, keeping any fraction as time
     * of day; a negative serial is #NUM! before conversion.
     */
    private static DateTime dateSerialOf(CellNodeResult arg, CalculationContext context)
    {
        double serial = arg.asNumber(context);
        if (serial < 0.0)
            throw new FormulaException("#NUM!");

        return ExcelDateConverter.fromSerial(serial, context.getEnvironment().getDataSource().getWorkbook().getOptions().getDateSystem()).toDateTime();
    }

    /**
     * Tests one cell against a criterion. Plain criteria compare the cell's text for exact
     * equality; a criterion starting with =, or with < or > when the cell is of type 1, is
     * appended to the cell's text and parsed as a formula, so cell text "5" and criterion ">3"
     * parse "5>3". The parse must yield a ComparisonNode, whose evaluated truth value is the
     * answer; any other parse result gives false.
     */
    private static boolean matchesCriteria(CellRecord cellRecord, String criteria, CalculationContext context)
    {
        boolean isExpression = false;
        // Empty criteria stay plain, so only cells with empty text match them.
        if (criteria.length() > 0)
            isExpression = criteria.charAt(0) == '=' || cellRecord.getType() == 1 && (criteria.charAt(0) == '<' || criteria.charAt(0) == '>');

        if (!isExpression)
            return Strings.areEqual(cellRecord.getText(), criteria);

        List patterns = new List<>();
        // The tokenizer receives the A1, array, external and general token patterns, combined in
        // this order.
        patterns.addRange(FormulaTokenPatterns.getA1ReferencePatterns());
        patterns.addRange(FormulaTokenPatterns.getArrayReferencePatterns());
        patterns.addRange(FormulaTokenPatterns.getExternalReferencePatterns());
        patterns.addRange(FormulaTokenPatterns.getTokenPatterns());
        FormulaTokenizer tokenConsumer = new FormulaTokenizer(patterns, Strings.concat(new String[] { cellRecord.getText(), criteria }));
        // The parser is given the cell's own row and column along with the tokens of the combined
        // text.
        ComparisonNode nodeTree = TypeHelper.tryCast(new FormulaParser(tokenConsumer, cellRecord.getRow(), cellRecord.getColumn(), 0).parse(), ComparisonNode.class);
        if (nodeTree != null)
            return nodeTree.evaluate(context).dereference().asBoolean(context);
        return false;
    }

    /**
     * Returns the first argument as a number and ignores any others; an absent or empty list
     * throws CellInvalidFormulaException saying the named function needs one argument, with the
     * formula text from describe(0, true).
     */
    private static double argument(String name, IGenericList<CellNodeResult> args, CalculationContext context)
    {
        if (args != null && args.size() != 0)
            return args.get_Item(0).asNumber(context);

        String message = Strings.format("The {0} function must have {1} argument(s).", new Object[] { name, Integer.valueOf(1) });
        String formula = context.getEnvironment().describe(0, true);
        throw new CellInvalidFormulaException(message, formula);
    }

    /**
     * Accepts values from min to max inclusive and throws #NUM! otherwise; callers pass each
     * function's domain as the bounds, such as 0 upward for SQRT or Double.MIN_VALUE upward for
     * the logarithms.
     */
    private static double checkedArgument(String name, IGenericList<CellNodeResult> args, CalculationContext context, double min, double max)
    {
        double argument = argument(name, args, context);
        if (!(argument < min) && !(argument > max))
            return argument;
        else
            throw new FormulaException("#NUM!");
    }
}
