package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * FlowLayout whose minimum and preferred sizes count the rows the visible components wrap into at
 * the container's current width, not one long row.
 */
public class WrapLayout extends FlowLayout {

	private static final long serialVersionUID = -4597732758913873937L;

	public WrapLayout() {
    super();
  }

  public WrapLayout(int align) {
    super(align);
  }

  public WrapLayout(int align, int hgap, int vgap) {
    super(align, hgap, vgap);
  }

  /**
   * Returns the minimum dimensions needed to layout the *visible* components contained in the specified target container.
   *
   * @param target the component which needs to be laid out
   * @return the minimum dimensions required to lay out the subcomponents of
   * the specified container
   */
  @Override
  public Dimension minimumLayoutSize(Container target) {
    return layoutSize(target, false);
  }

  /**
   * Returns the preferred dimensions needed to layout the *visible* components contained in the specified target container.
   *
   * @param target the component which needs to be laid out
   * @return the preferred dimensions required to lay out the subcomponents of
   * the specified container
   */
  @Override
  public Dimension preferredLayoutSize(Container target) {
    return layoutSize(target, true);
  }

  private Dimension layoutSize(Container target, boolean preferred) {
    // Holding the tree lock keeps the component list and sizes fixed while rows are counted.
    synchronized (target. getTreeLock()) {
      // Each row must fit within the width allocated to the container.
      // When the container width = 0, the preferred width of the container
      // has not yet been calculated so lets ask for the maximum.
      int hgap = getHgap();
      int vgap = getVgap();
      int targetWidth = target.getWidth();
      if (targetWidth == 0) {
        // Zero width means not laid out yet; MAX_VALUE keeps every component on one row, and
        // subtracting the insets below cannot overflow.
        targetWidth = Integer.MAX_VALUE;
      }
      Insets insets = target.getInsets();
      if (insets == null) {
        insets = new Insets(0, 0, 0, 0);
      }
      // Both outer edges get a gap, e.g. insets 2 and 2 with hgap 5 reserve 14 pixels.
      int horizontalInsetsAndGap = insets.left + insets.right + (hgap * 2);
      int maxWidth = targetWidth - horizontalInsetsAndGap;
      // Fit components into the allowed width
      Dimension dimension = new Dimension(0, 0);
      int rowWidth = 0;
      int rowTop = insets.top;
      int rowHeight = 0;
      int nmembers = target.getComponentCount();
      for (int i = 0; i < nmembers; i++) {
        Component m = target.getComponent(i);
        if (m.isVisible()) {
          Dimension d = preferred ? m.getPreferredSize() : m.getMinimumSize();
          // Can't add the component to current row. Start a new row.
          if (rowWidth != 0 && rowWidth + d.width > maxWidth) {
            rowWidth = d.width;
            rowTop += vgap + rowHeight;
            rowHeight = d.height;
          } else {
            // Add a horizontal gap for all components after the first
            if (rowWidth > 0) {
              rowWidth += hgap;
            }
            rowWidth += d.width;
            rowHeight = Math.max(rowHeight, d.height);
          }
          // The result width is the widest row seen.
          dimension.width = Math.max(dimension.width, rowWidth);
        }
      }
      dimension.width += horizontalInsetsAndGap;
      // Top of the last row plus its height, with a vgap at top and bottom; an empty container
      // gives insets plus 2 * vgap.
      dimension.height = rowTop + rowHeight + insets.bottom + vgap * 2;
      return dimension;
    }
  }
}
