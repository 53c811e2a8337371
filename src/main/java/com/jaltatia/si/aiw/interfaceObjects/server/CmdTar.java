/*
 * Unpacks a tar file named on standard input into /tftpboot and prints each line tar reports.
 * Failures go to stderr with exit status 1.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

/**
 * run the unix tar command to unpack the file 
 */
public class CmdTar implements ServerConstants
{
    public static void main(String args[])
    {
        try 
        {
            Vector v = ServerUtil.readStandardInput();
            String filename  = (String)v.get(0);
            // -C makes tar extract into /tftpboot. The archive path is used as given, so a
            // relative path resolves against the working directory.
            String command = "/bin/tar -C /tftpboot -xvf " + filename;  
            Vector stdOut = new Vector();
            if (ServerUtil.runCmd(command,null,stdOut,null) != 0)
                throw new Exception("webupgrade execution failed"); 
            // println already ends each line, so the extra "\n" leaves a blank line between
            // entries.
            for (int i = 0; i < stdOut.size(); i++) 
                System.out.println( (String)stdOut.get(i) + "\n" );
        }
        catch (Exception e)
        {
            System.err.println(e.toString()); 
            System.exit(1);
        }
    }
}
