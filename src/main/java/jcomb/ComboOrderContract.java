package jcomb;

import elrelin.Contract;
import elrelin.ContractDetailsList;
import elrelin.SecDef;
import jfix.LegAction;
import jfix.Mnemonic;

/** A combo's order contract: the BAG contract, its mnemonic and the contracts its legs may use. */
public class ComboOrderContract {
	private final Mnemonic mnemonic;
	private final Contract contract;
	private final ContractDetailsList contracts = new ContractDetailsList();

	public ComboOrderContract(Mnemonic mnemonic, Contract contract) {
		this.mnemonic = mnemonic;
		this.contract = contract;
	}

	public Mnemonic getMnemonic() { return mnemonic; }
	public Contract getContract() { return contract; }
	public ContractDetailsList getContracts() { return contracts; }

	/**
	 * Takes the contracts of a security definition that are of the given type (all for null) and not
	 * held yet; replace drops the ones held before.
	 */
	public void update(SecDef secDef, LegAction type, boolean replace) {
		if (replace) contracts.clear();
		ContractDetailsList cds = secDef.getContracts();
		for (int i = 0; i < cds.size(); i++) {
			Contract c = (Contract)cds.get(i);
			if (c == contract || (type != null && c.getLegAction() != type) || find(c.getConid()) != null) continue;
			contracts.add(c);
		}
	}

	/** The held contract of that conid, or null. */
	public Contract find(int conid) {
		for (int i = 0; i < contracts.size(); i++) {
			if (((Contract)contracts.get(i)).getConid() == conid) return (Contract)contracts.get(i);
		}
		return null;
	}
}
