package veldaren.enumfilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Which of a set of values pass; all do at first, and the filter is active once one does not. */
public class EnumFilter {
	private final Object[] values;
	private final Set rejected = new HashSet();
	private final List listeners = new ArrayList();

	public EnumFilter(Object[] values) {
		this.values = values;
	}

	public Object[] getValues() { return values; }
	public void addListener(EnumFilterListener l) { listeners.add(l); }
	public void removeListener(EnumFilterListener l) { listeners.remove(l); }
	public boolean isActive() { return !rejected.isEmpty(); }
	public boolean accepts(Object value) { return !rejected.contains(value); }

	public void setAccepted(Object value, boolean accepted) {
		if (accepted ? !rejected.remove(value) : !rejected.add(value)) return;
		Object[] l = listeners.toArray();
		for (int i = 0; i < l.length; i++) ((EnumFilterListener)l[i]).onChange();
	}
}
