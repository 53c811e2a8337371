/*
 * Sets the system clock from a date, time and timezone read as three lines of standard input. A
 * nonempty timezone is applied first with timeconfig. A blank date or time is replaced by $(date
 * ...) substitutions so the shell fills in the current values. The assembled date command is
 * written to a temp script under /var/tmp/aiw and run with sh, then setclock syncs the hardware
 * clock. Any failure prints the exception to stderr and exits 1.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * run the shell command to set the time and date 
 */
public class CmdSetServerTime implements ServerConstants
{
    public static void main(String args[]) 
    {
        try 
        {
            Vector v = ServerUtil.readStandardInput();
            String date  = (String)v.get(0);
            String time  = (String)v.get(1);
            String timezone = (String)v.get(2);
            String year;
            if (! timezone.equals("")) 
            {
                String command = "/usr/sbin/timeconfig " + timezone;
                if (ServerUtil.runCmd(command) != 0)
                    throw new Exception("webupgrade execution failed");
            }
            // An empty date keeps the current month, day and year. These substitutions only expand
            // because the command runs through /bin/sh below.
            if (date.equals("")) 
            {
                date="$(/bin/date +%m%d)";
                year="$(/bin/date +%Y)";
            }
            else 
            {
    			 // Expects month/day/year separated by "/", so "mm/dd/yyyy" gives date "mmdd" and
    			 // year "yyyy". Fewer than three fields throws NoSuchElementException, which the
    			 // catch below handles.
    			 StringTokenizer st =
                               new StringTokenizer(date, "/");
                 date = st.nextToken() + st.nextToken();
                 year = st.nextToken();
                 // Rejects fields containing anything but digits, such as letters or spaces.
                 if (!(date + year).matches("\\d+"))
                     throw new Exception("invalid date");
            }
            if (time.equals("")) 
               time="$(/bin/date +%H%M)";
            else 
            {
    			 // "12:30" gives "1230". A third field, such as seconds, is ignored.
    			 StringTokenizer st = new StringTokenizer(time, ":");
                 time = st.nextToken() + st.nextToken();
                 if (!time.matches("\\d+"))
                     throw new Exception("invalid time");
            }
            StringBuffer stdOut = new StringBuffer();
            StringBuffer stdErr = new StringBuffer();
            // Joins the parts in month, day, hour, minute, year order, e.g. "0315" + "1230" +
            // "yyyy" gives "/bin/date 031512301yyyy" with the year digits at the end.
            String command = "/bin/date " + date + time + year; 
            // The script is deleted when the JVM exits. The directory /var/tmp/aiw must already
            // exist or createTempFile throws.
            File script = File.createTempFile("set_time", null, new File("/var/tmp/aiw"));
            script.deleteOnExit();
            PrintWriter out = new PrintWriter(new FileOutputStream(script));
            out.println(command);
            out.close();
            // A nonzero result from chmod aborts before the script runs.
            if (ServerUtil.runCmd("chmod 700 " + script.getPath()) != 0)
                throw new Exception("chmod 700 SET_TIME returns nonzero");
            // On failure, the script's captured stdout and stderr become the exception message.
            if (ServerUtil.runCmdStringBuffer("/bin/sh " + script.getPath(),
                                               null,
                                               stdOut,
                                               stdErr) != 0)
                throw new Exception(stdOut.toString() + "\n" + stdErr.toString());
            // The hardware clock is synced only after the system time was set successfully.
            if (ServerUtil.runCmd("/usr/sbin/setclock") != 0)
                throw new Exception("hardware clock sync failed");
        }
        catch (Exception e) 
        {
            System.err.println("in CmdSetServerTime, got exception: " + e); 
            System.exit(1);
        }
    }
}
