package jclient.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import jclient.OrderTarget;
import jclient.TraderSession;

import jfix.FixMessage;

/**
 * The bond selection: asks for a bond and its price ("XYZ 99.5"), then buys one of it through a
 * BondOrderHandler for the default account.
 */
public class BondOrderAction implements ActionListener
{
    public void actionPerformed(ActionEvent a_e)
    {
        String text = JOptionPane.showInputDialog(TraderSession.instance().mainComponent(), "Bond and price");
        if(text == null)
        return;
        StringTokenizer t = new StringTokenizer(text);
        String bond = t.hasMoreTokens() ? t.nextToken().toUpperCase() : "";
        FixMessage selection = new FixMessage("bond");
        while(t.hasMoreTokens())
        selection.add(44, t.nextToken());
        new BondOrderHandler(bond, new OrderTarget('1', 1, TraderSession.instance().getDefaultAccount())).onSelect(selection);
    }
}
