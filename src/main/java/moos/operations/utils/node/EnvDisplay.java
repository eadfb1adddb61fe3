package moos.operations.utils.node;

import com.jrefinery.ui.RefineryUtilities;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Displays dynamically updating ground fault high and low charts of the node's environmental
 * sensor, with the SettingsPanel that edits their settings beside them; closing saves them.
 */
public class EnvDisplay extends DataDisplay
{
	SettingsPanel _settingsPanel;

	/**
	 * Opens no chart and starts no thread when the node has no such instrument.
	 */
	public EnvDisplay(String nodeName, long isiId)
	{
		super(nodeName, isiId);
		if (_instrument != null)
		{
			startDisplay();
			_updateThread = new EnvUpdateThread(_instrument, _dataList, _chartFrame);
			new Thread(_updateThread).start();
			_datasetThread = new DatasetThread(_dataList, _chartFrame, _settings);
			new Thread(_datasetThread).start();
		}
		else
			System.out.println("Did not get instrument");
	}

	/**
	 * Construct and display the charts, GF high first, as SettingsPanel expects.
	 */
	public void startDisplay()
	{
		String[] names = {GUIConstants.GFHIGH, GUIConstants.GFLOW};
		JPanel charts = new JPanel(new GridLayout(0, 1));
		for (int i = 0; i < names.length; i++)
		{
			EnvXYDataset data = new EnvXYDataset(names[i], _instrument, _nodeName);
			_dataList.add(data);
			charts.add(createChartPanel(data));
		}
		_settings = (DataDisplaySettings)((EnvXYDataset)_dataList.elementAt(0)).getSettings();
		_settingsPanel = new SettingsPanel(_dataList, _nodeName);
		_chartFrame = new JFrame("Environment Chart for '" + _nodeName + "'");
		_chartFrame.getContentPane().add(charts, BorderLayout.CENTER);
		_chartFrame.getContentPane().add(_settingsPanel, BorderLayout.EAST);
		_chartFrame.addWindowListener(this);
		_chartFrame.pack();
		RefineryUtilities.positionFrameRandomly(_chartFrame);
		_chartFrame.setVisible(true);
	}

	public void windowClosing(WindowEvent e)
	{
		_settingsPanel.saveSettings();
		super.windowClosing(e);
	}
}
