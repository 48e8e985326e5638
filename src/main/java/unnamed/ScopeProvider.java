/*
 * Defines a one-method contract for any object able to supply a Scope.
 */
package unnamed;

public interface ScopeProvider {
	Scope getScope();
}
