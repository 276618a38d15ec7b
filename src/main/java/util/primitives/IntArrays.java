/*
 * Narrows long values to int with a range check and turns number collections into int arrays. It
 * also provides IntArrayView, a fixed-size List over the slice [start, end) of an int array that
 * it holds by reference. Views write through: set changes the array itself, and subList returns
 * another view over the same array rather than a copy, so a change shows in every view of it.
 */
package util.primitives;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/**
 * 针对 {@code int} 与 {@code long} 的转换，以及基于 {@code int[]} 的列表视图等小工具。
 */
public final class IntArrays {

    /**
     * 将 {@code long} 安全窄化为 {@code int}；若超出 {@code int} 范围抛 {@link IllegalArgumentException}。
     */
    public static int toIntExact(long value) {
        // The cast keeps the low 32 bits; comparing back as long finds any loss. 5L stays 5, but
        // 2147483648L casts to -2147483648, which differs, so it throws.
        int i = (int) value;
        if (i != value) {
            throw new IllegalArgumentException(Strings.lenientFormat("Out of range: %s", Long.valueOf(value)));
        }
        return i;
    }

    /** 将装箱类型的 {@link Number} 集合转为基本类型数组（为空时得到长度为 0 的数组）。 */
    public static int[] toIntArray(AbstractCollection collection) {
        // A view is copied directly over its own range, with no unboxing.
        if (collection instanceof IntArrayView) {
            IntArrayView view = (IntArrayView) collection;
            return Arrays.copyOfRange(view.values, view.start, view.end);
        }
        Object[] array = collection.toArray();
        int len = array.length;
        int[] result = new int[len];
        for (int i = 0; i < len; i++) {
            // A null element throws NullPointerException and a non-Number throws
            // ClassCastException; intValue narrows without a range check, so a Long of 2147483648
            // becomes -2147483648 here.
            result[i] = ((Number) Objects.requireNonNull(array[i])).intValue();
        }
        return result;
    }

    /**
     * 基于 {@code int[]} 区间的列表视图；{@code subList} 也返回同类型视图。
     */
    public static final class IntArrayView extends AbstractList implements RandomAccess, Serializable {

        private static final long serialVersionUID = 0;
        /**
         * Held by reference, with no copy, so the array is shared with whoever created the view.
         */
        public final int[] values;
        public final int start;
        // exclusive
        public final int end;

        public IntArrayView(int start, int end, int[] values) {
            this.values = values;
            this.start = start;
            this.end = end;
        }

        public boolean contains(Object obj) {
            // Anything other than an Integer, including a Long of equal value, is never contained.
            return (obj instanceof Integer) && indexOf((Integer) obj) != -1;
        }

        public boolean equals(@NullableDecl Object obj) {
            if (obj == this) {
                return true;
            }
            // Against any other List, AbstractList compares element by element through get.
            if (!(obj instanceof IntArrayView)) {
                return super.equals(obj);
            }
            IntArrayView intArrayView = (IntArrayView) obj;
            int size = size();
            if (intArrayView.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                // Compares raw ints at each view's own offset, so views over different arrays or
                // ranges are equal when their contents match.
                if (this.values[this.start + i] != intArrayView.values[intArrayView.start + i]) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public Object get(int i) {
            // Throws IndexOutOfBoundsException unless 0 <= i < size; i is relative to start.
            Preconditions.checkElementIndex(i, size());
            return this.values[this.start + i];
        }

        public int hashCode() {
            int hash = 1;
            for (int index = this.start; index < this.end; index++) {
                // Uses the same formula as List.hashCode, because an Integer hashes to its value;
                // for [1, 2] the hash is (1*31+1)*31+2 = 994, so it agrees with other lists
                // holding the same values.
                hash = (hash * 31) + this.values[index];
            }
            return hash;
        }

        public int indexOf(Object obj) {
            if (obj instanceof Integer) {
                int value = ((Integer) obj).intValue();
                int index = this.start;
                while (true) {
                    if (index >= this.end) {
                        index = -1;
                        break;
                    }
                    if (this.values[index] == value) {
                        break;
                    }
                    index++;
                }
                if (index >= 0) {
                    // Converts the array index back to a list index: with start = 2 and the match
                    // at array index 4, the result is 2.
                    return index - this.start;
                }
                return -1;
            }
            return -1;
        }

        public int lastIndexOf(Object obj) {
            if (obj instanceof Integer) {
                int value = ((Integer) obj).intValue();
                int index = this.end - 1;
                while (true) {
                    if (index < this.start) {
                        index = -1;
                        break;
                    }
                    if (this.values[index] == value) {
                        break;
                    }
                    index--;
                }
                if (index >= 0) {
                    // Returns the last match as a list index, by the same start-relative rule as
                    // indexOf.
                    return index - this.start;
                }
                return -1;
            }
            return -1;
        }

        @Override
        public Object set(int i, Object obj) {
            // The cast runs before the index check, so a non-Integer value fails with
            // ClassCastException even for a bad index.
            Integer num = (Integer) obj;
            Preconditions.checkElementIndex(i, size());
            int[] array = this.values;
            int index = this.start + i;
            int oldValue = array[index];
            // Writes into the shared array; the returned old value is boxed to an Integer.
            array[index] = Objects.requireNonNull(num).intValue();
            return oldValue;
        }

        public int size() {
            return this.end - this.start;
        }

        public List<Integer> subList(int fromIndex, int toIndex) {
            // Bounds are checked against this view's size, then shifted by start so the new view
            // indexes the same array.
            Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
            if (fromIndex == toIndex) {
                // An empty range returns the immutable empty list rather than a view.
                return Collections.emptyList();
            }
            return new IntArrayView(this.start + fromIndex, this.start + toIndex, this.values);
        }

        public String toString() {
            // Reserves about five characters per element for the string.
            StringBuilder sb = new StringBuilder(size() * 5);
            sb.append('[');
            sb.append(this.values[this.start]);
            int i = this.start;
            while (true) {
                i++;
                if (i < this.end) {
                    sb.append(", ");
                    sb.append(this.values[i]);
                } else {
                    sb.append(']');
                    return sb.toString();
                }
            }
        }

        public boolean isEmpty() {
            return false;
        }
    }
}
