package moos.operations.utils.nodeview.monitor;

import java.util.StringTokenizer;

import org.pritador.isi.interfaces.PacketParser;

/**
 * Reads the CTD's record, "<temperature>, <conductivity>, <pressure>":
 * field 5 is the temperature, 6 the pressure and 7 the conductivity.
 */
public class CTDPacketParser extends PacketParser
{
    protected double[] parseValues(String record) throws Exception
    {
	StringTokenizer st = new StringTokenizer(record, ", ");
	double temperature = Double.parseDouble(st.nextToken());
	double conductivity = Double.parseDouble(st.nextToken());
	double pressure = Double.parseDouble(st.nextToken());
	return new double[] { temperature, pressure, conductivity };
    }
}
