/*
 * Creates a new StringBuilder that starts with the given text and returns it for further
 * appending.
 */
package text;

public final class StringBuilders {
    public static StringBuilder create(String text) {
        StringBuilder builder = new StringBuilder();
        return builder.append(text);
    }
}
