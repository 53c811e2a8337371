/*
 * Runs three firmware helper commands through ServerUtil.runCmd, each as a sudo-launched aiw_proxy
 * Java process whose last argument picks the helper class. Every public method takes a file name
 * and hands it to runCmd. The stdout lines and then the stderr lines it collects are joined into
 * one report string. No state is shared between calls, so the methods may be called in any order.
 * An exception never leaves a method: it is logged and its text is returned in place of the
 * report.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;

import java.util.Vector;

public class FirmwareUploadImpl extends InterfaceBase implements FirmwareUploadInterface,ServerConstants
{
   public   String               m_systemName = "real-media-server";
   public FirmwareUploadImpl(){}

  /**
   * mvToTftpboot - move file to the tftpboot directory
   * @return String  cmd's output
   **/
  public String mvToTftpboot(String filename) {

    String cmdline = null;
    try {
      cmdline = "/usr/bin/sudo /opt/ecs/sys/aiw_proxy -classpath /usr/share/jakarta-tomcat-4.1.27/webapps/si/WEB-INF/classes"
          + " com.jaltatia.si.aiw.interfaceObjects.server.CmdMvToTftpboot";
      Vector stdOut = new Vector();
      Vector stdErr = new Vector();
      // The file name goes in runCmd's second argument, not on the command line; runCmd fills
      // stdOut and stdErr, and its return value is ignored here.
      ServerUtil.runCmd(cmdline,filename, stdOut, stdErr);


      // Stdout lines come first, then stderr lines, each ending in a newline; two empty vectors
      // give an empty string.
      StringBuffer report = new StringBuffer();
      for (int i = 0; i<stdOut.size(); i++)
      report.append((String)stdOut.get(i)+"\n");
      for (int i = 0; i<stdErr.size(); i++)
      report.append((String)stdErr.get(i)+"\n");
      return report.toString();

    } catch (Exception e) {
        getLogger().error(this,e.toString());
       // A caller gets a string either way and must look at its content to tell a failure from
       // command output.
       return e.toString();
    }
  }

  /**
   * tar - tar a filename
   * @return String  cmd's output
   **/
  public String tar(String filename) {

    String cmdline = null;
    try {
      cmdline = "/usr/bin/sudo /opt/ecs/sys/aiw_proxy -classpath /usr/share/jakarta-tomcat-4.1.27/webapps/si/WEB-INF/classes"
          + " com.jaltatia.si.aiw.interfaceObjects.server.CmdTar";
      Vector stdOut = new Vector();
      Vector stdErr = new Vector();
     
     
      ServerUtil.runCmd(cmdline,filename, stdOut, stdErr);
      getLogger().error(this, "Running this command: " + cmdline + " with this file: " + filename);

      StringBuffer report = new StringBuffer();
      for (int i = 0; i<stdOut.size(); i++)
       report.append((String)stdOut.get(i)+"\n");
      // At this point report holds only stdout; the next log is written after stderr is appended,
      // so it repeats the stdout lines too.
      getLogger().error(this, "StdOut for the cmd tar: " + report.toString());
      
      for (int i = 0; i<stdErr.size(); i++)
       report.append((String)stdErr.get(i)+"\n");
      getLogger().error(this, "StdErr for the cmd tar: " + report.toString());
      
      return report.toString();

    } catch (Exception e) {
       getLogger().error(this, "In the tar cmd: " + e.toString());
       return e.toString();
    }
  }

  /**
   * unzip - unzip filename
   * @return String  cmd's output
   **/
  public String unzip(String filename) {

    String cmdline = null;
    try {
      cmdline = "/usr/bin/sudo /opt/ecs/sys/aiw_proxy -classpath /usr/share/jakarta-tomcat-4.1.27/webapps/si/WEB-INF/classes"
          + " com.jaltatia.si.aiw.interfaceObjects.server.CmdGunzip";
      Vector stdOut = new Vector();
      Vector stdErr = new Vector();
      ServerUtil.runCmd(cmdline,filename, stdOut, stdErr);

      StringBuffer report = new StringBuffer();
      for (int i = 0; i<stdOut.size(); i++)
       report.append((String)stdOut.get(i)+"\n");
      for (int i = 0; i<stdErr.size(); i++)
       report.append((String)stdErr.get(i)+"\n");
      return report.toString();

    } catch (Exception e) {
        getLogger().error(this,e.toString());
       return e.toString();
    }
  }
}
