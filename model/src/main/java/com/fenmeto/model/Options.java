/*
 * Collects the repeated option elements of the XML into a list. The field stays null until an
 * option element is unmarshalled or getOptions runs, which creates an empty list and returns that
 * same live list on every later call.
 */
package com.fenmeto.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Options")
public class Options {

    @XmlElement(name = "option")
    private List<Option> options;

    /**
     * @return the options
     */
    public List<Option> getOptions() {
        if (options == null) {
            options = new ArrayList<>();
        }
        return options;
    }

}
