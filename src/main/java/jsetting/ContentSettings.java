package jsetting;

/** The settings of a page's content: its layout's name and whether the content is enabled. */
public class ContentSettings {
	private final String layoutName = "Default";
	private final boolean enabled = true;

	public String layoutName() { return layoutName; }

	/** The features of the content: these settings. */
	public ContentSettings features() { return this; }
	public boolean isEnabled() { return enabled; }
}
