/*
 * Turns raw sensor packets into heading samples on the shared compass datasets. The constructor
 * assumes element 0 of the list is a CompassDataset and copies its settings. getData is
 * synchronized, so packets are handled one at a time.
 */
package moos.operations.utils.node;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JFrame;

import moos.operations.utils.nodeview.monitor.CompassPacketParser;
import moos.operations.utils.nodeview.monitor.ParserFactory;

import org.pritador.isi.interfaces.Instrument;
import org.pritador.isi.interfaces.SensorDataPacket;

public class CompassUpdateThread extends DataUpdateThread
{
	/**
	 *	Constructor
	 */
	public CompassUpdateThread(
		Instrument instrument, 
		Vector dataList,
		JFrame chart)
	{
		super(instrument, dataList, chart);
		
		CompassDataset d =(CompassDataset)_dataList.elementAt(0);
		_settings = (DataDisplaySettings)d.getSettings();

		// get the compass packet parser for this instrument
		
		try
		{
			// The factory picks the parser by instrument ID, and the cast assumes it returns a
			// compass parser.
			_parser = (CompassPacketParser)ParserFactory.getInstance().getParser(instrument.getId());
		}
		catch(RemoteException e)
		{
			// On a RemoteException the error is printed and the thread parses with a compass
			// parser of its own.
			e.printStackTrace();
			_parser = new CompassPacketParser();
		}
	}

	public synchronized void getData(SensorDataPacket dataPacket)
	{
		int i;

		_parser.parse(dataPacket);
		
		// Field 0 is the packet timestamp; a null value skips the packet.
		Long t1 = (Long)_parser.get(0);
		
		if ( t1 != null )
		{
			// Unboxing then widening, so 1000L becomes 1000.0.
			long t2 = t1;
			Double time = new Double(t2);
			Double heading = (Double)_parser.get(5);			

			for( i=0; i<_dataList.size(); i++ )
			{
				CompassDataset d =(CompassDataset)_dataList.elementAt(i);

				// Only datasets whose first series is the heading series receive the sample.
				if ( d.getSeriesName(0).equals(GUIConstants.HEADING) )
				{
					d.add(time,heading);
				}				
			}		
		}
	}
}
