/*
 * Stand-in: a serial port with a simulated device on its far end, in
 * place of RXTX's native serial ports and the devices wired to them.
 * Bytes the host writes go to the device's receive(); what the device
 * sends waits in memory for the host to read.
 */
package simulated;

import gnu.io.SerialPort;
import gnu.io.SerialPortEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

/**
 * Joins a host-side serial port to a device simulated in memory: each byte written to the output
 * stream goes to receive(), which by default gathers a line for command(), while what the device
 * sends is queued for read(), which blocks on an empty queue until send() or close() wakes it.
 */
public abstract class SimulatedSerialPort extends SerialPort
{
    private LinkedList _toHost = new LinkedList();
    private StringBuffer _line = new StringBuffer();
    private boolean _closed = false;
    private int _baud = 9600;
    private int _dataBits = DATABITS_8;
    private int _stopBits = STOPBITS_1;
    private int _parity = PARITY_NONE;
    private boolean _dtr = true;
    private boolean _rts = true;

    private InputStream _input = new InputStream() {
	    public int read() throws IOException {
		return readByte();
	    }
	    public int available() {
		synchronized (_toHost) {
		    return _toHost.size();
		}
	    }
	};

    private OutputStream _output = new OutputStream() {
	    public void write(int b) throws IOException {
		if (_closed)
		    throw new IOException(name + " is closed");
		receive(b & 0xff);
	    }
	};

    public SimulatedSerialPort(String portName)
    {
	name = portName;
    }

    /**
     * Takes a byte that the host wrote. By default collects a line and
     * hands it to command() at a carriage return or line feed.
     */
    protected void receive(int b)
    {
	if (b == '\r' || b == '\n') {
	    String line = _line.toString();
	    _line.setLength(0);
	    command(line);
	}
	else
	    _line.append((char) b);
    }

    /** Answers one line that the host typed. */
    protected void command(String line)
    {
    }

    /** Sends bytes to the host. */
    protected void send(byte[] bytes)
    {
	synchronized (_toHost) {
	    for (int i = 0; i < bytes.length; i++)
		_toHost.add(new Byte(bytes[i]));
	    _toHost.notifyAll();
	}
    }

    protected void send(String text)
    {
	send(text.getBytes());
    }

    private int readByte() throws IOException
    {
	synchronized (_toHost) {
	    while (_toHost.isEmpty()) {
		if (_closed)
		    return -1;
		try {
		    // This wait has no limit because enableReceiveTimeout is ignored here, unlike RXTX,
		    // where a read gives up once the timeout passes.
		    _toHost.wait();
		}
		catch (InterruptedException e) {
		    throw new IOException("interrupted");
		}
	    }
	    return ((Byte) _toHost.removeFirst()).byteValue() & 0xff;
	}
    }

    public InputStream getInputStream() { return _input; }
    public OutputStream getOutputStream() { return _output; }

    public void close()
    {
	synchronized (_toHost) {
	    _closed = true;
	    _toHost.notifyAll();
	}
    }

    public void setSerialPortParams(int baud, int dataBits, int stopBits,
				    int parity)
    {
	_baud = baud;
	_dataBits = dataBits;
	_stopBits = stopBits;
	_parity = parity;
    }

    public int getBaudRate() { return _baud; }
    public int getDataBits() { return _dataBits; }
    public int getStopBits() { return _stopBits; }
    public int getParity() { return _parity; }

    public boolean isDTR() { return _dtr; }
    public void setDTR(boolean dtr) { _dtr = dtr; }
    public void setRTS(boolean rts) { _rts = rts; }
    public boolean isRTS() { return _rts; }
    public boolean isCTS() { return true; }
    public boolean isDSR() { return true; }
    public boolean isCD() { return true; }
    public boolean isRI() { return false; }

    // The rest of RXTX's port has no meaning for an in-memory line.
    public void enableReceiveTimeout(int msec) {}
    public void disableReceiveTimeout() {}
    public boolean isReceiveTimeoutEnabled() { return false; }
    public int getReceiveTimeout() { return 0; }
    public void setFlowControlMode(int mode) {}
    public int getFlowControlMode() { return FLOWCONTROL_NONE; }
    public void sendBreak(int msec) {}
    /**
     * A registered listener never gets events in this stub, unlike RXTX, which reports them to it.
     */
    public void addEventListener(SerialPortEventListener l) {}
    public void removeEventListener() {}
    public void notifyOnDataAvailable(boolean b) {}
    public void notifyOnOutputEmpty(boolean b) {}
    public void notifyOnCTS(boolean b) {}
    public void notifyOnDSR(boolean b) {}
    public void notifyOnRingIndicator(boolean b) {}
    public void notifyOnCarrierDetect(boolean b) {}
    public void notifyOnOverrunError(boolean b) {}
    public void notifyOnParityError(boolean b) {}
    public void notifyOnFramingError(boolean b) {}
    public void notifyOnBreakInterrupt(boolean b) {}
    public byte getParityErrorChar() { return 0; }
    public boolean setParityErrorChar(byte b) { return false; }
    public byte getEndOfInputChar() { return 0; }
    public boolean setEndOfInputChar(byte b) { return false; }
    public boolean setUARTType(String type, boolean test) { return false; }
    public String getUARTType() { return "simulated"; }
    public boolean setBaudBase(int b) { return false; }
    public int getBaudBase() { return 0; }
    public boolean setDivisor(int d) { return false; }
    public int getDivisor() { return 0; }
    public boolean setLowLatency() { return false; }
    public boolean getLowLatency() { return false; }
    public boolean setCallOutHangup(boolean b) { return false; }
    public boolean getCallOutHangup() { return false; }
    public void enableReceiveFraming(int b) {}
    public void disableReceiveFraming() {}
    public boolean isReceiveFramingEnabled() { return false; }
    public int getReceiveFramingByte() { return 0; }
    public void enableReceiveThreshold(int n) {}
    public void disableReceiveThreshold() {}
    public int getReceiveThreshold() { return 0; }
    public boolean isReceiveThresholdEnabled() { return false; }
    public void setInputBufferSize(int n) {}
    public int getInputBufferSize() { return 0; }
    public void setOutputBufferSize(int n) {}
    public int getOutputBufferSize() { return 0; }
}
