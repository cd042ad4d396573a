/*
 * Produces HTML strings for Swing labels: text is wrapped in a font element styled with
 * QuestionPanel.fontFamily, a pixel size and a weight, and one variant prefixes a green or red
 * status mark. formatQuestion escapes every '<' in question text, turns newlines into line breaks
 * and then restores a small set of list and bold tags.
 */
package unnamed;

import java.awt.Font;

public class HtmlFormatter {
   private static String fontStyleName(int fontStyle) {
      // Only exact matches count, so Font.BOLD | Font.ITALIC maps to "normal".
      if (fontStyle == Font.ITALIC) {
         return "italic";
      } else if (fontStyle == Font.BOLD) {
         return "bold";
      } else {
         return "normal";
      }
   }

   public static String html(int fontSize, int fontStyle, String text) {
      StringBuffer buffer = new StringBuffer();
      // The text is appended without escaping, e.g. html(12, Font.BOLD, "Hi") gives a font element
      // with font-size:12px;font-weight:bold; around Hi.
      buffer.append("<html><font style='font-family:").append(QuestionPanel.fontFamily).append(";");
      appendStyle(buffer, "font-size", fontSize + "px");
      appendStyle(buffer, "font-weight", fontStyleName(fontStyle));
      buffer.append("'>").append(text).append("</font></html>");
      return buffer.toString();
   }

   public static String htmlWithStatus(int fontSize, int fontStyle, String text, boolean status) {
      String tick = "";
      // True gives a green mark and false a red one, each in brackets followed by two non-breaking
      // spaces.
      if (status) {
         tick = "[<font style='font-size:9px;font-weight:plain;color:#006633'>&#8730;</font>]&nbsp;&nbsp;";
      } else {
         tick = "[<font style='font-size:9px;font-weight:plain;color:#CC3333'>&#935;</font>]&nbsp;&nbsp;";
      }
      StringBuffer buffer = new StringBuffer();
      buffer.append("<html>" + tick + "<font style='font-family:").append(QuestionPanel.fontFamily).append(";");
      appendStyle(buffer, "font-size", fontSize + "px");
      appendStyle(buffer, "font-weight", fontStyleName(fontStyle));
      buffer.append("'>").append(text).append("</font></html>");
      return buffer.toString();
   }

   private static void appendStyle(StringBuffer buffer, String key, Object value) {
      // A null buffer is ignored; value must be non-null because toString is called on it.
      if (buffer == null) return;
      buffer.append(key).append(":").append(value.toString()).append(";");
   }

   public static String formatQuestion(String str) {
      if (str == null) {
         return null;
      }

      // Escaping comes first so the br tags added next and the tags restored after are not
      // escaped, e.g. "a<b>x</b> < c" ends as "a<b>x</b> &lt; c"; only exact lowercase tags
      // without attributes are restored, so "<B>" stays escaped.
      str = str.replaceAll("<", "&lt;");
      str = str.replaceAll("\n", "<br />");

      str = str.replaceAll("&lt;b>", "<b>");
      str = str.replaceAll("&lt;/b>", "</b>");

      str = str.replaceAll("&lt;ul>", "<ul style='margin-left: 25px; padding: 0; margin-bottom: 0px;'>");
      str = str.replaceAll("&lt;/ul>", "</ul>");

      str = str.replaceAll("&lt;ol>", "<ol style='margin-left: 25px; padding: 0; margin-bottom: 0px;'>");
      str = str.replaceAll("&lt;/ol>", "</ol>");

      str = str.replaceAll("&lt;li>", "<li style='margin-left: 0px; padding: 0; margin-bottom: 0px;'>");
      str = str.replaceAll("&lt;/li>", "</li>");

      // No html wrapper is added here, and the size is fixed at 10px.
      return "<font style='font-family:" + QuestionPanel.fontFamily + ";font-size:10px;'>" + str + "</font>";

   }
}
