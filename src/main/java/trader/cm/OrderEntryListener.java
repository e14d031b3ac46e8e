package trader.cm;

/** An order entry form told of changes of the session's accounts, profiles and groups. */
public interface OrderEntryListener {
	void refreshAccount();
}
