package feature.selector;

/** Describes a feature to the user under its key. */
public class FeatureDescriptor {
	private final String key;

	public FeatureDescriptor(String key) {
		this.key = key;
	}

	public String getKey() { return key; }
}
