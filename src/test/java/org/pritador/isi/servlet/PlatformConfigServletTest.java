/*
 * Runs PlatformConfigServlet under an embedded Jetty server (org.mortbay) on a port the system
 * picks, against a copy of siam-home, and drives the three-page wizard with form posts. Cancel
 * must leave siamEnv, siamPort.cfg and rc.local exactly as they were. Finish must rewrite all
 * three from the values posted across the pages, and leave one backup of each that holds the
 * earlier text.
 */
package org.pritador.isi.servlet;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mortbay.http.HttpContext;
import org.mortbay.http.HttpServer;
import org.mortbay.http.SocketListener;
import org.mortbay.jetty.servlet.ServletHandler;

/** The wizard job: the servlet as SimpleServer sets it up, on a free port. */
public class PlatformConfigServletTest {
    @Rule public TemporaryFolder _tmp = new TemporaryFolder();
    /**
     * The test method starts the server and stop() stops it after each test, which frees the
     * listener's port.
     */
    HttpServer _server = new HttpServer();
    String _url;

    @After public void stop() throws Exception {
        _server.stop();
    }

    /**
     * A null form sends a plain GET. Any other form turns on output, which makes HttpURLConnection
     * send a POST with the form as its body.
     */
    String post(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(_url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes("UTF-8")); }
        }
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), "UTF-8"); }
    }

    static String read(File dir, String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name).toPath()));
    }

    @Test public void pagesCancelAndFinishRewriteTheFiles() throws Exception {
        File home = ConfigFileTest.copyHome(_tmp);
        File props = new File(home, "properties");
        String env = read(props, "siamEnv"), cfg = read(props, "siamPort.cfg"), rc = read(props, "rc.local");
        SocketListener listener = new SocketListener();
        // Port 0 lets the system pick a free port. It is read back from the server socket only
        // after start.
        listener.setPort(0);
        _server.addListener(listener);
        HttpContext context = new HttpContext();
        context.setContextPath("/config/*");
        _server.addContext(context);
        ServletHandler servlets = new ServletHandler();
        context.addHandler(servlets);
        servlets.addServlet("PlatformConfig", "/*", "org.pritador.isi.servlet.PlatformConfigServlet");
        _server.start();
        _url = "http://localhost:" + listener.getServerSocket().getLocalPort() + "/config/";

        String page = post(null);
        assertTrue(page, page.contains("<form") && page.contains("(page 1 of 3)")
            && page.contains("name=\"ethernetAddressPrefix\" value=\"192.168.1\""));
        // Moves one page forward and then cancels. The wizard must return to page 1 without
        // writing any file.
        post("nodeType=SUBNODE&action=Next");
        assertTrue(post("action=Cancel").contains("(page 1 of 3)"));
        assertEquals(env, read(props, "siamEnv"));
        assertEquals(cfg, read(props, "siamPort.cfg"));
        assertEquals(rc, read(props, "rc.local"));
        // The SUBNODE posted before Cancel was dropped, so the form shows PRIMARY_NODE, the value
        // read from the files.
        assertTrue(post(null).contains("<option selected>PRIMARY_NODE"));

        // Pages 1, 2 and 3 are posted in order. Each Next keeps its values until Finish writes
        // them.
        post("nodeType=SUBNODE&ethernetEnabled=true&ethernetAddressPrefix=10.0.5&secondaryCommsPort=NONE&action=Next");
        page = post("parentHostName=buoy1&parentProtocolWaitTime=45000&action=Next");
        assertTrue(page, page.contains("(page 3 of 3)"));
        page = post("auxCommsEnabled=true&action=Finish");
        // Finish saves the files and starts the wizard over, now showing the saved SUBNODE.
        assertTrue(page, page.contains("(page 1 of 3)") && page.contains("<option selected>SUBNODE"));

        assertTrue(read(props, "siamEnv").contains("export NODE_TYPE=SUBNODE\n"));
        assertTrue(read(props, "siamEnv").contains("export PARENT_HOST=buoy1\n"));
        assertTrue(read(props, "siamPort.cfg").contains("CommsManager.protocolWaitTime = 45000\n"));
        assertTrue(read(props, "siamPort.cfg").contains("CommsManager.aux.enabled = true\n"));
        // The posted prefix 10.0.5 becomes the rc.local address 10.0.5.2.
        assertTrue(read(props, "rc.local").contains("ifconfig eth0 10.0.5.2 "));
        assertTrue(read(props, "rc.local").contains("subnodeLink"));
        // There must be exactly one backup per file, each holding the text read before the wizard
        // ran.
        String[] baks = props.list((d, n) -> n.contains(".bak."));
        assertEquals(3, baks.length);
        for (String b : baks) {
            // The expected original is chosen by the backup's name: siamEnv, then rc, and anything
            // else is siamPort.cfg.
            assertEquals(b, b.startsWith("siamEnv") ? env : b.startsWith("rc") ? rc : cfg, read(props, b));
        }
    }
}
