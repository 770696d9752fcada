/*
 * Appends the text and then the separator to the given builder, changing it in place, and returns
 * the builder's entire content as a string.
 */
package text;

public final class StringAppender {
  public static String appendToString(StringBuilder builder, String text, char separator) {
    return builder.append(text).append(separator).toString();
  }
}
