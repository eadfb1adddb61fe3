/*
 * Stand-in: a node server, in place of the node computer that runs the
 * instrument services. It makes this machine's RMI registry (when this
 * JVM has none), one Port per simulated device, each running the real
 * service of its device, and binds the node as "node". Each Port's
 * RemoteSerialPort gives raw access to its device, for use while the
 * service is suspended. The services tell the node when they start, are
 * suspended or resumed, and shut down; the node tells the
 * NodeEventListeners registered through addEventCallback.
 */
package simulated;

import gnu.io.SerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import moos.deployed.InstrumentService;
import moos.deployed.LatLonDepth;
import moos.deployed.StreamingInstrumentService;
import moos.deployed.TerminalInstrumentService;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.pritador.isi.interfaces.Device;
import org.pritador.isi.interfaces.DeviceNotFound;
import org.pritador.isi.interfaces.Instrument;
import org.pritador.isi.interfaces.Location;
import org.pritador.isi.interfaces.Node;
import org.pritador.isi.interfaces.NodeEventListener;
import org.pritador.isi.interfaces.Port;
import org.pritador.isi.interfaces.RemoteSerialPort;

public class SimulatedNode extends UnicastRemoteObject
    implements Node, NodeEventListener
{
    static private Logger _log4j = Logger.getLogger(SimulatedNode.class);

    /** The node's own ISI id. */
    public static final long ISI_ID = 1000;

    private static SimulatedNode _node = null;

    private String _name;
    private Port[] _ports;
    private Vector _listeners = new Vector();

    /** A port of the node: its service, and raw access to its serial line. */
    class NodePort extends UnicastRemoteObject implements Port, RemoteSerialPort
    {
	private SerialPort _serialPort;
	private InstrumentService _service;

	NodePort(SerialPort serialPort, InstrumentService service)
	    throws RemoteException
	{
	    super();
	    _serialPort = serialPort;
	    _service = service;
	}

	public byte[] getName()
	{
	    return _serialPort.getName().getBytes();
	}

	public Instrument getService()
	{
	    return _service;
	}

	public RemoteSerialPort getSerialPort()
	{
	    return this;
	}

	public void suspendService() throws RemoteException
	{
	    _service.suspend();
	}

	public void resumeService() throws RemoteException
	{
	    _service.resume();
	}

	public void write(int b) throws IOException
	{
	    _serialPort.getOutputStream().write(b);
	}

	public byte[] read() throws IOException
	{
	    InputStream in = _serialPort.getInputStream();
	    byte[] bytes = new byte[in.available()];
	    in.read(bytes);
	    return bytes;
	}
    }

    private SimulatedNode() throws Exception
    {
	super();
	_name = InetAddress.getLocalHost().getHostName();
	SerialPort compass = new SimulatedCompass("compass");
	SerialPort ctd = new SimulatedCTD("ctd");
	SerialPort environment = new SimulatedEnvironmentalSensor("environment");
	_ports = new Port[] {
	    new NodePort(compass, new TerminalInstrumentService(1001, "compass", compass, this)),
	    new NodePort(ctd, new StreamingInstrumentService(1002, "ctd", ctd, this)),
	    new NodePort(environment, new InstrumentService(1217, "environment", environment, this))
	};
    }

    /**
     * Builds the node once, runs its services and binds it as "node" in
     * this machine's registry, made here when this JVM has none.
     */
    public static synchronized Node start() throws Exception
    {
	if (_node != null)
	    return _node;
	Registry registry;
	try {
	    registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
	}
	catch (ExportException e) {
	    registry = LocateRegistry.getRegistry();
	}
	SimulatedNode node = new SimulatedNode();
	for (int i = 0; i < node._ports.length; i++)
	    node._ports[i].getService().run();
	registry.rebind("node", node);
	_node = node;
	_log4j.info("node " + node._name + " bound as \"node\"");
	return node;
    }

    public static void main(String[] args) throws Exception
    {
	BasicConfigurator.configure();
	start();
	// The exported node keeps this JVM up.
    }

    public Port[] getPorts()
    {
	return _ports;
    }

    public Device getDevice(long isiId) throws RemoteException, DeviceNotFound
    {
	if (isiId == ISI_ID)
	    return this;
	for (int i = 0; i < _ports.length; i++) {
	    if (_ports[i].getService().getId() == isiId)
		return _ports[i].getService();
	}
	throw new DeviceNotFound("No device " + isiId + " on node " + _name);
    }

    public void addEventCallback(NodeEventListener listener)
    {
	_listeners.addElement(listener);
    }

    /** Tells each listener of the event; drops those that can't be reached. */
    private void tell(int event, long isiId)
    {
	Object[] listeners = _listeners.toArray();
	for (int i = 0; i < listeners.length; i++) {
	    NodeEventListener listener = (NodeEventListener) listeners[i];
	    try {
		if (event == 0)
		    listener.serviceStarted(isiId);
		else if (event == 1)
		    listener.serviceChanged(isiId);
		else
		    listener.serviceTerminated(isiId);
	    }
	    catch (RemoteException e) {
		_log4j.warn("Dropping event listener: " + e.getMessage());
		_listeners.removeElement(listener);
	    }
	}
    }

    public void serviceStarted(long isiId)
    {
	tell(0, isiId);
    }

    public void serviceChanged(long isiId)
    {
	tell(1, isiId);
    }

    public void serviceTerminated(long isiId)
    {
	tell(2, isiId);
    }

    public long getId()
    {
	return ISI_ID;
    }

    public byte[] getName()
    {
	return _name.getBytes();
    }

    public int getStatus()
    {
	return OK;
    }

    public Device getParent()
    {
	return null;
    }

    public Device[] getChildren() throws RemoteException
    {
	Device[] children = new Device[_ports.length];
	for (int i = 0; i < _ports.length; i++)
	    children[i] = _ports[i].getService();
	return children;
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
	return "1.0".getBytes();
    }

    public Location getLocation()
    {
	return new LatLonDepth();
    }
}
