/*
 * Tests how chart toolbar layouts are upgraded from older saved forms, restored from stored
 * settings and rebuilt from a saved action list, and how the two settings builders render
 * indicator parameters. Each layout test builds or reads a list of toolbar items and then checks
 * it position by position. A null in an expected array stands for a separator, which is checked
 * only for being a separator. The last test feeds the same two IndicatorSettings to a text builder
 * and a string builder, in opposite orders, and compares the joined output.
 */
package chart.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ib.chart.ChartActions;
import jclient.ChartToolbars;

public class ToolbarLayoutTest {

    /**
     * Wraps an action in an item that is already selected, so every action the tests add counts as
     * switched on.
     */
    static ChartToolbarItem item(ChartAction a) {
        ChartToolbarItem i = new ChartToolbarItem(a);
        i.setSelected(true);
        return i;
    }

    /**
     * The list's get returns a wider type, so the item is cast. Callers also index one past the
     * expected actions to reach the trailing separator.
     */
    static ChartToolbarItem itemAt(ArChartToolbarItem items, int i) {
        return (ChartToolbarItem) items.get(i);
    }

    @Test
    public void upgradeMovesTheLineToolAfterThePointerAndDropsUnknownAndRepeatedItems() {
        ArChartToolbarItem items = new ArChartToolbarItem();
        items.add(item(ChartActions.LINE_TOOL));
        items.add(item(ChartActions.POINTER));
        items.add(item(new ChartAction(99, null, "Outdated")));
        items.add(item(ChartActions.POINTER));
        // Four items go in: LINE_TOOL, POINTER, the action with id 99 and POINTER again.
        // applyDefaults(21) is expected to leave POINTER then LINE_TOOL, drop the id-99 item and
        // the second POINTER, and keep a separator at the end, which gives three items.
        new ToolbarLayout(items).applyDefaults(21);
        ChartAction[] expected = { ChartActions.POINTER, ChartActions.LINE_TOOL };
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], itemAt(items, i).getAction());
        assertTrue("the tail separator is kept", itemAt(items, expected.length).getAction().isSeparator());
        assertEquals(expected.length + 1, items.size());
    }

    @Test
    public void aToolbarSavedByAnOlderVersionComesBackUpgraded() {
        jsetting.SettingsStore store = new jclient.TraderSession().getSettings().getChartLayouts();
        // The stored list holds SYMBOL's id, -1, VOLUME's id and 99 under version 11. Neither
        // SYMBOL nor the 99 entry appears in the ten items expected back.
        store.put("toolbar.items", ChartActions.SYMBOL.getId() + ",-1," + ChartActions.VOLUME.getId() + ",99");
        store.put("toolbar.version", "11");
        // The upgrade is seen only through a newly built ChartToolbars reading the stored keys.
        // The items must match the expected array in both length and order.
        ArChartToolbarItem items = new ChartToolbars().getConfig().getToolbarItems();
        ChartAction[] expected = { null, ChartActions.VOLUME, ChartActions.PERIOD, ChartActions.TIMEFRAME, ChartActions.ZOOM,
                ChartActions.BAR_STYLE, ChartActions.CANDLE_STYLE, ChartActions.LINE_STYLE, ChartActions.LINE_TOOL, null };
        assertEquals(expected.length, items.size());
        for (int i = 0; i < expected.length; i++) {
            if (expected[i] == null) assertTrue(itemAt(items, i).getAction().isSeparator());
            else assertEquals(expected[i], itemAt(items, i).getAction());
        }
    }

    @Test
    public void savedActionListSelectsItemsAndPlacesItsSeparators() {
        // Starts from the shared default layout. Item 3 of that layout is a separator, and the
        // first apply, made with no saved list, must leave it there.
        ChartWindowConfig config = new ChartWindowConfig(ChartToolbars.shared.createDefault());
        ArChartAction saved = new ArChartAction();
        saved.add(new ToolBarSeparator());
        saved.add(ChartActions.VOLUME);
        saved.add(new ToolBarSeparator());
        saved.add(ChartActions.ZOOM);
        ChartConfigApplier.applyConfig(config);
        assertTrue("no saved list keeps the default layout", itemAt(config.getToolbarItems(), 3).getAction().isSeparator());
        // Applying with a saved list uses the list up, so getActions() is null afterwards. It also
        // rebuilds the items: listed actions are selected, unlisted ones such as GRID are not, a
        // separator follows VOLUME, and the leading separator is dropped so that VOLUME comes
        // first.
        config.setActions(saved);
        ChartConfigApplier.applyConfig(config);
        assertNull(config.getActions());
        ArChartToolbarItem items = config.getToolbarItems();
        // A non-separator at index 2 shows that the default layout's own separators did not
        // survive the rebuild.
        assertFalse("the new layout has no separators of its own", itemAt(items, 2).getAction().isSeparator());
        int volume = items.indexOfAction(ChartActions.VOLUME);
        assertTrue(itemAt(items, volume).isSelected());
        assertTrue(itemAt(items, volume + 1).getAction().isSeparator());
        assertTrue(itemAt(items, items.indexOfAction(ChartActions.ZOOM)).isSelected());
        assertFalse(itemAt(items, items.indexOfAction(ChartActions.GRID)).isSelected());
        assertEquals("a leading separator is ignored", ChartActions.VOLUME, itemAt(items, 0).getAction());
    }

    @Test
    public void buildersJoinIndicatorSettingsWithoutSeparator() {
        IndicatorSettings adx = new IndicatorSettings("ADX/DMI");
        adx.put("avgBarsInDI", 9);
        adx.put("avgBarsInADX", 14);
        IndicatorSettings ema = new IndicatorSettings("EMA");
        ema.put("period", 20);
        // Both builders get their own AccessTag. ADX was given avgBarsInDI first, yet both outputs
        // show the avgBarsInADX value (14) before avgBarsInDI (9). Each builder's output is the
        // parts of all accepted settings joined with no separator between them.
        SettingsTextBuilder text = new SettingsTextBuilder(new AccessTag());
        SettingsStringBuilder string = new SettingsStringBuilder(new AccessTag());
        text.accept(adx);
        text.accept(ema);
        string.accept(ema);
        string.accept(adx);
        assertEquals("ADX/DMI(14, 9)EMA(20)", text.getText());
        assertEquals("EMA period=20ADX/DMI avgBarsInADX=14 avgBarsInDI=9", string.getText());
    }
}
