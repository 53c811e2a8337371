package com.jaltatia.si.aiw.interfaceObjects.server;

/**
 * run the server startup command
 *
 * The program exits with 1 if the command fails or times out.
 */

public class CmdStartMv implements ServerConstants
{
    public static void main(String args[])
    {
        if (ServerUtil.runCmdTimeOut( "/opt/ecs/bin/start -a",
        		240000L,
                null,
                null,
                null) != 0 )
          System.exit(1);
    }
}
