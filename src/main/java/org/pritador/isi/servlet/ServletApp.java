package org.pritador.isi.servlet;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *The "goal" of the interface is to allow a group of classes to extract details
 *out of a servlet request, and to then take appropriate actions.
 */
public interface ServletApp {
    public void update(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;
    public void init() throws ServletException;
    public Vector getConfigFiles();
    public Vector getElements();
    public ConfigItem getElement(String name);
    public String getValue(String name);
    public Vector getPageNames();
    public Properties getProperties();
}
