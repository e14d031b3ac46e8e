package jutils;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Bounded set: `order` holds recency, front newest; `items` gives sorted lookup. Both must hold
 * the same elements, which must be mutually Comparable.
 */
public class RecentSet implements Iterable {
	public RecentSet( int capacity) {
		this.capacity = capacity;
	}

	public boolean add( Comparable o) { return addItem( o, true); }
	public boolean remove( Object o) {
        order.remove( o);
		return items.remove( o);
	}

    /**
     * Each element goes to the front, so the last one ends up newest.
     */
    public boolean addAll( Collection c) {
        boolean ret = false;
		if( c != null) {
			for( Iterator iter = c.iterator(); iter.hasNext();) {
				ret |= add( ( Comparable) iter.next());
			}
		}
		return ret;
	}

	public boolean contains( Object o) {
		return items.contains( o);
	}

	public boolean isEmpty() {
        return items.isEmpty();
	}

	public int size() {
        return items.size();
	}

	public Object[] toArray( Object[] a) {
		return items.toArray( a);
	}

	/**
	 * Follows TreeSet sort order, not recency; asList gives recency order.
	 */
	public Iterator iterator() {
		return items.iterator();
	}

    public Comparable peek() {
        return ( Comparable) order.peek();
    }

    public List asList() {
        return Collections.unmodifiableList( order);
    }

    /** move the object to the front.
     *  replace the current object (moveToFront = true) or add the object if there isn't one there already (moveToFront = false).
     *  @return true if the object was not in the collection before
     */
    public boolean addItem( Comparable obj, boolean moveToFront) {
        if( obj == null)    return false;
        
        boolean alreadyHasItem = items.contains( obj);

        // With moveToFront false, an existing item keeps its place.
        if( alreadyHasItem && !moveToFront) return false;

        // The new object is not yet in `order`, so it cannot be evicted. With capacity 2 holding
        // [b, a], adding c evicts a.
        if( !alreadyHasItem) evictOverflow( obj);
        else            if( moveToFront) order.remove( obj);  /* remove the previous object */

        // moveToFront false appends at the back, where it is evicted first.
        if( moveToFront) order.addFirst( obj);
        else    order.addLast( obj);

        return !alreadyHasItem;
    }

    private void evictOverflow( Comparable obj) {
        items.add( obj);
        // Capacity must be at least 1, or removeLast runs on an empty list and throws
        // NoSuchElementException.
        while( items.size() > capacity) {
            Comparable evicted = ( Comparable) order.removeLast();
            items.remove( evicted);
        }
    }
    
	private final int capacity;

    /** contains Comparables in the order to be evicted;  the last one is evicted first */
    private final LinkedList order = new LinkedList();
    /** ensure quick search of objects */
    private final SortedSet items = new TreeSet();
}
