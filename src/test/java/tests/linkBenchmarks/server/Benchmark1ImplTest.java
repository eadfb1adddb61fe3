/*
 * Tests Benchmark1Impl over RMI in two ways. The first goes through a registry on a free port,
 * where the client must receive the generated Benchmark1Impl_Stub. The second calls
 * Benchmark1Impl_Skel.dispatch directly with MemoryCall, which feeds it marshalled arguments and
 * captures the result. Both tests unexport what they exported in a finally block, so later tests
 * can export again.
 */
package tests.linkBenchmarks.server;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RemoteCall;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

import tests.linkBenchmarks.interfaces.Benchmark1;
import tests.linkBenchmarks.interfaces.Struct1;

public class Benchmark1ImplTest {

	@Test
	public void clientCallsThroughTheStub() throws Exception {
		// Opening and then closing a socket on port 0 finds a port that is free at that moment,
		// which the registry then takes.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		Registry registry = LocateRegistry.createRegistry(port);
		Benchmark1Impl server = new Benchmark1Impl();
		try {
			registry.rebind(Benchmark1Impl.NAME, server);
			Benchmark1 b = (Benchmark1) LocateRegistry
				.getRegistry("localhost", port).lookup(Benchmark1Impl.NAME);
			// The registry hands back the generated stub class, not a dynamic proxy.
			assertTrue(b instanceof Benchmark1Impl_Stub);
			b.emptyTest();
			assertEquals(1005L, b.primitiveTest1((short) 3, 2.5, 1000L));
			// The returned struct is checked field by field, and so are both ends of its array;
			// each holds the -7 passed in.
			Struct1 s = b.structTest1((byte) -7);
			assertEquals(-7, s.x);
			assertEquals(-7L, s.y);
			assertEquals(-7.0, s.z, 0);
			assertEquals(-7, s.array[0]);
			assertEquals(-7, s.array[999]);
		} finally {
			UnicastRemoteObject.unexportObject(server, true);
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}

	@Test
	public void skeletonUnmarshalsCallAndMarshalsResult() throws Exception {
		final Object[] got = new Object[3];
		Benchmark1Impl server = new Benchmark1Impl() {
			public long primitiveTest1(short a, double b, long c) {
				got[0] = Short.valueOf(a);
				got[1] = Double.valueOf(b);
				got[2] = Long.valueOf(c);
				return -42L;
			}
		};
		try {
			// The arguments are marshalled in the order the skeleton reads them: short, double,
			// then long. The long is 1L << 40, which needs more than 32 bits.
			ByteArrayOutputStream args = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(args);
			out.writeShort(3);
			out.writeDouble(2.5);
			out.writeLong(1L << 40);
			out.close();
			MemoryCall call = new MemoryCall(args.toByteArray());
			// An opnum below zero makes the skeleton pick the method by this hash, which must be
			// the hash it assigns to primitiveTest1.
			new Benchmark1Impl_Skel().dispatch(server, call, -1,
							   8897089522624454530L);
			assertArrayEquals(new Object[] {Short.valueOf((short) 3),
				Double.valueOf(2.5), Long.valueOf(1L << 40)}, got);
			// ObjectOutputStream buffers its output, so it must be flushed before the result bytes
			// are read.
			call._out.flush();
			assertEquals(-42L, new ObjectInputStream(new ByteArrayInputStream(
				call._result.toByteArray())).readLong());

			try {
				// A fresh MemoryCall is needed because the first one's input is used up. Hash 1
				// matches no method.
				new Benchmark1Impl_Skel().dispatch(server, new MemoryCall(
					args.toByteArray()), -1, 1L);
				fail("unknown method hash");
			} catch (UnmarshalException e) {
				assertEquals("invalid method hash", e.getMessage());
			}
		} finally {
			UnicastRemoteObject.unexportObject(server, true);
		}
	}

	/** A call whose arguments and result pass through object streams in memory. */
	static class MemoryCall implements RemoteCall {
		/**
		 * The constructor reads the stream header here, so the argument bytes must start with one,
		 * as bytes from an ObjectOutputStream do.
		 */
		ObjectInputStream _in;
		/**
		 * The skeleton writes into this buffer. _out stays null until the skeleton asks for the
		 * result stream.
		 */
		ByteArrayOutputStream _result = new ByteArrayOutputStream();
		ObjectOutputStream _out;

		MemoryCall(byte[] args) throws IOException {
			_in = new ObjectInputStream(new ByteArrayInputStream(args));
		}

		public ObjectInput getInputStream() {
			return _in;
		}

		/**
		 * success is ignored, so an exception result would be written to the same buffer as a
		 * normal one.
		 */
		public ObjectOutput getResultStream(boolean success) throws IOException {
			_out = new ObjectOutputStream(_result);
			return _out;
		}

		public ObjectOutput getOutputStream() throws IOException {
			// Only a client writes arguments, and a skeleton never asks for this stream.
			throw new IOException("a server call has no argument output");
		}

		public void releaseInputStream() {
		}

		public void releaseOutputStream() {
		}

		public void executeCall() {
		}

		public void done() {
		}
	}
}
