package moos.operations.utils.node;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Pops up a settings dialog for the  <a href=Console.html>Console</a>.
 */
public class ConsoleSettings
                extends JPanel
                implements ActionListener
{
	/**
	 * CHeckBox for the Echo flag
	 */
	private JCheckBox _echo = new JCheckBox("Echo command");
	
	/**
	 * CHeckBox for the AddNewLineWrite flag
	 */
	private JCheckBox _addNewLineWrite = new JCheckBox("Send line ends with line feed");
	
	/**
	 * CHeckBox for the AddNewLineRead flag
	 */
	private JCheckBox _addNewLineRead = new JCheckBox("Append line feeds to incoming line ends");	
	
	/**
	 * Console which called this
	 */
	private Console _parentWindow = null;
	
	/**
	 * Name of the Node on which the port proxy corresponding to
	 * the console is running. Used for communication when the GUIApplet is used.
	 */
	private String _nodeName = null;
	
	/**
	 * Ok button
	 */
	private JButton _ok = new JButton("OK");
	
	/**
	 * Cancel Button
	 */
	private JButton _cancel = new JButton("Cancel");
	
	/**
	 * The top level container holding these settings: an applet
	 * when the GUIApplet is used, otherwise a frame
	 */
	private Object _topContainer = null;
	
	/**
	 * if the GUIApplet called this then this is true else false
	 */
	private boolean _isApplet = false;

	/**
	 *	  Constructor
	 * @param parent        Parent Window
	 * @param echo          Echo flag
	 * @param newLineRead   AddNewLineRead flag
	 * @param newLineWrite  AddNewLineWrite flag
	 * @param isApplet      Flag which tells if the Console Settings was called by the GUIApplet
	 * @param topContainer  the object which called this
	 */
	public ConsoleSettings(
		Object parent,
	    boolean echo,
	    boolean newLineRead,
	    boolean newLineWrite,
	    boolean isApplet,
	    Object topContainer)
	{
		// parent is a Console when running as an application and the node name as a String in an
		// applet; any other type throws ClassCastException.
		_isApplet = isApplet;
		_topContainer = topContainer;
		
		if(_isApplet == false )
			_parentWindow = (Console)parent;
		else
			_nodeName = (String)parent;
				
		JPanel recievingPanel = new JPanel();
		
		recievingPanel.add(_addNewLineRead);

		recievingPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),"Ascii Recieving"));
		recievingPanel.setLayout(new FlowLayout());
		// A component added twice keeps a single copy; this add, made after setLayout, is the one
		// that places it.
		recievingPanel.add(_addNewLineRead);

		JPanel sendingPanel = new JPanel();
		
		sendingPanel.add(_echo);
		sendingPanel.add(_addNewLineWrite);

		sendingPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),"Ascii Sending"));
		sendingPanel.setLayout(new GridLayout(2,1));
		sendingPanel.add(_echo);
		sendingPanel.add(_addNewLineWrite);

		JPanel buttonPanel = new JPanel();

		buttonPanel.add(_ok);
		buttonPanel.add(_cancel);

		_ok.addActionListener(this);
		// OK stays disabled until a checkbox is clicked; see the final else in actionPerformed.
		_ok.setEnabled(false);
		_cancel.addActionListener(this);

		_echo.addActionListener(this);
		_addNewLineWrite.addActionListener(this);
		_addNewLineRead.addActionListener(this);

		// setSelected fires no ActionEvent, so setting the initial values leaves OK disabled.
		_echo.setSelected(echo);
		_addNewLineWrite.setSelected(newLineWrite);
		_addNewLineRead.setSelected(newLineRead);

		this.setLayout(new GridLayout(3,1));
		this.add(recievingPanel);
		this.add(sendingPanel);
		this.add(buttonPanel);
		setVisible(true);
	}

	/**
	 * Callback from the ActionListener
	 * @param event
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Buttons are told apart by their text, so any button whose text is not "OK" acts as
		// Cancel.
		if(event.getSource() instanceof JButton)
		{
			JButton sourceButton = (JButton)event.getSource();

			if(sourceButton.getText().equals("OK"))
			{
				if(_isApplet == false )
				{
					_parentWindow.modifySettings(_echo.isSelected(),_addNewLineRead.isSelected(),
																	_addNewLineWrite.isSelected());
					((JFrame)_topContainer).dispose();
				}
				else
				{
					String echo="false",addNewLineRead="false",addNewLineWrite="false";
					
					if(_echo.isSelected())
						echo = "true";
					if(_addNewLineRead.isSelected())
						addNewLineRead = "true";
					if(_addNewLineWrite.isSelected())
						addNewLineWrite = "true";		
					try
					{
						// The applet returns to the Console page of its port with the chosen flags
						// in the query string.
						String url = "http://" + _nodeName + "/GUI/Console.html?portName="
								+ ((JApplet)_topContainer).getParameter("portName") + "&echo=" + echo 
								+ "&addNewLineRead=" + addNewLineRead + "&addNewLineWrite=" + addNewLineWrite ;
																
						((JApplet)_topContainer).getAppletContext().showDocument(new URL(url),"_self");
					}
					catch( Exception e )
					{
						System.out.println("Caught Exception " + e );
					}
				}
			}
			else
			{
				// In an applet, Cancel does nothing.
				if(_isApplet == false ) 
					((JFrame)_topContainer).dispose();
			}
		}
		else
			_ok.setEnabled(true);
	}
}
