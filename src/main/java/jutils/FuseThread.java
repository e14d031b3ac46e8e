/*
 * Thread that waits for the timeout and then calls the listener's onFuse with itself, but only
 * when waitFor returns true. startFuse builds and starts one in a single call, with a null group
 * unless one is given.
 */
package jutils;

public class FuseThread extends BaseThread {
	public FuseThread( String name, long timeout, FuseListener callback) {
		this( null, name, timeout, callback);
	}

	public FuseThread( ThreadGroup group, String name, long timeout, FuseListener callback) {
		super( "Fuse-" + name, group);
		this.timeout = timeout;
		this.callback = callback;
		// Negative timeouts are reported through Utils.error after the fields are already set.
		if( timeout < 0)	Utils.error( "can't have negative fuse timeout");
	}

	public void run() {
		if( waitFor( timeout)) {
			callback.onFuse( this);
		}
	}

	public static FuseThread startFuse( ThreadGroup group, String name, long timeout, FuseListener callback) {
		FuseThread fuse = new FuseThread( group, name, timeout, callback);
		fuse.start();
		return fuse;
	}
	
	public static FuseThread startFuse( String name, long timeout, FuseListener callback) {
		return startFuse( null, name, timeout, callback);
	}

	private long timeout;
	private FuseListener callback;
}
