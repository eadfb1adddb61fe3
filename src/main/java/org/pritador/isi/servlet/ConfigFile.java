package org.pritador.isi.servlet;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.REMatch;
import gnu.regexp.RESyntax;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public abstract class ConfigFile {

    protected static Logger _log4j = Logger.getLogger(ConfigFile.class);
    protected Vector _configItems;
    protected Properties _properties;
    protected String _propertiesPath; // This is the path to the properties file
    protected String _templatePath; // This is the path to the template

    // This holds parameters that dictate how the web page is layed out
    protected Hashtable _layoutParameters;
    public static final int SIMPLE = 1;
    public static final int TAG_REPLACE = 2;
    public static final int FIND_REPLACE = 3;
    public boolean _appendUnwrittenItems = false;  // append items that were not found in the file
    public boolean _getDisplayValue = false; // use to get the 'display' value if any
    protected ConfigTool _parent;
    protected File _theFile;

    
    public ConfigFile(String path, String propertiesPath) {
        _configItems = new Vector();
        _properties = new Properties();
        _layoutParameters = new Hashtable();
        _theFile = new File(path);

        try {
            initFile(_theFile);

        } catch (java.io.IOException e) {
            _log4j.error("Error creating " + _theFile.getPath());
            e.printStackTrace();
        }

        _propertiesPath = propertiesPath;
        _log4j.debug(
            "ConfigFile CTOR properties path: " + _propertiesPath);
    }

    public void setParent(ConfigTool parent) {
        _parent = parent;
    }

    public ConfigItem getItem(String name) {
        for (Enumeration e = _configItems.elements(); e.hasMoreElements();) {
            ConfigItem ci = (ConfigItem) e.nextElement();

            if (ci.getName().equals(name)) {
                return ci;
            }
        }

        return null;
    }

    // to facilitate use outside of this class
    public String getItemValue(String name) {
        for (Enumeration e = _configItems.elements(); e.hasMoreElements();) {
            ConfigItem ci = (ConfigItem) e.nextElement();

            if (ci.getName().equals(name)) {
                return ci.getValue();
            }
        }

        // see if our parent knows about this item
        if (_parent != null) {
            return _parent.getItemValue(name);
        }

        return null;
    }
    /*
        This method reads in the values from the config file and
        fills in the values for the config items held by the config
        file class.  It always returns null.
    */

    public Vector readAllOrig() {
        if (_configItems.size() <= 0) {
            _log4j.debug("No Config Items! bailing out...");

            return null;
        }

        try {
            for (Enumeration e = _configItems.elements();
                e.hasMoreElements();
                ) {
                BufferedReader br = new BufferedReader(new FileReader(_theFile));
                ConfigItem ci = (ConfigItem) e.nextElement();
                _log4j.debug(
                    "reading config item "
                        + ci.getName()
                        + " from file...");

                // now based on the regexp in the ConfigItem
                // see if the item is in the line
                while (br.ready()) {
                    String line = br.readLine();
                    RE itemRE =
                        new RE(
                            ci.getImportRegexp(),
                            0,
                            RESyntax.RE_SYNTAX_POSIX_BASIC);
                    REMatch match = itemRE.getMatch(line);

                    if (match != null) {
                        // the value is the stuff after the regexp
                        String value =
                            line.substring(match.getEndIndex()).trim();

                        try {
                            ci.setValue(value);

                        } catch (Exception x) {
                            _log4j.error(
                                "Error reading item "
                                    + ci
                                    + " value="
                                    + value
                                    + "\n\n");
                            x.printStackTrace();
                        }
                    }
                }

                br.close();
            }

        } catch (java.io.FileNotFoundException e) {
            e.printStackTrace();

            return null;

        } catch (java.io.IOException i) {
            i.printStackTrace();

            return null;
        } catch (REException r) {
            r.printStackTrace();

            return null;
        }

        _log4j.debug("returning NULL");

        return null;
    }

    public Vector readAll() {
        if (_configItems.size() <= 0) {
            _log4j.debug("No Config Items! bailing out...");

            return null;
        }

        try {
            // this algorithm needs to prevent a config item from being assigned
            // to consecutive variables.
            // set the writeFlag field back to false so we can do this
            for (Enumeration e = _configItems.elements();
                e.hasMoreElements();
                ) {
                ConfigItem ci = (ConfigItem) e.nextElement();
                ci.setWriteFlag(false);
            }
            
            BufferedReader br = new BufferedReader(new FileReader(_theFile));

            // now based on the regexp in the ConfigItem
            // see if the item is in the line
            while (br.ready()) {
                String line = br.readLine().trim();

                // if the first character in the line is a # then ignore it

                if (line.indexOf("#") != 0) {

                    // run through all the items currently registered with this file to see
                    // if this line contains any of them
                    for (Enumeration e = _configItems.elements();
                        e.hasMoreElements();
                        ) {
                        ConfigItem ci = (ConfigItem) e.nextElement();
                        if (!ci.getWriteFlag() && (ci.getImportRegexp() != null)) {
                            RE itemRE =
                                new RE(
                                    ci.getImportRegexp(),
                                    0,
                                    RESyntax.RE_SYNTAX_POSIX_BASIC);
                            REMatch match = itemRE.getMatch(line);

                            if (match != null) {
                                // the value is the stuff after the regexp
                                String value =
                                    line.substring(match.getEndIndex()).trim();
                                try {
                                    _log4j.debug(
                                        "reading config item "
                                            + ci.getName()
                                            + " from file...");
                                    ci.setValue(value);
                                        ci.setWriteFlag(true);

                                } catch (Exception x) {
                                    _log4j.error(
                                        "Error reading item "
                                            + ci
                                            + " value="
                                            + value
                                            + "\n\n");
                                    x.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    _log4j.debug("skipping...");
                }
            }

            br.close();

        } catch (java.io.FileNotFoundException e) {
            e.printStackTrace();

            return null;

        } catch (java.io.IOException i) {
            i.printStackTrace();

            return null;
        } catch (REException r) {
            r.printStackTrace();

            return null;
        }

        _log4j.debug("returning NULL");

        return null;
    }

    public int getRows(String group) {
        return getLayoutParameter(group + ".rows");
    }

    public int getCols(String group) {
        return getLayoutParameter(group + ".cols");
    }

    protected int getLayoutParameter(String key) {
        if (_layoutParameters.containsKey(key)) {
            return ((Integer) _layoutParameters.get(key)).intValue();

        } else {
            return 0;
        }
    }

    /*
        Creates a backup of the configuration file.  The backup name
        carries the date in MMDDYYYY format.  If overwrite equals false,
        a serial number is appended as well.
    */

    public boolean createBackup(boolean overwrite) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(2);
        nf.setMaximumIntegerDigits(2);
        nf.setGroupingUsed(false);

        String backupName =
            _theFile.getPath()
                + ".bak."
                + nf.format(cal.get(Calendar.MONTH) + 1)
                + nf.format(cal.get(Calendar.DAY_OF_MONTH))
                + cal.get(Calendar.YEAR);

        File backup = null;

        try {
            // see if we need a serial number
            if (!overwrite) {
                int i = 0;

                for (backup = new File(backupName + "-" + (i++));
                    backup.exists();
                    backup = new File(backupName + "-" + (i++)));

            } else {
                backup = new File(backupName);
            }

            initFile(backup);

            BufferedReader br = new BufferedReader(new FileReader(_theFile));
            BufferedWriter bw = new BufferedWriter(new FileWriter(backup));

            while (br.ready()) {
                bw.write(br.readLine());
                bw.newLine();
                bw.flush();
            }

            br.close();
            bw.close();

            return true;

        } catch (Exception e) {
            System.err.println(
                "error creating file "
                    + backup.getPath()
                    + "\n must be run as admin/root");
            e.printStackTrace();

            return false;
        }
    }

    public void replaceFile(File tempFile) {
        try {
            initFile(tempFile);

        } catch (java.io.IOException e) {
            _log4j.error(e);
        }
        _log4j.debug("temp file: " + tempFile);
        _log4j.debug("original file: " + _theFile);

        String targetPath = _theFile.getPath();
        boolean deleted = _theFile.delete();
        _log4j.debug(
            _theFile
                + " is deleted = "
                + deleted
                + " exists = "
                + _theFile.exists());

        File newTemp = new File(tempFile.getPath());
        _theFile = new File(targetPath);

        boolean success = newTemp.renameTo(_theFile);

        if (!success) {
            _log4j.debug(
                "Unable to rename "
                    + newTemp
                    + " to "
                    + _theFile
                    + "\n");

        } else {
            _log4j.debug(newTemp + " renamed to " + _theFile + "\n");
        }
    }

    public abstract File writeTemp();

    public File writeTemp(int method) {
        switch (method) {
            case ConfigFile.SIMPLE :
                return writeTempSimple();

            case ConfigFile.TAG_REPLACE :
                return writeTempTagReplace();

            case ConfigFile.FIND_REPLACE :
                return writeTempFindReplace();

            default :
                return null;
        }
    }

    /*
        This method reads in the lines of the template and passes each of them
        to writeLine() for the output stream.  This method assumes that one item is
        represented by one line.  It also assumes that the order of writing the ConfigItems
        does not matter.  If either of these assumptions does not hold, one
        should use the writeTempTagReplace() or writeTempFindReplace() 
        methods instead.  
        
        All inheriters should provide ConfigItems and set the template path
        before calling this method.
    */

    public File writeTempSimple() {
        try {
            _log4j.debug("writeTempSimple()..." );
            String tempFileName = getPath() + ".tmp";
            BufferedWriter bw = new BufferedWriter(new FileWriter(tempFileName));
            BufferedReader br =
                new BufferedReader(new FileReader(_templatePath));

            while (br.ready()) {
                String line = br.readLine();

                writeLine(line, bw);
            }

            appendTempFile(bw);
            br.close();
            bw.close();
            _log4j.debug(getName() + " update complete ()\n");

            return new File(tempFileName);

        } catch (java.io.FileNotFoundException e) {
            e.printStackTrace();

            return null;

        } catch (java.io.IOException i) {
            i.printStackTrace();

            return null;
        }
    }

    public File writeTempTagReplace() {
        try {
            _log4j.debug("writeTempTagReplace()..." );
            String tempFileName = getPath() + ".tmp";
            _log4j.debug("tempFileName="+tempFileName);
            BufferedWriter bw = new BufferedWriter(new FileWriter(tempFileName));
            BufferedReader br =
                new BufferedReader(new FileReader(_templatePath));
            boolean lineWritten = false;

            while (br.ready()) {
                String line = br.readLine().trim();
                REMatch match = null;

                // run through all the items currently registered with this file 
                // to see if this line contains any of them
                for (Enumeration e = _configItems.elements();
                    e.hasMoreElements();
                    ) {
                    ConfigItem ci = (ConfigItem) e.nextElement();

                    // skip comment lines unless this item replaces in comments
                    if ((line.indexOf("#") == 0) && !ci.replaceInComments()) {
                        continue;
                    }

                    if (ci.getImportRegexp() == null) {
                        continue;
                    }

                    RE inLineRE =
                        new RE(
                            ci.getImportRegexp(),
                            0,
                            RESyntax.RE_SYNTAX_POSIX_BASIC);
                    match = inLineRE.getMatch(line);

                    if (match != null) {

                        // we need to get the value from the parent until this CI is no longer used
                        ConfigItem subItem =
                            _parent.getItem(ci.getItemRef());

                        if ((subItem != null)
                            && (subItem.getValue() != null)) {

                            line =
                                inLineRE.substituteAll(
                                    line,
                                    subItem.getValue());
                        }
                        lineWritten = true;
                    }
                }

                writeLine(line, bw);
                lineWritten = false;
            }

            appendTempFile(bw);

            br.close();
            bw.close();
            _log4j.debug(getName() + " update complete\n");

            return new File(tempFileName);

        } catch (java.io.FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (java.io.IOException i) {
            i.printStackTrace();
            return null;
        } catch (REException r) {
            r.printStackTrace();
            return null;
        } catch (Exception x) {
            x.printStackTrace();
            return null;
        }
    }

    /*
        This method allows for one additional function besides the simple write of parameters.
        This method uses regular expressions to switch values.  This is quite different than
        the simple appending made by writeTempSimple().  In writeTempFindReplace() writes can 
        occur pretty much anywhere in the file, depending on whether or not a particular 
        item is found.
    */

    public File writeTempFindReplace() {
        try {
            _log4j.debug("writeTempFindReplace()..." );
            String tempFileName = getPath() + ".tmp";
            BufferedWriter bw = new BufferedWriter(new FileWriter(tempFileName));
            BufferedReader br = new BufferedReader(new FileReader(_theFile));
            boolean lineWritten = false;

            initWriteFlags(false); // ensure they're all false, just to be sure
            updateConfigItems();

            while (br.ready()) {
                REMatch match = null;
                String line = br.readLine();

                // see if the line is a comment
                // if the first character in the line is a # then ignore it
                if (line.indexOf("#") != 0) {
                    for (Enumeration e = _configItems.elements();
                        e.hasMoreElements();
                        ) {
                        ConfigItem ci = (ConfigItem) e.nextElement();

                        // only items with both patterns that have not been written yet; the
                        // others are appended
                        if ((ci.getExportRegexp() != null) && (ci.getImportRegexp() != null)
                            && !ci.getWriteFlag()) {
                            RE inLineRE =
                                new RE(
                                    ci.getImportRegexp(),
                                    0,
                                    RESyntax.RE_SYNTAX_POSIX_BASIC);
                            match = inLineRE.getMatch(line);

                            if (match != null) {
                                String outLine = null;
                                RE outLineRE =
                                    new RE(
                                        "<VALUE>",
                                        0,
                                        RESyntax.RE_SYNTAX_POSIX_BASIC);
                                if (ci.getValue(_getDisplayValue) == null) {
                                    ci.setValue(" ");
                                }
                                outLine =
                                    outLineRE.substituteAll(
                                        ci.getExportRegexp(),
                                        ci.getValue(_getDisplayValue));
                                writeLine(outLine, bw);
                                lineWritten = true;
                                ci.setWriteFlag(true);
                            }
                        }
                    }
                }

                if (!lineWritten) {
                    writeLine(line, bw);
                }

                lineWritten = false;
            }

            if (_appendUnwrittenItems == true) {
                for (Enumeration e = _configItems.elements();
                    e.hasMoreElements();
                    ) {
                    ConfigItem ci = (ConfigItem) e.nextElement();

                    if ((ci.getExportRegexp() != null)
                        && !ci.getWriteFlag()) {
                        String outLine = null;
                        RE outLineRE =
                            new RE(
                                "<VALUE>",
                                0,
                                RESyntax.RE_SYNTAX_POSIX_BASIC);
                        _log4j.debug(
                            "ci: "
                                + ci
                                + " exportRegexp: "
                                + ci.getExportRegexp()
                                + " VALUE: "
                                + ci.getValue(_getDisplayValue));

                        if (ci.getValue(_getDisplayValue) == null) {
                            ci.setValue(" ");
                        }

                        outLine =
                            outLineRE.substituteAll(
                                ci.getExportRegexp(),
                                ci.getValue(_getDisplayValue));
                        writeLine(outLine, bw);
                        lineWritten = true;
                        ci.setWriteFlag(true);
                    }
                }
            }

            appendTempFile(bw);

            br.close();
            bw.close();
            _log4j.debug(getName() + " update complete\n");

            return new File(tempFileName);

        } catch (java.io.FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (java.io.IOException i) {
            i.printStackTrace();
            return null;
        } catch (REException r) {
            r.printStackTrace();
            return null;
        } catch (Exception x) {
            x.printStackTrace();
            return null;
        }
    }

    protected void updateConfigItems() throws Exception {
    }

    protected void appendTempFile(BufferedWriter bw) throws IOException {
    }

    protected void initWriteFlags(boolean value) {
        for (Enumeration e = _configItems.elements(); e.hasMoreElements();) {
            ConfigItem ci = (ConfigItem) e.nextElement();
            ci.setWriteFlag(value);
        }
    }
    
    public Vector getAll() {
        return _configItems;
    }

    protected void writeLine(String line, BufferedWriter bw) throws IOException {
        bw.write(line);
        newLine(bw);
        bw.flush();
    }

    public void newLine(BufferedWriter bw) throws IOException {
        bw.write(10);
    }

    public boolean initFile(File file) throws java.io.IOException {
        // check for the existence of the file, if not, create an empty file
        boolean exists = file.exists();

        if (!exists) {
            exists = file.createNewFile();
        }

        return exists;
    }

    public boolean initFile(String fileName) throws java.io.IOException {
        return initFile(new File(fileName));
    }

    /*
        This method allows a configuration file class to veto a particular ConfigItem.
        This can occur when interdependencies exist between the items.
    */

    public boolean validateItem(String name) {
        return true;
    }

    /*
        This method goes through all properties to determine if any are attributes of the HTMLControl passed in
    */
    public Vector getAttributes(
        Properties properties,
        HTMLControl htc,
        String itemName) {
        Vector attributes = new Vector();

        // we have to actually process the properties since we do not know the names beforehand
        // the naming structure is:
        // <configFile>.property name.<parameter-name>  This part is known
        // <configFile>.property.name(0).Attribute(1).name  a constant plus the attribute name

        // here we need to find out if the property name matches what we are looking for and if there is anything after it
        for (Enumeration e = properties.propertyNames();
            e.hasMoreElements();
            ) {
            String p = (String) e.nextElement();
            p = p.trim(); // remove trailing nd leading Whitespace

            String propertyValue = properties.getProperty(p);

            // see if this property indicates an attribute name for our HTMLControl named 'name'
            StringTokenizer st = new StringTokenizer(p, ".");

            if (st.countTokens()
                >= 4) // thisis valid namin structure <3 name components see above>.<property name>.<param name>.<attribute name>
                {
                st.nextToken();

                String item = st.nextToken();        
                // we should be only PROPERTY NAME level here
                String parameter = st.nextToken();

                // we should be at the ATTRIBUTE level here
                String attributeName = st.nextToken();

                if (parameter.toUpperCase().equals("ATTRIBUTE")
                    && item.toUpperCase().equals(itemName.toUpperCase())) // we now have an attribute name to work with
                    {
                    if (htc.getAttribute(attributeName) == null) {
                        HTMLAttribute attribute =
                            new HTMLAttribute(attributeName, propertyValue);
                        attributes.add(attribute);
                    } else {
                        System.out.println(
                            "nope already have " + attributeName);
                    }
                }
            }
        }

        return attributes;
    }

    public Hashtable getOutputMappings(
        Properties properties,
        HTMLControl htc,
        String itemName) {
        Hashtable mappings = new Hashtable();

        // we have to actually process the properties since we do not know the names beforehand
        // the naming structure is:
        // <configFile>.property name.<parameter-name>  This part is known
        // <configFile>.property.name(0).MAPPING(1).value  a constant plus the attribute name

        // here we need to find out if the property name matches what we are looking for and if there is anything after it
        for (Enumeration e = properties.propertyNames();
            e.hasMoreElements();
            ) {
            String p = (String) e.nextElement();
            p = p.trim(); // remove trailing nd leading Whitespace

            String propertyValue = properties.getProperty(p);

            // see if this property indicates a mapping for our HTMLControl named 'name'
            StringTokenizer st = new StringTokenizer(p, ".");

            if (st.countTokens()
                >= 4) // thisis valid namin structure <3 name components see above>.<property name>.<param name>.<attribute name>
                {
                st.nextToken();

                String item = st.nextToken();

                // we should be only PROPERTY NAME level here
                String parameter = st.nextToken();

                // we should be at the MAPPING level here
                String mappingName = st.nextToken();

                if (parameter.toUpperCase().equals("MAPPING")
                    && item.toUpperCase().equals(itemName.toUpperCase())) {
                    if (htc.getOutputMapping(mappingName) == null) {
                        mappings.put(mappingName, propertyValue);
                    } else {
                        System.out.println(
                            "nope already have " + mappingName);
                    }
                }
            }
        }

        return mappings;
    }

    /*
        This is the Big Kahuna.  This method loads the properties and then initializes
        the variable array with ConfigItem objects.  These objects contain all of the
        import / export logic necessary.
    */

    protected void loadProperties() throws Exception {

        try {
          if (_propertiesPath == null)
              throw new Exception("properties file is null");

          // _propertiesPath should be the full and unambiguous path.
          // if getSiamHome() is properly defined 
          // the load statement should succeed
          try (FileInputStream in = new FileInputStream(_propertiesPath)) { _properties.load(in); }
          
          //now search the props to see if any 'import' lines exist
          Enumeration e = _properties.propertyNames();

          while (e.hasMoreElements()) {
            // WARNING
            // for evaluation, this is security bug.
            // we need to eliminate the ability to set 'import' statements
            // to use this
            String p = (String) e.nextElement();
            p = p.trim(); // remove trailing nd leading Whitespace
            if (p.startsWith("import.properties")) {              
              try (FileInputStream in = new FileInputStream(_parent.getSiamHome() + _properties.getProperty(p))) { _properties.load(in); }
              _properties.remove(p);
            }
          }
          _templatePath = _parent.getSiamHome()+_properties.getProperty("templatePath");
        } catch (java.io.FileNotFoundException e) {
            e.printStackTrace();
            return;

        } catch (java.io.IOException i) {
            i.printStackTrace();
            return;
        }
        Hashtable h = new Hashtable();
        for (Enumeration e = _properties.propertyNames(); e.hasMoreElements();) {
            // the syntax is: <configFile>.<property name>.<attribute>
            String p = (String) e.nextElement();
            p = p.trim(); // remove trailing nd leading Whitespace

            StringTokenizer st = new StringTokenizer(p, ".");

            if (st.countTokens()
                == 3) {
                String configFile = st.nextToken();

                String item = st.nextToken();
                st.nextToken();

                String key = configFile + "." + item;

                if (h.containsKey(key)) {
                    continue;
                }

                // get the required parameters
                String sPageID = _properties.getProperty(configFile + "." + item + ".pageID");
                if (sPageID==null) {
                  sPageID = "NOGROUP";
                }

                String sControl = _properties.getProperty(configFile + "." + item + ".controlType");
                if (sControl == null) {
                    _log4j.warn( "Missing Parameter (control) for " + item + " in configFile" + configFile);
                }

                String sValues = _properties.getProperty(configFile + "." + item + ".values");
               
                // construct an HTML control - this will be the Display item
                int iControl = -1;

                if (sControl != null) {
                    if (sControl.toUpperCase().equals("SELECT")) {
                        iControl = HTMLControl.SELECT;

                        if (sValues == null) {
                            _log4j.warn( "Missing Parameter (values) for " + item + " in configFile" + configFile);
                        }

                    } else if (sControl.toUpperCase().equals("TEXT")) {
                        iControl = HTMLControl.TEXT;

                    } else if (sControl.toUpperCase().equals("RADIOBUTTON")) {
                        iControl = HTMLControl.RADIOBUTTON;

                        if (sValues == null) {
                            _log4j.warn( "Missing Parameter (values) for " + item + " in configFile "+ configFile);
                        }

                    } else if (sControl.toUpperCase().equals("CHECKBOX")) {
                        iControl = HTMLControl.CHECKBOX;

                        if (sValues == null) {
                            _log4j.warn("Missing Parameter (values) for " + item + " in configFile "+ configFile);
                        }

                    } else {
                        _log4j.warn("Invalid HTML Control type " + sControl + " for " + item + " in configFile " + configFile);
                    }
                }

                // construct a string array from the values given
                if (sValues == null) {
                    sValues = "-"; // hack to prevent null pointer exception later on wheat control is used
                }

                // now construct the ConfigItem - this will be value
                String sImportRegexp = _properties.getProperty(configFile + "." + item + ".importRegexp");

                if (sImportRegexp == null) {
                    _log4j.warn("Missing Parameter (importRegexp) for " + item + " in configFile " + configFile);
                }

                String sExportRegexp = _properties.getProperty(configFile + "." + item + ".exportRegexp");

                if (sExportRegexp == null) {
                    _log4j.warn("Missing Parameter (exportPattern) for " + item + " in configFile " + configFile);
                }

                String sItemRef = _properties.getProperty(configFile + "." + item + ".itemRef");

                if (sItemRef == null) {
                    _log4j.warn("Missing Parameter (itemRef) for " + item + " in configFile " + configFile);
                }

                String sValueRef = _properties.getProperty(configFile + "." + item + ".valueRef");

                if (sValueRef == null) {
                    _log4j.warn("Missing Parameter (sValueRef) for " + item + " in configFile " + configFile);
                }

                  String sReplaceInComments = _properties.getProperty(configFile + "." + item + ".replaceInComments");
                  boolean replaceInComments = false;
                  if ((sReplaceInComments != null) && sReplaceInComments.trim().equalsIgnoreCase("TRUE")) {
                    replaceInComments = true;
                  }

                // not required
                String sSelectedIndex =
                    _properties.getProperty(configFile + "." + item + ".selected", "-1");
                String sLayout =
                    _properties.getProperty(configFile + "." + item + ".layout", "0,0");
                String sDescription =
                    _properties.getProperty(configFile + "." + item + ".description", null);

                String debug = configFile + "." + item + ":\n";
                debug += "pageID: " + sPageID + "\n";
                debug += "description: " + sDescription + "\n";
                debug += "control: " + sControl + "\n";
                debug += "itemRef: " + sItemRef + "\n";
                debug += "valueRef: " + sValueRef + "\n";
                debug += "replaceInComments: " + sReplaceInComments + "\n";                 
                debug += "values: " + sValues + "\n";
                debug += "import: " + sImportRegexp + "\n";
                debug += "export: " + sExportRegexp + "\n";
                debug += "selectedIndex: " + sSelectedIndex + "\n";
                debug += "layout: " + sLayout + "\n";

                h.put(configFile + "." + item, debug);

                // split the values into an array
                StringTokenizer stok = new StringTokenizer(sValues, ",");
                String[] values;

                if (stok.countTokens() > 0) {
                    values = new String[stok.countTokens()];

                    for (int i = 0; stok.hasMoreTokens(); i++) {
                        values[i] = stok.nextToken();
                    }

                } else {
                    values = new String[0];
                }

                HTMLControl htc =
                    new HTMLControl(
                        item,
                        iControl,
                        values,
                        Integer.parseInt(sSelectedIndex));

                // now we need to see if there are any attributes that need to be applied to this HTMLControl
                htc.addAttributes(this.getAttributes(_properties, htc, item));

                // now see if there are any mappings for this control
                // as of now, the only thing that makes sense her is to configure this control to send a particular
                // value or set of values to another control.
                htc.addOutputMappings(
                    this.getOutputMappings(_properties, htc, item));

                // optional ROW / COL attributes drive a table-based layout of the page;
                // don't count on them being there
            
                try {

                  String sRow = htc.getAttribute("ROW").value();
                  String sCol = htc.getAttribute("COL").value();
                  int iRow = Integer.parseInt(sRow);
                  int iCol = Integer.parseInt(sCol);
                  // update our layout params upon finding a new row or column attribute
                  if (iRow >= getRows(sPageID)-1 ) {
                    _layoutParameters.put(sPageID + ".rows", new Integer(iRow + 1));
                  }                
                  if (iCol >= getCols(sPageID)-1) {
                    _layoutParameters.put(sPageID + ".cols", new Integer(iCol + 1));                    
                  }
                          
                } catch (NullPointerException n) { // oh well, it was worth a try trying to load these positioning attrs
                }
                
                // we have to pass along the export properties of this item to the CI so
                // the writing part can get to it                
                ConfigItem ci =
                    new ConfigItem(
                        item,
                        this,
                        sPageID,
                        htc,
                        sImportRegexp,
                        sExportRegexp,
                        sItemRef,
                        sValueRef,
                        replaceInComments);

                _configItems.add(ci);
            }
        }
    }

    // these don't have to be over scored
    public String getPath() {
        return _theFile.getPath();
    }

    public String getName() {
        return _theFile.getName();
    }

    // test main
    public static void main(String[] args) {

        PatternLayout layout = new PatternLayout("%r %-5p %x %c{1} [%t]:\n %m%n");
        BasicConfigurator.configure(new ConsoleAppender(layout));

	Logger logger = Logger.getLogger("org.mortbay");
	logger.setLevel(Level.FATAL);

        // set the log level from the environment
        logger = Logger.getLogger("org.pritador");
        String logLevel = System.getProperty("log4j.threshold");
	if(logLevel == null)
	  logger.setLevel(Level.FATAL);
        else if (logLevel.toUpperCase().equals("DEBUG"))
           logger.setLevel(Level.DEBUG);
        else if (logLevel.toUpperCase().equals("WARN"))
           logger.setLevel(Level.WARN);
        else if (logLevel.toUpperCase().equals("INFO"))
            logger.setLevel(Level.INFO);
        else if (logLevel.toUpperCase().equals("ERROR"))
            logger.setLevel(Level.ERROR);
        else if (logLevel.toUpperCase().equals("FATAL"))
            logger.setLevel(Level.FATAL);
        else
            logger.setLevel(Level.FATAL);


    }

    protected String mapOutputValue(String value) {
        // this could also be implemented lower in the inheritance, 
        // but may as well put it here in case there is no custom inheritance on 
        // a particular configFile.
        return value;
    }
}
