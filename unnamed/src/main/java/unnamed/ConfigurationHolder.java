/*
 * Contract for an object that accepts a Configuration and supplies the current TestSettings.
 */
package unnamed;

import com.fenmeto.model.configuration.Configuration;
import com.fenmeto.model.configuration.TestSettings;

public interface ConfigurationHolder {

  public void applyConfiguration(Configuration config);

  public TestSettings getTestSettings();

}
