package app.message;

import java.util.Hashtable;

/** Stored preferences, loaded at start. */
public final class ConfigStore {
    public static Hashtable values = new Hashtable();
}
