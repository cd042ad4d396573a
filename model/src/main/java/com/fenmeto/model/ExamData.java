/*
 * Holds the single category element that JAXB unmarshals straight into the private field; with no
 * setter only unmarshalling fills it, and getCategory returns null if the element was absent.
 */
package com.fenmeto.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExamData")
public class ExamData {

    @XmlElement(required = true)
    private Category category;

    /**
     * @return the category
     */
    public Category getCategory() {
        return category;
    }

}
