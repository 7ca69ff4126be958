/* Stand-in for the image SDK's loader contract under the name the app's loader implements
 * (outside code): the same as vendor.media.image.loader.api.ImageLoader. */
package igimage.core.loader;

import vendor.media.image.loader.api.ImageLoader;

public interface IGImageLoader extends ImageLoader {
}
