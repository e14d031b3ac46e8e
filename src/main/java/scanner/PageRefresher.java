package scanner;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

/** Restarts the scans of the open scanner pages a while after it is asked to, once for many asks. */
class PageRefresher implements ActionListener {
    private final List pages = new ArrayList();
    private final Timer timer = new Timer(0, this);

    PageRefresher() {
        timer.setRepeats(false);
    }

    void add(ScanPage page) {
        pages.add(page);
    }

    public void schedule(int delay) {
        timer.setInitialDelay(delay);
        timer.restart();
    }

    public void actionPerformed(ActionEvent e) {
        for (int i = 0; i < pages.size(); i++) {
            ScannerTab tab = ((ScanPage)pages.get(i)).tab;
            if (tab.getController().isDisplayable()) tab.startScan();
        }
    }
}
