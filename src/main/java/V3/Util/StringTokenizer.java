package V3.Util;

import java.util.Vector;

/**
 * Splits a text on any of the delimiter characters. By default empty fields are skipped; with
 * returnEmpty each empty field between delimiters comes back as emptyValue, so fields keep their
 * positions. An empty text has no tokens.
 */
public class StringTokenizer {
    private Vector<String> tokens = new Vector<String>();
    private int index;

    public StringTokenizer(String text, String delimiters) {
        this(text, delimiters, null, false);
    }

    public StringTokenizer(String text, String delimiters, String emptyValue, boolean returnEmpty) {
        if (text == null || text.equals(""))
            return;
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || delimiters.indexOf(text.charAt(i)) != -1) {
                if (i > start)
                    tokens.addElement(text.substring(start, i));
                else if (returnEmpty)
                    tokens.addElement(emptyValue);
                start = i + 1;
            }
        }
    }

    public boolean hasNext() {
        return index < tokens.size();
    }

    public String nextToken() {
        return tokens.elementAt(index++);
    }

    public int countTokens() {
        return tokens.size() - index;
    }
}
