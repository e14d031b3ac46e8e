// Stand-in for JBuilder's XYConstraints (JBCL, served by no registry): a component's x, y, width and height; -1 takes the preferred size.
package com.borland.jbcl.layout;

public class XYConstraints {
    final int x, y, width, height;

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
