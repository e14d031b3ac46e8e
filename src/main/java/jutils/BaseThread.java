package jutils;

/** A daemon thread of the program; interrupting it ends a wait early. */
public class BaseThread extends Thread {
	public BaseThread( String name, ThreadGroup group) {
		super( group, name);
		setDaemon( true);
	}

	/** @return true if the whole time passed, false if the thread was interrupted */
	protected boolean waitFor( long millis) {
		try {
			if( millis > 0)	sleep( millis);
			return true;
		}
		catch( InterruptedException e) {
			return false;
		}
	}
}
