/*
 * Binds a module element with a required type attribute and its repeated record children, separate
 * from the configuration package's Module.
 */
package com.fenmeto.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType (XmlAccessType.FIELD)
@XmlType(name = "Module")
public class Module {
	
	@XmlAttribute(required = true)
	private String type;
	
	@XmlElement(name = "record")
	private List<Record> records;

	// Replaces a null list with a stored empty one, so a module with no record elements yields an
	// empty list that callers can add to.
	public List<Record> getRecords() {
		if (this.records == null) {
			this.records = new ArrayList<Record>();
		}
		return records;
	}

	public String getType() {
		return type;
	}

	public void setRecords(List<Record> records) {
		this.records = records;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "Module [records=" + records + ", type=" + type + "]";
	}
	
}
