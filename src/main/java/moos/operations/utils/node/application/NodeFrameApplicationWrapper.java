package moos.operations.utils.node.application;

import javax.swing.JFrame;

import moos.operations.utils.node.NodeFrame;

/**
 * Window mode of the operator screens: a window holding the <a href=../NodeFrame.html>NodeFrame</a>
 * of a node, from which each port's Operations window opens.
 */
public class NodeFrameApplicationWrapper extends JFrame
{
	/**
	 * Constructor
	 * @param nodeName      Name of the node's host
	 */
	public NodeFrameApplicationWrapper(String nodeName)
	{
		super("Node " + nodeName);
		setContentPane(new NodeFrame(nodeName, false, this));
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();
		setVisible(true);
	}

	/**
	 * @param args         the node's host name
	 */
	public static void main(String[] args)
	{
		if(args.length != 1)
		{
			System.err.println("usage: NodeFrameApplicationWrapper <node name>");
			System.exit(1);
		}
		new NodeFrameApplicationWrapper(args[0]);
	}
}
