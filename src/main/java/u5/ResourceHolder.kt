package u5

/** A loaded image resource (Glide's resource) under the name the transcoders give it. */
typealias ResourceHolder = com.bumptech.glide.load.engine.Resource<*>
