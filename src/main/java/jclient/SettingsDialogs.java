package jclient;

import java.awt.Component;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;

/** The settings pages by name; each shows in a dialog of its own. */
public class SettingsDialogs {
    private final Map pages = new HashMap();
    private final Map dialogs = new HashMap();

    public void register(String name, Component page) {
        pages.put(name, page);
        dialogs.remove(name);
    }

    /** Shows the page of that name; false when none is registered. */
    public boolean show(String name, Frame owner) {
        Component page = (Component)pages.get(name);
        if (page == null) return false;
        JDialog dialog = (JDialog)dialogs.get(name);
        if (dialog == null) {
            dialogs.put(name, dialog = new JDialog(owner, name));
            dialog.getContentPane().add(page);
            dialog.pack();
        }
        dialog.setVisible(true);
        return true;
    }
}
