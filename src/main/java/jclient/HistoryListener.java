package jclient;

/** Hears the loading of order history and each record. */
public interface HistoryListener {
    void onLoadStarted();

    void onLoadFinished();

    void onRecord(HistoryRecord record);

    void onReset();

    void onCleared();

    void onRecordUpdated(HistoryRecord record, boolean completed);

    void onRecordAdded(HistoryRecord record);
}
