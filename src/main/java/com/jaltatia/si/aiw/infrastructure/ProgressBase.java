/*
 * Streams a progress page straight to the HTTP response while long work runs. setTitle must come
 * before init, which disables navigation, writes the page header and starts a thread on run() that
 * writes an HTML comment every 15 seconds. The output methods append messages through the same
 * writer, and each one resets msStart. run() stops after 30 minutes with no message, or once
 * redirect, redirectLogin or closeOutput closes the writer and sets m_out to null. Every writer
 * method is synchronized and also waits on the writeable flag before printing.
 */
package com.jaltatia.si.aiw.infrastructure;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.context.Context;

/**
 * Base progress wheel class for use in showing progress to the user.
 */
public class ProgressBase implements Runnable
{

	public static final String PROGRESS_BACKGROUND_COLOR = "FFFFFF";
	public static final String STYLE_SHEET = "../css/styles.css";
	public static final String CHOICE_0 = "0";
	public static final String CHOICE_1 = "1";
	public static final String CHOICE_2 = "2";
	public static final String CHOICE_3 = "3";
	public static final String CHOICE_4 = "4";
	public static final String CHOICE_5 = "5";
	public static final String CHOICE_6 = "6";
	public static final String CHOICE_7 = "7";
	public static final String CHOICE_8 = "8";
	public static final String CHOICE_9 = "9";
	public static final String OPTIONAL_PAGE = "server.Optional";
	public static final String ETHSWT_PAGE = "server.EthSwitch";
	public static final String UPS_PAGE = "server.Ups";
	public static final String DNS_PAGE = "server.Dns";
	public static final String NTP_PAGE = "server.Ntp";
	public static final String INADS_PAGE = "server.Inads";

	private SessionManager m_sessMgr = null;
	private String m_title = null;
	private PrintWriter m_out = null;
	/**
	 * Set false while a method prints and back to true before notifyAll; writer methods wait on
	 * this object until it is true.
	 */
	private boolean writeable = true;
	private long msTotal = 0;
	/**
	 * Time of the latest init or message output; run() measures the 30-minute timeout from here,
	 * so keepalives alone never extend it.
	 */
	private long msStart = 0;
	private long timeOut = 1800000L;		// 30 minutes

	public SessionManager getSessMgr() { return(m_sessMgr); }

   // CheckOssi() return values
    public static final int OSSI_CHECK_OK				= 0;
    public static final int OSSI_CHECK_FAIL				= 1;
    public static final int OSSI_CHECK_INVALID_PASSWORD	= 2;
    public static final int OSSI_CHECK_CHG_PASSWORD		= 3;
    public static final int OSSI_CHECK_CMD_FAIL			= 4;

	/**
	 * Returns false when no writer can be had, and then no keepalive thread starts; the response
	 * must be stored under "res" in the Velocity context.
	 */
	protected boolean init(SessionManager sessMgr, Context vCtx)
	{
		m_sessMgr = sessMgr;

		sessMgr.setNavEnabled(false);

		HttpServletResponse res = (HttpServletResponse)vCtx.get("res");
		// Reset the response just in case the template was partially output already
		try
		{
			res.reset();
		}
		catch ( Exception e )		// Someone has sent data already
		{
            getSessMgr().getLogger().warning(this, "Failed to reset the HTTP Response");
		}

		// Sent on every progress page so the browser does not reuse a cached copy.
		res.addHeader("pragma", "no-cache");
		res.addHeader("cache-control", "private");
		res.setContentType("text/html");

		try
		{
			m_out = res.getWriter();
		}
		catch (IOException e)
		{
			// Bail out
            sessMgr.getLogger().error(this, "Failed to get PrintWriter for HTTP Response", e);
			return(false);
		}

		m_out.println("<html><head>");
		m_out.println("<SCRIPT LANGUAGE='JavaScript'><!-- Begin");
		m_out.println("function initialize(){/*parent.updateFooter()*/}");
		m_out.println("//  End --> </script>");
		m_out.println("<title>" + m_title + "</title>"
						+ "<link rel='stylesheet' href='"
						+ STYLE_SHEET
						+ "' type='text/css'>");
		m_out.println("</head>");
		m_out.println("<body onload='initialize()' bgcolor='" + PROGRESS_BACKGROUND_COLOR + "' background='../images/bg_body.gif'  style='cursor: wait;'>");
		m_out.println("<table cellpadding='2' cellspacing='2' width='450' border='0' class='text'>");

		if ( m_title != null )
		{
			m_out.println("<tr><td width='60' height='24'><img border='0' src='../images/progress_wheel.gif'></td><td height='34' class='headerblue'>" + m_title + "</td></tr></table>");
		}

		// Call parent.init() from the progress page as well
		m_out.println("<Script language='JavaScript'>parent.init();</Script>");

		for ( int i = 0; i < 5; i++)
		{
			m_out.println("<!-------------------------------------------------------------->");
		}

		m_out.flush();
		// Starts the inactivity clock just before the keepalive thread, whose loop needs both
		// msStart and a non-null m_out.
		msStart = System.currentTimeMillis();
		Thread t = new Thread(this);
		t.start();

		return(true);
	}

	protected void setTitle(String title)
	{
		m_title = title;
	}

	/**
	 * Waits 2 seconds, sending a keepalive after the wait, then writes a script that loads the
	 * choice page and closes the writer; afterwards only keepalive handles the null m_out.
	 */
	public synchronized void redirect(String choice)
	{
		// As most of the things we output are sleeps, don't try to synch immediately

		sleep(2);

		// A missing choice is only logged; the redirect still goes out with an empty or "null"
		// choice value.
		if ( choice == null || choice.equals("") )
		{
			m_sessMgr.getLogger().error(this, "redirect(choice) called with no/invalid choice value!");
		}

		while (!writeable)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
                m_sessMgr.getLogger().error(this, "Wait Exception: ", e);
			}
		}
		writeable = false;

		m_out.println("<Script language='JavaScript'>document.location='aiw?pageType=choice&choice="+choice+"';</Script>");
		m_out.flush();
		m_out.close();
		m_out = null;

		writeable = true;
		notifyAll();
	}

	/**
	 * Sends the browser to login.Login; after the login the wizard goes on from the page and
	 * choice the caller stored in login.prevPage and login.redirect.
	 */
	public synchronized void redirectLogin()
	{
		m_sessMgr.setCurrentPage("login.Login");
		outputString("<Script language='JavaScript'>document.location='aiw?pageType=primary';</Script>");
		closeOutput();
	}

	public synchronized void closeOutput()
	{
		while (!writeable)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
                m_sessMgr.getLogger().error(this, "Wait Exception: ", e);
			}
		}
		writeable = false;

		m_out.flush();
		m_out.close();
		m_out = null;

		writeable = true;
		notifyAll();
	}

	public synchronized void output(String message)
	{
		while (!writeable)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
                m_sessMgr.getLogger().error(this, "Wait Exception: ", e);
			}
		}
		writeable = false;

		// A null message prints as "Message was NULL" rather than the text null.
		if (message == null)
			message = "Message was NULL";

		m_out.println("<table><tr><td class='subheaderblue'>" + message + "</td></tr></table>");
		// Keep scrolled to the bottom
		m_out.println("<Script language='JavaScript'>this.scrollBy(0, 100);</Script>");

		m_out.flush();
		// Each message restarts the 30-minute timeout; for example, a message at minute 29 lets
		// run() go on until about minute 59.
		msStart = System.currentTimeMillis();
		writeable = true;
		notifyAll();

	}	// end output(message)

	public synchronized void outputHighlight(String message)
	{
		while (!writeable)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
                m_sessMgr.getLogger().error(this, "Wait Exception: ", e);
			}
		}
		writeable = false;

		if (message == null)
			message = "Message was NULL";

		m_out.println("<table><tr><td class='headerred'>" + message + "</td></tr></table>");
		// Keep scrolled to the bottom
		m_out.println("<Script language='JavaScript'>this.scrollBy(0, 100);</Script>");

		m_out.flush();
		msStart = System.currentTimeMillis();
		writeable = true;
		notifyAll();

	}	// end outputHighlight(message)

	public synchronized void outputString(String message)
	{
		while (!writeable)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
                m_sessMgr.getLogger().error(this, "Wait Exception: ", e);
			}
		}
		writeable = false;

		m_out.print(message);
		m_out.flush();
		msStart = System.currentTimeMillis();
		writeable = true;
		notifyAll();

	}	// end outputString(message)


	public synchronized void keepalive()
	{
		while (!writeable)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
                m_sessMgr.getLogger().error(this, "Wait Exception: ", e);
			}
		}
		writeable = false;

		// Checked here because the keepalive thread and sleep() can call in after redirect or
		// closeOutput set m_out to null.
		if ( m_out != null )
		{
			m_out.println("<!-------------------------------------------------------------->");
			m_out.flush();
		}
		writeable = true;
		notifyAll();
	}

	/**
	 * Sleeps in 15-second slices and sends a keepalive after each while the writer is open; 40
	 * seconds gives 15, 15, then 10 seconds, with three keepalives. An interrupt is only logged,
	 * and the remaining slices still run.
	 */
	public void sleep(int seconds)
	{
		int interval = seconds / 15;
		int intervalMod = seconds % 15;
		int c = 0;

		for (c = 0; c < interval; c++)
		{
			try
			{
				Thread.sleep(15000);
			}
			catch (InterruptedException e)
			{
                m_sessMgr.getLogger().error(this, "Sleep Exception", e);
			}
			if ( m_out != null )
			{
				keepalive();
			}
		}

		if ( intervalMod > 0 )
		{
			try
			{
				Thread.sleep(intervalMod * 1000);
			}
			catch (InterruptedException e)
			{
                m_sessMgr.getLogger().error(this, "Sleep Exception", e);
			}
			if ( m_out != null )
			{
				keepalive();
			}
		}
	}

	/**
	 * Writes nothing for the first 15 seconds; after that each pass sends one keepalive and sleeps
	 * 15 more seconds, then rechecks m_out and the timeout.
	 */
	public void run()
	{
		// Add a 30 minute timeout to the progress wheel

		msTotal = 0;

		// Start sleeping
		try
		{
			Thread.sleep(15000);
		}
		catch (InterruptedException e)
		{
            m_sessMgr.getLogger().error(this, "Sleep Exception", e);
		}

		while ( m_out != null && msTotal < timeOut )
		{
			keepalive();

			try
			{
				Thread.sleep(15000);
			}
			catch (InterruptedException e)
			{
                m_sessMgr.getLogger().error(this, "Sleep Exception");
			}

			// The loop ends on the time since the last message, not the time since the thread
			// began.
			msTotal =  System.currentTimeMillis() - msStart;
		}

	}	// end run()

	/**
	 * Always returns OSSI_CHECK_OK in this class; the method is protected, so subclasses may
	 * return the other OSSI_CHECK codes.
	 */
	protected int checkOssi()
	{
		int rc = OSSI_CHECK_OK;

		return(rc);
		
	}	// end checkOssi()
}
