/*
 * Answers each account refresh notice from order entry by refreshing the panel given at
 * construction.
 */
package talrenex;

class RefreshListener implements trader.cm.OrderEntryListener {
	RefreshListener(RefreshablePanel panel) {
		this.panel = panel;
	}

	final RefreshablePanel panel;

	@Override
	public void refreshAccount() {
		RefreshablePanel.refresh(panel);
	}

} /* END: RefreshListener.java */
