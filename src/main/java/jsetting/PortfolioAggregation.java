package jsetting;

import java.util.ArrayList;
import java.util.List;

import ia.Portfolio;
import jclient.SecurityQuote;
import trader.common.tag.TagKey;

/** The session's portfolios (one per account) and their sum. */
public class PortfolioAggregation {
	/** Formats a figure of one portfolio's position in a security; null when it has none. */
	public interface IPortfolioValueAccessor {
		String formatValue(Portfolio portfolio, SecurityQuote q);
	}

	private static final PortfolioAggregation INSTANCE = new PortfolioAggregation();

	private final List portfolios = new ArrayList();
	private final Portfolio total = new Portfolio("All");

	public static PortfolioAggregation getInstance() {
		return INSTANCE;
	}

	/** The portfolio of the account, made when first asked for. */
	public synchronized Portfolio portfolio(String account) {
		for (int i = 0; i < portfolios.size(); i++) {
			if (((Portfolio) portfolios.get(i)).getName().equals(account)) return (Portfolio) portfolios.get(i);
		}
		Portfolio p = new Portfolio(account);
		portfolios.add(p);
		return p;
	}

	/** All accounts' positions together. */
	public Portfolio total() {
		return total;
	}

	/** Forgets all positions before they are loaded again. */
	public synchronized void clear() {
		portfolios.clear();
		total.clear();
	}

	/** A tooltip of the title and one line per portfolio that has a figure. */
	public synchronized String tooltip(TagKey title, SecurityQuote quote, IPortfolioValueAccessor accessor) {
		StringBuffer text = new StringBuffer("<html><b>" + title.getText() + "</b>");
		for (int i = 0; i < portfolios.size(); i++) {
			Portfolio p = (Portfolio) portfolios.get(i);
			if (p.position(quote.getKey()) == null) continue;
			String value = accessor.formatValue(p, quote);
			if (value != null) text.append("<br>" + p.getName() + ": " + value);
		}
		return text.append("</html>").toString();
	}
}
