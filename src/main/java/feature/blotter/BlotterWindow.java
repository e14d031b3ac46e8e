package feature.blotter;

import java.awt.Dimension;

import javax.swing.JFrame;

import jclient.TraderSession;
import trader.configuration.data.BlotterSettings;

/** A window with an orders blotter, its filter and the blotter settings. */
public class BlotterWindow extends JFrame {
  static final Dimension  PREFERRED_SIZE = new Dimension( 800, 300 ) ;

  private final TicketFilter  filter = new TicketFilter( this ) ;
  final BlotterPanel  panel ;

  BlotterWindow( final String  title ) {
    super( title ) ;
    panel = new BlotterPanel( this ) ;
    // The panel hears only later events; the session's orders so far come in with a reload.
    BlotterPanel.reload( panel ) ;
    panel.setEditable( panel.canEdit() ) ;
    TraderSession.getInstance().getActions().addView( panel ) ;
  }

  TicketFilter  getFilter() { return filter ; }

  BlotterSettings  getSettings() {
    return TraderSession.getInstance().getConfigurationManager().getData().getBlotterSettings() ;
  }

  public void  dispose() {
    TraderSession.getInstance().getActions().removeView( panel ) ;
    TraderSession.getInstance().getAccountSources().unregister( panel.getModel() ) ;
    panel.unregister() ;
    super.dispose() ;
  }
}
