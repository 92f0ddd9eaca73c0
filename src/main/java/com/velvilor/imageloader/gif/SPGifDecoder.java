package com.velvilor.imageloader.gif;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decodes a GIF (87a/89a) held in memory into frames: read() parses the structure, advance() and
 * getNextFrame() then step through the frames, each drawn over the ones before it as their
 * disposal methods say.
 */
final class SPGifDecoder {

    static final int STATUS_OK = 0;
    static final int STATUS_FORMAT_ERROR = 1;

    private static final int MAX_STACK_SIZE = 4096;
    private static final int DISPOSAL_BACKGROUND = 2;
    private static final int DISPOSAL_PREVIOUS = 3;
    /**
     * Shorter frame delays are shown with this one, as browsers do.
     */
    private static final int MIN_FRAME_DELAY = 20;
    private static final int DEFAULT_FRAME_DELAY = 100;

    /**
     * Supplies and takes back the bitmaps and arrays the decoder works with.
     */
    interface BitmapProvider {
        Bitmap obtain(int width, int height, Bitmap.Config config);

        void release(Bitmap bitmap);

        byte[] obtainByteArray(int size);

        void release(byte[] bytes);

        int[] obtainIntArray(int size);

        void release(int[] array);
    }

    private static final class Frame {
        int ix, iy, iw, ih;
        boolean interlace;
        boolean transparency;
        int transIndex;
        int dispose;
        int delay;
        int[] lct;
        int dataStart;
    }

    private final BitmapProvider mProvider;
    private final List<Frame> mFrames = new ArrayList<>();
    private byte[] mData;
    private int mPos;
    private int mWidth;
    private int mHeight;
    private int[] mGct;
    private int mFramePointer = -1;
    private int[] mCanvas;
    private int[] mSavedCanvas;

    SPGifDecoder(BitmapProvider provider) {
        mProvider = provider;
    }

    int read(byte[] data) {
        mFrames.clear();
        mFramePointer = -1;
        mData = data;
        mPos = 0;
        try {
            if (data == null || data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
                return STATUS_FORMAT_ERROR;
            }
            mPos = 6;
            mWidth = readShort();
            mHeight = readShort();
            int packed = readByte();
            mPos += 2; // background colour index, pixel aspect ratio
            mGct = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : null;

            Frame control = new Frame();
            boolean done = false;
            while (!done) {
                int code = readByte();
                if (code == 0x2C) {
                    Frame frame = control;
                    frame.ix = readShort();
                    frame.iy = readShort();
                    frame.iw = readShort();
                    frame.ih = readShort();
                    int imagePacked = readByte();
                    frame.interlace = (imagePacked & 0x40) != 0;
                    frame.lct = (imagePacked & 0x80) != 0 ? readColorTable(2 << (imagePacked & 7)) : null;
                    frame.dataStart = mPos;
                    mPos++; // LZW minimum code size
                    skipBlocks();
                    mFrames.add(frame);
                    control = new Frame();
                } else if (code == 0x21) {
                    int label = readByte();
                    if (label == 0xF9) {
                        mPos++; // block size
                        int gcePacked = readByte();
                        control.dispose = (gcePacked & 0x1C) >> 2;
                        control.transparency = (gcePacked & 1) != 0;
                        int delay = readShort() * 10;
                        control.delay = delay < MIN_FRAME_DELAY ? DEFAULT_FRAME_DELAY : delay;
                        control.transIndex = readByte();
                        mPos++; // block terminator
                    } else {
                        skipBlocks();
                    }
                } else {
                    // 0x3B is the trailer; anything else ends the data too
                    done = true;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // truncated data: keep the frames read so far
        }
        if (mFrames.isEmpty() || mWidth <= 0 || mHeight <= 0) {
            return STATUS_FORMAT_ERROR;
        }
        mCanvas = mProvider.obtainIntArray(mWidth * mHeight);
        Arrays.fill(mCanvas, 0);
        return STATUS_OK;
    }

    int getWidth() {
        return mWidth;
    }

    int getHeight() {
        return mHeight;
    }

    int getFrameCount() {
        return mFrames.size();
    }

    /**
     * Moves to the next frame, back to the first after the last.
     */
    void advance() {
        mFramePointer = (mFramePointer + 1) % mFrames.size();
    }

    int getNextDelay() {
        return mFramePointer < 0 ? 0 : mFrames.get(mFramePointer).delay;
    }

    /**
     * The whole image as it looks at the current frame.
     */
    Bitmap getNextFrame() {
        if (mFramePointer < 0) {
            advance();
        }
        if (mFramePointer == 0) {
            Arrays.fill(mCanvas, 0);
        } else {
            Frame previous = mFrames.get(mFramePointer - 1);
            if (previous.dispose == DISPOSAL_BACKGROUND) {
                fillRect(previous, 0);
            } else if (previous.dispose == DISPOSAL_PREVIOUS && mSavedCanvas != null) {
                System.arraycopy(mSavedCanvas, 0, mCanvas, 0, mCanvas.length);
            }
        }
        Frame frame = mFrames.get(mFramePointer);
        if (frame.dispose == DISPOSAL_PREVIOUS) {
            if (mSavedCanvas == null) {
                mSavedCanvas = mProvider.obtainIntArray(mCanvas.length);
            }
            System.arraycopy(mCanvas, 0, mSavedCanvas, 0, mCanvas.length);
        }
        drawFrame(frame);
        Bitmap bitmap = mProvider.obtain(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(mCanvas, 0, mWidth, 0, 0, mWidth, mHeight);
        return bitmap;
    }

    void clear() {
        if (mCanvas != null) mProvider.release(mCanvas);
        if (mSavedCanvas != null) mProvider.release(mSavedCanvas);
        mCanvas = null;
        mSavedCanvas = null;
        mData = null;
        mFrames.clear();
    }

    private void drawFrame(Frame frame) {
        int[] act = frame.lct != null ? frame.lct : mGct;
        if (act == null) {
            return;
        }
        byte[] pixels = decodeFrameData(frame);
        int pass = 1;
        int inc = 8;
        int iline = 0;
        for (int i = 0; i < frame.ih; i++) {
            int line = i;
            if (frame.interlace) {
                if (iline >= frame.ih) {
                    pass++;
                    if (pass == 2) {
                        iline = 4;
                    } else if (pass == 3) {
                        iline = 2;
                        inc = 4;
                    } else if (pass == 4) {
                        iline = 1;
                        inc = 2;
                    }
                }
                line = iline;
                iline += inc;
            }
            line += frame.iy;
            if (line >= mHeight) {
                continue;
            }
            int k = line * mWidth;
            int dx = k + frame.ix;
            int dlim = Math.min(dx + frame.iw, k + mWidth);
            int sx = i * frame.iw;
            while (dx < dlim) {
                int index = pixels[sx++] & 0xff;
                if (!(frame.transparency && index == frame.transIndex) && index < act.length) {
                    mCanvas[dx] = act[index];
                }
                dx++;
            }
        }
        mProvider.release(pixels);
    }

    /**
     * LZW-decodes the frame's colour indexes; missing ones are 0.
     */
    private byte[] decodeFrameData(Frame frame) {
        int npix = frame.iw * frame.ih;
        byte[] pixels = mProvider.obtainByteArray(npix);
        short[] prefix = new short[MAX_STACK_SIZE];
        byte[] suffix = new byte[MAX_STACK_SIZE];
        byte[] pixelStack = new byte[MAX_STACK_SIZE + 1];

        int pos = frame.dataStart;
        int dataSize = mData[pos++] & 0xff;
        int clear = 1 << dataSize;
        int endOfInformation = clear + 1;
        int available = clear + 2;
        int oldCode = -1;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        for (int code = 0; code < clear; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }
        int datum = 0, bits = 0, count = 0, first = 0, top = 0, pi = 0;
        for (int i = 0; i < npix; ) {
            if (top == 0) {
                if (bits < codeSize) {
                    if (count == 0) {
                        count = pos < mData.length ? mData[pos++] & 0xff : 0;
                        if (count <= 0) break;
                    }
                    if (pos >= mData.length) break;
                    datum += (mData[pos++] & 0xff) << bits;
                    bits += 8;
                    count--;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                if (code > available || code == endOfInformation) break;
                if (code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                if (oldCode == -1) {
                    pixelStack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = oldCode;
                }
                while (code > clear) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                if (available >= MAX_STACK_SIZE) break;
                pixelStack[top++] = (byte) first;
                prefix[available] = (short) oldCode;
                suffix[available] = (byte) first;
                available++;
                if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                    codeSize++;
                    codeMask += available;
                }
                oldCode = inCode;
            }
            top--;
            pixels[pi++] = pixelStack[top];
            i++;
        }
        Arrays.fill(pixels, pi, npix, (byte) 0);
        return pixels;
    }

    private void fillRect(Frame frame, int color) {
        for (int y = frame.iy; y < Math.min(frame.iy + frame.ih, mHeight); y++) {
            int start = y * mWidth + frame.ix;
            Arrays.fill(mCanvas, start, Math.min(start + frame.iw, (y + 1) * mWidth), color);
        }
    }

    private int[] readColorTable(int size) {
        int[] table = new int[size];
        for (int i = 0; i < size; i++) {
            int r = readByte();
            int g = readByte();
            int b = readByte();
            table[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    private void skipBlocks() {
        int blockSize;
        while ((blockSize = readByte()) > 0) {
            mPos += blockSize;
        }
    }

    private int readByte() {
        return mData[mPos++] & 0xff;
    }

    private int readShort() {
        return readByte() | (readByte() << 8);
    }
}
