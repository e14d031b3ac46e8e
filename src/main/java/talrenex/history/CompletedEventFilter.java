/*
 * Predicate over completed event types that serves as a button's blink filter.
 */
package talrenex.history;

import jattrib.attribs.history.CompletedEventType;

public interface CompletedEventFilter {

	public boolean matches(CompletedEventType[] types);
}
