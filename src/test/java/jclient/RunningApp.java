package jclient;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

import backend.BackEnd;

/** The program started against a back-end stand-in of its own, for tests that go through it. */
public class RunningApp {
    public final BackEnd backEnd;
    public final ClientApp app;

    public RunningApp() throws Exception {
        backEnd = new BackEnd(0).start();
        System.setProperty("backend.port", String.valueOf(backEnd.getPort()));
        app = ClientApp.start();
    }

    public void stop() throws Exception {
        app.getMainWindow().dispose();
        backEnd.stop();
    }

    /** Runs the call on the event thread and returns its result. */
    public static Object onEdt(Callable c) throws Exception {
        FutureTask t = new FutureTask(c);
        SwingUtilities.invokeAndWait(t);
        return t.get();
    }
}
