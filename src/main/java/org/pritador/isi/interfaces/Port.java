package org.pritador.isi.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A port of a node, and the instrument service that runs on it.
 */
public interface Port extends Remote
{
    public byte[] getName() throws RemoteException;

    /** The service running on the port. */
    public Instrument getService() throws RemoteException;

    /** Raw access to the port's serial line. */
    public RemoteSerialPort getSerialPort() throws RemoteException;

    /** Suspends the port's service, freeing the serial line. */
    public void suspendService() throws RemoteException;

    /** Resumes the port's service. */
    public void resumeService() throws RemoteException;
}
