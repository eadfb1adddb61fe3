/*
 * Applet that shows a MessageBox whose text comes from the query of its url parameter.
 */
package moos.operations.utils.node.applet;

import java.net.URL;

import javax.swing.JApplet;

import moos.operations.utils.node.MessageBox;

public class MessageBoxAppletWrapper
    extends JApplet
{

    public void init()
    {
	String urlString = getParameter("url");

	URL url = null;

	String params = null;

	try
	{
	    url = new URL(urlString);

	    params = url.getQuery();

	}
	catch(Exception e)
	{
	    System.out.println(new StringBuffer()
			       .append("Caught Exception ").append(e)
			       .toString());

	}

	if(params == null)
	    params = "";

	// Everything after the first = becomes the message, with underscores turned into spaces. For
	// example, message=Could_not_get_remote_serial_port shows Could not get remote serial port.
	// With no =, indexOf is -1 and the whole query is used. With no query the message is empty.
	int index = params.indexOf('=');

	String message = params.substring(index + 1);

	String formatedMessage = message.replace('_',' ');

	MessageBox m = new MessageBox(formatedMessage,true,this);

	setContentPane(m);
    }

}
