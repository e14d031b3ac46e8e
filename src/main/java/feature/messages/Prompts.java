package feature.messages;

import javax.swing.JOptionPane;

import ji18n.Language;

/** Questions put to the user. */
public class Prompts {
	public static final Prompts INSERT_UNDERLYER = new Prompts("Insert the underlying too?");

	private final String question;

	private Prompts(String question) {
		this.question = question;
	}

	/** True when the user answers yes. */
	public boolean confirm() {
		return JOptionPane.showConfirmDialog(null, Language.get(question), "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}
}
