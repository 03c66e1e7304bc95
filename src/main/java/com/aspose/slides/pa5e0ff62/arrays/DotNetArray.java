/*
 * Wraps a Java array of one or more dimensions in an object that offers rank, lower and upper
 * bounds, indexed get and set, copying, searching, reversing and sorting, each with its own
 * argument checks and exception types. Subclasses supply four things: the raw array; an ArrayInfo
 * with the element class, rank, total length and per-dimension upper bounds; an ElementAccessor
 * for reading and writing slots; and a range enumerator. createWrapper picks the single- or
 * multi-dimensional subclass by rank. Element access goes through getElement, setElement and their
 * multi-index forms, which route through loadElement and storeElement so that Java array
 * exceptions surface as this library's exceptions. Many static helpers come in two forms, one
 * taking a wrapper and one taking a plain T[].
 */
package com.aspose.slides.pa5e0ff62.arrays;

import com.aspose.slides.Collections.Generic.Comparer;
import com.aspose.slides.Collections.Generic.EqualityComparer;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.ICollection;
import com.aspose.slides.Collections.IEnumerable;
import com.aspose.slides.Collections.IEnumerator;
import com.aspose.slides.Collections.IList;
import com.aspose.slides.Collections.arrays.ListCollection;
import com.aspose.slides.runtime.reflection.RenderContext;
import com.aspose.slides.runtime.reflection.arrays.ElementAccessor;
import com.aspose.slides.runtime.system.ICloneable;
import com.aspose.slides.runtime.system.TypeHelper;

import java.lang.reflect.Array;
import java.util.Comparator;

/**
 * Abstract base for the wrappers; its package-private constructor keeps subclasses inside this
 * package. Every query about shape (rank, length, bounds) reads getArrayType(), so that ArrayInfo
 * has to match the wrapped array for any operation here to be correct.
 */
@ArrayMarker
@SuppressWarnings("unchecked")
public abstract class DotNetArray implements ICollection, IEnumerable, IList, DeepCloneable {
    DotNetArray() {
    }

    /**
     * Returns the raw Java array being wrapped; unwrap hands it out directly, and the block copy
     * and the Object[] sort path work on it in place.
     */
    protected abstract Object getInternalArray();

    /**
     * Supplies the shape metadata: elementClass, rank, length (a long that getLength narrows to
     * int) and upperBounds, to which getDimensionLength adds one per dimension.
     */
    protected abstract ArrayInfo getArrayType();

    /**
     * Accessor used for the innermost level of element reads and writes; the outer levels of a
     * multi-dimensional array are walked with ElementAccessor.objectAccessor() instead.
     */
    protected abstract ElementAccessor getElementAccessor();

    /**
     * Enumerator over length consecutive elements starting at zero-based offset start; clear2,
     * initializeNulls, newInstanceWithFactory and iterator all use it, the first three calling set
     * to overwrite the element just returned by next.
     */
    protected abstract ElementRangeEnumerator getRangeEnumerator(int start, int length);

    /**
     * Wraps as rank one; a null array gives null rather than an exception.
     */
    public static DotNetArray wrap(Object array) {
        return createWrapper(array, 1, false);
    }

    public static DotNetArray wrapWithRank(Object array, int rank) {
        return createWrapper(array, rank, false);
    }

    /**
     * isUnion is passed unchanged to the chosen subclass; createArray and resize compute it from
     * how many array levels the element class has.
     */
    public static DotNetArray wrapWithRankAndFlag(Object array, int rank, boolean isUnion) {
        return createWrapper(array, rank, isUnion);
    }

    /**
     * Rank 1 yields a SingleDimArray and any higher rank a MultiDimArray; a rank of zero or less
     * throws CultureException naming "rank". The null test comes first, so a null array returns
     * null even when the rank is invalid.
     */
    private static WrappedArray createWrapper(Object array, int rank, boolean isUnion) {
        if (array == null)
            return null;

        if (rank < 1)
            throw new CultureException("Incorrect dimension of array", "rank");

        switch (rank) {
            case 1:
                return new SingleDimArray(array, isUnion);
            default:
                return new MultiDimArray(array, rank, isUnion);
        }
    }

    /**
     * Unlike wrap, a null argument here throws ArgumentNullException instead of passing null
     * through.
     */
    public static Object unwrap(DotNetArray array) {
        if (array == null)
            throw new ArgumentNullException("array is null");
        return array.getInternalArray();
    }

    /**
     * A null array wraps to null, so the result is null too rather than an exception.
     */
    public static <T> IGenericList<T> asList(T[] array) {
        DotNetArray adapter = wrap(array);
        return adapter == null ? null : asGenericList(adapter);
    }

    public static <T> IGenericList<T> asGenericList(DotNetArray array) {
        return new GenericListWrapper<T>(array);
    }

    /**
     * Null is rejected here, so the asList call inside always gets a non-null array and the
     * ListCollection wraps a non-null list.
     */
    public static <T> ListCollection<T> asEnumerable(T[] array) {
        if (array == null)
            throw new ArgumentNullException("array");
        return new ListCollection<T>(asList(array));
    }

    /**
     * Checks run in a fixed order: a null array throws, a null value returns -1 before the rank is
     * looked at, rank above one throws, an empty array returns -1, and a value that is not
     * Comparable throws InvalidOperationException. The search then covers the whole first
     * dimension with the default comparer.
     */
    public static int binarySearch(DotNetArray array, Object value) {
        if (array == null)
            throw new ArgumentNullException("array");

        if (value == null) {
            return -1;
        }

        if (array.getRank() > 1)
            throw new RankNotSupportedException("Only single dimension arrays are supported.");

        if (array.getLength() == 0) {
            return -1;
        }

        if (!(value instanceof Comparable))
            throw new InvalidOperationException("Failed to compare two elements in the array.");
        return binarySearchCore(array, array.getLowerBound(0), array.getDimensionLength(0), value, null);
    }

    /**
     * With a comparer supplied, null and non-Comparable values are allowed; only when comparer is
     * null must a non-null value be Comparable. Unlike the two-argument form, a null value is
     * actually searched for rather than answered with -1.
     */
    public static int binarySearch(DotNetArray array, Object value, Comparator comparer) {
        if (array == null)
            throw new ArgumentNullException("array");

        if (array.getRank() > 1)
            throw new RankNotSupportedException("Only single dimension arrays are supported.");

        if (array.getLength() == 0) {
            return -1;
        }

        if (comparer == null) {
            if ((value != null) && !(value instanceof Comparable)) {
                throw new CultureException("comparer is null and value does not support IComparable.");
            }
        }
        return binarySearchCore(array, array.getLowerBound(0), array.getDimensionLength(0), value, comparer);
    }

    /**
     * Range check example: for ten elements, index 7 with length 4 fails because 7 > 0 + 10 - 4 =
     * 6, while index 6 passes and searches positions 6 to 9. The empty-array test comes after the
     * range checks, so an empty array with index 0 and length 0 returns -1.
     */
    public static int binarySearchRange(DotNetArray array, int index, int length, Object value) {
        if (array == null)
            throw new ArgumentNullException("array");

        if (array.getRank() > 1)
            throw new RankNotSupportedException("Only single dimension arrays are supported.");

        if (index < array.getLowerBound(0)) {
            throw new ArgumentException("index", "index is less than the lower bound of array.");
        }
        if (length < 0) {
            throw new ArgumentException("length", "Non-negative number required.");
        }
        if (index > ((array.getLowerBound(0) + array.getDimensionLength(0)) - length)) {
            throw new CultureException("index and length do not specify a valid range in array.");
        }

        if (array.getLength() == 0) {
            return -1;
        }

        if ((value != null) && !(value instanceof Comparable)) {
            throw new CultureException("value does not support IComparable");
        }

        return binarySearchCore(array, index, length, value, null);
    }

    /**
     * Same validation as the overload without a comparer, except that the Comparable requirement
     * on value applies only when comparer is null.
     */
    public static int binarySearchRange(DotNetArray array, int index, int length, Object value, Comparator comparer) {
        if (array == null)
            throw new ArgumentNullException("array");

        if (array.getRank() > 1)
            throw new RankNotSupportedException("Only single dimension arrays are supported.");

        if (index < array.getLowerBound(0)) {
            throw new ArgumentException("index", "index is less than the lower bound of array.");
        }
        if (length < 0) {
            throw new ArgumentException("length", "Non-negative number required.");
        }
        if (index > ((array.getLowerBound(0) + array.getDimensionLength(0)) - length)) {
            throw new CultureException("index and length do not specify a valid range in array.");
        }
        if (array.getLength() == 0) {
            return -1;
        }
        if (comparer == null) {
            if ((value != null) && !(value instanceof Comparable)) {
                throw new CultureException("comparer is null and value does not support IComparable.");
            }
        }
        return binarySearchCore(array, index, length, value, comparer);
    }

    /**
     * Halving search over positions index to index + length - 1. The comparer is called as
     * compare(element, value), so a positive result means the element is larger and the upper half
     * is dropped. With no match, the bitwise complement of the insertion point is returned, which
     * is negative. Example: elements 1, 3, 5, 7 and value 4: i = 1 gives 3 < 4 so lo = 2; i = 2
     * gives 5 > 4 so hi = 1; the loop ends and ~2 = -3 is returned, from which ~(-3) recovers slot
     * 2.
     */
    static int binarySearchCore(DotNetArray array, int index, int length, Object value, Comparator comparer) {
        int lo = index;
        int hi = ((index + length) - 1);
        Object currentElement = null;
        int order = 0;

        if (comparer == null) {
            // Falls back to the non-generic default comparer from com.aspose.slides.Collections,
            // not the generic Comparer.getDefault() used by the T[] overloads.
            comparer = com.aspose.slides.Collections.Comparer.Default;
        }
        while (lo <= hi) {
            // The midpoint is written as lo + (hi - lo) / 2 so that adding lo and hi cannot
            // overflow for indexes near Integer.MAX_VALUE.
            int i = lo + ((hi - lo) / 2);
            currentElement = array.getElement(i);
            // Any exception from the comparer is rewrapped as CultureException, with the original
            // kept as the cause.
            try {
                order = comparer.compare(currentElement, value);
            } catch (Exception innerException) {
                throw new CultureException("value is not of the same type", innerException);
            }

            if (order == 0) {
                return i;
            }

            if (order > 0) {
                hi = i - 1;
            } else {
                lo = i + 1;
            }
        }
        return ~lo;
    }

    /**
     * The length comes from wrapping the array, while the search itself indexes the plain array
     * directly.
     */
    public static <T> int binarySearch(T[] array, T value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        return binarySearchRangeCore(array, 0, wrap(array).getLength(), value, null);
    }

    public static <T> int binarySearch(T[] array, T value, Comparator<T> comparer) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        return binarySearchRangeCore(array, 0, wrap(array).getLength(), value, comparer);
    }

    /**
     * No null check here; binarySearchRangeCore performs it.
     */
    public static <T> int binarySearchRange(T[] array, int index, int length, T value) {
        return binarySearchRangeCore(array, index, length, value, null);
    }

    /**
     * Operands are passed as compare(value, array[i]), the reverse of binarySearchCore, so here a
     * negative result means value lies below the probe and the upper half is dropped. A miss again
     * returns the complement of the insertion point. Only MarkupException from the comparer is
     * rewrapped; other exceptions propagate unchanged. Bounds example: for six elements, index 4
     * with length 3 fails because 4 > 6 - 3.
     */
    public static <T> int binarySearchRangeCore(T[] array, int index, int length, T value, Comparator<T> comparer) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (index < 0) {
            throw new ArgumentException("index", "Non-negative number required.");
        }
        if (length < 0) {
            throw new ArgumentException("length", "Non-negative number required.");
        }
        if (index > (wrap(array).getLength() - length)) {
            throw new CultureException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if (comparer == null) {
            comparer = Comparer.getDefault();
        }
        int lo = index;
        int hi = ((index + length) - 1);
        int order = 0;

        try {
            while (lo <= hi) {
                int i = lo + ((hi - lo) / 2);
                order = comparer.compare(value, array[i]);

                if (order == 0) {
                    return i;
                }

                if (order < 0) {
                    hi = i - 1;
                } else {
                    lo = i + 1;
                }
            }
        } catch (MarkupException e) {
            throw new InvalidOperationException("Comparer threw an exception.", e);
        }
        return ~lo;
    }

    /**
     * Resets length elements to the default value of the element class, as given by
     * TypeHelper.getDefaultValue. index is absolute, and delta converts it to the zero-based
     * offset the range enumerator expects. Example: with ten elements, index 8 and length 2 give
     * delta 8, and 8 <= 10 - 2 passes, so positions 8 and 9 are reset; length 3 would throw.
     */
    public static void clear2(DotNetArray array, int index, int length) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (length < 0) {
            throw new IndexOutOfRangeException("Non-negative number required.");
        }
        int lower = array.getLowerBound(0);
        if (index < lower) {
            throw new IndexOutOfRangeException("index < lower bound");
        }
        int delta = index - lower;
        if (delta > (array.getLength() - length)) {
            throw new IndexOutOfRangeException("index + length > size");
        }

        ElementRangeEnumerator elements = array.getRangeEnumerator(delta, length);
        Class elementType = array.getArrayType().elementClass;

        while (elements.hasNext()) {
            elements.next();
            elements.set(TypeHelper.getDefaultValue(elementType));
        }
    }

    /**
     * Only rank one is handled. The copy has the same element class and length, created by
     * newInstance and filled by copyTo. When the element class implements ICloneable, copyElements
     * clones each non-null element; otherwise the elements are shared by reference.
     */
    @Override
    public Object deepClone() {
        if (getRank() > 1) {
            throw new NotImplementedException();
        }

        ArrayInfo arrayInfo = getArrayType();
        DotNetArray clone = null;
        Class<?> elementToCloneClass = arrayInfo.elementClass;
        clone = DotNetArray.newInstance(
                TypeHelper.getTypeInfo(elementToCloneClass), (int) arrayInfo.length);

        copyTo(clone, 0);

        return clone;
    }

    /**
     * Unlike the overload without indexes, this one leaves the null checks to copyElements.
     */
    public static void copy(DotNetArray sourceArray, int sourceIndex, DotNetArray destinationArray, int destinationIndex, int length) {
        copyElements(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
    }

    /**
     * Copies length elements from the start of each array, using each array's lower bound as its
     * starting index.
     */
    public static void copy(DotNetArray sourceArray, DotNetArray destinationArray, int length) {
        if (sourceArray == null) {
            throw new ArgumentNullException("sourceArray");
        }
        if (destinationArray == null) {
            throw new ArgumentNullException("destinationArray");
        }
        copyElements(sourceArray, sourceArray.getLowerBound(0), destinationArray, destinationArray.getLowerBound(0), length);
    }

    /**
     * Arguments are checked in order: nulls, negative length or indexes, each range fitting its
     * array, then equal ranks. Example: a source of 5 with sourceIndex 3 and length 3 fails
     * because 3 > 5 - 3. After validation there are three paths: a block copy with
     * System.arraycopy, a copy through a temporary array when both wrappers share one backing
     * array and the ranges overlap, and otherwise a direct element-by-element copy.
     */
    public static void copyElements(DotNetArray sourceArray, int sourceIndex, DotNetArray destinationArray, int destinationIndex, int length) {
        if (sourceArray == null) {
            throw new ArgumentNullException("sourceArray");
        }
        if (destinationArray == null) {
            throw new ArgumentNullException("destinationArray");
        }
        if (length < 0) {
            throw new ArgumentException("length", "Non-negative number required.");
        }
        if (sourceIndex < 0) {
            throw new ArgumentException("sourceIndex", "Non-negative number required.");
        }
        if (destinationIndex < 0) {
            throw new ArgumentException("destinationIndex", "Non-negative number required.");
        }
        if (sourceIndex > (sourceArray.getLength() - length)) {
            throw new CultureException("length");
        }
        if (destinationIndex > (destinationArray.getLength() - length)) {
            throw new CultureException(StringHelper.concat("Destination array was not long enough. Check ",
                    "destIndex and length, and the array's lower bounds"), StringHelper.EMPTY);
        }

        if (sourceArray.getRank() != destinationArray.getRank()) {
            throw new RankNotSupportedException("Arrays must be of same size.");
        }

        ArrayInfo arrayStuff = sourceArray.getArrayType();
        Class<?> elementType = arrayStuff.elementClass;
        arrayStuff = destinationArray.getArrayType();
        Class<?> destinationElementType = arrayStuff.elementClass;

        // Cloning is decided from the source element class alone. When that class implements
        // ICloneable, every non-null element is copied by Clone, and the block copy is skipped
        // because it would copy only references.
        boolean cloneRequired = ICloneable.class.isAssignableFrom(elementType);

        // The block-copy attempt comes before the overlap check because System.arraycopy already
        // copies as if through a temporary array when source and destination are the same array.
        if (!cloneRequired && sourceArray.getRank() == 1) {
            if (tryFastCopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length))
                return;
        }

        // With one backing array and overlapping ranges, copying in place would overwrite source
        // elements before they are read; for example, moving positions 0 to 2 onto 1 to 3 front to
        // back repeats the first element. Staging through a temporary array avoids this, and
        // cloning happens only on the first leg so each element is cloned once.
        if (ObjectHelper.isSameObject(unwrap(sourceArray), unwrap(destinationArray)) && rangesOverlap(sourceIndex, destinationIndex, length)) {
            DotNetArray temp = newInstance(
                    TypeHelper.getTypeInfo(elementType), length);

            copyElementwise(sourceArray, sourceIndex, temp, 0, length, cloneRequired);
            copyElementwise(temp, 0, destinationArray, destinationIndex, length, false);
        } else
            copyElementwise(sourceArray, sourceIndex, destinationArray, destinationIndex, length, cloneRequired);
    }

    /**
     * Same validation and copy paths as copyElements. The only difference is that the temporary
     * array for overlapping copies is built by newInstanceWithFactory, which fills its null slots
     * from valueFactory.
     */
    public static <T> void copyElementsWithFactory(
            DotNetArray sourceArray, int sourceIndex,
            DotNetArray destinationArray, int destinationIndex,
            int length, ValueFactory<T> valueFactory) {
        if (sourceArray == null) {
            throw new ArgumentNullException("sourceArray");
        }
        if (destinationArray == null) {
            throw new ArgumentNullException("destinationArray");
        }
        if (length < 0) {
            throw new ArgumentException("length", "Non-negative number required.");
        }
        if (sourceIndex < 0) {
            throw new ArgumentException("sourceIndex", "Non-negative number required.");
        }
        if (destinationIndex < 0) {
            throw new ArgumentException("destinationIndex", "Non-negative number required.");
        }
        if (sourceIndex > (sourceArray.getLength() - length)) {
            throw new CultureException("length");
        }
        if (destinationIndex > (destinationArray.getLength() - length)) {
            throw new CultureException(StringHelper.concat("Destination array was not long enough. Check ",
                    "destIndex and length, and the array's lower bounds"), StringHelper.EMPTY);
        }

        if (sourceArray.getRank() != destinationArray.getRank()) {
            throw new RankNotSupportedException("Arrays must be of same size.");
        }

        ArrayInfo arrayStuff = sourceArray.getArrayType();
        Class<?> elementType = arrayStuff.elementClass;
        arrayStuff = destinationArray.getArrayType();
        Class<?> destinationElementType = arrayStuff.elementClass;

        boolean cloneRequired = ICloneable.class.isAssignableFrom(elementType);

        if (!cloneRequired && sourceArray.getRank() == 1) {
            if (tryFastCopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length))
                return;
        }

        if (ObjectHelper.isSameObject(unwrap(sourceArray), unwrap(destinationArray)) && rangesOverlap(sourceIndex, destinationIndex, length)) {
            DotNetArray temp = newInstanceWithFactory(
                    TypeHelper.getTypeInfo(elementType).getRawClass(), length, valueFactory);
            copyElementwise(sourceArray, sourceIndex, temp, 0, length, cloneRequired);
            copyElementwise(temp, 0, destinationArray, destinationIndex, length, false);
        } else
            copyElementwise(sourceArray, sourceIndex, destinationArray, destinationIndex, length, cloneRequired);
    }

    /**
     * True only when the two ranges share at least one position and start at different indexes.
     * Example: source 2, destination 4 and length 3 cover 2 to 4 and 4 to 6; 2 < 4 and 2 + 3 > 4,
     * so the result is true. Equal starts give false, so copying a range onto itself takes the
     * direct path.
     */
    private static boolean rangesOverlap(int srcIndex, int destIndex, int length) {
        return ((srcIndex < destIndex) && ((srcIndex + length) > destIndex))
                || ((destIndex < srcIndex) && ((destIndex + length) > srcIndex));
    }

    /**
     * Any failure while reading, cloning or writing is caught as Throwable and replaced. An Object
     * source element class yields ArrayTypeMismatchException, and any other class yields
     * ArrayTypeIncompatibleException naming both element types. The original exception is not
     * kept, and elements copied before the failure stay in the destination.
     */
    private static void copyElementwise(DotNetArray sourceArray, int sourceIndex,
                                        DotNetArray destinationArray, int destinationIndex, int length, boolean cloneRequired) {
        try {
            if (!cloneRequired) {
                for (int i = 0; i < length; i++) {
                    Object value = sourceArray.getElement(sourceIndex + i);
                    destinationArray.setElement(value, destinationIndex + i);
                }
            } else {
                for (int i = 0; i < length; i++) {
                    Object element = sourceArray.getElement(sourceIndex + i);
                    // Null elements stay null instead of being cloned.
                    Object value = element == null ? null : ((ICloneable) element).Clone();
                    destinationArray.setElement(value, destinationIndex + i);
                }
            }
        } catch (Throwable throwable) {
            Class<?> sClass = sourceArray.getArrayType().elementClass;
            Class<?> dClass = destinationArray.getArrayType().elementClass;

            if (sClass.equals(Object.class)) {
                throw new ArrayTypeMismatchException();
            } else {
                TypeInfo st = TypeHelper.getTypeInfo(sClass);
                TypeInfo dt = TypeHelper.getTypeInfo(dClass);
                throw new ArrayTypeIncompatibleException(StringHelper.format("sourceArray and destinationArray are of incompatible types (Types: source={0};  target={1})",
                        st.getFullName(), dt.getFullName()));
            }
        }
    }

    /**
     * Each long argument must fit in an int before it is narrowed. The index checks let negative
     * values through, and copyElements then rejects them; the length must lie between 0 and
     * Integer.MAX_VALUE.
     */
    public static void copyLong(DotNetArray sourceArray, long sourceIndex, DotNetArray destinationArray, long destinationIndex, long length) {
        if (sourceArray == null) {
            throw new ArgumentNullException("sourceArray");
        }
        if (destinationArray == null) {
            throw new ArgumentNullException("destinationArray");
        }
        if ((sourceIndex < Integer.MIN_VALUE) || (sourceIndex > Integer.MAX_VALUE)) {
            throw new ArgumentException("sourceIndex", "Must be in the Int32 range.");
        }
        if ((destinationIndex < Integer.MIN_VALUE) || (destinationIndex > Integer.MAX_VALUE)) {
            throw new ArgumentException("destinationIndex", "Must be in the Int32 range.");
        }
        if ((length < 0L) || (length > Integer.MAX_VALUE)) {
            throw new ArgumentException("length", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        copyElements(sourceArray, (int) sourceIndex, destinationArray, (int) destinationIndex, (int) length);
    }

    /**
     * Only the length needs a range check here, since this overload copies from the start of both
     * arrays.
     */
    public static void copyLong(DotNetArray src, DotNetArray dst, long lng) {
        if ((lng < 0L) || (lng > Integer.MAX_VALUE)) {
            throw new ArgumentException("length", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        copy(src, dst, (int) lng);
    }

    /**
     * Returns false without copying when RenderContext.canBlockCopy rejects the pair of element
     * classes, leaving the caller to copy element by element. The indexes go straight to
     * System.arraycopy as zero-based positions.
     */
    private static boolean tryFastCopy(DotNetArray sourceArray, int sourceIndex, DotNetArray destinationArray, int destinationIndex, int length) {
        Class<?> elementType = sourceArray.getArrayType().elementClass;
        Class<?> destinationElementType = destinationArray.getArrayType().elementClass;

        if (RenderContext.canBlockCopy(elementType, destinationElementType)) {
            System.arraycopy(unwrap(sourceArray), sourceIndex, unwrap(destinationArray), destinationIndex, length);
            return true;
        }
        return false;
    }

    /**
     * Copies this whole array into array starting at index. Example: 3 elements into a 5-element
     * destination allow index up to 2, because 2 + 3 <= 0 + 5. The size check runs before the
     * checks on the destination rank and on a negative index.
     */
    @Override
    public void copyTo(DotNetArray array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (getRank() > 1) {
            throw new RankNotSupportedException("Only single dimension arrays are supported.");
        }

        if ((index + getDimensionLength(0)) > (array.getLowerBound(0) + array.getDimensionLength(0))) {
            throw new CultureException(StringHelper.concat(
                    "Destination array was not long ",
                    "enough. Check destIndex and length, and the array's ",
                    "lower bounds."));
        }
        if (array.getRank() > 1) {
            throw new RankNotSupportedException("Only single dimension arrays are supported.");
        }
        if (index < 0) {
            throw new ArgumentException("index", "Non-negative number required.");
        }
        copyElements(this, getLowerBound(0), array, index, getDimensionLength(0));
    }

    /**
     * Narrows index to int after checking that it lies between 0 and Integer.MAX_VALUE.
     */
    public void copyToLong(DotNetArray dst, long index) {
        if ((index < 0L) || (index > Integer.MAX_VALUE)) {
            throw new ArgumentException("index", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        copyTo(dst, (int) index);
    }

    /**
     * Searches the whole array for the first element equal to value under ObjectHelper.equals,
     * returning its index or, on a miss, the lower bound minus one.
     */
    public static int findIndex(DotNetArray array, Object value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        return findIndexInRange(array, value, 0, array.getLength());
    }

    /**
     * count is whatever remains after startIndex. A startIndex equal to the length searches
     * nothing and misses, while a startIndex beyond the length gives a negative count and throws.
     */
    public static int findIndexFrom(DotNetArray array, Object value, int startIndex) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        return findIndexInRange(array, value, startIndex, array.getLength() - startIndex);
    }

    /**
     * Range check example: with five elements (upper bound 4) and count 3, startIndex may be 0 to
     * 2, since 4 - 3 + 1 = 2. The exception names count when count is negative and startIndex
     * otherwise.
     */
    public static int findIndexInRange(DotNetArray array, Object value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (array.getRank() > 1) {
            throw new RankNotSupportedException("Only single dimension arrays are supported.");
        }
        if ((count < 0) || ((startIndex < array.getLowerBound(0)) || (startIndex > ((array.getUpperBound(0) - count) + 1)))) {
            throw new ArgumentException((count < 0) ? "count" : "startIndex", (count < 0) ? "Count must be positive and count must refer to a location within the string/array/collection." : "Index was out of range. Must be non-negative and less than the size of the collection.");
        }

        int endIndex = startIndex + count;
        for (int i = startIndex; i < endIndex; i++) {
            if (ObjectHelper.equals(array.getElement(i), value)) {
                return i;
            }
        }
        return (array.getLowerBound(0) - 1);
    }

    /**
     * The plain-array versions compare with a new EqualityComparer.DefaultComparer instead of
     * ObjectHelper.equals, and report a miss as -1.
     */
    public static <T> int findIndex(T[] array, T value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        return findIndexInRange(array, value, 0, wrap(array).getLength());
    }

    public static <T> int findIndexFrom(T[] array, T value, int startIndex) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        return findIndexInRange(array, value, startIndex, wrap(array).getLength() - startIndex);
    }

    public static <T> int findIndexInRange(T[] array, T value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if ((count < 0) || ((startIndex < wrap(array).getLowerBound(0)) || (startIndex > ((wrap(array).getUpperBound(0) - count) + 1)))) {
            throw new ArgumentException((count < 0) ? "count" : "startIndex", (count < 0) ? "Count must be positive and count must refer to a location within the string/array/collection." : "Index was out of range. Must be non-negative and less than the size of the collection.");
        }

        int endIndex = startIndex + count;
        EqualityComparer comparator = new EqualityComparer.DefaultComparer<>();
        for (int i = startIndex; i < endIndex; i++) {
            T element = array[i];
            if (comparator.equals(element, value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An empty array returns the lower bound minus one at once; otherwise the backward search
     * starts at the last index, length - 1.
     */
    public static int findLastIndex(DotNetArray array, Object value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (array.getLength() == 0) {
            return (array.getLowerBound(0) - 1);
        }
        return findLastIndexFrom(array, value, array.getLength() - 1);
    }

    /**
     * count is chosen to reach back to the lower bound. Example: startIndex 3 gives count 4, so
     * positions 3, 2, 1 and 0 are checked in that order.
     */
    public static int findLastIndexFrom(DotNetArray array, Object value, int startIndex) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        return findLastIndexInRange(array, value, startIndex, (startIndex - array.getLowerBound(0)) + 1);
    }

    /**
     * Scans from startIndex down to startIndex - count + 1 and returns the first match, which is
     * the highest matching index in that window. An empty array returns the lower bound minus one
     * before startIndex is validated. Example of the count test: startIndex 2 with count 4 fails
     * because 2 - 4 + 1 = -1 falls below the lower bound 0.
     */
    public static int findLastIndexInRange(DotNetArray array, Object value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (array.getRank() > 1) {
            throw new RankNotSupportedException("Only single dimension arrays are supported.");
        }
        int lowerBound = array.getLowerBound(0);
        if (array.getLength() == 0) {
            return (lowerBound - 1);
        }
        if ((startIndex < lowerBound) || (startIndex > array.getUpperBound(0))) {
            throw new ArgumentException("startIndex", "Index was out of range. Must be non-negative and less than the size of the collection.");
        }
        if ((count < 0) || ((startIndex - count) + 1) < lowerBound) {
            throw new ArgumentException("count", "Count must be positive and count must refer to a location within the string/array/collection.");
        }

        for (int i = startIndex; i >= (startIndex - count) + 1; i--) {
            if (ObjectHelper.equals(array.getElement(i), value)) {
                return i;
            }
        }
        return (lowerBound - 1);
    }

    /**
     * Returns -1 for an empty array; otherwise it searches backwards from the last element.
     */
    public static <T> int findLastIndex(T[] array, T value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (wrap(array).getLength() == 0) {
            return -1;
        }
        return findLastIndexFrom(array, value, wrap(array).getLength() - 1);
    }

    public static <T> int findLastIndexFrom(T[] array, T value, int startIndex) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        // startIndex + 1 is the number of elements from startIndex down to index 0, so the search
        // reaches the start of the array.
        return findLastIndexInRange(array, value, startIndex, (startIndex + 1));
    }

    public static <T> int findLastIndexInRange(T[] array, T value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if ((startIndex < wrap(array).getLowerBound(0)) || (startIndex > wrap(array).getUpperBound(0))) {
            throw new ArgumentException("startIndex", "Index was out of range. Must be non-negative and less than the size of the collection.");
        }
        if ((count < 0) || ((startIndex - count) + 1) < wrap(array).getLowerBound(0)) {
            throw new ArgumentException("count", "Count must be positive and count must refer to a location within the string/array/collection.");
        }

        EqualityComparer comparer = new EqualityComparer.DefaultComparer<>();

        for (int i = startIndex; i >= (startIndex - count) + 1; i--) {
            T element = array[i];
            if (comparer.equals(element, value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Picks a reverser by the runtime class of the raw array: ObjectArrayReverser for reference
     * arrays and GenericArrayReverser for anything else, such as primitive arrays.
     */
    static ArrayReverser createReverser(DotNetArray array) {
        if (unwrap(array) instanceof Object[]) {
            return new ObjectArrayReverser(array);
        } else {
            return new GenericArrayReverser(array);
        }
    }

    /**
     * Expects the raw array to be an Object[] and swaps the two slots in place, without going
     * through the accessors.
     */
    final void swapObjects(int i, int j) {
        Object arrayObj = unwrap(this);
        Object[] arrayWeak = arrayObj instanceof Object[] ? (Object[]) arrayObj : null;
        Object tmp = arrayWeak[i];
        arrayWeak[i] = arrayWeak[j];
        arrayWeak[j] = tmp;
    }

    /**
     * Swaps through the accessors, so it also covers primitive arrays; reading slot j through
     * getValueOneDim adds the rank and bounds checks that getElement lacks.
     */
    final void swapElements(int i, int j) {
        Object iValue = this.getElement(i);
        this.setElement(getValueOneDim(j), i);
        this.setElement(iValue, j);
    }

    /**
     * Reverses the whole first dimension; reverseRange rejects arrays of rank above one.
     */
    public static void reverse(DotNetArray array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        reverseRange(array, array.getLowerBound(0), array.getDimensionLength(0));
    }

    /**
     * Swaps outer pairs and moves inward until the indexes meet. Example: index 1 and length 4
     * give i = 1 and j = 4, swapping 1 with 4 and then 2 with 3. An odd-length range leaves its
     * middle element in place, and length 0 or 1 changes nothing. Reference arrays are swapped
     * directly in the Object[]; other arrays go through an ArrayReverser.
     */
    public static void reverseRange(DotNetArray array, int index, int length) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (array.getRank() > 1) {
            throw new RankNotSupportedException("Only single dimension arrays are supported.");
        }
        if ((index < array.getLowerBound(0)) || (length < 0)) {
            throw new ArgumentException((index < 0) ? "index" : "length", "Non-negative number required.");
        }
        if (index > ((array.getUpperBound(0) + 1) - length)) {
            throw new CultureException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        int i = index;
        int j = (index + length) - 1;
        Object arrayObj = unwrap(array);
        Object[] arrayWeak = arrayObj instanceof Object[] ? (Object[]) arrayObj : null;

        if (arrayWeak != null) {
            while (i < j) {
                Object tmp = arrayWeak[i];
                arrayWeak[i] = arrayWeak[j];
                arrayWeak[j] = tmp;
                i++;
                j--;
            }
        } else {
            ArrayReverser reverser = createReverser(array);
            while (i < j) {
                reverser.swap(i, j);
                i++;
                j--;
            }
        }
    }

    /**
     * Replaces every null element with TypeHelper's default for the element class. createArray
     * calls it right after allocation, so a new array holds those defaults instead of the nulls
     * Java puts in reference arrays.
     */
    public void initializeNulls() {
        ElementRangeEnumerator enumerator = getRangeEnumerator(0, getLength());
        Class<?> elementType = getArrayType().elementClass;
        while (enumerator.hasNext()) {
            Object element = enumerator.next();
            if (element == null)
                enumerator.set(TypeHelper.getDefaultValue(elementType));
        }
    }

    /**
     * The length is fixed, so addItem, removeItem, insertItem and removeAt all throw
     * NotSupportedCultureException. In-place writes are still allowed, which is why isReadOnly
     * returns false.
     */
    @Override
    public boolean isFixedSize() {
        return true;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * index must lie between 0 and getLength() - 1. The bounds test comes before the rank test, so
     * a multi-dimensional array with an in-range index still ends in CultureException.
     */
    @Override
    public Object get_Item(int index) {
        if ((index >= getLength()) || (index < 0)) {
            throw new ArgumentException("index");
        }
        if (getRank() > 1) {
            throw new CultureException("Only single dimension arrays are supported.");
        }
        return getElement(index);
    }

    @Override
    public void set_Item(int index, Object value) {
        if ((index >= getLength()) || (index < 0)) {
            throw new ArgumentException("index");
        }
        if (getRank() > 1) {
            throw new CultureException("Only single dimension arrays are supported.");
        }
        setElement(value, index);
    }

    @Override
    public int addItem(Object value) {
        throw new NotSupportedCultureException("Collection was of a fixed size.");
    }

    @Override
    public void removeItem(Object value) {
        throw new NotSupportedCultureException("Collection was of a fixed size.");
    }

    @Override
    public void insertItem(int index, Object value) {
        throw new NotSupportedCultureException("Collection was of a fixed size.");
    }

    @Override
    public void removeAt(int index) {
        throw new NotSupportedCultureException("Collection was of a fixed size.");
    }

    /**
     * Not a removal: clear2 resets every element to its element-class default, and the length
     * stays unchanged.
     */
    @Override
    public void clear() {
        clear2(this, getLowerBound(0), getLength());
    }

    /**
     * Linear scan with ObjectHelper.equals that stops at the first match; an array of rank above
     * one throws.
     */
    @Override
    public boolean contains(Object value) {
        if (getRank() > 1) {
            throw new RankNotSupportedException("Only single dimension arrays are supported.");
        }

        for (int i = 0, len = getLength(); i < len; i++) {
            if (ObjectHelper.equals(getElement(i), value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Positions are zero-based internally and shifted by the lower bound when returned, so a miss
     * yields the lower bound minus one.
     */
    @Override
    public int indexOf(Object value) {
        if (getRank() > 1) {
            throw new RankNotSupportedException("Only single dimension arrays are supported.");
        }

        for (int i = 0, len = getLength(); i < len; i++) {
            if (ObjectHelper.equals(getElement(i), value)) {
                return i + getLowerBound(0);
            }
        }

        return (getLowerBound(0) - 1);
    }

    ////////////////////////////////////////////////////////////////
    // Collection methods implementation ///////////////////////////
    ////////////////////////////////////////////////////////////////
    @Override
    public int size() {
        return getLength();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public IEnumerator iterator() {
        return getRangeEnumerator(0, getLength());
    }

    /**
     * Converts accessor failures: ArrayIndexOutOfBoundsException becomes ArgumentException, and
     * ArrayStoreException becomes ArrayTypeMismatchException with the same message. Other
     * exceptions pass through unchanged.
     */
    static void storeElement(ElementAccessor accessor, Object array, int idx, Object value) {
        try {
            accessor.set(array, idx, value);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ArgumentException("index is outside the range of valid indexes for the current Array", e);
        } catch (ArrayStoreException e) {
            throw new ArrayTypeMismatchException(e.getMessage());
        }
    }

    /**
     * Only an out-of-bounds index is translated, here to IndexOutOfRangeException rather than the
     * ArgumentException that storeElement uses.
     */
    static Object loadElement(ElementAccessor accessor, Object array, int idx) {
        try {
            return accessor.get(array, idx);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array", e);
        }
    }

    /**
     * Reads slot idx of the raw array with no rank or bounds checks of its own; an out-of-range
     * idx surfaces through loadElement as IndexOutOfRangeException.
     */
    protected Object getElement(int idx) {
        return loadElement(getElementAccessor(), getInternalArray(), idx);
    }

    /**
     * The base version always throws InvalidOperationException. Sorting, copying, set_Item and
     * setValueOneDim all write through this method.
     */
    protected void setElement(Object value, int idx) {
        throw new InvalidOperationException("Array was not a one-dimensional array.");
    }

    /**
     * Walks nested Java arrays: each index but the last selects an inner array through the object
     * accessor, and the last selects the element through this wrapper's accessor. Example: indices
     * (1, 2) read raw[1], then element 2 of that inner array.
     */
    protected Object getElementAt(int... indices) {
        Object buf = getInternalArray();
        for (int i = 0, imax = indices.length - 1; i < imax; i++) {
            buf = loadElement(ElementAccessor.objectAccessor(), buf, indices[i]);
        }
        return loadElement(getElementAccessor(), buf, indices[indices.length - 1]);
    }

    /**
     * A value that is not null and not an instance of the element class throws CultureException
     * when the element class is primitive or has a wrapper type. Other mismatches are left to the
     * store, where any failure other than ArgumentException becomes ArrayTypeMismatchException. As
     * in getElementAt, all indices but the last walk through inner arrays.
     */
    protected void setElementAt(Object value, int... indices) {
        Class<?> elementType = getArrayType().elementClass;

        if (value == null && elementType.isPrimitive()) {
            // conversion here is required for primitive elements of array
            value = TypeHelper.getDefaultValue(elementType);
        }
        if (!(value == null || RenderContext.isInstanceOf(value.getClass(), elementType))) {
            if (elementType.isPrimitive() || RenderContext.getWrapperType(elementType) != null) {
                throw new CultureException("Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");
            }
        }

        Object buf = getInternalArray();
        for (int i = 0, imax = indices.length - 1; i < imax; i++) {
            buf = loadElement(ElementAccessor.objectAccessor(), buf, indices[i]);
        }
        try {
            storeElement(getElementAccessor(), buf, indices[indices.length - 1], value);
        } catch (ArgumentException e) {
            throw e;
        } catch (Throwable throwable) {
            throw new ArrayTypeMismatchException("Cannot save value in this array");
        }
    }

    /**
     * Requires exactly one index per dimension: null indices throw ArgumentNullException, and a
     * count that differs from the rank throws CultureException. The indexes themselves are not
     * range-checked here, so a bad one surfaces from loadElement.
     */
    public Object getValue(int... indices) {
        if (indices == null) {
            throw new ArgumentNullException("indices");
        }
        if (getRank() != indices.length) {
            throw new CultureException("The number of dimensions in the current Array is not equal to the number of elements in indices");
        }
        return getElementAt(indices);
    }

    /**
     * Same count checks as getValue; the write then goes through setElementAt with its null and
     * type handling.
     */
    public void setValue(Object value, int... indices) {
        if (indices == null) {
            throw new ArgumentNullException("indices");
        }
        if (getRank() != indices.length) {
            throw new CultureException("The number of dimensions in the current Array is not equal to the number of elements in indices");
        }
        setElementAt(value, indices);
    }

    public int getRank() {
        return getArrayType().rank;
    }

    /**
     * Java arrays always have 0 as lower bound
     */
    public int getLowerBound(int dimension) {
        if (dimension < 0) {
            throw new IndexOutOfRangeException("dimension is less than zero");
        }
        if (dimension >= getRank()) {
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
        }
        return 0;
    }

    /**
     * Single-dimension shortcut that passes one length to the varargs overload.
     */
    public static DotNetArray newInstance(TypeInfo elementType, int length) {
        return newInstance(elementType, new int[]{length});
    }

    /**
     * Allocates a one-dimensional Java array of elementType with Array.newInstance and wraps it as
     * rank one. Each slot that reads back as null then gets its own value from factory.create(),
     * one call per slot.
     */
    public static <T> DotNetArray newInstanceWithFactory(Class<T> elementType, int length, ValueFactory<T> factory) {
        DotNetArray dotNetArray = wrap(Array.newInstance(
                elementType, length));

        ElementRangeEnumerator enumerator = dotNetArray.getRangeEnumerator(0, length);
        while (enumerator.hasNext()) {
            Object element = enumerator.next();
            if (element == null)
                enumerator.set(factory.create());
        }

        return dotNetArray;
    }

    public static DotNetArray newInstance(TypeInfo elementType, int length1, int length2) {
        return newInstance(elementType, new int[]{length1, length2});
    }

    public static DotNetArray newInstance(TypeInfo elementType, int length1, int length2, int length3) {
        return newInstance(elementType, new int[]{length1, length2, length3});
    }

    /**
     * Rejects a null element type, null lengths, more than 32 dimensions and void as the element
     * type. lowerBounds stays null, so createArray builds an ordinary zero-based array.
     */
    public static DotNetArray newInstance(TypeInfo elementType, int... lengths) {
        if (elementType == null) {
            throw new ArgumentNullException("elementType");
        }
        if (lengths == null) {
            throw new ArgumentNullException("lengths");
        }
        if (lengths.length > 32) {
            throw new FormatUtil("Array has too many dimensions.");
        }
        int[] lowerBounds = null;
        if (elementType.isSameType(TypeHelper.getTypeInfo(void.class))) {
            throw new NotSupportedCultureException("Array type can not be void");
        }
        return createArray(elementType, lengths, lowerBounds);
    }

    /**
     * Validates before building: the counts of lengths and lowerBounds must match, no length may
     * be negative, and each bound plus its length must stay within int range. That sum is computed
     * in long so it cannot wrap; for example, bound 10 with length Integer.MAX_VALUE exceeds the
     * limit and throws.
     */
    public static DotNetArray newInstanceWithBounds(TypeInfo elementType,
                                                    int[] lengths, int[] lowerBounds) {
        if (elementType == null) {
            throw new ArgumentNullException("elementType");
        }
        if (lengths == null) {
            throw new ArgumentNullException("lengths");
        }
        if (lowerBounds == null) {
            throw new ArgumentNullException("lowerBounds");
        }
        if (elementType.isSameType(TypeHelper.getTypeInfo(void.class))) {
            throw new NotSupportedCultureException("Array type can not be void");
        }
        if (lengths.length < 1) {
            throw new CultureException("Must provide at least one rank.");
        }
        if (lengths.length != lowerBounds.length) {
            throw new CultureException("Number of lengths and lowerBounds must match.");
        }
        for (int i = 0; i < lowerBounds.length; i++) {
            if (lengths[i] < 0) {
                throw new ArgumentException("lengths[" + i + "]", "Non-negative number required.");
            }
            // check for overflow
            if ((long) lowerBounds[i] + (long) lengths[i] > Integer.MAX_VALUE)
            {
                throw new ArgumentException("lengths", "Length + bound must not exceed Int32.MaxValue.");
            }
        }
        if (lengths.length > 32) {
            throw new FormatUtil("Array has too many dimensions.");
        }
        return createArray(elementType, lengths, lowerBounds);
    }

    /**
     * Validates the lengths again, then allocates with Array.newInstance: one length gives a flat
     * array, and several give Java's nested arrays of the stated sizes. The result is wrapped with
     * rank equal to the number of lengths, and its nulls are replaced by defaults.
     */
    private static DotNetArray createArray(
            TypeInfo elementType, int[] lengths, int[] lowerBounds) {
        Object arr = null;
        int bracketCount = 0;
        Class arrayClass = null;
        if (lowerBounds != null) {
            throw new NotImplementedException("Not implemented yet");
        }
        if (lengths == null) {
            throw new ArgumentNullException("lengths");
        }
        if (lengths.length < 1) {
            throw new CultureException("Arrays must contain >= 1 elements.");
        }
        if (lengths.length > 32) {
            throw new FormatUtil("Array has too many dimensions.");
        }
        for (int i = 0; i < lengths.length; i++) {
            if (lengths[i] < 0) {
                throw new ArgumentException("lengths[" + i + ']', "Non-negative number required.");
            }
        }
        // Counts how many array levels the element class itself has, for example 1 for int[] and 2
        // for int[][]; a positive count sets the isUnion flag in wrapWithRankAndFlag.
        arrayClass = elementType.getRawClass().getComponentType();
        while (arrayClass != null) {
            bracketCount++;
            arrayClass = arrayClass.getComponentType();
        }

        if (lengths.length > 1) {
            arr = Array.newInstance(elementType.getRawClass(), lengths);
        } else {
            arr = Array.newInstance(elementType.getRawClass(), lengths[0]);
        }
        DotNetArray adapter = wrapWithRankAndFlag(arr, lengths.length, bracketCount > 0);
        adapter.initializeNulls();
        return adapter;
    }

    /**
     * Counts the '[' characters at the start of src, so "[[X" gives 2 and a string that does not
     * start with '[' gives 0.
     */
    private static int countLeadingBrackets(String src) {
        int pos;
        if (src.charAt(0) != '[') {
            return 0;
        }
        pos = 1;
        while (src.charAt(pos) == '[') {
            pos++;
        }
        return pos;
    }

    /**
     * array[0] serves as a reference slot: the method replaces it with a new array of newSize and
     * copies over the first min(oldSize, newSize) elements. Shrinking therefore truncates, and
     * growing leaves the new tail at element defaults from newInstance. A null slot gets a fresh
     * array of the element type, and an unchanged size returns without allocating. Example:
     * resizing a 5-element array to 3 copies elements 0 to 2 into a new array.
     */
    public static <T> void resize(T[][] array, int newSize) {
        if (newSize < 0) {
            throw new ArgumentException("Non-negative number required.");
        }
        if (array[0] == null) {
            array[0] = (T[]) DotNetArray.unwrap(
                    newInstance(TypeHelper.getTypeInfo(array.getClass()
                            .getComponentType().getComponentType()), newSize));
            return;
        }
        int oldSize = array[0].length;
        if (oldSize == newSize) {
            return;
        }
        int clsDim = 0;
        Class innerType = array[0].getClass().getComponentType();
        while (innerType != null) {
            clsDim++;
            innerType = innerType.getComponentType();
        }
        DotNetArray adapter = DotNetArray.newInstance(
                TypeHelper.getTypeInfo(array[0].getClass().getComponentType()), newSize);
        if (oldSize != 0) {
            tryFastCopy(wrapWithRankAndFlag(array[0], 1, clsDim > 0), 0, adapter, 0,
                    MathHelper.min(newSize, oldSize));
        }
        array[0] = (T[]) DotNetArray.unwrap(adapter);
    }

    /**
     * Narrows the long total length in ArrayInfo to int; getLongLength returns it without
     * narrowing.
     */
    public int getLength() {
        return (int) getArrayType().length;
    }

    public long getLongLength() {
        return getArrayType().length;
    }

    /**
     * The index is absolute: it must lie between the lower and upper bounds of dimension 0, and it
     * is passed to getElement unchanged.
     */
    public Object getValueOneDim(int i) {
        if (getRank() != 1) {
            throw new CultureException("Array was not a one-dimensional array.");
        }
        if ((i < getLowerBound(0)) || (i > getUpperBound(0))) {
            throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
        }
        return getElement(i);
    }

    /**
     * A rank other than two throws CultureException first; each index is then checked against its
     * own dimension before getElementAt walks the nested arrays.
     */
    public Object getValueTwoDim(int i, int j) {
        if (getRank() != 2) {
            throw new CultureException("The current Array does not have exactly two dimensions.");
        }
        if ((i < getLowerBound(0)) || (i > getUpperBound(0))) {
            throw new IndexOutOfRangeException("Index1 is outside the range of valid indexes for the corresponding dimension of the current Array");
        }
        if ((j < getLowerBound(1)) || (j > getUpperBound(1))) {
            throw new IndexOutOfRangeException("Index2 is outside the range of valid indexes for the corresponding dimension of the current Array");
        }
        return getElementAt(i, j);
    }

    public Object getValueThreeDim(int i, int j, int k) {
        if (getRank() != 3) {
            throw new CultureException("The current Array does not have exactly three dimensions.");
        }
        if ((i < getLowerBound(0)) || (i > getUpperBound(0))) {
            throw new IndexOutOfRangeException("Index1 is outside the range of valid indexes for the corresponding dimension of the current Array");
        }
        if ((j < getLowerBound(1)) || (j > getUpperBound(1))) {
            throw new IndexOutOfRangeException("Index2 is outside the range of valid indexes for the corresponding dimension of the current Array");
        }
        if ((k < getLowerBound(2)) || (k > getUpperBound(2))) {
            throw new IndexOutOfRangeException("Index3 is outside the range of valid indexes for the corresponding dimension of the current Array");
        }
        return getElementAt(i, j, k);
    }

    /**
     * The long forms check that each index lies between 0 and Integer.MAX_VALUE, narrow it to int,
     * and leave the rank and bounds checks to the int overloads.
     */
    public Object getValueLong(long index) {
        if ((index < 0L) || (index > Integer.MAX_VALUE)) {
            throw new ArgumentException("index", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        return getValueOneDim((int) index);
    }

    public Object getValueTwoDimLong(long index1, long index2) {
        if ((index1 < 0L) || (index1 > Integer.MAX_VALUE)) {
            throw new ArgumentException("index1", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        if ((index2 < 0L) || (index2 > Integer.MAX_VALUE)) {
            throw new ArgumentException("index2", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        return getValueTwoDim((int) index1, (int) index2);
    }

    public Object getValueThreeDimLong(long index1, long index2, long index3) {
        if ((index1 < 0L) || (index1 > Integer.MAX_VALUE)) {
            throw new ArgumentException("index1", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        if ((index2 < 0L) || (index2 > Integer.MAX_VALUE)) {
            throw new ArgumentException("index2", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        if ((index3 < 0L) || (index3 > Integer.MAX_VALUE)) {
            throw new ArgumentException("index3", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        return getValueThreeDim((int) index1, (int) index2, (int) index3);
    }

    /**
     * Subtracting the lower bound turns the absolute index into the zero-based slot that
     * setElement expects.
     */
    public void setValueOneDim(Object value, int i) {
        if (getRank() != 1) {
            throw new CultureException("Array was not a one-dimensional array.");
        }
        if (i < getLowerBound(0) || i > getUpperBound(0)) {
            throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
        }
        setElement(value, i - getLowerBound(0));
    }

    /**
     * Unlike setValueOneDim, multi-dimensional writes go through setElementAt, which also applies
     * the null-to-default step and the type check.
     */
    public void setValueTwoDim(Object value, int i, int j) {
        if (getRank() != 2) {
            throw new CultureException("The current Array does not have exactly two dimensions.");
        }
        if (i < getLowerBound(0) || i > getUpperBound(0)) {
            throw new IndexOutOfRangeException("Index1 is outside the range of valid indexes for the corresponding dimension of the current Array");
        }
        if (j < getLowerBound(1) || j > getUpperBound(1)) {
            throw new IndexOutOfRangeException("Index2 is outside the range of valid indexes for the corresponding dimension of the current Array");
        }
        setElementAt(value, i, j);
    }

    public void setValueThreeDim(Object value, int i, int j, int k) {
        if (getRank() != 3) {
            throw new CultureException("The current Array does not have exactly three dimensions.");
        }
        if (i < getLowerBound(0) || i > getUpperBound(0)) {
            throw new IndexOutOfRangeException("Index1 is outside the range of valid indexes for the corresponding dimension of the current Array");
        }
        if (j < getLowerBound(1) || j > getUpperBound(1)) {
            throw new IndexOutOfRangeException("Index2 is outside the range of valid indexes for the corresponding dimension of the current Array");
        }
        if (k < getLowerBound(2) || k > getUpperBound(2)) {
            throw new IndexOutOfRangeException("Index3 is outside the range of valid indexes for the corresponding dimension of the current Array");
        }
        setElementAt(value, i, j, k);
    }

    public void setValueLong(Object value, long i) {
        if (i < 0 || i > Integer.MAX_VALUE) {
            throw new ArgumentException("index", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        setValueOneDim(value, (int) i);
    }

    /**
     * After narrowing, these call setValue, which checks only that the number of indexes equals
     * the rank; an out-of-range index surfaces from the accessors.
     */
    public void setValueTwoDimLong(Object value, long i, long j) {
        if (i < 0 || i > Integer.MAX_VALUE) {
            throw new ArgumentException("index1", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        if (j < 0 || j > Integer.MAX_VALUE) {
            throw new ArgumentException("index2", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        setValue(value, (int) i, (int) j);
    }

    public void setValueThreeDimLong(Object value, long i, long j, long k) {
        if (i < 0 || i > Integer.MAX_VALUE) {
            throw new ArgumentException("index1", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        if (j < 0 || j > Integer.MAX_VALUE) {
            throw new ArgumentException("index2", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        if (k < 0 || k > Integer.MAX_VALUE) {
            throw new ArgumentException("index3", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        setValue(value, (int) i, (int) j, (int) k);
    }

    /**
     * Reads the stored upper bound for the dimension; like getLowerBound, it rejects negative
     * dimensions and those at or past the rank with IndexOutOfRangeException.
     */
    public int getUpperBound(int dimension) {
        if (dimension < 0) {
            throw new IndexOutOfRangeException("dimension is less than zero");
        }
        if (dimension >= getRank()) {
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
        }
        ArrayInfo arrayInfo = getArrayType();
        return arrayInfo.upperBounds[dimension];
    }

    /**
     * The length of one dimension is its upper bound plus one; for example, an upper bound of 4
     * gives 5.
     */
    public int getDimensionLength(int dimension) {
        if (dimension < 0) {
            throw new IndexOutOfRangeException("dimension is less than zero");
        }
        if (dimension >= getRank()) {
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
        }
        return getArrayType().upperBounds[dimension] + 1;
    }

    /**
     * Sorts the whole array in place; sortRangeCore picks the default comparer because none is
     * given.
     */
    public static void sort(DotNetArray array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        sortRangeCore(array, null, array.getLowerBound(0), array.getLength(), null);
    }

    /**
     * Starts from wrap(array).getLowerBound(0) and covers array.length elements with the generic
     * default comparer.
     */
    public static <T> void sort(T[] array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        sortRange(array, wrap(array).getLowerBound(0), array.length, null);
    }

    public static <T> void sort(T[] array, Comparator<T> comparer) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        sortRange(array, 0, array.length, comparer);
    }

    /**
     * Adapts the Comparison into a Comparator through ComparisonComparer, then sorts the whole
     * array with it.
     */
    public static <T> void sortWithComparison(T[] keys, Comparison<T> comparison) {
        if (keys == null) {
            throw new ArgumentNullException("array");
        }
        if (comparison == null) {
            throw new ArgumentNullException("comparison");
        }
        sort(keys, new ComparisonComparer<T>(comparison));
    }

    /**
     * Sorts keys and reorders items in step, so items[n] keeps following keys[n]; when items is
     * null, only keys are sorted.
     */
    public static void sort(DotNetArray keys, DotNetArray items) {
        if (keys == null) {
            throw new ArgumentNullException("keys");
        }
        sortRangeCore(keys, items, keys.getLowerBound(0), keys.getLength(), null);
    }

    public static void sort(DotNetArray array, Comparator comparer) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        sortRangeCore(array, null, array.getLowerBound(0), array.getLength(), comparer);
    }

    public static <TKey, TValue> void sort(TKey[] keys, TValue[] items) {
        if (keys == null) {
            throw new ArgumentNullException("keys");
        }
        sortRange(keys, items, 0, keys.length, null);
    }

    public static <T> void sortRange(T[] array, int index, int length) {
        sortRange(array, index, length, null);
    }

    public static <TKey, TValue> void sort(TKey[] keys, TValue[] items, Comparator<TKey> comparer) {
        if (keys == null) {
            throw new ArgumentNullException("keys");
        }
        sortRange(keys, items, 0, keys.length, comparer);
    }

    public static void sort(DotNetArray keys, DotNetArray items, Comparator comparer) {
        if (keys == null) {
            throw new ArgumentNullException("keys");
        }
        sortRangeCore(keys, items, keys.getLowerBound(0), keys.getLength(), comparer);
    }

    public static void sortRange(DotNetArray array, int index, int length) {
        sortRangeCore(array, null, index, length, null);
    }

    public static void sortRange(DotNetArray array, int index, int length, Comparator comparer) {
        sortRangeCore(array, null, index, length, comparer);
    }

    /**
     * Ranges of zero or one element return after validation without sorting. Any comparer, with
     * null replaced by the default, leads to quickSortPairs with no items array.
     */
    public static <T> void sortRange(T[] array, int index, int length, Comparator<T> comparer) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if ((index < 0) || (length < 0)) {
            throw new ArgumentException(length < 0 ? "length" : "index", "Non-negative number required");
        }
        if ((array.length - index) < length) {
            throw new CultureException("Offset and length were out of bounds " +
                    "for the array or count is greater than the number of " +
                    "elements from index to the end of the source collection.");
        }
        if (length > 1) {
            if ((comparer != null) && (comparer != Comparer.getDefault())) {
                sortRange(array, null, index, length, comparer);
                return;
            }
            sortRange(array, null, index, length, Comparer.getDefault());
        }
    }

    public static void sortRange(DotNetArray keys, DotNetArray items, int index, int length) {
        sortRangeCore(keys, items, index, length, null);
    }

    public static <TKey, TValue> void sortRange(TKey[] keys, TValue[] items, int index, int length) {
        sortRange(keys, items, index, length, null);
    }

    /**
     * Validation example: keys of length 8 with index 5 and length 4 fail because 8 - 5 < 4;
     * items, when given, must be long enough for the same range. The sort runs quickSortPairs over
     * positions index to index + length - 1.
     */
    public static <TKey, TValue> void sortRange(TKey[] keys, TValue[] items, int index, int length, Comparator<TKey> comparer) {
        if (keys == null) {
            throw new ArgumentNullException("keys");
        }
        if ((index < 0) || (length < 0)) {
            throw new ArgumentException(length < 0 ? "length" : "index", "Non-negative number required");
        }
        if (((keys.length - index) < length) || (items != null && (index > (items.length - length)))) {
            throw new CultureException("Offset and length were out of bounds " +
                    "for the array or count is greater than the number of " +
                    "elements from index to the end of the source collection.");
        }
        if (comparer == null) {
            comparer = Comparer.getDefault();
        }
        if (length > 1) {
            if ((comparer != null) && (comparer != Comparer.getDefault())) {
                quickSortPairs(keys, items, index, index + length - 1, comparer);
                return;
            }
            quickSortPairs(keys, items, index, index + length - 1, Comparer.getDefault());
        }
    }

    /**
     * Partitions around the key found at the middle index: i moves right past smaller keys, j
     * moves left past larger keys, and out-of-place pairs are swapped together with their items.
     * Once the pointers cross, the part from l to j and the part from i to r are each sorted
     * recursively. The pivot key is held in a local, so swaps that move its slot do not change
     * what is compared against.
     */
    private static <TKey, TValue> void quickSortPairs(TKey[] keys, TValue[] items, int l, int r, Comparator<TKey> comparer) {
        int i = l;
        int j = r;
        TKey pivot = keys[(l + r) / 2];
        do {
            while (comparer.compare(keys[i], pivot) < 0) {
                i++;
            }
            while (comparer.compare(keys[j], pivot) > 0) {
                j--;
            }
            if (i <= j) {
                TKey key = keys[i];
                keys[i] = keys[j];
                keys[j] = key;
                if (items != null) {
                    TValue item = items[i];
                    items[i] = items[j];
                    items[j] = item;
                }
                i++;
                j--;
            }
        } while (i < j);
        if (l < j) {
            quickSortPairs(keys, items, l, j, comparer);
        }
        if (i < r) {
            quickSortPairs(keys, items, i, r, comparer);
        }
    }

    /**
     * Validates keys and the optional items: both must have rank one and equal lower bounds, and
     * the range must fit both. Example: keys of length 10 with index 4 and length 7 fail because
     * 10 - 4 < 7. For ranges longer than one, quickSort works on the Object[] backing arrays when
     * keys and any items are reference arrays; otherwise quickSortArray goes through
     * getValueOneDim and setValueOneDim, which box and unbox primitive elements.
     */
    public static void sortRangeCore(DotNetArray keys, DotNetArray items, int index, int length, Comparator comparer) {
        Object kArr;
        Object iArr;
        Object[] kObjArr;
        Object[] iObjArr;

        if (keys == null) {
            throw new ArgumentNullException("keys");
        }
        if ((keys.getRank() != 1) || ((items != null) && (items.getRank() != 1))) {
            throw new RankNotSupportedException("Only single dimension arrays are supported");
        }

        if ((items != null) && (keys.getLowerBound(0) != items.getLowerBound(0))) {
            throw new CultureException("Lower bounds must match");
        }
        if ((index < keys.getLowerBound(0)) || (length < 0)) {
            throw new ArgumentException(length < 0 ? "length" : "index", "Non-negative number required");
        }
        if (((keys.getLength() - (index - keys.getLowerBound(0))) < length) || ((items != null) && ((index - items.getLowerBound(0)) > (items.getLength() - length)))) {
            throw new CultureException("Offset and length were out of bounds " +
                    "for the array or count is greater than the number of " +
                    "elements from index to the end of the source collection.");
        }
        if (length > 1) {
            kArr = unwrap(keys);
            iArr = (items != null) ? unwrap(items) : null;
            kObjArr = kArr instanceof Object[] ? (Object[]) kArr : null;
            // items gets an Object[] view only when keys already has one, since the direct path
            // needs both arrays in that form.
            iObjArr = null;
            if (kObjArr != null) {
                iObjArr = iArr instanceof Object[] ? (Object[]) iArr : null;
            }

            if (comparer == null) {
                comparer = Comparer.getDefault();
            }
            if ((kObjArr == null) || ((items != null) && (iObjArr == null))) {
                quickSortArray(keys, items, comparer, index, (index + length) - 1);
            } else {
                quickSort(kObjArr, iObjArr, comparer, index, (index + length) - 1);
            }
        }
    }

    /**
     * Uses a shift to compute the middle as a + (b - a) / 2, which unlike (a + b) / 2 cannot
     * overflow for large indexes. Example: a = 3 and b = 8 give 3 + 2 = 5.
     */
    private static int computeMidpoint(int a, int b) {
        return a + ((b - a) >> 1);
    }

    /**
     * Puts k[a] and k[b] in ascending order under c and swaps the matching items entries with
     * them; equal indexes do nothing. IndexOutOfRangeException and MarkupException from the
     * comparison are rewrapped as ArgumentException and InvalidOperationException.
     */
    private static void compareAndSwap(Object[] k, Object[] i, Comparator c, int a, int b) {
        Object iB;
        try {
            if (a != b) {
                if (c.compare(k[a], k[b]) > 0) {
                    iB = k[a];
                    k[a] = k[b];
                    k[b] = iB;
                    if (i != null) {
                        iB = i[a];
                        i[a] = i[b];
                        i[b] = iB;
                    }
                }
            }
        } catch (IndexOutOfRangeException e) {
            throw new ArgumentException("index is outside the range of valid indexes during the sorting operation", e);
        } catch (MarkupException e) {
            throw new InvalidOperationException("Unexpected exception during the sorting operation", e);
        }
    }

    /**
     * Same ordering step as compareAndSwap, done through getValueOneDim and setValueOneDim. The
     * loop body returns or throws on its first pass, so it runs once.
     */
    private static void compareAndSwapArray(DotNetArray k, DotNetArray i, Comparator c, int a, int b) {
        Object arr;
        for (arr = null; true; arr = null) {
            try {
                if ((a != b) && (c.compare(k.getValueOneDim(a), k.getValueOneDim(b)) > 0)) {
                    arr = k.getValueOneDim(a);
                    k.setValueOneDim(k.getValueOneDim(b), a);
                    k.setValueOneDim(arr, b);
                    if (i != null) {
                        arr = i.getValueOneDim(a);
                        i.setValueOneDim(i.getValueOneDim(b), a);
                        i.setValueOneDim(arr, b);
                    }
                }
                return;
            } catch (IndexOutOfRangeException e) {
                throw new ArgumentException("index is outside the range of valid indexes during the sorting operation", e);
            } catch (MarkupException e) {
                throw new InvalidOperationException("Unexpected exception during the sorting operation", e);
            }
        }
    }

    /**
     * Quicksort on the Object[] backing arrays, with item swaps mirroring every key swap. The
     * three compareAndSwap calls leave the elements at l, mid and r in order, so the pivot is the
     * median of those three. The outer do-while takes the place of the second recursive call.
     */
    private static void quickSort(Object[] k, Object[] i, Comparator c, int l, int r) {
        do {
            int a = l;
            int b = r;
            int mid = computeMidpoint(a, b);
            // median of three: order the first, middle and last elements
            compareAndSwap(k, i, c, a, mid);
            compareAndSwap(k, i, c, a, b);
            compareAndSwap(k, i, c, mid, b);
            // The pivot value is copied out before partitioning, so later swaps that move the
            // middle slot do not change it.
            Object pivot = k[mid];
            do {
                try {
                    while (c.compare(k[a], pivot) < 0) {
                        a++;
                    }
                    while (c.compare(pivot, k[b]) < 0) {
                        b--;
                    }
                } catch (IndexOutOfRangeException e) {
                    throw new ArgumentException("index is outside the range of valid indexes during the sorting operation", e);
                } catch (MarkupException e) {
                    throw new InvalidOperationException("Unexpected exception during the sorting operation", e);
                }
                // Crossed pointers end the partition: positions up to b hold values not above the
                // pivot, and positions from a on hold values not below it.
                if (a > b) {
                    break;
                }
                if (a < b) {
                    Object kA = k[a];
                    k[a] = k[b];
                    k[b] = kA;
                    if (i != null) {
                        Object iB = i[a];
                        i[a] = i[b];
                        i[b] = iB;
                    }
                }
                // b is decremented in the loop condition, so each pass steps both pointers inward
                // by one.
                a++;
            } while (a <= --b);
            // recurse into the smaller part, loop on the larger one
            if ((b - l) <= (r - a)) {
                // Recursing only into the smaller part keeps the recursion depth logarithmic in
                // the range length, even when partitions are very uneven.
                if (l < b) {
                    quickSort(k, i, c, l, b);
                }
                l = a;
            } else {
                if (a < r) {
                    quickSort(k, i, c, a, r);
                }
                r = b;
            }
        } while (l < r);
    }

    /**
     * Same algorithm as quickSort, but every read and write goes through getValueOneDim and
     * setValueOneDim, so it also handles primitive arrays and item arrays that are not Object[].
     */
    private static <T> void quickSortArray(DotNetArray k, DotNetArray i, Comparator c, int l, int r) {
        do {
            int a = l;
            int b = r;
            int mid = computeMidpoint(a, b);
            // median of three: order the first, middle and last elements
            compareAndSwapArray(k, i, c, a, mid);
            compareAndSwapArray(k, i, c, a, b);
            compareAndSwapArray(k, i, c, mid, b);
            // The pivot is read once before partitioning, so swaps that move the middle slot do
            // not change the value compared against.
            Object pivot = k.getValueOneDim(mid);
            do {
                try {
                    while (c.compare(k.getValueOneDim(a), pivot) < 0) {
                        a++;
                    }
                    while (c.compare(pivot, k.getValueOneDim(b)) < 0) {
                        b--;
                    }
                } catch (IndexOutOfRangeException e) {
                    throw new ArgumentException("index is outside the range of valid indexes during the sorting operation", e);
                } catch (MarkupException e) {
                    throw new InvalidOperationException("Unexpected exception during the sorting operation", e);
                }
                if (a > b) {
                    break;
                }
                if (a < b) {
                    Object kA = k.getValueOneDim(a);
                    k.setValueOneDim(k.getValueOneDim(b), a);
                    k.setValueOneDim(kA, b);
                    if (i != null) {
                        Object tmp = i.getValueOneDim(a);
                        i.setValueOneDim(i.getValueOneDim(b), a);
                        i.setValueOneDim(tmp, b);
                    }
                }
                // These guarded steps keep a from wrapping past Integer.MAX_VALUE and b from
                // wrapping past Integer.MIN_VALUE.
                if (a != Integer.MAX_VALUE) {
                    a++;
                }
                if (b != Integer.MIN_VALUE) {
                    b--;
                }
            } while (a <= b);
            // recurse into the smaller part, loop on the larger one
            if ((b - l) <= (r - a)) {
                if (l < b) {
                    quickSortArray(k, i, c, l, b);
                }
                l = a;
            } else {
                if (a < r) {
                    quickSortArray(k, i, c, a, r);
                }
                r = b;
            }
        } while (l < r);
    }

}
