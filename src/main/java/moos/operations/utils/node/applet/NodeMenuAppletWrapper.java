/*
 * Shows a NodeMenu, built with true and this applet, as the content pane.
 */
package moos.operations.utils.node.applet;

import javax.swing.JApplet;

import moos.operations.utils.node.NodeMenu;

public class NodeMenuAppletWrapper extends JApplet
{
    public void init()
    {
	NodeMenu nm = new NodeMenu(true,this);
	
	setContentPane(nm);

    }
}
