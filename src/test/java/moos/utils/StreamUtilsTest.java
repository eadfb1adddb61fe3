/*
 * Checks two StreamUtils methods. readUntil copies bytes into a buffer until a pattern appears and
 * returns the count before the pattern. skipUntil discards input up to and including the pattern.
 * Both must fail after the given timeout in milliseconds when the pattern never arrives.
 */
package moos.utils;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

public class StreamUtilsTest
{
    @Test
    public void readsUpToAndSkipsPastThePattern() throws Exception
    {
	// The 'R' after '[' starts a false match before the real "RDY\r". skipUntil must restart on
	// it, and the 'X' read afterwards proves that the whole pattern was consumed.
	InputStream in = new ByteArrayInputStream("12 34RDY\r[RRDY\rX".getBytes());
	byte[] buffer = new byte[16];
	assertEquals(5, StreamUtils.readUntil(in, buffer, "RDY\r".getBytes(), 100));
	assertEquals("12 34", new String(buffer, 0, 5));
	StreamUtils.skipUntil(in, "RDY\r".getBytes(), 100);
	assertEquals('X', in.read());
    }

    @Test
    public void timesOutWhenThePatternNeverComes() throws Exception
    {
	long start = System.currentTimeMillis();
	try {
	    StreamUtils.skipUntil(new ByteArrayInputStream("[abc".getBytes()),
				  "]".getBytes(), 200);
	    fail("skipUntil without the pattern");
	}
	catch (Exception e) {
	}
	try {
	    StreamUtils.readUntil(new ByteArrayInputStream("abc".getBytes()),
				  new byte[16], "RDY\r".getBytes(), 200);
	    fail("readUntil without the terminator");
	}
	catch (Exception e) {
	}
	long elapsed = System.currentTimeMillis() - start;
	// Two 200 ms timeouts give at least 400 ms. The 2000 ms bound catches a wait that ignores the
	// timeout.
	assertTrue(elapsed >= 400 && elapsed < 2000);
    }
}
