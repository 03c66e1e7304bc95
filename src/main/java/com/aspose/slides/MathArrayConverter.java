/*
 * Converts math arrays between the native markup form and the model form. fromNative reads the
 * properties when they are present and converts each element in order. toNative returns null for a
 * null array; otherwise it writes the properties and converts each argument in iteration order.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.lang.Operators;
import com.aspose.slides.internal.markup.NativeMathArray;
import com.aspose.slides.internal.markup.NativeMathElement;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class MathArrayConverter {
    public static MathArray fromNative(NativeMathArray arr, ShapeContext context) {
        MathArrayProperties itemArg = null;

        // Without native properties, the MathArray is built with null properties.
        if (arr.getProperties() != null)
            itemArg = MathArrayConverter2.readArray(arr.getProperties(), context);

        List<IMathElement> items = new List<IMathElement>();

        // A missing element list produces an array with no items.
        if (arr.getElements() != null) {
            for (NativeMathElement item : arr.getElements()) {
                items.addItem(MathElementConverter.toMathElement(item, context));
            }
        }

        return new MathArray(items, itemArg);

    }

    public static NativeMathArray toNative(MathArray arr, ExportContext exportContext) {
        NativeMathArray array = null;

        if (arr != null) {
            array = new NativeMathArray();

            array.setProperties(MathArrayConverter2.writeArray(arr, exportContext));

            if (arr.getArguments() != null) {
                Iterator iterator = arr.getArguments().iterator();
                try {
                    while (iterator.hasNext()) {
                        array.addElement(MathElementConverter.toInternalTree((IMathElement) iterator.next(), exportContext));
                    }
                } finally {
                    // The iterator is disposed even when a conversion throws, provided it is
                    // IDisposable.
                    if (Operators.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        }

        return array;
    }
}
