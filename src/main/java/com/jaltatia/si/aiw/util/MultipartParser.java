package com.jaltatia.si.aiw.util;

import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * MultipartParser.java - It handles multipart/form-data.
 *
 * Example Usage:
 * String contentType = request.getContentType ();
 * int contentLength = request.getContentLength ();
 * ServletInputStream in = request.getInputStream ();
 * Hashtable formData = new Hashtable ();
 * MultipartParser mp = new MultipartParser ();
 * mp.parse (contentType, contentLength, in, formData);
 */
public class MultipartParser implements ServerConstants {
    // Exception error codes
    public static final int NO_BOUNDARY       = 0;
    public static final int WRONG_STATE       = 1;
    public static final int NULL_FILE_DATA_BUF  = 2;
    public static final int NULL_OPEN_FILE            = 3;
    public static final int HEADER_CORRUPTION = 4;
    public static final int WRONG_HEADER_FORMAT  = 5;
    public static final int FILE_DELETION_ERR = 6;

    // confugurable items
    private final String CHAR_ENCODING = "ISO-8859-1";
    
    // 128K as the buffer capacity
    private final int BUF_CAPACITY = 131072;

    // make output directory configurable.  default is 
    // /var/home/ftp/pub
    private String OUTPUT_DIR = "/var/home/ftp/pub";

    // This is the delimiter that immediately follow its parts.
    private final byte[] CRLF = getBytes("\r\n");

    // Two CR&LF represent the end of header.
    private final byte[] TWO_CRLF = getBytes("\r\n\r\n");

    // States.
    public final int HEADER = 0;
    public final int FILE_DATA = 1;
    public final int NON_FILE_DATA = 2;
    public final int SKIP=3;
    public final int HALT=4;

    // Size of the entire data 
    private int total;
    
    // Amount of the data that has been processed.
    private int processed;
    
    // Data buffer.
    private byte[] buf;

    // Total amount of data currently in the buffer.
    private int bufSize;

    // This is the byte[] pattern that ends each part of the upload
    // data: \r\n--XXXXXX.  The last part is ended by \r\n--XXXXXX--
    private byte[] dataBoundary;

    // This is the last data boundary.  See above.
    private byte[] endBoundary;

    // Non-file data name.
    private String name;

    // Marks the position as to what's being parsed.  It could be header,
    // file data, or non file data.
    private int state;

    // This is original InputStream that this object parses.
    private InputStream in;

    // Parse() methods accepts a table to put parsed data or not.
    private Hashtable ht;

    // Place where non file data gets parsed into a string.
    private StringBuffer nonFileDataBuf;

    // when a file is parsed, it gets basename.
    private String basename;
    
    // This is for file content type.  browser sent information.
    private String contentType;

    // Length of the current file. (not time amount)
    private int fileLength;
    
    // Outpustream that writes files.
    private FileOutputStream outFile;

    public void setOutputDirectory(String dir)  {
        OUTPUT_DIR = dir;
    }

    public String getOutputDirectory()  {
        return OUTPUT_DIR;
    }

    /**
     * Gets the parsed filename.
     */
    public String getFileName()  {
        return basename;
    }

    /**
     * Gets the file length.  This is not the same as parsing time.
     */
    public int getFileLength()  {
        return fileLength;
    }
    
    /**
     * Gets the amount of data that has been processed.
     */
    public int getProcessed()  {
        return processed;
    }

    /**
     * Gets the total amount of data passed to parse() method.
     */
    public int getTotal()  {
        return total;
    }
   
    /**
     * Parses the original multipart/form-data.  Parsed files are written in 
     * the specified output directory.
     * @param contentType Content type of the request, including the boundary.
     * @param contentLength Total amount of data to parse.
     * @param in Multipart data.
     */
    public void parse(String contentType, int contentLength, InputStream in)
        throws MultipartParserException, Exception
    {
        parse(contentType, contentLength, in, null);
    }

    /**
     * Parses the original multipart/form-data.  Parsed files are written in 
     * the specified output directory.  Data are put into the hash table passed
     * in.
     * @param contentType Content type of the request, including the boundary.
     * @param contentLength Total amount of data to parse.
     * @param in Multipart data.
     * @param ht Pass a hash table to get data back.
     */
    public void parse(String contentType, int contentLength, InputStream in,
            Hashtable ht) throws MultipartParserException, Exception
    {
         String boundary = getBoundary(contentType);

         processed = 0;
         total = contentLength;
         buf = new byte[BUF_CAPACITY];       // 128K as the capacity
         bufSize = BUF_CAPACITY;             // 128K as the capacity

         String strCRLF;
         strCRLF = new String(this.CRLF, 0, this.CRLF.length,
                 this.CHAR_ENCODING);

         // data boundaries
         dataBoundary = getBytes(strCRLF + "--"+boundary);
         endBoundary = getBytes(strCRLF + "--"+boundary+"--");

         name = null;
         basename = null;
         this.contentType = null;
         outFile = null;

         nonFileDataBuf = new StringBuffer();

         state = this.HEADER;

         this.in = in;

         fileLength = 0;

         this.ht = ht;

         int count = in.read(buf, 0, BUF_CAPACITY);
         
         // Primed the buf with the first boundary data.
         byte[] pattern = getBytes("--"+boundary+strCRLF);
         int index = findPattern(buf, bufSize, pattern);
         if (index != 0) {
             throw new MultipartParserException(NO_BOUNDARY);
         }

         bufSize = count;
         slideAndRead(pattern.length);

         state = this.HEADER;

         // The loop keeps going until one of the subprocesses returns
         // notifing that the last data boundary has been found
         try {
         while (true) {
             if (state == this.HEADER) {
                 processHeader();
             } else if (state == this.FILE_DATA) {
                 processFileData();
             } else if (state == this.NON_FILE_DATA) {
                 processNonFileData();
             } else if (state == this.SKIP)  {
                 processSkip();
             } else {
                 break;
             }
         }
         } finally {
             if (outFile != null)  {
                 outFile.close();
                 outFile = null;
             }
         }
         if (state == this.HALT)  {
             return;
         }
         throw new MultipartParserException(WRONG_STATE);
     }

    /**
     * Parses the boundary out of the content type string.
     * Content type looks like multipart/form-data; 
     * boundary=---------------------------7d224237200ac
     */
    private String getBoundary(String contentType)  {
        int i = contentType.indexOf("boundary=");
        return contentType.substring(i+9);
    }

    byte[] getBytes(String str) {
        // This method always assumes str contains
        // only one byte data
        byte[] byteArray = new byte[str.length()];
        for (int i=0; i < str.length(); i++)  {
            byteArray[i] = (byte)str.charAt(i);
        }
        return byteArray;
    }

    private boolean headMatch(byte[] buf, byte[] pattern)  {
        if (buf.length < pattern.length) return false;
        for (int i=0; i < pattern.length; i++) {
            if (buf[i] != pattern[i])  {
                return false;
            }
        }
        return true;
    }

    private int findPattern(byte[] buf, int bufSize, byte[] pattern)  {
        if (bufSize < pattern.length) {
            // buf size is smaller than the pattern.  the pattern cannot
            // exist in the buffer
            return -1;
        }
        for (int i=0; i <= bufSize - pattern.length; i++) {
            boolean match = true;
            for (int j=0; j < pattern.length; j++)  {
                if (buf[j+i] != pattern[j])  {
                    match = false;
                    break;
                }
            }
            if (match)  {
                return i;
            }
        }
        return -1;
    }

    private String trimQuotes(String str)  {
        if (str.startsWith("\""))  {
            str = str.substring(1);
        }
        if (str.endsWith("\"")) {
            str = str.substring(0, str.length()-1);
        }
        return str;
    }

    /**
     * moves the data after sliding amount of bytes to the begining of 
     * the buffer.  Then the amount of data is read.
     */
    private void slideAndRead(int discardLen) throws Exception  {
        processed += discardLen;
        int remaining = bufSize - discardLen;
        System.arraycopy(buf, discardLen, buf, 0, remaining);
        int count = in.read(buf, remaining, BUF_CAPACITY - remaining);
        if (count < 0) {
            count = 0;
        }
        bufSize = remaining + count;
    }

    private String getBasename(String filename) {
        if (filename == null || filename.equals("")) return filename;
        // strip any client-side path from the file name.
        int i=0;
        for (i=filename.length()-1; i>=0; i--) {
            char aChar = filename.charAt(i);
            if (aChar == '\\' || aChar == '/') {
                break;
            }
        }
        return filename.substring(i+1, filename.length());
    }

    private void parseContentDisposition(String dispLine) 
        throws MultipartParserException, Exception  {
        // get the "form-data" portion
        int column = dispLine.indexOf(':');
        int semiColumn = dispLine.indexOf(';', column+1);
        String contentDisp = dispLine.substring(column+1, semiColumn);
        contentDisp = contentDisp.trim();
        if (!contentDisp.equals("form-data")) {
            throw new MultipartParserException(WRONG_HEADER_FORMAT);
        }

        // get name=, filename= parts 
        String data = dispLine.substring(semiColumn+1);
        data = data.trim();

        StringTokenizer st = new StringTokenizer(data, ";");
        while (st.hasMoreTokens())  {
            String nameValue = st.nextToken();
            StringTokenizer st1 = new StringTokenizer(nameValue, "=;");
            if (st1.countTokens() != 2)  {
                continue;
            }
            String name = st1.nextToken();
            name = name.trim();

            String value = st1.nextToken();
            value = value.trim();
            value = trimQuotes(value);

            if (name.equals("name"))  {
                this.name = value;
            } else if (name.equals("filename")) {
                this.basename = getBasename(value); 
            }
        }
    }

    private void parseContentType(String headerLine) 
        throws MultipartParserException, Exception  {
        int i = headerLine.indexOf(":");
        String contentType = headerLine.substring(i+1);
        contentType = contentType.trim();

        this.contentType = contentType;
    }

    private void parseHeader(String header) 
        throws MultipartParserException, Exception  {
        
        StringTokenizer st = new StringTokenizer(header, "\r\n");
        while (st.hasMoreTokens())  {
            String headerLine = st.nextToken();
            if (headerLine.toLowerCase().startsWith("content-disposition")) {
                parseContentDisposition(headerLine);
            } else if (headerLine.toLowerCase().startsWith("content-type")) {
                parseContentType(headerLine);
            }
        }
    }

    private void processHeader() 
        throws MultipartParserException, Exception  {

      // Look for four bytes sequence.
      int i = findPattern(buf, bufSize, this.TWO_CRLF);
      if (i < 0) {
          throw new MultipartParserException(HEADER_CORRUPTION);
      }
      String header = new String(buf, 0, i, this.CHAR_ENCODING);
      parseHeader(header);

      // header parsed.  let's find next state
      if (basename == null) {
          // this is a header for non-file data.
          state = this.NON_FILE_DATA;
      } else if (basename.equals("")) {
          // no file uploaded
          state = this.SKIP;
      } else {
          // file uploaded.
          String fullFileName = this.OUTPUT_DIR + 
            System.getProperty("file.separator")+basename;
          
          // before writing this file, delete the version existing with the
          // same name.
          File file = new File (fullFileName);
          if (file.exists())  {
              // The file name is passed as one argument, whatever characters it holds.
              String[] cmd = { "/usr/bin/sudo", "/opt/ecs/sys/aiw_proxy", "-classpath",
                "/usr/share/jakarta-tomcat-4.1.27/webapps/si/WEB-INF/classes",
                "com.jaltatia.si.aiw.interfaceObjects.server.CmdDeleteFile",
                fullFileName };
              int retCode = ServerUtil.runCmdArray (cmd, null, null, null);
              if (retCode != 0)  {
                    throw new MultipartParserException(FILE_DELETION_ERR);
              }
            }

          this.outFile = new FileOutputStream(fullFileName);
          state = this.FILE_DATA;
      }

      // unmark header
      slideAndRead(i + TWO_CRLF.length);
    }

    private void processFileData() 
        throws MultipartParserException, Exception  {
        if (bufSize < this.dataBoundary.length)  {
            // We read less than needed.  We have to read more in
            throw new MultipartParserException(NO_BOUNDARY);
        }

        if (outFile == null)  {
            // no place to post received data
            throw new MultipartParserException(NULL_OPEN_FILE);
        }

        int i = findPattern(buf, bufSize, dataBoundary);
        if (i < 0)  {
            // boundary not found.  buffer will be dumped later on
            // make sure ending boundary is not at the end of the 
            // buffer
            int len = bufSize - this.dataBoundary.length;
            if (len <= 0)  {
                throw new MultipartParserException(NO_BOUNDARY);
            }
            fileLength += len;
            this.outFile.write(buf, 0, len);
            // slide len bytes and make the last strCRLF come to the beginning
            slideAndRead(len);
            // Please note, FILE_DATA state is not changed.  FILE_DATA should
            // keep getting file data no matter how many times it gets called.
            // This is because there's only one boundary after the last of 
            // each file data block.
            return;
        } else {
            // last boundary is successfully where this routine thought it was
            fileLength += i;
            this.outFile.write(buf, 0, i);
            this.outFile.close();
            if (this.ht != null)  {
                MultipartFile file = new MultipartFile();
                file.name = basename;
                file.type = contentType;
                file.length = fileLength; 
                this.ht.put(name, file);
            }
            this.outFile = null;
            name = null;
            basename = null;
            contentType = null;
            fileLength = 0;
            // advance the slide point passing the current databoundary
            slideAndRead(i);
        }
        if (!headMatch(buf, this.endBoundary)) {
            int len = this.dataBoundary.length + CRLF.length;
            slideAndRead(len);
            state = this.HEADER;
        } else {
            // this was the last data boundary
            int len = this.dataBoundary.length + 2;
            slideAndRead(len);
            state = this.HALT;
        }
    }

    private void processSkip() 
        throws MultipartParserException, Exception  {
        if (bufSize < this.dataBoundary.length)  {
            // We read less than needed.  We have to read more in
            throw new MultipartParserException(NO_BOUNDARY);
        }
        int i = findPattern(buf, bufSize, dataBoundary);
        if (i < 0)  {
            // boundary not found.  
            // make sure ending boundary is not at the end of the 
            // buffer
            int len = bufSize - this.dataBoundary.length;
            if (len <= 0)  {
                throw new MultipartParserException(NO_BOUNDARY);
            }
            // slide len bytes and make the last strCRLF come to the beginning
            slideAndRead(len);
            // keep SKIP state going
            return;
        } else {
            // last boundary is successfully where this routine thought it was
            name = null;
            basename = null;
            contentType = null;
            // advance the slide point passing the current databoundary
            slideAndRead(i);
        }
        if (!headMatch(buf, this.endBoundary)) {
            int len = this.dataBoundary.length + CRLF.length;
            slideAndRead(len);
            state = this.HEADER;
        } else {
            // this was the last data boundary
            int len = this.dataBoundary.length + 2;
            slideAndRead(len);
            state = this.HALT;
        }
    }

    private void processNonFileData()
        throws MultipartParserException, Exception  {
        if (bufSize < this.dataBoundary.length)  {
            // We read less than needed.  We have to read more in
            throw new MultipartParserException(NO_BOUNDARY);
        }
        if (nonFileDataBuf == null) {
            // no place to post received data
            throw new MultipartParserException(NULL_FILE_DATA_BUF);
        }
         
        int i = findPattern(buf, bufSize, dataBoundary);
        if (i < 0)  {
            // boundary not found.  buffer will be dumped later on
            // make sure ending boundary is not at the end of the 
            // buffer
            int len = bufSize - this.dataBoundary.length;
            if (len <= 0)  {
                throw new MultipartParserException(NO_BOUNDARY);
            }
            String str = new String(buf, 0, len);
            nonFileDataBuf.append(str);
            // slide len bytes and make the last strCRLF come to the beginning
            slideAndRead(len);
            // Please note, NONFILE_DATA state is not changed.  NONFILE_DATA 
            // should keep getting non file data no matter how many times 
            // it gets called.
            return;
        } else {
            // last boundary is successfully where this routine thought it was
            String str = new String(buf, 0, i);
            nonFileDataBuf.append(str);
            if (this.ht != null) {
                this.ht.put(name, nonFileDataBuf.toString().trim());
            }
            nonFileDataBuf = new StringBuffer();
            // advance the slide point passing the current databoundary
            slideAndRead(i);
        }

        if (!headMatch(buf, this.endBoundary)) {
            int len = this.dataBoundary.length + CRLF.length;
            slideAndRead(len);
            state = this.HEADER;
        } else {
            // this was the last data boundary
            int len = this.dataBoundary.length + 2;
            slideAndRead(len);
            state = this.HALT;
        }
    }
}
