/*
 * A named action tied to one trades panel; perform hands the work to TradesPanel.openSelected for
 * that owner.
 */
package feature.blotter;

import java.awt.event.ActionEvent;

import trader.action.BaseAction;

/** Opens the order of the selected trade. */
class TradeAction extends BaseAction {
  final TradesPanel  owner ;

  TradeAction( final TradesPanel  owner, final String  name ) {
    super( name ) ;
    this.owner = owner ;
  }

  public void  perform( final ActionEvent  e ) {
    TradesPanel.openSelected( owner ) ;
  }
}
