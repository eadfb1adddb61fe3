/*
 * Applet that opens a Console on one serial port of the node serving the applet. init parses the
 * query of the url parameter into _paramMap, takes portName from it, looks up the node over RMI at
 * the code base host, finds the port and wraps both in a PortProxy. The proxy supplies a
 * RemoteSerialPort. If it cannot, the browser is sent to the node's MessageBox page, yet the
 * Console is still built, with a null serial port. Extra query keys then adjust echo and newline
 * handling.
 */
package moos.operations.utils.node.applet;

import java.net.URL;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;

import moos.operations.utils.node.Console;
import moos.operations.utils.node.PortProxy;

import org.pritador.isi.interfaces.Node;
import org.pritador.isi.interfaces.Port;
import org.pritador.isi.interfaces.RemoteSerialPort;

public class ConsoleAppletWrapper
    extends JApplet
{
    /**
     * Query keys mapped to raw string values, filled by getParams. A repeated key keeps its last
     * value.
     */
    HashMap _paramMap = new HashMap();

    public void init()
    {
	// The host the applet's code came from, so the RMI lookup targets the serving machine.
	String nodeName = getCodeBase().getHost();

	String urlString = getParameter("url");

	URL url = null;
	
	String params = null;
	
	try
	{
	    // A missing url parameter or a malformed URL is printed, and params stays null.
	    url = new URL(urlString);

	    params = url.getQuery();
	    
	}
	catch(Exception e)
	{
	    System.out.println(new StringBuffer()
			       .append("Caught Exception ").append(e)
			       .toString());
	    
	}

	// With no query the map stays empty, portName is null and no port is found.
	if(params == null)
	    params = "";

	getParams(params);

	String portName = (String)_paramMap.get("portName");

	Node node = getNodeService(nodeName);

	Port port = getPort(node, portName);

	PortProxy pProxy = new PortProxy(port, node);

	//get remote serial port

	Object sp = pProxy.getRemoteSerialPort(true);

	RemoteSerialPort serialPort = null;

	// The proxy returns an Object, so anything other than a RemoteSerialPort, including null,
	// counts as a failure.
	if(sp instanceof RemoteSerialPort)
	{
	    serialPort = (RemoteSerialPort)sp;
	}
	else
	{
	    //show the error on the message box page
	    String messageUrl =
		new StringBuffer().append("http://")
		.append(nodeName)
		.append("/GUI/MessageBox.html?message=Could_not_get_remote_serial_port")
		.toString();
	    
	    try
	    {
		// The _self target replaces the current page. MessageBoxAppletWrapper turns the message's
		// underscores into spaces.
		getAppletContext().showDocument(new URL(messageUrl),"_self");
	    }
	    catch(Exception e)
	    {
	       System.out.println(new StringBuffer().append("Exception caught ").append(e).toString());

	    }
	}

	// Reached after a failure too, with serialPort still null.
	Console c = new Console(pProxy, null, serialPort,nodeName,true, this);

	//modify settings if there are any to modify
	if(_paramMap.size() > 1)
	{
	    // More than one parameter means settings beyond portName were given. A missing key leaves
	    // its setting off, and only the exact value "true" turns a setting on.
	    boolean echo = false, addNewLineRead = false, addNewLineWrite = false;
	    
	    if("true".equals(_paramMap.get("echo")))
		echo = true;
	    
	    if("true".equals(_paramMap.get("addNewLineRead")))
		addNewLineRead = true;
	    
	    if("true".equals(_paramMap.get("addNewLineWrite")))
		addNewLineWrite = true;
	    
	    c.modifySettings(echo,addNewLineRead,addNewLineWrite);
	}

    }

    /**
     * Splits on & and then on the first = of each token. For example, portName=ser1&echo=true
     * gives portName to ser1 and echo to true, and a=b=c gives a to b=c. Each token must contain
     * =, otherwise indexOf gives -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
     * StringTokenizer skips empty tokens such as the one in a&&b.
     */
    public void getParams(String paramString)
    {
	Vector temp = new Vector();


	StringTokenizer tokenizer = new StringTokenizer(paramString,"&");

	//get each key-value pair in the paramter string
	while(tokenizer.hasMoreTokens())
	{
	    String keyValue = tokenizer.nextToken();
	    temp.add(keyValue);

	}


	for(int i = 0; i < temp.size(); i++)
	{
	    //tokenize each key value pair
	    String keyValue = (String)temp.elementAt(i);
	    int index = keyValue.indexOf('=');

	    String key = keyValue.substring(0,index);
	    String value = keyValue.substring(index + 1);

	    System.out.println(new StringBuffer()
			       .append("Key ").append(key)
			       .append("value").append(value)
			       .toString());

	    _paramMap.put(key,value);

	}
    }

    public Node getNodeService(String nodeName)
    {
	Node nodeService = null;
	
	setSecurityManager();

	String nodeUrl = new StringBuffer().append("rmi://")
	    .append(nodeName)
	    .append("/node").toString();
	
	try 
	{
	    
	    System.out.println(new StringBuffer()
			       .append("Looking for node service at ")
			       .append(nodeUrl)
			       .toString()); 
	    
	    nodeService = (Node)Naming.lookup(nodeUrl);
	    
	    System.out.println(new StringBuffer()
			       .append("Got proxy for node service \"")
			       .append(new String(nodeService.getName()))
			       .append("\"")
			       .toString()); 
    
	} 

	catch(Exception e) 
	{
	
	    System.err.println(new StringBuffer()
			       .append("Caught exception: ")
			       .append(e.getMessage())
			       .toString());
	    
	    System.err.println(new StringBuffer()
			       .append("Couldn't get service at \"")
			       .append(nodeUrl)
			       .append("\"")
			       .toString()); 
	
	    return null;
	} 

	return nodeService;
    }


/**
 * Installs a security manager only when none is set. Any exception is printed and ignored.
 */
public void setSecurityManager()
{
    try 
    { 
	if(System.getSecurityManager() == null)
	    System.setSecurityManager(new SecurityManager());
    } catch(Exception e) 
    {
	System.err.println(new StringBuffer()
			   .append("Exception caught ")
			   .append(e).toString()); 
	
    }
}

/**
 * Returns the last port with a matching name, or null when there is none, no node or the remote
 * call fails.
 */
public Port getPort(Node node, String portName)
{
    Port p = null; 

    if(node == null)
	return null;

    try 
    {
	String name = null;
	
	Port[] portList = node.getPorts();
	
	for(int i=0; i < portList.length; i++)
	{
	    // A null portName never matches, so getPort then returns null.
	    name = new String(portList[i].getName()); 
	    
	    if(name.equals(portName))
	    {
		p = portList[i];
	    }
	}
    }

    catch(RemoteException e) 
    {
	System.out.println(new StringBuffer().append("Caught Exception").append(e)
			   .toString());
	
	return null;
    } 

    return p;
}
}
