package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

public class AppPropertiesTest {

   /** AppProperties loads first here (a JVM of its own): AppPaths, which it starts, must still read the properties. */
   @Test
   public void propertiesLoadedFirstStillReachThePaths() throws IOException {
      // Reading a property first initializes AppProperties before AppPaths and AppConstants.
      String dataFile = AppProperties.getProperty("datafilepath");
      assertEquals("." + File.separator + dataFile, AppPaths.dataFilePath);
      assertEquals("." + File.separator + dataFile, AppConstants.DATA_FILE_PATH);
      // Loading the properties must close their file again.
      assertFalse(SwingTestSupport.openFiles().contains(new File(AppConstants.APP_PROPERTIES_PATH).getCanonicalPath()));
   }
}
