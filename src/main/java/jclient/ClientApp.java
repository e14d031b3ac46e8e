package jclient;

import java.io.IOException;

import javax.swing.SwingUtilities;

/**
 * The start: creates the session, connects it to the back end named by the settings
 * backend.host and backend.port, and opens the main window.
 */
public class ClientApp {
    private static ClientApp instance;

    private final TraderSession session = new TraderSession();
    private MainWindow mainWindow;

    private ClientApp() {
        instance = this;
    }

    public static ClientApp getInstance() {
        return instance;
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    /** Starts the program: returns once the main window shows. */
    public static ClientApp start() throws Exception {
        final ClientApp app = new ClientApp();
        String host = System.getProperty("backend.host", "localhost");
        int port = Integer.getInteger("backend.port", 15100).intValue();
        try {
            app.session.connect(host, port);
        } catch (IOException e) {
            System.err.println("No back end at " + host + ":" + port + ": " + e.getMessage());
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                app.mainWindow = new MainWindow(app);
                app.installMenus();
                app.mainWindow.setVisible(true);
            }
        });
        return app;
    }

    /** Each area's menu items that open its features. */
    void installMenus() {
    }

    public TraderSession getSession() {
        return session;
    }

    public MainWindow getMainWindow() {
        return mainWindow;
    }
}
