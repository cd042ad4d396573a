package com.fenmeto.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The references of an answer; the program reads nothing inside them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "References")
public class References {

}
