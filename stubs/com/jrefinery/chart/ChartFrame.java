/*
 * Stand-in for the old JFreeChart API (com.jrefinery): a frame showing a
 * chart in a ChartPanel, kept in the protected field chartPanel.
 */
package com.jrefinery.chart;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class ChartFrame extends JFrame
{
    protected ChartPanel chartPanel;

    public ChartFrame(String title, org.jfree.chart.JFreeChart chart, boolean scrollPane)
    {
	super(title);
	chartPanel = new ChartPanel(chart);
	if (scrollPane)
	    setContentPane(new JScrollPane(chartPanel));
	else
	    setContentPane(chartPanel);
    }
}
