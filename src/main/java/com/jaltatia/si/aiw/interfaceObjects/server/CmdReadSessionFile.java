/*
 * Reads a file path from the first line of standard input and prints, on one line, every line of
 * that file not starting with "#". A missing file or a read error prints a message on stdout,
 * followed by whatever was joined (possibly an empty line), and the program still exits 0.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

/**
 * Reads the session file named on standard input and prints its
 * non-comment lines joined together.
 */

public class CmdReadSessionFile implements ServerConstants
{
  public static void main(String args[])
  {
    String sys_IP = "";
    String sys_USERNAME = "";
    String sys_USERID = "";
    String USERNAME = "userName";
    String USERID = "userId";
    String IP = "client_ip";
    String line="";
    String filename=null;

    try
    {
      Vector v = ServerUtil.readStandardInput();
      filename  = (String)v.get(0);
    }
    catch (Exception e)
    {
      System.err.println(e.toString());
      System.exit(1);
    }

    // Errors here go to stdout, not stderr, and the exit status stays 0, so callers can only tell
    // failure from the printed text.
    try
    {
      String tmpline ="";
      File theFile = new File(filename);

      if(theFile.exists()){
        BufferedReader br = new BufferedReader(new FileReader(filename));
      
        if(br != null)
          while((tmpline = br.readLine()) != null)
            { 
              // Line breaks are dropped when joining, so lines "a=1;" and "b=2;" become
              // "a=1;b=2;".
              if(!(tmpline.startsWith("#"))){
                line += tmpline;
              } 
            }
      }
      else{
        System.out.println("Session File Not Found");
      }
    }
    catch (Exception e)
    {
      System.out.println("Failed to read file");
    }

    // After a read error, the lines joined before it are still printed.
    System.out.println(line);
    System.exit(0);
  }
}
