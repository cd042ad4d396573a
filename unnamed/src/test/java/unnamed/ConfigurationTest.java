/*
 * Checks the shipped configuration and how exam data loads: the default settings select only the
 * first two of three modules, and an exam file encrypted with the configured key yields the same
 * questions as the plain file, while a missing file fails. It swaps configurations on the shared
 * XmlConfigStore singleton, so later users in the same JVM see the last one applied.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenmeto.model.configuration.Configuration;
import com.fenmeto.model.configuration.Module;
import com.fenmeto.model.configuration.TestSettings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ConfigurationTest {

   @Test
   public void shippedConfigurationSelectsTheDefaultGroupOnly() {
      TestSettings settings = XmlConfigStore.getInstance().getTestSettings();
      List<Module> modules = settings.getAllModules();
      assertEquals(3, modules.size());
      for (Module module : modules.subList(0, 2)) {
         assertTrue(module.isSelected());
         assertFalse(module.isDeselectedModule());
         // A selected module takes as many questions as its question value.
         assertEquals(module.getQuestion(), module.getNumber());
      }
      Module deselected = modules.get(2);
      assertFalse(deselected.isSelected());
      assertTrue(deselected.isDeselectedModule());
      // The deselected module holds the deselect value as its question and takes none.
      assertEquals(settings.getDeselectVal().getValue(), deselected.getQuestion());
      assertEquals(0, deselected.getNumber());
      assertEquals(modules.get(0).getType(), settings.getFirstModuleType());
   }

   @Test
   public void encryptedExamDataGivesTheSameRecords() throws Exception {
      DesFileCipher.setKeyFile(new File(AppPaths.configPath + "key.jks"));
      Files.write(Paths.get("target/exam.enc"), DesFileCipher.encryptFile("data/exam.xml"));
      String xml = new String(Files.readAllBytes(Paths.get(AppPaths.configPath + "configuration.xml")), UTF_8)
            .replace("<testFilePath encrypted=\"N\">data/exam.xml", "<testFilePath encrypted=\"Y\">target/exam.enc");
      // Guards against a silent no-op: if the replaced text were not in the file, both sessions
      // would read plain data and still match.
      assertTrue(xml.contains("encrypted=\"Y\""));
      // Built before the swap, from the plain configuration.
      List<String> plain = questions(ModuleSession.create(XmlConfigStore.getInstance().getTestSettings()));

      XmlConfigStore.getInstance().applyConfiguration(
            (Configuration) JaxbUtil.read(XmlConfigStore.CONFIG_PACKAGE, new ByteArrayInputStream(xml.getBytes(UTF_8))));
      List<String> decrypted = questions(ModuleSession.create(XmlConfigStore.getInstance().getTestSettings()));

      assertEquals(11, plain.size());
      assertEquals(plain, decrypted);

      XmlConfigStore.getInstance().applyConfiguration((Configuration) JaxbUtil.read(XmlConfigStore.CONFIG_PACKAGE,
            new ByteArrayInputStream(xml.replace("target/exam.enc", "target/missing.enc").getBytes(UTF_8))));
      try {
         ModuleSession.create(XmlConfigStore.getInstance().getTestSettings());
         fail("read a missing exam data file");
      } catch (IllegalStateException e) {
         // The failure surfaces as an IllegalStateException wrapping the FileNotFoundException
         // from opening the file.
         assertTrue(e.getCause() instanceof FileNotFoundException);
      }
   }

   private static List<String> questions(RecordSession session) {
      List<String> result = new ArrayList<>();
      // Record positions count from 1 up to getRecordCount inclusive.
      for (int i = 1; i <= session.getRecordCount(); i++) {
         result.add(session.getRecordAt(i).getQuestion().getQuesDesc());
      }
      return result;
   }
}
