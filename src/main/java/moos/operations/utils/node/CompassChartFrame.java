/*
 * Chart window for a compass heading plot. It lets the user edit heading alarm limits, display
 * range, auto adjust and sample time, all held in one DataDisplaySettings object taken from the
 * plot's first dataset. The nodeName constructor adds heading rows to the alarm and range panels
 * inherited from SiamChartFrame and enables them according to the auto adjust and auto sample
 * boxes. actionPerformed lets the superclass handle each event first and then mirrors checkbox and
 * button changes into the settings, while checkFields copies the typed limits in. On closing, the
 * settings are serialized under the heading key to a per-node _KVH.set file.
 */
package moos.operations.utils.node;

import com.jrefinery.chart.ChartPanel;
import com.jrefinery.chart.JFreeChart;
import com.jrefinery.data.ValueDataset;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CompassChartFrame extends SiamChartFrame {
    
    /**
     * Shared with the plot's first dataset when it has settings, so edits here change the object
     * that dataset holds.
     */
    DataDisplaySettings _headingSettings;

    protected JTextField _minHeadingAlarm;
    protected JTextField _maxHeadingAlarm;
    protected JTextField _minHeadingRange;
    protected JTextField _maxHeadingRange;

    protected JLabel _headingAlarmLabel = new JLabel("HEADING");

    protected JLabel _headingRangeLabel = new JLabel("HEADING");
    
    /**
     * Chains to the three-argument constructor, which builds none of the heading fields or
     * settings.
     */
    public CompassChartFrame(String title, JFreeChart chart) {
        this(title, chart, false);
    }

    public CompassChartFrame(String title, JFreeChart chart, String nodeName) {
        this(title, chart, false, nodeName);
    }
    
    public CompassChartFrame(String title, JFreeChart chart, boolean scrollPane) {
      super(title, chart, scrollPane);
    }

    public CompassChartFrame(String title, JFreeChart chart, boolean scrollPane, String nodeName) {
      super(title, chart, scrollPane, nodeName);
      // The range panel is filled in below but starts hidden.
      _rangePanel.setVisible(false);
      chartPanel = new ChartPanel(chart);
      SiamCompassPlot p = (SiamCompassPlot)chart.getPlot();
      ValueDataset[] dataset = p.getData();
      // A null from the dataset falls back to defaults for this node.
      DataDisplaySettings d = (DataDisplaySettings )((SiamCompassDataset)dataset[0]).getSettings();
      _headingSettings = d;
      if (d == null) {
          _headingSettings = new DataDisplaySettings(_nodeName);
      }
      // The casts require slots 9 and 10 (alarm min and max) and 7 and 8 (range min and max) to
      // hold Doubles, slot 2 an Integer, and slot 1 a Boolean.
      _minHeadingAlarm = new JTextField(((Double)_headingSettings.get(9)).toString(), 6);
      _maxHeadingAlarm = new JTextField(((Double)_headingSettings.get(10)).toString(), 6);

      _minHeadingRange = new JTextField(((Double)_headingSettings.get(7)).toString(), 6);
      _maxHeadingRange = new JTextField(((Double)_headingSettings.get(8)).toString(), 6);
      _sampleTime.setText(((Integer)_headingSettings.get(2)).toString());
      if (((Boolean)_headingSettings.get(1)).booleanValue()) {
          _autoAdjust.setSelected(true);
      }
      else {
          _autoAdjust.setSelected(false);
      }
      _headingAlarmLabel.setForeground(GUIConstants.BLACK);
      // Label, min field and max field are added in that order to the alarm panel, then again to
      // the range panel with the label wrapped in a white panel.
      setConstraints(0, 2, 1, 1, 0, GridBagConstraints.CENTER);
      _alarmGridBag.setConstraints(_headingAlarmLabel, _constraints);
      _alarmPanel.add(_headingAlarmLabel);
      setConstraints(1, 2, 1, 1, 0, 0);
      _alarmGridBag.setConstraints(_minHeadingAlarm, _constraints);
      _alarmPanel.add(_minHeadingAlarm);
      setConstraints(2, 2, 1, 1, 0, 0);
      _alarmGridBag.setConstraints(_maxHeadingAlarm, _constraints);
      _alarmPanel.add(_maxHeadingAlarm);

      JPanel headingRangeLabelPanel = new JPanel();
      headingRangeLabelPanel.setBackground(GUIConstants.WHITE);
      _headingRangeLabel.setForeground(GUIConstants.BLACK);
      headingRangeLabelPanel.add(_headingRangeLabel);
      setConstraints(0, 2, 1, 1, 0, 0);
      _rangeGridBag.setConstraints(headingRangeLabelPanel, _constraints);
      _rangePanel.add(headingRangeLabelPanel);
      setConstraints(1, 2, 1, 1, 0, 0);
      _rangeGridBag.setConstraints(_minHeadingRange, _constraints);
      _rangePanel.add(_minHeadingRange);
      setConstraints(2, 2, 1, 1, 0, 0);
      _rangeGridBag.setConstraints(_maxHeadingRange, _constraints);
      _rangePanel.add(_maxHeadingRange);

      addWindowListener(this);
      // All four heading fields start read-only.
      setEditable(false);
      
      // With auto adjust on, the range fields and labels are disabled. Otherwise they are enabled,
      // but the range Cancel button starts disabled.
      if (_autoAdjust.isSelected()) {
          enableRangePanel(false);
      }
      else {
          enableRangePanel(true);
          _rangeCancelButton.setEnabled(false);
      }
      if (_autoSample.isSelected()) {
          enableSamplePanel(false);
      }
      else {
          enableSamplePanel(true);
      }
    } 

    /**
     * Checkboxes are told apart by their text: "Auto Adjust" sets slot 1, and any other checkbox
     * is treated as the auto sample box.
     */
    public void actionPerformed(ActionEvent event) {
      super.actionPerformed(event);
      Object source = event.getSource();
      if (source instanceof JCheckBox) {
          JCheckBox adjust = (JCheckBox)source;
          if (adjust.getText().equals("Auto Adjust")) {    
              if (adjust.isSelected()) {
                _headingSettings.set(1,new Boolean(true));
              }
              else {
                  _headingSettings.set(1, new Boolean(false));
              }
          }
          else {
              // Turning auto sampling on forces the sample time to 2 and shows it. Turning it off
              // keeps the number in the text field, and non-numeric text throws
              // NumberFormatException.
              if (adjust.isSelected()) {
                  _headingSettings.set(2, new Integer(2));
                  _sampleTime.setText(((Integer)_headingSettings.get(2)).toString());
              }
              else {
                  _headingSettings.set(2, new Integer(Integer.parseInt(_sampleTime.getText())));
              }
          }
      }
      else if (source instanceof JButton) {
          JButton sourceButton = (JButton)source;
          // Cancel discards unsaved edits by reloading all four heading fields from the settings.
          if (sourceButton.getText().equals("Cancel")) {
              _minHeadingAlarm.setText(((Double)_headingSettings.get(9)).toString());
              _maxHeadingAlarm.setText(((Double)_headingSettings.get(10)).toString());
              _minHeadingRange.setText(((Double)_headingSettings.get(7)).toString());
              _maxHeadingRange.setText(((Double)_headingSettings.get(8)).toString());
          }
          else if (sourceButton.getActionCommand().equals("INC SAMPLE TIME")) {
              int sampleTime = Integer.parseInt(_sampleTime.getText());
              sampleTime++;
              _sampleTime.setText((new Integer(sampleTime)).toString());
              _headingSettings.set(2, new Integer(_sampleTime.getText()));
          }
          else if (sourceButton.getActionCommand().equals("DEC SAMPLE TIME")) {
              int sampleTime = Integer.parseInt(_sampleTime.getText());
              sampleTime--;
              // Decrementing stops at 2: 3 becomes 2 and 2 stays 2.
              if (sampleTime < 2) {
                  sampleTime = 2;
              }
              _sampleTime.setText((new Integer(sampleTime)).toString());
              _headingSettings.set(2, new Integer(_sampleTime.getText()));              
          }           
      }
    }
    
    protected void setEditable(boolean value) {
        _minHeadingAlarm.setEditable(value);
        _maxHeadingAlarm.setEditable(value);
        _minHeadingRange.setEditable(value);
        _maxHeadingRange.setEditable(value);        
    }

    /**
     * This also toggles the inherited min and max range labels.
     */
    protected void enableRangePanel(boolean value) {
      _minHeadingRange.setEnabled(value);
      _maxHeadingRange.setEnabled(value);
      _headingRangeLabel.setEnabled(value);
      _minRangeLabel.setEnabled(value);
      _maxRangeLabel.setEnabled(value);
    }    
    
    /**
     * Alarm limits are always parsed, range limits only when auto adjust is off. A bad number
     * returns false, but earlier slots are already stored. For example, a valid min alarm with an
     * invalid max leaves the new min in slot 9.
     */
    protected boolean checkFields() {
        try {
            _headingSettings.set(9, new Double(_minHeadingAlarm.getText()));
            _headingSettings.set(10, new Double(_maxHeadingAlarm.getText()));            
            if (!_autoAdjust.isSelected()) {
                _headingSettings.set(7, new Double(_minHeadingRange.getText()));
                _headingSettings.set(8, new Double(_maxHeadingRange.getText()));  
            }
            return true;
        }
        catch (NumberFormatException n) {return false;}
    }

    protected void enableSamplePanel(boolean value) {
      _lessSampleTime.setEnabled(value);
      _sampleTime.setEnabled(value);
      _moreSampleTime.setEnabled(value);
    }    
    
    public void windowActivated(WindowEvent e) {
    }
    public void windowOpened(WindowEvent e) {
    }    
    /**
     * The superclass closing logic runs first. The saved map holds only the heading key, and a
     * failed write is printed, not rethrown.
     */
    public void windowClosing(WindowEvent e) {
        super.windowClosing(e);
        SiamCompassPlot p = (SiamCompassPlot)_chart.getPlot();
        HashMap settings = new HashMap();
        if (p instanceof SiamCompassPlot) {
            CompassDataset d = (CompassDataset)p.getDataset();
            if (d instanceof CompassDataset) {
                System.out.println("CompassChartFrame.windowClosing:" + _headingSettings);
                settings.put(GUIConstants.HEADING, _headingSettings);
            }
        }
        // The file is named from the node name plus _KVH.set, the same suffix CompassDataset
        // reads.
        try (FileOutputStream f = new FileOutputStream(_nodeName + "_KVH.set")) {
            ObjectOutputStream s = new ObjectOutputStream(f);
            s.flush();
            s.writeObject(settings);
            s.flush();
            System.out.println("Saved the settings");
        }
        catch (FileNotFoundException exception) {
            System.out.println("Could not create settings file");
        }
        catch (IOException exception) {
            System.out.println("IOException" + exception);
            exception.printStackTrace();
        }
    }
    public void windowClosed(WindowEvent e) {
    }    
    public void windowIconified(WindowEvent e) {
    }    
    public void windowDeiconified(WindowEvent e) {
    }    
    public void windowDeactivated(WindowEvent e) {
    }       
}
