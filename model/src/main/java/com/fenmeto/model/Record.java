package com.fenmeto.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Record", propOrder = { "question", "answer" })
public class Record extends BaseInfo {

    private Question question;

    private Answer answer;

    // Not part of the XML; the navigator fills it from the owning module's type when it loads the
    // records.
    @XmlTransient
    private String moduleType;

    public Answer getAnswer() {
        return answer;
    }

    // Zero-based positions of options whose rightoption is exactly "Y"; every option must carry a
    // rightoption value.
    public List<Integer> getCorrects() {
        final List<Integer> corrects = new ArrayList<>();
        for (int i = 0; i < question.getOptions().getOptions().size(); i++) {
            final Option opt = question.getOptions().getOptions().get(i);
            if (opt.getRightoption().equals("Y")) {
                corrects.add(i);
            }
        }
        return corrects;
    }

    /**
     * @return the moduleType
     */
    public String getModuleType() {
        return moduleType;
    }

    public List<Option> getOptions() {
        return getQuestion().getOptions().getOptions();
    }

    public Question getQuestion() {
        return question;
    }

    // Zero-based positions of options whose selected value is exactly "Y"; every option must carry
    // a selected value.
    public List<Integer> getSelects() {
        final List<Integer> selects = new ArrayList<>();
        for (int i = 0; i < question.getOptions().getOptions().size(); i++) {
            final Option opt = question.getOptions().getOptions().get(i);
            if (opt.getSelected().equals("Y")) {
                selects.add(i);
            }
        }
        return selects;
    }

    /**
     * if the question status is "done", it returns true
     *
     * @return
     */
    public boolean isFinished() {
        // Exact, case-sensitive match; any other status, such as skipped, counts as unfinished.
        return getQuestion().getStatus().equals("done");
    }

    /**
     * if user select and all select options are TRUE, returns true, else false,
     * including NO-Select
     *
     * @return
     */
    public boolean isRight() {
        // A subset of the correct options still counts as right, e.g. corrects [0, 2] and selects
        // [0] gives true.
        if ((getSelects() != null) && !getSelects().isEmpty() && getCorrects().containsAll(getSelects())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * if user select and all the TRUE OPTIONS are selected by user, returns
     * true, else false, including NO-Select
     *
     * @return
     */
    public boolean rightIsSelected() {
        // Extra wrong selections still give true here, e.g. corrects [1] and selects [1, 3].
        if ((getSelects() != null) && !getSelects().isEmpty() && getSelects().containsAll(getCorrects())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param answer the answer to set
     */
    public void setAnswer(final Answer answer) {
        this.answer = answer;
    }

    /**
     * @param moduleType the moduleType to set
     */
    public void setModuleType(final String moduleType) {
        this.moduleType = moduleType;
    }

    public void setQuestion(final Question question) {
        this.question = question;
    }

    @Override
    public String toString() {
        return "Record [answer=" + answer + ", moduleType=" + moduleType + ", question=" + question + ", id=" + id
                + "]";
    }

}
