package com.fenmeto.model;

/**
 * Plain holder without JAXB annotations, so it is never read from or written to XML by itself.
 */
public class Setting {

    private String moduleType;

    private boolean included;

    private int questionNumbers;

    private int maximum;

    /**
     * Leaves moduleType null, included false, and both counts at 0.
     */
    public Setting() {
    }

    /**
     * @param moduleType
     * @param included
     * @param questionNumbers
     * @param maximum
     */
    public Setting(final String moduleType, final boolean included, final int questionNumbers, final int maximum) {
        // Values are stored as given; nothing here checks questionNumbers against maximum or
        // rejects negatives.
        this.moduleType = moduleType;
        this.included = included;
        this.questionNumbers = questionNumbers;
        this.maximum = maximum;
    }

    /**
     * @return the maximum
     */
    public int getMaximum() {
        return maximum;
    }

    /**
     * @return the moduleType
     */
    public String getModuleType() {
        return moduleType;
    }

    /**
     * @return the questionNumbers
     */
    public int getQuestionNumbers() {
        return questionNumbers;
    }

    /**
     * @return the included
     */
    public boolean isIncluded() {
        return included;
    }

    /**
     * @param included the included to set
     */
    public void setIncluded(final boolean included) {
        this.included = included;
    }

    /**
     * @param maximum the maximum to set
     */
    public void setMaximum(final int maximum) {
        this.maximum = maximum;
    }

    /**
     * @param moduleType the moduleType to set
     */
    public void setModuleType(final String moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * @param questionNumbers the questionNumbers to set
     */
    public void setQuestionNumbers(final int questionNumbers) {
        this.questionNumbers = questionNumbers;
    }

}
