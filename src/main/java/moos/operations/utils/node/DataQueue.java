package moos.operations.utils.node;

import java.util.Vector;

/**
 * The time/value points of one chart series. Points are added as they come and shown when
 * translate moves the window over them; the window holds at most WINDOW points, and when it
 * overflows it moves on by the given fraction of its size. Times are shown as seconds since the
 * start time (the first point's time when none is given). A value outside the alarm limits of the
 * settings raises their alarm flag.
 */
public class DataQueue
{
	public static final int WINDOW = 100;

	String _name;
	Long _startTime;
	DataDisplaySettings _settings;
	Vector _added = new Vector();
	Vector _window = new Vector();

	public DataQueue(String name, Long startTime, DataDisplaySettings settings)
	{
		_name = name;
		_startTime = startTime;
		_settings = settings;
	}

	public String getName()
	{
		return _name;
	}

	public synchronized void add(Double time, Double value)
	{
		if (_startTime == null)
			_startTime = new Long(time.longValue());
		double v = value.doubleValue();
		if (v < ((Double)_settings.get(9)).doubleValue() || v > ((Double)_settings.get(10)).doubleValue())
			_settings.set(11, Boolean.TRUE);
		_added.add(new double[] {(time.doubleValue() - _startTime.longValue()) / 1000., v});
	}

	public synchronized void translate(double fraction)
	{
		_window.addAll(_added);
		_added.clear();
		int step = Math.max(1, (int)(fraction * WINDOW));
		while (_window.size() > WINDOW)
			_window.subList(0, Math.min(step, _window.size())).clear();
	}

	public synchronized int getItemCount()
	{
		return _window.size();
	}

	public synchronized double getX(int item)
	{
		return ((double[])_window.elementAt(item))[0];
	}

	public synchronized double getY(int item)
	{
		return ((double[])_window.elementAt(item))[1];
	}

	/** The value of the last point shown, or null while none is shown. */
	public synchronized Double getLastValue()
	{
		if (_window.isEmpty())
			return null;
		return new Double(getY(_window.size() - 1));
	}
}
