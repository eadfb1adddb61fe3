/*
 * Client-side proxy for Benchmark1 that forwards each call through its RemoteRef. A static
 * initializer checks whether RemoteRef offers invoke(Remote, Method, Object[], long). If it does,
 * each method passes its reflected Method and per-method hash. Otherwise, each method opens a
 * RemoteCall with an operation number and the interface hash, writes the arguments, invokes, reads
 * the result and calls done. Encodings mirror Benchmark1Impl_Skel's dispatch. Runtime and remote
 * exceptions pass through unchanged, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package tests.linkBenchmarks.server;

import tests.linkBenchmarks.interfaces.Struct1;

public final class Benchmark1Impl_Stub
    extends java.rmi.server.RemoteStub
    implements tests.linkBenchmarks.interfaces.Benchmark1, java.rmi.Remote {
    /**
     * Index is the operation number sent on the older path and must match the skeleton's switch
     * cases.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void emptyTest()"),
	new java.rmi.server.Operation("long primitiveTest1(short, double, long)"),
	new java.rmi.server.Operation("tests.linkBenchmarks.interfaces.Struct1 structTest1(byte)")
    };
    
    private static final long interfaceHash = -299242106165305565L;
    /**
     * Fixed so serialized stub instances keep a stable stream class identity.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Set once by the static block below and read by every method to pick the call protocol.
     */
    private static boolean useNewInvoke;
    private static java.lang.reflect.Method $method_emptyTest_0;
    private static java.lang.reflect.Method $method_primitiveTest1_1;
    private static java.lang.reflect.Method $method_structTest1_2;
    
    static {
	try {
	    java.lang.Class cl = java.rmi.server.RemoteRef.class;
	    java.lang.Class[] types = new java.lang.Class[] {
		java.rmi.Remote.class, java.lang.reflect.Method.class, java.lang.Object[].class, long.class
	    };
	    // If this method is absent, getMethod throws NoSuchMethodException, the catch runs, and
	    // the older path is used.
	    cl.getMethod("invoke", types);
	    // Set before the Method lookups, so a failing lookup lands in the same catch and resets
	    // the flag to false, never leaving it true with a null Method.
	    useNewInvoke = true;
	    $method_emptyTest_0 = tests.linkBenchmarks.interfaces.Benchmark1.class.getMethod("emptyTest", new java.lang.Class[] {});
	    $method_primitiveTest1_1 = tests.linkBenchmarks.interfaces.Benchmark1.class.getMethod("primitiveTest1", new java.lang.Class[] {short.class, double.class, long.class});
	    $method_structTest1_2 = tests.linkBenchmarks.interfaces.Benchmark1.class.getMethod("structTest1", new java.lang.Class[] {byte.class});
	} catch (NoSuchMethodException ex) {
	    useNewInvoke = false;
	}
    }
    
    
    
    public Benchmark1Impl_Stub() {
	super();
    }
    
    
    
    /**
     * The superclass stores ref, which every method below uses.
     */
    public Benchmark1Impl_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }
    
    
    
    public void emptyTest()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
	    // null stands for the empty argument list; the hash is the one the skeleton maps to opnum
	    // 0.
	    ref.invoke(this, $method_emptyTest_0, null, -4045452651360031757L);
	    } else {
	    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
	    ref.invoke(call);
	    // A void call has no result to read, so done follows invoke directly.
	    ref.done(call);
	    }
	    return ;
	} catch (java.lang.RuntimeException runtimeException) {
    	    // Catch order matters: MarshalException and UnmarshalException are RemoteExceptions,
    	    // so they are rethrown as is before the general Exception catch wraps the rest.
    	    throw runtimeException;
	} catch (java.rmi.RemoteException remoteException) {
    	    throw remoteException;
	} catch (java.lang.Exception ex) {
    	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public long primitiveTest1(short a, double b, long c)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
	    // Primitives are boxed because reflective invoke takes Object[], and the long result comes
	    // back boxed as a Long.
	    java.lang.Object $result = ref.invoke(this, $method_primitiveTest1_1, new java.lang.Object[] {new java.lang.Short(a), new java.lang.Double(b), new java.lang.Long(c)}, 8897089522624454530L);
	    // A null reply would throw NullPointerException on unboxing.
	    return ((java.lang.Long) $result).longValue();
	    } else {
	    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 1, interfaceHash);
	    try {
		java.io.DataOutput out = call.getOutputStream();
		// Write order short, double, long matches the skeleton's reads.
		out.writeShort(a);
		out.writeDouble(b);
		out.writeLong(c);
	    } catch (java.io.IOException ioException) {
		throw new java.rmi.MarshalException("error marshalling arguments", ioException);
	    }
	    ref.invoke(call);
	    long $result;
	    try {
		java.io.DataInput in = call.getInputStream();
		$result = in.readLong();
	    } catch (java.io.IOException ioException) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ioException);
	    } finally {
		// done runs in finally after invoke, whether or not the result could be read.
		ref.done(call);
	    }
	    return $result;
	    }
	} catch (java.lang.RuntimeException runtimeException) {
    	    throw runtimeException;
	} catch (java.rmi.RemoteException remoteException) {
    	    throw remoteException;
	} catch (java.lang.Exception ex) {
    	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public Struct1 structTest1(byte a)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
	    // The byte is boxed, and the hash routes the skeleton to opnum 2.
	    java.lang.Object $result = ref.invoke(this, $method_structTest1_2, new java.lang.Object[] {new java.lang.Byte(a)}, -4953293945622735016L);
	    // A reply of another type throws ClassCastException; null is returned unchanged.
	    return ((Struct1) $result);
	    } else {
	    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 2, interfaceHash);
	    try {
		java.io.DataOutput out = call.getOutputStream();
	    // A single byte, matching the skeleton's readByte.
	    out.writeByte(a);	    
	    } catch (java.io.IOException ioException) {
		throw new java.rmi.MarshalException("error marshalling arguments", ioException);
	    }
	    ref.invoke(call);
	    Struct1 $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = (Struct1) in.readObject();
	    } catch (java.io.IOException ioException) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ioException);
	    } catch (java.lang.ClassNotFoundException e) {
		// ClassNotFoundException arises when the reply's class cannot be loaded, and is reported
		// the same way as an I/O failure.
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	    }
	} catch (java.lang.RuntimeException runtimeException) {
    	    throw runtimeException;
	} catch (java.rmi.RemoteException remoteException) {
    	    throw remoteException;
	} catch (java.lang.Exception ex) {
    	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
}
