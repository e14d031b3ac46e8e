package com.ib.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the settings of its chart window's ADX/DMI indicator. */
class IndicatorViewListener implements ActionListener {
    final ChartWindow owner;

    IndicatorViewListener(ChartWindow owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.openIndicatorView();
    }
}
