package jsetting;

/** The settings of a page's content: its layout's name and whether the content is enabled. */
public class ContentSettings {
	private String layoutName = "Default";
	private boolean enabled = true;

	public String layoutName() { return layoutName; }
	public void setLayoutName(String layoutName) { this.layoutName = layoutName; }

	/** The features of the content: these settings. */
	public ContentSettings features() { return this; }
	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
