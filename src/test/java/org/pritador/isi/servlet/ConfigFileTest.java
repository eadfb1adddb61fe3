/*
 * Exercises ConfigTool and ConfigFile on a copy of the siam-home tree in a temporary folder, found
 * through the siam_home system property. In the tool's getConfigFiles, index 0 is siamEnv, 1 is
 * siamPort.cfg and 2 is rc.local, as the tests use them. Each test sets item values through the
 * tool, calls writeTemp and inspects the text it produced. The last test checks how HTMLControl
 * renders form inputs.
 */
package org.pritador.isi.servlet;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules the wizard rests on, on a copy of siam-home. */
public class ConfigFileTest {
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so each test gets its
     * own copy of siam-home.
     */
    @Rule public TemporaryFolder _tmp = new TemporaryFolder();

    /**
     * Files.walk yields the root first and each folder before its contents, so every subfolder is
     * copied (as an empty folder) before its files. REPLACE_EXISTING is needed because the root
     * maps onto the folder newFolder already made. The source path is relative, so tests must run
     * from the project root.
     */
    static File copyHome(TemporaryFolder tmp) throws Exception {
        File home = tmp.newFolder("siam-home");
        Path from = new File("siam-home").toPath();
        for (Path p : (Iterable<Path>) Files.walk(from)::iterator) {
            Files.copy(p, home.toPath().resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        // This is JVM-wide state and stays set for later tests until the next copy replaces it.
        System.setProperty("siam_home", home.getPath());
        return home;
    }

    /**
     * Appends the given text to siamPort.cfg in the fresh copy before init, so the tool reads the
     * altered file. An empty string leaves the file as shipped.
     */
    ConfigTool tool(String appendToSiamPortCfg) throws Exception {
        File home = copyHome(_tmp);
        // The second FileWriter argument, true, appends instead of truncating.
        try (FileWriter w = new FileWriter(new File(home, "properties/siamPort.cfg"), true)) { w.write(appendToSiamPortCfg); }
        ConfigTool tool = new ConfigTool();
        tool.init();
        return tool;
    }

    static ConfigFile file(ConfigTool tool, int i) {
        // getConfigFiles returns a raw Vector, so the element must be cast.
        return (ConfigFile) tool.getConfigFiles().elementAt(i);
    }

    static String written(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test public void readAllSkipsCommentsAndKeepsTheFirstValue() throws Exception {
        // The appended commented line must be skipped. The appended protocolWaitTime = 99 comes
        // after the file's own line, so the first value, 30000, wins for both items that read that
        // key.
        ConfigTool tool = tool("#CommsManager.processWaitTime = 1\nCommsManager.protocolWaitTime = 99\n");
        assertEquals("30000", tool.getItemValue("cmProtocolWaitTime"));
        assertEquals("30000", tool.getItemValue("parentProtocolWaitTime"));
        // 60000 comes from the file's own processWaitTime line; the commented "= 1" is ignored.
        assertEquals("60000", tool.getItemValue("cmProcessWaitTime"));
    }

    @Test public void findReplaceRewritesLinesKeepsCommentsAndAppendsUnwrittenItems() throws Exception {
        ConfigTool tool = tool("#CommsManager.processWaitTime = 1\n");
        ConfigFile cfg = file(tool, 1);
        cfg.getItem("parentProcessWaitTime").setValue("7");
        tool.getItem("parentLinkOffScript").setValue("/off");
        tool.getItem("parentHostName").setValue("buoy1");
        // writeTemp returns the file it wrote, so the test reads the output without touching
        // siamPort.cfg itself.
        String out = written(cfg.writeTemp());
        assertTrue(out, out.contains("\nCommsManager.processWaitTime = 7\n"));
        // Every item already had a line to rewrite, so nothing is appended after the last line.
        assertTrue(out.endsWith("\n#CommsManager.processWaitTime = 1\n")); // comment kept, nothing appended
        assertTrue(out.contains("CommsManager.parentLinkOff = /off\n"));
        // With no item lines left in the file, every item this file writes is appended after the
        // comment: 1 comment + 15 items = 16 lines.
        Files.write(new File(cfg.getPath()).toPath(), "# empty\n".getBytes());
        out = written(cfg.writeTemp());
        assertTrue(out, out.startsWith("# empty\nCommsManager.") && out.contains("CommsManager.processWaitTime = 7\n")
            && out.contains("CommsManager.parentHost = buoy1\n") && out.split("\n").length == 16);
        // The same parentHostName item also feeds siamEnv, where it is written in export form.
        ConfigFile env = file(tool, 0);
        assertTrue(written(env.writeTemp()).contains("export PARENT_HOST=buoy1\n"));
    }

    @Test public void tagReplaceAndSimpleWriteTheTemplate() throws Exception {
        ConfigTool tool = tool("");
        tool.getItem("parentHostName").setValue("buoy1");
        tool.getItem("nodeType").setValue("SUBNODE");
        ConfigFile rc = file(tool, 2);
        // TAG_REPLACE fills each <TAG> from item values. Comment lines keep their tags, except
        // where an item allows replacement in comments, as the "Parent node" line shows.
        String out = written(rc.writeTemp(ConfigFile.TAG_REPLACE));
        assertTrue(out, out.contains("# rc.local: start-up of the SIAM <NODE_TYPE> node")); // comment: not replaced
        assertTrue(out.contains("Parent node: buoy1\n"));                                   // replaceInComments
        assertTrue(out.contains("echo \"Starting the SUBNODE node, parent buoy1\"\n"));
        // The address is the ethernetAddressPrefix item (192.168.1 as shipped) followed by .2.
        assertTrue(out.contains("ifconfig eth0 192.168.1.2 "));
        out = written(rc.writeTemp(ConfigFile.SIMPLE));
        // SIMPLE copies the template unchanged and then appends the fragment the settings select;
        // here SUBNODE selects subnodeLink.
        assertTrue(out, out.startsWith(written(new File(tool.getSiamHome(), "properties/rc.local.template")))
            && out.endsWith("subnodeLink &\n"));
    }

    /** Finish with the parent host unset, and with an item that has no import pattern. */
    @Test public void unsetValuesAndItemsWithoutImportPatternStillWrite() throws Exception {
        File home = copyHome(_tmp);
        File cfg = new File(home, "properties/siamPort.cfg");
        // Removing the line leaves parentHostName with no value to read.
        Files.write(cfg.toPath(), written(cfg).replace("CommsManager.parentHost = shore\n", "").getBytes());
        // This defines an item with only an export pattern, so it is never read from the file,
        // only written.
        try (FileWriter w = new FileWriter(new File(home, "properties/siamportcfg.properties"), true)) {
            w.write("siamPortCfg.note.exportRegexp=Note = <VALUE>\n");
        }
        ConfigTool tool = new ConfigTool();
        tool.init();
        // An unset value is exported as a single space.
        assertTrue(written(file(tool, 0).writeTemp()).contains("export PARENT_HOST= \n"));
        // In rc.local, a tag with no value is left as written.
        assertTrue(written(file(tool, 2).writeTemp()).contains("Parent node: <PARENT_HOST>\n"));
        tool.getItem("note").setValue("x");
        // There is no line for the item to match, so it is written on a line of its own.
        assertTrue(written(file(tool, 1).writeTemp()).contains("\nNote = x\n"));
    }

    @Test public void rcLocalAppendsTheFragmentEachSettingSelects() throws Exception {
        // Each row holds an item name, the value that selects a fragment, and text found only in
        // that fragment.
        String[][] choices = {{"ethernetEnabled", "false", "ifconfig eth0 down"}, {"nodeType", "SUBNODE", "subnodeLink"},
            {"useDHCP", "true", "dhcpcd eth0"}, {"secondaryCommsPort", "POWERSVC", "powerService"}};
        ConfigTool tool = tool("");
        ConfigFile rc = file(tool, 2);
        String out = written(rc.writeTemp());
        for (String[] c : choices) {
            assertFalse(c[2], out.contains(c[2]));
        }
        for (String[] c : choices) {
            String old = tool.getItemValue(c[0]);
            tool.getItem(c[0]).setValue(c[1]);
            out = written(rc.writeTemp());
            // The old value is restored before the checks, so each round differs from the shipped
            // values in exactly one setting.
            tool.getItem(c[0]).setValue(old);
            for (String[] d : choices) {
                // d == c compares the row objects, so only the changed setting's fragment may
                // appear.
                assertEquals(d[2], d == c, out.contains(d[2]));
            }
        }
    }

    @Test public void backupsTakeSerialNumbers() throws Exception {
        ConfigFile env = file(tool(""), 0);
        // The first backup takes the bare name ending in eight digits. The next two collide with
        // it and take -0 and then -1; the boolean flag does not change the naming here.
        assertTrue(env.createBackup(false) && env.createBackup(false) && env.createBackup(true));
        String[] baks = new File(env.getPath()).getParentFile().list((d, n) -> n.startsWith("siamEnv.bak."));
        // Sorting puts the bare name first, because it is a prefix of the others, then -0, then
        // -1.
        java.util.Arrays.sort(baks);
        assertEquals(3, baks.length);
        assertTrue(baks[0].matches("siamEnv\\.bak\\.\\d{8}") && baks[1].endsWith("-0") && baks[2].endsWith("-1"));
        assertEquals(written(new File(env.getPath())), written(new File(new File(env.getPath()).getParent(), baks[2])));
    }

    @Test public void controlsRenderAsFormInputs() {
        String[] tf = {"true", "false"};
        HTMLControl text = new HTMLControl("t", HTMLControl.TEXT, new String[0], -1);
        text.addAttributes(new java.util.Vector(java.util.List.of(new HTMLAttribute("size", "40"))));
        // The value is escaped for the attribute, and the added attributes follow it in order.
        assertEquals("<input type=\"text\" name=\"t\" value=\"a&quot;b\" size=\"40\">", text.toHTML("a\"b"));
        HTMLControl box = new HTMLControl("c", HTMLControl.CHECKBOX, tf, 0);
        // A checkbox always carries the first option as its value; "checked" marks that the
        // current value matches it.
        assertEquals("<input type=\"checkbox\" name=\"c\" value=\"true\" checked>", box.toHTML("true"));
        assertEquals("<input type=\"checkbox\" name=\"c\" value=\"true\">", box.toHTML("false"));
        // An unchecked box sends nothing in a post, so a null posted value reads as the other
        // option, false.
        assertEquals("false", box.getPostedValue(null));
        assertEquals("<input type=\"radio\" name=\"r\" value=\"true\">true <input type=\"radio\" name=\"r\" value=\"false\" checked>false ",
            new HTMLControl("r", HTMLControl.RADIOBUTTON, tf, -1).toHTML("false"));
        assertEquals("<select name=\"s\"><option>true</option><option selected>false</option></select>",
            new HTMLControl("s", HTMLControl.SELECT, tf, 0).toHTML("false"));
    }
}
