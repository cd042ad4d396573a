/*
 * Carries the id that JAXB maps to an XML attribute named id; with field access JAXB reads and
 * writes the field itself, and being protected it is visible to subclasses.
 */
package com.fenmeto.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseInfo")
public class BaseInfo {

    @XmlAttribute
    protected String id;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(final String id) {
        this.id = id;
    }

}
