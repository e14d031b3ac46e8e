package trader.tab;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/** The panel a tab shows its content in. */
public class TabContentPanel extends JPanel implements TabContent {
    public TabContentPanel(TableTab tab, LayoutManager layout) {
        super(layout);
        setName(tab.getTitle());
    }
}
