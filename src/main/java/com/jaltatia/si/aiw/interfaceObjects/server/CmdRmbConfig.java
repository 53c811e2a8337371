/*
 * Runs the command formed by joining all arguments with single spaces and echoes its captured
 * stdout and stderr. It exits with the command's return code, or with 1 whenever anything was
 * written to stderr.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

/**
 * Run the command given in the arguments
 */

public class CmdRmbConfig
{
    public static void main(String args[])
    {
        StringBuffer stdOut = new StringBuffer();
        StringBuffer stdErr = new StringBuffer();
        int rc = 0;

        // A command name plus at least one argument is required; fewer exits with status 1.
        if(args == null || args.length < 2)
        {
            System.err.println("Missing arguments.");

            System.exit(1);
        }
        String cmd = "";
        for(int i = 0; i < args.length; i++)
        {
            // The ternary avoids a leading space, so {"ls","-l"} gives "ls -l".
            cmd += (i == 0 ? args[i] : " " + args[i]);
        }
        rc = ServerUtil.runCmdStringBuffer(cmd,
                                           null,
                                           stdOut,
                                           stdErr);
        if(stdOut.length() != 0)
        {
            System.out.println(stdOut.toString());
        }
        if(stdErr.length() != 0)
        {
            System.err.println(stdErr.toString());

            // Any stderr output replaces even a zero return code with 1.
            rc = 1;
        }
        System.exit(rc);
    }
}
