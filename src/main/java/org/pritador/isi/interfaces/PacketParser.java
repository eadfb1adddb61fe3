package org.pritador.isi.interfaces;

import java.io.Serializable;

/**
 * Reads a SensorDataPacket into numbered fields: 0 is the packet's time
 * (Long), 1 its source id, 2 its sequence number, 3 the length of its
 * data and 4 its data as text; from 5 on, the values read from the data
 * (Double).
 */
public abstract class PacketParser implements Serializable
{
    public static final int FIRST_VALUE = 5;

    protected Object[] _fields = new Object[FIRST_VALUE];

    /** Reads the packet; when its data can't be read, every field is null. */
    public void parse(SensorDataPacket packet)
    {
	String record = new String(packet.dataBuffer()).trim();
	double[] values;
	try {
	    values = parseValues(record);
	}
	catch (Exception e) {
	    _fields = new Object[FIRST_VALUE];
	    return;
	}
	Object[] fields = new Object[FIRST_VALUE + values.length];
	fields[0] = new Long(packet.systemTime());
	fields[1] = new Long(packet.sourceID());
	fields[2] = new Long(packet.sequenceNo());
	fields[3] = new Integer(packet.dataBuffer().length);
	fields[4] = record;
	for (int i = 0; i < values.length; i++)
	    fields[FIRST_VALUE + i] = new Double(values[i]);
	_fields = fields;
    }

    /** The field's value, or null when the last packet had no such field. */
    public Object get(int field)
    {
	if (field < 0 || field >= _fields.length)
	    return null;
	return _fields[field];
    }

    /** The values of one record of the device, in field order from 5. */
    protected abstract double[] parseValues(String record) throws Exception;
}
