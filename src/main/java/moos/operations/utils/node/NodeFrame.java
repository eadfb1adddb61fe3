package moos.operations.utils.node;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.pritador.isi.interfaces.Node;
import org.pritador.isi.interfaces.Port;

/**
 * Shows a node and its ports; each port's button opens its <a href=Operations.html>Operations</a>
 * page (applet) or window.
 */
public class NodeFrame extends JPanel implements ActionListener
{
	private NodeProxy _nodeProxy;

	private String _nodeName;

	private boolean _isApplet;

	/**
	 * The applet or frame holding this panel
	 */
	private Object _topContainer;

	/**
	 * One button per port, in the order of the node's getPorts()
	 */
	private JButton[] _portButtons = new JButton[0];

	/**
	 * Constructor
	 * @param nodeName     Name of the node
	 * @param isApplet     If the GUIApplet called this
	 * @param topContainer top level container
	 */
	public NodeFrame(String nodeName, boolean isApplet, Object topContainer)
	{
		_nodeName = nodeName;
		_isApplet = isApplet;
		_topContainer = topContainer;
		_nodeProxy = new NodeProxy(nodeName, GUIConstants.ALLPORTS);

		setLayout(new BorderLayout());
		JLabel title = new JLabel("Node " + nodeName);
		title.setFont(new Font("SanSerif",Font.BOLD, 16));
		add(title, BorderLayout.NORTH);

		JPanel portPanel = new JPanel(new GridLayout(0, 2, 10, 5));
		Node node = _nodeProxy.getNode();
		try
		{
			title.setText("Node " + new String(node.getName()) + " (" + nodeName + ")");
			Port[] ports = node.getPorts();
			_portButtons = new JButton[ports.length];
			for(int i = 0; i < ports.length; i++)
			{
				portPanel.add(new JLabel("Port " + new String(ports[i].getName()) + " : "
					+ new String(ports[i].getService().getName())));
				_portButtons[i] = new JButton("Operations");
				_portButtons[i].setActionCommand(new String(ports[i].getName()));
				_portButtons[i].addActionListener(this);
				portPanel.add(_portButtons[i]);
			}
		}
		catch(Exception e)
		{
			System.out.println("NodeFrame: caught " + e );
			portPanel.add(new JLabel("Could not reach node " + nodeName));
		}
		// A FlowLayout panel keeps the rows at their own height in a large page.
		JPanel centerPanel = new JPanel();
		centerPanel.add(portPanel);
		add(centerPanel, BorderLayout.CENTER);
		setVisible(true);
	}

	/**
	 * Callback from the port buttons
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event)
	{
		if(_isApplet)
		{
			String url = "http://" + _nodeName + "/GUI/Operations.html?portName=" + event.getActionCommand()
				+ "&showProp=false&showSample=false";
			try
			{
				((JApplet)_topContainer).getAppletContext().showDocument(new URL(url),"_self");
			}
			catch(Exception e)
			{
				System.out.println("Caught Exception " + e );
			}
			return;
		}
		for(int i = 0; i < _portButtons.length; i++)
		{
			if(event.getSource() == _portButtons[i])
			{
				JFrame frame = new JFrame("Operations : " + event.getActionCommand());
				frame.setContentPane(new Operations(i, _nodeProxy, false, frame, false, false));
				frame.pack();
				frame.setVisible(true);
			}
		}
	}
}
