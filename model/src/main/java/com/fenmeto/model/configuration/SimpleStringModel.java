package com.fenmeto.model.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/*
 * <p>Java class for SimpleStringModel complex type.
 *
 * <pre>
 * &lt;complexType name="SimpleStringModel">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SimpleStringModel")
@XmlSeeAlso({
        // Registers Mode with the JAXB context, so the subclass is known wherever this abstract
        // base is referenced.
        Mode.class
})
public abstract class SimpleStringModel {

    // The element's text content becomes value.
    @XmlValue
    protected String value;

    /**
     * Gets the value of the value property.
     */
    public String getValue() {
        return value;
    }

}
