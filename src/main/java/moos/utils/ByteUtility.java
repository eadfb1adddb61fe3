package moos.utils;

/**
 * Converts between numbers and their big-endian bytes.
 */
public class ByteUtility
{
    /** The int held by four big-endian bytes. */
    public static int bytesToInt(byte[] bytes) throws Exception
    {
	if (bytes.length != 4)
	    throw new Exception("bytesToInt() needs 4 bytes, got " + bytes.length);
	int value = 0;
	for (int i = 0; i < 4; i++)
	    value = (value << 8) | (bytes[i] & 0xff);
	return value;
    }

    /** The long held by eight big-endian bytes. */
    public static long bytesToLong(byte[] bytes) throws Exception
    {
	if (bytes.length != 8)
	    throw new Exception("bytesToLong() needs 8 bytes, got " + bytes.length);
	long value = 0;
	for (int i = 0; i < 8; i++)
	    value = (value << 8) | (bytes[i] & 0xff);
	return value;
    }

    /** The four big-endian bytes of an int. */
    public static byte[] intToBytes(int value)
    {
	byte[] bytes = new byte[4];
	for (int i = 3; i >= 0; i--) {
	    bytes[i] = (byte) value;
	    value >>>= 8;
	}
	return bytes;
    }

    /** The eight big-endian bytes of a long. */
    public static byte[] longToBytes(long value)
    {
	byte[] bytes = new byte[8];
	for (int i = 7; i >= 0; i--) {
	    bytes[i] = (byte) value;
	    value >>>= 8;
	}
	return bytes;
    }
}
