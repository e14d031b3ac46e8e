package feature.disaster;

/** Told when the session has recovered from a lost connection. */
public interface DisasterRecovery {
	void recovered();
}
