package moos.operations.utils.node;

import org.pritador.isi.interfaces.Node;
import org.pritador.isi.interfaces.Port;
import org.pritador.isi.interfaces.RemoteSerialPort;

/**
 * Client side of a node's port: its name, its serial line and its service. Failures are
 * returned as messages for the operator, not thrown.
 */
public class PortProxy
{
	/**
	 * The port
	 */
	private Port _port;

	/**
	 * The node the port belongs to
	 */
	private Node _node;

	/**
	 * Constructor
	 * @param port         The port, null when it was not found
	 * @param node         The node the port belongs to
	 */
	public PortProxy(Port port, Node node)
	{
		_port = port;
		_node = node;
	}

	/**
	 * @return The port's name, or null if it cannot be read
	 */
	public String getName()
	{
		try
		{
			return new String(_port.getName());
		}
		catch(Exception e)
		{
			System.out.println("PortProxy: caught " + e );
			return null;
		}
	}

	/**
	 * Gets the port's serial line, after suspending its service when suspend is true.
	 * @param suspend      Suspend the service first
	 * @return The RemoteSerialPort, or a String that says why it could not be had
	 */
	public Object getRemoteSerialPort(boolean suspend)
	{
		if(_port == null)
			return "No such port";
		try
		{
			if(suspend)
				_port.suspendService();

			RemoteSerialPort serialPort = _port.getSerialPort();

			if(serialPort == null)
				return "Port has no serial line";
			return serialPort;
		}
		catch(Exception e)
		{
			System.out.println("PortProxy: caught " + e );
			return "Could not get serial port";
		}
	}

	/**
	 * Suspends the port's service.
	 * @return null, or an error message
	 */
	public String suspendService()
	{
		try
		{
			_port.suspendService();
			return null;
		}
		catch(Exception e)
		{
			System.out.println("PortProxy: caught " + e );
			return "Could not suspend service";
		}
	}

	/**
	 * Resumes the port's service.
	 * @return null, or an error message
	 */
	public String resumeService()
	{
		try
		{
			_port.resumeService();
			return null;
		}
		catch(Exception e)
		{
			System.out.println("PortProxy: caught " + e );
			return "Could not resume service";
		}
	}

	/**
	 * Logs an annotation with the port's service.
	 * @param text         The annotation
	 * @return null, or an error message
	 */
	public String annotate(String text)
	{
		try
		{
			_port.getService().annotate(text.getBytes());
			return null;
		}
		catch(Exception e)
		{
			System.out.println("PortProxy: caught " + e );
			return "Could not annotate";
		}
	}
}
