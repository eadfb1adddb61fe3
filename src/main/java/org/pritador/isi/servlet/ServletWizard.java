/*
 * Declares four wizard navigation actions on top of ServletApp, each taking the servlet request
 * and response and allowed to throw ServletException or IOException; implementations decide what
 * each step does.
 */
package org.pritador.isi.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A ServletApp with wizard-style navigation.
 */
public interface ServletWizard extends ServletApp {
    public void next(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;
    public void cancel(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;
    public void back(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;
    public void finish(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;
}
