package feature.blotter;

import javax.swing.JLabel;

import talrenex.history.HistoricalInterval;

/** Shows which day of history the blotter lists. */
class IntervalSelector extends JLabel {
  void  setInterval( final HistoricalInterval  interval ) {
    setText( "History " + interval.getDate() ) ;
  }
}
