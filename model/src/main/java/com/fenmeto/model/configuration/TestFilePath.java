package com.fenmeto.model.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The exam data file's path; encrypted is "Y" when the file is DESede-encrypted, else "N".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TestFilePath")
public class TestFilePath {

    @XmlValue
    protected String value;

    /**
     * Only an exact "Y" makes the navigator decrypt the file; any other value, or none, opens it
     * directly.
     */
    @XmlAttribute
    protected String encrypted;

    /**
     * Gets the value of the value property.
     */
    public String getValue() {
        return value;
    }

    /**
     * Gets the value of the encrypted property.
     */
    public String getEncrypted() {
        return encrypted;
    }

}
