/*
 * Defines three fixed blotter column sets (entry, ticket and order), each built once into a public
 * static ColumnSet from a column-index array and a header-id array. Only the array contents and
 * the set name differ between them; the paired arrays differ in length in every set.
 */
package feature.blotter;

import jcolumn.ColumnSet;

public class BlotterColumns {

  // Blotter entry

  private static final int[] blotterEntryColumns = {

    0,
      2,
      4,
      5,
      7
  };

  private static final int[] blotterEntryHeaders = {

    3060,
    3055,
    3130,
    3180,
    3210,
    3220,
    3500,
    3530,
    3304,
    3306
  };
  
  public static final ColumnSet

    blotterEntryLayout =
      new EntryColumnSet(
        "Blotter Entry", blotterEntryColumns,
        blotterEntryHeaders
      );

  // Tickets

  private static final int[] ticketColumns = {

    0,
    2,
    75
  };

  private static final int[] ticketHeaders = {

    3060,
    3055,
    3051,
    3130,
    3140,
    3220,
    3500,
    3210,
    3280,
    3282,
    3284,
    3286,
    3288,
    3290,
    3304,
    3306,
    3300
  };
  
  public static final ColumnSet

    ticketLayout =
      new TicketColumnSet(
        "Blotter Tickets", ticketColumns,
        ticketHeaders
      );
  // Blotter orders

  private static final int[] orderColumns = {

    0,
    1,
    2,
    3,
    4,
    5,
    6,
          7,
      8
  };

  /**
   * The order headers include id 3180, which BlotterPanel.scrollToOrder looks up with indexOfId to
   * pick the column it scrolls to.
   */
  private static final int[] orderHeaders = {

    3000,
          3010,
          3020,
    3060,
    3055,
    3051,
    3130,
    3180,
    3210,
    3220,
    3306,
    3298,
    3300,
    3304
  };

  
  /**
   * BlotterPanel calls createLayout on this set to build the layout behind its table model.
   */
  public static final ColumnSet

    orderLayout =
      new OrderColumnSet(
        "Blotter Orders", orderColumns,
          orderHeaders
    );    
}
