package unnamed;

/** The CMJSON host class under the name FeedPage registers: JsonBridge. */
public class Json extends JsonBridge {
}
