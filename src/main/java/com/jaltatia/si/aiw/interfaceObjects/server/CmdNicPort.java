/*
 * Runs nicport with "-w" joined directly to the first argument, then echoes the command's captured
 * stdout and stderr.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

/**
 * Run the nicport command with the given option
 */
public class CmdNicPort 
{
    public static void main(String args[])
    {
        StringBuffer stdOut = new StringBuffer();
        StringBuffer stdErr = new StringBuffer();

        // Without an argument, args[0] below would throw, so the program exits with status 1
        // first.
        if (args == null || args.length == 0)
        {
            System.err.println("Missing an argument.");

            System.exit(1);
        }

        // The option is appended with no space, so argument "2" gives "nicport -w2". Later
        // arguments are ignored and the return code is not used.
        ServerUtil.runCmdStringBuffer("/opt/ecs/sys/nicport -w"+args[0],
                                      null,
                                      stdOut,
                                      stdErr);
        if (stdOut.length() != 0)
          System.out.println(stdOut.toString());
        if (stdErr.length() != 0)
          System.err.println(stdErr.toString());
    }
}
