/*
 * Builds a white Swing form that shows and edits display settings for two datasets, GF High and GF
 * Low, taken from the first two entries of the given Vector. The constructor copies values out of
 * the two DataDisplaySettings objects into text fields, lays everything out on a three-column
 * GridBagLayout, starts read-only and registers the panel as listener for its buttons and
 * checkboxes. actionPerformed drives a two-state cycle: Change makes fields editable and relabels
 * itself Save, Save runs checkFields to write parsed values back, and Cancel reloads the fields
 * from the settings. Checkboxes and sample-rate arrows write to the settings at once, and
 * saveSettings serializes both settings objects to a file named after the node.
 */
package moos.operations.utils.node;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SettingsPanel extends JPanel implements ActionListener {

    private JLabel _alarmLimits = new JLabel("Alarm Limits");

    private JLabel _minAlarmLabel = new JLabel("Minimum");

    private JLabel _maxAlarmLabel = new JLabel("Maximum");

    private JLabel _gfHighAlarm = new JLabel("GF High");

    private JTextField _minGFHighAlarm;

    private JTextField _maxGFHighAlarm;

    private JLabel _gfLowAlarm = new JLabel("GF Low");

    private JTextField _minGFLowAlarm;

    private JTextField _maxGFLowAlarm;

    private JLabel _rangeLimits = new JLabel("Range Limits");

    private JLabel _minRangeLabel = new JLabel("Minimum");

    private JLabel _maxRangeLabel = new JLabel("Maximum");

    private JLabel _gfHighRange = new JLabel("GF High");

    private JTextField _minGFHighRange;

    private JTextField _maxGFHighRange;

    private JLabel _gfLowRange = new JLabel("GF Low");

    private JTextField _minGFLowRange;

    private JTextField _maxGFLowRange;

    private JCheckBox _autoAdjustRange = new JCheckBox("Auto Adjust");

    private JCheckBox _autoSample = new JCheckBox("Auto Sample Rate");

    private JButton _decSample = new JButton("<");

    /**
     * Shows the sample rate as bare digits; the arrow handlers parse this text back with
     * Integer.parseInt, so it must stay a plain integer.
     */
    private JLabel _sampleRate;

    private JButton _incSample = new JButton(">");

    private GridBagLayout _gridBag = new GridBagLayout();

    /**
     * One instance is reused for every component; setConstraints overwrites only grid position,
     * span and padding, and GridBagLayout keeps its own copy on each setConstraints call, so later
     * edits do not move placed components.
     */
    private GridBagConstraints _constraints = new GridBagConstraints();

    private JButton _changeButton = new JButton("Change");

    private JButton _cancelButton = new JButton("Cancel");

    /**
     * GF High settings; in this panel only this object receives the sample-rate and auto-sample
     * entries (2 and 3).
     */
    DataDisplaySettings _gfhSettings;

    DataDisplaySettings _gflSettings;

    /**
     * Used only to build the file name in saveSettings.
     */
    String _nodeName;

    public SettingsPanel(Vector data, String nodeName) {
        setLayout(_gridBag);
        setBackground(Color.white);
        _nodeName = nodeName;

        // data must hold at least two EnvXYDataset entries, index 0 for GF High and index 1 for GF
        // Low, whose getSettings returns a DataDisplaySettings; otherwise elementAt or the casts
        // throw.
        _gfhSettings = (DataDisplaySettings) ((EnvXYDataset) data.elementAt(0))
                .getSettings();
        _gflSettings = (DataDisplaySettings) ((EnvXYDataset) data.elementAt(1))
                .getSettings();

        // Entry mapping used throughout: 9 and 10 are alarm minimum and maximum, 7 and 8 are range
        // minimum and maximum, 2 is the sample rate; each is shown via toString, so a null entry
        // throws here.
        _minGFHighAlarm = new JTextField(_gfhSettings.get(9).toString(), 6);
        _maxGFHighAlarm = new JTextField(_gfhSettings.get(10).toString(), 6);
        _minGFLowAlarm = new JTextField(_gflSettings.get(9).toString(), 6);
        _maxGFLowAlarm = new JTextField(_gflSettings.get(10).toString(), 6);
        _minGFHighRange = new JTextField(_gfhSettings.get(7).toString(), 6);
        _maxGFHighRange = new JTextField(_gfhSettings.get(8).toString(), 6);
        _minGFLowRange = new JTextField(_gflSettings.get(7).toString(), 6);
        _maxGFLowRange = new JTextField(_gflSettings.get(8).toString(), 6);
        _sampleRate = new JLabel(_gfhSettings.get(2).toString());

        JLabel heading = new JLabel("Settings");
        heading.setFont(new Font("SansSerif", Font.BOLD, 14));
        heading.setForeground(Color.black);
        // Row 0 spans all three columns; down to row 15, column 0 holds row labels and columns 1
        // and 2 hold minimum and maximum values.
        setConstraints(0, 0, 3, 1, 0, 0);
        _gridBag.setConstraints(heading, _constraints);
        add(heading);

        setConstraints(0, 1, 1, 1, 0, 0);
        _alarmLimits.setForeground(Color.black);
        _gridBag.setConstraints(_alarmLimits, _constraints);
        add(_alarmLimits);

        setConstraints(1, 2, 1, 1, 0, 0);
        _minAlarmLabel.setForeground(Color.black);
        _gridBag.setConstraints(_minAlarmLabel, _constraints);
        add(_minAlarmLabel);

        setConstraints(2, 2, 1, 1, 0, 0);
        _maxAlarmLabel.setForeground(Color.black);
        _gridBag.setConstraints(_maxAlarmLabel, _constraints);
        add(_maxAlarmLabel);

        setConstraints(0, 3, 1, 1, 0, 0);
        _gfHighAlarm.setForeground(Color.black);
        _gridBag.setConstraints(_gfHighAlarm, _constraints);
        add(_gfHighAlarm);

        setConstraints(1, 3, 1, 1, 0, 0);
        _gridBag.setConstraints(_minGFHighAlarm, _constraints);
        add(_minGFHighAlarm);

        setConstraints(2, 3, 1, 1, 0, 0);
        _gridBag.setConstraints(_maxGFHighAlarm, _constraints);
        add(_maxGFHighAlarm);

        setConstraints(0, 4, 1, 1, 0, 0);
        _gfLowAlarm.setForeground(Color.blue);
        _gridBag.setConstraints(_gfLowAlarm, _constraints);
        add(_gfLowAlarm);

        setConstraints(1, 4, 1, 1, 0, 0);
        _gridBag.setConstraints(_minGFLowAlarm, _constraints);
        add(_minGFLowAlarm);

        setConstraints(2, 4, 1, 1, 0, 0);
        _gridBag.setConstraints(_maxGFLowAlarm, _constraints);
        add(_maxGFLowAlarm);

        // Spacer row separating the alarm block from the range block.
        JLabel blank = new JLabel("        ");
        setConstraints(0, 5, 3, 1, 0, 0);
        _gridBag.setConstraints(blank, _constraints);
        add(blank);

        setConstraints(0, 6, 1, 1, 0, 0);
        _rangeLimits.setForeground(Color.black);
        _gridBag.setConstraints(_rangeLimits, _constraints);
        add(_rangeLimits);

        setConstraints(0, 7, 1, 1, 0, 0);
        // Entry 1 must hold a Boolean; only the GF High value seeds the checkbox, though toggling
        // it writes both settings objects.
        _autoAdjustRange.setSelected(((Boolean) _gfhSettings.get(1))
                .booleanValue());
        _autoAdjustRange.setBackground(Color.white);
        _gridBag.setConstraints(_autoAdjustRange, _constraints);
        add(_autoAdjustRange);

        setConstraints(1, 8, 1, 1, 0, 0);
        _minRangeLabel.setForeground(Color.black);
        _gridBag.setConstraints(_minRangeLabel, _constraints);
        add(_minRangeLabel);

        setConstraints(2, 8, 1, 1, 0, 0);
        _maxRangeLabel.setForeground(Color.black);
        _gridBag.setConstraints(_maxRangeLabel, _constraints);
        add(_maxRangeLabel);

        setConstraints(0, 9, 1, 1, 0, 0);
        _gfHighRange.setForeground(Color.black);
        _gridBag.setConstraints(_gfHighRange, _constraints);
        add(_gfHighRange);

        setConstraints(1, 9, 1, 1, 0, 0);
        _gridBag.setConstraints(_minGFHighRange, _constraints);
        add(_minGFHighRange);

        setConstraints(2, 9, 1, 1, 0, 0);
        _gridBag.setConstraints(_maxGFHighRange, _constraints);
        add(_maxGFHighRange);

        setConstraints(0, 10, 1, 1, 0, 0);
        _gfLowRange.setForeground(Color.blue);
        _gridBag.setConstraints(_gfLowRange, _constraints);
        add(_gfLowRange);

        setConstraints(1, 10, 1, 1, 0, 0);
        _gridBag.setConstraints(_minGFLowRange, _constraints);
        add(_minGFLowRange);

        setConstraints(2, 10, 1, 1, 0, 0);
        _gridBag.setConstraints(_maxGFLowRange, _constraints);
        add(_maxGFLowRange);

        JLabel blank2 = new JLabel("        ");
        setConstraints(0, 11, 3, 1, 0, 0);
        _gridBag.setConstraints(blank2, _constraints);
        add(blank2);

        setConstraints(0, 12, 2, 1, 0, 0);
        // Entry 3 must hold a Boolean; it controls whether the arrow buttons can change the rate.
        _autoSample.setSelected(((Boolean) _gfhSettings.get(3)).booleanValue());
        _autoSample.setBackground(Color.white);
        _gridBag.setConstraints(_autoSample, _constraints);
        add(_autoSample);

        // Row 13 groups the arrows around the rate so they read as "< N sec >".
        JPanel samplePanel = new JPanel();
        samplePanel.setLayout(new FlowLayout());
        samplePanel.setBackground(Color.white);
        JLabel secLabel = new JLabel("sec");
        secLabel.setForeground(Color.black);
        samplePanel.add(_decSample);
        samplePanel.add(_sampleRate);
        samplePanel.add(secLabel);
        samplePanel.add(_incSample);
        setConstraints(0, 13, 2, 1, 0, 0);
        _gridBag.setConstraints(samplePanel, _constraints);
        add(samplePanel);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(Color.white);
        buttonPanel.setLayout(new GridLayout(1, 2));
        buttonPanel.add(_changeButton);
        buttonPanel.add(_cancelButton);

        JLabel blank3 = new JLabel("          ");
        setConstraints(0, 14, 3, 1, 0, 0);
        _gridBag.setConstraints(blank3, _constraints);
        add(blank3);

        setConstraints(0, 15, 3, 1, 0, 0);
        _gridBag.setConstraints(buttonPanel, _constraints);
        add(buttonPanel);

        // Start read-only; if Auto Adjust is on, this also disables the range fields.
        setFieldsEditable(false);
        _cancelButton.setEnabled(false);
        // Runs after setFieldsEditable(false) and overrides it, so with auto sample off the arrows
        // start enabled even before Change is pressed.
        if (_autoSample.isSelected()) {
            _incSample.setEnabled(false);
            _decSample.setEnabled(false);
        } else {
            _incSample.setEnabled(true);
            _decSample.setEnabled(true);
        }

        // All six sources share actionPerformed, which tells them apart by their label text.
        _decSample.addActionListener(this);
        _incSample.addActionListener(this);
        _changeButton.addActionListener(this);
        _cancelButton.addActionListener(this);
        _autoAdjustRange.addActionListener(this);
        _autoSample.addActionListener(this);

        setVisible(true);

    }

    /**
     * Sets only these six members of the shared constraints; fill, anchor, weights and insets keep
     * their defaults.
     */
    private void setConstraints(int gridx, int gridy, int gridwidth,
            int gridheight, int ipadx, int ipady) {
        _constraints.gridx = gridx;
        _constraints.gridy = gridy;
        _constraints.gridwidth = gridwidth;
        _constraints.gridheight = gridheight;
        _constraints.ipadx = ipadx;
        _constraints.ipady = ipady;
    }

    /**
     * Alarm fields simply follow value; range fields also depend on Auto Adjust, and the arrows
     * are enabled only when editing with auto sample off.
     */
    public void setFieldsEditable(boolean value) {
        _minGFHighAlarm.setEditable(value);
        _maxGFHighAlarm.setEditable(value);
        _minGFLowAlarm.setEditable(value);
        _maxGFLowAlarm.setEditable(value);
        // Editing with Auto Adjust off unlocks the range fields.
        if (value && !_autoAdjustRange.isSelected()) {
            _minGFHighRange.setEditable(value);
            _maxGFHighRange.setEditable(value);
            _minGFLowRange.setEditable(value);
            _maxGFLowRange.setEditable(value);
            _minGFHighRange.setEnabled(true);
            _maxGFHighRange.setEnabled(true);
            _minGFLowRange.setEnabled(true);
            _maxGFLowRange.setEnabled(true);
        } else if (!value && _autoAdjustRange.isSelected()) {
            _minGFHighRange.setEditable(value);
            _maxGFHighRange.setEditable(value);
            _minGFLowRange.setEditable(value);
            _maxGFLowRange.setEditable(value);
            _minGFHighRange.setEnabled(false);
            _maxGFHighRange.setEnabled(false);
            _minGFLowRange.setEnabled(false);
            _maxGFLowRange.setEnabled(false);
        } else if (!value && !_autoAdjustRange.isSelected()) {
            _minGFHighRange.setEditable(value);
            _maxGFHighRange.setEditable(value);
            _minGFLowRange.setEditable(value);
            _maxGFLowRange.setEditable(value);
            _minGFHighRange.setEnabled(true);
            _maxGFHighRange.setEnabled(true);
            _minGFLowRange.setEnabled(true);
            _maxGFLowRange.setEnabled(true);
        }
        _decSample.setEnabled(value && !_autoSample.isSelected());
        _incSample.setEnabled(value && !_autoSample.isSelected());
    }

    /**
     * Dispatch is by label text rather than by object identity, so renaming any button or checkbox
     * changes which branch runs.
     */
    public void actionPerformed(ActionEvent e) {
        Object eventSource = e.getSource();
        if (eventSource instanceof JButton) {
            JButton source = (JButton) e.getSource();
            // Entering edit mode relabels this same button to Save, so its next click falls
            // through to the checkFields branch below.
            if (source.getText().equals("Change")) {
                _changeButton.setText("Save");
                _cancelButton.setEnabled(true);
                setFieldsEditable(true);
            } else if (source.getText().equals("Cancel")) {
                _minGFHighAlarm.setText(((Double) _gfhSettings.get(9)).toString());
                _maxGFHighAlarm.setText(((Double) _gfhSettings.get(10)).toString());
                _minGFLowAlarm.setText(((Double) _gflSettings.get(9)).toString());
                _maxGFLowAlarm.setText(((Double) _gflSettings.get(10)).toString());
                _minGFHighRange.setText(((Double) _gfhSettings.get(7)).toString());
                _maxGFHighRange.setText(((Double) _gfhSettings.get(8)).toString());
                _minGFLowRange.setText(((Double) _gflSettings.get(7)).toString());
                _maxGFLowRange.setText(((Double) _gflSettings.get(8)).toString());
                setFieldsEditable(false);
                _cancelButton.setEnabled(false);
                _changeButton.setText("Change");
            } else if (source.getText().equals("<")) {
                int sampleRate = Integer.parseInt(_sampleRate.getText());
                sampleRate = Math.max(2, sampleRate - 1);
                _gfhSettings.set(2, new Integer(sampleRate));
                _sampleRate.setText(_gfhSettings.get(2).toString());
            } else if (source.getText().equals(">")) {
                int sampleRate = Integer.parseInt(_sampleRate.getText());
                sampleRate += 1;
                _gfhSettings.set(2, new Integer(sampleRate));
                _sampleRate.setText(_gfhSettings.get(2).toString());
            } else if (checkFields()) {
                _changeButton.setText("Change");
                _cancelButton.setEnabled(false);
                setFieldsEditable(false);
            }
        } else {
            // Any non-button source is treated as a checkbox; only the two checkboxes are
            // registered besides buttons, so the cast holds.
            JCheckBox checkBox = (JCheckBox) eventSource;
            // Writes the flag to both datasets immediately, not on Save.
            if (checkBox.getText().equals("Auto Adjust")) {
                if (checkBox.isSelected()) {
                    _gfhSettings.set(1, new Boolean(true));
                    _gflSettings.set(1, new Boolean(true));
                    _minGFHighRange.setEnabled(false);
                    _maxGFHighRange.setEnabled(false);
                    _minGFLowRange.setEnabled(false);
                    _maxGFLowRange.setEnabled(false);
                    // Save in the label means edit mode is active, so editability must follow the
                    // checkbox too; outside edit mode the fields stay read-only.
                    if (_changeButton.getText().equals("Save")) {
                        _minGFHighRange.setEditable(false);
                        _maxGFHighRange.setEditable(false);
                        _minGFLowRange.setEditable(false);
                        _maxGFLowRange.setEditable(false);
                    }
                } else {
                    _gfhSettings.set(1, new Boolean(false));
                    _gflSettings.set(1, new Boolean(false));
                    _minGFHighRange.setEnabled(true);
                    _maxGFHighRange.setEnabled(true);
                    _minGFLowRange.setEnabled(true);
                    _maxGFLowRange.setEnabled(true);
                    if (_changeButton.getText().equals("Save")) {
                        _minGFHighRange.setEditable(true);
                        _maxGFHighRange.setEditable(true);
                        _minGFLowRange.setEditable(true);
                        _maxGFLowRange.setEditable(true);
                    }
                }
            } else {
                // Turning auto sample on locks the arrows; turning it off unlocks them even
                // outside edit mode.
                if (checkBox.isSelected()) {
                    _gfhSettings.set(3, new Boolean(true));
                    _incSample.setEnabled(false);
                    _decSample.setEnabled(false);
                } else {
                    _gfhSettings.set(3, new Boolean(false));
                    _incSample.setEnabled(true);
                    _decSample.setEnabled(true);
                }
            }
        }
    }

    /**
     * Parses all eight fields before storing any, so a NumberFormatException on any field leaves
     * every settings entry untouched and returns false; min/max ordering is not checked, e.g.
     * minimum 10 with maximum 5 is accepted.
     */
    public boolean checkFields() {
        try {
            Double minGFHighAlarm = new Double(Double.parseDouble(_minGFHighAlarm
                    .getText()));
            Double maxGFHighAlarm = new Double(Double.parseDouble(_maxGFHighAlarm
                    .getText()));
            Double minGFLowAlarm = new Double(Double.parseDouble(_minGFLowAlarm
                    .getText()));
            Double maxGFLowAlarm = new Double(Double.parseDouble(_maxGFLowAlarm
                    .getText()));
            Double minGFHighRange = new Double(Double.parseDouble(_minGFHighRange
                    .getText()));
            Double maxGFHighRange = new Double(Double.parseDouble(_maxGFHighRange
                    .getText()));
            Double minGFLowRange = new Double(Double.parseDouble(_minGFLowRange
                    .getText()));
            Double maxGFLowRange = new Double(Double.parseDouble(_maxGFLowRange
                    .getText()));
            // Stored as Double, matching the Double casts in the Cancel branch.
            _gfhSettings.set(9, minGFHighAlarm);
            _gfhSettings.set(10, maxGFHighAlarm);
            _gflSettings.set(9, minGFLowAlarm);
            _gflSettings.set(10, maxGFLowAlarm);
            _gfhSettings.set(7, minGFHighRange);
            _gfhSettings.set(8, maxGFHighRange);
            _gflSettings.set(7, minGFLowRange);
            _gflSettings.set(8, maxGFLowRange);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Bundles both settings under the GUIConstants keys into one HashMap and writes it with Java
     * serialization to the node name plus "_GF.set" in the working directory; failures are
     * reported on standard output and not thrown.
     */
    public void saveSettings() {
        HashMap set = new HashMap();
        set.put(GUIConstants.GFHIGH, _gfhSettings);
        set.put(GUIConstants.GFLOW, _gflSettings);
        // The try-with-resources closes the file stream even when writing fails.
        try (FileOutputStream fileOut = new FileOutputStream(_nodeName + "_GF"
                    + ".set")) {
            // flush pushes the serialized bytes to the file before the stream closes.
            ObjectOutput objectOut = new ObjectOutputStream(fileOut);
            objectOut.writeObject(set);
            objectOut.flush();
        } catch (FileNotFoundException exception) {
            System.out.println("Could not create settings file");
        } catch (IOException exception) {
            System.out.println("IOException");
        } catch (Exception exception) {
        }
    }
}
