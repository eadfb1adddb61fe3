package org.pritador.isi.servlet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The form control that displays a ConfigItem: a text field, a check box,
 * radio buttons or a select list, with its attributes and output mappings.
 */
public class HTMLControl {
    public static final int TEXT = 1;
    public static final int CHECKBOX = 2;
    public static final int RADIOBUTTON = 3;
    public static final int SELECT = 4;

    protected String _name;
    protected int _type;
    protected String[] _values; // choices; a check box has its checked and unchecked value
    protected int _selectedIndex;
    protected Vector _attributes = new Vector();
    protected Hashtable _outputMappings = new Hashtable();

    public HTMLControl(String name, int type, String[] values, int selectedIndex) {
        _name = name;
        _type = type;
        _values = values;
        _selectedIndex = selectedIndex;
    }

    public void addAttributes(Vector attributes) {
        _attributes.addAll(attributes);
    }

    public HTMLAttribute getAttribute(String name) {
        for (Enumeration e = _attributes.elements(); e.hasMoreElements();) {
            HTMLAttribute a = (HTMLAttribute) e.nextElement();

            if (a.getName().equalsIgnoreCase(name)) {
                return a;
            }
        }

        return null;
    }

    public void addOutputMappings(Hashtable mappings) {
        _outputMappings.putAll(mappings);
    }

    // the value written out in place of the given one, or null
    public String getOutputMapping(String value) {
        return (String) _outputMappings.get(value);
    }

    // the default value: the choice at the 'selected' index, if any
    public String getSelectedValue() {
        if ((_selectedIndex >= 0) && (_selectedIndex < _values.length)) {
            return _values[_selectedIndex];
        }

        return null;
    }

    /*
        The value a form post gives this control.  An unchecked check box
        is not posted at all: it takes its second (unchecked) value.
    */
    public String getPostedValue(String posted) {
        if ((posted == null) && (_type == CHECKBOX)) {
            return (_values.length > 1) ? _values[1] : "";
        }

        return posted;
    }

    // the control as HTML form input, showing the given value
    public String toHTML(String value) {
        StringBuffer sb = new StringBuffer();
        String attrs = attributesHTML();

        switch (_type) {
            case TEXT :
                sb.append("<input type=\"text\" name=\"" + _name + "\" value=\""
                    + escape(value) + "\"" + attrs + ">");
                break;

            case CHECKBOX :
                sb.append("<input type=\"checkbox\" name=\"" + _name + "\" value=\""
                    + escape(_values[0]) + "\"" + checked(_values[0], value, " checked")
                    + attrs + ">");
                break;

            case RADIOBUTTON :
                for (int i = 0; i < _values.length; i++) {
                    sb.append("<input type=\"radio\" name=\"" + _name + "\" value=\""
                        + escape(_values[i]) + "\"" + checked(_values[i], value, " checked")
                        + attrs + ">" + escape(_values[i]) + " ");
                }
                break;

            case SELECT :
                sb.append("<select name=\"" + _name + "\"" + attrs + ">");
                for (int i = 0; i < _values.length; i++) {
                    sb.append("<option" + checked(_values[i], value, " selected") + ">"
                        + escape(_values[i]) + "</option>");
                }
                sb.append("</select>");
                break;

            default :
                sb.append(escape(value));
        }

        return sb.toString();
    }

    protected String attributesHTML() {
        StringBuffer sb = new StringBuffer();

        for (Enumeration e = _attributes.elements(); e.hasMoreElements();) {
            HTMLAttribute a = (HTMLAttribute) e.nextElement();
            sb.append(" " + a.getName() + "=\"" + escape(a.value()) + "\"");
        }

        return sb.toString();
    }

    protected String checked(String choice, String value, String mark) {
        return choice.equals(value) ? mark : "";
    }

    static String escape(String s) {
        if (s == null) {
            return "";
        }

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            switch (c) {
                case '&' : sb.append("&amp;"); break;
                case '<' : sb.append("&lt;"); break;
                case '>' : sb.append("&gt;"); break;
                case '"' : sb.append("&quot;"); break;
                default : sb.append(c);
            }
        }

        return sb.toString();
    }
}
