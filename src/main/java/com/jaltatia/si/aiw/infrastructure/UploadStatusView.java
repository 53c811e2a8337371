/*
 * Fills the Velocity context with the progress of the MultipartParser stored in the session under
 * "multipartParser", together with the string, error and session managers. It then returns the
 * name of the UploadStatus template. Flags and numbers are stored as strings.
 */
package com.jaltatia.si.aiw.infrastructure;

import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.util.MultipartParser;
import com.jaltatia.si.aiw.util.log.AiwLogger;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class UploadStatusView implements PageViewInterface, ServerConstants {

    public static final String TEMPLATE = "UploadStatus";

    public static final String MULTIPART_PARSER = "parser";
    public static final String PARSER_AVAILABLE = "parserAvailable";
    public static final String BYTES = "bytes";
    public static final String PERCENTAGE = "percentage";
    public static final String FILE_NAME = "filename";
    public static final String COMPLETE = "complete";

    public String process(SessionManager sessMgr, HttpServletRequest req,
                Context vCtx) {

        MultipartParser parser = null;
        // Any failure in the session lookup, including a failed cast, is logged, and the view is
        // rendered as if no parser were present.
        try {
            sessMgr.getAttribute("uploadComplete");
            parser = (MultipartParser)sessMgr.getObject("multipartParser");
        } catch (Exception e) {
            AiwLogger.error("UploadStatusView", e, e);
        }

        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);

        if (parser == null) {
            vCtx.put(PARSER_AVAILABLE, "false");
        } else {
            vCtx.put(PARSER_AVAILABLE, "true");

            vCtx.put(MULTIPART_PARSER, parser);

            String filename = parser.getFileName();

            if(filename == null) {
                // A missing name is stored as the literal text "null".
                vCtx.put(FILE_NAME,"null");
            } else {
                vCtx.put(FILE_NAME,filename);
            }

            // add bytes info
            vCtx.put(BYTES,parser.getProcessed()+"");

            // calculate percentage
            int percentage = (int)((parser.getProcessed() / (float)parser.getTotal()) * 100);
            // Example: 512 processed of 2048 total gives 0.25 * 100, stored as "25%". With a total
            // of zero the float division gives Infinity or NaN, which the cast turns into
            // Integer.MAX_VALUE or 0.
            vCtx.put(PERCENTAGE,percentage+"%");
        }

        String complete = sessMgr.getAttribute("uploadComplete");
        if(complete != null) {
            vCtx.put(COMPLETE,complete);
        } else {
            // When the attribute is absent the flag reads "false".
            vCtx.put(COMPLETE,"false");
        }

        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
