package moos.operations.utils.node.applet;

import java.rmi.Naming;
import java.rmi.RemoteException;

import javax.swing.JApplet;

import moos.operations.utils.node.AnnotateFrame;
import moos.operations.utils.node.PortProxy;

import org.pritador.isi.interfaces.Node;
import org.pritador.isi.interfaces.Port;

public class AnnotateFrameAppletWrapper extends JApplet
{
    /**
     * All setup happens in init(), when the applet parameters NodeName and PortName can be read.
     */
    public void init()
    {
        String nodeName = getParameter("NodeName");
        String portName = getParameter("PortName");

	// When the lookup fails, node is null and getPort returns null too, so PortProxy then gets two
	// nulls.
	Node node = getNodeService(nodeName);

	Port port = getPort(node, portName);

	PortProxy pp = new PortProxy(port, node);
	
	AnnotateFrame af = new AnnotateFrame(pp, null,true,this);

	setContentPane(af);
	setVisible(true);

    }

    /**
     * Installs a security manager first, then returns the remote Node or null. Null comes back
     * when the lookup, the cast or the getName call throws.
     */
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
	    
	    // Naming.lookup asks the RMI registry on that host for the object bound as node. If it is
	    // not a Node, the cast throws, and the catch below handles it.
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
 * Installs a security manager only when none exists. An exception from setSecurityManager, for
 * example when the current policy forbids it, is printed and then ignored.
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
 * Returns the last port whose name equals portName, because the loop does not stop at a match.
 * Returns null when nothing matches, there is no node or the remote call fails.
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
	    // A null portName never equals a name, so in that case no port is chosen.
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
