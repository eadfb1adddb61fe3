/*
 * Stand-in for the old JFreeChart API (com.jrefinery): the type of every
 * axis; the axes themselves extend JFreeChart 1.0.19's
 * org.jfree.chart.axis.ValueAxis.
 */
package com.jrefinery.chart;

public interface ValueAxis
{
}
