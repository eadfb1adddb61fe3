/*
 * Stand-in for the old JFreeChart API (com.jrefinery): what a plot is drawn
 * with, holding the anchor, parent state and rendering info that JFreeChart
 * 1.0.19 passes to org.jfree.chart.plot.Plot.draw.
 */
package com.jrefinery.chart;

import java.awt.geom.Point2D;

import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;

public class ChartRenderingInfo
{
    Point2D _anchor;
    PlotState _parentState;
    PlotRenderingInfo _info;

    ChartRenderingInfo(Point2D anchor, PlotState parentState, PlotRenderingInfo info)
    {
	_anchor = anchor;
	_parentState = parentState;
	_info = info;
    }
}
