/*
 * Builds a compass chart window for one node's heading data and starts two background threads that
 * keep it current. The superclass constructor supplies _instrument, _dataList and the node name;
 * only when _instrument is non-null does the constructor call startDisplay and launch the threads.
 * startDisplay creates a CompassDataset, stores its settings in _settings, adds it to the shared
 * _dataList and builds _chartFrame. These three are then handed to CompassUpdateThread and
 * CompassDatasetThread, so startDisplay has to run before either thread is created. getNodeService
 * is a separate helper that installs a security manager and looks up the node's RMI service.
 */
package moos.operations.utils.node;

import com.jrefinery.chart.JFreeChart;
import com.jrefinery.chart.TextTitle;
import com.jrefinery.chart.needle.MeterNeedle;
import com.jrefinery.chart.needle.PlumNeedle;
import com.jrefinery.ui.RefineryUtilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Insets;
import java.rmi.Naming;

import org.pritador.isi.interfaces.Node;

/**
 * Displays a dynamically updating compass plot.
 *
 */
public class CompassDisplay extends DataDisplay
{
	/**
	 * Constructor
	 * @param nodeName
	 * @param isiID
	 */
	public CompassDisplay(
		String nodeName,
		long isiID)
	{
		super(nodeName, isiID);
		if (_instrument != null)
		{
			startDisplay();
			System.out.println("calling CompassUpdateThread CTOR");

			// By this point startDisplay has filled _dataList and _chartFrame, and the
			// CompassUpdateThread constructor reads element 0 of _dataList, so calling
			// startDisplay first is required.
			_updateThread = new CompassUpdateThread(_instrument, _dataList, _chartFrame);
			Thread dataThread = new Thread(_updateThread);
			dataThread.start();
			// _settings here is the dataset's settings object that startDisplay assigned.
			_datasetThread = new CompassDatasetThread(_dataList, _chartFrame, _settings);
			Thread UIthread = new Thread(_datasetThread);
			UIthread.start();
		}
		else
			System.out.print("Did not get instrument" );
	}

	/**
	 * Construct and display this chart
	 *
	 */
	public void startDisplay()
	{
		String title = "Compass Chart for '" + _nodeName + "'";
		String subtitleStr = "Heading";
		String subtitle[] = new String[1];
		subtitle[0] = "Compass Heading";
		CompassDataset data = new CompassDataset(GUIConstants.HEADING, _instrument, _nodeName);
		System.out.println("CompassDisplay: dataset created; settings are " + data.getSettings() );
		_settings = (DataDisplaySettings)data.getSettings();
		_dataList.add(data);

		SiamCompassPlot plot = new SiamCompassPlot(data);

	  	plot.setBackgroundPaint(Color.lightGray);
        plot.setOutlinePaint(Color.blue);
        plot.setHighlightPaint(Color.black);

		MeterNeedle needle = new PlumNeedle();
		needle.setFillPaint(Color.yellow);
		needle.setOutlinePaint(Color.black);

		plot.setSeriesNeedle(0, needle);
		plot.setDrawBorder(true);
		plot.setInsets(new Insets(5, 5, 5, 5));

		// The final false asks for a chart with no legend, since the plot carries a single heading
		// series.
		JFreeChart chart = new JFreeChart(subtitle[0], JFreeChart.DEFAULT_TITLE_FONT, plot, false);
		chart.setBackgroundPaint(new GradientPaint(0, 0, Color.white, 0, 1000, Color.blue));

		System.out.println( "CompassDisplay calling CompassChartFrame(" + title + "," + chart + "," + "true," + _nodeName + ")" );
		_chartFrame = new CompassChartFrame(title, chart, false, _nodeName);
		_chartFrame.addWindowListener(this);

		TextTitle		textTitle;

		textTitle = new TextTitle(subtitleStr, new Font("SansSerif", Font.BOLD, 12));
		chart.addTitle(textTitle);
		// This second gradient replaces the white-to-blue one set above, so the finished chart
		// shows white fading to cyan.
		chart.setBackgroundPaint(
		    new GradientPaint(0, 0, Color.white, 0, 1000, Color.cyan));
		_chartFrame.pack();

		RefineryUtilities.positionFrameRandomly(_chartFrame);
		_chartFrame.setVisible(true);
		_chartFrame.show();
	}

	/**
	 * Get an RMI interface to the node service.
	 * @return the node service, or null if it could not be found
	 */
	public Node getNodeService()
	{
		Node		nodeService=null;
		String	nodeUrl="rmi://" + _nodeName + "/node";

		// A security manager is installed before the RMI lookup, but only if none is present yet.
		setSecurityManager();

		try
		{
			System.out.println("Looking for node service at " + nodeUrl );
			nodeService = (Node) Naming.lookup(nodeUrl);
			System.out.println("Got proxy for node service \"" + new String(nodeService.getName()) + "\"");
			return(nodeService);
		}
		catch (Exception e)
		{
			// Any failure, whether in the lookup or in the getName call, ends with a null return
			// instead of a thrown exception.
			System.err.println("Caught exception: " + e.getMessage() );
			System.err.println("Couldn't get service at \"" + nodeUrl + "\"" );
			return(null);
		}
	}

	/**
	 * Set the default security manager
	 *
	 */
	public void setSecurityManager()
	{
		try
		{
			// An existing security manager is kept, and an exception raised while installing one
			// is printed and ignored.
			if (System.getSecurityManager() == null)
			{
				System.setSecurityManager(new SecurityManager());
			}
		}
		catch (Exception e)
		{
			System.err.println("Exception caught " + e );
		}
	}
}
