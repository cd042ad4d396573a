/*
 * Binds a duration whose hours element comes before minutes, as propOrder fixes that order; both
 * are declared required, and each getter simply returns null if its element was missing from the
 * input.
 */
package com.fenmeto.model.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Duration", propOrder = { "hours", "minutes" })
public class Duration {

    @XmlElement(required = true)
    private Hours hours;

    @XmlElement(required = true)
    private Minutes minutes;

    /**
     * @return the hours
     */
    public Hours getHours() {
        return hours;
    }

    /**
     * @return the minutes
     */
    public Minutes getMinutes() {
        return minutes;
    }

}
