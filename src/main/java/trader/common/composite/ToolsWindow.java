package trader.common.composite;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import feature.selector.Feature;
import feature.selector.FeatureDescriptor;
import jclient.SecDefRequest;
import jclient.SecurityQuote;
import jclient.TraderSession;
import jclient.XmlQueryListener;
import jcomb.FilterManager;
import jtable.basic.TableContext;
import trader.common.ImageKeys;
import trader.common.data.ECLookupProcessor;
import trader.common.data.EcLookupAcceptor;
import trader.common.hotkey.HotkeyHandler;
import trader.common.ui.ProfilableTable;
import trader.order.entry.FeaturePanel;
import trader.order.entry.IconTab;
import trader.tab.TabContext;
import veldaren.InstrumentFilterPanel;
import veldaren.PhoneBook;
import veldaren.TabActionFactory;

/**
 * The common tools in a horizontal tab pane with the tab actions: contract lookup and XML queries,
 * the instrument filter, the instrument table, the phone book (setting phone.book) and the risk
 * feature, held back until the icon tab is selected and turned on through the feature selector.
 */
public class ToolsWindow extends JFrame {
    public static final String RISK_FEATURE = "risk";
    final TraderSession session;
    final HorizontalTabPane tabs = new ToolsTabPane(this);
    final JTextField conid = new JTextField("265598", 10);
    final JLabel result = new JLabel(" ");
    final JTextArea xml = new JTextArea(8, 50);
    final JPanel filterHolder = new JPanel(new BorderLayout());
    /** The instruments the filter's Add takes; each also goes to the instrument table. */
    final List added = new ArrayList() {
        public boolean addAll(java.util.Collection c) {
            for (java.util.Iterator i = c.iterator(); i.hasNext();) addRow((Map) i.next());
            return super.addAll(c);
        }
    };
    final TableContext instruments = new TableContext(new String[] { "conid", "symbol", "secType", "exchange", "currency" });
    final ProfilableTable table = new ProfilableTable(instruments, null, null, "instruments", new int[] { 0, 1, 2, 3, 4 });
    final JLabel clicked = new JLabel(" ");
    final FeaturePanel risk = new FeaturePanel(RISK_FEATURE, ComponentElement.DisplayMode.DO_NOT_SHOW);
    List actions;

    public ToolsWindow(TraderSession session, JComponent riskView) {
        super("Workstation Tools");
        this.session = session;
        JPanel lookup = new JPanel(new BorderLayout());
        JPanel row = new JPanel();
        row.add(conid);
        row.add(button("Look up", "lookup"));
        row.add(button("XML", "xml"));
        row.add(result);
        lookup.add(row, BorderLayout.NORTH);
        lookup.add(new JScrollPane(xml));
        tabs.addEntryTab(lookup, "Lookup", null);
        // the help window follows the tabs: the lookup's wrapper shows the QuickStock page
        jhelp.HelpManager.getInstance().registerObject(tabs.getComponentAt(0), "quickStockPage");
        tabs.addEntryTab(filterHolder, "Filter", null);
        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.add(new JScrollPane(table));
        tablePanel.add(clicked, BorderLayout.SOUTH);
        table.setHotkeyHandler(new CellClick(this));
        tabs.addEntryTab(tablePanel, "Instruments", null);
        tabs.addEntryTab(new PhoneBook(System.getProperty("phone.book", "")), "Phone Book", null);
        session.featureManager().registry().register(new Feature(RISK_FEATURE, new FeatureDescriptor("Risk")));
        risk.setLayout(new BorderLayout());
        risk.add(riskView);
        tabs.addEntryTab(risk, "Risk", "Risk portfolios");
        tabs.addEntryTab(new IconTab(new ImageIcon(ImageKeys.ARROW_DOWN.getImage(16)), "More tabs"), " ", null);
        getContentPane().add(tabs);
        session.getXmlQueryManager().queryMff(new XmlAnswer(this, true));
        addWindowListener(new ProfileSaver(this));
        setSize(700, 400);
    }

    private JButton button(String text, String command) {
        JButton b = new JButton(text);
        b.setActionCommand(command);
        b.addActionListener(new ToolsCommand(this));
        return b;
    }

    /** The tab actions, on a context whose page is the tab pane. */
    List getActions() {
        if (actions == null) actions = TabActionFactory.createTabActions(null, new TabContext(tabs));
        return actions;
    }

    void lookUp() {
        new SecDefRequest(new ECLookupProcessor(new LookupResult(this))).send(session, Integer.parseInt(conid.getText().trim()), null);
    }

    /** One instrument's row in the instrument table. */
    void addRow(Map r) {
        instruments.addRow(new Object[] { r.get("conid"), r.get("symbol"), r.get("secType"), r.get("exchange"), r.get("currency") });
    }

    /** Fills the table and builds the filter from the instruments of the answer. */
    void loaded(String answer) {
        FilterManager manager = FilterManager.fromXml(answer);
        manager.load();
        List rows = manager.getCandidates();
        for (int i = 0; i < rows.size(); i++) addRow((Map) rows.get(i));
        table.restoreProfile();
        filterHolder.add(new InstrumentFilterPanel(manager, added, true), BorderLayout.NORTH);
        filterHolder.revalidate();
    }
}

/** The horizontal tab pane of the tools, offering the tab actions on a click of its action tab. */
class ToolsTabPane extends HorizontalTabPane {
    final ToolsWindow window;

    ToolsTabPane(ToolsWindow window) {
        super(null, "tools");
        this.window = window;
    }

    protected List getLeftClickActions() {
        return window.getActions();
    }
}

class ToolsCommand implements ActionListener {
    final ToolsWindow window;

    ToolsCommand(ToolsWindow window) {
        this.window = window;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if ("lookup".equals(e.getActionCommand())) window.lookUp();
            else window.session.getXmlQueryManager().queryMcocById(Integer.parseInt(window.conid.getText().trim()), new XmlAnswer(window, false));
        } catch (NumberFormatException x) {
            window.result.setText("A conid is a number: " + window.conid.getText().trim());
        }
    }
}

/** Shows the contract found, or why none was. */
class LookupResult implements EcLookupAcceptor {
    final ToolsWindow window;

    LookupResult(ToolsWindow window) {
        this.window = window;
    }

    public void onQuote(SecurityQuote quote) {
        window.result.setText(quote.getSymbol() + " " + quote.getExchange() + " " + quote.getCurrency());
    }

    public void onFailure(String reason) {
        window.result.setText(reason);
    }
}

/** Takes an XML answer to the event thread: the instruments to the filter and table, else to the text area. */
class XmlAnswer implements XmlQueryListener, Runnable {
    final ToolsWindow window;
    final boolean instruments;
    private String xml;

    XmlAnswer(ToolsWindow window, boolean instruments) {
        this.window = window;
        this.instruments = instruments;
    }

    public void onXmlResponse(String xml, TraderSession session) {
        this.xml = xml;
        SwingUtilities.invokeLater(this);
    }

    public void run() {
        if (instruments) window.loaded(xml);
        else window.xml.setText(xml.replaceAll("><", ">\n<"));
    }
}

/** Shows the cell a click pressed and released. */
class CellClick implements HotkeyHandler {
    final ToolsWindow window;

    CellClick(ToolsWindow window) {
        this.window = window;
    }

    public boolean handleKey(KeyEvent e) {
        return false;
    }

    public void onMouseClicked(MouseEvent e) {
        int row = window.table.rowAtPoint(e.getPoint()), col = window.table.columnAtPoint(e.getPoint());
        if (row >= 0 && col >= 0) window.clicked.setText(String.valueOf(window.table.getValueAt(row, col)));
    }
}

/** Keeps the table's column order when the window closes. */
class ProfileSaver extends WindowAdapter {
    final ToolsWindow window;

    ProfileSaver(ToolsWindow window) {
        this.window = window;
    }

    public void windowClosing(WindowEvent e) {
        window.table.saveProfile();
    }
}
