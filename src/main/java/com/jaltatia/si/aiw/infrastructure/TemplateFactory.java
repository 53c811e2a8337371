package com.jaltatia.si.aiw.infrastructure;

import com.jaltatia.si.aiw.util.log.AiwLogWriter;

/**
 * Maps a template name to its Velocity template file.
 *
 */

public class TemplateFactory
{
  private AiwLogWriter m_logger;

  public TemplateFactory(AiwLogWriter logger)
  {
    m_logger = logger;
  }

  /**
   * For example, "UploadStatus" gives "UploadStatus.vm". A null name gives "null.vm".
   */
  public String getTemplate(String name)
  {
    return new String(name+".vm");
  }
}
