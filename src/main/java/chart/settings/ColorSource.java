/*
 * Tells whether colors are custom and supplies a primary and a secondary color.
 */
package chart.settings;

public interface ColorSource {
	
    public boolean isCustom();

	public ChartDisplayColor getPrimary();

	public ChartDisplayColor getSecondary();

}
