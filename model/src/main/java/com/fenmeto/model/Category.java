/*
 * Binds a category element that holds a required type attribute and a list of module child
 * elements.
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
@XmlType(name = "Category")
public class Category {
	
	@XmlAttribute(required = true)
	private String type;
	
	// Each repeated child element is named module, not modules.
	@XmlElement(name="module", required=true)
	private List<Module> modules;

	// Creates and stores an empty list on the first call, so callers always get a list they can
	// add to and never see null.
	public List<Module> getModules() {
		if (this.modules == null) {
			this.modules = new ArrayList<Module>();
		}
		return modules;
	}

	public String getType() {
		return type;
	}

	public void setModules(List<Module> modules) {
		this.modules = modules;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
