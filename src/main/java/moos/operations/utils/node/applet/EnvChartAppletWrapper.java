package moos.operations.utils.node.applet;

import javax.swing.JApplet;

import moos.operations.utils.node.EnvDisplay;

/**
 * Creates an applet wrapper for the EnvDisplay app
 */
public class EnvChartAppletWrapper
extends JApplet
{
    public void init()
    {
        String nodeName = getCodeBase().getHost();

	// The display is created here but not kept or added to the applet.
	new EnvDisplay(nodeName, 1217L);
    }
}
