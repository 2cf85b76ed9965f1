package unnamed;

import static org.junit.Assert.*;

import java.util.NoSuchElementException;

import org.junit.Test;

/**
 * Exercises IntList: add, insert, set, removeAt, first and clear; growth by doubling or by a fixed
 * step; and the exceptions thrown for bad indexes, an empty list and a negative capacity.
 */
public class IntListTest {
	@Test
	public void addInsertSetRemoveAndClear() {
		final IntList list = new IntList();
		list.add( 1 );
		list.add( 3 );
		// The value comes before the index: this puts 2 at index 1, giving 1, 2, 3.
		list.insert( 2, 1 );
		list.insert( 4, 3 );
		list.set( 5, 3 );
		assertEquals( 4, list.size );
		assertEquals( 2, list.get( 1 ) );
		assertEquals( 5, list.get( 3 ) );

		list.removeAt( 0 );
		assertEquals( 2, list.first() );
		// removeAt zeroes the slot it vacates at the end.
		assertEquals( 0, list.data[ 3 ] );

		list.clear();
		assertEquals( 0, list.size );
	}

	@Test
	public void growsByDoublingOrByTheFixedStep() {
		final IntList empty = new IntList( 0 );
		empty.add( 7 );
		// A capacity of 0 grows to 1.
		assertEquals( 1, empty.data.length );

		final IntList doubling = new IntList( 2 );
		final IntList stepping = new IntList( 2, 3 );
		for ( int value = 0; value < 3; ++value ) {
			doubling.add( value );
			stepping.insert( value, 0 );
		}
		assertEquals( 4, doubling.data.length );
		// The fixed step of 3 grows 2 to 5, where doubling gives 4.
		assertEquals( 5, stepping.data.length );
		assertEquals( 2, doubling.get( 2 ) );
		// Each insert at 0 pushes earlier values up, so the 0 ends at index 2.
		assertEquals( 0, stepping.get( 2 ) );
	}

	@Test
	public void badIndexesAndAnEmptyListThrow() {
		final IntList list = new IntList( 4 );
		list.add( 1 );
		assertThrows( ArrayIndexOutOfBoundsException.class, () -> list.get( 1 ) );
		assertThrows( ArrayIndexOutOfBoundsException.class, () -> list.get( -1 ) );
		// Index 1 is past size 1, so it throws even though the capacity is 4.
		assertThrows( ArrayIndexOutOfBoundsException.class, () -> list.set( 0, 1 ) );
		assertThrows( ArrayIndexOutOfBoundsException.class, () -> list.removeAt( -1 ) );
		assertThrows( ArrayIndexOutOfBoundsException.class, () -> list.insert( 0, 2 ) );
		assertThrows( NoSuchElementException.class, () -> new IntList().first() );
		assertThrows( IllegalArgumentException.class, () -> new IntList( -1 ) );
	}
}
