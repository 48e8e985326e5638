/*
 * Script host object for tell-a-friend recommendations. The sender name and number are kept in
 * static fields, so every instance shares them. On send it builds a URL-encoded POST body and
 * queues it with HttpClient, passing a Reply as the request context. The listener methods fill in
 * the Reply's code and message and schedule it on TaskScheduler. Its run then calls the script
 * callback only if the page now shown still uses the environment this object was initialized with.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import com.rennedor.util.AppConfig;
import com.rennedor.util.HttpClient;
import com.rennedor.util.HttpRequest;
import com.rennedor.util.ResponseListener;
import com.rennedor.util.TaskScheduler;

/**
 * The CMTAG host object: posts a tell-a-friend recommendation to the service at the app property
 * CM-Recommend-URL and reports the result to a callback(handle, code, message); code 0 means sent.
 */
public final class Marker implements Attributable, ResponseListener {
    /** The sender's name and number, remembered for the next visit of the page */
    private static String senderName;
    private static String senderNumber;
    /**
     * Static and never reset, so handles keep counting across pages and instances; with the
     * pre-increment the first send returns handle 1.
     */
    private static int requestCount = 0;

    private Environment host;

    public Marker() {
    }

    public final void initialize(Environment env, Vector args) {
        host = env;
    }

    /**
     * setSender and send are returned as MethodCallbackFunction values for this object and that
     * name. senderName and senderNumber read the shared statics and give script null while unset.
     */
    public final Value getProperty(String name) {
        if (name.equals("setSender") || name.equals("send")) {
            return new Value(host, new MethodCallbackFunction(host, this, name));
        } else if (name.equals("senderName")) {
            return senderName == null ? host.nullValue : new Value(host, senderName);
        } else if (name.equals("senderNumber")) {
            return senderNumber == null ? host.nullValue : new Value(host, senderNumber);
        }
        return host.undefinedValue;
    }

    public final void setProperty(String name, Value value) {
    }

    public final Value callMethod(String name, Vector args) {
        if (name.equals("setSender")) {
            // Whatever the two argument reads yield replaces both stored values, which later sends
            // and pages then see.
            senderName = com.rennedor.util.Arguments.getStringArgument(args, 0, false);
            senderNumber = com.rennedor.util.Arguments.getStringArgument(args, 1, false);
            return host.undefinedValue;
        } else if (name.equals("send")) {
            String message = com.rennedor.util.Arguments.getStringArgument(args, 0, false);
            String friendNumber = com.rennedor.util.Arguments.getStringArgument(args, 1, false);
            // The handle is taken from the shared counter before the request is built, so each
            // send gets a distinct number. The third argument is wrapped as the callback whatever
            // its type; run checks that it is a function later.
            Reply reply = new Reply(++requestCount, new Value(host, com.rennedor.util.Arguments.getArgument(args, 2)));

            // A null sender field is encoded as an empty string, so the form always has all four
            // keys. friendNumber and message go to urlEncode as read.
            String form = "senderName=" + HttpClient.urlEncode(senderName == null ? "" : senderName)
                    + "&senderNumber=" + HttpClient.urlEncode(senderNumber == null ? "" : senderNumber)
                    + "&friendNumber=" + HttpClient.urlEncode(friendNumber)
                    + "&message=" + HttpClient.urlEncode(message);
            // Content-Length counts the bytes of the platform default encoding, which are the same
            // bytes sent as the body.
            byte[] body = form.getBytes();
            Hashtable headers = new Hashtable();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("Content-Length", "" + body.length);
            // The request is only queued here. The URL is read from the CM-Recommend-URL app
            // property on each send, and the Reply rides along as the context that comes back to
            // onResponse or onError.
            HttpClient.getInstance().enqueue(new HttpRequest(AppConfig.getAppProperty("CM-Recommend-URL"),
                    "POST", headers, body, this, reply));
            // The handle comes back at once, so the script can match it with the first argument of
            // the later callback.
            return new Value(host, reply.handle);
        }
        return host.undefinedValue;
    }

    /**
     * Any completed response counts as sent: the callback gets code 0 and an empty message,
     * whatever responseCode holds.
     */
    public final void onResponse(Object request, Object context, int responseCode, byte[] body) {
        ((Reply) context).finish(0, "");
    }

    /**
     * The message prefers the request's status text, then the exception message, then the
     * exception's toString. The code reported is the request's own response code.
     */
    public final void onError(Object request, Object context, Throwable t) {
        HttpRequest req = (HttpRequest) request;
        String message = req.getStatusText();
        if (message == null || message.length() == 0) {
            message = t.getMessage() == null ? t.toString() : t.getMessage();
        }
        ((Reply) context).finish(req.getResponseCode(), message);
    }

    /** Calls the script callback on the script thread, while the page that sent is still shown. */
    private final class Reply implements Runnable {
        final int handle;
        private final Value callback;
        private int code;
        private String message;

        Reply(int handle, Value callback) {
            this.handle = handle;
            this.callback = callback;
        }

        /**
         * Scheduled with delay 0, so the script callback runs later from the scheduler rather than
         * inside the network listener call.
         */
        final void finish(int code, String message) {
            this.code = code;
            this.message = message;
            TaskScheduler.getInstance().schedule(this, 0);
        }

        public final void run() {
            // The callback is dropped unless it has type 32, the type callFunction requires for a
            // function. It is also dropped if no screen is shown or the shown page has another
            // environment. A reply that arrives after the page changed is therefore silent.
            Page currentPage = Router.getCanvas().getCurrentScreen();
            if (callback.getType() == 32 && currentPage != null && currentPage.getEnvironment() == host) {
                Vector args = new Vector();
                args.addElement(new Value(host, handle));
                args.addElement(new Value(host, code));
                args.addElement(new Value(host, message));
                host.invokeCallback(callback, args);
            }
        }
    }
}
