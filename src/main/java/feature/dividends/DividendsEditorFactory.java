/*
 * Manages one DividendsEditor window per factory, created when first needed. getEditor builds it
 * on first use and resets a hidden one before reuse; showFor loads a quote into it and either
 * raises the visible window or shows it. clearEditor drops it so the next request builds a new
 * window, and getWindow returns null until one exists.
 */
package feature.dividends;

import jclient.SecurityQuote;
import jclient.TraderSession;
import trader.common.factory.FactoryWindow;
import trader.common.factory.WindowFactory;

public class DividendsEditorFactory extends WindowFactory {
	private DividendsEditor editor;

	public DividendsEditorFactory(TraderSession traderSession) {
		super(traderSession, "Dividends Editor");
	}

	@Override
	public void release() {
	}

	public void clearEditor() {
		editor = null;
	}

	public void showFor(SecurityQuote securityQuote, boolean refresh) {
		DividendsEditor editorWindow = getEditor();
		editorWindow.load(securityQuote, refresh);
		DividendsEditor target = editorWindow;

		if (DividendSchedule.mode == 0) {
			if (target.isVisible()) {
				editorWindow.toFront();

				if (DividendSchedule.mode == 0) {
					return;
				}
			}

			target = editorWindow;
		}

		target.setVisible(true);
	}

	public DividendsEditor getEditor() {
		DividendsEditor current = editor;

		if (DividendSchedule.mode == 0) {
			if (current == null) {
				editor = new DividendsEditor();

				if (DividendSchedule.mode == 0) {
					return editor;
				}
			}

			current = editor;
		}

		if (DividendSchedule.mode != 0) {
			return current;
		}

		// Only a hidden editor is reset; a visible one keeps its current state.
		if (!current.isVisible()) {
			editor.reset();
		}

		current = editor;
		return current;
	}

	@Override
	public FactoryWindow getWindow() {
		return editor;
	}
}
