package jutils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/** A synchronized set whose iterator walks a copy, so it may change while being walked. */
public class SafeSet extends HashSet {
	public synchronized boolean add(Object o) {
		return super.add(o);
	}

	public synchronized boolean remove(Object o) {
		return super.remove(o);
	}

	public synchronized Iterator iterator() {
		return new ArrayList(this).iterator();
	}
}
