/*
 * Prepares the installation page. It marks the finish step as not completed, enables the back and
 * continue buttons, and updates the session's license and password-file flags from the server.
 * Those flags only go from false to true here, and the session is saved again only when one
 * changed. It then turns the flags into status labels and checkbox values in the Velocity context
 * and returns the server.Install template.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class Install implements PageViewInterface {

    public static final String TEMPLATE = "server.Install";
    /**
     * These four fields are rewritten on every call before use, so no value carries over between
     * requests.
     */
    private String licInstalled = "";
    private String pswdInstalled = "";
    private String checkLic = "";
    private String checkPswd = "";
    private String LSP = "LSP";

    public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx ){

        // set the finish step's status to not completed
        try {
            // values set on this template is for the page load
            sessMgr.setMajorStepStatus("finish", 0);
            sessMgr.setSubstepStatus("server.Install", 1);
            sessMgr.setStepsActive(true);
            sessMgr.setGroup("NONE");

            // save changes
            sessMgr.save();
        } catch (Exception e) {
            sessMgr.getLogger().error(this, "Failed to set substep status");
        }

        // set enable back button
        sessMgr.setBackEnabled(true);

        // set enabled continue button
        sessMgr.setContinueEnabled(true);

        // If the interface cannot be created, server stays null and the session flags are used as
        // they are.
        ServerInterface server = null;
        try {
            server = (ServerInterface)(sessMgr.getInterfaceFactory().createServerInterface("Server"));
        } catch (Exception e){
            sessMgr.getLogger().error(this, "Failed to get a server interface");
        }

        if (server != null) {
            boolean save = false;

            // The server is asked only while the session flag is false, so a flag already true is
            // never cleared here.
            if (!sessMgr.isPasswordFileInstalled()) {
                // Check if a password file exists
                if (server.isPasswordFileInstalled()) {
                    sessMgr.setPasswordFileInstalled(true);
                    save = true;
                }
            }

            if (!sessMgr.isLicenseInstalled()) {
                // Check if a license file exists
                if (server.isLicenseInstalled()) {
                    sessMgr.setLicenseInstalled(true);
                    save = true;
                }
            }

            // If password or license has changed, save changes
            if (save) {
                // This second save runs only when a flag changed on this request.
                try {
                    sessMgr.save();
                } catch (Exception e) {
                    sessMgr.getLogger().error(this, e.getMessage());
                }
            }
        }

        // A missing file gets the "checked" value and the "Not installed" label; an installed file
        // gets an empty value.
        if ( sessMgr.isLicenseInstalled()) {
            licInstalled = " Installed";
            checkLic = "";
        } else {
            licInstalled = " Not installed";
            checkLic = "checked";
        }

        if (sessMgr.isPasswordFileInstalled()) {
            pswdInstalled = " Installed";
            checkPswd = "";
        } else {
            pswdInstalled = " Not installed";
            checkPswd = "checked";
        }

        String lsp = "";
        // lsp is "yes" only when SERVER_ROLE is exactly "lsp"; a null or any other role gives "".
        String role = sessMgr.getAttribute("SERVER_ROLE");
        if (role != null) {
            if (role.equals("lsp")) {
                lsp = "yes";
            }
        }

        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("loadLicense", licInstalled);
        vCtx.put("loadPassword", pswdInstalled);
        vCtx.put("checkLic", checkLic);
        vCtx.put("checkPswd", checkPswd);
        vCtx.put(LSP, lsp);
        vCtx.put("SessMgr", sessMgr);

        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }

}
