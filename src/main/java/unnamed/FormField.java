package unnamed;

/** The protocol of a form control: enabled state, tab order, type, submitted value and reset. */
public interface FormField {

    boolean isDisabled();

    void setDisabled(boolean disabled);

    int getTabIndex();

    String getType();

    /**
     * The string this control contributes when the form is submitted.
     */
    String getFormValue();

    void resetToDefault();
}
