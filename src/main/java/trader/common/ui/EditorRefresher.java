/*
 * Focuses the table's current editor component and selects all of a text editor's text, so typing
 * replaces it; does nothing when no editor is open.
 */
package trader.common.ui;

import java.awt.Component;

import javax.swing.text.JTextComponent;

/** Gives the editor just opened the focus, its text selected. */
class EditorRefresher implements Runnable {
    final ColumnNavigationTable table;

    EditorRefresher(ColumnNavigationTable table) {
        this.table = table;
    }

    public void run() {
        Component editor = table.getEditorComponent();
        if (editor == null) return;
        editor.requestFocusInWindow();
        if (editor instanceof JTextComponent) ((JTextComponent) editor).selectAll();
    }
}
