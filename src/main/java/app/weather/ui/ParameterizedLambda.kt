package app.weather.ui
