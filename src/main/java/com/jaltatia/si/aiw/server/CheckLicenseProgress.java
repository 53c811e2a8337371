/*
 * Checks a newly installed license against the server's role, then moves the wizard on, writing
 * progress lines through the inherited output. process creates the server interface and reads the
 * role. Unless an S8700 is standby or busied, it rejects LSP or ESS feature combinations that do
 * not fit the role; each rejection sets a last-error code, saves the session and redirects to "1".
 * It then restarts the software if a role change was recorded together with a license install,
 * checks required features for an S8300 main server, marks the server step done and redirects. The
 * session manager carries every flag and attribute read and written along the way.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class CheckLicenseProgress extends ProgressBase implements PageViewInterface {

    /**
     * Set once in process and reused for every role and feature query after it;
     * licenseFeaturesEnabled makes its own instance instead.
     */
    private ServerInterface server;    

    
    
    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
        setTitle("License File Verification Status");
        if (!init(sessMgr, vCtx)) {
            return null;
        }

        output("Checking license file...");        
 
        try {
            // If creating the interface throws, error 21005 is set and the page redirects without
            // saving the session.
            server = (ServerInterface)sessMgr.getInterfaceFactory().createServerInterface("Server");          
        } catch (Exception ex) {
            sessMgr.setLastError(21005);
            redirect("1");
            return null;
        }                

        // now get the role that is in the license file that was just installed
        String role = server.getRole();        
        /*
         * A standby or busied S8700 skips the license feature checks.
         */   
        if (sessMgr.isS8700() && (server.isStandby() || server.isBusied()))
        {
            // skip all the checks if this server is standby or busy
        }
        else
        {
            // Both flags start false, so a model left out of the tests below counts as having the
            // feature off; an S8300 never gets essEnabled set here.
            boolean lspEnabled = false;
            boolean essEnabled = false;
            // check for wrong features (don't allow LSP feature for ESS servers)
            if ((sessMgr.isS8300()) || (sessMgr.isS8500()))
                lspEnabled = server.isLSPEnabled();       
            // ESS counts as enabled here only when features 268 and 267 are both on.
            if (sessMgr.isS8500() || sessMgr.isS8700() || sessMgr.isS8400())
                essEnabled = (server.isFeatureEnabled(268) && server.isFeatureEnabled(267));
            
            // Roles compare case-sensitively; a role other than lsp, ess or main passes every
            // check.
            if (role.equals("lsp"))
            {                
                if (!lspEnabled) 
                {    
                    sessMgr.setLastError(21012);                     
                    sessMgr.getLogger().error(this, "The LSP feature not enabled.  Please re-install a license file that has the LSP feature enabled.");
                    saveSessMgr(sessMgr);             
                    redirect("1");
                    return null;
                }
            }
            else if (role.equals("ess"))
            {  
                if (!essEnabled) 
                {    
                    sessMgr.setLastError(21016); 
                    sessMgr.getLogger().error(this, "The ESS and/or ESS Administration features are disabled.  " +
                            "Please re-install a license file that has both ESS and ESS Administration features enabled.");
                    saveSessMgr(sessMgr);
                    redirect("1");
                    return null;
                }
            }
            else if (role.equals("main"))
            {
                // A main server that is not an S8300 re-tests with feature 268 alone, so a license
                // with only that feature still counts as ESS. On an S8300, essEnabled stays false
                // and only the LSP test can fail.
                if (!sessMgr.isS8300())
                {
                    // verify that the ess admin feature is enabled
                    essEnabled = server.isFeatureEnabled(268);                    
                }
                   
                // The combined case is tested first, so a license with both on reports 21018
                // instead of stopping at the LSP-only 21013. Example: an S8500 main license with
                // LSP and 268 on gives 21018; with only LSP on, it gives 21013.
                if (lspEnabled && essEnabled)
                {    
                    sessMgr.setLastError(21018);                  
                    sessMgr.getLogger().error(this, "Both LSP and ESS features are enabled.  " +
                            "Please re-install a license file that has both features disabled.");
                    saveSessMgr(sessMgr);
                    redirect("1");
                    return null;    
                }
                if (lspEnabled)
                {  
                    sessMgr.setLastError(21013);  
                    sessMgr.getLogger().error(this, "The LSP feature is enabled.  " +
                            "Please re-install a license file that has the LSP feature disabled.");
                    saveSessMgr(sessMgr);
                    redirect("1");
                    return null;    
                }
                if (essEnabled)
                {  
                    sessMgr.setLastError(21017); 
                    sessMgr.getLogger().error(this, "The ESS feature is enabled.  " +
                            "Please re-install a license file that has the ESS feature disabled.");
                    saveSessMgr(sessMgr);
                    redirect("1");
                    return null;    
                }
            }
        }
        // The restart happens only when both attributes are "yes" in any case and this is not a
        // role upgrade; a missing attribute counts as no.
        String roleChanged = sessMgr.getAttribute("server.roleChanged");
        String licInstalled = sessMgr.getAttribute("installLic");
        if (licInstalled != null && licInstalled.equalsIgnoreCase("yes"))
        {
            if (roleChanged != null && roleChanged.equalsIgnoreCase("yes"))
            {    
                if (!sessMgr.isRoleUpgrade())
                {
                    // the role in the new license differs, so restart
                    output("The server role has been changed in the license file installed...");                
                    output("Restarting " + sessMgr.getStringFactory().get("Common.SW_NAME") + "...");
                    // A failed restart sets 21004 and redirects to "5" without saving; on success
                    // the page waits through the inherited sleep before going on.
                    if (!server.restartMv("4"))
                    {
                        sessMgr.setLastError(21004);
                        sessMgr.getLogger().debug(this, "Reset System 4 Failed");
                        redirect("5");
                        return null;
                    }
                    sleep(30);
                }
            }
        }

        /*
         * For an S8300 main server, check that the base features are enabled
         * in the license. If not, offer to re-install the license file.
         */
        sessMgr.removeAttribute("SERVER_MISSING_FEATURE");
        // rc is the next step; it stays "0" unless the S8300 branch below changes it to "7".
        String rc = "0";
        boolean login = false;
        // The required-feature check runs only for an S8300 whose role is main, outside a role
        // upgrade, and with isXlnSrc true.
        if (sessMgr.isS8300() && role.equals("main") && !sessMgr.isRoleUpgrade() && sessMgr.isXlnSrc())
        {
            boolean allFeaturesEnabled = licenseFeaturesEnabled(sessMgr);
        
            if (!allFeaturesEnabled)
            {
                // The missing-feature flag is cleared just above on every pass, so it is "yes"
                // only when this check has just failed; step "3" then follows.
                sessMgr.setAttribute("SERVER_MISSING_FEATURE", "yes");
                saveSessMgr(sessMgr);
                redirect("3");
                return null;                
            }

            // Any value of the reset attribute, even an empty one, selects step "7".
            if (sessMgr.getAttribute("SERVER_XLN_RESET_NEEDED") != null)
                rc = "7";

            // Without a CM login, the current page and the chosen step are stored for the login
            // page, and redirectLogin is used in place of redirect.
            if (!sessMgr.isCMLoggedIn())
            {
                sessMgr.setAttribute("login.prevPage", sessMgr.getCurrentPage());
                sessMgr.setAttribute("login.redirect", rc);            
                login = true;
            }
        }           
        // Status 2 is written and saved on every path that reaches here, before any redirect.
        setPageStatus(sessMgr, 2);
        saveSessMgr(sessMgr);

        // A role upgrade takes precedence over login and rc: an S8300 goes to "5", any other model
        // to "6".
        if (sessMgr.isRoleUpgrade()) {
            if (sessMgr.isS8300())
                redirect("5");
            else
                redirect("6");
        }
        else if (login)
            redirectLogin();
        else
            redirect(rc); 
        return null;
    }
 
    
    /**
     * Creates a fresh server interface and checks ten feature numbers in turn, returning false at
     * the first one that is off, so later ones are not queried; it returns true only when all ten
     * are on.
     */
    private boolean licenseFeaturesEnabled(SessionManager sessMgr)
    {
        // checks features that must be enabled in the newly loaded license
        ServerInterface svrIf = (ServerInterface)sessMgr.getInterfaceFactory().createServerInterface("Server");
    	if (!svrIf.isFeatureEnabled(17))
    		return false;
    	if (!svrIf.isFeatureEnabled(36))
    		return false;
    	if (!svrIf.isFeatureEnabled(151))
    		return false;
    	if (!svrIf.isFeatureEnabled(192))
    		return false;
    	if (!svrIf.isFeatureEnabled(213))
    		return false;
    	if (!svrIf.isFeatureEnabled(224))
    		return false;
    	if (!svrIf.isFeatureEnabled(106))
    		return false;
    	if (!svrIf.isFeatureEnabled(193))
    		return false;
    	if (!svrIf.isFeatureEnabled(8))
    		return false;
    	if (!svrIf.isFeatureEnabled(5))
    		return false;

    	return true;
    }
    
    /**
     * A save failure is logged and swallowed, so the redirect that follows still happens.
     */
    private void saveSessMgr(SessionManager sessMgr) {
        try {
            sessMgr.save();
        } catch (Exception ex) {
            sessMgr.getLogger().error(this, ex.getMessage());
        }
    }

    /**
     * The major step is set only when isXlnSrc is false, while the server.Install substep is
     * always set; any exception is logged and ignored.
     */
    private void setPageStatus(SessionManager sessMgr, int status) {
        try {
            if (!sessMgr.isXlnSrc())
                sessMgr.setMajorStepStatus("server", status);
            sessMgr.setSubstepStatus("server.Install", status);
        } catch (Exception ex) {
            sessMgr.getLogger().error(this, ex.getMessage());
        }
    }    
}
