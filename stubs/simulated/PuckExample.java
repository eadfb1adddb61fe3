/*
 * The PUCK library's example, on the simulated PUCK (a stand-in for a
 * real one on a serial port): erases it, writes a datasheet and a payload,
 * reads them back through Puck and prints what came back.
 */
package simulated;

import org.doomdark.uuid.UUIDGenerator;
import org.pritador.puck.Puck;
import org.pritador.puck.RS232Puck;

public class PuckExample
{
    public static void main(String[] args) throws Exception
    {
	SimulatedPuck port = new SimulatedPuck("/dev/ttyS0");
	Puck puck = new RS232Puck(port);

	Puck.Datasheet datasheet = new Puck.Datasheet(puck.getVersionNumber());
	datasheet.setUUID(UUIDGenerator.getInstance().generateRandomBasedUUID());
	datasheet.setManufacturerId(1234);
	datasheet.setManufacturerModel(7);
	datasheet.setManufacturerVersion(3);
	datasheet.setManufacturerSerialNo(20061);
	datasheet.setName("Example CTD");
	byte[] payload = "<instrument isiId=\"1002\" baud=\"9600\"/>".getBytes();

	puck.erase();
	puck.writeDatasheet(datasheet);
	puck.write(payload);
	puck.flush();
	System.out.println("Wrote datasheet:\n" + datasheet);
	System.out.println("Wrote payload: " + new String(payload));

	System.out.println("\nRead datasheet:\n" + puck.readDatasheet());
	int offset = puck.skipDatasheet();
	byte[] back = new byte[puck.size() - offset];
	int n = puck.read(back, 0, back.length);
	System.out.println("Read payload (" + n + " bytes at offset " + offset
			   + "): " + new String(back, 0, n));
	puck.close();
	port.close();
    }
}
