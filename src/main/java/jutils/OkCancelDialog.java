/*
 * Builds a dialog owned by the parent's window, with OK and Cancel right-aligned along the bottom.
 * Subclasses put the body in with setContent and override onOk, whose result decides whether OK
 * closes the dialog. They may also override onCancel, which always runs before Cancel closes it.
 */
package jutils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** A dialog with OK and Cancel buttons; OK closes it when onOk returns true. */
public class OkCancelDialog extends JDialog {
	private final JButton okButton = new JButton("OK");
	private final JButton cancelButton = new JButton("Cancel");

	public OkCancelDialog(Component parent, boolean modal) {
		// A null parent, or one not inside a window, gives a dialog with no owner.
		super(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
		setModal(modal);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (onOk()) dispose();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancel();
				dispose();
			}
		});
	}

	public void setDialogTitle(String title) {
		setTitle(title);
	}

	public void setContent(JPanel content) {
		// Each call adds to the centre region, so only the last panel added is laid out.
		getContentPane().add(content, BorderLayout.CENTER);
	}

	public void centerDialog() {
		// With no owner this centres the dialog on the screen.
		setLocationRelativeTo(getOwner());
	}

	public JButton getOkButton() {
		return okButton;
	}

	/** True closes the dialog. */
	public boolean onOk() {
		// By default OK always closes.
		return true;
	}

	public void onCancel() {
	}
}
