package moos.operations.utils.node;

import com.jrefinery.ui.RefineryUtilities;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Displays dynamically updating temperature, pressure and conductivity charts of a CTD.
 */
public class CTDDisplay extends DataDisplay
{
	/**
	 * Opens no chart and starts no thread when the node has no such instrument.
	 */
	public CTDDisplay(String nodeName, long isiId)
	{
		super(nodeName, isiId);
		if (_instrument != null)
		{
			startDisplay();
			_updateThread = new CTDUpdateThread(_instrument, _dataList, _chartFrame);
			new Thread(_updateThread).start();
			_datasetThread = new DatasetThread(_dataList, _chartFrame, _settings);
			new Thread(_datasetThread).start();
		}
		else
			System.out.println("Did not get instrument");
	}

	/**
	 * Construct and display the charts, one dataset each.
	 */
	public void startDisplay()
	{
		String[] names = {GUIConstants.TEMPERATURE, GUIConstants.PRESSURE, GUIConstants.CONDUCTIVITY};
		JPanel charts = new JPanel(new GridLayout(0, 1));
		for (int i = 0; i < names.length; i++)
		{
			CTDXYDataset data = new CTDXYDataset(names[i], _instrument, _nodeName);
			_dataList.add(data);
			charts.add(createChartPanel(data));
		}
		_settings = (DataDisplaySettings)((CTDXYDataset)_dataList.elementAt(0)).getSettings();
		_chartFrame = new JFrame("CTD Chart for '" + _nodeName + "'");
		_chartFrame.setContentPane(charts);
		_chartFrame.addWindowListener(this);
		_chartFrame.pack();
		RefineryUtilities.positionFrameRandomly(_chartFrame);
		_chartFrame.setVisible(true);
	}
}
