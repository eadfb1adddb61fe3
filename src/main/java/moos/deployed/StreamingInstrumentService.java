package moos.deployed;

import gnu.io.SerialPort;

import java.rmi.RemoteException;

import moos.utils.StreamUtils;

import org.pritador.isi.interfaces.Node;

/**
 * The service of a device that streams lines by itself: a sample is the
 * next whole line it sends; no request goes to it.
 */
public class StreamingInstrumentService extends InstrumentService
{
    public StreamingInstrumentService(long isiId, String name, SerialPort port,
				      Node parent) throws RemoteException
    {
	super(isiId, name, port, parent);
    }

    protected byte[] readSample() throws Exception
    {
	// Lines that came in since the last sample are old; skip them and
	// the rest of a line that is still coming.
	int last = drain();
	if (last >= 0 && last != '\n')
	    StreamUtils.skipUntil(_fromDevice, "\n".getBytes(), sampleTimeout());
	return readUntil("\r\n".getBytes());
    }
}
