package org.pritador.isi.interfaces;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * An instrument service: samples its device, logs the packets, and is
 * configured through properties.
 */
public interface Instrument extends Device
{
    /** Acquires a sample from the device; logs it when logSample is true. */
    public SensorDataPacket acquireSample(boolean logSample)
	throws RemoteException, NoDataException;

    /** The last sample acquired. */
    public SensorDataPacket getLastSample()
	throws RemoteException, NoDataException;

    /** Logged packets whose system time lies in [startTime, stopTime]. */
    public DevicePacketSet getPackets(long startTime, long stopTime)
	throws RemoteException;

    /** Logged packets of the time range that pass every filter. */
    public DevicePacketSet getPackets(long startTime, long stopTime,
				      PacketFilter[] filters)
	throws RemoteException;

    public void addDefaultPacketFilters(PacketFilter[] filters)
	throws RemoteException;

    public void clearDefaultPacketFilters() throws RemoteException;

    public PacketFilter[] getDefaultPacketFilters() throws RemoteException;

    /** Logs the annotation. */
    public void annotate(byte[] annotation) throws RemoteException;

    /** Returns (and logs when logPacket is true) the service's metadata. */
    public MetadataPacket getMetadata(byte[] cause, int components,
				      boolean logPacket)
	throws RemoteException;

    public byte[] getProperty(byte[] key) throws RemoteException;

    public void setProperty(byte[] key, byte[] value) throws RemoteException;

    /** The properties as "key=value" strings. */
    public Vector getProperties() throws RemoteException;

    public byte[] getSampleSchedule() throws RemoteException;

    public Vector getSchedules() throws RemoteException;

    public int getSamplingCount() throws RemoteException;

    public int getSamplingErrorCount() throws RemoteException;

    public int getSamplingRetryCount() throws RemoteException;

    /** Starts sampling on the service's schedule. */
    public void run() throws RemoteException;

    public void suspend() throws RemoteException;

    public void resume() throws RemoteException;

    public int powerOn() throws RemoteException;

    public int powerOff() throws RemoteException;

    public int test() throws RemoteException;

    public byte[] shutdown() throws RemoteException;

    public void setClock() throws RemoteException;

    public void setClock(long time) throws RemoteException;

    public byte[] getCommPortName() throws RemoteException;

    public byte[] getPortDiagnostics(boolean logPacket) throws RemoteException;

    public byte[] getPortDiagnosticsSummary(boolean logPacket)
	throws RemoteException;

    public void resetPortDiagnostics() throws RemoteException;

    public void enableSummary() throws RemoteException;

    public void disableSummary() throws RemoteException;

    public boolean summaryEnabled() throws RemoteException;

    public PacketParser getParser() throws RemoteException;
}
