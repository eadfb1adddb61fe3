package org.pritador.isi.interfaces;

import java.io.Serializable;

/**
 * Selects packets.
 */
public interface PacketFilter extends Serializable
{
    /** True when the packet is to be kept. */
    public boolean pass(DevicePacket packet);
}
