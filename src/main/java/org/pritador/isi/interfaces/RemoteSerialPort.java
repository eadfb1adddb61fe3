package org.pritador.isi.interfaces;

import java.io.IOException;
import java.rmi.Remote;

/**
 * A serial port reached over RMI.
 */
public interface RemoteSerialPort extends Remote
{
    /** Writes one byte to the port. */
    public void write(int b) throws IOException;

    /** Returns what came in since the last read. */
    public byte[] read() throws IOException;
}
