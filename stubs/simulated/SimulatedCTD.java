/*
 * Stand-in: a CTD on a simulated serial port, in place of the real one.
 * While powered and streaming it sends a record
 * "<temperature C>, <conductivity S/m>, <pressure dbar>" about every
 * second by itself; "STOP" and "START" stop and restart the stream.
 */
package simulated;

public class SimulatedCTD extends SimulatedInstrument implements Runnable
{
    private boolean _streaming = true;
    private boolean _open = true;

    public SimulatedCTD(String portName)
    {
	super(portName);
	Thread thread = new Thread(this, portName);
	thread.setDaemon(true);
	thread.start();
    }

    public void run()
    {
	while (_open) {
	    if (_streaming && isDTR()) {
		double temperature = reading(12, 2, 300, 0.01);
		double conductivity = 3.5 + 0.1 * (temperature - 12) + reading(0, 0, 1, 0.001);
		sendLine(format("%.4f, %.5f, %.3f", new double[] {
			    temperature, conductivity, reading(100, 1.5, 12, 0.02) }));
	    }
	    try {
		Thread.sleep(1000);
	    }
	    catch (InterruptedException e) {
		return;
	    }
	}
    }

    protected boolean answer(String cmd)
    {
	if (cmd.equals("STOP"))
	    _streaming = false;
	else if (cmd.equals("START"))
	    _streaming = true;
	else
	    return false;
	return true;
    }

    protected String commands()
    {
	return "STOP, START";
    }

    public void close()
    {
	_open = false;
	super.close();
    }
}
