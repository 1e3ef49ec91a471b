package com.sl.utakephoto.exif;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageOrientation {

    public static int getOrientationFromUri(Context context, Uri imagePath){
        try {
            long l  = System.currentTimeMillis();
            InputStream stream =  context.getContentResolver().openInputStream(imagePath);
            int orientation;
            try {
                orientation = getOrientationFromStream(stream);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            long used = System.currentTimeMillis() - l;
            Log.d("time",String.valueOf(used));
            return orientation;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }


    private static byte[] readAllBytes(InputStream inputStream) {
        if(inputStream == null){
            return new byte[0];
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, read);
            }
        }catch (Exception e){
            return new byte[0];
        }finally {
            try {
                bos.close();
            } catch (IOException e) {
            }
        }
        return bos.toByteArray();
    }

    public static int getOrientationFromStream(InputStream stream) {
        byte[] data = readAllBytes(stream);
        return parseOrientation(data);
    }

    /**
     * Reads the EXIF orientation of JPEG data and returns it in degrees.
     */
    private static int parseOrientation(byte[] data) {
        // MM: TIFF_BIG_ENDIAN (0x4d4d)
        // II: TIFF_LITTLE_ENDIAN (0x4949)

        if (data == null){
            return 0;
        }

        int offset = 0;
        int length = 0;

        // ISO/IEC 10918-1:1993(E)
        while (offset + 3 < data.length && (data[offset++] & 0xFF) == 0xFF) {
            int marker = data[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }

            // Get the marker parameter length count.
            length = readBytesAsInt(data,offset, 2, false);
            // Length includes itself.
            if (length < 2 || offset + length > data.length) {
                Log.e("ImgUtil", "Invalid length");
                return 0;
            }

            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8 && readBytesAsInt(data,offset + 2, 4, false) == 0x45786966
                    && readBytesAsInt(data,offset + 6, 2, false) == 0) {
                offset += 8;
                length -= 8;
                break;
            }

            // Skip other markers.
            offset += length;
            length = 0;
        }

        // JEITA CP-3451 Exif Version 2.2
        if (length > 8) {
            // Identify the byte order.
            int tag = readBytesAsInt(data,offset, 4, false);
            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                Log.e("ImgUtil","Invalid byte order");
                return 0;
            }
            boolean little = (tag == 0x49492A00);

            // Get the offset and check if it is reasonable.
            int count = readBytesAsInt(data,offset + 4, 4, little) + 2;
            if (count < 10 || count > length) {
                Log.e("ImgUtil","Invalid offset");
                return 0;
            }
            offset += count;
            length -= count;

            // Get the count and go through all the elements.
            count = readBytesAsInt(data,offset - 2, 2, little);
            while (count-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = readBytesAsInt(data,offset, 2, little);
                if (tag == 0x0112) {
                    // We do not really care about type and count, do we?
                    int orientation = readBytesAsInt(data,offset + 8, 2, little);
                    switch (orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                    }
                    Log.e("ImgUtil", "Unsupported orientation");
                    return 0;
                }
                offset += 12;
                length -= 12;
            }
        }

        Log.e("ImgUtil", "Orientation not found");
        return 0;
    }
///////////////////////////////////////////////////////////////////////////
// Utility methods
///////////////////////////////////////////////////////////////////////////

    /**
     * Reads an integer value.
     *
     * @param offset the offset for the integer to read
     * @param length the length for the integer to read
     * @return the integer value
     */
    private static int readBytesAsInt(byte [] data, int offset, int length, boolean little) {
        int mOffset = offset;
        int endian = 0;
        if (little) {
            mOffset += length - 1;
            endian = -1;
        } else {
            endian = 1;
        }

        int result = 0;
        while (length-- > 0) {
            result = (result << 8) | (data[mOffset] & 0xFF);
            mOffset += endian;
        }
        return result;
    }

}
