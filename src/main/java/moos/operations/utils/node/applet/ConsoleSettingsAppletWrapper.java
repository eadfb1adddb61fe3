/*
 * Applet that shows ConsoleSettings for the host it was served from. The starting echo and newline
 * flags come from the query of its url parameter. init parses that query into _paramMap through
 * getParams, then reads three keys from the map before it builds the panel.
 */
package moos.operations.utils.node.applet;

import java.net.URL;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;

import moos.operations.utils.node.ConsoleSettings;

public class ConsoleSettingsAppletWrapper
    extends JApplet
{
    /**
     * Query keys mapped to raw values. A later duplicate key replaces an earlier one.
     */
    HashMap _paramMap = new HashMap();

    public void init()
    {
	String nodeName = getCodeBase().getHost();

	String urlString = getParameter("url");

	URL url = null;
	
	String params = null;
	
	try
	{
	    // A missing or malformed url parameter is printed, and the empty query below leaves every
	    // flag off.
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

	getParams(params);

	// A key echo, addNewLineRead or addNewLineWrite missing from the query leaves its setting
	// off. Only the exact value "true" turns a setting on.
	boolean echo = false, addNewLineRead = false, addNewLineWrite = false;
	    
	if("true".equals(_paramMap.get("echo")))
	    echo = true;
	
	if("true".equals(_paramMap.get("addNewLineRead")))
	    addNewLineRead = true;
	
	if("true".equals(_paramMap.get("addNewLineWrite")))
	    addNewLineWrite = true;

	ConsoleSettings cs = 
	    new ConsoleSettings(nodeName,echo, addNewLineRead ,addNewLineWrite,true,this);

	setContentPane(cs);


    }

    /**
     * Splits on & and then on the first = of each token, so echo=true&x=a=b gives echo to true and
     * x to a=b. A token without = makes substring(0, -1) throw.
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

	    _paramMap.put(key,value);

	}
    }

}
