package org.pritador.isi.servlet;

import java.io.File;

/**
 * Represent a siamEnv file by extending the ConfigFile class and overriding
 * necessary methods.
 *
 * @see org.pritador.isi.servlet.ConfigFile
 */
public class SiamEnv extends ConfigFile {
    /**
     * Constructor
     */
    public SiamEnv(String targetFilePath, String propertiesFilePath) {
        super(targetFilePath,propertiesFilePath);
    }
    
    /**
     * Configuration items are updated with values taken from this and the
     * parent ConfigFile.
     */
    protected void updateConfigItems() throws Exception {
        getItem("parentLinkOnScript").setValue(getItemValue("parentLinkOnScript"));
        getItem("parentLinkOffScript").setValue(getItemValue("parentLinkOffScript"));
        getItem("ethernetAddressPrefix").setValue(getItemValue("ethernetAddressPrefix"));
        getItem("secondaryCommsPort").setValue(getItemValue("secondaryCommsPort"));
        getItem("parentHostname").setValue(_parent.getItemValue("parentHostName"));
    }
    
    public File writeTemp() {
        _log4j.debug("SiamEnv.writeTemp()...");
        _getDisplayValue = false;
        _appendUnwrittenItems = true; //Append everything
        return writeTemp(FIND_REPLACE);
    }

    public static void main(String[] args) {
        try {
            SiamEnv spc = new SiamEnv(
                "c:/cygwin/home/devuser/cvs/siam/properties/siamEnv",
                "c:/cygwin/home/devuser/cvs/siam/src/org/pritador/isi/servlet/siamenv.properties"
            );
            spc.readAll();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
