package unnamed;

/**
 * Used to manage the change event
 *
 */
final class ChangeEventRunnable implements Runnable {
    /** The listener this runnable relates to */
    private final TextBoxCommandListener listener;

    /**
     * Builds the runnable for change event notification
     * 
     * @param listener the notifying entitiy
     */
    ChangeEventRunnable(final TextBoxCommandListener listener) {
        this.listener = listener;
    }


    // Runnable

    /**
     * Method to notify callback code called
     * on change
     */
    public final void run() {
        // The change event is dispatched on the input and is given the input's owner.
        TextBoxCommandListener.getInput(this.listener).dispatchEvent(new DomEvent(
                "onchange",
                TextInput.getOwner(TextBoxCommandListener.getInput(this.listener))));
    }
}
