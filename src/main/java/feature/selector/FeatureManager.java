/*
 * Holds one FeatureRegistry, created with the manager and never replaced.
 */
package feature.selector;

/** The session's features. */
public class FeatureManager {
	private final FeatureRegistry registry = new FeatureRegistry();

	public FeatureRegistry registry() { return registry; }
}
