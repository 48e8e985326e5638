package unnamed;

/** Event names dispatched by the controls. */
public final class Event {

    public static final String CLICK = "onclick";
}
