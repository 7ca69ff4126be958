/*
 * Empty class with no members, state or behavior.
 */
package app.image.op

class ImageOpsUtil
