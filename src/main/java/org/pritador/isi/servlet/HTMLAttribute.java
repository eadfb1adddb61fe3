package org.pritador.isi.servlet;

/**
 * One attribute (name="value") of an HTMLControl, as given by an
 * <configFile>.<item>.ATTRIBUTE.<name> property.
 */
public class HTMLAttribute {
    protected String _name;
    protected String _value;

    public HTMLAttribute(String name, String value) {
        _name = name;
        _value = value;
    }

    public String getName() {
        return _name;
    }

    public String value() {
        return _value;
    }
}
