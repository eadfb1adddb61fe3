/*
 * Stand-in: a PUCK (an instrument's datasheet memory) on a simulated
 * serial port, in place of the real device. It keeps its memory here and
 * answers the PUCK commands that org.pritador.puck.Puck sends, each up to
 * the "RDY\r" prompt, with "ERR ..." where a PUCK refuses one. A break
 * brings it back from instrument mode; after PUCKSB it hears only a host
 * at the new baud.
 */
package simulated;

import java.util.Arrays;

public class SimulatedPuck extends SimulatedSerialPort
{
    static final String PROMPT = "RDY\r";
    static final int MEMORY_SIZE = 4096;
    static final int MAX_WRITE = 32;
    static final int MAX_READ = 1024;
    static final int[] BAUDS = {1200, 2400, 4800, 9600};

    private byte[] _memory = new byte[MEMORY_SIZE];
    private int _address = 0;
    private int _size = 0;
    private boolean _writable = false;
    private boolean _puckMode = true;
    private int _baud = 9600;
    private int _writeCount = 0;
    private String _writeError = null;

    public SimulatedPuck(String portName)
    {
	super(portName);
	Arrays.fill(_memory, (byte) 0xff);
    }

    /** Takes the binary bytes of a PUCKWM; hands the rest on as lines. */
    protected void receive(int b)
    {
	if (getBaudRate() != _baud)
	    return;		// framing errors: nothing the PUCK can use
	if (_writeCount > 0) {
	    if (_writeError == null)
		_memory[_address++] = (byte) b;
	    if (--_writeCount == 0) {
		_size = Math.max(_size, _address);
		reply(_writeError == null ? "" : _writeError);
	    }
	}
	else if (_puckMode)
	    super.receive(b);
    }

    protected void command(String line)
    {
	String[] word = line.trim().split(" +");
	String cmd = word[0];
	if (cmd.length() == 0)
	    return;
	int arg;
	try {
	    arg = (word.length > 1 ? Integer.parseInt(word[1]) : -1);
	}
	catch (NumberFormatException e) {
	    reply("ERR bad argument");
	    return;
	}
	if (cmd.equals("PUCK"))
	    reply("");
	else if (cmd.equals("PUCKEM")) {
	    Arrays.fill(_memory, (byte) 0xff);
	    _address = 0;
	    _size = 0;
	    _writable = true;
	    reply("");
	}
	else if (cmd.equals("PUCKFM")) {
	    _writable = false;
	    reply("");
	}
	else if (cmd.equals("PUCKSA")) {
	    if (arg < 0 || arg >= MEMORY_SIZE)
		reply("ERR address out of range");
	    else {
		_address = arg;
		reply("");
	    }
	}
	else if (cmd.equals("PUCKGA"))
	    reply(String.valueOf(_address));
	else if (cmd.equals("PUCKSZ"))
	    reply(String.valueOf(_size));
	else if (cmd.equals("PUCKTY"))
	    reply("0000");	// datasheet writeable, not an external device
	else if (cmd.equals("PUCKWM")) {
	    if (arg < 1 || arg > MAX_WRITE)
		reply("ERR bad write size");
	    else {
		_writeCount = arg;
		_writeError = (!_writable ? "ERR memory not erased" :
			       _address + arg > MEMORY_SIZE ?
			       "ERR memory full" : null);
	    }
	}
	else if (cmd.equals("PUCKRM")) {
	    if (arg < 1 || arg > MAX_READ || _address + arg > MEMORY_SIZE)
		reply("ERR bad read size");
	    else {
		send("[");
		send(Arrays.copyOfRange(_memory, _address, _address + arg));
		send("]");
		_address += arg;
		reply("");
	    }
	}
	else if (cmd.equals("PUCKVB"))
	    reply(supported(arg) ? "YES" : "NO");
	else if (cmd.equals("PUCKSB")) {
	    if (!supported(arg))
		reply("ERR baud not supported");
	    else {
		reply("");
		_baud = arg;
	    }
	}
	else if (cmd.equals("PUCKIM"))
	    _puckMode = false;
	else
	    reply("ERR unknown command");
    }

    /** A break brings the PUCK back to PUCK mode. */
    public void sendBreak(int msec)
    {
	_puckMode = true;
    }

    private boolean supported(int baud)
    {
	for (int i = 0; i < BAUDS.length; i++)
	    if (BAUDS[i] == baud)
		return true;
	return false;
    }

    /** Sends a response line, if any, then the prompt. */
    private void reply(String response)
    {
	send(response.length() > 0 ? response + "\r" + PROMPT : PROMPT);
    }
}
