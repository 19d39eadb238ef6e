/*
 * Lists three focus states, splitting the unfocused case into empty and not empty.
 */
package app.mapstyle.state;

public enum FocusState {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty
}
