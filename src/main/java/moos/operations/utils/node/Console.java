package moos.operations.utils.node;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Keymap;

import moos.operations.utils.node.application.ConsoleSettingsApplicationWrapper;
import moos.operations.utils.node.application.MessageBoxApplicationWrapper;

import org.pritador.isi.interfaces.NodeEventListener;
import org.pritador.isi.interfaces.RemoteSerialPort;

/**
 * Console displays data from a <a href=PortProxy.html>PortProxy</a>.
 */
public class Console extends JFrame implements KeyListener , WindowListener,TimeoutInterface,ActionListener,CaretListener,NodeEventListener
{
	/**
	 * Text area
	 */
	private JTextArea _console = new JTextArea();
	
	/**
	 * Split pane for error message and timeout
	 */
	private JSplitPane _statusPanel;
	/**
	 * Error feild
	 */
	private JTextField _statusField = new JTextField("----Errors will be displayed here----");
	
	/**
	 * Timeout feild
	 */
	private JTextField _timeOutTextField = new JTextField();

	/**
	 * Split pane for console window
	 */
	private JSplitPane _splitPane;
	
	/**
	 * Variable to keep track of number of characters typed
	 */
	private int _charNos=0;
	
	/**
	 * Inset for the text area
	 */
	private Insets _inset = new Insets(0,10,0,0);
	
	/**
	 * Port Proxy to be used
	 */
	private PortProxy _port;
	
	/**
	 * Operations window that this was called from
	 */
	private Operations _parentWindow;
	
	/**
	 * The serial port
	 */
	private RemoteSerialPort _remoteSerialPort;
	
	/**
	 * Thread which does reading from serial port
	 */
	SerialPortReadThread _serialRead; 
	
	/**
	 * Thread which does the timeout checking
	 */
	TimeoutThread _timeout;			

	/**
	 * Position before which the console text cannot be edited
	 */
	private int _separatorPosition = 0;

	/**
	 * Menu item which opens the console settings
	 */
	private JMenuItem _menu = new JMenuItem("Settings");

	/**
	 * Should the typed characters be echoed in the console
	 */
	private boolean _echo = false;				
	
	
	/**
	 * Should the the incoming line ends have an extra new 
	 * line char appended
	 */
	public boolean _addNewLineRead = false;				
	
	/**
	 * Should the the outgoing line ends have an extra new 
	 * line char appended
	 */
	private boolean _addNewLineWrite = false;
	
	/**
	 * Set in keyPressed, read in keyTyped and cleared in keyReleased. AWT delivers the events in
	 * that order, so each flag lasts for one keystroke.
	 */
	private boolean _sendCarraigeReturn=false;
	private boolean _sendNewLine=false;
	
	/**
	 * Name of the Node on which the Port Proxy is running
	 */
	private String _nodeName = null;
	
	/**
	 * If the GUIApplet calls this then _isApplet becomes true
	 */
	private boolean _isApplet = false;
	
	/**
	 * The top window that this console was called from
	 */
	private Object _topContainer = null;
	
	/**
	 * <b>True</b> when the node service sends an event indicating that the node service has been restarted.
	 */
	protected boolean _proxyIsValid = false;
	// BUG  _proxyIsValid is currently not used

	/**
	 *	Constructor
	 * @param port         PortProxy to be used
	 * @param op           Operations page this was called from
	 * @param serialPort   SerialPort to be opened
	 * @param nodeName     Name of the Node
	 * @param isApplet     If the GUIApplet called this
	 * @param topContainer top level container
	 */
	public Console(PortProxy port,	Operations op,	RemoteSerialPort serialPort,	String nodeName,	boolean isApplet,
		Object topContainer)
	{		
		super("Console");
				
		_port = port;
		_parentWindow = op;
		_remoteSerialPort = serialPort;
		_nodeName = nodeName;
		_isApplet = isApplet;
		_topContainer = topContainer;
		setSize(700, 530);
		
		_console.setBackground(Color.black);
		_console.setForeground(Color.white);
		_console.setFont(new Font("SanSerif",Font.BOLD, 18));
		_console.setCaretColor(Color.white);
		_console.addKeyListener(this);
		_console.setLineWrap(true);
		_statusField.setForeground(Color.red);
		_statusField.setFont(new Font("SanSerif",Font.BOLD,12));		
		
		JScrollPane areaScrollPane = new JScrollPane(_console);
		
		// Both dividers have size 0, so the fixed pixel positions set below cannot be dragged.
		areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		areaScrollPane.setPreferredSize(new Dimension(690, 480));
		
		_statusPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,_statusField,_timeOutTextField);		
		_statusPanel.setDividerLocation(500);
		_statusPanel.setDividerSize(0);
		_statusPanel.setLeftComponent(_statusField);
		_statusPanel.setRightComponent(_timeOutTextField);
				
		_splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,areaScrollPane,_statusPanel);		
		_splitPane.setDividerLocation(440);
		_splitPane.setDividerSize(0);
		_splitPane.setTopComponent(areaScrollPane);
		_splitPane.setBottomComponent(_statusPanel);
				
		getContentPane().add(_splitPane);	
				
		JMenuBar menuBar=new JMenuBar();
		
		JMenu edit = new JMenu("Edit");
		menuBar.add(edit);
		
		edit.add(_menu);
		_menu.addActionListener(this);
		
		setJMenuBar(menuBar);		
		addWindowListener(this);
		_console.addCaretListener(this);
		
		_serialRead = new SerialPortReadThread(_remoteSerialPort,this);	
		Thread readThread = new Thread(_serialRead);
		readThread.start();
		
		int t;
		
		if(_isApplet == false)
		{
			// If siam_home is unset or the file cannot be read, prop stays empty and the 30-second
			// default is used.
			String siamHome = System.getProperty("siam_home");
			
			Properties prop = new Properties();
			try
			{
				try (FileInputStream in = new FileInputStream( siamHome + "/properties/UIProperties.properties" )) { prop.load(in); }
			}
			catch(IOException e)
			{
				System.out.println("Caught Exception" + e );
			}
			
			String value=prop.getProperty("consoleTimeOut");
			// A non-numeric value throws NumberFormatException out of the constructor.
			if (value != null)
				t = Integer.parseInt(value);
			else
				t = 30; // default value when the property is missing
		}
		else
		{
			t = 30; // default value
		}

	    // The timeout is given in seconds and converted to milliseconds, so 30 becomes 30000.
	    _timeout = new TimeoutThread(this, t * 1000);
	    Thread timeoutThread = new Thread(_timeout);
	    timeoutThread.start();

		_console.requestFocus();		
		_console.moveCaretPosition(getSeparatorPosition());
		setVisible(true);		
	}
	
	/**
	 * Callback from the KeyListener
	 * @param event
	 */
	public void keyTyped(KeyEvent event)
	{							
		// Any typed key restarts the idle countdown.
		_timeout.reset();						//reset time to as the user is typing something
		
		try
		{
			// Enter or Ctrl-M sends '\r', Ctrl-J sends '\n', and any other key sends its own
			// character; carriage return takes precedence.
			if (_sendCarraigeReturn == true )
				_remoteSerialPort.write('\r');
			else if(_sendNewLine == true )
				_remoteSerialPort.write('\n');
			else
				_remoteSerialPort.write(event.getKeyChar());
		
			// With line-feed sending on, Enter goes out as "\r\n". Ctrl-J sends '\n' here and then
			// '\r' on release in keyReleasedFunction.
			if(_addNewLineWrite && _sendCarraigeReturn)
			{
				System.out.println("sending a \n with \r");
				_remoteSerialPort.write('\n');
			}
		}
		catch(IOException e)
		{			
			setError("IOException caught");
		}	
	}

	/**
	 * Callback from the KeyListener
	 * @param event
	 */
	public void keyPressed(KeyEvent event)
	{		
		if ((event.isControlDown() && event.getKeyCode() == KeyEvent.VK_M) || event.getKeyCode() == KeyEvent.VK_ENTER )
		{
			_sendCarraigeReturn=true;
		}
		if( event.isControlDown() && event.getKeyCode() == KeyEvent.VK_J)
		{
			_sendNewLine=true;
		}	
		// With echo off, the key is bound to a do-nothing action while it is held, so the text
		// area does not insert it; the binding is removed on release.
		if(!_echo )
			setKeyAction(event);
	}

	/**
	 * Callback from the KeyListener
	 * @param event KeyEvent
	 */
	public void keyReleased(KeyEvent event)
	{
		if(!_echo )
			removeKeyAction(event);
		// This must run before _sendNewLine is cleared below, because it tests that flag.
		keyReleasedFunction(event);	
		if (_sendCarraigeReturn == true )
		{
			
			 _sendCarraigeReturn=false;		   	
		}
		if(_sendNewLine == true)
		{
			_sendNewLine=false;
			
		}
		
	}
	
	  /**
	   * Callback triggered by the key release.
	   */
		public void keyReleasedFunction(KeyEvent event)
{		
		 
		try
		{
			
		if(_addNewLineWrite && _sendNewLine)
			{
				System.out.println("sending a \r with \n");
				_remoteSerialPort.write('\r');
			}
			
		}
		catch(Exception e)
		{

		    System.out.println("caught exception "+e);        
		}
		
	}
	public void windowActivated(WindowEvent event)
	{	}

	/**
	 * Callback from the WindowListener
	 * @param event WindowEvent
	 */
	public void windowDeactivated(WindowEvent event)
	{	}

	/**
	 * Callback from the WindowListener
	 * @param event WindowEvent
	 */
	public void windowClosed(WindowEvent event)
	{	
	}

	/**
	 * Callback from the WindowListener
	 * @param event WindowEvent
	 */
	public void windowDeiconified(WindowEvent event)
	{	}

	/**
	 * Callback from the WindowListener
	 * @param event WindowEvent
	 */
	public void windowIconified(WindowEvent event)
	{	}

	/**
	 * Callback from the WindowListener
	 * @param event WindowEvent
	 */
	public void windowOpened(WindowEvent event)
	{	}

	/**
	 * Called befor the window is really closed
	 * so that streams etc. can be closed
	 * @param event WindowEvent
	 */
	public void windowClosing(WindowEvent event)
	{	
		// false marks a normal close rather than an idle timeout.
		cleanUp(false);
		
		if(_isApplet == true )	                        // if the GUIApplet calls the console then
														// call the operations page again
		{			
			String url = "http://" + _nodeName + "/GUI/Operations.html?portName="  + _port.getName() 
													+ "&showProp=false&showSample=false" ;
						
			try
			{		
				((JApplet)_topContainer).getAppletContext().showDocument(new URL(url),"_self");	
			}
			catch( Exception ex )
			{
				System.out.println("Caught Exception " + ex );
			}	
		}
	}	

	/**
	 * Callback from the CaretListener
	 * Checks where the current position of the cursor is.
	 * @param event CaretEvent
	 */
	public void caretUpdate(CaretEvent event)
	{									
		int p = event.getDot();
		
		// Moving the caret back to the separator fires caretUpdate again at the separator, which
		// makes the area editable again. Text before the separator cannot be edited.
		if(p < getSeparatorPosition() )
		{
			_console.setEditable(false);
			_console.setCaretPosition(getSeparatorPosition());
		}
		else
		{
			_console.setEditable(true);
		}
	}

	/**
	 * This cleans up threads, sockets,streams etc.
	 * @param sessionDisconnected        Flag which denotes if the cleanup is called cause the Idle session expired
	 */
	public void cleanUp(boolean sessionDisconnected)
	{	
		// The service is resumed before anything else; a non-null return is an error message.
		String error=_port.resumeService();	
				
		if(_isApplet == false )		
		{
			if( error != null )				
				_parentWindow.setErrorMessage(error);		// Set the error message on Operators Window if an error occured
															// while starting the service
		}
		else
		{
			if( error != null )
			{
				try
				{
					// Only spaces are replaced with underscores; no other character of the message
					// is encoded for the URL.
					String url = "http://" + _nodeName + "/GUI/MessageBox.html?message=" + error.replace(' ','_') ;
							
					((JApplet)_topContainer).getAppletContext().showDocument(new URL(url),"_self");
				}
				catch(Exception e)
				{
					System.out.println("Caught Exception " + e );
				}
			}
		}
		
		// Both threads are stopped by clearing their run flags.
		_serialRead.setRun(false);
		_timeout.setRun(false);
		
		if(sessionDisconnected && _isApplet == false )	// if Idle Session expired call the corresponding MessageBox type
		{
			new MessageBoxApplicationWrapper("Your session has timed out");
		}
		else if( sessionDisconnected && _isApplet == true )
		{
			try
			{
				String url = "http://" + _nodeName 
									+ "/GUI/MessageBox.html?message=Your_Session_has_timed_out";
				
				((JApplet)_topContainer).getAppletContext().showDocument(new URL(url),"_self");
			}
			catch(Exception e)
			{
				System.out.println("Caught Exception " + e );
			}
		}
		
		// Only the standalone frame is disposed; in an applet the page has already been navigated
		// away.
		if( _isApplet == false )
			dispose();		
	}

	/**
	 * Function to set error messages,status.
	 * @param error        String to be set on the status/error label
	 */
	public void setError(String error)
	{
		_statusField.setText(error);
	}

	/**
	 * Function to append text to the JTextArea.
	 * @param c        The char to be appended
	 */
	public void appendToConsole(char c)
	{
		_console.append( String.valueOf(c) );
	}

	/**
	 * To get the text in whole Console window.
	 * @return The string contained in the console
	 */
	public String getText()
	{
		return _console.getText();
	}

	/**
	 * Function to set Cursor position.
	 * @param p Position
	 */
	public void setCursorPosition(int p)
	{
		try
		{
			_console.setCaretPosition(p);
		}
		catch( Exception e )
		{
			e.printStackTrace();
			// If p is past the end of the text, setCaretPosition throws. The caret and separator
			// then move back one step, so a length of 10 with p=11 gives 10. Only that one step
			// back is tried.
			setSeparatorPosition(p-1);
			_console.setCaretPosition(p-1);
		}
	}

	/**
	 * Callback from the TimeOutInterface code. Updates the timeOut label displaying
	 * the remaining time before the console window closes.
	 * @param time        Milliseconds to be displayed
	 */
	public void update(long time)
	{
		// Integer division truncates the value, so 29999 ms shows as 29s.
		_timeOutTextField.setText("Console will close in : " + (time/1000) + "s");
	}
	
	/**
	 * Callback from the TimeOutTread.
	 * Cleans up and closes the console window.
	 */
	public void quit()
	{
		cleanUp(true);
		if( _isApplet == false )
			dispose();
	}

	/**
	 * Function that updates the console settings.
	 * @param echoValue                Echo flag
	 * @param addNewLineReadValue      AddNewLine flag for receiving characters
	 * @param addNewLineWriteValue     AddNewLine flag for sending characters
	 */
	public void modifySettings(boolean echoValue,boolean addNewLineReadValue,boolean addNewLineWriteValue)
	{
		_echo = echoValue;
		_addNewLineRead = addNewLineReadValue;
		_addNewLineWrite = addNewLineWriteValue;
	}

	/**
	 * Function to remember the Separator position
	 * @param position        The position to set the seperator
	 */
	public void setSeparatorPosition(int position)
	{
		_separatorPosition = position;	
	}

	/**
	 * Callback from the MenuItem listener
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event)
	{
		// The applet passes the current flags to the settings page in the query string.
		if( _isApplet == true )						/* if the GUIApplet called this then show
													   the settings page */
		{
			String echo="false",addNewLineRead="false",addNewLineWrite="false";
					
			if(_echo == true)
				echo = "true";
			if(_addNewLineRead == true)
				addNewLineRead = "true";
			if(_addNewLineWrite == true)
				addNewLineWrite = "true";		
							
			String url = "http://" + _nodeName + "/GUI/ControlSettings.html?echo=" + echo 
						+ "&addNewLineRead=" + addNewLineRead + "&addNewLineWrite=" + addNewLineWrite 
						+ "&portName=" + _port.getName();
																
			try
			{
				((JApplet)_topContainer).getAppletContext().showDocument(new URL(url),"_self");
			}
			catch( Exception e )
			{
				System.out.println("Caught Exception " + e );
			}
		}
		else
			new  ConsoleSettingsApplicationWrapper(this,_echo,_addNewLineRead,_addNewLineWrite);	// pop up the console settings Gui
	}

	/**
	 * Function to get the Separator position.
	 * @return The _separatorPosition.
	 */
	public int getSeparatorPosition()
	{
		return _separatorPosition;
	}

	/**
	 * Function to do a no action on the keys pressed/released
	 * @param event        KeyEvent
	 */
	public void setKeyAction(KeyEvent event)
	{
		char c = event.getKeyChar();		
		Keymap keymap = _console.getKeymap();
		
		if(keymap != null)
			keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(c),DontTypeAction.ACTION_DontTypeAnything);
	}

	/**
	 * Function to remove the no action on the keys pressed/released as above
	 * @param event        KeyEvent
	 */
	public void removeKeyAction(KeyEvent event)
	{
		char c = event.getKeyChar();		
		Keymap keymap = _console.getKeymap();
		
		if(keymap != null)
			keymap.removeKeyStrokeBinding(KeyStroke.getKeyStroke(c));
	}

	/**
	 * Callback from the NodeServiceEventListener
	 * @param deviceID        The device ID that was terminated
	 */
	public void serviceTerminated(long deviceID)
	{
		// Node events are only logged.
		System.out.println("Console: Got termination event for device " + deviceID );
	}
	
	/**
	 * Callback from the NodeServiceEventListener.
	 * @param deviceID        The device ID that was started
	 */
	public void serviceStarted(long deviceID)
	{
		System.out.println("Console: Got start event for device " + deviceID );
	}
	
	/**
	 * Callback from the NodeServiceEventListener.
	 * @param deviceID        The device ID that was changed
	 */
	public void serviceChanged(long deviceID)
	{
		System.out.println("Console: Got change event for device " + deviceID );
	}
}
