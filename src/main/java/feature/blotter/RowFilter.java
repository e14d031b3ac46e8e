/*
 * Declares a one-method predicate over blotter rows and exposes one shared instance per kind of
 * check as interface constants, so callers reuse these filters rather than creating new ones.
 */
package feature.blotter;

import jclient.BlotterRow;

/**
 * Defines match logic for rows.
 */
interface RowFilter { 

  public static final RowFilter  HAS_ORDER = new HasOrderFilter(); // rows have orders
  public static final RowFilter  HAS_ALGO = new HasAlgoFilter();
  public static final RowFilter  ALGO_RUNNING = new AlgoRunningFilter();
  public static final RowFilter  ALGO_STARTABLE = new AlgoStartableFilter();
  public static final RowFilter  ALGO_PAUSABLE = new AlgoPausableFilter();
  public static final RowFilter  ALGO_RESUMABLE = new AlgoResumableFilter();
  public static final RowFilter  ALGO_STOPPABLE = new AlgoStoppableFilter();
  public static final RowFilter  HAS_TICKET = new HasTicketFilter();
  public static final RowFilter  NON_QUOTE_TICKET = new NonQuoteTicketFilter();
  /**
   * TRADE also requires the order's details to report a trade; null rows and rows without an order
   * fail.
   */
  public static final RowFilter  TRADE = new HasTradeFilter(); // TRADE match


  boolean  matches( BlotterRow  t );
}
