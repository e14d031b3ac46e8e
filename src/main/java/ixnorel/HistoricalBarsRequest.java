package ixnorel;

import java.util.HashMap;
import java.util.Map;

import elrelin.Contract;
import elrelin.SecDef;
import jclient.OrderInfo;
import jclient.PendingRequest;
import jclient.ServerMessage;
import jfix.FixMessage;
import solleza.settings.BarSize;
import solleza.settings.BarSizes;

/**
 * Gets the bars of a historical data request: first the contract's definition (35=c, answered by 35=d;
 * for a combo that of its first leg), then one history query per contract (35=W: 6200 id, 6205 version,
 * 6008 conid, 6201 kind, 6202 bar seconds, 6203 from and 6204 till in ms), answered by 35=HD with the
 * bars in 6210 ("time,open,high,low,close,volume,wap" joined by ';') or an error in 58. A combo's bars
 * are its legs' bars weighted by their signed ratios.
 */
class HistoricalBarsRequest extends PendingRequest {
	private final ClientContext clientContext;
	private final OrderInfo reqDesc;
	private final HistoricalDataRequest request;
	private ECombo combo;
	private Contract contract;
	private int[] weights;
	private String[] parts;

	HistoricalBarsRequest(ClientContext clientContext, OrderInfo reqDesc, HistoricalDataRequest request) {
		this.clientContext = clientContext;
		this.reqDesc = reqDesc;
		this.request = request;
		clientContext.historicalRequests.put(new Integer(request.getRequestId()), request);
	}

	/** The combo whose legs the bars are of. */
	void setCombo(ECombo combo) {
		this.combo = combo;
	}

	protected FixMessage createMessage(String id) {
		FixMessage m = new FixMessage("c").add(320, id);
		if (combo != null) return m.add(6008, new Integer(((ComboLeg)combo.getLegs().get(0)).getConId()));
		m.add(55, reqDesc.symbol).add(207, reqDesc.exchange);
		if (reqDesc.getConId() != null) m.add(6008, reqDesc.getConId());
		if (reqDesc.currency != null) m.add(15, reqDesc.currency);
		return m;
	}

	protected String[] getAnswerTypes() {
		return new String[] { "d", "HD" };
	}

	protected boolean onAnswer(FixMessage answer) {
		if (answer.getType().equals("d")) return onDefinition(SecDef.parse(answer.getRawData()));
		String id = answer.getField(6200);
		if (answer.getField(58) == null) {
			parts[Integer.parseInt(id.substring(id.indexOf('/') + 1))] = answer.getField(6210);
			for (int i = 0; i < parts.length; i++) {
				if (parts[i] == null) return false;
			}
			if (parts.length > 1 || weights[0] != 1) answer = new FixMessage("HD").add(6200, id).add(6210, combine());
		}
		clientContext.historicalRequests.remove(new Integer(request.getRequestId()));
		request.processMessage(new ServerMessage(answer, contract));
		return true;
	}

	/** Sends a history query for the contract, or for each leg of the combo. */
	private boolean onDefinition(SecDef sd) {
		if (sd.getContracts().isEmpty()) {
			clientContext.historicalRequests.remove(new Integer(request.getRequestId()));
			request.reportError("No security definition found for " + reqDesc.symbol);
			return true;
		}
		contract = (Contract)sd.getContracts().get(0);
		int n = combo == null ? 1 : combo.getLegs().size();
		int[] conids = new int[n];
		weights = new int[n];
		parts = new String[n];
		conids[0] = contract.getConid();
		weights[0] = 1;
		for (int i = 0; combo != null && i < n; i++) {
			ComboLeg leg = (ComboLeg)combo.getLegs().get(i);
			jcomb.ComboLegEntry entry = combo.getComboLeg(leg.getConId());
			conids[i] = leg.getConId();
			weights[i] = (entry != null ? entry.getRatio() : leg.getRatio()) * (leg.getSide() == '1' ? 1 : -1);
		}
		BarSize size = request.getVersion() >= 4 ? BarSizes.find(request.getBarSizeSettingStr(), false) : BarSizes.find(request.getBarSizeSetting());
		for (int i = 0; i < n; i++) {
			getSession().send(new FixMessage("W").add(6200, getId() + "/" + i).add(6205, "1").add(6008, new Integer(conids[i]))
				.add(6201, "TIME_SERIES").add(6202, new Integer(size.getSeconds()))
				.add(6203, new Long(request.getStartCalendar().getTimeInMillis())).add(6204, new Long(request.getEndCalendar().getTimeInMillis())));
		}
		return false;
	}

	/**
	 * The weighted sum of the parts' bars at the times all parts have: open, close and wap summed, high
	 * and low the sums of the bounds that the signs pick, volume the least of the parts'.
	 */
	private String combine() {
		Map[] byTime = new Map[parts.length];
		for (int p = 0; p < parts.length; p++) {
			byTime[p] = new HashMap();
			String[] bars = parts[p].length() == 0 ? new String[0] : parts[p].split(";");
			for (int b = 0; b < bars.length; b++) byTime[p].put(bars[b].substring(0, bars[b].indexOf(',')), bars[b].split(","));
		}
		StringBuffer sb = new StringBuffer();
		String[] times = parts[0].length() == 0 ? new String[0] : parts[0].split(";");
		bars:
		for (int b = 0; b < times.length; b++) {
			String time = times[b].substring(0, times[b].indexOf(','));
			double[] sum = new double[7];
			sum[5] = Double.MAX_VALUE;
			for (int p = 0; p < parts.length; p++) {
				String[] bar = (String[])byTime[p].get(time);
				if (bar == null) continue bars;
				double w = weights[p];
				sum[1] += w * Double.parseDouble(bar[1]);
				sum[2] += w * Double.parseDouble(bar[w > 0 ? 2 : 3]);
				sum[3] += w * Double.parseDouble(bar[w > 0 ? 3 : 2]);
				sum[4] += w * Double.parseDouble(bar[4]);
				sum[5] = Math.min(sum[5], Double.parseDouble(bar[5]));
				sum[6] += w * Double.parseDouble(bar[6]);
			}
			if (sb.length() > 0) sb.append(';');
			sb.append(time);
			for (int i = 1; i < 7; i++) sb.append(',').append(Math.round(sum[i] * 100) / 100.0);
		}
		return sb.toString();
	}
}
