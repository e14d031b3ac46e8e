package ia.jalvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import jalvatra.api.RiskPortfolioITF;
import jclient.MessageHandler;
import jclient.QuoteListener;
import jclient.SecurityQuote;
import elrelin.Contract;
import jclient.TraderSession;
import jfix.FixMessage;

/**
 * Runs the risk build cycles over the session's positions (asked for with 35=AN, each 35=AP one
 * account's position) and their live prices: after the positions arrive and every two seconds, the
 * builder places the new positions, refreshes every portfolio from the live prices and builds the
 * portfolios, which go on to the risk view.
 */
public class RiskEngine implements MessageHandler, ActionListener, QuoteListener {
    final TraderSession session;
    final JalvaTraContext context = new JalvaTraContext();
    final RiskView view;
    private final Timer timer = new Timer(2000, this);

    public RiskEngine(TraderSession session, RiskView view) {
        this.session = session;
        this.view = view;
    }

    public void start() {
        session.addHandler("AP", this);
        session.send(new FixMessage("AN").add(724, "0"));
        timer.start();
    }

    public void stop() {
        timer.stop();
        session.removeHandler("AP", this);
        SecurityQuote[] quotes = session.getQuoteManager().getQuotes();
        for (int i = 0; i < quotes.length; i++) quotes[i].removeQuoteListener(this);
    }

    public void onMessage(FixMessage m) {
        int conid = m.getInt(6008, 0);
        Contract contract = new Contract();
        contract.conid = conid;
        contract.symbol = m.getField(55);
        contract.exchange = m.getField(207);
        contract.currency = m.getField(15);
        contract.multiplier = m.getField(231);
        SecurityQuote quote = session.getQuoteManager().getQuote(contract);
        // listened to while the engine runs, so the session's refreshSubscriptions keeps its stream
        quote.removeQuoteListener(this);
        quote.addQuoteListener(this, 0);
        session.getQuoteSubscriptions().subscribe(quote);
        context.putPosition(m.getField(1), conid, m.getDouble(53, 0), m.getDouble(231, 1) * m.getDouble(6110, 1), "OPT".equals(m.getField(167)), m.getInt(6178, 0));
        if ("Y".equals(m.getField(912))) runCycle();
    }

    public void actionPerformed(ActionEvent e) {
        runCycle();
    }

    /** One cycle: the new positions go into their portfolios, each refreshed in full; the view shows the built updates. */
    public synchronized RiskPortfolioITF[] runCycle() {
        JalvaTraBuilder builder = new JalvaTraBuilder(context);
        builder.sortPositionsByRisk();
        builder.extractInactivePositions();
        Object[] states = context.getPortfolioStates().values().toArray();
        for (int i = 0; i < states.length; i++) context.getPortfolioBuilders().add(((PortfolioState) states[i]).getPortfolioBuilder());
        builder.flushPortfolios();
        RiskPortfolioITF[] built = builder.buildPortfolios();
        view.show(built);
        return built;
    }
}
