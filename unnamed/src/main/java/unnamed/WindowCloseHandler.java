/*
 * Ends the whole Java process with status 0 as soon as any window it listens to starts closing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowCloseHandler extends WindowAdapter {
    public final Object owner;

    public WindowCloseHandler(Object owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent windowevent) {
        System.exit(0);
    }
}
