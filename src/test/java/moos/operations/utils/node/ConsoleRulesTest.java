/*
 * Drives a Console whose serial line is an in-memory buffer. Key events turn into bytes written to
 * that line, text queued on the line shows up in the console window, the settings window sets the
 * console's line-end flags, and a TimeoutThread reports the time left and quits. Each test opens a
 * fresh Console and stops its reader and timeout threads before disposing it.
 */
package moos.operations.utils.node;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import moos.operations.utils.node.applet.ScreensTest;
import moos.operations.utils.node.application.ConsoleSettingsApplicationWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.pritador.isi.interfaces.RemoteSerialPort;

/** The Console's rules: line ends, its settings dialog, the idle countdown. */
public class ConsoleRulesTest
{
	/** A serial line that keeps what is written and hands out what is queued for reading. */
	static class Line implements RemoteSerialPort
	{
		/**
		 * _written collects every byte the console sends; _toRead holds text waiting for the
		 * console's reader.
		 */
		StringBuffer _written = new StringBuffer(), _toRead = new StringBuffer();
		public synchronized void write(int b) { _written.append((char)b); }
		/**
		 * Each read drains the queued text, so no text is delivered twice.
		 */
		public synchronized byte[] read() { byte[] b = _toRead.toString().getBytes(); _toRead.setLength(0); return b; }
	}

	Line _line = new Line();
	Console _console;

	@Before public void open() { _console = new Console(new PortProxy(null, null), null, _line, "localhost", true, null); }

	@After public void close()
	{
		_console._serialRead.setRun(false);
		_console._timeout.setRun(false);
		_console.dispose();
	}

	/**
	 * Clears what was written earlier, then sends the pressed, typed and released events for one
	 * key and returns only the bytes that key produced.
	 */
	String type(int code, char c, boolean ctrl)
	{
		_line._written.setLength(0);
		int mods = ctrl ? KeyEvent.CTRL_DOWN_MASK : 0;
		_console.keyPressed(new KeyEvent(_console, KeyEvent.KEY_PRESSED, 0, mods, code, c));
		_console.keyTyped(new KeyEvent(_console, KeyEvent.KEY_TYPED, 0, mods, KeyEvent.VK_UNDEFINED, c));
		_console.keyReleased(new KeyEvent(_console, KeyEvent.KEY_RELEASED, 0, mods, code, c));
		return _line._written.toString();
	}

	@Test public void lineEnds() throws Exception
	{
		assertEquals("a", type(KeyEvent.VK_A, 'a', false));
		// By default Enter sends a carriage return and Ctrl+J a line feed. Once modifySettings
		// turns on appending for written line ends, these become CR LF and LF CR.
		assertEquals("\r", type(KeyEvent.VK_ENTER, '\n', false));
		assertEquals("\n", type(KeyEvent.VK_J, '\n', true));
		_console.modifySettings(false, true, true);
		assertEquals("\r\n", type(KeyEvent.VK_ENTER, '\n', false));
		assertEquals("\n\r", type(KeyEvent.VK_J, '\n', true));
		// incoming carriage returns get a line feed while _addNewLineRead is set
		_line._toRead.append("ok\r");
		// Polls up to 50 times at 50 ms, since the reader thread appends the text on its own.
		for (int i = 0; i < 50 && !_console.getText().endsWith("ok\r\n"); i++)
			Thread.sleep(50);
		assertTrue(_console.getText().endsWith("ok\r\n"));
	}

	@Test public void settingsOkAndCancelInAWindow()
	{
		new ConsoleSettingsApplicationWrapper(_console, false, false, false);
		JFrame f = (JFrame)ScreensTest.frame(ConsoleSettingsApplicationWrapper.class);
		AbstractButton ok = ScreensTest.button(f, "OK");
		// OK stays disabled until a box is toggled. In the second window the toggle is undone by
		// Cancel, so the flag keeps the true that the first OK set, and both windows close.
		assertFalse(ok.isEnabled());
		ScreensTest.button(f, "Append line feeds to incoming line ends").doClick();
		assertTrue(ok.isEnabled());
		ok.doClick();
		assertTrue(_console._addNewLineRead);
		assertFalse(f.isDisplayable());
		new ConsoleSettingsApplicationWrapper(_console, false, true, false);
		f = (JFrame)ScreensTest.frame(ConsoleSettingsApplicationWrapper.class);
		ScreensTest.button(f, "Append line feeds to incoming line ends").doClick();
		ScreensTest.button(f, "Cancel").doClick();
		assertTrue(_console._addNewLineRead);
		assertFalse(f.isDisplayable());
	}

	@Test public void timeoutCountsDownAndQuits() throws Exception
	{
		final Vector events = new Vector();
		TimeoutThread t = new TimeoutThread(new TimeoutInterface()
		{
			public void update(long timeLeft) { events.add(new Long(timeLeft)); }
			public void quit() { events.add("quit"); }
		}, 1500);
		new Thread(t).start();
		Thread.sleep(1200);
		// reset starts the 1500 ms countdown again from its full length, which makes the second
		// report larger than the first.
		t.reset();
		Thread.sleep(2400);
		t.setRun(false);
		// 1 s: 500 ms left; reset at 1.2 s; 2 s: 700 ms left; 3 s: past the timeout, quit
		long first = ((Long)events.elementAt(0)).longValue(), second = ((Long)events.elementAt(1)).longValue();
		assertTrue(first > 0 && first <= 500 && second > first);
		assertTrue(((Long)events.elementAt(2)).longValue() < 0);
		assertEquals("quit", events.elementAt(3));
	}
}
