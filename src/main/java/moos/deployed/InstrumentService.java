/*
 * Exposes one serial-port device as a remote Instrument. acquireSample holds _sampleLock and calls
 * readSample, which drains stale input, sends the sampleCommand and reads the answer, up to 1 +
 * sampleRetries times. It numbers each packet and keeps it as the last sample, and may append it
 * to the in-memory packet log that getPackets filters. run, suspend, resume and shutdown move
 * _status and call schedule(), which replaces the periodic sampling task on a lazily made
 * SiamTimer. Sampling on a schedule starts only after run. Counts of bytes through the wrapped
 * input stream and write() feed the port diagnostics.
 */
package moos.deployed;

import gnu.io.SerialPort;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

import moos.operations.utils.nodeview.monitor.ParserFactory;
import moos.utils.StreamUtils;

import org.apache.log4j.Logger;
import org.pritador.isi.interfaces.Device;
import org.pritador.isi.interfaces.DevicePacket;
import org.pritador.isi.interfaces.DevicePacketSet;
import org.pritador.isi.interfaces.Instrument;
import org.pritador.isi.interfaces.Location;
import org.pritador.isi.interfaces.MetadataPacket;
import org.pritador.isi.interfaces.NoDataException;
import org.pritador.isi.interfaces.Node;
import org.pritador.isi.interfaces.NodeEventListener;
import org.pritador.isi.interfaces.PacketFilter;
import org.pritador.isi.interfaces.PacketParser;
import org.pritador.isi.interfaces.SensorDataPacket;

/**
 * The service of an instrument on one of a node's serial ports: samples
 * the device on the schedule of its sampleSchedule property, logs the
 * packets, and answers the Instrument calls. The device is polled: a
 * sample is the line it answers to the sampleCommand. A parent node that
 * is a NodeEventListener is told when the service starts, is suspended or
 * resumed, and shuts down.
 * Properties: sampleSchedule (seconds between samples), sampleCommand,
 * sampleTimeout (ms), sampleRetries, prompt (TerminalInstrumentService),
 * clockCommand, latitude, longitude, depth.
 */
public class InstrumentService extends UnicastRemoteObject implements Instrument
{
    static private Logger _log4j = Logger.getLogger(InstrumentService.class);

    static final byte[] FRAMEWORK_VERSION = "1.0".getBytes();

    /** getMetadata() components, to be or-ed */
    public static final int SERVICE_STATE = 1;
    /**
     * The components are bit flags, so they can be or-ed: SERVICE_STATE | PORT_DIAGNOSTICS is 5
     * and asks for both parts.
     */
    public static final int PROPERTIES = 2;
    public static final int PORT_DIAGNOSTICS = 4;

    protected long _isiId;
    protected String _name;
    protected SerialPort _port;
    protected Node _parent;
    protected Properties _properties = new Properties();
    protected InputStream _fromDevice;
    protected OutputStream _toDevice;

    /**
     * This is volatile because getStatus reads it without a lock, while the state-changing methods
     * write it under this object's monitor.
     */
    private volatile int _status = INITIAL;
    /**
     * This is true from run until shutdown; resume and sampled use it to pick OK or INITIAL when
     * leaving SUSPEND or ERROR.
     */
    private boolean _running = false;
    /**
     * This lock serializes use of the port: a sample exchange, suspend and setClock each take it,
     * so their bytes never interleave.
     */
    private Object _sampleLock = new Object();
    private Vector _packets = new Vector();
    private Vector _defaultFilters = new Vector();
    private SensorDataPacket _lastSample = null;
    /**
     * One counter serves both sensor samples and metadata packets, so the two kinds share a single
     * sequence.
     */
    private long _sequenceNo = 0;
    private int _samplingCount = 0;
    private int _samplingErrorCount = 0;
    private int _samplingRetryCount = 0;
    private boolean _summary = false;
    private SiamTimer _timer = null;
    private SiamTimerTask _sampleTask = null;
    private long _bytesIn = 0;
    private long _bytesOut = 0;
    /**
     * This marks the start of the period the byte counts cover; resetPortDiagnostics moves it.
     */
    private long _diagnosticsSince = System.currentTimeMillis();

    public InstrumentService(long isiId, String name, SerialPort port,
			     Node parent) throws RemoteException
    {
	super();
	_isiId = isiId;
	_name = name;
	_port = port;
	_parent = parent;
	// These are defaults that setProperty can replace. Values are parsed only when used, so a
	// non-numeric sampleTimeout makes the next sample try throw NumberFormatException.
	_properties.setProperty("sampleSchedule", "30");
	_properties.setProperty("sampleCommand", "S");
	_properties.setProperty("sampleTimeout", "2000");
	_properties.setProperty("sampleRetries", "2");
	_properties.setProperty("prompt", "> ");
	_properties.setProperty("clockCommand", "DATE");
	_properties.setProperty("latitude", "0.0");
	_properties.setProperty("longitude", "0.0");
	_properties.setProperty("depth", "0.0");
	try {
	    // The wrapper counts bytes read for the diagnostics; FilterInputStream.read(byte[]) calls
	    // the three-argument read, so all three read forms are counted.
	    _fromDevice = new FilterInputStream(port.getInputStream()) {
		    public int read() throws IOException {
			int b = super.read();
			// End of stream (-1) is not counted.
			if (b >= 0)
			    _bytesIn++;
			return b;
		    }
		    public int read(byte[] b, int off, int len) throws IOException {
			int n = super.read(b, off, len);
			if (n > 0)
			    _bytesIn += n;
			return n;
		    }
		};
	    _toDevice = port.getOutputStream();
	}
	catch (IOException e) {
	    // Without both streams the service cannot work, so the constructor fails.
	    throw new RemoteException("Can't open port " + port.getName(), e);
	}
    }

    /** Reads one sample from the device; subclasses read in their own way. */
    protected byte[] readSample() throws Exception
    {
	// Draining first keeps bytes that came in before the request from being taken as its answer.
	drain();
	write(_properties.getProperty("sampleCommand") + "\r");
	// readUntil trims the text, so leading and trailing whitespace such as the CR LF does not
	// reach the packet.
	return readUntil("\r\n".getBytes());
    }

    /** Discards what the device sent unasked; returns the last byte, or -1. */
    protected int drain() throws IOException
    {
	int last = -1;
	// This stops as soon as nothing is buffered, so bytes that arrive a moment later are not
	// discarded.
	while (_fromDevice.available() > 0)
	    last = _fromDevice.read();
	return last;
    }

    protected void write(String text) throws IOException
    {
	byte[] bytes = text.getBytes();
	_toDevice.write(bytes);
	_toDevice.flush();
	_bytesOut += bytes.length;
    }

    /** What the device sends up to the terminator, within sampleTimeout. */
    protected byte[] readUntil(byte[] terminator) throws Exception
    {
	// The sample must fit in these 1024 bytes.
	byte[] buffer = new byte[1024];
	int n = StreamUtils.readUntil(_fromDevice, buffer, terminator,
				      sampleTimeout());
	// The bytes go through a String in the platform default charset before they are returned.
	return new String(buffer, 0, n).trim().getBytes();
    }

    protected long sampleTimeout()
    {
	return Long.parseLong(_properties.getProperty("sampleTimeout").trim());
    }

    public SensorDataPacket acquireSample(boolean logSample)
	throws NoDataException
    {
	// Holding the lock for the whole exchange is what lets suspend wait for a sample that is under
	// way.
	synchronized (_sampleLock) {
	    if (_status == SUSPEND || _status == SHUTDOWN)
		throw new NoDataException(_name + " is "
					  + (_status == SUSPEND ? "suspended" : "shut down"));
	    // For example, sampleRetries "2" gives 3 tries; if two fail and the third succeeds,
	    // _samplingRetryCount grows by 2.
	    int tries = 1 + Integer.parseInt(_properties.getProperty("sampleRetries").trim());
	    for (int i = 0; i < tries; i++) {
		if (i > 0)
		    _samplingRetryCount++;
		try {
		    // Any exception from readSample, including a timeout or a parse error, only ends this
		    // try.
		    SensorDataPacket packet = new SensorDataPacket(_isiId, readSample());
		    packet.setSequenceNo(nextSequenceNo());
		    _samplingCount++;
		    _lastSample = packet;
		    sampled(true);
		    if (logSample)
			logPacket(packet);
		    return packet;
		}
		catch (Exception e) {
		    _log4j.warn(new StringBuffer().append(_name).append(": sample try ")
				.append(i + 1).append(" failed: ").append(e.getMessage()).toString());
		}
	    }
	    // The error count grows once per failed call, not once per failed try.
	    _samplingErrorCount++;
	    sampled(false);
	    throw new NoDataException(_name + ": no data after " + tries + " tries");
	}
    }

    /** A failed sample sets the status ERROR; the next good one clears it. */
    private synchronized void sampled(boolean ok)
    {
	// SUSPEND and SHUTDOWN are left untouched; only OK or INITIAL can fall to ERROR.
	if (!ok && (_status == OK || _status == INITIAL))
	    _status = ERROR;
	else if (ok && _status == ERROR)
	    _status = (_running ? OK : INITIAL);
    }

    public SensorDataPacket getLastSample() throws NoDataException
    {
	// The last sample is kept even when it was not logged, for instance after test().
	if (_lastSample == null)
	    throw new NoDataException(_name + " has no sample yet");
	return _lastSample;
    }

    private synchronized long nextSequenceNo()
    {
	// The post-increment makes the first number handed out 0.
	return _sequenceNo++;
    }

    private void logPacket(DevicePacket packet)
    {
	_packets.addElement(packet);
    }

    public DevicePacketSet getPackets(long startTime, long stopTime)
    {
	return getPackets(startTime, stopTime, new PacketFilter[0]);
    }

    public DevicePacketSet getPackets(long startTime, long stopTime,
				      PacketFilter[] filters)
    {
	Vector packets = new Vector();
	PacketFilter[] defaults = getDefaultPacketFilters();
	// Synchronizing on the Vector itself blocks logPacket's addElement while the scan runs.
	synchronized (_packets) {
	    for (int i = 0; i < _packets.size(); i++) {
		DevicePacket packet = (DevicePacket) _packets.elementAt(i);
		// Both time bounds are inclusive, and a packet must pass every default filter and then
		// every given filter.
		if (packet.systemTime() >= startTime && packet.systemTime() <= stopTime
		    && pass(defaults, packet) && pass(filters, packet))
		    packets.addElement(packet);
	    }
	}
	return new DevicePacketSet(packets);
    }

    private static boolean pass(PacketFilter[] filters, DevicePacket packet)
    {
	// A null filter array lets every packet pass.
	for (int i = 0; filters != null && i < filters.length; i++) {
	    if (!filters[i].pass(packet))
		return false;
	}
	return true;
    }

    public void addDefaultPacketFilters(PacketFilter[] filters)
    {
	// Filters are appended; adding the same filter twice keeps both entries.
	for (int i = 0; i < filters.length; i++)
	    _defaultFilters.addElement(filters[i]);
    }

    public void clearDefaultPacketFilters()
    {
	_defaultFilters.removeAllElements();
    }

    public PacketFilter[] getDefaultPacketFilters()
    {
	// The copy is a snapshot, so later changes to the defaults don't alter an array already
	// returned.
	synchronized (_defaultFilters) {
	    PacketFilter[] filters = new PacketFilter[_defaultFilters.size()];
	    _defaultFilters.copyInto(filters);
	    return filters;
	}
    }

    public void annotate(byte[] annotation)
    {
	_log4j.info(_name + " annotation: " + new String(annotation));
	logPacket(metadata("annotation".getBytes(), annotation));
    }

    private MetadataPacket metadata(byte[] cause, byte[] text)
    {
	MetadataPacket packet = new MetadataPacket(_isiId, cause, text);
	packet.setSequenceNo(nextSequenceNo());
	return packet;
    }

    public MetadataPacket getMetadata(byte[] cause, int components,
				      boolean logPacket)
    {
	StringBuffer text = new StringBuffer();
	if ((components & SERVICE_STATE) != 0) {
	    text.append("service=").append(_name).append(" id=").append(_isiId)
		.append(" status=").append(_status).append(" samples=")
		.append(_samplingCount).append(" errors=").append(_samplingErrorCount)
		.append(" retries=").append(_samplingRetryCount).append(" schedule=")
		.append(new String(getSampleSchedule())).append("\n");
	}
	if ((components & PROPERTIES) != 0) {
	    Vector properties = getProperties();
	    for (int i = 0; i < properties.size(); i++)
		text.append(properties.elementAt(i)).append("\n");
	}
	if ((components & PORT_DIAGNOSTICS) != 0)
	    text.append(new String(getPortDiagnostics(false))).append("\n");
	// metadata() takes a sequence number even when the packet is not logged, so numbers in the log
	// can have gaps.
	MetadataPacket packet = metadata(cause, text.toString().getBytes());
	if (logPacket)
	    logPacket(packet);
	return packet;
    }

    public byte[] getProperty(byte[] key)
    {
	// Returns null for a key that has no value.
	String value = _properties.getProperty(new String(key));
	return (value == null ? null : value.getBytes());
    }

    public void setProperty(byte[] key, byte[] value)
    {
	_properties.setProperty(new String(key), new String(value));
	// Only a change to sampleSchedule restarts the task; other properties take effect the next
	// time they are read.
	if (new String(key).equals("sampleSchedule"))
	    schedule();
    }

    public Vector getProperties()
    {
	Vector properties = new Vector();
	// The TreeSet sorts the keys, so properties come out in alphabetical order.
	Iterator keys = new TreeSet(_properties.keySet()).iterator();
	while (keys.hasNext()) {
	    String key = (String) keys.next();
	    properties.addElement(key + "=" + _properties.getProperty(key));
	}
	return properties;
    }

    /** Milliseconds between samples, from the sampleSchedule property. */
    private long samplePeriod()
    {
	// Fractional seconds are allowed: "0.5" becomes 500 ms, and the cast truncates any remaining
	// fraction of a millisecond.
	return (long) (1000 * Double.parseDouble(_properties.getProperty("sampleSchedule").trim()));
    }

    public byte[] getSampleSchedule()
    {
	return ("sample every " + _properties.getProperty("sampleSchedule") + " s").getBytes();
    }

    public synchronized Vector getSchedules()
    {
	Vector schedules = new Vector();
	StringBuffer sb = new StringBuffer(new String(getSampleSchedule()));
	// State 1 means the task is scheduled; nextExecutionTime is read here without the task's lock.
	if (_sampleTask != null && _sampleTask.state == 1)
	    sb.append(", next at ").append(new Date(_sampleTask.nextExecutionTime));
	else
	    sb.append(", not running");
	schedules.addElement(sb.toString());
	return schedules;
    }

    public int getSamplingCount()
    {
	return _samplingCount;
    }

    public int getSamplingErrorCount()
    {
	return _samplingErrorCount;
    }

    public int getSamplingRetryCount()
    {
	return _samplingRetryCount;
    }

    /** (Re)starts the sampling task, when the service runs and isn't suspended. */
    private synchronized void schedule()
    {
	// The old task is always cancelled first, so a call while suspended or shut down simply stops
	// sampling.
	if (_sampleTask != null)
	    _sampleTask.cancel();
	if (!_running || _status == SUSPEND || _status == SHUTDOWN)
	    return;
	// One timer is reused across reschedules; after shutdown cancels it, this point is not reached
	// because the status is SHUTDOWN.
	if (_timer == null)
	    _timer = new SiamTimer(true);
	_sampleTask = new SiamTimerTask() {
		public void run() {
		    try {
			acquireSample(true);
			// The summary follows only a successful sample, since a failed acquireSample throws
			// before this line.
			if (_summary)
			    logPacket(metadata("summary".getBytes(), getPortDiagnosticsSummary(false)));
		    }
		    catch (Exception e) {
			// counted by acquireSample
		    }
		}
	    };
	// A delay of 0 takes the first sample at once. A period of 0 ms, from sampleSchedule "0" or
	// "0.0001", makes SiamTimer.schedule throw IllegalArgumentException.
	_timer.schedule(_sampleTask, 0, samplePeriod());
    }

    public void run() throws RemoteException
    {
	synchronized (this) {
	    // Once shut down, the service cannot be run again.
	    if (_status == SHUTDOWN)
		return;
	    _running = true;
	    // run sets OK whatever the earlier status, SUSPEND and ERROR included.
	    _status = OK;
	    schedule();
	}
	_log4j.info(_name + " running: " + new String(getSampleSchedule()));
	// The parent is told outside the lock, after the state change is complete.
	if (_parent instanceof NodeEventListener)
	    ((NodeEventListener) _parent).serviceStarted(_isiId);
    }

    /** Stops sampling, once a sample under way is done; the port is then free. */
    public void suspend() throws RemoteException
    {
	// _sampleLock is taken before this object's monitor, the same order acquireSample uses when it
	// calls the synchronized sampled().
	synchronized (_sampleLock) {
	    synchronized (this) {
		if (_status == SHUTDOWN || _status == SUSPEND)
		    return;
		_status = SUSPEND;
		schedule();
	    }
	}
	_log4j.info(_name + " suspended");
	if (_parent instanceof NodeEventListener)
	    ((NodeEventListener) _parent).serviceChanged(_isiId);
    }

    public void resume() throws RemoteException
    {
	synchronized (this) {
	    if (_status != SUSPEND)
		return;
	    // A resume before run returns to INITIAL, and schedule() then starts no task.
	    _status = (_running ? OK : INITIAL);
	    schedule();
	}
	_log4j.info(_name + " resumed");
	if (_parent instanceof NodeEventListener)
	    ((NodeEventListener) _parent).serviceChanged(_isiId);
    }

    /** Raises the port's DTR line, which powers the device. */
    public int powerOn()
    {
	// This always reports 0; no port error is detected here.
	_port.setDTR(true);
	return 0;
    }

    /** Drops the port's DTR line, which powers the device. */
    public int powerOff()
    {
	_port.setDTR(false);
	return 0;
    }

    /** 0 when the device gives a sample, else -1. */
    public int test()
    {
	try {
	    // Without logging, this still updates the counts, the last sample and the status.
	    acquireSample(false);
	    return 0;
	}
	catch (NoDataException e) {
	    return -1;
	}
    }

    public byte[] shutdown() throws RemoteException
    {
	synchronized (this) {
	    // shutdown does not take _sampleLock, so it does not wait for a sample that is under way.
	    _running = false;
	    _status = SHUTDOWN;
	    if (_timer != null)
		_timer.cancel();
	}
	_log4j.info(_name + " shut down");
	if (_parent instanceof NodeEventListener)
	    ((NodeEventListener) _parent).serviceTerminated(_isiId);
	return (_name + " shut down").getBytes();
    }

    /** Sets the device's clock to this machine's time. */
    public void setClock() throws RemoteException
    {
	setClock(System.currentTimeMillis());
    }

    /** Sends the device its clockCommand with the time (ms since 1970). */
    public void setClock(long time) throws RemoteException
    {
	// The clock command goes out under the sample lock so it cannot split a sample exchange. No
	// reply is read; the next readSample drains whatever the device answered.
	synchronized (_sampleLock) {
	    try {
		// For example, clockCommand "DATE" and a time of 1000 send "DATE 1000\r".
		write(_properties.getProperty("clockCommand") + " " + time + "\r");
	    }
	    catch (IOException e) {
		throw new RemoteException("Can't set clock of " + _name, e);
	    }
	}
    }

    public byte[] getCommPortName()
    {
	return _port.getName().getBytes();
    }

    public byte[] getPortDiagnostics(boolean logPacket)
    {
	StringBuffer sb = new StringBuffer();
	// The counters are read without a lock while sampling may be updating them.
	sb.append(_port.getName()).append(" ").append(_port.getBaudRate())
	    .append(" baud: ").append(_bytesIn).append(" bytes in, ")
	    .append(_bytesOut).append(" bytes out since ").append(new Date(_diagnosticsSince));
	return diagnostics(sb.toString(), logPacket);
    }

    public byte[] getPortDiagnosticsSummary(boolean logPacket)
    {
	return diagnostics("in=" + _bytesIn + " out=" + _bytesOut, logPacket);
    }

    private byte[] diagnostics(String text, boolean logPacket)
    {
	if (logPacket)
	    logPacket(metadata("diagnostics".getBytes(), text.getBytes()));
	return text.getBytes();
    }

    public void resetPortDiagnostics()
    {
	// The reset is not synchronized with counting, so bytes moving at the same moment may be kept
	// or lost.
	_bytesIn = 0;
	_bytesOut = 0;
	_diagnosticsSince = System.currentTimeMillis();
    }

    /** With summary on, each scheduled sample is followed by a logged port summary. */
    public void enableSummary()
    {
	_summary = true;
    }

    public void disableSummary()
    {
	_summary = false;
    }

    public boolean summaryEnabled()
    {
	return _summary;
    }

    public PacketParser getParser()
    {
	// The parser is looked up by this service's ISI id.
	return ParserFactory.getInstance().getParser(_isiId);
    }

    public long getId()
    {
	return _isiId;
    }

    public byte[] getName()
    {
	return _name.getBytes();
    }

    public int getStatus()
    {
	return _status;
    }

    public Device getParent()
    {
	return _parent;
    }

    public Device[] getChildren()
    {
	return new Device[0];
    }

    public InetAddress host() throws RemoteException
    {
	try {
	    return InetAddress.getLocalHost();
	}
	catch (IOException e) {
	    throw new RemoteException("Can't name this host", e);
	}
    }

    public byte[] getFrameworkVersion()
    {
	return FRAMEWORK_VERSION;
    }

    /** Where the device is, from the latitude, longitude and depth properties. */
    public Location getLocation()
    {
	// A non-numeric latitude, longitude or depth makes this throw NumberFormatException.
	return new LatLonDepth(Double.parseDouble(_properties.getProperty("latitude")),
			       Double.parseDouble(_properties.getProperty("longitude")),
			       Double.parseDouble(_properties.getProperty("depth")));
    }
}
