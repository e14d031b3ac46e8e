package jcomb.proxy;

/** Told the value chosen in a filter unit (null when it was cleared). */
public interface SelectionHandler {
	void onSelected(String field, Object value);
}
