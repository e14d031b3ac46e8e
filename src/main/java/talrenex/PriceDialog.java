/*
 * A dialog that shows one ticket's price. Its x100 and x0.01 buttons each pass the shared price
 * fields to a scaler and show the price it returns.
 */
package talrenex;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/** Shows a ticket's price and scales it, e.g. from cents to dollars (x0.01) and back (x100). */
class PriceDialog extends JDialog {
	final PriceFields fields;
	final JLabel label = new JLabel();

	PriceDialog(java.awt.Window owner, Ticket ticket) {
		super(owner, "Price of " + ticket.getDescription());
		// The dialog works on a new one-element array holding the ticket's price.
		fields = new PriceFields(new double[] { ticket.getPrice() });
		getContentPane().setLayout(new FlowLayout());
		getContentPane().add(label);
		addScaler("x100", 100);
		addScaler("x0.01", 0.01);
		show(fields.prices[0]);
		pack();
	}

	private void addScaler(String text, double factor) {
		final PriceFunction f = new PriceScaler(this, factor);
		JButton b = new JButton(text);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				show(f.scale(fields));
			}
		});
		getContentPane().add(b);
	}

	void show(double price) {
		// Rounds to six decimals for display: 12.3456789 becomes 12345678.9, rounds to 12345679,
		// and shows as 12.345679.
		label.setText(String.valueOf(Math.round(price * 1e6) / 1e6));
	}
}
