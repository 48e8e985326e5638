/*
 * Pairs a value with an owning scope and property name, so a later dispatch() stores it on that
 * scope's target.
 */
package unnamed;

final class DispatchTask extends Value {
   private String propertyName;
   private final WrappedObjectScope owner;

   DispatchTask(WrappedObjectScope owner, String propertyName, Value value) {
      super(WrappedObjectScope.getEnvironment(owner), value);
      this.owner = owner;
      this.propertyName = propertyName;
   }

   final void dispatch() {
      // Passes this wrapper itself as the property value.
      this.owner.target.setProperty(this.propertyName, this);
   }
}
