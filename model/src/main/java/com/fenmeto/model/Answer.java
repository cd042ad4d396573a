/*
 * Carries one answer's description text and its references for XML binding; with field access JAXB
 * reads and writes the fields directly, so the accessors serve only Java callers.
 */
package com.fenmeto.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Answer", propOrder = { "answerdesc", "references" })
public class Answer extends BaseInfo {

    private String answerdesc;

    private References references;

    /**
     * @return the answerdesc
     */
    public String getAnswerdesc() {
        return answerdesc;
    }

    /**
     * @return the references
     */
    public References getReferences() {
        return references;
    }

    /**
     * @param answerdesc the answerdesc to set
     */
    public void setAnswerdesc(final String answerdesc) {
        this.answerdesc = answerdesc;
    }

    /**
     * @param references the references to set
     */
    public void setReferences(final References references) {
        this.references = references;
    }

    @Override
    public String toString() {
        // id is the inherited field, and any null field prints as the text null.
        return "Answer [id=" + id + ", answerdesc=" + answerdesc
                + ", references=" + references + "]";
    }

}
