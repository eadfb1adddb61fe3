/*
 * Checks ByteUtility's conversions between int or long values and byte arrays. The byte order must
 * be big-endian, every sample value must survive a round trip, and an array of the wrong length
 * must be refused.
 */
package moos.utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class ByteUtilityTest
{
    @Test
    public void bytesAreBigEndianAndRoundTrip() throws Exception
    {
	// 0x010203f4 splits most significant byte first into 0x01, 0x02, 0x03, 0xf4. The cast is
	// needed because 0xf4 (244) lies outside byte's range of -128..127.
	assertArrayEquals(new byte[] {1, 2, 3, (byte) 0xf4},
			  ByteUtility.intToBytes(0x010203f4));
	assertArrayEquals(new byte[] {(byte) 0x80, 0, 0, 0, 0, 0, 1, (byte) 0xff},
			  ByteUtility.longToBytes(0x80000000000001ffL));
	// Zero, all ones, the sign bit alone and a mixed pattern check that sign bits and high bytes
	// survive the round trip.
	int[] ints = {0, -1, Integer.MIN_VALUE, 0x7f80ff01};
	for (int i = 0; i < ints.length; i++)
	    assertEquals(ints[i],
			 ByteUtility.bytesToInt(ByteUtility.intToBytes(ints[i])));
	long[] longs = {0, -1, Long.MIN_VALUE, 0x7f80ff0112345678L};
	for (int i = 0; i < longs.length; i++)
	    assertEquals(longs[i],
			 ByteUtility.bytesToLong(ByteUtility.longToBytes(longs[i])));
    }

    @Test
    public void wrongLengthThrows()
    {
	// Any exception passes; only a normal return fails the test.
	try {
	    ByteUtility.bytesToInt(new byte[2]);
	    fail("2 bytes as an int");
	}
	catch (Exception e) {
	}
	try {
	    ByteUtility.bytesToLong(new byte[4]);
	    fail("4 bytes as a long");
	}
	catch (Exception e) {
	}
    }
}
