/*
 * Logging callback with ordinary and forced-write entry points.
 */
package app.vdr.sensor;

public interface LogListener {

	public void log(String str);

	/**
	 * 强制写入日志
	 */
	public void forceLog(String str);
}
