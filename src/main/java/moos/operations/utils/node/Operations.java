package moos.operations.utils.node;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Date;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import moos.utils.NodeEventCallbackService;

import org.pritador.isi.interfaces.Device;
import org.pritador.isi.interfaces.Instrument;
import org.pritador.isi.interfaces.Node;
import org.pritador.isi.interfaces.NoDataException;
import org.pritador.isi.interfaces.Port;
import org.pritador.isi.interfaces.RemoteSerialPort;
import org.pritador.isi.interfaces.SensorDataPacket;

/**
 * Operations page of one port of a node: its service, status, properties and last sample,
 * and the Console, Annotate, Suspend/Resume and Chart actions. In an applet it moves to the
 * node's /GUI pages; in a window it opens the console, annotation and chart windows itself.
 */
public class Operations extends JPanel implements ActionListener
{
	/**
	 * Names of the status constants of Device
	 */
	private static final String[] STATUS_NAMES = {"INITIAL","OK","SUSPEND","ERROR","SHUTDOWN","UNKNOWN"};

	private Node _node = null;
	private String _nodeName;
	private Port _port = null;
	private PortProxy _portProxy;
	private String _portName = null;
	private boolean _isApplet;
	private Object _topContainer;
	private boolean _showProp;
	private boolean _showSample;

	/**
	 * Service, status, properties and sample of the port
	 */
	private JPanel _infoPanel = new JPanel(new BorderLayout());

	/**
	 * Error line
	 */
	private JTextField _errorField = new JTextField("----Errors will be displayed here----");

	private JButton _propButton = new JButton("Properties");
	private JButton _sampleButton = new JButton("Sample");
	private JButton _consoleButton = new JButton("Console");
	private JButton _annotateButton = new JButton("Annotate");
	private JButton _suspendButton = new JButton("Suspend");
	private JButton _chartButton = new JButton("Chart");

	/**
	 * Constructor
	 * @param portIndex    Index of the port in the node's getPorts(), -1 when not found
	 * @param nodeProxy    The node
	 * @param isApplet     If the GUIApplet called this
	 * @param topContainer top level container
	 * @param showProp     Show the service's properties
	 * @param showSample   Show the service's last sample
	 */
	public Operations(int portIndex, NodeProxy nodeProxy, boolean isApplet, Object topContainer,
		boolean showProp, boolean showSample)
	{
		_nodeName = nodeProxy.getNodeName();
		_node = nodeProxy.getNode();
		_isApplet = isApplet;
		_topContainer = topContainer;
		_showProp = showProp;
		_showSample = showSample;

		try
		{
			if(portIndex >= 0)
			{
				_port = _node.getPorts()[portIndex];
				_portName = new String(_port.getName());
			}
		}
		catch(Exception e)
		{
			System.out.println("Operations: caught " + e );
		}
		_portProxy = new PortProxy(_port, _node);

		setLayout(new BorderLayout());
		JLabel title = new JLabel("Node " + _nodeName + " : port " + _portName);
		title.setFont(new Font("SanSerif",Font.BOLD, 16));
		add(title, BorderLayout.NORTH);
		add(_infoPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		JButton[] buttons = {_propButton, _sampleButton, _consoleButton, _annotateButton, _suspendButton, _chartButton};
		for(int i = 0; i < buttons.length; i++)
		{
			buttonPanel.add(buttons[i]);
			buttons[i].addActionListener(this);
		}
		_errorField.setForeground(Color.red);
		_errorField.setEditable(false);
		JPanel southPanel = new JPanel(new GridLayout(2,1));
		southPanel.add(buttonPanel);
		southPanel.add(_errorField);
		add(southPanel, BorderLayout.SOUTH);

		refresh();
		setVisible(true);
	}

	/**
	 * Shows the service, its status and, when asked, its properties and last sample.
	 */
	public void refresh()
	{
		_infoPanel.removeAll();
		JTextArea text = new JTextArea(16, 60);
		text.setEditable(false);
		_infoPanel.add(new JScrollPane(text), BorderLayout.CENTER);

		if(_port == null)
		{
			setErrorMessage(_node == null ? "Could not reach node " + _nodeName : "No such port");
			return;
		}
		try
		{
			Instrument service = _port.getService();
			int status = service.getStatus();

			text.append("Service : " + new String(service.getName()) + "\n");
			text.append("ISI id  : " + service.getId() + "\n");
			text.append("Status  : " + (status >= 0 && status < STATUS_NAMES.length ? STATUS_NAMES[status] : "" + status) + "\n");
			_suspendButton.setText(status == Device.SUSPEND ? "Resume" : "Suspend");

			if(_showProp)
			{
				text.append("\nProperties:\n");
				Vector properties = service.getProperties();
				for(int i = 0; i < properties.size(); i++)
					text.append("  " + properties.elementAt(i) + "\n");
			}
			if(_showSample)
			{
				text.append("\nLast sample:\n");
				try
				{
					SensorDataPacket sample = service.getLastSample();
					text.append("  " + new Date(sample.systemTime()) + "  "
						+ new String(sample.dataBuffer()).trim() + "\n");
				}
				catch(NoDataException e)
				{
					text.append("  none yet\n");
				}
			}
		}
		catch(Exception e)
		{
			System.out.println("Operations: caught " + e );
			setErrorMessage("Could not read the port's service");
		}
		text.setCaretPosition(0);
		_infoPanel.revalidate();
	}

	/**
	 * Callback from the buttons
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();

		if(source == _propButton || source == _sampleButton)
		{
			if(source == _propButton)
				_showProp = !_showProp;
			else
				_showSample = !_showSample;
			if(_isApplet)
				showPage("Operations.html?portName=" + _portName + "&showProp=" + _showProp + "&showSample=" + _showSample);
			else
				refresh();
		}
		else if(source == _consoleButton)
		{
			if(_isApplet)
				showPage("Console.html?portName=" + _portName);
			else
				openConsole();
		}
		else if(source == _annotateButton)
		{
			if(_isApplet)
				showPage("AnnotateFrame.html?NodeName=" + _nodeName + "&PortName=" + _portName);
			else
			{
				JFrame frame = new JFrame("Annotate");
				frame.setContentPane(new AnnotateFrame(_portProxy, this, false, frame));
				frame.pack();
				frame.setVisible(true);
			}
		}
		else if(source == _suspendButton)
		{
			String error;
			if(_suspendButton.getText().equals("Suspend"))
				error = _portProxy.suspendService();
			else
				error = _portProxy.resumeService();
			if(error != null)
				setErrorMessage(error);
			refresh();
		}
		else if(source == _chartButton)
			openChart();
	}

	/**
	 * Suspends the service and opens a Console on its serial line, registered for node events.
	 */
	private void openConsole()
	{
		Object serialPort = _portProxy.getRemoteSerialPort(true);

		if(serialPort instanceof RemoteSerialPort)
		{
			Console console = new Console(_portProxy, this, (RemoteSerialPort)serialPort, _nodeName, false, null);
			try
			{
				_node.addEventCallback(new NodeEventCallbackService(console));
			}
			catch(Exception e)
			{
				System.out.println("Operations: caught " + e );
				setErrorMessage("Could not register the console for node events");
			}
		}
		else
			setErrorMessage((String)serialPort);
		refresh();
	}

	/**
	 * Opens the chart display of the port's instrument.
	 */
	private void openChart()
	{
		try
		{
			long id = _port.getService().getId();

			if(id == 1001L)
				new CompassDisplay(_nodeName, id);
			else if(id == 1002L)
				new CTDDisplay(_nodeName, id);
			else if(id == 1217L)
				new EnvDisplay(_nodeName, id);
			else
				setErrorMessage("No chart for this instrument");
		}
		catch(Exception e)
		{
			System.out.println("Operations: caught " + e );
			setErrorMessage("Could not open the chart");
		}
	}

	/**
	 * Moves the applet to a page of the node's /GUI.
	 * @param page         page and query, e.g. "Console.html?portName=a"
	 */
	private void showPage(String page)
	{
		try
		{
			((JApplet)_topContainer).getAppletContext().showDocument(new URL("http://" + _nodeName + "/GUI/" + page),"_self");
		}
		catch(Exception e)
		{
			System.out.println("Caught Exception " + e );
		}
	}

	/**
	 * Shows an error message on the error line.
	 * @param error        The message
	 */
	public void setErrorMessage(String error)
	{
		_errorField.setText(error);
	}
}
