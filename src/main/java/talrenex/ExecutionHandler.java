package talrenex;

import jclient.ClientOrder;
import jclient.MessageHandler;
import jclient.TraderSession;
import jcomb.ComboDef;
import jfix.FixMessage;
import jutils.ComboUtils;
import talrenex.history.CompletedOrderHistory;
import trader.order.OrderSource;

/**
 * Takes in the back end's execution reports (35=8): applies each to its order; hands a completed
 * order to the history and a fill to the execution manager, after resolving its contract when the
 * report does not name it. An order status answer (150=I) is a completed order of the history.
 */
class ExecutionHandler implements MessageHandler {
	final TraderSession session;
	final ExecReportMgr manager;
	final CompletedOrderHistory history;

	ExecutionHandler(TraderSession session, ExecReportMgr manager, CompletedOrderHistory history) {
		this.session = session;
		this.manager = manager;
		this.history = history;
	}

	public void onMessage(FixMessage message) {
		ExecutionReport report = new ExecutionReport(message);
		if (report.getExecType() == 'I') {
			ClientOrder completed = new ClientOrder(session.getAccount(), OrderSource.SESSION);
			completed.applyReport(report);
			history.processOrder(completed);
			return;
		}
		ClientOrder order = session.getOrderLookup().update(report, session.getAccount());
		if (order != null && order.isDone()) history.processOrder(order);
		if (report.getQuantity() == 0) return;
		if (ComboUtils.isEmpty(report.getContractKey())) {
			session.getContractResolver().resolve(report.getConid(), new ExecReportCallback(report, manager, true));
			return;
		}
		session.getInstruments().addComboDef(report.getContractId(), new ComboDef(report.getUnderlying()));
		manager.processExecution(report, message.getRawData(), order);
	}
}
