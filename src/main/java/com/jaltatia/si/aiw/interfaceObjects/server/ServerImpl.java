/*
 * Carries out the server operations behind ServerInterface by running platform commands and
 * reading configuration files, then turning their text output into booleans, strings, numbers or
 * Vectors of lines. Many operations build one command string from the inherited SUDO, AIW_PROXY
 * and INTERFACE_CLASS_PATH values plus a helper class name. They pass it to a ServerUtil runner
 * with Vectors or StringBuffers that collect stdout and stderr, then judge success by exit code,
 * by an empty stderr or by a text search, depending on the method. Other queries load ecs.conf as
 * Properties or check that a file exists and is nonempty. The only field this class adds that
 * changes is the system name, so results such as the platform label are worked out again on every
 * call. Failures are mostly logged through getLogger and turned into a fallback value, though some
 * methods throw Exception or ServerException instead.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.util.log.AiwLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is used to abstract server utilities.
 */
public class ServerImpl extends InterfaceBase implements ServerInterface,
    ServerConstants
{

    /**
     * Returned by getSystemName and replaced by setSystemName; no other method in this class reads
     * or writes it, so it keeps the default until a caller sets it.
     */
    public String m_systemName = "real-media-server";

    /**
     * Copy of the inherited CLASS_PATH constant, placed after -classpath in every helper command
     * built below, so each helper class is loaded from the same class path.
     */
    static final String INTERFACE_CLASS_PATH = CLASS_PATH;

    /**
     * Absolute script path that statusAudix runs through /bin/sh; the script's exit code becomes
     * that method's return value.
     */
    static final String AUDIX_VM_STATUS = "/VM/bin/vm_status";


    /**
     * Returns 0 when the helper accepts the credentials and -1 for every other outcome, including
     * a missing prompt, an unknown prompt, a rejected password or any exception.
     */
    public int login(String login, String password)
    {
        try
        {
            // The array form of exec passes the login as a single argument with no shell in
            // between, so spaces or shell characters in it are not split or expanded.
            Process p = Runtime.getRuntime().exec(new String[] {
                "/usr/bin/sudo", "/opt/ecs/sys/aiw_auth", login });

            BufferedReader in = new BufferedReader(new InputStreamReader(p
                .getInputStream()));
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(p
                .getOutputStream()));
            // The helper's first line is read as its prompt; null means the helper closed its
            // output without writing one, which is treated as a failure.
            String line = in.readLine();
            if (line == null)
            {
                getLogger().error(this, "no output from aiw_auth");
                in.close();
                out.close();
                // Both pipes are closed before waitFor so the child is not left holding open
                // streams while this thread waits for it to exit.
                p.waitFor();
                return -1;
            }
            // Trimmed and lowercased so that prompts such as "Password:" or "PASSWORD" all pass
            // the startsWith test below.
            line = line.trim().toLowerCase();
            // password
            if (line.startsWith("password"))
            {
                // The trailing newline ends the line the helper reads, and the flush is needed
                // because BufferedWriter keeps characters until flushed, so without it the helper
                // would wait for input while readLine below waits for output.
                String pwdStr = password + "\n";
                out.write(pwdStr, 0, pwdStr.length());
                out.flush();
                // The second line is the verdict and is compared exactly, with no trim or
                // lowercase, so "Success" or "success " returns -1.
                line = in.readLine();
                in.close();
                out.close();
                p.waitFor();

                if (line != null && line.equals("success"))
                {
                    return 0;
                }
                return -1;
            }// other
            else
            {
                // A first line that does not begin with "password" counts as an authentication
                // type this method cannot answer.
                getLogger().error(this, "unknown authentication type");
                in.close();
                out.close();
                p.waitFor();
                return -1;
            }
        }
        catch (Exception e)
        {
            // IOException from exec or the streams and InterruptedException from waitFor all end
            // here, so the caller sees the same -1 as for a wrong password.
            getLogger().error(this, e);
            return -1;
        }
    }

    /**
     * Returns the update_show output lines with separators, the header line above each separator,
     * blank lines and the "no updates" message removed; on failure it returns an empty Vector.
     */
    public Vector getPatchInfo()
    {
        Vector retVector = new Vector();
        Vector PatchLines;

        try
        {

            Vector stdOut = new Vector();
            // The null fourth argument means stderr is not collected, so only stdout lines are
            // parsed.
            ServerUtil.runCmd("/opt/ecs/bin/update_show", null, stdOut, null);

            String line = "";
            String outMessage = "There are no updates on the system";
            PatchLines = new Vector();
            boolean patchChanged = false;
            for (int i = 0; i < stdOut.size(); i++)
            {
                line = (String) stdOut.get(i);
                if (line != null)
                {

                    line = line.trim();
                    // A line starting with "---" drops the line added just before it, which is
                    // taken as a column header; for "Id Status", "-----", "p1 active" only "p1
                    // active" remains.
                    if (line.startsWith("---"))
                    {
                        patchChanged = true;
                        if (PatchLines.size() > 0)
                            PatchLines.remove(PatchLines.size() - 1);
                    }

                    // The separator itself is also skipped because patchChanged is still true for
                    // that same line.
                    if ((patchChanged == false) && !"".equals(line)
                        && !line.startsWith(outMessage))
                        PatchLines.add(line);
                }
                // Reset after every line, so the flag only affects the separator line that set it.
                patchChanged = false;
            }
        }
        catch (Exception e)
        {
            getLogger().error(this,
                "update_show command failed - could not get update info: "
                    + e.getMessage());
            return retVector;
        }
        // PatchLines is returned as is, so the caller gets the filtered lines in their original
        // order.
        retVector = PatchLines;
        return retVector;
    }


    /**
     * Runs the patch-removal helper with the patch id and returns its stdout then its stderr as
     * one text block; the exit code is not checked, so the caller must read the text to tell
     * success from failure.
     */
    public String removePatch(String patchId)
    {
        try
        {
            String command = SUDO
                + " "
                + AIW_PROXY
                + " -classpath "
                + INTERFACE_CLASS_PATH
                + " com.jaltatia.si.aiw.interfaceObjects.server.CmdRemovePatch";

            Vector stdOut = new Vector();
            Vector stdErr = new Vector();
            // The patch id goes in runCmd's second argument, the same slot setServerTime fills
            // with its three-line input text, rather than being appended to the command string.
            ServerUtil.runCmd(command, patchId, stdOut, stdErr);

            // Every stdout line and then every stderr line is added with its own newline, so three
            // stdout lines and one stderr line give four newline-ended lines.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < stdOut.size(); i++)
                sb.append((String) stdOut.get(i) + "\n");
            for (int i = 0; i < stdErr.size(); i++)
                sb.append((String) stdErr.get(i) + "\n");

            return sb.toString();
        }
        catch (Exception e)
        {
            getLogger().error(this, e.toString());
            // On an exception the caller gets the exception's toString text in place of command
            // output, so the return value alone does not show that the command never ran.
            return e.toString();
        }
    }


    /**
     * Same flow as removePatch with the activation helper: the patch id goes in runCmd's second
     * argument and the joined stdout and stderr text is returned without checking the exit code.
     */
    public String activatePatch(String patchId)
    {
        try
        {
            String command = SUDO
                + " "
                + AIW_PROXY
                + " -classpath "
                + INTERFACE_CLASS_PATH
                + " com.jaltatia.si.aiw.interfaceObjects.server.CmdActivatePatch";

            Vector stdOut = new Vector();
            Vector stdErr = new Vector();
            ServerUtil.runCmd(command, patchId, stdOut, stdErr);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < stdOut.size(); i++)
                sb.append((String) stdOut.get(i) + "\n");
            for (int i = 0; i < stdErr.size(); i++)
                sb.append((String) stdErr.get(i) + "\n");

            return sb.toString();
        }
        catch (Exception e)
        {
            getLogger().error(this, e.toString());
            return e.toString();
        }
    }


    /**
     * Same flow as removePatch with the deactivation helper; the combined output text is the only
     * result the caller gets.
     */
    public String deactivatePatch(String patchId)
    {
        try
        {
            String command = SUDO
                + " "
                + AIW_PROXY
                + " -classpath "
                + INTERFACE_CLASS_PATH
                + " com.jaltatia.si.aiw.interfaceObjects.server.CmdDeactivatePatch";

            Vector stdOut = new Vector();
            Vector stdErr = new Vector();
            ServerUtil.runCmd(command, patchId, stdOut, stdErr);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < stdOut.size(); i++)
                sb.append((String) stdOut.get(i) + "\n");
            for (int i = 0; i < stdErr.size(); i++)
                sb.append((String) stdErr.get(i) + "\n");

            return sb.toString();
        }
        catch (Exception e)
        {
            getLogger().error(this, e.toString());
            return e.toString();
        }
    }


    /**
     * Same flow as removePatch but given a file name, and the combined output is also logged at
     * info level before it is returned.
     */
    public String installPatch(String fileName)
    {
        try
        {
            String command = SUDO
                + " "
                + AIW_PROXY
                + " -classpath "
                + INTERFACE_CLASS_PATH
                + " com.jaltatia.si.aiw.interfaceObjects.server.CmdInstallPatch";

            Vector stdOut = new Vector();
            Vector stdErr = new Vector();

            ServerUtil.runCmd(command, fileName, stdOut, stdErr);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < stdOut.size(); i++)
                sb.append((String) stdOut.get(i) + "\n");
            for (int i = 0; i < stdErr.size(); i++)
                sb.append((String) stdErr.get(i) + "\n");
            getLogger().info(this, sb.toString());
            return sb.toString();
        }
        catch (Exception e)
        {
            getLogger().error(this, e.toString());
            return e.toString();
        }
    }


    /**
     * True when the mv_status output contains "completely up" anywhere; stderr is not collected
     * and the exit code is not checked, so a failed run that prints nothing gives false.
     */
    public boolean isSwitchUp()
    {
        StringBuffer sb = new StringBuffer();
        ServerUtil.runCmdStringBuffer("/bin/sh /opt/ecs/bin/mv_status", null, sb, null);
        if (sb.toString().indexOf("completely up") >= 0)
            return true;
        else
            return false;
    }


    /**
     * Runs save_trans and reports success only when the exit code is 0 and stderr is empty; an
     * exception from the run also gives false.
     */
    public boolean saveTrans()
    {
        try
        {

            Vector stdOut = new Vector();
            Vector stdErr = new Vector();

            int rc = ServerUtil.runCmd("/opt/ecs/bin/save_trans", null, stdOut, stdErr);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < stdOut.size(); i++)
                sb.append((String) stdOut.get(i) + "\n");
            // The stdout text is cleared before stderr is collected, so only the stderr lines
            // reach the error log below.
            sb.delete(0, sb.length());
            for (int i = 0; i < stdErr.size(); i++)
                sb.append((String) stdErr.get(i) + "\n");

            // Either condition alone fails the call: exit code 0 with one stderr line returns
            // false, and so does exit code 1 with no stderr.
            if (rc != 0 || stdErr.size() > 0)
            {
                getLogger().error(this, sb.toString());
                return false;
            }
            return true;
        }
        catch (Exception e)
        {
            getLogger().error(this, e.toString());
            return false;
        }
    }


    /**
     * Restarts through the helper with the given level and decides success by exit code alone;
     * stderr lines are logged at debug level only when the exit code is nonzero.
     */
    public boolean restartMv(String level)
    {

        try
        {
            Vector stdOut = new Vector();
            Vector stdErr = new Vector();

            String command = SUDO
                + " "
                + AIW_PROXY
                + " -classpath "
                + INTERFACE_CLASS_PATH
                + " com.jaltatia.si.aiw.interfaceObjects.server.CmdRestartMv";

            // The level goes in runCmd's second argument, and the returned exit code is what
            // decides the result.
            int rc = ServerUtil.runCmd(command, level, stdOut, stdErr);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < stdOut.size(); i++)
                sb.append((String) stdOut.get(i) + "\n");
            getLogger().debug(this, "Std Out - " + sb.toString());
            sb.delete(0, sb.length());
            for (int i = 0; i < stdErr.size(); i++)
                sb.append((String) stdErr.get(i) + "\n");

            if (rc == 0)
                return true;
            else
                getLogger().debug(this, sb.toString());
            return false;

        }
        catch (Exception e)
        {
            getLogger().error(this, e.toString());
            return false;
        }
    }


    /**
     * Stops through the helper and decides success by whether stderr is empty; the exit code is
     * not examined, and each stderr line is logged as its own error entry.
     */
    public boolean stopMv()
    {

        try
        {
            String command = SUDO
                + " "
                + AIW_PROXY
                + " -classpath "
                + INTERFACE_CLASS_PATH
                + " com.jaltatia.si.aiw.interfaceObjects.server.CmdStopMv";

            Vector stdOut = new Vector();
            Vector stdErr = new Vector();

            ServerUtil.runCmd(command, null, stdOut, stdErr);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < stdOut.size(); i++)
                sb.append((String) stdOut.get(i) + "\n");
            for (int i = 0; i < stdErr.size(); i++)
                sb.append((String) stdErr.get(i) + "\n");

            if (stdErr.size() == 0)
                return true;
            else
            {
                for (int i = 0; i < stdErr.size(); i++)
                    getLogger().error(this, (String) stdErr.get(i));
                return false;
            }
        }
        catch (Exception e)
        {
            getLogger().error(this, e.toString());
            return false;
        }
    }


    /**
     * Starts through the helper and, if stderr is empty, polls isSwitchUp until it reports up or
     * the wait runs out; stderr output or an exception returns false at once.
     */
    public boolean startMv()
    {
        try
        {

            Vector stdOut = new Vector();
            Vector stdErr = new Vector();

            String command = SUDO
                + " "
                + AIW_PROXY
                + " -classpath "
                + INTERFACE_CLASS_PATH
                + " com.jaltatia.si.aiw.interfaceObjects.server.CmdStartMv";

            ServerUtil.runCmd(command, null, stdOut, stdErr);

            if (stdErr.size() == 0)
            {

                int waitTime = 0;
                do
                {
                    // Returning inside the loop means a server that is already up returns true on
                    // the first check, before any sleep.
                    if (isSwitchUp())
                        return true;
                    getLogger().info(this, "startMV() waiting for ACM to come up");
                    // waitTime counts seconds: a check every 30 s, for about 5 minutes.
                    Thread.sleep(30 * 1000);
                    waitTime += 30;
                }
                while (waitTime <= 300);
                // Reached after 11 checks at waitTime 0, 30 and so on up to 300, with a 30-second
                // sleep after each, so about 330 seconds pass before false is returned.
                getLogger().info(this, "startMV() timedout waiting for ACM to come up!");
                return false;

            }
            else
            {
                for (int i = 0; i < stdErr.size(); i++)
                    getLogger().error(this, (String) stdErr.get(i));
                return false;
            }
        }
        catch (Exception e)
        {
            // An InterruptedException from Thread.sleep also lands here, so an interrupted wait
            // returns false.
            getLogger().error(this, e.toString());
            return false;
        }
    }

    /**
     * Runs the stop helper through the one-argument runCmd; the method returns true whenever that
     * call returns without throwing, because its return value is not looked at.
     */
    public boolean stopAudix()
    {
        try
        {


            String command = SUDO
                + " "
                + AIW_PROXY
                + " -classpath "
                + INTERFACE_CLASS_PATH
                + " com.jaltatia.si.aiw.interfaceObjects.voiceMail.chia.commands.CmdStopAudix";

            ServerUtil.runCmd(command);

            return true;
        }
        catch (Exception e)
        {
            getLogger().error(this, e.toString());
            return false;
        }
    }


    /**
     * Mirror of stopAudix with the start helper: true whenever runCmd returns without throwing,
     * false only on an exception.
     */
    public boolean startAudix()
    {
        try
        {
            String command = SUDO
                + " "
                + AIW_PROXY
                + " -classpath "
                + INTERFACE_CLASS_PATH
                + " com.jaltatia.si.aiw.interfaceObjects.voiceMail.chia.commands.CmdStartAudix";

            ServerUtil.runCmd(command);

            return true;
        }
        catch (Exception e)
        {
            getLogger().error(this, e.toString());
            return false;
        }
    }

    /**
     * Passes the same Vector as both stdout and stderr, so all output lines go into one list; the
     * first line is logged and the script's exit code is returned unchanged.
     */
    public int statusAudix()
    {
        Vector output = new Vector();

        AiwLogger.debug("ServerImpl", "Running " + AUDIX_VM_STATUS );

        int retval = ServerUtil.runCmd(
            "/bin/sh " + AUDIX_VM_STATUS, null, output, output);

        AiwLogger.debug("ServerImpl", "statusAudix: " + output.get(0));
        AiwLogger.debug("ServerImpl", "statusAudix: retval = " + retval);

        return retval;
    }



    /**
     * Returns false only when both translation files exist and are nonempty; if either file is
     * missing or has zero bytes the result is true.
     */
    public boolean areTranslationsNull()
    {

        File trans1 = new File("/etc/opt/defty/xln1");
        File trans2 = new File("/etc/opt/defty/xln2");
        if (trans1.exists() && trans1.length() > 0 && trans2.exists()
            && trans2.length() > 0)
            return false;
        else
            return true;
    }


    /**
     * True when the license file exists and has at least one byte; an empty file counts as not
     * installed.
     */
    public boolean isLicenseInstalled()
    {
        File lsfile = new File("/etc/opt/ecs/lsfile");
        if (lsfile.exists() && lsfile.length() > 0)
            return true;
        else
            return false;
    }


    /**
     * Same existence and nonzero-length test as isLicenseInstalled, applied to the password file.
     */
    public boolean isPasswordFileInstalled()
    {
        File lacfile = new File("/etc/asg/lacfile");
        if (lacfile.exists() && lacfile.length() > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Runs the license-loading helper with no input and returns stdout followed by stderr as text;
     * the exit code is not checked.
     */
    public String loadLicense()
    {
        try
        {
            String command = SUDO
                + " "
                + AIW_PROXY
                + " -classpath "
                + INTERFACE_CLASS_PATH
                + " com.jaltatia.si.aiw.interfaceObjects.server.CmdLoadLicense";

            Vector stdOut = new Vector();
            Vector stdErr = new Vector();

            ServerUtil.runCmd(command, null, stdOut, stdErr);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < stdOut.size(); i++)
                sb.append((String) stdOut.get(i) + "\n");
            for (int i = 0; i < stdErr.size(); i++)
                sb.append((String) stdErr.get(i) + "\n");

            return sb.toString();
        }
        catch (Exception e)
        {
            getLogger().error(this, e.toString());
            return e.toString();
        }
    }


    /**
     * Same flow as loadLicense with the password-loading helper.
     */
    public String loadPassword()
    {
        try
        {
            String command = SUDO
                + " "
                + AIW_PROXY
                + " -classpath "
                + INTERFACE_CLASS_PATH
                + " com.jaltatia.si.aiw.interfaceObjects.server.CmdLoadPwd";

            Vector stdOut = new Vector();
            Vector stdErr = new Vector();

            ServerUtil.runCmd(command, null, stdOut, stdErr);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < stdOut.size(); i++)
                sb.append((String) stdOut.get(i) + "\n");
            for (int i = 0; i < stdErr.size(); i++)
                sb.append((String) stdErr.get(i) + "\n");

            return sb.toString();
        }
        catch (Exception e)
        {
            getLogger().error(this, e.toString());
            return e.toString();
        }
    }


    /**
     * Runs the caller's command and fills the caller's Vectors; true means stderr stayed empty,
     * whatever the exit code was, and the caller then reads stdOut itself.
     */
    public boolean statusLicense(String STATUS_LICENSE, Vector stdOut,
        Vector stdErr)
    {
        ServerUtil.runCmd(STATUS_LICENSE, null, stdOut, stdErr);
        if (stdErr.size() > 0)
            return false;
        else
            return true;
    }


    /**
     * Returns the joined stdout and stderr of the statuslicense command with no exit-code check
     * and no try block, so any runtime exception from runCmd reaches the caller.
     */
    public String statusLicense()
    {

        Vector stdOut = new Vector();
        Vector stdErr = new Vector();
        ServerUtil.runCmd("/opt/ecs/bin/statuslicense", null, stdOut, stdErr);

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < stdOut.size(); i++)
            sb.append((String) stdOut.get(i) + "\n");
        for (int i = 0; i < stdErr.size(); i++)
            sb.append((String) stdErr.get(i) + "\n");

        return sb.toString();
    }


    /**
     * Asks the helper to read the given session file and returns a Hashtable with sys_USERNAME,
     * sys_IP and sys_USERID, or null when the file is not found, cannot be read or any exception
     * occurs.
     */
    public Hashtable readSessionFile(String sessionFile)
    {
        String USERNAME = "userName";
        String USERID = "userId";
        String IP = "client_ip";
        String sys_USERNAME = "";
        String sys_IP = "";
        String sys_USERID = "";
        Hashtable ht = null;

        try
        {
            String command = SUDO
                + " "
                + AIW_PROXY
                + " -classpath "
                + INTERFACE_CLASS_PATH
                + " com.jaltatia.si.aiw.interfaceObjects.server.CmdReadSessionFile";

            Vector stdOut = new Vector();
            Vector stdErr = new Vector();

            ServerUtil.runCmd(command, sessionFile, stdOut, stdErr);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < stdOut.size(); i++)
                sb.append((String) stdOut.get(i) + "\n");
            // Only stdout is collected, so the two markers must appear at the very start of stdout
            // to be recognised.
            if (sb.toString().startsWith("Session File Not Found"))
            {
                getLogger().error(this, "Session file Not found");
                // Thrown inside the try, so the catch below logs it and the method returns null
                // instead of letting it reach the caller.
                throw new FileNotFoundException("Session File Not Found");
            }
            else if (sb.toString().startsWith("Failed to read file"))
            {
                // do nothing

            }
            else
            {
                // The text is split on semicolons and each piece is matched by prefix, so a piece
                // must start exactly with the key with no leading space; for
                // userName:"u1";userId:7 the values are u1 and 7 followed by the line's newline.
                StringTokenizer st = new StringTokenizer(sb.toString(), ";");
                while (st.hasMoreElements())
                {
                    String token = st.nextToken();
                    if (token.startsWith(USERNAME))
                    {
                        int first = token.indexOf("\"");
                        int last = token.lastIndexOf("\"");
                        // Takes the text between the first and last double quote, so a value that
                        // itself holds quotes keeps its inner quotes.
                        sys_USERNAME = token.substring(first + 1, last);
                    }
                    if (token.startsWith(IP))
                    {
                        int first = token.indexOf("\"");
                        int last = token.lastIndexOf("\"");
                        sys_IP = token.substring(first + 1, last);
                    }
                    if (token.startsWith(USERID))
                    {
                        int first = token.indexOf(":");
                        // The user id is everything after the first colon, with no quotes removed
                        // and no trim.
                        sys_USERID = token.substring(first + 1);
                    }
                }
                // The table is built only on this branch, and keys absent from the file stay as
                // empty strings rather than being left out.
                ht = new Hashtable();
                ht.put("sys_USERNAME", sys_USERNAME);
                ht.put("sys_IP", sys_IP);
                ht.put("sys_USERID", sys_USERID);
            }
            return ht;
        }
        catch (Exception e)
        {
            getLogger().error(this, e.toString());
            return null;
        }
    }


    /**
     * Runs the expire-update helper on the session file and returns its stdout and stderr as text,
     * or the exception's toString text.
     */
    public String updateExpire(String sessionFile) throws FileNotFoundException
    {
        try
        {
            String command = SUDO
                + " "
                + AIW_PROXY
                + " -classpath "
                + INTERFACE_CLASS_PATH
                + " com.jaltatia.si.aiw.interfaceObjects.server.CmdUpdateExpire";

            Vector stdOut = new Vector();
            Vector stdErr = new Vector();

            ServerUtil.runCmd(command, sessionFile, stdOut, stdErr);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < stdOut.size(); i++)
                sb.append((String) stdOut.get(i) + "\n");
            for (int i = 0; i < stdErr.size(); i++)
                sb.append((String) stdErr.get(i) + "\n");

            // The two markers are searched anywhere in the combined text, stdout first and then
            // stderr.
            if (sb.toString().indexOf("Session File Not Found") > 0)
            {
                getLogger().error(this, "Session file Not found");
                // The catch below takes this exception too, so the caller gets the text
                // "java.io.FileNotFoundException: Session File Not Found" as a return value rather
                // than the declared exception.
                throw new FileNotFoundException("Session File Not Found");
            }
            else if (sb.toString().indexOf("Failed to read file") > 0)
            {
                getLogger().error(this, "Failed to read file");
                throw new FileNotFoundException("Failed to read file");
            }
            else
                return sb.toString();
        }
        catch (Exception e)
        {
            getLogger().error(this, e.toString());
            return e.toString();
        }
    }


    /**
     * Replaces the name held in m_systemName; a null argument is stored as is.
     */
    public void setSystemName(String name)
    {
        m_systemName = name;
    }


    public String getSystemName()
    {
        return m_systemName;
    }


    /**
     * Returns the first word after "serial number" in the filtered serialnumber -q output, or
     * "Unknown" on any failure.
     */
    public String getSerialNumber()
    {
        try
        {
            Vector stdOut = new Vector();
            ServerUtil.runCmd("/opt/ecs/bin/serialnumber -q", null, stdOut, null);
            StringBuffer sb = new StringBuffer();
            String tmp = null;
            for (int i = 0; i < stdOut.size(); ++i)
            {
                tmp = (String) stdOut.get(i);
                getLogger().debug(this, "Serial Number line: " + i + " " + tmp);
                // Keeps only lines where "*" appears after the first character, so a line that
                // begins with "*" is dropped.
                if (tmp.indexOf("*") > 0)
                {
                    sb.append(tmp + "\n");
                }
            }
            String line = sb.toString();
            String keyword = "serial number";
            // The keyword match is case sensitive; if no kept line has it, the thrown exception
            // leads to "Unknown".
            int i = line.indexOf(keyword);
            if (i < 0)
                throw new Exception("no serial number keyword");
            i += keyword.length();
            // The tokenizer splits on whitespace, so for " ** serial number X1" the result is X1;
            // if nothing follows the keyword, nextToken throws and the catch returns "Unknown".
            StringTokenizer st = new StringTokenizer(line.substring(i));
            return st.nextToken();

        }
        catch (Exception e)
        {
            getLogger().error(this, "Failed to get serial number");
            return "Unknown";
        }
    }


    /**
     * Maps the OfferType value in ecs.conf to a display label on Linux; other systems, a missing
     * or unreadable file and unmatched values all give "PC".
     */
    public String getPlatform()
    {
        // os.name is lowercased before the prefix tests, so "Linux" and "Windows 10" are both
        // recognised.
        String name = System.getProperty("os.name").toLowerCase();
        if (name.startsWith("windows"))
            return "PC";
        else if (name.startsWith("linux"))
        {
            try
            {
                // The configuration file is read again on each call, so a change to it shows up on
                // the next call.
                FileInputStream in = new FileInputStream("/etc/opt/ecs/ecs.conf");
                Properties prp = new Properties();
                prp.load(in);
                in.close();
                String offerType = prp.getProperty("OfferType");
                // The first test is a prefix match and the rest are whole-value matches ignoring
                // case; a missing OfferType makes startsWith throw, and the catch returns "PC".
                if (offerType.startsWith("chawk"))
                    return "S8300";
                else if (offerType.equalsIgnoreCase("s8400"))
                    return "S8400";
                else if (offerType.equalsIgnoreCase("s8500"))
                    return "S8500";
                else if (offerType.equalsIgnoreCase("seagull"))
                    return "S8700 Series IP Connect";
                else if (offerType.equalsIgnoreCase("sray"))
                    return "S8700 Series Multi Connect";
                else if (offerType.equalsIgnoreCase("unset"))
                    return "S8700 Series Unset";
                return "PC";
            }
            catch (Exception e)
            {
                getLogger().error(this, "Failed to get platform");
                return "PC";
            }
        }
        return "PC";
    }


    /**
     * Returns "main" unless ecs.conf marks the server as "lsp" or "ess"; a failed file read is
     * logged and still returns "main".
     */
    public String getRole()
    {
        String result = "main";
        String name = System.getProperty("os.name").toLowerCase();
        if (name.startsWith("linux"))
        {
            try
            {
                FileInputStream in = new FileInputStream("/etc/opt/ecs/ecs.conf");
                Properties prp = new Properties();
                prp.load(in);
                in.close();
                String offerType = prp.getProperty("OfferType");
                if (offerType.startsWith("chawk"))
                {
                    // For the prefix-matched offer type only the lspconfig key is checked, and a
                    // missing key defaults to "unset", which does not start with "lsp".
                    String lspConfig = prp.getProperty("lspconfig", "unset");
                    if (lspConfig.startsWith("lsp"))
                        result = "lsp";
                }
                else if (offerType.equalsIgnoreCase("s8500"))
                {
                    String lspConfig = prp.getProperty("lspconfig", "unset");
                    String essConfig = prp.getProperty("essconfig", "unset");
                    // For this offer type the role needs one key set and the other still "unset",
                    // so lspconfig "lsp1" with essconfig "ess1" stays "main".
                    if (lspConfig.startsWith("lsp") && essConfig.equalsIgnoreCase("unset"))
                    {
                        result = "lsp";
                    }
                    else if (essConfig.startsWith("ess") && lspConfig.equalsIgnoreCase("unset"))
                    {
                        result = "ess";
                    }
                }
                else if (offerType.equalsIgnoreCase("s8400"))
                {
                    // For the remaining offer types only essconfig counts, and an lspconfig value
                    // is ignored.
                    String essConfig = prp.getProperty("essconfig", "unset");
                    if (essConfig.startsWith("ess"))
                    {
                        result = "ess";
                        getLogger().debug(this, "ServerRole - " + result);
                    }
                }
                else if (offerType.equalsIgnoreCase("seagull")
                    || offerType.equalsIgnoreCase("sray"))
                {
                    String essConfig = prp.getProperty("essconfig", "unset");
                    if (essConfig.startsWith("ess"))
                    {
                        result = "ess";
                    }
                }
            }
            catch (Exception e)
            {
                getLogger().error(this, "Failed to get media server role");
            }
        }
        return result;
    }


    /**
     * True on Linux when ServerType in ecs.conf equals one of the two listed values ignoring case;
     * a missing ServerType makes equalsIgnoreCase throw, and the catch returns false.
     */
    public boolean isS8710()
    {
        String name = System.getProperty("os.name").toLowerCase();
        if (name.startsWith("linux"))
        {
            try
            {
                FileInputStream in = new FileInputStream("/etc/opt/ecs/ecs.conf");
                Properties prp = new Properties();
                prp.load(in);
                in.close();
                String srvType = prp.getProperty("ServerType");
                return srvType.equalsIgnoreCase("dl380g2")
                    || srvType.equalsIgnoreCase("dl380g3");
            }
            catch (Exception e)
            {
                getLogger().error(this, "Failed to check for dl380g2 or dl380g3");
                return false;
            }
        }
        return false;
    }


    /**
     * Same ServerType test as the method above, against a single value.
     */
    public boolean isS8720()
    {
        String name = System.getProperty("os.name").toLowerCase();
        if (name.startsWith("linux"))
        {
            try
            {
                FileInputStream in = new FileInputStream("/etc/opt/ecs/ecs.conf");
                Properties prp = new Properties();
                prp.load(in);
                in.close();
                String srvType = prp.getProperty("ServerType");
                return srvType.equalsIgnoreCase("dl385g1");
            }
            catch (Exception e)
            {
                getLogger().error(this, "Failed to check for dl385g1");
                return false;
            }
        }
        return false;
    }


    /**
     * Same ServerType test against a single value; getEthPorts and physicalToVirtual both depend
     * on it.
     */
    public boolean isS8500B()
    {
        String name = System.getProperty("os.name").toLowerCase();
        if (name.startsWith("linux"))
        {
            try
            {
                FileInputStream in = new FileInputStream("/etc/opt/ecs/ecs.conf");
                Properties prp = new Properties();
                prp.load(in);
                in.close();
                String srvType = prp.getProperty("ServerType");
                return srvType.equalsIgnoreCase("ibmx306");
            }
            catch (Exception e)
            {
                getLogger().error(this, "Failed to check for IBM X306");
                return false;
            }
        }
        return false;
    }


    /**
     * Same ServerType test against a single value; isNicFirst returns false at once when it is
     * true.
     */
    public boolean isS8500C()
    {
        String name = System.getProperty("os.name").toLowerCase();
        if (name.startsWith("linux"))
        {
            try
            {
                FileInputStream in = new FileInputStream("/etc/opt/ecs/ecs.conf");
                Properties prp = new Properties();
                prp.load(in);
                in.close();
                String srvType = prp.getProperty("ServerType");
                return srvType.equalsIgnoreCase("ibmx306m");
            }
            catch (Exception e)
            {
                getLogger().error(this, "Failed to check for IBM X306M");
                return false;
            }
        }
        return false;
    }


    /**
     * Same ServerType test against a single value, used with the two before it to adjust
     * getEthPorts.
     */
    public boolean isS8510()
    {
        String name = System.getProperty("os.name").toLowerCase();
        if (name.startsWith("linux"))
        {
            try
            {
                FileInputStream in = new FileInputStream("/etc/opt/ecs/ecs.conf");
                Properties prp = new Properties();
                prp.load(in);
                in.close();
                String srvType = prp.getProperty("ServerType");
                return srvType.equalsIgnoreCase("dell1950");
            }
            catch (Exception e)
            {
                getLogger().error(this, "Failed to check for Dell PE 1950");
                return false;
            }
        }
        return false;
    }


    /**
     * Builds a two-part version string from the sixth and seventh lines of swversion -a, joined by
     * an HTML line break; any failure, including fewer than seven lines, returns "N/A".
     */
    public String getMultiVantageVersion()
    {
        String temp = null;
        try
        {
            Vector stdOut = new Vector();
            ServerUtil.runCmd("/opt/ecs/bin/swversion -a", null, stdOut, null);
            String line = (String) stdOut.get(5);
            // Adding 2 skips the colon and the one character after it, so "Label: 1.2" yields
            // "1.2".
            int index = line.indexOf(':') + 2;
            temp = line.substring(index);
            line = (String) stdOut.get(6);
            index = line.indexOf(':') + 2;
            temp = temp + "<br> Release String: " + line.substring(index);

            return temp;
        }
        catch (Exception e)
        {
            getLogger().error(this, "Failed to get MultiVantage version");
            return "N/A";
        }
    }


    /**
     * Writes a small shell script that lists zone names under /usr/share/zoneinfo, makes it
     * executable, runs it and returns its stdout lines, or null when any step fails.
     */
    public Vector getAllTimeZones()
    {

        Vector stdOut = new Vector();
        Vector stdErr = new Vector();

        try
        {
            PrintWriter out = new PrintWriter(new FileOutputStream("/var/tmp/aiw/get_timezone"));
            out.println("cd /usr/share/zoneinfo");
            // The glob limits the search to top-level entries that begin with an uppercase letter,
            // and find prints paths relative to zoneinfo, such as "Europe/Paris", counting both
            // files and symbolic links.
            out.println("/usr/bin/find [A-Z]* -type f -or -type l");
            out.close();
        }
        catch (Exception e)
        {
            getLogger().error(this, "Failed to get time zone information");
            return null;
        }

        // The one-argument runCmd returns the exit code, and any nonzero value stops the method
        // before the script is run.
        if (ServerUtil.runCmd("chmod 700 /var/tmp/aiw/get_timezone") != 0)
        {
            getLogger().error(this, "chmod 700 GET_TIMEZONE returns nonzero");
            return null;
        }

        // On a nonzero exit only the stderr lines are logged, and stdout is thrown away.
        if (ServerUtil.runCmd("/bin/sh /var/tmp/aiw/get_timezone", null, stdOut, stdErr) != 0)
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < stdErr.size(); i++)
            {
                sb.append((String) stdErr.get(i) + "\n");
            }
            getLogger().error(this, sb.toString());
            return null;
        }

        return stdOut;
    }


    /**
     * Returns the server's date, time and zone in a new ServerTime, or null when the date command
     * exits nonzero or the zone cannot be read.
     */
    public ServerTime getServerTime()
    {
        ServerTime serverTime = new ServerTime();
        Vector stdOut = new Vector();
        // Output looks like month/day/year-hour:minute, and the hyphen is the only separator
        // between the date and time parts.
        String command = "/bin/date +%m/%d/%Y-%H:%M";

        if (ServerUtil.runCmd(command, null, stdOut, null) != 0)
        {
            getLogger().error(this, "could not get server time");
            return null;
        }

        // The first token becomes date and the second becomes time; output with no hyphen makes
        // the second nextToken throw, which nothing here catches.
        StringTokenizer st = new StringTokenizer((String) stdOut.get(0), "-");
        serverTime.date = st.nextToken();
        serverTime.time = st.nextToken();

        try
        {
            Properties prp = new Properties();
            // try-with-resources closes the stream even when load throws, and the outer catch then
            // returns null.
            try (FileInputStream in = new FileInputStream("/etc/sysconfig/clock")) {
                prp.load(in);
            }
            String zone = prp.getProperty("ZONE");
            // Surrounding double quotes are removed, so "\"UTC\"" becomes UTC; a missing ZONE key
            // or an empty value throws and leads to null.
            if (zone.charAt(0) == '"' && zone.charAt(zone.length() - 1) == '"')
            {
                zone = zone.substring(1, zone.length() - 1);
            }
            serverTime.timezone = zone;

            return serverTime;
        }
        catch (Exception e)
        {
            getLogger().error(this, "could not get timezone");
            return null;
        }
    }


    /**
     * Sends date, time and timezone to the time-setting helper as three input lines and throws
     * ServerException carrying the code 22011 when the helper exits nonzero.
     */
    public void setServerTime(ServerTime serverTime) throws ServerException
    {

        // Make the input for CmdSetServerTime
        // with date, time, and timezone each on a separate line

        String input = "";
        if (serverTime.date != null && !serverTime.date.equals(""))
        {
            input += serverTime.date + "\n";
        }
        else
        {
            // An empty line stands in for a missing date, so time and timezone keep their second
            // and third line positions in the input.
            input += "\n";
        }

        if (serverTime.time != null && !serverTime.time.equals(""))
        {
            input += serverTime.time + "\n";
        }
        else
        {
            input += "\n";
        }

        if (serverTime.timezone != null && !serverTime.timezone.equals(""))
        {
            input += serverTime.timezone + "\n";
        }
        else
        {
            input += "\n";
        }

        String command = SUDO
            + " "
            + AIW_PROXY
            + " -classpath "
            + INTERFACE_CLASS_PATH
            + " com.jaltatia.si.aiw.interfaceObjects.server.CmdSetServerTime";

        Vector stdOut = new Vector();
        Vector stdErr = new Vector();

        // The three-line text goes in runCmd's second argument, and only the exit code decides
        // failure; output text is used only for the log.
        if (ServerUtil.runCmd(command, input, stdOut, stdErr) != 0)
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < stdOut.size(); i++)
                sb.append((String) stdOut.get(i) + "\n");
            for (int i = 0; i < stdErr.size(); i++)
                sb.append((String) stdErr.get(i) + "\n");

            getLogger().error(this, sb);
            throw new ServerException(22011);
        }
    }


    /**
     * Sends two echo requests with a 10-second deadline; true exactly when ping exits 0, and both
     * output Vectors are discarded.
     */
    public boolean ping(String ipAddr)
    {
        // ipAddr is a single array element, so it reaches ping as one argument even if it holds
        // spaces.
        String[] pingCmd = new String[] {
            "/bin/ping", "-c", "2", "-w", "10", ipAddr };
        if (ServerUtil.runCmdArray(pingCmd, null, new Vector(), new Vector()) == 0)
        {
            return true;
        }
        else
            return false;
    }


    /**
     * The feature code is joined straight onto -f, so 240 becomes "-f240"; true when the output
     * contains "locked on" anywhere.
     */
    public boolean isFeatureEnabled(int featCode)
    {
        StringBuffer sb = new StringBuffer();
        ServerUtil.runCmdStringBuffer("/opt/ecs/bin/statuslicense -v -f" + featCode, null, sb, null);
        if (sb.toString().indexOf("locked on") >= 0)
            return true;
        else
            return false;
    }


    /**
     * "Not Installed" also contains "Installed", so the second test is needed to keep an
     * uninstalled status from reading as true.
     */
    public boolean isEwlAllocationFileInstalled()
    {
        StringBuffer sb = new StringBuffer();
        ServerUtil.runCmdStringBuffer(
            "/opt/ecs/bin/statuslicense -e", null, sb, null);
        getLogger().info(this, "statuslicense -e output: " + sb.toString());
        if (sb.toString().indexOf("Installed") >= 0
            && sb.toString().indexOf("Not Installed") < 0)
            return true;
        else
            return false;
    }


    /**
     * Needs the full phrase "Feature is locked on", a stricter match than the "locked on" test
     * used by isFeatureEnabled.
     */
    public boolean isLSPEnabled()
    {
        StringBuffer sb = new StringBuffer();
        ServerUtil.runCmdStringBuffer("/opt/ecs/bin/statuslicense"
            + " -v -fFEAT_LSP", null, sb, null);
        if (sb.toString().indexOf("Feature is locked on") >= 0)
            return true;
        else
            return false;
    }


    /**
     * Runs the same command and check that isFeatureEnabled(240) runs, so both give the same
     * answer.
     */
    public boolean isDadminEnabled()
    {
        StringBuffer sb = new StringBuffer();
        ServerUtil.runCmdStringBuffer("/opt/ecs/bin/statuslicense -v -f240",
            null, sb, null);
        if (sb.toString().indexOf("locked on") >= 0)
            return true;
        else
            return false;
    }


    /**
     * Runs the reboot helper and collects its output into sb, which is then dropped; nothing is
     * returned or thrown, and exceptions are only logged.
     */
    public void reboot()
    {
        try
        {
            String command = SUDO
                + " "
                + AIW_PROXY
                + " -classpath "
                + INTERFACE_CLASS_PATH
                + " com.jaltatia.si.aiw.interfaceObjects.server.CmdReboot";

            Vector stdOut = new Vector();
            Vector stdErr = new Vector();

            ServerUtil.runCmd(command, null, stdOut, stdErr);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < stdOut.size(); i++)
                sb.append((String) stdOut.get(i) + "\n");
            for (int i = 0; i < stdErr.size(); i++)
                sb.append((String) stdErr.get(i) + "\n");
        }
        catch (Exception e)
        {
            getLogger().error(this, e.toString());
        }
    }

    /**
     * Deletes each translation file through the delete helper, passing its path on the command
     * line; a file that does not exist is skipped and a failed delete is only logged.
     */
    public void deleteTranslations()
    {
        String file1 = "/etc/opt/defty/xln1";
        String file2 = "/etc/opt/defty/xln2";
        if (new File(file1).exists())
        {
            String cmd = SUDO + " " + AIW_PROXY + " -classpath "
                + INTERFACE_CLASS_PATH
                + " com.jaltatia.si.aiw.interfaceObjects.server.CmdDeleteFile "
                + file1;
            // A nonzero exit code for the first file is logged, and the second file is still
            // tried.
            if (
                ServerUtil.runCmd(cmd) != 0)
            {
                getLogger().error(this, "Failed to delete translations file: " + file1);
            }
        }
        if (new File(file2).exists())
        {
            String cmd = SUDO + " " + AIW_PROXY + " -classpath "
                + INTERFACE_CLASS_PATH
                + " com.jaltatia.si.aiw.interfaceObjects.server.CmdDeleteFile "
                + file2;
            if (
                ServerUtil.runCmd(cmd) != 0)
            {
                getLogger().error(this, "Failed to delete translations file: " + file2);
            }
        }
    }

    /**
     * Returns the number on the first statuslicense line that starts with VALUE_PORT, or 0 when
     * stderr had output or no such line exists.
     */
    public int getMaxVoiceMailPort ()
    {
        Vector stdOut = new Vector();
        Vector stdErr = new Vector();
        int n_port = 0;

        boolean rc = statusLicense ("/opt/ecs/bin/statuslicense -a AUDIX -v",
            stdOut, stdErr);

        if (rc == true)
        {
            for( int i=0; i<stdOut.size(); i++ )
            {
                String line = (String)(stdOut.get(i));
                if ( line.startsWith("VALUE_PORT") )
                {
                    // The key is removed and the rest trimmed, so "VALUE_PORT 24" gives 24; a
                    // non-numeric rest throws NumberFormatException out of the method, since
                    // nothing here catches it.
                    String numPort = line.replaceAll("VALUE_PORT","");
                    numPort = numPort.trim();
                    AiwLogger.debug ("ServerImpl", "VALUE_PORT = " + numPort);
                    n_port = Integer.parseInt (numPort);
                    return n_port;
                }
            }
        }

        return 0;
    }


    /**
     * Same flow as getMaxVoiceMailPort, reading the first line that starts with VALUE_MAILBOX.
     */
    public int getMaxVoiceMailBox ()
    {
        Vector stdOut = new Vector();
        Vector stdErr = new Vector();
        int n_mailbox = 0;

        boolean rc = statusLicense ("/opt/ecs/bin/statuslicense -a AUDIX -v",
            stdOut, stdErr);

        if (rc == true)
        {
            for( int i=0; i<stdOut.size(); i++ )
            {
                String line = (String)(stdOut.get(i));
                if ( line.startsWith("VALUE_MAILBOX") )
                {
                    String numMailBox = line.replaceAll("VALUE_MAILBOX","");
                    numMailBox = numMailBox.trim();
                    AiwLogger.debug ("ServerImpl", "VALUE_MAILBOX = " + numMailBox);
                    n_mailbox = Integer.parseInt (numMailBox);
                    return n_mailbox;
                }
            }
        }

        return 0;
    }

    /**
     * Finds the first productid line that starts with key and returns the text inside its first
     * pair of double quotes, "N/A" when no line matches, or throws ServerException on stderr
     * output or a parse error.
     */
    private String getProductID(String key) throws ServerException
    {
        Vector stdOut = new Vector();
        Vector stdErr = new Vector();

        ServerUtil.runCmd("/opt/ecs/bin/productid", null, stdOut, stdErr);

        if (stdErr.size()==0)
        {
            try
            {
                for (int i=0; i<stdOut.size(); i++)
                {
                    String line = ((String) stdOut.elementAt(i)).trim();
                    getLogger().info(this, "Line=" + line);
                    // The key becomes part of an anchored regular expression, so "Product ID:"
                    // does not match a line that starts "RMB Product ID:".
                    if (line.matches("^" + key + ".*$"))
                    {
                        // For Product ID: "123" the split on colons gives ` "123"`, and the split
                        // on quotes gives "123" as its second piece; a line with no quotes throws
                        // and ends up in the catch.
                        return line.split(":")[1].split("\"")[1];
                    }
                }
                return "N/A";
            }
            catch(Exception e)
            {
                getLogger().error(this, "Get " + key + " - " + e);
                throw new ServerException(e.getMessage());
            }
        }
        else
        {
            StringBuffer errMsg = new StringBuffer();
            for (int i=0; i<stdErr.size(); i++)
                errMsg.append((String) stdErr.elementAt(i)+ "\n");

            getLogger().error(this, "Get " + key + " - " + errMsg.toString());
            throw new ServerException(errMsg.toString());
        }
    }

    public String getProductID() throws ServerException
    {
        return getProductID("Product ID:");
    }

    public String getRmbProductID() throws ServerException
    {
        return getProductID("RMB Product ID:");
    }

    /**
     * Runs the product-id helper with an option and an id added to the command string; it returns
     * normally only when both stdout and stderr are empty, since any output counts as an error.
     */
    private void setProductID(String opt, String id) throws ServerException
    {
        StringBuffer stdOut = new StringBuffer();
        StringBuffer stdErr = new StringBuffer();

        ServerUtil.runCmdStringBuffer(SUDO + " " + AIW_PROXY + " -classpath " +
            INTERFACE_CLASS_PATH +
            " com.jaltatia.si.aiw.interfaceObjects.server.CmdSetProductID " + opt +
            " " + id, null, stdOut, stdErr);

        if (stdOut.length()!=0)
        {
            getLogger().error(this, "Set Product ID " + opt + ": " + stdOut.toString());
            // Splitting into at most three pieces and keeping the last leaves the message after
            // the first two colons, so "a: b: bad id" becomes " bad id".
            String[] errMsg = stdOut.toString().split(":",3);
            throw new ServerException(errMsg[errMsg.length-1]);
        }
        else if (stdErr.length()!=0)
        {
            getLogger().error(this, "Set Product ID " + opt + ": " + stdErr.toString());
            String[] errMsg = stdErr.toString().split(":",3);
            throw new ServerException(errMsg[errMsg.length-1]);
        }
    }

    /**
     * Sets the main product id by passing -p to the helper.
     */
    public void setProductID(String id) throws ServerException
    {
        setProductID("-p", id);
    }

    /**
     * Sets the second product id by passing -r to the helper.
     */
    public void setRmbProductID(String id) throws ServerException
    {
        setProductID("-r", id);
    }

    /**
     * Queues a chosen server type in the config queue file; it throws ServerException unless the
     * platform label is the unset one and type is "sray" or "seagull", ignoring case.
     */
    public void setS8700ServerType(String type) throws ServerException
    {
        String tag = "Set S8700 server type: ";
        String platform;
        // getPlatform reads ecs.conf again, and its label is both the precondition and the text
        // used in the error message.
        if ((platform=getPlatform()).equalsIgnoreCase("S8700 Series Unset"))
        {
            getLogger().debug(this, tag + "Platform = " + platform);
            if (type!=null)
            {
                getLogger().debug(this, tag + "Type = " + type);
                if (type.equalsIgnoreCase("sray") ||
                    type.equalsIgnoreCase("seagull"))
                {
                    // These four properties are the whole queued record, with user_serv_type
                    // holding the caller's type as given.
                    Properties prp = new Properties();
                    prp.setProperty("owner", "11111111");
                    prp.setProperty("prevpage", "999");
                    prp.setProperty("config_type", "wizard");
                    prp.setProperty("user_serv_type", type);

                    try
                    {
                        // The string argument goes to savePrp with the properties and the target
                        // path; any failure from it becomes a ServerException with the same
                        // message.
                        ServerUtil.savePrp(prp, "Queued data changes for config process.", "/var/tmp/aiw/conf_queue");
                    }
                    catch(Exception e)
                    {
                        getLogger().error(this, tag + e.getMessage(), e);
                        throw new ServerException(e.getMessage());
                    }
                }
                else
                {
                    getLogger().error(this, tag + "the specified type, " + type +
                        " is invalid");
                    throw new ServerException("Invalid type: " + type);
                }
            }
            else
            {
                getLogger().error(this, tag + "type = null");
                throw new ServerException("The type is null");
            }
        }
        else
        {
            getLogger().error(this, tag + "could not overwrite the current " +
                platform);
            // The message is joined without a space, so the label runs straight into "cannot".
            throw new ServerException("The current " + platform +
                "cannot be overwritten");
        }
    }

    /**
     * Returns the port count printed by the NIC helper, less one on the three server types checked
     * below; stderr output or a non-numeric count becomes a ServerException.
     */
    public int getEthPorts() throws ServerException
    {
        StringBuffer stdOut = new StringBuffer();
        StringBuffer stdErr = new StringBuffer();

        ServerUtil.runCmdStringBuffer(SUDO + " " + AIW_PROXY + " -classpath " +
            INTERFACE_CLASS_PATH +
            " com.jaltatia.si.aiw.interfaceObjects.server.CmdNicPort -d", null,
            stdOut, stdErr);

        if (stdErr.length()==0)
        {
            try
            {
                getLogger().debug(this, "Get Eth Ports: " + stdOut.toString().trim());
                int result = Integer.parseInt(stdOut.toString().trim());
                // Each of the three checks reads ecs.conf again, so on a reported count of 4 a
                // matching server returns 3.
                if(isS8500B() || isS8500C() || isS8510())
                    result--;
                return result;
            }
            catch(NumberFormatException e)
            {
                getLogger().error(this, "Get Eth Ports: " + e);
                throw new ServerException("Invalid Numeric Data: " + e.getMessage());
            }
        }
        else
        {
            getLogger().error(this, "Get Eth Ports: " + stdErr.toString());
            // As in setProductID, the error text after the first two colons becomes the exception
            // message.
            String[] errMsg = stdErr.toString().split(":",3);
            throw new ServerException(errMsg[errMsg.length-1]);
        }
    }

    /**
     * Reports whether the NIC helper prints 1; one server type returns false without running the
     * helper at all.
     */
    public boolean isNicFirst() throws ServerException
    {
        if (isS8500C())
        {
            return false;
        }
        StringBuffer stdOut = new StringBuffer();
        StringBuffer stdErr = new StringBuffer();

        ServerUtil.runCmdStringBuffer(SUDO + " " + AIW_PROXY + " -classpath " +
            INTERFACE_CLASS_PATH +
            " com.jaltatia.si.aiw.interfaceObjects.server.CmdNicPort -f", null,
            stdOut, stdErr);

        if (stdErr.length()==0)
        {
            try
            {
                getLogger().debug(this, "Is NIC first [0=false | 1=true]: " + stdOut.toString().trim());
                int result = Integer.parseInt(stdOut.toString().trim());
                // Any integer other than 1, such as 0 or 2, gives false, while non-numeric output
                // throws ServerException.
                return (result==1);

            }
            catch(NumberFormatException e)
            {
                getLogger().error(this, "Is NIC first: " + e);
                throw new ServerException("Invalid Numeric Data: " + e.getMessage());
            }
        }
        else
        {
            getLogger().error(this, "Is NIC first: " + stdErr.toString());
            String[] errMsg = stdErr.toString().split(":",3);
            throw new ServerException(errMsg[errMsg.length-1]);
        }
    }

    /**
     * Maps a physical port number to its virtual number on one platform label and returns other
     * input unchanged; non-numeric input on that platform returns "UNUSED".
     */
    public String physicalToVirtual(String phy)
    {
        String platform;
        if ((platform=getPlatform()).equalsIgnoreCase("S8500"))
        {
            try
            {
                if (!isS8500B())
                {
                    // The plain mapping is (p + 2) mod 4, so 0 becomes 2, 1 becomes 3, 2 becomes 0
                    // and 3 becomes 1, and applying it twice gives back the original.
                    return String.valueOf(cycleNumber(Integer.parseInt(phy), 4, 2));
                }
                else
                {
                    // On this server type multiples of 4 keep their number, and others become (p
                    // mod 3) + 1, so 1 becomes 2, 2 becomes 3 and 3 becomes 1.
                    int temp=Integer.parseInt(phy);
                    if(temp % 4 == 0)
                        return phy;
                    else
                        return String.valueOf(cycleNumber(temp-1,3,1)+1);
                }
            }
            catch(NumberFormatException e)
            {
                return "UNUSED";
            }
        }
        else
        {
            return phy;
        }
    }

    /**
     * Reverse of physicalToVirtual, with the same platform and server-type checks, the same
     * pass-through for other platforms and the same "UNUSED" result.
     */
    public String virtualToPhysical(String vir)
    {
        String platform;
        if ((platform=getPlatform()).equalsIgnoreCase("S8500"))
        {
            try
            {
                if (!isS8500B())
                {
                    // The mapping (v + 2) mod 4 is its own reverse, so the plain case uses the
                    // same call as physicalToVirtual.
                    return String.valueOf(cycleNumber(Integer.parseInt(vir), 4, 2));
                }
                else
                {
                    // Here the shift is 2, giving ((v + 1) mod 3) + 1, so 2 returns to 1, 3
                    // returns to 2 and 1 returns to 3, undoing physicalToVirtual.
                    int temp=Integer.parseInt(vir);
                    if(temp % 4 == 0)
                        return vir;
                    else
                        return String.valueOf(cycleNumber(temp-1,3,2)+1);
                }
            }
            catch(NumberFormatException e)
            {
                return "UNUSED";
            }
        }
        else
        {
            return vir;
        }
    }

    /**
     * Computes (|start| + |adv|) mod |range|; the absolute values keep the result between 0 and
     * |range| - 1 for negative input, so start -1 with adv 2 and range 4 gives 3.
     */
    private int cycleNumber(int start, int range, int adv)
    {
        return (Math.abs(start) + Math.abs(adv)) % Math.abs(range);
    }

    /**
     * Returns a two-element Vector with the configured speed code and the current speed of
     * interface "eth" + eth; either entry stays "Unknown" when it cannot be parsed.
     */
    public Vector getEthSpeed(String eth)
    {
        StringBuffer stdOut = new StringBuffer();
        String ethIntf = "eth" + eth;

        ServerUtil.runCmdStringBuffer(SUDO + " " + AIW_PROXY + " -classpath " +
            INTERFACE_CLASS_PATH +
            " com.jaltatia.si.aiw.interfaceObjects.server.CmdSetNic -q " + ethIntf, null,
            stdOut, null);

        // Both entries are filled first, so every early exit and the catch below leave a full
        // two-element result.
        Vector result = new Vector(2);
        result.add("Unknown");
        result.add("Unknown");

        try
        {
            // Maps the helper's wording to short codes; a setting outside these seven keys stays
            // "Unknown".
            HashMap speeds = new HashMap();
            speeds.put("10Mbps/Half Duplex","10H");
            speeds.put("10Mbps/Full Duplex","10F");
            speeds.put("100Mbps/Half Duplex","100H");
            speeds.put("100Mbps/Full Duplex","100F");
            speeds.put("1Gbps/Half Duplex","1000H");
            speeds.put("1Gbps/Full Duplex","1000F");
            speeds.put("Auto-negotiate","AUTO");
            getLogger().debug(this, "Get Eth Speed: " + stdOut.toString());

            if(stdOut.length()!=0)
            {
                int index = stdOut.indexOf(ethIntf);
                if (index > -1)
                {
                    // The text after the interface name is split at the first comma, so "eth1
                    // setting=Auto-negotiate, currently=1000F:up" gives setting AUTO and current
                    // 1000F.
                    String tmp[] = stdOut.substring(index+ethIntf.length()).trim().split("\\,",2);
                    String setting = "Unknown";
                    String current = "Unknown";

                    if(tmp[0].trim().startsWith("setting"))
                    {
                        String setTmp = tmp[0].split("\\=",2)[1];
                        if(speeds.containsKey(setTmp))
                        {
                            setting = (String)speeds.get(setTmp);
                        }
                    }
                    // Output with no comma leaves tmp with one element, and the index error here
                    // goes to the catch, so both entries stay "Unknown".
                    if(tmp[1].trim().startsWith("currently"))
                    {
                        // The current speed is the text between the first "=" and the next ":",
                        // passed through without mapping.
                        current = tmp[1].split("\\=",2)[1].split("\\:")[0];
                    }

                    result.set(0, setting);
                    result.set(1, current);
                }
            }
        }
        catch(Exception e)
        {
            getLogger().error(this, "Get Eth Speed: " + e);
        }
        finally
        {
            getLogger().debug(this, "Get Eth Speed: result " + result.toString());
        }
        return result;
    }

    /**
     * Runs testmodem with the arguments in runCmd's second argument and returns stdout; a nonzero
     * exit logs both streams and throws Exception.
     */
    public Vector testModem(String arguments) throws Exception
    {
        Vector stdOut = new Vector();
        Vector stdErr = new Vector();
        if (ServerUtil.runCmd("/opt/ecs/bin/testmodem", arguments, stdOut, stdErr) != 0)
        {
            for (int i = 0; i < stdOut.size(); i++)
                getLogger().error(this, stdOut.elementAt(i));
            for (int i = 0; i < stdErr.size(); i++)
                getLogger().error(this, stdErr.elementAt(i));
            throw new Exception("/opt/ecs/bin/testmodem " + arguments + " - Exited With Non Zero Return Code");
        }
        return stdOut;
    }

    /**
     * Runs the service helper with the arguments added to the command string and returns stdout,
     * throwing Exception on a nonzero exit except where the arguments contain "stat".
     */
    public Vector modServ(String arguments) throws Exception
    {
        Vector stdOut = new Vector();
        Vector stdErr = new Vector();
        String command = SUDO + " " + AIW_PROXY + " -classpath " +
            INTERFACE_CLASS_PATH + " com.jaltatia.si.aiw.interfaceObjects.server." +
            "CmdModServ " + arguments;
        if (ServerUtil.runCmd(command, null, stdOut, stdErr) != 0)
        {
            // a non-zero exit is not treated as a failure for status queries
            if( !arguments.matches("^.*stat.*$") )
            {
                for (int i = 0; i < stdOut.size(); i++)
                    getLogger().error(this, stdOut.elementAt(i));
                for (int i = 0; i < stdErr.size(); i++)
                    getLogger().error(this, stdErr.elementAt(i));
                throw new Exception("com.jaltatia.si.aiw.interfaceObjects.server." +
                    "CmdModServ " + arguments + " - Exited With Non Zero Return Code");
            }
        }
        return stdOut;
    }

    /**
     * Same pattern as modServ with no exceptions: the alarm-call helper gets the arguments on its
     * command line, and any nonzero exit logs both streams and throws.
     */
    public Vector almCall(String arguments) throws Exception
    {
        Vector stdOut = new Vector();
        Vector stdErr = new Vector();
        String commandString = SUDO + " " + AIW_PROXY + " -classpath " +
            INTERFACE_CLASS_PATH + " com.jaltatia.si.aiw.interfaceObjects.server." +
            "CmdAlmCall " + arguments;
        if (ServerUtil.runCmd(commandString, null, stdOut, stdErr) != 0)
        {
            for (int i = 0; i < stdOut.size(); i++)
                getLogger().error(this, stdOut.elementAt(i));
            for (int i = 0; i < stdErr.size(); i++)
                getLogger().error(this, stdErr.elementAt(i));
            throw new Exception("com.jaltatia.si.aiw.interfaceObjects.server." +
                "CmdAlmCall " + arguments + " - Exited With Non Zero Return Code");
        }
        return stdOut;
    }

    /**
     * Same pattern as almCall, using the SNMP configuration helper.
     */
    public Vector almSNMPConf(String arguments) throws Exception
    {
        Vector stdOut = new Vector();
        Vector stdErr = new Vector();
        String commandString = SUDO + " " + AIW_PROXY + " -classpath " +
            INTERFACE_CLASS_PATH + " com.jaltatia.si.aiw.interfaceObjects.server." +
            "CmdAlmSNMPConf " + arguments;
        if (ServerUtil.runCmd(commandString, null, stdOut, stdErr) != 0)
        {
            for (int i = 0; i < stdOut.size(); i++)
                getLogger().error(this, stdOut.elementAt(i));
            for (int i = 0; i < stdErr.size(); i++)
                getLogger().error(this, stdErr.elementAt(i));
            throw new Exception("com.jaltatia.si.aiw.interfaceObjects.server." +
                "CmdAlmSNMPConf " + arguments + " - Exited With Non Zero Return Code");
        }
        return stdOut;
    }

    /**
     * Same pattern as almCall, using the alarm enable helper.
     */
    public Vector almEnable(String arguments) throws Exception
    {
        Vector stdOut = new Vector();
        Vector stdErr = new Vector();
        String commandString = SUDO + " " + AIW_PROXY + " -classpath " +
            INTERFACE_CLASS_PATH + " com.jaltatia.si.aiw.interfaceObjects.server." +
            "CmdAlmEnable " + arguments;
        if (ServerUtil.runCmd(commandString, null, stdOut, stdErr) != 0)
        {
            for (int i = 0; i < stdOut.size(); i++)
                getLogger().error(this, stdOut.elementAt(i));
            for (int i = 0; i < stdErr.size(); i++)
                getLogger().error(this, stdErr.elementAt(i));
            throw new Exception("com.jaltatia.si.aiw.interfaceObjects.server." +
                "CmdAlmEnable " + arguments + " - Exited With Non Zero Return Code");
        }
        return stdOut;
    }

    /**
     * Builds the helper command as an array and returns stdout, throwing Exception on a nonzero
     * exit; each script entry stays one argument even if it contains spaces.
     */
    public Vector mpcli(String[] mpcliScriptArray) throws Exception
    {
        Vector stdOut = new Vector();
        Vector stdErr = new Vector();
        Vector commandVector = new Vector();

        commandVector.addElement(SUDO);
        commandVector.addElement(AIW_PROXY);
        commandVector.addElement("-classpath");
        commandVector.addElement(INTERFACE_CLASS_PATH);
        commandVector.addElement("com.jaltatia.si.aiw.interfaceObjects.server.CmdMPCLI");
        for(int i = 0; i<mpcliScriptArray.length; i++)
        {
            commandVector.addElement(mpcliScriptArray[i]);
            // Each entry is followed by a "." argument, so ["a", "b"] gives the arguments a . b .
            // after the class name.
            commandVector.addElement(".");
        }

        String[] commandArray = new String[commandVector.size()];
        for(int i=0; i<commandVector.size(); i++)
            commandArray[i] = (String)commandVector.elementAt(i);

        if (ServerUtil.runCmdArray(commandArray, null, stdOut, stdErr) != 0)
        {
            for (int i = 0; i < stdOut.size(); i++)
                getLogger().error(this, stdOut.elementAt(i));
            for (int i = 0; i < stdErr.size(); i++)
                getLogger().error(this, stdErr.elementAt(i));
            throw new Exception("CMD_MPCLI - Exited With Non Zero Return Code");
        }
        return stdOut;
    }

    /**
     * Asks the display-language helper for a status and returns stdout, plus stderr when the
     * helper exits nonzero; an exception returns its toString text.
     */
    public String getPhoneMessageFileStatus(boolean installed, boolean custom,
        boolean unicode)
    {
        try
        {
            String options = "-q";
            // The letter encodes custom versus standard and installed versus not, and "d" is added
            // when unicode is false, so installed custom non-unicode gives "-qCd".
            if (custom)
                if (installed)
                    options += "C"; // Custom, installed
                else
                    options += "c"; // Custom, not installed
            else
                if (installed)
                    options += "S"; // Standard, installed
                else
                    options += "s"; // Standard, not installed

            if (!unicode)
                options += "d"; // Not Unicode

            String command = SUDO + " " + AIW_PROXY + " -classpath " +
                INTERFACE_CLASS_PATH +
                " com.jaltatia.si.aiw.interfaceObjects.server.CmdLoadDispLang";

            Vector stdOut = new Vector();
            Vector stdErr = new Vector();

            StringBuffer sb = new StringBuffer();

            // The option string goes in runCmd's second argument, and on exit code 0 stderr is
            // left out of the returned text.
            if (ServerUtil.runCmd(command, options, stdOut, stdErr)==0)
            {
                for (int i = 0; i < stdOut.size(); i++)
                    sb.append((String) stdOut.get(i) + "\n");
            }
            else
            {
                for (int i = 0; i < stdOut.size(); i++)
                    sb.append((String) stdOut.get(i) + "\n");
                for (int i = 0; i < stdErr.size(); i++)
                    sb.append((String) stdErr.get(i) + "\n");
            }
            return sb.toString();
        }
        catch (Exception e)
        {
            getLogger().error(this, e.toString());
            return e.toString();
        }
    }

    /**
     * Installs the custom or standard file through the same helper; custom unicode gives "-ic",
     * standard non-unicode gives "-isd", and the output is joined as in the status query.
     */
    public String installPhoneMessageFile(boolean custom,
        boolean unicode)
    {
        try
        {
            String options = "-i";
            if (custom)
                options += "c";
            else
                options += "s";

            if (!unicode)
                options += "d";

            String command = SUDO + " " + AIW_PROXY + " -classpath " +
                INTERFACE_CLASS_PATH +
                " com.jaltatia.si.aiw.interfaceObjects.server.CmdLoadDispLang";

            Vector stdOut = new Vector();
            Vector stdErr = new Vector();

            StringBuffer sb = new StringBuffer();

            if (ServerUtil.runCmd(command, options, stdOut, stdErr) == 0)
            {
                for (int i = 0; i < stdOut.size(); i++)
                    sb.append((String) stdOut.get(i) + "\n");
            }
            else
            {
                for (int i = 0; i < stdOut.size(); i++)
                    sb.append((String) stdOut.get(i) + "\n");
                for (int i = 0; i < stdErr.size(); i++)
                    sb.append((String) stdErr.get(i) + "\n");
            }

            return sb.toString();
        }
        catch (Exception e)
        {
            getLogger().error(this, e.toString());
            return e.toString();
        }
    }
    
    /**
     * Runs the mount helper with the arguments on its command line, filling the caller's Vectors,
     * and returns the exit code; a nonzero code is logged at info level, not thrown.
     */
    public int mount(String arguments, Vector stdOut, Vector stdErr)
    {
        String commandString = SUDO + " " + AIW_PROXY + " -classpath " +
            INTERFACE_CLASS_PATH + " com.jaltatia.si.aiw.interfaceObjects.server." +
            "CmdMount " + arguments;
        int rc = ServerUtil.runCmd(commandString, null, stdOut, stdErr);
        if (rc != 0)
        {
            getLogger().info(this, "com.jaltatia.si.aiw.interfaceObjects.server." +
                "CmdMount " + arguments + " - Exited With Non Zero Return Code");
            for (int i = 0; i < stdOut.size(); i++)
                getLogger().info(this, stdOut.elementAt(i));
            for (int i = 0; i < stdErr.size(); i++)
                getLogger().info(this, stdErr.elementAt(i));
        }
        return rc;
    }
    
    /**
     * Mirror of mount using the unmount helper, with the same Vectors, logging and exit-code
     * return.
     */
    public int umount(String arguments, Vector stdOut, Vector stdErr)
    {
        String commandString = SUDO + " " + AIW_PROXY + " -classpath " +
            INTERFACE_CLASS_PATH + " com.jaltatia.si.aiw.interfaceObjects.server." +
            "CmdUmount " + arguments;
        int rc = ServerUtil.runCmd(commandString, null, stdOut, stdErr);
        if (rc != 0)
        {
            getLogger().info(this, "com.jaltatia.si.aiw.interfaceObjects.server." +
                "CmdUmount " + arguments + " - Exited With Non Zero Return Code");
            for (int i = 0; i < stdOut.size(); i++)
                getLogger().info(this, stdOut.elementAt(i));
            for (int i = 0; i < stdErr.size(); i++)
                getLogger().info(this, stdErr.elementAt(i));
        }
        return rc;
    }
    
    /**
     * Copies with cp -f, joining both paths into one command string, and on exit code 0 returns
     * the stderr Vector, not stdout; a nonzero exit logs both streams and throws.
     */
    public Vector copy(File source, File destination) throws Exception
    {
        Vector stdOut = new Vector();
        Vector stdErr = new Vector();
        String commandString = "/bin/cp -f " + source.getPath() + " " + destination.getPath();
        if (ServerUtil.runCmd(commandString, null, stdOut, stdErr) != 0)
        {
            for (int i = 0; i < stdOut.size(); i++)
                getLogger().error(this, stdOut.elementAt(i));
            for (int i = 0; i < stdErr.size(); i++)
                getLogger().error(this, stdErr.elementAt(i));
            throw new Exception(commandString + " - Exited With Non Zero Return Code");
        }
        return stdErr;
    }
    
   
    /**
    * Calls the server script with the specified arguments
    * 
    * @return Returns a bool for success.
    */
   public boolean busyoutServer()
   {
       // Runs the server helper with "-b" in runCmd's second argument; the output is only logged
       // at debug level, and true is returned whenever no exception occurs, whatever the exit
       // code.
       try
       {
           String command = SUDO + " " + AIW_PROXY + " -classpath " +
               INTERFACE_CLASS_PATH + " com.jaltatia.si.aiw.interfaceObjects.server.CmdServer";

           Vector stdOut = new Vector();
           Vector stdErr = new Vector();

           ServerUtil.runCmd(command, "-b", stdOut, stdErr);

           StringBuffer sb = new StringBuffer();
           for (int i = 0; i < stdOut.size(); i++)
               {sb.append((String) stdOut.get(i) + "\n");
               getLogger().debug(this, "busyoutServer stdOut: " + (String) stdOut.get(i) + "\n");
               }
           for (int i = 0; i < stdErr.size(); i++)
           	{sb.append((String) stdErr.get(i) + "\n");
	        getLogger().debug(this, "busyoutServer stdErr: " + (String) stdErr.get(i) + "\n");
   	        }
         
           return true;
       }
       catch (Exception e)
       {
           getLogger().error(this, e.toString());
           return false;
       }
   }   	 
	 	
   
   /**
   * Calls the server script with the specified arguments
   * 
   * @return Returns a bool for success.
   */
  public boolean releaseServer()
  {
      // Runs the server helper with "-r" in runCmd's second argument; as in busyoutServer, the
      // result is true unless an exception occurs.
      try
      {
          String command = SUDO + " " + AIW_PROXY + " -classpath " +
              INTERFACE_CLASS_PATH + " com.jaltatia.si.aiw.interfaceObjects.server.CmdServer";

          Vector stdOut = new Vector();
          Vector stdErr = new Vector();

          ServerUtil.runCmd(command, "-r", stdOut, stdErr);

          StringBuffer sb = new StringBuffer();
          for (int i = 0; i < stdOut.size(); i++)
              {sb.append((String) stdOut.get(i) + "\n");
              getLogger().debug(this, "releaseServer stdOut: " + (String) stdOut.get(i) + "\n");
              
              }
          for (int i = 0; i < stdErr.size(); i++)
          	{sb.append((String) stdErr.get(i) + "\n");
	        getLogger().debug(this, "releaseServer stdErr: " + (String) stdErr.get(i) + "\n");
   	       }
        
          return true;
      }
      catch (Exception e)
      {
          getLogger().error(this, e.toString());
          return false;
      }
  }   			
   
    /**
     * Runs server -q and returns true when its output contains "active" anywhere; the exit code is
     * only logged.
     */
    public boolean isActive()
    { 
        StringBuffer sb = new StringBuffer();
        int rc = ServerUtil.runCmdStringBuffer("/bin/sh /opt/ecs/bin/server -q", null, sb, null);
        getLogger().debug(this, "isActive rc: " + rc + " sb: " + sb ) ;
        if (sb.toString().indexOf("active") >= 0)
            return true;
        else
            return false;
    }
    
    /**
     * Same query as isActive, looking for "standby" in the output.
     */
    public boolean isStandby()
    {
        StringBuffer sb = new StringBuffer();      
        int rc = ServerUtil.runCmdStringBuffer("/bin/sh /opt/ecs/bin/server -q", null, sb, null);       
        getLogger().debug(this, "isStandby rc: " + rc + " sb: " + sb ) ;
        if (sb.toString().indexOf("standby") >= 0)
            return true;
        else
            return false;             
    }
    /**
     * Same query as isActive, looking for "busyout" in the output.
     */
    public boolean isBusied()
    {
        StringBuffer sb = new StringBuffer();      
        int rc = ServerUtil.runCmdStringBuffer("/bin/sh /opt/ecs/bin/server -q", null, sb, null);       
        getLogger().debug(this, "isBusied rc: " + rc + " sb: " + sb ) ;
        if (sb.toString().indexOf("busyout") >= 0)
            return true;
        else
            return false;             
    }
    
    /**
     * Runs the avlanconfig helper with the arguments on its command line and returns stdout,
     * throwing Exception on a nonzero exit unless the first stdout line is the no-interfaces
     * message.
     */
    public Vector avlanconfig(String arguments) throws Exception
    {
        Vector stdOut = new Vector();
        Vector stdErr = new Vector();
        String command = SUDO + " " + AIW_PROXY + " -classpath " +
            INTERFACE_CLASS_PATH + " com.jaltatia.si.aiw.interfaceObjects.server." +
            "CmdAvlanconfig " + arguments;
        // When stdout is empty a nonzero exit is always an error; otherwise the first line must
        // match the message in full for the exit to be accepted.
        if (ServerUtil.runCmd(command, null, stdOut, stdErr) != 0 &&
            (stdOut.size() == 0 || !(stdOut.elementAt(0).toString().matches("^There are no interfaces meeting the query selection criteria.$"))))
            // a query that matches no interfaces is not treated as an error
            {
            for (int i = 0; i < stdOut.size(); i++)
                getLogger().error(this, stdOut.elementAt(i));
            for (int i = 0; i < stdErr.size(); i++)
                getLogger().error(this, stdErr.elementAt(i));
            throw new Exception("com.jaltatia.si.aiw.interfaceObjects.server." +
                "CmdAvlanconfig " + arguments + " - Exited With Non Zero Return Code");
        }
        return stdOut;
    }
    
    /**
     * Runs the update helper with the arguments on its command line and returns stdout; on a
     * nonzero exit stdout is logged at info and stderr at error before the Exception is thrown.
     */
    public Vector update(String arguments) throws Exception
    {
        Vector stdOut = new Vector();
        Vector stdErr = new Vector();

        String command = SUDO + " " + AIW_PROXY + " -classpath " +
            INTERFACE_CLASS_PATH + " com.jaltatia.si.aiw.interfaceObjects.server." +
            "CmdUpdate " + arguments;

        if (ServerUtil.runCmd(command, null, stdOut, stdErr) != 0)
        {
            for (int i = 0; i < stdOut.size(); i++)
                getLogger().info(this, stdOut.elementAt(i));
            for (int i = 0; i < stdErr.size(); i++)
                getLogger().error(this, stdErr.elementAt(i));
            throw new Exception("com.jaltatia.si.aiw.interfaceObjects.server." +
                "CmdUpdate " + arguments + " - Exited With Non Zero Return Code");
        }
        
        return stdOut;
    }
    
    /**
     * Runs the RMB config helper with one of two script paths and "-q", returning stdout, or
     * throwing ServerException with the joined stdout and stderr on a nonzero exit.
     */
    public Vector getRmbConfig(boolean isSamp) throws ServerException
    {
        Vector stdOut = new Vector();
        Vector stdErr = new Vector();
        // isSamp picks which script path the helper receives as its first argument.
        String cmd = isSamp ? "/opt/ecs/sys/samp_config" : "/opt/ecs/sys/rsa_config";

        getLogger().info(this, "Getting RMB data ...");

        if (ServerUtil.runCmd(SUDO + " " + AIW_PROXY + " -classpath " +
            INTERFACE_CLASS_PATH +
            " com.jaltatia.si.aiw.interfaceObjects.server.CmdRmbConfig " + cmd +
            " -q", null, stdOut, stdErr) != 0)
        {
            StringBuffer errMsg = new StringBuffer();
            for (int i = 0; i < stdOut.size(); i++)
                errMsg.append((String) stdOut.elementAt(i) + "\n");
            for (int i = 0; i < stdErr.size(); i++)
                errMsg.append((String) stdErr.elementAt(i) + "\n");

            getLogger().error(this, "Get RMB Config: " + errMsg.toString());
            throw new ServerException(errMsg.toString());
        }
        return stdOut;
    }

    /**
     * True on Linux when ServerDuplication in ecs.conf equals "software" ignoring case; a missing
     * key or a read failure returns false.
     */
    public boolean isSoftwareDuplication()
    {
        String name = System.getProperty("os.name").toLowerCase();
        if (name.startsWith("linux"))
        {
            try
            {
                FileInputStream in = new FileInputStream("/etc/opt/ecs/ecs.conf");
                Properties prp = new Properties();
                prp.load(in);
                in.close();
                String val = prp.getProperty("ServerDuplication");
                return val.equalsIgnoreCase("software");
            }
            catch (Exception e)
            {
                getLogger().error(this, "ServerDuplication");
                return false;
            }
        }
        return false;
    }

    /**
     * Compares the given register and sync addresses with PrimaryAddr and srayPA1 in ecs.conf and
     * returns true if either differs; a read failure becomes a ServerException.
     */
    public boolean isCtrlChanged(String reg, String sync) throws ServerException
    {
        try
        {
            FileInputStream in = new FileInputStream("/etc/opt/ecs/ecs.conf");
            Properties ecsConf = new Properties();
            ecsConf.load(in);
            in.close();

            // Null arguments count as empty strings, and all four values are trimmed, so a missing
            // key matches a null or blank argument.
            String regIP = reg!=null?reg.trim():"";
            String syncIP1 = sync!=null?sync.trim():"";

            // One mismatch is enough: a matching register address with a different sync address
            // still returns true.
            if(!ecsConf.getProperty("PrimaryAddr","").trim().equals(regIP) ||
                !ecsConf.getProperty("srayPA1","").trim().equals(syncIP1))
            {
                return true;
            }
            return false;
        }
        catch (Exception e)
        {
            getLogger().error(this, "Failed to compare controller IP addresses.", e);
            throw new ServerException(e.toString());
        }
    }
    
    /**
     * Runs the helper that adds the TFTP rule and returns its exit code; a nonzero code is logged
     * at info level with both streams, not thrown.
     */
    public int addTFTP() throws Exception
    {
        Vector stdOut = new Vector();
        Vector stdErr = new Vector();
        String commandString = SUDO + " " + AIW_PROXY + " -classpath " +
            INTERFACE_CLASS_PATH + " com.jaltatia.si.aiw.interfaceObjects.server." +
            "CmdAddTftpToIptables";
        int rc = ServerUtil.runCmd(commandString, null, stdOut, stdErr);
        if (rc != 0)
        {
            getLogger().info(this, "com.jaltatia.si.aiw.interfaceObjects.server." +
                "CmdAddTftpToIptables "  + " - Exited With Non Zero Return Code");
            for (int i = 0; i < stdOut.size(); i++)
                getLogger().info(this, stdOut.elementAt(i));
            for (int i = 0; i < stdErr.size(); i++)
                getLogger().info(this, stdErr.elementAt(i));
        }
        return rc;
    }
    
    /**
     * Mirror of addTFTP using the helper that removes the TFTP rule, with the same logging and
     * exit-code return.
     */
    public int deleteTFTP() throws Exception
    {
        Vector stdOut = new Vector();
        Vector stdErr = new Vector();
        String commandString = SUDO + " " + AIW_PROXY + " -classpath " +
            INTERFACE_CLASS_PATH + " com.jaltatia.si.aiw.interfaceObjects.server." +
            "CmdDeleteTftpFromIptables";
        int rc = ServerUtil.runCmd(commandString, null, stdOut, stdErr);
        if (rc != 0)
        {
            getLogger().info(this, "com.jaltatia.si.aiw.interfaceObjects.server." +
                "CmdDeleteTftpFromIptables "  + " - Exited With Non Zero Return Code");
            for (int i = 0; i < stdOut.size(); i++)
                getLogger().info(this, stdOut.elementAt(i));
            for (int i = 0; i < stdErr.size(); i++)
                getLogger().info(this, stdErr.elementAt(i));
        }
        return rc;
    }
    
}
