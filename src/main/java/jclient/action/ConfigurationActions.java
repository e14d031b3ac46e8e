/*
 * Builds Swing actions that move a ConfigurationStore to or from a properties file. Each is a
 * StoreAction holding its owner and a kind code. When fired, it picks the file and calls the
 * owner's transfer, which reads only for IMPORT and writes for every other kind. The file is the
 * configured file, a per-user file in the shared directory, or one chosen in a dialog.
 */
package jclient.action;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

import jclient.ConfigurationStore;
import jutils.ComboUtils;

/**
 * The actions on a configuration store: save it to its file (setting config.file), save it as,
 * share it (into the directory of the setting config.shared.dir), export it and import it.
 */
public class ConfigurationActions {
    final ConfigurationStore store;

    public ConfigurationActions(ConfigurationStore store) {
        this.store = store;
    }

    public Action getSaveAction() { return new StoreAction(this, "Save", StoreAction.SAVE); }

    public Action getSaveAsAction() { return new StoreAction(this, "Save As...", StoreAction.SAVE_AS); }

    public Action getShareAction() { return new StoreAction(this, "Share...", StoreAction.SHARE); }

    /**
     * Export behaves exactly as Save As and differs only in its label.
     */
    public Action getExportAction() { return new StoreAction(this, "Export...", StoreAction.SAVE_AS); }

    public Action getImportAction() { return new StoreAction(this, "Import...", StoreAction.IMPORT); }

    /**
     * Uses the system property's path, or else the named file in the user's home; with config.file
     * unset, that gives ~/.workstation-config.properties.
     */
    static File home(String setting, String name) {
        return new File(System.getProperty(setting, new File(System.getProperty("user.home"), name).getPath()));
    }

    /** Writes the store to the file, or reads it from there. */
    void transfer(File file, boolean read) {
        try {
            if (read) {
                InputStream in = new FileInputStream(file);
                try { store.load(in); } finally { in.close(); }
            } else {
                // Creates missing parent directories so that writing into a new directory does not
                // fail; getAbsoluteFile keeps getParentFile non-null for a bare file name.
                file.getAbsoluteFile().getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try { store.store(out, "layout"); } finally { out.close(); }
            }
        } catch (IOException e) {
            // Read and write errors are shown in a message dialog and not rethrown.
            ComboUtils.showMessage(null, e.getMessage());
        }
    }
}

/** One of the store's actions; the chooser asks for the file where the action needs one. */
class StoreAction extends AbstractAction {
    static final int SAVE = 0, SAVE_AS = 1, SHARE = 2, IMPORT = 3;
    final ConfigurationActions owner;
    final int kind;

    StoreAction(ConfigurationActions owner, String name, int kind) {
        super(name);
        this.owner = owner;
        this.kind = kind;
    }

    public void actionPerformed(ActionEvent e) {
        File file = ConfigurationActions.home("config.file", ".workstation-config.properties");
        // Sharing writes to a file named after the login user, e.g.
        // ~/.workstation-shared/trader1.properties when the directory setting is unset.
        if (kind == SHARE) file = new File(ConfigurationActions.home("config.shared.dir", ".workstation-shared"), System.getProperty("user.name") + ".properties");
        if (kind == SAVE_AS || kind == IMPORT) {
            // The chooser opens in the default file's directory; cancelling or closing it ends the
            // action with no transfer.
            JFileChooser chooser = new JFileChooser(file.getAbsoluteFile().getParentFile());
            int answer = kind == IMPORT ? chooser.showOpenDialog(null) : chooser.showSaveDialog(null);
            if (answer != JFileChooser.APPROVE_OPTION) return;
            file = chooser.getSelectedFile();
        }
        owner.transfer(file, kind == IMPORT);
    }
}
