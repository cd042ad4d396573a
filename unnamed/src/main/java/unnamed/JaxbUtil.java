package unnamed;

import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

public class JaxbUtil {

  /**
   * Reads the XML in the stream with the classes of the given package and
   * returns its root object, unwrapped from the JAXBElement its ObjectFactory makes.
   */
  public static Object read(String contextPath, InputStream in) {
    try {
      // A new JAXBContext is built on every call. The stream is not closed here.
      Object root = JAXBContext.newInstance(contextPath).createUnmarshaller().unmarshal(in);
      return root instanceof JAXBElement ? ((JAXBElement) root).getValue() : root;
    } catch (JAXBException e) {
      // The failure is rethrown unchecked, naming the context path.
      throw new IllegalStateException("Could not read " + contextPath + " data", e);
    }
  }

}
