/*
 * Remote interface for a benchmark: a no-argument call, a three-primitive call, and a call
 * returning a serializable struct.
 */
package tests.linkBenchmarks.interfaces;

public interface Benchmark1 extends java.rmi.Remote {
  
	public void emptyTest() throws java.rmi.RemoteException;

	public long primitiveTest1(short a, double b, long c)
		throws java.rmi.RemoteException;

	public Struct1 structTest1(byte a) throws java.rmi.RemoteException;


}
