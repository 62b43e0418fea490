package app.message;

public final class MessageUtil {
    public static int screenWidth;
}
