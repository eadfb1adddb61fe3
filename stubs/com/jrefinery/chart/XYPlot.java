/*
 * Stand-in for the old JFreeChart API (com.jrefinery): an x/y plot, JFreeChart
 * 1.0.19's org.jfree.chart.plot.XYPlot. Its draw is routed to
 * draw(g2, area, info, dataset) and its click to handleClick(x, y, area), the
 * old API's hooks; changes a hook makes while drawing start no new drawing.
 */
package com.jrefinery.chart;

import com.jrefinery.data.Dataset;
import com.jrefinery.data.XYDataset;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.event.PlotChangeEvent;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.ui.RectangleInsets;

public class XYPlot extends org.jfree.chart.plot.XYPlot
{
    private boolean _drawing = false;

    public XYPlot(XYDataset data, ValueAxis domainAxis, ValueAxis rangeAxis)
    {
	this(data, domainAxis, rangeAxis, null);
    }

    public XYPlot(XYDataset data, ValueAxis domainAxis, ValueAxis rangeAxis,
		  XYItemRenderer renderer)
    {
	// A null renderer becomes a StandardXYItemRenderer here, whereas JFreeChart's XYPlot accepts
	// null.
	super(data, (org.jfree.chart.axis.ValueAxis) domainAxis,
	      (org.jfree.chart.axis.ValueAxis) rangeAxis,
	      renderer != null ? renderer : new StandardXYItemRenderer());
    }

    public XYPlot(XYDataset data, ValueAxis domainAxis, ValueAxis rangeAxis,
		  Insets padding, Paint backgroundPaint, Image backgroundImage,
		  float backgroundAlpha, Stroke outlineStroke, Paint outlinePaint,
		  float foregroundAlpha, XYItemRenderer renderer)
    {
	this(data, domainAxis, rangeAxis, renderer);
	setAxisOffset(new RectangleInsets(padding.top, padding.left,
					  padding.bottom, padding.right));
	setBackgroundPaint(backgroundPaint);
	setBackgroundImage(backgroundImage);
	setBackgroundAlpha(backgroundAlpha);
	setOutlineStroke(outlineStroke);
	setOutlinePaint(outlinePaint);
	setForegroundAlpha(foregroundAlpha);
    }

    public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor,
		     PlotState parentState, PlotRenderingInfo info)
    {
	_drawing = true;
	try {
	    draw(g2, area, new ChartRenderingInfo(anchor, parentState, info),
		 (Dataset) getDataset());
	}
	finally {
	    _drawing = false;
	}
    }

    public void draw(Graphics2D g2, Rectangle2D plotArea, ChartRenderingInfo info,
		     Dataset dataset)
    {
	draw(g2, plotArea, info);
    }

    public void draw(Graphics2D g2, Rectangle2D plotArea, ChartRenderingInfo info)
    {
	super.draw(g2, plotArea, info._anchor, info._parentState, info._info);
    }

    public void notifyListeners(PlotChangeEvent event)
    {
	if (!_drawing)
	    super.notifyListeners(event);
    }

    public void handleClick(int x, int y, PlotRenderingInfo info)
    {
	handleClick(x, y, info.getDataArea());
    }

    /**
     * This stub's click hook is empty. JFreeChart's XYPlot.handleClick would set the crosshair
     * values from the click, but this override routes the click here instead, so they are not
     * updated.
     */
    public void handleClick(int x, int y, Rectangle2D plotArea)
    {
    }
}
