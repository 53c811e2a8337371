/*
 * Runs drestart with "1" and a restart level read from standard input. It prints the return code
 * and exits 1 unless that code is 0 or 103.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

/**
 * Run the restart commands
 */
public class CmdRestartMv implements ServerConstants
{
    public static void main(String args[])
    {

        String restartLevel = null;

        try 
        {
            Vector v = ServerUtil.readStandardInput();
            restartLevel = (String)v.get(0);
        }
        catch (Exception e) 
        {
            System.err.println(e.toString()); 
            System.exit(1);
        }
        int rc = ServerUtil.runCmd("/opt/ecs/sbin/drestart 1 " + restartLevel);
        System.out.println("Restart MV returns " + rc);
        // Return code 103 is treated like 0 here, so only other nonzero codes make the program
        // exit 1.
        if ((rc != 0) && (rc != 103))
        	System.exit(1);
    }
}
