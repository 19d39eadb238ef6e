package app.settings

/**
 * The trial tracker as the camera screen's trial parts see it.
 */
internal interface FlagHolder
