package feature.blotter;

import javax.swing.SwingUtilities;

/** Selects a focus handler's cell later on the event thread. */
class FocusUpdater {
  final FocusHandler  handler ;

  FocusUpdater( final FocusHandler  handler ) {
    this.handler = handler ;
  }

  void  schedule() {
    SwingUtilities.invokeLater( new RestoreFocusTask( this ) ) ;
  }
}
