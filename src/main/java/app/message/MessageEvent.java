package app.message;

/** Event posted on the EventBus: 33221 carries a scanned text, 332341 tells of full-screen video. */
public final class MessageEvent {
    public final int code;
    public String content;

    public MessageEvent(int code) {
        this.code = code;
    }
}
