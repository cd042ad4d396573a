/*
 * Shows one question record as a bold HTML label followed by one checkbox per option, stacked top
 * to bottom with a SpringLayout. Each showQuestion call removes the previous checkboxes, builds
 * new ones sized to their wrapped HTML text, and then updateHeight sums those heights into the
 * panel's preferred height. In answer mode, toggling a checkbox writes a "Y"/"N" flag on the
 * option and a "done"/"skipped" status on the question through itemStateChanged. In result mode
 * the boxes are disabled and colored by correctness. A ReviewPanel set through setListener is told
 * to show the answer once the record's rightIsSelected() returns true.
 */
package unnamed;

import com.fenmeto.model.Option;
import com.fenmeto.model.Question;
import com.fenmeto.model.Record;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

public class QuestionPanel extends JPanel implements ItemListener {

    private static final long serialVersionUID = -5628869372892974878L;
    public SpringLayout layout = new SpringLayout();
    public JLabel questionLabel;
    /**
     * Checkboxes in the same order as the record's options, so a box's index here is also its
     * option's index in record.getOptions(); itemStateChanged relies on this.
     */
    public List optionBoxes;

    /**
     * Static, so each newly constructed panel overwrites it with its own default font family.
     */
    public static String fontFamily;
    /**
     * Null until the first showQuestion call; itemStateChanged leaves the model alone while it is
     * null.
     */
    private Record currentRecord;
    private ReviewPanel listener;

    public QuestionPanel() {
        this.setLayout(layout);
        // Starting size only; updateHeight replaces it after each question is shown.
        this.setPreferredSize(new Dimension(800, 200));
        this.setBackground(Color.WHITE);

        questionLabel = new JLabel("");
        this.add(questionLabel);

        layout.putConstraint(SpringLayout.NORTH, questionLabel, 8, SpringLayout.NORTH, this);
        layout.putConstraint(SpringLayout.WEST, questionLabel, 12, SpringLayout.WEST, this);

        optionBoxes = new ArrayList();

        fontFamily = this.getFont().getFamily();
    }

    /**
     * Removes the old checkboxes from both the panel and the list, so options from the previous
     * question do not stay on screen; the question label is reused.
     */
    private void clearOptionBoxes() {
        if (optionBoxes == null) {
            return;
        }

        Iterator iterator = optionBoxes.iterator();
        while (iterator.hasNext()) {
            JCheckBox box = (JCheckBox) iterator.next();
            this.remove(box);
        }
        optionBoxes.clear();
    }

    /**
     * Lays the HTML out in a Swing text View fixed at prefWidth with unbounded height, then reads
     * the minimum vertical span, which is the height the wrapped text needs at that width.
     */
    private int measureHtmlHeight(JComponent comp, String htmlText, int prefWidth){
        View view = BasicHTML.createHTMLView(comp, htmlText);
        view.setSize(prefWidth, Integer.MAX_VALUE);
        return (int) view.getMinimumSpan(View.Y_AXIS);
    }

    public void showQuestion(Record record, boolean isResult){
        currentRecord = record;

        clearOptionBoxes();

        String quesDesc = record.getQuestion().getQuesDesc();
        quesDesc = HtmlFormatter.formatQuestion(quesDesc);
        questionLabel.setText(HtmlFormatter.html(AppConstants.SMALL_FONT_SIZE, Font.BOLD, quesDesc));

        // The label is 800 px wide and exactly as tall as its text wrapped at 800 px.
        questionLabel.setPreferredSize(new Dimension(800, measureHtmlHeight(questionLabel, questionLabel.getText(), 800)) );

        JComponent lastComp = questionLabel;
        for (int i=0; i<record.getOptions().size(); i++){
            Option option = (Option) record.getOptions().get(i);
            String value = option.getValue();
            value = HtmlFormatter.formatQuestion(value);

            JCheckBox optionBox = null;

            // Answer mode: a box starts checked only when the option's selected flag equals "Y".
            if (!isResult){
                String text = HtmlFormatter.html(AppConstants.SMALL_FONT_SIZE, Font.PLAIN, value);
                optionBox = new JCheckBox(text,
                    option.getSelected().equals("Y"));
            }
            else{
                // Result mode: the box is disabled so the stored answer can be viewed but not
                // changed.
                optionBox = createOptionBox(record, i, value);
                optionBox.setEnabled(false);
            }

            // The listener is added after the box already has its initial state, so that state
            // does not fire itemStateChanged or rewrite the model.
            optionBox.addItemListener(this);
            if (OsUtil.isWindows()) {
                optionBox.setVerticalTextPosition(JCheckBox.CENTER);
            } else {
                optionBox.setVerticalTextPosition(JCheckBox.TOP);
            }
            optionBox.setBackground(Color.WHITE);
            // The box is 800 px wide, but its text height is measured with wrapping at 760 px.
            optionBox.setPreferredSize(new Dimension(800, measureHtmlHeight(optionBox, optionBox.getText(), 760)));

            this.add(optionBox);
            this.optionBoxes.add(optionBox);

            // The first option sits 14 px below the question label and each later one 4 px below
            // the previous option; lastComp carries the chain. The 4 px gap matches the 4 px per
            // option that updateHeight adds.
            if (i==0)
                layout.putConstraint(SpringLayout.NORTH, optionBox, 14, SpringLayout.SOUTH, lastComp);
            else
                layout.putConstraint(SpringLayout.NORTH, optionBox, 4, SpringLayout.SOUTH, lastComp);
            layout.putConstraint(SpringLayout.WEST, optionBox, 12, SpringLayout.WEST, this);

            lastComp = optionBox;
        }

        updateHeight();
        this.updateUI();
    }

    /**
     * corrects and selects hold option indexes, and contains(i) boxes i to an Integer. An option
     * in neither list gets plain unchecked text. A correct option gets "true" status text in green
     * and is checked only if it was chosen. A chosen option that is not correct gets "false"
     * status text in red and is checked. Example: with corrects [1] and selects [2], option 0 is
     * plain, option 1 is green and unchecked, and option 2 is red and checked.
     */
    private JCheckBox createOptionBox(Record record, int i, String value) {

        JCheckBox optionBox = null;
        List corrects = record.getCorrects();
        List selects = record.getSelects();

        //simple case - format as main check box options
        if (!corrects.contains(i) && !selects.contains(i)){
            // option neither selected nor among the correct ones
            String text = HtmlFormatter.html(AppConstants.SMALL_FONT_SIZE, Font.PLAIN, value);
            optionBox = new JCheckBox(text, false);
            return optionBox;
        }

        // another cases - display in error view
        if (corrects.contains(i)){
            //correct answer
            String text = HtmlFormatter.htmlWithStatus(AppConstants.SMALL_FONT_SIZE, Font.PLAIN, value, true);
            optionBox = new JCheckBox(text,
                selects.contains(Integer.valueOf(i)));
            optionBox.setForeground(new Color(0x00, 0x66, 0x33));
        }
        else{
            //wrong answer
            String text = HtmlFormatter.htmlWithStatus(AppConstants.SMALL_FONT_SIZE, Font.PLAIN, value, false);
            optionBox = new JCheckBox(text, true);
            optionBox.setForeground(new Color(0xcc, 0x33, 0x33));
        }
        return optionBox;
    }

    /**
     * Finds the box that fired by equality and uses its list index to reach the matching Option.
     * Checking a box marks the question "done". Unchecking marks it "skipped", then switches back
     * to "done" when the record's getSelects() list is still not empty.
     */
    public void itemStateChanged(ItemEvent ev){
        Object obj = ev.getItem();

        for (Iterator it=optionBoxes.iterator(); it.hasNext();){
            JCheckBox optionBox = (JCheckBox) it.next();
            if (!obj.equals(optionBox))
                continue;

            if (currentRecord == null)
                continue;

            int j = optionBoxes.indexOf(optionBox);
            Question question = currentRecord.getQuestion();
            Option option = (Option) currentRecord.getOptions().get(j);

            if (ev.getStateChange() == ItemEvent.SELECTED){
                question.setStatus("done");
                option.setSelected("Y");
            }
            else{
                question.setStatus("skipped");
                option.setSelected("N");
                if (!currentRecord.getSelects().isEmpty())
                    question.setStatus("done");
            }
        }

        // The review panel is notified only when a listener was set.
        if (listener != null && currentRecord.rightIsSelected()){
            listener.showAnswer();
        }

        this.updateUI();
    }

    /**
     * Example: a 40 px label and two 24 px options give 5 + 40 + (24 + 4) * 2 + 20 = 121 px.
     */
    private void updateHeight() {
        int prefHeight = 5 + (int) questionLabel.getPreferredSize().getHeight();
        Iterator iterator = optionBoxes.iterator();
        while (iterator.hasNext()){
            JCheckBox optionBox = (JCheckBox) iterator.next();

            // each option's height plus a 4px gap
            prefHeight += (int) (optionBox.getPreferredSize().getHeight() + 4);
        }
        prefHeight += 20;//last option bottom gap

        this.setPreferredSize(new Dimension(800, prefHeight));
    }

    public void setListener(ReviewPanel listener) {
        this.listener = listener;
    }

}
