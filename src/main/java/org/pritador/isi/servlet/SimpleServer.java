package org.pritador.isi.servlet;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.mortbay.http.HttpContext;
import org.mortbay.http.HttpServer;
import org.mortbay.http.SocketListener;
import org.mortbay.http.handler.ResourceHandler;
import org.mortbay.jetty.servlet.ServletHandler;

/**
 * <p>
 * The purpose of this class is to provide a VERY, VERY ("very, very" squared)
 * simple HTTP server instance.
 * </p>
 * 
 * @see org.mortbay.jetty
 * @see org.mortbay.http
 * @see org.mortbay.http.handler
 * @see org.mortbay.jetty.servlet
 */
public class SimpleServer {
  protected static Logger _logger = Logger.getLogger(SimpleServer.class);

	
	/**
	 * The runtime.
	 */
	public static void main(String[] args) throws Exception {
	  // Establish Logging
    PatternLayout lo = new PatternLayout("%r %-5p %x %c{1} [%t]:\n %m%n");
    org.apache.log4j.BasicConfigurator.configure(new org.apache.log4j.ConsoleAppender(lo));
    org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger("org.mortbay");
    logger.setLevel(org.apache.log4j.Level.FATAL);
    logger = org.apache.log4j.Logger.getLogger("org.pritador");
    String logLevel;
    logLevel = System.getProperty("log4j.threshold");
    if (logLevel == null) {
        logger.setLevel(org.apache.log4j.Level.FATAL);
    }
    else if (logLevel.toUpperCase().equals("DEBUG")) {
      logger.setLevel(org.apache.log4j.Level.DEBUG);
    }
    else if (logLevel.toUpperCase().equals("WARN")) {
        logger.setLevel(org.apache.log4j.Level.WARN);
    }
    else if (logLevel.toUpperCase().equals("INFO")) {
        logger.setLevel(org.apache.log4j.Level.INFO);
    }
    else if (logLevel.toUpperCase().equals("ERROR")) {
        logger.setLevel(org.apache.log4j.Level.ERROR);
    }
    else if (logLevel.toUpperCase().equals("FATAL")) {
        logger.setLevel(org.apache.log4j.Level.FATAL);
    }
    else {
        logger.setLevel(org.apache.log4j.Level.FATAL);
    }

		// Create the server
		HttpServer server = new HttpServer();

		// Set the port we'll accept connections on
		SocketListener listener = new SocketListener();
		listener.setPort(8181);
		server.addListener(listener);

		// Create a context
		HttpContext context = new HttpContext();
		context.setContextPath("/config/*");
		server.addContext(context);
        
		ServletHandler servlets = new ServletHandler();
		context.addHandler(servlets);
		servlets.addServlet("Dump", "/Dump/*", "org.mortbay.servlet.Dump");
		servlets.addServlet("PlatformConfig", "/*", "org.pritador.isi.servlet.PlatformConfigServlet");

		// Serve static files from $jetty.home/http
		String home = System.getProperty("jetty.home", ".");
		context.setResourceBase(home + "/http/");
		context.addHandler(new ResourceHandler());

		// Serve static docs from $jetty.home/docs
		HttpContext docContext = new HttpContext();
		docContext.setContextPath("/docs");
		server.addContext(docContext);
		docContext.setResourceBase(home + "/docs/");
		docContext.addHandler(new ResourceHandler());

		// Start the HttpServer
		System.out.println("Starting Server...");
		server.start();
	}

}
