package moos.operations.utils.node;

import com.jrefinery.data.ValueDataset;

import org.jfree.data.general.AbstractDataset;
import org.pritador.isi.interfaces.Instrument;

/**
 * The heading series of a compass for a compass chart: its points are in the DataQueue _data that
 * a subclass makes, and the needle shows the last one shown.
 */
public class SiamCompassDataset extends AbstractDataset implements ValueDataset
{
	protected Instrument _instrument;
	protected DataDisplaySettings _settings;
	protected DataQueue _data;

	/**
	 * The settings start as the node's defaults.
	 */
	public SiamCompassDataset(String name, Instrument instrument, String nodeName)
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
	 * Shows the points added since the last call and tells the chart.
	 */
	public void setTranslate(double translate)
	{
		_data.translate(translate);
		fireDatasetChanged();
	}

	public Number getValue()
	{
		return _data.getLastValue();
	}
}
