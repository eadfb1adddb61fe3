package moos.operations.utils.node;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The node's menu: its ports (<a href=NodeFrame.html>NodeFrame</a>), its power controls and its
 * environment chart. In an applet the node is the applet's host, otherwise this host.
 */
public class NodeMenu extends JPanel implements ActionListener
{
	private boolean _isApplet;

	/**
	 * The applet or frame holding this panel
	 */
	private Object _topContainer;

	private String _nodeName;

	/**
	 * Constructor
	 * @param isApplet     If the GUIApplet called this
	 * @param topContainer top level container
	 */
	public NodeMenu(boolean isApplet, Object topContainer)
	{
		_isApplet = isApplet;
		_topContainer = topContainer;
		_nodeName = isApplet ? ((JApplet)topContainer).getCodeBase().getHost() : "localhost";

		JPanel buttonPanel = new JPanel(new GridLayout(3, 1, 5, 5));
		String[] items = {"Node", "Power", "Environment"};
		for(int i = 0; i < items.length; i++)
		{
			JButton button = new JButton(items[i]);
			button.addActionListener(this);
			buttonPanel.add(button);
		}
		add(buttonPanel);
		setVisible(true);
	}

	/**
	 * Callback from the menu buttons
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event)
	{
		String item = event.getActionCommand();

		if(_isApplet)
		{
			String page = item.equals("Node") ? "NodeFrame.html"
				: item.equals("Power") ? "NodePowerControls.html" : "EnvChart.html";
			try
			{
				((JApplet)_topContainer).getAppletContext().showDocument(new URL("http://" + _nodeName + "/GUI/" + page),"_self");
			}
			catch(Exception e)
			{
				System.out.println("Caught Exception " + e );
			}
		}
		else if(item.equals("Node"))
		{
			JFrame frame = new JFrame("Node " + _nodeName);
			frame.setContentPane(new NodeFrame(_nodeName, false, frame));
			frame.pack();
			frame.setVisible(true);
		}
		else if(item.equals("Power"))
			new NodePowerControls(false, null);
		else
			new EnvDisplay(_nodeName, 1217L);
	}
}
