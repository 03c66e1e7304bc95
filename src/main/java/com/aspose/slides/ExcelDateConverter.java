/*
 * Converts text and calendar dates to spreadsheet serial day numbers and serials back to dates,
 * under a 1900 or 1904 day-one base. toSerialNumber takes epochOption 0 as the 1900 base and any
 * other value as 1904, while serialToDate takes 1 as 1904 and any other value as 1900. Results are
 * NullableValue and stay empty when parsing fails or a date falls before its base. tryParseDate
 * and dateToSerial both end in toSerialNumber.
 */
package com.aspose.slides;

import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.ms.System.DateTimeValue;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.IntHelper;
import com.aspose.slides.ms.System.NullableValue;
import com.aspose.slides.ms.System.TimeSpanValue;

class ExcelDateConverter {
    private static final DateTimeValue EPOCH_1900 = new DateTimeValue(1900, 1, 1);
    /**
     * Because toSerialNumber adds one, 2 January 1904 maps to serial 1 and 1 January 1904 gets no
     * value.
     */
    private static final DateTimeValue EPOCH_1904 = new DateTimeValue(1904, 1, 2);

    public static NullableValue<Double> tryParseDouble(String raw) {
        boolean hit = false;
        double value = 0.0d;
        double[] valueRef = { 0.0d };
        // The invariant culture keeps the accepted number format independent of the machine's
        // locale.
        hit = DoubleHelper.tryParse(raw, 511, CultureInfo.getInvariantCulture(), valueRef);
        value = valueRef[0];
        if (!hit) {
            return new NullableValue<Double>();
        }
        return new NullableValue<Double>(value);
    }

    public static NullableValue<Integer> tryParseInteger(String raw) {
        boolean hit = false;
        int value = 0;
        int[] valueRef = { 0 };
        hit = IntHelper.tryParse(raw, 7, CultureInfo.getInvariantCulture(), valueRef);
        value = valueRef[0];
        // Only 0 and 1 are kept, so text that parses as 2 still yields an empty result.
        if (hit && (value == 0 || value == 1)) {
            return new NullableValue<Integer>(value);
        }
        return new NullableValue<Integer>();
    }

    public static NullableValue<Double> tryParseDate(String raw, int epochOption) {
        TimeSpanValue dateTimeSpan = new TimeSpanValue();
        TimeSpanValue[] spanRef = { dateTimeSpan };
        boolean hit = false;
        // Text that parses as a time span returns its total days directly, with no base applied; a
        // span of one day and twelve hours gives 1.5.
        hit = TimeSpanValue.tryParse(raw, spanRef);
        spanRef[0].copyTo(dateTimeSpan);
        if (hit) {
            return new NullableValue<Double>(dateTimeSpan.getTotalDays());
        }
        DateTimeValue dateTime = new DateTimeValue();
        DateTimeValue[] dateRef = { dateTime };
        hit = DateTimeValue.tryParse(raw, CultureInfo.getInvariantCulture(), 128, dateRef);
        dateRef[0].copyTo(dateTime);
        if (!hit) {
            dateRef[0] = dateTime;
            // When the invariant culture fails, a second culture gets one more try before the
            // result is left empty.
            hit = DateTimeValue.tryParse(raw, CultureInfo.getCulture("ru-Ru"), 128, dateRef);
            dateRef[0].copyTo(dateTime);
            if (!hit) {
                return new NullableValue<Double>();
            }
        }
        // getDate drops the time of day, so a parsed date always yields a whole number of days.
        return toSerialNumber(dateTime.getDate(), epochOption);
    }

    public static NullableValue<Double> dateToSerial(int year, int month, int day, int epochOption) {
        boolean defaultDay = false;
        // 29 February 1900 cannot be built as a real date, so 28 February is converted and one day
        // added: 28 February gives 58 + 1 = 59, below 60 so no shift, and the added day makes 60.
        if (year == 1900 && month == 2 && day == 29) {
            defaultDay = true;
            day--;
        }
        NullableValue<Double> serialNumber = toSerialNumber(new DateTimeValue(year, month, day).getDate(), epochOption);
        NullableValue<Double> shifted = serialNumber.copy();
        if(shifted.hasValue() && defaultDay) {
            NullableValue<Double> uInc = (shifted.hasValue())
                    ? new NullableValue<Double>(((Double) shifted.getValue(double.class)).doubleValue() + 1.0)
                    : new NullableValue<Double>();
            uInc.copyTo(shifted);
        }
        return shifted;
    }

    public static NullableValue<Double> toSerialNumber(DateTimeValue dateTime, int epochOption) {
        DateTimeValue epoch;
        TimeSpanValue daysSinceDate = new TimeSpanValue();
        boolean testValue;
        if (epochOption == 0) { // 1900 epoch
            epoch = EPOCH_1900;
            testValue = DateTimeValue.lessThan(dateTime, EPOCH_1900);
        } else { // 1904 epoch
            epoch = EPOCH_1904;
            testValue = DateTimeValue.lessThan(dateTime, EPOCH_1904);
        }

        if (testValue) {
            return new NullableValue<Double>(); // no value for dates before the epoch
        }

        // Example: 1 January 1900 gives 0 + 1 = 1, and 1 March 1900 gives 59 + 1 = 60, which the
        // rule below raises to 61.
        DateTimeValue.subtract(dateTime, epoch).copyTo(daysSinceDate);
        // +1 because the day difference starts at 0.0 instead of 1.0
        double returnValue = daysSinceDate.getTotalDays() + 1.0d;

        // The 1900 system counts 29-Feb-1900 as a day,
        // so serials from 60 on are shifted by one day
        if (epochOption == 0 && returnValue >= 60) {
                returnValue += 1.0d;
        }

        return new NullableValue<Double>(returnValue);
    }

    public static DateTimeValue serialToDate(double serial, int epochOption) {
        if(epochOption == 1) { // 1904
              // Serial 1 gives 2 January 1904, the inverse of toSerialNumber for that base.
              return EPOCH_1904.addDays(serial - 1.0d);
        }
        else {
              // Subtracting two undoes both the +1 and the leap-day shift: serial 61 gives 1
              // January plus 59 days, which is 1 March 1900.
              return EPOCH_1900.addDays(serial - 1 - 1.0d);
        }
        
    }

}
