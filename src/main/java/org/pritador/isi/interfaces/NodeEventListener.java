package org.pritador.isi.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Told by a node of the events of its services.
 */
public interface NodeEventListener extends Remote
{
    public void serviceChanged(long isiId) throws RemoteException;

    public void serviceStarted(long isiId) throws RemoteException;

    public void serviceTerminated(long isiId) throws RemoteException;
}
