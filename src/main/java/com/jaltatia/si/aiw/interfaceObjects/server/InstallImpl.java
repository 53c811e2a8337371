/*
 * Drives a software install and related system steps by running aiw_proxy helper commands through
 * ServerUtil.runCmd. commit first starts the nested OutputReader thread, which tails the install
 * script's output file and passes each line to a ProgressBase. It then launches the install and
 * polls ps on the returned process ID until that process is gone. Last, it stops the reader and
 * checks for a success marker file. setAudixValue, reboot and makeInstallPermanent each run one
 * helper and raise ServerException(22003) on failure.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.util.log.AiwLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.util.Vector;

public class InstallImpl extends InterfaceBase implements InstallInterface ,ServerConstants
{
  /**
   * Runs until interrupted; run and interrupt share tailProc, which is volatile so the
   * interrupting thread sees the process started here.
   */
  class OutputReader extends Thread
  {
    public ProgressBase progressBase = null;
    private volatile Process tailProc = null;
    public void interrupt()
    {
      super.interrupt();
      // A blocked pipe read ignores interrupts, so ending tail lets readLine return.
      Process tp = tailProc;
      if (tp != null)
        tp.destroy();
    }
    public void run()
    {
      Process p = null;
      try {
        // An interrupt during this 1.4 second wait throws InterruptedException, which the generic
        // catch logs as an error.
        sleep(1400);
        p = Runtime.getRuntime().exec("/usr/bin/tail -f /var/tmp/install_script_output");
        tailProc = p;
        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));

		AiwLogger.info("InstallImpl", "OutputReader Started !!!");
        for(;;)
        {
          // The interrupt flag is checked only between reads; a null from readLine is skipped and
          // the loop continues.
          if(this.isInterrupted()) break;

          String line = null;
          line = in.readLine();
          if(line != null)
            progressBase.output(line);
        }
      }
		catch(InterruptedIOException el) {
			AiwLogger.info("InstallImpl",
				"reader thread for install_script_output file interrupted");
		}
		catch(Exception e) {
		     AiwLogger.error("InstallImpl", e);
		}
		// tail is destroyed on every exit path, whether the loop was interrupted or failed.
		if (p != null)
			p.destroy();
		
		AiwLogger.info("InstallImpl", "OutputReader Stopped !!!");
    }
  }



  public InstallImpl()
  {
  }
  public void setAudixValue(boolean audixValue) throws ServerException
  {
    Vector stdOut = new Vector();
    Vector stdErr = new Vector();
    String command  = "/usr/bin/sudo /opt/ecs/sys/aiw_proxy -classpath /usr/share/jakarta-tomcat-4.1.27/webapps/si/WEB-INF/classes" +
    " com.jaltatia.si.aiw.interfaceObjects.server.CmdInstallSetAudix "
    + (audixValue ? "yes" : "no");
    // The helper gets "yes" or "no" as its last argument; on a nonzero exit code every captured
    // line is logged before the exception.
    if (ServerUtil.runCmd(command, null, stdOut, stdErr) != 0)
    {
      for (int i = 0; i < stdOut.size(); ++i)
        getLogger().error(this, stdOut.elementAt(i));
      for (int i = 0; i < stdErr.size(); ++i)
        getLogger().error(this, stdErr.elementAt(i));
      getLogger().error(this, "ServerUtil.runCmd(" + command + ") Returned With Non 0 Exit Code");
      throw new ServerException(22003);
    }
  }

  public void commit(Release release, ProgressBase progressBase, SessionManager sessMgr) throws ServerException
  {
    String command  = "/usr/bin/sudo /opt/ecs/sys/aiw_proxy -classpath /usr/share/jakarta-tomcat-4.1.27/webapps/si/WEB-INF/classes" +
    " com.jaltatia.si.aiw.interfaceObjects.server.CmdInstall";
    // The release string plus a newline is passed as runCmd's input argument.
    String input = release.getReleaseString() + "\n";

    OutputReader reader = new OutputReader();
    reader.progressBase = progressBase;

    // This call and the one on each poll keep the web session from expiring during a long install.
    sessMgr.TickleWebExpireTime();
    try {

     //create install output reader thread so we can sync up with install output
      Vector stdOut = new Vector();
      
      //start the reader thread
      reader.start();
      // The reader is started just before the install command so it is already tailing when output
      // appears; stderr is not collected.
      if (ServerUtil.runCmd(command, input, stdOut, null) != 0)
      {
			throw new ServerException(22003);
      }
	 // The helper's first stdout line is taken as the install process ID; with no output, get
	 // throws and the catch reports 22003.
	 String installPid = ((String)stdOut.get(0)).trim();
	 getLogger().info(this, "installPid is: " + installPid);

	// wait for the install process given by installPid to finish
      for (;;)
      {
          // Completion must be seen twice, 3 seconds apart, and then 2 more seconds pass before
          // leaving; otherwise the loop waits 3 seconds and polls again, with no upper limit on
          // the wait.
          if (isInstallComplete(installPid))
          {
             Thread.currentThread().sleep(3000);

             //if already it detects completion, 
             //confirm it twice for safety
             if (isInstallComplete(installPid))
             {
                Thread.currentThread().sleep(2000);
	         break;
             }
	  }

	 sessMgr.TickleWebExpireTime();
	 Thread.currentThread().sleep(3000);
	}

	AiwLogger.debug("InstallImpl",
		"sending interrupt to reader thread");
	  
	// The reader is stopped before the success check, and the catch interrupts it again when a
	// later step throws.
	reader.interrupt();
	  
	// check for the success file of the install script
	File f = new File("/var/tmp/install_script_success");
	if (!f.exists())
	  {
	    throw new Exception("Software installation failed");
	  }

     }
	catch(Exception e)
	{
	   // try to interrupt reader thread
	  try {
	    reader.interrupt();
	  }catch(Exception e1)
	    {
	      AiwLogger.error("InstallImpl", e1);
	    }
	  
	   AiwLogger.error("InstallImpl", e);
	   // Every failure, including a missing success file, reaches the caller only as
	   // ServerException(22003); the cause is logged.
	   throw new ServerException(22003);
    }
  }

  public void reboot() throws ServerException
  {
    Vector stdOut = new Vector();
    Vector stdErr = new Vector();
    String command = "/usr/bin/sudo /opt/ecs/sys/aiw_proxy -classpath /usr/share/jakarta-tomcat-4.1.27/webapps/si/WEB-INF/classes" +
    " com.jaltatia.si.aiw.interfaceObjects.server.CmdInstallReboot";
    if (ServerUtil.runCmd(command, null, stdOut, stdErr) != 0)
    {
      for (int i = 0; i < stdOut.size(); ++i)
      getLogger().error(this, stdOut.elementAt(i));
      for (int i = 0; i < stdErr.size(); ++i)
      getLogger().error(this, stdErr.elementAt(i));
      getLogger().error(this, "ServerUtil.runCmd(" + command + ") Returned With Non 0 Exit Code");
      throw new ServerException(22003);
    }
  }

  public void makeInstallPermanent() throws ServerException
  {
    boolean error = false;
    String command = "/usr/bin/sudo /opt/ecs/sys/aiw_proxy -classpath /usr/share/jakarta-tomcat-4.1.27/webapps/si/WEB-INF/classes" +
    " com.jaltatia.si.aiw.interfaceObjects.server.CmdInstallPerm";
    try {
    	//Start the makeperm command and wait for it to complete
			int result = -99;
		// A nonzero result sets error and is raised after the try, while an exception is raised
		// from inside the catch; both use 22003.
		if ((result = ServerUtil.runCmd(command)) != 0) {
			getLogger().error(this, "makeperm failed result: " + result);
			error = true;
		}
    }
		catch(Exception e) {
    	getLogger().error(this,"makeperm exception: "+e);
     throw new ServerException(22003);
    }
	
    if(error)  throw new ServerException(22003);
  }
  
  // returns true when ps lists only its header line, i.e. the process given by installPid is gone
  private boolean isInstallComplete(String installPid)
  {
    Vector stdOut = new Vector();
    Vector stdErr = new Vector();
    String cmd = "/bin/ps --pid " + installPid;
    int exitCode;
	    
    // exitCode is only logged; the result depends on how many stdout lines come back, and no
    // output at all counts as still running.
    exitCode = ServerUtil.runCmd(cmd, null, stdOut, stdErr);
    if(stdOut.size()==1)
    {
	getLogger().error(this,cmd+" returned "+exitCode);
	getLogger().error(this,"going to print out stderr");
	for(int i=0;i<stdErr.size();i++)
		getLogger().error(this,(String)stdErr.get(i));
	return true;
    }
    else if (stdOut.size() > 1)
    {
	return false;
    }
    else
    {
	getLogger().error(this,"v.size() is 0");
	return false;
    }
  }
}
