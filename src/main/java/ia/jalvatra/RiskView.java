/*
 * Shows risk portfolios in a Swing table and runs their engine only while the panel sits in a
 * displayed hierarchy. show walks each portfolio's per-contract VaRs and its named VaR figures,
 * and hands each one to row. row either updates the matching portfolio and contract row or appends
 * a new one.
 */
package ia.jalvatra;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import jalvatra.api.RiskPortfolioITF;
import jclient.TraderSession;

/**
 * The risk portfolios: one row per portfolio and contract with its one-day VaR and model price, and
 * one per VaR figure of a portfolio. Each built update changes the rows it names. Its engine runs
 * while the view shows.
 */
public class RiskView extends JPanel implements AncestorListener {
    /**
     * Starts empty; columns 0 to 3 hold portfolio, contract, VaR and price, and row matches rows
     * on columns 0 and 1 only.
     */
    final DefaultTableModel rows = new DefaultTableModel(new Object[] { "Portfolio", "Contract", "VaR", "Price" }, 0);
    final RiskEngine engine;

    public RiskView(TraderSession session) {
        super(new BorderLayout());
        JTable table = new JTable(rows);
        // the figures read as prices and amounts do elsewhere; the rows keep the numbers
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            protected void setValue(Object value) {
                super.setValue(value instanceof Double ? jutils.ComboUtils.format(((Double) value).doubleValue()) : value);
            }
        });
        add(new JScrollPane(table));
        engine = new RiskEngine(session, this);
        addAncestorListener(this);
    }

    void show(RiskPortfolioITF[] portfolios) {
        for (int p = 0; p < portfolios.length; p++) {
            String name = portfolios[p].getPortfolioName();
            Map prices = ((PortfolioBuilder) portfolios[p]).getTheoreticalPrices();
            for (Iterator i = portfolios[p].getContractVars().entrySet().iterator(); i.hasNext();) {
                Map.Entry e = (Map.Entry) i.next();
                // The key is turned into a string to match the contract column, and a contract
                // without a model price passes null.
                row(name, String.valueOf(e.getKey()), e.getValue(), prices.get(e.getKey()));
            }
            List values = portfolios[p].getVarValues();
            for (int i = 0; i < values.size(); i++) {
                // A figure's name fills the contract column and it has no price; list items that
                // are not VarValue are skipped.
                if (values.get(i) instanceof ia.var.VarValue) row(name, ((ia.var.VarValue) values.get(i)).getName(), new Double(((ia.var.VarValue) values.get(i)).getVar()), null);
            }
        }
    }

    /**
     * Scans every row on each call, so updates cost grows with the table; for example ("P1",
     * "stock VaR") found at row 3 replaces only its VaR.
     */
    private void row(String portfolio, String contract, Object var, Object price) {
        for (int r = 0; r < rows.getRowCount(); r++) {
            if (portfolio.equals(rows.getValueAt(r, 0)) && contract.equals(rows.getValueAt(r, 1))) {
                rows.setValueAt(var, r, 2);
                // A null price leaves the existing price cell as it was instead of blanking it.
                if (price != null) rows.setValueAt(price, r, 3);
                return;
            }
        }
        rows.addRow(new Object[] { portfolio, contract, var, price });
    }

    public void ancestorAdded(AncestorEvent e) {
        engine.start();
    }

    public void ancestorRemoved(AncestorEvent e) {
        engine.stop();
    }

    public void ancestorMoved(AncestorEvent e) {
    }
}
