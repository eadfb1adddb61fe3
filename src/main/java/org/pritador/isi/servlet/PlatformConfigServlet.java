/*
 * Serves the configuration wizard over HTTP. init builds one ConfigTool, GET renders its current
 * page, and POST applies the chosen action before rendering again. Both handlers are synchronized
 * because every request shares the one wizard and its page index. A ServletException raised by the
 * wizard during an action becomes the message shown above the form.
 */
package org.pritador.isi.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Shows the ConfigTool's current page as an HTML form and passes its
 * Back, Next, Finish and Cancel buttons (parameter "action") to the wizard.
 */
public class PlatformConfigServlet extends HttpServlet {
    protected static Logger _log4j = Logger.getLogger(PlatformConfigServlet.class);
    protected ConfigTool _wizard;

    public void init() throws ServletException {
        _wizard = new ConfigTool();
        // If the config files can't be read, this throws and the servlet's own init fails.
        _wizard.init();
    }

    protected synchronized void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        showPage(request, response, null);
    }

    protected synchronized void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        String action = request.getParameter("action");
        String message = null;
        _log4j.debug("action: " + action);

        try {
            if ("Cancel".equals(action)) {
                _wizard.cancel(request, response);
                message = "Changes cancelled; the files are unchanged.";
            } else {
                // Every action except Cancel first stores the posted values of the current page,
                // so Next, Back and Finish keep what was typed; Cancel rereads the files instead.
                _wizard.update(request, response);

                if ("Next".equals(action)) {
                    _wizard.next(request, response);
                } else if ("Back".equals(action)) {
                    _wizard.back(request, response);
                } else if ("Finish".equals(action)) {
                    _wizard.finish(request, response);
                    message = "Configuration files written (the old ones saved as .bak files).";
                }
            }
        } catch (ServletException e) {
            // Finish rereads the files and then throws when some file could not be written, so
            // this message names the failed paths.
            message = e.getMessage();
        }

        showPage(request, response, message);
    }

    protected void showPage(HttpServletRequest request, HttpServletResponse response, String message)
        throws IOException {
        int page = _wizard.getPageIndex();
        int pages = _wizard.getPageNames().size();
        // With no pages the title is empty and the heading reads page 1 of 0.
        String title = (pages > 0) ? (String) _wizard.getPageNames().elementAt(page) : "";

        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        out.println("<html><head><title>Node configuration: " + HTMLControl.escape(title) + "</title></head><body>");
        out.println("<h2>" + HTMLControl.escape(title) + " (page " + (page + 1) + " of " + pages + ")</h2>");

        if (message != null) {
            out.println("<p><b>" + HTMLControl.escape(message) + "</b></p>");
        }

        out.println("<form method=\"post\" action=\"" + request.getRequestURI() + "\"><table>");

        for (Enumeration e = _wizard.getElements().elements(); e.hasMoreElements();) {
            ConfigItem ci = (ConfigItem) e.nextElement();
            // Each control is drawn with the item's stored value, not its output mapping.
            out.println("<tr><td>" + ci.getName() + "</td><td>"
                + ci.getControl().toHTML(ci.getValue()) + "</td></tr>");
        }

        out.println("</table>");
        // Back is disabled on the first page and Next on the last, the same bounds back and next
        // keep: with 3 pages, index 2 disables Next.
        out.println("<input type=\"submit\" name=\"action\" value=\"Back\"" + (page > 0 ? "" : " disabled") + ">");
        out.println("<input type=\"submit\" name=\"action\" value=\"Next\"" + (page < pages - 1 ? "" : " disabled") + ">");
        out.println("<input type=\"submit\" name=\"action\" value=\"Finish\">");
        out.println("<input type=\"submit\" name=\"action\" value=\"Cancel\">");
        out.println("</form></body></html>");
    }
}
