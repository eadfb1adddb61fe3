/*
 * Stand-in for the old JFreeChart API (com.jrefinery): a compass plot,
 * JFreeChart 1.0.19's org.jfree.chart.plot.CompassPlot.
 */
package com.jrefinery.chart;

import com.jrefinery.chart.needle.MeterNeedle;
import com.jrefinery.data.ValueDataset;

import java.awt.Insets;
import java.awt.Paint;

import org.jfree.ui.RectangleInsets;

public class CompassPlot extends org.jfree.chart.plot.CompassPlot
{
    public CompassPlot(ValueDataset data)
    {
	super(data);
    }

    public void setHighlightPaint(Paint paint)
    {
	setRoseHighlightPaint(paint);
    }

    public void setSeriesNeedle(int index, MeterNeedle needle)
    {
	super.setSeriesNeedle(index, (org.jfree.chart.needle.MeterNeedle) needle);
    }

    public void setInsets(Insets insets)
    {
	setInsets(new RectangleInsets(insets.top, insets.left, insets.bottom,
				      insets.right));
    }

    /**
     * System.arraycopy throws ArrayStoreException for any dataset that is not this package's
     * ValueDataset.
     */
    public ValueDataset[] getData()
    {
	org.jfree.data.general.ValueDataset[] datasets = getDatasets();
	ValueDataset[] data = new ValueDataset[datasets.length];
	System.arraycopy(datasets, 0, data, 0, datasets.length);
	return data;
    }

    public ValueDataset getDataset()
    {
	return getData()[0];
    }
}
