/*
 * Renders the upload-translations page. It saves the session and logs any save failure as an
 * error, enables Back and Continue, puts the string, error and session managers into the Velocity
 * context, and returns the page template.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

// Upload translations page.
public class UploadTranslationsNB extends ProgressBase implements PageViewInterface {
    public static final String TEMPLATE = "server.UploadTranslationsNB";
    
    public String process (final SessionManager sessMgr, final HttpServletRequest req, final Context vCtx) {
    	try {
            // A failed save does not stop the page from rendering.
            sessMgr.save();
    	} catch (Exception e) {
            sessMgr.getLogger().error(this, e.getMessage());
    	}
       
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);

        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
