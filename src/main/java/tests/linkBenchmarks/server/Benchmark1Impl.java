package tests.linkBenchmarks.server;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

import tests.linkBenchmarks.interfaces.Benchmark1;
import tests.linkBenchmarks.interfaces.Struct1;

/**
 * Server of the RMI link benchmarks: each call does little work, so that
 * a client timing it times the link.
 */
public class Benchmark1Impl extends UnicastRemoteObject implements Benchmark1 {

	/** The name under which main binds the server. */
	public static final String NAME = "Benchmark1";

	public Benchmark1Impl() throws RemoteException {
		super();
	}

	public void emptyTest() throws RemoteException {
	}

	public long primitiveTest1(short a, double b, long c)
		throws RemoteException {
		return a + (long) b + c;
	}

	public Struct1 structTest1(byte a) throws RemoteException {
		Struct1 s = new Struct1();
		s.x = a;
		s.y = a;
		s.z = a;
		Arrays.fill(s.array, a);
		return s;
	}

	/**
	 * Binds a Benchmark1Impl as NAME in the RMI registry of this machine,
	 * made here when there is none yet.
	 */
	public static void main(String[] args) throws Exception {
		Registry registry;
		try {
			registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
		} catch (ExportException e) {
			registry = LocateRegistry.getRegistry();
		}
		registry.rebind(NAME, new Benchmark1Impl());
		System.out.println(NAME + " bound");
	}
}
