package helpers;

public class StringFormat {
    /**
     * Each "%s" in the pattern, in turn, becomes the next argument.
     */
    public static String format(String pattern, String[] args) {
        StringBuilder res = new StringBuilder();
        int start = 0;
        for (int i = 0; i < args.length; i++) {
            int pos = pattern.indexOf("%s", start);
            if (pos == -1)
                break;
            res.append(pattern, start, pos).append(args[i]);
            start = pos + 2;
        }
        return res.append(pattern.substring(start)).toString();
    }
}
