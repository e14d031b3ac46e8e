/*
 * Makes JFreeChart's localization bundles loadable through a class loader built from a fixed list
 * of resource paths, then loads the base chart and plot bundles for the default locale. Any
 * exception is logged and swallowed, so a failure here does not stop the caller.
 */
package com.ib.chart;

import java.util.Locale;
import java.util.ResourceBundle;

import jutils.ComboUtils;

public class ChartResourceLoader {
    /**
     * Resource paths for the base, French, Portugal Portuguese and Russian bundles. The ui bundles
     * are put into the loader but are not looked up below.
     */
    private static final String[] LOCALIZATION_BUNDLES = new String[]{
            "org/jfree/chart/LocalizationBundle.properties",
            "org/jfree/chart/LocalizationBundle_fr.properties",
            "org/jfree/chart/LocalizationBundle_pt_PT.properties",
            "org/jfree/chart/LocalizationBundle_ru.properties",
            "org/jfree/chart/plot/LocalizationBundle.properties",
            "org/jfree/chart/plot/LocalizationBundle_fr.properties",
            "org/jfree/chart/plot/LocalizationBundle_pt_PT.properties",
            "org/jfree/chart/plot/LocalizationBundle_ru.properties",
            "org/jfree/chart/ui/LocalizationBundle.properties",
            "org/jfree/chart/ui/LocalizationBundle_fr.properties",
            "org/jfree/chart/ui/LocalizationBundle_pt_PT.properties",
            "org/jfree/chart/ui/LocalizationBundle_ru.properties",};

    public static void registerBundles() {
        try {
            ClassLoader loader = ji18n.ResourceLoaders.createClassLoader(LOCALIZATION_BUNDLES);
            Locale locale = Locale.getDefault();
            // The returned bundles are discarded; the calls only trigger loading through this
            // loader, and ResourceBundle caches bundles by name, locale and loader.
            ResourceBundle.getBundle("org.jfree.chart.LocalizationBundle", locale, loader);
            ResourceBundle.getBundle("org.jfree.chart.plot.LocalizationBundle", locale, loader);
        } catch (Exception e) {
            ComboUtils.logException(e);
        }
    }
}
