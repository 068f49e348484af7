package holders

/** Two values handed on together (a context and its repository ...), with the kind of work they are for. */
class ObjectPair(val left: Any?, val right: Any?, val kind: Int)
