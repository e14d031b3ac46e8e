package trader.common.shortcut;

import jclient.page.PageBinding;

/** The secondary shortcut: the secondary action of the page whose window has the focus. */
public class SecondaryShortcut {
	public static void run() {
		PageBinding binding = PageBinding.focused();
		if (binding != null) binding.performSecondary();
	}
}
