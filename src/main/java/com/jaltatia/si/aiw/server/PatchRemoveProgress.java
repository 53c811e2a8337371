package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * PatchRemoveProgress removes a Patch.
 */

public class PatchRemoveProgress extends ProgressBase implements
      PageViewInterface, ServerConstants
{
   private static final String TITLE = "Update Remove Status";
   private static final String PATCH_ID = "patchId";

   private String m_updateId = null;
   private String m_errMsg = null;
   private boolean m_busied = false;

   /**
    * @see com.jaltatia.si.aiw.infrastructure.PageViewInterface#process(com.jaltatia.si.aiw.infrastructure.SessionManager,
    *      javax.servlet.http.HttpServletRequest, org.apache.velocity.context.Context)
    */
   public String process (SessionManager sessMgr, HttpServletRequest req,
         Context vCtx)
   {
      // Set the title.
      setTitle(TITLE);

      // Init for progress scrolling and error reporting.
      if (!init(sessMgr, vCtx))
      {
         return null;
      }

      String rc = "0";

      // 
      // GET PATCH_ID
      //
      m_updateId = req.getParameter(PATCH_ID);
      if (m_updateId == null)
      {
         sessMgr.getLogger().error(this, "No update ID found");
         output("No update ID found");
         rc = "5";
      }
      else
      {
         // 
         //  Remove the Update
         //
         output("Removing update: " + m_updateId + ". May take a few minutes...");

         ServerInterface svrIf = (ServerInterface)sessMgr.getInterfaceFactory()
         .createServerInterface("Server");

         // 
         // Busy the server if this is a duplex product and we are on the standby server
         //
         if (sessMgr.isS8700() && svrIf.isStandby() && !svrIf.isBusied())
         {
            output("Busying out server...");
            svrIf.busyoutServer();
            m_busied = true;
         }

         //
         //     Remove the update (maybe duplex)
         //
         String rc_remove = svrIf.removePatch(m_updateId);
         String releaseId = m_updateId.substring(m_updateId.lastIndexOf("-") + 1);
         sessMgr.getLogger().debug(this, "remove rc: " + rc_remove + " releaseId: " + releaseId);

         sessMgr.getLogger().debug(this, "remove rc len: " + rc_remove.length());
         if (rc_remove.length() > 0)
         {
            sessMgr.getLogger().error(this, "removePatch failed: " + rc_remove);
            sessMgr.setLastError(22020);
            sessMgr.setLastErrorData(rc_remove);
            saveSessMgr(sessMgr);

            // 
            // Release the server if we busied it
            //
            if (m_busied)
            {
               output("Releasing server...");
               svrIf.releaseServer();
            }

            redirect("5");

            return null;
         }

         output("Removed update: " + m_updateId);
         output("Waiting for reboot to complete...");

         // 
         // Log that we removed the update
         //
         AiwInstallLogger.log("Removed update: " + m_updateId);

         // 
         // Wait for the server to come back....
         //
         int cnt = 0;

         while (!svrIf.isSwitchUp())
         {
            if (++cnt > 120)
            {
               sessMgr.getLogger().error(this, "Reboot not happening - giving up.");
               sessMgr.setLastError(22015);
               saveSessMgr(sessMgr);
               if (m_busied)
               {
                  output("Releasing server...");
                  svrIf.releaseServer();
               }
               redirect("5");
               return null;
            }

            sleep(5);
         }

         output("Reboot completed.");

         // 
         // Release the server if we busied it
         //
         if (m_busied)
         {
            output("Releasing server...");
            svrIf.releaseServer();
         }

         // 
         // Rebuild the patch list so that the flags get reset
         //
         sessMgr.buildPatchInfo();
      }

      // Continue to next state.
      redirect(rc);

      return null;
   }

   /**
    * Log the error and save it in the session file
    * 
    * @param err
    *           error string
    * @param errCode
    *           error code value
    * @param sessMgr
    *           session manager
    */
   private void reportError (String err, int errCode, SessionManager sessMgr)
   {
      sessMgr.setLastError(errCode);
      sessMgr.getLogger().error(this, m_errMsg);
      saveSessMgr(sessMgr);
   }

   private void saveSessMgr (SessionManager sessMgr)
   {
      try
      {
         sessMgr.save();
      }
      catch (Exception e)
      {
         sessMgr.getLogger().error(this, e.getMessage());
      }
   }
}
