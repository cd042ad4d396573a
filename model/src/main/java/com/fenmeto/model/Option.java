package com.fenmeto.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Maps an element whose text is the option value and whose attributes carry its flags.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Option")
public class Option {

    /**
     * Kept as strings; an attribute missing from the XML leaves the field null.
     */
    @XmlAttribute
    private String selected;

    @XmlAttribute
    private String rightoption;

    @XmlValue
    private String value;

    /**
     * @return the selected
     */
    public String getSelected() {
        return selected;
    }

    /**
     * @return the rightoption
     */
    public String getRightoption() {
        return rightoption;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param selected the selected to set
     */
    public void setSelected(final String selected) {
        this.selected = selected;
    }

    /**
     * @param rightoption the rightoption to set
     */
    public void setRightoption(final String rightoption) {
        this.rightoption = rightoption;
    }

    /**
     * @param value the value to set
     */
    public void setValue(final String value) {
        this.value = value;
    }

}
