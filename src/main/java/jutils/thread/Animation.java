/*
 * Drives a frame animation with a Swing timer. startAnimation stops any run, resets the count,
 * calls init and starts the timer. Each tick advances one frame, calls step with the fraction done
 * and repaints the component. The last tick stops the timer and calls finish, so step and finish
 * run on the Swing event thread.
 */
package jutils.thread;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/** An animation of a component: init, then step(0..1) over a number of frames, then finish. */
public abstract class Animation implements ActionListener {
    private final Component component;
    private final int frames;
    private final Timer timer;
    private int frame;

    protected Animation(Component component, int frames, int delay) {
        this.component = component;
        this.frames = frames;
        this.timer = new Timer(delay, this);
    }

    protected abstract void init();

    protected abstract void step(double progress);

    protected abstract void finish();

    public void startAnimation() {
        // Stopping first lets a running animation start over from frame zero.
        stopAnimation();
        frame = 0;
        init();
        timer.start();
    }

    public void stopAnimation() {
        timer.stop();
    }

    public void actionPerformed(ActionEvent e) {
        frame++;
        // With 4 frames the ticks give 0.25, 0.5, 0.75 and 1.0; with 0 frames min turns the
        // infinite ratio into 1 and finish follows at once.
        step(Math.min(1.0, (double)frame / frames));
        component.repaint();
        if (frame >= frames) {
            timer.stop();
            finish();
        }
    }
}
