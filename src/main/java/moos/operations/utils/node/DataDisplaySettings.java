package moos.operations.utils.node;

import java.io.Serializable;

/**
 * The settings of one chart series, kept by slot: 1 auto range (Boolean), 2 sample time in
 * seconds (Integer), 3 auto sample (Boolean), 5 node name, the prefix of the settings file
 * (String), 7 and 8 range min and max, 9 and 10 alarm min and max (Double), 11 alarm raised
 * (Boolean).
 */
public class DataDisplaySettings implements Serializable
{
	private Object[] _slots = new Object[12];

	public DataDisplaySettings(String nodeName)
	{
		set(1, Boolean.TRUE);
		set(2, new Integer(2));
		set(3, Boolean.FALSE);
		set(5, nodeName);
		set(7, new Double(0));
		set(8, new Double(100));
		set(9, new Double(-1000));
		set(10, new Double(1000));
		set(11, Boolean.FALSE);
	}

	public Object get(int slot)
	{
		return _slots[slot];
	}

	public void set(int slot, Object value)
	{
		_slots[slot] = value;
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer("DataDisplaySettings[");
		for (int i = 1; i < _slots.length; i++)
		{
			if (_slots[i] != null)
				buffer.append(" ").append(i).append("=").append(_slots[i]);
		}
		return buffer.append(" ]").toString();
	}
}
