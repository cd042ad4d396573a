/*
 * Keeps one lazily created configuration, read by JAXB from configuration.xml in the config
 * directory on first request; applyConfiguration can replace it, and getTestSettings reads
 * whichever configuration is current at each call.
 */
package unnamed;

import com.fenmeto.model.configuration.Configuration;
import com.fenmeto.model.configuration.TestSettings;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The configuration read once from config/configuration.xml.
 */
public class XmlConfigStore implements ConfigurationHolder {

  public static final String CONFIG_PACKAGE = "com.fenmeto.model.configuration";

  private static XmlConfigStore instance;

  private Configuration configuration;

  public static ConfigurationHolder getInstance() {
    if (instance == null) {
      instance = new XmlConfigStore();
    }
    return instance;
  }

  private XmlConfigStore() {
    // The stream is closed either way; a missing or unreadable file becomes an
    // IllegalStateException, as JaxbUtil does for bad XML.
    try (InputStream in = new FileInputStream(AppPaths.configPath + "configuration.xml")) {
      configuration = (Configuration) JaxbUtil.read(CONFIG_PACKAGE, in);
    } catch (IOException e) {
      throw new IllegalStateException("Could not read the configuration", e);
    }
  }

  public void applyConfiguration(Configuration config) {
    this.configuration = config;
  }

  public TestSettings getTestSettings() {
    return configuration.getTestSettings();
  }

}
