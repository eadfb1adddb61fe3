package moos.utils;

import java.io.InputStream;

/**
 * Reads an input stream up to a pattern, within a time limit.
 */
public class StreamUtils
{
    /**
     * Reads past the first occurrence of pattern.
     * @throws Exception if the pattern hasn't come within timeoutMsec
     */
    public static void skipUntil(InputStream in, byte[] pattern,
				 long timeoutMsec) throws Exception
    {
	long end = System.currentTimeMillis() + timeoutMsec;
	int matched = 0;
	while (matched < pattern.length) {
	    int b = nextByte(in, end);
	    if (b == pattern[matched])
		matched++;
	    else
		matched = (b == pattern[0] ? 1 : 0);
	}
    }

    /**
     * Reads into buffer up to the terminator, which is read but not kept.
     * @return the number of bytes before the terminator
     * @throws Exception on timeout, or when the buffer fills first
     */
    public static int readUntil(InputStream in, byte[] buffer,
				byte[] terminator, long timeoutMsec)
	throws Exception
    {
	long end = System.currentTimeMillis() + timeoutMsec;
	int n = 0;
	while (true) {
	    if (n >= buffer.length)
		throw new Exception("readUntil() buffer full before terminator");
	    buffer[n++] = (byte) nextByte(in, end);
	    if (n >= terminator.length && endsWith(buffer, n, terminator))
		return n - terminator.length;
	}
    }

    private static boolean endsWith(byte[] buffer, int n, byte[] terminator)
    {
	for (int i = 0; i < terminator.length; i++) {
	    if (buffer[n - terminator.length + i] != terminator[i])
		return false;
	}
	return true;
    }

    /** The next byte, waiting until the end time at most. */
    private static int nextByte(InputStream in, long end) throws Exception
    {
	while (in.available() <= 0) {
	    if (System.currentTimeMillis() >= end)
		throw new Exception("Timed out waiting for input");
	    Thread.sleep(10);
	}
	int b = in.read();
	if (b < 0)
	    throw new Exception("End of stream");
	return b;
    }
}
