/*
 * Stand-in: a prompt-driven heading compass on a simulated serial port,
 * in place of the real one. It answers each line with its prompt "> ";
 * "S" first sends a heading record "$HCHDM,<heading deg>,M". The heading
 * swings slowly, as on a moored buoy.
 */
package simulated;

public class SimulatedCompass extends SimulatedInstrument
{
    public SimulatedCompass(String portName)
    {
	super(portName);
    }

    protected void command(String line)
    {
	super.command(line);
	send("> ");
    }

    protected boolean answer(String cmd)
    {
	if (cmd.equals("S")) {
	    double heading = reading(180, 150, 120, 1);
	    sendLine(format("$HCHDM,%.1f,M", new double[] { (heading + 360) % 360 }));
	}
	return cmd.equals("S") || cmd.length() == 0;
    }

    protected String commands()
    {
	return "S (heading)";
    }
}
