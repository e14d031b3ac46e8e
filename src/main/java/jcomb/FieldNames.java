package jcomb;

/** The fields an instrument is filtered by; each is also the key of its label. */
public class FieldNames {
	public static final String[] VALUES = { "conid", "currency", "exchange", "right", "symbol", "strike", "expiry", "multiplier", "secType" };
}
