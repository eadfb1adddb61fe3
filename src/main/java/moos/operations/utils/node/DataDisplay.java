package moos.operations.utils.node;

import com.jrefinery.chart.ChartPanel;
import com.jrefinery.chart.JFreeChart;
import com.jrefinery.chart.NumberAxis;

import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.rmi.Naming;
import java.util.Vector;

import javax.swing.JFrame;

import org.pritador.isi.interfaces.Instrument;
import org.pritador.isi.interfaces.Node;

/**
 * Base of the chart displays of one device of a node. The constructor finds the node through
 * getNodeService and takes the device as _instrument, or leaves it null when the node or the
 * device is not there; a subclass then builds _chartFrame, _dataList and _settings and starts
 * _updateThread and _datasetThread. Closing the chart stops both threads.
 */
public class DataDisplay implements WindowListener
{
	protected String _nodeName;
	protected Instrument _instrument;
	protected Vector _dataList = new Vector();
	protected JFrame _chartFrame;
	protected DataDisplaySettings _settings;
	protected DataUpdateThread _updateThread;
	protected DatasetThread _datasetThread;

	public DataDisplay(String nodeName, long isiId)
	{
		_nodeName = nodeName;
		Node node = getNodeService();
		if (node == null)
			return;
		try
		{
			_instrument = (Instrument)node.getDevice(isiId);
		}
		catch (Exception e)
		{
			System.err.println("No device " + isiId + " on node " + nodeName + ": " + e);
		}
	}

	/**
	 * Get an RMI interface to the node service.
	 * @return the node service, or null if it could not be found
	 */
	public Node getNodeService()
	{
		String nodeUrl = "rmi://" + _nodeName + "/node";
		try
		{
			if (System.getSecurityManager() == null)
				System.setSecurityManager(new SecurityManager());
			return (Node)Naming.lookup(nodeUrl);
		}
		catch (Exception e)
		{
			System.err.println("Couldn't get service at \"" + nodeUrl + "\": " + e);
			return null;
		}
	}

	/**
	 * A panel with a chart of an x/y dataset over seconds, its title the series name.
	 */
	protected ChartPanel createChartPanel(SiamXYDataset data)
	{
		String name = data.getSeriesName(0);
		NumberAxis timeAxis = new NumberAxis("Time (s)");
		NumberAxis valueAxis = new NumberAxis(name);
		timeAxis.setAutoRangeIncludesZero(false);
		valueAxis.setAutoRangeIncludesZero(false);
		SiamXYPlot plot = new SiamXYPlot(data, timeAxis, valueAxis);
		ChartPanel panel = new ChartPanel(new JFreeChart(name, JFreeChart.DEFAULT_TITLE_FONT, plot, false));
		panel.setPreferredSize(new Dimension(600, 250));
		return panel;
	}

	public void windowClosing(WindowEvent e)
	{
		_updateThread.setRun(false);
		_datasetThread.setRun(false);
		_chartFrame.dispose();
	}

	public void windowOpened(WindowEvent e)
	{
	}

	public void windowClosed(WindowEvent e)
	{
	}

	public void windowIconified(WindowEvent e)
	{
	}

	public void windowDeiconified(WindowEvent e)
	{
	}

	public void windowActivated(WindowEvent e)
	{
	}

	public void windowDeactivated(WindowEvent e)
	{
	}
}
