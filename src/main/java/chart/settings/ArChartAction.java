package chart.settings;

import java.util.ArrayList;

/** A list of chart actions, separators included: a saved toolbar. */
public class ArChartAction extends ArrayList {
}
