/*
 * Creates NodePowerControls with true and this applet; no content pane is set here.
 */
package moos.operations.utils.node.applet;

import javax.swing.JApplet;

import moos.operations.utils.node.NodePowerControls;

public class NodePowerControlsAppletWrapper
    extends JApplet
{
    public void init()
    {
	getCodeBase().getHost();

	new NodePowerControls(true, this);

    }

}
