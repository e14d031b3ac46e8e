package trader.tab;

/** A tab of a window and the content it shows. */
public class Tab {
	private Object content;

	public Object content() { return content; }

	public void setContent(Object content) { this.content = content; }
}
