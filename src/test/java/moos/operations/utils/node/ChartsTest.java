/*
 * Drives the compass, CTD and environment chart displays against a simulated node that is started
 * once for the class. It also builds datasets, plots and settings panels directly to check alarm
 * limits, axis ranges, the sample-time floor and the defaults used when a settings file lacks an
 * entry. The helpers do four things: run GUI work on the Swing event thread, poll a condition,
 * close a display as a user would, and search a component tree depth-first. Several tests edit
 * settings, close the display and open a new one on the same device to read back what was saved.
 */
package moos.operations.utils.node;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.*;

import com.jrefinery.chart.JFreeChart;
import com.jrefinery.chart.NumberAxis;

import org.junit.*;
import org.pritador.isi.interfaces.Instrument;
import org.pritador.isi.interfaces.Node;

import simulated.SimulatedNode;

/** The compass, CTD and environment charts against the stand-in node, and the rules they rest on. */
public class ChartsTest
{
    /**
     * The host name is passed to each display, and it is also the prefix of the settings files
     * those displays write.
     */
    static String _host;

    @BeforeClass
    public static void startNode() throws Exception
    {
	SimulatedNode.start();
	_host = InetAddress.getLocalHost().getHostName();
    }

    @Before
    @After
    public void removeSettingsFiles()
    {
	// Deleting these files before and after each test makes every display start from its defaults.
	String[] files = { "_KVH.set", "_CTD.set", "_GF.set" };
	for (int i = 0; i < files.length; i++)
	    new File(_host + files[i]).delete();
    }

    static void onEdt(Runnable r) throws Exception
    {
	SwingUtilities.invokeAndWait(r);
    }

    static void waitFor(Callable<Boolean> done) throws Exception
    {
	// Polls up to 150 times at 100 ms intervals, so about 15 s. The last call reports the failure
	// if the condition never held.
	for (int i = 0; i < 150 && !done.call(); i++)
	    Thread.sleep(100);
	assertTrue(done.call());
    }

    static void close(final DataDisplay d) throws Exception
    {
	// invokeAndWait lets the closing handlers finish before the check. Once the display is closed,
	// neither thread's run flag may be set and the frame must no longer be displayable.
	onEdt(() -> d._chartFrame.dispatchEvent(new WindowEvent(d._chartFrame, WindowEvent.WINDOW_CLOSING)));
	assertFalse(d._updateThread._run || d._datasetThread._run || d._chartFrame.isDisplayable());
    }

    static void showsData(final DataDisplay d) throws Exception
    {
	assertTrue(d._chartFrame.isShowing());
	waitFor(() -> {
	    // Passes only once every dataset of the display has at least one item in series 0.
	    for (int i = 0; i < d._dataList.size(); i++)
		if (((SiamXYDataset) d._dataList.get(i)).getItemCount(0) == 0)
		    return false;
	    return true;
	});
    }

    /**
     * nth is a one-element counter shared across the recursion and lowered only on a match. With
     * {0} the first match in depth-first order is returned; with {1} the first match lowers it to
     * 0 and the second match is returned. When text is given, matches are cast to AbstractButton.
     */
    static Component find(Container c, Class type, String text, int[] nth)
    {
	Component[] all = c.getComponents();
	for (int i = 0; i < all.length; i++) {
	    if (type.isInstance(all[i]) && (text == null || text.equals(((AbstractButton) all[i]).getText()))
		&& nth[0]-- == 0)
		return all[i];
	    if (all[i] instanceof Container) {
		Component found = find((Container) all[i], type, text, nth);
		if (found != null)
		    return found;
	    }
	}
	return null;
    }

    @Test
    public void compassChartFollowsHeadingAndKeepsEditedSettings() throws Exception
    {
	// Id 1001 is the compass in the simulated node, 1002 the CTD and 1217 the environment sensor.
	final CompassDisplay d = new CompassDisplay(_host, 1001);
	final CompassDataset data = (CompassDataset) d._dataList.get(0);
	assertTrue(d._chartFrame.isShowing());
	waitFor(() -> data.getValue() != null);
	assertSame(data, ((SiamCompassPlot) ((CompassChartFrame) d._chartFrame)._chart.getPlot()).getDataset());
	final CompassChartFrame f = (CompassChartFrame) d._chartFrame;
	// The first Change click opens editing and the second one commits 10 and 350. The third click
	// reopens editing, and Cancel then throws away the typed 99, so the minimum stays 10.0. Sample
	// time goes up once and auto adjust is switched off.
	onEdt(() -> {
	    f._alarmChangeButton.doClick();
	    f._minHeadingAlarm.setText("10.0");
	    f._maxHeadingAlarm.setText("350.0");
	    f._alarmChangeButton.doClick();
	    f._alarmChangeButton.doClick();
	    f._minHeadingAlarm.setText("99.0");
	    f._alarmCancelButton.doClick();
	    f._moreSampleTime.doClick();
	    f._autoAdjust.doClick();
	});
	assertEquals("10.0", f._minHeadingAlarm.getText());
	assertEquals("Change", f._alarmChangeButton.getText());
	close(d);
	assertTrue(new File(_host + "_KVH.set").exists());

	CompassDisplay again = new CompassDisplay(_host, 1001);
	DataDisplaySettings s = again._settings;
	// Index 9 holds the lower heading alarm, 10 the upper one, 2 the sample time and 1 the
	// auto-adjust flag. The sample time reads 3 because one click raised it from the default of 2.
	assertEquals(10.0, s.get(9));
	assertEquals(350.0, s.get(10));
	assertEquals(3, s.get(2));
	assertEquals(false, s.get(1));
	assertEquals("350.0", ((CompassChartFrame) again._chartFrame)._maxHeadingAlarm.getText());
	close(again);
    }

    @Test
    public void ctdChartPlotsTemperaturePressureAndConductivity() throws Exception
    {
	CTDDisplay d = new CTDDisplay(_host, 1002);
	String[] names = { GUIConstants.TEMPERATURE, GUIConstants.PRESSURE, GUIConstants.CONDUCTIVITY };
	for (int i = 0; i < names.length; i++)
	    assertEquals(names[i], ((CTDXYDataset) d._dataList.get(i)).getSeriesName(0));
	showsData(d);
	close(d);
    }

    @Test
    public void envChartPlotsGroundFaultsAndKeepsEditedSettings() throws Exception
    {
	final EnvDisplay d = new EnvDisplay(_host, 1217);
	showsData(d);
	final Container p = d._settingsPanel;
	// Index {1} picks the panel's second text field and {6} its seventh. After the reload, the
	// second field's value is the high series' index 10 and the seventh field's value is the low
	// series' index 7.
	onEdt(() -> {
	    ((JButton) find(p, JButton.class, "Change", new int[1])).doClick();
	    ((JTextField) find(p, JTextField.class, null, new int[] { 1 })).setText("0.5");
	    ((JTextField) find(p, JTextField.class, null, new int[] { 6 })).setText("-1.0");
	    ((JButton) find(p, JButton.class, ">", new int[1])).doClick();
	    ((JButton) find(p, JButton.class, "Save", new int[1])).doClick();
	});
	close(d);
	assertTrue(new File(_host + "_GF.set").exists());

	EnvDisplay again = new EnvDisplay(_host, 1217);
	DataDisplaySettings high = again._settings;
	DataDisplaySettings low = (DataDisplaySettings) ((EnvXYDataset) again._dataList.get(1)).getSettings();
	assertEquals(0.5, high.get(10));
	assertEquals(3, high.get(2));
	assertEquals(-1.0, low.get(7));
	close(again);
    }

    @Test
    public void displayOfAMissingDeviceOpensNothing() throws Exception
    {
	// Id 4242 has no device, so each display stops before creating its frame or either thread.
	DataDisplay[] displays = { new CompassDisplay(_host, 4242), new CTDDisplay(_host, 4242),
				   new EnvDisplay(_host, 4242) };
	for (int i = 0; i < displays.length; i++) {
	    assertNull(displays[i]._chartFrame);
	    assertNull(displays[i]._updateThread);
	    assertNull(displays[i]._datasetThread);
	}
    }

    /** The update threads parse with a parser of their own when the instrument's id can't be had. */
    @Test
    public void updateThreadsParseWhenTheParserLookupFails() throws Exception
    {
	Node node = SimulatedNode.start();
	// The update threads are built with null as their third argument and fed one sample directly
	// through getData, so no display is needed.
	Instrument compass = idLost((Instrument) node.getDevice(1001)), ctd = idLost((Instrument) node.getDevice(1002));
	CompassDataset heading = new CompassDataset(GUIConstants.HEADING, compass, _host);
	CTDXYDataset temperature = new CTDXYDataset(GUIConstants.TEMPERATURE, ctd, _host);
	new CompassUpdateThread(compass, new Vector(java.util.List.of(heading)), null).getData(compass.acquireSample(false));
	new CTDUpdateThread(ctd, new Vector(java.util.List.of(temperature)), null).getData(ctd.acquireSample(false));
	heading.setTranslate(0);
	temperature.setTranslate(0);
	assertNotNull(heading.getValue());
	assertEquals(1, temperature.getItemCount(0));
    }

    /**
     * Forwards every call to the real instrument except getId, which fails as a lost connection
     * would. Unwrapping InvocationTargetException rethrows the instrument's own exception rather
     * than the reflection wrapper.
     */
    static Instrument idLost(final Instrument real)
    {
	return (Instrument) Proxy.newProxyInstance(Instrument.class.getClassLoader(), new Class[] { Instrument.class },
	    (proxy, method, args) -> {
		if (method.getName().equals("getId"))
		    throw new RemoteException("connection lost");
		try {
		    return method.invoke(real, args);
		}
		catch (InvocationTargetException e) {
		    throw e.getCause();
		}
	    });
    }

    static SiamXYDataset series(String node)
    {
	// The instance initializer swaps in a DataQueue that shares the dataset's settings, so a
	// series works without an instrument.
	return new SiamXYDataset("x", null, node) { { _data = new DataQueue("x", null, _settings); } };
    }

    @Test
    public void alarmRaisedOutsideLimitsTurnsPlotRedUntilClicked() throws Exception
    {
	SiamXYDataset data = series("n");
	DataDisplaySettings s = (DataDisplaySettings) data.getSettings();
	// Limits 0 to 10: 5.0 leaves the alarm flag at index 11 false, 11.0 sets it, and -1.0 sets it
	// again after it was cleared. The background colour is checked only after a render.
	s.set(9, 0.0);
	s.set(10, 10.0);
	SiamXYPlot plot = new SiamXYPlot(data, new NumberAxis("t"), new NumberAxis("v"));
	JFreeChart chart = new JFreeChart("x", JFreeChart.DEFAULT_TITLE_FONT, plot, false);
	data.add(1000.0, 5.0);
	assertEquals(false, s.get(11));
	data.add(2000.0, 11.0);
	assertEquals(true, s.get(11));
	chart.createBufferedImage(200, 200);
	assertEquals(Color.red, plot.getBackgroundPaint());
	Rectangle2D area = new Rectangle2D.Double(0, 0, 100, 100);
	// The plot area is 100 by 100, so a click at x 150 falls outside it and leaves the alarm on,
	// while a click at (50, 50) lands inside and clears it.
	plot.handleClick(150, 50, area);
	assertEquals(true, s.get(11));
	plot.handleClick(50, 50, area);
	assertEquals(false, s.get(11));
	chart.createBufferedImage(200, 200);
	assertEquals(Color.white, plot.getBackgroundPaint());
	data.add(3000.0, -1.0);
	assertEquals(true, s.get(11));
    }

    @Test
    public void plotTakesAutoRangeOrTheFixedRangeOfItsSettings() throws Exception
    {
	SiamXYDataset data = series("n");
	data.add(1000.0, 5.0);
	data.add(2000.0, 15.0);
	data.setTranslate(0.25);
	DataDisplaySettings s = (DataDisplaySettings) data.getSettings();
	SiamXYPlot plot = new SiamXYPlot(data, new NumberAxis("t"), new NumberAxis("v"));
	JFreeChart chart = new JFreeChart("x", JFreeChart.DEFAULT_TITLE_FONT, plot, false);
	chart.createBufferedImage(300, 200);
	assertTrue(plot.getRangeAxis().getLowerBound() <= 5 && plot.getRangeAxis().getUpperBound() >= 15);
	// With auto range, the axis covers the 5 and 15 points without stretching to 50 or more. With
	// index 1 false, the axis takes exactly indices 7 and 8.
	assertTrue(plot.getRangeAxis().getRange().getLength() < 50);
	s.set(1, false);
	s.set(7, -20.0);
	s.set(8, 80.0);
	chart.createBufferedImage(300, 200);
	assertEquals(-20.0, plot.getRangeAxis().getLowerBound(), 0);
	assertEquals(80.0, plot.getRangeAxis().getUpperBound(), 0);
    }

    @Test
    public void sampleTimeNeverBelowTwo() throws Exception
    {
	SiamCompassDataset heading = new SiamCompassDataset(GUIConstants.HEADING, null, "n");
	final CompassChartFrame f = new CompassChartFrame("t", new JFreeChart("t", JFreeChart.DEFAULT_TITLE_FONT,
	    new SiamCompassPlot(heading), false), false, "n");
	final Vector gf = new Vector();
	gf.add(new EnvXYDataset(GUIConstants.GFHIGH, null, "n"));
	gf.add(new EnvXYDataset(GUIConstants.GFLOW, null, "n"));
	final SettingsPanel p = new SettingsPanel(gf, "n");
	onEdt(() -> {
	    f._moreSampleTime.doClick();
	    f._lessSampleTime.doClick();
	    f._lessSampleTime.doClick();
	    ((JButton) find(p, JButton.class, "<", new int[1])).doClick();
	});
	// Sample time goes 2, then 3, then 2, and the second decrease stays at 2. The panel's "<" from
	// the default of 2 also stays at 2.
	assertEquals("2", f._sampleTime.getText());
	assertEquals(2, ((DataDisplaySettings) heading.getSettings()).get(2));
	assertEquals(2, ((DataDisplaySettings) ((EnvXYDataset) gf.get(0)).getSettings()).get(2));
	f.dispose();
    }

    @Test
    public void settingsFileWithoutTheDatasetsEntryGivesDefaults() throws Exception
    {
	// Each file holds a map from dataset name to settings. Temperature finds its entry and gets
	// 5.0 at index 10. Pressure, the low ground fault and heading have no entry, so they fall back
	// to 1000.0 at index 10 and the host at index 5.
	DataDisplaySettings saved = new DataDisplaySettings(_host);
	saved.set(10, 5.0);
	HashMap settings = new HashMap();
	settings.put(GUIConstants.TEMPERATURE, saved);
	settings.put(GUIConstants.GFHIGH, saved);
	String[] files = { "_CTD.set", "_GF.set", "_KVH.set" };
	for (int i = 0; i < files.length; i++) {
	    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(_host + files[i]));
	    out.writeObject(settings);
	    out.close();
	}
	Node node = SimulatedNode.start();
	Instrument ctd = (Instrument) node.getDevice(1002);
	assertEquals(5.0, ((DataDisplaySettings) new CTDXYDataset(GUIConstants.TEMPERATURE, ctd, _host).getSettings()).get(10));
	Object[] missing = { new CTDXYDataset(GUIConstants.PRESSURE, ctd, _host).getSettings(),
			     new EnvXYDataset(GUIConstants.GFLOW, null, _host).getSettings(),
			     new CompassDataset(GUIConstants.HEADING, (Instrument) node.getDevice(1001), _host).getSettings() };
	for (int i = 0; i < missing.length; i++)
	    assertEquals(1000.0, ((DataDisplaySettings) missing[i]).get(10));
	assertEquals(_host, ((DataDisplaySettings) missing[0]).get(5));
    }
}
