package moos.operations.utils.nodeview.monitor;

import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.pritador.isi.interfaces.PacketParser;

/**
 * Makes the packet parser of a device, from the table of ISI ids and
 * parser classes in parsers.properties.
 */
public class ParserFactory
{
    static private Logger _log4j = Logger.getLogger(ParserFactory.class);

    private static ParserFactory _instance = null;

    private Properties _parsers = new Properties();

    private ParserFactory()
    {
	try {
	    InputStream in =
		ParserFactory.class.getResourceAsStream("parsers.properties");
	    _parsers.load(in);
	    in.close();
	}
	catch (Exception e) {
	    _log4j.error("Can't load parser table: " + e);
	}
    }

    public static synchronized ParserFactory getInstance()
    {
	if (_instance == null)
	    _instance = new ParserFactory();
	return _instance;
    }

    /** A new parser for the device, or null when it has none. */
    public PacketParser getParser(long isiId)
    {
	String className = _parsers.getProperty(Long.toString(isiId));
	if (className == null)
	    return null;
	try {
	    return (PacketParser) Class.forName(className.trim()).newInstance();
	}
	catch (Exception e) {
	    _log4j.error("Can't make parser " + className + ": " + e);
	    return null;
	}
    }
}
