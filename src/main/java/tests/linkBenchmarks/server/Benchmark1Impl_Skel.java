/*
 * Server-side dispatcher that decodes an incoming remote call on a Benchmark1Impl, reads the
 * arguments from the call stream, runs the method and writes the result back. dispatch first
 * resolves the operation number, either from a per-method hash or by checking the interface hash.
 * Each case then reads arguments, releases the input stream, calls the server object, and only
 * then opens the result stream. The operation table, hashes and stream encodings mirror
 * Benchmark1Impl_Stub, so both classes must change together.
 */
package tests.linkBenchmarks.server;

import tests.linkBenchmarks.interfaces.Struct1;

public final class Benchmark1Impl_Skel implements java.rmi.server.Skeleton {
    /**
     * Array position is the operation number (0 to 2) used by the switch in dispatch and by the
     * stub's newCall.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void emptyTest()"),
	new java.rmi.server.Operation("long primitiveTest1(short, double, long)"),
	new java.rmi.server.Operation("tests.linkBenchmarks.interfaces.Struct1 structTest1(byte)")
    };
    
    private static final long interfaceHash = -299242106165305565L;
    
    public java.rmi.server.Operation[] getOperations() {
	// Returning a copy keeps callers from reordering the shared static table.
	return operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// A negative opnum means the client named the method by its per-method hash; these constants
	// are the same ones the stub passes to ref.invoke.
	if (opnum < 0) {
	    if (hash == -4045452651360031757L) {
		opnum = 0;
	    } else if (hash == 8897089522624454530L) {
		opnum = 1;
	    } else if (hash == -4953293945622735016L) {
		opnum = 2;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    // A non-negative opnum comes with the interface hash instead, and a different value means
	    // client and server disagree on the interface.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	// Throws ClassCastException if obj is not a Benchmark1Impl.
	tests.linkBenchmarks.server.Benchmark1Impl server = (tests.linkBenchmarks.server.Benchmark1Impl) obj;
	switch (opnum) {
	case 0: // emptyTest()
	    {
		// Released even though there are no arguments, so every case finishes with input before
		// the server method runs.
		call.releaseInputStream();
		server.emptyTest();
		try {
		    // Opening the result stream with true signals a normal return; a void method writes
		    // nothing further.
		    call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	case 1: // primitiveTest1(short, double, long)
	    {
		short a;
		double b;
		long c;
		try {
		    java.io.DataInput in = call.getInputStream();
		    // Read order short, double, long must match the stub's write order.
		    a = in.readShort();
		    b = in.readDouble();
		    c = in.readLong();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    // The finally block releases input whether or not reading failed.
		    call.releaseInputStream();
		}
		long $result = server.primitiveTest1(a, b, c);
		try {
		    java.io.DataOutput out = call.getResultStream(true);
		    out.writeLong($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	case 2: // structTest1(byte)
	    {
		byte a;
		try {
		    java.io.DataInput in = call.getInputStream();
		    a = in.readByte();		    
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		Struct1 $result = server.structTest1(a);
		try {
		    java.io.ObjectOutput out  = call.getResultStream(true);
		    // The struct goes out through object serialization, and the stub reads it with
		    // readObject.
		    out.writeObject($result);  
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	default:
	    // Reached for an opnum above 2 sent on the interface-hash path.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
