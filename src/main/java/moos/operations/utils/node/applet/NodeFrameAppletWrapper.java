/*
 * Shows a NodeFrame for the host the applet was served from as the applet's content pane.
 */
package moos.operations.utils.node.applet;

import javax.swing.JApplet;

import moos.operations.utils.node.NodeFrame;

public class NodeFrameAppletWrapper
    extends JApplet
{
    
    public void init()
    {
	String nodeName = getCodeBase().getHost();

	NodeFrame f = new NodeFrame(nodeName,true,this);

	setContentPane(f);

	setVisible(true);

    }

}
