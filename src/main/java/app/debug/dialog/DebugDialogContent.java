package app.debug.dialog;

/** A page of the debug dialog: the dialog's toolbar shows its title. */
public interface DebugDialogContent {
    String getTitle();
}
