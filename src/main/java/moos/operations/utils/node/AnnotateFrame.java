package moos.operations.utils.node;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Lets the operator write an annotation into the log of a port's service.
 */
public class AnnotateFrame extends JPanel implements ActionListener
{
	private PortProxy _port;

	/**
	 * Operations window this was called from; null in an applet
	 */
	private Operations _parentWindow;

	private boolean _isApplet;

	/**
	 * The applet or frame holding this panel
	 */
	private Object _topContainer;

	private JTextArea _text = new JTextArea(6, 40);

	private JButton _annotate = new JButton("Annotate");

	private JButton _cancel = new JButton("Cancel");

	/**
	 * Constructor
	 * @param port         PortProxy of the port
	 * @param op           Operations page this was called from
	 * @param isApplet     If the GUIApplet called this
	 * @param topContainer top level container
	 */
	public AnnotateFrame(PortProxy port, Operations op, boolean isApplet, Object topContainer)
	{
		_port = port;
		_parentWindow = op;
		_isApplet = isApplet;
		_topContainer = topContainer;

		setLayout(new BorderLayout());
		add(new JLabel("Annotation for port " + _port.getName()), BorderLayout.NORTH);
		_text.setLineWrap(true);
		add(new JScrollPane(_text), BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(_annotate);
		buttonPanel.add(_cancel);
		add(buttonPanel, BorderLayout.SOUTH);
		_annotate.addActionListener(this);
		_cancel.addActionListener(this);
		setVisible(true);
	}

	/**
	 * Annotate logs the text with the service; both buttons then return to the Operations page
	 * (applet) or close the window. An error goes to the message box page or the Operations
	 * window's error line.
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event)
	{
		String error = null;

		if(event.getSource() == _annotate)
			error = _port.annotate(_text.getText());

		if(_isApplet == false)
		{
			if(error != null && _parentWindow != null)
				_parentWindow.setErrorMessage(error);
			((JFrame)_topContainer).dispose();
			return;
		}
		String url = "http://" + ((JApplet)_topContainer).getCodeBase().getHost() + "/GUI/";
		if(error != null)
			url += "MessageBox.html?message=" + error.replace(' ','_');
		else
			url += "Operations.html?portName=" + _port.getName() + "&showProp=false&showSample=false";
		try
		{
			((JApplet)_topContainer).getAppletContext().showDocument(new URL(url),"_self");
		}
		catch(Exception e)
		{
			System.out.println("Caught Exception " + e );
		}
	}
}
