/*
 * Runs each /GUI applet wrapper against a simulated node started once for the class, with the test
 * object serving as both the applet's stub and its context. Tests click buttons and compare
 * _shown, the last page an applet asked for, with the expected page and query. They also check how
 * the status of port 0's service changes. The static helpers find the newest showing frame of a
 * class, the first matching component or button depth-first, and all the text a container shows;
 * ConsoleRulesTest uses them too. After each test, every frame is closed and the chart settings
 * files are deleted.
 */
package moos.operations.utils.node.applet;

import static org.junit.Assert.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;
import java.rmi.server.UnicastRemoteObject;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import moos.operations.utils.node.CompassChartFrame;
import moos.operations.utils.node.Console;
import moos.operations.utils.node.NodePowerControls;
import moos.operations.utils.node.application.ConsoleSettingsApplicationWrapper;
import moos.operations.utils.node.application.MessageBoxApplicationWrapper;
import moos.operations.utils.node.application.NodeFrameApplicationWrapper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.pritador.isi.interfaces.Device;
import org.pritador.isi.interfaces.Node;
import org.pritador.isi.interfaces.Port;
import org.pritador.isi.interfaces.RemoteSerialPort;

import simulated.SimulatedNode;

/**
 * The node's /GUI pages, each applet run as a browser would run it: url = the page's URL, its
 * query pairs as parameters, the code base on this host; showDocument is recorded. Then window
 * mode.
 */
public class ScreensTest implements AppletStub, AppletContext
{
	/**
	 * Both the code base and the document base return this URL, and every expected page is built
	 * from it.
	 */
	static final String GUI = "http://localhost/GUI/";
	static Node _node;

	HashMap _params = new HashMap();
	/**
	 * Stays null until an applet calls showDocument. The target frame name is ignored.
	 */
	String _shown = null;

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return getCodeBase(); }
	public URL getCodeBase() { try { return new URL(GUI); } catch (Exception e) { return null; } }
	public String getParameter(String name) { return (String)_params.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int w, int h) { }
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration getApplets() { return null; }
	public void showDocument(URL url) { showDocument(url, "_self"); }
	public void showDocument(URL url, String target) { _shown = url.toString(); }
	public void showStatus(String status) { }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator getStreamKeys() { return null; }

	/** Opens a page: the applet gets this stub and is initialised. */
	JApplet open(JApplet applet, String page)
	{
		_params.clear();
		_params.put("url", GUI + page);
		// The query is split only when '?' follows the page name. Each '&'-separated pair is split
		// at its first '='. For "Operations.html?portName=compass&showProp=true" the map gets url,
		// portName=compass and showProp=true. A pair without '=' makes substring throw.
		if (page.indexOf('?') > 0)
			for (StringTokenizer st = new StringTokenizer(page.substring(page.indexOf('?') + 1), "&"); st.hasMoreTokens(); ) {
				String pair = st.nextToken();
				_params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		// The stub has to be set before init, because Applet routes getParameter and
		// getAppletContext through it.
		applet.setStub(this);
		applet.init();
		return applet;
	}

	/** The newest showing frame of that class. */
	public static Frame frame(Class c)
	{
		// Only showing frames count. Returns null when none of that class is showing.
		Frame[] frames = Frame.getFrames();
		for (int i = frames.length - 1; i >= 0; i--)
			if (c.isInstance(frames[i]) && frames[i].isShowing())
				return frames[i];
		return null;
	}

	/** The first component of that class in the container, with that text when it's a button. */
	public static Component find(Container c, Class k, String text)
	{
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			// The text is compared only for buttons, so callers pass null when looking for another
			// class.
			if (k.isInstance(cs[i]) && (text == null || text.equals(((AbstractButton)cs[i]).getText())))
				return cs[i];
			Component b = cs[i] instanceof Container ? find((Container)cs[i], k, text) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	public static AbstractButton button(Container c, String text)
	{
		return (AbstractButton)find(c, AbstractButton.class, text);
	}

	/** All the text the container shows. */
	public static String text(Container c)
	{
		StringBuffer sb = new StringBuffer();
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			// Each label's or text component's text is followed by a newline, and every container,
			// labels included, is searched as well.
			if (cs[i] instanceof JLabel)
				sb.append(((JLabel)cs[i]).getText()).append('\n');
			else if (cs[i] instanceof JTextComponent)
				sb.append(((JTextComponent)cs[i]).getText()).append('\n');
			if (cs[i] instanceof Container)
				sb.append(text((Container)cs[i]));
		}
		return sb.toString();
	}

	/**
	 * Port 0 carries the compass and port 2 the environment sensor, as the pages opened on them
	 * show.
	 */
	Port port(int i) throws Exception { return _node.getPorts()[i]; }

	@Test public void nodeFrameAndMenuPages()
	{
		JApplet a = open(new NodeFrameAppletWrapper(), "NodeFrame.html");
		String t = text(a);
		assertTrue(t.indexOf("Port compass") >= 0 && t.indexOf("Port ctd") >= 0 && t.indexOf("Port environment") >= 0);
		button(a, "Operations").doClick();
		// The node frame's Operations button opens the compass with both the properties and the
		// sample hidden.
		assertEquals(GUI + "Operations.html?portName=compass&showProp=false&showSample=false", _shown);
		a = open(new NodeMenuAppletWrapper(), "NodeMenu.html");
		String[] items = {"Node", "Power", "Environment"}, pages = {"NodeFrame", "NodePowerControls", "EnvChart"};
		for (int i = 0; i < items.length; i++) {
			button(a, items[i]).doClick();
			assertEquals(GUI + pages[i] + ".html", _shown);
		}
	}

	@Test public void operationsPage() throws Exception
	{
		JApplet a = open(new OperationsAppletWrapper(), "Operations.html?portName=compass&showProp=true&showSample=true");
		String t = text(a);
		assertTrue(t, t.indexOf("Service : compass") >= 0 && t.indexOf("Status  : OK") >= 0
			&& t.indexOf("sampleCommand=S") >= 0 && t.indexOf("Last sample:") >= 0);
		// Properties switches showProp in the URL it asks for. Suspend and Resume act on the
		// service itself, and Chart opens a frame without changing page.
		button(a, "Properties").doClick();
		assertEquals(GUI + "Operations.html?portName=compass&showProp=false&showSample=true", _shown);
		button(a, "Suspend").doClick();
		assertEquals(Device.SUSPEND, port(0).getService().getStatus());
		button(a, "Resume").doClick();
		assertEquals(Device.OK, port(0).getService().getStatus());
		button(a, "Console").doClick();
		assertEquals(GUI + "Console.html?portName=compass", _shown);
		button(a, "Annotate").doClick();
		assertEquals(GUI + "AnnotateFrame.html?NodeName=localhost&PortName=compass", _shown);
		button(a, "Chart").doClick();
		assertNotNull(frame(CompassChartFrame.class));
	}

	static void type(Console c, int code, char ch)
	{
		c.keyPressed(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
		c.keyTyped(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
		c.keyReleased(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, code, ch));
	}

	@Test public void consoleAndControlSettingsPages() throws Exception
	{
		open(new ConsoleAppletWrapper(), "Console.html?portName=compass");
		Console c = (Console)frame(Console.class);
		// Opening the console suspends the compass service. The typed S and Enter get back a
		// $HCHDM record, which is polled for up to 2.5 s.
		assertEquals(Device.SUSPEND, port(0).getService().getStatus());
		type(c, KeyEvent.VK_S, 'S');
		type(c, KeyEvent.VK_ENTER, '\n');
		for (int i = 0; i < 50 && c.getText().indexOf("$HCHDM,") < 0; i++)
			Thread.sleep(50);
		assertTrue(c.getText(), c.getText().indexOf("$HCHDM,") >= 0);
		c.actionPerformed(null);
		// The settings page is asked for with the console's current flags, and the same query is
		// then used to open that page.
		assertEquals(GUI + "ControlSettings.html?echo=false&addNewLineRead=false&addNewLineWrite=false&portName=compass", _shown);
		JApplet a = open(new ConsoleSettingsAppletWrapper(), _shown.substring(GUI.length()));
		_shown = null;
		button(a, "Cancel").doClick();
		assertNull(_shown);
		button(a, "Echo command").doClick();
		button(a, "OK").doClick();
		assertEquals(GUI + "Console.html?portName=compass&echo=true&addNewLineRead=false&addNewLineWrite=false", _shown);
		// Closing the console resumes the service and goes back to Operations. quit goes to the
		// timeout message and also resumes it.
		c.windowClosing(null);
		c.dispose();
		assertEquals(Device.OK, port(0).getService().getStatus());
		assertEquals(GUI + "Operations.html?portName=compass&showProp=false&showSample=false", _shown);
		open(new ConsoleAppletWrapper(), "Console.html?portName=compass&echo=true&addNewLineRead=false&addNewLineWrite=false");
		((Console)frame(Console.class)).quit();
		assertEquals(GUI + "MessageBox.html?message=Your_Session_has_timed_out", _shown);
		assertEquals(Device.OK, port(0).getService().getStatus());
	}

	/** A console page without a query sends the browser to the message box; one with some settings takes them. */
	@Test public void consolePageWithoutAQueryOrWithSomeSettings() throws Exception
	{
		open(new ConsoleAppletWrapper(), "Console.html");
		// Without a portName there is no serial port, so the browser goes to the message box.
		// Flags missing from a partial query come through as false.
		assertEquals(GUI + "MessageBox.html?message=Could_not_get_remote_serial_port", _shown);
		open(new ConsoleAppletWrapper(), "Console.html?portName=compass&echo=true");
		((Console)frame(Console.class)).actionPerformed(null);
		assertEquals(GUI + "ControlSettings.html?echo=true&addNewLineRead=false&addNewLineWrite=false&portName=compass", _shown);
	}

	@Test public void messageAnnotatePowerAndEnvPages() throws Exception
	{
		// Underscores in the message parameter are shown as spaces.
		assertTrue(text(open(new MessageBoxAppletWrapper(), "MessageBox.html?message=Port_busy")).indexOf("Port busy") >= 0);
		JApplet a = open(new AnnotateFrameAppletWrapper(), "AnnotateFrame.html?NodeName=localhost&PortName=environment");
		((JTextArea)find(a, JTextArea.class, null)).setText("wiped the sensor");
		button(a, "Annotate").doClick();
		// The annotation ends up among the packets stored on port 2.
		assertTrue(port(2).getService().getPackets(0, Long.MAX_VALUE)._packets.toString().indexOf("wiped the sensor") >= 0);
		assertEquals(GUI + "Operations.html?portName=environment&showProp=false&showSample=false", _shown);
		// power: the compass cell's Device toggle switches the device; off, it answers nothing
		open(new NodePowerControlsAppletWrapper(), "NodePowerControls.html");
		Frame f = frame(NodePowerControls.class);
		assertTrue(text(f).matches("(?s).*Temperature : \\d.*"));
		AbstractButton device = button(f, "Device");
		assertTrue(device.isSelected());
		RemoteSerialPort line = port(0).getSerialPort();
		port(0).suspendService();
		// Drains whatever was already queued on the line. The service stays suspended while the
		// test talks to the line itself.
		line.read();
		for (int on = 0; on < 2; on++) {
			// The first click turns the device off, so the command gets no reply. The second turns
			// it back on, so a $HCHDM record returns within the 300 ms wait.
			device.doClick();
			line.write('S');
			line.write('\r');
			Thread.sleep(300);
			assertEquals(on == 1, new String(line.read()).indexOf("$HCHDM") >= 0);
		}
		port(0).resumeService();
		open(new EnvChartAppletWrapper(), "EnvChart.html");
		assertTrue(frame(JFrame.class).getTitle().startsWith("Environment Chart"));
	}

	@Test public void windowMode() throws Exception
	{
		// Writes a UIProperties file with a short console timeout under a fresh siam_home, so the
		// timeout path below is reached within the 4 s poll.
		File home = new File("target/siam-home");
		new File(home, "properties").mkdirs();
		FileWriter w = new FileWriter(new File(home, "properties/UIProperties.properties"));
		w.write("consoleTimeOut=3\n");
		w.close();
		System.setProperty("siam_home", home.getPath());
		NodeFrameApplicationWrapper nf = new NodeFrameApplicationWrapper("localhost");
		button(nf, "Operations").doClick();
		Frame ops = frame(JFrame.class);
		assertTrue(text(ops).indexOf("Service : compass") >= 0);
		button(ops, "Console").doClick();
		Console c = (Console)frame(Console.class);
		assertEquals(Device.SUSPEND, port(0).getService().getStatus());
		c.actionPerformed(null);
		assertNotNull(frame(ConsoleSettingsApplicationWrapper.class));
		// node events reach the console
		PrintStream out = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		// Captures System.out only around the service change, to see the console's log line, and
		// restores it straight after.
		System.setOut(new PrintStream(seen, true));
		((SimulatedNode)_node).serviceChanged(1001);
		System.setOut(out);
		assertTrue(seen.toString().indexOf("Console: Got change event for device 1001") >= 0);
		// the port fails: on timeout the console cannot resume the service, Operations shows why
		UnicastRemoteObject.unexportObject(port(0), true);
		try {
			for (int i = 0; i < 80 && frame(MessageBoxApplicationWrapper.class) == null; i++)
				Thread.sleep(50);
			assertTrue(text(frame(MessageBoxApplicationWrapper.class)).indexOf("Your session has timed out") >= 0);
			assertTrue(text(ops).indexOf("Could not resume service") >= 0);
		}
		finally {
			UnicastRemoteObject.exportObject(port(0), 0);
			port(0).resumeService();
		}
	}

	/** getParams: a repeated key keeps its last value; a pair without '=' throws. */
	@Test public void getParams()
	{
		ConsoleAppletWrapper c = new ConsoleAppletWrapper();
		c.getParams("portName=a&echo=true&portName=b");
		// The later portName replaces the earlier one in _paramMap.
		assertEquals("b", c._paramMap.get("portName"));
		assertEquals("true", c._paramMap.get("echo"));
		try {
			new OperationsAppletWrapper().getParams("portName=a&showProp");
			fail();
		}
		catch (StringIndexOutOfBoundsException e) { }
	}

	@BeforeClass public static void startNode() throws Exception
	{
		_node = SimulatedNode.start();
	}

	/** Closes the windows as a user would (which stops consoles and charts), but not window mode's exit. */
	@After public void closeWindows() throws Exception
	{
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			final Frame f = frames[i];
			// The closing event is sent on the event thread so the handlers have run before
			// dispose. The node frame gets only dispose.
			if (f.isDisplayable() && !(f instanceof NodeFrameApplicationWrapper))
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() { f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)); }
				});
			f.dispose();
		}
		// Chart windows opened here write these settings files, named after the host.
		new File("localhost_KVH.set").delete();
		new File("localhost_GF.set").delete();
	}
}
