/*
 * Paints a translucent grey over the whole component: RGB 128 grey at alpha 96 of 255, so what
 * lies beneath still shows.
 */
package jclient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import veldaren.overlay.OverlayPainter;

/** Greys the covered component out. */
class DefaultOverlayPainter implements OverlayPainter {
  public void paint(Graphics g, Component c) {
    g.setColor(new Color(128, 128, 128, 96));
    g.fillRect(0, 0, c.getWidth(), c.getHeight());
  }
}
