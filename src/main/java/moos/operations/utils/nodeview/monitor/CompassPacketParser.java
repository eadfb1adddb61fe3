package moos.operations.utils.nodeview.monitor;

import java.util.StringTokenizer;

import org.pritador.isi.interfaces.PacketParser;

/**
 * Reads the compass's heading record, "$HCHDM,<heading>,M": field 5 is
 * the heading in degrees.
 */
public class CompassPacketParser extends PacketParser
{
    protected double[] parseValues(String record) throws Exception
    {
	StringTokenizer st = new StringTokenizer(record, ",");
	if (!st.nextToken().equals("$HCHDM"))
	    throw new Exception("Not a heading record: " + record);
	return new double[] { Double.parseDouble(st.nextToken()) };
    }
}
