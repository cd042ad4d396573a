/*
 * Shows a key label and a value label side by side in a FlowLayout. When a tooltip is given at
 * construction, the value label acts as a link: it turns blue with a hand cursor on hover and
 * opens the stored tooltip path when clicked. setValues and clear change both texts and the path
 * that a click opens.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

public class KeyValueLabel extends JLabel {
	private static final long serialVersionUID = -6544773973525745338L;

	public JLabel keyLabel;
	public JLabel valueLabel;
	public String tooltip;

	public KeyValueLabel(String keyStr, String valStr, String tooltip, int align) {
		keyLabel = new JLabel(keyStr);
		keyLabel.setBounds(0, 0, 24, 25);
		keyLabel.setOpaque(false);
		valueLabel = new JLabel(valStr);
		valueLabel.setBounds(24, 0, 100, 25);
		valueLabel.setToolTipText(tooltip);
		valueLabel.setOpaque(false);
		setLayout(new FlowLayout(align));
		setPreferredSize(new Dimension(200, 25));
		add(keyLabel);
		add(valueLabel);
		// Without a tooltip no mouse listener is attached, so setting a path later through
		// setValues does not make the value clickable.
		if (tooltip == null) return;
		this.tooltip = tooltip;
		valueLabel.addMouseListener(new MouseAdapter() {
			// Saved on mouse enter so that mouse exit restores the color that was in use before
			// hovering.
			Color previousForeground;

			public void mouseEntered(MouseEvent e) {
				previousForeground = e.getComponent().getForeground();
				e.getComponent().setForeground(Color.BLUE);
				e.getComponent().setCursor(new Cursor(Cursor.HAND_CURSOR));
			}

			public void mouseExited(MouseEvent e) {
				e.getComponent().setForeground(previousForeground);
				e.getComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

			// The path is read when the click happens, so whatever setValues or clear stored last
			// is what gets opened, including an empty string after clear.
			@Override
			public void mouseClicked(MouseEvent me) {
				// open the linked path
				DesktopOpener.openPath(getTooltip());
			}
		});
	}

	public void clear() {
		keyLabel.setText("");
		valueLabel.setText("");
		tooltip = "";
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setValues(String keyStr, String valStr, String title) {
		keyLabel.setText(keyStr);
		valueLabel.setText(valStr);
		this.tooltip = title;
	}
}
