/*
 * Writes a farewell progress page instead of returning a template. process turns navigation on
 * with Back and Continue off, sets the title, and stops if the inherited init fails. It then
 * writes notice lines through the inherited output, pauses, and emits a script that sends the top
 * window to aiw_stop.htm on the request's host. Finally it closes the output and returns null. The
 * host name is escaped in two ways by the private helpers: once for the visible HTML line and once
 * for the JavaScript string.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class UnderConstruction extends ProgressBase implements PageViewInterface {

    public static final String TITLE = "Under Construction";

    public static final String TEMPLATE = "login.UnderConstruction";

    public static final String HOST = "Host";

    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
        sessMgr.setNavEnabled(true);
        sessMgr.setBackEnabled(false);
        sessMgr.setContinueEnabled(false);
        setTitle(TITLE);
        if (!init(sessMgr, vCtx)) {
            return null;
        }
        String tmp = req.getHeader("host");
        String host = null;
        if (tmp != null) {
            // strip the port, if the header carries one
            int colon = tmp.indexOf(":");
            // For a header of "wizard.local:8080", indexOf gives 12 and host becomes
            // "wizard.local"; a header with no colon is kept whole.
            host = colon >= 0 ? tmp.substring(0, colon) : tmp;
        }
        output("<h2>The Jaltatia Installation Wizard is currently under construction.<h2>");
        output("<h2>Please stay tuned for future updates!<h2>");
        // The host goes through escapeHtml here because it lands in page markup.
        output("<h2>Redirecting to: " + "http://" + escapeHtml(host)
                + "/aiw_stop.htm</h2>");
        output("<h2>Will shut down AIW in 10 seconds. Bye!</h2>");
        // Pauses between the notice lines and the redirect script so the messages are shown first;
        // the amount is passed to the inherited sleep.
        sleep(10);
        // The host sits inside a single-quoted script string, so it goes through escapeJs, which
        // hex-escapes quotes and any other character that could end the string.
        output("<Script language='JavaScript'>top.location='" + "http://" + escapeJs(host)
                + "/aiw_stop.htm';</Script>");
        closeOutput();
        
        return null;
    }

    /**
     * Replaces the five HTML-special characters with entities, so "a<b" becomes "a&lt;b". A null
     * input returns null.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Makes text fit inside a JavaScript string literal. Letters, digits, '.', '-', '_' and ':'
     * pass through, and every other char becomes a backslash, the letter u and four hex digits.
     * For a space, toHexString gives "20", the loop pads it with two zeros, and "0020" follows the
     * u. A char is at most FFFF in hex, so the padding never has to cut. A null input returns
     * null.
     */
    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == '_' || c == ':') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }
}
