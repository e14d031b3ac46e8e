/*
 * Keeps the list of open blotter views. openView builds, sizes, shows and records a view, then
 * returns it so callers can set it up further, while closeView removes a view from the list before
 * disposing it.
 */
package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/** Opens and closes blotter views; as a menu action it opens one. */
public class BlotterViewManager implements ActionListener {
  private final List  views = new ArrayList() ;

  public BlotterView  openView() {
    final BlotterView  view = new BlotterView( this ) ;
    views.add( view ) ;
    view.pack() ;
    view.setVisible( true ) ;
    return view ;
  }

  public void  actionPerformed( final ActionEvent  e ) {
    openView() ;
  }

  void  closeView( final BlotterView  view ) {
    views.remove( view ) ;
    view.dispose() ;
  }

}
