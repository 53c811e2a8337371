/*
 * Declares a configuration lifecycle: init and commit each take a timestamp, and commit also
 * reports through a ProgressBase. copySrvConfig copies server configuration between two host
 * addresses with filesystem, fileset and shutdown options. Each operation can fail with
 * ServerException.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import com.jaltatia.si.aiw.infrastructure.ProgressBase;

public interface ConfigInterface
{
    public void init(String timeStamp) throws ServerException;

    public void commit(ProgressBase progressBase,
                       String       timeStamp) throws ServerException;

    public void copySrvConfig(String  fromHostIpAddr,
                              String  toHostIpAddr,
                              String  fileSystemUsed,
                              String  backupfilesetname,
                              String  filesetname,
                              boolean shutdownOrRestart,
                              boolean doNotForce) throws ServerException;

}
