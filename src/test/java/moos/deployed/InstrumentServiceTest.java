/*
 * Tests InstrumentService and its streaming and terminal variants against simulated devices,
 * calling them through the RMI stubs that serve returns. Each test sets _device and, through
 * serve, _service; the @After method shuts the service down, unexports it and closes the device,
 * so it needs both fields set. The last test drives the skeleton directly with a hand-built
 * RemoteCall.
 */
package moos.deployed;

import static org.junit.Assert.*;

import java.io.*;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import moos.utils.StreamUtils;

import org.junit.After;
import org.junit.Test;
import org.pritador.isi.interfaces.*;

import simulated.*;

/** The instrument services, called through RMI stubs as the node hands them out. */
public class InstrumentServiceTest
{
    private SimulatedSerialPort _device;
    private InstrumentService _service;

    private Instrument serve(InstrumentService service) throws Exception
    {
	_service = service;
	// Calls go through the stub, so arguments and results pass through RMI serialization.
	return (Instrument) RemoteObject.toStub(service);
    }

    @After
    public void close() throws Exception
    {
	_service.shutdown();
	// true forces the unexport even if calls are still pending.
	UnicastRemoteObject.unexportObject(_service, true);
	_device.close();
    }

    /**
     * Used to tell annotations and metadata apart from samples in the log.
     */
    static class MetadataOnly implements PacketFilter
    {
	public boolean pass(DevicePacket packet)
	{
	    return packet instanceof MetadataPacket;
	}
    }

    private Instrument environment() throws Exception
    {
	_device = new SimulatedEnvironmentalSensor("environment");
	return serve(new InstrumentService(1217, "environment", _device, null));
    }

    private static int logged(Instrument instrument, PacketFilter[] filters) throws Exception
    {
	// Counts the logged packets over all time, from 0 to Long.MAX_VALUE, that the filters pass.
	return instrument.getPackets(0, Long.MAX_VALUE, filters)._packets.size();
    }

    @Test
    public void polledServiceSamplesLogsAndSelectsPackets() throws Exception
    {
	Instrument env = environment();
	SensorDataPacket first = env.acquireSample(true);
	// The sleeps put between after the first sample's time and before the second's, so the time
	// queries below split the log between them.
	Thread.sleep(5);
	long between = System.currentTimeMillis();
	Thread.sleep(5);
	SensorDataPacket second = env.acquireSample(true);
	assertFalse(new String(first.dataBuffer()).equals(new String(second.dataBuffer())));
	PacketParser parser = env.getParser();
	parser.parse(second);
	// Field 7 is the third value read from the data.
	assertTrue(((Double) parser.get(7)).doubleValue() > 20);
	assertNotNull(parser.get(9));
	assertEquals(second.sequenceNo(), env.getLastSample().sequenceNo());

	env.annotate("checked".getBytes());
	env.setProperty("latitude".getBytes(), "36.8".getBytes());
	assertEquals("36.8", new String(env.getProperty("latitude".getBytes())));
	assertTrue(env.getProperties().contains("latitude=36.8"));
	assertEquals(36.8, ((LatLonDepth) env.getLocation()).getLatitude(), 0);
	MetadataPacket meta = env.getMetadata("test".getBytes(),
	    InstrumentService.SERVICE_STATE | InstrumentService.PROPERTIES, true);
	// The metadata counts the two samples taken so far and includes the property just set.
	assertTrue(new String(meta.text()).contains("samples=2"));
	assertTrue(new String(meta.text()).contains("latitude=36.8"));

	// Four packets are logged: the two samples, the annotation and the metadata packet; all but
	// the first fall after between.
	assertEquals(4, env.getPackets(0, Long.MAX_VALUE)._packets.size());
	Vector later = env.getPackets(between, Long.MAX_VALUE)._packets;
	assertEquals(3, later.size());
	assertEquals(second.sequenceNo(), ((DevicePacket) later.get(0)).sequenceNo());
	assertEquals(1, env.getPackets(0, between)._packets.size());
	PacketFilter[] metadataOnly = { new MetadataOnly() };
	Vector notes = env.getPackets(between, Long.MAX_VALUE, metadataOnly)._packets;
	assertEquals(2, notes.size());
	assertEquals("checked", new String(((MetadataPacket) notes.get(0)).text()));
	// Default filters apply when getPackets gets null filters: metadataOnly leaves the annotation
	// and metadata, 2 packets, and clearing it restores all 4.
	env.addDefaultPacketFilters(metadataOnly);
	assertEquals(2, logged(env, null));
	env.clearDefaultPacketFilters();
	assertEquals(4, logged(env, null));
    }

    @Test
    public void scheduleRunsUntilSuspendedAndAgainWhenResumed() throws Exception
    {
	Instrument env = environment();
	// A schedule of 0.1 run for 450 ms must yield at least 3 samples before the suspend.
	env.setProperty("sampleSchedule".getBytes(), "0.1".getBytes());
	env.enableSummary();
	assertEquals(Device.INITIAL, env.getStatus());
	env.run();
	assertEquals(Device.OK, env.getStatus());
	Thread.sleep(450);
	env.suspend();
	assertEquals(Device.SUSPEND, env.getStatus());
	assertTrue(((String) env.getSchedules().get(0)).endsWith("not running"));
	int n = env.getSamplingCount();
	assertTrue(n >= 3);
	// Every logged packet that MetadataOnly rejects is a sample, so their number equals the
	// sampling count.
	assertEquals(n, logged(env, null) - logged(env, new PacketFilter[] { new MetadataOnly() }));
	assertTrue(logged(env, new PacketFilter[] { new MetadataOnly() }) >= 3);
	try {
	    // A suspended service refuses to sample, and its count stays at n until resumed.
	    env.acquireSample(false);
	    fail("sampled while suspended");
	}
	catch (NoDataException e) {
	}
	Thread.sleep(250);
	assertEquals(n, env.getSamplingCount());
	env.resume();
	assertEquals(Device.OK, env.getStatus());
	Thread.sleep(250);
	assertTrue(env.getSamplingCount() > n);
    }

    @Test
    public void silentDeviceCountsRetriesAndErrors() throws Exception
    {
	Instrument env = environment();
	env.setProperty("sampleTimeout".getBytes(), "100".getBytes());
	env.acquireSample(false);
	assertTrue(new String(env.getPortDiagnosticsSummary(false)).endsWith(" out=2"));
	env.powerOff();
	try {
	    // With the power off the device gives no answer, so the sample throws NoDataException and
	    // the counts below record it.
	    env.acquireSample(true);
	    fail("a device without power answered");
	}
	catch (NoDataException e) {
	}
	assertEquals(1, env.getSamplingErrorCount());
	assertEquals(2, env.getSamplingRetryCount());
	assertEquals(Device.ERROR, env.getStatus());
	// test() returns -1 while powered off and adds a sampling error; after powerOn it returns 0
	// and the status goes back to INITIAL.
	assertEquals(-1, env.test());
	assertEquals(2, env.getSamplingErrorCount());
	env.powerOn();
	assertEquals(0, env.test());
	assertEquals(Device.INITIAL, env.getStatus());
	assertEquals(2, env.getSamplingCount());

	env.setClock(993988800000L); // 2001-07-01
	// Writing straight to the simulated device, DATE must answer with a line ending in the year of
	// the clock just set.
	_device.getOutputStream().write("DATE\r".getBytes());
	byte[] buffer = new byte[100];
	int n = StreamUtils.readUntil(_device.getInputStream(), buffer, "\r\n".getBytes(), 1000);
	assertTrue(new String(buffer, 0, n).endsWith("2001"));

	env.shutdown();
	// After shutdown the status is SHUTDOWN and sampling throws NoDataException.
	assertEquals(Device.SHUTDOWN, env.getStatus());
	try {
	    env.acquireSample(false);
	    fail("sampled after shutdown");
	}
	catch (NoDataException e) {
	}
    }

    @Test
    public void streamingServiceTakesTheNextLineUnasked() throws Exception
    {
	_device = new SimulatedCTD("ctd");
	Instrument ctd = serve(new StreamingInstrumentService(1002, "ctd", _device, null));
	// The wait gives the simulated CTD time to emit lines before sampling.
	Thread.sleep(1200);
	SensorDataPacket first = ctd.acquireSample(false);
	SensorDataPacket second = ctd.acquireSample(false);
	assertFalse(new String(first.dataBuffer()).equals(new String(second.dataBuffer())));
	PacketParser parser = ctd.getParser();
	parser.parse(second);
	// Field 6 is the second value of a record, expected within 5 of 100.
	assertEquals(100, ((Double) parser.get(6)).doubleValue(), 5);
	assertNotNull(parser.get(7));
	assertTrue(new String(ctd.getPortDiagnosticsSummary(false)).endsWith(" out=0"));
    }

    @Test
    public void terminalServiceSamplesBetweenPrompts() throws Exception
    {
	_device = new SimulatedCompass("compass");
	Instrument compass = serve(new TerminalInstrumentService(1001, "compass", _device, null));
	SensorDataPacket first = compass.acquireSample(false);
	// The sample holds only the record, which must match the whole pattern, so no prompt text is
	// left in it.
	assertTrue(new String(first.dataBuffer()).matches("\\$HCHDM,[0-9.]+,M"));
	PacketParser parser = compass.getParser();
	parser.parse(compass.acquireSample(false));
	// Field 5, the first value, is the heading, in [0, 360).
	double heading = ((Double) parser.get(5)).doubleValue();
	assertTrue(heading >= 0 && heading < 360);
    }

    /** A call as an RMI stub of the 1.1 protocol would send it. */
    static class Call implements RemoteCall
    {
	ObjectInputStream _in;
	ByteArrayOutputStream _result = new ByteArrayOutputStream();
	ObjectOutputStream _out;

	/**
	 * The argument is serialized ahead of time, as a stub would write it, so the skeleton can read
	 * it back as the call's input.
	 */
	Call(Object argument) throws IOException
	{
	    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    ObjectOutputStream out = new ObjectOutputStream(bytes);
	    out.writeObject(argument);
	    out.close();
	    _in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	Object result() throws Exception
	{
	    // Closing flushes what the skeleton wrote before the result is read back as one object;
	    // getResultStream must have been called first, or _out is null.
	    _out.close();
	    return new ObjectInputStream(new ByteArrayInputStream(_result.toByteArray())).readObject();
	}

	/**
	 * Only the input and result streams carry data; the other methods do nothing.
	 */
	public ObjectOutput getOutputStream() { return null; }
	public void releaseOutputStream() {}
	public ObjectInput getInputStream() { return _in; }
	public void releaseInputStream() {}
	public ObjectOutput getResultStream(boolean success) throws IOException
	{
	    return _out = new ObjectOutputStream(_result);
	}
	public void executeCall() {}
	public void done() {}
    }

    @Test
    public void skeletonDispatchesByMethodHash() throws Exception
    {
	Instrument env = environment();
	env.setProperty("depth".getBytes(), "12.5".getBytes());
	Call call = new Call("depth".getBytes());
	// Opnum -1 makes the skeleton choose the method by hash; the assertion checks that this hash
	// selects the call returning the property named by the argument.
	new InstrumentService_Skel().dispatch(_service, call, -1, -752304278514634634L);
	assertEquals("12.5", new String((byte[]) call.result()));
	try {
	    // An unknown hash is rejected with UnmarshalException.
	    new InstrumentService_Skel().dispatch(_service, new Call(null), -1, 1L);
	    fail("dispatched an unknown hash");
	}
	catch (UnmarshalException e) {
	}
    }
}
