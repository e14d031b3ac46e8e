package jfix;

/** Rules on account names: a financial-advisor group has no digits; a group cannot sell short. */
public class AllocationRules {
	public static boolean isGroup(String account) {
		if (account == null || account.length() == 0) return false;
		for (int i = 0; i < account.length(); i++) {
			if (Character.isDigit(account.charAt(i))) return false;
		}
		return true;
	}

	public static boolean allowsShortSale(String account) {
		return account != null && account.length() > 0 && !isGroup(account);
	}
}
