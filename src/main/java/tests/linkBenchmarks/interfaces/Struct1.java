/*
 * Serializable result type whose fixed 1000-byte array adds payload to each transfer.
 */
package tests.linkBenchmarks.interfaces;

public class Struct1 implements java.io.Serializable {
	public short x;
	public long y;
	public double z;
	public byte[] array = new byte[1000];
}
