package moos.operations.utils.node;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JFrame;

import org.pritador.isi.interfaces.Instrument;
import org.pritador.isi.interfaces.NoDataException;
import org.pritador.isi.interfaces.PacketParser;
import org.pritador.isi.interfaces.SensorDataPacket;

/**
 * Samples the instrument of a chart every sample time (slot 2 of _settings, in seconds) and hands
 * each packet to getData, until setRun(false).
 */
public abstract class DataUpdateThread implements Runnable
{
	protected Instrument _instrument;
	protected Vector _dataList;
	protected JFrame _chart;
	protected DataDisplaySettings _settings;
	protected PacketParser _parser;
	protected volatile boolean _run = true;

	public DataUpdateThread(Instrument instrument, Vector dataList, JFrame chart)
	{
		_instrument = instrument;
		_dataList = dataList;
		_chart = chart;
	}

	public void run()
	{
		while (_run)
		{
			try
			{
				getData(_instrument.acquireSample(false));
			}
			catch (NoDataException e)
			{
				System.out.println("No data: " + e.getMessage());
			}
			catch (RemoteException e)
			{
				System.err.println("Sampling failed: " + e.getMessage());
			}
			try
			{
				Thread.sleep(((Integer)_settings.get(2)).intValue() * 1000L);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	/** Adds the packet's values to the datasets. */
	public abstract void getData(SensorDataPacket dataPacket);

	public void setRun(boolean value)
	{
		_run = value;
	}
}
