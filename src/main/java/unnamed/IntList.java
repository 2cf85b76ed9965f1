package unnamed;

import java.util.NoSuchElementException;

/**
 * A simple ArrayList like class of int primitive type.
 * @see java.util.ArrayList
 */
public final class IntList {
	/**
	 * Capacity may exceed size; only indices [0, size) hold elements.
	 */
	public int[] data;

	/**
	 * Current number of elements in this list.
	 */
	public int size;

	/**
	 * Growth factor of this list.
	 */
	private int growth;

	/**
	 * Constructs a list with specified capacity and growth factor.
	 * @param initialCapacity the initial capacity of the list
	 * @param cellGrowth the growth factor of this list, or 0 if normally
	 * doubling the capacity
	 * @throws IllegalArgumentException if the specified initial capacity
	 * is negative
	 */
	public IntList( int initialCapacity, int cellGrowth ) {
		if ( initialCapacity < 0 ) {
			throw new IllegalArgumentException("Illegal Capacity: "+
											   initialCapacity);
		}
		data = new int[initialCapacity];
		growth = cellGrowth;
	}

	/**
	 * Constructs a list with specified capacity and no growth factor.
	 * @param initialCapacity the initial capacity of the list
	 */
	public IntList( int initialCapacity ) {
		this(initialCapacity, 0);
	}

	/**
	 * Constructs a list with no growth factor and of 10 cells initial capacity.
	 */
	public IntList() {
		this(10);
	}

	/**
	 * Increases the capacity of this list.
	 * An internal function used within the class only.
	 * @param minCapacity the desired minimum capacity of the list
	 */
	private void grow( int minCapacity ) {
		// With growth 0 the capacity doubles (10 to 20); with growth 4, 10 becomes 14. A
		// zero-capacity list doubles to 0, so minCapacity sets it to 1.
		int oldCapacity = data.length;
		int[] oldData = data;

		int newCapacity;
		if (growth > 0) {
			newCapacity = oldCapacity + growth;
		}
		else {
			newCapacity = oldCapacity << 1; // doubling the previous capacity
		}

		if (newCapacity < minCapacity) {
			newCapacity = minCapacity;
		}

		data = new int[newCapacity];
		System.arraycopy(oldData, 0, data, 0, size);
	}

	/**
	 * Returns the element at the specified position in this list.
	 * @param index index of element to return
	 * @return The element at the specified position in this list.
	 * @throws ArrayIndexOutOfBoundsException if the index is out of range
	 *				(<code>index &lt; 0 || index >= size()</code>)
	 */
	public final int get( int index ) {
		// A negative index passes this check and is caught from the array access below.
		if (index >= size) {
			throw new ArrayIndexOutOfBoundsException(index + " >= " + size);
		}

		try {
			return data[index];
		}
		catch (ArrayIndexOutOfBoundsException exc) {
			throw new ArrayIndexOutOfBoundsException(index + " < 0");
		}
	}

	/**
	 * Throws when empty; check size first, as ScreenEffects.update does.
	 */
	public final int first() {
		if (size == 0) {
			throw new NoSuchElementException();
		} else {
			return data[0];
		}
	}

	/**
	 * Replaces the element at the specified position in this list with
	 * the specified element.
	 * @param index index of element to replace
	 * @param value element to be stored at the specified position
	 * @throws ArrayIndexOutOfBoundsException if the index is out of range
	 *				(<code>index &lt; 0 || index >= size()</code>)
	 */
	public final void set( int value, int index ) {
		// Argument order is value, then index. A negative index throws from the array store.
		if (index >= size) {
			throw new ArrayIndexOutOfBoundsException(index + " >= " + size);
		}

		data[index] = value;
	}

	/**
	 * Removes the element at the specified position in this list.
	 * Shifts down any subsequent elements.
	 * @param index the index of the element to removed
	 * @throws ArrayIndexOutOfBoundsException if the index is out of range
	 *				(<code>index &lt; 0 || index >= size()</code>)
	 */
	public final void removeAt( int index ) {
		if (index >= size) {
			throw new ArrayIndexOutOfBoundsException(index + " >= " + size);
		}
		else if (index < 0) {
			throw new ArrayIndexOutOfBoundsException(index);
		}

		final int shiftElements = size - index - 1;
		if (shiftElements > 0) {
			System.arraycopy(data, index + 1, data, index, shiftElements);
		}

		// Zeroes the vacated last slot so stale values never sit past size.
		data[--size] = 0;
	}

	/**
	 * Inserts the specified element at the specified position in this
	 * list. Shifts the element currently at that position (if any) and
	 * any subsequent elements to the right (adds one to their
	 * indices).
	 * @param index index at which the specified element is to be inserted
	 * @throws ArrayIndexOutOfBoundsException if the index is out of range
	 *				(<code>index &lt; 0 || index > size()</code>)
	 */
	public final void insert( int value, int index ) {
		final int newSize = size + 1;

		// index == size appends. A negative index is rejected by System.arraycopy after any
		// growth.
		if (index >= newSize) {
			throw new ArrayIndexOutOfBoundsException(index + " > " + size);
		}

		if (newSize > data.length) {
			grow(newSize);
		}
		
		// shift a segment of elements starting from the old [index] position
		// to the new position [index + 1]
		System.arraycopy(data, index, data, index + 1, size - index);

		data[index] = value;
		size++;
	}

	/**
	 * Appends the specified element to the end of this list.
	 */
	public final void add( int value ) {
		final int newSize = size + 1;
		if (newSize > data.length) {
			grow(newSize);
		}
		data[size++] = value;
	}

	public final void clear() {
		for ( int i = 0; i < size; ++i ) {
			data[i] = 0;
		}

		size = 0;
	}

	/**
	 * Returns a string representation of this IntList.
	 * @return An empty string.
	 */
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		return sb.toString();
	}
}
