package moos.operations.utils.node;

import com.jrefinery.chart.CompassPlot;

/**
 * The compass plot of a heading dataset.
 */
public class SiamCompassPlot extends CompassPlot
{
	public SiamCompassPlot(SiamCompassDataset data)
	{
		super(data);
	}
}
