package feature.selector;

/** A feature the user may turn on, known by its tag. */
public class Feature {
	private final String tag;
	private final FeatureDescriptor descriptor;

	public Feature(String tag, FeatureDescriptor descriptor) {
		this.tag = tag;
		this.descriptor = descriptor;
	}

	public String getTag() { return tag; }

	public FeatureDescriptor getDescriptor() { return descriptor; }
}
