package util;

/**
 * Splits a text at any of the delimiter characters. Runs of delimiters are skipped, so no token
 * is empty.
 */
public class StringTokenizer {

    private String text;
    private String delimiters;
    private int position = 0;

    public StringTokenizer(String text, String delimiters) {
        this.text = text;
        this.delimiters = delimiters;
    }

    public boolean hasMoreTokens() {
        while (position < text.length() && delimiters.indexOf(text.charAt(position)) != -1) {
            position++;
        }
        return position < text.length();
    }

    /**
     * Returns null when no token is left.
     */
    public String nextToken() {
        if (!hasMoreTokens()) {
            return null;
        }
        int start = position;
        while (position < text.length() && delimiters.indexOf(text.charAt(position)) == -1) {
            position++;
        }
        return text.substring(start, position);
    }
}
