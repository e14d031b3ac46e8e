package trader.common.shortcut;

import jclient.page.PageBinding;

/** The tertiary shortcut: the tertiary action of the page whose window has the focus. */
public class TertiaryShortcut {
	public static void run() {
		PageBinding binding = PageBinding.focused();
		if (binding != null) binding.performTertiary();
	}
}
