/*
 * Runs productid with exactly two arguments and echoes its captured stdout and stderr. The return
 * code does not affect the exit status.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

/**
 * Run product id command
 */

public class CmdSetProductID 
{
    public static void main(String args[])
    {
        StringBuffer stdOut = new StringBuffer();
        StringBuffer stdErr = new StringBuffer();

        // Both fewer and more than two arguments exit with status 1, although the message only
        // says arguments are missing.
        if (args == null|| args.length != 2)
        {
            System.err.println("Missing arguments.");

            System.exit(1);
        }

        // The two arguments are passed in the order given, separated by one space.
        ServerUtil.runCmdStringBuffer("/opt/ecs/bin/productid "+args[0]+" "+args[1],
                                      null,
                                      stdOut,
                                      stdErr);
         if (stdOut.length() != 0)
          System.out.println(stdOut.toString());
         if (stdErr.length() != 0)
          System.err.println(stdErr.toString());


    }
}
