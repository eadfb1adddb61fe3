package moos.operations.utils.node;

import java.rmi.Naming;

import org.pritador.isi.interfaces.Node;

/**
 * Looks up a node's service over RMI and holds it for the operator screens.
 */
public class NodeProxy
{
	/**
	 * Name of the node's host
	 */
	private String _nodeName;

	/**
	 * The node service, null when it could not be found
	 */
	private Node _node = null;

	/**
	 * Constructor: looks the node up at rmi://nodeName/node
	 * @param nodeName     Name of the node's host
	 * @param ports        Ports to serve; the screens always ask for GUIConstants.ALLPORTS,
	 *                     every port of the node
	 */
	public NodeProxy(String nodeName, int ports)
	{
		_nodeName = nodeName;

		String nodeUrl = "rmi://" + nodeName + "/node";

		// RMI loads remote stub classes only when a security manager is installed.
		try
		{
			if(System.getSecurityManager() == null)
				System.setSecurityManager(new SecurityManager());
		}
		catch(Exception e)
		{
			System.err.println("Exception caught " + e );
		}

		try
		{
			System.out.println(new StringBuffer().append("Looking for node service at ")
				.append(nodeUrl).toString());
			_node = (Node)Naming.lookup(nodeUrl);
		}
		catch(Exception e)
		{
			System.err.println(new StringBuffer().append("Couldn't get service at \"")
				.append(nodeUrl).append("\": ").append(e).toString());
		}
	}

	/**
	 * @return The node service, or null if it was not found
	 */
	public Node getNode()
	{
		return _node;
	}

	/**
	 * @return Name of the node's host
	 */
	public String getNodeName()
	{
		return _nodeName;
	}
}
