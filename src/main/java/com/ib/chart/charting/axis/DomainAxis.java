package com.ib.chart.charting.axis;

import org.jfree.chart.axis.DateAxis;

/** The time axis of a chart; its timeline may leave out the hours outside trading. */
public class DomainAxis extends DateAxis {
}
