package feature.messages.dialogs;

import java.awt.Window;

import javax.swing.JOptionPane;

import ji18n.Language;

/** Asks the user to confirm an action. */
public class ConfirmationDialog {
    /** True when the user answers yes. */
    public static boolean confirm(Window owner) {
        return JOptionPane.showConfirmDialog(owner, Language.get("Are you sure?"), Language.get("Confirm"),
            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }
}
