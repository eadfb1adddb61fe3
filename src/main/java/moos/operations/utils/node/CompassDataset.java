/*
 * Builds the heading series for a compass chart. It restores DataDisplaySettings from the map in a
 * per-node _KVH.set file and then takes one sample to seed the DataQueue's start time. A missing
 * file gives node defaults. A file with no heading entry leaves _settings null until the check
 * after sampling, which builds defaults from the series name rather than the node name.
 */
package moos.operations.utils.node;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.HashMap;

import moos.operations.utils.nodeview.monitor.CompassPacketParser;

import org.pritador.isi.interfaces.Instrument;
import org.pritador.isi.interfaces.NoDataException;
import org.pritador.isi.interfaces.SensorDataPacket;

public class CompassDataset extends SiamCompassDataset {

    public CompassDataset(String name, Instrument ins, String nodeName) {
        super(name, ins, nodeName);
        HashMap cache = getFileSettings();
        if (cache == null) {
            _settings = new DataDisplaySettings(nodeName);
        } else {
            _settings = (DataDisplaySettings)cache.get(GUIConstants.HEADING);
        }
        System.out.println("CompassDataset: read settings for " + name + " " + _settings);
        CompassPacketParser parser = new CompassPacketParser();
        Long time = null;
        try {
            SensorDataPacket dataPacket = _instrument.acquireSample(false);
            parser.parse(dataPacket);
            // Index 0 of the parsed packet is the timestamp; a failed sample leaves it null and
            // the queue is still built.
            time = (Long)parser.get(0);
        } catch (NoDataException d) {
            System.out.println("No data");
        } catch (RemoteException e) {
            System.out.println("RemoteException");
        }
        if (_settings == null) {
            _settings = new DataDisplaySettings(name);
        }
        _data = new DataQueue(name, time, _settings);
    }

    public HashMap getFileSettings() {
        // Slot 5 of the settings present at call time names the file, e.g. "N1" gives N1_KVH.set,
        // and null settings throw here before the try.
        String fileName = _settings.get(5) + "_KVH.set";
        // Every failure, including a stored object that is not a HashMap, returns null.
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
