package moos.operations.utils.node.applet;

import java.net.URL;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;

import moos.operations.utils.node.GUIConstants;
import moos.operations.utils.node.NodeProxy;
import moos.operations.utils.node.Operations;

import org.apache.log4j.Logger;
import org.pritador.isi.interfaces.Node;
import org.pritador.isi.interfaces.Port;

public class OperationsAppletWrapper
    extends JApplet
{
	/**
	 * Constant to hold the static class being used for logging
	 */
	protected static Logger _log4j = Logger
			.getLogger(moos.operations.utils.node.applet.OperationsAppletWrapper.class);
	
    /**
     * Query keys mapped to raw string values, filled by getParams. A repeated key keeps its last
     * value.
     */
    HashMap _paramMap = new HashMap();

    /**
     * Reads portName, showProp and showSample from the query of the url parameter. Only the exact
     * value "true" of showProp and showSample enables them; a missing one leaves it off.
     */
    public void init()
    {
	String nodeName = getCodeBase().getHost();

	_log4j.debug(new StringBuffer()
	.append("getCodeBase() ")
	.append(getCodeBase())
	.toString());
	
	_log4j.debug(new StringBuffer()
	.append("getDocumentBase()")
	.append(getDocumentBase())
	.toString());
	
	String urlString = getParameter("url");

	URL url = null;
	
	String params = null;
	
	try
	{
	    // A missing url parameter or a malformed URL is logged as an error, and params stays null.
	    url = new URL(urlString);

	    params = url.getQuery();
	    
	}
	catch(Exception e)
	{
		_log4j.error(new StringBuffer()
			       .append("Caught Exception ").append(e)
			       .toString());
	    
	}

	// With no query, portName, showProp and showSample are all null, so both flags stay off and no
	// port matches.
	if(params == null)
	    params = "";

	getParams(params);

	    String portName = (String)_paramMap.get("portName");
	    String showProp = (String)_paramMap.get("showProp");
	    String showSample = (String)_paramMap.get("showSample");

	   _log4j.debug("Constructor of OperationsAppletWrapper CALLED");
	   _log4j.debug(new StringBuffer().append("nodename ").append(nodeName).toString());
	   _log4j.debug(new StringBuffer().append("portName").append(portName).toString());
	   _log4j.debug(new StringBuffer().append("showProp").append(showProp).toString());
	   _log4j.debug(new StringBuffer().append("showSample").append(showSample).toString());

	// The node lookup happens inside NodeProxy. If getNode returns null, getPortIndex gives -1.
	NodeProxy nodeProxy = new NodeProxy(nodeName, GUIConstants.ALLPORTS);

	Node node = nodeProxy.getNode();

	getPort(node,portName);

	boolean prop = false;

	boolean sample = false;

	if("true".equals(showProp))
	{
	    prop = true;
	}

	if("true".equals(showSample))
	{
	    sample = true;
	}

	// This is -1 when no port matches, the node is null or the remote call fails. The value goes
	// to Operations unchanged.
	int portIndex = getPortIndex(node,portName);

	Operations o = new Operations(portIndex,
		nodeProxy, true,this,prop,sample);

	setContentPane(o);
    }

    /**
     * Splits on & and then on the first = of each token, so portName=ser1&showProp=true gives two
     * entries and a=b=c gives a to b=c. A token without = makes substring(0, -1) throw
     * StringIndexOutOfBoundsException.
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

	    _log4j.debug(new StringBuffer()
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
	    
	    _log4j.debug(new StringBuffer()
			       .append("Looking for node service at ")
			       .append(nodeUrl)
			       .toString()); 
	    
	    nodeService = (Node)Naming.lookup(nodeUrl);
	    
	    _log4j.debug(new StringBuffer()
			       .append("Got proxy for node service \"")
			       .append(new String(nodeService.getName()))
			       .append("\"")
			       .toString()); 
    
	} 

	catch(Exception e) 
	{
	
	    _log4j.error(new StringBuffer()
			       .append("Caught exception: ")
			       .append(e.getMessage())
			       .toString());
	    
	    _log4j.error(new StringBuffer()
			       .append("Couldn't get service at \"")
			       .append(nodeUrl)
			       .append("\"")
			       .toString()); 
	
	    return null;
	} 

	return nodeService;
    }

    /**
     * Installs a security manager only when none is set. Any exception is logged and ignored.
     */
    public void setSecurityManager()
    {
	try 
	{ 
	    if(System.getSecurityManager() == null)
		System.setSecurityManager(new SecurityManager());
	} catch(Exception e) 
	{
	    _log4j.error(new StringBuffer()
			       .append("Exception caught ")
			       .append(e).toString()); 
	    
	}
    }
    
    /**
     * Returns the last port with a matching name, or null when there is none, no node or the
     * remote call fails.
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
		// A null portName never equals a name, so then the result is null.
		name = new String(portList[i].getName()); 
		
		if(name.equals(portName))
		{
		    p = portList[i];
		}
	    }
	}
	
	catch(RemoteException e) 
	{
	    _log4j.error(new StringBuffer().append("Caught Exception").append(e)
			       .toString());
	    
	    return null;
	} 
	
	return p;
    }

    /**
     * Returns the index of the first match, unlike getPort, which keeps the last. Returns -1 when
     * no name matches, when there is no node and when the remote call fails.
     */
    public int getPortIndex(Node node, String portName)
    {
	if(node == null)
	    return -1;
	
	try 
	{
	    String name = null;
	    
	    Port[] portList = node.getPorts();
	    
	    // With ports named a, b, a and portName a, this returns 0, while getPort returns the port
	    // at index 2.
	    for(int i=0; i < portList.length; i++)
	    {
		name = new String(portList[i].getName()); 
		
		if(name.equals(portName))
		{
		    return i;
		}
	    }

	}
	
	catch(RemoteException e) 
	{
	    _log4j.error(new StringBuffer().append("Caught Exception").append(e)
			       .toString());
	    
	    return -1;
	} 
	
	return -1;
    }

}
