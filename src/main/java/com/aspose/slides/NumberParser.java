/*
 * Turns chart cell text into a number by trying, in order, two double parses with different style
 * arguments, a NumberValue parse, and a date parse converted to a serial number in the data
 * source's date system. The first attempt that succeeds gives the result. Empty text, text that no
 * parser accepts, and a date with no serial number give null.
 */
package com.aspose.slides;

import com.aspose.slides.internal.globalization.CultureHelper;
import com.aspose.slides.ms.System.DateTimeValue;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.NullableValue;
import com.aspose.slides.ms.System.NumberValue;
import com.aspose.slides.ms.System.StringHelper;

class NumberParser {
    public static Double parseNumber(String source, ChartDataSource chartDataSource) {
        // Empty text returns before any parser runs, so blank cells yield null rather than zero.
        if (StringHelper.areEqual(source, StringHelper.EMPTY)) {
            return null;
        }

        double d;
        double[] parsedValue = new double[]{0.0};
        boolean parsed = DoubleHelper.tryParse(source, 167, CultureHelper.getFormatProvider(), parsedValue);
        d = parsedValue[0];
        if (parsed) {
            return new Double(d);
        } else {
            parsedValue[0] = d;
            parsed = DoubleHelper.tryParse(source, 111, CultureHelper.getFormatProvider(), parsedValue);
            d = parsedValue[0];
            if (parsed) {
                return new Double(d);
            }
        }
        
        NumberValue fraction = new NumberValue();
        // Single-element holders act as out parameters, and the parsed value is copied back into
        // the local afterwards.
        NumberValue[] fractionHolder = new NumberValue[]{fraction};
        parsed = NumberValue.tryParse(source, fractionHolder);
        fractionHolder[0].copyTo(fraction);

        if (parsed) {
            return new Double(fraction.toDouble());
        }
        else {
            DateTimeValue date = new DateTimeValue();

            // The epoch is read only after the numeric parses have failed, so chartDataSource is
            // used only on the date path.
            int epoch = chartDataSource.getDateSystem().getEpoch();
            DateTimeValue[] dateHolder = new DateTimeValue[] {date};
            parsed = DateTimeValue.tryParse(source, CultureHelper.getFormatProvider(), 0, dateHolder);
            dateHolder[0].copyTo(date);

            if (parsed) {
                // A date that has no serial number in this epoch falls through to null.
                NullableValue<Double> res = ExcelDateConverter.toSerialNumber(date.toDate(), epoch);
                if (res.hasValue()) {
                    return res.getValue();
                }
            }

            return null;
        }
    }
}
