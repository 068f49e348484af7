package app.ui.adapter

/** The mood rows' listener: [MoodClickListener] under the name the mood adapter gives it. */
typealias MoodListener = MoodClickListener
