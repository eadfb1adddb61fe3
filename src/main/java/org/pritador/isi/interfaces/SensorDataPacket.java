/*
 * Holds the bytes a device returned as one sample, tagged by DevicePacket with its source id;
 * toString adds the data as trimmed text.
 */
package org.pritador.isi.interfaces;

/**
 * A sample: the bytes that a device returned.
 */
public class SensorDataPacket extends DevicePacket
{
    protected byte[] _dataBuffer;

    public SensorDataPacket(long sourceID, byte[] dataBuffer)
    {
	super(sourceID);
	_dataBuffer = dataBuffer;
    }

    public byte[] dataBuffer()
    {
	return _dataBuffer;
    }

    public String toString()
    {
	return super.toString() + ", data=" + new String(_dataBuffer).trim();
    }
}
