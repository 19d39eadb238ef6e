package app.compose.content

/**
 * The bottom bar's tabs, in the order ScaffoldContent switches on: weather, camera, map, tutorial.
 */
enum class ScreenState { HOME, CAMERA, MAP, TUTORIAL }
