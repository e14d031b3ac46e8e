/*
 * A Swing window that sends a security definition request (message type c) carrying a fresh
 * request id and the typed symbol, then fills a table from type d answers. It registers itself as
 * the session's handler for d messages in the constructor and unregisters in dispose. Each answer
 * is parsed by SecDef, and only an answer whose request id matches the latest lookup adds rows.
 */
package elrelin;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import jclient.MessageHandler;
import jclient.TraderSession;
import jfix.FixMessage;

/** Looks up a symbol at the back end (35=c) and lists the contracts SecDef parses from the answer (35=d). */
public class SecDefLookup extends JFrame implements MessageHandler, ActionListener {
    static final String[] COLUMNS = { "Symbol", "Type", "Exchange", "Currency", "Conid", "Expiry", "Strike", "P/C", "Multiplier", "Valid exchanges", "Under conid" };
    /**
     * Static, so ids stay distinct across every lookup window in one run: L1, L2, and so on.
     */
    private static int nextReqId = 1;
    private final TraderSession session;
    private final JTextField symbolField = new JTextField( 8);
    private final JLabel status = new JLabel( " ");
    final DefaultTableModel model = new DefaultTableModel( COLUMNS, 0);
    /**
     * Null until the first lookup, so answers arriving before it are ignored.
     */
    private String reqId;

    public SecDefLookup( TraderSession session) {
        super( "Contract lookup");
        this.session = session;
        JPanel top = new JPanel();
        top.add( new JLabel( "Symbol"));
        top.add( symbolField);
        JButton lookUp = new JButton( "Look up");
        top.add( lookUp);
        lookUp.addActionListener( this);
        // Both the button and Enter in the text field start a lookup.
        symbolField.addActionListener( this);
        getContentPane().add( top, BorderLayout.NORTH);
        getContentPane().add( new JScrollPane( new JTable( model)), BorderLayout.CENTER);
        getContentPane().add( status, BorderLayout.SOUTH);
        session.addHandler( "d", this);
        setSize( 800, 300);
    }

    public void actionPerformed( ActionEvent e) {
        // Input is trimmed and upper-cased, e.g. " ibm " becomes "IBM".
        lookUp( symbolField.getText().trim().toUpperCase());
    }

    public void dispose() {
        session.removeHandler( "d", this);
        super.dispose();
    }

    /** Sends the security definition request for the symbol. */
    public void lookUp( String symbol) {
        reqId = "L" + nextReqId++;
        // Old rows are cleared before sending, so a failed send leaves an empty table.
        model.setRowCount( 0);
        // Tag 320 carries the request id and 55 the symbol; a false result from send is shown as
        // not connected.
        boolean sent = session.send( new FixMessage( "c").add( 320, reqId).add( 55, symbol));
        status.setText( sent ? "Looking up " + symbol + "..." : "Not connected");
    }

    /** Shows the contracts of the answer to the latest request. */
    public void onMessage( FixMessage message) {
        SecDef sd = SecDef.parse( message.getRawData());
        // Every d message is parsed before this check; answers to older or unrelated requests add
        // nothing.
        if ( reqId == null || !reqId.equals( sd.getReqId())) return;
        ContractDetailsList cds = sd.getContracts();
        for ( int i = 0; i < cds.size(); i++) {
            Contract c = (Contract)cds.get( i);
            // Strike and put/call stay empty when putOrCall is 0, and an underlying conid of 0
            // also shows as empty.
            model.addRow( new Object[] { c.symbol, c.secType, c.exchange, c.currency, new Integer( c.conid), c.expiry,
                c.putOrCall == 0 ? null : new Double( c.strike), c.putOrCall == 0 ? null : String.valueOf( jfix.SideConverter.toCode( c.putOrCall)),
                c.multiplier, c.getTag( 6046), c.getUnderConid() == 0 ? null : new Integer( c.getUnderConid()) });
        }
        // Counts only this message's contracts, even when an earlier answer with the same id
        // already added rows.
        status.setText( cds.size() + " contract(s)");
    }
}
