package ixnorel;

import elrelin.Contract;
import elrelin.SecDef;
import jclient.PendingRequest;
import jclient.TraderSession;
import jcomb.ComboOrderContract;
import jfix.FixMessage;
import jfix.Mnemonic;

/**
 * Asks the back end for the definition of a combo (35=c with 167 BAG, 207 exchange, 555 leg count,
 * each leg's 602 conid and 623 ratio), answered by the BAG contract's definition (35=d). The combo
 * contract is cached in the session; then the bars are requested.
 */
class ComboDefinitionsRequest extends PendingRequest {
	private final ClientContext clientContext;
	private final HistoricalDataRequest request;
	private final ECombo combo;

	ComboDefinitionsRequest(ClientContext clientContext, HistoricalDataRequest request, ECombo combo) {
		this.clientContext = clientContext;
		this.request = request;
		this.combo = combo;
		clientContext.historicalRequests.put(new Integer(request.getRequestId()), request);
	}

	protected FixMessage createMessage(String id) {
		FixMessage m = new FixMessage("c").add(320, id).add(207, request.reqDesc.exchange).add(555, new Integer(combo.getLegs().size()));
		for (int i = 0; i < combo.getLegs().size(); i++) {
			ComboLeg leg = (ComboLeg)combo.getLegs().get(i);
			m.add(602, new Integer(leg.getConId())).add(623, new Integer(leg.getSide() == '1' ? leg.getRatio() : -leg.getRatio()));
		}
		return m;
	}

	protected String[] getAnswerTypes() {
		return new String[] { "d" };
	}
	protected boolean onAnswer(FixMessage answer) {
		SecDef sd = SecDef.parse(answer.getRawData());
		if (sd.getContracts().isEmpty()) {
			clientContext.historicalRequests.remove(new Integer(request.getRequestId()));
			request.reportError("No combo definition for " + request.reqDesc.symbol);
			return true;
		}
		Contract bag = (Contract)sd.getContracts().get(0);
		ComboOrderContract coc = new ComboOrderContract(new Mnemonic(bag.symbol), bag);
		coc.update(sd, null, false);
		TraderSession.getInstance().getComboContracts().add(coc);
		combo.buildCombo(request.reqDesc, false);
		new ComboSecDefRequest(clientContext, request, combo).start();
		return true;
	}
}
