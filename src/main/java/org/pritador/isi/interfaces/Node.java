package org.pritador.isi.interfaces;

import java.rmi.RemoteException;

/**
 * A node: the device that holds the ports and runs their services.
 */
public interface Node extends Device
{
    public Port[] getPorts() throws RemoteException;

    /** The node's device with that ISI id. */
    public Device getDevice(long isiId) throws RemoteException, DeviceNotFound;

    /** Registers a listener that is told of service events. */
    public void addEventCallback(NodeEventListener listener)
	throws RemoteException;
}
