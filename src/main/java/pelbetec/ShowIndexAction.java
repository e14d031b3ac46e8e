package pelbetec;

/** Opens the Index tool. */
public class ShowIndexAction extends MenuAction {
	public ShowIndexAction() {
		super("Index");
	}
}
