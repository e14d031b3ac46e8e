package jcomb;

import elrelin.Contract;
import elrelin.ContractDetailsList;
import jcomb.proxy.ComboProxy;

/** A combo (BAG) order: its order contract and legs. */
public class ComboOrder {
	private final ComboProxy proxy;
	private ComboOrderContract orderContract;
	private final ComboLegSet legSet = new ComboLegSet();
	private boolean complete;

	public ComboOrder(ComboProxy proxy) {
		this(null, proxy);
	}

	public ComboOrder(ComboOrderContract orderContract, ComboProxy proxy) {
		this.orderContract = orderContract;
		this.proxy = proxy;
	}

	public ComboOrderContract getOrderContract() { return orderContract; }
	public void setOrderContract(ComboOrderContract orderContract) { this.orderContract = orderContract; }
	public ComboLegSet getComboLegSet() { return legSet; }
	public void setComplete(boolean complete) { this.complete = complete; }

	/** The BAG contract, or null without an order contract. */
	public Contract getContract() {
		return orderContract == null ? null : orderContract.getContract();
	}

	/** The contracts the legs may use, or null without an order contract. */
	public ContractDetailsList getContractList() {
		return orderContract == null ? null : orderContract.getContracts();
	}

	public String getExchange() {
		return getContract() == null ? null : getContract().exchange;
	}

	/** True once every leg has its contract. */
	public boolean isResolved() {
		return complete;
	}
}
