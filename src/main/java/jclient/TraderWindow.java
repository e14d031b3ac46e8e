package jclient;

import javax.swing.JFrame;

/** A window of the program, held by the window registry while it is open. */
public class TraderWindow extends JFrame {
    public TraderWindow(String title) {
        super(title);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
}
