/*
 * Sets up a page script's global scope in sections. initialize(null) installs the built-ins, binds
 * the page's native functions under their script names and defines a CascadaFeatures object.
 * Section s1 defines four globals as null, and s2 adds nothing. Errors are logged rather than
 * thrown, so a failing section keeps whatever it had already defined.
 */
package unnamed;

/**
 * Script environment of feedpage.html: defines the built-in objects and the feed page functions.
 */
public class Env extends Environment {
    /**
     * These names are in the same order as the four true values paired with them in initialize.
     */
    private static String[] featureNames = new String[] { "RECOMMEND", "LOCALSTORE", "XMLHTTPREQUEST", "JSON" };

    /** Parameter names of the script functions */
    static final String[] eventArgs = new String[] { "event" };
    static final String[] paramNames = new String[] { "event" };
    static final String[] messageArgs = new String[] { "message" };
    static final String[] FEED_RENDERER_ARGS = new String[] { "jsonTwits" };
    static final String[] HIDE_MESSAGE_BOX_ARGS = new String[] { "keyPressed" };
    static final String[] timelineArgs = new String[] { "timeline", "authenticate" };
    /** Property names of the soft key object literal {label, onClick} */
    static final String[] labelProperties = new String[] { "label", "onClick" };

    /** The second getTimeline argument of the "Refresh Public TimeLine" button: false */
    final Value publicTimelineAuthenticate;

    public Env(Page screen) {
        super(screen);
        publicTimelineAuthenticate = falseValue;
    }

    public final void initialize(String section) {
        // Every section writes to the root scope, so each name it defines becomes a global.
        BlockScope globalScope = super.rootScope;

        try {
            if (section == null) {
                installBuiltins();

                // BlockScope.define puts each function into a new global slot, replacing any
                // earlier slot of that name.
                globalScope.define("setupFeedPage", new TimelineRefreshFunction(this, globalScope));
                globalScope.define("getTimeline", new TimelineRequestFunction(this, globalScope));
                globalScope.define("abortFeed", new AbortRequestFunction(this, globalScope));
                globalScope.define("timelineHandler", new HandleShowJsonResponseFunction(this, globalScope));
                globalScope.define("showJSONTwits", new FeedRenderer(this, globalScope));
                globalScope.define("keyDivert", new HideMessageBoxAction(this, globalScope));
                globalScope.define("showResponse", new FeedMessageFunction(this, globalScope));
                globalScope.define("setStatusText", new StatusUpdateFunction(this, globalScope));
                globalScope.define("body_onload", new SetupFeedPageFunction(this, globalScope));
                globalScope.define("u3_input1_onclick", new FetchPublicTimelineFunction(this, globalScope));
                globalScope.define("u3_input2_onclick", new GetTimelineFunction(this, globalScope));
                globalScope.define("u3_input3_onclick", new FriendsTimelineLoader(this, globalScope));
                globalScope.define("key0_onclick", new ReturnToMenuFunction(this, globalScope));

                // The ArgList is sized for four values, one per entry of featureNames, and each
                // value is true.
                globalScope.define("CascadaFeatures",
                        createObject(featureNames, new ArgList(this, 4)
                        .append(trueValue)
                        .append(trueValue)
                        .append(trueValue)
                        .append(trueValue)));
            } else if (section.equals("s1")) {
                // These four globals get fresh slots holding null, replacing any earlier values.
                globalScope.define("twitid", nullValue);
                globalScope.define("twitpwd", nullValue);
                globalScope.define("xmlhttp", nullValue);
                globalScope.define("apiName", nullValue);
            } else if (section.equals("s2")) {
            }
        } catch (JsException se) {
            // A script exception is logged with its thrown value converted to a string.
            logger.log(0, se.value.toStringValue().stringValue(), se);
        } catch (Throwable t) {
            String msg = t.getMessage();
            // Without a message, the class name after its last dot is used, so a
            // NullPointerException logs as NullPointerException.
            if (msg == null) {
                msg = t.toString();
                int position = msg.lastIndexOf('.');
                if (position != -1) {
                    msg = msg.substring(position + 1);
                }
            }
            logger.log(0, msg, t);
        }
    }
}
