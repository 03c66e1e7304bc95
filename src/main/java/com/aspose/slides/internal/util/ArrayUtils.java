/*
 * Builds new arrays with a given component type: one copy of an array with an element appended,
 * and one that joins two arrays. The input arrays are left unchanged.
 */
package com.aspose.slides.internal.util;

import com.aspose.slides.internal.runtime.TypeHelper;

public class ArrayUtils {

    public static <T> T[] appendElement(Class<T> kind, T[] array, T element) {
        // The array is created from kind, and its length is one more than the input. For example,
        // a 2-element array yields a 3-element array with element at index 2.
        Object[] result = (Object[]) TypeHelper.createArray(kind, new int[]{array.length + 1});
        System.arraycopy(array, 0, result, 0, array.length);
        result[array.length] = element;
        return (T[]) result;
    }

    public static <T> T[] concatArrays(Class<T> kind, T[] arr1, T[] arr2) {
        Object[] result = (Object[]) TypeHelper.createArray(kind, new int[]{arr1.length + arr2.length});
        // The elements of arr1 fill the front, and arr2 is copied starting at index arr1.length.
        System.arraycopy(arr1, 0, result, 0, arr1.length);
        System.arraycopy(arr2, 0, result, arr1.length, arr2.length);
        return (T[]) result;
    }
}
