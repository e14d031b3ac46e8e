package com.ib.chart.order;

/** The orders of a chart as the user works with them: the one selected is highlighted. */
public class OrderContext {
    private ChartOrder selected;

    public ChartOrder getSelected() {
        return selected;
    }

    public void setSelected(ChartOrder selected) {
        this.selected = selected;
    }
}
