package app.map.ui

/**
 * What MapViewModel keeps as its event bus; nothing in the app sends or reads an event through it.
 */
class EventBus
