package talrenex;

/** Hears the selected ticket change: its id, or Integer.MAX_VALUE when none is selected. */
public interface TicketSelectionListener {
    void onSelect(int ticketId);
}
