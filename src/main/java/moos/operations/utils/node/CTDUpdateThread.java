/*
 * Feeds CTD samples into chart datasets. The constructor picks a packet parser for the instrument
 * and takes display settings from the first dataset in the list. getData then parses each packet
 * and appends one point to every dataset whose first series name matches. getData is synchronized,
 * so packets go through the shared parser one at a time.
 */
package moos.operations.utils.node;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JFrame;

import moos.operations.utils.nodeview.monitor.CTDPacketParser;
import moos.operations.utils.nodeview.monitor.ParserFactory;

import org.pritador.isi.interfaces.Instrument;
import org.pritador.isi.interfaces.SensorDataPacket;

public class CTDUpdateThread extends DataUpdateThread {

    public CTDUpdateThread(Instrument instrument, Vector dataList, JFrame chart) {
      super(instrument, dataList, chart);

      // The list must hold at least one CTDXYDataset, because element 0 supplies the settings; an
      // empty Vector throws here.
      CTDXYDataset d = (CTDXYDataset)_dataList.elementAt(0);
      try {
          // After a RemoteException here the thread parses with a CTD parser of its own.
          _parser = (CTDPacketParser)ParserFactory.getInstance().getParser(instrument.getId()); 
      }
      catch (RemoteException e) {e.printStackTrace(); _parser = new CTDPacketParser();}
      if (d.getSeriesName(0).equals(GUIConstants.TEMPERATURE)) {
        _settings = (DataDisplaySettings)d.getSettings();
      }
      else {
          _settings = (DataDisplaySettings)d.getSettings();
      }
    }
    
    public synchronized void getData(SensorDataPacket dataPacket) {
        
        _parser.parse(dataPacket);
        // Index 0 of the parsed packet is the timestamp, and a null timestamp drops the whole
        // packet without touching any dataset.
        Long t1 = (Long)_parser.get(0);
        
        if (t1 != null) {
            long t2 = t1.longValue();        
            // The long timestamp becomes the x value of every point added below, e.g. 1000 gives
            // 1000.0.
            Double time = new Double(t2);
            Double temp = (Double)_parser.get(5);
            Double conductivity = (Double)_parser.get(7);        
            Double pressure = (Double)_parser.get(6);       

            // A dataset whose first series matches none of the three names gets no point.
            for (int i = 0; i < _dataList.size();i++) {
                CTDXYDataset d = (CTDXYDataset)_dataList.elementAt(i);
                if (d.getSeriesName(0).equals(GUIConstants.TEMPERATURE)) {
                    d.add(time, temp);
                }        
                if (d.getSeriesName(0).equals(GUIConstants.PRESSURE)) {
                    d.add(time, pressure);
                }                
                if (d.getSeriesName(0).equals(GUIConstants.CONDUCTIVITY)) {
                    d.add(time, conductivity);
                }                                            
            }
        }
    }
}
