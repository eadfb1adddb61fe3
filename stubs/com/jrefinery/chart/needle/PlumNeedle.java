/*
 * Stand-in for the old JFreeChart API (com.jrefinery): a plum-shaped needle,
 * JFreeChart 1.0.19's org.jfree.chart.needle.PlumNeedle.
 */
package com.jrefinery.chart.needle;

public class PlumNeedle extends org.jfree.chart.needle.PlumNeedle
    implements MeterNeedle
{
}
