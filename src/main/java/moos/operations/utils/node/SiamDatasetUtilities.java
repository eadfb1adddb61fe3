package moos.operations.utils.node;

import com.jrefinery.data.Dataset;
import com.jrefinery.data.XYDataset;

import org.jfree.data.Range;
import org.jfree.data.general.DatasetUtilities;

/**
 * Dataset helpers of the charts.
 */
public class SiamDatasetUtilities
{
	/**
	 * The range of the dataset's y values; one unit either side of a single value, and 0 to 1
	 * while there are none, so that an axis can always take it.
	 */
	public static Range getRangeExtent(Dataset dataset)
	{
		Range range = DatasetUtilities.findRangeBounds((XYDataset)dataset);
		if (range == null)
			return new Range(0, 1);
		if (range.getLength() == 0)
			return new Range(range.getLowerBound() - 1, range.getUpperBound() + 1);
		return range;
	}
}
