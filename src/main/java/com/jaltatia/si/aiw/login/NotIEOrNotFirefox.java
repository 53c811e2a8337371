package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

  /**
  * The primary purpose of this class is to tell the user they are not using 
  * one of the two supported browsers (MS IE or Firefox).
  *
  *
  */
public class NotIEOrNotFirefox implements PageViewInterface {
  public static final String TEMPLATE = "login.NotIEOrNotFirefox";

    /** 
     * Method: process
     * 
     * @param     sessMgr
     * @param     req
     * @param     vCtx
     * 
     * @return    String
     */
    public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx ) {
      sessMgr.setBackEnabled(false);
      sessMgr.setContinueEnabled(false);
    
      vCtx.put("StrMgr",  sessMgr.getStringFactory());
      vCtx.put("ErrMgr",  sessMgr.getErrorFactory());
      vCtx.put("SessMgr",   sessMgr); // For normal rendering of this form

      return (  sessMgr.getTemplateFactory().getTemplate(TEMPLATE));
    }
}
