/*
 * Fills the siamPort.cfg items from other settings of the same ConfigFile before writing it in
 * FIND_REPLACE mode. updateConfigItems copies each source value into a target item, and writeTemp
 * sets the display and append flags ahead of the inherited write. main reads a fixed file and
 * properties pair.
 */
package org.pritador.isi.servlet;

import java.io.File;

/**
 * Represent a siamPort.cfg file by extending the ConfigFile class and
 * overriding necessary methods.
 *
 * @see org.pritador.isi.servlet.ConfigFile
 */
public class SiamPortCfg extends ConfigFile {
    /**
     * Constructor
     */
    public SiamPortCfg(String targetFilePath, String propertiesFilePath) {
        super(targetFilePath,propertiesFilePath);
    }

    /**
     * Configuration items are updated with values taken from the
     * corresponding settings.
     */
    protected void updateConfigItems() throws Exception {
        // Primary-link values are copied from parent-prefixed settings into cm and ns items; for
        // example, the value of parentLeaseInterval becomes nsLeaseInterval.
        getItem("cmProtocolWaitTime").setValue(
             getItemValue("parentProtocolWaitTime"));
        getItem("cmProcessWaitTime").setValue(
            getItemValue("parentProcessWaitTime"));
        getItem("nsLeaseInterval").setValue(
            getItemValue("parentLeaseInterval"));
        getItem("nsLeaseRenewalInterval").setValue(
            getItemValue("parentLeaseRenewalInterval"));
        getItem("cmParentLinkOn").setValue(
            getItemValue("parentLinkOnScript"));
        getItem("cmParentLinkOff").setValue(
            getItemValue("parentLinkOffScript"));
        getItem("cmCommsEnabled").setValue(
            getItemValue("commsEnabled"));

        // The auxiliary link repeats the same mapping, from aux-prefixed sources into cmAux and
        // nsAux items.
        getItem("cmAuxProtocolWaitTime").setValue(
             getItemValue("auxProtocolWaitTime"));
        getItem("cmAuxProcessWaitTime").setValue(
            getItemValue("auxProcessWaitTime"));
        getItem("nsAuxLeaseInterval").setValue(
            getItemValue("auxLeaseInterval"));
        getItem("nsAuxLeaseRenewalInterval").setValue(
            getItemValue("auxLeaseRenewalInterval"));
        getItem("cmAuxLinkOn").setValue(
            getItemValue("auxLinkOnScript"));
        getItem("cmAuxLinkOff").setValue(
            getItemValue("auxLinkOffScript"));
        getItem("cmAuxCommsEnabled").setValue(
            getItemValue("auxCommsEnabled"));

    }
    
    public File writeTemp() {
        _log4j.debug("SiamPortCfg.writeTemp()...");
        // Both inherited flags are set right before delegating, so they take effect for this
        // write.
        _getDisplayValue = true;
	_appendUnwrittenItems = true; //Append everything
        return writeTemp(FIND_REPLACE);
    }

    public static void main(String[] args) {
        try {
            SiamPortCfg spc = new SiamPortCfg(
                "c:/cygwin/home/devuser/cvs/siam/properties/siamPort.cfg",
                "c:/cygwin/home/devuser/cvs/siam/src/org/pritador/isi/servlet/siamportcfg.properties"
            );
            // Any exception from construction or readAll is printed rather than rethrown.
            spc.readAll();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
