/*
 * Swing panel showing one cell for either a node or an instrument power entry. The cell uses a
 * grid bag in the centre of a border layout, with blank labels above and below. For a
 * NodePowerObject it reads one environmental sample from the node while it is being built and
 * shows temperature, humidity and pressure. For an InstrumentPowerObject it adds Device and Comms
 * toggle buttons instead. The readings are fetched only in the constructor. setDevicePower and
 * setCommsPower change only the selection state, while actionPerformed recolours a button after a
 * click.
 */
package moos.operations.utils.node;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import moos.operations.utils.nodeview.monitor.EnvironmentalPacketParser;

import org.pritador.isi.interfaces.DeviceNotFound;
import org.pritador.isi.interfaces.Instrument;
import org.pritador.isi.interfaces.NoDataException;
import org.pritador.isi.interfaces.Node;
import org.pritador.isi.interfaces.SensorDataPacket;

public class CellObject extends JPanel implements ActionListener {

    JLabel _name = new JLabel();
    JLabel _tempReading = new JLabel();
    JLabel _humidityReading = new JLabel();
    JLabel _pressureReading = new JLabel();
    JToggleButton _devicePower = new JToggleButton("Device");
    JToggleButton _commsPower = new JToggleButton("Comms");
    /**
     * The class of this object picks the layout; any other type gets only the name and reading
     * labels, with no text set.
     */
    Object _dataObject = null;
    JLabel _topSpacePanel = new JLabel("       ");
    JLabel _bottomSpacePanel = new JLabel("         ");
    JPanel _middlePanel = new JPanel();
    /**
     * Indices 5, 7 and 6 of the parsed packet are read as temperature, humidity and pressure.
     */
    private EnvironmentalPacketParser _parser = new EnvironmentalPacketParser();

    public CellObject(Object dataObject) {
        setLayout(new BorderLayout());
        GridBagLayout gridBag = new GridBagLayout();
        _middlePanel.setLayout(gridBag);
        GridBagConstraints constraints = new GridBagConstraints();
        _middlePanel.setBackground(Color.lightGray);
        _dataObject = dataObject;

        // The name label sits in row 0 and spans two columns, starting at column 1.
        constraints.gridwidth = 2;
        constraints.gridx = 1;
        constraints.gridy = 0;
        gridBag.setConstraints(_name, constraints);
        _middlePanel.add(_name);
        _name.setForeground(Color.blue.darker().darker());
        if (_dataObject instanceof NodePowerObject) {
            NodePowerObject n = (NodePowerObject)_dataObject;
            _name.setText("Node : " + n.getName());
            Double temp = null;
            Double humidity = null;
            Double pressure = null;
            Node node = n.getNode();
            // Any of the three caught failures leaves temp null, which selects the blank labels
            // below.
            try {
                // Read the node's environmental sensor device
                Instrument ins = (Instrument)node.getDevice(1217L);
                SensorDataPacket dataPacket = ins.acquireSample(false);
                _parser.parse(dataPacket);
                temp = (Double)_parser.get(5);

                humidity = (Double)_parser.get(7);
                pressure = (Double)_parser.get(6);

            } catch (DeviceNotFound d) {
                System.out.println("Device not found");
            } catch (RemoteException e) {
                System.out.println("Remote Exception");
            } catch (NoDataException e) {
                System.out.println("No data");
            }
            // Only the temperature value decides whether all three readings are filled in or left
            // blank.
            if (temp != null) {
                _tempReading.setText("Temperature : " + temp.toString());
                _humidityReading.setText("Humidity : " + humidity.toString());
                _pressureReading.setText("Pressure : " + pressure.toString());
            } else {
                _tempReading.setText("Temperature : " );
                _humidityReading.setText("Humidity : " );
                _pressureReading.setText("Pressure : " );
            }
        } else if (_dataObject instanceof InstrumentPowerObject) {
            _name.setText("Instrument : " + ((InstrumentPowerObject)_dataObject).getName());
            // Device goes in column 0 and Comms in column 2, both in row 1.
            constraints.gridx = 0;
            constraints.gridy = 1;
            gridBag.setConstraints(_devicePower, constraints);
            _middlePanel.add(_devicePower);
            constraints.gridx = 2;
            constraints.gridy = 1;
            gridBag.setConstraints(_commsPower, constraints);
            _middlePanel.add(_commsPower);
        }
        // Action commands and listeners are set for both buttons whatever the object type, even
        // when the buttons are never added.
        _devicePower.setActionCommand("Device");
        _commsPower.setActionCommand("Comms");
        _tempReading.setForeground(Color.black);
        // The readings stack in rows 2 to 4, each two columns wide from column 0; constraints is
        // shared, so gridwidth is set again before each one.
        constraints.gridwidth = 2;
        constraints.gridx = 0;
        constraints.gridy = 2;
        gridBag.setConstraints(_tempReading, constraints);
        _middlePanel.add(_tempReading);
        _humidityReading.setForeground(Color.black);
        constraints.gridwidth = 2;
        constraints.gridx = 0;
        constraints.gridy = 3;
        gridBag.setConstraints(_humidityReading, constraints);
        _middlePanel.add(_humidityReading);
        _pressureReading.setForeground(Color.black);
        constraints.gridwidth = 2;
        constraints.gridx = 0;
        constraints.gridy = 4;
        gridBag.setConstraints(_pressureReading, constraints);
        _middlePanel.add(_pressureReading);
        _devicePower.addActionListener(this);
        _commsPower.addActionListener(this);
        setBackground(Color.white);
        _topSpacePanel.setSize(200, 10);
        _topSpacePanel.setBackground(Color.white);
        _bottomSpacePanel.setSize(200, 10);
        _bottomSpacePanel.setBackground(Color.white);
        add(_topSpacePanel, BorderLayout.NORTH);
        add(_middlePanel, BorderLayout.CENTER);
        add(_bottomSpacePanel, BorderLayout.SOUTH);
    }

    public void setDevicePower(boolean v) {
        _devicePower.setSelected(v);
    }

    public void setCommsPower(boolean v) {
        _commsPower.setSelected(v);
    }

    public Object getDataObject() {
        return _dataObject;
    }

    public void actionPerformed(ActionEvent event) {
        // The cast assumes only the two toggle buttons register this listener. An unselected
        // button turns gray and a selected one dark green.
        JToggleButton source2 = (JToggleButton )event.getSource();
        if (!source2.isSelected()) {
            source2.setForeground(Color.gray);
        } else {
            source2.setForeground(Color.green.darker().darker().darker());
        }
    }
}
