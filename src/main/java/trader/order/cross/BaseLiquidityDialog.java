/*
 * Builds a dialog whose table shows one row per fill from the liquidity data, with a line below it
 * giving the fill count and the quantity passed in. The fields panel sits at the top, and
 * buildButtons supplies the bottom row.
 */
package trader.order.cross;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import trader.order.cross.xml.OrderLiquidityData;

/** Shows an order's liquidity data: its fields above, the fills in a table, the buttons below. */
public class BaseLiquidityDialog extends JDialog {
	/**
	 * Starts empty and is protected, so anything placed in it shows above the table.
	 */
	protected final JPanel fieldsPanel = new JPanel();

	public BaseLiquidityDialog(JFrame parent, OrderLiquidityData data, double quantity) {
		super(parent, "Liquidity Data");
		// Each row is the Object array that addFill built: exchange, quantity, price and liquidity
		// text, in the order of the column names below.
		Object[][] rows = (Object[][])data.getRows().toArray(new Object[0][]);
		JTable table = new JTable(rows, new String[] { "Exchange", "Quantity", "Price", "Liquidity" });
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new java.awt.Dimension(400, 120));
		JPanel center = new JPanel(new BorderLayout());
		center.add(scroll, BorderLayout.CENTER);
		// The quantity shown is the argument as given; it is not summed from the rows.
		center.add(new JLabel(" Fills: " + rows.length + "   Quantity: " + quantity), BorderLayout.SOUTH);
		getContentPane().add(fieldsPanel, BorderLayout.NORTH);
		getContentPane().add(center, BorderLayout.CENTER);
		// Because buildButtons is called from this constructor, an override runs before the
		// subclass's own fields are initialised.
		getContentPane().add(buildButtons(), BorderLayout.SOUTH);
	}

	/** The buttons below the data. */
	protected JPanel buildButtons() {
		// Empty here, so the dialog shows no buttons unless a subclass overrides this.
		return new JPanel();
	}
}
