/*
 * Stand-in for the old JFreeChart API (com.jrefinery): a numeric axis,
 * JFreeChart 1.0.19's org.jfree.chart.axis.NumberAxis.
 */
package com.jrefinery.chart;

public class NumberAxis extends org.jfree.chart.axis.NumberAxis
    implements ValueAxis
{
    public NumberAxis(String label)
    {
	super(label);
    }
}
