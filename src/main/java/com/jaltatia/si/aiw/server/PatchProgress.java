package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.MultipartParser;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * PatchProgress class for uploading and unpacking of patches.
 */

public class PatchProgress extends ProgressBase implements PageViewInterface,
      ServerConstants
{
   private static final String TITLE = "Update Status";
   private static final String CHECKBOX_NAME = "installPatch";
   private static final String START_UPLOAD = "Uploading file to the media server ...";
   private static int PATCH_ERROR_UPLOAD = 22017;
   private static int PATCH_ERROR_INSTALL = 22018;

   private String m_fileDirectory = null;
   private String m_fileName = "";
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

      //
      //  Setup syslog header
      //

      String PageTitle = "Server - Software Update";
      AiwSyslog syslog = new AiwSyslog();
      String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
      StringBuffer entireLog = new StringBuffer("");
      String tmpStr = null;
      entireLog.append(logLine);
      AiwSyslog.setPageTitle(logLine);

      // Init for progress scrolling and error reporting.
      if (!init(sessMgr, vCtx))
      {
         return null;
      }

      String rc = "0";

      // 
      // If the user indicated that we need to update the software, send in the patch file
      //
      if ("yes".equals(req.getParameter(CHECKBOX_NAME)))
      {
         sessMgr.getLogger().debug(this, "FILE_PATH: " + req.getParameter("filePathName"));

         StringTokenizer tokenizer = new StringTokenizer(req.getParameter("filePathName"), "\\/");

         int numTokens = tokenizer.countTokens();

         for (int i = 0; i < numTokens; i++)
         {
            m_fileName = tokenizer.nextToken();
         }

         //append Page info to syslog
         tmpStr = " | Update | checked";
         entireLog.append("\n" + logLine).append(tmpStr);
         tmpStr = " | FileName | " + m_fileName;
         entireLog.append("\n" + logLine).append(tmpStr);
         tmpStr = " | Submit | Continue";
         entireLog.append("\n" + logLine).append(tmpStr);

         // Upload the file.
         output(START_UPLOAD);
         output("File Name: " + m_fileName);
         if (!upload(req, sessMgr))
         {
            //send syslog with Error
            syslog.sendToSyslog(entireLog, "f");
            syslog = null;
            entireLog = null;
            reportError(PATCH_ERROR_UPLOAD, sessMgr);
            output(m_errMsg);
            redirect("5");
            return null;
         }

         ServerInterface svrIf = null;
         try
         {
            //
            //    UNPACK THE PATCH 
            //

            // Unpack the update
            output("Unpacking Update " + m_fileName + ". May take a few minutes...");
            sessMgr.getLogger().debug(this, "Unpacking Update file: " + m_fileName);

            svrIf = (ServerInterface)sessMgr.getInterfaceFactory()
            .createServerInterface("Server");

            // 
            // Busy the server if this is a duplex product and we are on the standby server
            //
            if (sessMgr.isS8700() && svrIf.isStandby() &&
               !svrIf.isBusied())
            {
               output("Busying out server...");
               svrIf.busyoutServer();
               m_busied = true;
            }

            String rc_unpack = svrIf.installPatch(m_fileName);

            sessMgr.getLogger().debug(this, "Unpack rc:" + rc_unpack);

            if (rc_unpack.length() > 0)
            {
               sessMgr.getLogger().error(this, "rc_unpack length: " + rc_unpack.length());
               sessMgr.getLogger().error(this, "patch_unpack failed: " + rc_unpack);
               sessMgr.setLastError(PATCH_ERROR_INSTALL);
               sessMgr.setLastErrorData(rc_unpack);
               saveSessMgr(sessMgr);
               //send syslog with Error
               syslog.sendToSyslog(entireLog, "f");
               syslog = null;
               entireLog = null;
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

            sessMgr.getLogger().debug(this, "UpdateId : " +
                  m_fileName.substring(0, m_fileName.indexOf(".tar.gz")));
            output("Update: " + m_fileName.substring(0, m_fileName.indexOf(".tar.gz")) +
                  " unpacked.");
            output("Waiting for reboot to complete...");

            // 
            // Log that we updated the software
            //
            AiwInstallLogger.log("Unpacked update file: " + m_fileName);

            //send syslog with Success
            syslog.sendToSyslog(entireLog, "s");
            syslog = null;
            entireLog = null;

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
                  sessMgr.setLastErrorData("Reboot did not happen within 10 minutes.");
                  saveSessMgr(sessMgr);
                  if (m_busied)
                  {
                     output("Releasing server...");
                     svrIf.releaseServer();
                     m_busied = false;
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
               m_busied = false;
            }

            // 
            // Rebuild the patch list so that the flags get reset
            //
            sessMgr.buildPatchInfo();
         }
         catch (Exception e)
         {
            m_errMsg = e.getMessage();
            reportError(PATCH_ERROR_INSTALL, sessMgr);
            // 
            // Release the server if we busied it
            //
            if (m_busied && svrIf != null)
            {
               try
               {
                  output("Releasing server...");
                  svrIf.releaseServer();
               }
               catch (Exception re)
               {
                  sessMgr.getLogger().error(this, re.getMessage());
               }
               m_busied = false;
            }
            //send syslog with Error
            syslog.sendToSyslog(entireLog, "f");
            syslog = null;
            entireLog = null;
            redirect("5");
            return null;
         }
         finally
         {
            deleteFile(sessMgr);
         }

         // Continue to next state.
         redirect(rc);

         return null;
      }

      //append Page info to syslog, no updates requested
      tmpStr = " | Submit | Continue";
      entireLog.append("\n" + logLine).append(tmpStr);

      //No Install, send Syslog with Success
      syslog.sendToSyslog(entireLog, "s");
      syslog = null;
      entireLog = null;

      //
      //  NO SOFTWARE UPDATE REQUESTED...
      //
      output("No update was requested");
      sessMgr.getLogger().debug(this, "No update requested");

      //
      //  Figure out where to go next..
      //

      if (sessMgr.isRoleUpgrade())
         rc = "1";

      if (rc == "0")
      {
         if (!(sessMgr.isRoleLsp() || sessMgr.isRoleEss()))
         {
            rc = "2";
         }
         else
         {
            if (sessMgr.isS8400() || sessMgr.isS8500())
            {
               rc = "4";
            }
            else
            {
               rc = "3";
            }
         }
      }

      redirect(rc);

      return null;
   }

   /**
    * Upload the update file to the media server
    * 
    * @return true if no errors
    */
   private boolean upload (HttpServletRequest req, SessionManager sessMgr)
   {
      boolean rc = true;

      Hashtable parts = new Hashtable();
      MultipartParser parser = new MultipartParser();

      // Get request data
      String contentType = req.getContentType();
      int contentLength = req.getContentLength();
      InputStream in;

      // get the destination directory from multi part
      m_fileDirectory = parser.getOutputDirectory();
      sessMgr.getLogger().debug(this, "OUTPUT Directory:" + m_fileDirectory);

      // remove any stale file first
      deleteFile(sessMgr);

      // Upload file
      try
      {
         // Put parser in session manager so it can be found by status.
         sessMgr.storeObject("multipartParser", parser);

         // Upload file
         // Change status in session manger
         sessMgr.setAttribute("uploadComplete", "false");
         in = req.getInputStream();
         parser.parse(contentType, contentLength, in, parts);
         sessMgr.setAttribute("uploadComplete", "true");
      }
      // Log parse exceptions but continue
      catch (Exception e)
      {
         sessMgr.getLogger().error(this, "Parse exception");
         m_errMsg = e.getMessage();
         rc = false;
      }

      // verify file exists and size > 0
      File file = new File(m_fileDirectory, m_fileName);
      if (!isFileName() || !file.exists() || (file.length() == 0))
      {
         sessMgr.getLogger().error(this, m_fileName + " Does not exist.");
         m_errMsg = "File: " + m_fileName + " not found!";
         rc = false;
      }

      return rc;
   }

   /**
    * Log the error and save it in the session file
    * 
    * @param errCode
    *           error code value
    * @param sessMgr
    *           session manager
    */
   private void reportError (int errCode, SessionManager sessMgr)
   {
      sessMgr.setLastError(errCode);
      sessMgr.setLastErrorData(m_errMsg);
      sessMgr.getLogger().error(this, m_errMsg);
      saveSessMgr(sessMgr);
   }

   /**
    * delete the uploaded update file if it exists
    */
   private void deleteFile (SessionManager sessMgr)
   {
      File file = new File(m_fileDirectory, m_fileName);

      // attempt to delete
      if (isFileName() && file.exists() == true)
      {
         boolean result = file.delete();
         if (result == false)
            sessMgr.getLogger().error(this, "Could not delete the update file.");
      }
   }

   /**
    * @return true if the update file name names a file inside the output directory
    */
   private boolean isFileName ()
   {
      return m_fileName != null && m_fileName.length() > 0 &&
         !".".equals(m_fileName) && !"..".equals(m_fileName);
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
