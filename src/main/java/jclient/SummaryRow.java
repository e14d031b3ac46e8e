package jclient;

import java.awt.Component;
import java.awt.Font;
import java.util.List;

import jcolumn.portfolio.PositionValueColumn;

/** The totals row of a portfolio table over its other rows. */
public class SummaryRow extends TableRow {
    private final List rows;

    public SummaryRow(List rows, ia.Portfolio positions) {
        super(null, positions);
        this.rows = rows;
    }

    /** The value of all priced positions, in the base currency. */
    public double totalValue() {
        double total = 0;
        for (int i = 0; i < rows.size(); i++) {
            TableRow row = (TableRow) rows.get(i);
            if (row == this) continue;
            double value = PositionValueColumn.positionValue(row);
            if (value != Double.MAX_VALUE) total += row.quote().priceData().toBaseCurrency(value);
        }
        return total;
    }

    /** Totals show in bold. */
    public void decorate(Component comp) {
        comp.setFont(comp.getFont().deriveFont(Font.BOLD));
    }
}
