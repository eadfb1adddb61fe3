package moos.operations.utils.nodeview.monitor;

import java.util.StringTokenizer;

import org.pritador.isi.interfaces.PacketParser;

/**
 * Reads the node's environmental sensor record,
 * "T=<temperature> P=<pressure> H=<humidity> GFH=<ground fault high>
 * GFL=<ground fault low>": fields 5 to 9 in that order.
 */
public class EnvironmentalPacketParser extends PacketParser
{
    static final String[] KEYS = { "T", "P", "H", "GFH", "GFL" };

    protected double[] parseValues(String record) throws Exception
    {
	double[] values = new double[KEYS.length];
	StringTokenizer st = new StringTokenizer(record, " ");
	for (int i = 0; i < KEYS.length; i++) {
	    String token = st.nextToken();
	    if (!token.startsWith(KEYS[i] + "="))
		throw new Exception("Expected " + KEYS[i] + " in " + record);
	    values[i] = Double.parseDouble(token.substring(KEYS[i].length() + 1));
	}
	return values;
    }
}
