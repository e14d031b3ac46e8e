package scanner.portfolio;

import javax.swing.JLabel;

import jclient.TraderSession;
import scanner.ScannerTab;

/** The portfolio a portfolio scan works on: the session's default account. */
public class PortfolioPanel extends JLabel {
    private final ScannerTab tab;

    public PortfolioPanel(ScannerTab tab) {
        this.tab = tab;
    }

    public void refresh() {
        setText(tab.getTitle() + ": " + TraderSession.getInstance().getDefaultAccount());
    }

    public void clear() {
        setText("");
    }
}
