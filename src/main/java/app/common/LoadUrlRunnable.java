package app.common;

/** A screen that hands a scanned address on; UiHandler's scan mode holds one. */
public interface LoadUrlRunnable {
}
