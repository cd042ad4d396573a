/*
 * Binds the DeselectDur XML type, adding nothing to what it inherits from Duration.
 */
package com.fenmeto.model.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeselectDur")
public class DeselectDur extends Duration {

}
