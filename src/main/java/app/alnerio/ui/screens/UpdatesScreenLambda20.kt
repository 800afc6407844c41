package app.alnerio.ui.screens
