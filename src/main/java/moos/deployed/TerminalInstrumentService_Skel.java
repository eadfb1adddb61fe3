/*
 * Dispatches incoming Java RMI calls to a TerminalInstrumentService object, following the
 * java.rmi.server.Skeleton contract. The RMI runtime passes dispatch four things: the target
 * object, the RemoteCall that holds the marshalled arguments, and either a method number or a
 * per-method hash. dispatch first turns these into an index into the operations table and then
 * runs the matching switch case. Each case reads its arguments from the call's input stream in
 * declared order, releases that stream, calls the same-named method on the target, and writes any
 * return value to the result stream. The operations array, the hash chain and the switch cases all
 * share one numbering, so they must change together.
 */
package moos.deployed;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.InetAddress;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Vector;

import org.pritador.isi.interfaces.Device;
import org.pritador.isi.interfaces.DevicePacketSet;
import org.pritador.isi.interfaces.Location;
import org.pritador.isi.interfaces.MetadataPacket;
import org.pritador.isi.interfaces.PacketFilter;
import org.pritador.isi.interfaces.PacketParser;
import org.pritador.isi.interfaces.SensorDataPacket;

/*
 * This class implements the server skeleton that dispatches all calls
 * to an implementation of the TerminalInstrumentService remote interface.
 */

public final class TerminalInstrumentService_Skel implements Skeleton {

    /**
     * Signatures of the 42 remote methods, sorted by method name and then by parameter list. An
     * entry's position is the opnum that selects it in dispatch, so an entry inserted here must
     * also be inserted at the same position in the hash chain and in the switch. Array-returning
     * methods use the older Java form with the brackets after the parameter list, as in byte
     * getName()[].
     */
    private static final Operation[] operations = {
        new Operation("org.pritador.isi.interfaces.SensorDataPacket acquireSample(boolean)"),
        new Operation("void addDefaultPacketFilters(org.pritador.isi.interfaces.PacketFilter[])"),
        new Operation("void annotate(byte[])"),
        new Operation("void clearDefaultPacketFilters()"),
        new Operation("void disableSummary()"),
        new Operation("void enableSummary()"),
        new Operation("org.pritador.isi.interfaces.Device getChildren()[]"),
        new Operation("byte getCommPortName()[]"),
        new Operation("org.pritador.isi.interfaces.PacketFilter getDefaultPacketFilters()[]"),
        new Operation("byte getFrameworkVersion()[]"),
        new Operation("long getId()"),
        new Operation("org.pritador.isi.interfaces.SensorDataPacket getLastSample()"),
        new Operation("org.pritador.isi.interfaces.Location getLocation()"),
        new Operation("org.pritador.isi.interfaces.MetadataPacket getMetadata(byte[], int, boolean)"),
        new Operation("byte getName()[]"),
        new Operation("org.pritador.isi.interfaces.DevicePacketSet getPackets(long, long)"),
        new Operation("org.pritador.isi.interfaces.DevicePacketSet getPackets(long, long, org.pritador.isi.interfaces.PacketFilter[])"),
        new Operation("org.pritador.isi.interfaces.Device getParent()"),
        new Operation("org.pritador.isi.interfaces.PacketParser getParser()"),
        new Operation("byte getPortDiagnostics(boolean)[]"),
        new Operation("byte getPortDiagnosticsSummary(boolean)[]"),
        new Operation("java.util.Vector getProperties()"),
        new Operation("byte getProperty(byte[])[]"),
        new Operation("byte getSampleSchedule()[]"),
        new Operation("int getSamplingCount()"),
        new Operation("int getSamplingErrorCount()"),
        new Operation("int getSamplingRetryCount()"),
        new Operation("java.util.Vector getSchedules()"),
        new Operation("int getStatus()"),
        new Operation("java.net.InetAddress host()"),
        new Operation("int powerOff()"),
        new Operation("int powerOn()"),
        new Operation("void resetPortDiagnostics()"),
        new Operation("void resume()"),
        new Operation("void run()"),
        new Operation("void setClock()"),
        new Operation("void setClock(long)"),
        new Operation("void setProperty(byte[], byte[])"),
        new Operation("byte shutdown()[]"),
        new Operation("boolean summaryEnabled()"),
        new Operation("void suspend()"),
        new Operation("int test()")
    };
    
    /**
     * Hash for the interface as a whole. It is checked only when the caller sends a non-negative
     * opnum. A caller whose value differs is rejected with SkeletonMismatchException before any
     * argument is read or the target is touched.
     */
    private static final long interfaceHash = -7496968589881310281L;

    /**
     * Returns a copy so that callers cannot reorder or replace entries in the shared static table
     * that dispatch relies on. The copy is shallow, so the Operation objects themselves are
     * shared.
     */
    public Operation[] getOperations() {
	return operations.clone();
    }

    /**
     * Handles one incoming call against obj. Exceptions thrown by the target method are not caught
     * here and leave dispatch unchanged. Stream failures are wrapped: UnmarshalException while
     * reading arguments, MarshalException while writing the result.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash) throws Exception {

	// A negative opnum means the caller named the method by its 64-bit method hash instead of by
	// position, so the hash is translated into that method's position in operations. For example,
	// the first hash tested maps to 0, the acquireSample(boolean) entry, and the last maps to 41,
	// test().
	if (opnum < 0) {
	    if (hash == -2423408789780253162L) {
		opnum = 0;
	    } else if (hash == -3318156932186240578L) {
		opnum = 1;
	    } else if (hash == -134135144826564809L) {
		opnum = 2;
	    } else if (hash == -5508527476474139315L) {
		opnum = 3;
	    } else if (hash == -1370906963305277618L) {
		opnum = 4;
	    } else if (hash == -5842949406654290540L) {
		opnum = 5;
	    } else if (hash == 2299867862229199096L) {
		opnum = 6;
	    } else if (hash == 809681401800932439L) {
		opnum = 7;
	    } else if (hash == 3930817629577657546L) {
		opnum = 8;
	    } else if (hash == 9181076377202860182L) {
		opnum = 9;
	    } else if (hash == -6040770469254561000L) {
		opnum = 10;
	    } else if (hash == 2419537945731839171L) {
		opnum = 11;
	    } else if (hash == -4621299641812715925L) {
		opnum = 12;
	    } else if (hash == 8110593675670840739L) {
		opnum = 13;
	    } else if (hash == 2757423418357906291L) {
		opnum = 14;
	    } else if (hash == -7375184748974599365L) {
		opnum = 15;
	    } else if (hash == 4817317882569556096L) {
		opnum = 16;
	    } else if (hash == 7101518005165790896L) {
		opnum = 17;
	    } else if (hash == 7824519019722566991L) {
		opnum = 18;
	    } else if (hash == 7761141481802228703L) {
		opnum = 19;
	    } else if (hash == -3323572283823878171L) {
		opnum = 20;
	    } else if (hash == 5320630761360318182L) {
		opnum = 21;
	    } else if (hash == -752304278514634634L) {
		opnum = 22;
	    } else if (hash == 6799708786840997469L) {
		opnum = 23;
	    } else if (hash == 2358333609948450930L) {
		opnum = 24;
	    } else if (hash == -7600074536493724951L) {
		opnum = 25;
	    } else if (hash == 1318723782526857743L) {
		opnum = 26;
	    } else if (hash == 6311875367288049914L) {
		opnum = 27;
	    } else if (hash == 5311013277333051704L) {
		opnum = 28;
	    } else if (hash == 1265774151550070704L) {
		opnum = 29;
	    } else if (hash == 961847586404248871L) {
		opnum = 30;
	    } else if (hash == -1182743187246873825L) {
		opnum = 31;
	    } else if (hash == -4869266794601114192L) {
		opnum = 32;
	    } else if (hash == 4126995468303716546L) {
		opnum = 33;
	    } else if (hash == -8003352271541955702L) {
		opnum = 34;
	    } else if (hash == -4854070703680540369L) {
		opnum = 35;
	    } else if (hash == 7649814030360721463L) {
		opnum = 36;
	    } else if (hash == 6099761155560817609L) {
		opnum = 37;
	    } else if (hash == 1030170429357763676L) {
		opnum = 38;
	    } else if (hash == 8627296788727602344L) {
		opnum = 39;
	    } else if (hash == -943470860560931607L) {
		opnum = 40;
	    } else if (hash == -2573187530137427641L) {
		opnum = 41;
	    } else {
		// An unrecognised method hash fails here, before obj is cast and before the input stream
		// is opened or released.
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    // For a positional call the opnum is accepted only if the caller agrees on the interface
	    // hash. A matching hash with an opnum outside 0..41 still passes this check and ends in
	    // the default case.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}

	// Throws ClassCastException if the exported object does not implement
	// TerminalInstrumentService. No arguments have been read at this point.
	TerminalInstrumentService server = (TerminalInstrumentService) obj;
	switch (opnum) {
	// Every case with parameters follows the same pattern. It reads each parameter with the
	// primitive reader or readObject that matches its declared type, in declaration order, and
	// releases the input stream in a finally block so the stream is released even when decoding
	// fails.
	case 0: // acquireSample(boolean)
	{
	    boolean $param_boolean_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_boolean_1 = in.readBoolean();
	    } catch (IOException e) {
		// An IOException here means a truncated or malformed argument stream. It is wrapped so
		// that the failure is reported as an unmarshalling error rather than as a raw IOException.
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    SensorDataPacket $result;
	    // The target method runs only after the input stream has been released. If it throws, the
	    // result stream is never opened here and the exception propagates out of dispatch.
	    $result = server.acquireSample($param_boolean_1);
	    try {
		// Passing true to getResultStream marks a normal return. The return value is then written
		// as an object, which may be null.
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// readObject can also throw ClassNotFoundException when a class in the stream cannot be loaded
	// on this side. For that reason, cases with object-typed parameters carry a second catch that
	// the primitive-only cases do not need.
	case 1: // addDefaultPacketFilters(PacketFilter[])
	{
	    PacketFilter[] $param_arrayOf_PacketFilter_1;
	    try {
		ObjectInput in = call.getInputStream();
		// If the stream holds a different type, the cast fails with ClassCastException, not
		// UnmarshalException. The finally block still releases the stream. A null array passes the
		// cast and reaches the target as null.
		$param_arrayOf_PacketFilter_1 = (PacketFilter[]) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.addDefaultPacketFilters($param_arrayOf_PacketFilter_1);
	    try {
		// For a void method the result stream is still requested, so the caller receives a
		// normal-return status, but nothing is written to it.
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 2: // annotate(byte[])
	{
	    byte[] $param_arrayOf_byte_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_arrayOf_byte_1 = (byte[]) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.annotate($param_arrayOf_byte_1);
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 3: // clearDefaultPacketFilters()
	{
	    // The method has no parameters, so the input stream is released at once without ever being
	    // opened.
	    call.releaseInputStream();
	    server.clearDefaultPacketFilters();
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 4: // disableSummary()
	{
	    call.releaseInputStream();
	    server.disableSummary();
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 5: // enableSummary()
	{
	    call.releaseInputStream();
	    server.enableSummary();
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 6: // getChildren()
	{
	    call.releaseInputStream();
	    Device[] $result;
	    $result = server.getChildren();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 7: // getCommPortName()
	{
	    call.releaseInputStream();
	    byte[] $result;
	    $result = server.getCommPortName();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 8: // getDefaultPacketFilters()
	{
	    call.releaseInputStream();
	    PacketFilter[] $result;
	    $result = server.getDefaultPacketFilters();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 9: // getFrameworkVersion()
	{
	    call.releaseInputStream();
	    byte[] $result;
	    $result = server.getFrameworkVersion();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 10: // getId()
	{
	    call.releaseInputStream();
	    long $result;
	    $result = server.getId();
	    try {
		ObjectOutput out = call.getResultStream(true);
		// Primitive results are written with the matching DataOutput writer, here an eight-byte
		// writeLong. The value therefore has to be read back with the same primitive reader, not
		// with readObject.
		out.writeLong($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 11: // getLastSample()
	{
	    call.releaseInputStream();
	    SensorDataPacket $result;
	    $result = server.getLastSample();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 12: // getLocation()
	{
	    call.releaseInputStream();
	    Location $result;
	    $result = server.getLocation();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 13: // getMetadata(byte[], int, boolean)
	{
	    byte[] $param_arrayOf_byte_1;
	    int $param_int_2;
	    boolean $param_boolean_3;
	    try {
		ObjectInput in = call.getInputStream();
		// The three parameters are read in the order the caller wrote them: the byte array as an
		// object, then the int and the boolean as primitives. Reading them in any other order
		// would misalign the stream and produce wrong values or an IOException.
		$param_arrayOf_byte_1 = (byte[]) in.readObject();
		$param_int_2 = in.readInt();
		$param_boolean_3 = in.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    MetadataPacket $result;
	    $result = server.getMetadata($param_arrayOf_byte_1, $param_int_2, $param_boolean_3);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 14: // getName()
	{
	    call.releaseInputStream();
	    byte[] $result;
	    $result = server.getName();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// This overload of getPackets is told apart from the three-argument overload only by opnum 15
	// versus 16, or by their distinct hashes. The stream contents are never inspected to choose
	// between them.
	case 15: // getPackets(long, long)
	{
	    long $param_long_1;
	    long $param_long_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_long_1 = in.readLong();
		$param_long_2 = in.readLong();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    DevicePacketSet $result;
	    $result = server.getPackets($param_long_1, $param_long_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 16: // getPackets(long, long, PacketFilter[])
	{
	    long $param_long_1;
	    long $param_long_2;
	    PacketFilter[] $param_arrayOf_PacketFilter_3;
	    try {
		ObjectInput in = call.getInputStream();
		$param_long_1 = in.readLong();
		$param_long_2 = in.readLong();
		// The filter array follows the two longs in the stream, so it must be read last. A
		// ClassNotFoundException for a filter class is wrapped in the same way as an IOException.
		$param_arrayOf_PacketFilter_3 = (PacketFilter[]) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    DevicePacketSet $result;
	    $result = server.getPackets($param_long_1, $param_long_2, $param_arrayOf_PacketFilter_3);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 17: // getParent()
	{
	    call.releaseInputStream();
	    Device $result;
	    $result = server.getParent();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 18: // getParser()
	{
	    call.releaseInputStream();
	    PacketParser $result;
	    $result = server.getParser();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 19: // getPortDiagnostics(boolean)
	{
	    boolean $param_boolean_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_boolean_1 = in.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    byte[] $result;
	    $result = server.getPortDiagnostics($param_boolean_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 20: // getPortDiagnosticsSummary(boolean)
	{
	    boolean $param_boolean_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_boolean_1 = in.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    byte[] $result;
	    $result = server.getPortDiagnosticsSummary($param_boolean_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 21: // getProperties()
	{
	    call.releaseInputStream();
	    Vector $result;
	    $result = server.getProperties();
	    try {
		ObjectOutput out = call.getResultStream(true);
		// The Vector's elements are serialized along with it. If any element is not serializable,
		// writeObject throws an IOException, which surfaces as a MarshalException after
		// getProperties has already run.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 22: // getProperty(byte[])
	{
	    byte[] $param_arrayOf_byte_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_arrayOf_byte_1 = (byte[]) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    byte[] $result;
	    $result = server.getProperty($param_arrayOf_byte_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 23: // getSampleSchedule()
	{
	    call.releaseInputStream();
	    byte[] $result;
	    $result = server.getSampleSchedule();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The int-returning cases (the three counts, status, powerOff, powerOn and test) all write
	// their result with writeInt as a fixed four-byte value.
	case 24: // getSamplingCount()
	{
	    call.releaseInputStream();
	    int $result;
	    $result = server.getSamplingCount();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 25: // getSamplingErrorCount()
	{
	    call.releaseInputStream();
	    int $result;
	    $result = server.getSamplingErrorCount();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 26: // getSamplingRetryCount()
	{
	    call.releaseInputStream();
	    int $result;
	    $result = server.getSamplingRetryCount();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 27: // getSchedules()
	{
	    call.releaseInputStream();
	    Vector $result;
	    $result = server.getSchedules();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 28: // getStatus()
	{
	    call.releaseInputStream();
	    int $result;
	    $result = server.getStatus();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 29: // host()
	{
	    call.releaseInputStream();
	    InetAddress $result;
	    $result = server.host();
	    try {
		ObjectOutput out = call.getResultStream(true);
		// The InetAddress is written with writeObject, so the caller receives a serialized copy of
		// the address value.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 30: // powerOff()
	{
	    call.releaseInputStream();
	    int $result;
	    $result = server.powerOff();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 31: // powerOn()
	{
	    call.releaseInputStream();
	    int $result;
	    $result = server.powerOn();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 32: // resetPortDiagnostics()
	{
	    call.releaseInputStream();
	    server.resetPortDiagnostics();
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 33: // resume()
	{
	    call.releaseInputStream();
	    server.resume();
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 34: // run()
	{
	    call.releaseInputStream();
	    // The target's run() executes synchronously inside dispatch, so the remote caller's
	    // invocation does not complete until run() returns or throws.
	    server.run();
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 35: // setClock()
	{
	    call.releaseInputStream();
	    // This no-argument overload is selected by opnum 35. It releases the stream without
	    // reading, unlike the setClock(long) case that follows.
	    server.setClock();
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 36: // setClock(long)
	{
	    long $param_long_1;
	    try {
		ObjectInput in = call.getInputStream();
		// The single long is read with readLong, which consumes exactly eight bytes and cannot
		// throw ClassNotFoundException, so only IOException is caught.
		$param_long_1 = in.readLong();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setClock($param_long_1);
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 37: // setProperty(byte[], byte[])
	{
	    byte[] $param_arrayOf_byte_1;
	    byte[] $param_arrayOf_byte_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_arrayOf_byte_1 = (byte[]) in.readObject();
		// Both byte arrays are read before either is used. The first one read becomes the first
		// argument of setProperty, and a null in either position is passed through unchanged.
		$param_arrayOf_byte_2 = (byte[]) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setProperty($param_arrayOf_byte_1, $param_arrayOf_byte_2);
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 38: // shutdown()
	{
	    call.releaseInputStream();
	    byte[] $result;
	    // The byte array that shutdown returns is marshalled only after the target call completes.
	    // If shutdown throws, no result is written by this case.
	    $result = server.shutdown();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 39: // summaryEnabled()
	{
	    call.releaseInputStream();
	    boolean $result;
	    $result = server.summaryEnabled();
	    try {
		ObjectOutput out = call.getResultStream(true);
		// A boolean result is written as a single primitive with writeBoolean, matching the
		// primitive reader the caller uses for it.
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 40: // suspend()
	{
	    call.releaseInputStream();
	    server.suspend();
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 41: // test()
	{
	    call.releaseInputStream();
	    int $result;
	    $result = server.test();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	default:
	    // Reached only when a positional opnum passes the interface-hash check but falls outside
	    // 0..41. Calls resolved by hash never get here, because every accepted hash maps to one of
	    // the listed cases.
	    throw new UnmarshalException("invalid method number");
	}
    }
}
