package scanner.portfolio;

import javax.swing.JLabel;

import scanner.ScannerTab;

/** The summary of a portfolio scan: how many positions it found relevant. */
public class PortfolioPanel extends JLabel {
    private final ScannerTab tab;

    public PortfolioPanel(ScannerTab tab) {
        this.tab = tab;
    }

    public void refresh() {
        setText(tab.getParameters().getEntries().size() + " relevant positions");
    }

    public void clear() {
        setText("");
    }
}
