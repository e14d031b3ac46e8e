package scanner;

import java.util.Observable;

/** Tells its observers of each new column layout. */
class LayoutEvents extends Observable {
    public void notifyObservers(Object layout) {
        setChanged();
        super.notifyObservers(layout);
    }
}
