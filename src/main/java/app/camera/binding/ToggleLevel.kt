package app.camera.binding

/**
 * The blood tracker's sensitivity; the ordinal is the detector's sensitivityMode.
 */
enum class ToggleLevel { LOW, HIGH, SOIL }
