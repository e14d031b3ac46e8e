package pelbetec;

/** Opens the Order Wizard tool. */
public class ToggleOrderWizardAction extends MenuAction {
	public ToggleOrderWizardAction() {
		super("Order Wizard");
	}
}
