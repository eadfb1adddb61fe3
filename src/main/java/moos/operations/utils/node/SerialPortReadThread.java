package moos.operations.utils.node;

import javax.swing.SwingUtilities;

import org.pritador.isi.interfaces.RemoteSerialPort;

/**
 * Reads what comes in on a <a href=../../../../../org/pritador/isi/interfaces/RemoteSerialPort.html>RemoteSerialPort</a>
 * and appends it to a <a href=Console.html>Console</a>, until setRun(false).
 */
public class SerialPortReadThread implements Runnable
{
	/**
	 * The serial port read from
	 */
	private RemoteSerialPort _serialPort;

	/**
	 * Console the characters are appended to
	 */
	private Console _console;

	/**
	 * The thread runs while this is true
	 */
	private boolean _run = true;

	/**
	 * Milliseconds between reads of the port
	 */
	private static final long POLL_INTERVAL = 100;

	/**
	 * Constructor
	 * @param serialPort   port to read
	 * @param console      console to show what is read
	 */
	public SerialPortReadThread(RemoteSerialPort serialPort, Console console)
	{
		_serialPort = serialPort;
		_console = console;
	}

	/**
	 * Reads the port every POLL_INTERVAL ms. A carriage return read while the console's
	 * _addNewLineRead is set gets a line feed after it. Everything read lies before the
	 * console's separator, so it cannot be edited.
	 */
	public void run()
	{
		while(_run)
		{
			try
			{
				final byte[] data = _serialPort.read();

				if(data != null && data.length > 0 && _run)
				{
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							for(int i = 0; i < data.length; i++)
							{
								char c = (char)(data[i] & 0xff);
								_console.appendToConsole(c);
								if(c == '\r' && _console._addNewLineRead)
									_console.appendToConsole('\n');
							}
							int end = _console.getText().length();
							_console.setSeparatorPosition(end);
							_console.setCursorPosition(end);
						}
					});
				}
				Thread.sleep(POLL_INTERVAL);
			}
			catch(Exception e)
			{
				System.out.println(new StringBuffer().append("SerialPortReadThread: caught ")
					.append(e).toString());
				_console.setError("Could not read the serial port");
				_run = false;
			}
		}
	}

	/**
	 * Stops the thread when value is false
	 * @param value        run flag
	 */
	public void setRun(boolean value)
	{
		_run = value;
	}
}
