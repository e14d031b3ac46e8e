/*
 * Completes an execution once a contract lookup answers. If the execution has no contract key, it
 * takes the first contract from the lookup, or logs a warning when the lookup found none. For an
 * adjustable order whose price is Double.MAX_VALUE, it adjusts the price from that same first
 * contract. It then hands the execution to the manager for publishing, passing on the isNew flag
 * given at construction.
 */
package talrenex;

import jclient.ContractCallback;
import jclient.ContractResponse;
import jclient.TraderSession;
import elrelin.Contract;
import elrelin.ContractLookup;

class ExecReportCallback implements ContractCallback {
	final Execution execution;
	final ExecReportMgr manager;
	final boolean isNew;
	
	ExecReportCallback(Execution execution,ExecReportMgr manager,boolean isNew) {
		this.execution = execution;
		this.manager = manager;
		this.isNew = isNew;
	}
	
	public void onExecReport(ContractLookup lookup, TraderSession session,
			ContractResponse response) {
		boolean resolve = jutils.ComboUtils.isEmpty(execution.getContractKey());
		if (resolve) {
			if (lookup.getContracts().size() > 0) {
				Contract contract = (Contract) lookup.getContracts().get(0);
				execution.setContract(contract);
			} else {
				jutils.ComboUtils.logWarning("Unable to resolve contract for exec report:" + execution.getExecId() + "=" + execution);
			}
		}
		if (execution.getOrder().isAdjustable()) {
			// The price is adjusted only when it equals Double.MAX_VALUE and the lookup returned
			// at least one contract.
			if (execution.getPrice() == Double.MAX_VALUE && lookup.getContracts().size() > 0) {
				Contract contract = (Contract) lookup.getContracts().get(0);
				execution.adjustPrice(contract);			
			}
		}
		// Publishing goes ahead even when no contract could be resolved, and the last argument is
		// true on this path.
		manager.publishReport(execution,isNew,true);
	}

} /* END: ExecReportCallback.java */
