package session

/** The login session a parser may carry (TwitterVideoParser.session); nothing sets one yet. */
class Session
