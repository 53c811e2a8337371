package com.jaltatia.si.aiw.interfaceObjects.server;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Extends the expire time stored in a web session file. The session file named on
 * standard input is read, its expireTime entry is set to the current system time plus
 * 30 minutes (30*60 seconds), and the session string is written back to the file.
 */
public class CmdUpdateExpire implements ServerConstants
{
  public static void main(String args[])
  {
    String filename=null;
    String sessContent="";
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

    try
    {
      String line ="";
      String tmpline ="";
      File theFile = new File(filename);

      if(theFile.exists()){
        BufferedReader br = new BufferedReader(new FileReader(filename));

        if(br != null)
          while((tmpline = br.readLine()) != null)
            line += tmpline ;

        if(!line.startsWith("Failed to read file")){
          String[] array = line.split(";");

          for(int ctr = 0; ctr < array.length; ctr++) {
            if(array[ctr].startsWith("expireTime|i:")) {
              String sys_EXPIRE_TIME = Long.toString((System.currentTimeMillis()/1000)+1800);
              array[ctr] = "expireTime|i:"+sys_EXPIRE_TIME;
            }
            sessContent += array[ctr]+";";
          }
        }
      }
      else{
        System.out.println("Session File Not Found");
        System.exit(1);
      }
    }
    catch (Exception e)
    {
      System.out.println("Failed to read file");
      System.exit(1);
    }

    try {
          FileWriter fos = new FileWriter(filename);
          BufferedWriter bf = new BufferedWriter(fos);
          PrintWriter pw = new PrintWriter(fos, true);
          pw.print(sessContent);
          pw.flush();
    }
    catch (Exception e) {
      String msg = "Failed to write websession file=<" + filename + "> " + e.getMessage();
      System.out.println(msg);
      System.exit(1);
    }
    System.out.println("");
    System.exit(0);
  }
}
