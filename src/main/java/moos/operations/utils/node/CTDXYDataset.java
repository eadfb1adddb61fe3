/*
 * Builds one CTD chart series backed by a DataQueue, with display settings restored from a
 * serialized per-node file when one can be read. The constructor asks getFileSettings for the
 * saved map keyed by series name and falls back to node defaults. It then takes one sample from
 * the instrument to seed the queue's start time. getFileSettings reads slot 5 of the current
 * _settings to name the file, so _settings must already be non-null when it runs.
 */
package moos.operations.utils.node;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.HashMap;

import moos.operations.utils.nodeview.monitor.CTDPacketParser;

import org.pritador.isi.interfaces.Instrument;
import org.pritador.isi.interfaces.NoDataException;
import org.pritador.isi.interfaces.SensorDataPacket;

public class CTDXYDataset extends SiamXYDataset {

    public CTDXYDataset(String name, Instrument ins, String nodeName) {
        super(name, ins, nodeName);
        // A null map means the file was missing or unreadable.
        HashMap cache = getFileSettings();
        if (cache == null) {
            _settings = new DataDisplaySettings(nodeName);
        } else {
            System.out.println("CTDChartFrame: read settings for " + name + " " + (DataDisplaySettings)cache.get(name));
            // A name other than temperature, pressure or conductivity leaves _settings unchanged;
            // a file lacking this name's entry gives the node's defaults.
            if (name.equals(GUIConstants.TEMPERATURE)) {
                _settings = (DataDisplaySettings)cache.get(GUIConstants.TEMPERATURE);
            } else if (name.equals(GUIConstants.PRESSURE)) {
                _settings = (DataDisplaySettings)cache.get(GUIConstants.PRESSURE);
            } else if (name.equals(GUIConstants.CONDUCTIVITY)) {
                _settings = (DataDisplaySettings)cache.get(GUIConstants.CONDUCTIVITY);
            }
            if (_settings == null) {
                _settings = new DataDisplaySettings(nodeName);
            }
        }

        // A fresh parser is used only for this one sample.
        CTDPacketParser parser = new CTDPacketParser();
        Long time = null;
        try {
            SensorDataPacket dataPacket = _instrument.acquireSample(false);
            parser.parse(dataPacket);
            time = (Long)parser.get(0);
        } catch (NoDataException d) {
            System.out.println("No data");
        } catch (RemoteException e) {
            System.out.println("RemoteException");
        }
        // If the sample failed, time is still null here and the queue is built with it.
        _data = new DataQueue(name, time, _settings);
    }

    public HashMap getFileSettings() {
        // Slot 5 plus the suffix gives the file name, e.g. "N1" gives N1_CTD.set.
        String fileName = _settings.get(5) + "_CTD.set";
        // Every failure to open, read or cast the stream returns null, so callers handle any error
        // the same way as a missing file.
        try (FileInputStream in = new FileInputStream(fileName)) {
            ObjectInputStream s = new ObjectInputStream(in);
            HashMap set = (HashMap)s.readObject();
            return set;
        }

        catch (FileNotFoundException exception) {
            return null;
        }

        catch (IOException exception) {
            return null;
        }

        catch (ClassNotFoundException exception) {
            return null;
        }

        catch (Exception e) {
            return null;
        }
    }
}
