package unnamed;

/** Key codes and soft-key slots under the names the feed page and the select element use. */
public final class Keys {

    public static final int FIRST = Screen.keyLeftSoft;
    public static final int UP = Screen.keyUp;
    public static final int DOWN = Screen.keyDown;
    public static final int CANCEL = Screen.keyClear;
}
