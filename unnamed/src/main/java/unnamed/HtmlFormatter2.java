package unnamed;

public class HtmlFormatter2 {

    public static String formatQuestion(String str) {
        if (str == null) {
            return null;
        }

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

        return "<font style='font-family:" + QuestionPanel.fontFamily + ";font-size:10px;'>" + str + "</font>";

    }
}
