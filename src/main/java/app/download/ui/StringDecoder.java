package app.download.ui;

/** Hidden strings of the code: nothing is decoded here, the argument comes back as it is. */
public final class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
