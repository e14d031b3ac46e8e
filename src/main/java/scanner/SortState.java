package scanner;

/** Whether a table waits to sort again until its page is no longer busy. */
class SortState {
    private boolean pending;

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
