/*
 * Holds the screen width in one static field for code anywhere to read.
 */
package app.message;

public final class ScreenInfo {
    public static int screenWidth;
}
