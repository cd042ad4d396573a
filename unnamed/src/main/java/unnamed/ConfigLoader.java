/*
 * Decrypts an updater configuration file with DesFileCipher and keeps its key/value pairs in a
 * static Properties object that the getters read. loadConfig or loadDefaultConfig must run before
 * any getter, since properties starts as null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Properties;

public class ConfigLoader {

    private static Properties properties;

    public static String getFtpServer() {
        return properties.getProperty("ftpserver");
    }

    public static String getPassword() {
        return properties.getProperty("password");
    }

    public static int getPort() {
        return Integer.parseInt(properties.getProperty("port"));
    }

    public static String getRemoteFolder() {
        return properties.getProperty("remotefolder");
    }

    public static String getUrl() {
        // Only this getter turns a missing entry into an empty string; the others return null for
        // a missing key, and getPort throws NumberFormatException instead.
        String url = properties.getProperty("url");
        return (url == null ? "" : url);
    }

    public static String getUsername() {
        return properties.getProperty("username");
    }

    public static void main(String[] args) throws Exception {
        ConfigLoader.loadDefaultConfig();
    }

    public static void loadDefaultConfig() throws Exception {
        loadConfig(new File(AppPaths.configPath + "updater.config"), new File(AppPaths.configPath + "key.jks"));
    }

    public static void loadConfig(File configFile, File keyFile) {
        try {
            // The key file is set before decrypting, and any failure in key setup, decryption or
            // parsing is rethrown as IllegalStateException naming the config file.
            DesFileCipher.setKeyFile(keyFile);
            byte[] decryptedData = DesFileCipher.decryptFile(configFile.getAbsoluteFile().toString());
            ByteArrayInputStream bais = new ByteArrayInputStream(decryptedData);
            // Replaced only after decryption succeeds, so a decryption failure leaves earlier
            // settings in place, while a parse failure after this line leaves a partly filled
            // object.
            properties = new Properties();
            properties.load(bais);
        } catch (Exception ex) {
            throw new IllegalStateException("Could not read " + configFile, ex);
        }
    }

}
