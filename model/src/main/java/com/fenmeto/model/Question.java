package com.fenmeto.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Question")
public class Question extends BaseInfo {

    /**
     * The XML element name "quesdesc" differs from the field name; keep both in step when
     * renaming.
     */
    @XmlElement(name = "quesdesc")
    private String quesDesc;

    /**
     * With no propOrder, the order of these elements on output is not fixed by this class.
     */
    private Options options;

    /**
     * Read from an element named "imagepath", not "imagePath".
     */
    @XmlElement(name = "imagepath")
    private String imagePath;

    /**
     * status, flagged and select are all plain strings, so no values are checked here.
     */
    private String status;

    private String flagged;

    private String select;

    /**
     * @return the flagged
     */
    public String getFlagged() {
        return flagged;
    }

    /**
     * @return the imagePath
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * @return the options
     */
    public Options getOptions() {
        return options;
    }

    /**
     * @return the quesDesc
     */
    public String getQuesDesc() {
        return quesDesc;
    }

    /**
     * @return the select
     */
    public String getSelect() {
        return select;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param flagged the flagged to set
     */
    public void setFlagged(final String flagged) {
        this.flagged = flagged;
    }

    /**
     * @param imagePath the imagePath to set
     */
    public void setImagePath(final String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * @param options the options to set
     */
    public void setOptions(final Options options) {
        this.options = options;
    }

    /**
     * @param quesDesc the quesDesc to set
     */
    public void setQuesDesc(final String quesDesc) {
        this.quesDesc = quesDesc;
    }

    /**
     * @param select the select to set
     */
    public void setSelect(final String select) {
        this.select = select;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(final String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // id comes from BaseInfo; description, options and image path are left out of this text.
        return "Question [id=" + id + ", flagged=" + flagged + ", select=" + select + ", status=" + status + "]";
    }

}
