/*
 * Builds a chart window with a settings column east of the chart, where the alarm and range limit
 * panels share one edit mode. The four-argument constructor lays out both limit grids through
 * addLimits, wires every button and check box to actionPerformed, and starts with Cancel disabled.
 * actionPerformed tells buttons apart by their current text, so the Change/Save label set by
 * setEditing is the edit state itself.
 */
package moos.operations.utils.node;

import com.jrefinery.chart.ChartFrame;
import com.jrefinery.chart.JFreeChart;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A chart frame with the settings of its chart beside it: alarm limits and range limits, each a
 * grid of a title row, a row of "Minimum"/"Maximum" labels, the subclass's rows from row 2 on, and
 * Change/Cancel buttons; then Auto Adjust, auto sample and the sample time. Change makes the fields
 * editable and turns into Save, which stores them through checkFields; Cancel ends the editing.
 * Auto Adjust and auto sample enable or disable the range and sample panels through the hooks. A
 * subclass registers itself as the window listener and saves on closing.
 */
public abstract class SiamChartFrame extends ChartFrame implements ActionListener, WindowListener
{
    protected JFreeChart _chart;
    /**
     * Stays null when the three-argument constructor is used.
     */
    protected String _nodeName;

    /**
     * One constraints object is reused for every cell; GridBagLayout.setConstraints stores a copy,
     * so overwriting it before the next add leaves earlier cells as they were.
     */
    protected GridBagConstraints _constraints = new GridBagConstraints();
    protected GridBagLayout _alarmGridBag = new GridBagLayout();
    protected GridBagLayout _rangeGridBag = new GridBagLayout();
    protected JPanel _alarmPanel = new JPanel(_alarmGridBag);
    protected JPanel _rangePanel = new JPanel(_rangeGridBag);

    protected JLabel _minAlarmLabel = new JLabel("Minimum");
    protected JLabel _maxAlarmLabel = new JLabel("Maximum");
    protected JLabel _minRangeLabel = new JLabel("Minimum");
    protected JLabel _maxRangeLabel = new JLabel("Maximum");

    protected JButton _alarmChangeButton = new JButton("Change");
    protected JButton _alarmCancelButton = new JButton("Cancel");
    protected JButton _rangeChangeButton = new JButton("Change");
    protected JButton _rangeCancelButton = new JButton("Cancel");

    protected JCheckBox _autoAdjust = new JCheckBox("Auto Adjust");
    protected JCheckBox _autoSample = new JCheckBox("Auto Sample");
    protected JButton _lessSampleTime = new JButton("<");
    protected JTextField _sampleTime = new JTextField(3);
    protected JButton _moreSampleTime = new JButton(">");

    /**
     * Only calls the superclass and keeps the chart; no settings column, limit panels or listeners
     * are built.
     */
    public SiamChartFrame(String title, JFreeChart chart, boolean scrollPane) {
        super(title, chart, scrollPane);
        _chart = chart;
    }

    public SiamChartFrame(String title, JFreeChart chart, boolean scrollPane, String nodeName) {
        this(title, chart, scrollPane);
        _nodeName = nodeName;
        // Both limit panels get the same grid: the title across row 0, Minimum and Maximum in
        // columns 1 and 2 of row 1, and the buttons on row 10.
        addLimits(_alarmPanel, _alarmGridBag, "Alarm Limits", _minAlarmLabel, _maxAlarmLabel,
                  _alarmChangeButton, _alarmCancelButton);
        addLimits(_rangePanel, _rangeGridBag, "Range Limits", _minRangeLabel, _maxRangeLabel,
                  _rangeChangeButton, _rangeCancelButton);
        _lessSampleTime.setActionCommand("DEC SAMPLE TIME");
        _moreSampleTime.setActionCommand("INC SAMPLE TIME");
        JPanel samplePanel = new JPanel();
        samplePanel.add(_lessSampleTime);
        samplePanel.add(_sampleTime);
        samplePanel.add(new JLabel("sec"));
        samplePanel.add(_moreSampleTime);

        Box settings = Box.createVerticalBox();
        settings.add(_alarmPanel);
        settings.add(_rangePanel);
        settings.add(_autoAdjust);
        settings.add(_autoSample);
        settings.add(samplePanel);
        JPanel content = new JPanel(new BorderLayout());
        // The pane the superclass built goes into the centre of a new pane, so the settings column
        // can sit to its east.
        content.add(getContentPane(), BorderLayout.CENTER);
        content.add(settings, BorderLayout.EAST);
        setContentPane(content);

        JButton[] buttons = {_alarmChangeButton, _alarmCancelButton, _rangeChangeButton,
                             _rangeCancelButton, _lessSampleTime, _moreSampleTime};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].addActionListener(this);
        }
        _autoAdjust.addActionListener(this);
        _autoSample.addActionListener(this);
        // Cancel starts disabled to match the non-editing state that setEditing(false) would set.
        _alarmCancelButton.setEnabled(false);
        _rangeCancelButton.setEnabled(false);
    }

    private void addLimits(JPanel panel, GridBagLayout gridBag, String title, JLabel minLabel,
                           JLabel maxLabel, JButton change, JButton cancel) {
        JLabel[] labels = {new JLabel(title), minLabel, maxLabel};
        for (int i = 0; i < labels.length; i++) {
            setConstraints(i, i == 0 ? 0 : 1, i == 0 ? 3 : 1, 1, 0, 0);
            gridBag.setConstraints(labels[i], _constraints);
            panel.add(labels[i]);
        }
        JPanel buttons = new JPanel();
        buttons.add(change);
        buttons.add(cancel);
        // Row 10 keeps the buttons below any subclass rows on rows 2 to 9; GridBagLayout gives
        // empty rows no height, so no gap shows.
        setConstraints(0, 10, 3, 1, 0, 0);
        gridBag.setConstraints(buttons, _constraints);
        panel.add(buttons);
    }

    /**
     * Only these six fields change; fill, anchor, insets and weights keep their last values.
     */
    protected void setConstraints(int gridx, int gridy, int gridwidth, int gridheight, int ipadx,
                                  int ipady) {
        _constraints.gridx = gridx;
        _constraints.gridy = gridy;
        _constraints.gridwidth = gridwidth;
        _constraints.gridheight = gridheight;
        _constraints.ipadx = ipadx;
        _constraints.ipady = ipady;
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == _autoAdjust) {
            enableRangePanel(!_autoAdjust.isSelected());
        }
        else if (source == _autoSample) {
            enableSamplePanel(!_autoSample.isSelected());
        }
        else if (source instanceof JButton) {
            // Buttons are matched by label, not by which one fired, so either Change button puts
            // both panels into editing.
            String text = ((JButton)source).getText();
            if (text.equals("Change")) {
                setEditing(true);
            }
            else if (text.equals("Cancel") || (text.equals("Save") && checkFields())) {
                setEditing(false);
            }
        }
    }

    /**
     * Switches both panels together: the Change buttons read Save, and the Cancel buttons are
     * enabled only while editing.
     */
    private void setEditing(boolean value) {
        setEditable(value);
        _alarmChangeButton.setText(value ? "Save" : "Change");
        _rangeChangeButton.setText(value ? "Save" : "Change");
        _alarmCancelButton.setEnabled(value);
        _rangeCancelButton.setEnabled(value);
    }

    /** Makes the subclass's limit fields editable or not. */
    protected abstract void setEditable(boolean value);

    /**
     * Called with false while Auto Adjust is selected.
     */
    protected abstract void enableRangePanel(boolean value);

    /** Stores the limit fields in the settings; false when one is not a number. */
    protected abstract boolean checkFields();

    /**
     * Called with false while Auto Sample is selected.
     */
    protected abstract void enableSamplePanel(boolean value);

    /** The subclass saves its settings. */
    public void windowClosing(WindowEvent e) {
    }
}
