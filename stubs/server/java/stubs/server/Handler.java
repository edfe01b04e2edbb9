package stubs.server;

/**
 * Stand-in server for the app's outside HTTP servers: one handler answers the requests of one
 * host and path (see StandInServer.register).
 */
public interface Handler {

	Reply handle(Request request);
}
