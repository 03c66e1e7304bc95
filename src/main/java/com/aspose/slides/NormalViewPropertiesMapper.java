/*
 * Copies normal-view settings between a NormalViewData record and an INormalViewProperties object
 * in both directions. applyViewProperties reads the record into the properties and
 * writeViewProperties writes them back. Each direction handles the same flags, converts the two
 * bar states through ViewBarStateConverter, and then maps the left and top restored dimensions
 * through a private helper.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.TypeOperators;
import com.aspose.slides.internal.viewproperties.NormalViewData;
import com.aspose.slides.internal.viewproperties.RestoredDimension;

class NormalViewPropertiesMapper {
    static void applyViewProperties(NormalViewData x, INormalViewProperties properties) {
        // A null record returns at once and leaves every property as it was.
        if (x == null) return;

        properties.setShowOutlineIcons(!x.getHideOutlineIcons()); // Реверсивная проверка
        properties.setSnapVerticalSplitter(x.getSnapVerticalSplitter());
        properties.setVerticalBarState(ViewBarStateConverter.toBarState(x.getVerticalBarState()));
        properties.setHorizontalBarState(ViewBarStateConverter.toBarState(x.getHorizontalBarState()));
        properties.setPreferSingleView(x.getPreferSingleView());

        // Извлечение данных о размерах
        readRestoredDimension(x.getRestoredLeft(), properties.getRestoredLeft());
        readRestoredDimension(x.getRestoredTop(), properties.getRestoredTop());
    }

    private static void readRestoredDimension(RestoredDimension dimension, INormalViewRestoredProperties properties) {
        float rawValue = dimension.getNumerator();
        // The sign of this fraction carries the auto-adjust flag: numerator -250000000 over
        // 1000000000 gives -25, so autoAdjust becomes true and the size is stored as 25.
        double scaledValue = rawValue * 100.0f / dimension.getDenominator();

        properties.setAutoAdjust(scaledValue < 0);
        properties.setDimensionSize((float) (properties.getAutoAdjust() ? -scaledValue : scaledValue));
    }

    public static void writeViewProperties(INormalViewProperties properties, NormalViewData x) {
        // Обратное преобразование
        x.setHideOutlineIcons(!properties.getShowOutlineIcons()); // Реверсивная запись
        x.setSnapVerticalSplitter(properties.getSnapVerticalSplitter());
        x.setVerticalBarState(ViewBarStateConverter.fromBarState(properties.getVerticalBarState()));
        x.setHorizontalBarState(ViewBarStateConverter.fromBarState(properties.getHorizontalBarState()));
        x.setPreferSingleView(properties.getPreferSingleView());

        writeRestoredDimension(properties.getRestoredLeft(), x.getRestoredLeft());
        writeRestoredDimension(properties.getRestoredTop(), x.getRestoredTop());
    }

    private static void writeRestoredDimension(INormalViewRestoredProperties properties, RestoredDimension dimension) {
        // Inverse of readRestoredDimension: size 25 becomes numerator 250000000, negated when
        // auto-adjust is set, over the fixed denominator 1000000000, so it reads back as 25 or
        // -25.
        float value = properties.getDimensionSize() * 10000000;

        dimension.setNumerator(TypeOperators.convert(Float.valueOf(value), 13));
        if (properties.getAutoAdjust()) {
            dimension.setNumerator(-dimension.getNumerator());
        }
        dimension.setDenominator(1000000000);
    }
}
