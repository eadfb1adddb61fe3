package org.pritador.isi.interfaces;

import java.io.Serializable;

/**
 * A packet made by a device's service: who made it, when, and its
 * place in the service's sequence.
 */
public class DevicePacket implements Serializable
{
    protected long _sourceID;
    protected long _systemTime;
    protected long _sequenceNo;

    public DevicePacket(long sourceID)
    {
	_sourceID = sourceID;
	_systemTime = System.currentTimeMillis();
    }

    public long sourceID()
    {
	return _sourceID;
    }

    public long systemTime()
    {
	return _systemTime;
    }

    public long sequenceNo()
    {
	return _sequenceNo;
    }

    public void setSequenceNo(long sequenceNo)
    {
	_sequenceNo = sequenceNo;
    }

    public String toString()
    {
	StringBuffer sb = new StringBuffer();
	sb.append("sourceID=").append(_sourceID)
	  .append(", time=").append(_systemTime)
	  .append(", seqNo=").append(_sequenceNo);
	return sb.toString();
    }
}
