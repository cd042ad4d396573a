/*
 * Top-level configuration content, holding the single testSettings element that carries the exam
 * settings.
 */
package com.fenmeto.model.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Configuration", propOrder = { "testSettings" })
public class Configuration {

    // required only marks the element as mandatory in a generated schema; unmarshalling input that
    // lacks it leaves the field null.
    @XmlElement(required = true)
    private TestSettings testSettings;

    /**
     * @return the testSettings
     */
    public TestSettings getTestSettings() {
        return testSettings;
    }

    /**
     * @param testSettings the testSettings to set
     */
    public void setTestSettings(final TestSettings testSettings) {
        this.testSettings = testSettings;
    }

}
