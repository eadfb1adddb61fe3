package moos.operations.utils.node;

import org.pritador.isi.interfaces.Node;

/**
 * The node's cell of <a href=NodePowerControls.html>NodePowerControls</a>.
 */
public class NodePowerObject
{
	private String _name;

	private Node _node;

	/**
	 * Constructor
	 * @param name         Name of the node
	 * @param node         The node service
	 */
	public NodePowerObject(String name, Node node)
	{
		_name = name;
		_node = node;
	}

	public String getName()
	{
		return _name;
	}

	public Node getNode()
	{
		return _node;
	}
}
