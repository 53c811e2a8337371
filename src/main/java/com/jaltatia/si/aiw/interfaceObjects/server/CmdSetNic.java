/*
 * Runs setnic with all arguments, each preceded by a space, and echoes its captured stdout and
 * stderr. The return code is ignored.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

/**
 * Run the setnic command with the given arguments
 */
public class CmdSetNic 
{
    public static void main(String args[])
    {
        StringBuffer stdOut = new StringBuffer();
        StringBuffer stdErr = new StringBuffer();
    

        // Only a null array is rejected, and that exits with status 0. An empty array runs setnic
        // with no arguments.
        if (args == null)
        {
            System.err.println("Missing an argument.");

            System.exit(0);
        }

        String params = "";
        for (int i=0; i<args.length; i++) 
        {
            // Each argument gets a leading space, so {"eth0","100"} gives "setnic eth0 100".
            params += " ";
            params += args[i];
        }

        ServerUtil.runCmdStringBuffer("/opt/ecs/sbin/setnic"+params,
                                      null,
                                      stdOut,
                                      stdErr);
		if (stdOut.length() != 0)
            System.out.println(stdOut.toString());
		if (stdErr.length() != 0)
            System.err.println(stdErr.toString());
    }
}
