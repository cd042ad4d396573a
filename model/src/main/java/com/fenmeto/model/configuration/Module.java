/*
 * Pairs a module's XML attributes, type and question count, with transient runtime state;
 * setNumber and setSelected call each other so a positive number selects the module and a zero
 * number deselects it.
 */
package com.fenmeto.model.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

@Getter
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Module")
public class Module {

    @Setter
    @XmlAttribute(required = true)
    private String type;

    @Setter
    @XmlAttribute
    private int question;

    @XmlTransient
    private boolean selected;

    @XmlTransient
    private int number;

    @Setter
    @XmlTransient
    private int maximum;

    @Setter
    @XmlTransient
    private boolean deselectedModule;

    public void setNumber(final int number) {
        this.number = number;
        if ((getNumber() > 0) && !isSelected()) {
            setSelected(true);
        } else if ((getNumber() == 0) && isSelected()) {
            setSelected(false);
        }
    }

    /**
     * Selecting while number is zero copies question into number; if question is also zero,
     * setNumber(0) calls back setSelected(false), so the module ends unselected. The recursion
     * stops after one round trip because each branch fires only when the two states disagree.
     */
    public void setSelected(final boolean selected) {
        this.selected = selected;
        if (isSelected() && (getNumber() == 0)) {
            setNumber(getQuestion());
        } else if (!isSelected() && (getNumber() > 0)) {
            setNumber(0);
        }
    }

    @Override
    public String toString() {
        return "Module [deselectedModule=" + deselectedModule + ", maximum=" + maximum + ", number=" + number
                + ", question=" + question + ", selected=" + selected + ", type=" + type + "]";
    }

}
