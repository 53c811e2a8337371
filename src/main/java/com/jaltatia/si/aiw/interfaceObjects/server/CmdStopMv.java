/*
 * Runs the stop command with options -acn and exits with status 1 if it returns nonzero.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

/**
 * run the server shutdown command
 */
public class CmdStopMv implements ServerConstants
{
    public static void main(String args[])
    {
        if (ServerUtil.runCmd("/opt/ecs/bin/stop -acn") != 0)
            System.exit(1);
    }
}
