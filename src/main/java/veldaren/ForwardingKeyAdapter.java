/*
 * Key listener that passes each key-pressed event to its target's handleKeyPressed; typed and
 * released events are ignored.
 */
package veldaren;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ForwardingKeyAdapter extends KeyAdapter
{
	final KeyEventTarget target;

	ForwardingKeyAdapter(final KeyEventTarget target)
	{
		super();
		this.target = target;
	}

	@Override
	public
	void keyPressed(final KeyEvent event)
	{
		target.handleKeyPressed(event);
	}
}
