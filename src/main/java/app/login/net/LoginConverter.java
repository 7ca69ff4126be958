package app.login.net;

import app.net.rpc.converter.GsonConverter;

/**
 * Reads the sign-in server's answers: plain JSON as the type the callback takes.
 */
public class LoginConverter extends GsonConverter {
}
