package chart.settings;

import elrelin.Contract;
import elrelin.ContractDetailsList;

import java.util.List;

import javax.swing.JOptionPane;

import jclient.SecurityLookup;

/** Opens a chart of the first contract the symbol lookup found, or says none was found. */
class ChartSymbolLookup implements SecurityLookup.Callback {
    final ChartMenus owner;
    final String symbol;

    ChartSymbolLookup( ChartMenus owner, String symbol) {
        this.owner = owner;
        this.symbol = symbol;
    }

    public void onAnswer( ContractDetailsList contracts, List details) {
        if ( contracts.isEmpty()) {
            JOptionPane.showMessageDialog( null, "No contract for " + symbol, ChartMenus.MENU, JOptionPane.WARNING_MESSAGE);
            return;
        }
        Contract c = ( Contract) contracts.get( 0);
        owner.openChart( c.conid, c.symbol);
    }
}
