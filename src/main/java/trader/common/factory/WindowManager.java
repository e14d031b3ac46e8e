package trader.common.factory;

import java.awt.Font;

/** Keeps one of the program's windows, known by its name and type. */
public interface WindowManager {
	String getWindowName();

	boolean isEnabled();

	void setEnabled(boolean enabled);

	void refresh();

	void setFont(Font font);

	void applySetting(boolean setting);

	WindowType getType();
}
