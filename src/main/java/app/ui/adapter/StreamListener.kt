package app.ui.adapter

/** The screen whose stream grid a [StreamAdapter] fills: its view model, handed to each stream row. */
interface StreamListener
