/*
 * Receives remote calls for a StreamingInstrumentService object and runs them on that object. The
 * RMI runtime gives dispatch a call, an operation number and a hash. Dispatch turns these into one
 * of 42 operation indexes, reads that operation's arguments from the call's input stream, and
 * releases the stream. It then invokes the matching service method and writes a success reply,
 * with the return value if there is one. The static operations table lists the method signatures
 * in the same index order the switch uses, so entry n and case n must always name the same method.
 */
package moos.deployed;

import java.io.DataInput;
import java.io.DataOutput;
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

/**
 * Implements the Skeleton contract: getOperations describes the callable methods and dispatch
 * executes them. It has no instance fields, and dispatch works only with its parameters, locals
 * and the static finals below.
 */
public final class StreamingInstrumentService_Skel implements Skeleton {
    /**
     * Signature of each remotely callable method, indexed by operation number and filled once in
     * the static initializer. Entry n must describe the method run by case n of dispatch; for
     * example, entry 15 is getPackets(long, long) and entry 16 is the overload with filters.
     */
    private static final Operation[] operations;
    
    /**
     * One value for the whole remote interface. A caller that names the operation by a
     * non-negative index must send exactly this value, so the index is only used when both sides
     * agree on the method list.
     */
    private static final long interfaceHash = -7496968589881310281L;
    
    /**
     * Returns a copy of the array, so a caller that stores into it cannot reorder or replace
     * entries in the shared static table. The Operation objects inside are the same instances,
     * because cloning an array is shallow.
     */
    public Operation[] getOperations() {
        return operations.clone();
    }
    
    /**
     * Runs one remote call from start to finish: resolve the operation index, read the arguments,
     * invoke the service, write the reply. Read failures become UnmarshalException and write
     * failures become MarshalException, with the cause kept. Exceptions thrown by the service
     * method itself are not caught here, so they leave dispatch unchanged and no success reply is
     * written for that call.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
        int op;
        // A negative opnum means the caller identifies the method by a per-method hash instead of
        // an index. The chain below maps each known hash to the index of the case that runs it.
        // For example, -2423408789780253162L gives op 0, which reads one boolean and calls
        // acquireSample.
        if (opnum < 0) {
            if (hash == -2423408789780253162L) {
                op = 0;
            } else if (hash == -3318156932186240578L) {
                op = 1;
            } else if (hash == -134135144826564809L) {
                op = 2;
            } else if (hash == -5508527476474139315L) {
                op = 3;
            } else if (hash == -1370906963305277618L) {
                op = 4;
            } else if (hash == -5842949406654290540L) {
                op = 5;
            } else if (hash == 2299867862229199096L) {
                op = 6;
            } else if (hash == 809681401800932439L) {
                op = 7;
            } else if (hash == 3930817629577657546L) {
                op = 8;
            } else if (hash == 9181076377202860182L) {
                op = 9;
            } else if (hash == -6040770469254561000L) {
                op = 10;
            } else if (hash == 2419537945731839171L) {
                op = 11;
            } else if (hash == -4621299641812715925L) {
                op = 12;
            } else if (hash == 8110593675670840739L) {
                op = 13;
            } else if (hash == 2757423418357906291L) {
                op = 14;
            } else if (hash == -7375184748974599365L) {
                op = 15;
            } else if (hash == 4817317882569556096L) {
                op = 16;
            } else if (hash == 7101518005165790896L) {
                op = 17;
            } else if (hash == 7824519019722566991L) {
                op = 18;
            } else if (hash == 7761141481802228703L) {
                op = 19;
            } else if (hash == -3323572283823878171L) {
                op = 20;
            } else if (hash == 5320630761360318182L) {
                op = 21;
            } else if (hash == -752304278514634634L) {
                op = 22;
            } else if (hash == 6799708786840997469L) {
                op = 23;
            } else if (hash == 2358333609948450930L) {
                op = 24;
            } else if (hash == -7600074536493724951L) {
                op = 25;
            } else if (hash == 1318723782526857743L) {
                op = 26;
            } else if (hash == 6311875367288049914L) {
                op = 27;
            } else if (hash == 5311013277333051704L) {
                op = 28;
            } else if (hash == 1265774151550070704L) {
                op = 29;
            } else if (hash == 961847586404248871L) {
                op = 30;
            } else if (hash == -1182743187246873825L) {
                op = 31;
            } else if (hash == -4869266794601114192L) {
                op = 32;
            } else if (hash == 4126995468303716546L) {
                op = 33;
            } else if (hash == -8003352271541955702L) {
                op = 34;
            } else if (hash == -4854070703680540369L) {
                op = 35;
            } else if (hash == 7649814030360721463L) {
                op = 36;
            } else if (hash == 6099761155560817609L) {
                op = 37;
            } else if (hash == 1030170429357763676L) {
                op = 38;
            } else if (hash == 8627296788727602344L) {
                op = 39;
            } else if (hash == -943470860560931607L) {
                op = 40;
            } else {
                // Any hash not matched above arrives here. It either maps to op 41, which calls
                // test, or the call is rejected before any argument is read or the service is
                // touched.
                if (hash != -2573187530137427641L) {
                    throw new UnmarshalException("invalid method hash");
                }
                
                op = 41;
            }
        } else {
            // With a non-negative opnum, the caller's interface hash is checked before its index
            // is used. A caller whose hash differs is refused instead of having its number applied
            // to this method list.
            if (hash != interfaceHash) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }
            
            // The index is not range-checked here. An opnum of 42 or more with a matching hash
            // reaches the default branch of the switch and fails there.
            op = opnum;
        }
        
        // If the exported object does not implement StreamingInstrumentService, this cast throws
        // ClassCastException before any argument is read.
        StreamingInstrumentService service = (StreamingInstrumentService)remote;
        
        // These locals are shared by several cases. Each case assigns them before use and then
        // returns, so no value carries over from one case to another.
        ObjectInput input;
        byte[] bytes;
        ObjectOutput out;
        switch(op) {
            case 0:
                boolean logSample;
                try {
                    // Arguments must be read with the same encoding the caller used to write them.
                    // A primitive boolean comes through readBoolean, not readObject.
                    logSample = call.getInputStream().readBoolean();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // Releasing the stream in finally frees it whether or not the read succeeded.
                    // It also frees it before the service method runs.
                    call.releaseInputStream();
                }
                
                SensorDataPacket sample = service.acquireSample(logSample);
                
                try {
                    // getResultStream(true) marks the reply as a normal return, and the returned
                    // object is written after that header. A null sample is written as a null
                    // reference.
                    ObjectOutput result = call.getResultStream(true);
                    
                    result.writeObject(sample);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 1:
                PacketFilter[] filters;
                try {
                    // readObject can also fail with ClassNotFoundException when the serialized
                    // filter classes cannot be resolved here. Both kinds of failure are mapped to
                    // the same UnmarshalException.
                    filters = (PacketFilter[])call.getInputStream().readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                service.addDefaultPacketFilters(filters);
                
                try {
                    // Methods that return void still request the result stream, so the reply
                    // carries the normal-return marker even though no value follows it.
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 2:
                byte[] annotation;
                try {
                    // The byte array arrives as a serialized object, so it goes through readObject
                    // and a cast. It is null if the caller sent null, and it reaches annotate
                    // unchecked.
                    annotation = (byte[])call.getInputStream().readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                service.annotate(annotation);
                
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 3:
                // Operations without parameters still release the input stream before calling the
                // service, keeping the same order as the cases that read arguments.
                call.releaseInputStream();
                service.clearDefaultPacketFilters();
                
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 4:
                call.releaseInputStream();
                // Cases 4 and 5 differ only in the service method they call; both send an empty
                // success reply.
                service.disableSummary();
                
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 5:
                call.releaseInputStream();
                service.enableSummary();
                
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 6:
                call.releaseInputStream();
                Device[] children = service.getChildren();
                
                try {
                    out = call.getResultStream(true);
                    // The whole Device array is written as one object. Each element must be
                    // serializable, or writeObject throws an IOException that is reported as
                    // MarshalException.
                    out.writeObject(children);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 7:
                call.releaseInputStream();
                // The shared bytes local holds the byte-array result for several cases and is
                // overwritten by each case that uses it.
                bytes = service.getCommPortName();
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(bytes);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 8:
                call.releaseInputStream();
                PacketFilter[] defaultFilters = service.getDefaultPacketFilters();
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(defaultFilters);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 9:
                call.releaseInputStream();
                bytes = service.getFrameworkVersion();
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(bytes);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 10:
                call.releaseInputStream();
                long id = service.getId();
                
                try {
                    // ObjectOutput extends DataOutput, so the result stream writes the primitive
                    // long directly as eight bytes instead of as a boxed object. The caller reads
                    // it back with readLong.
                    DataOutput dataOut = call.getResultStream(true);
                    dataOut.writeLong(id);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 11:
                call.releaseInputStream();
                SensorDataPacket lastSample = service.getLastSample();
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(lastSample);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 12:
                call.releaseInputStream();
                Location location = service.getLocation();
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(location);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 13:
                int components;
                boolean logMetadata;
                try {
                    // The three arguments are read in declaration order: a byte array as an
                    // object, then a raw int, then a raw boolean. Reading them in any other order
                    // would misread the stream.
                    input = call.getInputStream();
                    bytes = (byte[])input.readObject();
                    components = input.readInt();
                    logMetadata = input.readBoolean();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // The byte array, int and boolean are passed to getMetadata unchanged. This case
                // does no range or null check on them.
                MetadataPacket metadata = service.getMetadata(bytes, components, logMetadata);
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(metadata);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 14:
                call.releaseInputStream();
                bytes = service.getName();
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(bytes);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 15:
                long start;
                long end;
                try {
                    // Only primitive longs are read here, so ClassNotFoundException cannot occur
                    // and only IOException is mapped.
                    DataInput dataInput = call.getInputStream();
                    start = dataInput.readLong();
                    end = dataInput.readLong();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // This is the two-argument getPackets at op 15; the overload with filters is op
                // 16. The resolved index, not the method name, decides which overload runs.
                DevicePacketSet packets = service.getPackets(start, end);
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(packets);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 16:
                long filteredStart;
                long filteredEnd;
                PacketFilter[] packetFilters;
                try {
                    // The start and end longs are read before the filter array, which matches the
                    // parameter order of the three-argument overload.
                    input = call.getInputStream();
                    filteredStart = input.readLong();
                    filteredEnd = input.readLong();
                    packetFilters = (PacketFilter[])input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // The filters array and its elements reach the service exactly as deserialized. A
                // null array stays null.
                DevicePacketSet filteredPackets = service.getPackets(filteredStart, filteredEnd, packetFilters);
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(filteredPackets);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 17:
                call.releaseInputStream();
                Device parent = service.getParent();
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(parent);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 18:
                call.releaseInputStream();
                // The parser is returned as a serialized object, so its class must be serializable
                // for writeObject to succeed.
                PacketParser parser = service.getParser();
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(parser);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 19:
                boolean logDiagnostics;
                try {
                    logDiagnostics = call.getInputStream().readBoolean();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // The boolean is passed straight through. Case 20 follows the same pattern and
                // differs only in the service method it calls.
                bytes = service.getPortDiagnostics(logDiagnostics);
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(bytes);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 20:
                boolean logSummary;
                try {
                    logSummary = call.getInputStream().readBoolean();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                bytes = service.getPortDiagnosticsSummary(logSummary);
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(bytes);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 21:
                call.releaseInputStream();
                Vector properties = service.getProperties();
                
                try {
                    out = call.getResultStream(true);
                    // The Vector is written as one object together with all its elements. Any
                    // element that cannot be serialized makes writeObject fail, and the failure
                    // becomes MarshalException.
                    out.writeObject(properties);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 22:
                byte[] propertyKey;
                try {
                    propertyKey = (byte[])call.getInputStream().readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // A null key or a null result travels as a null reference, because this case does
                // not check either one.
                byte[] propertyValue = service.getProperty(propertyKey);
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(propertyValue);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 23:
                call.releaseInputStream();
                byte[] sampleSchedule = service.getSampleSchedule();
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(sampleSchedule);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 24:
                call.releaseInputStream();
                int samplingCount = service.getSamplingCount();
                
                try {
                    DataOutput dataOut = call.getResultStream(true);
                    // The int is written as four raw bytes. Cases 25, 26, 28, 30, 31 and 41 return
                    // their int results the same way.
                    dataOut.writeInt(samplingCount);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 25:
                call.releaseInputStream();
                int samplingErrorCount = service.getSamplingErrorCount();
                
                try {
                    DataOutput dataOut = call.getResultStream(true);
                    dataOut.writeInt(samplingErrorCount);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 26:
                call.releaseInputStream();
                int samplingRetryCount = service.getSamplingRetryCount();
                
                try {
                    DataOutput dataOut = call.getResultStream(true);
                    dataOut.writeInt(samplingRetryCount);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 27:
                call.releaseInputStream();
                // Like case 21, the schedules Vector is serialized with its elements in a single
                // writeObject call.
                Vector schedules = service.getSchedules();
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(schedules);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 28:
                call.releaseInputStream();
                int status = service.getStatus();
                
                try {
                    DataOutput dataOut = call.getResultStream(true);
                    dataOut.writeInt(status);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 29:
                call.releaseInputStream();
                InetAddress address = service.host();
                
                try {
                    out = call.getResultStream(true);
                    // InetAddress is serializable, so the host address goes through writeObject
                    // like the other object results.
                    out.writeObject(address);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 30:
                call.releaseInputStream();
                // Case 31 handles powerOn the same way. The service's status code is returned as a
                // raw int with nothing checked here.
                int powerOffResult = service.powerOff();
                
                try {
                    DataOutput dataOut = call.getResultStream(true);
                    dataOut.writeInt(powerOffResult);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 31:
                call.releaseInputStream();
                int powerOnResult = service.powerOn();
                
                try {
                    DataOutput dataOut = call.getResultStream(true);
                    dataOut.writeInt(powerOnResult);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 32:
                call.releaseInputStream();
                // The input stream is released before resetPortDiagnostics runs, and the empty
                // success reply is sent only after it returns.
                service.resetPortDiagnostics();
                
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 33:
                call.releaseInputStream();
                service.resume();
                
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 34:
                call.releaseInputStream();
                // run executes in the thread handling this call, and the success reply is sent
                // only after run returns.
                service.run();
                
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 35:
                call.releaseInputStream();
                // setClock with no arguments is op 35. The overload taking a long is op 36, chosen
                // by its own hash or index.
                service.setClock();
                
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 36:
                long clockTime;
                try {
                    // The time is a raw long read with readLong, so only IOException has to be
                    // mapped.
                    clockTime = call.getInputStream().readLong();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                service.setClock(clockTime);
                
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 37:
                byte[] key;
                byte[] value;
                try {
                    // The key is read before the value, matching setProperty's parameter order.
                    // Both are byte arrays sent as objects and may be null.
                    input = call.getInputStream();
                    key = (byte[])input.readObject();
                    value = (byte[])input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                service.setProperty(key, value);
                
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 38:
                call.releaseInputStream();
                // The byte-array result is written only after shutdown returns, so the reply
                // follows whatever shutdown has already done on this side.
                byte[] shutdownResult = service.shutdown();
                
                try {
                    out = call.getResultStream(true);
                    out.writeObject(shutdownResult);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 39:
                call.releaseInputStream();
                boolean summaryEnabled = service.summaryEnabled();
                
                try {
                    DataOutput dataOut = call.getResultStream(true);
                    // The boolean is written with writeBoolean as a single raw byte, and the
                    // caller reads it with readBoolean.
                    dataOut.writeBoolean(summaryEnabled);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 40:
                call.releaseInputStream();
                service.suspend();
                
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 41:
                call.releaseInputStream();
                // Op 41 is also the index produced by the separately checked last hash in the
                // resolution chain.
                int testResult = service.test();
                
                try {
                    DataOutput dataOut = call.getResultStream(true);
                    dataOut.writeInt(testResult);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            default:
                // Only a non-negative opnum of 42 or more with a matching interface hash reaches
                // this branch. Hash lookup yields only 0 to 41, and unknown hashes are rejected
                // earlier.
                throw new UnmarshalException("invalid method number");
        }
    }
    
    static {
        // The 42 entries follow the same order as the switch cases: alphabetical by method name,
        // with each overload's shorter parameter list first. A method added, removed or reordered
        // has to be changed in this array, in the hash chain and in the switch together, or
        // indexes and signatures will stop matching.
        operations = new Operation[]{new Operation("org.pritador.isi.interfaces.SensorDataPacket acquireSample(boolean)"), new Operation("void addDefaultPacketFilters(org.pritador.isi.interfaces.PacketFilter[])"), new Operation("void annotate(byte[])"), new Operation("void clearDefaultPacketFilters()"), new Operation("void disableSummary()"), new Operation("void enableSummary()"), new Operation("org.pritador.isi.interfaces.Device getChildren()[]"), new Operation("byte getCommPortName()[]"), new Operation("org.pritador.isi.interfaces.PacketFilter getDefaultPacketFilters()[]"), new Operation("byte getFrameworkVersion()[]"), new Operation("long getId()"), new Operation("org.pritador.isi.interfaces.SensorDataPacket getLastSample()"), new Operation("org.pritador.isi.interfaces.Location getLocation()"), new Operation("org.pritador.isi.interfaces.MetadataPacket getMetadata(byte[], int, boolean)"), new Operation("byte getName()[]"), new Operation("org.pritador.isi.interfaces.DevicePacketSet getPackets(long, long)"), new Operation("org.pritador.isi.interfaces.DevicePacketSet getPackets(long, long, org.pritador.isi.interfaces.PacketFilter[])"), new Operation("org.pritador.isi.interfaces.Device getParent()"), new Operation("org.pritador.isi.interfaces.PacketParser getParser()"), new Operation("byte getPortDiagnostics(boolean)[]"), new Operation("byte getPortDiagnosticsSummary(boolean)[]"), new Operation("java.util.Vector getProperties()"), new Operation("byte getProperty(byte[])[]"), new Operation("byte getSampleSchedule()[]"), new Operation("int getSamplingCount()"), new Operation("int getSamplingErrorCount()"), new Operation("int getSamplingRetryCount()"), new Operation("java.util.Vector getSchedules()"), new Operation("int getStatus()"), new Operation("java.net.InetAddress host()"), new Operation("int powerOff()"), new Operation("int powerOn()"), new Operation("void resetPortDiagnostics()"), new Operation("void resume()"), new Operation("void run()"), new Operation("void setClock()"), new Operation("void setClock(long)"), new Operation("void setProperty(byte[], byte[])"), new Operation("byte shutdown()[]"), new Operation("boolean summaryEnabled()"), new Operation("void suspend()"), new Operation("int test()")};
    }
}
