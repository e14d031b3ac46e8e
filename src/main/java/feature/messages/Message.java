package feature.messages;

/** A message from the back end: "code:description" or just the description. */
public class Message {
	private final String description;

	Message(String description) {
		this.description = description;
	}

	public static Message parse(String text) {
		int colon = text.indexOf(':');
		if (colon > 0 && text.substring(0, colon).matches("\\d+")) return new Message(text.substring(colon + 1).trim());
		return new Message(text);
	}

	public String getDescription() {
		return description;
	}
}
