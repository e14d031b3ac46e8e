package ixnorel;

/** Builds a request's description: its class and id, then name=value pairs. */
class RequestBuilder {
	private final StringBuffer sb;

	RequestBuilder(BaseRequest request) {
		sb = new StringBuffer(request.getClass().getName()).append(" id=").append(request.getRequestId());
	}

	void add(String name, Object value) {
		sb.append(' ').append(name).append('=').append(value);
	}

	void add(String name, int value) {
		add(name, new Integer(value));
	}

	public String toString() {
		return sb.toString();
	}
}
