package jfa.profiles;

import java.util.Iterator;
import java.util.Map;

import jclient.ClearingSelection;
import jclient.OrderCreatedCallback;
import jfix.LegAction;

/** A named split of orders over accounts: account -> Integer share. */
public class AllocationProfile {
	private final String name;
	private final Map shares;
	private final int type;

	public AllocationProfile(String name, Map shares, int type) {
		this.name = name;
		this.shares = shares;
		this.type = type;
	}

	public String getName() { return name; }
	public int getType() { return type; }

	public AllocationMethod getMethod() {
		return new AllocationMethod(shares);
	}

	/** The callback hears when the shares do not add up to the quantity. */
	public void validate(LegAction secType, int quantity, ClearingSelection selection, OrderCreatedCallback callback) {
		int sum = 0;
		for (Iterator it = shares.values().iterator(); it.hasNext();) sum += ((Integer)it.next()).intValue();
		if (sum != quantity) callback.onInvalid(sum + " != " + quantity);
	}
}
