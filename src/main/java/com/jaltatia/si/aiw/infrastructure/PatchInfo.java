/*
 * Splits one whitespace-separated patch line into an id, a status and a description; the
 * description is cut from the raw line where its first word starts, so its original spacing is
 * kept.
 */
package com.jaltatia.si.aiw.infrastructure;

import com.jaltatia.si.aiw.util.log.AiwLogger;

import java.util.StringTokenizer;

public class PatchInfo
{
	private String m_patchId = null;
	private String m_status = null;
	private String m_desc = null;

	public PatchInfo(String patchInfo) 
	{
        StringTokenizer	st = new StringTokenizer(patchInfo);
		m_patchId = st.nextToken();
		int pos = patchInfo.indexOf(m_patchId) + m_patchId.length();
		m_status = st.nextToken();
		pos = patchInfo.indexOf(m_status, pos) + m_status.length();

		String tmp = st.nextToken();
		// A status of "not" takes the next word too, so "P1 not installed x  y" gives the status
		// "not installed" and the description "x  y".
		if (m_status.equals("not"))
		{
			pos = patchInfo.indexOf(tmp, pos) + tmp.length();
			m_status += " " + tmp;
			tmp = st.nextToken();
		}

		m_desc = patchInfo.substring(patchInfo.indexOf(tmp, pos));

		AiwLogger.debug("PatchInfo", "PatchId: "+m_patchId+" Status: "+m_status+" Desc: "+m_desc);
    }

	public String getPatchId()
	{
		return(m_patchId);
	}

	public String getStatus()
	{
		return(m_status);
	}

	public String getDescription()
	{
		return(m_desc);
	}

}	// end PatchInfo
