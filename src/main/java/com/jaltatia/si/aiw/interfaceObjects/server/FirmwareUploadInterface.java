/*
 * Declares three firmware file operations, each taking a file name and returning command output as
 * text.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

public interface FirmwareUploadInterface
{
  public String mvToTftpboot(String filename);

  public String tar(String filename);

  public String unzip(String filename);
}
