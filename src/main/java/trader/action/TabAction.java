package trader.action;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;

import feature.selector.SelectorType;
import jclient.TraderSession;
import trader.common.tag.TagKey;

/** An action offered on a tab: performs its action, counts the use and then runs the follow-up. */
public class TabAction {
	private final Runnable followUp;
	private final Action action;
	private final TagKey text;
	private final SelectorType selector;
	private final Icon icon;

	public TabAction(Runnable followUp, Action action, TagKey text, SelectorType selector, Icon icon) {
		this.followUp = followUp;
		this.action = action;
		this.text = text;
		this.selector = selector;
		this.icon = icon;
	}

	public void perform(MouseEvent e) {
		action.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, getText()));
		TraderSession.getInstance().getUsageTracker().track(selector);
		if (followUp != null) followUp.run();
	}

	public Action getAction() { return action; }

	/** The text of its key, else the action's name. */
	public String getText() {
		return text != null ? text.getText() : (String)action.getValue(Action.NAME);
	}

	public Icon getIcon() { return icon; }

	public boolean isEnabled() { return action.isEnabled(); }

	/** Lets the action adjust the complete menu it is offered in; the plain action leaves it as it is. */
	public void configureMenu(JPopupMenu menu) {
	}
}
