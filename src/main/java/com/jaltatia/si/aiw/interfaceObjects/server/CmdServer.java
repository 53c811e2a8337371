/*
 * Runs the server script through /bin/sh with an argument read from standard input. It exits 1 if
 * the input can't be read or the script returns nonzero.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

/**
 * Run the server (/opt/ecs/bin/server) command
 *
 */
public class CmdServer implements ServerConstants
{   
    public static void main(String args[])
    {
        String arg = null;
        try 
        {
            Vector v = ServerUtil.readStandardInput();

            arg = (String)v.get(0);
        }
        catch (Exception e) 
        {
            System.err.println(e.toString()); 
            System.exit(1);
        }
        // The input value is appended after the script path as is.
        if (ServerUtil.runCmd("/bin/sh /opt/ecs/bin/server  "+arg) != 0)
            System.exit(1);
    }
}
