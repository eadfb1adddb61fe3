package moos.operations.utils.node;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JFrame;

import moos.operations.utils.nodeview.monitor.ParserFactory;

import org.pritador.isi.interfaces.Instrument;
import org.pritador.isi.interfaces.SensorDataPacket;

/**
 * Feeds the ground fault high and low readings of the environmental sensor's packets into the
 * datasets of one chart.
 */
public class EnvUpdateThread extends DataUpdateThread
{
	public EnvUpdateThread(Instrument instrument, Vector dataList, JFrame chart)
	{
		super(instrument, dataList, chart);
		// The first dataset, GF high, holds the sample time that SettingsPanel sets.
		_settings = (DataDisplaySettings)((EnvXYDataset)_dataList.elementAt(0)).getSettings();
		try
		{
			_parser = ParserFactory.getInstance().getParser(instrument.getId());
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fields 8 and 9 of the environmental parser are GF high and GF low; a packet whose time is
	 * null adds no point.
	 */
	public synchronized void getData(SensorDataPacket dataPacket)
	{
		_parser.parse(dataPacket);
		Long t1 = (Long)_parser.get(0);
		if (t1 != null)
		{
			Double time = new Double(t1.longValue());
			for (int i = 0; i < _dataList.size(); i++)
			{
				EnvXYDataset d = (EnvXYDataset)_dataList.elementAt(i);
				if (d.getSeriesName(0).equals(GUIConstants.GFHIGH))
					d.add(time, (Double)_parser.get(8));
				if (d.getSeriesName(0).equals(GUIConstants.GFLOW))
					d.add(time, (Double)_parser.get(9));
			}
		}
	}
}
