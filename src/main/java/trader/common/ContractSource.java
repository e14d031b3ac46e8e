package trader.common;

/** Something that shows contracts, asked for the quote of its main one. */
public interface ContractSource {
    QuoteProvider getQuoteProvider();
}
