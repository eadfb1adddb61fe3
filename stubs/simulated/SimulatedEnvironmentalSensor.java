/*
 * Stand-in: the node's environmental sensor (ISI id 1217) on a simulated
 * serial port, in place of the real one. Polled: "S" sends a record
 * "T=<temp C> P=<pressure psi> H=<humidity %> GFH=<gf high> GFL=<gf low>"
 * of the node housing's slowly changing readings and ground-fault currents.
 */
package simulated;

public class SimulatedEnvironmentalSensor extends SimulatedInstrument
{
    public SimulatedEnvironmentalSensor(String portName)
    {
	super(portName);
    }

    protected boolean answer(String cmd)
    {
	if (!cmd.equals("S"))
	    return false;
	sendLine(format("T=%.2f P=%.3f H=%.1f GFH=%.3f GFL=%.3f", new double[] {
		    reading(22, 2, 600, 0.05), reading(14.7, 0.1, 900, 0.005),
		    reading(40, 5, 700, 0.2), reading(0.05, 0.02, 300, 0.005),
		    reading(-0.05, 0.02, 400, 0.005) }));
	return true;
    }

    protected String commands()
    {
	return "S (sample)";
    }
}
