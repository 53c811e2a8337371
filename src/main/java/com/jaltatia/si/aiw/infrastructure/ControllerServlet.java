package com.jaltatia.si.aiw.infrastructure;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.Template;
import org.apache.velocity.context.Context;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.servlet.VelocityServlet;

/** AIW controller, called from Web server for all client requests.
 *
 * Requests are inspected, and the corresponding view is presented.
 */
public class ControllerServlet extends VelocityServlet {
  /**
   * Set only after the SessionManager is built, so a failed build is tried again on the next
   * request.
   */
  private volatile boolean m_initFlag = false;
  private SessionManager m_sessionManager;
  /**
   * Webapp root, set in loadConfiguration and later handed to the SessionManager.
   */
  private String m_path;

  /** Loads properties used to configure the template engine.
   *
   * @param config    Servlet configuration
   * @return Properties object containing configuration data.
   * @throws IOException
   * @throws FileNotFoundException
   */
  protected Properties loadConfiguration (ServletConfig config) 
    throws IOException, FileNotFoundException {
    Properties p = new Properties();
    // getRealPath can return null, for example when content is served from an archive; the "/"
    // fallback keeps the property paths well formed.
    m_path = config.getServletContext().getRealPath("/");
    if (m_path == null) {
      System.out.println(" ControllerServlet.loadConfiguration() : " +
        "unable to get the current webapp root.  Using '/'. Please fix.");
      m_path = "/";
    }
    // Containers differ on the trailing separator; the code appends "log/", "data/" directly.
    if (!m_path.endsWith("/")) {
      m_path += "/";
    }
    // Example: root "/srv/app/" gives "/srv/app//templates".
    p.setProperty("file.resource.loader.path", m_path + "/templates");

    // This is the log for Velocity itself.
    p.setProperty("runtime.log", m_path + "log/velocity.log");

    return p;
  }

  /**
   * Empty; the template engine is configured through loadConfiguration instead.
   */
  public void init() {}

  /** Processes all http client requests.
   * 
   * Creates the SessionManager on the first request, converts the
   * incoming request to a view name, calls that view to do all
   * necessary work for the view and returns the Template object
   * corresponding to the view.
   *
   * @param request     Client request info, containing page name and any
   *                    parameters required for this page.
   * @param response    Client response data.
   * @param ctx         Velocity context (containing model objects).
   * @return            Velocity Template (HTML combined with Java data)
   * for the client.
   */
  public Template handleRequest (HttpServletRequest request, 
				 HttpServletResponse response,
				 Context ctx) {
    String currTemplate = null;

    // one-time construction of our SessionManager
    if (! m_initFlag) {
     synchronized (this) {
      if (! m_initFlag) {
      try {
	// m_path must already be set by loadConfiguration, since it is the root given to the
	// SessionManager.
	m_sessionManager = new SessionManager(m_path, request, response);
	// getSession(true) creates a session if none exists, so isNew is true only when this request
	// made it.
	if (request.getSession(true).isNew() == true) {
	  m_sessionManager.getLogger().debug(this, "NEW SESSION");
	}
	else {
	  m_sessionManager.isSessionValid(request);

	  // The session already existed before this SessionManager was built.
	  m_sessionManager.settomcatRestarted(true);
	}
	m_initFlag = true;
      }
      catch (SessionIOException e) {
	System.out.println("Failed to initialize the SessionManager: " + e);
	// The client gets no template, and m_initFlag stays false so the next request tries again.
	return null;
      }
      }
     }
    } // if first time through

    // Get page/view corresponding to request name
    String pageView = null;

    // Check for MSIE (or Firefox) browser.
    String userAgent = request.getHeader("user-agent");
    // A request with no user-agent header goes on to the normal page lookup.
    if (userAgent != null && 
	userAgent.indexOf("MSIE") == -1 &&
	userAgent.indexOf("Firefox/") == -1) {
      // Any other browser gets the unsupported-browser page.
      m_sessionManager.getLogger().debug(this, "Browser not MSIE, not Firefox");
      pageView = new String("com.jaltatia.si.aiw.login.NotIEOrNotFirefox");
    }

    // Only requests not already sent to the unsupported-browser page are mapped from the request.
    if (pageView == null) {
      pageView = m_sessionManager.getPageView(request);
    }

    if (pageView == null) {
      m_sessionManager.getLogger().error(this, 
				 "SessionManager:getPageView returned null");

      currTemplate = 
	m_sessionManager.getTemplateFactory().getTemplate("genericError");
      // Error code 1 marks a null view name and 2 below an unknown view; the error template is
      // given the same three context entries in both cases.
      m_sessionManager.setLastError(1);

      ctx.put("StrMgr", m_sessionManager.getStringFactory());
      ctx.put("ErrMgr", m_sessionManager.getErrorFactory());
      ctx.put("SessMgr", m_sessionManager);

    } else {
      // Lookup object with common interface for implementing
      // corresponding page behavior.
      PageViewInterface pv = 
	m_sessionManager.getViewFactory().getView(pageView);
      if (pv == null) {
	m_sessionManager.getLogger().error(this, 
				   "Failed to get PageViewInterface:" +
				   pageView);
	currTemplate = 
	  m_sessionManager.getTemplateFactory().getTemplate("genericError");
	m_sessionManager.setLastError(2);
	m_sessionManager.setLastErrorData("pageView: "+ pageView);

	ctx.put("StrMgr", m_sessionManager.getStringFactory());
	ctx.put("ErrMgr", m_sessionManager.getErrorFactory());
	ctx.put("SessMgr", m_sessionManager);

      } else {
	// The view fills ctx and returns a template name; a null name skips template loading and the
	// method returns null.
	currTemplate = pv.process(m_sessionManager, request, ctx);
      }
    }

    // Get Velocity template to return to client
    Template responseTemplate = null;
    if (currTemplate != null) {
      try {
	// Each failure below is only logged, so the method then returns null.
	responseTemplate = getTemplate(currTemplate);
      } catch (ParseErrorException pe) {
	m_sessionManager.getLogger().error(this,
				   "parse error for template:" +
				   currTemplate, pe);
      } catch (ResourceNotFoundException rnfe) {
	m_sessionManager.getLogger().error(this,
				   "template not found:" +
				   currTemplate);
      } catch (Exception e) {
	m_sessionManager.getLogger().error(this,
				   "Error:" +
				   currTemplate, e);
      }
    } // if template was found
    
    return responseTemplate;
  } // handleRequest()
}
