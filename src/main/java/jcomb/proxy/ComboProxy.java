package jcomb.proxy;

/** Where a combo order's legs are looked up; DEFAULT is the session's combo contract cache. */
public class ComboProxy {
	public static final ComboProxy DEFAULT = new ComboProxy();
}
