package trader.action;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import trader.common.ButtonStyles;
import trader.common.tag.TagKey;

/** An action shown as a button labelled by its tag key. */
public abstract class ButtonAction extends AbstractAction {
    protected ButtonAction(TagKey key) {
        super(key.getText());
    }

    public JButton createButton() {
        JButton b = new JButton(this);
        ButtonStyles.apply(b);
        return b;
    }
}
