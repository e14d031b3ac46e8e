/*
 * Lets an object be handed key-pressed events through one method.
 */
package veldaren;

import java.awt.event.KeyEvent;

interface KeyEventTarget
{
	void handleKeyPressed(KeyEvent event);
}
