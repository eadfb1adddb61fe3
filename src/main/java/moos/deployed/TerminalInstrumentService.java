package moos.deployed;

import gnu.io.SerialPort;

import java.rmi.RemoteException;

import moos.utils.StreamUtils;

import org.pritador.isi.interfaces.Node;

/**
 * The service of a prompt-driven device: wake it, wait for its prompt,
 * send the sampleCommand, and the sample is what it sends up to its next
 * prompt.
 */
public class TerminalInstrumentService extends InstrumentService
{
    public TerminalInstrumentService(long isiId, String name, SerialPort port,
				     Node parent) throws RemoteException
    {
	super(isiId, name, port, parent);
    }

    protected byte[] readSample() throws Exception
    {
	byte[] prompt = _properties.getProperty("prompt").getBytes();
	drain();
	write("\r");
	StreamUtils.skipUntil(_fromDevice, prompt, sampleTimeout());
	write(_properties.getProperty("sampleCommand") + "\r");
	return readUntil(prompt);
    }
}
