package trader.common.shortcut;

import jclient.page.PageBinding;

/** The primary shortcut: the primary action of the page whose window has the focus. */
public class PrimaryShortcut {
	public static void run() {
		PageBinding binding = PageBinding.focused();
		if (binding != null) binding.performPrimary();
	}
}
