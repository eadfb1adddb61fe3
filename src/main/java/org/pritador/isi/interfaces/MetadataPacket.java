package org.pritador.isi.interfaces;

/**
 * Text about a service's state, and what caused it to be made.
 */
public class MetadataPacket extends DevicePacket
{
    protected byte[] _cause;
    protected byte[] _text;

    public MetadataPacket(long sourceID, byte[] cause, byte[] text)
    {
	super(sourceID);
	_cause = cause;
	_text = text;
    }

    public byte[] cause()
    {
	return _cause;
    }

    public byte[] text()
    {
	return _text;
    }

    public String toString()
    {
	return super.toString() + ", cause=" + new String(_cause)
	    + ", text=" + new String(_text);
    }
}
