/*
 * Holds a name and a description as a mutable pair; MissingFeatureNB builds one for each disabled
 * feature and hands the list to its template.
 */
package com.jaltatia.si.aiw.server;

public class MissingFeatureElement {

    private String m_name;
    private String m_desc;

    public MissingFeatureElement(String name, String desc) {
        m_name = name;
        m_desc = desc;
    }

    public void setName(String val) { m_name = val; }
    public void setDesc(String val) { m_desc = val; }

    public String getName() { return m_name; }
    public String getDesc() { return m_desc; }
}
