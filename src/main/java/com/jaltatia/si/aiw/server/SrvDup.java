package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Sets up the selection screen for server duplication type.
 * 
 */
public class SrvDup implements PageViewInterface {

    // The value to be used in the checked velocity variable
    public static final String CHECKED = "checked";

    // The choice values and the Post Parameter for the Page
    public static final String HW = "hw";
    public static final String SW = "sw";
    public static final String CHOICE = "choice";

    // Velocity variables for the state of the options
    private static final String V_HW = "Hw"; // Velocity variable for state of hw option
    private static final String V_SW = "Sw"; // Velocity variable for state of sw option

    // Velocity variables for the option values
    private static final String V_HW_VAL = "HwVal"; 
    private static final String V_SW_VAL = "SwVal"; 

    public static final String TEMPLATE = "server.SrvDup";

    /**
     * Sets up the page display for the selected choice.
     * 
     * @see com.jaltatia.si.aiw.infrastructure.PageViewInterface
     */
    public String process(SessionManager sessMgr, HttpServletRequest req, Context vC) {

	try {
	    // The template name also serves as the step and substep key. Both are marked 1 when the
	    // page opens, and a save failure is only logged.
	    sessMgr.setMajorStepStatus( TEMPLATE, 1 );
            
	    sessMgr.setSubstepStatus( TEMPLATE, 1 );
            
	    sessMgr.setGroup( "NONE" );

	    sessMgr.save();
            
	} catch( Exception e ) { 
            sessMgr.getLogger().error(this, e.getMessage());
        }  // Log and continue

        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);

        String choice = sessMgr.getAttribute("server.SrvDup.choice");
        // With no stored choice, hardware duplication is preselected.
        if( choice == null ) choice = HW;

        vC.put("StrMgr", sessMgr.getStringFactory());
        vC.put("ErrMgr", sessMgr.getErrorFactory());
        vC.put("SessMgr", sessMgr);
        vC.put(V_HW_VAL, HW);
        vC.put(V_SW_VAL, SW);
        // Exactly one option is checked. Any stored value other than "hw" checks software.
        if( choice.equals(HW) ) {
            vC.put(V_HW, CHECKED);
            vC.put(V_SW, "");
        } else {
            vC.put(V_HW, "");
            vC.put(V_SW, CHECKED);
        }

        return sessMgr.getTemplateFactory().getTemplate( TEMPLATE );
    }

}
