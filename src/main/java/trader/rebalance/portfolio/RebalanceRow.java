package trader.rebalance.portfolio;

import java.util.List;

import ia.Portfolio;
import jclient.SecurityQuote;
import jclient.TableRow;
import jcolumn.portfolio.PositionValueColumn;

/** A portfolio row with a target share, rebalanced together with the other rows of its group. */
public class RebalanceRow extends TableRow {
	private final List group;
	private double targetPercent = Double.MAX_VALUE;

	/** group: the rows rebalanced together, this one among them. */
	public RebalanceRow(SecurityQuote quote, Portfolio positions, List group) {
		super(quote, positions);
		this.group = group;
	}

	/** The target share in percent; Double.MAX_VALUE while none is set. */
	public double targetPercent() {
		return targetPercent;
	}

	public void setTargetPercent(double percent) {
		targetPercent = percent;
	}

	/**
	 * Gives every row of the group its current share of the group's value and its delivery value:
	 * the target share of the total, or its current value while it has no target.
	 */
	public void recalculate() {
		double total = 0;
		for (int i = 0; i < group.size(); i++) {
			double v = value(group.get(i));
			if (v != Double.MAX_VALUE) total += v;
		}
		for (int i = 0; i < group.size(); i++) {
			if (!(group.get(i) instanceof RebalanceRow)) continue;
			RebalanceRow row = (RebalanceRow) group.get(i);
			double v = value(row);
			double current = v == Double.MAX_VALUE || total == 0 ? Double.MAX_VALUE : v / total * 100;
			double delivery = v == Double.MAX_VALUE || row.targetPercent == Double.MAX_VALUE ? v : total * row.targetPercent / 100;
			row.quote().setPortfolioFigures(delivery, current);
		}
	}

	private static double value(Object row) {
		if (!(row instanceof RebalanceRow)) return Double.MAX_VALUE;
		RebalanceRow r = (RebalanceRow) row;
		double v = PositionValueColumn.positionValue(r);
		return v == Double.MAX_VALUE ? v : r.quote().priceData().toBaseCurrency(v);
	}
}
