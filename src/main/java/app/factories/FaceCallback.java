package app.factories;

import calbevo.launcher.FacePlugin;

/**
 * The face step the registry lists as a Module: the app's face plugin, which runs the face SDK's
 * verification on resume and answers the flow with its result. It carries no alias of its own, so
 * the flow's look-ups by alias (FACE among them) never yield it; nothing else asks for it.
 */
public class FaceCallback extends FacePlugin {
}
