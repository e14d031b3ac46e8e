package ixnorel;

import java.util.Hashtable;

/** An API client's active requests of one kind, by request id. */
class RequestTable extends Hashtable {
	int count() {
		return size();
	}
}
