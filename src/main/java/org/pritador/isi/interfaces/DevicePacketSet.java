package org.pritador.isi.interfaces;

import java.io.Serializable;
import java.util.Vector;

/**
 * The packets of a time range.
 */
public class DevicePacketSet implements Serializable
{
    public Vector _packets;

    public DevicePacketSet(Vector packets)
    {
	_packets = packets;
    }
}
