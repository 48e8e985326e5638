package unnamed;

/** The feed page's script environment as FeedPage constructs it (see Env). */
public final class DocumentEnvironment extends Env {
    public DocumentEnvironment(Screen2 screen) {
        super(screen);
    }
}
