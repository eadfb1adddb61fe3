package moos.operations.utils.node;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Once a second shows what has come into the datasets of a chart, through update(i) for each, and
 * repaints the chart; on the event thread, so no drawing sees a dataset change. Runs until
 * setRun(false).
 */
public class DatasetThread implements Runnable
{
	protected Vector _dataList;
	protected JFrame _chart;
	protected DataDisplaySettings _settings;
	protected volatile boolean _run = true;

	public DatasetThread(Vector dataList, JFrame chart, DataDisplaySettings settings)
	{
		_dataList = dataList;
		_chart = chart;
		_settings = settings;
	}

	public void run()
	{
		Runnable refresh = new Runnable()
		{
			public void run()
			{
				for (int i = 0; i < _dataList.size(); i++)
					update(i);
				_chart.repaint();
			}
		};
		while (_run)
		{
			try
			{
				Thread.sleep(1000);
				SwingUtilities.invokeAndWait(refresh);
			}
			catch (InterruptedException e)
			{
				return;
			}
			catch (InvocationTargetException e)
			{
				e.getCause().printStackTrace();
			}
		}
	}

	/** Moves the window of x/y dataset i on by a quarter when it is full. */
	protected void update(int i)
	{
		((SiamXYDataset)_dataList.elementAt(i)).setTranslate(0.25);
	}

	public void setRun(boolean value)
	{
		_run = value;
	}
}
