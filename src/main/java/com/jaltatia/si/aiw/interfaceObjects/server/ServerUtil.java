package com.jaltatia.si.aiw.interfaceObjects.server;

import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Static helpers for running processes, writing files and property files, and running web
 * configuration cgis.
 */
public class ServerUtil implements ServerConstants
{
  /**
   * Reads the standard input from the terminal or another process that pipes its data.
   */
  public static Vector readStandardInput() throws Exception
  {
    Vector v = new Vector();
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      while (true) {
        String line = in.readLine();
        if (line == null) {
          break;
        } else {
          v.add(line);
        }
      }
      // Closing this reader also closes System.in, so any later read of standard input gets
      // nothing.
      in.close();

      return v;
  }

  /**
   * Peforms command execution on the Linux shell and returns the exit status.
   * @param command Shell command
   * @return status Exit status of executed command, 0 means success
   *         -1 means exception occurred (most likely cause is file not found).
   */
  public static int runCmd(String command)
  {
    return runCmd(command, null, null, null);
  }

  /**
   * Peforms command execution on the Linux shell and returns the exit status.
   * @param command Shell command
   * @param input data to be used as input for the shell command
   * @return status Exit status of executed command, 0 means success
   *         -1 means exception occurred (most likely cause is file not found).
   */
  public static int runCmd(String command, String input)
  {
    return runCmd(command, input, null, null);
  }

  public static int runCmdStringBuffer(String command, String input,
                          StringBuffer stdOut, StringBuffer stdErr)
  {
    Vector stdOutV = null;
    Vector stdErrV = null;

    // A Vector is made only for each non-null buffer, so runCmd gathers just the streams the
    // caller asked for.
    if (stdOut != null)
      stdOutV = new Vector();
    if (stdErr != null)
      stdErrV = new Vector();

    int exitStatus = runCmd (command, input, stdOutV, stdErrV);

    // Each captured line is appended with a trailing "\n", so lines "a","b" become "a\nb\n".
    if (stdOut != null) {
      for (int i = 0; i < stdOutV.size(); i++)
        stdOut.append((String) stdOutV.get(i) + "\n");
    }
    if (stdErr != null) {
      for (int i = 0; i < stdErrV.size(); i++)
        stdErr.append((String) stdErrV.get(i) + "\n");
    }

    return exitStatus;
  }

  /**
   * Peforms command execution on the Linux shell and returns the exit status.
   * @param command Shell command
   * @param input data to be used as input for the shell command
   * @param stdOut the stdout data of the executed process, the caller must provide a Vector object
   *               else no data is passed.
   * @param stdErr the stderr data of the executed process, the caller must provide a Vector object
   *               else no data is passed.
   * @return status Exit status of executed command, 0 means success
   *         -1 means exception occurred (most likely cause is file not found).
   */
  public static int runCmd(String command, String input, Vector stdOut, Vector stdErr)
  {
    int waitFor = 0;

    try {
      // exec(String) splits the command on whitespace with no shell. Pipes, redirection and quotes
      // are passed through as literal arguments.
      Process p = Runtime.getRuntime().exec(command);

      // Input is written and stdin closed before output is read, so a command that reads to end of
      // input can finish.
      if (input != null) {
        PrintWriter out = new PrintWriter(p.getOutputStream());
        out.print(input);
        out.flush();
        out.close();
      }

      // Standard error is drained on its own thread while standard output is read, and lines are
      // discarded when no Vector is given.
      Thread errThread = drainStream(p.getErrorStream(), stdErr);
      BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
      while (true) {
        String line = in.readLine();
        if (line == null) {
          break;
        } else if (stdOut != null) {
          stdOut.add(line);
        }
      }
      in.close();

      errThread.join();

      // Only a normal completion is logged. On exception, the text goes to stdErr and -1 is
      // returned.
      waitFor = p.waitFor();
      // log executed shell command
      AiwSyslog.shellCmdLog(command, waitFor);
    } catch (Exception e) {
      if (stdErr != null) {
        stdErr.add(e.toString());
      }

      return -1;
    }

    return waitFor;
  }

  /**
   * Peforms command execution on the Linux shell and returns the exit status.
   * @param command Shell command
   * @param input data to be used as input for the shell command
   * @param stdOut the stdout data of the executed process, the caller must provide a Vector object
   *               else no data is passed.
   * @param stdErr the stderr data of the executed process, the caller must provide a Vector object
   *               else no data is passed.
   * @return status Exit status of executed command, 0 means success
   *         -1 means exception occurred (most likely cause is file not found).
   */
  public static int runCmd(String command, String input, String[] envArray, Vector stdOut, Vector stdErr)
  {
    BufferedReader in;
    try {
      // An empty array, unlike null, starts the child with no environment variables at all. A
      // given envArray replaces the inherited environment.
      if (envArray == null) {
        envArray = new String[0];
      }

      Process p = Runtime.getRuntime().exec(command, envArray);

      if (input != null) {
        PrintWriter out = new PrintWriter(p.getOutputStream());
        out.print(input);
        out.flush();
        out.close();
      }

      // Both streams are read even when their Vector is null, and unlike the four-argument runCmd
      // nothing is logged.
      Thread errThread = drainStream(p.getErrorStream(), stdErr);
      in = new BufferedReader(new InputStreamReader(p.getInputStream()));
      String line;
      while ((line = in.readLine()) != null) {
        if (stdOut != null) {
          stdOut.add(line);
        }
      }
      in.close();
      errThread.join();

      return p.waitFor();
    } catch (Exception e) {
      // output the error if asked for it - hey it can be useful
      if (stdErr != null) {
        stdErr.add(e.toString());
      }
      return -1;
    }
  }

  /**
   * Peforms command execution on the Linux shell and returns the exit status.
   * Same usage as the other runCmd methods except this one sets the working
   * directory to the File object passed in.
   */
  public static int runCmdDir(String command, String input, File directory, Vector stdOut, Vector stdErr)
  {
    try {
      String[] envArray = new String[0];
      // Same empty environment as above. A null directory uses the current working directory.
      Process p = Runtime.getRuntime().exec(command, envArray, directory);

      if (input != null) {
        PrintWriter out = new PrintWriter(p.getOutputStream());
        out.print(input);
        out.flush();
        out.close();
      }

      Thread errThread = drainStream(p.getErrorStream(), stdErr);
      BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
      while (true) {
        String line = in.readLine();
        if (line == null) {
          break;
        } else if (stdOut != null) {
          stdOut.add(line);
        }
      }
      in.close();
      errThread.join();

      return p.waitFor();
    } catch (Exception e) {
      // output the error if asked for it - hey it can be useful
      if (stdErr != null) {
        stdErr.add(e.toString());
      }
      return -1;
    }
  }

  public static int runCmdArray(String[] commandArray, String input, Vector stdOut, Vector stdErr)
  {
    try {
      // Each array element is passed as one argument, so arguments may contain spaces. The
      // environment is inherited.
      Process p = Runtime.getRuntime().exec(commandArray);

      if (input != null) {
        PrintWriter out = new PrintWriter(p.getOutputStream());
        out.print(input);
        out.flush();
        out.close();
      }

      Thread errThread = drainStream(p.getErrorStream(), stdErr);
      BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
      while (true) {
        String line = in.readLine();
        if (line == null) {
          break;
        } else if (stdOut != null) {
          stdOut.add(line);
        }
      }
      in.close();
      errThread.join();

      return p.waitFor();
    } catch (Exception e) {
      // output the error if asked for it - hey it can be useful
      if (stdErr != null) {
        stdErr.add(e.toString());
      }
      return -1;
    }
  }

  /**
   * Peforms command execution on the Linux shell and returns the exit status.
   * The caller can specify a timeout in milliseconds. Output is only collected
   * until the timeout expires; the method then waits for the process to exit.
   * @param command Shell command
   * @param timerLength Length of timeout in milliseconds
   * @param input data to be used as input for the shell command
   * @param stdOut the stdout data of the executed process, the caller must provide a Vector object
   *               else no data is passed.
   * @param stdErr the stderr data of the executed process, the caller must provide a Vector object
   *               else no data is passed.
   * @return status Exit status of executed command, 0 means success
   *         -1 means exception occurred (most likely cause is file not found).
   */
  public static int runCmdTimeOut(String command, long timerLength, String input, Vector stdOut, Vector stdErr)
  {
    try {
      Process p = Runtime.getRuntime().exec(command);

      if (input != null) {
        PrintWriter out = new PrintWriter(p.getOutputStream());
        out.print(input);
        out.flush();
        out.close();
      }

      // The timer starts after input is written.
      Date startDate = new Date();
      Date currentDate = new Date();

      // The loop reads standard output and standard error side by side, so neither pipe fills up.
      // It exits only on elapsed time, so with timerLength 5000 it polls for at least 5 seconds
      // even after the process has ended.
      BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
      BufferedReader err = new BufferedReader(new InputStreamReader(p.getErrorStream()));
      while (true) {
        String line = "";
        if (in.ready()) {
          line = in.readLine();
          if (stdOut != null) {
            stdOut.add(line);
          }
        }
        if (err.ready()) {
          line = err.readLine();
          if (stdErr != null) {
            stdErr.add(line);
          }
        }
        currentDate = new Date();
        if ((currentDate.getTime() - startDate.getTime()) >= timerLength) {
          break;
        }
      }
      in.close();
      err.close();

      // This wait has no time limit.
      return p.waitFor();
    } catch (Exception e) {
      // output the error if asked for it - hey it can be useful
      if (stdErr != null) {
        stdErr.add(e.toString());
      }
      return -1;
    }
  }

  /**
   * A utility that allows developers to overwrite a file.
   */
  public static void overwriteFile(String filename, String content) throws Exception
  {
    // Creates or truncates the file and writes with the platform default encoding.
    PrintWriter out = new PrintWriter(new FileOutputStream(filename));
    out.print(content);
    out.flush();
    out.close();
  }

  /**
   * Writes the properties to a file, sorted by key, with a header and a timestamp line.
   */
  public static void savePrp(Properties prp, String header, String filename) throws Exception
  {
    PrintWriter out = new PrintWriter(new FileOutputStream(filename));

    // Every key must be a String or the cast throws ClassCastException.
    String[] strs = new String[prp.size()];
    Enumeration e = prp.keys();
    for (int i = 0; i < strs.length; i++) {
      strs[i] = (String) e.nextElement();
    }
    // Case-insensitive sorting gives a stable key order in the file.
    Arrays.sort(strs, String.CASE_INSENSITIVE_ORDER);

    out.println("#" + header);
    // The timestamp line uses the full month name and an unpadded hour. Values are written as-is,
    // not escaped the way Properties.store escapes them.
    out.println("#" + easyDateFormat(new Date(), "EEE MMMMM dd H:mm:ss yyyy"));
    out.println();
    for (int i = 0; i < strs.length; i++) {
      out.println(strs[i] + "=" + prp.getProperty(strs[i]));
    }

    out.close();
  }

  public static String easyDateFormat(Date date, String format)
  {
    SimpleDateFormat formatter = new SimpleDateFormat(format);
    return formatter.format(date);
  }

  public static void removeStartsWith(String str, Properties prp)
  {
    // Removes every key that begins with str.
    Enumeration e = prp.keys();
    for (; e.hasMoreElements();) {
      String key = (String) e.nextElement();
      if (key.startsWith(str)) {
        prp.remove(key);
      }
    }
  }

  /**
   * A utility to execute a cgi using linux <code>runCmd()</code>.
   * @param cgi The cgi, including path, to execute
   */
  public static void execCgi(String cgi) throws Exception
  {
    // make the "/var/tmp/aiw/conf_exec" script, this is used to run the cgi
    PrintWriter out = new PrintWriter(new FileOutputStream("/var/tmp/aiw/conf_exec"));
    // The script sets the variables the cgi reads, copies conf_queue into place and runs the cgi
    // from /opt/ecs/web/cm/. The cgi's stderr is appended to /var/tmp/aiw/aiw.log.
    out.println("export WEB_CONF=\"/etc/opt/ecs/web.conf\"");
    out.println("export WEB_LANG=\"en\"");
    out.println("export WEB_PAGE_HELP=\"/webhelp/en\"");
    out.println("export USER_VALIDATED=\"yes\"");
    out.println("export HTTP_COOKIE=\"sessionId=11111111\"");
    out.println("cp -f /var/tmp/aiw/conf_queue /var/tmp/conf_queue");
    out.println("chmod 660 /var/tmp/conf_queue");
    out.println("chgrp susers /var/tmp/conf_queue");
    out.println("cd /opt/ecs/web/cm/");
    out.println(cgi + " 2>>/var/tmp/aiw/aiw.log");
    out.close();

    // The script must be written and executable before the proxy command runs, so a failed chmod
    // aborts here.
    String cmd = "chmod 700 /var/tmp/aiw/conf_exec";
    int exitStatus = ServerUtil.runCmd(cmd);
    if (exitStatus != 0) {
      throw new Exception("The \"" + cmd + "\" failed.");
    }

    cmd = "/usr/bin/sudo /opt/ecs/sys/aiw_proxy -classpath /usr/share/jakarta-tomcat-4.1.27/webapps/si/WEB-INF/classes com.jaltatia.si.aiw.interfaceObjects.server.CmdExecScript";
    StringBuffer stdOut = new StringBuffer();
    StringBuffer stdErr = new StringBuffer();
    exitStatus = runCmdStringBuffer(cmd, null, stdOut, stdErr);
    // The proxy's exit status is not checked. Any stdout counts as failure text, and stderr
    // matters only when stdout is empty.
    if ((stdOut.length() != 0)) {
      // examine the result to see if it really failed
      String temp = parseCgiOutput(stdOut.toString());
      // The only tolerated output is w_config5d reporting that all configuration information was
      // entered.
      if (cgi.equals("/opt/ecs/web/cm/configSrv/w_config5d") &&
         (temp.indexOf("All configuration information was entered.") != -1)) {
        // we can ignore this specific case, we know it has succeeded
      } else {
        throw new Exception(temp);
      }
    } else if (stdErr.length() != 0) {
      throw new Exception(stdErr.toString());
    }
  }

  /**
   * Returns the readable text of the first html block, or the data unchanged when it has no <html>
   * tag.
   */
  private static String parseCgiOutput(String data) {
    String startHtml = "\\<[hH][tT][mM][lL]\\>";
    String endHtml = "\\<\\/[hH][tT][mM][lL]\\>";
    String nbsp = "\\&[nN][bB][sS][pP]\\;";
    // Tags match in any case. With limit 2, only the first <html> splits the data.
    String[] tempArray = data.split(startHtml, 2);
    if (tempArray.length != 1) {
      String temp = tempArray[1].split(endHtml)[0];
      String[] results = temp.split(nbsp);
      String result = "";
      for (int i = 0; i < results.length; i++) {
        // Each piece loses its tags, and the accumulated text is cut at "Click" with a space
        // added. For example, "<html>Bad value&nbsp;Click here</html>" yields "Bad value" followed
        // by two spaces.
        result += results[i].replaceAll("\\<.*?\\>", "");
        // now get rid of the extra crap
        int idx;
        if ((idx = result.indexOf("Click")) != -1) {
          result = result.substring(0, idx);
        }
        if (result.length() != 0) {
          result += " ";
        }
      }
      // Only tabs, returns, newlines and form feeds are removed, so the added spaces remain.
      return result.replaceAll("[\t\r\n\f]+", "");
    } else {
      return data;
    }
  }

  static Thread drainStream(final InputStream is, final Vector v) {
    Thread t = new Thread() {
      public void run() {
        try {
          BufferedReader r = new BufferedReader(new InputStreamReader(is));
          String line;
          while ((line = r.readLine()) != null) {
            if (v != null) {
              v.add(line);
            }
          }
          r.close();
        } catch (Exception e) {
        }
      }
    };
    t.start();
    return t;
  }
}
