/*
 * Only add, remove, contains and clear hold the set's own lock. Iteration and the other inherited
 * HashSet methods do not.
 */
package jutils;

import java.util.HashSet;

/** A hash set whose operations are synchronized. */
public class SyncHashSet extends HashSet {
	public synchronized boolean add(Object o) { return super.add(o); }
	public synchronized boolean remove(Object o) { return super.remove(o); }
	public synchronized boolean contains(Object o) { return super.contains(o); }
	public synchronized void clear() { super.clear(); }
}
