package trader.common.factory;

import javax.swing.JFrame;

/** A window that a WindowFactory makes. */
public class FactoryWindow extends JFrame {
	public FactoryWindow(String title) {
		super(title);
	}
}
