package com.ib.chart;

import com.ib.support.indicator.IBIndicator;
import com.ib.support.indicator.IDialogAdjuster;
import com.ib.support.indicator.IIndicatorPanel;
import com.ib.support.indicator.IIndicatorSettings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The settings of a chart window's indicator: the indicator's view, filled from its settings; OK applies what the view accepts. */
class IndicatorDialog extends JDialog implements IDialogAdjuster, ActionListener {
    final ChartWindow owner;
    private final IIndicatorPanel view;
    /** The chart's indicators read the close of each bar */
    private final JLabel inputPrice = new JLabel("Input price: close");
    private final JButton ok = new JButton("OK");

    IndicatorDialog(ChartWindow owner, IBIndicator indicator, IIndicatorSettings settings) {
        super(owner, indicator.getLongName());
        this.owner = owner;
        view = indicator.getView();
        view.configureUIFromSettings(settings, this);
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(this);
        cancel.addActionListener(this);
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(inputPrice, BorderLayout.NORTH);
        getContentPane().add((Component) view, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    public void setInputPriceVisible(boolean visible) {
        inputPrice.setVisible(visible);
    }

    /** OK closes the dialog once the chart took the values; a value the view refuses keeps it open */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == ok && !owner.applyIndicator(view)) return;
        dispose();
    }
}
