package unnamed;

/**
 * Used to manage the change event
 *
 */
final class ChangeEventRunnable implements Runnable {
    /** The parent this runnable relates to */
    private final TextBoxCommandListener notifier;

    /**
     * Builds the runnable for change event notification
     * 
     * @param parent the notifying entitiy
     */
    ChangeEventRunnable(final TextBoxCommandListener parent) {
        this.notifier = parent;
    }


    // Runnable

    /**
     * Method to notify callback code called
     * on change
     */
    public final void run() {
        TextBoxCommandListener.getWindow(this.notifier).dispatchEvent(new DomEvent(
                "onchange",
                TextInput.getOwner(TextBoxCommandListener.getWindow(this.notifier))));
    }
}
