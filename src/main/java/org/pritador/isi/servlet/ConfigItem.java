package org.pritador.isi.servlet;

/**
 * One setting of a ConfigFile: its value, the control that displays it on
 * its page, the regexps that read it from and write it to the file, and
 * the item whose value replaces its tag in a template (itemRef).
 */
public class ConfigItem {
    protected String _name;
    protected ConfigFile _configFile;
    protected String _pageID;
    protected HTMLControl _control;
    protected String _importRegexp;
    protected String _exportRegexp;
    protected String _itemRef;
    protected String _valueRef;
    protected boolean _replaceInComments;
    protected String _value;
    protected boolean _writeFlag = false;

    public ConfigItem(
        String name,
        ConfigFile configFile,
        String pageID,
        HTMLControl control,
        String importRegexp,
        String exportRegexp,
        String itemRef,
        String valueRef,
        boolean replaceInComments) {
        _name = name;
        _configFile = configFile;
        _pageID = pageID;
        _control = control;
        _importRegexp = importRegexp;
        _exportRegexp = exportRegexp;
        _itemRef = itemRef;
        _valueRef = valueRef;
        _replaceInComments = replaceInComments;
        _value = control.getSelectedValue();
    }

    public String getName() {
        return _name;
    }

    public String getPageID() {
        return _pageID;
    }

    public HTMLControl getControl() {
        return _control;
    }

    public String getValue() {
        return _value;
    }

    // the display value is the value as the control maps it for output
    public String getValue(boolean displayValue) {
        if (displayValue && (_value != null) && (_control.getOutputMapping(_value) != null)) {
            return _control.getOutputMapping(_value);
        }

        return _value;
    }

    public void setValue(String value) {
        _value = value;
    }

    public String getImportRegexp() {
        return _importRegexp;
    }

    public String getExportRegexp() {
        return _exportRegexp;
    }

    public String getItemRef() {
        return _itemRef;
    }

    public boolean replaceInComments() {
        return _replaceInComments;
    }

    public boolean getWriteFlag() {
        return _writeFlag;
    }

    public void setWriteFlag(boolean writeFlag) {
        _writeFlag = writeFlag;
    }

    public String toString() {
        return _configFile.getName() + "." + _name;
    }
}
