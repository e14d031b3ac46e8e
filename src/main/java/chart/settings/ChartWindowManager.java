package chart.settings;

import com.ib.chart.ChartWindow;

import java.awt.Component;
import java.util.HashSet;

import jclient.TraderSession;
import jclient.TraderWindow;

import jhmds.ChartWindowCreator;

import jsetting.Settings;
import jsetting.chart.ChartWindowSetting;
import jsetting.chart.TwsChartSettings;

import jutils.ComboUtils;

import trader.common.WindowFilter;
import trader.common.WindowHost;
import trader.common.WindowRegistry;
import trader.common.tag.TagKeys;

/**
 * Creates chart windows and finds or updates the chart windows held by the window registry.
 */
public class ChartWindowManager implements ChartWindowCreator {
    /**
     * Shared by every call; the filter has no state.
     */
    private static final WindowFilter VISIBLE_WINDOW_FILTER = new ChartWindowFilter();
    
	private final TraderSession session;

	public ChartWindowManager( TraderSession session, Component ownerComponent) {
		this.session = session;
	}
	
	/**
	 * Creates a chart window for the setting and listens to it; logs an error if it could not be created.
	 * @param setting the chart window setting
	 */
	public void create( ChartWindowSetting setting) {

	    boolean flag = ChartWindowConfig.flag;
		// createChartWindow has already shown a message when there is no window host; this call
		// also logs.
		ChartWindow chartWindow = createChartWindow( session, setting);
		if ( !flag)
		    if ( chartWindow == null) {
		        ComboUtils.logError( "failed to create chart window");
		        return;
		    }
		
		// The listener shows the window on restore and passes session exit on to it.
		chartWindow.addRestoreListener( new ChartWindowListener( this, chartWindow));
		if ( !flag)
		    return;
		ComboUtils.logError( "failed to create chart window");
	}

	/**
	 * Creates the chart window in the registry's window host.
	 * @return the new window, or <code>null</code> after showing a message when there is no window host
	 */
	public static ChartWindow createChartWindow( TraderSession session, ChartWindowSetting setting) {
		// The host is looked up again on each call from the current session's registry.
		WindowHost host = registry().getHost();
		if ( host != null) {
			return new ChartWindow( setting, session, host);
		}
		ComboUtils.showError( TraderSession.getMainFrame(), TagKeys.CHART_UNAVAILABLE.getText());
		return null;
	}
	
	public static ChartWindow findWindowByIndex( TraderSession session, int index) {
		return (ChartWindow) registry().find( new ChartWindowIndexFilter( index));
	}

	/**
	 * @return first visible chart window
	 */
	public static ChartWindow findVisibleWindow() {
		return (ChartWindow) registry().find( VISIBLE_WINDOW_FILTER);
	}
	
	/** Applies the chart settings to the open chart windows */
	public static void applySettings( TwsChartSettings settings) {
		registry().visit( new SettingsUpdater( settings));
	}
	
	public static void closeAll() {
		registry().visit( new WindowCloser());
	}

	/** @return <code>true</code> if no registered window matches the <code>window</code> */ 
	public static boolean isWindowClosed( ChartWindow window) {
		return registry().find( new WindowMatcher( window)) == null;
	}
	
	/** @return <code>true</code> if the registry is in state 1 and holds a window matching the <code>window</code> */
	public static boolean isWindowFound( ChartWindow window) {
		TraderWindow found = null;
		WindowRegistry formRegistry = registry();
		if ( !ChartWindowConfig.flag) {
		    // found is still null here, so any state other than 1 returns false.
		    if ( formRegistry.getState() != 1)
		        return found != null;
		    formRegistry = registry();
		}
		found = formRegistry.find( new WindowLocator( window));
		return found != null;
	}
	
	/** Saves the chart settings */
	public static void saveSettings() {
		// Windows write their settings through the visitor first, then both stores are saved.
		registry().visit( new SettingsSaver());
		settings().getChartWindows().save();
		settings().getChartLayouts().save();
	}
	
	/** Clears the chart settings */
	public static void clearSettings() {
		registry().visit( new SettingsClearer());
		settings().getChartWindows().clear();
		settings().getChartLayouts().clear();
	}
	
	public static void refreshWindows() {
		registry().visit( new ChartWindowRefresher());
	}
	
	/**
	 * @return <code>true</code> if two open charts share the same symbol key, or a chart reports itself as linked
	 */
	public static boolean hasDuplicateSymbols() {
		// Must be a fresh set for each call. The filter records every symbol key it sees during
		// one search.
		HashSet symbols = new HashSet<>();
		return registry().find( new ChartSymbolFilter( symbols)) != null;
	}

	/** @return the number of windows in the registry */
	public static int countWindows() {
		return registry().size();
	}
	
    private static Settings settings() {
        return TraderSession.getInstance().getSettings();
    }
	
	private static WindowRegistry registry() {
		// Every lookup goes through whichever session is current at call time.
		return TraderSession.getInstance().getClient().getWindows().getRegistry();
	}
}
