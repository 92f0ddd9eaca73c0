package com.velvilor.imageloader.gif;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

/**
 * Decodes a GIF held in memory into frames, with Glide's GIF decoder: read() parses it, advance()
 * and getNextFrame() then step through the frames.
 */
final class SPGifDecoder extends StandardGifDecoder {

    /**
     * Supplies and takes back the bitmaps and arrays the decoder works with.
     */
    interface BitmapProvider extends GifDecoder.BitmapProvider {
    }

    /**
     * The provider supplies the frame bitmaps and work arrays during decoding.
     */
    SPGifDecoder(BitmapProvider provider) {
        super(provider);
    }
}
