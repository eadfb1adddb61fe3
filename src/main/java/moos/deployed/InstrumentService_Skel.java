/*
 * Receives remote calls for an InstrumentService object and runs the one of its 42 operations that
 * each call asks for. dispatch first turns the caller's method number, or its method hash, into an
 * index into the operations table, then a switch on that index runs the matching handler. Every
 * handler keeps the same order: read the arguments, release the input stream, call the service,
 * then get the result stream and write any return value. Read errors are rethrown as
 * UnmarshalException and write errors as MarshalException, each keeping the original cause.
 */
package moos.deployed;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Carries no instance fields, so each call to dispatch works only from its own arguments and the
 * two static constants below.
 */
public final class InstrumentService_Skel implements Skeleton {
    /**
     * Signature table whose position is the method number the switch uses, so entry 0 is served by
     * case 0 and entry 41 by case 41. Inserting or reordering an entry shifts every later number,
     * and both the hash chain and the switch cases would then need renumbering to match.
     */
    private static final Operation[] operations = {new Operation("org.pritador.isi.interfaces.SensorDataPacket acquireSample(boolean)"), new Operation("void addDefaultPacketFilters(org.pritador.isi.interfaces.PacketFilter[])"), new Operation("void annotate(byte[])"), new Operation("void clearDefaultPacketFilters()"), new Operation("void disableSummary()"), new Operation("void enableSummary()"), new Operation("org.pritador.isi.interfaces.Device getChildren()[]"), new Operation("byte getCommPortName()[]"), new Operation("org.pritador.isi.interfaces.PacketFilter getDefaultPacketFilters()[]"), new Operation("byte getFrameworkVersion()[]"), new Operation("long getId()"), new Operation("org.pritador.isi.interfaces.SensorDataPacket getLastSample()"), new Operation("org.pritador.isi.interfaces.Location getLocation()"), new Operation("org.pritador.isi.interfaces.MetadataPacket getMetadata(byte[], int, boolean)"), new Operation("byte getName()[]"), new Operation("org.pritador.isi.interfaces.DevicePacketSet getPackets(long, long)"), new Operation("org.pritador.isi.interfaces.DevicePacketSet getPackets(long, long, org.pritador.isi.interfaces.PacketFilter[])"), new Operation("org.pritador.isi.interfaces.Device getParent()"), new Operation("org.pritador.isi.interfaces.PacketParser getParser()"), new Operation("byte getPortDiagnostics(boolean)[]"), new Operation("byte getPortDiagnosticsSummary(boolean)[]"), new Operation("java.util.Vector getProperties()"), new Operation("byte getProperty(byte[])[]"), new Operation("byte getSampleSchedule()[]"), new Operation("int getSamplingCount()"), new Operation("int getSamplingErrorCount()"), new Operation("int getSamplingRetryCount()"), new Operation("java.util.Vector getSchedules()"), new Operation("int getStatus()"), new Operation("java.net.InetAddress host()"), new Operation("int powerOff()"), new Operation("int powerOn()"), new Operation("void resetPortDiagnostics()"), new Operation("void resume()"), new Operation("void run()"), new Operation("void setClock()"), new Operation("void setClock(long)"), new Operation("void setProperty(byte[], byte[])"), new Operation("byte shutdown()[]"), new Operation("boolean summaryEnabled()"), new Operation("void suspend()"), new Operation("int test()")};
    /**
     * Checked only when the caller names the method by a non-negative number; a different value
     * means the caller's numbering may not match this operations table, so the call is refused.
     */
    private static final long interfaceHash = -7496968589881310281L;

    /**
     * Resolves the method before touching the call's streams, so a bad number or hash fails with
     * nothing read. Exceptions thrown by the service method itself are not caught here and pass
     * out of dispatch unchanged.
     */
    public void dispatch(Remote remote, RemoteCall call, int methodnumber, long hash) throws Exception {
        // A non-negative number is used directly as an index into operations, and is accepted only
        // together with the matching interface hash.
        if (methodnumber >= 0) {
            if (hash != interfaceHash) {
                // Thrown before the target is cast or any argument is read.
                throw new SkeletonMismatchException("interface hash mismatch");
            }
        } else if (hash == -2423408789780253162L) {
            methodnumber = 0;
        } else if (hash == -3318156932186240578L) {
            methodnumber = 1;
        } else if (hash == -134135144826564809L) {
            methodnumber = 2;
        } else if (hash == -5508527476474139315L) {
            methodnumber = 3;
        } else if (hash == -1370906963305277618L) {
            methodnumber = 4;
        } else if (hash == -5842949406654290540L) {
            methodnumber = 5;
        } else if (hash == 2299867862229199096L) {
            methodnumber = 6;
        } else if (hash == 809681401800932439L) {
            methodnumber = 7;
        } else if (hash == 3930817629577657546L) {
            methodnumber = 8;
        } else if (hash == 9181076377202860182L) {
            methodnumber = 9;
        } else if (hash == -6040770469254561000L) {
            methodnumber = 10;
        } else if (hash == 2419537945731839171L) {
            methodnumber = 11;
        } else if (hash == -4621299641812715925L) {
            methodnumber = 12;
        } else if (hash == 8110593675670840739L) {
            methodnumber = 13;
        } else if (hash == 2757423418357906291L) {
            methodnumber = 14;
        } else if (hash == -7375184748974599365L) {
            methodnumber = 15;
        } else if (hash == 4817317882569556096L) {
            methodnumber = 16;
        } else if (hash == 7101518005165790896L) {
            methodnumber = 17;
        } else if (hash == 7824519019722566991L) {
            methodnumber = 18;
        } else if (hash == 7761141481802228703L) {
            methodnumber = 19;
        } else if (hash == -3323572283823878171L) {
            methodnumber = 20;
        } else if (hash == 5320630761360318182L) {
            methodnumber = 21;
        } else if (hash == -752304278514634634L) {
            methodnumber = 22;
        } else if (hash == 6799708786840997469L) {
            methodnumber = 23;
        } else if (hash == 2358333609948450930L) {
            methodnumber = 24;
        } else if (hash == -7600074536493724951L) {
            methodnumber = 25;
        } else if (hash == 1318723782526857743L) {
            methodnumber = 26;
        } else if (hash == 6311875367288049914L) {
            methodnumber = 27;
        } else if (hash == 5311013277333051704L) {
            methodnumber = 28;
        } else if (hash == 1265774151550070704L) {
            methodnumber = 29;
        } else if (hash == 961847586404248871L) {
            methodnumber = 30;
        } else if (hash == -1182743187246873825L) {
            methodnumber = 31;
        } else if (hash == -4869266794601114192L) {
            methodnumber = 32;
        } else if (hash == 4126995468303716546L) {
            methodnumber = 33;
        } else if (hash == -8003352271541955702L) {
            methodnumber = 34;
        } else if (hash == -4854070703680540369L) {
            methodnumber = 35;
        } else if (hash == 7649814030360721463L) {
            methodnumber = 36;
        } else if (hash == 6099761155560817609L) {
            methodnumber = 37;
        } else if (hash == 1030170429357763676L) {
            methodnumber = 38;
        } else if (hash == 8627296788727602344L) {
            methodnumber = 39;
        } else if (hash == -943470860560931607L) {
            methodnumber = 40;
        } else if (hash == -2573187530137427641L) {
            methodnumber = 41;
        } else {
            // Reached when the number is negative and the hash equals none of the 42 constants.
            throw new UnmarshalException("invalid method hash");
        }
        // The target must implement InstrumentService; any other remote object fails here with a
        // ClassCastException before any argument is read.
        InstrumentService instrumentservice = (InstrumentService) remote;
        // Each case must read arguments in the exact order and encoding the caller wrote them;
        // reading one value out of order would misparse every value after it.
        switch (methodnumber) {
            case 0: {
                boolean logSample;
                try {
                    java.io.ObjectInput objectinput = call.getInputStream();
                    // The flag is read as a primitive, so the caller must have written it with
                    // writeBoolean rather than as an object.
                    logSample = objectinput.readBoolean();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // The finally releases the input stream whether or not the read succeeded, and
                    // does it before the service method runs.
                    call.releaseInputStream();
                }
                // If acquireSample throws, the exception leaves dispatch here and no result stream
                // is requested.
                org.pritador.isi.interfaces.SensorDataPacket sensordatapacket = instrumentservice.acquireSample(logSample);
                try {
                    // Passing true marks the reply as a normal return; a null packet is written as
                    // a null reference.
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(sensordatapacket);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 1: {
                org.pritador.isi.interfaces.PacketFilter[] filters;
                try {
                    java.io.ObjectInput objectinput = call.getInputStream();
                    // readObject can return any serialized type; the cast demands a PacketFilter
                    // array, and a null sent by the caller passes through as null.
                    filters = (org.pritador.isi.interfaces.PacketFilter[]) objectinput.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                instrumentservice.addDefaultPacketFilters(filters);
                try {
                    // A void method still requests the result stream so the call ends with a
                    // normal-return reply, even though nothing is written to it.
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 2: {
                byte[] annotation;
                try {
                    java.io.ObjectInput objectinput = call.getInputStream();
                    // The annotation comes as a serialized byte array, so its length travels with
                    // it and needs no separate argument.
                    annotation = (byte[]) objectinput.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                instrumentservice.annotate(annotation);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 3:
                // With no arguments to read, the input stream is released at once, before the
                // service call.
                call.releaseInputStream();
                instrumentservice.clearDefaultPacketFilters();
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 4:
                call.releaseInputStream();
                instrumentservice.disableSummary();
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 5:
                call.releaseInputStream();
                instrumentservice.enableSummary();
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 6: {
                call.releaseInputStream();
                // The whole array is written as one object, and the caller gets it back as one
                // value.
                org.pritador.isi.interfaces.Device[] children = instrumentservice.getChildren();
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(children);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 7: {
                call.releaseInputStream();
                // The port name is returned as bytes rather than a String and goes out as a
                // serialized byte array.
                byte[] portName = instrumentservice.getCommPortName();
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(portName);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 8: {
                call.releaseInputStream();
                org.pritador.isi.interfaces.PacketFilter[] defaultFilters = instrumentservice.getDefaultPacketFilters();
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(defaultFilters);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 9: {
                call.releaseInputStream();
                byte[] version = instrumentservice.getFrameworkVersion();
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(version);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 10: {
                call.releaseInputStream();
                long deviceId = instrumentservice.getId();
                try {
                    // A long result goes out through the DataOutput view of the result stream, so
                    // the caller must read it with readLong, not readObject.
                    java.io.DataOutput dataoutput = call.getResultStream(true);
                    dataoutput.writeLong(deviceId);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 11: {
                call.releaseInputStream();
                org.pritador.isi.interfaces.SensorDataPacket lastSample = instrumentservice.getLastSample();
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(lastSample);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 12: {
                call.releaseInputStream();
                org.pritador.isi.interfaces.Location location = instrumentservice.getLocation();
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    // writeObject fails with an IOException if the location's class cannot be
                    // serialized, and that failure reaches the caller as a MarshalException.
                    objectoutput.writeObject(location);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 13: {
                byte[] cause;
                int components;
                boolean logPacket;
                try {
                    java.io.ObjectInput objectinput = call.getInputStream();
                    // Three arguments are read in signature order, byte array then int then
                    // boolean; e.g. a caller writing an array, then 2, then true yields components
                    // 2 and logPacket true, while swapping the last two reads would consume the
                    // wrong bytes.
                    cause = (byte[]) objectinput.readObject();
                    components = objectinput.readInt();
                    logPacket = objectinput.readBoolean();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                org.pritador.isi.interfaces.MetadataPacket metadatapacket = instrumentservice.getMetadata(cause, components, logPacket);
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(metadatapacket);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 14: {
                call.releaseInputStream();
                byte[] name = instrumentservice.getName();
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(name);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 15: {
                long startTime;
                long stopTime;
                try {
                    // Only primitives are read here, so the DataInput view is enough and no
                    // ClassNotFoundException can arise.
                    java.io.DataInput datainput = call.getInputStream();
                    // The start time is read before the stop time and both pass to getPackets
                    // unchecked, so any rule on their order is left to the service.
                    startTime = datainput.readLong();
                    stopTime = datainput.readLong();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                org.pritador.isi.interfaces.DevicePacketSet devicepacketset = instrumentservice.getPackets(startTime, stopTime);
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(devicepacketset);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 16: {
                long startTime;
                long stopTime;
                org.pritador.isi.interfaces.PacketFilter[] filters;
                try {
                    // This overload mixes primitives and an object, so the ObjectInput view is
                    // used and ClassNotFoundException must also be handled.
                    java.io.ObjectInput objectinput = call.getInputStream();
                    startTime = objectinput.readLong();
                    stopTime = objectinput.readLong();
                    // The filter array is read last, after both longs, matching its place in the
                    // signature.
                    filters = (org.pritador.isi.interfaces.PacketFilter[]) objectinput.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Both getPackets overloads share this result handling; only the argument list and
                // the operation index differ.
                org.pritador.isi.interfaces.DevicePacketSet devicepacketset = instrumentservice.getPackets(startTime, stopTime, filters);
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(devicepacketset);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 17: {
                call.releaseInputStream();
                org.pritador.isi.interfaces.Device device = instrumentservice.getParent();
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(device);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 18: {
                call.releaseInputStream();
                // The parser is returned as a serialized object, so a class that cannot be
                // serialized fails with a MarshalException.
                org.pritador.isi.interfaces.PacketParser packetparser = instrumentservice.getParser();
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(packetparser);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 19: {
                boolean logPacket;
                try {
                    java.io.ObjectInput objectinput = call.getInputStream();
                    // The same primitive boolean argument as case 0, read before the stream is
                    // released.
                    logPacket = objectinput.readBoolean();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                byte[] diagnostics = instrumentservice.getPortDiagnostics(logPacket);
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(diagnostics);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 20: {
                boolean logPacket;
                try {
                    java.io.ObjectInput objectinput = call.getInputStream();
                    logPacket = objectinput.readBoolean();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The summary variant takes the same flag and returns bytes in the same way as the
                // full diagnostics in case 19.
                byte[] diagnosticsSummary = instrumentservice.getPortDiagnosticsSummary(logPacket);
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(diagnosticsSummary);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 21: {
                call.releaseInputStream();
                java.util.Vector properties = instrumentservice.getProperties();
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    // A Vector is serialized together with its elements, so every element must
                    // itself be serializable for the reply to succeed.
                    objectoutput.writeObject(properties);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 22: {
                byte[] key;
                try {
                    java.io.ObjectInput objectinput = call.getInputStream();
                    // The property key arrives as a byte array; what an unknown key yields is up
                    // to getProperty, and its result, null included, is written back unchanged.
                    key = (byte[]) objectinput.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                byte[] value = instrumentservice.getProperty(key);
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(value);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 23: {
                call.releaseInputStream();
                // The schedule is returned as bytes and written as a single serialized array.
                byte[] schedule = instrumentservice.getSampleSchedule();
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(schedule);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 24: {
                call.releaseInputStream();
                int count = instrumentservice.getSamplingCount();
                try {
                    java.io.DataOutput dataoutput = call.getResultStream(true);
                    // Int results go out with writeInt, so the caller's matching read must be
                    // readInt.
                    dataoutput.writeInt(count);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 25: {
                call.releaseInputStream();
                int errorCount = instrumentservice.getSamplingErrorCount();
                try {
                    java.io.DataOutput dataoutput = call.getResultStream(true);
                    // Same int encoding as the sampling count; the error count is passed back as
                    // getSamplingErrorCount returns it.
                    dataoutput.writeInt(errorCount);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 26: {
                call.releaseInputStream();
                int retryCount = instrumentservice.getSamplingRetryCount();
                try {
                    java.io.DataOutput dataoutput = call.getResultStream(true);
                    // Retry count, written with writeInt like the other two sampling counters.
                    dataoutput.writeInt(retryCount);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 27: {
                call.releaseInputStream();
                java.util.Vector schedules = instrumentservice.getSchedules();
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    // Like getProperties, this Vector is serialized with all its elements.
                    objectoutput.writeObject(schedules);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 28: {
                call.releaseInputStream();
                int status = instrumentservice.getStatus();
                try {
                    java.io.DataOutput dataoutput = call.getResultStream(true);
                    // The status is an int passed through unchanged; its values are defined by the
                    // service, not here.
                    dataoutput.writeInt(status);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 29: {
                call.releaseInputStream();
                java.net.InetAddress inetaddress = instrumentservice.host();
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    // InetAddress is a serializable platform type, so it can be written directly
                    // as an object.
                    objectoutput.writeObject(inetaddress);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 30: {
                call.releaseInputStream();
                int result = instrumentservice.powerOff();
                try {
                    java.io.DataOutput dataoutput = call.getResultStream(true);
                    // The int returned by powerOff is passed back unchanged; its meaning belongs
                    // to the service.
                    dataoutput.writeInt(result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 31: {
                call.releaseInputStream();
                int result = instrumentservice.powerOn();
                try {
                    java.io.DataOutput dataoutput = call.getResultStream(true);
                    // powerOn returns an int through the same path as powerOff.
                    dataoutput.writeInt(result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 32:
                call.releaseInputStream();
                // Diagnostics are reset with no arguments and no return value; only the
                // normal-return reply is sent.
                instrumentservice.resetPortDiagnostics();
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 33:
                call.releaseInputStream();
                instrumentservice.resume();
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 34:
                call.releaseInputStream();
                // run executes on the thread that called dispatch, so the reply is produced only
                // after run returns.
                instrumentservice.run();
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 35:
                call.releaseInputStream();
                // The no-argument setClock is a separate operation from setClock(long) and has its
                // own index, 35 against 36.
                instrumentservice.setClock();
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 36: {
                long time;
                try {
                    java.io.DataInput datainput = call.getInputStream();
                    // A single long read through the DataInput view and handed to setClock
                    // unchanged.
                    time = datainput.readLong();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                instrumentservice.setClock(time);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 37: {
                byte[] key;
                byte[] value;
                try {
                    java.io.ObjectInput objectinput = call.getInputStream();
                    // The key is read before the value; the caller must write them in that order,
                    // or setProperty would get them swapped.
                    key = (byte[]) objectinput.readObject();
                    value = (byte[]) objectinput.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                instrumentservice.setProperty(key, value);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 38: {
                call.releaseInputStream();
                // shutdown returns bytes, which are written back after the call returns, as with
                // every other result.
                byte[] shutdownResult = instrumentservice.shutdown();
                try {
                    java.io.ObjectOutput objectoutput = call.getResultStream(true);
                    objectoutput.writeObject(shutdownResult);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 39: {
                call.releaseInputStream();
                boolean enabled = instrumentservice.summaryEnabled();
                try {
                    java.io.DataOutput dataoutput = call.getResultStream(true);
                    // A boolean result is written as a primitive with writeBoolean, so the caller
                    // must read it with readBoolean.
                    dataoutput.writeBoolean(enabled);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 40:
                call.releaseInputStream();
                // suspend takes no arguments, so the input stream was already released above.
                instrumentservice.suspend();
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 41: {
                call.releaseInputStream();
                // The int from test is returned through the same writeInt path as the other int
                // results.
                int result = instrumentservice.test();
                try {
                    java.io.DataOutput dataoutput = call.getResultStream(true);
                    dataoutput.writeInt(result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            default:
                // Reached only with a caller-supplied number above 41, or below 0 on that path
                // never, since the hash chain always yields 0 to 41; a positional number got here
                // after passing the interface hash check.
                throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * Returns a copy of the table so callers cannot replace its entries; the clone is shallow, so
     * the Operation objects themselves are shared.
     */
    public Operation[] getOperations() {
        return operations.clone();
    }
}
