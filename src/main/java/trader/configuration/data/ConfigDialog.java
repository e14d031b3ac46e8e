/*
 * Builds a non-modal dialog with one tab per configuration page, each tab holding the component
 * its page creates, with pages and components kept in parallel arrays by index. All three buttons
 * share one handler: OK and Apply push each component's values to its page, OK then saves every
 * page and closes only if all saves succeed, and Cancel closes without applying.
 */
package trader.configuration.data;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jsetting.IContentProvider;

import trader.action.ActionException;

/** The configuration dialog: one tab per page; Apply applies each page, OK also saves and closes. */
public class ConfigDialog extends JDialog implements IContentProvider, ActionListener {
    private final ConfigPage[] pages;
    private final JComponent[] components;
    private final JTabbedPane tabs = new JTabbedPane();
    private final JButton ok = new JButton("OK");
    private final JButton apply = new JButton("Apply");
    private final JButton cancel = new JButton("Cancel");

    public ConfigDialog(Frame owner, String title, ConfigPage[] pages) {
        super(owner, title, false);
        this.pages = pages;
        components = new JComponent[pages.length];
        for (int i = 0; i < pages.length; i++) {
            // The dialog is passed as the content provider; components[i] must stay paired with
            // pages[i], since apply, save and dispose use the same index.
            components[i] = pages[i].createComponent(this);
            tabs.addTab(pages[i].getTitle().getText(), components[i]);
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton[] all = { ok, apply, cancel };
        for (int i = 0; i < all.length; i++) {
            all[i].addActionListener(this);
            buttons.add(all[i]);
        }
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    public JTabbedPane getTabs() {
        return tabs;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() != cancel) {
            for (int i = 0; i < pages.length; i++) pages[i].apply(components[i]);
        }
        // A failed save keeps the dialog open with the values applied; the pages before the
        // failing one have already been saved.
        if (e.getSource() == ok && !saveAll()) return;
        // Reached by OK after saving and by Cancel; Apply leaves the dialog open.
        if (e.getSource() != apply) close();
    }

    /** @return false after telling the user why a page could not be saved */
    boolean saveAll() {
        try {
            for (int i = 0; i < pages.length; i++) pages[i].save(components[i]);
            return true;
        } catch (ActionException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    void close() {
        for (int i = 0; i < pages.length; i++) pages[i].dispose(components[i]);
        dispose();
    }
}
