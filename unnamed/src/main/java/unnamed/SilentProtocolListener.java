package unnamed;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;

/**
 * A {@link ProtocolCommandListener} that ignores all protocol events.
 */

public final class SilentProtocolListener implements ProtocolCommandListener {
   /**
    * Both callbacks are empty, so attaching this listener produces no protocol logging.
    */
   public void protocolCommandSent(ProtocolCommandEvent event) {
       // don't do anything special
   }
   public void protocolReplyReceived(ProtocolCommandEvent event) {
       // don't do anything special
   }
}
