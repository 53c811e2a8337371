/*
 * Moves a file named on the first line of standard input from the FTP pub directory into /tftpboot
 * by running mv. Names with a ".." path segment are rejected first. Any failure prints the
 * exception to stderr and exits with status 1.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

/**
 * move the file to tftpboot 
 */
public class CmdMvToTftpboot implements ServerConstants
{
    public static void main(String args[])
    {
        try 
        {
            Vector v = ServerUtil.readStandardInput();
            String filename  = (String)v.get(0);
            // Splitting on "/" lets each path segment be checked on its own, e.g. "a/../b" yields
            // "a", "..", "b" and is rejected.
            String[] parts = filename.split("/");
            for (int i = 0; i < parts.length; i++)
                if (parts[i].equals(".."))
                    throw new Exception("invalid file name: " + filename);
            String command = "/bin/mv /var/home/ftp/pub/" + filename + " " + "/tftpboot";  
            Vector stdOut = new Vector();
            // Only stdout is captured, and its lines are appended to the exception text when mv
            // returns nonzero.
            if (ServerUtil.runCmd(command,null,stdOut,null) != 0)
                throw new Exception("error running the command: " + command + stdOut.toString()); 
        }
        catch (Exception e)
        {
            System.err.println(e.toString()); 
            System.exit(1);
        }
    }
}
