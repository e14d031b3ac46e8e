package jsetting;

/** Whether the order wizard opens when an order is entered; constants compared with ==. */
public class OrderWizardMode {
    public static final OrderWizardMode NEVER = new OrderWizardMode();
    public static final OrderWizardMode ALWAYS = new OrderWizardMode();
}
