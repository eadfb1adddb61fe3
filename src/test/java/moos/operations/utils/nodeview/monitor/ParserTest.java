/*
 * Checks that ParserFactory parsers for ids 1001, 1002 and 1217 read each record's numbers into
 * Doubles starting at FIRST_VALUE, with nothing after the last value. For a good compass record,
 * index 0 holds a Long and index 1 the id. Records that don't match leave no fields, and an
 * unknown id gets no parser.
 */
package moos.operations.utils.nodeview.monitor;

import static org.junit.Assert.*;

import org.junit.Test;
import org.pritador.isi.interfaces.PacketParser;
import org.pritador.isi.interfaces.SensorDataPacket;

/** Each device's record, read into the fields that the charts take. */
public class ParserTest
{
    private static PacketParser parse(long isiId, String record)
    {
	PacketParser parser = ParserFactory.getInstance().getParser(isiId);
	parser.parse(new SensorDataPacket(isiId, record.getBytes()));
	return parser;
    }

    private static void assertFields(PacketParser parser, double[] values)
    {
	for (int i = 0; i < values.length; i++)
	    assertEquals(values[i], ((Double) parser.get(PacketParser.FIRST_VALUE + i)).doubleValue(), 0);
	// The slot after the last expected value must be empty, which proves no extra field was read.
	assertNull(parser.get(PacketParser.FIRST_VALUE + values.length));
    }

    @Test
    public void eachParserReadsItsDevicesRecord()
    {
	PacketParser compass = parse(1001, "$HCHDM,123.4,M\r\n");
	assertTrue(compass.get(0) instanceof Long);
	assertEquals(new Long(1001), compass.get(1));
	assertFields(compass, new double[] { 123.4 });
	// The CTD record's second and third numbers come out swapped: 4.2 is read after 100.
	assertFields(parse(1002, "10.5000, 4.20000, 100.000"), new double[] { 10.5, 100, 4.2 });
	assertFields(parse(1217, "T=21.5 P=14.70 H=40.2 GFH=0.051 GFL=-0.049"),
		     new double[] { 21.5, 14.7, 40.2, 0.051, -0.049 });
    }

    @Test
    public void unreadableRecordLeavesNoFields()
    {
	PacketParser compass = parse(1001, "$HCHDM,123.4,M");
	// The compass record without its line end still parses, but the $GPGGA record that follows
	// clears every field, index 0 included.
	compass.parse(new SensorDataPacket(1001, "$GPGGA,1,2".getBytes()));
	assertNull(compass.get(0));
	assertNull(compass.get(PacketParser.FIRST_VALUE));
	// An environment record with only two of its five readings yields no values.
	assertNull(parse(1217, "T=21.5 P=14.70").get(PacketParser.FIRST_VALUE));
    }

    @Test
    public void factoryHasNoParserForAnUnknownId()
    {
	assertNull(ParserFactory.getInstance().getParser(4242));
    }
}
