package chart.settings;

import com.ib.support.indicator.IIndicatorSettings;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/** The settings of one indicator on a chart: its name and its whole-number parameters. */
public class IndicatorSettings implements IIndicatorSettings {
    private final String name;
    private final Map values = new TreeMap();

    public IndicatorSettings( String name) {
        this.name = name;
    }

    /** @throws IllegalArgumentException for a parameter never set */
    public int getInt( String key) {
        Integer value = ( Integer) values.get( key);
        if ( value == null)
            throw new IllegalArgumentException( name + " has no " + key);
        return value.intValue();
    }

    public void put( String key, int value) {
        values.put( key, new Integer( value));
    }

    /** The name and the parameter values, e.g. "ADX/DMI(9, 9)" */
    public String describe() {
        StringBuffer text = new StringBuffer( name).append( '(');
        for ( Iterator it = values.values().iterator(); it.hasNext();)
            text.append( it.next()).append( it.hasNext() ? ", " : "");
        return text.append( ')').toString();
    }

    /** The name and each parameter, e.g. "ADX/DMI avgBarsInADX=9 avgBarsInDI=9" */
    public String toString() {
        StringBuffer text = new StringBuffer( name);
        for ( Iterator it = values.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = ( Map.Entry) it.next();
            text.append( ' ').append( e.getKey()).append( '=').append( e.getValue());
        }
        return text.toString();
    }
}
