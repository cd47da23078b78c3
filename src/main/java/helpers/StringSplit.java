/*
 * Splits text on a separator into a fixed 15-slot array, storing null tokens as ""; slots past the
 * last token stay null, so callers check for null.
 */
package helpers;

import V3.Util.StringTokenizer;

public class StringSplit {
    public static String[] Split(String texto, String separador) {
        StringTokenizer tok = new StringTokenizer(texto,separador,null,true);
        String[] res = new String[15];
        int index = 0;
        while (tok.hasNext()) {
            String part = tok.nextToken();
            if (part != null) {
            	res[index] = part;
                index++;
            } else {
            	res[index] = "";
                index++;
            }
        }
        return res;
    }
}
