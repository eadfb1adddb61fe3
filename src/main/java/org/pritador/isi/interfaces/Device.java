package org.pritador.isi.interfaces;

import java.net.InetAddress;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A device reached over RMI: a node, or an instrument on one of its ports.
 */
public interface Device extends Remote
{
    /** Status: starting, not yet sampling. */
    public static final int INITIAL = 0;
    /** Status: running normally. */
    public static final int OK = 1;
    /** Status: suspended; the device's port is free for other use. */
    public static final int SUSPEND = 2;
    /** Status: the last operation failed. */
    public static final int ERROR = 3;
    /** Status: shut down. */
    public static final int SHUTDOWN = 4;
    /** Status: not known. */
    public static final int UNKNOWN = 5;

    /** Unique ISI id of the device. */
    public long getId() throws RemoteException;

    /** Name of the device. */
    public byte[] getName() throws RemoteException;

    /** One of the status constants above. */
    public int getStatus() throws RemoteException;

    /** The device this one belongs to, or null. */
    public Device getParent() throws RemoteException;

    /** The devices that belong to this one. */
    public Device[] getChildren() throws RemoteException;

    /** Host on which the device's service runs. */
    public InetAddress host() throws RemoteException;

    /** Version of the framework that runs the device's service. */
    public byte[] getFrameworkVersion() throws RemoteException;

    /** Where the device is. */
    public Location getLocation() throws RemoteException;
}
