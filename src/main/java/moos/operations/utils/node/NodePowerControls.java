package moos.operations.utils.node;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.pritador.isi.interfaces.Node;
import org.pritador.isi.interfaces.Port;

/**
 * A window of <a href=CellObject.html>CellObjects</a>: the node with its environmental
 * readings, then one cell per port whose Device toggle powers the port's service on and off.
 * In an applet the node is the applet's host, otherwise this host.
 */
public class NodePowerControls extends JFrame implements ActionListener
{
	/**
	 * The instruments' cells
	 */
	private Vector _cells = new Vector();

	/**
	 * Constructor
	 * @param isApplet     If the GUIApplet called this
	 * @param topContainer top level container
	 */
	public NodePowerControls(boolean isApplet, Object topContainer)
	{
		String nodeName = isApplet ? ((JApplet)topContainer).getCodeBase().getHost() : "localhost";

		setTitle("Power controls for node " + nodeName);
		JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
		Node node = new NodeProxy(nodeName, GUIConstants.ALLPORTS).getNode();
		try
		{
			panel.add(new CellObject(new NodePowerObject(new String(node.getName()), node)));
			Port[] ports = node.getPorts();
			for(int i = 0; i < ports.length; i++)
			{
				CellObject cell = new CellObject(new InstrumentPowerObject(new String(ports[i].getName()),
					ports[i].getService()));
				// The services run from the node's start, so their devices start powered.
				cell.setDevicePower(true);
				cell.setCommsPower(true);
				cell._devicePower.addActionListener(this);
				_cells.add(cell);
				panel.add(cell);
			}
		}
		catch(Exception e)
		{
			System.out.println("NodePowerControls: caught " + e );
			panel.add(new JLabel("Could not reach node " + nodeName));
		}
		setContentPane(panel);
		pack();
		setVisible(true);
	}

	/**
	 * Callback from the Device toggles: powers the cell's service on or off.
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event)
	{
		for(int i = 0; i < _cells.size(); i++)
		{
			CellObject cell = (CellObject)_cells.elementAt(i);
			if(event.getSource() == cell._devicePower)
			{
				InstrumentPowerObject ins = (InstrumentPowerObject)cell.getDataObject();
				try
				{
					if(cell._devicePower.isSelected())
						ins.getService().powerOn();
					else
						ins.getService().powerOff();
				}
				catch(Exception e)
				{
					System.out.println("NodePowerControls: caught " + e );
				}
			}
		}
	}
}
