package unnamed;

/** The activation scope type most compiled functions use; the same as BlockScope. */
public class Scope2 extends BlockScope {
    public Scope2(Environment env, BlockScope parent) {
        super(env, parent);
    }
}
