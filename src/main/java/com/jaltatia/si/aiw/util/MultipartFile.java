package com.jaltatia.si.aiw.util;

public class MultipartFile  {

    public String name;     // input type="file" name=xyz
    public String type;     // user sent mime type
    public int length;      // length of file, not base64 size

    public MultipartFile()  {
        name = "";
        type = "";
        length =0;
    }
}
