package unnamed

/** Glide's load target, under the name the bridge's image download uses. */
typealias ImageTarget<R> = com.bumptech.glide.request.target.Target<R>
