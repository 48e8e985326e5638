package unnamed;

/** Base of the exitpage.html script environment (Runtime); holds the "Don't Quit!" handler's parameter names. */
public abstract class IndexRedirectProgram extends Environment {
    /** Parameter names of RedirectToIndex */
    static final String[] ARGUMENTS_NAME = new String[] { "event" };

    protected IndexRedirectProgram(Screen2 screen) {
        super(screen);
    }
}
