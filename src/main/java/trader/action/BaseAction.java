package trader.action;

import javax.swing.AbstractAction;

/** A named action; subclasses do the work in perform. */
public abstract class BaseAction extends AbstractAction {
    public BaseAction(String name) {
        super(name);
    }

    public BaseAction(trader.common.tag.TagKey key) {
        this(key.getText());
    }

    /** The action's work; actionPerformed runs it. */
    public abstract void perform(java.awt.event.ActionEvent e);

    public void actionPerformed(java.awt.event.ActionEvent e) {
        perform(e);
    }

    public javax.swing.JButton createButton() {
        return new javax.swing.JButton(this);
    }
}
