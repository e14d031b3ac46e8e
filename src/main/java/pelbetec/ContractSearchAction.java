package pelbetec;

/** Opens the Contract Search tool. */
public class ContractSearchAction extends MenuAction {
	public ContractSearchAction() {
		super("Contract Search");
	}
}
