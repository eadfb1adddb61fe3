/*
 * Stand-in for the old JFreeChart API (com.jrefinery): a panel showing a
 * chart, JFreeChart 1.0.19's org.jfree.chart.ChartPanel; a mouse click is
 * also handed to the chart, which hands it to its plot.
 */
package com.jrefinery.chart;

import java.awt.Insets;
import java.awt.event.MouseEvent;

public class ChartPanel extends org.jfree.chart.ChartPanel
{
    public ChartPanel(org.jfree.chart.JFreeChart chart)
    {
	super(chart);
    }

    public void mouseClicked(MouseEvent event)
    {
	super.mouseClicked(event);
	Insets insets = getInsets();
	getChart().handleClick((int) ((event.getX() - insets.left) / getScaleX()),
			       (int) ((event.getY() - insets.top) / getScaleY()),
			       getChartRenderingInfo());
    }
}
