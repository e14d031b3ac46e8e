package jutils;

/** Told when a fuse burns down. */
public interface FuseListener {
	void onFuse( FuseThread fuse);
}
