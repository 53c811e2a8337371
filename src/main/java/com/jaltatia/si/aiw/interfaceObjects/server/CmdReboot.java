/*
 * Runs /sbin/reboot and exits with status 1 if it returns nonzero.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

/**
 * Run the server reboot command
 */
public class CmdReboot implements ServerConstants
{
    public static void main(String args[])
    {
        if (ServerUtil.runCmd("/sbin/reboot") != 0)
            System.exit(1);
    }
}
