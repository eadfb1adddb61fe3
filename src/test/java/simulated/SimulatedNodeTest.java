package simulated;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.rmi.Naming;

import moos.utils.NodeEventCallbackService;

import org.junit.Test;
import org.pritador.isi.interfaces.*;

/** The round trip that the operator screens make through the stand-in node. */
public class SimulatedNodeTest
{
    @Test
    public void clientWorksEachPortThroughTheNode() throws Exception
    {
	SimulatedNode.start();
	Node node = (Node) Naming.lookup("rmi://localhost/node");
	assertEquals(InetAddress.getLocalHost().getHostName(), new String(node.getName()));
	Port[] ports = node.getPorts();
	String[] names = { "compass", "ctd", "environment" };
	long[] ids = { 1001, 1002, 1217 };
	// Ports are matched to the expected names and ids by index, in the order compass, ctd,
	// environment.
	for (int i = 0; i < ports.length; i++) {
	    assertEquals(names[i], new String(ports[i].getName()));
	    Instrument service = ports[i].getService();
	    assertEquals(ids[i], service.getId());
	    PacketParser parser = service.getParser();
	    // acquireSample(false) returns a raw packet, which the service's own parser must turn into
	    // at least a first value.
	    parser.parse(service.acquireSample(false));
	    assertNotNull(parser.get(PacketParser.FIRST_VALUE));
	}
	assertEquals(1217, node.getDevice(1217).getId());
	try {
	    node.getDevice(4242);
	    fail("found a device the node hasn't");
	}
	catch (DeviceNotFound e) {
	}

	final StringBuffer events = new StringBuffer();
	node.addEventCallback(new NodeEventCallbackService(new NodeEventListener() {
		public void serviceChanged(long id) { events.append("changed " + id + ";"); }
		public void serviceStarted(long id) { events.append("started " + id + ";"); }
		public void serviceTerminated(long id) { events.append("terminated " + id + ";"); }
	    }));
	Port compass = ports[0];
	compass.suspendService();
	assertEquals(Device.SUSPEND, compass.getService().getStatus());
	RemoteSerialPort line = compass.getSerialPort();
	// This drains whatever is already waiting on the line, so the answer below holds only the
	// reply to "S".
	line.read();
	line.write('S');
	line.write('\r');
	String answer = "";
	// Polls up to 100 times at 10 ms intervals, about one second, until the prompt "> " ends the
	// text.
	for (int i = 0; i < 100 && !answer.endsWith("> "); i++) {
	    Thread.sleep(10);
	    answer += new String(line.read());
	}
	assertTrue(answer, answer.matches("\\$HCHDM,[0-9.]+,M\r\n> "));
	compass.resumeService();
	assertEquals(Device.OK, compass.getService().getStatus());
	// Suspend and resume each report a change for 1001, and neither sends a start or terminate
	// event.
	assertEquals("changed 1001;changed 1001;", events.toString());
    }
}
