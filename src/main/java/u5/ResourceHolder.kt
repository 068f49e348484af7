package u5

/** A loaded image resource, as Glide holds it (a bitmap, a drawable, bytes). */
typealias ResourceHolder = com.bumptech.glide.load.engine.Resource<*>
