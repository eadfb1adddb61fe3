/*
 * Checks that NodeEventCallbackService passes each call to the listener it wraps, in the order the
 * calls arrive. The calls reach it through its RMI stub, so they travel through RMI rather than
 * being direct calls.
 */
package moos.utils;

import static org.junit.Assert.*;

import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;
import org.pritador.isi.interfaces.NodeEventListener;

public class NodeEventCallbackServiceTest
{
    @Test
    public void handsEachEventToItsListener() throws Exception
    {
	final StringBuffer events = new StringBuffer();
	NodeEventCallbackService service = new NodeEventCallbackService(new NodeEventListener() {
		public void serviceChanged(long id) { events.append("changed " + id + ";"); }
		public void serviceStarted(long id) { events.append("started " + id + ";"); }
		public void serviceTerminated(long id) { events.append("terminated " + id + ";"); }
	    });
	// toStub only works on an exported object, so the constructor must already have exported the
	// service.
	NodeEventListener node = (NodeEventListener) RemoteObject.toStub(service);
	node.serviceStarted(1001);
	node.serviceChanged(1002);
	node.serviceTerminated(1217);
	// The forced unexport ends the export even if calls are pending, so the object does not
	// outlive the test.
	UnicastRemoteObject.unexportObject(service, true);
	assertEquals("started 1001;changed 1002;terminated 1217;", events.toString());
    }
}
