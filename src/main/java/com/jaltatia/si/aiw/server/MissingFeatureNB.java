/*
 * Builds the page that lists server features which are disabled. process first removes the
 * password-change page from the workflow stack when it is on top, enables Back and Continue, then
 * asks a server interface about eleven numbered features in a fixed order. Each disabled feature
 * becomes a MissingFeatureElement holding its constant name and a description from the string
 * factory. The resulting list, in check order, goes into the Velocity context as featList together
 * with the string, error and session managers, and the template found under TEMPLATE is returned.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.infrastructure.WorkFlow;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class MissingFeatureNB implements PageViewInterface,
        ServerConstants {

	/* Description: Lists the features that are not enabled on the server. */

	public static final String TEMPLATE = "server.MissingFeatureNB";

    /**
     * Runs top to bottom with no early return: the workflow step, the button flags and the feature
     * queries all happen before the context is filled, and the returned value comes from the
     * template factory under TEMPLATE.
     */
    public String process(SessionManager sessMgr,
                          HttpServletRequest req, Context vCtx) {

        // Obtain workflow manager from Session Manager
        WorkFlow workflowMgr = sessMgr.getWorkFlowMgr();
        // A missing workflow manager is only logged; the page still builds and returns, just
        // without touching the stack.
        if (workflowMgr == null) {
            sessMgr.getLogger().error(this, "SessionManager.getWorkFlowMgr() "
                    + "Returned NULL!");
        } else {

            String stackTop = workflowMgr.peekStack();
            // Only an exact match with this page name removes the top entry; any other top entry
            // is left in place.
            if (stackTop.equals("server.ChangeDadminPassword"))
                workflowMgr.popStack();
        }

        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);


        // Raw list of MissingFeatureElement objects in the order of the checks below; it stays
        // empty, and is still put in the context, when every feature is enabled.
        ArrayList missingFeatList = new ArrayList();

        // Query the server for each feature and collect the disabled ones.
        ServerInterface svrIf = (ServerInterface) sessMgr
                .getInterfaceFactory().createServerInterface("Server");

        // FEAT_PRETH
        if (!svrIf.isFeatureEnabled(201)) {
            // The first argument is the literal feature name and the second is the text stored in
            // the string factory under this key; each block below repeats this pattern with its
            // own id, name and key.
            MissingFeatureElement ele = new MissingFeatureElement(
              "FEAT_PRETH",
              sessMgr.getStringFactory().get("server.MissingFeature.PRETHDescription"));
            missingFeatList.add(ele);
        }

        // FEAT_ISDN_PRI
        if (!svrIf.isFeatureEnabled(17)) {
            MissingFeatureElement ele = new MissingFeatureElement(
              "FEAT_ISDN_PRI",
              sessMgr.getStringFactory().get("server.MissingFeature.ISDN_PRIDescription"));
            missingFeatList.add(ele);
        }

        // FEAT_BRITRK
        if (!svrIf.isFeatureEnabled(151)) {
            MissingFeatureElement ele = new MissingFeatureElement(
              "FEAT_BRITRK",
              sessMgr.getStringFactory().get("server.MissingFeature.BRITRKDescription"));
            missingFeatList.add(ele);
        }

        // FEAT_TTI
        if (!svrIf.isFeatureEnabled(36)) {
            MissingFeatureElement ele = new MissingFeatureElement(
              "FEAT_TTI",
              sessMgr.getStringFactory().get("server.MissingFeature.TTIDescription"));
            missingFeatList.add(ele);
        }

        // FEAT_IP_STNS
        if (!svrIf.isFeatureEnabled(192)) {
            MissingFeatureElement ele = new MissingFeatureElement(
              "FEAT_IP_STNS",
              sessMgr.getStringFactory().get("server.MissingFeature.IP_STNSDescription"));
            missingFeatList.add(ele);
        }

        // FEAT_DS1_ECHO
        if (!svrIf.isFeatureEnabled(213)) {
            MissingFeatureElement ele = new MissingFeatureElement(
              "FEAT_DS1_ECHO",
              sessMgr.getStringFactory().get("server.MissingFeature.DS1_ECHODescription"));
            missingFeatList.add(ele);
        }

        // FEAT_EC500
        if (!svrIf.isFeatureEnabled(224)) {
            MissingFeatureElement ele = new MissingFeatureElement(
              "FEAT_EC500",
              sessMgr.getStringFactory().get("server.MissingFeature.EC500Description"));
            missingFeatList.add(ele);
        }

        // FEAT_XCOV_ADMIN
        if (!svrIf.isFeatureEnabled(106)) {
            MissingFeatureElement ele = new MissingFeatureElement(
              "FEAT_XCOV_ADMIN",
              sessMgr.getStringFactory().get("server.MissingFeature.XCOV_ADMINDescription"));
            missingFeatList.add(ele);
        }

        // FEAT_H323_TRNKS
        if (!svrIf.isFeatureEnabled(193)) {
            MissingFeatureElement ele = new MissingFeatureElement(
              "FEAT_H323_TRNKS",
              sessMgr.getStringFactory().get("server.MissingFeature.H323_TRKSDescription"));
            missingFeatList.add(ele);
        }

        // FEAT_UDP
        if (!svrIf.isFeatureEnabled(8)) {
            MissingFeatureElement ele = new MissingFeatureElement(
              "FEAT_UDP",
              sessMgr.getStringFactory().get("server.MissingFeature.UDPDescription"));
            missingFeatList.add(ele);
        }

        // FEAT_ETN
        if (!svrIf.isFeatureEnabled(5)) {
            // Checked last, so this entry ends the list; for example, if only ids 17 and 5 report
            // disabled, featList holds FEAT_ISDN_PRI and then FEAT_ETN.
            MissingFeatureElement ele = new MissingFeatureElement(
              "FEAT_ETN",
              sessMgr.getStringFactory().get("server.MissingFeature.ETNDescription"));
            missingFeatList.add(ele);
        }

        // The template reads these four keys; featList is the only one specific to this page.
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        vCtx.put("featList", missingFeatList);
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}

}
