package org.pritador.isi.servlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * The configuration wizard: the parent of the ConfigFiles listed in
 * properties/configTool.properties under siam_home, whose items it shows
 * page by page (the items' pageIDs, in sorted order; items without a
 * page are not shown).  Finish backs up and rewrites every file.
 */
public class ConfigTool implements ServletWizard {
    protected static Logger _log4j = Logger.getLogger(ConfigTool.class);
    public static final String CONFIG_LIST = "properties/configTool.properties";
    protected Properties _properties; // the list of config files
    protected Vector _configFiles;
    protected Vector _pageNames;
    protected int _page;

    // siam_home, ending in a separator, so that relative paths can be appended
    public String getSiamHome() {
        String home = System.getProperty("siam_home", ".");
        return home.endsWith("/") ? home : home + "/";
    }

    /*
        Reads the list of config files (<name>.class, <name>.target and
        <name>.properties for each name in configFiles, paths under
        siam_home), loads their item properties and reads their values.
    */
    public void init() throws ServletException {
        _properties = new Properties();
        _configFiles = new Vector();
        _pageNames = new Vector();
        _page = 0;
        String listPath = getSiamHome() + CONFIG_LIST;

        try {
            try (FileInputStream in = new FileInputStream(listPath)) { _properties.load(in); }
            StringTokenizer st = new StringTokenizer(_properties.getProperty("configFiles", ""), ",");

            while (st.hasMoreTokens()) {
                String name = st.nextToken().trim();
                Constructor c = Class.forName(_properties.getProperty(name + ".class"))
                    .getConstructor(new Class[] {String.class, String.class});
                ConfigFile cf = (ConfigFile) c.newInstance(new Object[] {
                    getSiamHome() + _properties.getProperty(name + ".target"),
                    getSiamHome() + _properties.getProperty(name + ".properties")});
                cf.setParent(this);
                cf.loadProperties();
                cf.readAll();
                _configFiles.add(cf);
            }
        } catch (Exception e) {
            _log4j.error("Error reading the config files of " + listPath, e);
            throw new ServletException("Error reading the config files of " + listPath + ": " + e, e);
        }

        TreeSet pages = new TreeSet();

        for (Enumeration e = getAllItems().elements(); e.hasMoreElements();) {
            pages.add(((ConfigItem) e.nextElement()).getPageID());
        }

        pages.remove("NOGROUP");
        _pageNames.addAll(pages);
    }

    protected Vector getAllItems() {
        Vector items = new Vector();

        for (Enumeration e = _configFiles.elements(); e.hasMoreElements();) {
            items.addAll(((ConfigFile) e.nextElement()).getAll());
        }

        return items;
    }

    public ConfigItem getItem(String name) {
        for (Enumeration e = _configFiles.elements(); e.hasMoreElements();) {
            ConfigItem ci = ((ConfigFile) e.nextElement()).getItem(name);

            if (ci != null) {
                return ci;
            }
        }

        return null;
    }

    public String getItemValue(String name) {
        ConfigItem ci = getItem(name);
        return (ci == null) ? null : ci.getValue();
    }

    public Vector getConfigFiles() {
        return _configFiles;
    }

    // the items of the current page, by name
    public Vector getElements() {
        TreeMap items = new TreeMap();

        if (_page < _pageNames.size()) {
            for (Enumeration e = getAllItems().elements(); e.hasMoreElements();) {
                ConfigItem ci = (ConfigItem) e.nextElement();

                if (ci.getPageID().equals(_pageNames.elementAt(_page))) {
                    items.put(ci.getName(), ci);
                }
            }
        }

        return new Vector(items.values());
    }

    public ConfigItem getElement(String name) {
        return getItem(name);
    }

    public String getValue(String name) {
        return getItemValue(name);
    }

    public Vector getPageNames() {
        return _pageNames;
    }

    public int getPageIndex() {
        return _page;
    }

    public Properties getProperties() {
        return _properties;
    }

    // takes the posted values of the current page's items
    public void update(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        for (Enumeration e = getElements().elements(); e.hasMoreElements();) {
            ConfigItem ci = (ConfigItem) e.nextElement();
            String value = ci.getControl().getPostedValue(request.getParameter(ci.getName()));

            if (value != null) {
                ci.setValue(value);
            }
        }
    }

    public void next(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        if (_page < _pageNames.size() - 1) {
            _page++;
        }
    }

    public void back(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        if (_page > 0) {
            _page--;
        }
    }

    // drops the edits: the values are read again from the files
    public void cancel(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        init();
    }

    /*
        Backs up each file (a new serial number each time), writes its
        temporary file and puts it in place of the file, then reads the
        files again.
    */
    public void finish(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        StringBuffer failed = new StringBuffer();

        for (Enumeration e = _configFiles.elements(); e.hasMoreElements();) {
            ConfigFile cf = (ConfigFile) e.nextElement();
            File temp = null;

            if (cf.createBackup(false)) {
                temp = cf.writeTemp();
            }

            if (temp != null) {
                cf.replaceFile(temp);
            } else {
                failed.append(" " + cf.getPath());
            }
        }

        init();

        if (failed.length() > 0) {
            throw new ServletException("Could not write" + failed);
        }
    }
}
