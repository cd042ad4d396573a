package com.fenmeto.model.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order and must list every XML-bound field, so a new bound field has
 * to be added here too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TestSettings", propOrder = {
    "mode",
    "passMarks",
    "duration",
    "testFilePath",
    "totalQuestions",
    "deselectModule",
    "deselectVal",
    "deselectPass",
    "deselectDur",
    "defaultQuestion"
})
public class TestSettings {

    // Mutates the module objects in place. Default modules become selected with number taken from
    // their question count, and deselect modules become unselected with question set to the shared
    // deselectVal. Calling it again overwrites any selection made since.
    public List<Module> getAllModules() {
        final List<Module> result = new ArrayList<>();
        List<Module> modules = getDefaultQuestion().getModules();
        for (final Module m : modules) {
            m.setSelected(true);
            m.setNumber(m.getQuestion());
            m.setDeselectedModule(false);
            result.add(m);
        }
        modules = getDeselectModule().getModules();
        for (final Module m : modules) {
            m.setSelected(false);
            m.setQuestion(getDeselectVal().getValue());
            m.setDeselectedModule(true);
            result.add(m);
        }
        return result;
    }

    // Only modules currently marked selected, default ones first, then deselect ones.
    public List<Module> getAvailableModulesForPractice() {
        final List<Module> result = new ArrayList<>();

        for (final Module m : getDefaultQuestion().getModules()) {
            if (m.isSelected()) {
                result.add(m);
            }
        }

        for (final Module m : getDeselectModule().getModules()) {
            if (m.isSelected()) {
                result.add(m);
            }
        }

        return result;
    }

    // Every module, default then deselect, whatever its selection state.
    public List<Module> getAvailableModulesForStudy() {
        final List<Module> result = new ArrayList<>();
        result.addAll(getDefaultQuestion().getModules());
        result.addAll(getDeselectModule().getModules());

        return result;
    }

    /**
     * Elapsed time as a fraction of the configured duration.
     */
    public float getConsumedPercentage() {
        final int hours = getDuration().getHours().getValue();
        final int minutes = getDuration().getMinutes().getValue();
        final int total = hours * 60 + minutes;
        final int consumed = elapsedHours * 60 + elapsedMins;

        return (float) consumed / total;
    }

    /**
     * Gets the value of the defaultQuestion property.
     *
     * @return possible object is {@link DefaultQuestion }
     */
    public DefaultQuestion getDefaultQuestion() {
        return defaultQuestion;
    }

    /**
     * Gets the value of the deselectDur property.
     *
     * @return possible object is {@link DeselectDur }
     */
    public DeselectDur getDeselectDur() {
        return deselectDur;
    }

    /**
     * Gets the value of the deselectModule property.
     *
     * @return possible object is {@link DeselectModule }
     */
    public DeselectModule getDeselectModule() {
        return deselectModule;
    }

    /**
     * Gets the value of the deselectPass property.
     *
     * @return possible object is {@link DeselectPass }
     */
    public DeselectPass getDeselectPass() {
        return deselectPass;
    }

    /**
     * Gets the value of the deselectVal property.
     *
     * @return possible object is {@link DeselectVal }
     */
    public DeselectVal getDeselectVal() {
        return deselectVal;
    }

    /**
     * Gets the value of the duration property.
     *
     * @return possible object is {@link Duration }
     */
    public Duration getDuration() {
        return duration;
    }

    // Type of the first default module whose type does not also appear among the deselect modules;
    // null when every one does or there are none.
    public String getFirstModuleType() {
        for (final Module m : getDefaultQuestion().getModules()) {
            boolean isFirst = true;
            for (final Module deselectM : getDeselectModule().getModules()) {
                if (m.getType().equals(deselectM.getType())) {
                    isFirst = false;
                }
            }

            if (isFirst) {
                return m.getType();
            }
        }

        return null;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Gets the value of the passMarks property.
     *
     * @return possible object is {@link PassMarks }
     */
    public PassMarks getPassMarks() {
        return passMarks;
    }

    /**
     * Gets the value of the testFilePath property.
     *
     * @return possible object is {@link TestFilePath }
     */
    public TestFilePath getTestFilePath() {
        return testFilePath;
    }

    public String getTimeElapsed() {
        return timeToString(elapsedHours, elapsedMins);
    }

    public String getTimeRemaining() {
        return timeToString(remainHours, remainMins);
    }

    public String getTimeTotal() {
        return timeToString(getDuration().getHours().getValue(), getDuration().getMinutes().getValue());
    }

    /**
     * Gets the value of the totalQuestions property.
     *
     * @return possible object is {@link TotalQuestions }
     */
    public TotalQuestions getTotalQuestions() {
        return totalQuestions;
    }

    // Restarts the countdown from the full duration and zeroes elapsed time. A negative minute
    // value borrows an hour, e.g. 2 h and -1 min becomes 1 h 59 min; with 0 hours the minutes
    // clamp to 0 and init stays false, so the next tick runs this again.
    private void init() {
        remainHours = getDuration().getHours().getValue();
        remainMins = getDuration().getMinutes().getValue();
        if (remainMins < 0) {
            if (remainHours == 0) {
                remainMins = 0;
                return;
            }

            remainHours--;
            remainMins = 59;
        }

        elapsedHours = 0;
        elapsedMins = 0;
        init = true;
    }

    // Restarts from the current duration, including any change made through setTime.
    public void resetTime() {
        init();
    }

    /**
     * Sets the value of the defaultQuestion property.
     *
     * @param value allowed object is {@link DefaultQuestion }
     */
    public void setDefaultQuestion(final DefaultQuestion value) {
        this.defaultQuestion = value;
    }

    /**
     * Sets the value of the deselectDur property.
     *
     * @param value allowed object is {@link DeselectDur }
     */
    public void setDeselectDur(final DeselectDur value) {
        this.deselectDur = value;
    }

    /**
     * Sets the value of the deselectModule property.
     *
     * @param value allowed object is {@link DeselectModule }
     */
    public void setDeselectModule(final DeselectModule value) {
        this.deselectModule = value;
    }

    /**
     * Sets the value of the deselectPass property.
     *
     * @param value allowed object is {@link DeselectPass }
     */
    public void setDeselectPass(final DeselectPass value) {
        this.deselectPass = value;
    }

    /**
     * Sets the value of the deselectVal property.
     *
     * @param value allowed object is {@link DeselectVal }
     */
    public void setDeselectVal(final DeselectVal value) {
        this.deselectVal = value;
    }

    /**
     * Sets the value of the duration property.
     *
     * @param value allowed object is {@link Duration }
     */
    public void setDuration(final Duration value) {
        this.duration = value;
    }

    public void setMode(final Mode mode) {
        this.mode = mode;
    }

    // Changes the value inside the existing PassMarks object, so one must already be present.
    public void setPassMarks(final int passMarks) {
        getPassMarks().setValue(passMarks);
    }

    /**
     * Sets the value of the passMarks property.
     *
     * @param value allowed object is {@link PassMarks }
     */
    public void setPassMarks(final PassMarks value) {
        this.passMarks = value;
    }

    /**
     * Sets the value of the testFilePath property.
     *
     * @param value allowed object is {@link TestFilePath }
     */
    public void setTestFilePath(final TestFilePath value) {
        this.testFilePath = value;
    }

    // Updates the existing Hours and Minutes objects; once the clock has started, remaining time
    // picks this up only after resetTime.
    public void setTime(final int hours, final int minutes) {
        getDuration().getHours().setValue(hours);
        getDuration().getMinutes().setValue(minutes);
    }

    /**
     * Sets the value of the totalQuestions property.
     *
     * @param value allowed object is {@link TotalQuestions }
     */
    public void setTotalQuestions(final TotalQuestions value) {
        this.totalQuestions = value;
    }

    // Zero-pads values below 10, e.g. (5, 7) gives "05:07"; hours of 100 or more print in full.
    private String timeToString(final int hours, final int minutes) {
        final String strHours = hours < 10 ? "0" + hours : "" + hours;
        final String strMins = minutes < 10 ? "0" + minutes : "" + minutes;

        return strHours + ":" + strMins;
    }

    // Advances the clock by one minute, initialising from the duration on the first call. E.g.
    // 01:00 remaining and 00:00 elapsed become 00:59 and 00:01. At 00:00 remaining it returns
    // early, so elapsed stops growing too.
    public void triggerTimeChange() {
        if (!init) {
            init();
        }

        remainMins--;
        if (remainMins < 0) {
            if (remainHours == 0) {
                remainMins = 0;
                return;
            }

            remainHours--;
            remainMins = 59;
        }

        // Elapsed minutes carry into hours, so 00:59 becomes 01:00.
        elapsedMins++;
        if (elapsedMins == 60) {
            elapsedHours++;
            elapsedMins = 0;
        }
    }

    private Mode mode;

    private PassMarks passMarks;

    private Duration duration;

    private TestFilePath testFilePath;

    private TotalQuestions totalQuestions;

    private DeselectModule deselectModule;

    private DeselectVal deselectVal;

    private DeselectPass deselectPass;

    private DeselectDur deselectDur;

    private DefaultQuestion defaultQuestion;

    // Runtime clock state, kept out of the XML; init is false until the first successful init
    // call.
    @XmlTransient
    private boolean init = false;

    @XmlTransient
    private int remainHours = 0;

    @XmlTransient
    private int remainMins = 0;

    @XmlTransient
    private int elapsedHours = 0;

    @XmlTransient
    private int elapsedMins = 0;

}
