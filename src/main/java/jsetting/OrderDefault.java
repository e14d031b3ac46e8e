package jsetting;

import jfix.FixCommissionPolicy;

/** Default values of new orders; getOrder() is the default order itself. */
public class OrderDefault {
	private final FixCommissionPolicy commission;

	public OrderDefault(FixCommissionPolicy commission) {
		this.commission = commission;
	}

	public OrderDefault getOrder() { return this; }
	public FixCommissionPolicy getCommission() { return commission; }
}
