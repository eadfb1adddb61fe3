/*
 * Stand-in for the old JFreeChart API (com.jrefinery): an x/y item renderer,
 * JFreeChart 1.0.19's org.jfree.chart.renderer.xy.XYItemRenderer.
 */
package com.jrefinery.chart;

public interface XYItemRenderer
    extends org.jfree.chart.renderer.xy.XYItemRenderer
{
}
