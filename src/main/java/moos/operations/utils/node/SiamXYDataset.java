package moos.operations.utils.node;

import com.jrefinery.data.XYDataset;

import org.jfree.data.xy.AbstractXYDataset;
import org.pritador.isi.interfaces.Instrument;

/**
 * One time series of an instrument for an x/y chart: its points are in the DataQueue _data that a
 * subclass makes, and its display settings in _settings.
 */
public class SiamXYDataset extends AbstractXYDataset implements XYDataset
{
	protected Instrument _instrument;
	protected DataDisplaySettings _settings;
	protected DataQueue _data;

	/**
	 * The settings start as the node's defaults.
	 */
	public SiamXYDataset(String name, Instrument instrument, String nodeName)
	{
		_instrument = instrument;
		_settings = new DataDisplaySettings(nodeName);
	}

	public Object getSettings()
	{
		return _settings;
	}

	public String getSeriesName(int series)
	{
		return _data.getName();
	}

	public void add(Double time, Double value)
	{
		_data.add(time, value);
	}

	/**
	 * Shows the points added since the last call, moving the window on by the given fraction when
	 * it is full, and tells the chart.
	 */
	public void setTranslate(double translate)
	{
		_data.translate(translate);
		fireDatasetChanged();
	}

	public int getSeriesCount()
	{
		return 1;
	}

	public Comparable getSeriesKey(int series)
	{
		return getSeriesName(series);
	}

	public int getItemCount(int series)
	{
		return _data.getItemCount();
	}

	public Number getX(int series, int item)
	{
		return new Double(_data.getX(item));
	}

	public Number getY(int series, int item)
	{
		return new Double(_data.getY(item));
	}
}
