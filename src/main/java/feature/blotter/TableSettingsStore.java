package feature.blotter;

import java.util.HashMap;
import java.util.Map;

/** Table settings kept by table name while the program runs. */
class TableSettingsStore {
  private static final Map  settings = new HashMap() ;

  /** The settings kept under that name, or the default. */
  static synchronized Object  get( final String  name, final Object  byDefault ) {
    final Object  s = settings.get( name ) ;
    return s != null ? s : byDefault ;
  }

  static synchronized void  put( final String  name, final Object  value ) {
    settings.put( name, value ) ;
  }
}
