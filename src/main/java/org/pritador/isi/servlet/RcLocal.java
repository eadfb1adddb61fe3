/*
 * Builds an rc.local file from a base ConfigFile by appending extra template files chosen from the
 * parent's settings. appendTempFile reads four settings from _parent. For each setting that
 * matches, it forms a template path from the parent's SIAM home plus a property value and copies
 * that template line by line through writeLine into the given writer. writeTemp uses the inherited
 * TAG_REPLACE mode. main sets up log4j console logging from the log4j.threshold system property,
 * then reads a fixed rc.local and properties pair.
 */
package org.pritador.isi.servlet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.log4j.PatternLayout;

/**
 * Represent an rc.local file by extending the ConfigFile class and
 * overriding necessary methods.
 *
 * @see org.pritador.isi.servlet.ConfigFile
 */
public class RcLocal extends ConfigFile {
	/**
	 * Each path field is set only when its branch in appendTempFile runs, and then holds the last
	 * template path resolved; otherwise it stays null.
	 */
	String _noethTemplatePath;
	String _subnodeTemplatePath;
	String _dhcpTemplatePath;
	String _powersvcTemplatePath;
	
	/**
	 * Constructor
	 */
	public RcLocal(String targetFilePath, String propertiesFilePath) {
		super(targetFilePath,propertiesFilePath);
	}
	
	/**
	 * Append the template files selected by the parent's settings.
	 */
	protected void appendTempFile(BufferedWriter bw) throws IOException {
        BufferedReader br;
        String line = null;
        
        // Settings are upper-cased before comparing, so "false" and "False" both select the
        // no-ethernet template; the SIAM home and the property value are joined with no separator
        // added, e.g. "/opt/siam" + "/t/noeth" gives "/opt/siam/t/noeth".
        if (_parent.getItemValue("ethernetEnabled").toUpperCase().equals("FALSE")) {
            _noethTemplatePath = _parent.getSiamHome() + _properties.getProperty("noethTemplatePath");
            br = new BufferedReader(new FileReader(_noethTemplatePath));
            // Lines are copied while the reader reports ready, and the blocks follow in a fixed
            // order: no-ethernet, subnode, DHCP, power service.
            while (br.ready()) {
                line = br.readLine();
                writeLine(line,bw);
            }
            br.close();
        }	
        
        // Unlike the other three tests this one is negated, so any node type other than
        // PRIMARY_NODE appends the subnode template.
        if (!_parent.getItemValue("nodeType").toUpperCase().equals("PRIMARY_NODE")) {
            _subnodeTemplatePath = _parent.getSiamHome() + _properties.getProperty("subnodeTemplatePath");
            br = new BufferedReader(new FileReader(_subnodeTemplatePath));
            while (br.ready()) {
                line = br.readLine();
                writeLine(line,bw);
            }
            br.close();
        }	
        
        if (_parent.getItemValue("useDHCP").toUpperCase().equals("TRUE")) {
            _dhcpTemplatePath = _parent.getSiamHome() + _properties.getProperty("dhcpTemplatePath");
            br = new BufferedReader(new FileReader(_dhcpTemplatePath));
            while (br.ready()) {
                line = br.readLine();
                writeLine(line,bw);
            }
            br.close();
        }	
        
        if (_parent.getItemValue("secondaryCommsPort").toUpperCase().equals("POWERSVC")) {
            _powersvcTemplatePath = _parent.getSiamHome() + _properties.getProperty("powersvcTemplatePath");
            br = new BufferedReader(new FileReader(_powersvcTemplatePath));
            while (br.ready()) {
                line = br.readLine();
                writeLine(line,bw);
            }
            br.close();
        }	
	}
	
	public File writeTemp() {
		_log4j.debug("RcLocal.writeTemp()...");
		return writeTemp(TAG_REPLACE);
	}
	
	public static void main(String[] args) {
		// Establish Logging
		PatternLayout lo = new PatternLayout("%r %-5p %x %c{1} [%t]:\n %m%n");
		org.apache.log4j.BasicConfigurator.configure(new org.apache.log4j.ConsoleAppender(lo));
		org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger("org.pritador");
		String logLevel;
		logLevel = System.getProperty("log4j.threshold");
		// An unset or unrecognised log4j.threshold leaves the org.pritador logger at FATAL;
		// matching ignores case, so "debug" selects DEBUG.
		if (logLevel == null)
			logger.setLevel(org.apache.log4j.Level.FATAL);
		else if (logLevel.toUpperCase().equals("DEBUG"))
			logger.setLevel(org.apache.log4j.Level.DEBUG);
		else if (logLevel.toUpperCase().equals("WARN"))
			logger.setLevel(org.apache.log4j.Level.WARN);
		else if (logLevel.toUpperCase().equals("INFO"))
			logger.setLevel(org.apache.log4j.Level.INFO);
		else if (logLevel.toUpperCase().equals("ERROR"))
			logger.setLevel(org.apache.log4j.Level.ERROR);
		else if (logLevel.toUpperCase().equals("FATAL"))
			logger.setLevel(org.apache.log4j.Level.FATAL);
		else
			logger.setLevel(org.apache.log4j.Level.FATAL);
		
		try {
			RcLocal spc = new RcLocal(
				"c:/cygwin/home/devuser/cvs/siam/properties/rc.local",
				"c:/cygwin/home/devuser/cvs/siam/properties/rclocal.properties"
			);
			spc.readAll();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
