package com.fenmeto.model.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/*
 * <p>Java class for SimpleIntegerModel complex type.
 *
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 *
 * <pre>
 * &lt;complexType name="SimpleIntegerModel">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>int">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SimpleIntegerModel")
@XmlSeeAlso({
        // Tells JAXB about the concrete subclasses of this abstract type; a new subclass must be
        // added here to be bound.
        DeselectPass.class,
        DeselectVal.class,
        Hours.class,
        Minutes.class,
        PassMarks.class,
        TotalQuestions.class
})
public abstract class SimpleIntegerModel {

    // Carries the element's text as a primitive, so it is never null and is 0 until a value is
    // set.
    @XmlValue
    protected int value;

    /**
     * Gets the value of the value property.
     */
    public int getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(final int value) {
        this.value = value;
    }

}
