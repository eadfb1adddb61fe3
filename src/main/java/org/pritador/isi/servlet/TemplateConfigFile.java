/*
 * Applies the generic ConfigFile behaviour to any target file with a properties file, adding only
 * a writeTemp that selects TAG_REPLACE mode. main sets up console logging at a level taken from
 * the log4j.threshold system property, then reads a fixed target and properties pair as a manual
 * check.
 */
package org.pritador.isi.servlet;

import java.io.File;

import org.apache.log4j.PatternLayout;

/**
 * Generic ConfigFile management.
 * 
 * @see org.pritador.isi.servlet.ConfigFile
 */
public class TemplateConfigFile extends ConfigFile {
    /**
     * Constructor.
     */
    public TemplateConfigFile(String targetFilePath, String propertiesFilePath) {
        super(targetFilePath,propertiesFilePath);
    }

    /**
     * No flags are changed before delegating, so the inherited fields keep whatever values they
     * already hold.
     */
    public File writeTemp() {
        _log4j.debug("TemplateConfigFile.writeTemp()...");
        return writeTemp(TAG_REPLACE);
    }

    public static void main(String[] args) {
        // Establish Logging
        PatternLayout lo = new PatternLayout("%r %-5p %x %c{1} [%t]:\n %m%n");
        org.apache.log4j.BasicConfigurator.configure(new org.apache.log4j.ConsoleAppender(lo));
        org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger("org.pritador");
        String logLevel;
        logLevel = System.getProperty("log4j.threshold");
        // A missing or unknown threshold falls back to FATAL; the value is upper-cased first, so
        // "Info" selects INFO.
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

        // Exceptions from the constructor or readAll are printed to standard error, not rethrown.
        try {
            TemplateConfigFile spc = new TemplateConfigFile(
                "/home/admin/siam/properties/foo",
                "/home/admin/siam/properties/foo.properties"
            );
            spc.readAll();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
