package veldaren.plaf;

import javax.swing.plaf.basic.BasicScrollBarUI;

/** The program's scroll bar look; subclasses add to its track listener. */
public class JtsScrollBarUI extends BasicScrollBarUI {
    public JtsScrollBarUI() {
    }

    /** The track's mouse handling, open to subclasses. */
    protected class TrackListener extends BasicScrollBarUI.TrackListener {
    }
}
