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
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import moos.operations.utils.node.Console;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.pritador.isi.interfaces.Device;
import org.pritador.isi.interfaces.Node;
import org.pritador.isi.interfaces.Port;

import simulated.SimulatedNode;

/**
 * The node's /GUI pages, each applet run as a browser would run it: url = the page's URL, its
 * query pairs as parameters, the code base on this host; showDocument is recorded.
 */
public class PagesTest implements AppletStub, AppletContext
{
	static final String GUI = "http://localhost/GUI/";
	static Node _node;

	HashMap _params = new HashMap();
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
		_params.put("url", GUI + page);
		if (page.indexOf('?') > 0)
			for (StringTokenizer st = new StringTokenizer(page.substring(page.indexOf('?') + 1), "&"); st.hasMoreTokens(); ) {
				String pair = st.nextToken();
				_params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		applet.setStub(this);
		applet.init();
		return applet;
	}

	/** The newest showing frame of that class. */
	public static Frame frame(Class c)
	{
		Frame[] frames = Frame.getFrames();
		for (int i = frames.length - 1; i >= 0; i--)
			if (c.isInstance(frames[i]) && frames[i].isShowing())
				return frames[i];
		return null;
	}

	/** The first button in the container with that text. */
	public static AbstractButton button(Container c, String text)
	{
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof AbstractButton && text.equals(((AbstractButton)cs[i]).getText()))
				return (AbstractButton)cs[i];
			AbstractButton b = cs[i] instanceof Container ? button((Container)cs[i], text) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	/** All the text the container shows. */
	public static String text(Container c)
	{
		StringBuffer sb = new StringBuffer();
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof JLabel)
				sb.append(((JLabel)cs[i]).getText()).append('\n');
			else if (cs[i] instanceof JTextComponent)
				sb.append(((JTextComponent)cs[i]).getText()).append('\n');
			if (cs[i] instanceof Container)
				sb.append(text((Container)cs[i]));
		}
		return sb.toString();
	}

	@BeforeClass public static void startNode() throws Exception
	{
		_node = SimulatedNode.start();
	}

	@After public void closeWindows()
	{
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			frames[i].dispose();
	}
}
