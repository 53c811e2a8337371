/*
 * Holds one step's display name, an integer status drawn from the NONE to ERROR constants, a group
 * and a table of sub steps keyed by a caller-chosen key. The table is created only on the first
 * addSubstep, so getSubsteps returns null until then.
 */
package com.jaltatia.si.aiw.infrastructure;

import java.util.Hashtable;

/**
 * A step with a display name, a status, a group and optional sub steps
 */

public class Step
{
  public static final int NONE = 0;
  public static final int CURRENT = 1;
  public static final int COMPLETE = 2;
  public static final int SKIP = 3;
  public static final int ERROR = 4;

  private String m_displayName = null;
  private int m_status = NONE;
  private Hashtable m_subSteps = null;
  private String m_group;

  /**
   * Status stays NONE and the group stays null.
   */
  public Step(String name)
  {
    m_displayName = name;
  }

  public Step(String name, int initialStatus, String group)
  {
    m_displayName = name;
    m_status = initialStatus;
    m_group = group;
  }

  public void addSubstep(String stepKey, String stepName,
        int initStatus, String group)
    throws SessionException
  {
    if (m_subSteps == null)
      m_subSteps = new Hashtable();
    Step step = new Step(stepName, initStatus, group);
    try
    {
      // A duplicate key replaces the earlier sub step; a null key makes Hashtable throw, which is
      // reported as a SessionException.
      m_subSteps.put(stepKey, step);
    }
    catch(Exception e)
    {
      throw new SessionException(
          "Failed in building LeftPanelManager sub step table - step:"
          + stepName);
    }
  }

  public String getName()
  {
    return m_displayName;
  }

  public void setName(String name)
  {
    m_displayName = name;
  }

  public int getStatus()
  {
    return m_status;
  }

  public String getGroup()
  {
    return m_group;
  }

  public void setStatus(int val)
  {
    m_status = val;
  }

  public Hashtable getSubsteps()
  {
    return m_subSteps;
  }

}
