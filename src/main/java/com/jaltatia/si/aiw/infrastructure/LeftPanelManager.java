package com.jaltatia.si.aiw.infrastructure;

import com.jaltatia.si.aiw.util.log.AiwLogWriter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 *  This class contains variables and methods for the left panel steps
 *
 */
public class LeftPanelManager {
    /**
     * Appended to the constructor's path with no separator added, so the path must end in one;
     * "/opt/aiw/" gives "/opt/aiw/data/leftpanel".
     */
    public static final String LEFT_PANEL_FILE = "data/leftpanel";
	public static final String MEDIA_SERVER_DISPLAY_NAME = "Media Server";
	public static final String MEDIA_SERVER_STEP = "server";
	public static final String MEDIA_GATEWAYS_DISPLAY_NAME = "Media Gateways";
	public static final String MEDIA_GATEWAYS_STEP = "mg";
	public static final String LICENSE_DISPLAY_NAME = "License";
	public static final String LICENSE_STEP = "license";
	public static final String TELEPHONY_DISPLAY_NAME = "Telephony";
	public static final String TELEPHONY_STEP = "telephony";
	public static final String TRUNKS_DISPLAY_NAME = "Trunks";
	public static final String TRUNKS_STEP = "trunks";
	public static final String WARRANTY_DISPLAY_NAME = "Warranty";
	public static final String WARRANTY_STEP = "warranty";
	public static final String IP_ADDRESSES_DISPLAY_NAME = "IP Addresses";
	public static final String IP_ADDRESSES_STEP = "IpAddresses";


	private SessionManager m_sessMgr = null;
	private AiwLogWriter m_logger = null;


	/**
	 * The main table containing the information regarding the installation overall.
	 */
	private Hashtable m_steps = null;

	/**
	 *  Constructor
	 *
	 * @param sessMgr The SessionManager protion of the Infrastructure Framework
	 */
	public LeftPanelManager(SessionManager sessMgr, String path, AiwLogWriter logger) {
		m_sessMgr = sessMgr;
		m_logger = logger;
		// A failed read is only logged, so the manager is always built; the step table then holds
		// whatever lines were read before the failure, possibly none.
		try {
			populate(path);
		} catch (Exception e) {
			m_logger.error(this, "Failed in building LeftPanelManager step table", e);
		}
	}

	/**
	 *  This method populates the Hashtable with the steps and sub steps of the wizard
	 *
	 * @exception Exception Any exception gained whilst attempting to populate the step table
	 */
	private void populate(String path) throws Exception {
		Properties p = new Properties();
		String infile=path + LEFT_PANEL_FILE;
		String s = "";
		String majorStepKey = null;
		String majorStepName = null;
		String substepKey = null;
		String substepName = null;
		String initialStatusStr = null;
		int initialStatus = 0;
		// Sentinel that no real major key is expected to match, so the first data line always
		// looks up its major step.
		String currentMajorKey = "bogus";
		String group = "bogus";

		Step currentStep = null;

		if (m_steps == null)
		{
			m_steps = new Hashtable();
		}

		try (BufferedReader fin = new BufferedReader(new FileReader(infile))) {

			// Each line not starting with "#" holds six colon-separated fields:
			// majorKey:majorName:substepKey:substepName:initialStatus:group. A line with fewer
			// fields or a non-integer status throws and stops the read; lines read earlier stay in
			// the table.
			while( (s = fin.readLine()) != null)
			{
				if ( s.startsWith("#") )
				{
					continue;
				}
				StringTokenizer st = new StringTokenizer(s, ":");
				while ( st.hasMoreTokens() )
				{
					majorStepKey = st.nextToken().trim();
					majorStepName = st.nextToken().trim();
					substepKey = st.nextToken().trim();
					substepName = st.nextToken().trim();
					initialStatusStr = st.nextToken().trim();
					initialStatus = Integer.parseInt(initialStatusStr);
					group = st.nextToken().trim();
				}

				// The major step is looked up only when the key differs from the previous line's.
				// A key seen earlier reuses its existing step, so the major name and group come
				// from the first line with that key.
				if ( !majorStepKey.equals(currentMajorKey) )
				{
					currentMajorKey = majorStepKey;
					if ( (currentStep = findMajorStep(majorStepKey)) == null )
					{
						// A major step's status comes only from the session and defaults to 0; the
						// file's status field applies to substeps only. A non-numeric saved value
						// throws and stops the read.
						String statusStr = m_sessMgr.getAttribute(majorStepKey);
						int status = 0;
						if( statusStr != null ){
							status = Integer.parseInt(statusStr);
						}

						currentStep = new Step(majorStepName, status, group);
						try {
							m_steps.put(majorStepKey, currentStep);
						} catch ( Exception e ) {
							m_logger.error(this, "put failed");
							throw new IOException("Failed in building LeftPanelManager step table - put failed");
						}
					}
				}
				try
				{
					// Substep status is saved under "majorKey.substepKey", e.g. "server.Dns", the
					// same key setSubstepStatus writes, so a saved status overrides the file's
					// initial one.
					String statusStr = m_sessMgr.getAttribute(majorStepKey + "." + substepKey);
					if ( statusStr != null )
					{
						initialStatus = Integer.parseInt(statusStr);
					}
					currentStep.addSubstep(substepKey, substepName, initialStatus, group);
				} catch ( SessionException e ) {
					m_logger.error(this, "addSubstep failed");
					throw new IOException("Failed in building LeftPanelManager step table - addSubstep failed");
				}
			}

		} catch(Exception e) {
			throw e;
		}
	}

	/**
	 *  This method returns the param to the step that matches the key value. It is
	 *  used in structuring the HTML menu.
	 *
	 * @return The step value
	 */
	private Step findMajorStep(String key) throws SessionException
	{
		// Returns null for a key not in the table; callers decide whether that is an error.
		if (m_steps == null)
		{
			throw(new SessionException("m_steps null"));
		}
		return((Step)m_steps.get(key));
	}

	/**
	 *  This method sets the status of the major step. This is mapped to the following
	 *  condition of a status on the menu.
	 *
	 * @param key The key to the step to change
	 * @param status The new status to set the step to
	 */
	public void setMajorStepStatus(String key, int status) throws SessionException
	{
		if (m_steps == null)
		{
			throw(new SessionException("m_steps null"));
		}
		Step step = findMajorStep(key);
		if (step == null)
		{
			// Most likely the step was not found in our table.
			throw(new SessionException("findMajorStep returned null - majorKey:" + key));
		}

		// The session copy is what populate reads back, so the status survives a rebuild of this
		// manager from the same session.
		step.setStatus(status);
		m_sessMgr.setAttribute(key, Integer.toString(status));
	}

	/**
	 *  This method will return the status of the major step
	 *
	 * @param key The key of the step to find
	 * @return Status of the step specified by key
	 */
	public int getMajorStepStatus(String key) throws SessionException
	{
		if (m_steps == null)
		{
			throw(new SessionException("m_steps null"));
		}
		Step step = findMajorStep(key);
		if (step == null)
		{
			// Most likely the step was not found in our table.
			throw(new SessionException("findMajorStep returned null - majorKey:" + key));
		}

		return(step.getStatus());
	}

	/**
	 *  This method will set the status of the substep specified by the key param.
	 *	This is mapped to the following besides the items on the menu.
	 *
	 * @param key The key to the substep to change
	 * @param status The new status to set the substep to
	 */
	public void setSubstepStatus(String key, int status) throws SessionException
	{
		if (m_steps == null)
		{
			throw(new SessionException("m_steps null"));
		}

		// The key must contain a dot and its major part must be in the table. It is split at the
		// first dot, so "server.a.b" gives major "server" and minor "a.b".
		String majorKey = key.substring(0, key.indexOf("."));
		String minorKey = key.substring(key.indexOf(".") + 1);
		Step majorStep = findMajorStep(majorKey);

		Hashtable tbl = null;

		if ((tbl = majorStep.getSubsteps()) == null)
		{
			throw(new SessionException("getSubsteps returned null"));
		}
		Step subStep = (Step)tbl.get(minorKey);

		if (subStep == null)
		{
			throw(new SessionException("get failed for: " + minorKey));
		}
		subStep.setStatus(status);
		// Stored under the full dotted key, matching what populate reads.
		m_sessMgr.setAttribute(key, Integer.toString(status));
	}

	/**
	 *  This method returns the status of the substep
	 *
	 * @param key The key of the substep to find
	 * @return The status of the substep specified by key
	 */
	public int getSubstepStatus(String key) throws SessionException
	{
		if (m_steps == null)
		{
			throw(new SessionException("m_steps null"));
		}
		// Same key rules as setSubstepStatus.
		String majorKey = key.substring(0, key.indexOf("."));
		String minorKey = key.substring(key.indexOf(".") + 1);
		Step majorStep = findMajorStep(majorKey);

		Hashtable tbl = null;

		if ((tbl = majorStep.getSubsteps()) == null)
		{
			throw(new SessionException("getSubsteps returned null"));
		}
		Step subStep = (Step)tbl.get(minorKey);

		if (subStep == null)
		{
			throw(new SessionException("get failed"));
		}
		return subStep.getStatus();
	}


	/**
	 *  This method will return the step name
	 *
	 * @param key The key of the step
	 * @return The name concatenated to the module
	 */
	public String getSubstepName(String key)
	{
		String stepStr = null;
		Hashtable tbl = null;

		if (m_steps == null)
		{
			m_logger.error(this, "getSubstepName: m_steps is null");
			return(null);
		}

		if (key == null)
		{
			m_logger.error(this, "getSubstepName: key is null");
			return(null);
		}
		String majorKey = null;
		String minorKey = null;

		// Returns null for a null key, a key with no dot, or an unknown major key. For
		// "server.Dns" the result is e.g. "Media Server - DNS"; if the substep is not found only
		// "Media Server - " is returned.
		int idx = key.indexOf(".");
		if (idx == -1)
		{
        	m_logger.error(this, "getSubstepName: Failed to locate a . in the key");
			return(null);
		}
		else
		{
			majorKey = key.substring(0, idx);
			minorKey = key.substring(idx + 1);
			try
			{
				Step majorStep = findMajorStep(majorKey);
				if (majorStep != null)
				{
					stepStr = majorStep.getName() + " - ";
				}
				if ((tbl = majorStep.getSubsteps()) == null)
				{
					return(stepStr);
				}

				Step subStep = (Step)tbl.get(minorKey);

				if (subStep == null)
				{
					return(stepStr);
				}

				stepStr += subStep.getName();
				return(stepStr);
			}
			catch (Exception e)
			{
                m_logger.error(this, "getSubstepName exception", e);
				return(null);
			}
		}
	}


	/**
	 * Every failure, including the SessionExceptions thrown inside the try, is logged and rethrown
	 * as a new SessionException carrying only the message. Only the in-memory name changes;
	 * nothing is written to the session.
	 */
	public void setSubstepName(String key, String name) throws SessionException
	{
		String stepStr = null;
		Hashtable tbl = null;

		if (m_steps == null)
		{
			throw(new SessionException("setSubstepName: m_steps is null"));
		}

		if (key == null)
		{
			throw(new SessionException("getSubstepName: key is null"));
		}

		if (name == null)
		{
			throw(new SessionException("getSubstepName: name is null"));
		}

		String majorKey = null;
		String minorKey = null;

		int idx = key.indexOf(".");

		if (idx == -1)
		{
			throw(new SessionException("getSubstepName: Failed to locate a . in the key"));
		}
		else
		{
			majorKey = key.substring(0, idx);
			minorKey = key.substring(idx + 1);
			try
			{
				Step majorStep = findMajorStep(majorKey);
				if (majorStep == null)
				{
					throw(new SessionException("findMajorStep returned null - majorKey: " + majorKey));
				}

				if ((tbl = majorStep.getSubsteps()) == null)
				{
					throw(new SessionException("getSubsteps returned null"));
				}

				Step subStep = (Step)tbl.get(minorKey);

				if (subStep == null)
				{
					throw(new SessionException("get failed for: " + minorKey));
				}

				subStep.setName(name);
			}
			catch (Exception e)
			{
                m_logger.error(this, "getSubstepName exception", e);
				throw(new SessionException(e.getMessage()));
			}
		}
	}

	/**
	 *  This method will create a step and add it to the main table
	 *
	 * @param stepKey The key of the step to be added
	 * @param stepName The name of the step to be added
	 * @return The newly created step
	 */
	private Step addStep(String stepKey, String stepName) throws SessionException {

		// Replaces any step already stored under the same key. Hashtable rejects a null key, which
		// surfaces here as a SessionException.
		Step step = new Step(stepName);
		try {
			m_steps.put(stepKey, step);
            return(step);
		} catch (Exception e) {
			throw(new SessionException("Failed in building LeftPanelManager step table - step:" + stepName));
		}
	}

	/**
	 *  This method return the step Hashtable
	 *
	 */
	public Hashtable getSteps() {
		// Returns the live table, not a copy; the left panel template reads it directly, and any
		// change a caller makes affects this manager.
		return(m_steps);
	}

	/**
	 *  This method sets all completed steps (status 2) back to not done (status 0).
	 *
	 */
	public void clearCompleted() {
		// Only major steps are reset; substeps keep their status, and the session attributes are
		// not updated, so a manager rebuilt from the session restores status 2.
		if (m_steps == null){
			return;
		}

		Enumeration e = m_steps.elements();

		while (e.hasMoreElements()) {
			Step s = (Step)e.nextElement();	
			if(s.getStatus() == 2){
				s.setStatus(0);
			}
		}
	}
}
