/*
 * Stand-in for the old JFreeChart API (com.jrefinery): a chart, JFreeChart
 * 1.0.19's org.jfree.chart.JFreeChart; its titles are the subtitles there.
 */
package com.jrefinery.chart;

import java.awt.Font;

import org.jfree.chart.plot.Plot;

public class JFreeChart extends org.jfree.chart.JFreeChart
{
    public JFreeChart(String title, Font titleFont, Plot plot, boolean createLegend)
    {
	super(title, titleFont, plot, createLegend);
    }

    public void addTitle(TextTitle title)
    {
	addSubtitle(title);
    }
}
