/*
 * Holds the module elements of this configuration block as a list; getModules lazily creates an
 * empty list, so a block with no module elements yields an empty list rather than null.
 */
package com.fenmeto.model.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeselectModule")
public class DeselectModule {

    @XmlElement(name = "module")
    private List<Module> modules;

    /**
     * @return the modules
     */
    public List<Module> getModules() {
        if (modules == null) {
            modules = new ArrayList<>();
        }
        return modules;
    }

}
