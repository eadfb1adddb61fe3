/*
 * Exports itself over RMI through UnicastRemoteObject, so a node can call its three event methods
 * remotely. Each call is passed unchanged to the listener given at construction.
 */
package moos.utils;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.pritador.isi.interfaces.NodeEventListener;

/**
 * Receives a node's events over RMI and hands each to a local listener.
 */
public class NodeEventCallbackService extends UnicastRemoteObject
    implements NodeEventListener
{
    private NodeEventListener _listener;

    public NodeEventCallbackService(NodeEventListener listener)
	throws RemoteException
    {
	super();
	_listener = listener;
    }

    public void serviceChanged(long isiId) throws RemoteException
    {
	// Runs on an RMI thread, not the caller's own thread.
	_listener.serviceChanged(isiId);
    }

    public void serviceStarted(long isiId) throws RemoteException
    {
	_listener.serviceStarted(isiId);
    }

    public void serviceTerminated(long isiId) throws RemoteException
    {
	_listener.serviceTerminated(isiId);
    }
}
