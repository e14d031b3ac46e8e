package feature.selector;

import java.util.HashMap;
import java.util.Map;

/** The features known to the session, by tag. */
public class FeatureRegistry {
	private final Map features = new HashMap();

	public synchronized void register(Feature feature) {
		features.put(feature.getTag(), feature);
	}

	/** Null for an unknown tag. */
	public synchronized Feature findByTag(String tag) {
		return (Feature)features.get(tag);
	}
}
