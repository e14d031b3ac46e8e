package jutils.thread;

/** Work done on one item at a time. */
public abstract class Task {
	public abstract void execute(Object item);
}
