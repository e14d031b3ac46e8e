package jfa.profiles;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import jclient.AllocationContext;

/** Splits an order's quantity over a profile's accounts in proportion to their shares. */
public class AllocationMethod {
	private final Map shares;

	AllocationMethod(Map shares) {
		this.shares = shares;
	}

	/** account -> Integer quantity; the remainder of the division goes to the first account. */
	public Map apply(Object previous, String profile, AllocationContext context, Allocation rule) {
		int total = 0;
		for (Iterator it = shares.values().iterator(); it.hasNext();) total += ((Integer)it.next()).intValue();
		int quantity = context.creator.getTotalQuantity();
		Map result = new LinkedHashMap();
		int given = 0;
		for (Iterator it = shares.keySet().iterator(); it.hasNext();) {
			Object account = it.next();
			int q = total == 0 ? 0 : quantity * ((Integer)shares.get(account)).intValue() / total;
			result.put(account, new Integer(q));
			given += q;
		}
		if (!result.isEmpty()) {
			Object first = result.keySet().iterator().next();
			result.put(first, new Integer(((Integer)result.get(first)).intValue() + quantity - given));
		}
		return result;
	}
}
