/*
 * Stand-in: what the simulated instruments (compass, CTD, environmental
 * sensor) share, in place of real devices on a node's serial ports. The
 * port's DTR line stands for the device's power: while it is low the
 * device hears nothing and sends nothing. Each device keeps a clock,
 * set by "DATE <ms since 1970>" and shown by "DATE", and answers an
 * unknown command with the list of its commands.
 */
package simulated;

import java.util.Date;
import java.util.Locale;
import java.util.Random;

public abstract class SimulatedInstrument extends SimulatedSerialPort
{
    private long _clockOffset = 0;
    private Random _random = new Random();

    protected SimulatedInstrument(String portName)
    {
	super(portName);
    }

    protected void receive(int b)
    {
	if (isDTR())
	    super.receive(b);
    }

    protected void command(String line)
    {
	String cmd = line.trim().toUpperCase();
	if (cmd.startsWith("DATE ")) {
	    try {
		_clockOffset = Long.parseLong(cmd.substring(5).trim())
		    - System.currentTimeMillis();
	    }
	    catch (NumberFormatException e) {
		sendLine("? DATE <ms since 1970>");
	    }
	}
	else if (cmd.equals("DATE"))
	    sendLine(new Date(clock()).toString());
	else if (!answer(cmd) && cmd.length() > 0)
	    sendLine("? commands: " + commands() + ", DATE [ms]");
    }

    /** Answers a device command; false when it's not one. */
    protected abstract boolean answer(String cmd);

    /** The device's commands, for its help line. */
    protected abstract String commands();

    protected long clock()
    {
	return System.currentTimeMillis() + _clockOffset;
    }

    /** A reading that swings by amplitude around mean over periodSec, with noise. */
    protected double reading(double mean, double amplitude, double periodSec,
			     double noise)
    {
	double t = System.currentTimeMillis() / 1000.0;
	return mean + amplitude * Math.sin(2 * Math.PI * t / periodSec)
	    + noise * _random.nextGaussian();
    }

    protected void sendLine(String text)
    {
	send(text + "\r\n");
    }

    protected static String format(String format, double[] values)
    {
	Object[] args = new Object[values.length];
	for (int i = 0; i < values.length; i++)
	    args[i] = new Double(values[i]);
	return String.format(Locale.US, format, args);
    }
}
